/*
 * Walks the network interfaces in the order the system lists them and returns the first address
 * that passes both filters. INSTANCE and ipProvider refer to the same single object, and getIp
 * gives the same result as getIpAddress.
 */
package com.talbenex.app.application.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机 IP（登录、上报时随请求提交）。取第一个非回环的 IPv4 地址，取不到时返回空串。
 */
public class NetUtils {

    /**
     * The constructor is private, so this field and its alias are the only way to reach the
     * methods.
     */
    public static final NetUtils INSTANCE = new NetUtils();
    /** 同 {@link #INSTANCE} */
    public static final NetUtils ipProvider = INSTANCE;

    private NetUtils() {
    }

    public String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped, so a device with only loopback
                // up returns "".
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an interface that has only IPv6 addresses
                    // contributes nothing.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Errors such as a SocketException are logged at verbose level, and the method falls
            // through to "".
            LogUtils.logVerbose("getIpAddress: " + e.getMessage());
        }
        return "";
    }

    /** 同 {@link #getIpAddress(Context)} */
    public String getIp(Context context) {
        return getIpAddress(context);
    }
}
