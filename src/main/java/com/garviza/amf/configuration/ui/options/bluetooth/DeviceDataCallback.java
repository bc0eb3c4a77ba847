package com.garviza.amf.configuration.ui.options.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Interface for device data passing
 */
public interface DeviceDataCallback {
    /**
     * Sets the name and MAC address of the selected device
     */
    void setDeviceData(String deviceName, String deviceMacAddress);

    /**
     * Returns the list of paired devices
     */
    List<BluetoothDevice> listPairedDevices();
}
