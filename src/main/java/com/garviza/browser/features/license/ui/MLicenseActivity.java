/*
 * Runs a license screen. It binds the input views, builds a LicensePresenter over local, remote
 * and cache validation use cases, and requests runtime permissions after creation. Once all
 * requested permissions are granted, it shows device identifiers and creates the web and scanner
 * License helpers, which the buttons, verifyLicense and onActivityResult then use. A key comes
 * from typed text, a scanner result or the web flow; the presenter reports back through
 * licenseSuccessful, licenseError or licenseExpire, and the web callbacks show and dismiss a
 * progress dialog. Subclasses choose the layout, license type, capture activity, base URL and
 * query ID through overridable methods.
 */
package com.garviza.browser.features.license.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.garviza.amf.license.ui.LicenseScannerActivity;
import com.garviza.browser.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MLicenseActivity extends Activity implements LicenseContract.View, EasyPermissions.PermissionCallbacks, View.OnClickListener, LicenseCallback.LicenseWebCallback, LicenseCallback.LicenseScannerCallback {
    /**
     * Request code shared by every permission request here and by the AfterPermissionGranted hook
     * on verifyLicense.
     */
    protected final int LICENSE_PERMISSION = 999;
    /**
     * Set checked by verifyLicense and license and requested again after a denial; it differs from
     * appPermissions, which onPostCreate asks for first.
     */
    protected static final String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    TextView serialValue;
    TextView MACValue;
    TextView IMEIValue;
    TextView versionLicenseValue;
    protected LicensePresenter presenter;
    View webButton;
    View scannerButton;
    EditText licenseInputEditText;
    Button licenseInputButton;
    TextView IMEITitle;
    private License licenseWeb;
    private License licenseScan;
    /**
     * Asked for first in onPostCreate; onPermissionsGranted compares the granted count with this
     * array's length of four.
     */
    private final String[] appPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Empty selects plain validation; a non-empty id switches to expiry-aware validation and is
     * also passed to local validation.
     */
    protected String idApp = "";
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID());

        licenseInputEditText = findViewById(R.id.licenseInputEditText);
        licenseInputButton = findViewById(R.id.licenseInputButton);
        IMEIValue = findViewById(R.id.IMEIValue);
        MACValue = findViewById(R.id.MACValue);
        IMEITitle = findViewById(R.id.IMEITitle);
        serialValue = findViewById(R.id.serialValue);
        versionLicenseValue = findViewById(R.id.versionLicenseValue);
        scannerButton = findViewById(R.id.scannerLicenseInputContainer);
        scannerButton.setVisibility(View.GONE);
        webButton = findViewById(R.id.webLicenseInputContainer);
        presenter = new LicensePresenter(this,
                new LicenseValidateLocal(new LicenseValidateLocalDataManager(this)),
                new LicenseValidate(new LicenseValidateDataManager(this)),
                new LicenseCache(new LicenseCacheDataManager(this)));
        scannerButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        licenseInputButton.setOnClickListener(this);

        setUpProgressDialog();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An APPID extra replaces the default empty id; a subclass that assigns idApp after
            // super.onCreate overrides it again.
            idApp = extras.getString("APPID");
        }

        if (licenseType() == LicenseType.WEB) {
            scannerButton.setVisibility(View.INVISIBLE);
        } else if (licenseType() == LicenseType.SCANNER) {
            webButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Requested after onCreate, so the views are already bound; results pass through
        // onRequestPermissionsResult into EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.requestPermissions(this, "", LICENSE_PERMISSION, appPermissions);
    }

    @LayoutRes
    protected int layoutResID() {
        return R.layout.activity_license;
    }

    public void setUpProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setCancelable(false);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        progress.setMessage(getString(R.string.progress_license));
    }

    /**
     * Subclasses override this to show only the WEB or the SCANNER license input.
     *
     * @return LicenseType
     */
    protected LicenseType licenseType() {
        return LicenseType.BOTH;
    }

    protected Class<? extends LicenseScannerActivity> captureActivity() {
        return LicenseScannerActivity.class;
    }

    @Override
    public void licenseSuccessful() {
        // Saves the validated license through the presenter and sets an OK result for a caller
        // that started this activity for a result; finishing is left to subclasses.
        presenter.saveLicense();
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void licenseError(String message) {
        showMessageActivity(message);
    }

    @Override
    public void licenseExpire(String message) {
        // The expiry detail is formatted into the localized expired-date string.
        showMessageActivity(getString(R.string.message_license_date_expired, message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the scanner helper, which exists only after permissions
        // have been granted.
        licenseScan.onScannerResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void validate() {
        // The typed key is trimmed; with an app id, the presenter also checks expiry against that
        // id.
        if (idApp.isEmpty()) {
            presenter.validateLicense(licenseInputEditText.getText().toString().trim());
        } else {
            presenter.validateLicenseWithExpired(licenseInputEditText.getText().toString().trim(), idApp);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Counts the granted permissions against all four in appPermissions; a partial grant, e.g.
        // 3 of 4, only shows a toast and the helpers are not created.
        if (perms.size() >= appPermissions.length) {
            // The IMEI is read only below API 28; from 28 on, its title is hidden instead.
            if (Build.VERSION.SDK_INT < 28) {
                IMEIValue.setText(DeviceHelper.getIMEI(this));
            } else {
                IMEITitle.setVisibility(View.INVISIBLE);
            }
            MACValue.setText(DeviceHelper.getMacAddress());
            serialValue.setText(android.os.Build.SERIAL);
            versionLicenseValue.setText("1.0");
            createLicenseHelpers();
        } else {
            Toast.makeText(this, R.string.all_permission_are_required, Toast.LENGTH_SHORT).show();
        }
    }

    private void createLicenseHelpers() {
        // The web helper uses the subclass's base URL and query ID; the scanner helper launches
        // captureActivity, whose result arrives in onActivityResult.
        licenseWeb = new License.Builder().setMode(LicenseMode.WEB).setLicenseURL(baseURL()).setQueryID(queryID()).create((Object) this, (LicenseCallback.LicenseWebCallback) this);
        licenseScan = new License.Builder().setMode(LicenseMode.SCANNER).setCaptureActivity(captureActivity()).create((Object) this, (LicenseCallback.LicenseScannerCallback) this);
    }

    protected String baseURL() {
        return null;
    }

    protected String queryID() {
        return null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial requests the wider permission array again, with an explanation string.
        EasyPermissions.requestPermissions(this, getString(R.string.permission_need_for_license), LICENSE_PERMISSION, permission);
    }

    protected void showMessageActivity(String message) {

        // Empty messages are dropped, so callers can pass blank errors without showing a toast.
        if (!message.isEmpty())
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scannerLicenseInputContainer) {
            licenseScan.execute();
        } else if (id == R.id.licenseInputButton) {
            validate();
        } else if (id == R.id.webLicenseInputContainer) {
            licenseWeb.execute();
        }
    }

    /**
     * EasyPermissions calls this once every permission for LICENSE_PERMISSION is granted; WEB and
     * BOTH start the web flow, while SCANNER validates locally against idApp.
     */
    @AfterPermissionGranted(LICENSE_PERMISSION)
    public void verifyLicense() {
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

    /**
     * Same branch as validate, but guarded by the permission check; it runs after a scan fills the
     * input.
     */
    public void license() {

        if (EasyPermissions.hasPermissions(this, permission)) {
            if (idApp.isEmpty()) {
                presenter.validateLicense(licenseInputEditText.getText().toString().trim());
            } else {
                presenter.validateLicenseWithExpired(licenseInputEditText.getText().toString().trim(), idApp);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_need_for_license), LICENSE_PERMISSION, permission);
        }
    }

    @Override
    public void onScanError() {
        Toast.makeText(this, "Error en scan", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanSuccess(String scannerResult) {
        LoggerLicense.debug("result() called with: ScannerResult = [" + scannerResult + "]", MLicenseActivity.class);
        // The scanned text goes into the input field first because license reads the key from
        // there.
        licenseInputEditText.setText(scannerResult);
        license();
    }

    @Override
    public void onWaitingForWebLicense() {
        // Shown while the web check runs; each web result callback below dismisses it.
        progress.show();
    }

    @Override
    public void onLicenseWebError(String message, String errorDetail) {
        progress.dismiss();
        showMessageActivity(message);
    }

    @Override
    public void onLicenseWebSuccess(String message) {
        progress.dismiss();
        licenseSuccessful();
    }

    @Override
    public void onLicenseWebConnectionError(String message) {
        progress.dismiss();
        showMessageActivity(message);
        // After a connection failure, the presenter falls back to local validation with idApp.
        presenter.validateLicenseLocal(idApp);
    }

}
