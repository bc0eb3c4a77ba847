/*
 * Gson model for one row of the detail form, holding the field descriptors read from the row's
 * "views" array.
 */
package com.garviza.amf.client.detail.multiview.core.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RowsItem{

	@SerializedName("views")
	private List<ViewsItem> views;

	public List<ViewsItem> getViews(){
		return views;
	}

	public void setViews(List<ViewsItem> views) {
		this.views = views;
	}
}
