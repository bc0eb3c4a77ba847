/*
 * Customises the clustering renderer for AmfMapsModel items so that each item's visibility flag
 * decides both how its marker is drawn and whether it counts towards a cluster.
 * shouldRenderAsCluster counts the visible items into the shared listVisible scratch list, and the
 * library uses its answer to choose between item or cluster rendering. When an item is drawn as a
 * single marker, the renderer records the marker and the model in two lookup maps. When items are
 * folded into a cluster, the renderer removes them from those maps and from listVisible, so
 * callers reading the maps see only markers now drawn individually.
 */
package com.garviza.amf.client.maps.core.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;
import com.garviza.amf.R;
import com.garviza.amf.client.maps.core.data.AmfMapsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClusterRenderer extends DefaultClusterRenderer<AmfMapsModel> {

    private Context context;
    private GoogleMap googleMap;
    private IconGenerator iconGenerator;
    private float density;
    private ClusterManager<AmfMapsModel> mClusterManager;

    /**
     * Model-to-marker lookup, filled only when an item is drawn as its own marker and cleared when
     * the item joins a cluster.
     */
    private Map<AmfMapsModel, Marker> markerList = new HashMap<>();
    /**
     * Reverse lookup from marker to model, kept in step with markerList by the render callbacks.
     */
    private Map<Marker, AmfMapsModel> mapMarkerModelList = new HashMap<>();

    private Collection<Marker> clusterMarkers;
    /**
     * Scratch list rebuilt on each shouldRenderAsCluster call; its contents hold only for the
     * cluster last checked.
     */
    List<AmfMapsModel> listVisible = new ArrayList<>();

    public ClusterRenderer(Context context,
                           GoogleMap map,
                           ClusterManager<AmfMapsModel> clusterManager) {

        super(context, map, clusterManager);

        this.context = context;
        this.googleMap = map;

        // get the screen density for scaling
        this.density = context.getResources().getDisplayMetrics().density;

        // set this renderer as the Cluster Manager's marker renderer
        clusterManager.setRenderer(this);

        // store the Cluster Manager
        this.mClusterManager = clusterManager;
    }


    /**
     * called when the renderer is removed
     */
    @Override
    public void onRemove() {
        super.onRemove();
    }


    // this event occurs after a cluster item is rendered
    @Override
    protected void onClusterItemRendered(final AmfMapsModel mapsModel, Marker marker) {
        // An existing markerList entry for this model is kept rather than replaced by a newer
        // marker.
        if (mapMarkerModelList.get(mapsModel) == null)
            mapMarkerModelList.put(marker, mapsModel);
        if (markerList.get(mapsModel) == null) {
            markerList.put(mapsModel, marker);
        }
        // Hidden models stay on the map as invisible markers, so a later visibility change only
        // needs setVisible and no re-render.
        marker.setVisible(mapsModel.isVisible());

        super.onClusterItemRendered(mapsModel, marker);
    }
    // this event occurs before a cluster item is rendered

    @Override
    protected void onBeforeClusterItemRendered(AmfMapsModel mapsModel, MarkerOptions markerOptions) {
        // The icon bitmap is rebuilt from the model's icon resource on every render, and
        // visibility is set before the marker is added so a hidden item never shows briefly.
        markerOptions.position(mapsModel.getPosition())
                .icon(BitmapDescriptorFactory
                        .fromBitmap(MarkerWithVector
                                .getBitmap(context, mapsModel.getIcon())));
        markerOptions.visible(mapsModel.isVisible());

    }

    @Override
    protected void onBeforeClusterRendered(Cluster<AmfMapsModel> cluster, MarkerOptions markerOptions) {
        // drop hidden items from the cluster before it is rendered
        Iterator<AmfMapsModel> iterator = cluster.getItems().iterator();
        // Removing through the iterator changes the cluster's own item collection, so the super
        // call and onClusterRendered see only visible items.
        while (iterator.hasNext()) {
            AmfMapsModel model = iterator.next();
            if (!model.isVisible()) {
                iterator.remove();
                listVisible.remove(model);
            }
        }


        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    @Override
    protected void onClusterRendered(Cluster<AmfMapsModel> cluster, Marker marker) {
        // Each model drawn inside the cluster loses its single-marker entries in both maps;
        // values().removeAll drops every marker key that points to this model.
        for (AmfMapsModel item : cluster.getItems()) {
            mapMarkerModelList.values().removeAll(Collections.singleton(item));
            markerList.remove(item);
            listVisible.remove(item);

            // The last item's flag decides, so it ends up visible here because hidden items were
            // removed beforehand; an empty cluster leaves the marker unchanged.
            marker.setVisible(item.isVisible());
        }

        super.onClusterRendered(cluster, marker);
    }

    /**
     * decide whether to render an item as a cluster based on the number of visible child items
     */
    @Override
    protected boolean shouldRenderAsCluster(Cluster<AmfMapsModel> cluster) {
        // only render a cluster if it has more than 10 visible items
        listVisible.clear();
        for (AmfMapsModel model : cluster.getItems()) {
            if (model.isVisible())
                listVisible.add(model);
        }
        // Example: 12 items with 3 hidden gives 9 visible, so false and the items are drawn one by
        // one; 11 visible gives true.
        return listVisible.size() > 10;
    }


    /**
     * create a square text view, set its text colour and return the view
     *
     * @param context the activity context
     * @return a text view
     */
    private SquareTextView makeTextView(Context context) {
        SquareTextView squareTextView = new SquareTextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        squareTextView.setLayoutParams(layoutParams);
        squareTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        squareTextView.setId(com.google.maps.android.R.id.normal);
        // Padding scales with screen density, so on a density-2.0 screen 12 becomes 24 px on each
        // side.
        int twelveDpi = (int) (12 * density);
        squareTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);

        return squareTextView;
    }

    /**
     * create a drawable shape for the background of the text view
     *
     * @return a shape drawable
     */
    private ShapeDrawable makeBackground(boolean isClicked) {
        ShapeDrawable drawableShape = new ShapeDrawable(new OvalShape());
        // The oval is tinted with SRC_ATOP, which keeps its shape and replaces its colour:
        // primaryDark when clicked, accent otherwise.
        if (isClicked)
            drawableShape.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        else
            drawableShape.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        return drawableShape;
    }

    public Map<AmfMapsModel, Marker> getMarkerList() {
        // Returns the renderer's own map, so changes made through it affect what later render
        // callbacks find.
        return markerList;
    }

    public void setMarkerList(Map<AmfMapsModel, Marker> markerList) {
        // Replaces the map that the render callbacks fill and prune from then on.
        this.markerList = markerList;
    }

    public Map<Marker, AmfMapsModel> getMapMarkerModelList() {
        return mapMarkerModelList;
    }

    public void setMapMarkerModelList(Map<Marker, AmfMapsModel> mapMarkerModelList) {
        this.mapMarkerModelList = mapMarkerModelList;
    }
}
