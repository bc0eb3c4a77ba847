/*
 * Reads a one-time URL from a file named config inside a WMBrowser folder on external storage,
 * creating that folder if it is missing. getConfigUrl finds the folder through getBrowserDir,
 * reads the file's first line and then deletes the file, so the value is consumed once.
 */
package com.garviza.browser.features.config.data;

import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ConfigurationData {

    public static String CONFIG_LOCAL_NAME_PATH = "WMBrowser";
    public static String CONFIG_LOCAL_NAME_CONFIG = "config";

    @Nullable
    public static String getConfigUrl() {
        File browserDir = getBrowserDir();
        File localUrl = new File(browserDir, CONFIG_LOCAL_NAME_CONFIG);
        String url = null;
        // A missing file gives an empty string; null comes back when the file is empty or reading
        // throws.
        if (!localUrl.exists()) {
            return "";
        }
        try {

            BufferedReader br = new BufferedReader(new FileReader(localUrl));
            url = br.readLine();
            br.close();

            //Because read one time only config
            localUrl.delete();

        } catch (IOException e) {
        }
        return url;
    }

    @Nullable
    public static File getBrowserDir() {
        File appFolder = null;
        File sdcardDirectory = Environment.getExternalStorageDirectory();
        appFolder = new File(sdcardDirectory, CONFIG_LOCAL_NAME_PATH);
        appFolder.mkdirs();

        // Null only when mkdirs could not create the folder and it did not already exist.
        return appFolder.exists() ? appFolder : null;
    }
}
