package com.garviza.wmquestions.questions;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garviza.MainLooper;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.core.file.FileHandler;
import com.garviza.wmquestions.core.remote.ResponseBody;
import com.garviza.wmquestions.core.remote.RetrofitClient;
import com.garviza.wmquestions.questions.components.BoxSquare;
import com.garviza.wmquestions.questions.components.CheckBoxCell;
import com.garviza.wmquestions.questions.components.DataPicker;
import com.garviza.wmquestions.questions.components.RadioCell;
import com.garviza.wmquestions.questions.components.TextDialogCell;
import com.garviza.wmquestions.questions.types.QuestionCell;
import com.garviza.wmquestions.remote.OptionsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Single and multiple choice answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceAnswersTest {

    private static List<Pair<String, String>> options(String... descriptionAndId) {
        List<Pair<String, String>> list = new ArrayList<>();
        for (int i = 0; i < descriptionAndId.length; i += 2) {
            list.add(new Pair<>(descriptionAndId[i], descriptionAndId[i + 1]));
        }
        return list;
    }

    @Test
    public void radioCheckboxSpinnerAndBinaryGiveTheChosenOptionAndItsId() {
        FormHost host = new FormHost(4);
        QuestionCell radio = host.add(new QuestionCell.Builder(host.activity).type(20).statement("Estado")
                .statements(options("Abierto", "1", "Cerrado", "2", "Sin dato", "3")));
        QuestionCell check = host.add(new QuestionCell.Builder(host.activity).type(21).statement("Productos")
                .statements(options("Pollo", "a", "Pavo", "b", "Cerdo", "c")));
        QuestionCell spinner = host.add(new QuestionCell.Builder(host.activity).type(41).statement("Zona")
                .statements(options("Norte", "N", "Sur", "S")));
        QuestionCell binary = host.add(new QuestionCell.Builder(host.activity).type(22).statement("¿Atendido?")
                .statements(options("Sí", "1", "No", "0")));

        List<RadioCell> radios = FormHost.find(radio, RadioCell.class);
        radios.get(1).performClick();
        assertEquals("Cerrado", radio.getAnswer());
        assertEquals("2", radio.getAnswerId());
        radios.get(0).performClick();
        assertEquals("Abierto", radio.getAnswer());
        assertFalse(radios.get(1).isChecked());
        radio.setAnswer("2");
        assertEquals("Sin dato", radio.getAnswer());
        assertFalse(radios.get(0).isChecked());
        radio.setAnswer("0");
        assertEquals("Abierto", radio.getAnswer());

        List<CheckBoxCell> boxes = FormHost.find(check, CheckBoxCell.class);
        boxes.get(2).performClick();
        boxes.get(0).performClick();
        assertEquals("0##2", check.getAnswer());
        assertEquals("a##c", check.getAnswerId());
        boxes.get(0).performClick();
        assertEquals("2", check.getAnswer());
        check.setAnswer("1");
        assertFalse(boxes.get(2).isChecked());
        assertEquals("1", check.getAnswer());
        assertEquals(16f, boxes.get(0).getTextView().getTextSize(), 0.01f);

        Spinner list = FormHost.find(spinner, Spinner.class).get(0);
        assertEquals(3, list.getCount());
        list.setSelection(2);
        MainLooper.idle();
        assertEquals("Sur", spinner.getAnswer());
        assertEquals("S", spinner.getAnswerId());
        assertEquals(16f, ((TextView) list.getSelectedView()).getTextSize(), 0.01f);
        spinner.setAnswer("Norte");
        MainLooper.idle();
        assertEquals("N", spinner.getAnswerId());

        List<BoxSquare> squares = FormHost.find(binary, BoxSquare.class);
        squares.get(1).performClick();
        assertEquals("No", binary.getAnswer());
        assertEquals("0", binary.getAnswerId());
        squares.get(1).performClick();
        assertNull(binary.getAnswer());
    }

    @Test
    public void dialogListAndNumericButtonsKeepTheirValues() {
        FormHost host = new FormHost(3);
        QuestionCell sizes = host.add(new QuestionCell.Builder(host.activity).type(11).statement("Calibre y color")
                .statements(options("Calibre", "c", "Color", "k"))
                .setSubOptionsDialog(Arrays.asList(options("Grande", "g", "Chico", "p"), options("Rojo", "r", "Verde", "v"))));
        QuestionCell boxes = host.add(new QuestionCell.Builder(host.activity).type(10).statement("Cajas").minMaxValues(2, 4, 1));

        List<TextDialogCell> cells = FormHost.find(sizes, TextDialogCell.class);
        pick(cells.get(0), 1);
        pick(cells.get(1), 0);
        assertEquals("Chico##Rojo", sizes.getAnswer());
        assertEquals("p##r", sizes.getAnswerId());
        sizes.setAnswer("Grande##Verde");
        assertEquals("Grande##Verde", sizes.getAnswer());
        assertEquals("g##v", sizes.getAnswerId());

        View minus = boxes.getQuestion().getChildAt(1);
        View plus = boxes.getQuestion().getChildAt(2);
        for (int i = 0; i < 4; i++) tap(plus);
        assertEquals("4", boxes.getAnswer());
        for (int i = 0; i < 4; i++) tap(minus);
        assertEquals("2", boxes.getAnswer());

        QuestionCell kilos = host.add(new QuestionCell.Builder(host.activity).type(10).statement("Kilos").minMaxValues(0, 1500, 1));
        kilos.setAnswer("1200");
        assertEquals("1200", FormHost.find(kilos, EditText.class).get(0).getText().toString());
    }

    private static void pick(TextDialogCell cell, int option) {
        cell.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        FormHost.find(dialog.getWindow().getDecorView(), DataPicker.class).get(0).setValue(option);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainLooper.idle();
    }

    private static void tap(View button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        MainLooper.idle();
    }

    @Test
    public void autocompleteTakesItsOptionsFromTheBaseDirFileOrTheOptionsService() throws Exception {
        FormHost host = new FormHost(2);
        FileHandler.save(new File(Form.getBaseDir(host.activity), "clientes.json"),
                "[{\"id\":\"7\",\"description\":\"Comercial Norte\"},{\"id\":\"9\",\"description\":\"Comercial Sur\"}]");
        QuestionCell fromFile = host.add(new QuestionCell.Builder(host.activity).type(40).statement("Cliente")
                .statements(options(null, "clientes")));
        choose(fromFile, "Sur");
        assertEquals("Comercial Sur", fromFile.getAnswer());
        assertEquals("9", fromFile.getAnswerId());

        QuestionCell fromService = host.add(new QuestionCell.Builder(host.activity).type(40).statement("Ruta")
                .statements(options("", "0")));
        OptionsServer server = new OptionsServer();
        server.put("/opciones/rutas", "R1", "Ruta costa", "R2", "Ruta valle");
        try {
            List<List<ResponseBody>> received = new ArrayList<>();
            boolean[] failed = {false};
            RetrofitClient client = new RetrofitClient();
            client.setListener(new RetrofitClient.ClientResponse() {
                @Override
                public void onSuccessResponse(List<ResponseBody> responses) {
                    received.add(responses);
                }

                @Override
                public void onErrorResponse() {
                    failed[0] = true;
                }
            });
            client.execute(server.url("/opciones/rutas"));
            await(() -> !received.isEmpty());
            List<Pair<String, String>> rutas = new ArrayList<>();
            for (ResponseBody body : received.get(0)) rutas.add(new Pair<>(body.getDescription(), body.getId()));
            fromService.setChildStatements(rutas);
            choose(fromService, "valle");
            assertEquals("Ruta valle", fromService.getAnswer());
            assertEquals("R2", fromService.getAnswerId());

            client.execute(server.url("/opciones/desconocidas"));
            await(() -> failed[0]);
            assertEquals(1, received.size());
        } finally {
            server.stop();
        }
    }

    private static void choose(QuestionCell cell, String typed) {
        AutoCompleteTextView field = FormHost.find(cell, AutoCompleteTextView.class).get(0);
        field.setText(typed);
        await(() -> field.getAdapter().getCount() == 1);
        // the user taps the one suggestion left
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        MainLooper.idle();
    }
}
