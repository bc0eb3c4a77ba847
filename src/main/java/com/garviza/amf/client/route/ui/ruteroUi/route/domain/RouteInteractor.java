/*
 * Domain contract between the presenter and the route loader. LoadRoute takes the raw entities,
 * and LoadRouteCallback, which RoutePresenter implements, receives the kept clients with total,
 * visited, pending, commission and restricted counts.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.domain;

import android.graphics.drawable.Drawable;

import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;

import java.util.List;

public interface RouteInteractor {

    interface LoadRoute {

        void setCallback(LoadRoute.LoadRouteCallback loadRouteCallback);

        void getData(List<RouteEntity> routeEntities);

        interface LoadRouteCallback {

            void setData(List<RouteClient> routes, int totalClients,
                         int visitedClients, int pendingClients, int commissionClients,
                         int restrictedClients);
            /**
             * Resolves icon ids to drawables during loading; RoutePresenter returns null here once
             * its view has been destroyed.
             */
            List<Drawable> obtenerIcon(List<Integer> iconList);
        }
    }
}
