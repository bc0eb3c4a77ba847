package com.garviza.amf.configuration.ui.options.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.configuration.ui.utilities.ui.UtilitiesActivity;
import com.garviza.amf.utils.TrayPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

/**
 * The Bluetooth row of the utilities screen against Robolectric's Bluetooth adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothOptionTest {

    static BluetoothDevice device(BluetoothAdapter adapter, String mac, String name, int majorClass) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, majorClass)));
        return device;
    }

    static RecyclerView laidOut(BluetoothOption option, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = option.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void switchesBluetoothListsDevicesAndStoresTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        BluetoothDevice printer = device(adapter, "00:11:22:33:44:55", "Impresora", BluetoothClass.Device.Major.IMAGING);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        UtilitiesActivity activity = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
        activity.showBluetooth();
        activity.showBluetooth();
        BluetoothOption option = (BluetoothOption) ((android.view.ViewGroup) activity.findViewById(R.id.bluetoothSection)
                .findViewById(R.id.utilitiesContainer)).getChildAt(0);
        assertEquals(activity.getString(R.string.bluetoothOff), option.optionSubTitle.getText().toString());

        option.optionIcon.performClick();
        assertTrue(adapter.isEnabled());

        option.optionIcon.performLongClick();
        assertEquals(View.VISIBLE, option.findViewById(R.id.btDevicesSummary).getVisibility());
        assertTrue(adapter.isDiscovering());
        BluetoothDevice reader = device(adapter, "66:77:88:99:AA:BB", "Lector", BluetoothClass.Device.Major.COMPUTER);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, laidOut(option, R.id.availableDevicesRecyclerView).getAdapter().getItemCount());

        RecyclerView paired = laidOut(option, R.id.pairedDevicesRecyclerView);
        View row = paired.getChildAt(0);
        assertEquals("Impresora", ((TextView) row.findViewById(R.id.btDeviceName)).getText().toString());
        assertEquals(activity.getColor(R.color.baseSubTitle), ((TextView) row.findViewById(R.id.btDeviceName)).getCurrentTextColor());
        row.findViewById(R.id.bluetoothDeviceItemContainer).performClick();
        assertEquals("00:11:22:33:44:55", TrayPreferences.getString(app, "device_address", null));
        assertEquals("Impresora\n00:11:22:33:44:55", option.optionSubTitle.getText().toString());

        option.setBluetoothOffContinuousText("Apagando Bluetooth");
        option.optionIcon.performClick();
        assertFalse(adapter.isEnabled());
        assertEquals(View.GONE, option.findViewById(R.id.btDevicesSummary).getVisibility());
        // the adapter reports its way down; the row shows its own texts for each state
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Apagando Bluetooth", option.optionSubTitle.getText().toString());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.bluetoothOff), option.optionSubTitle.getText().toString());
    }
}
