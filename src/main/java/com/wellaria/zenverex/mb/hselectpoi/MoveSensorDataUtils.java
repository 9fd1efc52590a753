/*
 * Both reports start from the same five parameters built by params, then send them under a fixed
 * event name. reportSetPoi also adds module_name, taken from its event argument.
 */
package com.wellaria.zenverex.mb.hselectpoi;

import com.wellaria.zenverex.map.common.util.StatReporter;

import java.util.HashMap;

/**
 * The house-moving picker's reports: an action on the page, and a point set.
 */
public class MoveSensorDataUtils {

    public static void reportSetPoi(String addrType, String event, String pageType, boolean isPackage, String setId, String testName) {
        HashMap<String, Object> params = params(isPackage, addrType, pageType, setId, testName);
        params.put("module_name", event);
        StatReporter.report("move_setpoi_click", params);
    }

    public static void setPoiSuccess(boolean isPackage, String addrType, String pageType, String setId, String testName) {
        StatReporter.report("move_setpoi_success", params(isPackage, addrType, pageType, setId, testName));
    }

    private static HashMap<String, Object> params(boolean isPackage, String addrType, String pageType, String setId, String testName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addr_type", addrType);
        params.put("page_type", pageType);
        // Only two labels are possible, chosen by isPackage.
        params.put("order_type", isPackage ? "套餐" : "自选");
        // A null setId is sent as an empty string. The other values, testName included, pass
        // through unchanged and may be null.
        params.put("set_id", setId == null ? "" : setId);
        params.put("test_name", testName);
        return params;
    }
}
