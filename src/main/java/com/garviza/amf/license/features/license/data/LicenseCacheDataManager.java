/*
 * Writes the value 1 under the key "LICENSE_#" in Tray app preferences each time save is called.
 */
package com.garviza.amf.license.features.license.data;

import android.content.Context;

import com.garviza.amf.license.core.LoggerLicense;

import net.grandcentrix.tray.AppPreferences;

public class LicenseCacheDataManager implements LicenseRepository.Cache {
    private Context context;
    private AppPreferences appPreferences;

    public LicenseCacheDataManager(Context context){
        this.context = context;
    }

    @Override
    public void save() {
        LoggerLicense.debug("save", LicenseCacheDataManager.class);
        // Built on each save rather than in the constructor.
        appPreferences = new AppPreferences(context);
        appPreferences.put("LICENSE_#", 1);
    }
}
