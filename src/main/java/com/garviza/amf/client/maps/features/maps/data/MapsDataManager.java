/*
 * Drives a Google Map for a list of AmfMapsModel items. onMaps wires a ClusterManager and
 * ClusterRenderer to the map, loads the models as cluster items, and registers this object as info
 * window adapter and click listener on the cluster manager's marker collection. Marker and model
 * lookups come from two maps taken from the renderer, so visibility filters and info windows act
 * on whatever markers the renderer has produced. Route requests go to the Google Directions
 * service through the GoogleDirection library and answer asynchronously via the Callback, which
 * must be set before any route call or info window click. The fence circle exists only after
 * configFence.
 */
package com.garviza.amf.client.maps.features.maps.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.app.ActivityCompat;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.clustering.ClusterManager;
import com.garviza.amf.R;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;
import com.garviza.amf.client.maps.core.utils.ClusterRenderer;
import com.garviza.amf.client.maps.core.utils.MapDialogue;
import com.garviza.amf.client.maps.core.utils.MapsUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapsDataManager implements MapsRepository, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {

    /**
     * Groups nearby markers; it is created in onMaps, so every method that touches it needs onMaps
     * to have run first.
     */
    private ClusterManager<AmfMapsModel> mClusterManager;
    /**
     * Model to marker, replaced by the renderer's map on each addMarkerMap; a model has no entry
     * until the renderer has drawn a marker for it, hence the null checks in the filters.
     */
    private Map<AmfMapsModel, Marker> markerList = new HashMap<>();
    /**
     * Marker to model, the reverse lookup used by info windows and clicks; it is also taken from
     * the renderer.
     */
    private Map<Marker, AmfMapsModel> mapMarkerModelList = new HashMap<>();
    /**
     * Models of the current load, which lets the filters reach models that have no marker yet.
     */
    private List<AmfMapsModel> mapsModels = new ArrayList<>();
    private ClusterRenderer clusterRenderer;
    /**
     * Layout resource inflated for each info window's contents.
     */
    private int detailMapLayout;
    /**
     * Only the first entry is read: it names a getter on the dialogue class, e.g. "textName"
     * becomes getTextName().
     */
    private List<String> idLayouts;
    /**
     * Instantiated by reflection for each info window, so it needs a public constructor taking a
     * View.
     */
    private Class<? extends MapDialogue> mapDialogueClass;
    private GoogleMap googleMap;
    private Callback callback;
    private Context context;
    /**
     * Null until configFence has run.
     */
    private Circle circle;

    public MapsDataManager(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onMaps(GoogleMap googleMap, List<AmfMapsModel> mapsModels,
                       int detailMapLayout, List<String> idLayouts, Class<? extends MapDialogue> mapDialogueClass) {

        this.googleMap = googleMap;
        this.googleMap.setInfoWindowAdapter(this);
        // The renderer is built here but attached to the cluster manager only in
        // setMarkerListMaps.
        mClusterManager = new ClusterManager<>(context, googleMap);
        clusterRenderer = new ClusterRenderer(context, googleMap, mClusterManager);
        // Camera idle events let the cluster manager re-cluster after a zoom or pan.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnInfoWindowClickListener(mClusterManager);
        // Must come after the cluster manager and renderer are created, because it uses both.
        setMarkerListMaps(mapsModels);
        // The cluster manager's marker manager takes the map's info window adapter and listeners
        // and hands each marker's events to its collection, so this class registers there, after
        // the renderer has set its own listeners.
        mClusterManager.getMarkerCollection().setInfoWindowAdapter(this);
        mClusterManager.getMarkerCollection().setOnInfoWindowClickListener(this);
        googleMap.setOnMarkerClickListener(mClusterManager);
        // Stored after the markers are loaded; getInfoContents reads them only when an info window
        // opens.
        this.detailMapLayout = detailMapLayout;
        this.idLayouts = idLayouts;
        this.mapDialogueClass = mapDialogueClass;
    }

    @Override
    public void configFence(LatLng coordinatesCircle,
                            int radius,
                            @ColorInt int strokeColor,
                            @ColorInt int fillColor,
                            float strokeWidth,
                            List<PatternItem> listItemPattern) {
        // Keeps the returned circle so toggleVisibilityFence can show or hide it.
        circle = MapsUtils.setFence(googleMap, coordinatesCircle, radius,
                strokeColor, fillColor, strokeWidth, listItemPattern);
    }

    @Override
    public void toggleVisibilityFence(boolean visible) {
        // Requires configFence to have run, since the circle is null before that.
        circle.setVisible(visible);
    }

    @Override
    public void filterMarker(int id, boolean visible) {
        // Matches by the model's own equals against the int id; the model's flag is updated
        // whether or not a marker exists for it.
        for(AmfMapsModel mapsModel : mapsModels){
            if(mapsModel.equals(id)){
                if(markerList.get(mapsModel) != null){
                    markerList.get(mapsModel)
                            .setVisible(visible);
                }
                mapsModel.setVisible(visible);
            }
        }
    }

    @Override
    public void filterMarker(String id, boolean visible) {
        // Works like the int overload, matching each model against a String id.
        for(AmfMapsModel mapsModel : mapsModels){
            if(mapsModel.equals(id)){
                if(markerList.get(mapsModel) != null){
                    markerList.get(mapsModel)
                            .setVisible(visible);
                }
                mapsModel.setVisible(visible);
            }
        }
    }

    @Override
    public void filterMarker(AmfMapsModel model, boolean visible) {
        // Unlike the id overloads, this sets the flag on the passed model on every pass of the
        // loop, not on the matching entry of mapsModels.
        for(AmfMapsModel mapsModel : mapsModels){
            if(mapsModel.equals(model)){
                if(markerList.get(mapsModel) != null){
                    markerList.get(mapsModel)
                            .setVisible(visible);
                }
            }
            model.setVisible(visible);
        }
    }

    @Override
    public void showAllMarkers(boolean visible) {
        // Markers first, then model flags, so models without a drawn marker also carry the new
        // state.
        for(Marker marker : markerList.values()){
            marker.setVisible(visible);
        }
        for(AmfMapsModel mapsModel : mapsModels){
            mapsModel.setVisible(visible);
        }
    }

    @Override
    public void showMarkerIntoFence(LatLng coordinatesCircle, int radius) {
        List<Marker> listMarkers = new ArrayList<>();
        // Hands a fresh list of all drawn markers, with the fence centre and radius, to MapsUtils.
        listMarkers.addAll(markerList.values());
        MapsUtils.showMarkerIntoFence(coordinatesCircle, listMarkers, radius);
    }

    @Override
    public void getRouteMaps(LatLng latLng1, LatLng latLng2, boolean provideRouteAlternatives,
                             List<PatternItem> listItemPattern, float widthLine, int colorLine){
        // The request key comes from the google_maps_key string resource; the response arrives
        // later on the callback, so the caller gets nothing back.
        GoogleDirection.withServerKey(context.getString(R.string.google_maps_key))
                .from(latLng1)
                .to(latLng2)
                .optimizeWaypoints(provideRouteAlternatives)
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {
                            direction.getGeocodedWaypointList();
                            // Only the first route is drawn.
                            Route route = direction.getRouteList().get(0);
                            List<Leg> legCount = route.getLegList();
                            for (Leg leg : legCount) {
                                List<Step> stepList = leg.getStepList();
                                List<LatLng> pointList;
                                // Each step's encoded polyline is decoded and added as its own
                                // polyline with the given colour, pattern and width, so 3 legs of
                                // 5 steps each add 15 polylines.
                                for (Step step : stepList) {
                                    pointList = PolyUtil.decode(step.getPolyline().getRawPointList());
                                    googleMap.addPolyline(new PolylineOptions()
                                            .addAll(pointList)
                                            .color(colorLine)
                                            .pattern(listItemPattern)
                                            .width(widthLine));
                                }
                            }
                        } else {
                            // A response that is not OK draws nothing; the callback must be set.
                            callback.errorDirection();
                        }
                        // Runs on both OK and not-OK responses, fitting the camera to the two
                        // endpoints.
                        MapsUtils.cameraBound(googleMap, MapsUtils.calcBound(latLng2, latLng1));
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {

                        // Request failures end here without moving the camera.
                        callback.errorService();
                    }
                });
    }

    @Override
    public void enableLocation(boolean enableLocation) {

        // Either fine or coarse permission is enough; with neither, the call returns silently,
        // since setMyLocationEnabled throws a SecurityException without location permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(enableLocation);
    }

    /**
     * Unlike getRouteMaps, this draws nothing and passes the whole Direction and raw body to the
     * callback; it asks for alternative routes rather than waypoint optimisation.
     */
    public void getDireccionMaps(LatLng latLng1, LatLng latLng2, boolean provideRouteAlternatives,
                                 List<PatternItem> listItemPattern, float widthLine, int colorLine) {
        GoogleDirection.withServerKey(context.getString(R.string.google_maps_key))
                .from(latLng1)
                .to(latLng2)
                .alternativeRoute(provideRouteAlternatives)
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if (direction.isOK()) {
                            callback.dataDirection(direction, rawBody);
                        } else {
                            callback.errorDirection();
                        }
                        MapsUtils.cameraBound(googleMap, MapsUtils.calcBound(latLng2, latLng1));
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        callback.errorService();
                    }
                });
    }

    public void setMarkerListMaps(List<AmfMapsModel> mapsModels) {
        // Replaces the whole set: both the model list and the cluster items are cleared before the
        // new models are added.
        this.mapsModels.clear();
        mClusterManager.clearItems();
        for (AmfMapsModel mapsModel : mapsModels) {
            addMarkerMap(mapsModel);
        }
        // The renderer is attached after the items are added, and cluster() then redraws the
        // markers.
        mClusterManager.setRenderer(clusterRenderer);
        mClusterManager.cluster();
    }

    /**
     * Requires onMaps first, since it uses the cluster manager and renderer.
     */
    public void addMarkerMap(AmfMapsModel mapsModel){
        mapsModels.add(mapsModel);
        // The lookup maps are re-read from the renderer before the item is added.
        mapMarkerModelList = clusterRenderer.getMapMarkerModelList();
        markerList = clusterRenderer.getMarkerList();
        mClusterManager.addItem(mapsModel);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Re-read so that markers drawn since the last add are found.
        mapMarkerModelList = clusterRenderer.getMapMarkerModelList();
        AmfMapsModel model = mapMarkerModelList.get(marker);
        if (model != null) {
            // A model with id "-1" gets no custom contents; returning null lets the default info
            // window show.
            if (!model.getId().equals("-1")) {
                // Inflated with no parent; the map draws the returned view itself.
                View view = LayoutInflater.from(context).inflate(detailMapLayout, null);
                try {
                    // Builds the dialogue holder around the inflated view through its View
                    // constructor.
                    MapDialogue mapDialogue = mapDialogueClass.getConstructor(View.class)
                            .newInstance(view);
                    Map<String, Object> hashMap = model.getListMap();
                    if (!hashMap.isEmpty()) {
                        Iterator iterator = hashMap.entrySet().iterator();
                        // Turns the first id name into a getter, so "textName" gives getTextName;
                        // idLayouts must hold at least one name here.
                        String idLayout = idLayouts.get(0);
                        String nameIdLayout = idLayout.substring(0, 1)
                                .toUpperCase() + idLayout.substring(1);
                        Method methodName = mapDialogueClass.getMethod("get" + nameIdLayout);
                        TextView textName = (TextView) methodName.invoke(mapDialogue);
                        // All three branches set the same text. The loop stops at the first key
                        // containing "Nombre", otherwise the last entry iterated wins: {Direccion:
                        // A, Nombre: B} iterated in that order shows B.
                        while (iterator.hasNext()) {
                            Map.Entry pairs = (Map.Entry) iterator.next();
                            if(((String) pairs.getKey()).contains("Nombre")){
                                textName.setText(pairs.getValue().toString());
                                break;
                            }
                            else if(((String) pairs.getKey()).contains("Direccion")){
                                textName.setText(pairs.getValue().toString());
                            }else{
                                textName.setText(pairs.getValue().toString());
                            }
                        }
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                return view;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame and makes the map call getInfoContents.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker must have a model in mapMarkerModelList, which is refreshed in addMarkerMap
        // and getInfoContents; the model's id goes to the callback.
        String markerId = mapMarkerModelList.get(marker).getId();
        callback.onDetailEnterClick(markerId);
    }
}
