package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.ui;

import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;

public interface CambiarContrasenaRecuperacionContact {

    /**
     * Uses the same ResponseCode enum as the interactor callback, so the helper can turn it into
     * text.
     */
    interface ViewCambiarContrasenaRecuperacion {

        void onCambiarContrasenaRecuperacionSuccess(String response);
        void onCambiarContrasenaRecuperacionError(ResponseCode response);
        void onHttpError(int response);
        void msnError(String response);
        void errorPassword(String contrasenaAnterior, String contrasenaNueva, String confirmarContrasena);

    }
    interface CambiarContrasenaRecuperacionPresenter {

        void CambiarContrasenaRecuperacion(String imei, String imso, String numberPhone);

        void goToCambiarContrasenaRecuperacion(String imei, String imso);

    }

}
