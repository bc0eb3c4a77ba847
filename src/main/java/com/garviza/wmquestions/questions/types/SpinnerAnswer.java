/*
 * Shows a dropdown question backed by a ListSpinnerAdapter over (text, id) pairs, with a
 * placeholder whose id is "0" kept at index 0. setAnswer and setAnswerById only move the spinner's
 * selection. The answer changes when the spinner calls onItemSelected, which rebuilds it and
 * notifies the listener. The view is always 56dp tall and draws a divider line near its bottom
 * edge.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.adapters.ListSpinnerAdapter;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAnswer extends FrameLayout implements AdapterView.OnItemSelectedListener {

    private final String TAG = SpinnerAnswer.class.getSimpleName();
    private List<Pair<String, String>> data;
    private Answer answer;
    private Spinner spinner;
    public Paint dividerPaint;
    private QuestionsViewHelper.OnSelectOptionListener listener;

    private Context context;
    private int id;
    private ListSpinnerAdapter adapter;
    private boolean needDivider = true;

    /**
     * data is always null at this point, so the list holds only the placeholder; the id comes from
     * the layout attributes.
     */
    public SpinnerAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.id = getId();
        if (data == null)
            addOptionDefault(new ArrayList<Pair<String, String>>());
        init();

    }

    /**
     * addOptionDefault inserts into the list it is given, so the caller's list must be modifiable
     * and will also contain the placeholder.
     */
    public SpinnerAnswer(@NonNull Context context, List<Pair<String, String>> data, int id) {
        super(context);
        this.context = context;
        this.id = id;
        if (data != null) {
            addOptionDefault(data);
        }
        init();
    }

    private void init() {
        setId(id);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(QTheme.BOTTOM_LINE_STROKE_WIDTH);
            dividerPaint.setColor(QTheme.getColor("keyDividerColor"));
        }
        answer = new Answer();

        adapter = new ListSpinnerAdapter(context, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = new Spinner(context);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        // The starting answer is the item at index 0, normally the placeholder with text "", at
        // position 0.
        answer.setValue(spinner.getItemAtPosition(0).toString());
        answer.setPosition(0);

        addView(spinner, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0));
        // FrameLayout skips onDraw by default; this lets the divider be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 56dp whatever the parent offers; the spinner is measured to fill the
        // width inside the padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Screen.dp(56));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        spinner.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A fresh Answer each time, so choosing index 0 clears the value, id and position. The
        // value then becomes null, not the "" set in init.
        answer = new Answer();
        if (position != 0) {
            String obj = adapter.getItem(position);
            String idSelected = adapter.getId(position);
            answer.setValue(obj);
            answer.setPosition(position);
            answer.setId(idSelected);

            if (listener != null)
                listener.onQuestion();
        } else {
            if (listener != null)
                listener.onQuestion();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public String getAnswer() {
        return answer.getValue();
    }

    public void setAnswer(int answer) {
        checkAnswer(answer);
    }

    public void setAnswerById(String id) {
        int position  = adapter.getPositionById(id);
        spinner.setSelection(position);
    }

    public void setAnswer(String answer) {
        checkAnswer(answer);
    }

    private void checkAnswer(int answer) {
        // The int is an adapter index, so 1 is the first option after the placeholder.
        spinner.setSelection(answer);

    }

    private void checkAnswer(String answer) {
        int position = adapter.getPosition(answer);
        spinner.setSelection(position);
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Drawn 6dp above the bottom edge, between the left and right padding.
            canvas.drawLine(getPaddingLeft(), getHeight() - Screen.dp(6), getWidth() - getPaddingRight(), getHeight() - Screen.dp(6), dividerPaint);
        }
    }

    public String getIdAnswer() {
        return answer.getId();

    }

    public int getCurrentItemPosition() {
        // Derived from the stored text, not the stored position.
        return adapter.getPosition(getAnswer());
    }

    public void setIdAnswer(String id) {
        // Changes only the answer's id; the spinner's selection stays as it is.
        answer.setId(id);
    }

    public void populate(List<Pair<String, String>> data) {
        // Does not go through addOptionDefault, so no placeholder is added here.
        adapter.populate(data);
    }

    @Override
    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
        adapter.setEnabled(enabled);
    }

    public ListSpinnerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Any pair with id "0" counts as the placeholder wherever it is. For example
     * [("A","1"),("None","0")] is kept as is, so "A" sits at index 0 and choosing it gives an
     * empty answer. Otherwise ("", "0") is inserted at index 0.
     */
    private void addOptionDefault(List<Pair<String, String>> data) {
        boolean hasPlaceholder = false;

        for (Pair<String, String> pair : data) {
            if (pair.second.equals("0")) {
                hasPlaceholder = true;
                break;
            }
        }

        if (!hasPlaceholder) {
            data.add(0, new Pair<String, String>("", "0"));
        }
        this.data = data;
    }
}
