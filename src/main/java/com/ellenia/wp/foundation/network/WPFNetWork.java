/*
 * Holds the process-wide network type label and connected flag. It maps an Android NetworkInfo to
 * one of "None", "WIFI", "2G", "3G", "4G", "5G" or "Unknown". getInstance exposes one lazily
 * created instance. The package-private setConnected and updateNetType push new state in:
 * updateNetType either takes a NetworkInfo the caller already has, or with no argument looks up
 * the active network itself through the application context and a cached ConnectivityManager. Both
 * forms end in getNetWorkType(NetworkInfo), which never returns null and turns any exception into
 * "Unknown".
 */
package com.ellenia.wp.foundation.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class WPFNetWork {
    /**
     * Looked up by the no-argument getNetWorkType on first use and reused afterwards.
     */
    private ConnectivityManager connectivityManager;

    /**
     * Label for no network, an unavailable network, a mobile network with no state, or a type that
     * is neither WIFI nor mobile.
     */
    private final String noneType;

    private final String unknownType;
    private final String wifiType;


    /**
     * Until the first update, getNetType returns null and isConnected returns true.
     */
    private WPFNetWork() {
        this.noneType = "None";

        this.unknownType = "Unknown";

        this.wifiType = "WIFI";

        this.netType = null;

        this.connected = true;
    }

    public static WPFNetWork getInstance() {
        return WPFNetWorkHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is built lazily and exactly once without explicit locking.
     */
    private static final class WPFNetWorkHolder {
        private static final WPFNetWork INSTANCE;

        static {
            MethodTraceHelper.begin(4787543,
                    "com.ellenia.wp.foundation.network.WPFNetWork$WPFNetWorkHolder.<clinit>");
            INSTANCE = new WPFNetWork();
            MethodTraceHelper.end(4787543,
                    "com.ellenia.wp.foundation.network.WPFNetWork$WPFNetWorkHolder.<clinit> ()V");
        }
    }

    private String netType;

    private boolean connected;

    public String getNetType() {
        return netType;
    }


    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Stores and logs the label for an info object supplied by the caller; a null info gives
     * "None".
     */
    void updateNetType(NetworkInfo networkInfo) {
        MethodTraceHelper.begin(4609353, "com.ellenia.wp.foundation.network.WPFNetWork.updateNetType");
        netType = getNetWorkType(networkInfo);
        InnerLogger.info(netType);
        MethodTraceHelper.end(4609353,
                "com.ellenia.wp.foundation.network.WPFNetWork.updateNetType (Landroid.net.NetworkInfo;)V");
    }

    /**
     * Looks up the active network itself. The log falls back to the "None" label if the result is
     * null.
     */
    void updateNetType() {
        MethodTraceHelper.begin(215566235, "com.ellenia.wp.foundation.network.WPFNetWork.updateNetType");
        netType = getNetWorkType();
        InnerLogger.info(netType == null ? noneType : netType);
        MethodTraceHelper.end(215566235, "com.ellenia.wp.foundation.network.WPFNetWork.updateNetType ()V");
    }


    /**
     * Every exit path ends the trace before returning.
     */
    private String getNetWorkType(NetworkInfo networkInfo) {
        MethodTraceHelper.begin(4345997, "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType");
        String threeGName;
        String netType = noneType;
        if (networkInfo == null) {
            MethodTraceHelper.end(4345997,
                    "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
            return netType;
        } else {
            // The labeled block lets the WIFI case break out to the final return with netType
            // still set to "WIFI". The mobile cases return from inside the switch, while an
            // unavailable network or another type falls through to the return after the try.
            label87:
            {
                try {
                    // An info that is not available skips both type checks and reaches the return
                    // after the try, giving "None".
                    if (networkInfo.isAvailable()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            netType = wifiType;
                            break label87;
                        }

                        // Types other than WIFI and mobile skip this block as well and end with
                        // "None".
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            NetworkInfo.State state = networkInfo.getState();
                            String subName = networkInfo.getSubtypeName();
                            // A mobile network with no state reports "None" before its subtype is
                            // examined.
                            if (null == state) {
                                MethodTraceHelper.end(4345997,
                                        "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                                return netType;
                            }

                            // Subtype codes are grouped into generations; for example, subtype 13
                            // or 18 gives "4G" and 20 gives "5G".
                            switch(networkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                case 16:
                                    netType = "2G";
                                    MethodTraceHelper.end(4345997,
                                            "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                                    return netType;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    netType = "3G";
                                    MethodTraceHelper.end(4345997,
                                            "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                                    return netType;
                                case 13:
                                case 18:
                                    netType = "4G";
                                    MethodTraceHelper.end(4345997,
                                            "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                                    return netType;
                                case 20:
                                    netType = "5G";
                                    MethodTraceHelper.end(4345997,
                                            "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                                    return netType;
                                // For a subtype not listed, the subtype name decides. "WCDMA",
                                // compared ignoring case, still gives "3G", while a blank or any
                                // other name gives "Unknown".
                                default:
                                    if (!FoundationSdk.isBlank(subName) && (subName.equalsIgnoreCase("TD-SCDMA") || subName.equalsIgnoreCase("WCDMA") || subName.equalsIgnoreCase("CDMA2000"))) {
                                        threeGName = "3G";
                                        MethodTraceHelper.end(4345997,
                                                "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                                        return threeGName;
                                    }

                                    netType = "Unknown";
                                    MethodTraceHelper.end(4345997,
                                            "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                                    return netType;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading availability, type, state, subtype or name gives
                    // "Unknown" rather than "None".
                    InnerLogger.error(e.getMessage() == null ? "invoke getNetWorkType(NetworkInfo networkInfo) has exception" : e.getMessage());
                    MethodTraceHelper.end(4345997,
                            "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                    threeGName = unknownType;
                    return threeGName;
                }

                // Reached when the info is unavailable or its type is neither WIFI nor mobile;
                // netType is still "None".
                MethodTraceHelper.end(4345997,
                        "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
                return netType;
            }

            // Reached only through the WIFI break, returning "WIFI".
            MethodTraceHelper.end(4345997,
                    "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType (Landroid.net.NetworkInfo;)Ljava.lang.String;");
            return netType;
        }
    }

    /**
     * Without an application context the result is "Unknown". If getActiveNetworkInfo throws, the
     * error is logged and the info stays null.
     */
    private String getNetWorkType() {
        MethodTraceHelper.begin(4560207, "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType");
        String netType;
        try {
            Context context = FoundationSdk.getApplicationModule().getContext();
            if (context == null) {
                MethodTraceHelper.end(4560207,
                        "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType ()Ljava.lang.String;");
                return this.unknownType;
            }

            if (this.connectivityManager == null) {
                this.connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            }

            if (this.connectivityManager != null) {
                String msg;
                NetworkInfo networkInfo = null;

                try {
                    networkInfo = this.connectivityManager.getActiveNetworkInfo();
                } catch (Exception e) {
                    msg = e.getMessage() == null ? "getActiveNetworkInfo error" : e.getMessage();
                    InnerLogger.error(msg);
                }

                // A null info, whether there is no active network or the lookup above failed, maps
                // to "None".
                netType = this.getNetWorkType(networkInfo);
                MethodTraceHelper.end(4560207,
                        "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType ()Ljava.lang.String;");
                return netType;
            }
        } catch (Exception e) {
            // A failure outside the inner lookup, such as getting the context or the service,
            // yields "Unknown".
            InnerLogger.error(e.getMessage() == null ? "invoke getNetWorkType() has exception" : e.getMessage());
            MethodTraceHelper.end(4560207,
                    "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType ()Ljava.lang.String;");
            netType = this.unknownType;
            return netType;
        }

        MethodTraceHelper.end(4560207,
                "com.ellenia.wp.foundation.network.WPFNetWork.getNetWorkType ()Ljava.lang.String;");
        // Reached only when the connectivity service lookup returned null.
        return this.unknownType;
    }
}
