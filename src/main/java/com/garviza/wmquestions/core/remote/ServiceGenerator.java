/*
 * Builds Retrofit service proxies from one static OkHttp builder and one Retrofit builder shared
 * by all callers. A username and password pair becomes a Basic authorization token. The token
 * decides which authentication interceptor the shared client carries before the shared Retrofit is
 * rebuilt.
 */
package com.garviza.wmquestions.core.remote;

import android.text.TextUtils;

import java.util.Iterator;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = "https://api-base.url";

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create());

    private static Retrofit retrofit = builder.build();

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(Class<S> serviceClass, String username, String password) {

        // Both must be non-empty; otherwise the call proceeds as if no token were given.
        if (!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)) {
            String authToken = Credentials.basic(username, password);
            return createService(serviceClass, authToken);
        }

        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, final String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            AuthenticationInterceptor interceptor = new AuthenticationInterceptor(authToken);

            // Any earlier authentication interceptor is replaced on the shared client, and the
            // rebuilt retrofit replaces the old one. A service created without a token gets a
            // client with no authentication interceptor.
            if (!httpClient.interceptors().contains(interceptor)) {
                removeAuthInterceptors();
                httpClient.addInterceptor(interceptor);

                // Proxies created earlier keep the client they were built with, and only later
                // ones see this change.
                builder.client(httpClient.build());
                retrofit = builder.build();
            }
        } else if (removeAuthInterceptors()) {
            // Rebuilding only when something was removed leaves the existing retrofit in place
            // across repeated calls without a token.
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return retrofit.create(serviceClass);
    }

    /**
     * Returns whether at least one AuthenticationInterceptor was removed from the shared builder's
     * list, which drives the rebuild decision.
     */
    private static boolean removeAuthInterceptors() {
        boolean removed = false;
        Iterator<Interceptor> it = httpClient.interceptors().iterator();
        while (it.hasNext()) {
            if (it.next() instanceof AuthenticationInterceptor) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

}
