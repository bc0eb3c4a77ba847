/*
 * Stand-in for the EasySettings library (com.hotmail.or_dvir.easysettings), which no registry
 * serves: the settings list with only the members this project calls; values live in one
 * SharedPreferences file.
 */
package com.hotmail.or_dvir.easysettings.pojos;

import android.content.SharedPreferences;

/**
 * One setting: its key, title, summary and default value.
 */
public abstract class SettingsObject<V> {

    private final String key;
    private final String title;
    private final V defaultValue;
    private final String summary;

    protected SettingsObject(String key, String title, V defaultValue, String summary) {
        this.key = key;
        this.title = title;
        this.defaultValue = defaultValue;
        this.summary = summary;
    }

    public String getKey() {
        return key;
    }

    public V getDefaultValue() {
        return defaultValue;
    }

    /**
     * Writes the default value under the key.
     */
    protected abstract void putDefault(SharedPreferences.Editor editor);
}
