/*
 * Wraps a single editable text field in an option row. init inflates base_input_option and finds
 * the field, and each setter configures that field and returns this so calls can be chained. Taps
 * and long presses are ignored here: onOptionClicked does nothing and onOptionLongClick returns
 * false.
 */
package com.garviza.amf.configuration.ui.options;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.base.Option;

public class BaseInputOption extends Option {

    private String VALUE_KEY = "";
    public AppCompatEditText optionEditableField;

    public BaseInputOption(Context context) {
        super(context);
    }

    public BaseInputOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Every setter below dereferences optionEditableField, so init must have run first or they
     * throw NullPointerException.
     */
    @Override
    public void init(Context context) {
        inflate(context, R.layout.base_input_option, this);
        optionEditableField = findViewById(R.id.optionEditableField);
    }

    public BaseInputOption setFieldBackground(@DrawableRes Integer background) {
        optionEditableField.setBackgroundResource(background);
        return this;
    }

    public BaseInputOption setInputType(@NonNull Integer type) {
        optionEditableField.setInputType(type);
        return this;
    }
    public BaseInputOption setInputFilters(@NonNull InputFilter[] filters) {
        optionEditableField.setFilters(filters);
        return this;
    }

    /**
     * addTextChangedListener adds rather than replaces, so calling this twice leaves both watchers
     * active.
     */
    public BaseInputOption setTextChangedListener(@NonNull TextWatcher watcher){
        optionEditableField.addTextChangedListener(watcher);
        return this;
    }

    public BaseInputOption setEditTextFont(@NonNull Typeface font) {
        optionEditableField.setTypeface(font);
        return this;
    }

    /**
     * EditText.setTextSize(float) reads the value in scaled pixels, and the Integer is unboxed
     * here, so a null would throw.
     */
    public BaseInputOption setTextSize(@NonNull Integer size) {
        optionEditableField.setTextSize(size);
        return this;
    }
    /**
     * setText notifies any watcher already added, so call this before setTextChangedListener if
     * the default should not count as an edit.
     */
    public BaseInputOption setDefaultValue(@NonNull String value) {
        optionEditableField.setText(value);
        return this;
    }

    public AppCompatEditText getBaseEditField() {
        return optionEditableField;
    }

    @Override
    public void onOptionClicked(View view) {}

    @Override
    public boolean onOptionLongClick(View v) { return false; }
}
