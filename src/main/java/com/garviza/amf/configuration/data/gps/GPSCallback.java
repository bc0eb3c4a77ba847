/*
 * Receives GPSControl's location result, or a GPSErrors code on failure.
 */
package com.garviza.amf.configuration.data.gps;

import android.location.Location;

public interface GPSCallback {
    void getLocation(Location location);
    void error(int error);
}
