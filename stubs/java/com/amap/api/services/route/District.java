package com.amap.api.services.route;

/**
 * Stand-in for AMap's District (AMap search SDK; its served jar loads Arm-only native code): a district a step passes.
 */
public class District {
    private String districtName;
    private String districtAdcode;

    public String getDistrictName() { return districtName; }
    public String getDistrictAdcode() { return districtAdcode; }
}
