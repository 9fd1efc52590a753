package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for Baidu's SDKInitializer (Baidu map SDK, not served): holds the coordinate type the
 * map's points are in.
 */
public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
