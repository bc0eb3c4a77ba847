/*
 * Retrofit service with one GET call whose full URL comes from the caller and whose response is
 * returned as a raw body.
 */
package com.garviza.amf.license.core.data.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LicenseService {
    @GET
    Call< ResponseBody > getLicense( @Url String url );
}
