/*
 * Groups four callback interfaces for question views: a selection hook with no arguments, a check
 * hook that receives the view, a removal hook for table rows in a multiple-question cell, and an
 * answering hook.
 */
package com.garviza.wmquestions.questions.events;

import android.view.View;

import com.garviza.wmquestions.questions.components.MultipleQuestionCell;
import com.garviza.wmquestions.questions.types.QuestionCell;

public interface QuestionsViewHelper {
    interface OnSelectOptionListener {
        void onQuestion();
    }

    interface OnCheckOptionListener {
        void onQuestion(View question);
    }

    interface OnRemoveTableItemListener {
        void onItemRemoved(MultipleQuestionCell cell, int groupPosition, int childPosition, QuestionCell item);
    }

    interface OnQuestionsListener {
        void onAnsweringQuestions(QuestionCell question);
    }
}
