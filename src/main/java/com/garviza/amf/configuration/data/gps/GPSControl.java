/*
 * Requests one location fix from a named provider and delivers it, or a GPSErrors code, to a
 * GPSCallback. Construction fetches the LocationManager and starts the first lookup right away.
 * requestLocationLookUp can be called again for a new fix, and stop removes this listener from the
 * manager.
 */
package com.garviza.amf.configuration.data.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GPSControl implements LocationListener {

    private Context context;
    private GPSCallback callback;
    private String provider;
    private LocationManager locationManager;

    public GPSControl(Context context, GPSCallback callback, String provider){
        this.context = context;
        this.callback = callback;
        this.provider = provider;
        initializeLocationManager();
    }

    private void initializeLocationManager() {
        // The null check makes setup happen once; requestLocationLookUp depends on locationManager
        // being set here first.
        if(locationManager == null){
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            requestLocationLookUp();
        }
    }

    public void requestLocationLookUp(){
        // A provider that is already off is reported as GPS_DISABLED, and no request is made.
        if(!locationManager.isProviderEnabled(provider)){
            callback.error(GPSErrors.GPS_DISABLED);
        }else {
            try{
                locationManager.requestSingleUpdate(provider, this, null);
            } catch (SecurityException se){
                // If permission is missing, the lookup cannot run and an error is reported.
                se.printStackTrace();
                callback.error(GPSErrors.LOCATION_ERROR);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if(callback != null){
            // A null location falls back to the provider's last known location, which may itself
            // be null. A SecurityException there is only printed, so the callback receives
            // nothing.
            if(location != null) callback.getLocation(location);
            else {
                try {
                    callback.getLocation(locationManager.getLastKnownLocation(provider));
                } catch (SecurityException se){
                    se.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }

    @Override
    public void onProviderEnabled(String s) { }

    /**
     * A provider turned off after the request is reported as LOCATION_ERROR, not GPS_DISABLED.
     */
    @Override
    public void onProviderDisabled(String s) {callback.error(GPSErrors.LOCATION_ERROR);}

    public void stop(){
        if (locationManager != null) locationManager.removeUpdates(this);
    }
}
