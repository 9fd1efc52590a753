package com.wellaria.zenverex.mb.euselectpoi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.Callback2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EuPickLocationPage implements View.OnClickListener,
        PoiSearchAdapter.IReportEventImp, INewCompanyPoiSelect, SuggestLocCallback {

    public final int mAppSource;

    public final Activity activity;
    public final Context context;

    public boolean absorbOperation = false;
    public Stop mStop;
    //source ===> 0: loading 装货地， 1: unloading 卸货地
    public int fromIndex;
    public int fromPage;// 埋点用，见getEnterType
    public SearchResultView mSearchResultView;
    public String selectCity;
    public int selectCityId;
    public EditText mContactFloor;
    public EditText mContactPhone;
    public EditText mContactName;
    public String searchClickSource;

    public static int getLayoutId() {
        return R.layout.mbsp_eu_activity_pick_location;
    }

    private String getSelectionBehavior() {
        String selectionBehavior = "";
        // A null stop or null place type becomes "", so the String switch never sees null;
        // unmapped codes also give "".
        String type = (mStop != null && mStop.getPlace_type() != null) ? mStop.getPlace_type() : "";
        switch (type) {
            case "9":
                selectionBehavior = "使用推荐点";
                break;
            case "8":
                selectionBehavior = "常用地址";
                break;
            case "7":
                selectionBehavior = "历史地址下的当前位置";
                break;
            case "6":
                selectionBehavior = "历史地址（不含当前位置）";
                break;
            case "5":
                selectionBehavior = "检索";
                break;
            case "4":
                selectionBehavior = "点击右下角归位按钮";
                break;
            case "3":
                selectionBehavior = "拖图";
                break;
            default:
                break;
        }
        return selectionBehavior;
    }

    private Map<String, Object> getSaveHistoryInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // With no stop the result is an empty map with no "args" key. Otherwise it holds one
        // "args" entry: a JSON string of {"addr_info":[{...}]} with exactly one address.
        if (mStop == null) return map;
        Location oldLatLon = mStop.getLocation();
        // Each coordinate pair is written only when that system's location exists, so the request
        // may carry any subset of the WGS, Baidu and GCJ pairs.
        if (oldLatLon != null) {
            map.put("lat", oldLatLon.getLatitude());
            map.put("lon", oldLatLon.getLongitude());
        }

        if (mStop.getLocation_baidu() != null) {
            map.put("lat_baidu", mStop.getLocation_baidu().getLatitude());
            map.put("lon_baidu", mStop.getLocation_baidu().getLongitude());
        }

        if (mStop.getLatLonGcj() != null) {
            map.put("lat_gcj", mStop.getLatLonGcj().getLatitude());
            map.put("lon_gcj", mStop.getLatLonGcj().getLongitude());
        }

        map.put("name", mStop.getName());
        map.put("addr", mStop.getAddress());
        map.put("city_id", selectCityId);
        map.put("city_name", mStop.getCity());
        // The contact fields must be bound before this runs; their text is sent untrimmed here.
        map.put("house_number", mContactFloor.getText().toString());

        map.put("contact_name", mContactName.getText().toString());
        map.put("contact_phone_no", mContactPhone.getText().toString());

        // Loading (fromIndex 0) is sent as history type 2; every other stop is sent as 1.
        map.put("type", fromIndex == 0 ? 2 : 1); //历史类型  1 ： 收货时传1   2： 装货时传2
        map.put("uid", mStop.getPoiUid());
        map.put("poi_type", mStop.getPoi_type());
        map.put("poi_source", mStop.getPoi_source());
        map.put("wgs_source", 1);
        map.put("location_source", mStop.getLocation_source());

        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map);
        HashMap<String, List<Map<String, Object>>> requestBean = new HashMap<>();
        requestBean.put("addr_info", list);
        HashMap<String, Object> args = new HashMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        args.put("args", json);
        return args;
    }

    private void getHistory(int listType) {
        // Only app sources 1 and 5 load history; any other value does nothing.
        if (mAppSource == 1) {
            requestHistoryListByUapi(listType);
        }
        if (mAppSource == 5) {
            requestHistoryListByMapApi(listType);
        }
    }

    /**
     * 获取位置点的poi来源描述
     *
     * @param sourceCode 来源值
     */
    private String getLocationPoiSource(String sourceCode) {
        String poiSource = "";
        // sourceCode must be non-null. Codes other than 5, 6, 7 and 8 give "".
        if (sourceCode.equals("5")) {
            poiSource = "实时检索";
        } else if (sourceCode.equals("7")) {
            poiSource = "历史地址里的当前位置";
        } else if (sourceCode.equals("6")) {
            poiSource = "历史地址（不包含当前位置）";
        } else if (sourceCode.equals("8")) {
            poiSource = "常用地址";
        }
        return poiSource;
    }

    //多级能力地图接口入参
    private Map<String, Object> getMapRECwebReqMap(int listType) {
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        String token = ApiUtils.getToken(context);
        // Without a token the non-Rec builder is used for every listType, before the A/B flags are
        // read.
        if (TextUtils.isEmpty(token)) {
            return setSearchHistoryListPre(listType, params);
        }

        // listType 2 reads the freight flag and 1 reads the deliver flag. Only a stored value of
        // exactly 1 picks the Rec builder; the default 0 keeps the standard one.
        if (listType == 2) {
            int isEnableNew = SpUtils.getIntValue(context, DefineAction.ABTEST_FREIGHT_MAP_REC, 0);
            if (isEnableNew == 1) {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-卸货地址abtest");
                return setSearchHistoryListRecPre(listType, isEnableNew, params);
            } else {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-卸货地址正式");
                return setSearchHistoryListPre(listType, params);
            }
        } else if (listType == 1) {
            int isEnableNew = SpUtils.getIntValue(context, DefineAction.ABTEST_DELIVER_MAP_REC, 0);
            if (isEnableNew == 1) {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-装货地址abtest");
                return setSearchHistoryListRecPre(listType, isEnableNew, params);
            } else {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-装货地址正式");
                return setSearchHistoryListPre(listType, params);
            }
        } else {
            // An unknown listType returns a fresh empty map, so the session_id put above is
            // dropped.
            return new HashMap<>();
        }
    }

    /**
     * 单独处理历史地址相关逻辑
     */
    private Map<String, Object> getMapHistoryListMap(int listType) {
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        String token = ApiUtils.getToken(context);
        if (TextUtils.isEmpty(token)) {
            return setSearchHistoryListPre(listType, params);
        }

        // For a logged-in user history always takes the Rec path, with the flag fixed at 1 and no
        // A/B lookup.
        if (listType == 2) {
            int isEnableNew = 1;
            com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-卸货地址abtest");
            return setSearchHistoryListRecPre(listType, isEnableNew, params);
        } else if (listType == 1) {
            int isEnableNew = 1;
            return setSearchHistoryListRecPre(listType, isEnableNew, params);
        } else {
            return new HashMap<>();
        }
    }

    private void getPoiResultFromAPI(String searchType, String key, Callback2 callback2) {
        // Only plain spaces are stripped, so a key of nothing but spaces returns before any UI
        // change. The params use the stripped keyword, but the request call still gets the
        // original key.
        String trimmedKeyword = key.replaceAll(" ", "");
        if (trimmedKeyword.isEmpty()) {
            return;
        }
        Map<String, String> params = createPoiParams(searchType, trimmedKeyword);

        // Search mode and its animation are shown before the request goes out, so the results view
        // is already in search state when the callback arrives.
        mSearchResultView.showSearchMode();
        mSearchResultView.showSearchAnimation(3);

        // Only app sources 1 and 5 send a request; any other value shows the animation and
        // requests nothing.
        if (mAppSource == 1) {
            requestPoiByUapi(key, callback2, params);
        }

        if (mAppSource == 5) {
            requestPoiByMapApi(key, callback2, params);
        }

    }

    private String getProcess() {
        String process = "";
        if (fromIndex == 0) {
            process = "loading";
        } else if (fromIndex == 1) {
            process = "unloading";
        } else if (fromIndex > 1) {
            process = "other";
        }
        return process;
    }

    private MapAddressModel getAddress(Stop stop) {
        MapAddressModel stopGet = new MapAddressModel();
        // A null stop gives an empty model with no process or city set, which callers have to
        // handle.
        if (stop == null) {
            return stopGet;
        }
        // 过程
        stopGet.setProcess(getProcess());
        stopGet.setPoi_name(stop.getName());
        stopGet.setPoi_address(stop.getAddress());
        if (stop.getLocation() != null) {
            stopGet.setPoi_location(stop.getLocation().getLatitude() + "," + stop.getLocation().getLongitude());
            stopGet.setPoi_location_lat(stop.getLocation().getLatitude());
            stopGet.setPoi_location_lon(stop.getLocation().getLongitude());
        }
        stopGet.setPoi_location_source(stop.getLocation_source());
        stopGet.setPoi_source(stop.getPoi_source());
        stopGet.setPoi_id(stop.getPoiUid());
        // An empty stop city falls back to selectCity.
        stopGet.setPoi_city_id(StringUtils.isEmpty(stop.getCity()) ? selectCity : stop.getCity());
        stopGet.setSrc_tag(stop.getSrc_tag());
        stopGet.setPoi_type(stop.getPoi_type());
        // 增加poi推荐点信息
        stopGet.setRec_point_list(MapMarkerUtils.toRecPointList(stop.getOriginSuggestItems()));
        Editable additionInfoText = mContactFloor.getEditableText();
        stopGet.setAdditional_address(additionInfoText == null ? "" : additionInfoText.toString().trim());
        Editable contactPhoneText = mContactPhone.getEditableText();
        stopGet.setPhone(contactPhoneText == null ? "" : contactPhoneText.toString().trim());

        // 增加联系人信息
        stopGet.setContact(stop.getConsignor());
        stopGet.setSelected_city_id(String.valueOf(selectCityId));
        stopGet.setRequest_id(stop.getRequest_id());
        /* 第一次返回的地址没有request_id，需要上报第一次的地址信息 */
        if (TextUtils.isEmpty(stop.getRequest_id()) && stop.getOldStop() != null) {
            Stop oldStop = stop.getOldStop();
            stopGet.setRgeo_point_name(oldStop.getName());
            stopGet.setRgeo_point_address(oldStop.getAddress());
            if (oldStop.getLocation() != null) {
                stopGet.setRgeo_point_location(oldStop.getLocation().getLatitude() + "," + oldStop.getLocation().getLongitude());
            }
            stopGet.setRgeo_point_location_source(oldStop.getLocation_source());
            stopGet.setRgeo_point_source(oldStop.getPoi_source());
            stopGet.setRgeo_point_id(oldStop.getPoiUid());
            stopGet.setRgeo_point_srctag(oldStop.getSrc_tag());
            stopGet.setPoi_rec_point_rank(oldStop.getSuggestPointIndex() + "");
        }

        return stopGet;
    }

    private void getOrdinaryMapAddress(Stop stop, int operation) {
        // Form values are copied into mStop before the report is built, so mStop must be non-null
        // here.
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        // 增加门牌号
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        MapAddressModel nowStop = new MapAddressModel();
        nowStop.setSelected_city_id(String.valueOf(selectCityId));
        nowStop.setMapAddress(stop);
        nowStop.setOperation(setOperationValue(operation));
        // The pin report fires only for operations 6, 7 and 11, or whenever absorbOperation is
        // set.
        if (operation == 6 || operation == 7 || operation == 11 || absorbOperation) {
            mapPagePinSensorsReport(nowStop);
        }

        // addr_tag 1 and 2 set the enter type; any other tag leaves it unset.
        if (mStop != null && mStop.getAddr_tag() == 1) {
            nowStop.setEnter_type("“使用xxx“的入口");
        } else if (mStop != null && mStop.getAddr_tag() == 2) {
            nowStop.setEnter_type("“未找到地址,去地图页选取”的入口");
        }
        reportMapAddressSensorsReport("infopage_show", nowStop);
    }

    private void getOrangerAddress(Stop stop, int operation) {
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        // 增加门牌号
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        MapAddressModel nowStop = getAddress(stop);

        // This catches the empty model that getAddress returns for a null stop, so the report
        // still carries a city.
        if (StringUtils.isEmpty(nowStop.getPoi_city_id())) {
            nowStop.setPoi_city_id(selectCity);
        }
        //新增operation
        nowStop.setOperation(setOperationValue(operation));
        if (operation == 6 || operation == 7 || operation == 11 || absorbOperation) {
            mapPagePinSensorsReport(nowStop);
        }

        if (mStop != null && mStop.getAddr_tag() == 1) {
            nowStop.setEnter_type("“使用xxx“的入口");
        } else if (mStop != null && mStop.getAddr_tag() == 2) {
            nowStop.setEnter_type("“未找到地址,去地图页选取”的入口");
        }
        reportMapAddressSensorsReport("infopage_show", nowStop);
    }

    /**
     * 从检索结果中获取城市名称
     */
    private String getCityNameFromPoiResultEntity(PoiResultEntity results) {
        if (!TextUtils.isEmpty(results.city)) {
            return results.city;
        }
        //city 为空 根据区号
        if (String.valueOf(results.getAdcode()) != null
                && String.valueOf(results.getAdcode()).length() >= 4) {
            String adcode = String.valueOf(results.getAdcode()).substring(2, 4);
            if ("90".equals(adcode)) {
                return results.getArea();
            }
        }
        return "";
    }

    private Context getContext() {
        return context;
    }

    private Resources getResources() {
        return activity.getResources();
    }

    private String getEnterType() {
        // A non-empty searchClickSource takes priority over fromPage.
        if (!TextUtils.isEmpty(searchClickSource)) {
            return searchClickSource;
        }
//1常用地址
//2常用线路
//3 收藏司机
        switch (fromPage) {
            // Any unlisted fromPage falls through to the same value as 0.
            case 0:
            default:
                return "来自首页";
            case 1:
                return "来自常用地址";
            case 2:
                return "来自常用线路";
            case 3:
                return "来自收藏司机页";
        }
    }
}
