package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's logo positions (Baidu map SDK, not served).
 */
public enum LogoPosition {
    logoPostionleftBottom, logoPostionCenterBottom, logoPostionRightBottom
}
