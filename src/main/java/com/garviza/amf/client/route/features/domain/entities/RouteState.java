/*
 * Describes one route tab: an optional IconState, a text, a map-marker drawable id and two
 * visibility flags. Each constructor sets the flags from the arguments it takes. Icon with map
 * hides the text, icon with text hides the icon, text with map hides the icon, and icon with text
 * and map shows both.
 */
package com.garviza.amf.client.route.features.domain.entities;

import androidx.annotation.NonNull;

/**
 * Clase que controla la configuracion de cada tab de la vista
 * Cuenta con uno de dos tipos de modelos
 * Imagen y/o Texto
 */
public class RouteState {

    /**
     * These defaults remain when a constructor does not set them, and RouteControl collects them
     * as they are.
     */
    private String iconText = "";
    private int iconMap = 0;

    /**
     * Null for the text-and-map constructor. RouteControl.getIconTabs skips tabs whose IconState
     * is null.
     */
    private IconState iconState;

    private Boolean visibleIconTab = true;
    private Boolean visibleTextTab = true;

    public RouteState(@NonNull IconState iconState, @NonNull int iconMap){
        this.iconState = iconState;
        this.iconMap = iconMap;
        this.visibleTextTab = false;
    }

    /**
     * iconMap stays 0, so RouteControl.getIconMaps lists 0 for this tab.
     */
    public RouteState(@NonNull IconState iconState, @NonNull String iconText){
        this.iconState = iconState;
        this.iconText = iconText;
        this.visibleIconTab = false;
        this.visibleTextTab = true;
    }

    public RouteState(@NonNull IconState iconState, @NonNull String iconText, @NonNull int iconMap){
        this.iconState = iconState;
        this.iconText = iconText;
        this.iconMap = iconMap;
    }

    /**
     * iconState stays null, so this tab adds no ids to RouteControl's icon list.
     */
    public RouteState(@NonNull String iconText, @NonNull int iconMap){
        this.iconText = iconText;
        this.iconMap = iconMap;
        this.visibleIconTab = false;
    }

    public IconState getIconState() {
        return iconState;
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
    }

    public void setIconMap(int iconMap) {
        this.iconMap = iconMap;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public int getIconMap() {
        return iconMap;
    }

    public Boolean getVisibleIconTab() {
        return visibleIconTab;
    }

    public void setVisibleIconTab(Boolean visibleIconTab) {
        this.visibleIconTab = visibleIconTab;
    }

    public Boolean getVisibleTextTab() {
        return visibleTextTab;
    }

    public void setVisibleTextTab(Boolean visibleTextTab) {
        this.visibleTextTab = visibleTextTab;
    }

}
