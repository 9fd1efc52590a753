/*
 * Holds one fixed latitude/longitude map centre, built once when the class is initialised and
 * shared as a public constant.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 默认地图中心点
 */
public class DefaultCenter {
    /**
     * 北京
     */
    public static final LatLng BEIJING;

    static {
        MethodTraceHelper.begin(537160685, "com.wellaria.zenverex.businesss.a.d1.<clinit>");
        BEIJING = new LatLng(39.90403, 116.407525);
        MethodTraceHelper.end(537160685, "com.wellaria.zenverex.businesss.a.d1.<clinit> ()V");
    }
}
