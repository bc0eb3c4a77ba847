/*
 * A clickable row showing text on the start side and a 22 dp square checkbox at the end, with an
 * optional one-pixel divider at the bottom, styled from QTheme. A click toggles the checkbox with
 * animation and then reports the cell to a single OnCheckOptionListener. setText fills text, tag
 * and check state without animation and turns divider drawing on or off. setEnabled only attaches
 * or removes the click listener.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

public class CheckBoxCell extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView textView;
    private CheckBoxSquare checkBox;
    private boolean needDivider;
    private QuestionsViewHelper.OnCheckOptionListener callback;
    /**
     * Created once in init; its one-pixel line is drawn only when needDivider is set.
     */
    public Paint dividerPaint;
    private String textId;

    public CheckBoxCell(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CheckBoxCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }
        setOnClickListener(this);
        setBackgroundDrawable(QTheme.getSelectorDrawable(false));
        textView = new TextView(context);
        textView.setTextColor(QTheme.getColor("keyCheckboxTextColor"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyCheckboxTextSize"));
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The end margin keeps the text clear of the checkbox on the same row.
        addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL, 0, 0, 17, 0));
        checkBox = new CheckBoxSquare(context);
        checkBox.setColor(QTheme.getColor("keyCheckboxBackgroundUncheckedColor"), QTheme.getColor("keyCheckboxBackgroundCheckedColor"));
        addView(checkBox, LayoutHelper.createFrame(22, 22, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0, 0, 0));

    }

    /**
     * Height is the text height plus 24 dp when the text is taller than the checkbox, otherwise 48
     * dp, plus 1 px for a divider. At density 2 a 80 px text gives 128 px, and a 40 px text gives
     * 96 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is reduced by 22 dp so the text leaves room for the checkbox.
        measureChildWithMargins(textView, widthMeasureSpec - Screen.dp(22), 0, heightMeasureSpec, 0);
        checkBox.measure(MeasureSpec.makeMeasureSpec(Screen.dp(22), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(Screen.dp(22), MeasureSpec.EXACTLY));
        int height;
        if (textView.getMeasuredHeight() > checkBox.getMeasuredHeight()) {
            height = textView.getMeasuredHeight() + Screen.dp(24) + (needDivider ? 1 : 0);
        } else {
            height = Screen.dp(48) + (needDivider ? 1 : 0);
        }

        int width = textView.getMeasuredWidth() + checkBox.getMeasuredWidth();

        // Vertical padding is added after reconciling with the spec, so the result can exceed the
        // spec's height.
        setMeasuredDimension(Screen.reconcileSize(width, widthMeasureSpec),
                Screen.reconcileSize(height, heightMeasureSpec) + getPaddingTop() + getPaddingBottom());
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(String text, boolean checked, boolean divider) {
        textView.setText(text);
        // The text doubles as the view tag; the check state is set without animation.
        setTag(text);
        checkBox.setChecked(checked, false);
        needDivider = divider;
        // onDraw runs only when a divider is wanted.
        setWillNotDraw(!divider);
    }

    public void setChecked(boolean checked, boolean animated) {
        checkBox.setChecked(checked, animated);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public TextView getTextView() {
        return textView;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public CheckBoxSquare getCheckBox() {
        return checkBox;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The line sits on the last pixel row, inside the horizontal padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    public void addOnCheckOptionListener(QuestionsViewHelper.OnCheckOptionListener listener) {
        callback = listener;
    }

    @Override
    public void onClick(View v) {
        // The state is toggled before the listener runs, so the listener sees the new value.
        setChecked(!isChecked(), true);
        if (callback != null) {
            callback.onQuestion(this);
        }
    }

    public void setTextId(String id) {
        textId = id;
    }

    public String getTextId() {
        return textId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled cell ignores taps because its click listener is removed.
        setOnClickListener(enabled ? this : null);
    }
}
