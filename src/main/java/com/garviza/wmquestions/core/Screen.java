package com.garviza.wmquestions.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Densidad y tamaño de pantalla compartidos por las vistas de preguntas. Los valores se miden en
 * la primera llamada a init; hasta entonces la densidad es 1.
 */
public class Screen {
    public static Point displaySize = new Point();
    public static float density = 1;
    private static boolean initied;

    public static void init(Context context) {
        if (initied) {
            return;
        }
        try {
            density = context.getResources().getDisplayMetrics().density;
            Configuration configuration = context.getResources().getConfiguration();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getSize(displaySize);
                }
            }
            // El tamaño en dp de la configuración sustituye al medido cuando difieren en más de 3 px.
            if (configuration.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                int newSize = (int) Math.ceil(configuration.screenWidthDp * density);
                if (Math.abs(displaySize.x - newSize) > 3) {
                    displaySize.x = newSize;
                }
            }
            if (configuration.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                int newSize = (int) Math.ceil(configuration.screenHeightDp * density);
                if (Math.abs(displaySize.y - newSize) > 3) {
                    displaySize.y = newSize;
                }
            }
            initied = true;
        } catch (Exception e) {
        }
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static float dpf2(float value) {
        if (value == 0) {
            return 0;
        }
        return density * value;
    }

    public static int nodp(int value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(value / density);
    }

    /**
     * EXACTLY impone el tamaño de la medida, AT_MOST lo usa como tope y cualquier otro modo devuelve
     * el tamaño del contenido.
     */
    public static int reconcileSize(int contentSize, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                return Math.min(contentSize, size);
            default:
                return contentSize;
        }
    }

    /**
     * Coordenada de una vista flotante de tamaño size pegada a un borde: type 0 es el inicio, 1 el
     * final y cualquier otro valor interpola con ratio. En vertical se deja una franja de 56 dp.
     */
    public static int getSideCoord(boolean isRight, int type, float ratio, int size) {
        int val;
        if (isRight) {
            val = displaySize.x - size;
        } else {
            val = displaySize.y - size - dp(56);
        }
        int result;
        if (type == 0) {
            result = dp(10);
        } else if (type == 1) {
            result = val - dp(10);
        } else {
            result = dp(10) + Math.round((val - dp(20)) * ratio);
        }
        if (!isRight) {
            result += dp(56);
        }
        return result;
    }
}
