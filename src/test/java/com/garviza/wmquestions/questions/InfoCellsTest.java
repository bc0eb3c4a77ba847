package com.garviza.wmquestions.questions;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.components.SectionCell;
import com.garviza.wmquestions.questions.components.SectionStatCell;
import com.garviza.wmquestions.questions.types.QuestionCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Info, title, constant and section cells show their own text in place of a statement.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoCellsTest {

    @Test
    public void infoConstantAndSectionCellsShowTheirText() {
        new QTheme.Builder().showTitle();
        FormHost host = new FormHost(4);
        QuestionCell section = host.add(new QuestionCell.Builder(host.activity).type(2).statement("Datos del local"));
        QuestionCell title = host.add(new QuestionCell.Builder(host.activity).type(1).statement("Encuesta 2024").roleTitle("title"));
        QuestionCell info = host.add(new QuestionCell.Builder(host.activity).type(1).statement("Responda según lo observado").roleTitle("info"));
        QuestionCell constant = host.add(new QuestionCell.Builder(host.activity).type(90).statement("Código: 4411"));

        for (QuestionCell cell : new QuestionCell[]{section, title, info, constant}) {
            assertEquals(View.GONE, cell.getTvStatement().getVisibility());
            assertEquals(View.VISIBLE, cell.getVisibility());
        }
        assertEquals("Datos del local", ((SectionCell) section.getQuestion()).getTextView().getText().toString());
        assertEquals("Encuesta 2024", title.getAnswer());
        assertEquals("Responda según lo observado", info.getAnswer());
        assertEquals("Código: 4411", FormHost.find(constant, TextView.class).get(0).getText().toString());
        SectionStatCell total = FormHost.find(section, SectionStatCell.class).get(0);
        assertEquals("Total", total.getText());
    }
}
