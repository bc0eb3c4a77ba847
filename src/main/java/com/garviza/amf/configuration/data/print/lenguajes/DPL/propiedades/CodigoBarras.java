/*
 * Holds fixed DPL barcode codes as private static final constants, each read through a static
 * getter, so callers build barcode commands from named values instead of literals. There is no
 * other state and no call order. The values fall into groups: barcode type, QR model, input mode,
 * character mode, error correction level and formatting.
 */
package com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades;

public class CodigoBarras {
    /**
     * Type codes differ in length, "z" being one character and "W1" two, so a command built from
     * them has no fixed-width type field.
     */
    private static final String tipoPDF417 = "z";
    private static final String tipoQRCode = "W1";

    /**
     * QR models are ints, not strings, so they must be turned into text when joined into a
     * command; 2 is the one named as the default.
     */
    private static final int qrModelOriginalVersion1 = 1;
    private static final int qrModelEnhancedVersion2Default = 2;

    /**
     * The ASCII and hex ASCII input modes differ only by letter case, for example "M" against "m",
     * so these values must never be compared or normalised without regard to case.
     */
    private static final String qrInputModeManualASCII = "M";
    private static final String qrInputModeAutomaticASCII = "A";
    private static final String qrInputModeManualHexASCII = "m";
    private static final String qrInputModeAutomaticHexASCII = "a";

    /**
     * Some letters repeat across groups: "A" is both an automatic input mode and the alphanumeric
     * character mode, and "M" is both a manual input mode and the standard correction level, so
     * pick a constant by its group, never by matching its value.
     */
    private static final String qrCharModeNumeric = "N";
    private static final String qrCharModeAlphanumeric = "A";
    private static final String qrCharModeBinary = "B";
    private static final String qrCharModeKanji = "K";

    private static final String qrCorrectionLevelUltraReliability = "H";
    private static final String qrCorrectionLevelHighReliability = "Q";
    private static final String qrCorrectionLevelStandardReliability = "M";
    private static final String qrCorrectionLevelHighDensity = "L";

    /**
     * The formatting flags again differ only by case, "d" for automatic and "D" for manual.
     */
    private static final String qrFormatAutomaticFormatting = "d";
    private static final String qrFormatManualFormatting = "D";

    public static String getTipoPDF417() {
        return tipoPDF417;
    }

    public static String getTipoQRCode() {
        return tipoQRCode;
    }

    public static int getQrModelOriginalVersion1() {
        return qrModelOriginalVersion1;
    }

    public static int getQrModelEnhancedVersion2Default() {
        return qrModelEnhancedVersion2Default;
    }

    public static String getQrInputModeManualASCII() {
        return qrInputModeManualASCII;
    }

    public static String getQrInputModeAutomaticASCII() {
        return qrInputModeAutomaticASCII;
    }

    public static String getQrInputModeManualHexASCII() {
        return qrInputModeManualHexASCII;
    }

    public static String getQrInputModeAutomaticHexASCII() {
        return qrInputModeAutomaticHexASCII;
    }

    public static String getQrCharModeNumeric() {
        return qrCharModeNumeric;
    }

    public static String getQrCharModeAlphanumeric() {
        return qrCharModeAlphanumeric;
    }

    public static String getQrCharModeBinary() {
        return qrCharModeBinary;
    }

    public static String getQrCharModeKanji() {
        return qrCharModeKanji;
    }

    public static String getQrCorrectionLevelUltraReliability() {
        return qrCorrectionLevelUltraReliability;
    }

    public static String getQrCorrectionLevelHighReliability() {
        return qrCorrectionLevelHighReliability;
    }

    public static String getQrCorrectionLevelStandardReliability() {
        return qrCorrectionLevelStandardReliability;
    }

    public static String getQrCorrectionLevelHighDensity() {
        return qrCorrectionLevelHighDensity;
    }

    public static String getQrFormatAutomaticFormatting() {
        return qrFormatAutomaticFormatting;
    }

    public static String getQrFormatManualFormatting() {
        return qrFormatManualFormatting;
    }
}
