/*
 * Builds the Retrofit service used for logout calls. The first getInstance creates the single
 * LogoutPost from the login settings. Its constructor sets up the shared OkHttp client once, which
 * logs request and response bodies but hides the Authorization header, and it stores the base URL.
 * Each servicePost call builds a new Retrofit on that client and returns a ConsultPost, so
 * getInstance must run before servicePost.
 */
package com.garviza.amf.authentication.features.logout.data.remote;

import android.content.Context;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogoutPost {
    private static LogoutPost logoutPost;
   private Retrofit.Builder client;
   private String    baseUrl;
   private Retrofit retrofit;
   /**
    * This field is static, so only the first constructor run builds it and every Retrofit this
    * class creates shares it.
    */
   public static OkHttpClient OKHTTPCLIENT = null;


    private LogoutPost(Context context){
     LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        try {
            // The timeout is applied in milliseconds to connecting only; reads always allow 60
            // seconds.
            int timeout = settings.getTimeout();
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // keep the bearer token out of the logs
            interceptor.redactHeader("Authorization");

            if (OKHTTPCLIENT == null) {
                OKHTTPCLIENT = new OkHttpClient.Builder()
                        .readTimeout(60000, TimeUnit.MILLISECONDS)
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .addInterceptor(interceptor)
                        .build();
            }
            baseUrl = settings.getBaseUrl();
        }catch (Exception e){
            e.printStackTrace();
        }



    }
    /**
     * The context of the first call configures the singleton; contexts passed later are ignored.
     */
    public static LogoutPost getInstance(Context context){
        if (logoutPost==null){

            logoutPost = new LogoutPost(context);

        }
        return logoutPost;
    }
    /**
     * Unlike the no-argument form, this reads the base URL from settings at call time.
     */
    public ConsultPost servicePost(Context context){
        LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
        try {
            String baseUrl = settings.getBaseUrl();
            // Retrofit requires a base URL that ends in a slash, hence the appended "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl+"/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(OKHTTPCLIENT)
                    .build();

        }catch (Exception e){
            e.printStackTrace();

        }

        return retrofit.create(ConsultPost.class);
    }
    public ConsultPost servicePost(){

 retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl+"/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(OKHTTPCLIENT)
            .build();


        return retrofit.create(ConsultPost.class);
    }
}
