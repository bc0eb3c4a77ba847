/*
 * Wraps WifiManager and ConnectivityManager to switch Wi-Fi on and off, report connection details
 * and read the wlan0 hardware address. The constructor takes one snapshot of the connection and
 * DHCP info, so the SSID, IP, BSSID and gateway getters describe the connection at that moment.
 * isWifiOn queries the live state on each call.
 */
package com.garviza.amf.configuration.data.wifi;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.RequiresPermission;

import com.garviza.amf.utils.Common;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class WiFiControl {
    private Context context;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private DhcpInfo dhcpInfo;

    public WiFiControl(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiInfo = wifiManager.getConnectionInfo();
        this.dhcpInfo = wifiManager.getDhcpInfo();
    }

    public void turnOnWifi() {
        this.wifiManager.setWifiEnabled(true);
    }

    public void turnOffWifi() {
        this.wifiManager.setWifiEnabled(false);
    }

    public boolean isWifiOn() {
        ConnectivityManager connManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // True only when the active network is Wi-Fi; an enabled adapter with no connection, or
        // another active network type, gives false.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public String getWiFiNetworkName() {
        // Removes every double quote, so an SSID reported with surrounding quotes, such as "Home"
        // in quotes, comes back as Home.
        return this.wifiInfo.getSSID().replaceAll("\"", "");
    }

    public String getWifiIPAddress() {
        return Common.intToIp(this.wifiInfo.getIpAddress());
    }

    @RequiresPermission(Manifest.permission.INTERNET)
    public String getMacAddress() {
        try {
            // Scans the interfaces for one named wlan0, ignoring case; if none matches, or
            // enumeration throws, the fixed string at the end is returned.
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = networkInterface.getHardwareAddress();
                // A wlan0 interface without a hardware address yields an empty string, not the
                // fixed fallback.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:",b));
                }

                // Each byte was written as two uppercase hex digits plus a colon, so bytes 0x0A,
                // 0x1B give "0A:1B:" and the trailing colon is dropped here.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public String getWifiRouterMacAddress() {

        return this.wifiInfo.getBSSID();
    }

    public String getGatewayAddress() {
        return Common.intToIp(this.dhcpInfo.gateway);
    }
}
