/*
 * Shows one checkbox row per option pair, with the first string as the row text and the second as
 * its text id, and gives each row its list index as its view id. Checking or unchecking a row
 * updates a SparseArray keyed by that index and notifies the listener. getAnswer and getIdAnswer
 * join the stored positions or text ids with "##", and setAnswers parses such a position string
 * back into checked rows.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.questions.components.CheckBoxCell;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.List;

public class CheckboxMultipleAnswer extends LinearLayout implements QuestionsViewHelper.OnCheckOptionListener {
    private final String TAG = CheckboxMultipleAnswer.class.getSimpleName();
    /**
     * Used both to join and to split answer lists; String.split reads it as a regex, where "##"
     * matches literally.
     */
    private final String ANSWER_SEPARATOR = "##";
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private Context context;
    private List<Pair<String, String>> statements;
    /**
     * Keyed by row index. SparseArray keeps its keys sorted, so joined answers list rows in
     * ascending order.
     */
    private SparseArray<Answer> answers;
    private int id;

    public CheckboxMultipleAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CheckboxMultipleAnswer(@NonNull Context context, List<Pair<String, String>> options, int id) {
        super(context);
        this.context = context;
        this.id = id;
        statements = options;
        init();
    }

    private void init(){
        setId(id);
        setOrientation(VERTICAL);
        answers = new SparseArray<>();
        if(statements != null) {

            for(int i = 0; i < statements.size(); i++) {

                String description = statements.get(i).first;
                String textId = statements.get(i).second;

                CheckBoxCell cell = new CheckBoxCell(context);
                // The index doubles as the key in answers and as the position that setAnswers
                // passes to getChildAt.
                cell.setId(i);
                cell.addOnCheckOptionListener(this);
                if (!statements.get(statements.size() - 1).first.equals(description))
                    cell.setText(description, false, false);
                else
                    cell.setText(description, false, false);

                addView(cell);
                cell.setTextId(textId);
            }
        }
    }

    @Override
    public void onQuestion(View view) {
        // Called by a cell whose checked state changed. A checked cell adds or replaces its entry
        // and an unchecked one removes it, so a repeated uncheck changes nothing.
        CheckBoxCell cell = (CheckBoxCell) view;

        if(cell.isChecked()){
            Answer answer = new Answer();
            answer.setValue(cell.getTag().toString());
            answer.setPosition(cell.getId());
            answer.setId(cell.getTextId());
            answers.put(cell.getId(), answer);
        } else {
            answers.delete(cell.getId());
        }

        if(listener != null){
            listener.onQuestion();
        }
    }

    @Nullable
    public String getAnswer(){
        // Because keys are sorted, checking row 3 and then row 0 yields "0##3"; with nothing
        // checked the result is null rather than an empty string.
        StringBuilder ans = new StringBuilder();
        if(answers.size() > 0){

            for (int i = 0; i < answers.size(); i++){
                ans.append(answers.valueAt(i).getPosition());
                ans.append(i == answers.size()-1 ? "" : ANSWER_SEPARATOR);
            }

            return ans.toString();
        }
        return null;
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener l){
        listener = l;
    }

    /**
     * Null leaves the current selection as it is. Otherwise every row is unchecked first, and each
     * "##" part must be a numeric child index: a non-number throws NumberFormatException, and an
     * index past the last row yields a null cell.
     */
    public void setAnswers(String ans){

        if(ans != null){

            String[] qAnswers = ans.split(ANSWER_SEPARATOR);
            answers.clear();
            for(int i = 0; i < getChildCount(); i++){
                ((CheckBoxCell) getChildAt(i)).setChecked(false, false);
            }

            for(String qAnswer : qAnswers){
                int position = Integer.valueOf(qAnswer);
                CheckBoxCell checkBox = (CheckBoxCell) getChildAt(position);
                checkBox.setChecked(true, false);
                Answer answer = new Answer();
                answer.setValue(checkBox.getText());
                answer.setId(checkBox.getTextId());
                answer.setPosition(position);
                answers.put(checkBox.getId(), answer);
            }
        }
    }

    /**
     * Same ordering and null-on-empty rules as getAnswer, but joins the stored text ids instead of
     * positions.
     */
    public String getIdAnswer() {
        StringBuilder ans = new StringBuilder();
        if(answers.size() > 0){

            for (int i = 0; i < answers.size(); i++){
                ans.append(answers.valueAt(i).getId());
                ans.append(i == answers.size()-1 ? "" : ANSWER_SEPARATOR);
            }

            return ans.toString();
        }
        return null;
    }

    /**
     * Passes the state only to CheckBoxCell children, after every child is cast to ViewGroup.
     */
    @Override
    public void setEnabled(boolean enable) {

        if(getChildCount() > 0){
            for(int i = 0; i < getChildCount(); i++){
                ViewGroup view = (ViewGroup) getChildAt(i);
                if(view instanceof CheckBoxCell){
                    view.setEnabled(enable);
                }
            }
        }

    }
}
