/*
 * Data-layer contract for turning raw route entities into the day's client list. A LoadRoute
 * receives the entity list, and its callback gets the resulting clients with five counts; while
 * the list is built, the callback is also asked to turn icon ids into drawables.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.data;

import android.graphics.drawable.Drawable;

import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteEntity;

import java.util.List;

public interface DataSource {

    interface LoadRoute {

        void setCallback(LoadRoute.LoadRouteDataSourceCallback loadRouteCallback);

        void getData(List<RouteEntity> routeEntities);

        interface LoadRouteDataSourceCallback {

            /**
             * Counts arrive as total, visited, pending, commission, then restricted, and
             * LoadRouteRepository passes them in that order.
             */
            void setData(List<RouteClient> routes, int totalClients,
                         int visitedClients, int pendingClients, int commissionClients,
                         int restrictedClients);

            void setListRoute(List<RouteClient> routes);
            List<Drawable> obtenerIcon(List<Integer> iconList);
        }
    }
}
