/*
 * Declares the domain contract for the recovery password change: one operation taking the security
 * code and new password, and a callback with four outcomes (success text, a mapped ResponseCode,
 * an HTTP status or a message).
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain;

import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;

public interface CambiarContrasenaRecuperacionInteractor {

    interface CheckCambiarContrasenaRecuperacion {

        void CambiarContrasenaRecuperacion(String codigoSeguridad, String contrasenaNueva);

        void setCallbacks (CheckCambiarContrasenaRecuperacionCallback callback);

        interface CheckCambiarContrasenaRecuperacionCallback {

            void onCambiarContrasenaRecuperacionSuccess(String response);

            void onCambiarContrasenaRecuperacionaError(ResponseCode response);

            void onHttpError(int response);

            void msnError(String response);
        }
    }

}
