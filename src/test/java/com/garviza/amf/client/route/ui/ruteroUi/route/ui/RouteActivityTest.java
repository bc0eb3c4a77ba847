package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import static com.garviza.MainLooper.await;
import static com.garviza.amf.client.route.ui.ruteroUi.route.ui.RutaPrueba.abrir;
import static com.garviza.amf.client.route.ui.ruteroUi.route.ui.RutaPrueba.cliente;
import static com.garviza.amf.client.route.ui.ruteroUi.route.ui.RutaPrueba.filas;
import static com.garviza.amf.client.route.ui.ruteroUi.route.ui.RutaPrueba.pestanas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.maps.core.utils.MarkerWithVector;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.NotificationCenter;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.TabLayout.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    @After
    public void cerrar() {
        RutaPrueba.cerrar();
    }

    static final String ANA = "Nombre: Tienda Ana\nDireccion: Calle 1";
    static final String LUIS = "Nombre: Don Luis\nDireccion: Carrera 7";
    static final String CARLA = "Nombre: Carla y Cia\nDireccion: Avenida 3";

    static RutaPrueba rutaDeTres() throws Exception {
        return abrir(cliente(1, "Tienda Ana", "Calle 1", "[1]", 4.609, -74.08),
                cliente(2, "Don Luis", "Carrera 7", "[2]", 4.7, -74.05),
                cliente(3, "Carla y Cia", "Avenida 3", "[1,2]", 4.65, -74.1));
    }

    private static List<String> textos(TabLayout t) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < t.getTabCount(); i++)
            l.add(t.getTabAt(i).getText() + " " + t.getTabAt(i).getSubTitle());
        return l;
    }

    @Test
    public void listaConPestanasYContadoresBusquedaYFiltroPorIcono() throws Exception {
        RutaPrueba a = rutaDeTres();
        TabLayout t = pestanas(a);
        assertEquals(Arrays.asList(ANA, LUIS, CARLA), filas(a));
        assertEquals(Arrays.asList("Pendientes 3", "Efectivos 0", "No efectivos 0", "Todos 3"), textos(t));
        assertEquals(3, t.getSelectedTabPosition());

        SearchView busqueda = (SearchView) ((Toolbar) a.findViewById(R.id.routeToolBar)).getMenu().findItem(R.id.search).getActionView();
        busqueda.setQuery("luis", false);
        await(() -> filas(a).size() == 1);
        assertEquals(Arrays.asList(LUIS), filas(a));
        busqueda.setQuery("", false);
        await(() -> filas(a).size() == 3);

        Spinner iconos = a.findViewById(R.id.spinner_icon_search);
        iconos.setSelection(2, false);
        await(() -> filas(a).size() == 2);
        assertEquals(Arrays.asList(LUIS, CARLA), filas(a));

        t.getTabAt(1).select();
        await(() -> filas(a).size() == 1 && filas(a).get(0).equals(a.getString(R.string.route_sin_clientes)));
        assertEquals("0", t.getTabAt(1).getSubTitle().toString());
        t.getTabAt(0).select();
        await(() -> filas(a).size() == 3);
    }

    @Test
    public void soloEntranLosClientesQueTocanHoyOLosQueNoTienenFrecuencia() throws Exception {
        int hoy = new Date().getDay();
        char[] frecuencia = "1111111".toCharArray();
        frecuencia[hoy == 0 ? 6 : hoy - 1] = '0';
        RutaPrueba a = RutaPrueba.abrirConFilas(1, cliente(1, "Tienda Ana", "Calle 1", "[1]", 4.609, -74.08).setFrecuencia(new String(frecuencia)),
                cliente(2, "Don Luis", "Carrera 7", "[2]", 4.7, -74.05).setFrecuencia(null));
        assertEquals(Arrays.asList(LUIS), filas(a));
    }

    @Test
    public void unaFilaSinDatosNoConservaElClienteQueMostrabaAntes() throws Exception {
        RouteEntity[] lista = new RouteEntity[30];
        for (int i = 0; i < lista.length; i++)
            lista[i] = cliente(i + 1, "Cliente " + i, "Calle " + i, "[1]", 5.0, -74.0 + i * 0.001).setDatos(i < 20 ? "{\"Nombre\":\"Cliente " + i + "\"}" : "");
        RutaPrueba a = abrir(lista);
        // al bajar hasta el final, las filas vacias toman vistas ya usadas por otros clientes
        for (int paso = 0; paso < 60; paso++)
            a.rvRoute.scrollBy(0, 100);
        for (String fila : filas(a))
            assertEquals("", fila);
    }

    @Test
    public void unaCargaQueTerminaConLaPantallaCerradaLlegaALaLista() throws Exception {
        RutaPrueba a = rutaDeTres();
        RecyclerView.Adapter<?> lista = a.rvRoute.getAdapter();
        RutaPrueba.cerrar();
        a.routePresenter.getData(Arrays.asList(cliente(4, "Nueva", "Calle 4", "[1]", 4.6, -74.0)));
        await(() -> lista.getItemCount() == 1);
    }

    static final LatLng AQUI = new LatLng(4.6, -74.08);

    static MapaFalso.Elemento marcadorEn(MapaFalso m, double lat, double lng) {
        for (MapaFalso.Elemento e : m.marcadores)
            if (e.posicion.latitude == lat && e.posicion.longitude == lng) return e;
        throw new AssertionError("sin marcador en " + lat + "," + lng);
    }

    /** El mapa que el SDK entrega a onMapReady, con sus marcadores ya dibujados. */
    static MapaFalso mapaListo(RutaPrueba a, int marcadores) {
        MapaFalso m = new MapaFalso();
        a.onMapReady(m.mapa);
        await(() -> m.marcadores.size() == marcadores);
        return m;
    }

    @Test
    public void mapaConMarcadoresPorEstadoPosicionCercasYFiltroPorPestana() throws Exception {
        RutaPrueba a = rutaDeTres();
        MapaFalso m = mapaListo(a, 4);

        assertTrue(MapaFalso.icono(marcadorEn(m, 4.6, -74.08)).sameAs(MarkerWithVector.getBitmap(a, R.drawable.ic_position_current)));
        for (double[] c : new double[][]{{4.609, -74.08}, {4.7, -74.05}, {4.65, -74.1}})
            assertTrue(MapaFalso.icono(marcadorEn(m, c[0], c[1])).sameAs(MarkerWithVector.getBitmap(a, R.drawable.ic_posicion_pendiente)));
        assertFalse(MapaFalso.icono(marcadorEn(m, 4.7, -74.05)).sameAs(MarkerWithVector.getBitmap(a, R.drawable.ic_posicion_efectivo)));
        assertEquals(4, m.visibles().size());
        assertEquals(AQUI, m.camara.target);
        assertEquals(12f, m.camara.zoom, 0);

        // La cerca de 30 km queda oculta; la de 7 km se ve, centradas en la posicion actual
        assertEquals(2, m.circulos.size());
        CircleOptions lejos = (CircleOptions) m.circulos.get(0).opciones, cerca = (CircleOptions) m.circulos.get(1).opciones;
        assertEquals(30000, lejos.getRadius(), 0);
        assertFalse(m.circulos.get(0).visible);
        assertEquals(7000, cerca.getRadius(), 0);
        assertTrue(m.circulos.get(1).visible);
        assertEquals(AQUI, cerca.getCenter());

        TabLayout t = pestanas(a);
        t.getTabAt(1).select();
        await(() -> m.visibles().size() == 1);
        assertEquals(AQUI, m.visibles().get(0).posicion);
        t.getTabAt(0).select();
        await(() -> m.visibles().size() == 4);
    }

    @Test
    public void ventanaDelMarcadorTrazaLaRutaYAtrasVuelveAlMapaYALaLista() throws Exception {
        RutaPrueba a = rutaDeTres();
        MapaFalso m = mapaListo(a, 4);
        View lista = a.rvRoute;
        a.findViewById(R.id.fbMap).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, lista.getAlpha(), 0);

        // En el mapa el menu ofrece crear un cliente
        Toolbar barra = a.findViewById(R.id.routeToolBar);
        assertTrue(barra.getMenu().findItem(R.id.add_client).isVisible());
        barra.getMenu().performIdentifierAction(R.id.add_client, 0);
        assertEquals(Arrays.asList("nuevo cliente"), a.pedidos);

        MapaFalso.Elemento ana = marcadorEn(m, 4.609, -74.08);
        View ventana = m.contenidoVentana(ana);
        assertEquals("Tienda Ana", ((TextView) ventana.findViewById(R.id.nameMapClientTV)).getText().toString());

        m.tocarVentana(ana);
        await(() -> m.lineas.size() == 1);
        List<LatLng> ruta = ((PolylineOptions) m.lineas.get(0).opciones).getPoints();
        assertEquals(2, ruta.size());
        assertEquals(0, SphericalUtil.computeDistanceBetween(AQUI, ruta.get(0)), 0.01);
        assertEquals(0, SphericalUtil.computeDistanceBetween(new LatLng(4.609, -74.08), ruta.get(1)), 0.01);
        assertEquals("1.0 km", ((TextView) a.findViewById(R.id.distanceToClient)).getText().toString());
        assertEquals("2 mins", ((TextView) a.findViewById(R.id.timeToClient)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomDialog).getVisibility());

        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(m.lineas.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, lista.getAlpha(), 0);
        shadowOf(a).clickMenuItem(android.R.id.home);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1f, lista.getAlpha(), 0);
        assertFalse(barra.getMenu().findItem(R.id.add_client).isVisible());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    /** La pantalla que la app abre despues de crear un cliente. */
    public static class Destino extends android.app.Activity {
    }

    @Test
    public void elClienteNuevoEntraArribaYSeAbreLaPantallaDestino() throws Exception {
        RutaPrueba a = rutaDeTres();
        a.setDestinyClass(Destino.class);
        RouteClient nuevo = new RouteClient();
        nuevo.setIdCliente(9);
        nuevo.setData("{\"Nombre\":\"Tienda Nueva\",\"Direccion\":\"Calle 9\"}");
        nuevo.setVisitStatus(R.drawable.ic_status_to_do_colored);

        NotificationCenter.getInstance().postNotificationName(NotificationCenter.newClientCreated, nuevo);
        await(() -> filas(a).size() == 4);
        assertEquals(Arrays.asList("Nombre: Tienda Nueva\nDireccion: Calle 9", ANA, LUIS, CARLA), filas(a));
        assertEquals("4", pestanas(a).getTabAt(0).getSubTitle().toString());
        assertEquals("4", pestanas(a).getTabAt(3).getSubTitle().toString());
        assertEquals(Destino.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void masDeDiezClientesVisiblesJuntosSeDibujanComoUnGrupo() throws Exception {
        RouteEntity[] cerca = new RouteEntity[11];
        for (int i = 0; i < cerca.length; i++)
            cerca[i] = cliente(i + 1, "Cliente " + i, "Calle " + i, "[1]", 5.0, -74.0 + i * 0.001);
        RutaPrueba a = abrir(cerca);
        MapaFalso m = mapaListo(a, 2);
        // La posicion actual y un marcador de grupo, no el icono de un cliente
        MapaFalso.Elemento grupo = m.marcadores.get(0) == marcadorEn(m, 4.6, -74.08) ? m.marcadores.get(1) : m.marcadores.get(0);
        assertFalse(MapaFalso.icono(grupo).sameAs(MarkerWithVector.getBitmap(a, R.drawable.ic_posicion_pendiente)));
    }
}
