/*
 * Adapts a list of label/id pairs for a spinner: getItem and getView expose only the label, while
 * getId and getPositionById let callers select or read entries by id. Both the closed view and the
 * dropdown rows take their colour, size, font and background from QTheme, and the closed view
 * switches to a grey colour while the adapter is disabled. Every setter calls
 * notifyDataSetChanged, so the spinner redraws after a data swap, enable change or colour change.
 */
package com.garviza.wmquestions.questions.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.core.theme.QTheme;

import java.util.List;

public class ListSpinnerAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<Pair<String, String>> data;
    private int dropdownLayout;
    private int layout;
    private boolean enabled = true;
    /**
     * Text colour used by getView while enabled is false.
     */
    private int disabledColor = 0xff9e9e9e;

    public ListSpinnerAdapter(@NonNull Context context, int layout, @NonNull List<Pair<String, String>> objects) {
        // No objects go to the superclass, so the overridden getCount and getItem are what make
        // the items visible.
        super(context, layout);
        this.context = context;
        this.data = objects;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position).first;
    }

    public String getId(int position) {
        return data.get(position).second;
    }

    /**
     * Compares labels; with duplicate labels the first match wins, and -1 means not found.
     */
    @Override
    public int getPosition(@Nullable String item) {

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).first.equals(item)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same search by id instead of label, returning -1 when no entry matches.
     */
    public int getPositionById(String idValue)
    {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).second.equals(idValue)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The position doubles as the id, so ids are not stable across populate calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates dropdownLayout, which is only set by setDropDownViewResource, so that must
            // be called before the dropdown is shown.
            convertView = inflater.inflate(dropdownLayout, parent, false);
        }
        CheckedTextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(data.get(position).first);
        //Set the color, size and style according to QTheme
        textView.setTextColor(QTheme.getColor("keySpinnerTextColor"));
        textView.setTextSize(QTheme.getTextSize("keySpinnerTextSize"));
        //Set the font style
        Typeface typeface = QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH);
        textView.setTypeface(typeface);
        //Set the background selector state according to QTheme
        convertView.setBackgroundDrawable(QTheme.getSelectorDrawable(true));

        return convertView;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        // Keeps the resource both in the superclass and locally, because getDropDownView inflates
        // the local copy itself.
        super.setDropDownViewResource(resource);
        this.dropdownLayout = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layout, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(data.get(position).first);
        //Set the color, size and style according to QTheme
        textView.setTextColor(enabled ? QTheme.getColor("keySpinnerTextColor") : disabledColor);
        textView.setTextSize(QTheme.getTextSize("keySpinnerTextSize"));
        //Set the font style
        Typeface typeface = QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH);
        textView.setTypeface(typeface);
        //Reset the padding, keeping only a small right padding
        textView.setPadding(0, 0, 8, 0);

        return convertView;
    }

    /**
     * Replaces the list reference, so later changes to the passed list show up on the next redraw.
     */
    public void populate(List<Pair<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setDisabledColor(@ColorInt int color) {
        disabledColor = color;
        notifyDataSetChanged();
    }


}
