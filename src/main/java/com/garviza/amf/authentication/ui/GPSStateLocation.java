package com.garviza.amf.authentication.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garviza.amf.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Manage the current location given by the GPS Provider
 */
public class GPSStateLocation implements LocationListener {

    /**
     * Request Code for permissions
     */
    private static final int RC_GPS = 123;
    /**
     * Current Location Provider Manager
     */
    private LocationManager locationManager;
    /**
     * Capture and return the value of the current location
     */
    private Location locationOut;
    /**
     * Current activity
     */
    private AppCompatActivity context;
    /**
     * Period of refresh location
     */
    private long minTime;
    /**
     * Minimum meters change to determine that we had a notification of location
     */
    private float minDistance;

    /**
     * Constructor
     *
     * @param context     activity
     * @param minTime     period of refresh location
     * @param minDistance minimum meter to give a notification
     */
    public GPSStateLocation(AppCompatActivity context, long minTime, float minDistance) {
        this.context = context;
        this.minTime = minTime;
        this.minDistance = minDistance;
        // The location service comes from the application context, while the activity itself is
        // kept in context for permission prompts and toasts.
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Updates start, or the permission prompt appears, as soon as the object is built.
        init();
    }

    //**********************************************************************************************
    //Location
    //**********************************************************************************************

    /**
     * Request the location notification and if not available request the permission
     */
    @AfterPermissionGranted(RC_GPS)
    private void init() {
        try {
            // Both fine and coarse location must be held; if either is missing, both are requested
            // under RC_GPS.
            if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Both providers feed the same listener, so locationOut holds whichever fix
                // arrived last, from either source.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
            } else {
                EasyPermissions.requestPermissions(context, context.getString(R.string.permisos_phone), RC_GPS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

            }
        } catch (SecurityException ex) {
            EasyPermissions.requestPermissions(context, context.getString(R.string.permisos_phone), RC_GPS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Notification of when the location had changed
     *
     * @param location current value of the location
     */
    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
    }

    /**
     * Notification of when the GPS is disabled you need to enable it
     *
     * @param provider string GPS_PROVIDER network_PROVIDER
     */
    @Override
    public void onProviderDisabled(String provider) {
        // Only the GPS provider is handled; disabling the network provider is ignored.
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "Es necesario activar el GPS", Toast.LENGTH_SHORT).show();
            turnGPSOn();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Send the notification to turn on the GPS.
     */
    private void turnGPSOn() {
        try {
            String provider = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

            // LOCATION_PROVIDERS_ALLOWED lists the enabled providers; the settings broadcast is
            // sent only when GPS is absent from that list. Any failure is printed and swallowed.
            if (!provider.contains("gps")) {
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings",
                        "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                context.sendBroadcast(poke);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the current location value.
     *
     * @param locationOut current location object.
     */
    private void setLocation(Location locationOut) {
        this.locationOut = locationOut;
    }

    //**********************************************************************************************
    //GettersSetters
    //**********************************************************************************************

    /**
     * Return the current value of the location
     *
     * @return locationOut object location
     */
    public Location getLocationOut() {
        try {
            // Falls back from the cached fix to the last known GPS fix, then to the network fix. A
            // fix found this way is kept until a newer update replaces it. Returns null if none
            // exists.
            if (locationOut == null) {
                locationOut = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (locationOut == null) {
                    locationOut = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
            return locationOut;
        } catch (SecurityException ex) {
            ex.getLocalizedMessage();
            return new Location(LocationManager.GPS_PROVIDER);
        }
    }
}
