/*
 * Contract for sending a logout with the device location, where the outcome arrives later through
 * one of four callbacks.
 */
package com.garviza.amf.authentication.features.logout.data;

import android.location.Location;

import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;

public interface LogoutDataSource {
    void Logout(Location location, LogoutCallback logoutCallback);

    /**
     * The repository calls exactly one of these per request.
     */
    interface LogoutCallback {
        void onSuccess(String msn);
        void onError(ResponseCode error);
        void onHttpError(int error);
        void msnError(String error);
    }
}
