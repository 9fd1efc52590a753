package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.wellaria.zenverex.businesss.order.Callback2;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.ReverseGeocoder;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page for picking a loading or unloading location. It handles POI keyword search, reverse-geocode
 * results and the map style, and reads city data from the delegate or from shared preferences.
 */
public class EdPickLocationPage implements SuggestLocCallback,
        View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect {
    public final Activity activity;
    public String searchHllID;


    public String vehicle_select_name;
    public int vehicle_select_id;
    public int selectCityId;
    public String selectCity;
    public double mCityLongitude, mCityLantitude;
    public final Context context;
    public HLLMapView aMapView;
    public SearchResultView mSearchResultView;
    public ReverseGeocoder mRGEOMapService;
    public View view;
    public Handler handler;

    public PoiSearchAdapter searchAdapter;
    public CustomSearchView searchView;
    public List<SearchItem> searchItems;
    public IEdPickLocDelegate userDelegate;
    public PoiSearchResult mLastPoiSearchResult;
    public int fromIndex;


    /**
     * Builds the recommendation request parameters. A user without a token always gets the plain
     * history parameters. A logged-in user gets the experiment variant only when the stored flag
     * for that address type equals 1.
     */
    private Map<String, Object> getMapRECwebReqMap(int addressType) {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        String cid = ApiUtils.getToken(context);
        //判断当前用户是否登录
        if (TextUtils.isEmpty(cid)) {
            //未登录
            map = setSearchHistoryListPre(addressType, map);
        } else {
            //已登录
            if (addressType == 2) {
                //卸货地址
                int expID = SpUtils.getIntValue(context, DefineAction.ABTEST_FREIGHT_MAP_REC, 0);
                if (expID == 1) {
                    LogUtils.debug("EdPickLocationPage", "REC-卸货地址abtest");
                    map = setSearchHistoryListRecPre(addressType, expID, map);
                } else {
                    LogUtils.debug("EdPickLocationPage", "REC-卸货地址正式");
                    map = setSearchHistoryListPre(addressType, map);
                }
            } else if (addressType == 1) {
                //装货地址
                int expID = SpUtils.getIntValue(context, DefineAction.ABTEST_DELIVER_MAP_REC, 0);
                if (expID == 1) {
                    LogUtils.debug("EdPickLocationPage", "REC-装货地址abtest");
                    map = setSearchHistoryListRecPre(addressType, expID, map);
                } else {
                    LogUtils.debug("EdPickLocationPage", "REC-装货地址正式");
                    map = setSearchHistoryListPre(addressType, map);
                }
            } else {
                // other address types get an empty map without the session id
                map = new HashMap<>();
            }
        }
        return map;
    }

    private Resources getResources() {
        return activity.getResources();
    }

    private void getSelectCityInfo() {
        selectCity = userDelegate.getCityName();
        selectCityId = userDelegate.getCityId();
        mCityLongitude = userDelegate.getLongitude();
        mCityLantitude = userDelegate.getLatitude();
        LogUtils.debug("EdPickLocationPage", "getSelectCityInfo() selectCity=" + selectCity + " selectCityId="
                + selectCityId + " mCityLongitude=" + mCityLongitude + " mCityLantitude="
                + mCityLantitude);
    }

    private void getSelectCityInfoFromSp() {
        selectCity = SpUtils.getStringValue(context, "ED_CITY_NAME", "");
        selectCityId = SpUtils.getIntValue(context, "ED_CITY_ID", -1);
        // ED_CITY_LON and ED_CITY_LAT must already be stored as numeric strings. The empty default
        // makes parseDouble throw NumberFormatException.
        mCityLongitude = Double.parseDouble(SpUtils.getStringValue(context, "ED_CITY_LON", ""));
        mCityLantitude = Double.parseDouble(SpUtils.getStringValue(context, "ED_CITY_LAT", ""));
        LogUtils.debug("EdPickLocationPage", "getSelectCityInfoFromSp() selectCity=" + selectCity + " selectCityId="
                + selectCityId + " mCityLongitude=" + mCityLongitude + " mCityLantitude="
                + mCityLantitude);
    }

    private void getPoiResultFromAPI(String selectedCity, String keyWord, Callback2 action1) {
        // Only spaces are stripped, not other whitespace. The stripped query feeds the request
        // params, while the raw keyword goes on to the result handling.
        String query = keyWord.replaceAll(" ", "");//过滤关键字中的空格
        // A blank or all-space keyword returns here, before the result view is shown or any
        // request is sent.
        if (query.isEmpty()) return;
        Map<String, String> createPoiParams = createPoiParams(selectedCity, query);
        mSearchResultView.setVisibility(View.VISIBLE);
        mSearchResultView.showSearchMode();
        mSearchResultView.showSearchAnimation(3);
        //POI搜索请求
        requestPoiByMapApi(keyWord, action1, createPoiParams);
    }

    private String getProcess() {
        // A negative fromIndex falls through to the empty string.
        if (fromIndex == 0) {
            return "loading";
        }
        if (fromIndex == 1) {
            return "unloading";
        }
        if (fromIndex > 1) {
            return "other";
        }
        return "";
    }

    private void infoPageAddressQuitClickSensorsReport(int quitType) {
        MapEventTracker.reportInfoPageQuit(quitType,
                selectCityId, String.valueOf(vehicle_select_id), vehicle_select_name,
                userDelegate.getSelectCity(context));
    }

    private void infoPageAdditionalAddressClickSensorsReport(String addressType, int addressPosition, String addressValue) {
        MapEventTracker.reportInfoPageContentEvent(addressType, addressPosition, addressValue,
                selectCityId, userDelegate.getSelectCity(context));
    }

    private void initData() {
        mRGEOMapService = new ReverseGeocoder();
    }

    final void handleReverseGeoCodeResult(RegeocodeResult2 regeocodeResult, SearchErrCode searchErrCode, int fromLevel) {
        // The result is applied on the UI thread because applying it touches views.
        ViewUtils.runOnUiThread(() -> applyRegeocodeResult(regeocodeResult, searchErrCode));
    }

    private void handlePoiResult(PoiSearchResult poiSearchResult, String keyWord, Callback2 poiResultCallback) {
        LogUtils.debug("EdPickLocationPage", "handlePoiResult() keyword=" + keyWord + " action1=" + poiResultCallback);
        // The last result is stored before the empty check, so an empty result also replaces the
        // previous one.
        mLastPoiSearchResult = poiSearchResult;
        mSearchResultView.setLastPoiSearchResult(poiSearchResult);
        searchView.getQueryText();
        // The shared list is cleared even when a callback takes the result, so any adapter still
        // holding it shows nothing.
        searchItems.clear();

        try {
            // Removes the footer added for the previous result. A failure here is only logged, so
            // the new result is still processed.
            if (view != null) {
                SearchResultView.ViewHolder viewHolder = (SearchResultView.ViewHolder) mSearchResultView.getMap().get(3);
                viewHolder.lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EdPickLocationPage", e.getMessage());
        }

        if (poiSearchResult == null || poiSearchResult.getPoi() == null || poiSearchResult.getPoi().size() == 0) {
            HashMap<String, Object> map = new HashMap<>(16);
            map.put("page_id", "searchpage");
            map.put("query", keyWord);
            StatReporter.report("searchpage_noresult_show", map);
            // With no handler, the no-result report is still sent but nothing else happens.
            if (handler == null) return;
            // An empty keyword sends message 0 without a bundle. Otherwise message 1 carries the
            // keyword.
            if (keyWord.isEmpty()) {
                handler.sendEmptyMessage(0);
                return;
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyWord);
            message.setData(bundle);
            message.what = 1;
            handler.sendMessage(message);
        } else {
            // A caller-supplied callback takes over completely. The list is not rebuilt, no
            // message is sent and searchpage_show is not reported.
            if (poiResultCallback != null) {
                poiResultCallback.call(poiSearchResult);
            } else {
                traversePoiResult(poiSearchResult, searchItems);
                // A new adapter is created for every result rather than refreshing the old one.
                searchAdapter = new PoiSearchAdapter(context, 3, searchItems);
                searchAdapter.setChildPoiClickListener(this);
                mSearchResultView.setSearchAddressAdapter(searchAdapter);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyWord);
                message.setData(bundle);
                message.what = 1;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                // searchHllID keeps its previous value when traversal yields no items.
                if (searchItems != null && searchItems.size() > 0) {
                    searchHllID = searchItems.get(0).getHllId();
                }
                HashMap<String, Object> map = new HashMap<>(16);
                map.put("page_id", "searchpage");
                map.put("query", keyWord);
                StatReporter.report("searchpage_show", map);
            }
        }
    }

    private void initCustomStyleMap() {
        //使用地图定制接口
        if (userDelegate != null && !TextUtils.isEmpty(userDelegate.getBmkOnlineId())) {
            aMapView.getMap().setMapCustomStyle(
                    new TextOptions().setPrimaryText(userDelegate.getBmkOnlineId()));
        } else {
            aMapView.getMap().setMapCustomStyleEnable(true);
            aMapView.getMap().setMapCustomStyle(
                    new TextOptions().setSecondaryText(MapMarkerUtils.getMapStylePath(getContext())));
        }
    }
}
