/*
 * Gathers DPL font constants behind static getters: style switch commands, ids for the printer's
 * built-in bitmap fonts plus one escalable id, and codes for named escalable faces. Style commands
 * end with UtilesImpresion.newLine, so each is a full line that can be sent as it is. Ids and face
 * codes have no line ending, so they only form part of a longer command.
 */
package com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades;

import com.garviza.amf.configuration.data.print.UtilesImpresion;

public class Fuentes {
    /**
     * Each style is a pair that differs only in its trailing sign: FU, FI and FB followed by +
     * turn underline, italic and bold on, and followed by - turn them off, so turning one style on
     * and then off takes two separate constants.
     */
    private static final String fuenteSinSubrayar = "FU-" + UtilesImpresion.newLine;
    private static final String fuenteCursiva = "FI+" + UtilesImpresion.newLine;
    private static final String fuenteSinCursiva = "FI-" + UtilesImpresion.newLine;
    private static final String fuenteNegrilla = "FB+" + UtilesImpresion.newLine;
    /**
     * Regular is only bold turned off; it does not send FI- or FU-, so clearing all three styles
     * takes three lines: FB-, FI- and FU-.
     */
    private static final String fuenteRegular = "FB-" + UtilesImpresion.newLine;
    private static final String fuenteSubrayada = "FU+" + UtilesImpresion.newLine;

    // Fuentes por defecto que Datamax tiene en su Impresora.
    private static final String idFuenteBmp96alfanumerica = "0";
    /**
     * Bitmap ids are the single digits 0 to 8 kept as strings, so they can be joined into a
     * command with no conversion.
     */
    private static final String idFuenteBmp145alfanumerica = "1";
    private static final String idFuenteBmp138alfanumerica = "2";
    private static final String idFuenteBmp62alfanumericaNormal = "3";
    private static final String idFuenteBmp62alfanumericaGrande = "4";
    private static final String idFuenteBmp62alfanumericaMuyGrande = "5";
    private static final String idFuenteBmp62alfanumericaGigante = "6";
    private static final String idFuenteBmpOCR_A_SIZE1 = "7";
    private static final String idFuenteBmpOCR_A_SIZE3 = "8";

    /**
     * 9 comes right after the bitmap range 0 to 8 and is the only id named escalable; the
     * S-prefixed three-character codes below are the escalable face codes.
     */
    private static final String idFuenteEscalable = "9";

    /**
     * The CGTimes faces share the SA prefix and differ only in the last digit: 0 plain, 1 italic,
     * 2 bold. The Triumvirate pair uses S0, with 1 for regular and 0 for bold condensed.
     */
    private static final String fuenteEscalableCGTimesBold = "SA2";
    private static final String fuenteEscalableCGTimesItalic = "SA1";
    private static final String fuenteEscalableCGTimes = "SA0";

    private static final String fuenteEscalableCGTriumvirate = "S01";
    private static final String fuenteEscalableCGTriumvirateBoldCondensed = "S00";

    public static String getFuenteSinSubrayar() {
        return fuenteSinSubrayar;
    }

    public static String getFuenteCursiva() {
        return fuenteCursiva;
    }

    public static String getFuenteSinCursiva() {
        return fuenteSinCursiva;
    }

    public static String getFuenteNegrilla() {
        return fuenteNegrilla;
    }

    public static String getFuenteRegular() {
        return fuenteRegular;
    }

    public static String getFuenteSubrayada() {
        return fuenteSubrayada;
    }

    public static String getFuenteEscalableCGTimes() {
        return fuenteEscalableCGTimes;
    }

    public static String getFuenteEscalableCGTimesBold() {
        return fuenteEscalableCGTimesBold;
    }

    public static String getFuenteEscalableCGTimesItalic() {
        return fuenteEscalableCGTimesItalic;
    }

    public static String getFuenteEscalableCGTriumvirate() {
        return fuenteEscalableCGTriumvirate;
    }

    public static String getFuenteEscalableCGTriumvirateBoldCondensed() {
        return fuenteEscalableCGTriumvirateBoldCondensed;
    }

    public static String getIdFuenteBmp138alfanumerica() {
        return idFuenteBmp138alfanumerica;
    }

    public static String getIdFuenteBmp145alfanumerica() {
        return idFuenteBmp145alfanumerica;
    }

    public static String getIdFuenteBmp62alfanumericaGigante() {
        return idFuenteBmp62alfanumericaGigante;
    }

    public static String getIdFuenteBmp62alfanumericaGrande() {
        return idFuenteBmp62alfanumericaGrande;
    }

    public static String getIdFuenteBmp62alfanumericaMuyGrande() {
        return idFuenteBmp62alfanumericaMuyGrande;
    }

    public static String getIdFuenteBmp62alfanumericaNormal() {
        return idFuenteBmp62alfanumericaNormal;
    }

    public static String getIdFuenteBmp96alfanumerica() {
        return idFuenteBmp96alfanumerica;
    }

    public static String getIdFuenteBmpOCR_A_SIZE1() {
        return idFuenteBmpOCR_A_SIZE1;
    }

    public static String getIdFuenteBmpOCR_A_SIZE3() {
        return idFuenteBmpOCR_A_SIZE3;
    }

    public static String getIdFuenteEscalable() {
        return idFuenteEscalable;
    }
}
