/*
 * Presenter for the password-change screen. It hands password-change requests to the interactor on
 * a background pool and posts the interactor's results back to the view through the scheduler's
 * handler. The constructor registers the presenter as the interactor's callback, so results flow
 * back without further setup. Each result method skips posting when the view is null.
 * goToCambiarContrasena and renewToken start the same interactor call.
 */
package com.garviza.amf.authentication.features.cambiarContrasena;

import android.location.Location;

import com.garviza.amf.authentication.features.cambiarContrasena.domain.CambiarContrasenaInteractor;
import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.cambiarContrasena.ui.CambiarContrasenaContact;
import com.garviza.amf.base.threading.ThreadPoolScheduler;

public class CambiarContrasenaPresenter
        implements CambiarContrasenaContact.CambiarContrasenaPresenter, CambiarContrasenaInteractor.CheckCambiarContrasena.CheckCambiarContrasenaCallback {

    protected ThreadPoolScheduler useCaseScheduler;
    protected CambiarContrasenaInteractor.CheckCambiarContrasena checkCredentials;
    protected CambiarContrasenaContact.ViewCambiarContrasena viewCambiarContrasena;

    public CambiarContrasenaPresenter(
            CambiarContrasenaContact.ViewCambiarContrasena viewCambiarContrasena,
            CambiarContrasenaInteractor.CheckCambiarContrasena checkCredentials) {

        this.viewCambiarContrasena = viewCambiarContrasena;
        this.checkCredentials = checkCredentials;
        // Registering here means every request sent later already has this presenter as its
        // callback.
        this.checkCredentials.setCallbacks(this);
        this.useCaseScheduler = ThreadPoolScheduler.getInstance();
    }

    @Override
    public void goToCambiarContrasena(String currentPassword, String newPassword, Location location) {
        // Runs the interactor off the calling thread. The result comes back through the callback
        // methods below, not through this method.
        useCaseScheduler.execute(()->{
            checkCredentials.cambiarContrasena(currentPassword, newPassword, location);
        });
    }

    @Override
    public void CambiarContrasena(String confirmPassword, String newPassword, String currentPassword) {
        if (viewCambiarContrasena != null) {
            useCaseScheduler.getHandler().post(()->{
                viewCambiarContrasena.errorPassword(newPassword, confirmPassword, currentPassword);
            });
        }
    }

    @Override
    public void onCambiarContrasenaSuccess(String credential) {
        if (viewCambiarContrasena != null) {
            // Posting to the scheduler's handler runs the view update on that handler's thread,
            // not on the thread that delivered the result.
            useCaseScheduler.getHandler().post(()->{
                viewCambiarContrasena.onCambiarContrasenaSuccess(credential);
            });
        }
    }

    @Override
    public void onCambiarContrasenaError(ResponseCode error) {
        if (viewCambiarContrasena != null) {
            useCaseScheduler.getHandler().post(()->{
                viewCambiarContrasena.onCambiarContrasenaError(error);
            });
        }
    }

    @Override
    public void onHttpError(int httpCode) {
        if (viewCambiarContrasena != null) {
            useCaseScheduler.getHandler().post(()->{
                viewCambiarContrasena.onHttpError(httpCode);
            });
        }
    }

    @Override
    public void msnError(String msn) {
        if (viewCambiarContrasena != null) {
            useCaseScheduler.getHandler().post(()->{
                viewCambiarContrasena.msnError(msn);
            });
        }
    }

    @Override
    public void renewToken(String currentPassword, String newPassword, Location location) {
        useCaseScheduler.execute(()->{
            checkCredentials.cambiarContrasena(currentPassword, newPassword, location);
        });
    }
}
