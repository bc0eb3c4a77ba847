/*
 * Full-screen barcode scanner built on the zxing-android-embedded CaptureManager. It reads scan
 * options from the launching intent, starts one decode, and forwards lifecycle, saved state and
 * key events so that the camera and capture follow the activity. Tapping the manual-input
 * container leaves the screen the same way the back button does.
 */
package com.garviza.amf.license.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garviza.amf.R;

public class LicenseScannerActivity extends Activity {

    private DecoratedBarcodeView barcodeView;
    private CaptureManager capture;
    private RelativeLayout manualLicenseInputContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutResID());

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcodeView);
        manualLicenseInputContainer = (RelativeLayout) findViewById(R.id.manualLicenseInputContainer);

        capture = new CaptureManager(this, barcodeView);
        // Applies the intent's scan options and any restored state before decode() starts waiting
        // for a single barcode.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        manualLicenseInputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview follows these forwarded calls; without them it would not resume when
        // the screen comes back.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @LayoutRes
    protected int layoutResID() {
        return R.layout.activity_license_scanner;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that the barcode view consumes are not passed on to the activity.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

}
