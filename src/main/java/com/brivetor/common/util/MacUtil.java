package com.brivetor.common.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络地址: the device's MAC and IPv4 address, read from the network interfaces.
 */
public class MacUtil {

    /**
     * 获取MAC地址 (eth0 first, then wlan0) as "AA:BB:CC:DD:EE:FF"; "" when none can be read.
     */
    public static String getMacAddress() {
        String mac = readMacAddress("eth0");
        if (mac.length() == 0) {
            mac = readMacAddress("wlan0");
        }
        return mac;
    }

    private static String readMacAddress(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface == null) {
                return "";
            }
            byte[] address = networkInterface.getHardwareAddress();
            if (address == null || address.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取本机IP: the first IPv4 address that is not loopback; "" when there is none. The context is
     * not needed to read it.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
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
