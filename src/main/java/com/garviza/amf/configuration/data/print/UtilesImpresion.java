package com.garviza.amf.configuration.data.print;

import android.content.Context;

import com.garviza.amf.utils.TrayPreferences;

import java.util.Locale;

/**
 * Utilidades compartidas por la cola de impresion y los lenguajes de impresora.
 */
public class UtilesImpresion {

    /**
     * Fin de linea de los comandos de impresora.
     */
    public static final String newLine = "\r\n";

    /**
     * MAC de la impresora elegida en la lista de dispositivos (clave "device_address"), o null.
     */
    public static String obtenerMACPrefs(Context context) {
        return TrayPreferences.getString(context, "device_address", null);
    }

    /**
     * Deja la MAC en la forma XX:XX:XX:XX:XX:XX; acepta los separadores ':' o '-' o ninguno.
     */
    public static String formatearMac(String mac) {
        String digitos = mac.replaceAll("[:\\-\\s]", "").toUpperCase(Locale.US);
        if (digitos.length() != 12) {
            return mac;
        }
        StringBuilder formateada = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) formateada.append(':');
            formateada.append(digitos, i, i + 2);
        }
        return formateada.toString();
    }
}
