/*
 * Runs the recovery password change by passing the code and new password to the data source. Each
 * of the data source's four callback outcomes is relayed one-to-one to the callback registered
 * through setCallbacks. setCallbacks must be called before CambiarContrasenaRecuperacion, because
 * the relays dereference callback when the data source answers.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases;

import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.CambiarContrasenaRecuperacionDataSource;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.CambiarContrasenaRecuperacionInteractor;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;

public class CambiarContrasenaRecuperacionCredentials implements CambiarContrasenaRecuperacionInteractor.CheckCambiarContrasenaRecuperacion {

    protected CambiarContrasenaRecuperacionDataSource cambiarContrasenaRecuperacionDataSource;
    /**
     * Read when the data source responds, not when the request is made, so replacing it in between
     * redirects the result.
     */
    protected CheckCambiarContrasenaRecuperacionCallback callback;

    public CambiarContrasenaRecuperacionCredentials(CambiarContrasenaRecuperacionDataSource cambiarContrasenaRecuperacionDataSource) {
        this.cambiarContrasenaRecuperacionDataSource = cambiarContrasenaRecuperacionDataSource;
    }

    @Override
    public void setCallbacks(CheckCambiarContrasenaRecuperacionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void CambiarContrasenaRecuperacion(String codigoSeguridad, String contrasenaNueva) {
        // A new anonymous adapter is created per call to rename the data-source callbacks; for
        // example, onError(ResponseCode) is forwarded to onCambiarContrasenaRecuperacionaError.
        cambiarContrasenaRecuperacionDataSource.CambiarContrasenaRecuperacion(codigoSeguridad, contrasenaNueva, new CambiarContrasenaRecuperacionDataSource.CambiarContrasenaRecuperacionCallback() {
            @Override
            public void onSuccess(String response) {

                callback.onCambiarContrasenaRecuperacionSuccess(response);
            }

            @Override
            public void onError(ResponseCode error) {
               callback.onCambiarContrasenaRecuperacionaError(error);
            }

            @Override
            public void onHttpError(int httpError) {
                callback.onHttpError(httpError);


            }

            @Override
            public void msnError(String msnError) {
                callback.msnError(msnError);

            }
        });

    }

}
