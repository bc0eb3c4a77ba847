package com.garviza.amf.configuration.ui.options.bluetooth;

/**
 * Header layout for the paired and available titles, chosen through setFoundDevicesHeaderStyle.
 */
public enum FoundDevicesStyle {
    /**
     * Displays Paired and Available Devices titles underlined
     */
    UNDERLINED,

    /**
     * Displays Paired and Available Devices titles with side lines
     */
    SIDE_LINE
}
