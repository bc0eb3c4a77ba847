/*
 * Domain-side contract for the password change: callers register a callback and then start the
 * change. The callback mirrors the data-layer outcomes one to one, with success and coded errors
 * renamed to onCambiarContrasenaSuccess and onCambiarContrasenaError.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.domain;

import android.location.Location;

import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;

public interface CambiarContrasenaInteractor {

    interface CheckCambiarContrasena {
        void setCallbacks(CheckCambiarContrasenaCallback callback);

        void cambiarContrasena(String oldpass, String newpass, Location location);

        interface CheckCambiarContrasenaCallback {

            void onCambiarContrasenaSuccess(String message);

            void onCambiarContrasenaError(ResponseCode responseCode);

            void onHttpError(int codeError);

            void msnError(String msnError);

            void renewToken(String oldpass, String newpass, Location location);
        }
    }
}
