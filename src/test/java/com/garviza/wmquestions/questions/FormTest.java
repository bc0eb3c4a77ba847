package com.garviza.wmquestions.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.questions.components.BoxSquare;
import com.garviza.wmquestions.questions.components.InfoTextCell;
import com.garviza.wmquestions.questions.components.RadioCell;
import com.garviza.wmquestions.questions.types.OpenAnswer;
import com.garviza.wmquestions.questions.types.QuestionCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The host checks the form, sees the required questions flagged and reads the answers back
 * in question order.
 */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

    @Test
    public void requiredQuestionsAreFlaggedAndAnswersComeBackInOrder() {
        FormHost host = new FormHost(4);
        QuestionCell name = host.add(new QuestionCell.Builder(host.activity).type(30).statement("Contacto").required(true));
        QuestionCell attended = host.add(new QuestionCell.Builder(host.activity).type(22).statement("¿Atendido?")
                .statements(Arrays.asList(new Pair<>("Sí", "1"), new Pair<>("No", "0"))));
        QuestionCell state = host.add(new QuestionCell.Builder(host.activity).type(20).statement("Estado").required(true)
                .statements(Arrays.asList(new Pair<>("Abierto", "1"), new Pair<>("Cerrado", "2"))));
        QuestionCell boxes = host.add(new QuestionCell.Builder(host.activity).type(10).statement("Cajas").minMaxValues(0, 9, 1));
        InfoTextCell nameInfo = FormHost.find(name, InfoTextCell.class).get(0);

        assertFalse(host.form.checkForm());
        assertEquals("Pregunta requerida", nameInfo.getText());
        assertFalse(host.form.isAllAnswered());
        assertEquals(Arrays.asList(null, null, null, null), host.form.getStringArrayAnswers());

        ((EditText) name.getQuestion().getChildAt(0)).setText("Ana");
        FormHost.find(state, RadioCell.class).get(1).performClick();
        assertTrue(host.form.checkForm());
        assertEquals("", nameInfo.getText());
        assertFalse(host.form.isAllAnswered());

        FormHost.find(attended, BoxSquare.class).get(0).performClick();
        boxes.setAnswer("3");
        assertTrue(host.form.isAllAnswered());
        assertEquals(Arrays.asList("Ana", "Sí", "Cerrado", "3"), host.form.getStringArrayAnswers());
        assertEquals("Cerrado", host.form.getQAnswer(2));
    }

    @Test
    public void aCellBuiltAgainShowsOnlyItsNewViewsAndItsSectionState() {
        FormHost host = new FormHost(2);
        QuestionCell.Builder builder = new QuestionCell.Builder(host.activity).type(30).statement("Contacto");
        QuestionCell cell = host.add(builder);
        builder.statement("Encargado").isSection(false, true).build();
        assertEquals(2, cell.getChildCount());
        assertEquals("Encargado", ((TextView) cell.getChildAt(0)).getText().toString());
        assertTrue(cell.getChildAt(1) instanceof OpenAnswer);
        cell.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(cell.getPaddingTop() + cell.getPaddingBottom(), cell.getMeasuredHeight());
    }

    @Test
    public void aBinaryQuestionWithoutTwoOptionsIsShownUnanswered() {
        FormHost host = new FormHost(1);
        QuestionCell single = host.add(new QuestionCell.Builder(host.activity).type(22).statement("¿Atendido?")
                .statements(Arrays.asList(new Pair<>("Sí", "1"))));
        single.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(Arrays.asList((String) null), host.form.getStringArrayAnswers());
    }
}
