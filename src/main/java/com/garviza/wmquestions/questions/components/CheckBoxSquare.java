/*
 * Draws an animated 18 dp square checkbox whose look is driven by a single progress value from 0
 * (unchecked) to 1 (checked). setChecked either jumps progress to its end value or hands it to an
 * ObjectAnimator, which calls setProgress by reflection. Each change invalidates the view and
 * onDraw renders the frame. The first half of progress fills the square and blends its color, and
 * the second half strokes a white check mark over the checked color. Every frame is composed in a
 * private bitmap and then copied onto the view's canvas.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Keep;

import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

public class CheckBoxSquare extends View {
    
    /**
     * A state change is animated only while the view is attached; otherwise progress jumps
     * straight to its end value.
     */
    private boolean attachedToWindow;

    private ObjectAnimator checkAnimator;

    private RectF rectF;
    public Paint checkboxSquareCheckPaint;
    public Paint checkboxSquareBackgroundPaint;
    public Paint checkboxSquareEraserPaint;
    /**
     * Fixed 18 dp offscreen buffer, so the eraser's CLEAR mode punches transparent pixels only in
     * the box itself and not in whatever the view is drawn over.
     */
    private Bitmap drawBitmap;
    private Canvas drawCanvas; 
    
    private boolean isChecked;
    /**
     * Animation position in 0..1, where 0 is unchecked, 1 is checked and 0.5 is a fully filled
     * square with no mark yet.
     */
    private float progress;
    private boolean isDisabled;

    private int checkedColor;
    private int uncheckedColor;

    /**
     * Establece el valor de progreso de la animación
     */
    @Keep
    public void setProgress(float value) {
        // Skipping an equal value avoids a redundant redraw. @Keep keeps this setter and
        // getProgress from being removed by code shrinking, since the animator finds them only
        // through the name "progress".
        if (progress == value) return;
        progress = value;
        invalidate();
    }

    @Keep
    public float getProgress() {
        return progress;
    }

    private void cancelCheckAnimator() {
        if (checkAnimator != null) checkAnimator.cancel();
    }

    /**
     * Inicia la animación para marcar como chequeado o desmarcar
     */
    private void animateToCheckedState(boolean newCheckedState) {
        // With a single target value the animator reads its start value through getProgress, so a
        // reversal mid-animation continues from the current position instead of jumping.
        checkAnimator = ObjectAnimator.ofFloat(this, "progress", newCheckedState ? 1 : 0);
        checkAnimator.setDuration(200);
        checkAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Constructor para clase CheckBoxSquare
     * @param context
     */
    public CheckBoxSquare(Context context) {
        super(context);

        Screen.init(context);

        rectF = new RectF();
        drawBitmap = Bitmap.createBitmap(Screen.dp(18), Screen.dp(18), Bitmap.Config.ARGB_4444);
        drawCanvas = new Canvas(drawBitmap);
        checkboxSquareCheckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkboxSquareCheckPaint.setStyle(Paint.Style.STROKE);
        checkboxSquareCheckPaint.setStrokeWidth(Screen.dp(2));

        checkboxSquareBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        checkboxSquareEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkboxSquareEraserPaint.setColor(0);
        checkboxSquareEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Modifica el estado del CheckBox
     * @param isChecked
     * @param animated
     */
    public void setChecked(boolean isChecked, boolean animated) {
        // Setting the state it already has does nothing, even when animated is true.
        if (isChecked == this.isChecked) return;
        this.isChecked = isChecked;

        if (attachedToWindow && animated) {
            animateToCheckedState(isChecked);
        } else {
            // A non-animated change stops any running animation first, so it cannot overwrite the
            // value set next.
            cancelCheckAnimator();
            setProgress(isChecked ? 1.0f : 0.0f);
        }
    }

    /**
     * Modifica el estado del CheckBox a desactivado
     * @param disable
     */
    public void setDisabled(boolean disable) {
        isDisabled = disable;
        invalidate();
    }

    /**
     * @return si el CheckBox esta marcado o no
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Establece el color del CheckBox cuando esta marcado y desmarcado
     * @param color
     * @param checkedColor
     */
    public void setColor(int color, int checkedColor) {
        uncheckedColor = color;
        this.checkedColor = checkedColor;
        invalidate();
    }

    /**
     * Dibuja la animación
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing when not visible, except in the layout editor preview.
        if (!isInEditMode() && getVisibility() != VISIBLE) {
            return;
        }

        int color;
        float rectScale;
        float drawingProgress;

        // First half: progress 0.25 gives rectScale 0.5, so each RGB channel lies halfway between
        // the unchecked and checked colors. Alpha is dropped because Color.rgb always builds an
        // opaque color.
        if (progress <= 0.5f) {
            // Transición del color desmarcado al color marcado
            rectScale = progress / 0.5f;
            int colorDiffRed = (int) ((Color.red(checkedColor) - Color.red(uncheckedColor)) * rectScale);
            int colorDiffGreen = (int) ((Color.green(checkedColor) - Color.green(uncheckedColor)) * rectScale);
            int colorDiffBlue = (int) ((Color.blue(checkedColor) - Color.blue(uncheckedColor)) * rectScale);
            color = Color.rgb(Color.red(uncheckedColor) + colorDiffRed, Color.green(uncheckedColor) + colorDiffGreen, Color.blue(uncheckedColor) + colorDiffBlue);
            checkboxSquareBackgroundPaint.setColor(color);
            drawingProgress = rectScale;
        } else {
            // Fondo con el color marcado mientras se dibuja la marca
            drawingProgress = 2.0f - progress / 0.5f;
            rectScale = 1f;
            checkboxSquareBackgroundPaint.setColor(checkedColor);
        }
        // Disabled replaces the background color computed above but keeps the shape and mark
        // animation.
        if (isDisabled) {
            checkboxSquareBackgroundPaint.setColor(QTheme.getColor("keyCheckboxDisableColor"));
        }
        // Inset of the rounded square, at most 1 dp when progress is 0.5 and 0 at both ends.
        float progressRounded = Screen.dp(1) * drawingProgress;
        rectF.set(progressRounded, progressRounded, Screen.dp(18) - progressRounded, Screen.dp(18) - progressRounded);

        // The buffer is reused, so it is cleared to transparent on every frame.
        drawBitmap.eraseColor(0);
        drawCanvas.drawRoundRect(rectF, Screen.dp(2), Screen.dp(2), checkboxSquareBackgroundPaint);

        // First half only: clears an inner square spanning 2+rad to 16-rad dp. At progress 0 rad
        // is 0, which leaves a 2 dp outline. As rectScale nears 1, rad reaches 7 dp and the hole
        // vanishes, leaving a filled square.
        if (rectScale != 1.0f) {
            float rad = Math.min(Screen.dp(7), Screen.dp(7) * rectScale + progressRounded);
            rectF.set(Screen.dp(2) + rad, Screen.dp(2) + rad, Screen.dp(16) - rad, Screen.dp(16) - rad);
            drawCanvas.drawRect(rectF, checkboxSquareEraserPaint);
        }

        if (progress > 0.5f) {
            checkboxSquareCheckPaint.setColor(Color.WHITE);

            // checkProgress runs from 0 to 1 as progress goes from 0.5 to 1. Both strokes start
            // near (7, 13.5) dp. At full progress the short stroke ends near (2.5, 8.5) dp and the
            // long one near (15.5, 4.5) dp.
            float checkProgress = 1.0f - drawingProgress;

            float a1 = Screen.dp(7.5f) - Screen.dp(5) * checkProgress;
            float a2 = Screen.dpf2(13.5f) - Screen.dp(5) * checkProgress;

            float b1 = Screen.dpf2(6.5f) + Screen.dp(9) * checkProgress;
            float b2 = Screen.dpf2(13.5f) - Screen.dp(9) * checkProgress;

            drawCanvas.drawLine(Screen.dp(7.5f), (int) Screen.dpf2(13.5f), (int) a1, (int) a2, checkboxSquareCheckPaint);
            drawCanvas.drawLine((int) Screen.dpf2(6.5f), (int) Screen.dpf2(13.5f), (int) b1, (int)b2, checkboxSquareCheckPaint);
        }

        // Copied to the view's top-left corner at its fixed size, whatever size the view was
        // measured to.
        canvas.drawBitmap(drawBitmap, 0, 0, null);
    }
}
