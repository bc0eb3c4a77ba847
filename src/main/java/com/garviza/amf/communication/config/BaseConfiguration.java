package com.garviza.amf.communication.config;

import android.content.Context;

import androidx.annotation.NonNull;

import net.grandcentrix.tray.TrayPreferences;

/**
 * Settings of a communication module kept in Tray, among them the last token a filter got.
 */
public class BaseConfiguration extends TrayPreferences {
    private static final String TOKEN = "token";

    public BaseConfiguration(@NonNull Context context, String module, int version) {
        super(context, module, version);
    }

    public void setToken(String token) {
        put(TOKEN, token);
    }
}
