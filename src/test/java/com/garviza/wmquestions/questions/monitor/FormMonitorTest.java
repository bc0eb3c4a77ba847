package com.garviza.wmquestions.questions.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garviza.MainLooper;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.wmquestions.FormHost;
import com.garviza.wmquestions.questions.components.MonitorCell;
import com.garviza.wmquestions.questions.components.MonitorView;
import com.garviza.wmquestions.questions.components.SectionStatCell;
import com.garviza.wmquestions.questions.types.QuestionCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The host posts its sections and answer changes on NotificationCenter; the floating monitor
 * shows the progress, lists the sections, jumps to one and reports the completed form.
 */
@RunWith(RobolectricTestRunner.class)
public class FormMonitorTest {

    private final List<Object[]> events = new ArrayList<>();

    @Test
    public void monitorFollowsSectionsJumpsToOneAndFinishesTheForm() {
        FormHost host = new FormHost(5);
        NotificationCenter center = NotificationCenter.getInstance();
        NotificationCenter.NotificationCenterDelegate hostObserver = (id, args) -> events.add(new Object[]{id, args.length > 0 ? args[0] : null});
        center.addObserver(hostObserver, NotificationCenter.scrollToPosition);
        center.addObserver(hostObserver, NotificationCenter.formFinished);

        FormMonitor monitor = FormMonitor.getInstance();
        monitor.init(host.activity);
        center.postNotificationName(NotificationCenter.reloadSectionList);
        center.postNotificationName(NotificationCenter.newSectionFound, "Local", 0, 2);
        center.postNotificationName(NotificationCenter.newSectionFound, "Bodega", 3, 1);
        center.postNotificationName(NotificationCenter.requiredQuestions, 1);

        QuestionCell local = host.add(new QuestionCell.Builder(host.activity).type(2).statement("Local"));
        QuestionCell owner = question(host, "Encargado", true, local);
        QuestionCell phone = question(host, "Teléfono", false, local);
        QuestionCell store = host.add(new QuestionCell.Builder(host.activity).type(2).statement("Bodega"));
        QuestionCell boxes = question(host, "Cajas", false, store);
        assertTrue(monitor.show());
        MainLooper.idle();
        MonitorView bubble = null;
        for (View view : ((ShadowWindowManagerImpl) shadowOf((WindowManagerImpl) monitor.windowManager)).getViews()) {
            if (view instanceof MonitorView) bubble = (MonitorView) view;
        }

        monitor.checkForm(host.activity);
        assertEquals("Formulario incompleto", text(ShadowDialog.getLatestDialog()).get(0));

        ((EditText) owner.getQuestion().getChildAt(0)).setText("Marta");
        List<SectionStatCell> stats = FormHost.find(local, SectionStatCell.class);
        assertEquals("2", stats.get(0).getValue());
        assertEquals("1", stats.get(1).getValue());
        assertEquals("1", stats.get(2).getValue());
        assertEquals("33%", FormHost.find(bubble, TextView.class).get(0).getText().toString());

        // a tap on the bubble lists the sections; choosing one asks the host to scroll there
        tap(bubble);
        List<MonitorCell> sections = FormHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), MonitorCell.class);
        assertEquals(2, sections.size());
        assertEquals("Local", sections.get(0).getAnswer());
        sections.get(1).performClick();
        MainLooper.idle();
        assertEquals(NotificationCenter.scrollToPosition, events.get(0)[0]);
        assertEquals(3, events.get(0)[1]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) phone.getQuestion().getChildAt(0)).setText("555");
        ((EditText) boxes.getQuestion().getChildAt(0)).setText("4");
        assertEquals("100%", FormHost.find(bubble, TextView.class).get(0).getText().toString());
        center.postNotificationName(NotificationCenter.formCompleted, host.activity);
        Dialog completed = ShadowDialog.getLatestDialog();
        assertEquals("Formulario completo", text(completed).get(0));
        completed.findViewById(android.R.id.button1).performClick();
        MainLooper.idle();
        assertEquals(NotificationCenter.formFinished, events.get(1)[0]);
        assertNull(events.get(1)[1]);
        center.removeObserver(hostObserver, NotificationCenter.scrollToPosition);
        center.removeObserver(hostObserver, NotificationCenter.formFinished);
        monitor.destroy();
    }

    @Test
    public void aShowThatFailsWhileTheBubbleIsLeavingLetsTheNextShowBringItBack() {
        FormHost host = new FormHost(1);
        FormMonitor monitor = FormMonitor.getInstance();
        monitor.init(host.activity);
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.reloadSectionList);
        assertTrue(monitor.show());
        MainLooper.idle();
        View bubble = ((ShadowWindowManagerImpl) shadowOf((WindowManagerImpl) monitor.windowManager)).getViews().get(1);
        assertTrue(bubble instanceof MonitorView && bubble.isAttachedToWindow());

        // the sheet hides the bubble, which stays in the window until its animation ends
        monitor.showMonitorAlert();
        assertFalse(monitor.show());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(bubble.isAttachedToWindow());
        assertTrue(monitor.show());
        MainLooper.idle();
        assertTrue(bubble.isAttachedToWindow());
        monitor.destroy();
    }

    /** A text question of that section whose changes the host reports on NotificationCenter. */
    private static QuestionCell question(FormHost host, String statement, boolean required, QuestionCell section) {
        QuestionCell cell = host.add(new QuestionCell.Builder(host.activity).type(30).statement(statement)
                .required(required).sectionPosition(section.getId()));
        cell.addOnQuestionsListener(c -> NotificationCenter.getInstance().postNotificationName(
                c.getAnswer() != null ? NotificationCenter.questionAnswered : NotificationCenter.questionUnanswered,
                c.getSectionId(), c.getId(), c.isRequired()));
        return cell;
    }

    private static List<String> text(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (TextView view : FormHost.find(dialog.getWindow().getDecorView(), TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        MainLooper.idle();
    }
}
