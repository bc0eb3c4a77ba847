/*
 * Shows a vertical list of RadioCell options built from (text, id) pairs and keeps one Answer for
 * the current choice. Each cell reports a click back through onQuestion. That method unchecks
 * every other cell, records or clears the Answer from the clicked cell, and then notifies the
 * OnSelectOptionListener. setAnswer selects an option from outside, either by numeric position or
 * by matching option text. getAnswer and getIdAnswer read the stored value and id.
 */
package com.garviza.wmquestions.questions.types;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.core.entities.Answer;
import com.garviza.wmquestions.questions.components.RadioCell;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.List;

/**
 * Esta clase se utiliza para crear una respuesta con múltiples elementos en forma de RadioButton.
 * Permite obtener la respuesta seleccionada por medio del getAnswer.
 * @see #getAnswer()
 */

public class RadioSingleAnswer extends LinearLayout implements QuestionsViewHelper.OnCheckOptionListener {
    private final String TAG = RadioSingleAnswer.class.getSimpleName();
    /**
     * Each pair's first is the text shown in the cell; second is the option id given to the cell
     * through setTextId.
     */
    private List<Pair<String, String>> statements;
    private Answer answer;
    private QuestionsViewHelper.OnSelectOptionListener listener;
    private Context context;
    private int id;

    /**
     * Does not call init, so no option cells are added and answer is not created here.
     */
    public RadioSingleAnswer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public RadioSingleAnswer(@NonNull Context context, List<Pair<String, String>> statements , int id) {
        super(context);
        this.context = context;
        this.id = id;
        this.statements = statements;
        init();
    }

    /**
     * Adds one cell per pair in list order, so child index equals pair index; checkAnswer(String)
     * relies on this to map a position to a cell. With null statements the layout stays empty but
     * answer is still created.
     */
    private void init() {
        setId(id);
        setOrientation(VERTICAL);
        answer = new Answer();
        if (statements != null) {
            for (int i = 0; i < statements.size(); i++) {
                String option = statements.get(i).first;
                String idOption = statements.get(i).second;
                RadioCell radioCell = new RadioCell(context);
                // Routes each cell's click back to onQuestion on this view.
                radioCell.addCallback(this);

                if (statements.get(statements.size() - 1).first.equals(option)) {
                    radioCell.setText(option, false, false);
                    addView(radioCell);
                } else {
                    radioCell.setText(option, false,false);
                    addView(radioCell);
                }
                radioCell.setTextId(idOption);
            }
        }
    }

    @Override
    public void onQuestion(View v) {
        // Cells are matched by tag, and the tag itself becomes the answer value, not the cell
        // text.
        String tag = (String) v.getTag();

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RadioCell) {
                RadioCell radioCell = (RadioCell) getChildAt(i);

                if (!radioCell.getTag().equals(tag)) {
                    radioCell.setChecked(false,true);
                } else {

                    // The clicked cell's state after the click decides the result: checked stores
                    // the tag and the cell's text id, unchecked replaces the Answer with an empty
                    // one. Position is not set on this path.
                    if (radioCell.isChecked()) {
                        answer.setValue(tag);
                        answer.setId(((RadioCell) v).getTextId());
                    } else {
                        answer = new Answer();
                    }

                    if (listener != null)
                        listener.onQuestion();
                }
            }
        }
    }

    /**
     * @return Devuelve el valor de la respuesta seleccionada
     */
    public String getAnswer() {
        // Null until a selection is recorded.
        return answer.getValue();
    }

    /**
     * A null argument keeps the current selection and answer.
     */
    public void setAnswer(String answer) {
        if (answer != null)
            checkAnswer(answer);
    }

    private void checkAnswer() {
        if (answer.getValue() != null) {
            RadioCell radioCell = (RadioCell) getChildAt(answer.getPosition());
            radioCell.setChecked(true, true);
        }
    }

    /**
     * A numeric string picks by index, e.g. "2" with four cells checks the third and stores its
     * text with position 2, while "7" only logs and leaves the old selection. Any other string is
     * matched by trimmed text, e.g. " Yes " checks "Yes"; with no match all cells end unchecked
     * and the Answer is empty. Neither path sets the answer id.
     */
    private void checkAnswer(String answer) {
        try {
            int position = Integer.valueOf(answer);

            if (position >= 0 && position < getChildCount()) {
                this.answer = new Answer();
                // Clears every cell first so only the chosen one stays checked.
                uncheckAll();
                RadioCell radioCell = (RadioCell) getChildAt(position);
                if (radioCell != null) {
                    radioCell.setChecked(true, true);
                    this.answer.setValue(radioCell.getText());
                    this.answer.setPosition(position);
                } else {
                    Log.e(TAG, "Radio Button Cell empty");
                }
            } else {
                Log.e(TAG, "checkAnswer: La posici\u00f3n no se encuentra en el rango de opciones");
            }

        } catch (NumberFormatException e) {
            this.answer = new Answer();
            uncheckAll();

            for (int i = 0; i < getChildCount(); i++) {
                RadioCell radioCell = (RadioCell) getChildAt(i);
                String title = radioCell.getText().trim();
                if (title.equals(answer.trim())) {
                    radioCell.setChecked(true, true);
                    this.answer.setValue(radioCell.getText());
                    this.answer.setPosition(i);
                    break;
                }
            }
        }
    }

    private void uncheckAll() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RadioCell) {
                ((RadioCell) getChildAt(i)).setChecked(false, true);
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces it.
     */
    public void addOnSelectOptionListener(QuestionsViewHelper.OnSelectOptionListener listener) {
        this.listener = listener;
    }

    /**
     * The id is only set when a cell is checked through onQuestion.
     */
    public String getIdAnswer() {
        return answer.getId();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the enabled state on to each RadioCell child as well as this layout.
        super.setEnabled(enabled);
        int numberOfChildViews = getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup child = (ViewGroup) getChildAt(i);
            if (child instanceof RadioCell) {
                child.setEnabled(enabled);
            }
        }
    }
}
