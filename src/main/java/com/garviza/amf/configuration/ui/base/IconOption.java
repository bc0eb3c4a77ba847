/*
 * Adds an image button to the titled option. Its fluent setters either draw an icon at once,
 * tinted or not, or record on and off icons with colours for later use. The button is looked up
 * after Option's constructor has run init, so the views that init puts in place must include one
 * with the id optionIcon.
 */
package com.garviza.amf.configuration.ui.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garviza.amf.R;

public abstract class IconOption extends Option {

    protected Integer onIcon;
    protected Integer offIcon;
    protected Integer onIconColor;
    protected Integer offIconColor;


    public ImageButton optionIcon;

    public IconOption(Context context) {
        super(context);
        optionIcon = (ImageButton) findViewById(R.id.optionIcon);
    }

    public IconOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        optionIcon = (ImageButton) findViewById(R.id.optionIcon);
    }

    public IconOption setIcon(@NonNull Context context, @DrawableRes @NonNull Integer resource, @Nullable Integer resourceColor) {
        // A null colour shows the drawable as defined; otherwise a tinted copy is shown.
        if (resourceColor != null) {
            optionIcon.setImageDrawable(changeDrawableColor(context, resource, resourceColor));
        } else {
            optionIcon.setImageDrawable(ContextCompat.getDrawable(context, resource));
        }

        return this;
    }

    private Drawable changeDrawableColor(@NonNull Context context,
                                         @DrawableRes @NonNull Integer resource,
                                         @ColorRes @NonNull Integer resourceColor) {
        // mutate gives this drawable its own state, so the colour filter does not spread to other
        // drawables loaded from the same resource; SRC_ATOP paints the colour over the drawable's
        // opaque pixels only.
        Drawable drawable = ContextCompat.getDrawable(context, resource).mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, resourceColor), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public IconOption setOnIcon(@DrawableRes @NonNull Integer resource,
                                @ColorRes @Nullable Integer resourceColorId) {
        // Only stores the resource and the colour; nothing here updates the button.
        this.onIcon = resource;
        this.onIconColor = resourceColorId;
        return this;
    }

    public IconOption setOffIcon(@DrawableRes @NonNull Integer resource,
                                 @ColorRes @Nullable Integer resourceColorId) {
        this.offIcon = resource;
        this.offIconColor = resourceColorId;
        return this;
    }
}
