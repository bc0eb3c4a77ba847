/*
 * Contract between the view and presenter of the recovery password change screen.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.ui;

import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;

public interface CambiarContrasenaRecuperacionContact {

    interface ViewCambiarContrasenaRecuperacion {

        void onCambiarContrasenaRecuperacionSuccess(String response);
        void onCambiarContrasenaRecuperacionError(ResponseCode response);
        void onHttpError(int response);
        void msnError(String response);
        /**
         * Receives both password entries along with the security code.
         */
        void errorPassword(String contrasenaNueva, String confirmarContrasena, String codigoSeguridad);

    }
    interface CambiarContrasenaRecuperacionPresenter {

        /**
         * Takes the confirmation first, then the new password and the code, whereas
         * goToCambiarContrasenaRecuperacion takes only the code and the password, in that order.
         */
        void CambiarContrasenaRecuperacion(String confirmarContrasena, String contrasenaNueva, String codigoSeguridad);

        void goToCambiarContrasenaRecuperacion(String codigoSeguridad, String contrasenaNueva);

    }

}
