/*
 * Pairs a selected and an unselected icon for a tab. The pair is given either as two drawable
 * resource ids or as two Drawable objects. Each constructor fills one pair and leaves the other at
 * 0 or null until a setter changes it.
 */
package com.garviza.amf.client.route.features.domain.entities;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class IconState {

    /**
     * Both ids stay 0 when the Drawable constructor is used. RouteControl.getIconTabs reads only
     * these ids, never the Drawable fields.
     */
    private int iconSelected;
    private int iconUnSelected;

    private Drawable iconDrawableSelected;
    private Drawable iconDrawableUnSelected;

    /**
     * @param iconSelected selected
     * @param iconUnSelected unselected
     */
    public IconState(@NonNull int iconSelected, @NonNull int iconUnSelected){
        this.iconSelected = iconSelected;
        this.iconUnSelected = iconUnSelected;
    }

    /**
     * @param iconDrawableSelected selected
     * @param iconDrawableUnSelected unselected
     */
    public IconState(@NonNull Drawable iconDrawableSelected, @NonNull Drawable iconDrawableUnSelected){
        // The id fields are left at 0 here, so a tab built this way adds 0 entries to
        // RouteControl's icon list.
        this.iconDrawableSelected = iconDrawableSelected;
        this.iconDrawableUnSelected = iconDrawableUnSelected;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(int iconSelected) {
        this.iconSelected = iconSelected;
    }

    public int getIconUnSelected() {
        return iconUnSelected;
    }

    public void setIconUnSelected(int iconUnSelected) {
        this.iconUnSelected = iconUnSelected;
    }

    /**
     * Returns null when the resource-id constructor was used and no setter has run.
     */
    public Drawable getIconDrawableSelected() {
        return iconDrawableSelected;
    }

    public void setIconDrawableSelected(Drawable iconDrawableSelected) {
        this.iconDrawableSelected = iconDrawableSelected;
    }

    public Drawable getIconDrawableUnSelected() {
        return iconDrawableUnSelected;
    }

    public void setIconDrawableUnSelected(Drawable iconDrawableUnSelected) {
        this.iconDrawableUnSelected = iconDrawableUnSelected;
    }
}
