/*
 * Contract for remote authentication and a server reachability check, with results delivered
 * through nested callback interfaces rather than return values. LoginTask implements both methods.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote;

import android.location.Location;

import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;

public interface RemoteLogin {
    public interface RemoteLoginCallback {
        /**
         * httpError receives a raw HTTP status, msnError a message ready to show, and
         * restLoginError a mapped ResponseCode.
         */
        void httpError(int code);
        void msnError(String msn);
        void restLoginError(ResponseCode responseCode);
        void restLoginSuccess();
    }

    public interface isVisibleLoginOlvidoContrasena{
        void visibleLoginOlvidoContrasena(Boolean isVisible);
    }

    public interface testConectionCallback{
        void isConectionServ(Boolean isOn);
    }

    void remoteLogin(String username, String password, String imei, Location location, RemoteLoginCallback isAuthenticatedCB);
    void testConection(testConectionCallback isOnConectionServ);
}
