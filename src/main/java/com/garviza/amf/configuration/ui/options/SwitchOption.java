/*
 * Presents an option row backed by the switch_option layout. Its switch and container forward taps
 * to onOptionClicked and long presses to onOptionLongClick, and in this class these are empty or
 * return false.
 */
package com.garviza.amf.configuration.ui.options;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.base.Option;

public class SwitchOption extends Option implements View.OnClickListener, View.OnLongClickListener {

    Switch switchOption;
    RelativeLayout switchOptionContainer;


    public SwitchOption(Context context) {
        super(context);

        // These lookups run before the init call below, so they find views only if the layout is
        // already present when super returns.
        switchOption = findViewById(R.id.switchOption);
        switchOptionContainer = findViewById(R.id.switchOptionContainer);

        switchOption.setOnClickListener(this);
        switchOption.setOnLongClickListener(this);
        switchOptionContainer.setOnClickListener(this);
        switchOptionContainer.setOnLongClickListener(this);

        init(context);
    }

    public SwitchOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.switch_option, this);
    }

    @Override
    public void onClick(View view) {
        onOptionClicked(view);
    }

    @Override
    public void onOptionClicked(View view) {
    }
    @Override
    public boolean onLongClick(View v) {
        return onOptionLongClick(v);
    }

    public void onIconClicked(View view) {
    }
    /**
     * Returning false leaves long presses unconsumed, so a normal click can follow on release.
     */
    @Override
    public boolean onOptionLongClick(View v) {return false; }
}
