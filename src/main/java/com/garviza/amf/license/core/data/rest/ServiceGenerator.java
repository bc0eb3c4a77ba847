/*
 * Holds one Retrofit instance, built with a Gson converter when the class loads, and creates
 * service proxies from it.
 */
package com.garviza.amf.license.core.data.rest;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    public static String BASE_URL = "http://license-test.example/";

    private static Retrofit.Builder builder =
        new retrofit2.Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder();


    public static < S > S createService( Class< S > serviceClass
    ) {
        return retrofit.create( serviceClass );
    }

    /**
     * Changes only the string that getServiceURL returns, because the Retrofit instance was
     * already built with the base URL it had at class load.
     */
    public static void setApiURL(String url) {
        BASE_URL = url;
    }


    public static String getServiceURL() {
        return BASE_URL;
    }
}
