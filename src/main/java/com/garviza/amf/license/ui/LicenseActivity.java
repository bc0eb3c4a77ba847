/*
 * Android screen that obtains and validates a license from typed text, a barcode scan or a web
 * request, and hands the checks to a presenter built over local, validate and cache use cases.
 * Permissions are requested after creation. Once all of them are granted, it shows device
 * identifiers and builds the web and scanner License helpers, which report back through the web
 * and scanner callbacks this class implements. A successful scan fills the text box and validates
 * it, and a web connection failure falls back to local validation. Protected hooks let a subclass
 * choose the license type, layout, scanner activity, URL and query id.
 */
package com.garviza.amf.license.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.amf.R;
import com.garviza.amf.license.core.LoggerLicense;
import com.garviza.amf.license.core.data.DeviceHelper;
import com.garviza.amf.license.core.modes.License;
import com.garviza.amf.license.core.modes.LicenseCallback;
import com.garviza.amf.license.core.modes.LicenseMode;
import com.garviza.amf.license.core.modes.LicenseType;
import com.garviza.amf.license.features.license.LicensePresenter;
import com.garviza.amf.license.features.license.data.LicenseCacheDataManager;
import com.garviza.amf.license.features.license.data.LicenseValidateDataManager;
import com.garviza.amf.license.features.license.data.LicenseValidateLocalDataManager;
import com.garviza.amf.license.features.license.domain.usecase.LicenseCache;
import com.garviza.amf.license.features.license.domain.usecase.LicenseValidate;
import com.garviza.amf.license.features.license.domain.usecase.LicenseValidateLocal;
import com.garviza.amf.license.features.license.ui.LicenseContract;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LicenseActivity extends Activity
        implements LicenseContract.View, EasyPermissions.PermissionCallbacks, View.OnClickListener, LicenseCallback.LicenseWebCallback,LicenseCallback.LicenseScannerCallback {

    /*Permissions required to run the license */
    protected static final String[] permission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    protected final int LICENSE_PERMISSION = 999;

    /* Permissions requested when the screen is shown */
    private final String[] appPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    TextView IMEIValue;
    TextView MACValue;
    TextView serialValue;
    TextView versionLicenseValue;

    EditText licenseInputEditText;
    Button licenseInputButton;
    View scannerButton;
    View webButton;

    /**
     * Both helpers stay null until createLicenseHelpers runs, which happens only after
     * onPermissionsGranted sees all requested permissions; every execute and onScannerResult call
     * goes through them.
     */
    private License licenseScan;
    private License licenseWeb;
    private ProgressDialog progress;

    protected LicensePresenter presenter;
    /**
     * Empty unless the launching intent carries an APPID extra; a non-empty value switches typed
     * and scanned validation to the expiry-checking presenter call.
     */
    protected String idApp = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID());
        licenseInputEditText = (EditText) findViewById(R.id.licenseInputEditText);
        licenseInputButton = (Button) findViewById(R.id.licenseInputButton);
        IMEIValue = (TextView) findViewById(R.id.IMEIValue);
        MACValue = (TextView) findViewById(R.id.MACValue);
        serialValue = (TextView) findViewById(R.id.serialValue);
        versionLicenseValue = (TextView) findViewById(R.id.versionLicenseValue);
        scannerButton = findViewById(R.id.scannerLicenseInputContainer);
        webButton = findViewById(R.id.webLicenseInputContainer);

        // The presenter gets this activity as its view plus the LicenseValidateLocal,
        // LicenseValidate and LicenseCache use cases, each wrapping a data manager created on this
        // context.
        presenter = new LicensePresenter(
                this,
                new LicenseValidateLocal(new LicenseValidateLocalDataManager(this)),
                new LicenseValidate(new LicenseValidateDataManager(this)),
                new LicenseCache(new LicenseCacheDataManager(this)));
        scannerButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        licenseInputButton.setOnClickListener(this);
        setUpProgressDialog();
        /* Optional application id passed by the caller */
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idApp = bundle.getString("APPID", "");
        }

        /* Hide the input that the configured license type doesn't use */
        if (licenseType() == LicenseType.WEB) {
            // INVISIBLE rather than GONE keeps the hidden entry's space in the layout; BOTH leaves
            // both entries shown.
            scannerButton.setVisibility(View.INVISIBLE);
        } else if (licenseType() == LicenseType.SCANNER) {
            webButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Asks for appPermissions once the activity is set up, with an empty rationale; the answer
        // comes back through onRequestPermissionsResult.
        EasyPermissions.requestPermissions(LicenseActivity.this, "", LICENSE_PERMISSION, appPermissions);

    }


    public void setUpProgressDialog() {
        // Not cancelable, so the user can't dismiss it while a web request runs; each web result
        // callback dismisses it.
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        progress.setMessage(getString(R.string.progress_license));
    }


    /**
     * The default BOTH keeps the scanner and web entries visible and makes verifyLicense start the
     * web request; SCANNER instead validates locally there and rescans after a licenseError.
     */
    protected LicenseType licenseType() {
        return LicenseType.BOTH;
    }

    @LayoutRes
    protected int layoutResID() {
        return R.layout.activity_license;
    }

    protected Class<? extends LicenseScannerActivity> captureActivity() {
        return LicenseScannerActivity.class;
    }

    @Override
    public void licenseSuccessful() {
        // Saves through the presenter and marks the result OK; the activity itself is not finished
        // here.
        presenter.saveLicense();
        setResult(RESULT_OK);
    }

    @Override
    public void licenseError(String errorMessage) {
        showMessageActivity(errorMessage);
        // In scanner-only mode a failed validation reopens the scanner so the user can try another
        // code.
        if(licenseType() == LicenseType.SCANNER) {
            licenseScan.execute();
        }
    }

    @Override
    public void licenseExpire(String date) {
        String stringLicenseExpired = getString(R.string.message_license_date_expired, date);
        showMessageActivity(stringLicenseExpired);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result, whatever its request code, to the scanner helper before
        // the framework sees it.
        licenseScan.onScannerResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void validate(){
        // Same branch as license() but without the permission check; the input is trimmed, so
        // surrounding spaces are dropped before validation.
        if(idApp.isEmpty()){
            presenter.validateLicense(licenseInputEditText.getText().toString().trim());
        }else{
            presenter.validateLicenseWithExpired(licenseInputEditText.getText().toString().trim(),idApp);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied,
        // and, when all were granted, the method annotated with this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // perms lists only the granted permissions, so fewer than the four appPermissions entries,
        // e.g. three of four, counts as a refusal and only shows a toast; the helpers are then not
        // built.
        if (perms.size() >= appPermissions.length) {
            IMEIValue.setText(DeviceHelper.getIMEI(this));
            MACValue.setText(DeviceHelper.getMacAddress());
            serialValue.setText(Build.SERIAL);
            versionLicenseValue.setText("1.0");
            createLicenseHelpers();
        } else {
            Toast.makeText(this, R.string.all_permission_are_required, Toast.LENGTH_SHORT).show();
        }
    }

    private void createLicenseHelpers() {
        licenseWeb = new License.Builder()
                .setMode(LicenseMode.WEB)
                .setLicenseURL(baseURL())
                .setQueryID(queryID())
                .create((Object) this, (LicenseCallback.LicenseWebCallback) this);

        licenseScan = new License.Builder()
                .setMode(LicenseMode.SCANNER)
                .setCaptureActivity(captureActivity())
                .create((Object) this, (LicenseCallback.LicenseScannerCallback) this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Asks again with a rationale, this time for the permission array, which has
        // WRITE_EXTERNAL_STORAGE in place of ACCESS_FINE_LOCATION.
        EasyPermissions.requestPermissions(this, getString(R.string.permission_need_for_license), LICENSE_PERMISSION, permission);
    }

    protected void showMessageActivity(@NonNull String message) {
        // Empty messages, such as an empty error code, produce no toast; the toast uses the
        // application context.
        if (message.isEmpty()) {
            return;
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id: the scanner container starts a scan, the button validates the
        // typed text and the web container starts the web request.
        if (id == R.id.scannerLicenseInputContainer) {
            licenseScan.execute();
        } else if (id == R.id.licenseInputButton) {
            validate();
        } else if (id == R.id.webLicenseInputContainer) {
            licenseWeb.execute();
        }
    }

    /**
     * Runs automatically after all permissions for request 999 are granted; WEB and BOTH fetch the
     * license from the web, while SCANNER validates locally with idApp.
     */
    @AfterPermissionGranted(999)
    public void verifyLicense() {
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(this, permission)) {
            if (licenseType() == LicenseType.WEB || licenseType() == LicenseType.BOTH) {
                licenseWeb.execute();
            } else {
                presenter.validateLicenseLocal(idApp);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_need_for_license), LICENSE_PERMISSION, permission);
        }
    }


    /*Validate the license in the text box, typed or scanned*/
    public void license(){
        // Checks the permission array before validating, and asks again with a rationale if any
        // permission is missing.
        if (EasyPermissions.hasPermissions(this, permission)) {
            if(idApp.isEmpty()){
                presenter.validateLicense(licenseInputEditText.getText().toString().trim());
            }else{
                presenter.validateLicenseWithExpired(licenseInputEditText.getText().toString().trim(),idApp);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_need_for_license), LICENSE_PERMISSION, permission);
        }
    }

    @Override
    public void onScanError() {
        Toast.makeText(this,"Error en scan",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanSuccess(String result) {
        LoggerLicense.debug("result() called with: ScannerResult = [" + result + "]", LicenseActivity.class);
        // Putting the scan result in the text box lets license() validate it exactly like typed
        // input.
        licenseInputEditText.setText(result);
        license();
    }

    @Override
    public void onWaitingForWebLicense() {
        progress.show();
    }

    @Override
    public void onLicenseWebError(String code, String message) {
        progress.dismiss();
        // Shows the error code, not the message; an empty code shows nothing.
        showMessageActivity(code);
    }

    @Override
    public void onLicenseWebSuccess(String response) {
        progress.dismiss();
        licenseSuccessful();
    }

    @Override
    public void onLicenseWebConnectionError(String message) {
        progress.dismiss();
        showMessageActivity(message);
        // Without a connection the license is checked locally instead, using idApp.
        presenter.validateLicenseLocal(idApp);
    }

    protected String baseURL(){
        // These null defaults for the URL and query id go into the web License helper; a subclass
        // overrides them to supply real values.
        return null;
    }

    protected String queryID(){
        return null;
    }
}
