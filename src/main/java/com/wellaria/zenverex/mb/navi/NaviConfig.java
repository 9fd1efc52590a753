/*
 * Navigation options read by NaviLauncher: the route mode, the truck flag that sets the car type,
 * and an entry label passed to the dialogs and analytics. naviType and truckNavi return this so
 * calls can be chained.
 */
package com.wellaria.zenverex.mb.navi;

public class NaviConfig {
    /**
     * 只使用区间测距
     */
    public static final int TYPE_ONLY_INTERVAL_NAVI = 1;
    /**
     * 只使用第三方地图软件导航
     */
    public static final int TYPE_ONLY_OUT_APP_NAVI = 2;
    /**
     * 区间测距 + 第三方地图软件导航
     */
    public static final int TYPE_ALL_NAVI = 3;
    /**
     * Starts as external-app-only, and stays that way when the caller never sets a valid type.
     */
    public int naviType = TYPE_ONLY_OUT_APP_NAVI;
    public boolean isTruckNavi;
    public String enterType;
    /**
     * 强制策略
     */
    public int forceStrategy = -1;

    public int getNaviType() {
        return naviType;
    }

    public NaviConfig naviType(@NaviConfigs int naviType) {
        // Out-of-range values are ignored rather than rejected, so naviType(0) or naviType(4)
        // leaves the current value, such as the default 2, in place.
        if (naviType <= 0 || naviType > TYPE_ALL_NAVI) {
            return this;
        }
        this.naviType = naviType;
        return this;
    }

    /**
     * 是否货车导航
     */
    public boolean isTruckNavi() {
        return isTruckNavi;
    }

    public NaviConfig truckNavi(boolean truckNavi) {
        isTruckNavi = truckNavi;
        return this;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public int getForceStrategy() {
        return forceStrategy;
    }

    public void setForceStrategy(int forceStrategy) {
        this.forceStrategy = forceStrategy;
    }
}
