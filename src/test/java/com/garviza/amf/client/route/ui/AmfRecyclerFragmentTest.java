package com.garviza.amf.client.route.ui;

import static com.garviza.amf.client.route.ui.ListaPrueba.filas;
import static com.garviza.MainLooper.idle;
import static com.garviza.amf.client.route.ui.ListaPrueba.mostradas;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.garviza.amf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AmfRecyclerFragmentTest {

    /** El fragmento que una app escribe sobre la libreria. */
    public static class FragmentoPrueba extends AmfRecyclerFragment {
        @Override
        public int addLayout() {
            return R.layout.amf_recycler;
        }

        @Override
        public View getViewEmpty() {
            return ListaPrueba.texto(getActivity(), "Sin filas");
        }
    }

    @Test
    public void elFragmentoMuestraFilasYEliminarQuitaLasElegidas() {
        ListaPrueba.Anfitrion anfitrion = Robolectric.buildActivity(ListaPrueba.Anfitrion.class).setup().get();
        FragmentoPrueba f = new FragmentoPrueba();
        anfitrion.mostrar(f);
        f.presenterRecycler.setUpHeader(Arrays.asList("Nombre"));
        f.presenterRecycler.setupAllData(filas(0, "Ana", "Luis", "Carla"), false, 0);
        f.presenterRecycler.ConfigAdapter(false, false, false, null);
        assertEquals(Arrays.asList("Nombre : Ana", "Nombre : Luis", "Nombre : Carla"), mostradas(f.amfRecycler));

        f.amfRecycler.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        f.amfRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("2 selected", anfitrion.modo.getTitle().toString());
        anfitrion.modo.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(Arrays.asList("Nombre : Carla"), mostradas(f.amfRecycler));
    }
}
