package com.garviza.amf.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.TrayItem;

/**
 * Clase para Manipular Preferencias Como Objetos Genericos
 **/

public class TrayPreferences {


  //****Puts Gerneric Preferences*****//

  /**
   * Put a String Preference in Sharedpreferences.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   * @param value   : Value to store into Shared Preferences.
   */
  public static void putString(Context context, String key, String value) {
    // Every method builds a new AppPreferences from the context, and nothing is cached between
    // calls.
    AppPreferences appPreferences = new AppPreferences(context);
    appPreferences.put(key, value);

  }

  /**
   * Put a int Preference in Sharedpreferences.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   * @param value   : Value to store into Shared Preferences.
   */
  public static void putInt(Context context, String key, Integer value) {
    AppPreferences appPreferences = new AppPreferences(context);
    appPreferences.put(key, value);

  }

  /**
   * Put a boolean Preference in Sharedpreferences.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   * @param value   : Value to store into Shared Preferences.
   */
  public static void putBoolean(Context context, String key, Boolean value) {
    AppPreferences appPreferences = new AppPreferences(context);
    appPreferences.put(key, value);

  }

  /**
   * Put a Long Preference in Sharedpreferences.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   * @param value   : Value to store into Shared Preferences.
   */
  public static void putLong(Context context, String key, Long value) {
    AppPreferences appPreferences = new AppPreferences(context);
    appPreferences.put(key, value);

  }

  /**
   * Put a Double Preference in Sharedpreferences.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   * @param value   : Value to store into Shared Preferences.
   */
  public static void putDouble(Context context, String key, Double value) {
    AppPreferences appPreferences = new AppPreferences(context);
    // Doubles are stored as text and read back by parsing, e.g. 1.5 is stored as "1.5". A null
    // value is stored as "null".
    appPreferences.put(key, String.valueOf(value));

  }

  /**
   * Put a Date Preference in Sharedpreferences.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   * @param value   : Value to store into Shared Preferences.
   */
  public static void putDate(Context context, String key, Date value) {
    AppPreferences appPreferences = new AppPreferences(context);
    // The date is stored as Date.toString() text. A null value is stored as "null".
    appPreferences.put(key, String.valueOf(value));

  }

  /**
   * Put Markers in Sharedpreferences.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   * @param lat     : Value to store as Latitude.
   * @param lon     : Value to store as Longitude
   */
  public static void setMarker(Context context, String key, double lat, double lon) {
    AppPreferences appPreferences = new AppPreferences(context);
    // Latitude goes under key + "0" and longitude under key + "1". For example, "home" uses
    // "home0" and "home1", so a plain key with either name shares that entry.
    appPreferences.put(key + 0, String.valueOf(lat));
    appPreferences.put(key + 1, String.valueOf(lon));
  }

  //****Get Preferences Gerneric******//

  /**
   * Get a String Preference from TrayPreferences.
   *
   * @param context      : Activity Context to execute the Operation.
   * @param key          : Unique Identifier of the Preference.
   * @param defaultValue : Return value if not exists the Preference.
   */
  public static String getString(Context context, String key, String defaultValue) {
    AppPreferences appPreferences = new AppPreferences(context);
    // defaultValue is returned only when the key is absent.
    return appPreferences.getString(key, defaultValue);
  }

  /**
   * Get a int Preference from AppPreferences.
   *
   * @param context      : Activity Context to execute the Operation.
   * @param key          : Unique Identifier of the Preference.
   * @param defaultValue : Return value if not exists the Preference.
   */
  public static Integer getInt(Context context, String key, Integer defaultValue) {
    AppPreferences appPreferences = new AppPreferences(context);
    return appPreferences.getInt(key, defaultValue);
  }

