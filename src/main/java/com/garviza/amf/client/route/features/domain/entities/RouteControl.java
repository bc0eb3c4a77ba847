/*
 * Configures the route tabs as an "all" tab with its own icon pair and text, followed by a list of
 * RouteState tabs. It flattens them into the icon id, text and map-marker lists that a tab view
 * reads. The no-argument constructor builds three default states. The other constructors take the
 * caller's list and turn off visibleIconTab or visibleTextTab when any tab hides its icon or text.
 * Each getter rebuilds one shared field list on every call, so a list it returned earlier changes
 * on the next call.
 */
package com.garviza.amf.client.route.features.domain.entities;

import androidx.annotation.NonNull;

import com.garviza.amf.R;

import java.util.ArrayList;

public class RouteControl {
    /**
     * Iconos de los tabs de cada conjunto de rutas de puntos.
     */
    //Default: Todos
    private IconState iconAllState = new IconState(R.drawable.ic_all_routes_colored,R.drawable.ic_all_routes);
    private String textAllState = "Todos";

    /**
     * Three constructors assign the caller's list itself, so later changes to that list show up
     * here.
     */
    private ArrayList<RouteState> listStates = new ArrayList<>();

    /**
     * Shared buffers that getIconTabs, getIconTexts and getIconMaps clear and refill.
     */
    private ArrayList<Integer> iconTabs = new ArrayList<>();
    private ArrayList<String> iconTexts = new ArrayList<>();
    private ArrayList<Integer> iconMaps = new ArrayList<>();

    /**
     * Both flags stay true unless a tab, or the visible argument, turns them off.
     */
    private Boolean visibleIconTab = true;
    private Boolean visibleTextTab = true;

    public RouteControl(){
        ArrayList<IconState> iconStatesDefault = cargarPorDefaultStatus();
        ArrayList<String> textStatesDefault = cargarPorDefaultTitles();
        ArrayList<Integer> intStatesDefault = cargarPorDefaultIconMap();
        // The three default lists must stay the same length and aligned by index. Walking them
        // backwards stores the tabs as "No efectivos", "Efectivos", "Pendientes", so i = 2 is
        // added first.
        for(int i = iconStatesDefault.size()-1 ; i >= 0 ; i--){
            this.listStates.add(new RouteState(iconStatesDefault.get(i), textStatesDefault.get(i), intStatesDefault.get(i).intValue()));
        }
    }

    public RouteControl(@NonNull IconState iconAllState, @NonNull String textAllState, @NonNull ArrayList<RouteState> listStates){
        this.listStates.clear();
        this.iconAllState = iconAllState;
        this.textAllState = textAllState;
        this.listStates = listStates;
        for (RouteState tab : this.listStates) {
            // One tab with a hidden icon turns off icon display for the whole control.
            if(!tab.getVisibleIconTab()) {
                setVisibleIconTab(false);
                this.visibleIconTab = false;
            }
            if(!tab.getVisibleTextTab())
                this.visibleTextTab = false;
        }
    }

    public RouteControl(@NonNull String textAllState, @NonNull ArrayList<RouteState> listStates, boolean visible){
        this.listStates.clear();
        this.textAllState = textAllState;
        this.listStates = listStates;
        for (RouteState tab : this.listStates) {
            if(!tab.getVisibleIconTab())
                this.visibleIconTab = false;
            if(!tab.getVisibleTextTab())
                this.visibleTextTab = false;
        }
        // visible overrides whatever the loop worked out for the icon flag. For example, visible =
        // true keeps icons on even when a tab hides its own.
        this.visibleIconTab = visible;
    }

    public RouteControl(@NonNull ArrayList<RouteState> listStates){
        this.listStates.clear();
        this.listStates = listStates;
        for (RouteState tab : this.listStates) {
            if(!tab.getVisibleIconTab())
                this.visibleIconTab = false;
            if(!tab.getVisibleTextTab())
                this.visibleTextTab = false;
        }
    }

