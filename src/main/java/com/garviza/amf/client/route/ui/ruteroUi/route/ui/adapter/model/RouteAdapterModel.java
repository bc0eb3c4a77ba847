/*
 * Contract for handing a route adapter model its list of RouteClient entries.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.model;

import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;

import java.util.List;

public interface RouteAdapterModel {
  void setRouteList(List<RouteClient> routeList);
}
