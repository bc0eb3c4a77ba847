/*
 * Keeps one lazily created instance holding the base URL read from LoginSettings, plus a static
 * OkHttpClient shared by every caller. The client has a fixed 60-second read timeout, a connect
 * timeout taken from settings, and logs full request and response bodies. servicePost builds a new
 * Retrofit on that client and returns a ConsultPost proxy; the overload with a Context re-reads
 * the base URL, while the other uses the one captured at construction.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.data.remote.recuperarContrasena;

import android.content.Context;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecuperarContrasenaPost {
    private String baseUrl;
    /**
     * Static and public, so the first client built is reused by all instances and can be replaced
     * from outside.
     */
    public static OkHttpClient OKHTTPCLIENT;

    private static RecuperarContrasenaPost recuperarContrasenaPost;
    private Retrofit retrofit;
    private Retrofit.Builder client;

    private RecuperarContrasenaPost(Context context) {
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        try {
            int timeout = settings.getTimeout();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The guard keeps an existing client, so timeout changes in settings after the first
            // construction have no effect on it.
            if (OKHTTPCLIENT == null) {
                OKHTTPCLIENT = new okhttp3.OkHttpClient.Builder()
                        .readTimeout(60000, TimeUnit.MILLISECONDS)
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .addInterceptor(interceptor)
                        .build();
            }
            baseUrl = settings.getBaseUrl();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The context is used only on the first call; later calls return the cached instance and
     * ignore their argument.
     */
    public static RecuperarContrasenaPost getInstance(Context context) {
        if (recuperarContrasenaPost == null) {
            recuperarContrasenaPost = new RecuperarContrasenaPost(context);
        }
        return recuperarContrasenaPost;
    }

    public ConsultPost servicePost(Context context){
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        try{
            String baseUrl = settings.getBaseUrl();
            // A slash is appended because Retrofit requires base URLs to end with "/"; a new
            // Retrofit replaces the field on every call.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OKHTTPCLIENT)
                    .build();
        } catch (Exception ex) {
            // If building fails, the previous value of the retrofit field is used below, or a
            // NullPointerException occurs when none was ever built.
            ex.printStackTrace();
        }
        return retrofit.create(ConsultPost.class);
    }

    public ConsultPost servicePost(){
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OKHTTPCLIENT)
                .build();
        return retrofit.create(ConsultPost.class);
    }
}
