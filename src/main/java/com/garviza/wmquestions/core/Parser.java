package com.garviza.wmquestions.core;

public class Parser {

    /**
     * Lectura tolerante: un texto vacío o que no es un entero da 0.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
