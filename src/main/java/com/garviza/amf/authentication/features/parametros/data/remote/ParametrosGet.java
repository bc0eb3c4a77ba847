/*
 * Creates Retrofit proxies of the ConsultGet interface that send requests to the base URL held in
 * LoginSettings. getInstance builds one shared instance on first use. Its constructor creates the
 * static OkHttpClient only when none exists yet, and caches the base URL. Both serviceGet
 * overloads build a fresh Retrofit on that shared client at every call: one rereads the base URL
 * from settings, the other uses the cached value.
 */
package com.garviza.amf.authentication.features.parametros.data.remote;

import android.content.Context;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultGet;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ParametrosGet {

    private static ParametrosGet parametrosGet;
    /**
     * Static and shared by every Retrofit built here. Once created it is not rebuilt, so a later
     * timeout change in settings has no effect on it.
     */
    public static OkHttpClient OKHTTPCLIENT;
    private Retrofit retrofit;
    private String  baseUrl;

    private ParametrosGet(Context context ) {
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        try {
            int timeout = settings.getTimeout();

            HttpLoggingInterceptor mLog = new HttpLoggingInterceptor();
            // NONE keeps headers and bodies of requests and responses out of the log.
            mLog.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Reads get a fixed timeout of 60 * 1000 = 60000 ms, or 60 seconds, while connects use
            // the settings value in milliseconds.
            if (OKHTTPCLIENT == null)
                OKHTTPCLIENT = new OkHttpClient.Builder()
                        .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .addInterceptor(mLog)
                        .build();

            baseUrl = settings.getBaseUrl();

        } catch (Exception ex) {
            // The exception is only printed and construction continues, so baseUrl can be left
            // null.
            ex.printStackTrace();
        }
    }


    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static ParametrosGet getInstance(Context context) {
        if ( parametrosGet == null) {
            parametrosGet = new ParametrosGet(context);
        }
        return parametrosGet;
    }


    public ConsultGet serviceGet(Context context) {

        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);

        try {

            String baseUrl = settings.getBaseUrl();
            // The slash is appended because Retrofit requires a base URL ending in one; a setting
            // of host/api becomes host/api/.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OKHTTPCLIENT)
                    .build();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return retrofit.create(ConsultGet.class);
    }

    /**
     * Uses the base URL cached by the constructor, so settings changes made after the first
     * getInstance call are not seen here.
     */
    public ConsultGet serviceGet() {

        retrofit = new Retrofit.Builder()
                   .baseUrl(baseUrl + "/")
                   .addConverterFactory(GsonConverterFactory.create())
                   .client(OKHTTPCLIENT)
                   .build();

        return retrofit.create(ConsultGet.class);
    }

}
