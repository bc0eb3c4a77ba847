/*
 * Maps the integer error codes below to user-facing messages in Spanish. getError returns an empty
 * string for QUESTION_OK or any unknown code.
 */
package com.garviza.wmquestions.core;

import java.util.Locale;

/**
 * Clase que contiene los códigos de errores.
 */
public class CodeError {

    public static final int
            QUESTION_OK = 0,
            QUESTION_REQUIRED = 1,
            MIN_VALUE = 2,
            INVALID_TEXT = 3,
            EMPTY_FIELD = 4;

    public static String getError(int id, Object... args){
        switch (id){
            case QUESTION_REQUIRED:
                return "Pregunta requerida";
            case MIN_VALUE:
                // MIN_VALUE needs args[0] to hold an Integer; for example, 5 gives "Mínimo 5
                // caracteres". A missing argument or a non-Integer argument throws.
                return String.format(Locale.getDefault(), "Mínimo %1$d caracteres", (int) args[0]);
            case INVALID_TEXT:
                return "Texto incorrecto";
            case EMPTY_FIELD:
                return "Campo vacío";
        }
        return "";
    }
}
