/*
 * Groups two listener interfaces: the scanner one reports a scanned string or an error, and the
 * web one reports waiting, success, error and connection error.
 */
package com.garviza.amf.license.core.modes;

public interface LicenseCallback {
    interface LicenseScannerCallback {
        void onScanError();

        void onScanSuccess( String data );
    }

    interface LicenseWebCallback {
        void onWaitingForWebLicense();

        void onLicenseWebError( String errorCode, String errorMessage );

        void onLicenseWebSuccess( String data );

        void onLicenseWebConnectionError( String data );
    }
}
