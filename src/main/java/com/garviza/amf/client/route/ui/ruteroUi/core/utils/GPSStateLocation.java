package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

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
 * Receives GPS and network fixes for one activity and keeps the latest one. Updates start from the
 * constructor.
 */
public class GPSStateLocation implements LocationListener {

    private static final int RC_GPS = 123;
    private AppCompatActivity context;
    private LocationManager locationManager;
    private Location locationOut;
    private long minTime;
    private float minDistance;
    public GPSStateLocation(AppCompatActivity context, long minTime, float minDistance) {
        this.context = context;
        this.minTime = minTime;
        this.minDistance = minDistance;
        locationManager = (LocationManager) this.context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        init();
    }

    /**
     * EasyPermissions calls this again once both permissions are granted. That only happens if the
     * activity forwards its permission result to EasyPermissions.
     */
    @AfterPermissionGranted(RC_GPS)
    private void init(){
        try {
            if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Both providers report to this same listener, so the most recent fix from either
                // one wins.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(context, context.getString(R.string.permisos_phone), RC_GPS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }catch (SecurityException e) {
            EasyPermissions.requestPermissions(context, context.getString(R.string.permisos_phone), RC_GPS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // Only the GPS provider prompts the user. Disabling the network provider is ignored.
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "Es necesario activar el GPS", Toast.LENGTH_SHORT).show();
            turnGPSOn();
        }
    }

    private void turnGPSOn(){
        try {
            // If the value is null, contains() throws and the catch below absorbs it.
            String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (!provider.contains("gps")){ //if gps is disabled
                final Intent poke = new Intent();
                poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                poke.setData(Uri.parse("3"));
                context.sendBroadcast(poke);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void setLocation(Location locationOut) {
        this.locationOut = locationOut;
    }

    /**
     * Falls back to the last known GPS fix, then the last known network fix. Returns null when
     * neither exists.
     */
    public Location getLocationOut() {
        try {
            if(locationOut == null){
                locationOut = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if(locationOut == null) locationOut = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return locationOut;
        } catch (SecurityException ignored) {
            ignored.getLocalizedMessage();
            // Without permission this returns a blank Location whose coordinates are 0, 0, not
            // null.
            return new Location(LocationManager.GPS_PROVIDER);
        }
    }
}
