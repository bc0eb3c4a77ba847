package com.garviza.amf.authentication.core.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Parametro descargado del servicio, una fila por CodigoLogica.
 */
@Entity
public class ParametrosDB {

    @Id(autoincrement = true)
    private Long id;
    private int idParametro;
    private String codigoLogica;
    private String valor;

    public ParametrosDB(Long id, int idParametro, String codigoLogica, String valor) {
        this.id = id;
        this.idParametro = idParametro;
        this.codigoLogica = codigoLogica;
        this.valor = valor;
    }

    public ParametrosDB() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIdParametro() {
        return this.idParametro;
    }

    public void setIdParametro(int idParametro) {
        this.idParametro = idParametro;
    }

    public String getCodigoLogica() {
        return this.codigoLogica;
    }

    public void setCodigoLogica(String codigoLogica) {
        this.codigoLogica = codigoLogica;
    }

    public String getValor() {
        return this.valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
