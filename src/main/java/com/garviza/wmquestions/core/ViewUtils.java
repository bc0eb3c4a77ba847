package com.garviza.wmquestions.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.garviza.wmquestions.core.theme.QTheme;
import com.google.android.material.snackbar.Snackbar;

public class ViewUtils {

    /**
     * Snackbar flotante: márgenes de 16 dp y fondo negro redondeado.
     */
    public static void setMaterialSnackbar(Snackbar snackbar) {
        snackbar.setActionTextColor(0xFF6DAEB5);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
        params.leftMargin = Screen.dp(16);
        params.rightMargin = Screen.dp(16);
        params.bottomMargin = Screen.dp(16);
        snackbar.getView().setPadding(Screen.dp(16), Screen.dp(6), Screen.dp(16), Screen.dp(6));
        snackbar.getView().setBackgroundDrawable(QTheme.createRoundRectDrawable(10, 0xFF000000));
    }

    /**
     * Sacude la vista a los lados: x dp hacia un lado y luego al contrario, seis veces, y la deja
     * en su sitio. num es el paso actual (0 al empezar).
     */
    public static void shakeView(final View view, final float x, final int num) {
        if (num == 6) {
            view.setTranslationX(0);
            return;
        }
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
