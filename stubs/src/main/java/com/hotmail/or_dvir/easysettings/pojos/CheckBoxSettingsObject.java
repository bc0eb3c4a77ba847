/*
 * Stand-in for the EasySettings library (com.hotmail.or_dvir.easysettings), which no registry
 * serves: the settings list with only the members this project calls; values live in one
 * SharedPreferences file.
 */
package com.hotmail.or_dvir.easysettings.pojos;

import android.content.SharedPreferences;

public class CheckBoxSettingsObject extends SettingsObject<Boolean> {

    private CheckBoxSettingsObject(Builder builder) {
        super(builder.key, builder.title, builder.defaultValue, builder.summary);
    }

    @Override
    protected void putDefault(SharedPreferences.Editor editor) {
        editor.putBoolean(getKey(), getDefaultValue());
    }

    public static class Builder {
        private final String key;
        private final String title;
        private final boolean defaultValue;
        private String summary;

        public Builder(String key, String title, boolean defaultValue) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public CheckBoxSettingsObject build() {
            return new CheckBoxSettingsObject(this);
        }
    }
}
