/*
 * Sends a keyword place search around a coordinate to a remote place service and hands the parsed
 * place list to a callback supplied by the caller. searchPoi packs the query into a map,
 * serializes it with Gson into a single "args" form field, and posts it asynchronously. The
 * response is parsed on the callback path into PoiSearchResult. The callback then gets either code
 * 0 with a non-null list, or -1 with null for a service error or a body that yields no list.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.sharelocation.model.PoiResultEntity;
import com.wellaria.zenverex.mb.sharelocation.model.PoiSearchResult;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearcher {

    /**
     * Receives 0 and the parsed list on success, otherwise -1 and null. An empty list still counts
     * as success.
     */
    public interface PoiSearchCallback {
        void onPoiResult(int errorCode, List<PoiResultEntity> poiList);
    }

    public PoiSearcher(int searchType) {
    }

    /**
     * Returns without ever calling callback when the keyword is blank or latLng is null, so
     * callers waiting on a result must handle that case themselves.
     */
    public void searchPoi(LatLng latLng, String city, String keyWord, PoiSearchCallback callback) {
        MethodTracer.enter(4828848, "com.wellaria.zenverex.businesss.a.z0.a");
        // Removes every space, so "Central Park" is sent as "CentralPark" and "   " becomes empty
        // and ends the search. A null keyWord throws NullPointerException here.
        keyWord = keyWord.replaceAll(" ", "");
        if (keyWord.isEmpty() || latLng == null) {
            MethodTracer.exit(4828848, "com.wellaria.zenverex.businesss.a.z0.a (Lcom.wellaria.zenverex.map.common.model.LatLng;Ljava.lang.String;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.z0$b;)V");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Query fields go into map and are sent as one JSON string; params carries only that
        // string.
        Map<String, Object> map = new HashMap<>();
        map.put("kw", keyWord);
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        // The coordinate is sent twice, as lat/lon and as select_latitude/select_longitude, each
        // as a decimal string.
        map.put("lat", String.valueOf(latLng.getLatitude()));
        map.put("lon", String.valueOf(latLng.getLongitude()));
        map.put("select_latitude", String.valueOf(latLng.getLatitude()));
        map.put("select_longitude", String.valueOf(latLng.getLongitude()));
        map.put("place_type", 0);
        map.put("paste", 0);
        // Reads the stored session id from preferences, passing an empty string as the default.
        map.put("session_id", SpUtils.getStringValue(DelegateHolder.getInstance().getContext(), "session_id", ""));
        map.put("country_code", "CN");
        map.put("lang", "zh-CN");
        map.put("search_button", false);
        map.put("business_type", ApiUtils.getLastSelectType(DelegateHolder.getInstance().getContext()));
        // The city id is looked up from the city argument even when it was empty and no city field
        // was added.
        map.put("city_id", ApiUtils.findCityIdByStr(DelegateHolder.getInstance().getContext(), city));

        // Gson turns the whole map into one JSON object, so for kw "CentralPark" the args value
        // contains "kw":"CentralPark" alongside the other fields.
        params.put("args", new Gson().toJson(map));
        // Common parameters go into the host map rather than being added by the builder. The same
        // args map is set as both the post body and the sensor data.
        new ServiceApi.Builder()
                .setBaseUrl(DelegateHolder.getInstance().getCommonDelegate().getAppKey() + "/lbs-map/map/place/v1")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setAddCommonParams(false)
                .addHostMap(ApiParams.buildCommonParams())
                .addPostMap(params)
                .addSensorData(params)
                .build()
                .makePostRequest(new JsonServiceCallback<Object>() {
                    {
                        MethodTracer.enter(4834482, "com.wellaria.zenverex.businesss.a.z0$a.<init>");
                        MethodTracer.exit(4834482, "com.wellaria.zenverex.businesss.a.z0$a.<init> (Lcom.wellaria.zenverex.businesss.a.z0;Lcom.wellaria.zenverex.businesss.a.z0$b;)V");
                    }

                    @Override
                    public void onServiceCallback(int requestCode, int errorCode, JsonResult jsonResult, Object result) {
                        MethodTracer.enter(4518635, "com.wellaria.zenverex.businesss.a.z0$a.onServiceCallback");
                        List<PoiResultEntity> poiList = null;
                        // A nonzero errorCode skips parsing and reports -1.
                        if (errorCode == 0) {
                            try {
                                // A malformed body throws JsonSyntaxException, which is logged and
                                // leaves poiList null so the caller gets -1. A body that parses to
                                // null, or that has no poi list, ends the same way.
                                PoiSearchResult searchResult = new Gson().fromJson(jsonResult.getData(), PoiSearchResult.class);
                                if (searchResult != null) {
                                    poiList = searchResult.getPoi();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (poiList != null) {
                                callback.onPoiResult(0, poiList);
                            } else {
                                callback.onPoiResult(-1, null);
                            }
                        } else {
                            callback.onPoiResult(-1, null);
                        }
                        MethodTracer.exit(4518635, "com.wellaria.zenverex.businesss.a.z0$a.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
                    }
                });
        MethodTracer.exit(4828848, "com.wellaria.zenverex.businesss.a.z0.a (Lcom.wellaria.zenverex.map.common.model.LatLng;Ljava.lang.String;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.z0$b;)V");
    }
}
