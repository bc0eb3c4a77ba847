/*
 * Four quarter-turn rotations; Posicion.ObtenerRotacion maps them to DPL codes 1 to 4.
 */
package com.garviza.amf.configuration.data.print.lenguajes.partes;

public enum RotacionEntidad {
    ROTACION_0,
    ROTACION_90,
    ROTACION_180,
    ROTACION_270
}
