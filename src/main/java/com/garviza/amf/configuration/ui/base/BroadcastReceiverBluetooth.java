/*
 * Turns Bluetooth broadcasts into calls on a CallbackBroadcast. Discovered devices are handed
 * over, adapter state changes become subtitle texts, and the end of discovery triggers a refresh.
 * The texts come from setTexts and stay empty strings until it is called.
 */
package com.garviza.amf.configuration.ui.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverBluetooth extends BroadcastReceiver {

    CallbackBroadcast callbackBroadcast;

    private String bluetoothOnText = "";
    private String bluetoothOffText = "";
    private String bluetoothOnContinuousText = "";
    private String bluetoothOffContinuousText = "";

    public BroadcastReceiverBluetooth(CallbackBroadcast callbackBroadcast) {

        this.callbackBroadcast = callbackBroadcast;

    }

    /**
     * The option's own texts for the adapter states; until it hands them over they are "".
     */
    public void setTexts(String bluetoothOnText, String bluetoothOffText,
                         String bluetoothOnContinuousText, String bluetoothOffContinuousText) {
        this.bluetoothOnText = bluetoothOnText;
        this.bluetoothOffText = bluetoothOffText;
        this.bluetoothOnContinuousText = bluetoothOnContinuousText;
        this.bluetoothOffContinuousText = bluetoothOffContinuousText;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The intent must carry an action, because a switch on a null String throws
        // NullPointerException; actions other than the three cases are ignored.
        switch (action) {
            case BluetoothDevice.ACTION_FOUND: {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                callbackBroadcast.addBluetoothAdater(device);
                break;
            }
            case BluetoothAdapter.ACTION_STATE_CHANGED: {
                // A missing state extra defaults to BluetoothAdapter.ERROR, which matches no case
                // and does nothing.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        callbackBroadcast.optionSubTitle(bluetoothOffText);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // When the adapter is fully on, the callback picks the text itself instead
                        // of receiving one from this receiver.
                        callbackBroadcast.checkTextToDisplay();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        callbackBroadcast.optionSubTitle(bluetoothOffContinuousText);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        callbackBroadcast.optionSubTitle(bluetoothOnContinuousText);
                        break;
                }
                break;
            }
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: {
                // Only signals the callback; no device data comes with this action.
                callbackBroadcast.notifyAdapter();
                break;
            }
        }
    }
}
