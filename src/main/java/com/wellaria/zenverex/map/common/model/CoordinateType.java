package com.wellaria.zenverex.map.common.model;

/**
 * Datum of a coordinate: Baidu's BD-09, the Chinese GCJ-02 and GPS WGS-84.
 */
public enum CoordinateType {
    BD09,
    GCJ02,
    WGS84
}
