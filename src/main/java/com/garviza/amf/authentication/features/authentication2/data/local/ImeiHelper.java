/*
 * Returns a device identifier string: the telephony device ID when the telephony service exists
 * and gives a non-empty value, otherwise the Settings.Secure ANDROID_ID read through the context's
 * content resolver.
 */
package com.garviza.amf.authentication.features.authentication2.data.local;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class ImeiHelper {

    public static String getImei(Context context)
    {
        // Starts empty so that a missing telephony service falls through to the ANDROID_ID branch.
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            imei = telephonyManager.getDeviceId();
        }

        // Fall back to the Android ID when no device ID is available
        if (imei == null || imei.length() == 0) {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return imei;
    }
}
