package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AMapLaneInfo (AMap navi SDK; its served jar loads Arm-only native code): lane guidance. Nothing here reads its content.
 */
public class AMapLaneInfo {
}