    /**
     * Returns a new list on each call. getIconTabs also uses it when no tab supplies an IconState.
     */
    public ArrayList<IconState> cargarPorDefaultStatus(){
        ArrayList<IconState> statesDefault = new ArrayList<>();
        statesDefault.add(new IconState(R.drawable.ic_status_to_do_colored,R.drawable.ic_status_to_do));
        statesDefault.add(new IconState(R.drawable.ic_status_done_colored,R.drawable.ic_status_done));
        statesDefault.add(new IconState(R.drawable.ic_status_no_sale_colored,R.drawable.ic_status_no_sale));
        return statesDefault;
    }

    public ArrayList<String> cargarPorDefaultTitles(){
        ArrayList<String> titlesDefault = new ArrayList<>();
        titlesDefault.add("Pendientes");
        titlesDefault.add("Efectivos");
        titlesDefault.add("No efectivos");
        return  titlesDefault;
    }

    public ArrayList<Integer> cargarPorDefaultIconMap(){
        ArrayList<Integer> iconMapsDefault = new ArrayList<>();
        iconMapsDefault.add(Integer.valueOf(R.drawable.ic_posicion_pendiente));
        iconMapsDefault.add(Integer.valueOf(R.drawable.ic_posicion_efectivo));
        iconMapsDefault.add(Integer.valueOf(R.drawable.ic_posicion_no_efectiva));
        return iconMapsDefault;
    }

    public IconState getIconAllState() {
        return iconAllState;
    }

    public void setIconAllState(IconState iconAllState) {
        this.iconAllState = iconAllState;
    }

    public String getTextAllState() {
        return textAllState;
    }

    public void setTextAllState(String textAllState) {
        this.textAllState = textAllState;
    }

    public ArrayList<RouteState> getListStates() {
        return listStates;
    }

    public void setListStates(ArrayList<RouteState> listStates) {
        this.listStates = listStates;
    }

    public ArrayList<Integer> getIconTabs() {
        iconTabs.clear();
        // Layout is [all selected, all unselected, then a selected and an unselected id for each
        // tab]. Tabs whose IconState is null add nothing.
        iconTabs.add(Integer.valueOf(iconAllState.getIconSelected()));
        iconTabs.add(Integer.valueOf(iconAllState.getIconUnSelected()));
        for (RouteState tab : this.listStates) {
            if(tab.getIconState() != null) {
                iconTabs.add(Integer.valueOf(tab.getIconState().getIconSelected()));
                iconTabs.add(Integer.valueOf(tab.getIconState().getIconUnSelected()));
            }
        }
        // A size of 2 or less means no tab had an IconState, which includes an empty listStates.
        // The three default pairs are then appended, giving 8 entries.
        if(iconTabs.size() <= 2) {
            for (IconState tab : cargarPorDefaultStatus()) {
                iconTabs.add(Integer.valueOf(tab.getIconSelected()));
                iconTabs.add(Integer.valueOf(tab.getIconUnSelected()));
            }
        }
        return iconTabs;
    }

    public ArrayList<String> getIconTexts() {
        iconTexts.clear();
        // Index 0 is the all tab and index i + 1 is tab i. getIconMaps has no entry for the all
        // tab, so its index i lines up with index i + 1 here.
        iconTexts.add(this.textAllState);
        for (RouteState tab : this.listStates) {
            iconTexts.add(tab.getIconText());
        }
        return iconTexts;
    }

    public ArrayList<Integer> getIconMaps() {
        iconMaps.clear();
        for (RouteState tab : this.listStates) {
            // A tab built without a map icon contributes 0.
            iconMaps.add(Integer.valueOf(tab.getIconMap()));
        }
        return iconMaps;
    }

    public Boolean getVisibleTextTab() {
        return visibleTextTab;
    }

    public void setVisibleTextTab(Boolean visibleTextTab) {
        this.visibleTextTab = visibleTextTab;
    }

    public Boolean getVisibleIconTab() {
        return visibleIconTab;
    }

    public void setVisibleIconTab(Boolean visibleIconTab) {
        this.visibleIconTab = visibleIconTab;
    }
}
