/*
 * Wraps a Shutter in an 84dp frame, centres it, and paints a themed ring drawable behind it; the
 * delegate is forwarded to the inner Shutter.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

public class ShutterButton extends FrameLayout {

    private Shutter shutter;
    private Drawable arcDrawable;

    public ShutterButton(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        arcDrawable = getResources().getDrawable(QTheme.getImageResource("keyCameraDrawableButtonShutter"));
        shutter = new Shutter(getContext());
        addView(shutter, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        // FrameLayout skips onDraw by default; without this the ring drawable would never be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Screen.dp(84), Screen.dp(84));
        // The Shutter sets its own 80dp size, so the parent's specs passed here do not change it.
        measureChildWithMargins(shutter, widthMeasureSpec, 0, heightMeasureSpec, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cx = getMeasuredWidth() / 2;
        int cy = getMeasuredHeight() / 2;

        // Bounds span 36dp on each side of the centre, a 72dp square; drawn in onDraw, it sits
        // beneath the child.
        arcDrawable.setBounds(cx - Screen.dp(36), cy - Screen.dp(36), cx + Screen.dp(36), cy + Screen.dp(36));
        arcDrawable.draw(canvas);
    }

    public void setDelegate(Shutter.ShutterButtonDelegate shutterButtonDelegate) {
        shutter.setDelegate(shutterButtonDelegate);
    }
}
