package com.garviza.amf.utils.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Utilidades de vistas compartidas por las pantallas de la libreria
 */
public class ViewUtils {

    /**
     * Convierte una medida en dp a pixeles de la pantalla
     */
    public static int pixelsToDP(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Aplica el color del titulo y el icono de navegacion, con su tinte, a la barra
     */
    public static void configureToolbar(Context context, Toolbar toolbar, @ColorRes int titleColor, @ColorRes int iconColor, @DrawableRes int navigationIcon) {
        toolbar.setTitleTextColor(ContextCompat.getColor(context, titleColor));
        Drawable icon = ContextCompat.getDrawable(context, navigationIcon);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTint(icon, ContextCompat.getColor(context, iconColor));
            toolbar.setNavigationIcon(icon);
        }
    }

    /**
     * Pinta el fondo de la barra de acciones
     */
    public static void configureActionBar(ActionBar actionBar, Context context, @ColorRes int backgroundColor) {
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, backgroundColor)));
    }
}
