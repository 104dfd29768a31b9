/*
 * Builds the timestamp and local IPv4 address values that go into requests.
 */
package com.daldeto.sqsmk.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Device and time values that the requests carry.
 */
public class DeviceUtils {

    /** The request time, yyyyMMddHHmmss. */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is created on each call because the class isn't thread-safe. The
        // time uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** The device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getIpAddress() {
        try {
            // getNetworkInterfaces can return null when the device has no interfaces, so it is
            // checked here before being listed again below.
            if (NetworkInterface.getNetworkInterfaces() == null) {
                return "";
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Returns the first match in enumeration order, skipping loopback and IPv6
                    // addresses.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
