/*
 * Requests an order's recorded track and a navigation path from the map tracking service. Each
 * response goes to the inherited listener when it is an OrderRouteCallback. Both queries need the
 * common delegate, send a JSON POST body with coordType 3, and build the URL from a stored base
 * address. Invalid input or a missing delegate ends a call without any callback.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.ValueStore;
import com.wellaria.zenverex.mb.order.model.FindOneData;
import com.wellaria.zenverex.mb.order.model.NaviPathData;
import com.wellaria.zenverex.mb.order.model.OrderPathData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPathRepository extends DriverLocator {

    /**
     * The callback is handed to DriverLocator; results reach it only through the inherited
     * listener field.
     */
    public OrderPathRepository(OrderRouteCallback callback) {
        super(callback);
    }

    public void queryOrderPath(String orderId, String orderFid, String driverFid, long startTime, long endTime) {
        // An empty or reversed window, e.g. start 2000 and end 2000, returns with no request and
        // no callback.
        if (startTime >= endTime) {
            return;
        }
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (commonDelegate == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("serviceId", commonDelegate.getAppVersionCode());
        // The service's orderId key carries orderFid, while orderDisplayId carries orderId.
        param.put("orderId", orderFid);
        param.put("orderDisplayId", orderId);
        param.put("driverFid", driverFid);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("coordType", 3);
        new ServiceApi.Builder()
                .setAppSource(commonDelegate.getAppVersionCode())
                .setBaseUrl(buildApiUrl("https://map-api.example", "/map-onlinetrack/map/order/path/findOne"))
                .addHostKv("access_token", commonDelegate.getLanguage())
                .setJsonBody(new Gson().toJson(param))
                .build()
                .makePostRequest(this::onOrderPathResult, FindOneData.class);
    }

    /**
     * A base stored under map_base_api overrides defaultBaseUrl; path is appended with no
     * separator added, so a base ending in a slash yields a double slash.
     */
    public final String buildApiUrl(String defaultBaseUrl, String path) {
        return ValueStore.get("map_base_api", String.class, defaultBaseUrl).concat(path);
    }

    /**
     * The raw code is forwarded with the result, so the listener decides how to treat a nonzero
     * code.
     */
    private void onOrderPathResult(int requestCode, int code, JsonResult rawBody, FindOneData result) {
        if (listener != null && listener instanceof OrderRouteCallback) {
            ((OrderRouteCallback) listener).onFindOneData(code, result);
        }
    }

    /**
     * orders is not sent; the lambda captures it with pathId and returns both to onNaviPath, tying
     * the response to its request. An empty pathId stops the call.
     */
    public void queryNaviPath(List<OrderPathData> orders, String pathId, String driverFid) {
        if (TextUtils.isEmpty(pathId)) {
            return;
        }
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        if (commonDelegate == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>(8);
        param.put("serviceId", commonDelegate.getAppVersionCode());
        param.put("pathId", pathId);
        param.put("driverFid", driverFid);
        param.put("coordType", 3);
        new ServiceApi.Builder()
                .setAppSource(commonDelegate.getAppVersionCode())
                .setBaseUrl(buildApiUrl("https://map-api.example", "/map-onlinetrack/map/navpath/query"))
                .addHostKv("access_token", commonDelegate.getLanguage())
                .setJsonBody(new Gson().toJson(param))
                .build()
                .makePostRequest((requestCode, code, rawBody, result)
                        -> onNaviPathResult(orders, pathId, requestCode, code, rawBody, result), NaviPathData.class);
    }

    private void onNaviPathResult(List orders, String pathId, int requestCode, int code, JsonResult rawBody, NaviPathData result) {
        if (listener != null && listener instanceof OrderRouteCallback) {
            ((OrderRouteCallback) listener).onNaviPath(code, result, orders, pathId);
        }
    }
}
