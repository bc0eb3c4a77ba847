/*
 * Gson model of one parameter entry, mapping the JSON keys IdParametro, CodigoLogica and Valor to
 * fields with plain getters and setters.
 */
package com.garviza.amf.authentication.features.logout.data.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseParametro {

    @SerializedName("IdParametro")
    @Expose
    private Integer idParametro;
    @SerializedName("CodigoLogica")
    @Expose
    private String codigoLogica;
    @SerializedName("Valor")
    @Expose
    private String valor;


    public Integer getIdParametro() {
        return idParametro;
    }


    public void setIdParametro(Integer idParametro) {
        this.idParametro = idParametro;
    }


    public String getCodigoLogica() {
        return codigoLogica;
    }

    public void setCodigoLogica(String codigoLogica) {
        this.codigoLogica = codigoLogica;
    }


    public String getValor() {
        return valor;
    }


    public void setValor(String valor) {
        this.valor = valor;
    }
}
