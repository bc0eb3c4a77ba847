/*
 * Contract for a custom RecyclerView row: one method creates its view holder, the other binds an
 * AmfRecyclerData item at a position.
 */
package com.garviza.amf.client.route.ui.adapter.interfaces;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;

public interface CustomView {
    RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent);
    void onBindCustomViewHolder(RecyclerView.ViewHolder holder, AmfRecyclerData item, int position);
}
