/*
 * Abstracts barcode scanning. start launches a scan from a host, onScannerResult is fed the host's
 * activity result, and outcomes reach the ScannerResult set through setResult.
 */
package com.garviza.amf.license.features.scanner;

import android.content.Intent;

import java.util.Map;

public interface Scanner {
    void start(Object object);
    void start(Object target, Class<?> captureActivity, boolean orientationLocked);
    void setResult(ScannerResult result);
    void onScannerResult(int requestCode, int resultCode, Intent data);

    interface ScannerResult {
        String NAME = "NAME";
        String ID = "ID";
        void result(Map<String, String> mapRespose);
        void error();
    }
}
