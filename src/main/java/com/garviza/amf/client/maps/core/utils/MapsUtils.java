/*
 * Static helpers for Google Maps: moving the camera to a point or to fit bounds, building bounds
 * from markers or points with a fallback point, making a dashed fence circle, and showing only the
 * markers inside a distance. The bounds helpers catch any failure and return bounds that contain
 * only the fallback point, so callers always get usable bounds back.
 */
package com.garviza.amf.client.maps.core.utils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PatternItem;
import com.google.maps.android.SphericalUtil;

import java.util.Arrays;
import java.util.List;

public class MapsUtils {

    /**
     * Dash and gap lengths are in pixels and are shared by both stroke patterns below.
     */
    private static final int PATTERN_DASH_LENGTH_PX = 10;
    private static final int PATTERN_GAP_LENGTH_PX = 10;
    private static final PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);
    private static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    // Create a stroke pattern of a gap followed by a dash.
    public final static List<PatternItem> PATTERN_POLYGON_ALPHA =
            Arrays.asList(GAP, DASH);
    // Create a stroke pattern of two dashes.
    public final static List<PatternItem> PATTERN_POLYGON_BETA =
            Arrays.asList(DASH, DASH);


    public static void cameraCenterPosition(@NonNull GoogleMap myMaps, LatLng latLng, float zoom) {
        // moveCamera jumps at once with no animation.
        myMaps.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * Bounds cover the centre, points radius metres away at headings 0, 90, 180 and 270, and the
     * origin points that reach the centre along those headings, so the view shows about a
     * radius-wide margin on each side; with radius 500 the north-south span is about 1 km.
     */
    public static void cameraShowMarketRadius(@NonNull GoogleMap myMaps, LatLng centerPosition, int radius, int padding) {
        LatLng northSide = SphericalUtil.computeOffset(centerPosition, radius, 0);
        LatLng westSide = SphericalUtil.computeOffset(centerPosition, radius, 270);

        LatLng eastSide = SphericalUtil.computeOffset(centerPosition, radius, 90);
        LatLng southSide = SphericalUtil.computeOffset(centerPosition, radius, 180);

        LatLng northSideO = SphericalUtil.computeOffsetOrigin(centerPosition, radius, 0);
        LatLng westSideO = SphericalUtil.computeOffsetOrigin(centerPosition, radius, 270);

        LatLng eastSideO = SphericalUtil.computeOffsetOrigin(centerPosition, radius, 90);
        LatLng southSideO = SphericalUtil.computeOffset(centerPosition, radius, 180);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(centerPosition);

        builder.include(northSide);
        builder.include(eastSide);
        builder.include(southSide);
        builder.include(westSide);

        builder.include(northSideO);
        builder.include(westSideO);
        builder.include(eastSideO);
        builder.include(southSideO);

        // Padding is in pixels around the bounds.
        myMaps.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }


    public static LatLngBounds calcBound(List<Marker> listMarker, @NonNull LatLng equalBoundLatLng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            // Only visible markers count; if none are visible, build() throws
            // IllegalStateException and the catch returns bounds around equalBoundLatLng alone.
            for (Marker marker : listMarker)
                if (marker.isVisible()) builder.include(marker.getPosition());
            return builder.build();
        } catch (Exception e) {
            builder.include(equalBoundLatLng);
            return builder.build();
        }
    }

    public static LatLngBounds calcBound(LatLng destinationPosition, @NonNull LatLng equalBoundLatLng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            // A null or failing destination falls to the catch, giving bounds around
            // equalBoundLatLng only.
            builder.include(destinationPosition);
            builder.include(equalBoundLatLng);
            return builder.build();
        } catch (Exception e) {
            builder.include(equalBoundLatLng);
            return builder.build();
        }
    }

    public static void cameraBound(@NonNull GoogleMap myMaps, LatLngBounds latLng) {
        // The padding is fixed at 10 px.
        myMaps.animateCamera(CameraUpdateFactory.newLatLngBounds(latLng, 10));
    }




    public static LatLng centerPositionOfMarker(List<Marker> listMarker, @NonNull LatLng equalBoundLatLng) {
        // The result is the centre of the visible markers, or equalBoundLatLng itself when none
        // are visible.
        return calcBound(listMarker, equalBoundLatLng).getCenter();
    }

    public static Circle setFence(GoogleMap maps, LatLng centerPosition, int thresholdFence, @ColorInt int strokeColor, @ColorInt int fillColor, float strokeWidth, List<PatternItem> strokePattern) {
        // The radius is in metres; the returned Circle lets the caller hide or remove the fence
        // later.
        return maps.addCircle(new CircleOptions()
                .center(centerPosition)
                .radius(thresholdFence)
                .strokeWidth(strokeWidth)
                .strokeColor(strokeColor)
                .fillColor(fillColor)
                .strokePattern(strokePattern));
    }

    public static void showMarkerIntoFence(LatLng centerPosition, List<Marker> markerList, int thresholdFence) {
        for (Marker newMarker : markerList) {
            // The test is strict: with threshold 1000 a marker 999.9 m away is shown and one at
            // 1000 m is hidden; every marker in the list has its visibility overwritten.
            if (SphericalUtil.computeDistanceBetween(centerPosition, newMarker.getPosition()) < thresholdFence)
                newMarker.setVisible(true);
            else newMarker.setVisible(false);
        }
    }


}
