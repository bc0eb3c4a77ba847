/*
 * Stand-in for the EasySettings dialogs library (com.hotmail.or_dvir.easysettings_dialogs), which
 * no registry serves: the text setting with only the members this project calls.
 */
package com.hotmail.or_dvir.easysettings_dialogs.pojos;

import android.content.SharedPreferences;

import com.hotmail.or_dvir.easysettings.pojos.SettingsObject;

public class EditTextSettingsObject extends SettingsObject<String> {

    private final String positiveButtonText;
    private final String negativeButtonText;
    private final String hint;
    private final boolean useValueAsSummary;
    private final boolean useValueAsPrefillText;

    private EditTextSettingsObject(Builder builder) {
        super(builder.key, builder.title, builder.defaultValue, null);
        positiveButtonText = builder.positiveButtonText;
        negativeButtonText = builder.negativeButtonText;
        hint = builder.hint;
        useValueAsSummary = builder.useValueAsSummary;
        useValueAsPrefillText = builder.useValueAsPrefillText;
    }

    @Override
    protected void putDefault(SharedPreferences.Editor editor) {
        editor.putString(getKey(), getDefaultValue());
    }

    public static class Builder {
        private final String key;
        private final String title;
        private final String defaultValue;
        private final String positiveButtonText;
        private String negativeButtonText;
        private String hint;
        private boolean useValueAsSummary;
        private boolean useValueAsPrefillText;

        public Builder(String key, String title, String defaultValue, String positiveButtonText) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
            this.positiveButtonText = positiveButtonText;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setNegativeBtnText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setUseValueAsSummary() {
            useValueAsSummary = true;
            return this;
        }

        public Builder setUseValueAsPrefillText() {
            useValueAsPrefillText = true;
            return this;
        }

        public EditTextSettingsObject build() {
            return new EditTextSettingsObject(this);
        }
    }
}
