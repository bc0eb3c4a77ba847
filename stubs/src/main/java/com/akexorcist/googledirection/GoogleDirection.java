/*
 * Stand-in for Google's Directions client library (com.akexorcist.googledirection), which no
 * registry serves, and for the Directions web service behind it, which can't be had. The answer is
 * worked out from the request itself: one route with one leg and one step from origin to
 * destination, a straight line as the encoded polyline, the great-circle distance, and the time at
 * SPEED_KMH. Texts read like the service's ("850 m", "12.4 km", "1 hour 5 mins"). The callback
 * runs on the main thread, as the library's does.
 */
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class GoogleDirection {

    /** Travel speed used for the duration. */
    public static final double SPEED_KMH = 40;

    /** No service is called, so the key is not needed. */
    public static Request withServerKey(String serverKey) {
        return new Request();
    }

    public static class Request {
        private LatLng origin;
        private LatLng destination;

        public Request from(LatLng origin) {
            this.origin = origin;
            return this;
        }

        public Request to(LatLng destination) {
            this.destination = destination;
            return this;
        }

        /** Distances are given in metric units. */
        public Request unit(String unit) {
            return this;
        }

        /** With a single leg there is nothing to reorder. */
        public Request optimizeWaypoints(boolean optimize) {
            return this;
        }

        /** The answer is the one straight route, so there are no alternatives to add. */
        public Request alternativeRoute(boolean alternativeRoute) {
            return this;
        }

        public void execute(final DirectionCallback callback) {
            final Direction direction = answer();
            final String rawBody = new Gson().toJson(direction);
            new Handler(Looper.getMainLooper()).post(() -> callback.onDirectionSuccess(direction, rawBody));
        }

        private Direction answer() {
            if (origin == null || destination == null) {
                return new Direction("INVALID_REQUEST", "origin and destination are required",
                        Collections.emptyList(), Collections.emptyList());
            }
            double meters = SphericalUtil.computeDistanceBetween(origin, destination);
            long seconds = Math.round(meters / (SPEED_KMH / 3.6));
            Leg.Value distance = new Leg.Value(distanceText(meters));
            Leg.Value duration = new Leg.Value(durationText(seconds));
            Step step = new Step(PolyUtil.encode(Arrays.asList(origin, destination)));
            Leg leg = new Leg(distance, duration, Collections.singletonList(step));
            return new Direction("OK", null, Collections.singletonList(new Route(Collections.singletonList(leg))),
                    Arrays.asList(origin, destination));
        }

        private static String distanceText(double meters) {
            return meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.US, "%.1f km", meters / 1000);
        }

        private static String durationText(long seconds) {
            long minutes = Math.max(1, Math.round(seconds / 60.0));
            long hours = minutes / 60;
            minutes %= 60;
            String mins = minutes + (minutes == 1 ? " min" : " mins");
            if (hours == 0) return mins;
            String h = hours + (hours == 1 ? " hour" : " hours");
            return minutes == 0 ? h : h + " " + mins;
        }
    }
}
