package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * El mapa que el SDK entregaria a onMapReady. Play services no corre bajo Robolectric (getMapAsync
 * nunca responde), asi que es un GoogleMap real construido sobre su interfaz delegada,
 * IGoogleMapDelegate, implementada con un java.lang.reflect.Proxy que guarda en memoria marcadores,
 * circulos, lineas, camara y los oyentes que registra la app. Tambien inicia CameraUpdateFactory y
 * BitmapDescriptorFactory, que el SDK inicia al cargar el mapa.
 */
class MapaFalso {

    /** Un marcador, circulo o linea del mapa. */
    static class Elemento implements InvocationHandler {
        final Object opciones;
        final Object proxy;
        final List<Elemento> lista;
        boolean visible;
        LatLng posicion;

        Elemento(Class<?> tipo, Object opciones, List<Elemento> lista, boolean visible, LatLng posicion) {
            this.opciones = opciones;
            this.lista = lista;
            this.visible = visible;
            this.posicion = posicion;
            proxy = Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[]{tipo}, this);
            lista.add(this);
        }

        @Override
        public Object invoke(Object p, Method m, Object[] a) {
            switch (m.getName()) {
                case "remove": lista.remove(this); return null;
                case "setVisible": visible = (Boolean) a[0]; return null;
                case "isVisible": return visible;
                case "setPosition": posicion = (LatLng) a[0]; return null;
                case "getPosition": return posicion;
                case "getId": return "e" + System.identityHashCode(this);
                case "equals": return p == a[0];
            }
            // equalsRemote / hashCodeRemote del SDK (nombres ofuscados)
            if (a != null && a.length == 1 && a[0] != null && Proxy.isProxyClass(a[0].getClass()))
                return Proxy.getInvocationHandler(a[0]) == this;
            if (m.getReturnType() == int.class) return System.identityHashCode(this);
            return porDefecto(m.getReturnType());
        }
    }

    final GoogleMap mapa;
    final List<Elemento> marcadores = new ArrayList<>();
    final List<Elemento> circulos = new ArrayList<>();
    final List<Elemento> lineas = new ArrayList<>();
    CameraPosition camara = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private Object adaptadorVentana;
    private Object clicVentana;

    MapaFalso() {
        iniciarFabricas();
        mapa = new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getCameraPosition": return camara;
                        case "moveCamera":
                        case "animateCamera":
                        case "animateCameraWithCallback":
                        case "animateCameraWithDurationAndCallback": mover(ObjectWrapper.unwrap((IObjectWrapper) a[0])); return null;
                        case "addMarker":
                            MarkerOptions mo = (MarkerOptions) a[0];
                            return new Elemento(m.getReturnType(), mo, marcadores, mo.isVisible(), mo.getPosition()).proxy;
                        case "addCircle":
                            CircleOptions co = (CircleOptions) a[0];
                            return new Elemento(m.getReturnType(), co, circulos, co.isVisible(), co.getCenter()).proxy;
                        case "addPolyline": return new Elemento(m.getReturnType(), a[0], lineas, true, null).proxy;
                        case "clear": marcadores.clear(); circulos.clear(); lineas.clear(); return null;
                        case "getProjection": return proyeccion();
                        case "setInfoWindowAdapter": adaptadorVentana = a[0]; return null;
                        case "setOnInfoWindowClickListener": clicVentana = a[0]; return null;
                    }
                    return porDefecto(m.getReturnType());
                }));
    }

    private void mover(Object destino) {
        if (destino instanceof CameraPosition) camara = (CameraPosition) destino;
        if (destino instanceof LatLngBounds) camara = new CameraPosition(((LatLngBounds) destino).getCenter(), camara.zoom, 0, 0);
    }

    /** Lo visible: un cuadro de un grado alrededor del centro de la camara. */
    private IProjectionDelegate proyeccion() {
        return (IProjectionDelegate) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IProjectionDelegate.class}, (p, m, a) -> {
            if (!m.getName().equals("getVisibleRegion")) return porDefecto(m.getReturnType());
            LatLng c = camara.target;
            LatLng so = new LatLng(c.latitude - 1, c.longitude - 1), ne = new LatLng(c.latitude + 1, c.longitude + 1);
            return new VisibleRegion(so, new LatLng(so.latitude, ne.longitude), new LatLng(ne.latitude, so.longitude), ne, new LatLngBounds(so, ne));
        });
    }

    /** Lo que hace el SDK al tocar la ventana de informacion del marcador. */
    void tocarVentana(Elemento marcador) throws Exception {
        metodoConMarcador(clicVentana, "zze").invoke(clicVentana, marcador.proxy);
    }

    /** El contenido que el mapa pide para la ventana de informacion del marcador. */
    View contenidoVentana(Elemento marcador) throws Exception {
        return (View) ObjectWrapper.unwrap((IObjectWrapper) metodoConMarcador(adaptadorVentana, "zzi").invoke(adaptadorVentana, marcador.proxy));
    }

    List<Elemento> visibles() {
        List<Elemento> v = new ArrayList<>();
        for (Elemento e : marcadores) if (e.visible) v.add(e);
        return v;
    }

    static Bitmap icono(Elemento marcador) throws Exception {
        Object descriptor = ((MarkerOptions) marcador.opciones).getIcon();
        return (Bitmap) ObjectWrapper.unwrap((IObjectWrapper) descriptor.getClass().getMethod("zzb").invoke(descriptor));
    }

    private static Method metodoConMarcador(Object oyente, String nombre) {
        for (Method m : oyente.getClass().getMethods())
            if (m.getName().equals(nombre) && m.getParameterTypes().length == 1) {
                m.setAccessible(true);
                return m;
            }
        throw new AssertionError("sin " + nombre);
    }

    /** Las fabricas envuelven lo que reciben: un icono es su Bitmap, una camara su destino. */
    private static void iniciarFabricas() {
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(MapaFalso.class.getClassLoader(),
                new Class<?>[]{ICameraUpdateFactoryDelegate.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "newLatLngZoom": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0));
                        case "newCameraPosition":
                        case "newLatLngBounds": return ObjectWrapper.wrap(a[0]);
                    }
                    return ObjectWrapper.wrap(null);
                }));
        for (Method init : BitmapDescriptorFactory.class.getMethods()) {
            if (!init.getName().equals("zza")) continue;
            Class<?> tipo = init.getParameterTypes()[0];
            try {
                init.invoke(null, Proxy.newProxyInstance(MapaFalso.class.getClassLoader(), new Class<?>[]{tipo},
                        (p, m, a) -> ObjectWrapper.wrap(a == null ? null : a[0])));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Object porDefecto(Class<?> tipo) {
        if (tipo == boolean.class) return false;
        if (tipo == int.class) return 0;
        if (tipo == float.class) return 0f;
        if (tipo == double.class) return 0d;
        return null;
    }
}
