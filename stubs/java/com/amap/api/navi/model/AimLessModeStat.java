package com.amap.api.navi.model;

/**
 * Stand-in for AMap's AimLessModeStat (AMap navi SDK; its served jar loads Arm-only native code): cruising statistics. Nothing here reads its content.
 */
public class AimLessModeStat {
}
