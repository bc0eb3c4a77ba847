/*
 * Use case that passes a parameter query to the ParametrosDataSource and relays each of the data
 * source's four outcomes to the callback registered through setCallbacks.
 */
package com.garviza.amf.authentication.features.parametros.domain.usecases;

import com.garviza.amf.authentication.features.parametros.data.ParametrosDataSource;
import com.garviza.amf.authentication.features.parametros.domain.ParametrosInteractor;
import com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode;

/**
 * Caso de uso de consulta de parametros.
 */

public class ParametrosCredentials implements ParametrosInteractor.CheckParametros {

    protected ParametrosDataSource parametrosDataSource;
    /**
     * Read without a null check when a result arrives, so setCallbacks has to run before
     * Parametros produces a result.
     */
    protected ParametrosInteractor.CheckParametros.CheckParametrosCallback callback;

    public ParametrosCredentials(ParametrosDataSource parametrosDataSource) {
        this.parametrosDataSource = parametrosDataSource;
    }

    @Override
    public void setCallbacks(ParametrosInteractor.CheckParametros.CheckParametrosCallback callback) {
        this.callback = callback;
    }

    @Override
    public void Parametros() {

        // A new adapter is created per call. It forwards on whatever thread the data source
        // invokes it, without switching threads.
        parametrosDataSource.Parametros(new ParametrosDataSource.ParametrosCallback() {
            @Override
            public void onSuccess(String mensaje) {
                // Data source success is reported as onParametrosLogoutSuccess, carrying the same
                // message.
                callback.onParametrosLogoutSuccess(mensaje);
            }

            // The ResponseCode is passed through without remapping.
            @Override
            public void onError(ResponseCode responseCode) {
                callback.onParametrosError(responseCode);
            }
            @Override
            public void onHttpError(int code) {
                callback.onHttpError(code);
            }
            @Override
            public void msnError(String msn) {
                callback.msnError(msn);
            }
        });
    }
}
