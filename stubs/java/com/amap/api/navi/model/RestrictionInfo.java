package com.amap.api.navi.model;

/**
 * Stand-in for AMap's RestrictionInfo (AMap navi SDK; its served jar loads Arm-only native code): a traffic restriction on a path.
 */
public class RestrictionInfo {
    private String restrictionTitle;

    public String getRestrictionTitle() { return restrictionTitle; }
}
