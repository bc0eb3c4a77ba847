/*
 * Wraps a FingerPaintView in a padded frame with a small reset button in the bottom start corner.
 * Tapping the button erases the drawing back to white. getBitmap exposes what was drawn, and it
 * stays null until the drawing view has been given a size.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

public class FingerPaintCell extends FrameLayout {

    Context context;
    private FingerPaintView fingerPaintView;

    public FingerPaintCell(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        // No top padding; 17 dp on the sides and bottom.
        setPadding(Screen.dp(17),0, Screen.dp(17),Screen.dp(17));
        fingerPaintView = new FingerPaintView(this.context);
        addView(fingerPaintView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM));

        ImageButton btnReset = new ImageButton(context);
        btnReset.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete_signature));
        btnReset.setBackgroundDrawable(QTheme.createSelectorDrawable(0x0FFF0000));
        // Fixed 40 by 40 size, drawn above the drawing view because it is added after it.
        addView(btnReset, LayoutHelper.createFrame(40, 40, Gravity.START | Gravity.BOTTOM));
        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerPaintView.resetCanvas();
            }
        });
    }

    public Bitmap getBitmap(){
        return fingerPaintView.getBitmap();
    }
}
