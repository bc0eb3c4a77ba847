/*
 * Declares the logout use-case contract: a caller registers a CheckLogoutCallback with
 * setCallbacks, then calls Logout with a Location, and the outcome comes back through one of four
 * callback methods.
 */
package com.garviza.amf.authentication.features.logout.domain;

import android.location.Location;

import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;

public interface LogoutInteractor {

    interface CheckLogout {

        interface CheckLogoutCallback {

            void onLogoutSuccess(String msn);

            void onLogoutError(ResponseCode responseCode);

            void onHttpError(int httpCode);

            void  msnError(String msn);
        }

        void setCallbacks(CheckLogoutCallback checkCallbacks);

        void Logout(Location location);
    }
}
