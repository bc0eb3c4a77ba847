/*
 * Builds a settings row that toggles Bluetooth and can expand into two lists, one of paired
 * devices and one of devices found by discovery. A tap switches the adapter on or off through
 * BluetoothControl. A long press opens or closes the lists. While the lists are open, the two
 * BluetoothItemsAdapter fields are non-null, and the broadcast receiver's callbacks update them.
 * When the lists close, the adapters are set to null and those callbacks change nothing. The
 * subtitle shows the saved device's name and address when both are stored, and otherwise the on or
 * off text.
 */
package com.garviza.amf.configuration.ui.options.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.configuration.data.bluetooth.BluetoothControl;
import com.garviza.amf.configuration.ui.base.BroadcastReceiverBluetooth;
import com.garviza.amf.configuration.ui.base.CallbackBroadcast;
import com.garviza.amf.configuration.ui.base.IconOption;
import com.garviza.amf.configuration.ui.options.bluetooth.adapter.BluetoothAdapterType;
import com.garviza.amf.configuration.ui.options.bluetooth.adapter.BluetoothItemsAdapter;
import com.garviza.amf.utils.TrayPreferences;
import com.garviza.amf.utils.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothOption extends IconOption implements DeviceDataCallback,
        View.OnClickListener, View.OnLongClickListener, CallbackBroadcast {
    public ImageButton optionIcon;

    /**
     * Set in init, and used by every later resource lookup, by the adapters and by
     * unregisterReceiver.
     */
    private Context context;
    private BluetoothItemsAdapter availableAdapter;
    private BluetoothItemsAdapter pairedAdapter;
    private RecyclerAssets recyclerAssets;
    private String bluetoothOnText = "";
    private String bluetoothOffText = "";
    /**
     * Read from TrayPreferences under "device_name" and "device_address". Both must be non-null
     * before the saved device is shown.
     */
    private String name;
    private String address;

    private String bluetoothOnContinuousText = "";
    private String bluetoothOffContinuousText = "";
    private BluetoothControl bluetoothControl;

    RelativeLayout pairedHeaderContainer;
    RecyclerView pairedDevicesRecyclerView;
    RelativeLayout availableHeaderContainer;
    RecyclerView availableDevicesRecyclerView;
    LinearLayout btDevicesSummary;
    TextView pairedSectionTitle;
    TextView availableSectionTitle;
    View pairedTitleDivisor;
    View availableTitleDivisor;
    RelativeLayout btOptionContainer;
    /**
     * The same instance is cleared and refilled by getPairedDevices and handed out by
     * listPairedDevices.
     */
    List<BluetoothDevice> btDeviceList = new ArrayList<>();

    public BluetoothOption(Context context) {
        super(context);
        bluetoothControl = new BluetoothControl(context);
        optionIcon = (ImageButton) findViewById(R.id.optionIcon);
        optionIcon.setOnClickListener(this);
        optionIcon.setOnLongClickListener(this);
    }

    public BluetoothOption(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bluetoothControl = new BluetoothControl(context);
        optionIcon = (ImageButton) findViewById(R.id.optionIcon);
        optionIcon.setOnClickListener(this);
        optionIcon.setOnLongClickListener(this);
    }

    /**
     * Only this constructor loads the saved device and registers the receiver. The owner must
     * later call unregisterReceiver with this instance.
     */
    public BluetoothOption(Context context, @Nullable String bluetoothOnText,
                           @Nullable String bluetoothOffText,
                           @NonNull RecyclerAssets recyclerAssets) {
        super(context);
        if (bluetoothOnText != null) {
            this.bluetoothOnText = bluetoothOnText;
        }
        if (bluetoothOffText != null) {
            this.bluetoothOffText = bluetoothOffText;
        }
        // mReceiver is non-null here even though its declaration comes further down, because field
        // initializers run after super() and before this body. The continuous texts are still ""
        // at this point; the two setters push their later values.
        mReceiver.setTexts(this.bluetoothOnText, this.bluetoothOffText, bluetoothOnContinuousText, bluetoothOffContinuousText);
        this.address = TrayPreferences.getString(context, "device_address", null);
        this.name = TrayPreferences.getString(context, "device_name", null);
        bluetoothControl = new BluetoothControl(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        this.recyclerAssets = recyclerAssets;
        context.registerReceiver(mReceiver, filter);
        checkTextToDisplay();

        // findViewById here relies on the layout having been inflated during super(context). Both
        // the icon and the whole container get the tap and long-press handlers.
        optionIcon = (ImageButton) findViewById(R.id.optionIcon);
        btOptionContainer = (RelativeLayout) findViewById(R.id.btOptionContainer);
        optionIcon.setOnClickListener(this);
        optionIcon.setOnLongClickListener(this);
        btOptionContainer.setOnClickListener(this);
        btOptionContainer.setOnLongClickListener(this);
    }

    @Override
    public void optionSubTitle(String text) {
        // Empty text also collapses the device lists.
        if (text.equals("")) {
            btDevicesSummary.setVisibility(View.GONE);
        }
        optionSubTitle.setText(text);
    }

    @Override
    public void checkTextToDisplay() {
        // A saved device takes precedence over the on/off text.
        if (name != null && address != null) {
            setDeviceData(name, address);
            return;
        }

        if (bluetoothControl.getBluetoothState()) {
            optionSubTitle.setText(bluetoothOnText);
        } else {
            optionSubTitle.setText(bluetoothOffText);
        }
    }

    @Override
    public void notifyAdapter() {
        // A null adapter means the lists are collapsed, so the update is dropped.
        if (availableAdapter != null) {
            availableAdapter.notifyUpdate();
        }
    }

    @Override
    public void addBluetoothAdater(BluetoothDevice item) {
        if (availableAdapter != null) {
            // The device is added and the list refreshed only when checkList returns false.
            // Nothing happens while the lists are collapsed.
            if (!availableAdapter.checkList(item)) {

                availableAdapter.addBluetoothDevice(item);
                availableAdapter.notifyUpdate();
            }
        }
    }

    private void setBTOn() {
        bluetoothControl.bluetoothOn();
    }

    /**
     * Setting the adapters to null makes notifyAdapter, addBluetoothAdater and setDeviceData skip
     * any callbacks that arrive after collapsing.
     */
    private void removeExpandedView() {
        btDevicesSummary.setVisibility(View.GONE);
        bluetoothControl.stopDeviceDiscovery();
        pairedAdapter = null;
        availableAdapter = null;
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(mReceiver);
    }

    private void initBluetoothSubMenu() {
        btDevicesSummary.setVisibility(View.VISIBLE);
        pairedAdapter = new BluetoothItemsAdapter(context, BluetoothAdapterType.PAIRED_DEVICES,
                BluetoothOption.this, recyclerAssets);
        availableAdapter = new BluetoothItemsAdapter(context, BluetoothAdapterType.AVAILABLE_DEVICES,
                BluetoothOption.this, recyclerAssets);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext());

        pairedDevicesRecyclerView.setLayoutManager(layoutManager);
        pairedDevicesRecyclerView.setAdapter(pairedAdapter);

        LinearLayoutManager layoutManagerAvailable = new LinearLayoutManager(context.getApplicationContext());

        availableDevicesRecyclerView.setLayoutManager(layoutManagerAvailable);
        availableDevicesRecyclerView.setAdapter(availableAdapter);


    }

    private final BroadcastReceiverBluetooth mReceiver = new BroadcastReceiverBluetooth(this);

    @Override
    public List<BluetoothDevice> listPairedDevices() {
        // Returns the live list, not a copy, so callers see later refills.
        return btDeviceList;
    }

    /**
     * Requires pairedAdapter to be non-null, so initBluetoothSubMenu must run first. If the system
     * reports no paired devices, the adapter is left as it was.
     */
    public void getPairedDevices() {
        Set<BluetoothDevice> pairedDevices = bluetoothControl.getPairedDevices();
        btDeviceList.clear();

        for (BluetoothDevice device : pairedDevices) {
            btDeviceList.add(device);
        }

        if (btDeviceList.size() > 0) {
            pairedAdapter.setBluetoothDeviceList(btDeviceList);
            pairedAdapter.isBluetoothDevicePaired(true);
            pairedAdapter.notifyUpdate();
        }

    }

    /**
     * All four texts are passed again so that the receiver always holds the current set. The
     * setters return this so calls can be chained.
     */
    public BluetoothOption setBluetoothOnContinuousText(@NonNull String bluetoothOnContinuousText) {
        this.bluetoothOnContinuousText = bluetoothOnContinuousText;
        mReceiver.setTexts(bluetoothOnText, bluetoothOffText, bluetoothOnContinuousText, this.bluetoothOffContinuousText);
        return this;
    }

    public BluetoothOption setBluetoothOffContinuousText(@NonNull String bluetoothOffContinuousText) {
        this.bluetoothOffContinuousText = bluetoothOffContinuousText;
        mReceiver.setTexts(bluetoothOnText, bluetoothOffText, this.bluetoothOnContinuousText, bluetoothOffContinuousText);
        return this;
    }


    @Override
    protected void init(Context context) {
        // Inflates the option layout into this view and caches its children, which every other
        // method here dereferences.
        inflate(context, R.layout.bluetooth_option, this);
        this.context = context;
        pairedSectionTitle = (TextView) findViewById(R.id.pairedSectionTitle);
        pairedTitleDivisor = findViewById(R.id.pairedTitleDivisor);
        pairedHeaderContainer = (RelativeLayout) findViewById(R.id.pairedHeaderContainer);
        pairedDevicesRecyclerView = (RecyclerView) findViewById(R.id.pairedDevicesRecyclerView);
        availableSectionTitle = (TextView) findViewById(R.id.availableSectionTitle);
        availableTitleDivisor = findViewById(R.id.availableTitleDivisor);
        availableHeaderContainer = (RelativeLayout) findViewById(R.id.availableHeaderContainer);
        availableDevicesRecyclerView = (RecyclerView) findViewById(R.id.availableDevicesRecyclerView);
        btDevicesSummary = (LinearLayout) findViewById(R.id.btDevicesSummary);
        optionIcon = (ImageButton) findViewById(R.id.optionIcon);
        optionIcon.setOnClickListener(this);
    }

    @Override
    public void setDeviceData(String deviceName, String deviceMacAddress) {
        // Shows the device on two lines, for example "Speaker" and "00:11:22:33:44:55" becomes
        // "Speaker\n00:11:22:33:44:55". Open lists are then refreshed.
        String deviceInfo = deviceName + "\n" + deviceMacAddress;
        optionSubTitle.setText(deviceInfo);
        if (pairedAdapter != null) {
            pairedAdapter.notifyUpdate();
        }
        if (availableAdapter != null) {
            availableAdapter.notifyUpdate();
        }
    }

    /**
     * The color argument is a resource id that ContextCompat.getColor resolves to a color value.
     */
    public BluetoothOption setFoundDevicesTitlesColors(@ColorRes @NonNull Integer color) {
        pairedSectionTitle.setTextColor(ContextCompat.getColor(context, color));
        availableSectionTitle.setTextColor(ContextCompat.getColor(context, color));

        // The dividers are tinted only if neither is GONE when this is called. If they are hidden,
        // call setFoundDevicesHeaderStyle first so that the tint is applied.
        if (availableTitleDivisor.getVisibility() != View.GONE &&
                pairedTitleDivisor.getVisibility() != View.GONE) {
            pairedTitleDivisor.getBackground()
                    .setColorFilter(ContextCompat.getColor(context, color),
                            PorterDuff.Mode.SRC_ATOP);
            availableTitleDivisor.getBackground()
                    .setColorFilter(ContextCompat.getColor(context, color),
                            PorterDuff.Mode.SRC_ATOP);
        }
        return this;
    }

    /**
     * Both styles make the dividers visible. UNDERLINED also moves each divider below its title.
     * SIDE_LINE keeps the layout parameters from the XML.
     */
    public BluetoothOption setFoundDevicesHeaderStyle(@NonNull FoundDevicesStyle style) {
        switch (style) {
            case SIDE_LINE:
                pairedTitleDivisor.setVisibility(View.VISIBLE);
                availableTitleDivisor.setVisibility(View.VISIBLE);
                break;
            case UNDERLINED:
                pairedTitleDivisor.setVisibility(View.VISIBLE);
                availableTitleDivisor.setVisibility(View.VISIBLE);
                pairedTitleDivisor.setLayoutParams(getCustomRule(pairedSectionTitle));
                availableTitleDivisor.setLayoutParams(getCustomRule(availableSectionTitle));
                break;
            default:
                break;
        }
        return this;
    }

    private ViewGroup.LayoutParams getCustomRule(TextView textView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 3);
        params.setMargins(0, ViewUtils.pixelsToDP(4, context), 0, 0);
        // Anchors the line under the given title by view id, so the title must have an id.
        params.addRule(RelativeLayout.BELOW, textView.getId());
        return params;
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels. A null Integer would fail when
     * it is unboxed.
     */
    public BluetoothOption setFoundDevicesTextSize(@NonNull Integer size) {
        pairedSectionTitle.setTextSize(size);
        availableSectionTitle.setTextSize(size);
        return this;
    }

    public BluetoothOption setFoundDevicesTextFont(@NonNull Typeface font) {
        pairedSectionTitle.setTypeface(font);
        availableSectionTitle.setTypeface(font);
        return this;
    }

    public BluetoothOption setPairedSectionTitle(@NonNull String title) {
        pairedSectionTitle.setText(title);
        return this;
    }

    public BluetoothOption setAvailableSectionTitle(@NonNull String title) {
        availableSectionTitle.setText(title);
        return this;
    }

    @Override
    public void onClick(View option) {
        // The icon and the container share this handler, so both toggle Bluetooth.
        onOptionClicked(option);
    }

    @Override
    public boolean onLongClick(View option) {
        return onOptionLongClick(option);
    }

    @Override
    public void onOptionClicked(View option) {
        // Switching off also collapses the open lists and stops discovery. Switching on does not
        // expand them.
        if (bluetoothControl.getBluetoothState()) {
            bluetoothControl.bluetoothOff();
            if (btDevicesSummary.getVisibility() == View.VISIBLE) {
                removeExpandedView();
            }
        } else {
            setBTOn();
        }
    }

    @Override
    public boolean onOptionLongClick(View option) {
        // Preferences are re-read on every long press, so a device saved while this view is alive
        // is picked up here.
        this.address = TrayPreferences.getString(context, "device_address", null);
        this.name = TrayPreferences.getString(context, "device_name", null);
        if (name != null && address != null) {
            setDeviceData(name, address);
        }

        if (btDevicesSummary.getVisibility() == View.VISIBLE) {
            removeExpandedView();
        } else {

            // When Bluetooth is off, a long press only switches it on. A second long press is
            // needed to open the lists.
            if (!bluetoothControl.getBluetoothState()) {
                setBTOn();
            } else {

                // The order matters: the adapters must exist before getPairedDevices fills
                // pairedAdapter, and before discovery starts reporting found devices.
                initBluetoothSubMenu();
                getPairedDevices();
                bluetoothControl.startDeviceDiscovery();
                pairedAdapter.notifyUpdate();
                availableAdapter.notifyUpdate();
            }
        }
        // Returning true consumes the long press, so the tap handler does not also run.
        return true;
    }
}
