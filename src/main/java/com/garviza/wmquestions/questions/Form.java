/*
 * Keeps an ordered list of question cells, a separate answer table keyed by integer, and an
 * optional list of sequential ids; the query and validation methods all walk the question list in
 * order. Answers are read either from the cells themselves or from the keyed table filled through
 * addAnswer, and the two sources are not synced with each other. The static folder name is shared
 * by every form and decides where getBaseDir points.
 */
package com.garviza.wmquestions.questions;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.garviza.wmquestions.questions.types.QuestionCell;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Form {

    private final String TAG = Form.class.getSimpleName();

    /**
     * First value produced by generateIds.
     */
    public static int INCREMENT = 7;

    private static String BASE_DIR_NAME = "Snap";

    private List<QuestionCell> questions;
    public SparseArray<String> answers;

    private List<Integer> qIds;

    public Form() {

        questions = new ArrayList<>();
        answers = new SparseArray<>();
    }

    public Form(List<QuestionCell> questions) {
        this.questions = questions;
        this.answers = new SparseArray<>();
    }

    public void addQuestion(QuestionCell questionCell) {
        questions.add(questionCell);
    }

    public List<QuestionCell> getQuestions() {
        return questions;
    }

    public QuestionCell getQuestion(int index) {
        if (index >= 0 && index < questions.size()) {
            return questions.get(index);
        } else {
            return null;
        }
    }

    /**
     * Falls back to the generated id list only when the question list is null, so generateIds must
     * have run first in that case.
     */
    public int questions() {
        if (questions != null) {
            return questions.size();
        } else {
            return qIds.size();
        }

    }

    public void getAnswers() {
        for (QuestionCell questionCell : questions) {
            Log.d(TAG, "getAnswers: " + questionCell.getAnswer());
        }
    }

    public String getQAnswer(int index) {
        return questions.get(index).getAnswer();
    }

    public List<String> getStringArrayAnswers() {
        List<String> answers = new ArrayList<>();

        for (QuestionCell questionCell : questions) {
            answers.add(questionCell.getAnswer());
        }

        return answers;
    }

    /**
     * A null answer counts as unanswered; an empty form returns true.
     */
    public boolean isAllAnswered() {
        for (QuestionCell questionCell : questions) {
            if (questionCell.getAnswer() == null)
                return false;
        }

        return true;
    }

    /**
     * Every required question's changeStatus is called even after one fails, so each one gets its
     * status updated; a true result marks the form invalid.
     */
    public boolean checkForm() {
        boolean isValid = true;

        for (QuestionCell questionCell : questions) {
            if (questionCell.isRequired()) {
                if (questionCell.changeStatus())
                    isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Runs checkQuestion on every required question, then judges validity only by whether its
     * answer is still null.
     */
    public boolean showErrors() {

        boolean isValid = true;
        for (QuestionCell questionCell : questions) {
            if (questionCell.isRequired()) {
                questionCell.checkQuestion();
                if (questionCell.getAnswer() == null)
                    isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Matches by id, not by reference.
     */
    public boolean contains(QuestionCell q) {
        for (QuestionCell question : questions) {
            int qId = question.getId();
            if (q.getId() == qId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds consecutive ids from INCREMENT: with the default of 7, size 3 gives 7, 8, 9.
     */
    public void generateIds(int size) {
        qIds = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            qIds.add(INCREMENT + i);
        }
    }

    /**
     * Returns -1 when no ids exist or the index is past the end.
     */
    public int getQId(int index) {
        if (qIds.size() > 0 && index < qIds.size()) {
            return qIds.get(index);
        } else
            return -1;
    }

    /**
     * Putting an existing key replaces its earlier answer.
     */
    public void addAnswer(int key, String answer) {
        answers.put(key, answer);
    }

    public String getAnswer(int key) {
        return answers.get(key);
    }

    /**
     * SparseArray keeps keys sorted, so position 0 is the answer with the smallest key.
     */
    public String getAnswerByPosition(int index) {
        return answers.valueAt(index);
    }

    public boolean removeQuestion(int qId) {
        int i = 0;
        for (QuestionCell questionCell : questions) {
            questionCell.getId();
            if (questionCell.getId() == qId) {
                questions.remove(i);
                // Returns at once after removal, so the for-each loop never continues over the
                // changed list.
                return true;
            }
            i++;
        }

        return false;

    }

    public boolean removeQuestion(QuestionCell questionCell) {
        return questions.remove(questionCell);
    }

    public static void setBaseDirName(String baseDirName) {
        BASE_DIR_NAME = baseDirName;
    }

    /**
     * Creates the folder under the app's external files directory if it is missing, and returns
     * null only when that creation fails.
     */
    public static String getBaseDir(Context context) {
        File baseDir = new File(context.getExternalFilesDir(null) + File.separator + BASE_DIR_NAME);
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            if (baseDir.mkdirs()) {
                return context.getExternalFilesDir(null) + File.separator + BASE_DIR_NAME;
            } else {
                return null;
            }
        } else {
            return context.getExternalFilesDir(null) + File.separator + BASE_DIR_NAME;
        }
    }
}
