/*
 * A fixed-size toggle box that draws centred bold text over a rounded rectangle, which turns from
 * a thin outlined frame into a solid block as it becomes checked. setChecked stores the state and
 * then either animates the progress property over 300 ms or sets it at once. setProgress
 * invalidates the view, and onDraw turns progress into the box's colour, its inset and the hollow
 * area inside it. The shape is drawn into an offscreen bitmap first, so a clear-mode rectangle can
 * cut out the hollow before the bitmap is copied to the screen.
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
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.Keep;

import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

public class BoxSquare extends View {

    private String text;
    private String idAnswer;
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint boxSquareBackgroundPaint;
    private Paint boxSquareEraserPaint;
    private RectF rectF;
    /**
     * Draws into drawBitmap, so the clear-mode erase only affects this view's own pixels and not
     * what lies behind it.
     */
    private Canvas drawCanvas;
    private Bitmap drawBitmap;
    private StaticLayout layout;
    private int HEIGHT;
    private int WIDTH;
    /**
     * 0 means unchecked and 1 means checked; values in between appear only while the animator
     * runs.
     */
    private float progress;
    private ObjectAnimator checkAnimator;

    private int inactiveTextColor;
    private int activeTextColor;
    private int disableTextColor;

    private boolean attachedToWindow;
    private boolean isChecked;
    private boolean isDisabled;

    public BoxSquare(Context context, String text, String idAnswer) {
        super(context);

        this.text = text;
        this.idAnswer = idAnswer;

        Screen.init(context);
        init();
    }

    private void init() {
        setTag(text);
        activeTextColor = QTheme.getColor("keyBinaryActiveTextColor");
        inactiveTextColor = QTheme.getColor("keyBinaryInactiveTextColor");
        disableTextColor = QTheme.getColor("keyBinaryDisableTextColor");
        rectF = new RectF();
        // The size is fixed in dp and onMeasure reports it regardless of the measure specs.
        HEIGHT = Screen.dp(30);
        WIDTH = Screen.dp(100);
        textPaint.setTextSize(Screen.dp(18));
        textPaint.setTypeface(QTheme.getTypeface(getContext(), QTheme.CURRENT_BOLD_FONT_ASSET_PATH));
        // The layout width is the text's measured width rounded up, so the single line fits
        // without wrapping.
        int realWidth = (int) Math.ceil(textPaint.measureText(text));
        layout = new StaticLayout(text, textPaint, realWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        drawBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_4444);
        drawCanvas = new Canvas(drawBitmap);
        boxSquareBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxSquareEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxSquareEraserPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode makes every pixel this paint covers fully transparent.
        boxSquareEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        updateColors();
    }

    public void updateColors() {
        textPaint.setColor(isChecked ? activeTextColor : inactiveTextColor);
    }

    /**
     * ObjectAnimator finds this setter by reflection under the name "progress", so it must keep
     * its name and signature.
     */
    @Keep
    public void setProgress(float value) {
        // Skipping equal values avoids a redundant redraw.
        if (this.progress == value) {
            return;
        }
        this.progress = value;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    private void cancelCheckAnimator() {
        if (checkAnimator != null) {
            checkAnimator.cancel();
        }
    }

    private void animateToCheckedState(boolean newCheckedState) {
        // Only an end value is given, so the animator reads the start value from getProgress and
        // begins at the current progress.
        checkAnimator = ObjectAnimator.ofFloat(this, "progress", newCheckedState ? 1 : 0);
        checkAnimator.setDuration(300);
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

    public void setChecked(boolean checked, boolean animated) {
        if (checked == isChecked) {
            return;
        }
        isChecked = checked;
        // Without animation, any running animator is cancelled so that it cannot later overwrite
        // the jump to 0 or 1.
        if (attachedToWindow && animated) {
            animateToCheckedState(checked);
        } else {
            cancelCheckAnimator();
            setProgress(checked ? 1 : 0);
        }
        updateColors();
    }

    public void setDisabled(boolean value) {
        isDisabled = value;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(WIDTH, HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            if (getVisibility() != VISIBLE) {
                return;
            }
        }

        float checkProgress;
        float bounceProgress;
        int backgroundUncheckedColor = QTheme.getColor("keyBinaryBackgroundUncheckedColor");
        int backgroundCheckedColor = QTheme.getColor("keyBinaryBackgroundCheckedColor");
        // For the first half, checkProgress goes from 0 to 1 while each RGB channel blends; for
        // example, progress 0.25 gives checkProgress 0.5, which puts each channel halfway. For the
        // second half the colour is fixed, and bounceProgress falls from 1 back to 0 at progress
        // 1.
        if (progress <= 0.5f) {
            bounceProgress = checkProgress = progress / 0.5f;
            int red = Color.red(backgroundUncheckedColor) + (int) ((Color.red(backgroundCheckedColor) - Color.red(backgroundUncheckedColor)) * checkProgress);
            int green = Color.green(backgroundUncheckedColor) + (int) ((Color.green(backgroundCheckedColor) - Color.green(backgroundUncheckedColor)) * checkProgress);
            int blue = Color.blue(backgroundUncheckedColor) + (int) ((Color.blue(backgroundCheckedColor) - Color.blue(backgroundUncheckedColor)) * checkProgress);
            int color = Color.rgb(red, green, blue);
            boxSquareBackgroundPaint.setColor(color);
        } else {
            boxSquareBackgroundPaint.setColor(backgroundCheckedColor);
            bounceProgress = 2.0f - progress / 0.5f;
            checkProgress = 1.0f;
        }

        // Disabled overrides the box colour at every progress value.
        if (isDisabled) {
            boxSquareBackgroundPaint.setColor(disableTextColor);
        }

        // The outer box is inset by up to 1dp, and the frame thickness grows by up to 7dp.
        float rectCheckSize = Screen.dp(1) * bounceProgress;
        float rectSize = Screen.dp(7) * checkProgress;
        rectF.set(rectCheckSize, rectCheckSize, WIDTH - rectCheckSize, HEIGHT - rectCheckSize);
        // Clears the previous frame so that earlier erases and fills do not linger.
        drawBitmap.eraseColor(0);
        drawCanvas.drawRoundRect(rectF, Screen.dp(4), Screen.dp(4), boxSquareBackgroundPaint);
        // The hollow is cut only before checkProgress reaches 1. For example, progress 0 cuts it
        // at a 2dp inset, leaving a 2dp frame; progress 0.25 gives min(7, 0.5+3.5)+2 = a 6dp
        // inset. From progress 0.5 on, the box is solid.
        if (checkProgress != 1.0f) {
            rectF.set(Math.min(Screen.dp(7), rectCheckSize + rectSize) + Screen.dp(2), Math.min(Screen.dp(7), rectCheckSize + rectSize) + Screen.dp(2), WIDTH - Math.min(Screen.dp(7), rectCheckSize + rectSize) - Screen.dp(2), HEIGHT - Math.min(Screen.dp(7), rectCheckSize + rectSize) - Screen.dp(2));
            drawCanvas.drawRect(rectF, boxSquareEraserPaint);
        }
        canvas.drawBitmap(drawBitmap, 0, 0, null);

        canvas.save();

        // Centres the text horizontally by its measured width and vertically by the layout height.
        float x = (drawBitmap.getWidth() - textPaint.measureText(text)) / 2f;
        float y = (drawBitmap.getHeight() - layout.getHeight()) / 2;
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();

    }

    /**
     * The answer id is kept apart from the view tag, which init sets to the text.
     */
    public void setIdAnswer(String idAnswer) {
        this.idAnswer = idAnswer;
    }

    public String getIdAnswer() {
        return idAnswer;
    }


}
