/*
 * Reads the device's connection state through ConnectivityManager in two ways: getNetworkInfo
 * fetches the active NetworkInfo, which getNetworkType and isNetworkAvailable then classify, and
 * isAvailableByPing asks for the active network's capabilities. The two paths share appContext.
 * getNetworkInfo stores the application context on every call with a non-null context, and
 * isAvailableByPing can only answer after at least one such call, returning false before it.
 */
package com.ellenia.wp.lib.mqtt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.ellenia.wp.lib.mqtt.NetworkTypeEnum;

/**
 * The device's network state, from ConnectivityManager.
 */
public class NetworkUtils {
    /**
     * Written by getNetworkInfo and read by isAvailableByPing, which takes no context of its own;
     * volatile so a context stored on one thread is seen on another.
     */
    private static volatile Context appContext;

    public static NetworkInfo getNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        appContext = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static NetworkTypeEnum getNetworkType(NetworkInfo info) {
        // A null info (no context, no service or no active network) and a network that is not
        // connected both count as no network.
        if (info == null || !info.isConnected()) {
            return NetworkTypeEnum.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkTypeEnum.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkTypeEnum.NETWORK_MOBILE;
            // Any other type constant is reported as unknown, not as no network.
            default:
                return NetworkTypeEnum.NETWORK_UNKNOWN;
        }
    }

    public static boolean isNetworkAvailable(NetworkInfo info) {
        // Both flags must hold; available alone is not enough.
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(getNetworkInfo(context));
    }

    /**
     * Whether the active network reaches the internet, as the system's own connectivity check
     * found it (NET_CAPABILITY_VALIDATED); no host is contacted here.
     */
    public static boolean isAvailableByPing() {
        // Copied once into a local so the null check and the use see the same value.
        Context context = appContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        // Each step may yield null (no service, no active network, no capabilities), and any null
        // ends in false.
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
