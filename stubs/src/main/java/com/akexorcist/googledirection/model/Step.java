/*
 * Stand-in for a step of Google's Directions client library (com.akexorcist.googledirection),
 * which no registry serves. See GoogleDirection.
 */
package com.akexorcist.googledirection.model;

public class Step {
    private final Line polyline;

    public Step(String encodedPoints) {
        this.polyline = new Line(encodedPoints);
    }

    public Line getPolyline() {
        return polyline;
    }

    /** The step's path in Google's encoded polyline format. */
    public static class Line {
        private final String points;

        Line(String points) {
            this.points = points;
        }

        public String getRawPointList() {
            return points;
        }
    }
}
