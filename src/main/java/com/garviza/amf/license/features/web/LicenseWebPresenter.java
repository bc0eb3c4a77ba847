/*
 * Connects the license web view to the GetLicense use case. The constructor registers the
 * presenter as the use case's callback. retrieveLicense shows a waiting state and runs the request
 * on ThreadPoolScheduler, and each callback forwards its result to the view. After onDestroy
 * clears the view, new requests and late callbacks are ignored.
 */
package com.garviza.amf.license.features.web;

import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.amf.license.features.web.domain.LicenseWebInteractor;
import com.garviza.amf.license.features.web.ui.LicenseWebContract;

/**
 * Esta clase se encarga de la comunicación entre el usecase y la vista
 */
public class LicenseWebPresenter implements LicenseWebContract.Presenter, LicenseWebInteractor.GetLicense.GetLicenseCallback {

    private LicenseWebContract.View licenseView;
    private LicenseWebInteractor.GetLicense getLicense;

    public LicenseWebPresenter(LicenseWebContract.View view, LicenseWebInteractor.GetLicense getLicense) {
        this.licenseView = view;
        this.getLicense = getLicense;

        // Registers this presenter so the use case's success, error and connection outcomes come
        // back through the callback methods below.
        this.getLicense.setCallback(this);
    }

    // Libera la referencia a la vista
    @Override
    public void onDestroy() {
        // Clearing the view is what every null check in this class relies on to stop updates after
        // the screen is gone.
        licenseView = null;
    }

    @Override
    public void onGetLicenseSuccess(String jsonObject) {
        // A result may arrive after onDestroy; the null check drops it instead of calling a
        // released view.
        if (licenseView == null) return;
        licenseView.onLicenseWebSuccess(jsonObject);
    }


    @Override
    public void onGetLicenseError(String massage, String codError) {
        if (licenseView == null) return;
        licenseView.onLicenseWebError(massage, codError);
    }

    @Override
    public void retrieveLicense(String url, String endpoint){

        if (licenseView == null) return;

        // The waiting state is shown before the background task is scheduled, so the view enters
        // it even if the request fails at once.
        licenseView.onWaitingForWebLicense();

        // executeUseCase runs on the scheduler's pool, so retrieveLicense returns right after
        // scheduling it.
        ThreadPoolScheduler.getInstance().execute(() -> {
            getLicense.executeUseCase(url, endpoint);
        });
    }

    @Override
    public void onConnectionError(String massage) {
        if (licenseView == null) return;
        licenseView.onLicenseWebConnectionError(massage);
    }

}
