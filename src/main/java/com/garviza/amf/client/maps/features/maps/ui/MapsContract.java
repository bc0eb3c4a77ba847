package com.garviza.amf.client.maps.features.maps.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;
import com.garviza.amf.client.maps.core.utils.MapDialogue;

import java.util.List;

/**
 * Pairs the map presenter with the view it calls back into.
 */
public interface MapsContract {
    public interface Presenter {
        void onMaps(GoogleMap googleMap, List<AmfMapsModel> amfListModels, int zoom, List<String> list, Class<? extends MapDialogue> class1);

        void getRouteMaps(LatLng latLng, LatLng latLng2, boolean z, List<PatternItem> list, float f, int i);

        void configFence(LatLng latLng, int i, int i2, int i3, float f, List<PatternItem> list);

        void toggleVisibilityFence(boolean show);

        void showAllMarkers(boolean show);

        /**
         * The three overloads pick which markers to show or hide: by list position, by model, or
         * by title.
         */
        void filterMarkerMaps(int position, boolean show);

        void filterMarkerMaps(AmfMapsModel mapsModel, boolean show);

        void filterMarkerMaps(String title, boolean show);

        void onDestroy();

        void showMarkerIntoFence(LatLng latLng, int marker);

        void enableLocation(boolean enabled);
    }



    public interface View {
        void onDetailEnterClick(String desc);
    }
}
