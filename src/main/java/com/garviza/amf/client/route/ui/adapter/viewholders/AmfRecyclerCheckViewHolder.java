/*
 * Row view holder with a text view, an optional check box and an optional row of image buttons,
 * sending taps to item, long-click and extra-button callbacks. The optional parts are read from
 * static settings in the constructor, so addCheckToItems, addExtraBottons and addIdButtons must be
 * called before holders are created, and later changes affect only new holders. Callbacks report
 * whatever item setData last stored, with the position taken from getAdapterPosition at tap time.
 */
package com.garviza.amf.client.route.ui.adapter.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.AmfAdapter;
import com.garviza.amf.client.route.ui.adapter.interfaces.ExtraButtonsClickListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemClickedListener;
import com.garviza.amf.client.route.ui.adapter.interfaces.ItemLongClickListener;

import java.util.List;

public class AmfRecyclerCheckViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener, View.OnLongClickListener {

    public AppCompatTextView itemRecyclerText;
    public AppCompatCheckBox itemRecyclerCheck;
    public AmfRecyclerData data;
    public View parentView;
    private ItemClickedListener onItemClick;
    private ItemLongClickListener onLongClick;
    private ExtraButtonsClickListener idImageClickListener;
    /**
     * Drawable resource ids for the extra buttons, shared by every holder; read only when
     * isExtraButtons is true, so it must be set before that.
     */
    private static List<Integer> idStaticDrawable;
    private static boolean isCheckItem;
    private static boolean isExtraButtons;

    public AmfRecyclerCheckViewHolder(View itemView, ItemClickedListener event, ItemLongClickListener longClick){
        super(itemView);
        parentView = itemView;
        itemRecyclerText = parentView.findViewById(R.id.item_recycler_text);
        itemRecyclerCheck = parentView.findViewById(R.id.item_recycler_check);
        onItemClick = event;
        onLongClick = longClick;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        // GONE rather than INVISIBLE, so a hidden check box takes no space in the row.
        itemRecyclerCheck.setVisibility(isCheckItem ? View.VISIBLE : View.GONE);
        // Add buttons
        LinearLayout linearLayout = itemView.findViewById(R.id.extra_buttons);
        if (isExtraButtons) {
            linearLayout.setVisibility(View.VISIBLE);
            // One button per id, in list order; each button's click comes back to this holder's
            // onClick.
            for (int i = 0; i < idStaticDrawable.size() ; i++) {
                View v = addButton(itemView.getContext(), idStaticDrawable.get(i));
                v.setOnClickListener(this);
                linearLayout.addView(v);
            }
        }
    }

    public void addImageClickListener(ExtraButtonsClickListener idImageClickListener)
    {
       this.idImageClickListener = idImageClickListener;
    }

    public void setData(AmfRecyclerData data){
        this.data = data;
    }

    /**
     * Builds a transparent image button; width 0 with weight 1 makes all buttons split the strip
     * equally, at a fixed height of 50 pixels.
     */
    private View addButton(Context context, int idStaticDrawable) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,50, 1.0f);
        params.gravity = Gravity.CENTER;
        params.setMargins(2,2,2,2);

        AppCompatImageButton button = new AppCompatImageButton(context);
        button.setLayoutParams(params);

        button.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        button.setImageResource(idStaticDrawable);
        // The view id doubles as the drawable id, which onClick passes back as idStaticDrawable.
        button.setId(idStaticDrawable);
        return button;
    }

    /**
     * Methods that configure the recycler view
     **/

    public static void addIdButtons(List<Integer> idButtons)
    {
        idStaticDrawable = idButtons;
    }

    public static void addExtraBottons(boolean extraButtons)
    {
        isExtraButtons = extraButtons;
    }

    public static void addCheckToItems(boolean checkItem) {
        isCheckItem = checkItem;
    }

    @Override
    public void onClick(View view) {
        // Extra buttons are ImageButton subclasses, so they go to the extra-button listener; the
        // row itself goes to the item listener only when one is set.
        if (view instanceof ImageButton)
            idImageClickListener.onExtraButtonsClickListener(view, view.getId(), getAdapterPosition());
        else if(onItemClick != null)
            onItemClick.onItemClicked(data, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        if(onLongClick != null && AmfAdapter.enableEventLongClick)
            onLongClick.onItemLongClicked(data, getAdapterPosition());
        // Returning true consumes the long press even when no listener is set or
        // AmfAdapter.enableEventLongClick is false, so no normal click follows it.
        return true;
    }
}
