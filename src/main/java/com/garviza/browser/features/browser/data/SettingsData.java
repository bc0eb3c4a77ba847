package com.garviza.browser.features.browser.data;

import androidx.annotation.Nullable;

import com.garviza.browser.features.config.data.ConfigurationData;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Ajustes del WebView leidos del archivo WMBrowser/settings, lineas clave=valor. Se aplican solo
 * cuando el archivo trae CustomWebSettingsEnabled=true.
 */
public class SettingsData {

    public static final String CONFIG_LOCAL_NAME_SETTINGS = "settings";
    public static final String CUSTOM_WEB_SETTINGS_ENABLED = "CustomWebSettingsEnabled";

    private final Properties configuration = new Properties();

    public void loadFileConfig() {
        configuration.clear();
        File browserDir = ConfigurationData.getBrowserDir();
        File settings = new File(browserDir, CONFIG_LOCAL_NAME_SETTINGS);
        if (browserDir == null || !settings.exists()) {
            return;
        }
        try (Reader reader = new FileReader(settings)) {
            configuration.load(reader);
        } catch (IOException e) {
            configuration.clear();
        }
    }

    public boolean isCustomWebSettingsEnabled() {
        String enabled = getCustomConfiguration(CUSTOM_WEB_SETTINGS_ENABLED);
        return enabled != null && convertToBoolean(enabled);
    }

    @Nullable
    public String getCustomConfiguration(String key) {
        return configuration.getProperty(key);
    }

    public static boolean convertToBoolean(String value) {
        return Boolean.parseBoolean(value.trim());
    }

    @Nullable
    public static Integer convertToInt(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
