/*
 * Declares the two sides of the login screen. ViewLogin receives background and logo paths, login
 * outcomes and input validation errors. LoginPresenter is what the view calls to start a login or
 * to request the visibleLoginOlvidoContrasena value.
 */
package com.garviza.amf.authentication.features.authentication2.ui;

import android.location.Location;

import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;

public interface LoginContract {

    interface ViewLogin {

        void setFondoLogin(String pathFondoLogin);

        void setLogoLogin(String pathLogoLogin);

        void onLoginSuccess(Boolean isOnline);

        void onLoginError(ResponseCode error);

        /**
         * Overload that carries contError alongside the code.
         */
        void onLoginError(ResponseCode error, int contError);

        void onHttpError(int httpCode);

        void inputMinLimitPasswordError();

        void inputEmptyPasswordError();

        void inputEmptyUserError();

        void visibleLoginOlvidoContrasena(Boolean valor);

        void msnError(String msn);
    }

    interface LoginPresenter {

        void login(String username, String password, Location location);

        void isVisibleOlvidoContrasena();
    }
}
