/*
 * Contract between the web license screen and its presenter: the presenter fetches a license and
 * reports waiting, success, an error code or a connection failure to the view.
 */
package com.garviza.amf.license.features.web.ui;

public interface LicenseWebContract {
    interface View{
        void onWaitingForWebLicense();
        void onLicenseWebError(String code,String message);
        void onLicenseWebSuccess(String response);
        void onLicenseWebConnectionError(String message);

    }
    interface Presenter{
        void retrieveLicense(String baseURL,String queryID);
        void onDestroy();
    }
}
