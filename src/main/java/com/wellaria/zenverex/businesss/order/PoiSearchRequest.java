/*
 * Runs a keyword POI search over HTTP and reports the outcome through a PoiSearchListener.
 * searchPoi first signals loading, then sends a GET request whose args parameter is the JSON of
 * buildParams. The response callback reports either a POI list or an empty result, and shows a
 * network-error toast for failures other than error code 20001. Every instance shares the static
 * baseUrl, which each constructor call overwrites.
 */
package com.wellaria.zenverex.businesss.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.dselectpoi.model.LbsMapInfo;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索地图POI
 */
public class PoiSearchRequest {
    /**
     * Receives the loading, empty and success notifications and supplies the Activity used for the
     * error toast.
     */
    public final PoiSearchListener listener;
    public static String baseUrl = "https://dapi.example";

    public PoiSearchRequest(PoiSearchListener listener) {
        MethodTraceHelper.begin(1410459213, "com.wellaria.zenverex.businesss.a.e.<init>");
        this.listener = listener;
        // Replaces the shared static baseUrl with the common delegate's getAppKey value, so the
        // last constructed instance decides the URL for all of them.
        baseUrl = DelegateHolder.getInstance().getCommonDelegate().getAppKey();
        MethodTraceHelper.end(1410459213, "com.wellaria.zenverex.businesss.a.e.<init> (Lcom.wellaria.zenverex.businesss.a.d;)V");
    }

    /**
     * Static accessor the anonymous callback uses to reach the listener of the enclosing request.
     */
    public static PoiSearchListener getListener(PoiSearchRequest request) {
        return request.listener;
    }

    /**
     * 根据关键字获取地图poi
     *
     * @param kw   关键字
     * @param city 城市，可为空
     * @param lat  填图中心点 未定位可不填
     * @param lon  填图中心点 未定位可不填
     */
    public void searchPoi(String kw, String city, double lat, double lon) {
        MethodTraceHelper.begin(4857130, "com.wellaria.zenverex.businesss.a.e.b");
        // Loading is reported before the request is built, so the listener sees it ahead of any
        // empty or success call from the callback.
        listener.requestGetLbsMapLoading();
        // setToken receives getLanguage and setUserMd5 receives getAccessToken from the common
        // delegate; app source 4 and the _m=lbs_map pair are fixed values, and LbsMapInfo.class is
        // the type onServiceCallback casts its result to.
        new ServiceApi.Builder()
                .setBaseUrl(baseUrl)
                .addHostKv("_m", "lbs_map")
                .setAppSource(4)
                .setToken(DelegateHolder.getInstance().getCommonDelegate().getLanguage())
                .setUserMd5(DelegateHolder.getInstance().getCommonDelegate().getAccessToken())
                .addHostKv("args", new Gson().toJson(buildParams(kw, city, lat, lon)))
                .build()
                .makeGetRequest(new JsonServiceCallback() {
                    {
                        MethodTraceHelper.begin(4844058, "com.wellaria.zenverex.businesss.a.e$a.<init>");
                        MethodTraceHelper.end(4844058, "com.wellaria.zenverex.businesss.a.e$a.<init> (Lcom.wellaria.zenverex.businesss.a.e;)V");
                    }

                    // Success needs errorCode 0 and a non-null result, and an empty POI list is
                    // still reported as empty rather than success. Any other outcome reports empty
                    // and, unless errorCode is 20001, shows the network error toast through the
                    // listener's Activity.
                    public void onPoiResult(int requestCode, int errorCode, JsonResult rawBody, LbsMapInfo result) {
                        MethodTraceHelper.begin(4476856, "com.wellaria.zenverex.businesss.a.e$a.a");
                        if (errorCode == 0 && result != null) {
                            List<LbsMapInfo.PoiBean> list = result.poi;
                            if (CollectionUtil.isEmpty(list)) {
                                listener.requestGetLbsMapEmpty();
                            } else {
                                listener.requestGetLbsMapSuccess(list);
                            }
                        } else {
                            listener.requestGetLbsMapEmpty();
                            if (errorCode != 20001) {
                                CustomToast.makeShow(getListener(PoiSearchRequest.this).getActivity(),
                                        getListener(PoiSearchRequest.this).getActivity().getString(R.string.personal_net_work_error));
                            }
                        }
                        MethodTraceHelper.end(4476856, "com.wellaria.zenverex.businesss.a.e$a.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.dselectpoi.model.LbsMapInfo;)V");
                    }

                    @Override
                    public void onServiceCallback(int requestCode, int errorCode, JsonResult rawBody, Object result) {
                        MethodTraceHelper.begin(4778454, "com.wellaria.zenverex.businesss.a.e$a.onServiceCallback");
                        // A null result passes the cast and is handled as a failure in
                        // onPoiResult.
                        onPoiResult(requestCode, errorCode, rawBody, (LbsMapInfo) result);
                        MethodTraceHelper.end(4778454, "com.wellaria.zenverex.businesss.a.e$a.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
                    }
                }, LbsMapInfo.class);
        MethodTraceHelper.end(4857130, "com.wellaria.zenverex.businesss.a.e.b (Ljava.lang.String;Ljava.lang.String;DD)V");
    }

    public final Map<String, Object> buildParams(String kw, String city, double lat, double lon) {
        MethodTraceHelper.begin(489407163, "com.wellaria.zenverex.businesss.a.e.a");
        // kw is always put, even when null or empty; city only when non-empty; lat and lon each
        // only when not exactly 0, so a zero coordinate counts as unknown. For example kw 超市,
        // empty city, lat 0 and lon 116.4 give the keys kw and lon.
        Map<String, Object> map = new HashMap<>(6);
        map.put("kw", kw);
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (lat != 0) {
            map.put("lat", lat);
        }
        if (lon != 0) {
            map.put("lon", lon);
        }
        MethodTraceHelper.end(489407163, "com.wellaria.zenverex.businesss.a.e.a (Ljava.lang.String;Ljava.lang.String;DD)Ljava.util.Map;");
        return map;
    }

}
