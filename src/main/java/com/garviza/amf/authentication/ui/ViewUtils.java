/*
 * Styles Material snackbars as floating rounded cards and builds rounded-rectangle drawables,
 * sizing every margin, padding and radius in dp through Screen.dp. It also runs a short horizontal
 * shake animation that chains itself, one step per animator end callback, until a step counter
 * reaches six.
 */
package com.garviza.amf.authentication.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.google.android.material.snackbar.Snackbar;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;

public class ViewUtils {
    /**
     * Edits the snackbar view's existing layout params in place, so those params must be
     * MarginLayoutParams or the cast throws; 16dp on the left, right and bottom lifts the bar off
     * the screen edges.
     */
    public static void setMaterialSnackbar(Snackbar snackbar) {
        snackbar.setActionTextColor(0xFF6DAEB5);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
        marginLayoutParams.leftMargin = Screen.dp(16f);
        marginLayoutParams.rightMargin = Screen.dp(16f);
        marginLayoutParams.bottomMargin = Screen.dp(16f);
        snackbar.getView().setPadding(Screen.dp(16f), Screen.dp(6f), Screen.dp(16f), Screen.dp(6f));
        // The radius 10 goes through createRoundRectDrawable, which applies Screen.dp, so the
        // corners are 10dp and not 10px.
        snackbar.getView().setBackgroundDrawable(createRoundRectDrawable(10, 0xFF000000));
    }

    public static Drawable createRoundRectDrawable(int borderWidth, @ColorInt int backgroundColor) {
        return createRoundRectDrawable(borderWidth, borderWidth, borderWidth, borderWidth, backgroundColor);
    }

    /**
     * RoundRectShape takes eight radii, an x and y pair for each corner, clockwise from top-left;
     * both values of a pair are equal, so each corner is a circular arc. Null inset and inner
     * radii give one solid filled shape with no hole.
     */
    public static Drawable createRoundRectDrawable(int topLeftBorder, int topRightBorder, int bottomRightBorder, int bottomLeftBorder, @ColorInt int backgroundColor) {
        float[] roundedCornerRadius = new float[8];
        roundedCornerRadius[0] = Screen.dp((float) topLeftBorder);
        roundedCornerRadius[1] = Screen.dp((float) topLeftBorder);
        roundedCornerRadius[2] = Screen.dp((float) topRightBorder);
        roundedCornerRadius[3] = Screen.dp((float) topRightBorder);
        roundedCornerRadius[4] = Screen.dp((float) bottomRightBorder);
        roundedCornerRadius[5] = Screen.dp((float) bottomRightBorder);
        roundedCornerRadius[6] = Screen.dp((float) bottomLeftBorder);
        roundedCornerRadius[7] = Screen.dp((float) bottomLeftBorder);
        RoundRectShape roundRectShape = new RoundRectShape(roundedCornerRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(backgroundColor);
        return shapeDrawable;
    }

    /**
     * Sacude la vista a los lados: x dp hacia un lado y luego al contrario, seis veces, y la deja
     * en su sitio. num es el paso actual (0 al empezar).
     */
    public static void shakeView(final View view, final float x, final int num) {
        // Trace with num 0 and x 10: the targets are +10, -10, +10, -10, +10 and -10 dp, then step
        // 6 resets translationX to 0 without animating. A start above 6 never meets this stop.
        if (num == 6) {
            view.setTranslationX(0);
            return;
        }
        // With a single value, ObjectAnimator animates from the view's current translationX to
        // this target. The first swing travels x and each later swing travels 2x.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", Screen.dp(x)).setDuration(50);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shakeView(view, num == 5 ? 0 : -x, num + 1);
            }
        });
        animator.start();
    }
}
