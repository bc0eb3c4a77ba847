/*
 * Connects the route screen to the route loader. The constructor registers the presenter as the
 * loader's callback, getData hands the entity list to the loader on the shared thread pool, and
 * setData takes back the kept clients and the tab counts. Results go into the adapter model first
 * and reach the view only while one is attached. onDestroy detaches the view, so a load that
 * finishes late still updates the model but touches no view.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.RouteInteractor;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.RouteContract;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.model.RouteAdapterModel;

import java.util.List;

public class RoutePresenter implements RouteContract.Presenter, RouteInteractor.LoadRoute.LoadRouteCallback {

    private RouteContract.View routeView;
    private RouteInteractor.LoadRoute loadRoute;
    private ThreadPoolScheduler useCaseScheduler;
    private RouteAdapterModel routeAdapterModel;

    public RoutePresenter(@NonNull RouteContract.View routeView,
                          @NonNull RouteAdapterModel routeAdapterModel,
                          @NonNull RouteInteractor.LoadRoute loadRoute) {

        this.routeView = routeView;
        this.loadRoute = loadRoute;
        // Registering here, before any getData call, is what sends the loader's setData and
        // obtenerIcon calls back to this presenter.
        this.loadRoute.setCallback(this);
        this.routeAdapterModel = routeAdapterModel;
        // Loads run on this shared scheduler instance, not on the caller's thread.
        useCaseScheduler = ThreadPoolScheduler.getInstance();
    }

    @Override
    public void onDestroy() {
        // Only the view is dropped; the loader and the adapter model stay, so results that arrive
        // later are still stored.
        routeView = null;
    }

    @Override
    public void getData(List<RouteEntity> routeEntities) {
        useCaseScheduler.execute(() -> loadRoute.getData(routeEntities));
    }

    @Override
    public void getSelectedUserData() {
        useCaseScheduler.execute(() -> {

        });
    }

    @Override
    public void setData(List<RouteClient> rutaClienteList,
                        int totalClients, int visitedClients, int pendingClients,
                        int commissionClients, int restrictedClients) {
        // The model is updated before the view check and whether or not a view is attached, so it
        // always holds the latest list.
        routeAdapterModel.setRouteList(rutaClienteList);
        if (routeView != null) {
            routeView.notifyUpdate();
            routeView.setTabQuantities(
                    totalClients, visitedClients, pendingClients, commissionClients,
                    restrictedClients);
        }
    }

    @Override
    public List<Drawable> obtenerIcon(List<Integer> icons) {
        // The view resolves the icons; a load that ends after onDestroy gets none.
        RouteContract.View view = routeView;
        return view != null ? view.obtenerIcon(icons) : null;
    }

    @Override
    public RouteInteractor.LoadRoute getLoadRoute() {
        return loadRoute;
    }
}
