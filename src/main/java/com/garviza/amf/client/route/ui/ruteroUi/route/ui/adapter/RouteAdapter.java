/*
 * Shows route clients in a RecyclerView through three lists: routeList holds every client,
 * filteredItemsSelection holds a first-stage filter result, and restrictedFilteredItemsSelection,
 * the drawn list, holds a second-stage narrowing of it. getDrawableFilter and getStringFilter
 * rebuild the first stage from routeList. getDataRestrictedByType and
 * getDataRestrictedByClientType narrow whatever the first stage last produced. Each filter's
 * publish step replaces the drawn list, clears the selection, posts a refresh to the main thread
 * and reports through NotificationCenter whether nothing is drawn. Row taps go to the
 * RouteActivity that must be the adapter's context.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.NotificationCenter;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.ToJsonString;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.RouteActivity;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.model.RouteAdapterModel;
import com.garviza.amf.client.route.ui.ruteroUi.route.ui.adapter.view.RouteAdapterView;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteView> implements RouteAdapterView, RouteAdapterModel {
    private static BufferedReader html;
    /**
     * Full list as last passed to setRouteList, kept by reference; every first-stage filter and
     * removeFilter start again from it.
     */
    private List<RouteClient> routeList = new ArrayList<>();
    /**
     * First-stage result; the second-stage filters read it as their input.
     */
    private List<RouteClient> filteredItemsSelection = new ArrayList<>();
    private List<RouteClient> restrictedFilteredItemsSelection = new ArrayList<>(); //ESTA ES LA LISTA QUE SE DIBUJA EN PANTALLA
    /**
     * -1 means no row is selected; every filter and removeFilter put it back to -1.
     */
    private int selectedItem = -1;
    /**
     * Overwritten on every onCreateViewHolder, so it holds only the most recently created holder.
     */
    private RouteView routeView;
    /**
     * Parent from the latest onCreateViewHolder or clicRouteContainerView call; each row tap
     * passes it to RouteActivity.
     */
    private ViewGroup viewGroup;
    private Context context;
    /**
     * Icon resource ids that setRouteList picks from by index when it maps visit status codes.
     */
    private ArrayList<Integer> iconTabs;


    public RouteAdapter(Context context, ArrayList<Integer> iconTabs) {
        this.context = context;
        this.iconTabs = iconTabs;
    }

    @NonNull
    @Override
    public RouteView onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_route, viewGroup, false);
        // Each call replaces routeView, so an earlier holder is no longer referenced here.
        routeView = new RouteView(view);
        this.viewGroup = viewGroup;
        return routeView;
    }

    @Override
    public void onBindViewHolder(RouteView holder, int position) {
        // Out-of-range positions are skipped rather than thrown, since publishResults swaps the
        // drawn list before the posted notifyDataSetChanged runs.
        if (restrictedFilteredItemsSelection.size() > position) {
            holder.bindData(restrictedFilteredItemsSelection.get(position), position);
        }
    }


    @Override
    public int getItemCount() {
        // The drawn list can be null after setRestrictedFilteredItemsSelection(null) or a null
        // filter result, so that counts as empty.
        if (restrictedFilteredItemsSelection == null) {
            return 0;
        }
        return restrictedFilteredItemsSelection.size();
    }


    @Override
    public void notifyUpdate() {
        // Posts true when nothing is drawn and false otherwise, so listeners can switch to an
        // empty view.
        if (getItemCount() == 0) {
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.isEmptyRouteList, true);
        } else {
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.isEmptyRouteList, false);
        }
    }

    @Override
    public void setRouteList(List<RouteClient> routeList) {
        // Visit status codes become icons from iconTabs: 0 takes index 2, 1 takes index 4, 2 takes
        // index 6 and 4 takes index 8. Any other code, or a list too short for the wanted index,
        // falls back to index 2. For example, status 2 with a five-entry iconTabs takes index 2,
        // not 6.
        if (!iconTabs.isEmpty()) {
            for (RouteClient item : routeList) {
                if (item.getVisitStatusResId() == 0 && iconTabs.size() > 2) {
                    item.setVisitStatus(iconTabs.get(2));
                } else if (item.getVisitStatusResId() == 1 && iconTabs.size() > 4) {
                    item.setVisitStatus(iconTabs.get(4));
                } else if (item.getVisitStatusResId() == 2 && iconTabs.size() > 6) {
                    item.setVisitStatus(iconTabs.get(6));
                } else if (item.getVisitStatusResId() == 4 && iconTabs.size() > 8) {
                    item.setVisitStatus(iconTabs.get(8));
                } else {
                    item.setVisitStatus(iconTabs.get(2));
                }
            }
        }
        // All three fields point at the caller's list itself, so no filter is active afterwards
        // and no copy is made.
        this.routeList = routeList;
        filteredItemsSelection = routeList;
        restrictedFilteredItemsSelection = filteredItemsSelection;
    }


    @Override
    public Filter getDataRestrictedByType(Integer idColumn) {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterPattern = constraint.toString().toLowerCase();
                List<RouteClient> result;
                // An empty pattern drops only the second-stage restriction and leaves the first
                // stage in force.
                if (filterPattern.isEmpty()) {
                    result = filteredItemsSelection;
                } else {
                    List<RouteClient> filtered = new ArrayList<>();
                    for (RouteClient item : filteredItemsSelection) {
                        boolean contiene = false;
                        try {
                            // A pattern containing "%icon" is an exact, case-insensitive type-id
                            // match: id "3" becomes "3%icon" and matches the pattern "3%icon". Any
                            // other pattern is a substring match against the strings that
                            // JsontoSpanned pulls from the item's data.
                            if (filterPattern.contains("%icon")) {
                                for (String arrayString : item.getIdClientTypeResId()) {
                                    arrayString += "%icon";
                                    if (arrayString.toLowerCase().equals(filterPattern)) {
                                        contiene = true;
                                        break;
                                    }
                                }
                            } else if (item.getData() != null) {
                                List<String> mappedList = ToJsonString.JsontoSpanned(item.getData().toString());
                                for (String arrayString : mappedList) {
                                    if (arrayString.toLowerCase().contains(filterPattern)) {
                                        contiene = true;
                                        break;
                                    }
                                }
                            }
                            if (contiene)
                                filtered.add(item);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    result = filtered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                restrictedFilteredItemsSelection = (ArrayList<RouteClient>) results.values;
                resetSelection();
                notifyUpdate();
            }
        };
    }

    @Override
    public Filter getDrawableFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Not lowercased, because a non-empty pattern must be a decimal integer compared
                // with each item's visit status value.
                String filterPattern = constraint.toString();
                if (filterPattern.isEmpty()) {
                    // An empty pattern restores the whole list as the first stage.
                    filteredItemsSelection = routeList;
                } else {
                    List<RouteClient> filtered = new ArrayList<>();
                    for (RouteClient item : routeList) {
                        if (item.getVisitStatusResId().compareTo(Integer.valueOf(filterPattern)) == 0)
                            filtered.add(item);
                    }
                    // Writing the field here, not only in the results, lets the second-stage
                    // filters narrow this visit-status subset next.
                    filteredItemsSelection = filtered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItemsSelection;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                restrictedFilteredItemsSelection = (ArrayList<RouteClient>) results.values;
                resetSelection();
                notifyUpdate();
            }
        };
    }

    @Override
    public Filter getStringFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // First-stage text search over all of routeList. It replaces any earlier
                // first-stage result, so a second-stage restriction must be applied again
                // afterwards.
                String filterPattern = constraint.toString().toLowerCase();
                if (filterPattern.isEmpty()) {
                    filteredItemsSelection = routeList;
                } else {
                    List<RouteClient> filtered = new ArrayList<>();
                    for (RouteClient item : routeList) {
                        boolean contiene = false;
                        try {
                            // JsontoSpanned runs for every item, even for "%icon" patterns. Null
                            // data reaches it as the text "null". For example, "ana" matches an
                            // item whose extracted strings include "Ana Ruiz".
                            List<String> mappedList = ToJsonString.JsontoSpanned(String.valueOf(item.getData()));
                            if (filterPattern.contains("%icon")) {
                                for (String arrayString : item.getIdClientTypeResId()) {
                                    arrayString += "%icon";
                                    if (arrayString.toLowerCase().equals(filterPattern)) {
                                        contiene = true;
                                        break;
                                    }
                                }
                            } else {
                                for (String arrayString : mappedList) {
                                    if (arrayString.toLowerCase().contains(filterPattern)) {
                                        contiene = true;
                                        break;
                                    }
                                }
                            }
                            if (contiene)
                                filtered.add(item);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    filteredItemsSelection = filtered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItemsSelection;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                restrictedFilteredItemsSelection = (ArrayList<RouteClient>) results.values;
                resetSelection();
                notifyUpdate();
            }
        };
    }

    @Override
    public void clicRouteContainerView(int position, ViewGroup viewGroup, RouteClient routeClient) {
        // Only records the parent here; position and client are not used in this method.
        this.viewGroup = viewGroup;
    }


    @Override
    public Filter getDataRestrictedByClientType() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Exact match of the type id as text against the lowercased pattern. For example,
                // "2" keeps clients whose getIdTipoCliente is 2, and a null type is compared as
                // "null".
                String filterPattern = constraint.toString().toLowerCase();
                List<RouteClient> result;
                if (filterPattern.isEmpty()) {
                    result = filteredItemsSelection;
                } else {
                    List<RouteClient> filtered = new ArrayList<>();
                    for (RouteClient item : filteredItemsSelection) {
                        if (String.valueOf(item.getIdTipoCliente()).equals(filterPattern)) {
                            filtered.add(item);
                        }
                    }
                    result = filtered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                restrictedFilteredItemsSelection = (ArrayList<RouteClient>) results.values;
                resetSelection();
                notifyUpdate();
            }
        };
    }

    @Override
    public List<RouteClient> getListRoute() {
        return this.routeList;
    }

    @Override
    public void removeFilter() {
        // Clears both filter stages so the whole routeList is drawn again and listeners learn
        // whether it is empty.
        selectedItem = -1;
        filteredItemsSelection = routeList;
        restrictedFilteredItemsSelection = filteredItemsSelection;
        resetSelection();
        notifyUpdate();
    }

    private void resetSelection() {
        selectedItem = -1;
        // The refresh is queued on the main looper rather than run inline, so it happens on the UI
        // thread after the caller returns, whatever thread made the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public List<RouteClient> getRestrictedFilteredItemsSelection() {
        return restrictedFilteredItemsSelection;
    }

    /**
     * Replaces the drawn list without a refresh or empty-list notification; the caller must
     * trigger both.
     */
    public void setRestrictedFilteredItemsSelection(List<RouteClient> restrictedFilteredItemsSelection) {
        this.restrictedFilteredItemsSelection = restrictedFilteredItemsSelection;
    }

    public List<RouteClient> getFilteredItemsSelection() {
        return filteredItemsSelection;
    }

    /**
     * The next second-stage filter reads whatever list is set here.
     */
    public void setFilteredItemsSelection(List<RouteClient> filteredItemsSelection) {
        this.filteredItemsSelection = filteredItemsSelection;
    }

    public ArrayList<Integer> getIconTabs() {
        return iconTabs;
    }

    public void setIconTabs(ArrayList<Integer> iconTabs) {
        this.iconTabs = iconTabs;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Holds one row's views and the client last bound to it, which a tap sends on.
     */
    public class RouteView extends RecyclerView.ViewHolder {
        TextView clientName, icon_criticidad;
        RouteClient routeClient;
        ViewGroup routeContainer, indicator;

        RouteView(View itemView) {
            super(itemView);
            clientName = itemView.findViewById(R.id.clientName);
            icon_criticidad = itemView.findViewById(R.id.icon_criticidad);
            routeContainer = itemView.findViewById(R.id.routeContainer);
            indicator = itemView.findViewById(R.id.indicator);
            // Only the container takes taps, not the whole item view.
            routeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clicRouteContainer();
                }
            });
        }

        void bindData(RouteClient routeClient, int position) {
            this.routeClient = routeClient;
            // Rows with null or empty data show no text, indicator or icon, so a recycled holder
            // keeps nothing of the client it showed before.
            if (!(routeClient.getData() == null || routeClient.getData().toString().isEmpty())) {
                try {
                    // Text and indicator are set only for rows with data. The indicator uses
                    // getVisitStatusResId as a drawable resource id.
                    clientName.setText(Screen.ListValuestoHtml(routeClient, context, html, true));
                    Drawable drawable = ContextCompat.getDrawable(context, routeClient.getVisitStatusResId());
                    indicator.setBackground(drawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                clientName.setText("");
                indicator.setBackground(null);
            }
            // The client-type icon is handled apart from the data check, and a null type clears
            // any text left by a recycled row.
            if (routeClient.getClientTypeResId() != null)
                try {
                    icon_criticidad.setText(Screen.ListIconHtml(routeClient.getClientTypeResId(), context, html));
                    icon_criticidad.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                icon_criticidad.setText("");
        }

        /**
         * The context must be a RouteActivity or the cast throws. getAdapterPosition gives
         * RecyclerView.NO_POSITION (-1) while the row is being removed.
         */
        public void clicRouteContainer() {
            ((RouteActivity) context).clicRouteContainerView(this.getAdapterPosition(), viewGroup, routeClient);
        }
    }

    /**
     * Returns selectedItem, which is -1 after any filter or removeFilter.
     */
    public int routeAdapterView() {
        return this.selectedItem;
    }

    /**
     * Nothing in this adapter redraws or highlights rows from this value; it is only returned by
     * routeAdapterView.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

}
