/*
 * A round 80dp shutter control that shrinks to 90% while touched and reports two gestures to a
 * delegate. Touch-down schedules a long-press callback on the UI thread after 800 ms; dragging out
 * of bounds, lifting the finger or a cancel removes it. Lifting inside the bounds reports a
 * release unless the long-press callback already ran and the delegate returned false. Drawing
 * reads the current scale, so the fill colour follows the scale animation.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.wmquestions.core.theme.QTheme;

public class Shutter extends View {

    private static final int LONG_PRESS_TIME = 800;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    private Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pressed;


    private ShutterButtonDelegate delegate;
    private boolean processRelease;

    interface ShutterButtonDelegate {
        void shutterReleased();
        boolean shutterLongPressed();
    }

    /**
     * Returning false from shutterLongPressed clears processRelease, so the following ACTION_UP
     * does not call shutterReleased; the next ACTION_DOWN sets it again.
     */
    private Runnable longPressed = new Runnable() {
        @Override
        public void run() {
            if (delegate != null) {
                if (!delegate.shutterLongPressed()) {
                    processRelease = false;
                }
            }
        }
    };


    public Shutter(Context context) {
        super(context);
        whitePaint.setStyle(Paint.Style.FILL);
    }

    public void setDelegate(ShutterButtonDelegate shutterButtonDelegate) {
        delegate = shutterButtonDelegate;
    }

    private void setHighlighted(boolean value) {
        // Each call builds a new set that animates both axes from the current scale to the target
        // over 120 ms with deceleration.
        AnimatorSet animatorSet = new AnimatorSet();
        if (value) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 0.9f),
                    ObjectAnimator.ofFloat(this, "scaleY", 0.9f)
            );
        } else {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(this, "scaleX", 1.0f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.0f)
            );
        }
        animatorSet.setDuration(120);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getMeasuredWidth() / 2;
        int cy = getMeasuredHeight() / 2;

        float value = (getScaleX() - 1.0f) / 0.06f;
        whitePaint.setAlpha((int) (255 * value));
        // Any scale other than exactly 1.0 counts, including frames of the shrink and grow
        // animation.
        boolean highlighted = getScaleX() != 1.0f;
        if (pressed && highlighted) {
            whitePaint.setColor(QTheme.getColor("keyCameraShutterColor"));
            canvas.drawCircle(cx, cy, Screen.dp(26), whitePaint);
        } else {
            whitePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, Screen.dp(26), whitePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed 80dp square whatever the parent asks; the 26dp-radius circle is drawn at its
        // centre.
        setMeasuredDimension(Screen.dp(80), Screen.dp(80));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ThreadPoolScheduler.getInstance().runOnUIThread(longPressed, LONG_PRESS_TIME);
                pressed = true;
                processRelease = true;
                setHighlighted(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Dragging outside only cancels the pending long press; the highlight remains
                // until UP or CANCEL.
                if (x < 0 || y < 0 || x > getMeasuredWidth() || y > getMeasuredHeight()) {
                    ThreadPoolScheduler.getInstance().cancelRunOnUIThread(longPressed);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                setHighlighted(false);
                ThreadPoolScheduler.getInstance().cancelRunOnUIThread(longPressed);
                pressed = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                setHighlighted(false);
                ThreadPoolScheduler.getInstance().cancelRunOnUIThread(longPressed);
                // Coordinates are view-relative, so the bounds test is against 0 and the measured
                // size.
                boolean touchInside = x >= 0 && y >= 0 && x <= getMeasuredWidth() && y <= getMeasuredHeight();
                if (processRelease && touchInside) {
                    if (delegate != null) {
                        delegate.shutterReleased();
                    }
                }
                break;
            }
        }
        // Consuming every event keeps MOVE and UP coming after DOWN.
        return true;
    }
}
