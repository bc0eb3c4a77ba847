package com.garviza.amf.configuration.data.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Mobile network class against Robolectric's telephony manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileNetworkControlTest {

    @Test
    public void namesTheNetworkClassAndAcceptsOnly3GAndUp() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        MobileNetworkControl control = new MobileNetworkControl(app);

        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", control.getCellularNetworkType());
        assertTrue(control.isNetworkAcceptable());

        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", control.getCellularNetworkType());
        assertFalse(control.isNetworkAcceptable());
    }
}
