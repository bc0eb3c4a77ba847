package com.garviza.amf.configuration.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limita el texto a un solo punto decimal y a "digits" cifras despues de el.
 */
public class ThousandDecimalPlace implements InputFilter {

    private int digits;

    public void setDigits(int digits) {
        this.digits = digits;
    }

    /**
     * Devuelve null para aceptar la edicion y "" para rechazarla.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultado = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int punto = resultado.indexOf('.');
        if (punto >= 0 && (resultado.indexOf('.', punto + 1) >= 0 || resultado.length() - punto - 1 > digits)) {
            return "";
        }
        return null;
    }
}
