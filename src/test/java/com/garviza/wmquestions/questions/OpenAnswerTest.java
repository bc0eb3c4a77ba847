package com.garviza.wmquestions.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.questions.components.InfoTextCell;
import com.garviza.wmquestions.questions.monitor.NotificationCenter;
import com.garviza.wmquestions.questions.types.QuestionCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Open text and number answers with their length limits and the required check.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAnswerTest {

    @Test
    public void textAndNumberAnswersKeepTheirLimitsAndTheRequiredCheck() {
        FormHost host = new FormHost(2);
        QuestionCell name = host.add(new QuestionCell.Builder(host.activity).type(30)
                .statement("Nombre del cliente").required(true).minMaxValues(3, 10, 1));
        QuestionCell kilos = host.add(new QuestionCell.Builder(host.activity).type(31)
                .statement("Kilos").minMaxValues(-1, 6, 1));
        EditText nameText = (EditText) name.getQuestion().getChildAt(0);
        InfoTextCell nameInfo = (InfoTextCell) name.getQuestion().getChildAt(1);
        EditText kilosText = (EditText) kilos.getQuestion().getChildAt(0);
        List<Object[]> wrong = new ArrayList<>();
        NotificationCenter.NotificationCenterDelegate observer = (id, args) -> wrong.add(args);
        NotificationCenter.getInstance().addObserver(observer, NotificationCenter.wrongAnswer);

        // required and empty: the form is not valid and the cell says so
        assertFalse(host.form.checkForm());
        assertEquals("Pregunta requerida", nameInfo.getText());

        // the maximum cuts the text and the counter follows it
        nameText.setText("abcdefghijklmno");
        assertEquals("abcdefghij", name.getAnswer());
        assertEquals("10/10", nameInfo.getValue());
        assertTrue(host.form.checkForm());

        // shorter than the minimum: cleared when the field loses focus, with error 2
        nameText.requestFocus();
        nameText.setText("ab");
        kilosText.requestFocus();
        assertNull(name.getAnswer());
        assertEquals("Mínimo 3 caracteres", nameInfo.getText());
        assertEquals(1, wrong.size());
        assertEquals(Arrays.asList(name.getId(), "Texto incorrecto: Nombre del cliente", 2), Arrays.asList(wrong.get(0)));

        // the number field takes decimals and its own maximum
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, kilosText.getInputType());
        kilosText.setText("1234.567");
        assertEquals("1234.5", kilos.getAnswer());
        NotificationCenter.getInstance().removeObserver(observer, NotificationCenter.wrongAnswer);
    }
}
