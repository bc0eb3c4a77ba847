package com.garviza.amf.configuration.data.connection.data.test;

import android.content.Context;

import com.garviza.amf.authentication.core.AuthenticationNetwork;

/**
 * Revisa si el dispositivo tiene una red activa y conectada.
 */
public class ConnectivityControl {

    private Context context;

    public ConnectivityControl(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return AuthenticationNetwork.isInternetAvailable(context);
    }
}
