package com.garviza.amf.client.detail.multiview.core.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Filas que se repiten por cada contacto de la sede.
 */
public class GroupsItem{

	@SerializedName("rows")
	private List<RowsItem> rows;

	public List<RowsItem> getRows(){
		return rows;
	}
}
