package com.garviza.amf.license.ui;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.amf.R;
import com.garviza.amf.license.core.data.DeviceHelper;
import com.garviza.amf.license.core.modes.LicenseType;
import com.garviza.amf.license.features.license.domain.entities.SharedPreferencesLic;
import com.garviza.amf.license.server.RefusingLicenseServer;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

/**
 * The library's licence screen, as an app uses it: subclassed for its server and device id.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /** An app's licence screen: its licence server and its device id. */
    public static class AppLicenseActivity extends LicenseActivity {
        static String url;
        static LicenseType type;

        @Override
        protected String baseURL() {
            return url;
        }

        @Override
        protected String queryID() {
            return DeviceHelper.getMacAddress();
        }

        @Override
        protected LicenseType licenseType() {
            return type;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppLicenseActivity.url = "";
        AppLicenseActivity.type = LicenseType.BOTH;
    }

    /** Runs posted work until the toast shows, as web results arrive from OkHttp's threads. */
    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private AppLicenseActivity start(String appId) {
        Intent intent = new Intent(app, AppLicenseActivity.class);
        if (appId != null) intent.putExtra("APPID", appId);
        return Robolectric.buildActivity(AppLicenseActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void asksPermissionsThenShowsTheDeviceIdsAndTheScannerInputAndChecksTheCachedState() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        AppLicenseActivity.type = LicenseType.SCANNER;
        AppLicenseActivity screen = start(null);

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(asked.requestedPermissions));
        assertEquals("", text(screen, R.id.MACValue));

        shadowOf(app).grantPermissions(ALL);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        assertEquals("356938035643809", text(screen, R.id.IMEIValue));
        assertEquals(DeviceHelper.getMacAddress(), text(screen, R.id.MACValue));
        assertEquals("1.0", text(screen, R.id.versionLicenseValue));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scannerLicenseInputContainer).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.webLicenseInputContainer).getVisibility());
        // no licence file and cached state 0: refused, and a scanner screen asks for a licence
        assertEquals("License Error", ShadowToast.getTextOfLatestToast());
        assertEquals(LicenseScannerActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedLicencesAreRefusedWithTheirMessage() {
        new SharedPreferencesLic(app).setValorLicencia(SharedPreferencesLic.EXPIRE);
        LicenseActivity old = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.licenseInputEditText)).setText("0123456789ABCDEF");
        old.findViewById(R.id.licenseInputButton).performClick();
        assertEquals(app.getString(R.string.message_license_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(SharedPreferencesLic.INVALIDATE, new SharedPreferencesLic(app).getValorLicencia());

        ShadowToast.reset();
        LicenseActivity withExpiry = Robolectric.buildActivity(LicenseActivity.class,
                new Intent(app, LicenseActivity.class).putExtra("APPID", "A2")).setup().get();
        withExpiry.findViewById(R.id.licenseInputButton).performClick();
        assertEquals(app.getString(R.string.message_license_incorrect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLicenceServerRefusesAndTheScreenShowsIt() throws Exception {
        shadowOf(app).grantPermissions(ALL);
        try (RefusingLicenseServer server = new RefusingLicenseServer()) {
            AppLicenseActivity.url = server.baseUrl();
            AppLicenseActivity screen = start("A2");
            awaitToast(RefusingLicenseServer.MENSAJE);

            assertEquals(Arrays.asList("/licencia/" + DeviceHelper.getMacAddress()), server.paths());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(SharedPreferencesLic.INVALIDATE, new SharedPreferencesLic(app).getValorLicencia());
        }
    }

    @Test
    public void aClosedServerFallsBackToTheExpiredCachedState() throws Exception {
        new SharedPreferencesLic(app).setValorLicencia(SharedPreferencesLic.EXPIRE);
        shadowOf(app).grantPermissions(ALL);
        try (ServerSocket free = new ServerSocket(0)) {
            AppLicenseActivity.url = "http://127.0.0.1:" + free.getLocalPort() + "/licencia/";
        }
        AppLicenseActivity screen = start("A2");
        awaitToast("License expired");
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theScannerButtonOpensTheCaptureScreenWhoseResultIsChecked() {
        shadowOf(app).grantPermissions(ALL);
        AppLicenseActivity.type = LicenseType.SCANNER;
        AppLicenseActivity screen = start(null);
        shadowOf(screen).clearNextStartedActivities();

        screen.findViewById(R.id.scannerLicenseInputContainer).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LicenseScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

        // the capture screen's manual-input button cancels back to the licence screen
        LicenseScannerActivity capture = Robolectric.buildActivity(LicenseScannerActivity.class, scan.intent).setup().get();
        capture.findViewById(R.id.manualLicenseInputContainer).performClick();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Error en scan", ShadowToast.getTextOfLatestToast());

        // a scanned licence is put in the input and checked
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, " 0123456789ABCDEF\n"));
        assertEquals("0123456789ABCDEF", text(screen, R.id.licenseInputEditText));
        assertEquals(app.getString(R.string.message_license_incorrect), ShadowToast.getTextOfLatestToast());
    }
}
