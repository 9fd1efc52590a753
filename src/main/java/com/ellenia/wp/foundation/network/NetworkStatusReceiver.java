/*
 * Tracks connectivity through the CONNECTIVITY_CHANGE broadcast and passes each change on to
 * registered listeners. init must run first. It creates the listener set and registers this object
 * with the application context. It then reads the active network once to set status and the
 * network module's connected flag and net type. Each later broadcast in onReceive refreshes the
 * network module the same way, then calls dealWithListener with the previous and the new status
 * before storing the new one. registerReceiver and unRegisterReceiver add and remove listeners,
 * and they do nothing until init has created the set.
 */
package com.ellenia.wp.foundation.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;

import java.util.HashSet;

class NetworkStatusReceiver extends BroadcastReceiver {

    /**
     * Last status seen. It starts as NOT_CONNECTED in init and is handed to listeners as the
     * previous value on the next change.
     */
    private NetworkStatus status;
    /**
     * Created only by init, and only when a context is available; while it is null, add and remove
     * requests are ignored. Because it is a set, adding the same listener twice keeps one entry,
     * and that listener is notified once per change.
     */
    private HashSet<NetworkStatusListener> networkStatusListenerSet;
    /**
     * Fetched in init, and fetched lazily again in onReceive from the broadcast's context if still
     * null.
     */
    private ConnectivityManager connectivityManager;

    /**
     * Adds a listener. A null listener is dropped, and any failure is only printed.
     */
    public void registerReceiver(NetworkStatusListener networkStatusListener) {
        MethodTraceHelper.begin(445576249,
                "com.ellenia.wp.foundation.network.NetworkStatusReceiver.registerReceiver");
        try {
            if (networkStatusListener != null && this.networkStatusListenerSet != null) {
                this.networkStatusListenerSet.add(networkStatusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MethodTraceHelper.end(445576249,
                "com.ellenia.wp.foundation.network.NetworkStatusReceiver.registerReceiver (Lcom.ellenia.wp.foundation.network.NetworkStatusListener;)V");
    }

    /**
     * Removes a listener. A null listener or one that was never added leaves the set unchanged.
     */
    public void unRegisterReceiver(NetworkStatusListener networkStatusListener) {
        MethodTraceHelper.begin(4784636,
                "com.ellenia.wp.foundation.network.NetworkStatusReceiver.unRegisterReceiver");
        try {
            if (networkStatusListener != null && this.networkStatusListenerSet != null) {
                this.networkStatusListenerSet.remove(networkStatusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MethodTraceHelper.end(4784636,
                "com.ellenia.wp.foundation.network.NetworkStatusReceiver.unRegisterReceiver (Lcom.ellenia.wp.foundation.network.NetworkStatusListener;)V");
    }

    void init() {
        MethodTraceHelper.begin(1323028105, "com.ellenia.wp.foundation.network.NetworkStatusReceiver.init");
        Context context = FoundationSdk.getApplicationModule().getContext();
        // With no application context it returns without creating the set or registering, so the
        // receiver stays inert and later registrations are ignored.
        if (context == null) {
            MethodTraceHelper.end(1323028105, "com.ellenia.wp.foundation.network.NetworkStatusReceiver.init ()V");
        } else {
            this.status = NetworkStatus.NOT_CONNECTED;
            this.networkStatusListenerSet = new HashSet<>();

            try {
                // If registering the receiver fails, the error is logged and init continues, so
                // the initial status and net type are still read.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(this, intentFilter);
            } catch (Exception e) {
                InnerLogger.error(e.getMessage() == null ? "invoke NetworkStatusReceiver's init() has exception" : e.getMessage());
            }

            this.connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
            // A network counts as connected only when the info exists and is both available and
            // connected. For example, a null NetworkInfo with no active network sets the connected
            // flag to false and status to NOT_CONNECTED.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                InnerLogger.info("NetworkStatusReceiver connect");
                FoundationSdk.getNetworkModule().setConnected(true);
                this.status = NetworkStatus.CONNECT;
            } else {
                InnerLogger.info("NetworkStatusReceiver not connect");
                FoundationSdk.getNetworkModule().setConnected(false);
                this.status = NetworkStatus.NOT_CONNECTED;
            }

            InnerLogger.info("NetworkStatusReceiver update net type");
            // Runs after either branch, including for a null NetworkInfo, so the net type is
            // always set at startup.
            FoundationSdk.getNetworkModule().updateNetType(networkInfo);
            MethodTraceHelper.end(1323028105, "com.ellenia.wp.foundation.network.NetworkStatusReceiver.init ()V");
        }
    }

    /**
     * Loops over a copy of the set, so a listener that registers or unregisters during its
     * callback does not disturb the iteration. Arguments go to listeners as previous status, new
     * status, then net type.
     */
    private void dealWithListener(NetworkStatus newStatus, NetworkStatus networkStatus, String type) {
        MethodTraceHelper.begin(4804645,
                "com.ellenia.wp.foundation.network.NetworkStatusReceiver.dealWithListener");
        for (NetworkStatusListener networkStatusListener : new HashSet<>(this.networkStatusListenerSet)) {
            try {
                networkStatusListener.networkStatus(newStatus, networkStatus, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MethodTraceHelper.end(4804645,
                "com.ellenia.wp.foundation.network.NetworkStatusReceiver.dealWithListener (Lcom.ellenia.wp.foundation.network.NetworkStatus;Lcom.ellenia.wp.foundation.network.NetworkStatus;Ljava.lang.String;)V");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both auto-track hooks run first for every broadcast, whether or not its action is
        // handled.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        MethodTraceHelper.begin(4801218, "com.ellenia.wp.foundation.network.NetworkStatusReceiver.onReceive");
        // Only the connectivity action is handled; a null intent or any other action just closes
        // the trace.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            try {
                if (this.connectivityManager == null) {
                    this.connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                }

                NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
                // The net type is refreshed before listeners run, so the type read back and passed
                // to them is the newly computed one.
                FoundationSdk.getNetworkModule().updateNetType(networkInfo);
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                    InnerLogger.info("NetworkStatusReceiver connect");
                    FoundationSdk.getNetworkModule().setConnected(true);
                    // status is assigned only after the listeners return, so they receive the
                    // previous value. A listener that throws is logged and the rest still run.
                    this.dealWithListener(this.status, NetworkStatus.CONNECT, FoundationSdk.getNetworkModule().getNetType());
                    this.status = NetworkStatus.CONNECT;
                } else {
                    InnerLogger.info("NetworkStatusReceiver not connect");
                    FoundationSdk.getNetworkModule().setConnected(false);
                    this.dealWithListener(this.status, NetworkStatus.NOT_CONNECTED, FoundationSdk.getNetworkModule().getNetType());
                    this.status = NetworkStatus.NOT_CONNECTED;
                }
            } catch (Exception e) {
                // Any exception on this path, such as from the service lookup, is printed and the
                // broadcast is dropped before status is updated.
                e.printStackTrace();
            }

            MethodTraceHelper.end(4801218,
                    "com.ellenia.wp.foundation.network.NetworkStatusReceiver.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
        } else {
            MethodTraceHelper.end(4801218,
                    "com.ellenia.wp.foundation.network.NetworkStatusReceiver.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
        }
    }
}
