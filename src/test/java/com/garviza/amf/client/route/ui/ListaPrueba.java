package com.garviza.amf.client.route.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garviza.MainLooper.idle;

/**
 * La subclase que una app escribe: da el layout de la libreria y la vista vacia; las filas le llegan
 * por el presentador desde cada prueba. Guarda el modo de accion que abre la pantalla.
 */
public class ListaPrueba extends AmfRecyclerActivity {
    ActionMode modo;

    @Override
    public int addLayout() {
        return R.layout.amf_recycler;
    }

    @Override
    public View getViewEmpty() {
        return texto(this, "Sin filas");
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        modo = mode;
    }

    static TextView texto(android.content.Context context, String texto) {
        TextView t = new TextView(context);
        t.setText(texto);
        return t;
    }

    /** Filas de la forma "Ana|Quito", una columna por campo. */
    static List<AmfRecyclerData> filas(int tipo, String... filas) {
        List<AmfRecyclerData> datos = new ArrayList<>();
        for (String f : filas) {
            AmfRecyclerData d = new AmfRecyclerData();
            d.setBodyText(new ArrayList<>(Arrays.asList(f.split("\\|"))));
            d.setType(tipo);
            datos.add(d);
        }
        return datos;
    }


    /** Texto de cada fila que muestra la lista, en el orden de la pantalla. */
    static List<String> mostradas(RecyclerView lista) {
        idle();
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++)
            textos.add(textoDe(lista.getChildAt(i)));
        return textos;
    }

    /** Fila comun, padre expandible, fila propia (un TextView) o encabezado/pie (un TextView en un marco). */
    static String textoDe(View v) {
        View t = v.findViewById(R.id.item_recycler_text);
        if (t == null) t = v.findViewById(R.id.txt_expandible_recycler);
        if (t == null) t = v instanceof TextView ? v : ((ViewGroup) v).getChildAt(0);
        return ((TextView) t).getText().toString();
    }

    /** Actividad de una app que aloja los fragmentos de lista; guarda el modo de accion abierto. */
    public static class Anfitrion extends AppCompatActivity {
        ActionMode modo;

        @Override
        public void onSupportActionModeStarted(ActionMode mode) {
            super.onSupportActionModeStarted(mode);
            modo = mode;
        }

        void mostrar(Fragment fragmento) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragmento).commitNow();
        }
    }
}
