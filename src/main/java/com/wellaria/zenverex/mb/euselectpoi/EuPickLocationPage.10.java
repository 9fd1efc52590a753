package com.wellaria.zenverex.mb.euselectpoi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.ReportManager;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.request.ServiceApiBuilder;
import com.wellaria.zenverex.map.common.ReportGate;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.enums.ActionTypeEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.model.AddressComponent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener,
        INewCompanyPoiSelect, SuggestLocCallback {

    public final String USER_TOKEN;
    public final String USER_MD5;
    public final String BASE_URL;
    public int selectCityId;
    public String stopStr;
    public RECHistoricalModel recHistorical;
    public Stop mStop;
    public String floor, phone, contactName;
    public SearchResultView mSearchResultView;
    public EditText mContactFloor;

    public boolean isShowHistoryAndCommon;
    public boolean isShowResultAndShadeWhenEnter;

    public boolean isTouchMove;
    public boolean isMove;


    public int inputType, fromPage;
    public boolean homeAddressNo;



    public int fromIndex;
    public LatLng lastMapCenter;


    public int vehicle_select_id;
    public String vehicle_select_name;
    public boolean isBigTruck;


    public HLLMapView aMapView;

    public CustomSearchView searchView;
    public String searchHllID;
    public IEuPickLocDelegate userDelegate;
    public final Context context;
    public final Activity activity;
    public final int mAppSource;


    /**
     * A drag flag set in isMove is turned into isTouchMove here and reported once. If the camera
     * position is null, both flags are left as they are for the next call.
     */
    private void mapCenterChanged() {
        CameraPosition2 cameraPosition = aMapView.getMap().getCameraPosition();
        if (cameraPosition == null) {
            return;
        }
        if (isMove) {
            isTouchMove = true;
            isMove = false;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("search_behavior", "在地图上挪动大头钉");
            addSetPoiSensorsReport(properties);
        }
        // isTouchMove is used up on each call, so one drag leads to at most one
        // onMapStatusChangeFinish.
        if (!isTouchMove) {
            return;
        }
        isTouchMove = false;
        // A null lastMapCenter counts as a change, so the first settled position is always
        // handled.
        if (lastMapCenter == null || !isLatLngEquals(lastMapCenter, cameraPosition.getTarget())) {
            onMapStatusChangeFinish(cameraPosition.getTarget());
        }
    }


    /**
     * Writes page id and process into the caller's model before reporting, so the model passed in
     * is changed.
     */
    private void mapPagePinSensorsReport(MapAddressModel mapAddressModel) {
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(getProcess());
        MapEventTracker.reportInfoPageDragMapClick(context, mapAddressModel, userDelegate.getSelectCity(context));
    }

    /**
     * Handles a tap on a suggested or historical marker. Unlike the drag path, it also records the
     * index, keeps the old stop, tags the stop and fetches its address.
     */
    private void onHitMakerClick(List<SuggestLocInfo.SuggestItem> suggestItemList, int index,
                                 SuggestLocInfo.SuggestItem suggestItem) {
        String process;
        mStop.setSuggestPointIndex(index);
        // Only the first tap stores an old stop, so later taps do not replace it.
        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }
        ActionTypeEnum typeEnum;
        // A distanceType of 0 marks a historical point; any other value is treated as a
        // suggestion.
        if (suggestItem.getDistanceType() == 0) {
            typeEnum = ActionTypeEnum.CLICK_MAP_HISTORY_POINT;
        } else {
            typeEnum = ActionTypeEnum.CLICK_MAP_SUGGEST_POINT;
        }
        setTargetMarker(suggestItemList, index, true, false, typeEnum.getName());
        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            process = "点击到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            process = "点击";
        } else {
            process = "";
        }
        mStop.setActionType(process);
        // poiType 1 maps to "rec", 2 to "sug", and any other value clears both sources.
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

        MapEventTracker.reportSuggestItemClick(fromIndex, process, suggestItem);
        mStop.setSrc_tag("click_rec_point");
        getOrangerAddress(mStop,11);
    }

    /**
     * Drag counterpart of onHitMakerClick. It sets the marker, action type and source, but leaves
     * the index, old stop, src tag and address lookup alone.
     */
    private void onHitMapStatusChangeFinish(List<SuggestLocInfo.SuggestItem> suggestItemList, int index, SuggestLocInfo.SuggestItem suggestItem) {
        String process;
        ActionTypeEnum typeEnum;
        if (suggestItem.getDistanceType() == 0) {
            typeEnum = ActionTypeEnum.DRAGTO_HISTORY_POINT;
        } else {
            typeEnum = ActionTypeEnum.DRAG_MAP_SUGGEST_POINT;
        }
        setTargetMarker(suggestItemList, index, true, false, typeEnum.getName());

        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            process = "拖动到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            process = "拖动";
        } else {
            process = "";
        }
        mStop.setActionType(process);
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

        MapEventTracker.reportSuggestItemClick(fromIndex, process, suggestItem);
    }

    /**
     * Strips a leading "+86" or "86" before removing non-digits, so "+86 138-0013-8000" becomes
     * "13800138000". The result is capped at 12 digits. Any number that starts with "86" also
     * loses those two digits, and a null argument throws.
     */
    private String phoneNumberFormat(String phoneNumberTxt) {
        if (phoneNumberTxt.startsWith("+86")) {
            phoneNumberTxt = phoneNumberTxt.substring(3);
        } else if (phoneNumberTxt.startsWith("86")) {
            phoneNumberTxt = phoneNumberTxt.substring(2);
        }
        String replaceAll = Pattern.compile("[^0-9]").matcher(phoneNumberTxt).replaceAll("").trim();
        if (replaceAll != null && replaceAll.length() > 12) {
            replaceAll = replaceAll.substring(0, 12);
        }
        return replaceAll;
    }


    /**
     * A null intent leaves every field at its current value. Missing extras fall back to the
     * defaults given here; fromIndex defaults to -1, which is neither loading nor unloading.
     */
    private void populateInitData(Intent intent) {
        if (intent == null) {
            return;
        }
        fromPage = intent.getIntExtra("FROM_PAGE", 0);
        fromIndex = intent.getIntExtra("CHECK_POINT", -1);
        isBigTruck = intent.getBooleanExtra("isBigTruck", true);
        vehicle_select_id = intent.getIntExtra("vehicle_select_id", -1);
        vehicle_select_name = intent.getStringExtra("vehicle_select_name");
        isShowHistoryAndCommon = intent.getBooleanExtra("isShowHistoryAndCommon", true);
        isShowResultAndShadeWhenEnter = intent.getBooleanExtra("isShowResultAndShadeWhenEnter", true);
        homeAddressNo = intent.getBooleanExtra("homeAddressNo", false);
        if (intent.hasExtra("RECHistorical")) {
            stopStr = intent.getStringExtra("RECHistorical");
            recHistorical = new Gson().fromJson(stopStr, RECHistoricalModel.class);
        }
        // When both extras are present, stopStr ends up holding the STOP JSON, because it is read
        // second.
        if (intent.hasExtra("STOP")) {
            stopStr = intent.getStringExtra("STOP");
            mStop = new Gson().fromJson(stopStr, Stop.class);
            floor = mStop.getFloor();
            phone = mStop.getPhone();
            contactName = mStop.getConsignor();
            // Sets requestSug to true only when the stop carries a non-empty request id.
            mStop.setRequestSug(!TextUtils.isEmpty(mStop.getRequest_id()));
            LogUtils.debug("EuPickLocationPage", "收到地址" + mStop.toString());
        }
    }

    private void reportLocation() {
        // Only one of the two reporting paths runs. The gate picks the shared ReportManager;
        // otherwise the delegate reports.
        if (ReportGate.isEnabled(context, mAppSource, "upload")) {
			ReportManager.getInstance().sendReportEvent(3);
        }else{
            userDelegate.sendLocationReport();
        }
    }

    /**
     * Writes page id and process into the passed model, just like mapPagePinSensorsReport.
     */
    private void reportMapAddressSensorsReport(String event, final MapAddressModel mapAddressModel) {
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(getProcess());
        MapEventTracker.reportMapAddressEvent(context, event, mapAddressModel, userDelegate.getSelectCity(context));
    }

    private void reportPoiInstance(AddressComponent poi, LatLng latLng) {
        Map<String, Object> properties = new HashMap<>();
        // The detailed address string is added only for distances over 100; "instance" is always
        // sent.
        if (poi.getDistance() > 100) {
            properties.put("address", StringUtils.format("%s,%s %s,%s",
                    String.valueOf(poi.getDistance()), poi.getName(), latLng.getLatitude(), latLng.getLongitude()));
        }
        properties.put("instance", String.valueOf(poi.getDistance()));
        StatReporter.reportEvent(context, "report_poi_instance", properties);
    }

    private void reportQuitSensor() {
        SearchPageModel searchPageModel = new SearchPageModel();
        searchPageModel.setQuery_source(inputType);
        searchPageModel.setProcess(getProcess());
        // Sends an empty query instead of null when the search box has no text.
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

    private void reportSearchClickPoint() {
        HashMap<String, Object> sensorsMap = new HashMap<>(32);
        sensorsMap.put("page_id", "地图信息页infopage");
        sensorsMap.put("process",
                fromIndex == 0 ? "loading" : fromIndex == 1 ? "unloading" : "other");
        sensorsMap.put("selected_city_id", selectCityId);
        String poiInfo = "";
        String rgeoPointInfo = "";
        // Without a stop, neither poi_list nor rgeo_point_list is added to the event.
        if (mStop != null) {
            MapAddressModel mapAddressModel = getAddress(mStop);
            HashMap<String, Object> poiInfoHashMap = new HashMap<>(32);
            poiInfoHashMap.put("poi_name", mapAddressModel.getPoi_name());
            poiInfoHashMap.put("poi_address", mapAddressModel.getPoi_address());
            poiInfoHashMap.put("poi_coordinates", mapAddressModel.getPoi_location());
            poiInfoHashMap.put("poi_coordinates_lat", mapAddressModel.getPoi_location_lat());
            poiInfoHashMap.put("poi_coordinates_lon", mapAddressModel.getPoi_location_lon());
            poiInfoHashMap.put("poi_coordinates_type", mapAddressModel.getPoi_location_source());
            poiInfoHashMap.put("poi_source", mapAddressModel.getPoi_source());
            poiInfoHashMap.put("poi_id", mapAddressModel.getPoi_id());
            poiInfoHashMap.put("poi_city_id", mapAddressModel.getPoi_city_id());
            poiInfoHashMap.put("src_tag", mapAddressModel.getSrc_tag());
            poiInfoHashMap.put("poi_type", mapAddressModel.getPoi_type());
            if (TextUtils.isEmpty(mapAddressModel.getPoi_rec_point_rank())) {
                poiInfoHashMap.put("poi_rec_point_rank", "0");
            } else {
                poiInfoHashMap.put("poi_rec_point_rank", mapAddressModel.getPoi_rec_point_rank() + "1");
            }
            poiInfo = new Gson().toJson(poiInfoHashMap);
            sensorsMap.put("poi_list", poiInfo);

            // When there is no reverse-geocoded point id, rgeo_point_list is sent as an empty
            // string rather than left out.
            if (TextUtils.isEmpty(mapAddressModel.getRgeo_point_id())) {
                rgeoPointInfo = "";
            } else {
                HashMap<String, Object> rgeoPointHashMap = new HashMap<>(32);
                rgeoPointHashMap.put("rgeo_point_id", mapAddressModel.getRgeo_point_id());
                rgeoPointHashMap.put("rgeo_point_name", mapAddressModel.getRgeo_point_name());
                rgeoPointHashMap.put("rgeo_point_address", mapAddressModel.getRgeo_point_address());
                rgeoPointHashMap.put("rgeo_point_coordinates", mapAddressModel.getRgeo_point_location());
                rgeoPointHashMap.put("rgeo_point_coordinates_type", mapAddressModel.getRgeo_point_location_source());
                rgeoPointHashMap.put("rgeo_point_source", mapAddressModel.getRgeo_point_source());
                rgeoPointHashMap.put("rgeo_point_srctag", mapAddressModel.getRgeo_point_srctag());
                rgeoPointInfo = new Gson().toJson(rgeoPointHashMap);
            }
            sensorsMap.put("rgeo_point_list", rgeoPointInfo);
        }
        // Sends an empty string when the floor field is empty.
        sensorsMap.put("additional_address",
                !TextUtils.isEmpty(mContactFloor.getEditableText()) ? mContactFloor.getEditableText().toString() : "");

        MapEventTracker.appendCommonParams(sensorsMap, userDelegate.getSelectCity(context));
        StatReporter.reportEvent("infopage_search_address_click", sensorsMap);
    }

    /**
     * Fire-and-forget report. All parameters are JSON-encoded into a single "args" host value. The
     * callback only logs the result code, so a failure has no effect on the page.
     */
    private void reportSearchPoi(String poiId, int sugPoiIndex, String hllid) {
        Map params = new HashMap();
        params.put("poiId", poiId);
        params.put("index", sugPoiIndex);
        params.put("userId", 0);
        params.put("fid", ApiUtils.getFid(context));
        params.put("hllId", hllid);
        new ServiceApiBuilder().setBaseUrl(BASE_URL).addHostKv("_m", "map_poi_report").setAppSource(5).setToken(USER_TOKEN).setUserMd5(USER_MD5).addHostKv("args", new Gson().toJson(params)).build2()
                .makeGetRequest(new JsonServiceCallback<Object>() {
            @Override
            public void onServiceCallback(int customType, int resultCode, JsonResult jsonResult, Object o) {
                LogUtils.debug("EuPickLocationPage", "onServiceCallback: resultCode = " + resultCode);
            }
        });
    }

    /**
     * process is added only when it is non-empty, so events may arrive without that key.
     */
    private void reportSelectAddress(String event, String pageId, String referer) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page_id", pageId);
        if (!TextUtils.isEmpty(getProcess())) {
            hashMap.put("process", getProcess());
        }
        MapEventTracker.appendCommonParams(hashMap, userDelegate.getSelectCity(context));
        StatReporter.reportEvent(event, hashMap);
    }

    private void reportSelectAddress2(String event) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page_id", "searchpage");
        if (!TextUtils.isEmpty(getProcess())) {
            hashMap.put("process", getProcess());
        }
        if (searchView != null && searchView.getEditSearch() != null && !TextUtils.isEmpty(searchView.getEditSearch().getText())) {
            hashMap.put("query", searchView.getEditSearch().getText());
        } else {
            hashMap.put("query", "");
        }
        MapEventTracker.appendCommonParams(hashMap, userDelegate.getSelectCity(context));
        StatReporter.reportEvent(event, hashMap);
    }

    /**
     * Adds page id, process and common params to the caller's map, so the map passed in is
     * changed.
     */
    private void reportSelectAddress3(String event, HashMap<String, Object> map) {
        map.put("page_id", "districtselectpage");
        if (!TextUtils.isEmpty(getProcess())) {
            map.put("process", getProcess());
        }
        MapEventTracker.appendCommonParams(map, userDelegate.getSelectCity(context));
        StatReporter.reportEvent(event, map);
    }

    private void requestContactsPermissions() {
        // Both branches request the same permissions.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_CONTACTS)) {
            // Results for this request come back under request code 1 in either branch.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CONTACT,
                    1);
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CONTACT,
                    1);
        }
    }

    public final String[] PERMISSIONS_CONTACT;

}
