package com.garviza.amf.client.detail.multiview.core.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Un elemento del arreglo JSON de la columna CAMPOS_ADICIONALES.
 */
public class AdditionalFields {

	@SerializedName("valor")
	private String valor;

	public String getValor(){
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
