/*
 * Contract for converting objects or JSON elements to strings, and JSON date strings to Date.
 */
package com.garviza.amf.communication.util;

import com.google.gson.JsonElement;

import java.util.Date;

public interface  JsonConverter {
	public String getJsonString(Object objeto);
	public Date getDateFromJson(String json);
	public String jsonElementToString(JsonElement json);
}
