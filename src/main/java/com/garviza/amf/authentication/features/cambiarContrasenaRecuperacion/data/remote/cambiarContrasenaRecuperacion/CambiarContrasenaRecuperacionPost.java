/*
 * Builds Retrofit services for the ConsultPost interface used by the recovery password change. A
 * lazily created singleton reads the timeout and base URL from LoginSettings once. The static
 * OkHttpClient built on first construction is shared by every Retrofit made afterwards. Callers
 * obtain the singleton with getInstance, then call a servicePost variant, which builds a new
 * Retrofit each time over that shared client.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.remote.cambiarContrasenaRecuperacion;

import android.content.Context;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Clase para setear la url base y configurar el cliente OkHttp usado por Retrofit.
 */
public class CambiarContrasenaRecuperacionPost {
    private static CambiarContrasenaRecuperacionPost cambiarContrasenaRecuperacionPost;
    private String baseUrl;
    private Retrofit.Builder client;
    private Retrofit retrofit;

    /**
     * Built only while null, so the first timeout read is kept unless this public field is reset.
     */
    public static OkHttpClient   OKHTTPCLIENT  = null;

    private CambiarContrasenaRecuperacionPost(Context context) {

        LoginSettings loginSettings = LoginSettings.InstanceLoginSettings(context);

        try {
            // Used as the connect timeout in milliseconds, while the read timeout is fixed at
            // 60000 ms.
            int time = loginSettings.getTimeout();
            HttpLoggingInterceptor  loggingInterceptor  = new   HttpLoggingInterceptor();
            // Sin cuerpos en el log: la petición lleva el código de seguridad y la contraseña nueva
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            if(OKHTTPCLIENT == null) {

                OKHTTPCLIENT   = new OkHttpClient.Builder()
                        .readTimeout(60000,  TimeUnit.MILLISECONDS)
                        .connectTimeout(time,  TimeUnit.MILLISECONDS)
                        .addInterceptor(loggingInterceptor)

                        .build();
            }
            baseUrl = loginSettings.getBaseUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CambiarContrasenaRecuperacionPost getInstance(Context context) {
        if (cambiarContrasenaRecuperacionPost == null) {
            cambiarContrasenaRecuperacionPost = new CambiarContrasenaRecuperacionPost(context);
        }
        return cambiarContrasenaRecuperacionPost;
    }

    /**
     * Rereads the base URL on each call, so a changed setting takes effect, and any failure is
     * rethrown as IllegalStateException.
     */
    public ConsultPost servicePost(Context context) {

        LoginSettings loginSettings = LoginSettings.InstanceLoginSettings(context);
        try {
            String baseUrl = loginSettings.getBaseUrl();
            // Retrofit requires a base URL ending in '/', so one is appended; for example, a base
            // ending in /api becomes /api/.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OKHTTPCLIENT)
                    .build();

        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return retrofit.create(ConsultPost.class);
    }

    /**
     * Uses the base URL cached at construction instead of rereading settings.
     */
    public ConsultPost servicePost() {

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OKHTTPCLIENT)
                .build();

        return retrofit.create(ConsultPost.class);
    }
}
