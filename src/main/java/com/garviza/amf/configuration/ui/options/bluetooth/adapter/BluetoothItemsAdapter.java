/*
 * Shows Bluetooth devices in a RecyclerView and highlights the one whose address is stored under
 * "device_address" in TrayPreferences. Devices come in as a whole list through
 * setBluetoothDeviceList or one at a time through addBluetoothDevice, and checkList tells whether
 * a device is already present. Each row gets its icon from the device's major class and its text
 * sizes, colours and font from RecyclerAssets. A tap stores the name and address and passes both
 * to DeviceDataCallback, so the stored preference is the state the rows share.
 */
package com.garviza.amf.configuration.ui.options.bluetooth.adapter;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.options.bluetooth.DeviceDataCallback;
import com.garviza.amf.configuration.ui.options.bluetooth.RecyclerAssets;
import com.garviza.amf.utils.TrayPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manage de recyclers behaviour
 */
public class BluetoothItemsAdapter extends RecyclerView.Adapter<BluetoothItemsAdapter.BluetoothItemsView> {

    // Context.
    private Context context;
    // List of the bluetooth devices.
    private List<BluetoothDevice> bluetoothDeviceList;
    // Type of the list, paired or available.
    private BluetoothAdapterType bluetoothAdapterType;
    // Boolean that indicates when a device is paired and have to be unpaired.
    private Boolean isPaired = false;

    // Get the selected bluetooth device data.
    private DeviceDataCallback deviceDataCallback;

    // We use this var to set recyclerView UI params.
    private RecyclerAssets recyclerAssets;

    /**
     * The list starts as an empty, growable ArrayList, so getItemCount returns zero and
     * addBluetoothDevice works before any list is set.
     */
    public BluetoothItemsAdapter(Context context, BluetoothAdapterType bluetoothAdapterType, DeviceDataCallback deviceDataCallback, RecyclerAssets recyclerAssets){
        this.context = context;
        this.bluetoothDeviceList = new ArrayList<>();
        this.bluetoothAdapterType = bluetoothAdapterType;
        this.deviceDataCallback = deviceDataCallback;
        this.recyclerAssets = recyclerAssets;
    }

    /**
     * Only the reference is replaced and no notify is sent, so callers must call notifyUpdate for
     * the rows to change. Later adds go into the passed list itself, so that list must accept
     * additions.
     */
    public void setBluetoothDeviceList(List<BluetoothDevice> bluetoothDeviceList) {
        this.bluetoothDeviceList = bluetoothDeviceList;
    }

    /**
     * Stores the flag and returns the same value, so passing true returns true.
     */
    public boolean isBluetoothDevicePaired(Boolean setPaired) {
        this.isPaired = setPaired;
        return isPaired;
    }

    /**
     * Duplicates are not rejected here, so calling checkList first keeps a device from showing
     * twice. Each add rebinds every row.
     */
    public void addBluetoothDevice(BluetoothDevice bluetoothDevice){
        this.bluetoothDeviceList.add(bluetoothDevice);
        notifyUpdate();
    }

