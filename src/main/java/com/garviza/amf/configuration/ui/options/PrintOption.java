/*
 * Lets the user pick a Bluetooth printer and send a test print to it. Construction reads any
 * stored device name and address from TrayPreferences, registers a receiver for adapter state
 * changes, device found and discovery finished, and disables the print icon until a device is
 * known. Tapping device_select toggles a list that combines paired devices with ones found by
 * discovery, and the receiver feeds results back through addBluetoothAdater, notifyAdapter and
 * optionSubTitle. Once a device is set, tapping the icon queues textToPrint on a SewooPrinter
 * through Encolar. The receiver is unregistered on detach and registered again on reattach.
 */
package com.garviza.amf.configuration.ui.options;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.configuration.data.bluetooth.BluetoothControl;
import com.garviza.amf.configuration.data.print.device.SewooPrinter;
import com.garviza.amf.configuration.data.print.servicio.Encolar;
import com.garviza.amf.configuration.ui.base.BroadcastReceiverBluetooth;
import com.garviza.amf.configuration.ui.base.CallbackBroadcast;
import com.garviza.amf.configuration.ui.base.IconOption;
import com.garviza.amf.configuration.ui.options.bluetooth.DeviceDataCallback;
import com.garviza.amf.configuration.ui.options.bluetooth.RecyclerAssets;
import com.garviza.amf.configuration.ui.options.bluetooth.adapter.BluetoothAdapterType;
import com.garviza.amf.configuration.ui.options.bluetooth.adapter.BluetoothItemsAdapter;
import com.garviza.amf.utils.TrayPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrintOption extends IconOption implements View.OnClickListener, View.OnLongClickListener, DeviceDataCallback, CallbackBroadcast {

    public ImageButton optionIcon;
    RecyclerView availableDevicesRecyclerView;
    public RelativeLayout printOptionContainer;
    RelativeLayout availableHeaderContainer;
    LinearLayout btDevicesSummary;
    LinearLayout device_select;

    List<BluetoothDevice> btDeviceList = new ArrayList<>();
    private Context context;
    private BluetoothItemsAdapter availableAdapter;
    private String bluetoothOnText = "";
    private String bluetoothOffText = "";

    private String address;
    private String name;

    /**
     * When true, both paired and discovered devices are kept only if their major class is IMAGING.
     */
    private Boolean showOnlyPrint = true;

    private final BroadcastReceiver mReceiver = new BroadcastReceiverBluetooth(this);
    private BluetoothControl bluetoothControl;
    private RecyclerAssets recyclerAssets;
    private byte[] textToPrint;
    private IntentFilter receiverFilter;
    /**
     * Tracks registration so detach does not unregister twice and reattach registers only once.
     */
    private boolean receiverRegistered;


    public PrintOption(Context context) {
        super(context);
        // bluetoothControl is created only after super returns, so nothing that runs inside super
        // may use it.
        bluetoothControl = new BluetoothControl(context);
        initImpresion();
    }

    public PrintOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bluetoothControl = new BluetoothControl(context);
        initImpresion();
    }

    public PrintOption(Context context, String textToPrint, @NonNull RecyclerAssets recyclerAssets, Boolean onlyPrint) {
        super(context);
        bluetoothControl = new BluetoothControl(context);
        initImpresion();
        this.recyclerAssets = recyclerAssets;
        // String.getBytes() encodes with the platform default charset; storing bytes lets both
        // setTextToPrint forms feed the same field.
        this.textToPrint = textToPrint.getBytes();
        this.showOnlyPrint = onlyPrint;
    }

    public PrintOption(Context context, byte[] textToPrint) {
        super(context);
        bluetoothControl = new BluetoothControl(context);
        initImpresion();
        this.textToPrint = textToPrint;
    }

    private void initImpresion() {
        // context here is the field set by init, so init must already have run inside super for
        // this lookup and the registration to work.
        this.address = TrayPreferences.getString(context, "device_address", null);
        this.name = TrayPreferences.getString(context, "device_name", null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(mReceiver, filter);
        receiverFilter = filter;
        receiverRegistered = true;
        optionIcon = findViewById(R.id.optionIcon);
        printOptionContainer = findViewById(R.id.printOptionContainer);
        availableHeaderContainer = findViewById(R.id.availableHeaderContainer);
        btDevicesSummary = findViewById(R.id.btDevicesSummary);
        device_select = findViewById(R.id.device_select);
        // The print icon stays disabled until setDeviceData enables it, so no test print can be
        // queued before a device is chosen.
        optionIcon.setEnabled(false);
        optionIcon.setClickable(false);
        optionIcon.setOnClickListener(this);
        device_select.setOnClickListener(this);
        checkTextToDisplay();
    }

    private void initBluetoothSubMenu() {
        btDevicesSummary.setVisibility(VISIBLE);
        // A new adapter is made each time the list opens; removeExpandedView sets it to null, and
        // that null is how the other callbacks know the list is closed.
        availableAdapter = new BluetoothItemsAdapter(context, BluetoothAdapterType.AVAILABLE_DEVICES, this, recyclerAssets);
        availableDevicesRecyclerView = findViewById(R.id.availableDevicesRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        availableDevicesRecyclerView.setLayoutManager(linearLayoutManager);
        availableDevicesRecyclerView.setAdapter(availableAdapter);
    }

    public PrintOption setTextToPrint(String text) {
        this.textToPrint = text.getBytes();
        return this;
    }

    public PrintOption setTextToPrint(byte[] textToPrint) {
        this.textToPrint = textToPrint;
        return this;
    }

    @Override
    public void onOptionClicked(View view) {
        visibleList();
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.print_option, this);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The icon queues the test print, while a tap on device_select opens or closes the device
        // list instead.
        if (id == R.id.optionIcon) {
            SewooPrinter sewooPrinter = new SewooPrinter();
            // Each tap builds a new SewooPrinter and Encolar and adds the current textToPrint,
            // which is null unless a constructor or setTextToPrint supplied it.
            new Encolar(sewooPrinter, context.getApplicationContext()).agregar(false, this.textToPrint, "Cadena de prueba impresi\u00f3n");
        } else if (id == R.id.device_select) {
            onOptionClicked(view);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return onOptionLongClick(v);
    }

    @Override
    public void setDeviceData(String device_name, String mac_address) {
        // Shows the name on the first line and the MAC address on the second, enables the print
        // icon and refreshes the list if it is open.
        String subtitle = device_name + "\n" + mac_address;
        optionSubTitle.setText(subtitle);
        optionIcon.setEnabled(true);
        optionIcon.setClickable(true);
        setIcon(context, R.drawable.ic_print_test, null);
        if (availableAdapter != null) {
            availableAdapter.notifyUpdate();
        }
    }

    public void getPairedDevices() {
        Set<BluetoothDevice> pairedDevices = bluetoothControl.getPairedDevices();
        btDeviceList.clear();
        for (BluetoothDevice device : pairedDevices) {
            if (showOnlyPrint) {
                // With showOnlyPrint, only devices whose major class is IMAGING are kept.
                // addBluetoothAdater applies the same filter.
                if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                    btDeviceList.add(device);
                }
            } else {btDeviceList.add(device);}
        }
        // With no matching paired devices the adapter is left untouched, so it keeps whatever it
        // held before.
        if (btDeviceList.size() > 0) {
            availableAdapter.setBluetoothDeviceList(btDeviceList);
            availableAdapter.isBluetoothDevicePaired(true);
            availableAdapter.notifyUpdate();
        }
    }

    private void setBTOn() {
        bluetoothControl.bluetoothOn();
    }

    private void removeExpandedView() {

        // Collapses the list and stops discovery; nulling the adapter makes notifyAdapter and
        // addBluetoothAdater ignore later broadcasts.
        btDevicesSummary.setVisibility(GONE);
        bluetoothControl.stopDeviceDiscovery();
        availableAdapter = null;

    }

    public boolean visibleList() {
        // Reloads the stored device first, so the subtitle and icon reflect a printer saved since
        // construction.
        this.address = TrayPreferences.getString(context, "device_address", null);
        this.name = TrayPreferences.getString(context, "device_name", null);
        if (this.name != null && this.address != null) {
            setDeviceData(this.name, this.address);
            optionIcon.setEnabled(true);
            optionIcon.setClickable(true);
            setIcon(context, R.drawable.ic_print_test, null);
        }

        // Toggle: an open list closes. A closed one opens only if Bluetooth is already on;
        // otherwise this call only asks to switch Bluetooth on and shows no list.
        if (btDevicesSummary.getVisibility() == VISIBLE) {
            removeExpandedView();
        } else {
            if (!bluetoothControl.getBluetoothState()) {
                setBTOn();
            } else {
                // The adapter must exist before getPairedDevices and discovery, because both write
                // into it.
                initBluetoothSubMenu();
                getPairedDevices();
                bluetoothControl.startDeviceDiscovery();
                availableAdapter.notifyUpdate();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionLongClick(View v) { return false; }
    // Lets the broadcast receiver set the option subtitle; an empty text hides the device list
    @Override
    public void optionSubTitle(String text) {
        // Only hides the list; unlike removeExpandedView, it leaves the adapter and discovery as
        // they are.
        if (text.equals("")) {
            btDevicesSummary.setVisibility(View.GONE);
        }
        optionSubTitle.setText(text);
    }
    // Sets the subtitle and icon depending on whether a printer is already stored
    @Override
    public void checkTextToDisplay() {
        if (name != null && address != null) {
            setDeviceData(name, address);
            optionIcon.setEnabled(true);
            optionIcon.setClickable(true);
            setIcon(context, R.drawable.ic_print_test, null);
        } else {
            optionSubTitle.setText("Seleccione Impresora");
            setIcon(context, R.drawable.ic_print_standby, null);
        }
    }
    // Lets the broadcast receiver notify the adapter that data was changed
    @Override
    public void notifyAdapter() {
        if (availableAdapter != null) {
            availableAdapter.notifyUpdate();
        }
    }
    // Lets the broadcast receiver add discovered devices to the adapter
    @Override
    public void addBluetoothAdater(BluetoothDevice device) {
        if (availableAdapter != null) {
            // A device for which checkList returns true is skipped. While the list is closed the
            // adapter is null, so every found device is dropped.
            if (!availableAdapter.checkList(device)) {
                if (showOnlyPrint) {
                    if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                        availableAdapter.addBluetoothDevice(device);
                        availableAdapter.notifyUpdate();
                    }
                } else {
                    availableAdapter.addBluetoothDevice(device);
                    availableAdapter.notifyUpdate();
                }
            }
        }
    }
    @Override
    public List<BluetoothDevice> listPairedDevices() {
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers with the filter saved at construction only if a detach unregistered it, so
        // the first attach does not register a second time.
        if (!receiverRegistered && receiverFilter != null) {
            context.registerReceiver(mReceiver, receiverFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops broadcasts while the view is detached, and clearing the flag
        // lets onAttachedToWindow register again.
        if (receiverRegistered) {
            context.unregisterReceiver(mReceiver);
            receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }
}
