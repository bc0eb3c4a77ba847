/*
 * Callbacks for discovered devices, subtitle changes, list refreshes and choosing the on-state
 * text.
 */
package com.garviza.amf.configuration.ui.base;

import android.bluetooth.BluetoothDevice;

public interface CallbackBroadcast {

    void addBluetoothAdater(BluetoothDevice device);

    void optionSubTitle(String text);

    void notifyAdapter();

    void checkTextToDisplay();
}
