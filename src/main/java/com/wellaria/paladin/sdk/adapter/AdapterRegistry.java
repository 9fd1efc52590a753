/*
 * Keeps the adapters Paladin.init hands over in static fields for the rest of the SDK to read.
 * Tracking starts as a DefaultTrackAdapter and is replaced only by a non-null track adapter.
 */
package com.wellaria.paladin.sdk.adapter;

import com.wellaria.paladin.sdk.adapter.navigator.NavigatorAdapter;
import com.wellaria.paladin.sdk.adapter.track.DefaultTrackAdapter;
import com.wellaria.paladin.sdk.adapter.track.TrackAdapter;

/**
 * The host's adapters that Paladin.init registered; tracking falls back to the log.
 */
public class AdapterRegistry {
    private static TrackAdapter trackAdapter = new DefaultTrackAdapter();
    private static PLDNetworkAdapter networkAdapter;
    private static NavigatorAdapter navigatorAdapter;

    public static void register(TrackAdapter track, PLDNetworkAdapter network, NavigatorAdapter navigator) {
        if (track != null) {
            trackAdapter = track;
        }
        // These two are replaced even with null, so they stay null when the host passes none.
        networkAdapter = network;
        navigatorAdapter = navigator;
    }

    public static TrackAdapter getTrackAdapter() {
        return trackAdapter;
    }

    public static PLDNetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public static NavigatorAdapter getNavigatorAdapter() {
        return navigatorAdapter;
    }
}
