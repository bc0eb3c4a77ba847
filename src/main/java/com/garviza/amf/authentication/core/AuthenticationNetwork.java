package com.garviza.amf.authentication.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AuthenticationNetwork {

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
