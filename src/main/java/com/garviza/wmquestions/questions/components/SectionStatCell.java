/*
 * One row of fixed height in SectionCell's stats column: a left-aligned label and a right-aligned
 * value, each on a single line and ellipsized. setTextAndValue or setText fill the row, make the
 * label the view's tag and decide whether a 1px bottom divider is reserved in onMeasure and drawn
 * in onDraw. setValue later changes only the value.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

import java.util.ArrayList;

public class SectionStatCell extends FrameLayout implements View.OnClickListener{

    private final String TAG = SectionStatCell.class.getSimpleName();

    private Context context;
    private TextView textView;
    private TextView valueTextView;
    public Paint dividerPaint;
    private boolean needDivider;

    public SectionStatCell(Context context) {
        super(context);
        this.context = context;
        // Runs before init so the Screen helper is initialised with this context before any layout
        // setup or dp conversion.
        Screen.init(this.context);
        init();
    }

    private void init() {
        // Registering a listener makes the row clickable, so the selector background can show a
        // pressed state; the handler itself does nothing.
        setOnClickListener(this);
        setBackgroundDrawable(QTheme.getSelectorDrawable(false));

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }

        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyTextColorSection"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        // Both text views get 17dp start and end margins; onMeasure subtracts them together as
        // 34dp.
        addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.TOP, 17, 0, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(QTheme.getColor("keyTextColorSection"));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.TOP, 17, 0, 17, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec size; height is fixed at 40dp, plus one pixel when a divider is
        // needed.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(40) + (needDivider ? 1 : 0));
        // Example at density 1 with no padding: a width of 300 leaves 266. The value may take at
        // most 133; if it measures 20, the label gets 266 - 28 = 238.
        int availableWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - Screen.dp(34));

        // An invisible value is not measured, and the label then gets the whole available width.
        if (valueTextView.getVisibility() == VISIBLE) {
            valueTextView.measure(MeasureSpec.makeMeasureSpec(availableWidth / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            availableWidth -= valueTextView.getMeasuredWidth() + Screen.dp(8);
        }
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
     * Hides the value and uses the label as the tag. Like setTextAndValue, a relayout is
     * requested here.
     */
    public void setText(String text, boolean divider) {
        textView.setText(text);
        setTag(text);
        valueTextView.setVisibility(INVISIBLE);
        needDivider = divider;
        setWillNotDraw(!needDivider);
        requestLayout();
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        setTag(text);
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE; onMeasure skips an invisible value, so the label takes
            // the full width.
            valueTextView.setVisibility(INVISIBLE);
        }
        needDivider = divider;
        // Drawing is turned on only when a divider is needed, since onDraw paints nothing else.
        setWillNotDraw(!needDivider);
        requestLayout();
    }

    /**
     * Changes only the value; the label, tag and divider stay as they were set.
     */
    public void setValue(String value) {
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
        }
        requestLayout();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public String getValue() { return valueTextView.getText().toString(); }

    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        // Also sets the view's own enabled state. The value is faded only while it is visible.
        setEnabled(value);
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
            if (valueTextView.getVisibility() == VISIBLE) {
                animators.add(ObjectAnimator.ofFloat(valueTextView, "alpha", value ? 1.0f : 0.5f));
            }
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
            if (valueTextView.getVisibility() == VISIBLE) {
                valueTextView.setAlpha(value ? 1.0f : 0.5f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Drawn on the last pixel row, the one onMeasure adds when a divider is needed.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
