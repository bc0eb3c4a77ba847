/*
 * Data-layer contract for changing a password: one asynchronous call carrying the old and new
 * password and a location, answered through a callback with five outcomes, one of which is a retry
 * signal after token renewal.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.data;

import android.location.Location;

import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;

public interface CambiarContrasenaDataSourc {

    void cambiarContrasena(String oldpass, String newpass, Location location, CambiarContrasenaCallback callback);

    interface CambiarContrasenaCallback {

        void onSuccess(String message);

        void onError(ResponseCode responseCode);

        void onHttpError(int codeError);

        void msnError(String msnError);

        void renewToken(String oldpass, String newpass, Location location);
    }
}
