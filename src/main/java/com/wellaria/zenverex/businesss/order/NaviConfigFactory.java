/*
 * Builds a new NaviReportConfig on every call with fixed values that switch on navigation and
 * track reporting and set collection, reporting, route-caching and point-expiry limits, so each
 * caller gets its own object to adjust.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.mb.navi.model.NaviReportConfig;

public class NaviConfigFactory {

    public static NaviReportConfig createReportConfig() {
        NaviReportConfig config = new NaviReportConfig()
                .setNavSwitch(1)//总开关
                .setTrackSwitch(1)//轨迹上报开关
                .setCollFre(1)//采集频率
                .setReportFre(3)//上报频率
                .setReportCount(100)//上报次数
                .setRouteCount(1)//规划路线缓存次数
                .setLineCacheCount(20)//规划线路缓存个数
                .setLineReportMax(10)//规划线路最大上报个数
                .setPointExpire(30);//规划点信息超时
        return config;
    }
}
