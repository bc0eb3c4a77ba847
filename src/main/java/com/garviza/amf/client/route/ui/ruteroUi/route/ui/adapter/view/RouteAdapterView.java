/*
 * Contract for a route list adapter: it hands out Filter objects for text, drawable, type and
 * client-type narrowing, drops filtering, exposes the current RouteClient list, signals data
 * changes and reacts to a click on a row container given its position, parent and client.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.view;

import android.view.ViewGroup;
import android.widget.Filter;

import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;

import java.util.List;

public interface RouteAdapterView {

  Filter getDataRestrictedByType(Integer filterType);

  void notifyUpdate();

  Filter getStringFilter();

  Filter getDrawableFilter();

  Filter getDataRestrictedByClientType();

  List<RouteClient> getListRoute();

  void removeFilter();

  void clicRouteContainerView(final int position, final ViewGroup parent, RouteClient routeClient);
}
