/*
 * Connects the parameters screen to its use case: goToParametros runs the interactor's Parametros
 * call through the shared ThreadPoolScheduler, and the interactor reports back into this
 * presenter, which forwards each outcome to the view by posting it to the scheduler's handler
 * instead of calling the view directly. The constructor registers the presenter as the
 * interactor's callback, so results can only reach a view once a presenter has been built.
 */
package com.garviza.amf.authentication.features.parametros;

import com.garviza.amf.authentication.features.parametros.domain.ParametrosInteractor;
import com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.parametros.ui.ParametrosContact;
import com.garviza.amf.base.threading.ThreadPoolScheduler;

public class ParametrosPresenter implements ParametrosContact.ParametrosPresenter,
        ParametrosInteractor.CheckParametros.CheckParametrosCallback {

   protected  ParametrosContact.ViewParametros  viewParametros;
    protected  ParametrosInteractor.CheckParametros checkParametros;

    protected ThreadPoolScheduler useCaseScheduler;

    public ParametrosPresenter(ParametrosContact.ViewParametros viewParametros,
                               ParametrosInteractor.CheckParametros checkParametros) {
        this.viewParametros = viewParametros;
        this.checkParametros = checkParametros;
        this.checkParametros.setCallbacks(this);

        useCaseScheduler = ThreadPoolScheduler.getInstance();

    }

    /**
     * The success result is delivered to the view's onParametrosSuccess; like the other callbacks,
     * it is dropped when no view is set.
     */
    @Override
    public void onParametrosLogoutSuccess(String msn) {
        if (viewParametros != null) {
            useCaseScheduler.getHandler().post(() -> viewParametros.onParametrosSuccess(msn));
        }
    }

    @Override
    public void onParametrosError(ResponseCode responseCode) {
        if (viewParametros != null) {
            useCaseScheduler.getHandler().post(() -> viewParametros.onParametrosError(responseCode));
        }
    }

    @Override
    public void onHttpError(int httpCode) {
        if (viewParametros != null) {
            useCaseScheduler.getHandler().post(() -> viewParametros.onHttpError(httpCode));
        }
    }

    @Override
    public void msnError(String msn) {
        if (viewParametros != null) {
            useCaseScheduler.getHandler().post(() -> viewParametros.msnError(msn));
        }
    }



    /**
     * Returns as soon as the work is handed to the scheduler; the result arrives later through the
     * callbacks above.
     */
    @Override
    public void goToParametros() {
        useCaseScheduler.execute(() -> checkParametros.Parametros());
    }
}
