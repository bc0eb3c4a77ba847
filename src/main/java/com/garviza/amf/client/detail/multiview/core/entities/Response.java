package com.garviza.amf.client.detail.multiview.core.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * La especificacion JSON del detalle: filas fijas y grupos.
 */
public class Response{

	@SerializedName("rows")
	private List<RowsItem> rows;

	@SerializedName("groups")
	private List<GroupsItem> groups;

	public List<RowsItem> getRows(){
		return rows;
	}

	public List<GroupsItem> getGroups(){
		return groups;
	}
}
