/*
 * Lays out one or two MultiView fields side by side in a horizontal LinearLayout with a weight sum
 * of 2. The array constructor accepts at most two elements and needs the first one to be non-null.
 * One usable field spans the whole row with 16 on each side, while two fields split it evenly with
 * 16 outer and 8 inner margins. isRowSpanned reports which layout init chose.
 */
package com.garviza.amf.client.detail.multiview.feature.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;

public class RowCell extends LinearLayout {
    private Context context;
    /**
     * The constructor's array replaces this default; the AttributeSet constructor keeps it but
     * never calls init, so that row stays empty and unspanned.
     */
    private MultiView[] multiViews = new MultiView[2];
    private boolean rowSpanned;

    public RowCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RowCell(@NonNull Context context, MultiView[] multiViews) {
        super(context);
        this.context = context;
        if (multiViews.length > 2) {
            throw new RuntimeException("Array MultiView debe tener máximo 2 elementos");
        }
        this.multiViews = multiViews;
        init();
    }

    private void init() {
        Screen.init(context);
        setWeightSum(2);
        MultiView left = multiViews[0];
        // A row spans whenever the array is shorter than two or either slot is null. For example
        // {a, null} spans a, while {null, b} throws.
        if (multiViews.length < 2 || multiViews[0] == null || multiViews[1] == null) {
            if (multiViews[0] != null) {
                left = multiViews[0];
                rowSpanned = true;
                // Width 0 with weight 2 takes the whole weight sum, so the single field fills the
                // row.
                addView(left, LayoutHelper.createLinear(0, LayoutParams.WRAP_CONTENT, 2f, 16, 0, 16, 0));
            } else throw new IllegalArgumentException("No se pueden añadir multiViews nulos");
        } else {
            rowSpanned = false;
            left = multiViews[0];
            // Weight 1 of 2 gives each field half the width, and the 8 + 8 inner margins leave a
            // gap of 16 between them, matching the outer edges.
            addView(left, LayoutHelper.createLinear(0, LayoutParams.WRAP_CONTENT, 1f, 16, 0, 8, 0));
            addView(multiViews[1], LayoutHelper.createLinear(0, LayoutParams.WRAP_CONTENT, 1f, 8, 0, 16, 0));
        }
    }

    public boolean isRowSpanned() {
        return rowSpanned;
    }
}
