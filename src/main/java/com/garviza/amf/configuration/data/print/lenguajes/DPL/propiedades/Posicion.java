/*
 * Turns alignment and rotation enums into DPL codes and checks coordinates before a command uses
 * them. ValidarPosicion throws on input out of range. ObtenerAlineacion returns a justification
 * line ending in a newline, while ObtenerRotacion returns a one-character code with no line
 * ending.
 */
package com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades;

import com.garviza.amf.configuration.data.print.UtilesImpresion;
import com.garviza.amf.configuration.data.print.lenguajes.partes.AlineacionEntidad;
import com.garviza.amf.configuration.data.print.lenguajes.partes.RotacionEntidad;

import java.text.MessageFormat;

public class Posicion {
    private static final String alinearIzquierda = "JL" + UtilesImpresion.newLine;
    private static final String alinearDerecha = "JR" + UtilesImpresion.newLine;
    private static final String alinearCentro = "JC" + UtilesImpresion.newLine;

    private static final String rota0 = "1";
    private static final String rota90 = "2";
    private static final String rota180 = "3";
    private static final String rota270 = "4";

    /**
     * Both coordinates must lie in 0 to 9999 inclusive, so four digits at most: 9999 passes, while
     * 10000 or -1 throws IllegalArgumentException with the bad value and tipo in its message. The
     * x check runs first, so if both are bad only the x error is reported.
     */
    public static void ValidarPosicion(int pos_x, int pos_y, String tipo) {
        if (pos_x < 0 || pos_x > 9999)
            throw new IllegalArgumentException(MessageFormat.format("Parameter 'row' must be an integer from 0 to 9999, a value of {0} was given. Message: {1}", pos_x, tipo));

        if (pos_y < 0 || pos_y > 9999)
            throw new IllegalArgumentException(MessageFormat.format("Parameter 'col' must be an integer from 0 to 9999, a value of {0} was given.Message:  {1}", pos_y, tipo));
    }

    public static String ObtenerAlineacion(AlineacionEntidad alineacion) {
        // A null alineacion throws NullPointerException at the switch. Izquierda shares the
        // default branch, so left justification is the fallback.
        switch (alineacion) {
            case Derecha:
                return alinearDerecha;
            case Centro:
                return alinearCentro;
            case Izquierda:
            default:
                return alinearIzquierda;
        }
    }

    public static String ObtenerRotacion(RotacionEntidad rotacion) {
        // Maps quarter turns to codes 1 to 4 in order, so ROTACION_180 gives "3". ROTACION_0
        // shares the default branch, and a null rotacion throws NullPointerException.
        switch (rotacion) {
            case ROTACION_90:
                return rota90;
            case ROTACION_180:
                return rota180;
            case ROTACION_270:
                return rota270;
            case ROTACION_0:
            default:
                return rota0;
        }
    }

    public static String getAlinearIzquierda() {
        return alinearIzquierda;
    }

    public static String getAlinearCentro() {
        return alinearCentro;
    }

    public static String getAlinearDerecha() {
        return alinearDerecha;
    }

    public static String getRota0() {
        return rota0;
    }

    public static String getRota180() {
        return rota180;
    }

    public static String getRota270() {
        return rota270;
    }

    public static String getRota90() {
        return rota90;
    }
}
