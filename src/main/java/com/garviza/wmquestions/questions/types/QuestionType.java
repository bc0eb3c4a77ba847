/*
 * Maps the integer codes of question types to a display name, a description and a supported flag.
 * The int constants are the codes, and the nested enum Type holds one entry per answer type with
 * its code and Spanish texts. Three static switches turn a code into the name, the description or
 * the entry, with a fallback for codes that have no entry. For every lookup to find a new type, it
 * must be added to the constants, the enum and all three switches.
 */
package com.garviza.wmquestions.questions.types;

import androidx.annotation.Nullable;

public class QuestionType {

    /**
     * SECTION and END_SECTION have codes but no Type entry, so every lookup treats them as
     * unknown: getName(2) gives "Sin tipo" and getType(100) gives null.
     */
    public static final int SECTION = 2;
    /**
     * Answer codes are grouped by tens: counters and dialogs in the 10s, choices in the 20s, open
     * text in the 30s, lists in the 40s, date and time in the 50s, tables in the 60s, then single
     * codes at 70, 80 and 90. TEXT_INFO is the exception at 1.
     */
    public static final int BUTTON_NUMERIC_ANSWER = 10;
    public static final int DIALOG_MULTIPLE_ANSWER = 11;
    public static final int RADIO_SINGLE_ANSWER = 20;
    public static final int CHECKBOX_MULTIPLE_ANSWER = 21;
    public static final int BINARY_ANSWER = 22;
    public static final int OPEN_ANSWER = 30;
    public static final int OPEN_ANSWER_NUMBER = 31;
    public static final int AUTOCOMPLETE_ANSWER = 40;
    public static final int SPINNER_ANSWER = 41;
    public static final int TEXT_INFO = 1;
    public static final int DATE_ANSWER = 50;
    public static final int TIME_ANSWER = 51;
    public static final int TABLE_MULTIPLE_ANSWER = 60;
    public static final int TABLE_MULTIPLE_ANSWER_STATIC = 61;
    public static final int SIGNATURE_ANSWER = 70;
    public static final int PHOTO_ANSWER = 80;
    public static final int CONSTANT_ANSWER = 90;
    public static final int END_SECTION = 100;

    /**
     * Seventeen entries, one per answer constant, with SECTION and END_SECTION left out. Each
     * entry takes its code from the matching int constant, so each number is written in one place
     * only.
     */
    public enum Type {
        BUTTON_NUMERIC_ANSWER(QuestionType.BUTTON_NUMERIC_ANSWER, "Numérica con botones", "Pregunta con botones para aumentar/disminuir un contador.", true),
        DIALOG_MULTIPLE_ANSWER(QuestionType.DIALOG_MULTIPLE_ANSWER, "Diálogo", "Pregunta que agrupa varias preguntas, las opciones de respuesta se muestran para cada pregunta.", false),
        RADIO_SINGLE_ANSWER(QuestionType.RADIO_SINGLE_ANSWER, "Única respuesta", "Casilla de elección que permiten seleccionar una de las respuestas de una lista de opciones.", false),
        CHECKBOX_MULTIPLE_ANSWER(QuestionType.CHECKBOX_MULTIPLE_ANSWER, "Múltiple respuesta", "Casilla de elección que permiten seleccionar una o más de las respuestas de una lista de opciones.", false),
        BINARY_ANSWER(QuestionType.BINARY_ANSWER, "Respuestas binaria", "Pregunta que tiene como respuesta dos opciones, por ejemplo: si o no.", true),
        OPEN_ANSWER(QuestionType.OPEN_ANSWER, "Abierta", "Casilla en donde se ingresarán las respuestas narrativas (texto abierto) por ejemplo: nombres, apellidos, direcciones etc.", true),
        OPEN_ANSWER_NUMBER(QuestionType.OPEN_ANSWER_NUMBER, "Abierta numérica", "Casilla que permitirá solo valores numéricos.", true),
        AUTOCOMPLETE_ANSWER(QuestionType.AUTOCOMPLETE_ANSWER, "Autocompletado", "Pregunta con respuestas predefinidas que se van completando a medida que se ingresan caracteres.", false),
        SPINNER_ANSWER(QuestionType.SPINNER_ANSWER, "Spinner", "La aplicación mostrará una lista con varias opciones en donde se podrá elegir una única opción.", false),
        TEXT_INFO(QuestionType.TEXT_INFO, "Información", "Pregunta que presenta un texto informativo.", true),
        DATE_ANSWER(QuestionType.DATE_ANSWER, "Fecha", "Pregunta diseñada para permitir seleccionar una fecha (Elegir en el calendario año, mes y día).", true),
        TIME_ANSWER(QuestionType.TIME_ANSWER, "Hora", "Pregunta diseñada para permitir seleccionar una hora especifica (Elegir en el reloj hora y minuto).", true),
        TABLE_MULTIPLE_ANSWER(QuestionType.TABLE_MULTIPLE_ANSWER, "Tabla con filas dinámicas", "Pregunta que involucra otras preguntas, almacenarán las diferentes respuestas de la misma pregunta (registro de la misma tabla).", false),
        TABLE_MULTIPLE_ANSWER_STATIC(QuestionType.TABLE_MULTIPLE_ANSWER_STATIC, "Tabla con filas estáticas", "Pregunta que involucra otras preguntas, tendrán un encabezado fijo.", false),
        SIGNATURE_ANSWER(QuestionType.SIGNATURE_ANSWER, "Firma", "La aplicación habilitará la pantalla para el registro de la firma.", true),
        PHOTO_ANSWER(QuestionType.PHOTO_ANSWER, "Foto", "La aplicación permitirá la captura de fotografías para quedar incluidas en el formulario.", true),
        CONSTANT_ANSWER(QuestionType.CONSTANT_ANSWER, "Constante", "Pregunta diseñada para mostrar el valor de alguna constante.", false);

