package com.garviza.amf.client.route.ui.adapter.interfaces;

import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;

/**
 * This subscribes to the onItemLong click event
 * and then the Activity needing such an event can
 * implement this interface.
 */

public interface ItemLongClickListener {
    /**
     * The returned value is ignored, because the view holders always consume the long click.
     */
    boolean onItemLongClicked(AmfRecyclerData data, int position);
}
