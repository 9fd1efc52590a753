package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's OverlayOptions (Baidu map SDK, not served): what makes an overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
