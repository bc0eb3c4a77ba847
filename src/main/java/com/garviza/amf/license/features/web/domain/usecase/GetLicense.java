/*
 * Runs the web license request through the data source given to the constructor and passes each of
 * its three outcomes, with arguments unchanged, to the callback stored by setCallback.
 */
package com.garviza.amf.license.features.web.domain.usecase;

import com.garviza.amf.license.features.web.data.LicenseDataSource;
import com.garviza.amf.license.features.web.domain.LicenseWebInteractor;

public class GetLicense implements LicenseWebInteractor.GetLicense {


    /**
     * Read only when a result arrives, so it must be set before then; replacing it sends the
     * results of a request already started to the new callback.
     */
    private LicenseWebInteractor.GetLicense.GetLicenseCallback callback;

    private LicenseDataSource.GetLicense licenseDataSource;

    public GetLicense(LicenseDataSource.GetLicense licenseDataSource) {
        this.licenseDataSource = licenseDataSource;
    }

    @Override
    public void setCallback(GetLicenseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void executeUseCase(String baseURL,String queryID) {
        licenseDataSource.getLicense(baseURL,queryID,new LicenseDataSource.GetLicense.GetLicenseCallback() {
            @Override
            public void onGetLicenseSuccess(String response) {
                callback.onGetLicenseSuccess(response);
            }

            @Override
            public void onGetLicenseError(String code,String message) {
                callback.onGetLicenseError(code,message);
            }

            @Override
            public void onConnectionError(String message) {
                callback.onConnectionError(message);
            }
        });
    }
}
