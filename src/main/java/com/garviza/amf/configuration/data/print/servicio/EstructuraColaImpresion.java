/*
 * One queued job: the raw bytes to print, the description passed with them to print, and whether
 * its messages may show toasts.
 */
package com.garviza.amf.configuration.data.print.servicio;

class EstructuraColaImpresion {
    byte[] datos;
    String descripcion;
    boolean notificar;
}
