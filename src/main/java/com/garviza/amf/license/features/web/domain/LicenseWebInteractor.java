/*
 * Declares the web license use case: register a callback, start a request with a base URL and
 * query id, then receive a success, an error code or a connection failure.
 */
package com.garviza.amf.license.features.web.domain;

public interface LicenseWebInteractor {
    interface GetLicense{
        void setCallback(GetLicenseCallback callback);
        /* Starts running a web request */
        void executeUseCase(String baseURL,String queryID);
        interface GetLicenseCallback{
            void onGetLicenseSuccess(String response);
            void onGetLicenseError(String code,String message);
            void onConnectionError(String message);
        }
    }
}