    @Override
    public BluetoothItemsView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bluetooth_item, parent, false);
        return new BluetoothItemsView(v);
    }

    @Override
    public void onBindViewHolder(BluetoothItemsView holder, int position) {

        holder.btDeviceTypeIcon.setImageResource(getDeviceIconType(bluetoothDeviceList.get(position)));

        // The saved address is read again on each bind, so a row's highlight follows whatever was
        // stored last, including a tap on another row.
        String savedBTDevice = TrayPreferences.getString(context, "device_address", "");
        String deviceName = bluetoothDeviceList.get(position).getName();
        String macAddress = bluetoothDeviceList.get(position).getAddress();

        // Both branches set the background and the icon because holders are reused. Without the
        // else branch, a recycled row would keep the selected look of the device it showed before.
        if(savedBTDevice.equals(macAddress)) {
            holder.btSelectDevice.setImageResource(R.drawable.ic_emparejar);
            holder.bluetoothDeviceItemContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.fondo_select));
        }else{
            holder.bluetoothDeviceItemContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.fondo));
            holder.btSelectDevice.setImageResource(R.drawable.ic_desconectar);
        }

        holder.btDeviceName.setText(deviceName);
        holder.btDeviceMAC.setText(macAddress);

        // The listener captures this row's name and address. The tap restyles only this row, so
        // the previously selected row keeps its highlight until it is rebound, for example by
        // notifyUpdate.
        holder.bluetoothDeviceItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TrayPreferences.putString(context, "device_name", deviceName);
                TrayPreferences.putString(context, "device_address", macAddress);
                holder.btSelectDevice.setImageResource(R.drawable.ic_emparejar);
                holder.bluetoothDeviceItemContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.fondo_select));
                deviceDataCallback.setDeviceData(deviceName, macAddress);

            }
        });

    }

    /**
     * COMPUTER maps to the PC icon and IMAGING to the printer icon. Every other major class, such
     * as phone or audio, falls to the default icon; all three come from RecyclerAssets.
     */
    public int getDeviceIconType(BluetoothDevice bluetoothDevice){

        int icon;

        // Get the majorDeviceClass.
        int majorDeviceClass = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
        // Depending on the majorDeviceClass we will set a differente icon.
        switch (majorDeviceClass){
            case BluetoothClass.Device.Major.COMPUTER:{
                icon = recyclerAssets.getPcIcon();
                break;
            }
            case BluetoothClass.Device.Major.IMAGING:{
                icon = recyclerAssets.getPrinterIcon();
                break;
            }
            default:{
                icon = recyclerAssets.getDefaultBluetoothIcon();
                break;
            }
        }

        return icon;

    }

    // With this method we can see if the list already has that device.
    public boolean checkList(BluetoothDevice device){

        // BluetoothDevice equality compares hardware addresses, so a second object for an address
        // already in the list counts as present.
        if(bluetoothDeviceList.contains(device)){

            return true;

        }else{

            return false;

        }

    }

    @Override
    public int getItemCount() {
        return bluetoothDeviceList.size();
    }

    /**
     * Rebinding every row also reapplies each row's selected or unselected look from the stored
     * address.
     */
    public void notifyUpdate(){
        notifyDataSetChanged();
    }

    // This is the view holder of the model to draw view the bluetooth item.
    public class BluetoothItemsView extends RecyclerView.ViewHolder {

        private RelativeLayout bluetoothDeviceItemContainer;
        private ImageView btDeviceTypeIcon;

        private TextView btDeviceName;
        private TextView btDeviceMAC;

        private ImageView btSelectDevice;

        /**
         * As an inner class, the holder reads the adapter's context and recyclerAssets, which the
         * constructor sets before any holder can be created.
         */
        public BluetoothItemsView(View itemView) {
            super(itemView);


            bluetoothDeviceItemContainer = itemView.findViewById(R.id.bluetoothDeviceItemContainer);
            btDeviceTypeIcon = itemView.findViewById(R.id.btDeviceTypeIcon);
            btSelectDevice = itemView.findViewById(R.id.btSelectDevice);
            btDeviceName = itemView.findViewById(R.id.btDeviceName);
            btDeviceMAC = itemView.findViewById(R.id.btDeviceMAC);

            // Check the availability for each UI meber.
            if(recyclerAssets.getTitleTextSize() != null)
                btDeviceName.setTextSize(recyclerAssets.getTitleTextSize());
            // Text colours are applied without a check, unlike the sizes and the font, so
            // RecyclerAssets has to provide them. They are colour resource ids.
            btDeviceName.setTextColor(ContextCompat.getColor(context, recyclerAssets.getTitleTextColor()));

            // A null size keeps the subtitle size from the layout.
            if(recyclerAssets.getSubTitleTextSize() != null)
                btDeviceMAC.setTextSize(recyclerAssets.getSubTitleTextSize());
            btDeviceMAC.setTextColor(ContextCompat.getColor(context, recyclerAssets.getSubTitleTextColor()));

            // The font is applied to both texts only when RecyclerAssets provides one; otherwise
            // the layout's typeface stays.
            if(recyclerAssets.getFont() != null){
                btDeviceName.setTypeface(recyclerAssets.getFont());
                btDeviceMAC.setTypeface(recyclerAssets.getFont());
            }

        }
    }
}
