package com.garviza.amf.license.core.data;

import android.content.Context;

import androidx.annotation.Nullable;

import com.garviza.amf.utils.Common;

/**
 * Identificadores del equipo con los que se valida la licencia
 */
public class DeviceHelper {

    /**
     * @return el IMEI, o null cuando la plataforma no lo entrega o falta el permiso
     */
    @Nullable
    public static String getIMEI(Context context) {
        try {
            return Common.getIMEI(context);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * @return la MAC de wlan0 separada por ':', nunca null
     */
    public static String getMacAddress() {
        return Common.getMACAddressAndroid6();
    }

    /**
     * @return la MAC como 12 digitos hexadecimales, sin separadores
     */
    public static String getMac(Context context) {
        String mac = Common.getMACAddress(context);
        if (!mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            mac = getMacAddress();
        }
        return mac.replace(":", "").toUpperCase();
    }
}
