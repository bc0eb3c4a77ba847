/*
 * Fills the parent's width as a horizontal divider whose height is fixed at size dp, 12 by
 * default, with a QTheme background built from a divider drawable and the color. The code-only
 * constructor uses greydivider with black; the XML constructor reads sdc_color and uses divider.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.wmquestions.R;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

public class ShadowDividerCell extends View {
    private int size = 12;
    private int color = Color.BLACK;

    public ShadowDividerCell(Context context) {
        super(context);
        setBackgroundDrawable(QTheme.getBackgroundDrawable(context, R.drawable.greydivider, color));
    }

    public ShadowDividerCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ShadowDividerCell,
                0, 0
        );

        try { // falls back to the current color when the attribute is not set
            color = t.getInteger(R.styleable.ShadowDividerCell_sdc_color, color);
        } finally {
            t.recycle();
        }
        setBackgroundDrawable(QTheme.getBackgroundDrawable(context, R.drawable.divider, color));
    }

    /**
     * Size is only read in onMeasure and no layout is requested here, so a new size shows after
     * the next layout pass.
     */
    public void setSize(int value) {
        size = value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are forced to EXACTLY whatever the parent's mode; the default size 12 becomes
        // Screen.dp(12) tall.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Screen.dp(size), MeasureSpec.EXACTLY));
    }
}
