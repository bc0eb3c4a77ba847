/*
 * Stand-in for the EasySettings library (com.hotmail.or_dvir.easysettings), which no registry
 * serves: the settings list with only the members this project calls; values live in one
 * SharedPreferences file.
 */
package com.hotmail.or_dvir.easysettings.pojos;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class EasySettings {

    private static final String SETTINGS_FILE = "easy_settings";

    public static ArrayList<SettingsObject> createSettingsArray(SettingsObject... settings) {
        return new ArrayList<>(Arrays.asList(settings));
    }

    /**
     * Stores the default value of each setting that has no value yet.
     */
    public static void initializeSettings(Context context, ArrayList<SettingsObject> settings) {
        SharedPreferences preferences = retrieveSettingsSharedPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        for (SettingsObject setting : settings) {
            if (!preferences.contains(setting.getKey())) {
                setting.putDefault(editor);
            }
        }
        editor.apply();
    }

    public static SharedPreferences retrieveSettingsSharedPrefs(Context context) {
        return context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
    }
}
