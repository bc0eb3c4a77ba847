package com.garviza.amf.client.route.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.client.route.features.data.debug.AmfRecyclerDebug;
import com.garviza.amf.client.route.features.data.exceptions.AmfRecyclerException;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.features.domain.entities.DataComparator;
import com.garviza.amf.client.route.features.domain.filter.AmfFilter;
import com.garviza.amf.client.route.ui.adapter.interfaces.CustomView;
import com.garviza.amf.client.route.ui.adapter.interfaces.EmptyView;
import com.garviza.amf.client.route.ui.adapter.interfaces.ExtraButtonsClickListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.FooterView;
import com.garviza.amf.client.route.ui.adapter.interfaces.HeadersView;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemClickedListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemLongClickListener;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerCheckViewHolder;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerEmptyView;
import com.garviza.amf.client.route.ui.adapter.viewholders.AmfRecyclerHeaderFooterViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter to be used with RecyclerView
 *
 */
public abstract class AmfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * These view types must stay distinct from the row types 0 and 1 that the expandable adapter
     * returns from getItemViewType.
     */
    public static final int TYPE_HEADER = 111;
    public static final int TYPE_FOOTER = 222;
    public static final int TYPE_ITEM = 333;
    public static final int TYPE_CUSTOM = 444;
    public static final int TYPE_EMPTY = 555;

    /**
     * The static settings below are shared by every adapter instance in the process, so changing
     * one affects all lists. startVisibleData is added to each column index into the body row. For
     * example, with 2, header 0 shows bodyText[2].
     */
    public static int startVisibleData = 0;
    /**
     * -1 makes the header labels bold. Any other value is the index of a raw body column; a value
     * of "1" in that column bolds the whole row.
     */
    public static int confBoldAtributte = -1;
    public static String confFieldSeparator = " : ";
    public static boolean confLabelsUp = false;

    public static boolean enableEventLongClick = true;
    /**
     * The adapters reset this before each row and set it to true after each field, so fields after
     * the first start on a new line.
     */
    public static boolean printend = false; // add break line

    /**
     * Each of these is 0 or 1. They are the number of header and footer rows that offset adapter
     * positions from list indexes.
     */
    public int recyclerWithHeader;
    public int recyclerWithFooter;

    protected boolean isWithCustomView;
    protected boolean isImage;

    protected List<String> headersItems = new ArrayList<>();

    protected List<AmfRecyclerData> itemsSelection = new ArrayList<>();
    protected Filter amfFilter;
    protected ItemClickedListener onItemClick;
    protected HeadersView headersView;
    protected FooterView footerView;
    protected EmptyView emptyView;
    protected CustomView customView;
    protected ItemLongClickListener onLongClick;
    /**
     * Subclass constructors create this. It must be non-null before any toggle, select or count
     * call.
     */
    protected SparseBooleanArray mSelectedItemsIds;
    protected ExtraButtonsClickListener idImageClickListener;

    public AmfRecyclerDebug recyclerDebug;

    public List<AmfRecyclerData> items;

    public void setOnItemClickListener(ItemClickedListener itemLister) {
        this.onItemClick = itemLister;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener){
        this.onLongClick = longClickListener;
    }

    public void setOnExtraButtonsListener(ExtraButtonsClickListener idImageClickListener) {
        this.idImageClickListener = idImageClickListener;
    }

    /**
     * Set the provider of the header view
     * @param headersView HeaderView
     */
    public void setHeaderData(HeadersView headersView) {
        this.headersView = headersView;
        recyclerWithHeader = 1;
    }

    /**
     * Set the provider of the footer view
     * @param footerView FooterView
     */
    public void setFooterData(FooterView footerView) {
        this.footerView = footerView;
        this.recyclerWithFooter = 1;
    }

    /**
     * Set the provider of the view shown when the recycler has no data
     * @param emptyView EmptyData
     */
    public void setEmptyData(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Set the custom view used for the rows
     * @param withCustomView boolean
     * @param customView CustomView
     */
    public void setCustomView(boolean withCustomView, CustomView customView) {
        this.isWithCustomView = withCustomView;
        this.customView = customView;
    }

    /**
     * Add all headers to RecyclerView's cols
     * @param headers List of Strings
     */
    public void addHeaders(List<String> headers) {
        this.headersItems = headers;
    }

    /**
     * Add all data to RecyclerView's rows
     * @param items List of AmfRecyclerData
     */
    public void setItems(List<AmfRecyclerData> items) {
        // Call this before the adapter is attached: getItemCount dereferences items, and
        // recyclerDebug is only created here.
        recyclerDebug = AmfRecyclerDebug.withTag(getClass().getSimpleName());

        // The selection is rebuilt from the rows' checked flags. contains() uses equals, so equal
        // rows are added only once.
        itemsSelection.clear();
        this.items = items;
        this.amfFilter = new AmfFilter(this);
        for(AmfRecyclerData d: items){
            if(d.isChecked() && !itemsSelection.contains(d)){
                itemsSelection.add(d);
            }
        }
    }

    /**
     * Set true if item has image in holder
     * @param withImage boolean
     */
    public void setItemWithImage(boolean withImage){
        this.isImage = withImage;
    }

    /**
     * Set false to don't show Extra Buttons after items
     * @param withButtons false if don't need buttons
     */
    public void setExtraButtons(boolean withButtons){
        AmfRecyclerCheckViewHolder.addExtraBottons(withButtons);
    }

    /**
     * Set true if item has Checkbox in holder
     * @param hasCheck boolean
     */
    public void itemsHasCheck(boolean hasCheck) {
        AmfRecyclerCheckViewHolder.addCheckToItems(hasCheck);
    }

    @Override
    public Filter getFilter() {
        return amfFilter;
    }

    @Override
    public int getItemCount(){
        // An empty list reports one row for the empty view, with no header or footer. For example,
        // with a header, a footer and 5 items the count is 7; with 0 items it is 1.
        return items.size() == 0 ? 1 : recyclerWithHeader + items.size() + recyclerWithFooter;
    }

    public void addItem(AmfRecyclerData d) {
        items.add(d);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // position is an adapter position. With a header, position 3 removes items[2]. The range
        // refresh rebinds the rows so the positions captured in their click listeners are renewed.
        items.remove(position - recyclerWithHeader);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, recyclerWithHeader + items.size());
    }

    /**
     * method to make drag n drop
     * @param fromPosition adapter position of the dragged row
     * @param toPosition adapter position where the row is dropped
     * @return true when the row was moved
     */
    public boolean onItemMove(int fromPosition, int toPosition){
        // Dragging and long-click selection cannot both be active.
        if(enableEventLongClick){
            throw new AmfRecyclerException(AmfRecyclerAdapter.class.getSimpleName(), "no es posible hacer drag con el onLongClick activado");
        }else{
            fromPosition = fromPosition - recyclerWithHeader;
            toPosition = toPosition - recyclerWithHeader;
            // Successive swaps shift the rows in between, which acts like a remove and insert. For
            // example, [a,b,c,d] moved from 1 to 3 gives [a,c,d,b].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition + recyclerWithHeader, toPosition + recyclerWithHeader);
            return true;
        }
    }

    /**
     * Attach ButtonsListener to buttons when item is bind
     * @param buttons List<Integer> buttons
     */
    public void addIdButtons(List<Integer> buttons) {
        AmfRecyclerCheckViewHolder.addIdButtons(buttons);
    }

    /**
     * Set string for the adapter
     * @param prepareText String to prepare
     * @param dataRows List to extract data from rows
     * @param lineBreak Boolean to determine whether the row has a line break
     * @param column Integer to extract correct data from dataRow List
     * @return Formatted String
     */
    public String formatItem(String prepareText, List<String> dataRows, boolean lineBreak, int column){
        if(lineBreak){
            prepareText +="<br>";
        }
        String aux;
        // Header i labels body column i + startVisibleData.
        aux = confBoldAtributte == -1 ? prepareText + "<b>"+headersItems.get(column)+"</b>"+confFieldSeparator
                : prepareText + headersItems.get(column) + confFieldSeparator;
        //agregar lineBreak entre header y value campo.
        aux = confLabelsUp ? aux + "<br>" : aux;

        aux += dataRows.get(column + startVisibleData);
        // This index reads the raw body row and is not shifted by startVisibleData.
        if(confBoldAtributte != -1 && dataRows.get(confBoldAtributte).equals("1")) {
            aux = "<b>" + aux + "</b>";
        }
        return aux;
    }


    /**
     * Select or remove row and add into list check row if data.isChecked = true
     * @param checked boolean
     */
    public void setAllCheck(boolean checked) {
        for (AmfRecyclerData d : items) {
            d.setChecked(checked);
            setItemsSelection(false, checked, d);
        }
        notifyDataSetChanged();
    }


    public List<AmfRecyclerData> getData() {
        return this.items;
    }

    public List<String> getHeadersItems() {
        return headersItems;
    }

    public void changedata() {
        notifyDataSetChanged();
    }

    public List<AmfRecyclerData> getItemsSelection() {
        return itemsSelection;
    }


    /**
     * Sort the rows by the data of the selected column
     * @param posHeader Integer that corresponds to the position of the selected column
     * @param orderAsString true to compare the column as text, false to compare it as whole numbers
     */
    public void sortByCol(int posHeader, boolean orderAsString) {
        // The list is sorted in place and then redrawn.
        Collections.sort(items, new DataComparator(posHeader + startVisibleData, orderAsString));
        changedata();

    }

    /**
     * add row to the list of rows checked,
     * @param isChangeAll boolean
     * @param isCheck boolean
     * @param d AmfrecyclerDATA
     */
    public void setItemsSelection(boolean isChangeAll, boolean isCheck, AmfRecyclerData d) {
        if(isChangeAll){
            itemsSelection.clear();
        }else {
            if (isCheck && !itemsSelection.contains(d)) {
                itemsSelection.add(d);
            }
            if (!isCheck && itemsSelection.contains(d)) {
                itemsSelection.remove(d);
            }
        }
    }
     //CONTEXTUAL ACTION BAR

    /**
     * shows the view of header or recycler
     * @param holder AmfRecyclerHeaderFooterViewHolder holder
     * @param item View Item
     */
    public void prepareHeaderFooter(AmfRecyclerHeaderFooterViewHolder holder, View item) {
        // Old content is removed so a recycled holder does not stack views.
        holder.base.removeAllViews();
        holder.base.addView(item);
    }

    /**
     * View to show when empty recycler is loaded
     * @param holder AmfRecyclerEmptyView holder
     * @param item View Item
     */
    public void prepareEmptyView(AmfRecyclerEmptyView holder, View item){
        holder.base.removeAllViews();
        holder.base.addView(item);
    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for a missing key, so an unselected position
        // becomes selected.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        // Only true is stored and deselecting deletes the key, so size() equals the number of
        // selected rows.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
    //CONTEXTUAL ACTION BAR
}
