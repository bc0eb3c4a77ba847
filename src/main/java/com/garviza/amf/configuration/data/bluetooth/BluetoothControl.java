/*
 * Wraps the device's default Bluetooth adapter to switch the radio on or off, report whether it is
 * on, list bonded devices and start or cancel discovery. Every method reads or acts on the one
 * adapter taken at construction.
 */
package com.garviza.amf.configuration.data.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Set;

public class BluetoothControl {

    private final BluetoothAdapter bluetoothAdapter;
    private Context context;

    public BluetoothControl(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Returns true only when the adapter was disabled and an enable request was issued; the result
     * of enable() itself is ignored.
     */
    public boolean bluetoothOn(){
        if(!bluetoothAdapter.isEnabled()){
            bluetoothAdapter.enable();
            return true;
        }
        return false;
    }

    public boolean bluetoothOff(){
        if(bluetoothAdapter.isEnabled()){
            bluetoothAdapter.disable();
            return true;
        }
        return false;
    }

    /**
     * A radio that is still turning on already counts as on. Turning off, off or any other state
     * yields false.
     */
    public boolean getBluetoothState(){
        if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
            return true;
        }
        else if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON){
            return true;
        }
        else if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
            return false;
        }
        else if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF){
            return false;
        }

        return false;
    }

    public Set<BluetoothDevice> getPairedDevices(){
        return  bluetoothAdapter.getBondedDevices();
    }

    public void startDeviceDiscovery(){
        bluetoothAdapter.startDiscovery();
    }

    public void stopDeviceDiscovery(){
        // Cancels only when a discovery is actually running.
        if(bluetoothAdapter.isDiscovering()){
            bluetoothAdapter.cancelDiscovery();
        }
    }
}
