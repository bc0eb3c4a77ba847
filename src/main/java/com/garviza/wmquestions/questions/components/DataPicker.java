package com.garviza.wmquestions.questions.components;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * Selector de un valor: una lista de textos o un rango de enteros.
 */
public class DataPicker extends NumberPicker {

    private final boolean isStringValues;

    public DataPicker(Context context, boolean isStringValues) {
        super(context);
        this.isStringValues = isStringValues;
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setStringValues(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    /**
     * El texto elegido, o el número elegido como texto.
     */
    public String getStringValue() {
        if (isStringValues && getDisplayedValues() != null) {
            return getDisplayedValues()[getValue() - getMinValue()];
        }
        return String.valueOf(getValue());
    }
}
