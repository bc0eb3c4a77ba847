package com.garviza.wmquestions.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garviza.MainLooper;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.questions.types.QuestionCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time answers, picked within the range the question allows.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeAnswerTest {

    @Test
    public void datesArePickedWithinTheirRangeAndTimesIn24Hours() throws Exception {
        FormHost host = new FormHost(4);
        QuestionCell visit = host.add(new QuestionCell.Builder(host.activity).type(50).statement("Fecha de visita")
                .dateType("01-03-2024/31-03-2024"));
        QuestionCell birth = host.add(new QuestionCell.Builder(host.activity).type(50).statement("Fecha de fabricación")
                .dateType("past"));
        QuestionCell delivery = host.add(new QuestionCell.Builder(host.activity).type(50).statement("Entrega")
                .dateType("future"));
        QuestionCell hour = host.add(new QuestionCell.Builder(host.activity).type(51).statement("Hora de llegada"));
        assertNull(visit.getAnswer());

        visit.getQuestion().performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        assertEquals(format.parse("01/03/2024").getTime(), dialog.getDatePicker().getMinDate());
        assertEquals(format.parse("31/03/2024").getTime(), dialog.getDatePicker().getMaxDate());
        dialog.updateDate(2024, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.idle();
        assertEquals("05/03/2024", visit.getAnswer());

        long before = System.currentTimeMillis();
        birth.getQuestion().performClick();
        long max = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMaxDate();
        assertTrue(max >= before && max <= System.currentTimeMillis());

        delivery.getQuestion().performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        long min = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        assertTrue(Math.abs(min - tomorrow.getTimeInMillis()) < 60_000);

        hour.getQuestion().performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.idle();
        assertEquals("09:05", hour.getAnswer());
    }
}
