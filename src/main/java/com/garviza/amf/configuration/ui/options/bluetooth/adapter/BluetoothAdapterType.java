package com.garviza.amf.configuration.ui.options.bluetooth.adapter;

/**
 * Enum oriented to do the recycler behaviour.
 * When we set PairedDevices, the list will show the devices that are paired.
 * When we set AvailableDevices the list will show the devices that are availables, paired or not.
 */
public enum BluetoothAdapterType {
    /**
     * Chosen once per adapter, when the adapter is constructed.
     */
    PAIRED_DEVICES, AVAILABLE_DEVICES
}
