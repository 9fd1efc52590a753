/*
 * Tracks connectivity through Android's ConnectivityManager callbacks, updating the SDK's network
 * module and telling registered NetworkStatusListeners about each change. init must run first: it
 * creates the listener set and registers this object with the system. Until then registerListener
 * and unregisterListener silently do nothing. Each callback records the new state in the network
 * module, notifies listeners with the previous and new status plus the current net type, and then
 * stores the new status.
 */
package com.ellenia.wp.foundation.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.innerlog.InnerLogger;

import java.util.HashSet;

class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    /**
     * Null until init succeeds; guarded by this object's lock.
     */
    private HashSet<NetworkStatusListener> listeners;
    private NetworkStatus status;
    /**
     * Networks reported available and not yet lost; used on older Android versions to tell whether
     * any connection is left.
     */
    private final HashSet<Network> networks = new HashSet<Network>();

    /**
     * register listener.
     */
    public void registerListener(NetworkStatusListener listener) {
        try {
            if (listener != null && listeners != null) {
                synchronized (this) {
                    listeners.add(listener);
                }
            }
        } catch (Exception e) {
            String error = "invoke NetworkCallbackImp's registerListener has exception";
            error = e.getMessage() == null ? error : e.getMessage();
            InnerLogger.error(error);
        }
    }

    /**
     * remove listener.
     */
    public void unregisterListener(NetworkStatusListener listener) {
        try {
            if (listener != null && listeners != null) {
                synchronized (this) {
                    listeners.remove(listener);
                }
            }
        } catch (Exception e) {
            String error = "invoke NetworkCallbackImp's unRegisterListener has exception";
            error = e.getMessage() == null ? error : e.getMessage();
            InnerLogger.error(error);
        }
    }

    void init() {
        Context context = FoundationSdk.getApplicationModule().getContext();
        if (context == null) {
            return;
        }
        // Starts as CONNECT, so on the first callback listeners see CONNECT as the previous
        // status.
        status = NetworkStatus.CONNECT;
        listeners = new HashSet<NetworkStatusListener>();

        // From Android N the default-network callback follows only the system default network.
        // Older versions use a request for cellular and Wi-Fi transports, which reports each
        // matching network separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(this);
            }
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addTransportType(
                    NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest request = builder.build();
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(request, this);
            }
        }
    }


    /**
     * 网络连接回调
     **/
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        networks.add(network);
        InnerLogger.info("NetworkCallbackImpl connect");
        FoundationSdk.getNetworkModule().setConnected(true);
        FoundationSdk.getNetworkModule().updateNetType();
        // status is read before it is overwritten, so listeners get the old value as previous; a
        // second network appearing while connected yields CONNECT to CONNECT.
        dealWithListener(status, NetworkStatus.CONNECT, FoundationSdk.getNetworkModule().getNetType());
        status = NetworkStatus.CONNECT;
    }

    /**
     * 网络断开回调
     **/
    @Override
    public void onLost(Network network) {
        super.onLost(network);
        networks.remove(network);
        // Before N several networks can be up at once. Example: Wi-Fi and cellular are both
        // available and Wi-Fi is lost, which leaves networks holding cellular, so only the net
        // type is refreshed and no disconnect is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !networks.isEmpty()) {
            FoundationSdk.getNetworkModule().updateNetType();
            return;
        }
        InnerLogger.info("NetworkCallbackImpl not connect");
        FoundationSdk.getNetworkModule().setConnected(false);
        FoundationSdk.getNetworkModule().updateNetType();
        dealWithListener(status, NetworkStatus.NOT_CONNECTED, FoundationSdk.getNetworkModule().getNetType());
        status = NetworkStatus.NOT_CONNECTED;
    }

    private void dealWithListener(NetworkStatus previous, NetworkStatus current, final String networkName) {
        try {
            HashSet<NetworkStatusListener> snapshot;
            synchronized (this) {
                // Listeners are copied under the lock and called outside it, so a listener may
                // register or unregister during the callback without changing the set being looped
                // over.
                snapshot = new HashSet<NetworkStatusListener>(listeners);
            }
            for (NetworkStatusListener listener : snapshot) {
                listener.networkStatus(previous, current, networkName);
            }
        } catch (Exception e) {
            String error = "invoke NetworkCallbackImp's dealWithListener() has exception";
            error = e.getMessage() == null ? error : e.getMessage();
            InnerLogger.error(error);
        }
    }
}
