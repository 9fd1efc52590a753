/*
 * Builds analytics parameter maps for map, address-search and address-info page events and hands
 * each one to StatReporter.report under a fixed or caller-supplied event code. Each report method
 * fills a fresh HashMap from its arguments or a model object. Most then pass the map through
 * appendCommonParams, which adds user, session, device-location, city and business-type fields
 * read from the shared DelegateHolder context. The class holds no state of its own, so methods can
 * be called in any order. The process tab index is turned into a process name either by
 * toProcessName or by the inline branches that mirror it.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Static-only helper; every method builds a new map per call, so no report sees parameters left
 * over from another.
 */
public class MapEventTracker {

    /**
     * Reports a tap on a recommended or suggested point. Type 0 labels the point with the first
     * literal and any other type with the second. The item must be non-null, because its getters
     * are read directly. rec_type is set only for poiType 1 or 2; other values leave the key out.
     */
    public static void reportSuggestItemClick(int type, String suggItemType, SuggestLocInfo.SuggestItem item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("apporder_success_poi", type == 0 ? "发货地" : "收货地");
        // Negative types set no recommended_point_type, though they fall through to receiving
        // above.
        if (type == 0) {
            params.put("recommended_point_type", "发货地");
        } else if (type >= 1) {
            params.put("recommended_point_type", "收货地");
        }
        // Latitude comes first, so lat 22.5 and lon 113.9 give "22.5,113.9".
        String lat_lon = item.getLat() + "," + item.getLon();
        params.put("action_type", suggItemType);
        if(item.getPoiType()==1) {
            params.put("rec_type", "rec");
        } else if(item.getPoiType()==2) {
            params.put("rec_type", "sug");
        }
        params.put("recommended_point_name", item.getName());//推荐点名称
        params.put("poi_id", item.getPoiId());//poi id
        params.put("recommended_point_address", item.getAddr());//推荐点地址
        params.put("recommended_point_coordinates", lat_lon);//纬度,经度
        StatReporter.report("map_recommended_point", params);
    }

    /**
     * Exposure counterpart of reportSearchAddPoiClick; the two differ only in acy_type and event
     * code. The user is identified by ApiUtils.getFid rather than the euid, and common params are
     * not appended.
     */
    public static void reportAddPoiExposure(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", ApiUtils.getFid(context));
        params.put("page_id", "searchpage");
        params.put("page_name", "检索页");
        params.put("page_type", "全页");
        params.put("acy_type", "曝光");
        params.put("module_type", "icon");
        params.put("module_name", "新增地点");
        StatReporter.report("searchpage_addpoi_expo", params);
    }

