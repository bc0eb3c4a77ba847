package com.garviza.amf.configuration.data.wifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Wi-Fi switch against Robolectric's Wi-Fi manager.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiControlTest {

    @Test
    public void switchesWifiOffAndOn() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WiFiControl control = new WiFiControl(app);

        control.turnOffWifi();
        assertFalse(wifi.isWifiEnabled());
        control.turnOnWifi();
        assertTrue(wifi.isWifiEnabled());
    }
}
