/*
 * Passes every call straight to the MapsRepository given at construction, adding no logic of its
 * own; the only change is that filterMarkerMaps forwards to filterMarker. Callers therefore get
 * the repository's rules unchanged, such as calling onMaps before the marker and fence methods and
 * setting a callback before route requests.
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

public class Maps implements MapsInteractor{

    /**
     * The single collaborator; every method delegates to it.
     */
    private MapsRepository mapsRepository;

    /**
     * The repository must be non-null; it is not checked here.
     */
    public Maps(MapsRepository mapsRepository) {
        this.mapsRepository = mapsRepository;
    }

    @Override
    public void setCallback(MapsRepository.Callback callback) {
        mapsRepository.setCallback(callback);
    }

    @Override
    public void onMaps(GoogleMap googleMap, List<AmfMapsModel> mapsModels, int detailMapLayout, List<String> idLayouts, Class<? extends MapDialogue> mapDialogue) {
        mapsRepository.onMaps(googleMap, mapsModels, detailMapLayout, idLayouts, mapDialogue);
    }

    @Override
    public void configFence(LatLng coordinatesCircle,
                            int radius,
                            @ColorInt int strokeColor,
                            @ColorInt int fillColor,
                            float strokeWidth,
                            List<PatternItem> listItemPattern) {
       mapsRepository.configFence(coordinatesCircle,radius,strokeColor,fillColor,strokeWidth,listItemPattern);
    }

    @Override
    public void toggleVisibilityFence(boolean visible) {
        mapsRepository.toggleVisibilityFence(visible);
    }

    /**
     * The three filter overloads reach the repository overload of the same argument type: int,
     * String or model.
     */
    @Override
    public void filterMarkerMaps(int id, boolean visible) {
        mapsRepository.filterMarker(id, visible);
    }

    @Override
    public void filterMarkerMaps(String id, boolean visible) {
        mapsRepository.filterMarker(id, visible);
    }

    @Override
    public void filterMarkerMaps(AmfMapsModel model, boolean visible) {
        mapsRepository.filterMarker(model, visible);
    }

    @Override
    public void showAllMarkers(boolean visible) {
        mapsRepository.showAllMarkers(visible);
    }

    @Override
    public void showMarkerIntoFence(LatLng coordinatesCircle, int radius) {
        mapsRepository.showMarkerIntoFence(coordinatesCircle, radius);
    }

    @Override
    public void getRouteMaps(LatLng latLng1, LatLng latLng2, boolean provideRouteAlternatives, List<PatternItem> listItemPattern, float widthLine , int colorLine) {
        mapsRepository.getRouteMaps(latLng1, latLng2, provideRouteAlternatives, listItemPattern, widthLine, colorLine);
    }

    @Override
    public void enableLocation(boolean enableLocation) {
        mapsRepository.enableLocation(enableLocation);
    }
}
