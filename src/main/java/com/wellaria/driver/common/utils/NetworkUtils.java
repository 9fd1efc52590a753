/*
 * Reports whether the device has an active network that is connected or connecting, read through
 * ConnectivityManager's active NetworkInfo.
 */
package com.wellaria.driver.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo mNetworkInfo = null;
        ConnectivityManager mConnectivityManager = getConnectivityManager(context);
        // getSystemService can return null, and then this returns null, which callers see as no
        // network.
        if (mConnectivityManager != null) {
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        }
        return mNetworkInfo;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Unlike getActiveNetworkInfo, a null context fails at once here with a
        // NullPointerException carrying its own message.
        if (context == null) {
            throw new NullPointerException("context不能为空");
        }
        NetworkInfo mNetworkInfo = getActiveNetworkInfo(context);
        // Connecting counts as available, so true can come before traffic flows.
        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
}
