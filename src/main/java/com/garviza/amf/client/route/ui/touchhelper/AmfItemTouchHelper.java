/*
 * Lets a RecyclerView backed by an AmfAdapter reorder rows by vertical drag and delete them by
 * horizontal swipe, passing each gesture to the adapter as adapter positions. Building it switches
 * off enableEventLongClick, a static flag shared across AmfRecyclerAdapter rather than held per
 * adapter.
 */
package com.garviza.amf.client.route.ui.touchhelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.client.route.ui.adapter.AmfAdapter;
import com.garviza.amf.client.route.ui.adapter.AmfRecyclerAdapter;

public class AmfItemTouchHelper extends ItemTouchHelper.Callback {
  private AmfAdapter adapter;

  public AmfItemTouchHelper(AmfAdapter adapter) {
    this.adapter = adapter;
    AmfRecyclerAdapter.enableEventLongClick = false;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    int dragFlags = ItemTouchHelper.UP
        | ItemTouchHelper.DOWN;
    int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView,
      RecyclerView.ViewHolder source,
      RecyclerView.ViewHolder target) {
    // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the drag.
    adapter.onItemMove(source.getAdapterPosition(),
        target.getAdapterPosition());

    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    adapter.removeItem(viewHolder.getAdapterPosition());
  }
}
