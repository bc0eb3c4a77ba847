/*
 * Retrofit GET to the given URL, returning a parsed ResponseBody list.
 */
package com.garviza.wmquestions.core.remote;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RemoteService {

    @GET
    Call<List<ResponseBody>> fetchData(@Url String path);
}
