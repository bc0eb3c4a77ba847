/*
 * Stand-in for a route of Google's Directions client library (com.akexorcist.googledirection),
 * which no registry serves. See GoogleDirection.
 */
package com.akexorcist.googledirection.model;

import java.util.List;

public class Route {
    private final List<Leg> legList;

    public Route(List<Leg> legList) {
        this.legList = legList;
    }

    public List<Leg> getLegList() {
        return legList;
    }
}
