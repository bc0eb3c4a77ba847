/*
 * Passes every fix to one static LocationData shared by all instances, so fixes from both
 * providers GpsManager registers feed the same state. Only the GPS provider's enable and disable
 * events change the stored GPS flag.
 */
package com.garviza.amf.tracking;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class WMLocationListener implements LocationListener {
    public static LocationData locationData = new LocationData();
    private final String TAG = "WMLL";

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged: Latitud: " + location.getLatitude() + " Longitud: " + location.getLongitude());

        locationData.setLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Disabling sets the flag to "0" and clears the stored coordinates; other providers are
        // ignored.
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            locationData.setGpsStateOFF();
            Log.e(TAG, "GPS Apagado");
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            locationData.setGpsStateON();
            Log.e(TAG, "GPS Encendido");
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
