/*
 * Implements the logout use case by handing the Location to a LogoutDataSource and relaying
 * whichever of its four outcomes arrives to the callback registered through setCallbacks, method
 * for method. No result is transformed on the way.
 */
package com.garviza.amf.authentication.features.logout.domain.usecases;

import android.location.Location;

import com.garviza.amf.authentication.features.logout.data.LogoutDataSource;
import com.garviza.amf.authentication.features.logout.domain.LogoutInteractor;
import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;

public class LogoutCredentials implements LogoutInteractor.CheckLogout {
    protected LogoutDataSource logoutDataSource;

    protected LogoutInteractor.CheckLogout.CheckLogoutCallback callback;

    public LogoutCredentials(LogoutDataSource logoutDataSource) {
        this.logoutDataSource = logoutDataSource;

    }

    /**
     * The callback field is read only when the data source reports, so it must be set before a
     * result arrives; a later call replaces the earlier callback.
     */
    @Override
    public void setCallbacks(LogoutInteractor.CheckLogout.CheckLogoutCallback checkCallbacks) {
        callback = checkCallbacks;
    }


    @Override
    public void Logout(Location location) {
        // An anonymous adapter maps the data source's onSuccess and onError onto onLogoutSuccess
        // and onLogoutError, while onHttpError and msnError keep their names.
        logoutDataSource.Logout(location, new LogoutDataSource.LogoutCallback() {

            @Override
            public void onSuccess(String msn) {
                // The string the data source reports on success is passed on as msn.
                callback.onLogoutSuccess(msn);
            }

            @Override
            public void onError(ResponseCode responseCode) {
                callback.onLogoutError(responseCode);
            }

            @Override
            public void onHttpError(int httpCode) {
                callback.onHttpError(httpCode);
            }

            @Override
            public void msnError(String msn) {
                callback.msnError(msn);
            }
        });
    }
}
