package com.garviza.amf.client.route.ui.adapter;

import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerCheckViewHolder;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerEmptyView;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerHeaderFooterViewHolder;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerimageViewHolder;

import java.util.List;

public class AmfRecyclerAdapter extends AmfAdapter {
    public AmfRecyclerAdapter(){
        // The base class leaves the selection map null, so it is created here.
        this.mSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * Creates header, footer, item or custom view based on the View type
     * @param parent ViewGroup per item
     * @param viewType Viewtype to determine which kind of item is being created
     * @return Returns the resulting item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty list always gets the empty holder, whatever viewType was passed.
        if(items.size()==0 || viewType == AmfAdapter.TYPE_EMPTY){
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerDebug.log("EmptyView");
            return new AmfRecyclerEmptyView(layout);
        }else{
            // The custom holder is used only when both the flag and the provider are set.
            // Otherwise the row falls through to the bare frame below.
            if(viewType == AmfAdapter.TYPE_CUSTOM && isWithCustomView && customView != null){
                recyclerDebug.log("TYPE_CUSTOM");
                return customView.getCustomViewHolder(parent);
            }else if(viewType == AmfAdapter.TYPE_ITEM){
                AmfRecyclerCheckViewHolder amfRecyclerCheckViewHolder;
                recyclerDebug.log("TYPE_ITEM");
                if(isImage){
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View view = inflater.inflate(R.layout.item_image_check, parent, false);
                    amfRecyclerCheckViewHolder = new AmfRecyclerimageViewHolder(view, onItemClick, onLongClick);
                }else {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View view = inflater.inflate(R.layout.item_check, parent, false);
                    amfRecyclerCheckViewHolder = new AmfRecyclerCheckViewHolder(view, onItemClick, onLongClick);
                }
                return amfRecyclerCheckViewHolder;
            }
        }
        // Headers, footers, and custom rows without a provider all get a plain frame.
        recyclerDebug.log("TYPE_HEADER or TYPE_FOOTER");
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AmfRecyclerHeaderFooterViewHolder(layout);
    }

    /**
     * @param holder Holder to determine which kind of View was created
     * @param position Integer to determine which item is being created
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no items and no emptyView, nothing is bound and the frame stays blank.
        if(items.size() == 0) {
            if (emptyView != null) {
                View item = emptyView.setEmptyView();
                this.prepareEmptyView((AmfRecyclerEmptyView) holder, item);
            }
        }else{
            // While a custom view is active, every item row goes to the custom binder.
            if (isWithCustomView && customView != null && getItemViewType(position) == TYPE_CUSTOM) {
                customView.onBindCustomViewHolder(holder, items.get(position - recyclerWithHeader),position);
            } else if (position < recyclerWithHeader && headersView != null) {
                View item = headersView.onShowHeaderData(items);
                this.prepareHeaderFooter((AmfRecyclerHeaderFooterViewHolder) holder, item);
            } else if (position == recyclerWithHeader + items.size() && footerView != null) {
                View item = footerView.onShowFooterData(items);
                this.prepareHeaderFooter((AmfRecyclerHeaderFooterViewHolder) holder, item);
            } else if (holder instanceof AmfRecyclerCheckViewHolder) {
                ((AmfRecyclerCheckViewHolder) holder).parentView.setBackgroundColor(
                        mSelectedItemsIds.get(position) ? 0x9934B5E4 : 0);
                if (isImage) {
                    prepareItemswithImage((AmfRecyclerimageViewHolder) holder, position - recyclerWithHeader);
                }
                prepareItems((AmfRecyclerCheckViewHolder) holder, position - recyclerWithHeader);
            }
        }
    }

    /**
     * Get viewtype of item
     * @param position Integer to determine which item type is being set
     * @return Int to determine the type of item
     */
    @Override
    public int getItemViewType(int position) {
        if (items.size() != 0) {
            if (position < recyclerWithHeader) {
                return TYPE_HEADER;
            } else if (position == recyclerWithHeader + items.size()) {
                return TYPE_FOOTER;
            } else {
                return isWithCustomView ? TYPE_CUSTOM : TYPE_ITEM;
            }
        }else{
            return TYPE_EMPTY;
        }
    }

    /**
     * Get item id assigned
     * @param position Integer to determine which item is being set
     * @return Returns long
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Set data object into holder and shows them in a TextView
     * @param holder {@link AmfRecyclerCheckViewHolder} Holder containing all views
     * @param newPosition Integer to determine which item is being set
     */
    private void prepareItems(final AmfRecyclerCheckViewHolder holder, final int newPosition) {
        List<String> bodyText = items.get(newPosition).getBodyText();
        String aux = "";
        printend = false;
        for(int i = 0; i < headersItems.size(); i++){
            // Fields are joined into one HTML string. With defaults and headers [A,B], the result
            // looks like "<b>A</b> : x<br><b>B</b> : y".
            aux = formatItem(aux, bodyText, printend, i);
            printend = true;
        }

        holder.setData(items.get(newPosition));
        holder.itemRecyclerText.setText(Html.fromHtml(aux));

        holder.itemRecyclerCheck.setChecked(items.get(newPosition).isChecked());
        // The tag carries the row object, so the click handler updates the row this holder
        // currently shows.
        holder.itemRecyclerCheck.setTag(items.get(newPosition));
        holder.addImageClickListener(idImageClickListener);
        /**
         * the listener is added in case the element already has the check marked,
         * the element is added to a list data checked
         */
        holder.itemRecyclerCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                AmfRecyclerData d = (AmfRecyclerData) cb.getTag();
                d.setChecked(cb.isChecked());
                // newPosition is captured at bind time and only stays correct because the full
                // refresh below rebinds every row.
                items.get(newPosition).setChecked(cb.isChecked());
                setItemsSelection(false, cb.isChecked(), d);
                notifyItemChanged(newPosition);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * set image resource into the holder,
     * then set the data into holder by invoking {@link AmfRecyclerAdapter#prepareItems(AmfRecyclerCheckViewHolder, int)}
     * @param holder AmfRecyclerimageViewHolder holder
     * @param newPosition int newPosition
     */
    private void prepareItemswithImage(final AmfRecyclerimageViewHolder holder, final int newPosition){
        holder.imageItem.setImageResource(items.get(newPosition).getResImage());
        prepareItems(holder, newPosition);
    }

}