    /**
     * Uses the same event code as reportSuggestItemClick but carries only the fetch flag and the
     * caller's pre-serialised list JSON.
     */
    public static void reportRecommendedPoints(int is_get_recommended_point, String recommended_point_json) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_get_recommended_point", is_get_recommended_point);
        params.put("recommended_point_json", recommended_point_json);//推荐点列表json
        StatReporter.report("map_recommended_point", params);
    }

    /**
     * Sends an event with exactly one key/value pair and no common params.
     */
    public static void reportSingleParam(String eventCode, String key, String paramStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, paramStr);
        StatReporter.report(eventCode, params);
    }

    /**
     * Reports the caller's map as-is under a fixed code, with no common params added, so the
     * caller owns its whole contents.
     */
    public static void reportButtonClick(HashMap<String, Object> params) {
        StatReporter.report("button_click_event", params);
    }

    /**
     * Copies every address field of the model into the map. The euid put here from the caller's
     * context is later overwritten by appendCommonParams with the euid from the DelegateHolder
     * context.
     */
    public static void reportMapAddressEvent(Context context, String eventCode, MapAddressModel model, VanOpenCity vanOpenCity) {
        HashMap<String, Object> registerParams = new HashMap<>();
        registerParams.put("page_id", model.getPage_id());
        registerParams.put("process", model.getProcess());
        registerParams.put("poi_name", model.getPoi_name());
        registerParams.put("poi_address", model.getPoi_address());
        registerParams.put("poi_location", model.getPoi_location());
        registerParams.put("poi_location_source", model.getPoi_location_source());
        registerParams.put("poi_source", model.getPoi_source());
        registerParams.put("poi_id", model.getPoi_id());
        registerParams.put("poi_city_id", model.getPoi_city_id());
        registerParams.put("src_tag", model.getSrc_tag());
        registerParams.put("poi_type", model.getPoi_type());
        registerParams.put("poi_rec_point_rank", model.getPoi_rec_point_rank());
        registerParams.put("rgeo_point_name", model.getRgeo_point_name());
        registerParams.put("rgeo_point_address", model.getRgeo_point_address());
        registerParams.put("rgeo_point_location", model.getRgeo_point_location());
        registerParams.put("rgeo_point_location_source", model.getRgeo_point_location_source());
        registerParams.put("rgeo_point_id", model.getRgeo_point_id());
        registerParams.put("rgeo_point_source", model.getRgeo_point_source());
        registerParams.put("rgeo_point_srctag", model.getRgeo_point_srctag());
        // Gson serialises the recommendation list to a JSON string, and a null list becomes the
        // text "null".
        registerParams.put("rec_point_list", new Gson().toJson(model.getRec_point_list()));
        registerParams.put("additional_address", model.getAdditional_address());
        registerParams.put("phone", model.getPhone());
        registerParams.put("contact", model.getContact());
        registerParams.put("euid", ApiUtils.getEUID(context));
        registerParams.put("selected_city_id", model.getSelected_city_id());
        StatReporter.report(eventCode, appendCommonParams(registerParams, vanOpenCity));
    }

    /**
     * Search-page exposure. The result list is sent as a JSON string, and page_id comes from the
     * model.
     */
    public static void reportSearchPageShow(Context context, SearchPageModel searchPageModel, VanOpenCity vanOpenCity) {
        HashMap<String, Object> registerParams = new HashMap<>();
        registerParams.put("page_id", searchPageModel.getPage_id());
        registerParams.put("process", searchPageModel.getProcess());
        registerParams.put("result_type", searchPageModel.getResult_type());
        registerParams.put("query", searchPageModel.getQuery());
        registerParams.put("query_source", searchPageModel.getQuery_source());
        registerParams.put("list", new Gson().toJson(searchPageModel.getList()));
        registerParams.put("hllid", searchPageModel.getHllid());
        registerParams.put("selected_city_id", searchPageModel.getSelected_city_id());
        StatReporter.report("searchpage_show", appendCommonParams(registerParams, vanOpenCity));
    }

    /**
     * Search-result click, carrying the rank, sub-rank and chosen POI fields from the click model
     * plus the common params.
     */
    public static void reportSearchResultClick(Context context, SearchPageClickModel searchPageClickModel, VanOpenCity vanOpenCity) {
        HashMap<String, Object> registerParams = new HashMap<>();
        registerParams.put("page_id", searchPageClickModel.getPage_id());
        registerParams.put("process", searchPageClickModel.getProcess());
        registerParams.put("result_type", searchPageClickModel.getResult_type());
        registerParams.put("query", searchPageClickModel.getQuery());
        registerParams.put("query_source", searchPageClickModel.getQuery_source());
        registerParams.put("hllid", searchPageClickModel.getHllid());
        registerParams.put("poi_rank", searchPageClickModel.getPoi_rank());
        registerParams.put("sub_rank", searchPageClickModel.getSub_rank());
        registerParams.put("poi_name", searchPageClickModel.getPoi_name());
        registerParams.put("poi_address", searchPageClickModel.getPoi_address());
        registerParams.put("poi_location", searchPageClickModel.getPoi_location());
        registerParams.put("poi_location_source", searchPageClickModel.getPoi_location_source());
        registerParams.put("poi_source", searchPageClickModel.getPoi_source());
        registerParams.put("poi_id", searchPageClickModel.getPoi_id());
        registerParams.put("poi_city_name", searchPageClickModel.getPoi_city_name());
        registerParams.put("choose_on_map", searchPageClickModel.getChoose_on_map());
        registerParams.put("selected_city_id", searchPageClickModel.getSelected_city_id());
        StatReporter.report("searchpage_result_click", appendCommonParams(registerParams, vanOpenCity));

    }

    /**
     * Unlike reportSearchPageShow, page_id is fixed to "searchpage" rather than read from the
     * model. The vehicle selection is added from the arguments.
     */
    public static void reportSearchPageQuit(SearchPageModel searchPageModel, String vehicle_select_id, String vehicle_select_name, VanOpenCity vanOpenCity) {
        HashMap<String, Object> registerParams = new HashMap<>();
        registerParams.put("page_id", "searchpage");
        registerParams.put("process", searchPageModel.getProcess());
        registerParams.put("result_type", searchPageModel.getResult_type());
        registerParams.put("query", searchPageModel.getQuery());
        registerParams.put("query_source", searchPageModel.getQuery_source());
        registerParams.put("hllid", searchPageModel.getHllid());
        registerParams.put("selected_city_id", searchPageModel.getSelected_city_id());
        registerParams.put("vehicle_select_id", vehicle_select_id);
        registerParams.put("vehicle_select_name", vehicle_select_name);
        StatReporter.report("searchpage_quit", appendCommonParams(registerParams, vanOpenCity));
    }

    /**
     * Info-page map drag. It carries separate lat/lon and an operation field that
     * reportMapAddressEvent lacks, and it omits the contact, phone and extra-address fields.
     */
    public static void reportInfoPageDragMapClick(Context context, MapAddressModel mapAddressModel, VanOpenCity vanOpenCity) {
        HashMap<String, Object> registerParams = new HashMap<>();
        registerParams.put("page_id", "infopage");
        registerParams.put("process", mapAddressModel.getProcess());
        registerParams.put("poi_name", mapAddressModel.getPoi_name());
        registerParams.put("poi_address", mapAddressModel.getPoi_address());
        registerParams.put("poi_location", mapAddressModel.getPoi_location());
        registerParams.put("poi_location_lat", mapAddressModel.getPoi_location_lat());
        registerParams.put("poi_location_lon", mapAddressModel.getPoi_location_lon());
        registerParams.put("poi_location_source", mapAddressModel.getPoi_location_source());
        registerParams.put("poi_source", mapAddressModel.getPoi_source());
        registerParams.put("poi_id", mapAddressModel.getPoi_id());
        registerParams.put("poi_city_id", mapAddressModel.getPoi_city_id());
        registerParams.put("src_tag", mapAddressModel.getSrc_tag());
        registerParams.put("poi_type", mapAddressModel.getPoi_type());
        registerParams.put("poi_rec_point_rank", mapAddressModel.getPoi_rec_point_rank());
        registerParams.put("rgeo_point_name", mapAddressModel.getRgeo_point_name());
        registerParams.put("rgeo_point_address", mapAddressModel.getRgeo_point_address());
        registerParams.put("rgeo_point_location", mapAddressModel.getRgeo_point_location());
        registerParams.put("rgeo_point_location_source", mapAddressModel.getRgeo_point_location_source());
        registerParams.put("rgeo_point_id", mapAddressModel.getRgeo_point_id());
        registerParams.put("rgeo_point_source", mapAddressModel.getRgeo_point_source());
        registerParams.put("rgeo_point_srctag", mapAddressModel.getRgeo_point_srctag());
        registerParams.put("rec_point_list", new Gson().toJson(mapAddressModel.getRec_point_list()));
        registerParams.put("operation", mapAddressModel.getOperation());
        registerParams.put("selected_city_id", mapAddressModel.getSelected_city_id());
        StatReporter.report("infopage_dragmap_click", appendCommonParams(registerParams, vanOpenCity));

    }

    /**
     * The process index goes through toProcessName, so a negative index sends a null process
     * value.
     */
    public static void reportInfoPageContentEvent(String eventName, int processIndex,
                                                  String content, int selected_city_id,
                                                  VanOpenCity mVanOpenCity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_id", "infopage");
        params.put("process", toProcessName(processIndex));
        params.put("content", content);
        params.put("selected_city_id", selected_city_id);
        StatReporter.report(eventName, appendCommonParams(params, mVanOpenCity));
    }

    /**
     * Same process mapping as reportInfoPageContentEvent, plus the vehicle selection.
     */
    public static void reportInfoPageQuit(int processState, int cityId, String vehicle_select_id,
                                          String vehicle_select_name, VanOpenCity mVanOpenCity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_id", "infopage");
        params.put("process", toProcessName(processState));
        params.put("selected_city_id", cityId);
        params.put("vehicle_select_id", vehicle_select_id);
        params.put("vehicle_select_name", vehicle_select_name);
        StatReporter.report("infopage_quit_click", appendCommonParams(params, mVanOpenCity));
    }

    /**
     * Maps 0 to loading, 1 to unloading and any larger value to other. Negative values return
     * null.
     */
    public static String toProcessName(int currentTab) {
        if (currentTab == 0) {
            return "loading";
        } else if (currentTab == 1) {
            return "unloading";
        } else if (currentTab > 1) {
            return "other";
        }
        return null;
    }

    /**
     * Inline version of the process mapping that differs at negatives: -1 here gives "other",
     * where toProcessName(-1) gives null.
     */
    public static void reportInfoPageProcessEvent(String eventCode, int currentTab, int cityId,
                                                  String pageId, VanOpenCity vanOpenCity) {
        HashMap<String, Object> registerParams = new HashMap<String, Object>(16);
        registerParams.put("page_id", pageId);
        if (currentTab == 0) {
            registerParams.put("process", "loading");
        } else if (currentTab == 1) {
            registerParams.put("process", "unloading");
        } else {
            registerParams.put("process", "other");
        }
        registerParams.put("selected_city_id", cityId);
        // The return value is ignored because appendCommonParams fills and returns this same map.
        appendCommonParams(registerParams, vanOpenCity);
        StatReporter.report(eventCode, registerParams);
    }

    /**
     * Click twin of reportAddPoiExposure, identical except for acy_type and event code.
     */
    public static void reportSearchAddPoiClick(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", ApiUtils.getFid(context));
        params.put("page_id", "searchpage");
        params.put("page_name", "检索页");
        params.put("page_type", "全页");
        params.put("acy_type", "点击");
        params.put("module_type", "icon");
        params.put("module_name", "新增地点");
        StatReporter.report("searchpage_addpoi_click", params);
    }

    /**
     * Uses the same inline mapping as reportInfoPageProcessEvent, so negative values also report
     * "other".
     */
    public static void reportSearchHistoryClick(int currentProcess, int cityId, int poiRank, VanOpenCity vanOpenCity) {
        // 搜索页历史点击
        HashMap<String, Object> registerParams = new HashMap<>(16);
        registerParams.put("page_id", "searchpage");
        if (currentProcess == 0) {
            registerParams.put("process", "loading");
        } else if (currentProcess == 1) {
            registerParams.put("process", "unloading");
        } else {
            registerParams.put("process", "other");
        }
        registerParams.put("selected_city_id", cityId);
        registerParams.put("poi_rank", poiRank); // 排序
        appendCommonParams(registerParams, vanOpenCity);
        StatReporter.report("searchpage_his_click", registerParams);

    }

    /**
     * Adds shared fields to params in place and returns that same map. The context comes from
     * DelegateHolder, not from any caller, so it must be set before any report that reaches this
     * method. Keys already in the map are overwritten, except business_type, which callers can
     * preset.
     */
    public static Map<String, Object> appendCommonParams(HashMap<String, Object> params, VanOpenCity mVanOpenCity) {
        Context mContext = DelegateHolder.getInstance().getContext();
        // 用户id
        params.put("euid", ApiUtils.getEUID(mContext));
        // Only fills business_type when absent: last-selected type 5 gives the first literal, any
        // other type the second.
        if (!params.containsKey("business_type")) {
            // 当前业务类型
            params.put("business_type", ApiUtils.getLastSelectType(mContext) == 5 ? "大货车" : "同城");
        }
        // 用户session id
        params.put("session_id", SpUtils.getStringValue(mContext, "session_id", ""));
        // 用户当前位置（纬度,经度）
        LatLng location = ApiUtils.getBDLocation(mContext);
        // The location is treated as missing when it is null, its latitude is not positive or at
        // least 90, its longitude is at least 180, or its latitude prints the same as
        // Double.MIN_VALUE.
        if (location == null || location.getLatitude() <= 0 || location.getLatitude() <= 0 ||
                location.getLongitude() >= 180 || location.getLatitude() >= 90 || TextUtils.equals(Double.MIN_VALUE + "", location.getLatitude() + "")) {
            // Missing location fills every location field with a placeholder or -1, so the set of
            // keys stays the same in both branches.
            params.put("location", "未取到值");
            params.put("location_lat", -1);
            params.put("location_lon", -1);
            params.put("location_source", "未取到值");
            params.put("accuracy", -1);
        } else {
            params.put("location", location.getLatitude() + "," + location.getLongitude());
            params.put("location_lat", location.getLatitude());
            params.put("location_lon", location.getLongitude());
            params.put("location_source", "bd09ll");
            // Accuracy defaults to -1 when the radius is empty or fails to parse.
            double accuracy = -1;
            String radiusStr = ApiUtils.getRadius(mContext);
            if (!TextUtils.isEmpty(radiusStr)) {
                try {
                    accuracy = Double.parseDouble(radiusStr);
                    // Rounds to two decimals by formatting and re-parsing, so "35.678" becomes
                    // 35.68. If only this second parse throws, accuracy keeps the unrounded value
                    // from the first.
                    accuracy = Double.parseDouble(String.format("%.2f", accuracy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.put("accuracy", accuracy);
        }
        // 城市id
        String locality = SpUtils.getStringValue(mContext, "location_city", "");
        // An empty stored city name sends city_id 0 without a lookup.
        if (!TextUtils.isEmpty(locality)) {
            // Drops one trailing character before the lookup, so a stored name of length n is
            // looked up with length n-1.
            if (locality.endsWith("市")) {
                try {
                    locality = locality.substring(0, locality.length() - 1);
                } catch (Exception e) {
                }
            }
            params.put("city_id", ApiUtils.findCityIdByStr(mContext, locality));
        } else {
            params.put("city_id", 0);
        }
        // frame_city_id is added only when a city object is given, so a null city omits the key
        // instead of failing.
        if (mVanOpenCity != null)
            // 框架城市id
            params.put("frame_city_id", mVanOpenCity.getIdvanLocality());

        return params;
    }
}
