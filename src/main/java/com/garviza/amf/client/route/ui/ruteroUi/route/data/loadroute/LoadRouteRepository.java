/*
 * Filters route entities down to the clients due today and reports them with visit counts. getData
 * checks each entity's seven-character weekly mask against today's weekday and copies each match
 * into a RouteClient row. For each row it parses the icon string into ids and asks the callback to
 * turn them into drawables. It then counts the rows by visit status and hands everything to the
 * callback. The callback from setCallback is used mid-loop for icons and again at the end for the
 * result, so it must be set before getData runs.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.data.loadroute;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.garviza.amf.client.route.ui.ruteroUi.core.utils.RouteHelper;
import com.garviza.amf.client.route.ui.ruteroUi.route.data.DataSource;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoadRouteRepository implements DataSource.LoadRoute {


    private Context context;
    private DataSource.LoadRoute.LoadRouteDataSourceCallback callback;

    public LoadRouteRepository(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(DataSource.LoadRoute.LoadRouteDataSourceCallback loadRouteCallback) {
        this.callback = loadRouteCallback;
    }

    @Override
    public void getData(List<RouteEntity> rutaClienteList) {
        List<RouteClient> routes = new ArrayList<>();

        // Date.getDay gives 0 for Sunday through 6 for Saturday in the device's time zone, which
        // is why Sunday gets its own index below.
        int day = new Date().getDay();


        for (RouteEntity ruta : rutaClienteList) {

            if (day <= 7) {
                // Weekly visit mask starting on Monday; Sunday (day 0) is the last position. An
                // entity without a 7-day mask is visited every day.
                String frecuencia = ruta.getFrecuencia();
                char[] array = (frecuencia != null && frecuencia.length() == 7 ? frecuencia : "1111111").toCharArray();
                // Wednesday is day 3, so it reads array[2]: with mask "1010100" that is '1' and
                // the client is kept, while on Sunday array[6] is '0' and the client is skipped.
                String dia = day == 0 ? String.valueOf(array[6]) : String.valueOf(array[day - 1]);

                if (dia.equals("1")) {

                    RouteClient rutaClient = new RouteClient();
                    rutaClient.setData(ruta.getDatos());
                    rutaClient.setFrecuencia(ruta.getFrecuencia());
                    rutaClient.setIdCliente(ruta.getIdCliente());
                    rutaClient.setIdSede(ruta.getIdSedeCliente());
                    rutaClient.setSecuencia(ruta.getSecuencia());
                    rutaClient.setLatitud(ruta.getLatitud());
                    rutaClient.setLongitud(ruta.getLongitud());
                    int[] arrayInt = convertInt(ruta.getIconos());
                    // This calls into the callback for drawables, so a callback that was never set
                    // fails here, before setData is reached.
                    rutaClient.setClientTypeResId(RouteHelper.getClientTypeResId(clientTypeRes(arrayInt)));
                    rutaClient.setIdClientTypeResId(idClientTypeRes(arrayInt));
                    rutaClient.setVisitStatus(0);
                    routes.add(rutaClient);

                }
            }


        }
        int visited = 0;
        int commission = 0;
        int pending = 0;
        // Every row was built with visit status 0, so the default branch counts each one as
        // pending: five kept clients give total 5, pending 5, and visited and commission 0.
        for (RouteClient ruta : routes) {
            switch (ruta.getVisitStatusResId()) {
                case 1:
                    pending++;
                    break;
                case 2:
                    visited++;
                    break;
                case 3:
                    commission++;
                    break;
                default:
                    pending++;
            }
        }
        // Arguments follow DataSource order: total, visited, pending, commission, then restricted,
        // which is always 0 here.
        callback.setData(routes, routes.size(), visited, pending, commission, 0);
    }

    /**
     * Parses a bracketed comma list: "[3,7]" gives {3, 7}, and "[]" splits into one empty part,
     * giving {0}. Spaces, as in "3, 7", make parseInt throw NumberFormatException, and a null
     * string throws NullPointerException.
     */
    public int[] convertInt(String icon) {
        String substrResult = icon.replace("[", "");
        substrResult = substrResult.replace("]", "");

        String[] rowIds = substrResult.split(",");

        int[] rowIdsInt = new int[rowIds.length];
        for (int index = 0; index < rowIds.length; index++) {
            if (rowIds[index].isEmpty()) {
                rowIdsInt[index] = 0;
            } else {
                rowIdsInt[index] = Integer.parseInt(rowIds[index]);
            }
        }
        return rowIdsInt;
    }

    public List<Drawable> clientTypeRes(int[] arrayInt) {
        int tot = arrayInt.length;
        List<Integer> iconArrayInt = new ArrayList<>();
        for (int i = 0; i < tot; i++) {
            iconArrayInt.add(arrayInt[i]);
        }
        return callback.obtenerIcon(iconArrayInt);
    }

    /**
     * Keeps the ids as decimal strings in parse order, so {3, 0} becomes ["3", "0"].
     */
    public List<String> idClientTypeRes(int[] arrayInt) {
        List<String> iconArrayInt = new ArrayList<>();
        for (int anArrayInt : arrayInt) {
            iconArrayInt.add(anArrayInt + "");
        }
        return iconArrayInt;
    }

    public DataSource.LoadRoute.LoadRouteDataSourceCallback getCallback() {
        return callback;
    }
}
