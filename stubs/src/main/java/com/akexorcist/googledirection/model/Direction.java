/*
 * Stand-in for the Directions answer of Google's Directions client library
 * (com.akexorcist.googledirection), which no registry serves. See GoogleDirection.
 */
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Direction {
    private final String status;
    private final String errorMessage;
    private final List<Route> routeList;
    private final List<LatLng> geocodedWaypointList;

    public Direction(String status, String errorMessage, List<Route> routeList, List<LatLng> geocodedWaypointList) {
        this.status = status;
        this.errorMessage = errorMessage;
        this.routeList = routeList;
        this.geocodedWaypointList = geocodedWaypointList;
    }

    public boolean isOK() {
        return "OK".equals(status);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Route> getRouteList() {
        return routeList;
    }

    /** The origin and the destination of the request. */
    public List<LatLng> getGeocodedWaypointList() {
        return geocodedWaypointList;
    }
}
