/*
 * Builds new QuestionCell instances by passing an existing cell's type, statement, child
 * statements, required flag, min, max and line limits, and date type to a fresh Builder. Each
 * result receives a newly generated view id instead of the source cell's id. The list version does
 * this for every cell in turn and returns a new list, without changing the input list.
 */
package com.garviza.wmquestions.core;

import android.content.Context;

import com.garviza.wmquestions.questions.types.QuestionCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase para clonar questions.
 */
public class QuestionCloner {

    /**
     * The result keeps the input order. An empty list gives an empty list, and a null list throws
     * NullPointerException in the loop.
     */
    public static List<QuestionCell> clone(List<QuestionCell> cells, Context context){
        List<QuestionCell> clonedList = new ArrayList<>();

        for(QuestionCell questionCell : cells){
            QuestionCell.Builder builder = new QuestionCell.Builder(context);
            builder
                    .type(questionCell.getType())
                    .statement(questionCell.getStatement())
                    .statements(questionCell.getChildStatements())
                    .required(questionCell.isRequired())
                    .minMaxValues(questionCell.getMinValue(),
                            questionCell.getMaxValue(),
                            questionCell.getMaxLines())
                    .dateType(questionCell.getDateType())
                    .setId(ViewIdGenerator.generateViewId());
            clonedList.add(builder.build());
        }

        return clonedList;
    }

    /**
     * Applies the same field copy as the list version, for a single cell.
     */
    public static QuestionCell clone(QuestionCell cell, Context context){
        QuestionCell.Builder builder = new QuestionCell.Builder(context);
            builder
                    .type(cell.getType())
                    .statement(cell.getStatement())
                    .statements(cell.getChildStatements())
                    .required(cell.isRequired())
                    .minMaxValues(cell.getMinValue(),
                            cell.getMaxValue(),
                            cell.getMaxLines())
                    .dateType(cell.getDateType())
                    .setId(ViewIdGenerator.generateViewId());
            return builder.build();
    }
}
