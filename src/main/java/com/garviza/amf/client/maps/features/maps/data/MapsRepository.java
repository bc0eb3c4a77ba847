/*
 * Contract for the map data layer: loading models onto a GoogleMap, a circular fence, marker
 * visibility filters, route drawing and location display, with results and errors reported through
 * Callback.
 */
package com.garviza.amf.client.maps.features.maps.data;

import androidx.annotation.ColorInt;

import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;
import com.garviza.amf.client.maps.core.utils.MapDialogue;

import java.util.List;

public interface MapsRepository {

    interface Callback {
        /**
         * Called when a directions response comes back not OK.
         */
        void errorDirection();
        /**
         * Carries a successful directions response and its raw body.
         */
        void dataDirection(Direction direction, String rawBody);
        /**
         * Receives the id of the model whose info window was clicked.
         */
        void onDetailEnterClick(String id);
        /**
         * Called when the directions request itself fails.
         */
        void errorService();
    }

    void setCallback(Callback callback);

    /**
     * In the shown implementation this must run before the marker, fence and location calls, which
     * rely on the map it receives.
     */
    void onMaps(GoogleMap googleMap, List<AmfMapsModel> mapsModels,
                int detailMapLayout, List<String> idLayouts, Class<? extends MapDialogue> mapDialogue);

    void configFence(LatLng coordinatesCircle,
                     int radius,
                     @ColorInt int strokeColor,
                     @ColorInt int fillColor,
                     float strokeWidth,
                     List<PatternItem> listItemPattern);

    void toggleVisibilityFence(boolean visible);

    void filterMarker(int id, boolean visible);

    void filterMarker(String id, boolean visible);

    void filterMarker(AmfMapsModel model, boolean visible);

    void showAllMarkers(boolean visible);

    void showMarkerIntoFence(LatLng coordinatesCircle, int radius);

    void getRouteMaps(LatLng latLng1, LatLng latLng2, boolean provideRouteAlternatives, List<PatternItem> listItemPattern, float widthLine, int colorLine);

    void enableLocation(boolean enableLocation);
}
