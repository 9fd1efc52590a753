package com.wellaria.zenverex.mb.edselectpoi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.Callback2;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiTracker;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.navi.INaviDelegate;
import com.wellaria.zenverex.mb.navi.INaviSelectListener;
import com.wellaria.zenverex.mb.navi.NaviConfig;
import com.wellaria.zenverex.mb.navi.NaviLauncher;
import com.wellaria.zenverex.mb.navi.model.NaviInitData;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.enums.ActionTypeEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.navi.model.NaviPoi;
import com.wellaria.zenverex.search.model.PoiItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect, SuggestLocCallback {

    /**
     * 依赖Activity
     */
    public final Activity activity;
    /**
     * 依赖Context
     */
    public final Context context;

    public final String USER_TOKEN;
    public final String USER_MD5;
    public final String BASE_URL;

    public IEdPickLocDelegate userDelegate;

    public IEdPickLocBusinessListener businessListener;

    public INaviDelegate naviDelegate;

    public SearchResultView mSearchResultView;

    public CustomSearchView searchView;

    public String searchHllID;

    public String stopStr;

    public int inputType;

    public int selectCityId;

    public int fromPage;

    public String mapApiUrl;

    public String floor;
    public String phone;
    public String contactName;

    public Stop mStop;
    public RECHistoricalModel recHistorical;

    public int vehicle_select_id;
    public String vehicle_select_name;

    public boolean isShowHistoryAndCommon;
    public boolean isShowResultAndShadeWhenEnter;

    public boolean homeAddressNo;


    public boolean isBigTruck;

    public int page;
    public String keyword;
    public int fromIndex;//用来存储传过来的第几个停点

    public LatLng mStartPoint;

    public LatLng mEndPoint;

    public double mCurrentLantitude;

    public double mCurrentLongitude;

    /**
     * Launches navigation from the current location to the single destination mEndPoint. The
     * navigation choice is forwarded to businessListener, which may be null.
     */
    private void naviLauncher() {
        LogUtils.location("EdPickLocationPage", "pickLocationPage naviLauncher");
        // 构建依赖数据对象
        CarInfo carInfo = new CarInfo();
        carInfo.carType(userDelegate.getCarType());
        carInfo.vehicleLength(userDelegate.getVehicleLength());
        carInfo.vehicleWidth(userDelegate.getVehicleWidth());
        carInfo.vehicleHeight(userDelegate.getVehicleHeight());
        LogUtils.debug("EdPickLocationPage", "naviLauncher() carType=" + carInfo.getCarType());
        NaviOrderInfo naviOrderInfo = new NaviOrderInfo();
        naviOrderInfo.orderId = userDelegate.getOrderId();
        LogUtils.debug("EdPickLocationPage", "naviLauncher() orderId=" + naviOrderInfo.orderId);


        // Rebuilt from the current coordinates on every launch, so any earlier start point is
        // overwritten.
        mStartPoint = new LatLng(mCurrentLantitude, mCurrentLongitude);
        List<LatLng> poiList = new ArrayList<>();
        poiList.add(mEndPoint);
        NaviConfig naviConfig = new NaviConfig()
                .naviType(3)
                .truckNavi(userDelegate.truckNavi());
        NaviPoi naviPoi = new NaviPoi("", poiList, null);
        NaviInitData naviInitData = new NaviInitData(mStartPoint, naviPoi, naviOrderInfo, carInfo);

        // 调起监听
        NaviLauncher.startNavi(activity, naviInitData, naviConfig, naviDelegate, new INaviSelectListener() {
            @Override
            public void onBaiduNavigation() {
                if (businessListener != null) {
                    businessListener.onBaiduNavigation();
                }
            }

            @Override
            public void onGaodeNavigation() {
                if (businessListener != null) {
                    businessListener.onGaodeNavigation();
                }

            }

            @Override
            public void onInnerNavigation() {
                if (businessListener != null) {
                    businessListener.onInnerNavigation();
                }
            }

            @Override
            public void onCancel() {
                if (businessListener != null) {
                    businessListener.onCancel();
                }
            }

            // The download-page callback is ignored and not forwarded.
            @Override
            public void onGotoDownloadPage() {
            }
        });

        HashMap<String, Object> params = new HashMap<>(16);
        params.put("page_id", "infopage");
        // The click event is reported only when there is a search keyword. With no stop it still
        // goes out, carrying just page_id and query.
        if (!StringUtils.isEmpty(keyword)) {
            params.put("query", keyword);
            if (mStop != null) {
                params.put("poi_name", mStop.getName());
                params.put("poi_address", mStop.getAddress());
                // Coordinates are added only when the stop has a LatLng, so the event may lack
                // both lat and lon.
                if (mStop.getLatLng() != null) {
                    params.put("poi_location_lat", mStop.getLatLng().getLatitude());
                    params.put("poi_location_lon", mStop.getLatLng().getLongitude());
                }
                params.put("poi_location_source", mStop.getLocation_source());
                params.put("city", mStop.getCity());
                params.put("district", mStop.getRegion());
                LogUtils.error("EdPickLocationPage", "naviLauncher " + new Gson().toJson(mStop));
            }else {
                LogUtils.error("EdPickLocationPage", "naviLauncher mStop is null");
            }
            StatReporter.reportSensorEvent("infopage_navigation_click", params);
        }else {
            LogUtils.error("EdPickLocationPage", "naviLauncher keyword isEmpty");
        }
    }

    /**
     * Requires mStop to be set from the STOP extra. Records which suggest point was hit, then tags
     * the stop's source and action for reporting.
     */
    private void onHitMakerClick(List<SuggestLocInfo.SuggestItem> itemList, int pos, SuggestLocInfo.SuggestItem suggestItem) {
        mStop.setSuggestPointIndex(pos);
        // Set only when absent, so repeated marker clicks keep the first recorded old stop.
        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }
        String actionType = "";
        // distanceType 0 marks a history point; any other value is treated as a suggest point.
        setTargetMarker(itemList, pos, true, false, (suggestItem.getDistanceType() == 0 ? ActionTypeEnum.CLICK_MAP_HISTORY_POINT : ActionTypeEnum.CLICK_MAP_SUGGEST_POINT).getName());
        // poiType 1 with distanceType 0 gives the history label. Other poiType 1 or 2 gives the
        // plain label. Any other poiType leaves the action type empty.
        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            actionType = "点击到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            actionType = "点击";
        }
        mStop.setActionType(actionType);
        //数据来源为近期与常用/推荐地址：rec 建议点：sug
        if (suggestItem.getPoiType() == 1) {
            mStop.setAddr_source("rec");
            mStop.setSource(SourceEnum.RECOMMEND);
        } else if (suggestItem.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
        } else {
            mStop.setAddr_source("");
            mStop.setSource("");
        }
        MapEventTracker.reportSuggestItemClick(fromIndex, actionType, suggestItem);
        // Only the click path sets this tag; the drag path in onHitMapStatusChangeFinish leaves it
        // unchanged.
        mStop.setSrc_tag("click_rec_point");
    }

    /**
     * Same mapping as a marker click, but with drag action names. It leaves the suggest point
     * index, the old stop and the source tag untouched.
     */
    private void onHitMapStatusChangeFinish(List<SuggestLocInfo.SuggestItem> itemList, int pos, SuggestLocInfo.SuggestItem suggestItem) {
        setTargetMarker(itemList, pos, true, false, (suggestItem.getDistanceType() == 0 ? ActionTypeEnum.DRAGTO_HISTORY_POINT : ActionTypeEnum.DRAG_MAP_SUGGEST_POINT).getName());
        String actionType = "";
        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            actionType = "拖动到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            actionType = "拖动";
        }
        mStop.setActionType(actionType);
        //数据来源为近期与常用/推荐地址：rec 建议点：sug
        if (suggestItem.getPoiType() == 1) {
            mStop.setAddr_source("rec");
            mStop.setSource(SourceEnum.RECOMMEND);
        } else if (suggestItem.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
        } else {
            mStop.setAddr_source("");
            mStop.setSource("");
        }
        MapEventTracker.reportSuggestItemClick(fromIndex, actionType, suggestItem);
    }


    private void populateInitData(Intent intent) {
        if (intent == null) {
            return;
        }
        fromPage = intent.getIntExtra("FROM_PAGE", 0);
        // -1 means no stop index was passed in. The same fromIndex is sent with every suggest and
        // no-result report.
        fromIndex = intent.getIntExtra("CHECK_POINT", -1);
        isBigTruck = intent.getBooleanExtra("isBigTruck", true);
        vehicle_select_id = intent.getIntExtra("vehicle_select_id", -1);
        vehicle_select_name = intent.getStringExtra("vehicle_select_name");
        isShowHistoryAndCommon = intent.getBooleanExtra("isShowHistoryAndCommon", true);
        // The extra is read, but the field is then set to false, so the value passed in by the
        // caller never takes effect.
        isShowHistoryAndCommon = false;
        isShowResultAndShadeWhenEnter = intent.getBooleanExtra("isShowResultAndShadeWhenEnter", true);
        homeAddressNo = intent.getBooleanExtra("homeAddressNo", false);
        if (intent.hasExtra("RECHistorical")) {
            stopStr = intent.getStringExtra("RECHistorical");
            recHistorical = new Gson().fromJson(stopStr, RECHistoricalModel.class);
        }
        // Read after RECHistorical, so when both extras are present stopStr ends up holding the
        // STOP JSON. That string is what the no-result report in requestPoiByMapApi sends.
        if (intent.hasExtra("STOP")) {
            stopStr = intent.getStringExtra("STOP");
            mStop = new Gson().fromJson(stopStr, Stop.class);
            floor = mStop.getFloor();
            phone = mStop.getPhone();
            contactName = mStop.getConsignor();
            // The stop asks for suggestions only when it carries a non-empty request id.
            mStop.setRequestSug(!TextUtils.isEmpty(mStop.getRequest_id()));
            LogUtils.debug("EdPickLocationPage", "收到地址" + mStop.toString());
        }
    }

    private void reportMapAddressSensorsReport(String cityId, MapAddressModel mapAddressModel) {
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(getProcess());
        MapEventTracker.reportMapAddressEvent(context, cityId, mapAddressModel, userDelegate.getSelectCity(context));
    }


    /**
     * 上报地址距离位置信息.
     */
    private void reportPoiInstance(PoiItem poiItem, LatLng endPoint) {
        Map<String, Object> properties = new HashMap<>();

        // The address detail is sent only for distances above 100. For example, a distance of 250
        // gives "250,<address> <lat>,<lon>". The plain distance goes in "instance" either way.
        if (poiItem.getDistance() > 100) {
            properties.put("address", StringUtils.format("%s,%s %s,%s",
                    String.valueOf(poiItem.getDistance()),
                    poiItem.getAddress(),
                    endPoint.getLatitude(), endPoint.getLongitude()));
        }
        properties.put("instance", String.valueOf(poiItem.getDistance()));
        StatReporter.reportEvent(context, "report_poi_instance", properties);
    }


    private void reportQuitSensor() {
        SearchPageModel searchPageModel = new SearchPageModel();
        searchPageModel.setQuery_source(inputType);
        searchPageModel.setProcess(getProcess());
        // A null editor text is reported as an empty query rather than being skipped.
        if (searchView.getEditSearch().getText() != null) {
            searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
        } else {
            searchPageModel.setQuery("");
        }
        searchPageModel.setHllid(searchHllID);
        searchPageModel.setSelected_city_id(selectCityId);
        searchPageModel.setResult_type(mSearchResultView.getCurrentType());
        searchPageQuitSensorsReport(searchPageModel);
    }


    /**
     * Fire-and-forget report of the chosen search POI. The response is only logged and never
     * changes page state.
     */
    private void reportSearchPoi(String poiId, int index, String searchHllId) {
        Map<String, Object> map = new HashMap<>();
        map.put("poiId", poiId);
        map.put("index", index);
        // userId is always sent as 0; the device is identified by fid instead.
        map.put("userId", 0);
        map.put("fid", ApiUtils.getFid(context));
        map.put("hllId", searchHllId);

        new ServiceApi
                .Builder()
                .setBaseUrl(BASE_URL)
                .addHostKv("_m", "map_poi_report")
                .setAppSource(11)
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(map))
                .build2()
                .makeGetRequest(new JsonServiceCallback<Object>() {
                    @Override
                    public void onServiceCallback(int requestCode, int resultCode, JsonResult jsonResult, Object object) {
                        LogUtils.debug("EdPickLocationPage", "onServiceCallback: resultCode = " + resultCode);
                    }
                });
    }


    /**
     * Does nothing without an activity. Below API 23 it returns without calling initMyLocation.
     */
    private void requestPermission() {
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        //android 6.0 之后运行时权限需要检查
        if (Build.VERSION.SDK_INT >= 23) {
            //判断当前的权限	是否授予APP
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //调用安卓的API申请运行时权限
                ActivityCompat.requestPermissions(
                        act, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION}, 0x0c);
            } else {
                initMyLocation();
            }
        }
    }


    /**
     * The endpoint is built by plain concatenation, so mapApiUrl must already end with a slash.
     */
    private void requestPoiByMapApi(String action, Callback2 callback, Map<String, String> poiParams) {
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        ServiceApi serviceApi = new ServiceApi.Builder()
                .setBaseUrl(mapApiUrl + "lbs-map/map/place/v1")
                .addPostMap(poiParams)
                .setAddCommonParams(false)
                .addHostMap(ApiParams.buildCommonParams())
                .setAppSource(commonDelegate.getAppVersionCode())
                .build2();
        LogUtils.debug("EdPickLocationPage", "requestPoiByMapApi setHostUrl=" + mapApiUrl + "lbs-map/map/place/v1"
                + " addPostMap=" + poiParams
                + " addHostMap=" + ApiParams.buildCommonParams());
        serviceApi.makePostRequest(new JsonServiceCallback<PoiSearchResult>() {
            @Override
            public void onServiceCallback(int requestCode, int resultCode, JsonResult jsonResult, PoiSearchResult poiSearchResult) {
                // Runs on every response, success or failure, so the loading animation always
                // stops.
                mSearchResultView.clearAnimation();
                LogUtils.debug("EdPickLocationPage", "requestPoiByMapApi onServiceCallback() "
                        + "requestCode=" + requestCode
                        + " resultCode=" + resultCode
                        + " jsonResult=" + jsonResult);
                // Success needs both a zero transport result and a zero ret in the JSON body. A
                // non-null jsonResult alone is not enough.
                if (resultCode == 0 && jsonResult != null && jsonResult.getRet() == 0) {
                    EdPickLocationPage.this.handleSearchResult(poiSearchResult, action, callback);
                } else {
                    // The callback is still given a null result, so the caller is always answered
                    // before the no-result event is reported.
                    handleSearchResult(null, action, callback);
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("poi_noresult_type", "网络或接口异常无返回");
                    properties.put("search_behavior", "搜索-选POI");
                    PoiTracker.reportNewPoi(fromIndex, stopStr, properties);
                }
            }
        }, PoiSearchResult.class);
    }

}
