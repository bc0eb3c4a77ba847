package com.garviza.amf.client.maps.core.data;

import androidx.annotation.DrawableRes;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Un punto del mapa: un cliente o la posicion actual. El icono es un drawable y type el drawable
 * de su estado, por el que filtran las pestañas: equals con un Integer compara type, con un String
 * compara el id y con otro modelo compara los ids.
 */
public class AmfMapsModel implements ClusterItem {

    private final String id;
    @DrawableRes
    private final int icon;
    private final LatLng position;
    private final List<Object> listData;
    private final Map<String, Object> listMap;
    private final String title;
    private int type;
    private boolean visible = true;

    public AmfMapsModel(String id, @DrawableRes int icon, LatLng position, List<Object> listData,
                        Map<String, Object> listMap, String title) {
        this.id = id;
        this.icon = icon;
        this.position = position;
        this.listData = listData;
        this.listMap = listMap != null ? listMap : new HashMap<>();
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    /** Los datos del cliente por nombre de campo; vacio si no los hay. */
    public Map<String, Object> getListMap() {
        return listMap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Integer) return type == (Integer) o;
        if (o instanceof String) return id.equals(o);
        return o instanceof AmfMapsModel && id.equals(((AmfMapsModel) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
