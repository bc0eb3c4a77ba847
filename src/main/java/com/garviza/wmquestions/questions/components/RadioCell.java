package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.util.TypedValue;

import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

/**
 * Opción de una pregunta de respuesta única: una CheckBoxCell con los colores y el tamaño de
 * texto del tema para radios.
 */
public class RadioCell extends CheckBoxCell {

    public RadioCell(Context context) {
        super(context);
        setTextColor(QTheme.getColor("keyRadioTextColor"));
        getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("keyRadioTextSize"));
        getCheckBox().setColor(QTheme.getColor("keyRadioBackgroundUncheckedColor"), QTheme.getColor("keyRadioBackgroundCheckedColor"));
    }

    public void addCallback(QuestionsViewHelper.OnCheckOptionListener listener) {
        addOnCheckOptionListener(listener);
    }
}
