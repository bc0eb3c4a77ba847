/*
 * Base for a titled row layout. The subclass's init builds the content, and then the constructors
 * look up the title and subtitle text views by id. Fluent setters change their text, size,
 * typeface and colour and return this for chaining. A separate OnOptionEvent listener can be
 * stored alongside the class's own implementation of that interface.
 */
package com.garviza.amf.configuration.ui.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garviza.amf.R;

public abstract class Option extends RelativeLayout implements OnOptionEvent {

    protected OnOptionEvent onOptionEvent;

    public TextView optionTitle;
    public TextView optionSubTitle;

    public Option(Context context) {
        super(context);
        // Lets onDraw run for this layout, which a ViewGroup skips by default.
        setWillNotDraw(false);
        // init must run first because it puts the views with the optionTitle and optionSubTitle
        // ids in place; otherwise the lookups below find nothing.
        init(context);
        optionTitle = (TextView) findViewById(R.id.optionTitle);
        optionSubTitle = (TextView) findViewById(R.id.optionSubTitle);
    }

    public Option(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This path does not call setWillNotDraw.
        init(context);
        optionTitle = (TextView) findViewById(R.id.optionTitle);
        optionSubTitle = (TextView) findViewById(R.id.optionSubTitle);
    }

    public Option setTitle(@NonNull String title) {
        optionTitle.setText(title);
        return this;
    }

    public Option setTitleSize(@NonNull Integer size) {
        // The Integer is unboxed and taken as scaled pixels, so a null size throws
        // NullPointerException.
        optionTitle.setTextSize(size);
        return this;
    }

    public Option setTitleFont(@NonNull Typeface typeface) {
        optionTitle.setTypeface(typeface);
        return this;
    }

    public Option changeTitleColor(@NonNull Context context, @ColorRes @NonNull Integer color) {
        // The colour argument is a resource id, which is resolved to a colour value through the
        // given context.
        optionTitle.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    public Option setSubTitle(@NonNull String subTitle) {
        optionSubTitle.setText(subTitle);
        return this;
    }

    public Option setSubTitleSize(@NonNull Integer size) {
        optionSubTitle.setTextSize(size);
        return this;
    }

    public Option setSubTitleFont(@NonNull Typeface typeface) {
        optionSubTitle.setTypeface(typeface);
        return this;
    }

    public Option setTextFont(@NonNull Typeface typeface){
        optionTitle.setTypeface(typeface);
        optionSubTitle.setTypeface(typeface);
        return this;
    }

    public Option changeSubTitleColor(@NonNull Context context, @ColorRes @NonNull Integer color) {
        optionSubTitle.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    public Option setOnOptionEvent(@NonNull OnOptionEvent onOptionEvent) {
        this.onOptionEvent = onOptionEvent;
        return this;
    }

    protected abstract void init(@NonNull Context context);
}
