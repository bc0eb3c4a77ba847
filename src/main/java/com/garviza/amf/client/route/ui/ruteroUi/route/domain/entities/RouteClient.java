/*
 * Mutable row for one client on today's route, filled field by field by LoadRouteRepository. Every
 * field starts at a non-null default (0, 0.0, an empty string or an empty list), so a getter
 * returns null only when a setter stored null.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class RouteClient {

    private Integer idCliente = 0;
    private Integer idSede = 0;
    private Integer secuencia = 0;
    private String frecuencia = "";
    /**
     * Declared as Object; LoadRouteRepository stores the entity's datos string here, replacing the
     * empty-list default.
     */
    private Object data = new ArrayList<>();
    private Integer idTipoCliente = 0;
    private Double latitud = 0.0;
    private Double longitud = 0.0;
    /**
     * LoadRouteRepository's counts read 1 as pending, 2 as visited and 3 as commission, and any
     * other value, this default 0 included, as pending.
     */
    private Integer visitStatus = 0;
    /**
     * Holds drawables, not resource ids, built from the client's icon ids.
     */
    private List<Drawable> clientTypeResId = new ArrayList<Drawable>();
    /**
     * Icon ids as decimal strings, in the order they appear in the entity's icon string.
     */
    private List<String> idClientTypeResId = new ArrayList<String>();
    private List<String> visibleData = new ArrayList<String>();

    public Integer getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    public Integer getIdSede() {
        return idSede;
    }

    public void setIdSede(Integer idSede) {
        this.idSede = idSede;
    }

    public Integer getSecuencia() {
        return secuencia;
    }

    public void setSecuencia(Integer secuencia) {
        this.secuencia = secuencia;
    }

    public String getFrecuencia() {
        return frecuencia;
    }

    /**
     * Receives the raw mask even when it is null or not seven characters long; only the
     * repository's day filter falls back to every day.
     */
    public void setFrecuencia(String frecuencia) {
        this.frecuencia = frecuencia;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Integer getVisitStatusResId() {
        return visitStatus;
    }

    public void setVisitStatus(Integer visitStatus) {
        this.visitStatus = visitStatus;
    }

    public Double getLatitud() {
        return latitud;
    }

    public void setLatitud(Double latitud) {
        this.latitud = latitud;
    }

    public Double getLongitud() {
        return longitud;
    }

    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }

    public Integer getIdTipoCliente() {
        return idTipoCliente;
    }

    public void setIdTipoCliente(Integer idTipoCliente) {
        this.idTipoCliente = idTipoCliente;
    }

    public List<Drawable> getClientTypeResId() {
        return clientTypeResId;
    }

    /**
     * List setters keep the reference they are given, so later changes to that list show through
     * this row.
     */
    public void setClientTypeResId(List<Drawable> clientTypeResId) {
        this.clientTypeResId = clientTypeResId;
    }

    public List<String> getIdClientTypeResId() {
        return idClientTypeResId;
    }

    public void setIdClientTypeResId(List<String> idClientTypeResId) {
        this.idClientTypeResId = idClientTypeResId;
    }

    public List<String> getVisibleData() {
        return visibleData;
    }

    public void setVisibleData(List<String> visibleData) {
        this.visibleData = visibleData;
    }

}
