package com.amap.api.maps.model;

/**
 * Stand-in for AMap's TileOverlayOptions (AMap map SDK; its served jar loads Arm-only native code).
 */
public class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        this.tileProvider = provider;
        return this;
    }
}
