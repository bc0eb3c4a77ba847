/*
 * Three horizontal alignments; Posicion.ObtenerAlineacion maps each one to a DPL justification
 * line.
 */
package com.garviza.amf.configuration.data.print.lenguajes.partes;

public enum AlineacionEntidad {
    Derecha,
    Izquierda,
    Centro
}
