/*
 * Sends two address-selection events through StatReporter. Each one writes into the caller's map,
 * or a new map if it is null, whether the poi name is empty and, for a non-negative index, a
 * pickup or delivery label.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.wellaria.zenverex.map.common.util.StatReporter;

import java.util.HashMap;

public class PoiTracker {

    public static void reportNewPoi(int index, String poiName, HashMap<String, Object> map) {

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("address_is_empty", TextUtils.isEmpty(poiName) ? 1 : 0);
        if (index >= 0) {
            // Concatenation binds tighter than the conditional, so index 2 gives the delivery
            // label followed by 2.
            map.put("epapporder_01", index == 0 ? "发货地" : "收货地" + index);
        }
        StatReporter.report("new_set_poi", map);
    }

    public static void reportPoi(int index, String poiName, HashMap<String, Object> map) {

        if (map == null) {
            map = new HashMap<>();
        }
        // Stores a Boolean here, whereas reportNewPoi stores 1 or 0, and the label below carries
        // no index.
        map.put("address_is_empty", TextUtils.isEmpty(poiName));
        if (index >= 0) {
            map.put("epapporder_01", index == 0 ? "发货地" : "收货地");
        }
        StatReporter.report("set_poi", map);
    }

}
