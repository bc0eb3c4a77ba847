package com.garviza.browser.features.license.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;

import com.garviza.amf.license.core.cryptography.KeyStoreHelper;
import com.garviza.amf.license.core.data.DeviceHelper;
import com.garviza.amf.license.features.license.domain.entities.SharedPreferencesLic;
import com.garviza.amf.license.server.RefusingLicenseServer;
import com.garviza.amf.license.ui.LicenseActivityTest;
import com.garviza.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.Arrays;

/**
 * The browser's licence screen: its start check, and the web check of MLicenseActivity as an app
 * with a licence server uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class MLicenseActivityTest {

    /** An app on MLicenseActivity with its licence server and its device id. */
    public static class WebLicenseActivity extends MLicenseActivity {
        static String url;

        @Override
        protected String baseURL() {
            return url;
        }

        @Override
        protected String queryID() {
            return DeviceHelper.getMacAddress();
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void theBrowserStartsByCheckingItsLicenceFile() throws Exception {
        new SharedPreferencesLic(app).setValorLicencia(SharedPreferencesLic.EXPIRE);
        try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "licenseA2.lic"))) {
            out.write(KeyStoreHelper.encrypt(null, "4142434445464748"));
        }
        BrowserLicenseActivity screen = Robolectric.buildActivity(BrowserLicenseActivity.class).setup().get();

        assertEquals(app.getString(R.string.message_license_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(SharedPreferencesLic.INVALIDATE, new SharedPreferencesLic(app).getValorLicencia());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theLicenceServerRefusesAndTheScreenShowsIt() throws Exception {
        try (RefusingLicenseServer server = new RefusingLicenseServer()) {
            WebLicenseActivity.url = server.baseUrl();
            WebLicenseActivity screen = Robolectric.buildActivity(WebLicenseActivity.class).setup().get();
            assertEquals(View.GONE, screen.findViewById(R.id.scannerLicenseInputContainer).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.webLicenseInputContainer).getVisibility());
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.IMEITitle).getVisibility());
            LicenseActivityTest.awaitToast(RefusingLicenseServer.MENSAJE);

            assertEquals(Arrays.asList("/licencia/" + DeviceHelper.getMacAddress()), server.paths());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void aClosedServerFallsBackToTheExpiredCachedState() throws Exception {
        new SharedPreferencesLic(app).setValorLicencia(SharedPreferencesLic.EXPIRE);
        try (ServerSocket free = new ServerSocket(0)) {
            WebLicenseActivity.url = "http://127.0.0.1:" + free.getLocalPort() + "/licencia/";
        }
        WebLicenseActivity screen = Robolectric.buildActivity(WebLicenseActivity.class).setup().get();
        LicenseActivityTest.awaitToast("License expired");
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
