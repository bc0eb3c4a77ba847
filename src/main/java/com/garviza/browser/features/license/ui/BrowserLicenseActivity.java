/*
 * Sets up the shared license screen for this browser: scanner-only input, an app id of A2, and a
 * device ID taken from the IMEI below API 28 or from the MAC address otherwise. After a successful
 * license it opens MainActivity and closes itself.
 */
package com.garviza.browser.features.license.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.garviza.amf.license.core.data.DeviceHelper;
import com.garviza.amf.license.core.modes.LicenseType;
import com.garviza.browser.features.browser.ui.MainActivity;

public class BrowserLicenseActivity extends MLicenseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it replaces any APPID extra the base class read from the
        // intent.
        idApp = "A2";
    }

    @Override
    public void licenseSuccessful() {
        super.licenseSuccessful();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public String queryID() {
        String serial = null;

        if (Build.VERSION.SDK_INT < 28) {
            serial = DeviceHelper.getIMEI(this);
        }
        if (serial == null) {
            serial = DeviceHelper.getMacAddress();
        }
        return serial;
    }

    @Override
    protected LicenseType licenseType() {
        return LicenseType.SCANNER;
    }

    @Override
    public String baseURL() {
        return "";
    }
}
