package com.garviza.amf.client.route.ui;

import static com.garviza.amf.client.route.ui.ListaPrueba.filas;
import static com.garviza.MainLooper.idle;
import static com.garviza.amf.client.route.ui.ListaPrueba.mostradas;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.interfaces.FooterView;
import com.garviza.amf.client.route.ui.adapter.interfaces.HeadersView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmfRecyclerExpandableTest {

    /** Las filas hijas (tipo 1) las dibuja la app: aqui un TextView con la primera columna. */
    static RecyclerView.ViewHolder hijo(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    static void pintarHijo(RecyclerView.ViewHolder holder, AmfRecyclerData item) {
        ((TextView) holder.itemView).setText(item.getBodyText().get(0));
    }

    public static class ExpandiblePrueba extends AmfRecyclerExpandableActivity {
        ActionMode modo;

        @Override
        public int addLayout() {
            return R.layout.amf_recycler;
        }

        @Override
        public View getViewEmpty() {
            return ListaPrueba.texto(this, "Sin filas");
        }

        @Override
        public RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent) {
            return hijo(parent);
        }

        @Override
        public void onBindCustomViewHolder(RecyclerView.ViewHolder holder, AmfRecyclerData item, int position) {
            pintarHijo(holder, item);
        }

        @Override
        public void onSupportActionModeStarted(ActionMode mode) {
            super.onSupportActionModeStarted(mode);
            modo = mode;
        }
    }

    public static class FragmentoExpandible extends AmfRecyclerExpandibleFragment {
        @Override
        public int addLayout() {
            return R.layout.amf_recycler;
        }

        @Override
        public View getViewEmpty() {
            return ListaPrueba.texto(getActivity(), "Sin filas");
        }

        @Override
        public RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent) {
            return hijo(parent);
        }

        @Override
        public void onBindCustomViewHolder(RecyclerView.ViewHolder holder, AmfRecyclerData item, int position) {
            pintarHijo(holder, item);
        }

        // El fragmento expandible deja a la app estos cuatro metodos de la vista; sin encabezado,
        // pie ni botones extra aqui.
        @Override
        public void setHeaderView(HeadersView headersView) {
        }

        @Override
        public void setFooterView(FooterView footerView) {
        }

        @Override
        public void setIdResourceExtraButtons(List<Integer> resourceId) {
        }

        @Override
        public void setcallbackExtraButtonClick(AmfRecyclerContract.Presenter.CallbackExtraButtonClick callback) {
        }
    }

    /** Dos zonas (padres) con sus clientes (hijos) debajo. */
    static List<AmfRecyclerData> zonas() {
        List<AmfRecyclerData> datos = filas(0, "Norte");
        datos.addAll(filas(1, "Ana", "Luis"));
        datos.addAll(filas(0, "Sur"));
        datos.addAll(filas(1, "Carla"));
        return datos;
    }

    private ExpandiblePrueba abrir() {
        ActivityController<ExpandiblePrueba> c = Robolectric.buildActivity(ExpandiblePrueba.class).create();
        ExpandiblePrueba a = c.get();
        a.presenterRecycler.setUpHeader(Arrays.asList("Zona"));
        a.presenterRecycler.setupAllData(zonas(), false, 0);
        c.start().resume().visible();
        idle();
        return a;
    }

    @Test
    public void elPadrePliegaYDespliegaSusHijos() {
        ExpandiblePrueba a = abrir();
        assertEquals(Arrays.asList("Zona : Norte", "Ana", "Luis", "Zona : Sur", "Carla"), mostradas(a.amfRecycler));

        ImageButton boton = a.amfRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_expandible_recycler);
        boton.performClick();
        assertEquals(Arrays.asList("Zona : Norte", "Zona : Sur", "Carla"), mostradas(a.amfRecycler));
        assertEquals(R.drawable.ic_expand_more_black_24dp, shadowOf(boton.getDrawable()).getCreatedFromResId());

        boton.performClick();
        assertEquals(Arrays.asList("Zona : Norte", "Ana", "Luis", "Zona : Sur", "Carla"), mostradas(a.amfRecycler));
        assertEquals(R.drawable.ic_expand_less_black_24dp, shadowOf(boton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eliminarEnLaListaExpandibleQuitaElPadreElegido() {
        ExpandiblePrueba a = abrir();
        a.amfRecycler.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        idle();
        a.modo.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(Arrays.asList("Zona : Norte", "Ana", "Luis", "Carla"), mostradas(a.amfRecycler));
    }

    @Test
    public void elFragmentoExpandibleEliminaElPadreElegido() {
        ListaPrueba.Anfitrion anfitrion = Robolectric.buildActivity(ListaPrueba.Anfitrion.class).setup().get();
        FragmentoExpandible f = new FragmentoExpandible();
        anfitrion.mostrar(f);
        f.presenterRecycler.setUpHeader(Arrays.asList("Zona"));
        f.presenterRecycler.setupAllData(zonas(), false, 0);
        assertEquals(Arrays.asList("Zona : Norte", "Ana", "Luis", "Zona : Sur", "Carla"), mostradas(f.amfRecycler));

        f.amfRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        anfitrion.modo.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(Arrays.asList("Ana", "Luis", "Zona : Sur", "Carla"), mostradas(f.amfRecycler));
    }
}
