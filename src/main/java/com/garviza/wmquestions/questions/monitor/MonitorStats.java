/*
 * Computes the overall answer percentage from the sections FormMonitor holds statically, with the
 * same integer truncation as FormMonitor.retrieveGeneralProgress; zero questions give 0.
 */
package com.garviza.wmquestions.questions.monitor;

import com.garviza.wmquestions.core.entities.Section;

public class MonitorStats {
  public int retrieveGeneralProgress() {
    int count_total = 0, count_answered = 0;
    for (int position = 0; position < FormMonitor.sectionAmount(); position++) {
      Section section = FormMonitor.getSectionByIndex(position);
      count_total += section.getQuestionAmount();
      count_answered += section.getAnsweredAmount();
    }
    return calculateProgress(count_total, count_answered);
  }

  private int calculateProgress(int totalQExisting, int totalQAnswered) {
    int generalProgress = 0;
    try {
      generalProgress = ((totalQAnswered) * 100) / totalQExisting;
    } catch (Exception e) {
    }

    return generalProgress;
  }

}
