/*
 * Fetches the parameter list and reports its outcome through a ParametrosCallback: success, a
 * mapped ResponseCode, a bare HTTP code or a text message.
 */
package com.garviza.amf.authentication.features.parametros.data;

import com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode;

public interface ParametrosDataSource {

    interface ParametrosCallback {
        void onSuccess(String msn);

        void onError(ResponseCode responseCode);

        void onHttpError(int httpCode);

        void  msnError(String msn);
    }

    void Parametros(ParametrosCallback callback
    );
}
