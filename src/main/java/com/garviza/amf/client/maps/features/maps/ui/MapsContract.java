/*
 * Declares the two sides of a map screen's presenter and view. The presenter is handed a Google
 * map, marker models, a detail layout id, layout ids and a dialogue class. It then draws routes
 * between two points, draws a fence of a given threshold around a centre point, shows or filters
 * markers and switches location on or off. The view gets back one callback carrying a description
 * string.
 */
package com.garviza.amf.client.maps.features.maps.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;
import com.garviza.amf.client.maps.core.utils.MapDialogue;

import java.util.List;

public interface MapsContract {
    public interface Presenter {
        void onMaps(GoogleMap googleMap, List<AmfMapsModel> amfListModels, int detailMapLayout, List<String> idLayouts, Class<? extends MapDialogue> mapDialogue);

        void getRouteMaps(LatLng origin, LatLng destination, boolean boundingDirection, List<PatternItem> strokePattern, float strokeWidth, int strokeColor);

        void configFence(LatLng centerPosition, int thresholdFence, int strokeColor, int fillColor, float strokeWidth, List<PatternItem> strokePattern);

        void toggleVisibilityFence(boolean show);

        /**
         * Shows or hides every marker at once, while the filterMarkerMaps overloads below touch
         * only the markers they match.
         */
        void showAllMarkers(boolean show);

        /**
         * The three overloads pick which markers to show or hide: by state drawable id, by model, or
         * by title.
         */
        void filterMarkerMaps(int drawableId, boolean show);

        void filterMarkerMaps(AmfMapsModel mapsModel, boolean show);

        void filterMarkerMaps(String title, boolean show);

        void onDestroy();

        /**
         * Takes the same centre and threshold pair that configFence takes.
         */
        void showMarkerIntoFence(LatLng centerPosition, int thresholdFence);

        void enableLocation(boolean enabled);
    }



    public interface View {
        void onDetailEnterClick(String desc);
    }
}
