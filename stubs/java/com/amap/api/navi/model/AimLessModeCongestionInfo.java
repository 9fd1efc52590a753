package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AimLessModeCongestionInfo (AMap navi SDK; its served jar loads Arm-only native code): congestion while cruising. Nothing here reads its content.
 */
public class AimLessModeCongestionInfo {
}
