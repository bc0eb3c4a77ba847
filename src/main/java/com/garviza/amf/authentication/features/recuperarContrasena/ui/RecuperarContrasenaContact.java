/*
 * Contract between the recovery screen and its presenter: the presenter takes the view and user
 * id, and the view receives success text, a mapped error code, a raw message, an HTTP status or a
 * local input error.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.ui;

import android.widget.TextView;

import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;

public interface RecuperarContrasenaContact {
    interface RecuperarContrasenaPresenter {
        void recuperarContraseña(TextView recuperarContrasenaPostView,String usuario);
    }

    interface ViewRecuperarContrasena{
        void onRecuperarContrasenaSuccess(String response);

        void onRecuperarContrasenaError(ResponseCode responseCode);
        void msnError(String resMessage);
        /**
         * Takes no argument, as the error is raised for the input field rather than by a server
         * reply.
         */
        void inputIdentificacionError();

        void onHttpError(int httpCode);
    }
}
