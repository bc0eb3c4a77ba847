package com.garviza.amf.tracking;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import com.garviza.amf.R;

/**
 * Clase para manejo de multiples comprobaciones y accesos al modulo GPS del dispositivo
 */
public class GpsUtils {
    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private static final int MAX_OLDER_GPS_TIME = 1000 * 60 * 2;

    /**
     * Verifica si el GPS se encuentra activo en el dipositivo
     *
     * @param context Actividad actual
     * @return Verdadero si se encuentra activo el GPS
     */
    public static boolean isGPSEnabled(Context context) {
        // Any exception from the query counts as disabled.
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        try {
            enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        return enabled;
    }

    /**
     * Enciende el GPS del dispositivo si esta apagado
     */
    public static void turnGPSOn(Context context) {

        // The app cannot switch GPS itself. It shows a toast and opens location settings for the
        // user. NEW_TASK is needed when the context is not an Activity.
        if (!isGPSEnabled(context)) // Encendemos el GPS si esta apagado
        {
            try {
                Toast.makeText(context, context.getResources().getString(R.string.menssaje_encender_GPS), Toast.LENGTH_LONG).show();
                final Intent mGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mGPSIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mGPSIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Puede llegar ser util si se necesita tener encendido el GPS durante poco tiempo
     * Usar en el metodo {@link android.app.Activity#onDestroy()}
     */
    public static void turnGPSOff(Context context) {
        // This only opens settings. The user must switch GPS off there.
        if (isGPSEnabled(context)) {
            try {
                final Intent mGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mGPSIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mGPSIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Verifica si la localizacion encontrada es mejor que la anterior
     *
     * @param location            parametro de {@link android.location.LocationListener} en el metodo
     *                            {@link android.location.LocationListener#onLocationChanged(android.location.Location)}
     * @param currentBestLocation Mejor localización obtenida hasta ahora
     * @return Verdadero si la nueva localizacion es mejor
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            // Una nueva localizacion es siempre mejor que ninguna anterior
            return true;
        }

        // Verificamos si la actual localizacion es mas reciente
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // Time decides first. A fix three minutes newer wins regardless of accuracy; one three
        // minutes older always loses.
        boolean isSignificantlyNewer = timeDelta > MAX_OLDER_GPS_TIME;
        boolean isSignificantlyOlder = timeDelta < -MAX_OLDER_GPS_TIME;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) // Si es mucho mas reciente que la anterior
        {
            return true;
        } else if (isSignificantlyOlder) // Si ha existido durante un periodo de tiempo muy viejo
        {
            return false;
        }

        // Si la localizacion es mas reciente y tiene el mismo proveedor desde el cual se toma un estimado de mejor precision que el anterior
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // Worse by more than 200 m.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Verificamos los proveedores
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Inside the two-minute window, a more accurate fix wins even if older. A newer fix wins
        // if no less accurate, or if at most 200 m worse and from the same provider.
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;

    }

    /**
     * Verifica si 2 proveedores son iguales
     */
    public static boolean isSameProvider(String provider1, String provider2) {
        // Null-safe: two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }


}
