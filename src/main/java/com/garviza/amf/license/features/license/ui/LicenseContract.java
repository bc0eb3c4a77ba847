/*
 * Pairs a license Presenter, which validates or saves a license, with a View that is told of
 * success, of an error message, or of expiry.
 */
package com.garviza.amf.license.features.license.ui;

public interface LicenseContract {

    interface Presenter {
        void validateLicense(String license);
        void validateLicenseWithExpired(String license, String expireAt);
        void saveLicense();
    }

    interface View{
        void licenseSuccessful();
        void licenseError(String message);
        void licenseExpire(String idLicense);
    }


}
