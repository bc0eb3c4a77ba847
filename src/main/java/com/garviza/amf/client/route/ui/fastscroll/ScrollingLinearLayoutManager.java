package com.garviza.amf.client.route.ui.fastscroll;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager cuyo desplazamiento suave llega a cualquier fila en duration milisegundos
 * como maximo, por larga que sea la lista.
 */
public class ScrollingLinearLayoutManager extends LinearLayoutManager {
    private final int duration;

    public ScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int duration) {
        super(context, orientation, reverseLayout);
        this.duration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        View first = getChildAt(0);
        // Distancia estimada en pixeles: filas por recorrer por la altura de una fila.
        int rowHeight = first == null ? 1 : Math.max(1, first.getHeight());
        int rows = first == null ? 1 : Math.max(1, Math.abs(position - getPosition(first)));
        final float msPerPixel = (float) duration / (rows * rowHeight);
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return msPerPixel;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
