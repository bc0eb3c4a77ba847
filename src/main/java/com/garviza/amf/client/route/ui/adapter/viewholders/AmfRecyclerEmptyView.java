/*
 * Holder for an empty-state row; its item view must be a FrameLayout, kept as base.
 */
package com.garviza.amf.client.route.ui.adapter.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class AmfRecyclerEmptyView extends RecyclerView.ViewHolder
{
    public FrameLayout base;
    public AmfRecyclerEmptyView(View itemView)
    {
        super(itemView);

        base = (FrameLayout) itemView;
    }
}
