/*
 * Row view holder with a text view, an image and a button, forwarding row taps and long presses to
 * the listeners passed in. Only the item view gets listeners here; the inner button has none.
 * Callbacks report whatever item setData last stored, so it should be called on each bind.
 */
package com.garviza.amf.client.route.ui.adapter.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.AmfAdapter;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemClickedListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemLongClickListener;

public class AmfRecyclerExpandableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    public AppCompatTextView txt_expandible_recycler;
    public AppCompatImageView imageView_expandible_recycler;
    public AppCompatImageButton btn_expandible_recycler;
    /**
     * Item reported to the callbacks; null until setData is called.
     */
    public AmfRecyclerData data;
    private ItemClickedListener onItemClick;
    private ItemLongClickListener onLongClick;
    public View parentView;

    public AmfRecyclerExpandableViewHolder(View itemView, ItemClickedListener event, ItemLongClickListener longClick){
        super(itemView);
        parentView = itemView;
        btn_expandible_recycler = parentView.findViewById(R.id.btn_expandible_recycler);
        imageView_expandible_recycler = parentView.findViewById(R.id.imageView_expandible_recycler);
        txt_expandible_recycler = parentView.findViewById(R.id.txt_expandible_recycler);
        onItemClick = event;
        onLongClick = longClick;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void setData(AmfRecyclerData data){
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // A null listener makes taps do nothing.
        if(onItemClick != null)
            onItemClick.onItemClicked(data, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        // Long presses reach the listener only when one is set and the shared
        // AmfAdapter.enableEventLongClick flag is on; returning true consumes the press either
        // way.
        if(onLongClick != null && AmfAdapter.enableEventLongClick)
            onLongClick.onItemLongClicked(data, getAdapterPosition());
        return true;
    }
}
