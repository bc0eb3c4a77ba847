/*
 * Gathers mobile network details through TelephonyManager and ConnectivityManager: network
 * generation, signal strength, local IPv4 address, operator code and device and SIM identifiers.
 * It also offers a reflective switch for mobile data. The object registers itself for signal
 * strength updates when built. onSignalStrengthsChanged keeps the latest reading in
 * signalStrengthValue, which getSignalStrengthValue returns and gsmSignalValue uses as its
 * fallback. The other methods query the system services on each call.
 */
package com.garviza.amf.configuration.data.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class MobileNetworkControl  extends PhoneStateListener {

    private Context context;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener psListener;
    /**
     * Holds the latest reading in dBm, except that an unknown GSM reading is kept as 99. It is 0
     * until the first update arrives.
     */
    private int signalStrengthValue;


    public MobileNetworkControl(Context context) {
        this.context = context;
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        psListener = this;
        // Because it registers here, signalStrengthValue starts updating as soon as the object
        // exists, with no separate start call.
        mTelephonyManager.listen(psListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
    public String getCellularNetworkType() {
        // Unlisted or unknown types leave this "?G" marker, which isNetworkAcceptable rejects.
        String networkClass = "?G";
        int networkType = mTelephonyManager.getNetworkType();

        switch (networkType) {
           /** GPRS, EDGE, CDMA, 1xRTT and IDEN are 2G */
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkClass = "2G";
                break;

            /** UMTS, HSDPA, HSUPA, HSPA, EVDO_B are 3G */
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkClass = "3G";
                break;
            /** HSPAP, EVDO_0, EVDO_A and EHRPD are 3G*/
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkClass = "3G";
                break;
            /** "LTE" is 4G */
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkClass = "4G";
                break;
        }
        return networkClass;
    }
    /**
     * Prefers a live dBm reading from the cell list. The field fallback may be a CDMA reading or
     * 99 rather than GSM dBm.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int gsmSignalValue(){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfo = telephonyManager.getAllCellInfo();
        // Reads the first reported GSM cell, falling back to the tracked value if there is none.
        if (cellInfo != null) {
            for (CellInfo info : cellInfo) {
                if (info instanceof CellInfoGsm) {
                    CellInfoGsm cellInfoGsm = (CellInfoGsm) info;
                    CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                    return cellSignalStrengthGsm.getDbm();
                }
            }
        }
        return signalStrengthValue;

    }
    public boolean isNetworkAcceptable(){
        // Example: EDGE maps to "2G" and HSPA to "3G", so only HSPA is acceptable. The type is
        // read once per comparison.
        return ((getCellularNetworkType().equals("3G"))  || (getCellularNetworkType().equals("4G"))) ;
    }

    /**
     * Returns true only when the reflective call completes. A missing field or method, denied
     * access, or an exception from the target is caught, printed and turned into false.
     */
    public boolean setMobileDataState(boolean on){
        try {
            ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The field is looked up on the runtime class of the manager instance, so the lookup
            // fails if that exact class does not declare it.
            Field dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
            dataMtd.setAccessible(true);
            Object dataMtr = dataMtd.get(dataManager); // underlying connectivity service

            Class<?> dataMtrClass = Class.forName(dataMtr.getClass().getName());
            Method mtdMtr = dataMtrClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            mtdMtr.setAccessible(true);
            mtdMtr.invoke(dataMtr, on); // call the hidden setMobileDataEnabled

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // GSM strength arrives as an ASU value from 0 to 31 and is converted with dBm = 2 × ASU −
        // 113. For example, 15 becomes −83 dBm.
        if (signalStrength.isGsm()) {
            if (signalStrength.getGsmSignalStrength() != 99) {
                signalStrengthValue =
                        signalStrength.getGsmSignalStrength() * 2 - 113;
            } else {
                // 99 is stored unconverted, so readers see 99 instead of a dBm value.
                signalStrengthValue = signalStrength.getGsmSignalStrength();
            }

        } else {
            // Non-GSM networks take the CDMA dBm reading directly.
            signalStrengthValue = signalStrength.getCdmaDbm();
        }
    }
    public int getSignalStrengthValue(){
        return signalStrengthValue;
    }
    /**
     * Returns the first non-loopback IPv4 address in enumeration order, skipping interfaces whose
     * names start with "ap". Any other interface can supply it, and the result is null when none
     * qualifies.
     */
    public String getDeviceIPMobileData() throws SocketException {
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); )
        {
            NetworkInterface intf = en.nextElement();

            if(intf.getName().startsWith("ap"))
                continue;

            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
            {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address))
                {
                    Log.i("Ip", "111 return inetAddress.getHostAddress(): " + inetAddress.getHostAddress());
                    return inetAddress.getHostAddress();
                }
            }
        }
        return null;
    }
    public String getIMEI(){
        try {
            // getDeviceId serves releases before O and getImei serves later ones. A
            // SecurityException from either yields an empty string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return mTelephonyManager.getDeviceId();
            }
            return mTelephonyManager.getImei();
        }catch (SecurityException se){
            se.printStackTrace();
        }
        return "";
    }
    public String getMobileNetworkCarrier(){
        // Returns the operator's numeric code (MCC followed by MNC), not a display name.
        return mTelephonyManager.getNetworkOperator();
    }
    public String getSIMCardSerialNumber(){
        return mTelephonyManager.getSimSerialNumber();
    }

}
