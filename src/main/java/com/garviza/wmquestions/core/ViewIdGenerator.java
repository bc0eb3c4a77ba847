package com.garviza.wmquestions.core;

import android.view.View;

import com.garviza.wmquestions.R;

public class ViewIdGenerator {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Id de la vista de respuesta de una pregunta: el id de la celda desplazado por R.id.question,
     * igual que QuestionCell.setSectionId desplaza la posición de la sección.
     */
    public static int generateQuestionId(int id) {
        return id + R.id.question;
    }
}
