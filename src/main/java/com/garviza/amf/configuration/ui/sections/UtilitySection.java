/*
 * A titled section view that stacks Option rows, each optionally followed by a thin divider line,
 * in one vertical container. init inflates the layout into this view and caches its child views.
 * addOption and removeOption then edit that container, and the change* setters restyle the title
 * and its divisor, each returning this so calls can be chained. The view fields stay null until
 * init has run, so every other method depends on it.
 */
package com.garviza.amf.configuration.ui.sections;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.base.AMFUtilitiesView;
import com.garviza.amf.configuration.ui.base.Option;
import com.garviza.amf.utils.ui.ViewUtils;

public class UtilitySection extends AMFUtilitiesView {

    TextView sectionTitle;
    View titleDivisor;

    RelativeLayout commonHeaderContainer;
    LinearLayout utilitiesContainer;
    LinearLayout commonModuleContainer;

    public UtilitySection(Context context) {
        super(context);
    }

    public UtilitySection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(@NonNull Context context) {
        // Inflating with this as the parent attaches the layout directly under this section, so
        // the findViewById lookups below search that inflated tree.
        rootView = inflate(context, R.layout.utility_section, this);
        sectionTitle = (TextView) findViewById(R.id.sectionTitle);
        titleDivisor = findViewById(R.id.titleDivisor);

        commonHeaderContainer = (RelativeLayout) findViewById(R.id.commonHeaderContainer);
        utilitiesContainer = (LinearLayout) findViewById(R.id.utilitiesContainer);
        commonModuleContainer = (LinearLayout) findViewById(R.id.commonModuleContainer);
        // When the inherited setLinePosition is nonzero, the divisor is re-laid out below the
        // title: 3 raw pixels tall, as wide as its content, and offset left and down by what
        // ViewUtils.pixelsToDP returns for 16 and 4.
        if (setLinePosition != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 3);
            params.setMargins(ViewUtils.pixelsToDP(16, context), ViewUtils.pixelsToDP(4, context), 0, 0);
            params.addRule(RelativeLayout.BELOW, R.id.sectionTitle);
            titleDivisor.setLayoutParams(params);
        }
    }

    @Override
    public void addOption(@NonNull Option option, @Nullable View lineDivisor) {
        // The option is added before its divider, so the divider sits directly beneath it; a null
        // divider adds nothing, which leaves a section's last row without a line.
        utilitiesContainer.addView(option);
        if (lineDivisor != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
            int padding = ViewUtils.pixelsToDP(16, rootView.getContext());
            params.setMargins(padding, 0, padding, 0);
            utilitiesContainer.addView(lineDivisor, params);
        }
    }

    @Override
    public void removeOption(@NonNull Option option) {
        // Only the option view is removed; a divider added with it in addOption stays in the
        // container.
        utilitiesContainer.removeView(option);
    }

    public UtilitySection changeTitle(@NonNull String title) {
        this.sectionTitle.setText(title);
        return this;
    }

    public UtilitySection changeDivisorColor(@NonNull Context context, @ColorRes @NonNull Integer color) {
        // SRC_ATOP keeps the background drawable's shape and alpha but replaces its colour; the
        // divisor needs a background, since getBackground is dereferenced directly.
        this.titleDivisor.getBackground().setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        return this;
    }

    public UtilitySection changeHeaderColor(@NonNull Context context, @ColorRes @NonNull Integer color) {
        this.sectionTitle.setTextColor(ContextCompat.getColor(context, color));
        this.titleDivisor.getBackground().setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        return this;
    }

    public UtilitySection changeTitleColor(@NonNull Context context, @ColorRes @NonNull Integer color) {
        this.sectionTitle.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    public UtilitySection changeTitleSize(@NonNull Integer size) {
        // The Integer is unboxed to a float that TextView reads as scaled pixels, so 16 gives 16sp
        // text.
        this.sectionTitle.setTextSize(size);
        return this;
    }

    public UtilitySection changeTitleFont(@NonNull Typeface font) {
        this.sectionTitle.setTypeface(font);
        return this;
    }

}
