package com.garviza.amf.license.features.web.data;

import androidx.annotation.NonNull;

/**
 * Esta es la interface del repositorio que contiene los métodos a implementar por el los repositorios reales
 */
public interface LicenseDataSource {
    /**
     * Results come back only through GetLicenseCallback. codError is the server or HTTP code as a
     * string.
     */
    interface GetLicense {
        void getLicense(String url, String endpoint, @NonNull GetLicenseCallback getLicenseCallback);

        interface GetLicenseCallback{
            void onGetLicenseSuccess(String jsonObject);
            void onGetLicenseError(String massage, String codError);
            void onConnectionError(String massage);
        }
    }
}
