/*
 * Implements the recovery checker by handing the view and user to RecuperarContrasenaDataSource
 * and relaying each data-source result to the registered domain callback with the same argument.
 * onSuccess maps to onRecuperarContrasenaLoginSuccess and onError to onRecuperarContrasenaError,
 * while onHttpError and msnError map to their namesakes. setCallbacks must be called before a
 * result arrives.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases;

import android.widget.TextView;

import com.garviza.amf.authentication.features.recuperarContrasena.data.RecuperarContrasenaDataSource;
import com.garviza.amf.authentication.features.recuperarContrasena.domain.RecuperarContrasenaInteractor;
import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;

public class RecuperarContrasenaCredentials implements RecuperarContrasenaInteractor.CheckRecuperarContrasena {
    protected RecuperarContrasenaDataSource recuperarContrasenaDataSource;
    /**
     * Null until setCallbacks runs; a result delivered while it is null throws a
     * NullPointerException.
     */
    protected CheckRecuperarContrasenaCallback callback;

    public RecuperarContrasenaCredentials(RecuperarContrasenaDataSource recuperarContrasenaDataSource) {
        this.recuperarContrasenaDataSource = recuperarContrasenaDataSource;
    }

    @Override
    public void setCallbacks(CheckRecuperarContrasenaCallback callbacks) {
        this.callback = callbacks;
    }

    @Override
    public void olvidoContrasena(TextView loginView,String user) {
        // A new anonymous adapter is created per request, and the view is passed through untouched
        // to the data source.
        this.recuperarContrasenaDataSource.recuperarContrasena(loginView,user, new RecuperarContrasenaDataSource.RecuperarContrasenaCallback() {
            @Override
            public void onSuccess(String response) {
                // The field is read when the result arrives, so a callback registered after the
                // request started still receives it.
                RecuperarContrasenaCredentials.this.callback.onRecuperarContrasenaLoginSuccess(response);
            }

            @Override
            public void onError(ResponseCode responseCode) {
                RecuperarContrasenaCredentials.this.callback.onRecuperarContrasenaError(responseCode);
            }

            @Override
            public void onHttpError(int responseCode) {
                RecuperarContrasenaCredentials.this.callback.onHttpError(responseCode);
            }

            @Override
            public void msnError(String msnError) {
                RecuperarContrasenaCredentials.this.callback.msnError(msnError);
            }


        });
    }
}
