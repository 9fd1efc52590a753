package com.ellenia.wp.foundation.network;

/**
 * Called on every connect or lost event. previous can equal current when two events of the same
 * kind arrive in a row.
 */
public interface NetworkStatusListener {
    /**
     * listen network status.
     *
     * @param previous    previous network status.
     * @param current     current network status.
     * @param networkName current network name.
     */
    void networkStatus(NetworkStatus previous, NetworkStatus current, String networkName);
}
