/*
 * Adapts the data source to the domain contract by relaying each data-layer outcome, unchanged, to
 * the callback registered through setCallbacks. Only the method names differ; no result is
 * filtered or transformed on the way.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases;

import android.location.Location;

import com.garviza.amf.authentication.features.cambiarContrasena.data.CambiarContrasenaDataSourc;
import com.garviza.amf.authentication.features.cambiarContrasena.domain.CambiarContrasenaInteractor;
import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;

public class CambiarContrasenaCredentials implements CambiarContrasenaInteractor.CheckCambiarContrasena {
    protected CambiarContrasenaInteractor.CheckCambiarContrasena.CheckCambiarContrasenaCallback callback;
    protected CambiarContrasenaDataSourc cambiarContrasenaDataSourc;

    public CambiarContrasenaCredentials(CambiarContrasenaDataSourc cambiarContrasenaDataSourc) {
        this.cambiarContrasenaDataSourc = cambiarContrasenaDataSourc;
    }

    @Override
    public void setCallbacks(final CheckCambiarContrasenaCallback callback) {
        // The field is read when each result arrives, not when the request starts. setCallbacks
        // must therefore run before the first result, and a later call redirects results of
        // requests still in flight.
        this.callback = callback;
    }

    @Override
    public void cambiarContrasena(String oldpass, String newpass, Location location) {
        cambiarContrasenaDataSourc.cambiarContrasena(oldpass, newpass, location, new CambiarContrasenaDataSourc.CambiarContrasenaCallback() {
            @Override
            public void onSuccess(String message) {
                callback.onCambiarContrasenaSuccess(message);
            }

            @Override
            public void onError(ResponseCode responseCode) {
                callback.onCambiarContrasenaError(responseCode);
            }

            @Override
            public void onHttpError(int codeError) {
                callback.onHttpError(codeError);
            }

            @Override
            public void msnError(String msnError) {
                callback.msnError(msnError);
            }

            @Override
            public void renewToken(String oldpass, String newpass, Location location) {
                // The retry arguments are passed on untouched, so the registered callback receives
                // exactly what it needs to call cambiarContrasena again after the token has been
                // renewed.
                callback.renewToken(oldpass,newpass,location);
            }
        });

    }
}
