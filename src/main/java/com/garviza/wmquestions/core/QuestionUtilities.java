/*
 * Gives a question view's parent container its background and elevation based on the kind of view.
 * A SectionCell is told whether it is collapsed, and its parent gets a section-colored rounded
 * shape. An EndSectionCell's parent gets a partly rounded section shape. Any other view's parent
 * gets the plain question color. The view must already be attached to a ViewGroup parent, since
 * every branch casts getParent().
 */
package com.garviza.wmquestions.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.components.EndSectionCell;
import com.garviza.wmquestions.questions.components.SectionCell;

/**
 * Clase que contiene métodos de utilidades.
 */
public class QuestionUtilities {

    /**
     * Elevation that every branch sets on the parent; ViewCompat reads the value as pixels.
     */
    private static final int VIEW_ELEVATION = 4;

    /**
     * Método para establecer el background en rectangulo redondeado.
     *
     * @param view
     */
    public static void setRoundedBackground(View view) {
        // Defaults to the expanded state.
        setRoundedBackground(view, false);
    }

    /**
     * Método para establecer el background en rectangulo redondeado.
     *
     * @param view
     */
    public static void setRoundedBackground(View view, boolean isCollapsed) {
        if (view instanceof SectionCell) {
            ((SectionCell) view).sectionCollapsed(isCollapsed);

            // A sectionRadio of zero or less turns rounding off, so the section parent falls back
            // to the question background color.
            if (QTheme.sectionRadio > 0) {
                if (!isCollapsed) {
                    ((ViewGroup) view.getParent()).setBackgroundDrawable(QTheme.createRoundRectDrawable(QTheme.sectionRadio, QTheme.sectionRadio, 0, 0,
                            QTheme.getColor("keyBackgroundColorSection")));
                } else {
                    ((ViewGroup) view.getParent()).setBackgroundDrawable(QTheme.createRoundRectDrawable(QTheme.sectionRadio, QTheme.getColor("keyBackgroundColorSection")));
                }
            } else {
                ((ViewGroup) view.getParent()).setBackgroundColor(QTheme.getColor("keyBackgroundColorQuestion"));
            }

            ViewCompat.setElevation((ViewGroup) view.getParent(), VIEW_ELEVATION);

        } else if (view instanceof EndSectionCell) {
            ((ViewGroup) view.getParent()).setBackgroundDrawable(QTheme.createRoundRectDrawable(0, 0, QTheme.sectionRadio, QTheme.sectionRadio,
                    QTheme.getColor("keyBackgroundColorSection")));
            ViewCompat.setElevation((ViewGroup) view.getParent(), VIEW_ELEVATION);
        } else {
            ((ViewGroup) view.getParent()).setBackgroundColor(QTheme.getColor("keyBackgroundColorQuestion"));
            ViewCompat.setElevation((ViewGroup) view.getParent(), VIEW_ELEVATION);
        }
    }
}
