/*
 * Drives ZXing's IntentIntegrator to scan a barcode from an Activity, a platform Fragment or an
 * AndroidX Fragment, then turns the returned activity result into a callback. The host calls start
 * and later forwards its onActivityResult arguments to onScannerResult. setResult must have been
 * called before a result arrives, because the stored ScannerResult receives it directly. A scanned
 * value is delivered as a map holding the contents under NAME, and a scan that returns no contents
 * goes to error.
 */
package com.garviza.amf.license.features.scanner;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garviza.amf.license.core.LoggerLicense;

import java.util.HashMap;
import java.util.Map;

public class ScannerImpl implements Scanner {

    private ScannerResult scannerResult;

    @Override
    public void start(Object target) {
        // Uses no custom capture activity and leaves the orientation unlocked.
        start(target, null, false);
    }

    @Override
    public void start(Object target, Class<?> captureActivity, boolean orientationLocked) {
        // A target that matches none of the three types, null included, falls through to the
        // RuntimeException.
        if (target instanceof Activity) {
            IntentIntegrator intentIntegrator = new IntentIntegrator((Activity) target);
            // setOrientationLocked returns the integrator, so the reassignment keeps the
            // configured instance.
            intentIntegrator = intentIntegrator.setOrientationLocked(orientationLocked);
            // With a null capture activity, the library's default scanning screen is used.
            if (captureActivity != null) {
                intentIntegrator.setCaptureActivity(captureActivity);
            }
            intentIntegrator.initiateScan();
        } else if (target instanceof Fragment) {
            // forFragment starts the scan from the fragment, so the fragment's own
            // onActivityResult receives the result and must pass it to onScannerResult.
            IntentIntegrator intentIntegrator = IntentIntegrator.forFragment((Fragment) target);
            intentIntegrator = intentIntegrator.setOrientationLocked(orientationLocked);
            if (captureActivity != null) {
                intentIntegrator.setCaptureActivity(captureActivity);
            }
            intentIntegrator.initiateScan();
        } else if (target instanceof androidx.fragment.app.Fragment) {
            IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment((androidx.fragment.app.Fragment) target);
            intentIntegrator = intentIntegrator.setOrientationLocked(orientationLocked);
            if (captureActivity != null) {
                intentIntegrator.setCaptureActivity(captureActivity);
            }
            intentIntegrator.initiateScan();
        } else {
            throw new RuntimeException("Debe enviar Activity o fragment");
        }
    }

    @Override
    public void setResult(ScannerResult scannerResult) {
        this.scannerResult = scannerResult;
    }

    @Override
    public void onScannerResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when requestCode is not ZXing's scan request code; in
        // that case neither callback fires.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        Map mapRespose = new HashMap();
        if (result != null) {
            // Null contents means the scan ended without a value, for example because the user
            // backed out of the scanner.
            if (result.getContents() == null) {
                LoggerLicense.debug("onScannerResult() called with: response error", ScannerImpl.class);
                scannerResult.error();
            } else {
                // Only NAME is filled here; ID is not put into the map.
                mapRespose.put(ScannerResult.NAME, result.getContents());
                LoggerLicense.debug("onScannerResult() called with: response Ok" + mapRespose, ScannerImpl.class);
                scannerResult.result(mapRespose);
            }
        }
    }

}
