/*
 * Domain-side contract that mirrors MapsRepository, with the filter methods named
 * filterMarkerMaps; callers use it to set up the map, fence, marker visibility, routes and
 * location without touching the data layer.
 */
package com.garviza.amf.client.maps.features.maps.domain;

import androidx.annotation.ColorInt;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;
import com.garviza.amf.client.maps.core.utils.MapDialogue;
import com.garviza.amf.client.maps.features.maps.data.MapsRepository;

import java.util.List;

public interface MapsInteractor {

    void setCallback(MapsRepository.Callback callback);

    void onMaps(GoogleMap googleMap, List<AmfMapsModel> mapsModels, int detailMapLayout, List<String> idLayouts,
                Class<? extends MapDialogue> mapDialogue);

    void configFence(LatLng coordinatesCircle,
                     int radius,
                     @ColorInt int strokeColor,
                     @ColorInt int fillColor,
                     float strokeWidth,
                     List<PatternItem> listItemPattern);

    void toggleVisibilityFence(boolean visible);
    /**
     * The int is named drawableId here, while the implementation passes it as the id to the
     * repository's filter.
     */
    void filterMarkerMaps(int drawableId, boolean visible);
    void filterMarkerMaps(String id, boolean visible);
    void filterMarkerMaps(AmfMapsModel model, boolean visible);
    void showAllMarkers(boolean visible);
    void showMarkerIntoFence(LatLng coordinatesCircle, int radius);
    void getRouteMaps(LatLng latLng1, LatLng latLng2, boolean provideRouteAlternatives,
                      List<PatternItem> listItemPattern, float widthLine , int colorLine);
    void enableLocation(boolean enableLocation);
}
