package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for AMap's TileOverlay (AMap map SDK; its served jar loads Arm-only native code).
 */
public class TileOverlay {
    public final TileProvider tileProvider;
    private final List<Object> overlays;

    public TileOverlay(TileOverlayOptions options, List<Object> overlays) {
        this.tileProvider = options.tileProvider;
        this.overlays = overlays;
    }

    public void remove() { overlays.remove(this); }
}
