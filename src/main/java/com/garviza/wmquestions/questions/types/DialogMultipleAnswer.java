/*
 * A vertical list of TextDialogCell rows, one for each statement, whose combined values form a
 * single answer. Each cell reports changes through onQuestion(View), which rebuilds the answers
 * SparseArray from every row and notifies the outer listener. getAnswer and getIdAnswer join
 * values and ids in row order with "##", and setAnswers splits such a string back into the rows.
 * The remaining setters forward options, titles, images and integer ranges to one row by position
 * or to all rows. Only the statements constructor builds rows and the answers array.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.questions.components.TextDialogCell;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.List;

public class DialogMultipleAnswer extends LinearLayout implements QuestionsViewHelper.OnCheckOptionListener {
    private final String TAG = DialogMultipleAnswer.class.getSimpleName();
    /**
     * The same token joins values in getAnswer and getIdAnswer and splits them in setAnswers;
     * String.split reads it as a regex, and "##" has no special characters.
     */
    private final String ANSWER_SEPARATOR = "##";
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private Context context;
    private int id;
    private List< Pair<String, String> > statements;
    /**
     * Keyed by row index; SparseArray iterates keys in ascending order, so the joined strings
     * follow the rows top to bottom.
     */
    private SparseArray<Answer> answers;


    public DialogMultipleAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This constructor skips init, so statements and answers stay null, and methods that read
        // them need the other constructor.
        this.context = context;
    }


    public DialogMultipleAnswer(@NonNull Context context, List<Pair<String, String>> statements, int id) {
        super(context);
        this.context = context;
        this.id = id;
        this.statements = statements;
        init();
    }

    private void init() {
        setId(id);
        setOrientation(LinearLayout.VERTICAL);
        answers = new SparseArray<>();
        if (statements != null){
            for (int i = 0; i < statements.size(); i++) {
                String statement = statements.get(i).first;
                TextDialogCell dialogCell = new TextDialogCell(context);
                dialogCell.setPosition(i);
                dialogCell.addOnCheckOptionListener(this);

                // Rows whose text equals the last statement's text get false as the third
                // argument; that is the last row plus any earlier duplicate of it. All other rows
                // get true.
                if (!statements.get(statements.size() - 1).first.equals(statement)) {
                    dialogCell.setTextAndValue(statement, null, true);
                    addView(dialogCell);
                } else {
                    dialogCell.setTextAndValue(statement, null, false);
                    addView(dialogCell);
                }
            }
        }
        // This runs after the rows are added because setDialogTitle iterates the children; every
        // row gets the same default title.
        setDialogTitle(context.getString(R.string.title_dialog_multiple_answer));
    }

    /**
     * There is a new answer
     */
    @Override
    public void onQuestion(View view) {
        // Every row's entry is rebuilt, not only the one that changed, and the listener fires once
        // per row; three rows give three callbacks.
        for (int i = 0; i < getOptionCount(); i++) {
            if (getChildAt(i) instanceof TextDialogCell) {
                Answer answer = new Answer();

                TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
                answer.setValue(dialogCell.getValue());
                answer.setPosition(i);
                answer.setId(dialogCell.getAnswerId());
                answers.put(i, answer);
                if (listener != null) {
                    listener.onQuestion();
                }
            }
        }
    }

    public String getAnswer() {
        StringBuilder answer = new StringBuilder();
        // Values are joined in key order, so "a" and "b" become "a##b"; with no entries the result
        // is null instead of an empty string.
        if (answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                answer.append(answers.valueAt(i).getValue()).append(i != answers.size()-1 ? ANSWER_SEPARATOR : "");
            }
            Log.d(TAG, "getAnswer: " + answer.toString());
            return answer.toString();
        }
        return null;
    }

    public void setAnswers(String value) {
        Log.d(TAG, "setAnswers: " + value);
        if (value != null) {
            // Piece i is written to row i and stored under that row's position; rows past the last
            // piece keep whatever entry they already had.
            String[] answerDB = value.split(ANSWER_SEPARATOR);

            for (int i = 0; i < answerDB.length; i++){
                Answer answer = new Answer();
                String text = answerDB[i];
                TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
                dialogCell.setValue(text);
                dialogCell.setPosition(i);

                answer.setValue(text);
                answer.setId(dialogCell.getAnswerId());
                answer.setPosition(dialogCell.getPosition());
                answers.put(dialogCell.getPosition(), answer);
            }
        }
    }

    /**
     * This uses the same order and separator as getAnswer, so the id at index k belongs to the
     * value at index k.
     */
    public String getIdAnswer() {
        StringBuilder answer = new StringBuilder();
        if (answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                answer.append(answers.valueAt(i).getId()).append(i != answers.size()-1 ? ANSWER_SEPARATOR : "");
            }
            return answer.toString();
        }
        return null;
    }

    public int getOptionCount() {
        return getChildCount();
    }

    /**
     * @param isPosition true si el String hace referencia a la posición de la respuesta, false si es verdaderamente una respuesta
     */
    private void answer(SparseArray<String> answer, boolean isPosition) {
        for (int i = 0; i < answer.size(); i++) {
            if(isPosition){
                int position = answer.keyAt(i);
                String ans = answer.valueAt(i);
                TextDialogCell dialogCell = (TextDialogCell) getChildAt(position);
                dialogCell.setValue(ans);
            } else {
                String s = answer.valueAt(i).trim();
                for (int j = 0; j < getOptionCount(); j++) {
                    TextDialogCell dialogCell = (TextDialogCell) getChildAt(j);
                    if (dialogCell.getText().trim().equals(s)){
                        dialogCell.setValue(s);
                    }
                }
            }

        }
    }

    public void setArrayOptions(List<String[]> array) {
        // Options are applied only when there is exactly one array per statement; a size mismatch
        // changes nothing.
        if (array.size() == statements.size()) {
            for (int i = 0; i < getOptionCount(); i++) {
                TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
                dialogCell.setArrayOptions(array.get(i));
            }
        }
    }

    public void setArrayOptionsWithId(List<List<Pair<String, String>>> array){
        // Row i takes list i, so the list must hold at least as many entries as there are rows.
        if (array != null && array.size() > 0){
            for (int i = 0; i < getOptionCount(); i++) {
                TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
                dialogCell.setArrayOptions(array.get(i));
            }
        }
    }

    public void setArrayOptions(String[] array, int position) {
        // A position outside the statement range, such as -1, applies the array to every row.
        if (position >= 0 && position < statements.size()) {
            TextDialogCell dialogCell = (TextDialogCell) getChildAt(position);
            dialogCell.setArrayOptions(array);
        } else {
            for (int i = 0; i < getOptionCount(); i++) {
                TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
                dialogCell.setArrayOptions(array);
            }
        }
    }

    public void setDialogTitle(String[] array) {
        // Per-row titles are applied only when their count equals the statement count.
        if(array.length == statements.size()){
            for (int i = 0; i < getOptionCount(); i++) {
                TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
                dialogCell.setDialogTitle(array[i]);
            }
        }
    }

    public void setDialogTitle(String dialogTitle) {
        for (int i = 0; i < getOptionCount(); i++) {
            TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
            dialogCell.setDialogTitle(dialogTitle);
        }
    }


    public void setImageValue(int resId) {

        for (int i = 0; i < getOptionCount(); i++) {
            TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
            dialogCell.setImageResource(resId);
        }

    }
    
    public void setIntValues(int minValue, int maxValue, int position){
        // The same rule as setArrayOptions: a valid position targets one row, and any other value
        // applies the range to all rows.
        if (position >= 0 && position < statements.size()) {
            TextDialogCell dialogCell = (TextDialogCell) getChildAt(position);
            dialogCell.setIntValues(minValue, maxValue);
        } else {
            for (int i = 0; i < getOptionCount(); i++) {
                TextDialogCell dialogCell = (TextDialogCell) getChildAt(i);
                dialogCell.setIntValues(minValue, maxValue);
            }
        }


        
    }

    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener mListener) {
        listener = mListener;
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Only the TextDialogCell children are enabled or disabled; the layout's own enabled flag
        // is not touched.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(i);
            if (viewGroup instanceof TextDialogCell)
                viewGroup.setEnabled(enabled);
        }
    }


}
