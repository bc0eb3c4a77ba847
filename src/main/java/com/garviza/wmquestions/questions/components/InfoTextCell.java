/*
 * Shows a fixed-height one-line row with a label on the start side and, on the end side, a value
 * text, an image or neither. The setters switch which end view is visible and request a new
 * layout. onMeasure then sizes the children according to which end views are visible and gives the
 * label the width that is left. The two-argument setEnabled dims the views to half alpha, either
 * at once or by adding animators to a list the caller supplies and must start.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

import java.util.ArrayList;

public class InfoTextCell extends FrameLayout {

    private final String TAG = InfoTextCell.class.getSimpleName();

    private Context context;

    private TextView textView;

    private TextView valueTextView;

    private ImageView valueImageView;

    public InfoTextCell(Context context) {
        super(context);
        this.context = context;
        // Runs before init() and before any measuring, so the later Screen.dp conversions in
        // onMeasure come after Screen has been given this context.
        Screen.init(this.context);
        init();
    }

    private void init() {
        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyInfoTextLabelColor"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyInfoTextLabelSize"));
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));

        // The end margin of 17 keeps the label off the value side, but onMeasure replaces the
        // label's width with an exact measured width anyway.
        addView(textView, LayoutHelper.createFrame(-1, -1.0f, Gravity.START | Gravity.TOP, 0, 0, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(QTheme.getColor("keyInfoTextLabelColor"));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyInfoTextLabelSize"));
        valueTextView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(-2, -1.0f, Gravity.END | Gravity.TOP, 17, 0, 0, 0));

        valueImageView = new ImageView(context);
        valueImageView.setScaleType(ImageView.ScaleType.CENTER);
        // Starts hidden, so a new cell shows only the label until setTextAndValue or
        // setTextAndIcon makes the image visible.
        valueImageView.setVisibility(INVISIBLE);
        valueImageView.setImageResource(QTheme.getImageResource("keyDialogDrawableValue"));
        addView(valueImageView, LayoutHelper.createFrame(-2, -2.0f, Gravity.END | Gravity.CENTER_VERTICAL, 17, 0, 0, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 20dp whatever the parent asks for; only the width comes from the
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(20));

        // Both 17dp side margins come off the width first. For example, a 360px row with no
        // padding at density 2 leaves 360 - 68 = 292px.
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - Screen.dp(17 + 17);
        if (valueImageView.getVisibility() == VISIBLE) {
            // The image may take at most half of the width but does not reduce the label's width;
            // only a visible value text does that.
            valueImageView.measure(MeasureSpec.makeMeasureSpec(availableWidth / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        if (valueTextView.getVisibility() == VISIBLE) {
            // The value text always gets exactly half, not its natural width. At 292px it gets
            // 146, and the label gets 292 - 146 - 16 = 130px.
            valueTextView.measure(MeasureSpec.makeMeasureSpec(availableWidth / 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            availableWidth -= valueTextView.getMeasuredWidth() + Screen.dp(8);
        }

        // The exact width is what makes the END ellipsis cut long labels at the boundary computed
        // above.
        textView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getValueTextView() {
        return valueTextView;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextValueColor(int color) {
        valueTextView.setTextColor(color);
    }

    /**
     * The cell's tag mirrors the label text. Both end views are hidden, and unlike the other
     * setters this one does not call requestLayout.
     */
    public void setText(String text) {
        textView.setText(text);
        setTag(text);
        valueTextView.setVisibility(INVISIBLE);
        valueImageView.setVisibility(INVISIBLE);
    }

    /**
     * A null value shows the image in place of the value text, so exactly one of the two end views
     * ends up visible.
     */
    public void setTextAndValue(String text, String value) {
        textView.setText(text);
        setTag(text);
        valueImageView.setVisibility(INVISIBLE);
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
            valueImageView.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    /**
     * The image is hidden in both branches, so a null value leaves the end side empty instead of
     * falling back to the image.
     */
    public void setValue(String value) {
        valueImageView.setVisibility(INVISIBLE);
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
        }
        requestLayout();
    }

    public String getText(){
        return this.textView.getText().toString();
    }

    /**
     * Returns the value text's content even when that view is hidden.
     */
    public String getValue(){
        return this.valueTextView.getText().toString();
    }

    /**
     * A resId of 0 means no icon. Unlike setText and setTextAndValue, this leaves the tag
     * unchanged.
     */
    public void setTextAndIcon(String text, int resId) {
        textView.setText(text);
        valueTextView.setVisibility(INVISIBLE);
        if (resId != 0) {
            valueImageView.setVisibility(VISIBLE);
            valueImageView.setImageResource(resId);
        } else {
            valueImageView.setVisibility(INVISIBLE);
        }
        requestLayout();
    }

    /**
     * Calls setEnabled(value) and sets alpha to 1.0 when enabled or 0.5 when disabled. Hidden end
     * views are skipped and keep their current alpha.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        setEnabled(value);
        // With a list, the animators are only appended and not started; the caller plays them, for
        // example together in an AnimatorSet.
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
            if (valueTextView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueTextView, "alpha", value ? 1.0f : 0.5f));
            }
            if (valueImageView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueImageView, "alpha", value ? 1.0f : 0.5f));
            }
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
            if (valueTextView.getVisibility() == VISIBLE) {
                valueTextView.setAlpha(value ? 1.0f : 0.5f);
            }
            if (valueImageView.getVisibility() == VISIBLE) {
                valueImageView.setAlpha(value ? 1.0f : 0.5f);
            }
        }
    }

    /**
     * Replaces the image without changing its visibility, so it appears only after a setter has
     * made the image view visible.
     */
    public void setImageResource(int resId) {
        valueImageView.setImageResource(resId);
    }
}
