package com.garviza.amf.license.core.data.rest;

/**
 * Cuerpo de error del servidor de licencias: {"mensaje": "...", "codigo": "..."}
 */
public class LicenseResponse {
    private String mensaje;
    private String codigo;

    public String getMensaje() {
        return mensaje;
    }

    public String getCodigo() {
        return codigo;
    }
}
