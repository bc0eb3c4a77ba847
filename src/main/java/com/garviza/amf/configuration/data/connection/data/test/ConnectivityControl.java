package com.garviza.amf.configuration.data.connection.data.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Revisa si el dispositivo tiene una red activa y conectada.
 */
public class ConnectivityControl {

    private Context context;

    public ConnectivityControl(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
