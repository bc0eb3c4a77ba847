/*
 * Passes most map requests from the view straight to the interactor without changing them, and
 * sends detail clicks back to the view. The constructor registers the presenter as the
 * interactor's callback, so the interactor keeps a reference to it for as long as it lives.
 * onDestroy clears only the view reference.
 */
package com.garviza.amf.client.maps.features.maps;

import androidx.annotation.ColorInt;

import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;
import com.garviza.amf.client.maps.core.utils.MapDialogue;
import com.garviza.amf.client.maps.features.maps.data.MapsRepository;
import com.garviza.amf.client.maps.features.maps.domain.MapsInteractor;
import com.garviza.amf.client.maps.features.maps.ui.MapsContract;

import java.util.List;

public class MapsPresenter implements MapsContract.Presenter, MapsRepository.Callback {

    private MapsContract.View mapsView;
    private MapsInteractor mapsInteractor;

    public MapsPresenter(MapsContract.View mapsView, MapsInteractor mapsInteractor) {
        this.mapsView = mapsView;
        this.mapsInteractor = mapsInteractor;
        // Registration happens before any request can be sent, so results from the very first call
        // reach this presenter.
        this.mapsInteractor.setCallback(this);
    }

    @Override
    public void onMaps(GoogleMap googleMap, List<AmfMapsModel> modelList, int detailMapLayout, List<String> idLayouts, Class<? extends MapDialogue> mapDialogue) {
        // The map, the models, the layout id, the id strings and the MapDialogue subclass go to
        // the interactor unchecked.
        mapsInteractor.onMaps(googleMap, modelList, detailMapLayout, idLayouts, mapDialogue);
    }

    @Override
    public void configFence(LatLng centerPosition, int thresholdFence, @ColorInt int strokeColor, @ColorInt int fillColor, float strokeWidth, List<PatternItem> strokePattern) {
        mapsInteractor.configFence(centerPosition, thresholdFence, strokeColor, fillColor, strokeWidth, strokePattern);
    }

    @Override
    public void toggleVisibilityFence(boolean visible) {
        mapsInteractor.toggleVisibilityFence(visible);
    }

    /**
     * The three overloads pick markers by drawable id, title or model, and toggle is passed through as
     * is.
     */
    @Override
    public void filterMarkerMaps(int drawableId, boolean toggle) {
        mapsInteractor.filterMarkerMaps(drawableId, toggle);
    }

    @Override
    public void filterMarkerMaps(String title, boolean toggle) {
        mapsInteractor.filterMarkerMaps(title, toggle);
    }

    @Override
    public void filterMarkerMaps(AmfMapsModel model, boolean toggle) {
        mapsInteractor.filterMarkerMaps(model , toggle);
    }

    @Override
    public void showAllMarkers(boolean toggle) {
        mapsInteractor.showAllMarkers(toggle);
    }

    @Override
    public void showMarkerIntoFence(LatLng centerPosition, int thresholdFence) {
        // The centre and threshold are passed on as given; any distance rule belongs to the
        // interactor.
        mapsInteractor.showMarkerIntoFence(centerPosition, thresholdFence);
    }

    @Override
    public void getRouteMaps(LatLng origin, LatLng destination, boolean boundingDirection, List<PatternItem> strokePattern, float strokeWidth, int strokeColor) {
        mapsInteractor.getRouteMaps(origin, destination, boundingDirection, strokePattern, strokeWidth, strokeColor);
    }

    @Override
    public void onDetailEnterClick(String title) {
        // Needs the view to be present, since onDestroy sets mapsView to null.
        mapsView.onDetailEnterClick(title);
    }

    @Override
    public void onDestroy() {
        // Only the view is released; the interactor still holds this presenter as its callback.
        mapsView = null;
    }

    @Override
    public void enableLocation(boolean enable) {
        mapsInteractor.enableLocation(enable);
    }

    @Override
    public void dataDirection(Direction direction, String rawBody) {

    }

    @Override
    public void errorDirection() {

    }

    @Override
    public void errorService() {

    }
}
