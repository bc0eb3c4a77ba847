/*
 * Stand-in for the EasySettings library (com.hotmail.or_dvir.easysettings), which no registry
 * serves: the settings list with only the members this project calls; values live in one
 * SharedPreferences file.
 */
package com.hotmail.or_dvir.easysettings.pojos;

import android.content.SharedPreferences;

public class SeekBarSettingsObject extends SettingsObject<Integer> {

    private final int minValue;
    private final int maxValue;
    private final boolean useValueAsSummary;
    private final boolean divider;

    private SeekBarSettingsObject(Builder builder) {
        super(builder.key, builder.title, builder.defaultValue, builder.summary);
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        useValueAsSummary = builder.useValueAsSummary;
        divider = builder.divider;
    }

    @Override
    protected void putDefault(SharedPreferences.Editor editor) {
        editor.putInt(getKey(), getDefaultValue());
    }

    public static class Builder {
        private final String key;
        private final String title;
        private final int defaultValue;
        private final int minValue;
        private final int maxValue;
        private String summary;
        private boolean useValueAsSummary;
        private boolean divider;

        public Builder(String key, String title, int defaultValue, int minValue, int maxValue) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setUseValueAsSummary() {
            useValueAsSummary = true;
            return this;
        }

        public Builder addDivider() {
            divider = true;
            return this;
        }

        public SeekBarSettingsObject build() {
            return new SeekBarSettingsObject(this);
        }
    }
}
