/*
 * Extends the icon option with a progress area made of a container, a title text and a progress
 * bar. All three are looked up by id after the parent constructors have run init. Showing and
 * hiding toggle the container, while the colour setter only records the resource id.
 */
package com.garviza.amf.configuration.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.amf.R;

public abstract class ProgressOption extends IconOption {

    protected Integer progressColor;
    protected String progressTextTitleValue;
    RelativeLayout progressContainer;
    TextView progressTextTitle;
    ProgressBar progressBar;

    public ProgressOption(Context context) {
        super(context);
        this.progressContainer = (RelativeLayout) findViewById(R.id.progressContainer);
        this.progressTextTitle = (TextView) findViewById(R.id.progressTextTitle);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public ProgressOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.progressContainer = (RelativeLayout) findViewById(R.id.progressContainer);
        this.progressTextTitle = (TextView) findViewById(R.id.progressTextTitle);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void showProgressBar() {
        // Does nothing when the layout has no progressContainer.
        if(this.progressContainer != null){
            this.progressContainer.setVisibility(VISIBLE);
        }

    }

    public void hideProgressBar() {
        if(this.progressContainer != null) {
            // GONE, unlike INVISIBLE, also frees the container's space in the layout.
            this.progressContainer.setVisibility(GONE);
        }
    }

    public ProgressOption setProgressColor(@ColorRes @NonNull Integer color) {
        this.progressColor = color;
        return this;
    }

    public ProgressOption setProgressTitle(@NonNull String title) {
        // Writes straight to the text view; progressTextTitleValue is not set here.
        this.progressTextTitle.setText(title);
        return this;
    }
}
