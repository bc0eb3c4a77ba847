package com.garviza.amf.configuration.ui.utilities.ui;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.base.Option;
import com.garviza.amf.configuration.ui.options.GPSOption;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * The utilities screen as an app subclass uses it: started, then filled through its show* calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesActivityTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    static <T extends View> T optionOf(UtilitiesActivity activity, int sectionId, int index) {
        ViewGroup rows = activity.findViewById(sectionId).findViewById(R.id.utilitiesContainer);
        @SuppressWarnings("unchecked") T option = (T) rows.getChildAt(index);
        return option;
    }


    @Test
    public void showsToolbarProfileAndAboutAndGoesBack() {
        UtilitiesActivity activity = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
        activity.showToolbar(true);
        activity.showProfileInfomation("ana", "", "2024-05-01");
        activity.showAbout();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.settingsToolBar).getVisibility());
        assertTrue(activity.getSupportActionBar() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.basicProfileInformation).getVisibility());
        assertEquals("ana", ((TextView) activity.findViewById(R.id.userLogged)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.userRole).getVisibility());
        Option developer = optionOf(activity, R.id.aboutSection, 2);
        assertEquals(activity.getString(R.string.developer), developer.optionSubTitle.getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultsReachEasyPermissions() {
        UtilitiesActivity activity = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, first.requestCode);

        int[] denied = new int[first.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, denied);

        // onPermissionsDenied asks again, under request code 0, and a denial of that asks no more
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, second.requestCode);
        activity.onRequestPermissionsResult(second.requestCode, second.requestedPermissions, denied);
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void connectionTestShowsTheServerStatusOrTheError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        try {
            UtilitiesActivity activity = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
            activity.showConnection("http://127.0.0.1:" + server.getAddress().getPort() + "/ping", "QA");
            activity.showConnection("http://127.0.0.1:" + closedPort + "/", null);

            Option environment = optionOf(activity, R.id.connectionSection, 0);
            assertEquals("QA", environment.optionSubTitle.getText().toString());

            Option reachable = optionOf(activity, R.id.connectionSection, 2);
            reachable.findViewById(R.id.optionIcon).performClick();
            assertEquals("...", reachable.optionSubTitle.getText().toString());
            await(() -> !reachable.optionSubTitle.getText().toString().equals("..."));
            assertEquals(activity.getString(R.string.OK) + "\n200 - OK", reachable.optionSubTitle.getText().toString());
            assertEquals(R.drawable.ic_network_wifi_on,
                    shadowOf(((android.widget.ImageButton) reachable.findViewById(R.id.optionIcon)).getDrawable()).getCreatedFromResId());

            Option unreachable = optionOf(activity, R.id.connectionSection, 3);
            unreachable.findViewById(R.id.connectionOptionContainer).performClick();
            await(() -> !unreachable.optionSubTitle.getText().toString().equals("..."));
            assertTrue(unreachable.optionSubTitle.getText().toString().contains("Connection refused"));

            // no network at all: the helper's text, no request
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            reachable.findViewById(R.id.optionIcon).performClick();
            await(() -> !reachable.optionSubTitle.getText().toString().equals("..."));
            assertEquals(activity.getString(R.string.noConnectionResponse), reachable.optionSubTitle.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void geoFenceReadsTheLocationAndTakesOneDecimalKilometresInRange() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        UtilitiesActivity activity = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
        activity.showGeoFence(10, 0.5, 3);

        Option gps = optionOf(activity, R.id.locationSection, 0);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(19.5);
        fix.setLongitude(-99.25);
        fix.setAccuracy(12);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        String subtitle = gps.optionSubTitle.getText().toString();
        assertTrue(subtitle, subtitle.contains("19.5") && subtitle.contains("-99.25") && subtitle.contains("12.0"));

        EditText distance = optionOf(activity, R.id.locationSection, 2).findViewById(R.id.optionEditableField);
        assertEquals("3.0", distance.getText().toString());
        distance.setText("");
        distance.append("7");
        distance.append(".");
        distance.append("5");
        assertEquals("7.5", distance.getText().toString());
        distance.append("5");
        assertEquals("7.5", distance.getText().toString());
        distance.setText("");
        distance.append("1");
        distance.append("2");
        assertEquals("1", distance.getText().toString());

        // with a minimum of 10 km the first digit of 15 is kept for the second
        UtilitiesActivity far = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
        far.showGeoFence(50, 10, 20);
        EditText farDistance = optionOf(far, R.id.locationSection, 2).findViewById(R.id.optionEditableField);
        farDistance.setText("");
        farDistance.append("1");
        farDistance.append("5");
        assertEquals("15", farDistance.getText().toString());
    }

    @Test
    public void aGpsOptionBuiltWithoutAProviderLooksUpByGps() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UtilitiesActivity activity = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();

        GPSOption gps = new GPSOption(activity);
        gps.optionIcon.performClick();
        assertEquals("...", gps.optionSubTitle.getText().toString());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.5);
        fix.setLongitude(-99.25);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gps.optionSubTitle.getText().toString().contains("-99.25"));
    }
}
