/*
 * Draws a clickable row of fixed height with one line of ellipsized text at the start, an optional
 * picture at the end and an optional bottom divider. The text and icon setters choose the
 * picture's visibility and the divider flag, which onMeasure uses to split the width and onDraw
 * uses to paint the line. Taps go two ways: a tap on the row reaches the OnSelectOptionListener,
 * while a tap on the picture reaches the OnTouchPictureDelegate, once setDelegate has made the
 * picture clickable. The setEnabled override decides whether row taps are delivered at all.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.ArrayList;

public class TextPictureCell extends FrameLayout implements View.OnClickListener {

    private final String TAG = TextPictureCell.class.getSimpleName();

    private Context context;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    /**
     * Receives taps on the picture; set only through setDelegate.
     */
    private OnTouchPictureDelegate delegate;
    private Paint dividerPaint;
    private TextView textView;
    private ImageView valueImageView;
    private boolean needDivider;

    /**
     * Callback for a tap on the picture alone, kept apart from the row's listener.
     */
    public interface OnTouchPictureDelegate {
        void onTouchPicture();
    }

    public TextPictureCell(Context context) {
        super(context);
        this.context = context;
        Screen.init(this.context);
        init();
    }

    private void init() {
        setOnClickListener(this);
        setBackgroundDrawable(QTheme.getSelectorDrawable(false));

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }

        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyPictureTextColor"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyPictureTextSize"));
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.TOP, 0, 0, 17, 0));

        valueImageView = new ImageView(context);
        valueImageView.setScaleType(ImageView.ScaleType.CENTER);
        valueImageView.setVisibility(INVISIBLE);
        addView(valueImageView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL, 17, 0, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 58 dp plus one pixel for the divider line; the height spec is
        // ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(58) + (needDivider ? 1 : 0));

        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // A visible picture removes its width plus twice Screen.dp(17) from the text's share,
        // whatever the layout margins are. With a 1080 px row, a 150 px picture and Screen.dp(17)
        // at 51, the text gets 1080 - 150 - 102 = 828 px.
        if (valueImageView.getVisibility() == VISIBLE) {
            valueImageView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            availableWidth -= valueImageView.getMeasuredWidth() + (Screen.dp(17) * 2);
        }

        // The text is measured exactly to the remaining width and the row height, so it centres
        // vertically and ellipsizes at that width.
        textView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    /**
     * Also stores the text as the tag and hides the picture; drawing is off unless a divider is
     * needed.
     */
    public void setText(String text, boolean divider) {
        textView.setText(text);
        this.setTag(text);
        valueImageView.setVisibility(INVISIBLE);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /**
     * A resource id of 0 hides the picture; the tag is not updated here.
     */
    public void setTextAndIcon(String text, int resId, boolean divider) {
        textView.setText(text);
        if (resId != 0) {
            valueImageView.setVisibility(VISIBLE);
            valueImageView.setImageResource(resId);
        } else {
            valueImageView.setVisibility(INVISIBLE);
        }
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * A null bitmap hides the picture; otherwise it is shown unscaled and centred, since the scale
     * type is CENTER.
     */
    public void setTextAndIcon(String text, Bitmap bitmap, boolean divider) {
        textView.setText(text);
        if (bitmap != null) {
            valueImageView.setVisibility(VISIBLE);
            valueImageView.setImageBitmap(bitmap);
        } else {
            valueImageView.setVisibility(INVISIBLE);
        }
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * Goes through the override below, so disabling drops the row's click listener; alpha goes to
     * 0.5 or 1.0 on the text and on a visible picture, animated through the caller's list or set
     * at once.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        setEnabled(value);
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
            if (valueImageView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueImageView, "alpha", value ? 1.0f : 0.5f));
            }
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
            if (valueImageView.getVisibility() == VISIBLE) {
                valueImageView.setAlpha(value ? 1.0f : 0.5f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The divider sits on the last pixel row, inside the horizontal padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    public void onClick(View view) {
        // The source picks the route: the picture's own taps call the delegate, anything else
        // calls the listener; a null target is skipped.
        if (!view.equals(valueImageView)) {
            if (listener != null) listener.onQuestion();
        } else {
            if (delegate != null) delegate.onTouchPicture();
        }
    }

    public void setImageResource(int resources) {
        valueImageView.setImageResource(resources);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Scales the bitmap to 50 by 50 dp without filtering and wraps it in a PictureDrawable; a
        // null bitmap fails in createScaledBitmap. Visibility is not changed, so the picture
        // appears only if a setter already made it visible.
        bitmap = Bitmap.createScaledBitmap(bitmap, Screen.dp(50), Screen.dp(50), false);
        PictureDrawable drawable = new PictureDrawable(bitmap);
        valueImageView.setImageDrawable(drawable);
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    /**
     * A null delegate also removes the picture's click listener and clickability, so the picture
     * no longer takes taps itself.
     */
    public void setDelegate(OnTouchPictureDelegate delegate) {
        this.delegate = delegate;
        valueImageView.setOnClickListener(delegate != null ? this : null);
        valueImageView.setClickable(delegate != null);
    }

    /**
     * Only swaps the row's click listener and does not call super, so isEnabled() keeps its value;
     * while disabled, row taps reach no listener, but picture taps, handled on the image view,
     * still reach the delegate.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setOnClickListener(enabled ? this : null);
    }
}
