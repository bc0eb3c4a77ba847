package com.garviza.amf.client.route.ui.adapter.interfaces;

import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;

/**
 * This subscribes to the OnItemcClick event
 * and then the Activity needing such an event can
 * implement this interface.
 */

public interface ItemClickedListener {
    /**
     * position is the holder's adapter position and can be NO_POSITION (-1).
     */
    void onItemClicked(AmfRecyclerData data, int position);
}
