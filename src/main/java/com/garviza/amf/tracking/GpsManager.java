package com.garviza.amf.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.TimeUnit;

/**
 * Clase para determinar la ubicación actual del dispositivo
 * El tiempo para obtener el paquete de informacion es de 1 minuto como máximo
 */
public class GpsManager {
    private LocationManager locationManager;
    private WMLocationListener locationListener;

    // Tiempo a esperar para obtener el paquete
    private static long DELAY_INTERVAL = TimeUnit.MINUTES.toMillis(1);
    // Instancia del handler encargado de detener el proceso de GPS
    private Handler handlerStop;
    private boolean running = false;
    private Context context;

    public GpsManager(Context context) {
        this.context = context;
    }

    /**
     * Listens to the best fine provider and to the network provider, then stops after
     * DELAY_INTERVAL (one minute). Calls made while running are ignored.
     */
    public void updateGPS() {

        if (!running) {
            locationListener = new WMLocationListener();

            // Marcar el GPS como encendido si el dispositivo lo tiene activo
            if (WMLocationListener.locationData != null) {
                if (GpsUtils.isGPSEnabled(context)) {
                    WMLocationListener.locationData.setGpsStateON();
                } else {
                    WMLocationListener.locationData.setGpsStateOFF();
                }
            }

            // Needs either fine or coarse permission. Without both, the stored location is cleared
            // and running stays false, so a later call can retry.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                WMLocationListener.locationData.resetValues();
                return;
            }

            // Set before registering, so repeat calls during the minute do not add listeners.
            running = true;

            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Criteria para seleccionar el tipo de proveedor de GPS
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);

            // This may only open the settings screen. The requests below proceed either way.
            GpsUtils.turnGPSOn(context);

            // With enabledOnly false, a disabled provider can be chosen and delivers fixes once
            // enabled. Zero time and distance deliver every fix.
            locationManager.requestLocationUpdates(locationManager.getBestProvider(criteria, false),
                    0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationData.NETWORK_PROVIDER_STRING, 0, 0, locationListener);

            // The Handler binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            handlerStop = new Handler();
            handlerStop.postDelayed(stopTask, DELAY_INTERVAL);
        }
    }

    public void stopGps() {
        // Clearing this lets the next updateGPS start again.
        running = false;
        if (handlerStop != null)
            handlerStop.removeCallbacks(stopTask);
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
    }

    /**
     * Tarea para detener el GPS al cumplirse el tiempo
     */
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopGps();
        }
    };
}
