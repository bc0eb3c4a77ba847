/*
 * Check-row holder that adds an image view, keeping the parent's check box, extra-button and click
 * behavior.
 */
package com.garviza.amf.client.route.ui.adapter.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemClickedListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemLongClickListener;

public class AmfRecyclerimageViewHolder extends AmfRecyclerCheckViewHolder {

    public AppCompatImageView imageItem;
    /**
     * Hides the parent's parentView field; both end up holding the same item view.
     */
    public View parentView;

    public AmfRecyclerimageViewHolder(View itemView, ItemClickedListener event, ItemLongClickListener longClick){
        super(itemView, event, longClick);
        parentView = itemView;
        imageItem = parentView.findViewById(R.id.item_recycler_image);
    }
}
