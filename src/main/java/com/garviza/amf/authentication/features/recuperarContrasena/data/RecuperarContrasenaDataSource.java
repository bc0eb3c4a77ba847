/*
 * Contract for sending a password recovery request for a user. The outcome comes back through the
 * callback as a success message, a mapped ResponseCode, server message text or an HTTP status.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.data;

import android.widget.TextView;

import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;

/**
 * Recuperar Contrasena
 */
public interface RecuperarContrasenaDataSource {

    void recuperarContrasena(TextView labelError, String user, RecuperarContrasenaCallback callback);

    interface RecuperarContrasenaCallback {
        void onSuccess(String mensaje);
        void onError(ResponseCode responseCode);
        void onHttpError(int code);
        void msnError(String msn);
    }
}
