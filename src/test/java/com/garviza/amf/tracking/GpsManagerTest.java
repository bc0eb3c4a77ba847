package com.garviza.amf.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Location tracking against Robolectric's location manager.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsManagerTest {

    @Test
    public void fixesArriveAsLocationDataForOneMinute() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        GpsManager gps = new GpsManager(app);
        gps.updateGPS();
        assertTrue(WMLocationListener.locationData.gpsStateIsON());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(20.67);
        fix.setLongitude(-103.35);
        fix.setAccuracy(5);
        fix.setTime(1_700_000_000_000L);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        LocationData data = WMLocationListener.locationData;
        assertEquals(20.67, data.getLatitude(), 0);
        assertEquals(-103.35, data.getLongitude(), 0);
        assertEquals(LocationManager.GPS_PROVIDER, data.getCurrProvider());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        fix.setLatitude(1);
        fix.setTime(1_700_000_300_000L);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20.67, data.getLatitude(), 0);
    }

    @Test
    public void gpsSwitchedOffIsRecordedOnTheNextUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WMLocationListener.locationData.setGpsStateON();

        new GpsManager(app).updateGPS();
        assertTrue(WMLocationListener.locationData.gpsStateIsOFF());
    }
}
