/*
 * Holds the settings for a point-selection screen as public fields with defaults, read through
 * getters and changed through setters that return the same instance so calls can be chained. No
 * setter depends on another, so they may be called in any order, and only mapType filters its
 * input.
 */
package com.wellaria.zenverex.mb.selectpoi;

import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.MapType;

/**
 * 选点业务的配置
 */
public class SelectPoiBusinessOptions {

    public String testName;
    /**
     * 选点间隔时间
     * <p>默认：500</p>
     */
    public long intervalTime = 500;
    /**
     * 地图选点类型
     */
    public int mapPlug;
    /**
     * Both style fields stay null until set, and nothing here ties them to needCustomMap.
     */
    public String mapCustomStylePath;
    public String mapCustomStyleId;
    public boolean needCustomMap;
    public MapType mapType = MapType.MAP_TYPE_BD;
    /**
     * Stays 0 unless setZoom is called, and no range is applied.
     */
    public int zoom;
    public CoordinateType mapCoordinateType = CoordinateType.GCJ02;

    public long getIntervalTime() {
        return intervalTime;
    }

    public CoordinateType getMapCoordinateType() {
        return mapCoordinateType;
    }

    public String getMapCustomStyleId() {
        return mapCustomStyleId;
    }

    public String getMapCustomStylePath() {
        return mapCustomStylePath;
    }

    public int getMapPlug() {
        return mapPlug;
    }

    public MapType getMapType() {
        return mapType;
    }

    public String getTestName() {
        return testName;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Any value is stored as given, including zero or negative.
     */
    public SelectPoiBusinessOptions intervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public boolean isNeedCustomMap() {
        return needCustomMap;
    }
    /**
     * Unlike mapType, a null argument is stored and replaces the GCJ02 default.
     */
    public SelectPoiBusinessOptions mapCoordinateType(CoordinateType mapCoordinateType) {
        this.mapCoordinateType = mapCoordinateType;
        return this;
    }
    public SelectPoiBusinessOptions mapPlug(int mapPlug) {
        this.mapPlug = mapPlug;
        return this;
    }

    /**
     * A null argument is ignored, so mapType(null) on a fresh instance keeps MAP_TYPE_BD. The
     * public field can still be assigned null directly.
     */
    public SelectPoiBusinessOptions mapType(MapType mapType) {
        if(mapType != null){
            this.mapType = mapType;
        }
        return this;
    }

    public SelectPoiBusinessOptions setMapCustomStyleId(String mapCustomStyleId) {
        this.mapCustomStyleId = mapCustomStyleId;
        return this;
    }
    public SelectPoiBusinessOptions setMapCustomStylePath(String mapCustomStylePath) {
        this.mapCustomStylePath = mapCustomStylePath;
        return this;
    }

    public SelectPoiBusinessOptions setNeedCustomMap(boolean needCustomMap) {
        this.needCustomMap = needCustomMap;
        return this;
    }

    public SelectPoiBusinessOptions setTestName(String testName) {
        this.testName = testName;
        return this;
    }

    /**
     * The value is not clamped; setZoom(-3) stores -3.
     */
    public SelectPoiBusinessOptions setZoom(int zoom) {
        this.zoom = zoom;
        return this;
    }
}
