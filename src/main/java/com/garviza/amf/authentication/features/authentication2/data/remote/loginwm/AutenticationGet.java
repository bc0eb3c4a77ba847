/*
 * Builds Retrofit GET clients (ConsultGet) against the base URL held in LoginSettings. A single
 * instance, created on the first getInstance call, owns a static OkHttpClient that is built once
 * and reused by every Retrofit object it creates. Each serviceGet call builds a new Retrofit from
 * the current base URL, so a base URL changed in settings takes effect on the next call.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import android.content.Context;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AutenticationGet {
    private static AutenticationGet authenticationGet = null;

    private String baseUrl;

    private Context appContext;

    private Retrofit retrofit;
    private Retrofit.Builder client;
    public static OkHttpClient OKHTTPCLIENT;

    private AutenticationGet(Context context){
        // Keeps the application context so the singleton does not hold on to an activity passed
        // in.
        appContext = context.getApplicationContext();
        LoginSettings ls = LoginSettings.InstanceLoginSettings(context);

        try
        {
            int timeOut = ls.getTimeout();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Built once per process: the connect timeout is the settings value read at that
            // moment, later setTimeout calls do not reach this client, and the read timeout is
            // fixed at 60 seconds.
            if(OKHTTPCLIENT == null)
            {

                OKHTTPCLIENT = new OkHttpClient.Builder()
                        .readTimeout(60000, TimeUnit.MILLISECONDS)
                        .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                        .addInterceptor(interceptor)
                        .build();
            }


            baseUrl = ls.getBaseUrl();

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public static AutenticationGet getInstance(Context cont){
        if(authenticationGet == null) {
            authenticationGet = new AutenticationGet(cont);
        }
        return authenticationGet;
    }

    public ConsultGet serviceGet(Context context){
        LoginSettings ls = LoginSettings.InstanceLoginSettings(context);

        try {
            String baseUrl = ls.getBaseUrl();

            // Retrofit needs a base URL that ends in a slash; the endpoint methods take a full
            // @Url, which Retrofit uses in place of this base when it is absolute.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OKHTTPCLIENT).build();

        }catch (Exception e ){
            e.printStackTrace();
            // Failures here are rethrown as IllegalStateException, whereas the constructor only
            // prints them.
            throw new IllegalStateException(e);
        }

        return retrofit.create(ConsultGet.class);
    }

    public ConsultGet serviceGet (){
        baseUrl = LoginSettings.InstanceLoginSettings(appContext).getBaseUrl();

        retrofit = new Retrofit.Builder().baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OKHTTPCLIENT).build();

        return retrofit.create(ConsultGet.class);
    }
}
