/*
 * Re-sorts an AmfAdapter's rows when a spinner selection changes. Only events from the spinner
 * whose id is idSpinner count. For those, the selected SelectionSpinner's id is used as the column
 * given to sortByCol, sorted as strings or as numbers depending on sortedByString.
 */
package com.garviza.amf.client.route.features.domain.entities;

import android.view.View;
import android.widget.AdapterView;

import com.garviza.amf.client.route.ui.adapter.AmfAdapter;

public class SpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private AmfAdapter adapter;
    private int position;
    private int idSpinner;
    private boolean sortedByString;

    public SpinnerOnItemSelectedListener(AmfAdapter adapter, int idSpinner, boolean sortedByString) {
        this.adapter = adapter;
        this.idSpinner = idSpinner;
        this.sortedByString = sortedByString;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the spinner id is checked, so getPosition reports the last selection from
        // any spinner this listener is attached to.
        this.position = position;
        if (parent.getId() == idSpinner) {
            // The spinner's items must be SelectionSpinner objects, or the cast throws
            // ClassCastException.
            SelectionSpinner selectionSpinner = (SelectionSpinner) parent.getItemAtPosition(position);
            // An id of -1 leaves the adapter's current order unchanged.
            if (selectionSpinner.getId() != -1) {
                adapter.sortByCol(selectionSpinner.getId(), sortedByString);
            }
        }
    }


    public int getPosition() {
        return position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
