/*
 * Four printer language choices callers can select: DIRECTO, CPCL, DPL and ZPL.
 */
package com.garviza.amf.configuration.data.print.lenguajes.partes;

public enum LenguajesImpresionEntidad {
    DIRECTO,
    CPCL,
    DPL,
    ZPL;
}
