package com.garviza.amf.communication.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.Calendar;
import java.util.Date;

public class JsonUtil implements JsonConverter{

	/**
	 * Five hours in ms: 18,000,000.
	 */
	public static final int GMT = 5 * 60 * 60 * 1000;
	public static JsonConverter GlobalJsonConverter = new JsonUtil();

	@Override
	public String getJsonString(Object objeto) {
		if(objeto == null){
			return null;
		}
		else if(objeto instanceof Date){
			// A Date becomes "/Date(<epoch ms>-0500)/". The "-0500" text is fixed whatever the
			// device zone.
			return "/Date("+((Date)objeto).getTime()+"-0500)/";
		}else{
			try{
				return String.valueOf(objeto);
			}catch(Exception e){

				LoggerCommunication.getLog().e("JSONUTIL", "Error al convertir Objeto" , e);
			}
		}		
		return null;
	}

	@Override
	/**
	 * Convierte un string en formato "/Date(1458798667470-0500)/" a Date
	 */
	public Date getDateFromJson(String json) {
		if(json != null){
			Calendar cal = Calendar.getInstance();
			// Both escaped and plain wrappers and any trailing zone offset are stripped. What remains
			// must parse as a long, or a NumberFormatException is thrown. Then GMT is added: "/Date(1458798667470)/" gives
			// 1458816667470.
			long time = Long.valueOf(json.replace("\\/Date(", "")
					.replace(")\\/", "")
					.replace("/Date(", "")
					.replace(")/", "")
					.replaceAll("(?<=\\d)[+-]\\d{4}$", ""))
					+ GMT;
			cal.setTimeInMillis(time);
			return cal.getTime();
		}else{
			return null;
		}
	}


	@Override
	public String jsonElementToString(JsonElement element){
		GsonBuilder jsonBilder = new GsonBuilder().setDateFormat("yyyy/MM/dd");
		Gson gson = jsonBilder.create();
		String jsonText = null;

		try {
			jsonText = gson.toJson(element);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonText;
	}


}
