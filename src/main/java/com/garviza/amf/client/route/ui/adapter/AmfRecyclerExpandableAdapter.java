/*
 * Shows a flat list in which PARENT rows can hide and reveal the CHILD rows that follow them. A
 * collapsed parent keeps its removed children in its recyclerDatas list, while null in that list
 * means the children are back in items. Adapter positions are used directly as indexes into items,
 * with no header or footer offset. Child rows are created and bound only by the custom view
 * provider, and an empty list shows a single empty-view row.
 */
package com.garviza.amf.client.route.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerEmptyView;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerExpandableViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to be used with RecyclerView
 */

public class AmfRecyclerExpandableAdapter extends AmfAdapter{

    public AmfRecyclerExpandableAdapter()
    {
        // Holds the highlighted positions; it starts empty and is changed through the base class
        // selection methods.
        this.mSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * Creates expandable item, custom or empty view based on the View type
     * @param parent ViewGroup per item
     * @param viewType Viewtype to determine which kind of item is being created
     * @return Returns the resulting item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is the row's own type from getItemViewType, or TYPE_EMPTY for an empty list.
        switch (viewType) {
            case AmfRecyclerData.CHILD:{
                // CHILD rows require a custom view provider to be set before binding.
                return customView.getCustomViewHolder(parent);
            }
            case AmfRecyclerData.PARENT:{
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.item_expandible_recycler, parent, false);
                return new AmfRecyclerExpandableViewHolder(view, onItemClick, onLongClick);
            }
            // Used for the single row the base getItemCount reports when items is empty.
            case TYPE_EMPTY:{
                FrameLayout layout = new FrameLayout(parent.getContext());
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                recyclerDebug.log("EmptyView");
                return new AmfRecyclerEmptyView(layout);
            }
            default:
                return null;
        }
    }

    /**
     * @param holder Holder to determine which kind of View was created
     * @param position Integer to determine which item is being created
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (items.size() == 0) {
            if (emptyView != null) {
                this.prepareEmptyView((AmfRecyclerEmptyView) holder, emptyView.setEmptyView());
            }
            return;
        }
        // position indexes items directly, because this adapter never adds header or footer rows.
        final AmfRecyclerData recyclerData = items.get(position);
        switch (recyclerData.getType()){
            case AmfRecyclerData.CHILD:{
                if (isWithCustomView && customView != null) {
                    // Without an active custom view, a child row is left unbound.
                    customView.onBindCustomViewHolder(holder, items.get(position),position);
                }
                break;
            }
            case AmfRecyclerData.PARENT:{
                final AmfRecyclerExpandableViewHolder expandibleViewHolder = (AmfRecyclerExpandableViewHolder) holder;
                ((AmfRecyclerExpandableViewHolder) holder).parentView.setBackgroundColor(
                        mSelectedItemsIds.get(position) ? 0x9934B5E4 : 0);
                // A null child list means the parent is expanded, so the icon offers collapsing; a
                // stored list means it is collapsed.
                if(recyclerData.getRecyclerDatas() == null){
                    expandibleViewHolder.btn_expandible_recycler.setImageResource(R.drawable.ic_expand_less_black_24dp);
                }else{
                    expandibleViewHolder.btn_expandible_recycler.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
                List<String> bodyText = items.get(position).getBodyText();
                String aux = "";
                // printend is reset so the first field of this row gets no leading line break.
                printend = false;
                for(int i = 0; i < headersItems.size(); i++){
                    aux = formatItem(aux, bodyText, printend, i);
                    printend = true;
                }

                expandibleViewHolder.setData(items.get(position));
                expandibleViewHolder.txt_expandible_recycler.setText(Html.fromHtml(aux));
                expandibleViewHolder.imageView_expandible_recycler.setImageResource(items.get(position).getResImage());


                // The listener captures the row object rather than its position and looks up its
                // index at click time, because earlier expand or collapse clicks shift positions.
                expandibleViewHolder.btn_expandible_recycler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(recyclerData.getRecyclerDatas() == null){
                            // collapse: move the following child rows into the parent
                            recyclerData.setRecyclerDatas(new ArrayList<AmfRecyclerData>());
                            int removePosition = 0;
                            int i = items.indexOf(recyclerData);
                            // Collapse example: items [P, C1, C2, P2] with i = 0 moves C1 and C2
                            // into P, stopping at P2 or at the end of the list, so removePosition
                            // becomes 2.
                            while (items.size() > i+1 && items.get(i+1).getType() == AmfRecyclerData.CHILD){
                                recyclerData.getRecyclerDatas().add(items.remove(i+1));
                                removePosition++;
                            }
                            // Notifies from the first child's old position, for example (1, 2) in
                            // the case above.
                            notifyItemRangeRemoved(i+1, removePosition);
                            expandibleViewHolder.btn_expandible_recycler.setImageResource(R.drawable.ic_expand_more_black_24dp);
                        }else{
                            // expand: insert the stored child rows after the parent
                            int posRecycler = items.indexOf(recyclerData);
                            int positionStart = posRecycler+1;
                            // Expand example: P at index 0 with two stored children inserts at
                            // indexes 1 and 2, leaving itemCount at 3, so 3 - 0 - 1 = 2 rows are
                            // reported from index 1.
                            int itemCount = positionStart;
                            for(AmfRecyclerData data: recyclerData.getRecyclerDatas()){
                                items.add(itemCount, data);
                                itemCount++;
                            }
                            notifyItemRangeInserted(positionStart, itemCount-posRecycler-1);
                            expandibleViewHolder.btn_expandible_recycler.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            // Clearing the list marks the parent as expanded; it must come after
                            // the loop, which reads that list.
                            recyclerData.setRecyclerDatas(null);
                        }
                    }
                });
                break;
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
            // Returns the row's own type constant, which onCreateViewHolder switches on.
            return items.get(position).getType();
        }else{
            return TYPE_EMPTY;
        }
    }
}
