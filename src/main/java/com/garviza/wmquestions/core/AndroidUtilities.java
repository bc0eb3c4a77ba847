package com.garviza.wmquestions.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.view.ViewCompat;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;

/**
 * Clase de utilidades para la vista de Android.
 */
public class AndroidUtilities {
    /**
     * Método para mostrar el teclado
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        // A null view is a no-op.
        if (view == null) {
            return;
        }

        // Any failure is swallowed, so the keyboard simply stays hidden.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 1 is InputMethodManager.SHOW_IMPLICIT.
            inputMethodManager.showSoftInput(view, 1);
        } catch (Exception ex) {
        }
    }

    /**
     * Método para conocer si el teclado está accesible
     *
     * @param view
     * @return
     */
    public static boolean isKeyboardShowed(View view) {
        if (view == null) {
            return false;
        }

        try {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive(view) reports whether this view is the input method's active target. Any
            // failure yields false.
            return inputMethodManager.isActive(view);
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Método para esconder el teclado
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Nothing to hide when no input method is active.
            if (imm == null || !imm.isActive()) {
                return;
            }

            View view = activity.getCurrentFocus();
            if (view == null) {
                // With no focused view, a new unattached view stands in so the call below has a
                // non-null view.
                view = new View(activity);
            }

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Método para cambiar el color de un background.
     *
     * @param view
     * @param color
     */
    public static void setBackgroundTintList(View view, @ColorInt int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /**
     * Método que obtiene el color de acento desde el tema del sistema.
     *
     * @param activity
     * @return
     */
    public static int getThemeAccentColor(Context activity) {
        TypedValue tv = new TypedValue();
        // The platform attribute android.R.attr.colorAccent needs API 21. Older versions look up
        // the app's own colorAccent attribute by name. If nothing resolves, tv.data keeps its
        // default 0.
        activity.getTheme().resolveAttribute(Build.VERSION.SDK_INT >= 21 ? android.R.attr.colorAccent : activity.getResources().getIdentifier("colorAccent", "attr", activity.getPackageName()), tv, true);
        return tv.data;
    }

    /**
     * Método para agregar margin a un view.
     * @param view
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void addExtraMargin(View view, int left, int top, int right, int bottom) {
        // The layout params must be MarginLayoutParams, otherwise this throws ClassCastException.
        // Each margin is converted with Screen.dp and overwritten, not added to.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = Screen.dp(left);
        params.topMargin = Screen.dp(top);
        params.rightMargin = Screen.dp(right);
        params.bottomMargin = Screen.dp(bottom);
    }

    /**
     * Método para mostrar iconos en los menus
     * @param base
     * @param anchor
     * @param menu
     * @param layout
     */
    @SuppressLint("RestrictedApi")
    public static void forceShowMenuIcons(Context base, View anchor, Menu menu, @StyleRes int layout){
        //Context wrapper para aplicar el estilo indicado al popup.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(base, layout);

        // menu must be a MenuBuilder or the cast throws. layout serves both as the wrapper's theme
        // and as the popup style resource.
        MenuPopupHelper popupHelper = new MenuPopupHelper(contextWrapper, (MenuBuilder) menu, anchor, false, 0, layout);
        popupHelper.setForceShowIcon(true);
        popupHelper.show();
    }
}
