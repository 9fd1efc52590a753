/*
 * Declares one no-argument, no-result callback, onFinished, for implementers to signal completion.
 */
package com.wellaria.zenverex.mapsdk.adapter;

public interface MapTaskCallback {
    void onFinished();
}
