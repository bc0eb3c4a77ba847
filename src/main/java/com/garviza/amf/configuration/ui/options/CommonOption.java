/*
 * Shows an icon row whose container and icon both route taps to an optional onOptionEvent listener
 * and route long presses to onOptionLongClick. Both constructors look up the views right after
 * super returns, so the common_option layout that init inflates must already be in place by then.
 */
package com.garviza.amf.configuration.ui.options;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.base.IconOption;

public class CommonOption extends IconOption implements View.OnClickListener, View.OnLongClickListener {

    public ImageButton optionIcon;
    private RelativeLayout commonOptionContainer;

    public CommonOption(Context context) {
        super(context);

        optionIcon = findViewById(R.id.optionIcon);
        commonOptionContainer = findViewById(R.id.commonOptionContainer);
        // Container and icon share one listener, so a tap on either gives the same result.
        commonOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);
        commonOptionContainer.setOnLongClickListener(this);
        optionIcon.setOnLongClickListener(this);
    }

    public CommonOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        optionIcon = findViewById(R.id.optionIcon);
        commonOptionContainer = findViewById(R.id.commonOptionContainer);
        commonOptionContainer.setOnClickListener(this);
        optionIcon.setOnClickListener(this);
        commonOptionContainer.setOnLongClickListener(this);
        optionIcon.setOnLongClickListener(this);
    }

    @Override
    public void init(Context context) {
        inflate(context, R.layout.common_option, this);
    }

    @Override
    public void onOptionClicked(View view) {
        // With no listener set, the tap is dropped silently.
        if (onOptionEvent != null) {
            onOptionEvent.onOptionClicked(view);
        }
    }

    @Override
    public void onClick(View view) {
        onOptionClicked(view);
    }

    @Override
    public boolean onLongClick(View v) {
        return onOptionLongClick(v);
    }

    /**
     * Returning false leaves the long press unconsumed, so Android also delivers a normal click
     * when the finger lifts.
     */
    @Override
    public boolean onOptionLongClick(View v) { return false; }
}
