/*
 * Holds three string fields of a license record with plain getters and setters and a readable
 * toString. No field is validated or given a default, so each stays null until its setter is
 * called.
 */
package com.garviza.amf.license.features.license.domain.entities;

public class LicenceModel {

    private String fechaLimite;
    private String usuario;
    private String idAplicacion;

    public String getFechaLimite() {
        return fechaLimite;
    }

    public void setFechaLimite(String fechaLimite) {
        this.fechaLimite = fechaLimite;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getIdAplicacion() {
        return idAplicacion;
    }

    public void setIdAplicacion(String idAplicacion) {
        this.idAplicacion = idAplicacion;
    }

    @Override
    public String toString() {
        // A field that was never set prints as the word null inside its brackets, because string
        // concatenation turns a null reference into that text.
        return "LicenceModel called with: " +
                "fechaLimite = [" + fechaLimite + "], " +
                "usuario = [" + usuario + "], " +
                "idAplicacion = [" + idAplicacion + "]" ;
    }
}
