/*
 * Lists one MonitorCell per section, vertically, using the section data held by FormMonitor. Each
 * cell shows the section name and an answered/total count. The cell's view id is the section
 * position. A click on a cell posts that id as a scrollToPosition notification through
 * NotificationCenter. setSectionList rebuilds the whole list, and addSection appends a single
 * cell.
 */
package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.wmquestions.core.entities.Section;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.monitor.FormMonitor;
import com.garviza.wmquestions.questions.monitor.NotificationCenter;

public class MonitorInfo extends LinearLayout implements View.OnClickListener {

    private Context context;

    public MonitorInfo(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so these values do not scale with screen density.
        setPadding(17, 32, 17, 0);
    }

    public void setSectionList() {
        // Clearing first means repeated calls rebuild the list instead of adding cells twice.
        this.removeAllViews();
        addSections();
    }

    private void addSections(){
        int position = 0;
        // The section count is read again on each pass, and sections are fetched by index in
        // order.
        while (position < FormMonitor.sectionAmount()) {
            Section section = FormMonitor.getSectionByIndex(position);
            MonitorCell cell = new MonitorCell(context, section.getName(), section.getPosition());
            cell.setLeftDrawable(QTheme.getImageResource("keySectionLeftDrawable"));
            cell.setOnClickListener(this);
            cell.setBackgroundDrawable(QTheme.getSelectorDrawable(false));
            // For example, 3 answered out of 10 questions shows "3/10", which replaces the "x/x"
            // placeholder.
            cell.setValue(section.getAnsweredAmount() + "/" + section.getQuestionAmount());
            this.addView(cell, LayoutHelper.createFrame(-1, -2.0f, Gravity.START | Gravity.TOP, 0, 8, 0, 4));
            position++;
        }
    }

    @Override
    public void onClick(View v) {
        // The id sent is the section position that was given to the MonitorCell constructor.
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.scrollToPosition, v.getId());
    }

    /**
     * Appends at the end without checking whether a cell for the same position already exists.
     */
    public void addSection(Section section){
        MonitorCell cell = new MonitorCell(context, section.getName(), section.getPosition());
        cell.setLeftDrawable(QTheme.getImageResource("keySectionLeftDrawable"));
        cell.setOnClickListener(this);
        cell.setBackgroundDrawable(QTheme.getSelectorDrawable(false));
        cell.setValue(section.getAnsweredAmount() + "/" + section.getQuestionAmount());
        this.addView(cell, LayoutHelper.createFrame(-1, -2.0f, Gravity.START | Gravity.TOP, 0, 8, 0, 4));
    }
}
