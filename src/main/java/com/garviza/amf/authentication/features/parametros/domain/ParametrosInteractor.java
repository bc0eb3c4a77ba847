package com.garviza.amf.authentication.features.parametros.domain;

import com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode;

/**
 * Interaccion liamadas HTTP CallBacks Parametros Services
 */
public interface ParametrosInteractor {

    /**
     * Call setCallbacks before Parametros(). The result arrives only through the registered
     * callback.
     */
    interface CheckParametros {

        /**
         * The possible outcomes are a success message, a mapped ResponseCode, a server message text, or
         * a raw HTTP status.
         */
        interface CheckParametrosCallback {
            void onParametrosLogoutSuccess(String mensaje);
            void onParametrosError(ResponseCode responseCode);
            void msnError(String msn);
            void onHttpError(int code);
        }

        void setCallbacks(CheckParametrosCallback checkCallBack);
        void Parametros();
    }
}
