/*
 * Reads a tab's text, subtitle and icon from the attributes written on a TabItem element and
 * stores them in final fields that other code can read.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui.TabLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garviza.amf.R;

public class TabItem extends View {
    final CharSequence mText;
    final CharSequence mSubTitle;
    final Drawable mIcon;
    final int mCustomLayout;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Default style attribute and style resource are both 0, so only the element's own
        // attributes and the theme supply values.
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TabItem,
                0, 0);
        try {
            // An attribute that is not set gives null here.
            mText = array.getString(R.styleable.TabItem_tabText);
            mSubTitle = array.getString(R.styleable.TabItem_tabSubTitle);
            mIcon = array.getDrawable(R.styleable.TabItem_tabIcon);
            mCustomLayout = 0;
        } finally {
            // Runs in finally, so the TypedArray is recycled even when a read throws.
            array.recycle();
        }
    }
}
