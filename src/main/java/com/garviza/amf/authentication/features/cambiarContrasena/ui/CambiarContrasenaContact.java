/*
 * Declares the contract between the password-change screen and its presenter: the view asks the
 * presenter to submit or check passwords, and the presenter answers through success, coded error,
 * HTTP status, text message or password-error callbacks.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.ui;

import android.location.Location;

import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;

public interface CambiarContrasenaContact {

    interface CambiarContrasenaPresenter{
        void goToCambiarContrasena(String currentPassword, String newPassword, Location locationss);

        void CambiarContrasena(String confirmPassword, String newPassword, String currentPassword);


    }

    interface ViewCambiarContrasena{

        void onCambiarContrasenaSuccess(String message);

        void onCambiarContrasenaError(ResponseCode code);

        void onHttpError(int code);

        void msnError(String code);

        void errorPassword(String newPassword, String confirmPassword, String currentPassword);


    }
}
