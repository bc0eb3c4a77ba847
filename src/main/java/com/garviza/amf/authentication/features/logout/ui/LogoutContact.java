/*
 * Pairs the presenter's single entry point, goToLogout with a Location, with the view methods that
 * receive each logout outcome, mirroring the interactor's four callbacks.
 */
package com.garviza.amf.authentication.features.logout.ui;

import android.location.Location;

import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;

public interface LogoutContact {

    interface LogoutPresenter {
        void goToLogout(Location location);
    }

    interface ViewLogout {

        void onLogoutSuccess(String msn);

        void onLogoutError(ResponseCode responseCode);

        void onHttpError(int httpCode);

        void  msnError(String msn);
    }

}
