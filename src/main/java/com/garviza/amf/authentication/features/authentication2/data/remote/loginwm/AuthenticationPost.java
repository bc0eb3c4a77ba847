/*
 * Builds Retrofit POST clients (ConsultPost) for the login and password endpoints, as a singleton
 * created on the first getInstance call. It has its own static OkHttpClient, separate from
 * AutenticationGet's but configured the same way and built once with the timeout from settings.
 * The no-argument servicePost uses the base URL read when the instance was created, while
 * servicePost(Context) reads the current one from LoginSettings.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import android.content.Context;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthenticationPost {
    private static AuthenticationPost authenticationPost = null;

    private String baseUrl;

    private Retrofit retrofit;
    private Retrofit.Builder client;
    public static OkHttpClient OKHTTPCLIENT;

    private AuthenticationPost(Context context){
        LoginSettings ls = LoginSettings.InstanceLoginSettings(context);

        try
        {
            int timeOut = ls.getTimeout();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            if(OKHTTPCLIENT == null)
            {

                // The connect timeout is the settings value read at first construction, in
                // milliseconds; later timeout changes do not rebuild this client.
                OKHTTPCLIENT = new OkHttpClient.Builder()
                        .readTimeout(60000, TimeUnit.MILLISECONDS)
                        .connectTimeout(timeOut, TimeUnit .MILLISECONDS)
                        .addInterceptor(interceptor)
                        .build();
            }

            baseUrl = ls.getBaseUrl();

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    public static AuthenticationPost getInstance(Context cont){
        if(authenticationPost == null) {
            authenticationPost = new AuthenticationPost(cont);
        }
        return authenticationPost;
    }

    public ConsultPost servicePost(Context context){
        LoginSettings ls = LoginSettings.InstanceLoginSettings(context);

        try
        {
            String baseUrl = ls.getBaseUrl();


            retrofit = new Retrofit.Builder().baseUrl(baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OKHTTPCLIENT).build();

        }catch (Exception e ){
            e.printStackTrace();
        }

        return retrofit.create(ConsultPost.class);
    }

    public ConsultPost servicePost (){




        // Uses the baseUrl field set at construction, so a URL changed later in LoginSettings is
        // not seen here; LoginTask passes full request URLs built from the current setting.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OKHTTPCLIENT).build();

        return retrofit.create(ConsultPost.class);
    }

}
