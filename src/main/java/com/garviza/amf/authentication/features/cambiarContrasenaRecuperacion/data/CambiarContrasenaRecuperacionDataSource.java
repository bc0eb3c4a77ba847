/*
 * Contract for sending a recovery password change: the caller supplies a security code, a new
 * password and a callback that receives a success message, a coded error, an HTTP status or a text
 * error.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data;

import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;

public interface CambiarContrasenaRecuperacionDataSource {


    interface CambiarContrasenaRecuperacionCallback {


        void onSuccess(String msg);

        void onError(ResponseCode code);

        void onHttpError(int code);

        void msnError(String msg);

    }

    void CambiarContrasenaRecuperacion(String codigoSeguridad, String contrasenaNueva, CambiarContrasenaRecuperacionCallback callback);
}
