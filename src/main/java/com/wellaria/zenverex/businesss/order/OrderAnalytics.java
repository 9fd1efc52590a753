/*
 * Builds property maps for two analytics events and sends each through StatReporter.report under a
 * fixed event name. trackOrderEvent combines fields from an optional order with an action name and
 * an optional duration. trackMapEvent records how the map was entered, which point was clicked,
 * the order id and an optional map type. Neither method keeps state.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderAnalytics {
    public static void trackOrderEvent(NaviOrderInfo order, String actionName, long duration) {
        MethodTraceHelper.MethodTracer.enter(4576163, "com.wellaria.zenverex.businesss.a.a0.a");
        Map<String, Object> properties = new HashMap();
        // A null order still reports the event, only without any order_* keys.
        if (order != null) {
            properties.put("order_id", order.orderDisplayId);
            properties.put("order_status", order.orderStatus);
            properties.put("order_remark", order.remark);
            properties.put("order_vehicle_type", order.vehicleTypeName);
            // A null or empty brand series is replaced by fixed placeholder text, so
            // order_vehicle_brand is present whenever an order is given.
            if (!TextUtils.isEmpty(order.driverBrandSeries)) {
                properties.put("order_vehicle_brand", order.driverBrandSeries);
            } else {
                properties.put("order_vehicle_brand", "未获取到司机信息");
            }
        }

        properties.put("page_click_title", actionName);
        // Only positive durations are sent; 0 or a negative value leaves event_duration out of the
        // map.
        if (duration > 0L) {
            properties.put("event_duration", duration);
        }

        StatReporter.report("drapporder_im01", properties);
        MethodTraceHelper.MethodTracer.exit(4576163, "com.wellaria.zenverex.businesss.a.a0.a (Lcom.wellaria.zenverex.mb.navi.model.NaviOrderInfo;Ljava.lang.String;J)V");
    }

    public static void trackMapEvent(String enterSource, String clickPoi, String orderId, String mapType) {
        MethodTraceHelper.MethodTracer.enter(4606216, "com.wellaria.zenverex.businesss.a.a0.a");
        Map<String, Object> properties = new HashMap();
        // These three keys are put even when their values are null, which HashMap accepts; only
        // map_type is dropped when it is null or empty.
        properties.put("map_enter", enterSource);
        properties.put("map_click_poi", clickPoi);
        properties.put("order_id", orderId);
        if (!TextUtils.isEmpty(mapType)) {
            properties.put("map_type", mapType);
        }

        StatReporter.report("drapporder_08", properties);
        MethodTraceHelper.MethodTracer.exit(4606216, "com.wellaria.zenverex.businesss.a.a0.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
    }
}
