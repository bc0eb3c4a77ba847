/*
 * Tracks one section's answer progress. Each question id recorded through addQuestionStat maps to
 * 1 for answered or 0 for unanswered, and the counting methods scan that map. retrieveStats
 * combines these counts with the declared question total.
 */
package com.garviza.wmquestions.core.entities;

import android.util.SparseIntArray;

import com.garviza.wmquestions.core.ViewIdGenerator;
import com.garviza.wmquestions.questions.Form;

public class Section {

    private String name;

    private int position;

    private int questionAmount;

    /**
     * Derived once from the position at construction, so setPosition leaves it unchanged.
     */
    private int id;

    /**
     * Keyed by question id. A repeated id overwrites its earlier entry, so each question counts
     * once.
     */
    private SparseIntArray questionStat;

    public Section(String name, int position, int questionAmount) {
        this.name = name;
        this.position = position;
        this.questionAmount = questionAmount;
        id = ViewIdGenerator.generateQuestionId(position) + Form.INCREMENT;
        questionStat = new SparseIntArray();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAnsweredAmount(){
        int count = 0;
        for (int i = 0; i < questionStat.size(); i++){
            if (questionStat.valueAt(i) == 1) count++;
        }

        return count;
    }

    public int getUnansweredAmount(){
        int count = 0;
        for (int i = 0; i < questionStat.size(); i++){
            if (questionStat.valueAt(i) == 0) count++;
        }

        return count;
    }

    /**
     * Returns total, answered and unanswered. Unanswered is the total minus answered, so questions
     * never recorded count as unanswered: a total of 5 with entries {a:1, b:0} gives [5, 1, 4],
     * while getUnansweredAmount gives 1.
     */
    public int[] retrieveStats(){
        int[] stats = new int[3];
        stats[1] = getAnsweredAmount(); //answers
        stats[0] = questionAmount; //total questions
        stats[2] = stats[0] - stats[1]; //unanswered questions
        return stats;
    }

    public int getQuestionAmount() {
        return questionAmount;
    }

    public void setQuestionAmount(int questionAmount) {
        this.questionAmount = questionAmount;
    }

    public int getId() {
        return id;
    }

    public SparseIntArray getQuestionStat() {
        return questionStat;
    }

    public void addQuestionStat(int questionId, boolean isAnswered) {
        if (isAnswered){
            questionStat.put(questionId, 1);
        }else{
            questionStat.put(questionId, 0);
        }
    }
}
