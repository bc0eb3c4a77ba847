package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garviza.wmquestions.questions.types.QuestionCell;

import java.util.List;

/**
 * Una fila de una tabla de preguntas: sus QuestionCell apiladas en vertical y el nombre de la fila.
 * Se crea respondida cuando alguna de sus preguntas ya tiene respuesta.
 */
public class MultipleQuestionCell extends LinearLayout {

    private List<QuestionCell> questionCells;
    private String sectionName;
    private boolean answered;

    public MultipleQuestionCell(Context context, List<QuestionCell> questionCells) {
        super(context);
        setOrientation(VERTICAL);
        this.questionCells = questionCells;
        for (QuestionCell cell : questionCells) {
            // Las preguntas de un formulario confirmado siguen dentro de la fila del diálogo.
            if (cell.getParent() != null) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
            addView(cell);
            if (!TextUtils.isEmpty(cell.getAnswer())) {
                answered = true;
            }
        }
    }

    public List<QuestionCell> getQuestionCells() {
        return questionCells;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
