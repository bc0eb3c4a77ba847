package com.garviza.wmquestions.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.garviza.MainLooper;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.questions.components.DialogTableQuestion;
import com.garviza.wmquestions.questions.components.ItemTableTextCell;
import com.garviza.wmquestions.questions.components.MultipleQuestionCell;
import com.garviza.wmquestions.questions.components.TextTableCell;
import com.garviza.wmquestions.questions.types.QuestionCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * A table answer whose rows are added, edited and removed through DialogTableQuestion.
 */
@RunWith(RobolectricTestRunner.class)
public class TableAnswerTest {

    @Test
    public void rowsAreAddedEditedAndRemovedThroughTheDialog() {
        FormHost host = new FormHost(1);
        List<QuestionCell> template = Arrays.asList(
                new QuestionCell.Builder(host.activity).type(30).statement("Producto").build(),
                new QuestionCell.Builder(host.activity).type(31).statement("Cantidad").required(true).build());
        MultipleQuestionCell row = new MultipleQuestionCell(host.activity, template);
        row.setSectionName("Pedido");
        QuestionCell table = host.add(new QuestionCell.Builder(host.activity).type(60).statement("Detalle")
                .setRows(new ArrayList<>(Arrays.asList(row))));
        List<Integer> removed = new ArrayList<>();
        table.addOnRemoveTableItemListener((cell, group, child, item) -> removed.add(group));

        // the first save is refused until the required quantity is given
        FormHost.find(table, TextTableCell.class).get(0).performClick();
        DialogTableQuestion dialog = fill(host, "Manzana", "");
        click(dialog, "GUARDAR");
        assertNotNull(host.activity.getSupportFragmentManager().findFragmentByTag("dialogTable"));
        dialog = fill(host, "Manzana", "3");
        click(dialog, "GUARDAR");

        FormHost.find(table, TextTableCell.class).get(0).performClick();
        click(fill(host, "Pera", "5"), "GUARDAR");

        List<ItemTableTextCell> rows = FormHost.find(table, ItemTableTextCell.class);
        assertEquals(2, rows.size());
        assertEquals("Pedido 1", FormHost.find(rows.get(0), TextView.class).get(0).getText().toString());
        assertEquals("Producto: Manzana\n*Cantidad: 3", FormHost.find(rows.get(0), TextView.class).get(1).getText().toString());
        assertEquals(Arrays.asList("Manzana", "3", "Pera", "5"), answers(table));

        rows.get(0).performClick();
        click(fill(host, "Manzana", "4"), "GUARDAR");
        assertEquals("Producto: Manzana\n*Cantidad: 4", FormHost.find(rows.get(0), TextView.class).get(1).getText().toString());
        assertEquals(Arrays.asList("Manzana", "4", "Pera", "5"), answers(table));

        FormHost.find(rows.get(1), ImageButton.class).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("Manzana", "4"), answers(table));
        assertEquals(1, FormHost.find(table, ItemTableTextCell.class).size());
        assertEquals(Arrays.asList(1), removed);
        assertNull(host.activity.getSupportFragmentManager().findFragmentByTag("dialogTable"));
    }

    private static DialogTableQuestion fill(FormHost host, String product, String quantity) {
        MainLooper.idle();
        DialogTableQuestion dialog = (DialogTableQuestion) host.activity.getSupportFragmentManager().findFragmentByTag("dialogTable");
        List<EditText> fields = FormHost.find(dialog.getDialog().getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(product);
        fields.get(1).setText(quantity);
        return dialog;
    }

    private static void click(DialogTableQuestion dialog, String button) {
        for (TextView view : FormHost.find(dialog.getDialog().getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equalsIgnoreCase(button) && !(view instanceof EditText)) view.performClick();
        }
        MainLooper.idle();
    }

    private static List<String> answers(QuestionCell table) {
        List<String> all = new ArrayList<>();
        for (SparseArray<String> row : table.getArrayTableAnswer()) {
            for (int i = 0; i < row.size(); i++) all.add(row.valueAt(i));
        }
        return all;
    }
}