        /**
         * Equal to the matching int constant, so getValue on the result of getType returns the
         * code passed in; for example, getType(80).getValue() is 80.
         */
        private final int value;
        /**
         * Separate from Enum.name(), which still returns the identifier, such as "PHOTO_ANSWER",
         * while getName returns the display text "Foto".
         */
        private final String name;
        private final String description;
        /**
         * True for nine entries and false for the other eight; for example, BINARY_ANSWER is
         * supported and RADIO_SINGLE_ANSWER is not. The flag is only stored here, and nothing in
         * this class checks it.
         */
        private final boolean isSupported;

        Type(int value, String name, String description, boolean isSupported) {
            this.value = value;
            this.name = name;
            this.description = description;
            this.isSupported = isSupported;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean isSupported() {
            return isSupported;
        }
    }

    /**
     * Returns the Spanish display name for a code; getName(31) gives "Abierta numérica". Each case
     * reads from the enum, so the text is kept in one place.
     */
    public static String getName(int item) {
        switch (item) {
            case BUTTON_NUMERIC_ANSWER:
                return Type.BUTTON_NUMERIC_ANSWER.getName();
            case DIALOG_MULTIPLE_ANSWER:
                return Type.DIALOG_MULTIPLE_ANSWER.getName();
            case RADIO_SINGLE_ANSWER:
                return Type.RADIO_SINGLE_ANSWER.getName();
            case CHECKBOX_MULTIPLE_ANSWER:
                return Type.CHECKBOX_MULTIPLE_ANSWER.getName();
            case BINARY_ANSWER:
                return Type.BINARY_ANSWER.getName();
            case OPEN_ANSWER:
                return Type.OPEN_ANSWER.getName();
            case OPEN_ANSWER_NUMBER:
                return Type.OPEN_ANSWER_NUMBER.getName();
            case AUTOCOMPLETE_ANSWER:
                return Type.AUTOCOMPLETE_ANSWER.getName();
            case SPINNER_ANSWER:
                return Type.SPINNER_ANSWER.getName();
            case TEXT_INFO:
                return Type.TEXT_INFO.getName();
            case DATE_ANSWER:
                return Type.DATE_ANSWER.getName();
            case TIME_ANSWER:
                return Type.TIME_ANSWER.getName();
            case TABLE_MULTIPLE_ANSWER:
                return Type.TABLE_MULTIPLE_ANSWER.getName();
            case TABLE_MULTIPLE_ANSWER_STATIC:
                return Type.TABLE_MULTIPLE_ANSWER_STATIC.getName();
            case SIGNATURE_ANSWER:
                return Type.SIGNATURE_ANSWER.getName();
            case PHOTO_ANSWER:
                return Type.PHOTO_ANSWER.getName();
            case CONSTANT_ANSWER:
                return Type.CONSTANT_ANSWER.getName();
        }
        // Reached for any code without a case, including SECTION, END_SECTION, 0 and negative
        // values.
        return "Sin tipo";
    }