  /**
   * Get a boolean Preference from AppPreferences.
   *
   * @param context      : Activity Context to execute the Operation.
   * @param key          : Unique Identifier of the Preference.
   * @param defaultValue : Return value if not exists the Preference.
   */
  public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
    AppPreferences appPreferences = new AppPreferences(context);
    return appPreferences.getBoolean(key, defaultValue);
  }

  /**
   * Get a Long Preference from AppPreferences.
   *
   * @param context      : Activity Context to execute the Operation.
   * @param key          : Unique Identifier of the Preference.
   * @param defaultValue : Return value if not exists the Preference.
   */
  public static Long getLong(Context context, String key, Long defaultValue) {
    AppPreferences appPreferences = new AppPreferences(context);
    return appPreferences.getLong(key, defaultValue);
  }

  /**
   * Get a Double Preference from AppPreferences.
   *
   * @param context      : Activity Context to execute the Operation.
   * @param key          : Unique Identifier of the Preference.
   * @param defaultValue : Return value if not exists the Preference.
   */
  public static Double getDouble(Context context, String key, Double defaultValue) {
    AppPreferences appPreferences = new AppPreferences(context);
    // The default is turned into text before parsing. A null default on a missing key gives "null"
    // and a NumberFormatException, and so does any stored non-numeric text.
    return Double.valueOf(appPreferences.getString(key, String.valueOf(defaultValue)));
  }

  /**
   * Get the Preference of a key as a boolean from AppPreferences.
   *
   * @param context      : Activity Context to execute the Operation.
   * @param key          : Unique Identifier of the Preference.
   * @param defaultValue : Return value if not exists the Preference.
   */
  public static Boolean getDate(Context context, String key, Boolean defaultValue) {
    AppPreferences appPreferences = new AppPreferences(context);
    return appPreferences.getBoolean(key, defaultValue);
  }

  /**
   * Get a Marker as a String of Latitude and Longitude from Preferences
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   */
  public static List<Double> getMarker(Context context, String key) {
    AppPreferences appPreferences = new AppPreferences(context);
    String mStrLat, mStrLng;
    List<Double> coordenate = new ArrayList<>();
    // A missing coordinate reads as "0", so the list always has two entries, [lat, lon].
    mStrLat = appPreferences.getString(key + 0, "0");
    mStrLng = appPreferences.getString(key + 1, "0");
    coordenate.add(Double.valueOf(mStrLat));
    coordenate.add(Double.valueOf(mStrLng));
    return coordenate;
  }

  /**
   * Get a String Preference from AppPreferences, or null if it does not exist.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   */
  public static String getString(Context context, String key) {
    AppPreferences appPreferences = new AppPreferences(context);
    try {
      // The lookup without a default throws ItemNotFoundException for a missing key, and that is
      // mapped to null.
      return appPreferences.getString(key);
    } catch (ItemNotFoundException e) {
      return null;
    }
  }

  /**
   * Get a int Preference from AppPreferences, or null if it does not exist.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   */
  public static Integer getInt(Context context, String key) {
    AppPreferences appPreferences = new AppPreferences(context);
    try {
      return appPreferences.getInt(key);
    } catch (ItemNotFoundException e) {
      return null;
    }
  }

  /**
   * Get a Long Preference from AppPreferences, or null if it does not exist.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   */
  public static Long getLong(Context context, String key) {
    AppPreferences appPreferences = new AppPreferences(context);
    try {
      return appPreferences.getLong(key);
    } catch (ItemNotFoundException e) {
      return null;
    }
  }

  /**
   * Get a Double Preference from AppPreferences, or null if it does not exist.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   */
  public static Double getDouble(Context context, String key) {
    AppPreferences appPreferences = new AppPreferences(context);
    try {
      // Only a missing key gives null. Stored text that is not a number throws
      // NumberFormatException.
      return Double.valueOf(appPreferences.getString(key));
    } catch (ItemNotFoundException e) {
      return null;
    }
  }

  /**
   * Get a boolean Preference from AppPreferences, or null if it does not exist.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   */
  public static Boolean getBoolean(Context context, String key) {
    AppPreferences appPreferences = new AppPreferences(context);
    try {
      return appPreferences.getBoolean(key);
    } catch (ItemNotFoundException e) {
      return null;
    }
  }

  /**
   * Remove a Preference.
   *
   * @param context : Activity Context to execute the Operation.
   * @param key     : Unique Identifier of the Preference.
   */
  public static Boolean remove(Context context, String key) {
    AppPreferences appPreferences = new AppPreferences(context);
    return appPreferences.remove(key);
  }

  /**
   * Clear All the Preferences stored in SharedPreferences.
   *
   * @param context : Activity Context to execute the Operation.
   */
  public static Boolean clearAll(Context context) {
    AppPreferences appPreferences = new AppPreferences(context);
    // Returns the library's own result for clearing the whole store.
    return appPreferences.clear();
  }

  /**
   * Remove the Preference of a Key stored in SharedPreferences.
   *
   * @param context : Activity Context to execute the Operation.
   */
  public static Boolean clear(String Key, Context context) {
    AppPreferences appPreferences = new AppPreferences(context);
    // Same as remove, with the arguments in the other order.
    return appPreferences.remove(Key);
  }

  /**
   * Remove the Preferences of the given Keys, stopping at the first failure.
   *
   * @param context : Activity Context to execute the Operation.
   */
  public static Boolean clear(List<String> Keys, Context context) {
    AppPreferences appPreferences = new AppPreferences(context);
    // An empty list removes nothing and returns true.
    Boolean byRemove = true;
    for (String key : Keys) {
      // Stops at the first failed removal. Earlier keys stay removed, and later ones are kept.
      byRemove = appPreferences.remove(key);
      if (!byRemove) {
        break;
      }
    }
    return byRemove;
  }

  /**
   * Clear all the Preferences Exclusive of a Key stored in SharedPreferences.
   *
   * @param context : Activity Context to execute the Operation.
   */
  public static Boolean clearAllExclusive(List<String> Keys, Context context) {
    AppPreferences appPreferences = new AppPreferences(context);
    Boolean byRemove = true;
    // Every stored key not in Keys is removed, with keys matched by equals. An empty store returns
    // true.
    for (TrayItem item : appPreferences.getAll()) {
      if (!Keys.contains(item.key())) {
        byRemove = appPreferences.remove(item.key());
        // Stops at the first failure, leaving the remaining items in place.
        if (!byRemove) {
          break;
        }
      }
    }
    return byRemove;
  }

  /**
   * Remove All the Preferences stored in SharedPreferences.
   *
   * @param context : Activity Context to execute the Operation.
   */
  public static Boolean removeAll(Context context) {
    AppPreferences appPreferences = new AppPreferences(context);
    Boolean byRemove = true;
    // Unlike clearAll, this removes items one by one, stops at the first failure and reports it.
    for (TrayItem item : appPreferences.getAll()) {
      byRemove = appPreferences.remove(item.key());
      if (!byRemove) {
        break;
      }
    }
    return byRemove;
  }

}
