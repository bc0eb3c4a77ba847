/*
 * Connects the recovery password-change screen to its interactor. On construction it registers
 * itself as the interactor's callback, so results come back to the methods here.
 * goToCambiarContrasenaRecuperacion hands the security code and new password to the shared
 * ThreadPoolScheduler's execute. Each result callback is posted through the scheduler's handler
 * before it reaches the view. A null view turns each callback into a no-op, but submission does
 * not check the view.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion;

import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.CambiarContrasenaRecuperacionInteractor;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.ui.CambiarContrasenaRecuperacionContact;
import com.garviza.amf.base.threading.ThreadPoolScheduler;

public class CambiarContrasenaRecuperacionPresenter implements CambiarContrasenaRecuperacionContact.CambiarContrasenaRecuperacionPresenter, CambiarContrasenaRecuperacionInteractor.CheckCambiarContrasenaRecuperacion.CheckCambiarContrasenaRecuperacionCallback {

    protected CambiarContrasenaRecuperacionContact.ViewCambiarContrasenaRecuperacion viewCambiarContrasenaRecuperacion;

    protected CambiarContrasenaRecuperacionInteractor.CheckCambiarContrasenaRecuperacion checkCredentials;

    protected ThreadPoolScheduler useCaseScheduler;

    public CambiarContrasenaRecuperacionPresenter(CambiarContrasenaRecuperacionContact.ViewCambiarContrasenaRecuperacion viewCambiarContrasenaRecuperacion, CambiarContrasenaRecuperacionInteractor.CheckCambiarContrasenaRecuperacion checkCredentials) {
        this.viewCambiarContrasenaRecuperacion = viewCambiarContrasenaRecuperacion;
        this.checkCredentials = checkCredentials;
        // Registers this presenter as the receiver of the interactor's results; the callback
        // methods below rely on this.
        this.checkCredentials.setCallbacks(this);

        // The same scheduler instance serves both directions: execute for the request and
        // getHandler for the results.
        useCaseScheduler = ThreadPoolScheduler.getInstance();

    }


    @Override
    public void onCambiarContrasenaRecuperacionSuccess(final String msg) {
        if (viewCambiarContrasenaRecuperacion != null) {
            // Posting through the handler runs the view update on the handler's thread rather than
            // on the thread that delivered the result.
            useCaseScheduler.getHandler().post(() -> {

                viewCambiarContrasenaRecuperacion.onCambiarContrasenaRecuperacionSuccess(msg);
            });
        }
    }

    /**
     * The interactor-side method name ends in "aError", while the view method it forwards to is
     * onCambiarContrasenaRecuperacionError.
     */
    @Override
    public void onCambiarContrasenaRecuperacionaError(ResponseCode code) {
        if (viewCambiarContrasenaRecuperacion != null) {
            useCaseScheduler.getHandler().post(() -> viewCambiarContrasenaRecuperacion.onCambiarContrasenaRecuperacionError(code));
        }
    }


    @Override
    public void onHttpError(int code) {
        if (viewCambiarContrasenaRecuperacion!= null) {
            useCaseScheduler.getHandler().post(() -> viewCambiarContrasenaRecuperacion.onHttpError(code));
        }
    }

    @Override
    public void msnError(final String fuente) {
        if (viewCambiarContrasenaRecuperacion != null) {
            useCaseScheduler.getHandler().post(() -> viewCambiarContrasenaRecuperacion.msnError(fuente));
        }
    }

    @Override
    public void goToCambiarContrasenaRecuperacion(String codigoSeguridad, String contrasenaNueva) {

        // The view is not consulted here, so a request can be sent with no view attached; the null
        // checks above then drop its result.
        useCaseScheduler.execute(() -> checkCredentials.CambiarContrasenaRecuperacion(codigoSeguridad, contrasenaNueva));

    }

    /**
     * Performs no check of its own and only forwards the three values to the view's errorPassword
     * on the handler thread.
     */
    @Override
    public void CambiarContrasenaRecuperacion(String confirmarContrasena, String contrasenaNueva, String codigoSeguridad) {
        if (viewCambiarContrasenaRecuperacion != null) {
            // errorPassword takes the new password first, so the two passwords are swapped
            // relative to this method's parameters.
            useCaseScheduler.getHandler().post(() -> viewCambiarContrasenaRecuperacion.errorPassword(contrasenaNueva, confirmarContrasena, codigoSeguridad));
        }
    }
}
