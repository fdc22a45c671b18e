/*
 * Reads two device network identifiers: getMAC asks WifiManager for the connected Wi-Fi MAC, and
 * getIp walks every network interface and returns the first IPv4 address that is not loopback.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device network identifiers: the Wi-Fi MAC and the local IP.
 */
public class EncryptUtils {

    /** Wi-Fi MAC 地址；取不到时为 null */
    public static String getMAC(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Any failure, such as a missing Wi-Fi service, gives null instead of throwing.
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /** 第一个非回环 IPv4 地址，没有时为 "" */
    public static String getIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
