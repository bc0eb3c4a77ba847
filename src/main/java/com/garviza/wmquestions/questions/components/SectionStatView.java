/*
 * Draws a square gauge: a full background ring, a progress arc that starts at the top, and the
 * progress as a whole-number percent centred inside. Progress runs from 0 to 100, where 100 sweeps
 * the whole circle. It is either set at once through setProgress or animated by an ObjectAnimator
 * that drives the "progress" property, and animation is used only while the view is attached to a
 * window. Each frame rewrites the text held by the DynamicLayout before it is drawn.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.Keep;

import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

public class SectionStatView extends View {

    private Paint ringPaint;
    private Paint ringProgressPaint;
    private final RectF rectF;
    private float progress = 0;
    private TextPaint textPercent;
    private int side;
    private boolean attachedToWindow;
    private ObjectAnimator progressAnimator;

    private int WIDTH;
    private int HEIGHT;

    private SpannableStringBuilder textValue;
    private DynamicLayout dynamicLayout;
    private static final int ANIMATION_DURATION = 300;

    public SectionStatView(Context context, String stringNumber) {
        super(context);
        textPercent = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        Screen.init(context);
        // Side length is 30% of the display width, e.g. a 1080 px wide screen gives 324 px, used
        // for both measured width and height.
        side = Screen.displaySize.x * 30 / 100;

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(QTheme.getColor("keySectionRingColor"));
        ringPaint.setStrokeWidth(Screen.dp(8));
        ringPaint.setStrokeCap(Paint.Cap.BUTT);
        ringPaint.setStyle(Paint.Style.STROKE);

        ringProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringProgressPaint.setStyle(Paint.Style.FILL);
        ringProgressPaint.setColor(QTheme.getColor("keySectionProgressRingColor"));
        ringProgressPaint.setStrokeWidth(Screen.dp(8));
        // Round caps give the progress arc rounded ends while the background ring keeps square
        // ends; for both paints the later STROKE style replaces FILL, so they draw 8dp outlines.
        ringProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        ringProgressPaint.setStyle(Paint.Style.STROKE);

        rectF = new RectF();

        WIDTH = HEIGHT = side;

        textPercent.setTextSize(Screen.dp(14));
        textPercent.setTypeface(QTheme.getTypeface(getContext(), QTheme.CURRENT_BOLD_FONT_ASSET_PATH));
        textPercent.setColor(QTheme.getColor("keySectionProgressTextColor"));
        textValue = new SpannableStringBuilder(stringNumber);

        // Layout width is the width of "100%", so the widest value fits on one line; passing
        // textValue as both base and display text lets the layout follow the edits made in onDraw.
        int widthText = (int) Math.ceil(textPercent.measureText("100%"));
        dynamicLayout = new DynamicLayout(textValue, textValue, textPercent,
                widthText, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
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

    public void updateProgress(float value, boolean animated) {
        // An unchanged value returns early, leaving any running animation alone.
        if (progress == value) {
            return;
        }
        // Without a window no animation frames would draw, so the value is set directly; the
        // running animator is cancelled first so it cannot overwrite that value later.
        if (attachedToWindow && animated) {
            animateToProgressState(value);
        } else {
            cancelProgressAnimator();
            setProgress(value);
        }
    }

    @Keep
    public void setProgress(float value) {
        if (progress == value) {
            return;
        }
        progress = value;
        invalidate();
    }

    @Keep
    public float getProgress() {
        return progress;
    }

    private void cancelProgressAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    private void animateToProgressState(float percentValue) {
        progressAnimator = ObjectAnimator.ofFloat(this,
                "progress", progress, percentValue);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(WIDTH, HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode() && getVisibility() != View.VISIBLE) {
            return;
        }

        // Inset by 8dp, the stroke width; strokes are centred on the rect, so the ring's outer
        // edge sits 4dp inside the view.
        rectF.set(Screen.dp(8), Screen.dp(8), getWidth() - Screen.dp(8), getHeight() - Screen.dp(8));
        canvas.drawArc(rectF, 0, 360, false, ringPaint);
        // Starts at 270°, the top; the negative sweep runs counter-clockwise, e.g. 25 gives -90°,
        // a quarter from top to left.
        canvas.drawArc(rectF, 270, getSweepAngle(progress), false, ringProgressPaint);

        textValue.clear();
        // The cast truncates, so 99.9 shows as 99%.
        textValue.append(String.valueOf((int) progress)).append("%");

        canvas.save();
        float width = textPercent.measureText(textValue.toString());
        int offsetY = (getHeight() - dynamicLayout.getHeight()) / 2;
        // Centring uses the measured text width because the layout itself is as wide as "100%" and
        // left-aligned.
        float offsetX = (getWidth() - width) / 2;
        canvas.translate(offsetX, offsetY);
        dynamicLayout.draw(canvas);
        canvas.restore();
    }

    private float getSweepAngle(float progress) {
        return -(360f * progress / 100);
    }
}
