/*
 * Alternative data-layer contract in which getData takes no entity list and the callback gets the
 * counts in another order plus a list of string pairs.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.data;

import androidx.core.util.Pair;

import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;

import java.util.List;

public interface RouteDataSource {

    interface LoadRoute {

        void setCallback(LoadRoute.LoadRouteDataSourceCallback loadRouteCallback);

        void getData();

        interface LoadRouteDataSourceCallback {

            /**
             * The order here is total, commissions, pending, failed, visited, which differs from
             * DataSource, so callers must not reuse that argument order.
             */
            void setData(List<RouteClient> routes, int totalClients,
                         int commissions, int pending, int failed, int visited, List<Pair<String, String>> distributorList);

            void setListRoute(List<RouteClient> routes);
        }
    }
}
