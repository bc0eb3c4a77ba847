/*
 * Defines the browser's settings entries (URL, zoom, clean-JS toggle, hide-controls toggle) and
 * reads their stored values from the settings library's shared preferences. The entry list is
 * built once and cached in a static field. getUrl prefers a one-time URL from ConfigurationData
 * and saves it into preferences, so later calls fall back to it after the config file has been
 * consumed.
 */
package com.garviza.browser.features.config.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.hotmail.or_dvir.easysettings.pojos.CheckBoxSettingsObject;
import com.hotmail.or_dvir.easysettings.pojos.EasySettings;
import com.hotmail.or_dvir.easysettings.pojos.SeekBarSettingsObject;
import com.hotmail.or_dvir.easysettings.pojos.SettingsObject;
import com.hotmail.or_dvir.easysettings_dialogs.pojos.EditTextSettingsObject;

import java.util.ArrayList;

public class EasySettingsData {
    public static final String BROWSER_URL = "browserUrl";
    public static final String BROWSER_CLEAN_JS = "browserCleanJs";
    public static final String WEBVIEW_ZOOM_SEEK = "webviewZoomSeek";
    public static final String HIDE_BROWSER_CONTROLS = "hideBrowserControls";

    /**
     * Built on the first getSettingList call and kept for the life of the process; later calls
     * return it without initializing it again.
     */
    private static ArrayList<SettingsObject> mySettingsList;

    public static ArrayList<SettingsObject> getSettingList(Context context) {
        if (mySettingsList == null) {
            mySettingsList = EasySettings.createSettingsArray(
                    new EditTextSettingsObject.Builder(BROWSER_URL,
                            "Url del navegador", "", "Guardar")
                            .setHint("url")
                            .setNegativeBtnText("Cancelar")
                            .setUseValueAsSummary()
                            .setUseValueAsPrefillText()
                            .build(),

                    new SeekBarSettingsObject.Builder(WEBVIEW_ZOOM_SEEK,
                            "Zoom browser",
                            200, 20, 500)
                            .setSummary("Ajustar el zoom del navegador")
                            .setUseValueAsSummary()
                            .addDivider()
                            .build(),

                    new CheckBoxSettingsObject.Builder(BROWSER_CLEAN_JS,
                            "Limpiar Javascript",
                            false)
                            .setSummary("Se aplica una visualización a la pagina eliminando estilos")
                            .build(),

                    new CheckBoxSettingsObject.Builder(HIDE_BROWSER_CONTROLS,
                            "Ocultar controles",
                            true)
                            .setSummary("Oculta los controles del navegador")
                            .build());

            // With a null context the list is still cached but not initialized, and null is
            // returned; a later call with a context returns the cached list and skips
            // initializeSettings.
            if (context == null)
                return null;
            else {
                EasySettings.initializeSettings(context, mySettingsList);
            }
        }

        return mySettingsList;
    }

    public static int getZoomValue(Context context) {
        SharedPreferences sharedPreferences = EasySettings.retrieveSettingsSharedPrefs(context);
        // Falls back to 200 when no zoom value has been stored yet.
        return sharedPreferences.getInt(WEBVIEW_ZOOM_SEEK, 200);
    }

    public static boolean hideBrowserControl(Context context) {
        SharedPreferences sharedPreferences = EasySettings.retrieveSettingsSharedPrefs(context);
        // Controls count as hidden until a value is stored, the same as the true passed to the
        // checkbox builder.
        return sharedPreferences.getBoolean(HIDE_BROWSER_CONTROLS, true);
    }

    public static String getUrl(Context context) {
        String configUrl = ConfigurationData.getConfigUrl();
        // Null or empty means no config URL was pending, or the file was empty or unreadable, so
        // the last saved URL is returned, or an empty string if none was saved.
        if (configUrl == null || configUrl.isEmpty())
            return EasySettings.retrieveSettingsSharedPrefs(context).getString(BROWSER_URL, "");

        // Storing is needed because getConfigUrl deletes the file: the first call reads the file's
        // URL and saves it, and a second call finds no file and returns the saved value.
        EasySettings.retrieveSettingsSharedPrefs(context).edit().putString(BROWSER_URL, configUrl).apply();
        return configUrl;
    }

}
