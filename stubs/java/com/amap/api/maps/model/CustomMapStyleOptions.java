package com.amap.api.maps.model;

/**
 * Stand-in for AMap's CustomMapStyleOptions (AMap map SDK; its served jar loads Arm-only native code).
 */
public class CustomMapStyleOptions {
    public boolean enable;
    public String styleDataPath;
    public String styleId;

    public CustomMapStyleOptions setEnable(boolean enable) { this.enable = enable; return this; }
    public CustomMapStyleOptions setStyleDataPath(String path) { this.styleDataPath = path; return this; }
    public CustomMapStyleOptions setStyleId(String id) { this.styleId = id; return this; }
}
