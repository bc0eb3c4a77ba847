package com.garviza.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.amf.license.core.data.DeviceHelper;
import com.garviza.amf.license.features.license.domain.entities.SharedPreferencesLic;
import com.garviza.browser.features.license.ui.BrowserLicenseActivity;
import com.garviza.browser.features.splash.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app from the launcher intent of its manifest, as the device does.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherReachesTheLicenseScreenWhichRefusesAWrongLicense() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserLicenseActivity.class.getName(), next.getComponent().getClassName());

        BrowserLicenseActivity license = Robolectric.buildActivity(BrowserLicenseActivity.class, next).setup().get();
        assertEquals(DeviceHelper.getMacAddress(), ((TextView) license.findViewById(R.id.MACValue)).getText().toString());
        assertEquals("1.0", ((TextView) license.findViewById(R.id.versionLicenseValue)).getText().toString());
        assertEquals(View.VISIBLE, license.findViewById(R.id.licenseInputButton).getVisibility());

        ((EditText) license.findViewById(R.id.licenseInputEditText)).setText("4142434445464748");
        license.findViewById(R.id.licenseInputButton).performClick();

        assertEquals(app.getString(R.string.message_license_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(SharedPreferencesLic.INVALIDATE, new SharedPreferencesLic(app).getValorLicencia());
        assertFalse(license.isFinishing());
    }
}
