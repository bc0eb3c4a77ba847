/*
 * Raw route record for one client, which LoadRouteRepository reads to build RouteClient rows.
 * Every field starts null, and each setter returns this, so a record can be built in one chained
 * expression.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities;

public class RouteEntity {

    private Integer idCliente;
    private Integer idRutero;
    private Integer idSedeCliente;
    private Boolean ctrlActivo;
    /**
     * Copied as it stands into RouteClient's data field.
     */
    private String datos;
    /**
     * Seven '1' or '0' characters, Monday first and Sunday last; LoadRouteRepository treats null
     * or any other length as due every day.
     */
    private String frecuencia;
    /**
     * Read as a bracketed comma list of integer ids such as "[3,7]"; unlike frecuencia, it is
     * parsed without a null check.
     */
    private String iconos;
    private Double latitud;
    private Double longitud;
    private Integer secuencia;

    public Integer getIdCliente() {
        return idCliente;
    }

    public RouteEntity setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
        return this;
    }

    public Integer getIdRutero() {
        return idRutero;
    }

    public RouteEntity setIdRutero(Integer idRutero) {
        this.idRutero = idRutero;
        return this;
    }

    public Integer getIdSedeCliente() {
        return idSedeCliente;
    }

    public RouteEntity setIdSedeCliente(Integer idSedeCliente) {
        this.idSedeCliente = idSedeCliente;
        return this;
    }

    public Boolean getCtrlActivo() {
        return ctrlActivo;
    }

    public RouteEntity setCtrlActivo(Boolean ctrlActivo) {
        this.ctrlActivo = ctrlActivo;
        return this;
    }

    public String getDatos() {
        return datos;
    }

    public RouteEntity setDatos(String datos) {
        this.datos = datos;
        return this;
    }

    public String getFrecuencia() {
        return frecuencia;
    }

    public RouteEntity setFrecuencia(String frecuencia) {
        this.frecuencia = frecuencia;
        return this;
    }

    public String getIconos() {
        return iconos;
    }

    public RouteEntity setIconos(String iconos) {
        this.iconos = iconos;
        return this;
    }

    public Double getLatitud() {
        return latitud;
    }

    public RouteEntity setLatitud(Double latitud) {
        this.latitud = latitud;
        return this;
    }

    public Double getLongitud() {
        return longitud;
    }

    public RouteEntity setLongitud(Double longitud) {
        this.longitud = longitud;
        return this;
    }

    public Integer getSecuencia() {
        return secuencia;
    }

    public RouteEntity setSecuencia(Integer secuencia) {
        this.secuencia = secuencia;
        return this;
    }

}
