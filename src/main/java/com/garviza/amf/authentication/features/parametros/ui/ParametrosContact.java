/*
 * Contract between the parameter screen and its presenter: goToParametros starts the query. The
 * view then receives its success message, a mapped ResponseCode, server message text or an HTTP
 * status.
 */
package com.garviza.amf.authentication.features.parametros.ui;

import com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode;

public interface ParametrosContact {

    interface ViewParametros {
        void onParametrosSuccess(String mensaje);
        void onParametrosError(ResponseCode responseCode);
        void msnError(String msn);
        void onHttpError(int code);
    }

    interface ParametrosPresenter {
        void goToParametros();
    }
}
