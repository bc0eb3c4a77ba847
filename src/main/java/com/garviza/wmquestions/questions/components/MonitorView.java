package com.garviza.wmquestions.questions.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.questions.monitor.FormMonitor;
import com.garviza.wmquestions.questions.monitor.MonitorStats;
import com.garviza.wmquestions.questions.monitor.NotificationCenter;

/**
 * Burbuja flotante del monitor con el avance general del formulario. Un toque abre el detalle;
 * arrastrarla la mueve y su posición se guarda en las preferencias del monitor; soltarla por debajo
 * del borde inferior la quita.
 */
public class MonitorView extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {

    public interface MonitorViewListener {
        void destroy();

        void showMonitorAlert();
    }

    private final TextView progressText;
    private MonitorViewListener listener;
    private float startX, startY;
    private int startParamsX, startParamsY;
    private boolean dragging;

    public MonitorView(Context context) {
        super(context);
        progressText = new TextView(context);
        progressText.setTextColor(0xffffffff);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        progressText.setTypeface(Typeface.DEFAULT_BOLD);
        progressText.setGravity(Gravity.CENTER);
        addView(progressText, LayoutHelper.createFrame(-1, -1f));
        updateProgress(0);
    }

    public void setListener(MonitorViewListener listener) {
        this.listener = listener;
    }

    public void updateProgress(int percent) {
        progressText.setText(percent + "%");
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.updateGeneralProgress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.updateGeneralProgress);
    }

    @Override
    public void onNotificationReceived(int id, Object... args) {
        if (id == NotificationCenter.updateGeneralProgress) {
            updateProgress(new MonitorStats().retrieveGeneralProgress());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FormMonitor monitor = FormMonitor.getInstance();
        WindowManager.LayoutParams params = monitor.windowLayoutParams;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                startParamsX = params.x;
                startParamsY = params.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - startX, dy = event.getRawY() - startY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    params.x = startParamsX + (int) dx;
                    params.y = startParamsY + (int) dy;
                    monitor.windowManager.updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (listener != null) listener.showMonitorAlert();
                } else if (params.y > Screen.displaySize.y - params.height / 2) {
                    if (listener != null) listener.destroy();
                } else {
                    savePosition(monitor, params);
                }
                break;
        }
        return true;
    }

    /**
     * Guarda la posición en el formato que lee FormMonitor.init con Screen.getSideCoord: tipo 2 y la
     * fracción del recorrido libre en cada eje.
     */
    private void savePosition(FormMonitor monitor, WindowManager.LayoutParams params) {
        int freeX = Screen.displaySize.x - params.width - Screen.dp(20);
        int freeY = Screen.displaySize.y - params.height - Screen.dp(56) - Screen.dp(20);
        float px = freeX > 0 ? (params.x - Screen.dp(10)) / (float) freeX : 0;
        float py = freeY > 0 ? (params.y - Screen.dp(66)) / (float) freeY : 0;
        monitor.preferences.edit()
                .putInt("sidex", 2).putInt("sidey", 2)
                .putFloat("px", Math.max(0, Math.min(1, px)))
                .putFloat("py", Math.max(0, Math.min(1, py)))
                .apply();
    }
}
