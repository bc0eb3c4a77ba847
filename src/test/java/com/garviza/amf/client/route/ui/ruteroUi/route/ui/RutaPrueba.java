package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.IconState;
import com.garviza.amf.client.route.features.domain.entities.RouteState;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.TabLayout.TabLayout;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.RouteAdapter;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.spinner.IconosRutero;

import org.greenrobot.greendao.AbstractDaoSession;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * La pantalla de ruta como la escribe una app: tres estados con sus iconos, dos iconos de tipo de
 * cliente para el filtro, los clientes del dia y la sesion de base de datos; anota lo que la
 * pantalla le pide (botones de la hoja, nuevo cliente).
 */
public class RutaPrueba extends RouteActivity {
    static List<RouteEntity> clientes = new ArrayList<>();
    static AbstractDaoSession sesion;
    static ActivityController<RutaPrueba> abierta;
    final List<String> pedidos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoList.addAll(clientes);
        cargarIconosSpinner(new ArrayList<>(Arrays.asList(
                new IconosRutero(ContextCompat.getDrawable(this, R.drawable.ic_tick), 1),
                new IconosRutero(ContextCompat.getDrawable(this, R.drawable.ic_close), 2))));
        setRoute(routeCtrl);
    }

    @Override
    public AbstractDaoSession getDaoSession() {
        return sesion;
    }

    @Override
    public String textAllState() {
        return "Todos";
    }

    @Override
    public ArrayList<RouteState> stateIconList() {
        return new ArrayList<>(Arrays.asList(
                new RouteState(new IconState(R.drawable.ic_status_to_do_colored, R.drawable.ic_status_to_do), "Pendientes", R.drawable.ic_posicion_pendiente),
                new RouteState(new IconState(R.drawable.ic_status_done_colored, R.drawable.ic_status_done), "Efectivos", R.drawable.ic_posicion_efectivo),
                new RouteState(new IconState(R.drawable.ic_status_no_sale_colored, R.drawable.ic_status_no_sale), "No efectivos", R.drawable.ic_posicion_no_efectiva)));
    }

    @Override
    public void createNewClient() {
        pedidos.add("nuevo cliente");
    }

    @Override
    public void onButonPedido(RouteClient c) { pedidos.add("pedido " + c.getIdCliente()); }

    @Override
    public void onButonMotivo(RouteClient c) { pedidos.add("motivo " + c.getIdCliente()); }

    @Override
    public void onButonDetalle(RouteClient c) { pedidos.add("detalle " + c.getIdCliente()); }

    @Override
    public void onButonEncuestas(RouteClient c) { pedidos.add("encuestas " + c.getIdCliente()); }

    @Override
    public void onButonMas(RouteClient c) { pedidos.add("mas " + c.getIdCliente()); }

    @Override
    public void onButonCartera(RouteClient c) { pedidos.add("cartera " + c.getIdCliente()); }

    @Override
    public void crearContacto() { pedidos.add("crear contacto"); }

    // ---- lo que prepara cada prueba ----

    static RouteEntity cliente(int id, String nombre, String direccion, String iconos, double lat, double lng) {
        return new RouteEntity().setIdCliente(id).setIdSedeCliente(id * 10).setIdRutero(1).setSecuencia(id)
                .setDatos("{\"Nombre\":\"" + nombre + "\",\"Direccion\":\"" + direccion + "\"}")
                .setIconos(iconos).setLatitud(lat).setLongitud(lng).setFrecuencia("1111111");
    }

    /**
     * Escribe la plantilla htmlClient.txt de la app, da los permisos y la posicion del equipo y abre
     * la pantalla hasta que la lista se carga.
     */
    static RutaPrueba abrir(RouteEntity... lista) throws Exception {
        return abrirConFilas(lista.length, lista);
    }

    /** Igual que abrir, cuando la ruta del dia muestra solo filas de los clientes. */
    static RutaPrueba abrirConFilas(int filas, RouteEntity... lista) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream f = app.openFileOutput("htmlClient.txt", Context.MODE_PRIVATE)) {
            f.write("Nombre: %1$s<br>\nDireccion: %1$s".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(4.6);
        aqui.setLongitude(-74.08);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(aqui);
        clientes = Arrays.asList(lista);
        abierta = Robolectric.buildActivity(RutaPrueba.class).setup();
        RutaPrueba a = abierta.get();
        await(() -> a.rvRoute.getAdapter() instanceof RouteAdapter && a.rvRoute.getAdapter().getItemCount() == filas);
        return a;
    }

    /** Cierra la pantalla abierta, como al salir de ella. */
    static void cerrar() {
        if (abierta != null) abierta.pause().stop().destroy();
        abierta = null;
    }

    static TabLayout pestanas(RutaPrueba a) {
        return a.findViewById(R.id.routeTabs);
    }

    /** Texto de cada fila de la lista, en el orden de la pantalla. */
    static List<String> filas(RutaPrueba a) {
        List<String> textos = new ArrayList<>();
        RecyclerView lista = a.rvRoute;
        for (int i = 0; i < lista.getChildCount(); i++) {
            View fila = lista.getChildAt(i);
            TextView nombre = fila.findViewById(R.id.clientName);
            textos.add(nombre != null ? nombre.getText().toString() : ((TextView) fila).getText().toString());
        }
        return textos;
    }

}
