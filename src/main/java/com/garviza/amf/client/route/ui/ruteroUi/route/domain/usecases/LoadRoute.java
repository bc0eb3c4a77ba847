/*
 * Relays route loading between a presenter-side callback and a data source. getData hands the
 * route entities to the data source, which reports back through setData on this object. setData
 * keeps the client list in a shared static field and passes the list and its counts on to the
 * callback. Icon requests from the data source go straight to the callback. setCallback must run
 * before the data source calls setData or obtenerIcon, because both use the callback without a
 * check.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.domain.usecases;

import android.graphics.drawable.Drawable;

import com.garviza.amf.client.route.ui.ruteroUi.route.data.DataSource;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.RouteInteractor;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;

import java.util.ArrayList;
import java.util.List;

public class LoadRoute
        implements RouteInteractor.LoadRoute,
DataSource.LoadRoute.LoadRouteDataSourceCallback {

    private DataSource.LoadRoute loadRouteDataSource;
    private RouteInteractor.LoadRoute.LoadRouteCallback callback;
    /**
     * Static, so one list is shared by every instance; setData replaces the reference with the
     * latest list from any instance, without copying it.
     */
    public static List<RouteClient> globalRouteClientList = new ArrayList<>();

    public LoadRoute(DataSource.LoadRoute loadRouteDataSource) {
        this.loadRouteDataSource = loadRouteDataSource;
        // Registering here means the data source's results always come back to this object's
        // setData and obtenerIcon.
        this.loadRouteDataSource.setCallback(this);
    }

    @Override
    public void setCallback(RouteInteractor.LoadRoute.LoadRouteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getData(List<RouteEntity> routeEntities) {
        loadRouteDataSource.getData(routeEntities);
    }

    @Override
    public void setData(List<RouteClient> routeClientDomain, int totalClients, int visitedClients, int pendingClients,
                        int commissionClients, int restrictedClients) {
        // The shared list is stored before the callback runs, so code reached from the callback
        // already sees the new list.
        globalRouteClientList = routeClientDomain;
        callback.setData(routeClientDomain, totalClients, visitedClients, pendingClients, commissionClients, restrictedClients);
    }

    @Override
    public List<Drawable> obtenerIcon(List<Integer> idStatusFrequencyList) {
        return callback.obtenerIcon(idStatusFrequencyList);
    }

    @Override
    public void setListRoute(List<RouteClient> clients) {

    }
}
