/*
 * Plain record of an icon id, its group id and a resource string, whose setters return this so
 * calls can be chained.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities;

public class RouteIconEntity {

    private Integer idRuteroIcono;
    private Integer idRuteroIconoGrupo;
    private String recurso;

    public Integer getIdRuteroIcono() {
        return idRuteroIcono;
    }

    public RouteIconEntity setIdRuteroIcono(Integer idRuteroIcono) {
        this.idRuteroIcono = idRuteroIcono;
        return this;
    }

    public Integer getIdRuteroIconoGrupo() {
        return idRuteroIconoGrupo;
    }

    public RouteIconEntity setIdRuteroIconoGrupo(Integer idRuteroIconoGrupo) {
        this.idRuteroIconoGrupo = idRuteroIconoGrupo;
        return this;
    }

    public String getRecurso() {
        return recurso;
    }

    public RouteIconEntity setRecurso(String recurso) {
        this.recurso = recurso;
        return this;
    }
}
