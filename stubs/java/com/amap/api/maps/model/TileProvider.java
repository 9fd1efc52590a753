package com.amap.api.maps.model;

/**
 * Stand-in for AMap's TileProvider (AMap map SDK; its served jar loads Arm-only native code): what
 * a tile overlay shows.
 */
public interface TileProvider {
}
