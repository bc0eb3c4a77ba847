/*
 * Retrofit service created by RetrofitHandler. Each method receives the full target through @Url,
 * which overrides the base URL, and returns a raw ResponseBody call.
 */
package com.garviza.amf.communication.rest;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RequestEndPoint {
    @GET
    @Streaming
    Call<ResponseBody> getDataFromRest(@Url String url);

    @POST
    Call<ResponseBody> postDataToRest(@Body RequestBody body, @Url String url);

    @DELETE
    Call<ResponseBody> deleteDataToRest(@Url String url);

    @PUT
    Call<ResponseBody> putDataToRest(@Body RequestBody body, @Url String url);
}
