/*
 * RecyclerView adapter that always shows exactly one row, inflated from the empty-route message
 * layout, with text that can optionally replace the layout's own.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;

public class EmptyRouteAdapter extends RecyclerView.Adapter<EmptyRouteAdapter.ViewHolder> {

    private String mMessage;

    public EmptyRouteAdapter() {
    }

    public EmptyRouteAdapter(String msg) {
        this.mMessage = msg;
    }

    @Override
    public EmptyRouteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_item_route_message, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // The text is set once when the holder is created, because onBindViewHolder does nothing;
        // with no message, the layout's own text stays.
        if (mMessage != null) {
            vh.mMessageView.setText(mMessage);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(EmptyRouteAdapter.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, so the message shows even when there is no data.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mMessageView;

        ViewHolder(View v) {
            super(v);
            mMessageView = v.findViewById(R.id.empty_item_message);
        }
    }
}
