/*
 * Keeps one process-wide holder that builds the HTTP client and turns it into a Retrofit service
 * for the login endpoints. getInstance creates the holder from the first context it receives, and
 * that same pass fixes the shared OkHttp client's connect timeout. Each servicePost call then
 * wraps that client in a new Retrofit instance.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.data.remote.cambiarContrasena;

import android.content.Context;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CambiarContrasenaPost {
    private String baseUrl;
    private static CambiarContrasenaPost cambiarContrasenaPost;
    private Retrofit retrofit;
    private Retrofit.Builder client;
    /**
     * Public and static, so every reader of the field shares this client; it is built only while
     * still null, which keeps the timeout read on the first construction.
     */
    public static OkHttpClient OKHTTPCLIENT;

    private CambiarContrasenaPost(Context context) {
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        try {
            // The settings timeout is treated as milliseconds and applies only to connecting,
            // while reads always allow 60000 ms, that is 60 seconds.
            int timeout = settings.getTimeout();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Only request/response lines: bodies and headers carry passwords and the bearer token
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            if (OKHTTPCLIENT == null) {
                OKHTTPCLIENT = new OkHttpClient.Builder()
                        .readTimeout(60000, TimeUnit.MILLISECONDS)
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .addInterceptor(logging)
                        .build();
            }
            baseUrl = settings.getBaseUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CambiarContrasenaPost getInstance(Context context) {
        if (cambiarContrasenaPost == null) {
            cambiarContrasenaPost = new CambiarContrasenaPost(context);
        }
        return cambiarContrasenaPost;
    }

    /**
     * Reads the base URL from settings again on each call, unlike the no-argument overload, which
     * uses the URL captured when the singleton was built.
     */
    public ConsultPost servicePost(Context context) {
        // Trae la URL del Endpoint
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        try {
            String baseUrl = settings.getBaseUrl();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OKHTTPCLIENT)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retrofit.create(ConsultPost.class);
    }

    public ConsultPost servicePost() {
        // Retrofit rejects a base URL that does not end in a slash, hence the "/" appended to the
        // stored value.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OKHTTPCLIENT)
                .build();
        return retrofit.create(ConsultPost.class);
    }

}
