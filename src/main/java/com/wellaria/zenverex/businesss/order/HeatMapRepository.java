/*
 * Fetches heat-map data for the driver map from one service and reports each result to a single
 * HeatMapCallback. Every load method builds its request from the shared common delegate values. It
 * picks the action through the "_m" host parameter with a city id appended, and sends the other
 * arguments as JSON. Each response goes to a private handler that treats code 0 as success and
 * otherwise passes null or a failure message to the view. loadHeatMap and loadTaskDistance clear
 * the view before requesting, and three handlers may ask it to refresh.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.heatmap.model.DriverTask;
import com.wellaria.zenverex.mb.heatmap.model.HotPointArray;
import com.wellaria.zenverex.mb.heatmap.model.MoveLocationEntity;
import com.wellaria.zenverex.mb.heatmap.model.RecommendHotPointArray;
import com.wellaria.zenverex.mb.heatmap.model.TaskDistance;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HeatMapRepository {

    /**
     * Receives every callback; handlers read this field when the response arrives, so whichever
     * view is set then gets the result.
     */
    public HeatMapCallback view;

    /**
     * Formats coordinates with at most six fraction digits and a dot separator whatever the device
     * locale, e.g. 116.4073969 becomes "116.407397" and 31.5 becomes "31.5".
     */
    public final DecimalFormat format = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));

    public HeatMapRepository(HeatMapCallback view) {
        this.view = view;
    }

    /**
     * 获取热力图
     */
    public void loadHeatMap(String rect, int cityId, int urlCityId) {
        // Clears the view before the request is sent, so this happens even if the request later
        // fails.
        view.onClear();
        Map<String, Object> params = new HashMap<>(8);
        // cityId travels inside the JSON args while urlCityId is appended to the action in the _m
        // value; the two may differ.
        params.put("map_rect", rect);
        params.put("city_id", cityId);
        new ServiceApi.Builder()
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey())
                .addHostKv("_m", "heat_map&city_id=" + urlCityId)
                .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage())
                .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                .addHostKv("args", new Gson().toJson(params))
                .build()
                .makeGetRequest(this::onHeatMapResult, HotPointArray.class);
    }

    /**
     * onRefresh is called whenever the view reports inactive, whatever the code; a nonzero code
     * shows the failure string and skips onHotPoints.
     */
    private void onHeatMapResult(int requestCode, int code, JsonResult rawBody, HotPointArray result) {
        if (!view.isActive()) {
            view.onRefresh();
        }
        if (code != 0) {
            view.onTextEvent(view.getActivity().getResources().getString(R.string.heatmap_get_heatmap_fail), 400);
            return;
        }
        view.onHotPoints(result);
    }

    /**
     * 获取推荐热点
     */
    public void loadRecommendHotPoints(LatLng driverLatLng, LatLng centerLatLng, String mapRect, int cityId, int urlCityId) {
        // A missing driver or map-center position ends the call silently: no request is made and
        // the view gets no callback.
        if (driverLatLng == null || centerLatLng == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>(8);
        params.put("driver_lat", driverLatLng.getLatitude());
        params.put("driver_lon", driverLatLng.getLongitude());
        params.put("map_rect", mapRect);
        params.put("center_lat", centerLatLng.getLatitude());
        params.put("center_lon", centerLatLng.getLongitude());
        params.put("city_id", cityId);
        new ServiceApi.Builder()
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey())
                .addHostKv("_m", "heat_map&_a=landmark&city_id=" + urlCityId)
                .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage())
                .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                .addHostKv("args", new Gson().toJson(params))
                .build()
                .makeGetRequest(this::onRecommendResult, RecommendHotPointArray.class);
    }

    /**
     * Same refresh rule as the heat-map handler, but a nonzero code hands the view null instead of
     * a message, so onRecommendHotPoints must accept null.
     */
    private void onRecommendResult(int requestCode, int code, JsonResult rawBody, RecommendHotPointArray result) {
        if (!view.isActive()) {
            view.onRefresh();
        }
        if (code != 0) {
            view.onRecommendHotPoints((RecommendHotPointArray) null);
            return;
        }
        view.onRecommendHotPoints(result);
    }

    /**
     * 获取司机任务
     */
    public void loadDriverTasks(LatLng driverLatLng, int cityId) {
        if (driverLatLng == null) {
            return;
        }
        // Only the driver position goes into args; cityId is sent only in the _m value, unlike
        // loadHeatMap and loadRecommendHotPoints.
        Map<String, Object> params = new HashMap<>(8);
        params.put("lat", driverLatLng.getLatitude());
        params.put("lon", driverLatLng.getLongitude());
        new ServiceApi.Builder()
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey())
                .addHostKv("_m", "heat_map&_a=task&city_id=" + cityId)
                .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage())
                .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                .addHostKv("args", new Gson().toJson(params))
                .build()
                .makeGetRequest(this::onDriverTaskResult, DriverTask.class);
    }

    /**
     * Leaves refresh state alone; a nonzero code yields onDriverTask(null).
     */
    private void onDriverTaskResult(int requestCode, int code, JsonResult rawBody, DriverTask result) {
        if (code != 0) {
            view.onDriverTask((DriverTask) null);
            return;
        }
        view.onDriverTask(result);
    }

    /**
     * 获取任务距离
     */
    public void loadTaskDistance(String orderInfo, int cityId) {
        // Null or empty order info returns before onClear, so the view is left as it was.
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }
        view.onClear();
        // orderInfo is posted unchanged as the args value, so callers pass it already serialized;
        // this is the only POST request here.
        new ServiceApi.Builder()
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey())
                .addHostKv("_m", "heat_map&_a=distance&city_id=" + cityId)
                .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage())
                .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                .addPostKv("args", orderInfo)
                .build()
                .makePostRequest(this::onTaskDistanceResult, TaskDistance.class);
    }

    private void onTaskDistanceResult(int requestCode, int code, JsonResult rawBody, TaskDistance result) {
        // Refreshes first, after the onClear done in loadTaskDistance, then passes null on a
        // nonzero code.
        view.onRefresh();
        if (code != 0) {
            view.onTaskDistance((TaskDistance) null);
            return;
        }
        view.onTaskDistance(result);
    }

    /**
     * 获取路线
     */
    public void loadDrivingRoute(double startLat, double startLng, double endLat, double endLng, int cityId, long sign) {
        // Both points are written longitude first through format, e.g. startLat 31.2304 and
        // startLng 121.4737 give origin "121.4737,31.2304".
        Map<String, Object> params = new HashMap<>(8);
        // 坐标格式为 经度,纬度
        params.put("origin", format.format(startLng) + "," + format.format(startLat));
        params.put("destination", format.format(endLng) + "," + format.format(endLat));
        // sign is not sent; the lambda captures it and hands it back with the result so the view
        // can match a response to its request.
        new ServiceApi.Builder()
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey())
                .addHostKv("_m", "heat_map&_a=driving&city_id=" + cityId)
                .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage())
                .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                .addHostKv("args", new Gson().toJson(params))
                .build()
                .makeGetRequest((requestCode, code, rawBody, result) ->
                        onDrivingRouteResult(sign, requestCode, code, rawBody, result), MoveLocationEntity.class);
    }

    /**
     * A nonzero code still calls onMoveLocation, with null and the same sign.
     */
    private void onDrivingRouteResult(long sign, int requestCode, int code, JsonResult rawBody, MoveLocationEntity result) {
        if (code != 0) {
            view.onMoveLocation(null, sign);
            return;
        }
        view.onMoveLocation(result, sign);
    }
}
