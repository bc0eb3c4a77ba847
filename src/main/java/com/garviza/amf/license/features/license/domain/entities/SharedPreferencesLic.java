/*
 * Reads and writes one integer license state under the key LICENSE_# through the Tray
 * AppPreferences store. Each call builds a new AppPreferences from the held Context.
 */
package com.garviza.amf.license.features.license.domain.entities;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

public class SharedPreferencesLic {

    public static final int INVALIDATE= 0;
    public static final int CORRECT= 1;
    public static final int EXPIRE  = 2;
    private Context context;

    public SharedPreferencesLic(Context context) {
        this.context = context;
    }

    public int getValorLicencia() {
        AppPreferences appPreferences = new AppPreferences(context);
        // If nothing has been stored yet, the default INVALIDATE (0) is returned, so a fresh
        // install reads as invalid.
        return appPreferences.getInt("LICENSE_#", INVALIDATE);
    }

    public void setValorLicencia(int valor) {
        AppPreferences appPreferences = new AppPreferences(context);
        appPreferences.put("LICENSE_#", valor);
    }
}
