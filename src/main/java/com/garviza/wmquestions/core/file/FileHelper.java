/*
 * Loads app data from files: a JSON array of ResponseBody records, and a theme file of name=value
 * lines turned into integer values. A theme given by name is an asset copied once into the files
 * directory through getAssetFile and then read from that copy. Failures are swallowed and give an
 * empty list, a partial map or a missing file rather than an exception.
 */
package com.garviza.wmquestions.core.file;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.garviza.wmquestions.core.Parser;
import com.garviza.wmquestions.core.remote.ResponseBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FileHelper {

    public static List<ResponseBody> fileToList(File file) {
        String data = FileHandler.read(file);
        List<ResponseBody> list;
        try {
            // Any parse failure returns an empty ArrayList from the catch, including empty input
            // where Gson yields no array. A parsed result is a fixed-size list.
            list = Arrays.asList(new Gson().fromJson(data, ResponseBody[].class));
        } catch(Exception ex) {
            ex.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public static HashMap<String, Integer> getThemeFileValues(File themeFile, String theme, Context context) {
        HashMap<String, Integer> themeFileValues = new HashMap<>();
        FileInputStream istream = null;

        try {
            // A non-null theme name takes precedence over the themeFile argument.
            if(theme!=null) {
                themeFile = getAssetFile(theme, context);
            }
            // A missing file throws here, and the catch then returns the still-empty map. Any
            // later error stops reading and keeps the values read so far.
            istream = new FileInputStream(themeFile);
            BufferedReader r = new BufferedReader(new InputStreamReader(istream));
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                int valueSeparatorIndex = line.indexOf('=');
                if(valueSeparatorIndex != -1) {
                    String variable = line.substring(0, valueSeparatorIndex);
                    // The name keeps any spaces before '=' and only the value is trimmed, so
                    // "accent =#FF0000" is stored under "accent " as Color.parseColor's -65536. A
                    // repeated name keeps its last value.
                    String value = line.substring(valueSeparatorIndex+1).trim();

                    int colorValue;
                    if(value.length()>0 && value.charAt(0)=='#'){
                        try {
                            colorValue = Color.parseColor(value);
                        } catch (Exception e) {
                            colorValue = Parser.parseInt(value);
                        }
                    } else {
                        colorValue = Parser.parseInt(value);
                    }

                    themeFileValues.put(variable, colorValue);
                }
            }
        } catch (Throwable e) {
            // ignore
        } finally {
            try {
                if (istream != null) {
                    istream.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return themeFileValues;
    }

    public static File getAssetFile(String assetName, Context context) {
        File file = new File(FileHandler.getFilesDirFixed(context), assetName);
        // An existing copy is reused as it is, and the File is returned even when the copy failed.
        if(!file.exists()) {
            InputStream in = null;
            try {
                in = context.getAssets().open(assetName);
                FileHandler.copyFile(in, file);
            } catch(Exception e) {
                // ignore
            } finally {
                try {
                    if(in!=null)
                        in.close();
                } catch(Exception e) {
                    // ignore
                }
            }
        }
        return file;
    }
}
