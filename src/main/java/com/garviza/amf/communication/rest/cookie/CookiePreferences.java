/*
 * Gives cookie storage its own Tray preferences module, named by COOKIE_PREFS at version 1, apart
 * from other preferences.
 */
package com.garviza.amf.communication.rest.cookie;

import android.content.Context;

import androidx.annotation.NonNull;

import net.grandcentrix.tray.TrayPreferences;

public class CookiePreferences extends TrayPreferences {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    public CookiePreferences(@NonNull Context context) {
        super(context, COOKIE_PREFS, 1);

    }


}
