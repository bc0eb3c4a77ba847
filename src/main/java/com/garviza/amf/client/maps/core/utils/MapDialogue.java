/*
 * Abstract base that keeps a View for its subclasses to use.
 */
package com.garviza.amf.client.maps.core.utils;

import android.view.View;

public abstract class MapDialogue {

    protected View view;

    public MapDialogue(View view) {
        this.view = view;
    }

}
