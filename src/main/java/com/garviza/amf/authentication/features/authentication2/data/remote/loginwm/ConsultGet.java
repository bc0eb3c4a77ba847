/*
 * Retrofit GET endpoints that take their full URL on each call through @Url: a connection test and
 * a parameter list.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.logout.data.remote.ResponseParametro;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ConsultGet {

    @GET
    Call<ResponseGeneric> getTest(@Url String url);

    /**
     * The token is sent as the Authorization header value exactly as passed.
     */
    @GET
    Call<List<ResponseParametro>> getParametros(@Header("Authorization") String token, @Url String url);
}
