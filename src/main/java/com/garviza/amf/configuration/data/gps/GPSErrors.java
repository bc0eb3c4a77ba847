/*
 * Integer codes that GPSControl passes to GPSCallback.error.
 */
package com.garviza.amf.configuration.data.gps;

public interface GPSErrors {
    int GPS_DISABLED = 0;
    int LOCATION_ERROR = 1;
}
