/*
 * Contract for the domain step of password recovery: callbacks are registered with setCallbacks,
 * olvidoContrasena starts the request for a user, and the result arrives through one of the four
 * callback methods.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.domain;

import android.widget.TextView;

import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;

public interface RecuperarContrasenaInteractor {

    interface CheckRecuperarContrasena {
        interface CheckRecuperarContrasenaCallback {

            void onRecuperarContrasenaLoginSuccess(String response);

            void onRecuperarContrasenaError(ResponseCode responseCode);

            void onHttpError(int httpCode);

            /**
             * Carries a message text to show, unlike the other error methods, which carry a code.
             */
            void msnError(String resMessage);

        }

        void setCallbacks(CheckRecuperarContrasenaCallback callbacks);

        void olvidoContrasena(TextView loginView,String user);
    }

}
