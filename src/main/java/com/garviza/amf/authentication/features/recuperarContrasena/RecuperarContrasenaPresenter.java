/*
 * Presenter for password recovery. It registers itself as the use case's callback and runs each
 * recovery request on the shared ThreadPoolScheduler pool. Every result is posted back to the view
 * through the scheduler's handler. The view's methods therefore run on the handler's thread, not
 * on the worker that produced the result. Results are dropped when no view is set.
 */
package com.garviza.amf.authentication.features.recuperarContrasena;

import android.widget.TextView;

import com.garviza.amf.authentication.features.recuperarContrasena.domain.RecuperarContrasenaInteractor;
import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.recuperarContrasena.ui.RecuperarContrasenaContact;
import com.garviza.amf.base.threading.ThreadPoolScheduler;

/**
 * Recuperar Contrasena Presenter
 */
public class RecuperarContrasenaPresenter implements RecuperarContrasenaContact.RecuperarContrasenaPresenter,
                                                     RecuperarContrasenaInteractor.CheckRecuperarContrasena.CheckRecuperarContrasenaCallback{

    protected RecuperarContrasenaContact.ViewRecuperarContrasena viewRecuperarContrasena;
    protected RecuperarContrasenaInteractor.CheckRecuperarContrasena checkCredentials;
    protected ThreadPoolScheduler useCaseScheduler;

    public RecuperarContrasenaPresenter(RecuperarContrasenaContact.ViewRecuperarContrasena viewRecuperarContrasena, RecuperarContrasenaInteractor.CheckRecuperarContrasena checkCredentials) {
        this.viewRecuperarContrasena = viewRecuperarContrasena;
        this.checkCredentials = checkCredentials;
        // Registering here guarantees the use case has its callback before recuperarContraseña can
        // start a request.
        this.checkCredentials.setCallbacks(this);
        this.useCaseScheduler = ThreadPoolScheduler.getInstance();
    }

    @Override
    public void onRecuperarContrasenaLoginSuccess(String mensaje) {
        // The null check runs when the result arrives; the posted lambda reads the field again
        // when the handler runs it.
        if (viewRecuperarContrasena != null) {
            // Use case success reaches the view as onRecuperarContrasenaSuccess with the same
            // message.
            useCaseScheduler.getHandler().post(() -> viewRecuperarContrasena.onRecuperarContrasenaSuccess(mensaje));
        }
    }

    @Override
    public void onRecuperarContrasenaError(ResponseCode responseCode) {
        if (viewRecuperarContrasena != null) {
            useCaseScheduler.getHandler().post(() -> viewRecuperarContrasena.onRecuperarContrasenaError(responseCode));
        }
    }

    @Override
    public void onHttpError(int code) {
        if (viewRecuperarContrasena != null) {
            useCaseScheduler.getHandler().post(() -> viewRecuperarContrasena.onHttpError(code));
        }
    }

    @Override
    public void msnError(String msn) {
        if (viewRecuperarContrasena != null) {
            useCaseScheduler.getHandler().post(() -> viewRecuperarContrasena.msnError(msn));
        }
    }

    @Override
    public void recuperarContraseña(TextView labelError, String user) {
        // Queued on the pool, so this returns at once; the TextView and user are passed through
        // unchanged.
        useCaseScheduler.execute(() -> checkCredentials.olvidoContrasena(labelError, user));
    }
}
