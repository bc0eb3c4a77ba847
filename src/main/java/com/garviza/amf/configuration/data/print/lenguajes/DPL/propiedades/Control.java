/*
 * Supplies raw DPL control values: the SOH and STX characters, a reset command that starts with
 * STX, a UTF-8 encoding line and a width string.
 */
package com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades;

import com.garviza.amf.configuration.data.print.UtilesImpresion;

public class Control {
    private static final char soh = 0x01;
    private static final char stx = 0x02;
    private static final String anchoRl4mm = "1080";
    /**
     * Joining a char to a String adds the character itself, not its number, so this command starts
     * with byte 0x02.
     */
    private static final String fullResetImpresora = stx + "KFA" + UtilesImpresion.newLine;
    private static final String codificacionUtf8 = "ySU8" + UtilesImpresion.newLine;

    public static String getCodificacionUtf8() {
        return codificacionUtf8;
    }

    public static String getFullResetImpresora() {
        return fullResetImpresora;
    }

    public static String getAnchoRl4mm() {
        return anchoRl4mm;
    }

    public static char getSoh() {
        return soh;
    }

    public static char getStx() {
        return stx;
    }
}
