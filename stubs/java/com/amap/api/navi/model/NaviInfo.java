package com.amap.api.navi.model;

/**
 * Stand-in for AMap's NaviInfo (AMap navi SDK; its served jar loads Arm-only native code): navigation progress.
 */
public class NaviInfo {
    private long pathId;
    private int curStepRetainDistance;
    private String currentRoadName;
    private int curStepRetainTime;
    private int iconType;
    private int pathRetainTime;
    private int pathRetainDistance;

    public long getPathId() { return pathId; }
    public int getCurStepRetainDistance() { return curStepRetainDistance; }
    public String getCurrentRoadName() { return currentRoadName; }
    public int getCurStepRetainTime() { return curStepRetainTime; }
    public int getIconType() { return iconType; }
    public int getPathRetainTime() { return pathRetainTime; }
    public int getPathRetainDistance() { return pathRetainDistance; }
}
