/*
 * Filters the adapter's rows by a case-insensitive substring search over each row's body texts,
 * then gives the matches back to the adapter. android.widget.Filter runs performFiltering on a
 * worker thread. It then calls publishResults on the main thread, which replaces the adapter's
 * items and refreshes it.
 */
package com.garviza.amf.client.route.features.domain.filter;

import android.widget.Filter;

import com.garviza.amf.client.route.features.data.debug.AmfRecyclerDebug;
import com.garviza.amf.client.route.features.domain.entities.AmfRecyclerData;
import com.garviza.amf.client.route.ui.adapter.AmfAdapter;
import com.garviza.amf.client.route.ui.adapter.AmfRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AmfFilter extends android.widget.Filter {

    private List<AmfRecyclerData> data;
    private AmfAdapter adapter;
    private AmfRecyclerDebug recyclerDebug;

    public AmfFilter(AmfAdapter adapter) {
        // Keeps the list that adapter.getData() returns at construction, and every search scans
        // that list.
        this.data = adapter.getData();
        this.adapter = adapter;
        recyclerDebug = AmfRecyclerDebug.withTag(getClass().getSimpleName());
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        recyclerDebug.log("search with " + charSequence);
        String charText = charSequence.toString().toLowerCase();
        FilterResults results = new FilterResults();

            final List<AmfRecyclerData> list = data;

            int count = list.size();
            final ArrayList<AmfRecyclerData> filterList = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                AmfRecyclerData row = list.get(i);

                // Body texts before AmfRecyclerAdapter.startVisibleData are skipped. The break
                // adds a row at most once, at its first matching text. An empty query matches
                // every row that has a non-null searched text, because contains("") is true.
                for (int j = AmfRecyclerAdapter.startVisibleData; j < row.getBodyText().size(); j++) {

                    String text = row.getBodyText().get(j);

                    if (text != null && text.toLowerCase().contains(charText)) {
                        filterList.add(row);
                        break;
                    }
                }
            }
            results.values = filterList;
            results.count = filterList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The cast holds because performFiltering always stores an ArrayList in values.
        adapter.items = (ArrayList<AmfRecyclerData>) filterResults.values;
        adapter.changedata();
    }
}
