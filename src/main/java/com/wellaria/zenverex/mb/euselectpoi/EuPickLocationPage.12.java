package com.wellaria.zenverex.mb.euselectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location picking page. The current choice lives in mStop, which is swapped for a new Stop on
 * each pick rather than edited in place.
 */
public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {

    public final Activity activity;
    public final Context context;
    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;

    public Stop mStop;
    public View view;

    public TextView tv_phone_recommend, tv_address_detail, selectedCityTV;
    public CustomSearchView searchView;
    public TextView tv_address_bottom;
    public SearchResultView mSearchResultView;

    public Dialog guideDialog;

    public RECHistoricalModel recHistorical;

    public IEuPickLocDelegate userDelegate;
    public int RESULT;
    public String mCurrentPoiId;
    public String lastReportQuery;
    public String mPlaceName;
    public String mAddress;
    public int page;

    public int vehicle_select_id;
    public String vehicle_select_name;
    public int selectCityId;
    public String selectCity;
    public int inputType;
    public boolean isShowHistoryAndCommon;
    public int fromIndex;
    public boolean absorbOperation;


    private void searchPageQuitSensorsReport(final SearchPageModel searchPageModel) {
        MethodTracer.enter(1070871466, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageQuitSensorsReport");
        MapEventTracker.reportSearchPageQuit(searchPageModel, String.valueOf(vehicle_select_id), vehicle_select_name, userDelegate.getSelectCity(context));
        MethodTracer.exit(1070871466, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageQuitSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
    }

    private void searchPageShowSensorsReport(SearchPageModel searchPageModel) {
        MethodTracer.enter(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport");
        // While the search view is GONE nothing is reported and lastReportQuery is left as it was.
        if (searchView.getVisibility() == View.GONE) {
            MethodTracer.exit(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
            return;
        }

        // Reports a given query only once until it changes. TextUtils.equals treats two nulls as
        // equal.
        if (searchPageModel != null && TextUtils.equals(lastReportQuery, searchPageModel.getQuery())) {
            MethodTracer.exit(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
            return;
        }
        // Recorded before reporting, so an immediate repeat of this query is suppressed.
        lastReportQuery = searchPageModel.getQuery();
        searchPageModel.setEnter_type(getEnterType());
        MapEventTracker.reportSearchPageShow(context, searchPageModel, userDelegate.getSelectCity(context));
        MethodTracer.exit(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
    }

    /**
     * The argument goes in the second position. The first is always the current selectCity field.
     */
    private void searchPlacesFromNet(String city) {
        MethodTracer.enter(4879381, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPlacesFromNet");
        getPoiResultFromAPI(selectCity, city, null);
        MethodTracer.exit(4879381, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPlacesFromNet (Ljava.lang.String;)V");
    }


    /**
     * 显示搜索结果列表
     */
    private synchronized void showResult(int action, boolean sensors, List<SearchItem> list) {
        MethodTracer.enter(4556284, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showResult");
        // Normal mode, with history and common addresses, needs both sensors and
        // isShowHistoryAndCommon. Anything else shows search mode.
        if (sensors && isShowHistoryAndCommon) {
            mSearchResultView.showNormalMode();
        } else {
            mSearchResultView.showSearchMode();
        }
        // The second argument is true when the query box is empty.
        mSearchResultView.setListResult(action, StringUtils.isEmpty(searchView.getQueryText()), list);
        // Action 3 with a null or empty list sends a no-result event.
        if (action == 3 && (list == null || list.size() == 0)) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("search_behavior", "搜索POI无结果返回");
            addSetPoiSensorsReport(param);
        }
        MethodTracer.exit(4556284, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showResult (IZLjava.util.List;)V");
    }


    private void setChickItemSensorsReport(final SearchItem searchItem, int i, int poi_rank) {
        MethodTracer.enter(4549294, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setChickItemSensorsReport");
        SearchPageClickModel searchPageClickModel = new SearchPageClickModel();
        searchPageClickModel.setProcess(getProcess());
        searchPageClickModel.setResult_type(i);
        searchPageClickModel.setQuery_source(inputType);
        Editable text = searchView.getEditSearch().getText();
        // A null editable is reported as an empty query.
        searchPageClickModel.setQuery(text == null ? "" : text.toString());
        searchPageClickModel.setPoi_rank(poi_rank);
        searchPageClickModel.setSub_rank(searchItem.getChildPoi());
        searchPageClickModel.setPoi_name(searchItem.getName());
        searchPageClickModel.setPoi_address(searchItem.getAddress());
        // Sent as "lat,lng", e.g. "22.5,114.0", and labelled as WGS-84.
        searchPageClickModel.setPoi_location(searchItem.getLat() + "," + searchItem.getLng());
        searchPageClickModel.setPoi_location_source("wgs84ll");
        searchPageClickModel.setPoi_source(searchItem.getPoi_source());
        searchPageClickModel.setPoi_id(searchItem.getPoid());
        searchPageClickModel.setPoi_city_name(searchItem.getCity());
        searchPageClickModel.setChoose_on_map(false);
        searchPageClickModel.setSelected_city_id(selectCityId);
        searchPageClickModel.setPage_id("searchpage");
        searchPageClickModel.setHllid(searchItem.getHllId());
        searchPageClickSensorsReport(searchPageClickModel);
        MethodTracer.exit(4549294, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setChickItemSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;II)V");
    }

    /**
     * While absorbOperation is set, every call reports "absorb", whatever code is passed. Codes 6,
     * 7, 11 and 12 map to drag, reset, click and absorb; any other code yields an empty string.
     */
    private String setOperationValue(int operation) {
        if (absorbOperation) {
            operation = 12;
        }
        if (operation == 6) {
            return "drag";
        } else if (operation == 7) {
            return "reset";
        } else if (operation == 11) {
            return "click";
        } else if (operation == 12) {
            return "absorb";
        }
        return "";
    }


    /**
     * Writes into the given map and returns that same map. page_size is always 20, and page comes
     * from the field.
     */
    private Map<String, Object> setSearchHistoryListPre(int addr_type, Map<String, Object> param) {
        MethodTracer.enter(4806293, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListPre");
        param.put("addr_type", addr_type);
        param.put("page", page);
        param.put("current_poi_id", mCurrentPoiId);
        param.put("page_size", 20);
        MethodTracer.exit(4806293, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListPre (ILjava.util.Map;)Ljava.util.Map;");
        return param;
    }

    /**
     * Same paging fields as the plain history request. The AB value goes under deliver_abtest for
     * addr_type 1, under abtest for 2, and is left out for any other type.
     */
    private Map<String, Object> setSearchHistoryListRecPre(int addr_type, int abITest, Map<String, Object> param) {
        MethodTracer.enter(4496296, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListRecPre");
        param.put("addr_type", addr_type);
        param.put("page", page);
        param.put("page_size", 20);
        if (addr_type == 1) {
            param.put("deliver_abtest", abITest);
        } else if (addr_type == 2) {
            param.put("abtest", abITest);
        }
        param.put("current_poi_id", mCurrentPoiId);
        // 当前定位的经纬度
        JsonObject bdLocation = null;
        // An absent or empty stored location sends lat and lon as 0. A stored value must be a JSON
        // object with numeric "lat" and "lon" members.
        String bdLocationStr = SpUtils.getStringValue(context, ApiUtils.USER_BDLOCATION, "");
        if (!StringUtils.isEmpty(bdLocationStr)) {
            Gson gson = new Gson();
            bdLocation = gson.fromJson(bdLocationStr, JsonObject.class);
        }

        if (bdLocation != null) {
            JsonObject finalBdLocation = bdLocation;
            param.put("lat", finalBdLocation.get("lat").getAsDouble());
            param.put("lon", finalBdLocation.get("lon").getAsDouble());
            // city_id is looked up from the selected city's name. An empty name is used when the
            // delegate returns no city; both branches do this.
            param.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));
        } else {
            param.put("lat", 0);
            param.put("lon", 0);
            param.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));
        }

        // 当前选择的出发点经纬度、名称等信息
        if (recHistorical == null) {
            param.put("o_poi_id", "");
            param.put("o_poi_name", "");
            param.put("o_poi_addr", "");
            param.put("o_lon", 0);
            param.put("o_lat", 0);
            param.put("o_district", "");
            param.put("o_city_id", 0);
        } else {
            param.put("o_poi_id", recHistorical.getO_poi_id());
            param.put("o_poi_name", recHistorical.getO_poi_name());
            param.put("o_poi_addr", recHistorical.getO_poi_addr());
            param.put("o_lon", recHistorical.getO_lon());
            param.put("o_lat", recHistorical.getO_lat());
            param.put("o_district", recHistorical.getO_district());
            param.put("o_city_id", recHistorical.getO_city_id());
        }
        MethodTracer.exit(4496296, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListRecPre (IILjava.util.Map;)Ljava.util.Map;");
        return param;
    }

    /**
     * A null city is ignored. Every "市" is stripped for display and for the id lookup, e.g. "上海市"
     * becomes "上海". The field keeps the unstripped name.
     */
    private void setSelectCity(String city) {
        MethodTracer.enter(1166164100, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSelectCity");
        if (city == null) {
            MethodTracer.exit(1166164100, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSelectCity (Ljava.lang.String;)V");
            return;
        }
        selectCity = city;
        String shortCity = city.replaceAll("市", "");
        selectedCityTV.setText(shortCity.replaceAll("市", ""));
        searchView.setFunctionButtonText(shortCity.replaceAll("市", ""));
        selectCityId = ApiUtils.findCityIdByStr(context, shortCity);
        MethodTracer.exit(1166164100, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSelectCity (Ljava.lang.String;)V");

    }


    /**
     * Replaces mStop with a new stop built from the item and returns its GCJ coordinates. Returns
     * null, and leaves mStop untouched, when the item is null.
     */
    private LatLng setStopInfo(SearchItem searchItem, int type, List<SuggestLocInfo.SuggestItem> suggestItems) {
        MethodTracer.enter(4468635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setStopInfo");
        LatLng latLng = null;
        if (searchItem == null) {
            MethodTracer.exit(4468635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setStopInfo (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;ILjava.util.List;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }
        mStop = new Stop();
        if (suggestItems != null) {
            mStop.setSuggestItems(suggestItems);
            mStop.setOriginSuggestItems(suggestItems);
        }
        // The new stop's coordinates are read only after alignLatlngBySearchItem has run on it.
        alignLatlngBySearchItem(searchItem);
        latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
        // Maps the result type to place_type: 3 gives "5", 2 gives "7" for the current location or
        // "6" otherwise, 1 gives "8", and any other type gives "".
        String type_str = "";
        if (type == 3) {
            type_str = type_str + "5";
        } else if (type == 2) {
            if (searchItem.isCurrentLocation()) {
                type_str = type_str + "7";
            } else {
                type_str = type_str + "6";
            }
        } else if (type == 1) {
            type_str = type_str + "8";
        }

        ReportPoi reportPoi = new ReportPoi();
        reportPoi.setAdcode(searchItem.getAdcode());
        reportPoi.setType(searchItem.getType());
        reportPoi.setTypecode(searchItem.getTypecode());
        reportPoi.setLocation_source(searchItem.getLocation_source());
        reportPoi.setPoi_source(searchItem.getPoi_source());
        reportPoi.setWgs_source(searchItem.getWgs_source());
        mStop.setReport_poi(reportPoi);
        mStop.setPlace_type(type_str);
        mStop.setPoiUid(searchItem.getPoid());
        mStop.setCity(searchItem.getCity());
        sendEventBusToNotifyCurrentCityChanged(searchItem.getCity());
        mStop.setName(searchItem.getName());
        mStop.setRegion(searchItem.getRegion());
        String address = searchItem.getAddress();
        address = MapMarkerUtils.filterInvalidAddress(searchItem.getName(), address);
        mStop.setAddress(address);
        mStop.setSrc_tag(searchItem.getSrc_tag());
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source(getLocationPoiSource(type_str));
        // selectCity takes the stop's city even when that is null. setSelectCity then returns
        // early and leaves the label and selectCityId from the previous city.
        selectCity = mStop.getCity();
        setSelectCity(selectCity);
        MethodTracer.exit(4468635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setStopInfo (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;ILjava.util.List;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return latLng;
    }

    /**
     * Does nothing unless is25Fence is true and the list is non-empty. index must be within
     * suggestItems, or get throws.
     */
    private void setTargetMarker(List<SuggestLocInfo.SuggestItem> suggestItems, int index,
                                 boolean is25Fence, boolean moveCenter, String query) {
        MethodTracer.enter(4335273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setTargetMarker");
        if (!is25Fence || suggestItems == null || suggestItems.size() == 0) {
            MethodTracer.exit(4335273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
            return;
        }
        SuggestLocInfo.SuggestItem rowsBean = suggestItems.get(index);
        mPlaceName = rowsBean.getName();
        mAddress = rowsBean.getAddr();
        setInfoWindowContent(mPlaceName, mAddress, RESULT);
        tv_address_bottom.setText(TextUtils.isEmpty(rowsBean.getName()) ?
                rowsBean.getAddr() : rowsBean.getName());
        setPinLocationInfo(TextUtils.isEmpty(rowsBean.getName()) ?
                rowsBean.getAddr() : rowsBean.getName());
        tv_address_detail.setText(rowsBean.getAddr());
        // Read from the current stop before it is replaced, so every later pick carries forward
        // the first suggestion list rather than the newest one.
        originalSuggestItems = mStop.getOriginSuggestItems();
        // Keeps the earliest stop. If the current stop already points to an old stop, that one is
        // carried over, so repeated picks never nest stops more than one level deep.
        Stop oldStop = mStop.getOldStop();
        if (oldStop == null) {
            oldStop = mStop;
        }
        // A fresh stop, not a changed copy, so no field from the previous selection leaks into the
        // new one.
        mStop = new Stop();
        mStop.setOldStop(oldStop);
        Location latlng = new Location("");
        latlng.setLatitude(rowsBean.getLat());
        latlng.setLongitude(rowsBean.getLon());
        mStop.setLocation(latlng);
        // location keeps the raw WGS-84 values of the row, while location_baidu holds the BD-09
        // conversion.
        latlng = SpLocationUtils.wgs84ToBd09(rowsBean.getLat(), rowsBean.getLon());
        mStop.setLocation_baidu(latlng);
        String selectCity = ApiUtils.findCityStr(context, rowsBean.getCityId());
        mStop.setCity(selectCity);
        mStop.setRegion(rowsBean.getArea());
        mStop.setName(mPlaceName);
        String shortAddress = TextUtils.isEmpty(mAddress) ? "" : mAddress;
        shortAddress = MapMarkerUtils.filterInvalidAddress(mPlaceName, shortAddress);
        mStop.setAddress(shortAddress);
        mStop.setPlace_type("1");
        mStop.setPoiUid(rowsBean.getPoiId());
        mStop.setDistanceType(rowsBean.getDistanceType());
        mStop.setPoi_type(rowsBean.getPoiType());
        mStop.setSuggestPointIndex(index);
        mStop.setSuggestItems(suggestItems);
        mStop.setOriginSuggestItems(originalSuggestItems);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("示例物流");
        // The suffix marks a stop reached from a recommendation, e.g. "his" becomes "his_to_rec".
        // If the old stop had no tag, the result is empty.
        String src_tag = oldStop != null && !StringUtils.isEmpty(oldStop.getSrc_tag()) ? oldStop.getSrc_tag() + "_to_rec" : "";
        mStop.setSrc_tag(src_tag);
        // Only poiType 2 is tagged as a suggestion. Other types have their source fields cleared.
        if (rowsBean.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
            mStop.setSugSort(Math.min(0, index));
        } else {
            mStop.setAddr_source("");
            mStop.setSugSort(0);
            mStop.setSource("");
        }
        mStop.setRequest_id(rowsBean.getRequestId());
        mStop.setDistanceType(rowsBean.getDistanceType());


        MethodTracer.exit(4335273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
    }

    private void showContactPromptDialog() {
        MethodTracer.enter(1018814383, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showContactPromptDialog");
        TipDialog dialog = new TipDialog(activity, this.getResources().getString(R.string.contact_permission_prompt));
        dialog.setOnClickListener((view) -> onContactsPermissionConfirmed(dialog, view));
        dialog.show();
        MethodTracer.exit(1018814383, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showContactPromptDialog ()V");
    }


    /**
     * Shows the guide full screen. A failure in show() is only logged, and the shown flag is saved
     * even then.
     */
    private void showGuideDialog() {
        MethodTracer.enter(4452408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showGuideDialog");
        guideDialog = new Dialog(activity, R.style.BottomViewTheme_Defalut);
        Window window = guideDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View contentView = activity.getLayoutInflater().inflate(R.layout.mbsp_dialog_guide, null);
        TextView btn = (TextView) contentView.findViewById(R.id.location_guidebtn);
        btn.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(4509004, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.<init>");
                MethodTracer.exit(4509004, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View view) {
                com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookViewOnClick(view);
                MethodTracer.enter(4796635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.onClick");
                guideDialog.dismiss();
                MethodTracer.exit(4796635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        guideDialog.setContentView(contentView);
        try {
            guideDialog.show();
        } catch (Exception ex) {
            LogUtils.error("EuPickLocationPage", ex.getMessage());
        }
        SpUtils.saveBoolean(getContext(), "has_show_locationguide", true);
        MethodTracer.exit(4452408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showGuideDialog ()V");
    }


    /**
     * 当前地址未设置电话时，推荐用户手机号码
     */
    private void showReconmmendUserPhone() {
        MethodTracer.enter(4803663, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showReconmmendUserPhone");
        if (fromIndex != 0) {
            MethodTracer.exit(4803663, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showReconmmendUserPhone ()V");
            return;
        }
        String originPhone = DelegateHolder.getInstance().getUserDelegate().getUserPhone();
        boolean isUsedPhone = this.mStop != null && !TextUtils.isEmpty(this.mStop.getPhone());
        if (isUsedPhone || TextUtils.isEmpty(originPhone)) {
            tv_phone_recommend.setVisibility(View.GONE);
        } else {
            tv_phone_recommend.setVisibility(View.VISIBLE);
            tv_phone_recommend.setText(originPhone);
        }
        MethodTracer.exit(4803663, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showReconmmendUserPhone ()V");
    }
}
