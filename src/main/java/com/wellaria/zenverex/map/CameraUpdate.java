/*
 * Wraps an adapter-layer camera update in a map-level type; getImpl returns the wrapped object.
 */
package com.wellaria.zenverex.map;

public final class CameraUpdate {

    public com.wellaria.zenverex.mapsdk.adapter.CameraUpdate impl;

    public CameraUpdate(com.wellaria.zenverex.mapsdk.adapter.CameraUpdate impl) {
        this.impl = impl;
    }

    public com.wellaria.zenverex.mapsdk.adapter.CameraUpdate getImpl() {
        return impl;
    }
}
