/*
 * A two-option question drawn as two boxes lined up at the end edge, where checking one box
 * unchecks the other. Each click toggles the boxes, stores the tag and option id of the checked
 * box (or null), and then calls the listener. The answer array is saved in the view's instance
 * state and restored from it, and on restore the matching box is checked again by comparing tags
 * without regard to case.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.questions.components.BoxSquare;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;
import com.garviza.wmquestions.questions.events.SavedState;

import java.util.List;

/**
 * Two-box choice where at most one box is checked. The checked box's tag is kept at key 0 of the
 * array and its option id in idAnswer.
 */
public class BinaryAnswer extends FrameLayout implements View.OnClickListener {

    private SparseArray<String> answer = new SparseArray<>();
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private BoxSquare firstSquare;
    private BoxSquare secondSquare;
    private Context context;
    private List<Pair<String, String>> options;
    private int id;
    private String idAnswer;

    @Override
    protected Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The live array is stored, not a copy, so later clicks on this view change the same
        // array.
        ss.answers = answer;

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // A state that is not a SavedState goes to the superclass unchanged and leaves the answer
        // as it is.
        if(!(state instanceof SavedState)){
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());


        answer = ss.answers;
        checkAnswer();

    }


    public BinaryAnswer(@NonNull Context context, List<Pair<String, String>> options, int id) {
        super(context);
        this.options = options;
        this.context = context;
        this.id = id;
        // Must run before init, which converts the measured width through Screen.
        Screen.init(context);
        init();
    }

    public BinaryAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        // Views are built only for exactly two options. With any other count there are no
        // children, and the answer array stays empty.
        if (options.size() == 2){
            setId(id);

            firstSquare = new BoxSquare(context,options.get(0).first,options.get(0).second);
            secondSquare = new BoxSquare(context,options.get(1).first,options.get(1).second);
            // Measured early so that its width can set the first box's end margin.
            secondSquare.measure(0,0);

            addView(firstSquare, LayoutHelper.createFrame(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL,
                17,0,Screen.nodp(secondSquare.getMeasuredWidth())+8,0));

            addView(secondSquare, LayoutHelper.createFrame(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL,
                    0,0,0,0));

            firstSquare.setOnClickListener(this);
            secondSquare.setOnClickListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always 48dp and the width is whatever the parent offers. Each box may be
        // at most 100dp wide and is exactly 30dp high.
        setMeasuredDimension(width,Screen.dp(48));

        if (firstSquare != null) {
            firstSquare.measure(MeasureSpec.makeMeasureSpec(Screen.dp(100), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(Screen.dp(30), MeasureSpec.EXACTLY));

            secondSquare.measure(MeasureSpec.makeMeasureSpec(Screen.dp(100), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(Screen.dp(30), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked box flips, and the other box is always unchecked. For example, clicking the
        // first box while it is checked leaves both boxes unchecked, and key 0 and idAnswer become
        // null.
        if (view.equals(firstSquare)){
            this.firstSquare.setChecked(!firstSquare.isChecked(),true);
            this.secondSquare.setChecked(false,true);
        } else {
            this.secondSquare.setChecked(!secondSquare.isChecked(),true);
            this.firstSquare.setChecked(false,true);
        }

        if (this.firstSquare.isChecked()){
            // The tag text is stored, not the option id; the id goes to idAnswer.
            answer.put(0, this.firstSquare.getTag().toString());
            idAnswer = this.firstSquare.getIdAnswer();
        } else if (this.secondSquare.isChecked()){
            answer.put(0, this.secondSquare.getTag().toString());
            idAnswer = this.secondSquare.getIdAnswer();
        } else {
            answer.put(0, null);
            idAnswer = null;
        }

        if (listener != null){
            listener.onQuestion();
        }
    }

    /**
     * Only checks a box and never unchecks one, and idAnswer is not rebuilt. If both tags match,
     * the first box wins.
     */
    private void checkAnswer() {
        if(answer.get(0) != null) {
            if (answer.get(0).equalsIgnoreCase(firstSquare.getTag().toString())){
                firstSquare.setChecked(true,true);
            } else if(answer.get(0).equalsIgnoreCase(secondSquare.getTag().toString())){
                secondSquare.setChecked(true,true);
            }
        }
    }

    public String getAnswer() {
        return answer.get(0);
    }

    public SparseArray<String> getArrayAnswer() {
        // Returns the live array that is also used for instance state.
        return answer;
    }

    /**
     * Null is ignored. Only a box's checked state changes; the array, idAnswer and the listener
     * are left as they are.
     */
    public void setAnswer(String value) {
        checkAnswer(value);
    }

    private void checkAnswer(String value) {
        if (value != null){
            if (value.equalsIgnoreCase(firstSquare.getTag().toString())){
                firstSquare.setChecked(true,true);
            } else if (value.equalsIgnoreCase(secondSquare.getTag().toString())){
                secondSquare.setChecked(true,true);
            }
        }
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    public String getIdAnswer() {
        return idAnswer;
    }

    public void setIdAnswer(String value) {
        idAnswer = value;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling removes the click handlers instead of disabling the boxes, so their checked
        // state stays visible.
        firstSquare.setOnClickListener(enabled ? this : null);
        secondSquare.setOnClickListener(enabled ? this : null);
    }
}
