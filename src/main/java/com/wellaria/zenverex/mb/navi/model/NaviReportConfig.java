/*
 * Holds nine int settings, two of them marked as switches by their comments, with a getter and a
 * chained setter for each; every setter returns this, so a whole config can be filled in one
 * expression. Nothing here checks ranges or relations between values, so any int, including zero
 * or a negative number, is kept as given.
 */
package com.wellaria.zenverex.mb.navi.model;

public class NaviReportConfig {
    public int navSwitch;//导航开关
    public int trackSwitch;//轨迹采集开关
    /**
     * All fields start at zero until set, so a config created with new and never filled reports
     * zero for every setting.
     */
    public int routeCount;
    public int pointExpire;
    public int collFre;
    public int reportFre;
    public int reportCount;
    public int lineReportMax;
    public int lineCacheCount;

    public int getNavSwitch() {
        return navSwitch;
    }

    public int getTrackSwitch() {
        return trackSwitch;
    }

    public int getRouteCount() {
        return routeCount;
    }

    public int getPointExpire() {
        return pointExpire;
    }

    public int getCollFre() {
        return collFre;
    }

    public int getReportFre() {
        return reportFre;
    }

    public int getReportCount() {
        return reportCount;
    }

    public int getLineReportMax() {
        return lineReportMax;
    }

    public int getLineCacheCount() {
        return lineCacheCount;
    }

    /**
     * Writes the field directly and returns the same instance, not a copy, so chained calls all
     * change one object.
     */
    public NaviReportConfig setNavSwitch(int navSwitch) {
        this.navSwitch = navSwitch;
        return this;
    }

    public NaviReportConfig setTrackSwitch(int trackSwitch) {
        this.trackSwitch = trackSwitch;
        return this;
    }

    public NaviReportConfig setRouteCount(int routeCount) {
        this.routeCount = routeCount;
        return this;
    }

    public NaviReportConfig setPointExpire(int pointExpire) {
        this.pointExpire = pointExpire;
        return this;
    }

    public NaviReportConfig setCollFre(int collFre) {
        this.collFre = collFre;
        return this;
    }

    public NaviReportConfig setReportFre(int reportFre) {
        this.reportFre = reportFre;
        return this;
    }

    public NaviReportConfig setReportCount(int reportCount) {
        this.reportCount = reportCount;
        return this;
    }

    public NaviReportConfig setLineReportMax(int lineReportMax) {
        this.lineReportMax = lineReportMax;
        return this;
    }

    public NaviReportConfig setLineCacheCount(int lineCacheCount) {
        this.lineCacheCount = lineCacheCount;
        return this;
    }
}
