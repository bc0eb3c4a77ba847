/*
 * Builds the logout request body from GPS values and stamps it with the device's current time.
 */
package com.garviza.amf.authentication.features.logout.data.remote;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PostLogoutHelper {
	private final Context context;
	
	public PostLogoutHelper(Context context){
		this.context = context;
	}
	public RequestLogout postLgoutRequest(String fechaString,Double latitud, Double longitud
            , Double altitud,  Double exactitud, String provider){

		RequestLogout.PostLogoutRequestBuilder  postBuilder =new RequestLogout.PostLogoutRequestBuilder();
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII on any device. Z writes the zone as an offset such as
        // -0500, so the server receives local time with milliseconds and its offset.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        String formattedDate = simpleDateFormat.format(calendar.getTime());
        postBuilder.appFecha(formattedDate);
		postBuilder.appGpsAltitud(altitud);
		postBuilder.appGpsExactitud(exactitud);
		postBuilder.appGpsLatitud(latitud);
		postBuilder.appGpsLongitud(longitud);
		postBuilder.appGpsProveedor(provider);

		return postBuilder.build();
		 
	 }
}
