package com.garviza.amf.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.fragment.app.Fragment;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Clase de metodos genericos
 **/
public class Common {

  /**
   * obtener la fecha del sistema en un formato especifico
   */
  public static String getDate(@NonNull String format, @NonNull Locale locale) {
    return new SimpleDateFormat(format, locale).format(new Date());
  }

  /**
   * Obtener TimeStamp Actual
   */
  public static String getTimeStamp() {
    // Whole seconds since the epoch. The division truncates, so 12999 ms gives "12".
    Long tsLong = System.currentTimeMillis() / 1000;
    return tsLong.toString();
  }

  /**
   * Obtener el IMEI del Dispositivo Android
   */
  @RequiresPermission(value = "android.permission.READ_PHONE_STATE")
  public static String getIMEI(@NonNull Context context) {
    // Below API 26 only getDeviceId exists, so it is used there. From API 26 on, getImei is used.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return getTelephonyManager(context).getDeviceId();
    } else {
      return getTelephonyManager(context).getImei();
    }
  }

  /**
   * Obtener el MEID para version este o igual a la 26 (Android 8.0)
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  @RequiresPermission(value = "android.permission.READ_PHONE_STATE")
  public static String getMEID(@NonNull Context context) {
    return getTelephonyManager(context).getMeid();
  }

  private static TelephonyManager getTelephonyManager(@NonNull Context context) {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  /**
   * Obtener el MAC del Dispositivo Android
   */
  @RequiresPermission(value = "android.permission.ACCESS_WIFI_STATE")
  public static String getMACAddress(Context context) {
    // The application context is used for the Wi-Fi service so the WifiManager is not bound to an
    // Activity.
    String macAddress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    // A null MAC is turned into this message, so callers always get a String from this method,
    // never null.
    if (macAddress == null) {
      return "Device doesn't have mac address or wi-fi is disabled";
    }
    return macAddress;
  }

  /**
   * Obtener el MAC del Dispositivo Android desde la interfaz wlan0
   */
  @RequiresPermission(value = "android.permission.INTERNET")
  public static String getMACAddressAndroid6() {
    try {
      for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        // Only the interface named wlan0 is read, in any letter case, and the first match ends the
        // loop.
        if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
        byte[] mac = intf.getHardwareAddress();
        if (mac == null) return "";
        StringBuilder buf = new StringBuilder();
        // Each byte becomes two uppercase hex digits plus a colon. %X treats a byte as unsigned,
        // so {0x0A, -1} gives "0A:FF:".
        for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
        // Drops the trailing colon. The guard covers a zero-length address.
        if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
        return buf.toString();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Reached when no wlan0 interface exists or the lookup throws.
    return "02:00:00:00:00:00";
  }

  /**
   * Obtener la direccion IP del Dispositivo Android
   */
  @RequiresPermission(value = "android.permission.ACCESS_WIFI_STATE")
  public static String getIPAddress(Context context) {
    // formatIpAddress reads the int with its low byte as the first octet.
    return Formatter.formatIpAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
  }

  /**
   * Ocultar el keyboard de un dispositivo para Activity utilizando view
   */
  public static void hideKeyboard(@NonNull Activity activity, @NonNull View view) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Ocultar el keyboard de un dispositivo para Fragment utilizando view
   */
  public static void hideKeyboard(@NonNull Fragment fragment, @NonNull View view) {
    // getActivity() is null when the fragment is not attached, so call this only while it is
    // attached.
    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Ordena por valor de un mapa recibido por parametro
   */
  public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(@NonNull Map<K, V> map) {
    List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());

    // Sorts in descending order by value. The sort is stable, so equal values keep the map's
    // iteration order. A null value throws NullPointerException.
    Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
      public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
        return (o2.getValue()).compareTo(o1.getValue());
      }
    });

    // LinkedHashMap keeps the sorted order. The input map is left unchanged.
    Map<K, V> result = new LinkedHashMap<>();
    for (Map.Entry<K, V> entry : list) {
      result.put(entry.getKey(), entry.getValue());
    }
    return result;
  }

  /**
   * @param address: int desde el cual se generara el String con formato de IP.
   * @return string con formato de IP.
   */
  public static String intToIp(@NonNull Integer address) {
    return (address & 0xFF) + "." +
      ((address >>>= 8) & 0xFF) + "." +
      ((address >>>= 8) & 0xFF) + "." +
      (address >>> 8 & 0xFF);
  }

}
