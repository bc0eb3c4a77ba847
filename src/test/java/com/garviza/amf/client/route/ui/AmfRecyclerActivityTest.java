package com.garviza.amf.client.route.ui;

import static com.garviza.MainLooper.await;
import static com.garviza.amf.client.route.ui.ListaPrueba.filas;
import static com.garviza.MainLooper.idle;
import static com.garviza.amf.client.route.ui.ListaPrueba.mostradas;
import static com.garviza.amf.client.route.ui.ListaPrueba.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;

import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.AmfAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmfRecyclerActivityTest {

    private ListaPrueba abrir(List<AmfRecyclerData> datos, boolean check, boolean conFooter) {
        ActivityController<ListaPrueba> c = Robolectric.buildActivity(ListaPrueba.class).create();
        final ListaPrueba a = c.get();
        a.presenterRecycler.setUpHeader(Arrays.asList("Nombre", "Ciudad"));
        a.presenterRecycler.setupAllData(datos, false, 0);
        if (conFooter) {
            a.presenterRecycler.setHeaderView(d -> texto(a, "Clientes: " + d.size()));
            a.presenterRecycler.setFooterView(d -> texto(a, "Fin"));
        }
        a.presenterRecycler.ConfigAdapter(check, false, false, null);
        c.start().resume().visible();
        idle();
        return a;
    }

    @Test
    public void muestraFilasConCabecerasEncabezadoYPie() {
        ListaPrueba a = abrir(filas(0, "Ana|Quito", "Luis|Lima"), false, true);
        assertEquals(Arrays.asList("Clientes: 2", "Nombre : Ana\nCiudad : Quito", "Nombre : Luis\nCiudad : Lima", "Fin"),
                mostradas(a.amfRecycler));

        a.presenterRecycler.showProgressDialog();
        Dialog espera = ShadowDialog.getLatestDialog();
        assertTrue(espera.isShowing());
        a.presenterRecycler.hideProgressDialog();
        assertFalse(espera.isShowing());
    }

    @Test
    public void laBusquedaFiltraYElSpinnerOrdenaPorLaColumnaElegida() throws Exception {
        ListaPrueba a = abrir(filas(0, "Ana|Quito", "Luis|Lima", "Carla|Bogota"), false, false);
        Menu menu = a.toolbar.getMenu();

        menu.performIdentifierAction(R.id.action_search, 0);
        a.searchText.setQuery("qui", false);
        esperarFilas(a, 1);
        assertEquals(Arrays.asList("Nombre : Ana\nCiudad : Quito"), mostradas(a.amfRecycler));
        a.searchText.setQuery("zzz", false);
        esperarFilas(a, 0);
        assertEquals(Arrays.asList("Sin filas"), mostradas(a.amfRecycler));
        a.searchText.setQuery("", false);
        esperarFilas(a, 3);

        menu.performIdentifierAction(R.id.action_select, 0);
        idle();
        assertEquals("Ciudad", a.spinner.getItemAtPosition(2).toString());
        a.spinner.setSelection(2);
        idle();
        assertEquals(Arrays.asList("Nombre : Carla\nCiudad : Bogota", "Nombre : Luis\nCiudad : Lima",
                "Nombre : Ana\nCiudad : Quito"), mostradas(a.amfRecycler));
    }

    @Test
    public void marcaFilasYTodasYLosBotonesExtraYLosClicsLleganALaApp() {
        ActivityController<ListaPrueba> c = Robolectric.buildActivity(ListaPrueba.class).create();
        ListaPrueba a = c.get();
        List<AmfRecyclerData> datos = filas(0, "Ana|Quito", "Luis|Lima", "Carla|Bogota");
        List<String> avisos = new ArrayList<>();
        a.presenterRecycler.setUpHeader(Arrays.asList("Nombre", "Ciudad"));
        a.presenterRecycler.setupAllData(datos, false, 0);
        a.presenterRecycler.setIdResourceImage(Arrays.asList(android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_delete));
        a.presenterRecycler.ConfigAdapter(true, false, true, null);
        a.presenterRecycler.setcallbackExtraButtonClick((v, posicion, recurso) -> avisos.add("boton " + posicion + " " + recurso));
        a.presenterRecycler.setCallbackItemClick((d, posicion) -> avisos.add("clic " + d.getBodyText().get(0) + " " + posicion));
        a.presenterRecycler.setCallbackItemLongClick((d, posicion) -> avisos.add("largo " + d.getBodyText().get(0) + " " + posicion));
        c.start().resume().visible();
        idle();

        ((CheckBox) fila(a, 1).findViewById(R.id.item_recycler_check)).performClick();
        idle();
        assertTrue(datos.get(1).isChecked());
        assertEquals(Arrays.asList(datos.get(1)), a.adapter.getItemsSelection());

        ((CheckBox) a.toolbar.getMenu().findItem(R.id.action_checkbox).getActionView()).setChecked(true);
        idle();
        for (int i = 0; i < 3; i++)
            assertTrue(((CheckBox) fila(a, i).findViewById(R.id.item_recycler_check)).isChecked());
        assertEquals(new HashSet<>(datos), new HashSet<>(a.adapter.getItemsSelection()));

        ViewGroup botones = fila(a, 2).findViewById(R.id.extra_buttons);
        assertEquals(2, botones.getChildCount());
        botones.getChildAt(1).performClick();
        fila(a, 0).performClick();
        fila(a, 1).performLongClick();
        assertEquals(Arrays.asList("boton 2 " + android.R.drawable.ic_menu_delete, "clic Ana 0", "largo Luis 1"), avisos);
        assertNull(a.modo);
    }

    @Test
    public void laPulsacionLargaEligeFilasYEliminarLasQuita() {
        ListaPrueba a = abrir(filas(0, "Ana|Quito", "Luis|Lima", "Carla|Bogota"), false, false);
        fila(a, 0).performLongClick();
        fila(a, 2).performClick();
        idle();
        assertEquals("2 selected", a.modo.getTitle().toString());
        assertEquals(0x9934B5E4, ((ColorDrawable) fila(a, 2).getBackground()).getColor());

        a.modo.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(Arrays.asList("Nombre : Luis\nCiudad : Lima"), mostradas(a.amfRecycler));
        assertEquals("2 item deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.adapter.getSelectedCount());
    }

    @Test
    public void arrastrarReordenaYDeslizarBorraLaFila() {
        ActivityController<ListaPrueba> c = Robolectric.buildActivity(ListaPrueba.class).create();
        ListaPrueba a = c.get();
        a.presenterRecycler.setUpHeader(Arrays.asList("Nombre"));
        a.presenterRecycler.setupAllData(filas(0, "Ana", "Luis", "Carla"), false, 0);
        a.presenterRecycler.setHeaderView(d -> texto(a, "Clientes"));
        a.presenterRecycler.ConfigAdapter(false, false, false, null);
        a.presenterRecycler.setTouchHelper();
        c.start().resume().visible();
        idle();
        RecyclerView lista = a.amfRecycler;

        // pulsacion larga sobre Ana y arrastre hacia abajo una fila y media
        View ana = fila(a, 1);
        float x = ana.getWidth() / 2f, y = ana.getTop() + ana.getHeight() / 2f, alto = ana.getHeight();
        tocar(lista, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 3; i++)
            tocar(lista, MotionEvent.ACTION_MOVE, x, y + alto * 0.5f * i);
        tocar(lista, MotionEvent.ACTION_UP, x, y + alto * 1.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Clientes", "Nombre : Luis", "Nombre : Ana", "Nombre : Carla"), mostradas(lista));
        assertNull(a.modo);

        // Carla se desliza hacia la derecha mas de media fila
        View carla = fila(a, 3);
        y = carla.getTop() + carla.getHeight() / 2f;
        tocar(lista, MotionEvent.ACTION_DOWN, 10, y);
        for (int i = 1; i <= 4; i++)
            tocar(lista, MotionEvent.ACTION_MOVE, 10 + lista.getWidth() * 0.2f * i, y);
        tocar(lista, MotionEvent.ACTION_UP, 10 + lista.getWidth() * 0.8f, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Clientes", "Nombre : Luis", "Nombre : Ana"), mostradas(lista));
    }

    @Test
    public void elDeslizadorRapidoMuestraLaLetraDeLaFilaYLlevaLaListaAElla() {
        ActivityController<ListaPrueba> c = Robolectric.buildActivity(ListaPrueba.class).create();
        ListaPrueba a = c.get();
        String[] nombres = new String[26];
        for (int i = 0; i < 26; i++)
            nombres[i] = (char) ('a' + i) + "lias|" + i;
        a.presenterRecycler.setUpHeader(Arrays.asList("Nombre", "Numero"));
        a.presenterRecycler.setupAllData(filas(0, nombres), true, 0);
        a.presenterRecycler.ConfigAdapter(false, false, false, null);
        c.start().resume().visible();
        idle();

        View deslizador = a.findViewById(R.id.fast_scroller);
        TextView letra = a.findViewById(R.id.fastscroller_handle);
        float mitad = deslizador.getHeight() / 2f;
        deslizador.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, mitad, 0));
        idle();
        assertEquals("N", letra.getText().toString());
        assertEquals(View.VISIBLE, letra.getVisibility());
        assertNotNull(a.amfRecycler.findViewHolderForAdapterPosition(13));

        deslizador.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, mitad, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, letra.getVisibility());
    }

    private static void tocar(View v, int accion, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, x, y, 0));
        idle();
    }

    @After
    public void restaurarPulsacionLarga() {
        // setTouchHelper apaga la pulsacion larga de todas las listas (bandera estatica)
        AmfAdapter.enableEventLongClick = true;
    }

    private static View fila(ListaPrueba a, int posicion) {
        idle();
        return a.amfRecycler.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** El filtro corre en su propio hilo y publica en el principal. */
    private static void esperarFilas(ListaPrueba a, int n) throws InterruptedException {
        await(() -> a.adapter.getData().size() == n);
    }
}
