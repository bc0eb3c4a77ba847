/*
 * Abstract base for a RelativeLayout that holds options; it reads a line position from XML
 * attributes and leaves content setup to the subclass's init.
 */
package com.garviza.amf.configuration.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.amf.R;

public abstract class AMFUtilitiesView extends RelativeLayout {
    protected View rootView;

    protected Integer setLinePosition = 0;


    public AMFUtilitiesView(Context context) {
        super(context);
        init(context);
    }

    public AMFUtilitiesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reads linePosition from the UtilitySection styleable and defaults to 0; the TypedArray
        // is recycled in finally even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.UtilitySection,
                0, 0);
        try {
            setLinePosition = a.getInteger(R.styleable.UtilitySection_linePosition, 0);
        } finally {
            a.recycle();
        }

        // init runs inside this superclass constructor, before a subclass's own field initializers
        // have run.
        init(context);
    }

    public abstract void addOption(@NonNull Option iconOption, @Nullable View customSeparator);

    public abstract void removeOption(@NonNull Option iconOption);

    public abstract void init(@NonNull Context context);
}
