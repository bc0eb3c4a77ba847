package com.garviza.wmquestions.questions.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garviza.wmquestions.core.theme.QTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for a list of items.
 * <p/>
 * Example:
 * ListAutocompleteAdapter adapter = new ListAutocompleteAdapter(context, R.layout.cell, data);
 * autoText.setAdapter(adapter);
 * <p/>
 * <p/>
 * Each item is a Pair of two Strings (Description and Id).
 * So to access them is necessary to use the following syntax:
 * String description = adapter.getDescription(position);
 * and
 * String id = adapter.getId(position)
 * <p/>
 */

public class ListAutocompleteAdapter extends ArrayAdapter<Pair<String, String>> {

    private Context context;
    private List<Pair<String, String>> data, allData;
    private List<Pair<String, String>> suggestions;
    private int dropdownLayout;
    private int layout;


    /**
     * The super call gets no objects, so the contents come from the getCount and getItem
     * overrides. data starts as the caller's list, and allData is a copy that filtering always
     * searches.
     */
    public ListAutocompleteAdapter(@NonNull Context context, int layout, @NonNull List<Pair<String, String>> objects) {
        super(context, layout);
        this.context = context;
        this.data = objects;
        this.layout = layout;
        this.allData = new ArrayList<>(objects);

        suggestions = new ArrayList<Pair<String, String>>();
    }

    /**
     * Replaces only the list that filtering searches. The visible items stay the same until the
     * filter runs again.
     */
    public void setData(List<Pair<String, String>> list) {
        this.allData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // data becomes null when a filter run publishes no values, which happens for a null
        // constraint.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Nullable
    @Override
    public Pair<String, String> getItem(int position) {
        return data.get(position);
    }

    /**
     * Return the data for the specific position used in the autocomplete.
     *
     * @param position Position of the item.
     * @return Description part of the custom item.
     */
    public String getDescription(int position) {
        Pair<String, String> pair = getItem(position);
        return pair.first;
    }

    /**
     * Return the id's data for the specific position used in the autocomplete.
     *
     * @param position Position of the item.
     * @return Id part of the custom item.
     */
    public String getId(int position) {
        Pair<String, String> pair = getItem(position);
        return pair.second;
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layout, parent, false);
        }

        // The row layout must contain a view with id android.R.id.text1.
        TextView textView = convertView.findViewById(android.R.id.text1);
        Pair<String, String> item = data.get(position);
        textView.setText(item.first);
        //Set the color, size and style according to QTheme
        textView.setTextColor(QTheme.getColor("keyAutocompleteTextColor"));
        textView.setTextSize(QTheme.getTextSize("keyAutocompleteTextSize"));
        //Set the font style
        Typeface typeface = QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH);
        textView.setTypeface(typeface);
        //Set the background of the item according to QTheme
        textView.setBackgroundColor(QTheme.getColor("keyBackgroundColorQuestion"));

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return descriptionFilter;
    }

    //Custom Filter:
    private Filter descriptionFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Returns the description, so picking a suggestion puts its description, not its id,
            // into the text field.
            return ((Pair<String, String>) resultValue).first;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                suggestions = new ArrayList<Pair<String, String>>();
                for (Pair<String, String> _data : allData) {
                    if (_data.first.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(_data);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // With a null constraint, values stay null and count stays 0, so publishResults
                // clears data and invalidates the list.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                data = (ArrayList<Pair<String, String>>) results.values;
            } else
                data = null;

            // With no matches the list is invalidated rather than refreshed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    /**
     * Needs an exact, case-sensitive match against all items, unlike the filter. An empty string
     * always gives false.
     */
    public boolean isValidDescription(String val) {
        if (!val.isEmpty()) {
            for (Pair<String, String> _data : allData) {
                if (_data.first.equals(val))
                    return true;
            }
        }

        return false;
    }




}
