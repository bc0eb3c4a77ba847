/*
 * Holds the last accepted location fix and a GPS on/off flag, using -1 values and the "Not_P"
 * provider to mean no fix is held. setLocation updates the fields only when
 * GpsUtils.isBetterLocation ranks the new fix above the previous one. saveTime and getStoredTime
 * keep that fix's time as text in the private "hora" preferences file. WMLocationListener keeps
 * one static instance that both it and GpsManager update.
 */
package com.garviza.amf.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import java.sql.Timestamp;

public class LocationData {
    private final String TAG = "LD";
    public static final String NOT_PROVIDER_STRING = "Not_P";
    public static final String NETWORK_PROVIDER_STRING = LocationManager.NETWORK_PROVIDER;
    public static final String HORA_KEY = "hora";

    private double latitude;
    private double longitude;
    private double altitude;
    private long time;
    private float accuracy;
    private Location mLastLocation;
    private String currProvider;
    private String stampgps;
    private String gpsState;

    public LocationData() {
        resetValues();
    }

    /**
     * Clears the coordinates and sets the GPS flag to "0" but keeps mLastLocation and stampgps, so
     * later fixes are still ranked against the last accepted one and saveTime still writes its
     * time.
     */
    public void resetValues() {
        latitude = -1;
        longitude = -1;
        accuracy = -1;
        altitude = -1;
        currProvider = NOT_PROVIDER_STRING;
        time = -1;
        gpsState = "0";
    }

    public void setLocation(Location l) {

        // With no earlier fix, any location wins. Otherwise a fix more than two minutes newer
        // always wins and one more than two minutes older never does; for example, a fix 180000 ms
        // later is accepted regardless of accuracy.
        if (GpsUtils.isBetterLocation(l, mLastLocation)) {
            mLastLocation = l;
            latitude = l.getLatitude();
            longitude = l.getLongitude();
            altitude = l.getAltitude();
            mLastLocation.set(l);
            time = mLastLocation.getTime();
            currProvider = l.getProvider();
            accuracy = l.getAccuracy();
            Timestamp timestamp = new Timestamp(mLastLocation.getTime());
            stampgps = timestamp.toString();
        }
    }

    public void setGpsStateON() {
        gpsState = "1";
    }

    public boolean gpsStateIsON() {
        return gpsState.equals("1");
    }

    public boolean gpsStateIsOFF() {
        return gpsState.equals("0");
    }

    /**
     * Turning the flag off also wipes the coordinates through resetValues.
     */
    public void setGpsStateOFF() {
        gpsState = "0";
        resetValues();
    }

    public void saveTime(Context context) {
        if (mLastLocation != null) {
            Timestamp timestamp = new Timestamp(mLastLocation.getTime());
            String hora = timestamp.toString();

            SharedPreferences.Editor editor = context.getSharedPreferences(
                    HORA_KEY, Context.MODE_PRIVATE).edit();
            editor.putString(HORA_KEY, "" + hora);
            editor.commit();
        }
    }

    public static String getStoredTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                HORA_KEY, Context.MODE_PRIVATE);
        // Returns an empty string until saveTime has stored a value.
        return preferences.getString(HORA_KEY, "");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public long getTime() {
        return time;
    }

    public Location getmLastLocation() {
        return mLastLocation;
    }

    public String getCurrProvider() {
        return currProvider;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
