/*
 * Lists DPL fill pattern numbers as int constants with static getters. The values run from 0 to 11
 * with no gaps: 0 is no fill, 1 to 6 are solid black and the black shades, and 7 to 11 are
 * patterned fills.
 */
package com.garviza.amf.configuration.data.print.lenguajes.DPL.propiedades;

public class Relleno {
    /**
     * Being ints, these values must be turned into text when placed in a command string.
     */
    private static final int sinRelleno = 0;
    private static final int negroSolido = 1;
    /**
     * Shade percentages rise with the number, from 6% at 2 to 50% at 6, so a darker shade has a
     * larger value; solid black stands apart at 1.
     */
    private static final int negro6Porciento = 2;
    private static final int negro12Porciento = 3;
    private static final int negro25Porciento = 4;
    private static final int negro38Porciento = 5;
    private static final int negro50Porciento = 6;

    private static final int diamantes = 7;
    private static final int circulos = 8;
    private static final int lineasDiagonalesDerecha = 9;
    private static final int lineasDiagonalesIzquierda = 10;
    private static final int grilla = 11;

    public static int getSinRelleno() {
        return sinRelleno;
    }

    public static int getNegroSolido() {
        return negroSolido;
    }

    public static int getNegro6Porciento() {
        return negro6Porciento;
    }

    public static int getNegro12Porciento() {
        return negro12Porciento;
    }

    public static int getNegro25Porciento() {
        return negro25Porciento;
    }

    public static int getNegro38Porciento() {
        return negro38Porciento;
    }

    public static int getNegro50Porciento() {
        return negro50Porciento;
    }

    public static int getDiamantes() {
        return diamantes;
    }

    public static int getCirculos() {
        return circulos;
    }

    public static int getLineasDiagonalesDerecha() {
        return lineasDiagonalesDerecha;
    }

    public static int getLineasDiagonalesIzquierda() {
        return lineasDiagonalesIzquierda;
    }

    public static int getGrilla() {
        return grilla;
    }
}
