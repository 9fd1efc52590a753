package com.baidu.mapapi;

/**
 * Stand-in for Baidu's map coordinate types (Baidu map SDK, not served).
 */
public enum CoordType {
    BD09LL, GCJ02
}
