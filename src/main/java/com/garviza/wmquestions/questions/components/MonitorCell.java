/*
 * Shows a 40dp row with a section label and, on the end side, a grey value text that reads "x/x"
 * until it is set, plus an optional drawable painted at the start. init builds both texts and then
 * fills them through setTextAndValue. onMeasure gives the value up to half of the width and the
 * label the rest. Setting a left drawable turns on drawing, and onDraw paints the drawable
 * centered on the label's height, then gives the label new layout params that move it past the
 * drawable.
 */
package com.garviza.wmquestions.questions.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;

import java.util.ArrayList;

public class MonitorCell extends FrameLayout {

    private Context context;

    private TextView textView;

    private TextView valueTextView;

    private Drawable leftDrawable;

    /**
     * Gap in pixels between the left drawable and the label.
     */
    private int drawablePadding = Screen.dp(4);

    /**
     * Label text passed at construction; it stays null with the XML constructor, so the label
     * starts empty there.
     */
    private String info;

    public MonitorCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The id becomes the view id; MonitorInfo passes the section position here and posts it when
     * the cell is clicked.
     */
    public MonitorCell(Context context, @Nullable String info, int id) {
        super(context);
        setId(id);
        this.context = context;
        this.info = info;
        init();
    }

    private void init() {
        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyTextColorSection"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        addView(textView, LayoutHelper.createFrame(-2, -2.0f, Gravity.START | Gravity.TOP,
                17, 0, 17, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xffadadad);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueTextView.setTypeface(QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH));
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setEllipsize(TextUtils.TruncateAt.END);
        valueTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(valueTextView, LayoutHelper.createFrame(-2, -1.0f, Gravity.END | Gravity.TOP, 17, 0, 17, 0));

        // Runs last so that both views exist; the "x/x" stays until setValue supplies real counts.
        setTextAndValue(info, "x/x");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 40dp; only the width comes from the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(40));

        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - Screen.dp(17 + 17);

        if (valueTextView.getVisibility() == VISIBLE) {
            // AT_MOST lets a short value keep its natural width. For example, a 720px row at
            // density 2 leaves 652px; a value measuring 60px leaves the label 652 - 60 - 16 =
            // 576px.
            valueTextView.measure(MeasureSpec.makeMeasureSpec(availableWidth / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            availableWidth -= valueTextView.getMeasuredWidth() + Screen.dp(8);
        }
        textView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setText(String text) {
        textView.setText(text);
        setTag(text);
        valueTextView.setVisibility(INVISIBLE);
    }

    public void setTextAndValue(String text, String value) {
        textView.setText(text);
        setTag(text);
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
        }
        requestLayout();
    }

    public void setValue(String value) {
        if (value != null) {
            valueTextView.setText(value);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueTextView.setVisibility(INVISIBLE);
        }
        requestLayout();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public TextView getTextView(){
        return this.textView;
    }

    /**
     * Only the label is dimmed, to 0.5, or restored to 1.0. The value keeps its alpha, and the
     * view's enabled state is not touched.
     */
    public void setEnabled(boolean value, ArrayList<Animator> animators) {
        if (animators != null) {
            animators.add(ObjectAnimator.ofFloat(textView, "alpha", value ? 1.0f : 0.5f));
        } else {
            textView.setAlpha(value ? 1.0f : 0.5f);
        }
    }

    /**
     * The answer is the label text, not the value text.
     */
    public String getAnswer() {
        return getTextView().getText().toString();
    }

    public void setAnswer(String answer) {
        // Goes through setText, so the value text is also hidden.
        setText(answer);
    }

    public void setLeftDrawable(int resId) {
        // A resId of 0 clears the drawable instead of loading a resource.
        setLeftDrawable(resId == 0 ? null : ContextCompat.getDrawable(context, resId));
    }

    public void setLeftDrawable(Drawable d) {
        // Passing the same drawable again does nothing. Any other value, null included, turns
        // drawing on so that onDraw runs.
        if (leftDrawable == d) {
            return;
        }
        leftDrawable = d;
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftDrawable != null) {
            // Centers the drawable on the label's height. For example, an 80px label and a 48px
            // drawable give y = 40 - 24 = 16.
            int y = (textView.getHeight()) / 2 - leftDrawable.getIntrinsicHeight() / 2;
            leftDrawable.setBounds(0, y, leftDrawable.getIntrinsicWidth(), y + leftDrawable.getIntrinsicHeight());
            leftDrawable.draw(canvas);
            // Shift the label so it starts after the drawable
            FrameLayout.LayoutParams layoutParams = LayoutHelper.createFrame(-2, -2.0f, Gravity.START | Gravity.TOP,
                    (drawablePadding + leftDrawable.getIntrinsicWidth()) / Screen.density, 0, 17, 0);
            // Dividing by Screen.density turns the pixel width back into the unit createFrame
            // takes here. For example, 8px of padding plus a 48px drawable at density 2 gives a
            // start margin of 28.
            textView.setLayoutParams(layoutParams);
        }
    }
}