    /**
     * Has the same cases as getName but returns the long description; getDescription(70) gives the
     * signature text.
     */
    public static String getDescription(int item) {
        switch (item) {
            case BUTTON_NUMERIC_ANSWER:
                return Type.BUTTON_NUMERIC_ANSWER.getDescription();
            case DIALOG_MULTIPLE_ANSWER:
                return Type.DIALOG_MULTIPLE_ANSWER.getDescription();
            case RADIO_SINGLE_ANSWER:
                return Type.RADIO_SINGLE_ANSWER.getDescription();
            case CHECKBOX_MULTIPLE_ANSWER:
                return Type.CHECKBOX_MULTIPLE_ANSWER.getDescription();
            case BINARY_ANSWER:
                return Type.BINARY_ANSWER.getDescription();
            case OPEN_ANSWER:
                return Type.OPEN_ANSWER.getDescription();
            case OPEN_ANSWER_NUMBER:
                return Type.OPEN_ANSWER_NUMBER.getDescription();
            case AUTOCOMPLETE_ANSWER:
                return Type.AUTOCOMPLETE_ANSWER.getDescription();
            case SPINNER_ANSWER:
                return Type.SPINNER_ANSWER.getDescription();
            case TEXT_INFO:
                return Type.TEXT_INFO.getDescription();
            case DATE_ANSWER:
                return Type.DATE_ANSWER.getDescription();
            case TIME_ANSWER:
                return Type.TIME_ANSWER.getDescription();
            case TABLE_MULTIPLE_ANSWER:
                return Type.TABLE_MULTIPLE_ANSWER.getDescription();
            case TABLE_MULTIPLE_ANSWER_STATIC:
                return Type.TABLE_MULTIPLE_ANSWER_STATIC.getDescription();
            case SIGNATURE_ANSWER:
                return Type.SIGNATURE_ANSWER.getDescription();
            case PHOTO_ANSWER:
                return Type.PHOTO_ANSWER.getDescription();
            case CONSTANT_ANSWER:
                return Type.CONSTANT_ANSWER.getDescription();
        }
        // Fallback text for any code without a case, such as 2 or 100.
        return "Sin descripcción";
    }

    /**
     * Returns the entry for a code, or null for any code without a case, so callers must check for
     * null before calling getValue or isSupported.
     */
    @Nullable
    public static Type getType(int item) {
        switch (item) {
            case BUTTON_NUMERIC_ANSWER:
                return Type.BUTTON_NUMERIC_ANSWER;
            case DIALOG_MULTIPLE_ANSWER:
                return Type.DIALOG_MULTIPLE_ANSWER;
            case RADIO_SINGLE_ANSWER:
                return Type.RADIO_SINGLE_ANSWER;
            case CHECKBOX_MULTIPLE_ANSWER:
                return Type.CHECKBOX_MULTIPLE_ANSWER;
            case BINARY_ANSWER:
                return Type.BINARY_ANSWER;
            case OPEN_ANSWER:
                return Type.OPEN_ANSWER;
            case OPEN_ANSWER_NUMBER:
                return Type.OPEN_ANSWER_NUMBER;
            case AUTOCOMPLETE_ANSWER:
                return Type.AUTOCOMPLETE_ANSWER;
            case SPINNER_ANSWER:
                return Type.SPINNER_ANSWER;
            case TEXT_INFO:
                return Type.TEXT_INFO;
            case DATE_ANSWER:
                return Type.DATE_ANSWER;
            case TIME_ANSWER:
                return Type.TIME_ANSWER;
            case TABLE_MULTIPLE_ANSWER:
                return Type.TABLE_MULTIPLE_ANSWER;
            case TABLE_MULTIPLE_ANSWER_STATIC:
                return Type.TABLE_MULTIPLE_ANSWER_STATIC;
            case SIGNATURE_ANSWER:
                return Type.SIGNATURE_ANSWER;
            case PHOTO_ANSWER:
                return Type.PHOTO_ANSWER;
            case CONSTANT_ANSWER:
                return Type.CONSTANT_ANSWER;
        }

        // Returns null rather than throwing, in line with the fallback strings of the other two
        // lookups.
        return null;
    }
}
