package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.navi.INaviDelegate;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选点页面
 */
public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener
        , IEdPoiSelect, SuggestLocCallback {

    public String selectCity;

    public String searchHllID ;

    public boolean iskeychange;

    public boolean isShowResultAndShadeWhenEnter ;

    public Runnable reverseGeoCodeRunnable;

    /**
     * 地图类型
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    public Handler handler;

    public List<SearchItem> historyItems;

    /**
     * 创建查询条目
     */
    public SearchItem createSearchItem(PoiSearchResult poiSearchResult, PoiResultEntity resultEntity) {
        // Returns null when the entity or its location is missing. The location check comes after
        // the name and address are set, so a half-filled item is discarded.
        if (resultEntity == null) {
            return null;
        }
        SearchItem item = new SearchItem();
        String fullAddr = resultEntity.address;
        String addrName = resultEntity.name;
        // An empty name leaves the item's name unset.
        if (!TextUtils.isEmpty(addrName)) {
            item.setName(addrName);
        }
        item.setIs_common_address(resultEntity.is_common_address);
        // Removes the "<city>-" text from the full address.
        item.setAddress(fullAddr.replaceAll(resultEntity.city + "-", ""));
        item.setPoid(resultEntity.uid);

        PoiResultEntity.Location location = resultEntity.location;
        if (null == location) {
            return null;
        }
        double lat = location.lat;
        double lng = location.lon;
        // The entity's coordinates are GCJ-02. BD-09 and WGS-84 copies are derived from them, and
        // each stays unset when its conversion returns null, while the GCJ fields are always set.
        Location bd09Location = SpLocationUtils.gcj02ToBd09(lat, lng);
        if (bd09Location != null) {
            item.setBaiduLat(bd09Location.getLatitude());
            item.setBaiduLng(bd09Location.getLongitude());
        }
        Location wgs84Location = SpLocationUtils.gcj02ToWgs84(lat, lng);
        if (wgs84Location != null) {
            item.setLat(wgs84Location.getLatitude());
            item.setLng(wgs84Location.getLongitude());
        }
        item.setGcjLat(lat);
        item.setGcjLng(lng);
        item.setCity(getCityNameFromPoiResultEntity(resultEntity));
        item.setAdcode(resultEntity.adcode);
        item.setType(resultEntity.getTag());
        item.setTypecode(resultEntity.typecode);
        item.setPoi_source(poiSearchResult.getApiType());
        item.setLocation_source("1");
        item.setChildren(resultEntity.children);
        item.setDistance(resultEntity.distance);
        item.setRegion(resultEntity.getArea());
        item.setHllId(resultEntity.getHllId());
        item.setIs_current_location(resultEntity.getIs_current_location());
        item.setContactName(resultEntity.getOrderContactName());
        item.setContactPhone(resultEntity.getOrderContactPhoneNo());
        item.setFloor(resultEntity.getOrderHouseNumber());
        return item;

    }

    /**
     * 是否显示搜索历史
     */
    public boolean isShowHistoryAndCommon;

    public boolean isPoiInHistory(String poiId) {
        // Linear scan that stops at the first matching poi id. historyItems must be set first.
        Iterator<SearchItem> i = historyItems.iterator();
        while (i.hasNext()) {
            SearchItem row = i.next();
            if (row.getPoid().equals(poiId)) {
                return true;
            }
        }
        return false;
    }

    public SearchResultView mSearchResultView;

    public CustomSearchView searchView;

    /**
     * 正在加载中
     */
    public int LOADING;

    public String keyword;

    public int inputType;

    public int selectCityId ;

    public View ll_navi;

    public Stop mStop;

    public INaviDelegate naviDelegate;

    /**
     * 选择城市 TextView
     */
    public TextView selectedCityTV;

    public TextView tv_address;

    /**
     * 返回按钮
     */
    public ImageView iv_back;

    public TextView pick_back;

    public TextView tv_address_bottom;

    public ImageButton flLocateMe;

    @Override
    public void init(SelectPoiBusinessOptions options
            , IEdPickLocDelegate delegate, IEdPickLocBusinessListener businessListener) {
        this.userDelegate = delegate;
        this.businessListener = businessListener;
        // Throws before any map settings are applied.
        if (delegate == null) {
            throw new RuntimeException("IEdPickLocDelegate must is not null!");
        }
        // With null options, the static MAP_TYPE and HLLMapView.coordinateType keep their earlier
        // values. Both are static, so a later init changes them for every instance.
        if (options != null) {
            MAP_TYPE = options.getMapType();
            // 百度地图使用配置的坐标系，其余使用 GCJ02
            HLLMapView.coordinateType = MAP_TYPE == MapType.MAP_TYPE_BD ? options.getMapCoordinateType()
                    : CoordinateType.GCJ02;
        }
    }

    /**
     * 设置导航代理
     */
    @Override
    public void initNavi(INaviDelegate delegate) {

        this.naviDelegate = delegate;

    }

    /**
     * 设置界面
     */
    public void initUI() {

        tv_address.setHint("\u8f93\u5165\u5730\u5740");

        if (isShowResultAndShadeWhenEnter) {
            // The search panel opens on entry only when there is no named stop and fromPage is 0
            // or 3. Every other case dismisses it.
            if (mStop == null || TextUtils.isEmpty(mStop.getName())) {
                if (fromPage == 0 || fromPage == 3) {
                    searchView.setVisibility(View.VISIBLE);
                    // 显示遮罩和搜索面板
                    searchView.editTextRequestFocus();

                    //埋点
                    MapEventTracker
                        .reportInfoPageProcessEvent("searchpage_his_show",
                            fromIndex, selectCityId, "searchpage",
                            userDelegate.getSelectCity(context));
                    if (isShowHistoryAndCommon){
                        mSearchResultView.showNormalMode();
                    }else {
                        mSearchResultView.showSearchMode();
                    }
                } else {
                    dismissSearchResult();
                }
            } else {
                dismissSearchResult();
            }
        } else {
            dismissSearchResult();
        }

        //当前位置时定位按钮显示为蓝色
        if (mStop != null && !StringUtils.isEmpty(mStop.getSrc_tag()) && "rec_list_current_location".equals(mStop.getSrc_tag())) {

            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);

        } else if (mStop != null && mStop.isCurrentLocation()) {

            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);

        } else {

            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        }

        isTouchMove = false;

        /************ 设置点击事件 *****************/
        ll_navi.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        selectedCityTV.setOnClickListener(this);
        pick_back.setOnClickListener(this);
        // Pages 1 and 2 drop the bottom address drawables.
        if (fromPage == 1 || fromPage == 2) {
            tv_address_bottom.setCompoundDrawables(null, null, null, null);
        }
        searchView.setPoiSearchIntervalTime(userDelegate.getPoiSearchIntervalTime());
        searchView.getEditSearch().setHint("");


        // throttleFirst passes the first click in each 1000 ms window. For example, clicks at 0,
        // 400 and 1200 ms report twice, at 0 and 1200.
        RxView.clicks(flLocateMe)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> reportMapResetClick(o));


        setSelectCity(selectCity);


        searchView.setListener(new CustomSearchView.CustomSearchViewListener() {
            @Override
            public void onBackButtonClicked() {
                dismissSearchResult();

                // 隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }

                // Back from search on pages 1 and 2 leaves the search; other pages return from it.
                if (fromPage != 1 && fromPage != 2) {
                    backFromSearch();
                } else {
                    exitFromSearch();
                }
            }

            @Override
            public void onQueryChanged(String query) {

                keyword = query;
                // iskeychange latches to true once a non-empty query differs from the stop's name.
                // Nothing in this listener sets it back to false.
                if (!iskeychange&&!TextUtils.isEmpty(keyword)&&(mStop==null || (!query.equals(mStop.getName()))))
                    iskeychange =true;
                // While the user has not changed the text away from the stop's name, the search id
                // is cleared on every change.
                if(!iskeychange)
                    searchHllID = "";
                // An empty query never searches. It clears the search id, flags the empty state,
                // posts message 0 to handler if there is one, and then only reports.
                if (query.isEmpty()) {
                    searchHllID = "";
                    //文本框为空时展示的历史地址内容
                    isEmptyKeyWords = true;
                    if (null != handler) {
                        handler.sendEmptyMessage(0);
                    }

                    // The report is skipped once the activity is finishing or destroyed. The flag
                    // and handler message above have already been sent by then.
                    if (activity.isFinishing() || activity.isDestroyed()) {

                        return;
                    }

                    SearchPageModel searchPageModel = new SearchPageModel();
                    searchPageModel.setQuery_source(inputType);
                    searchPageModel.setResult_type(2);
                    searchPageModel.setProcess(getFromIndex());
                    searchPageModel.setHllid(searchHllID);
                    searchPageModel.setSelected_city_id(selectCityId);
                    searchPageSensorsReport(searchPageModel);
                    return;
                }
                isEmptyKeyWords = false;
                searchPoi(keyword);
            }

            @Override
            public void onRightButtonClicked() {
                toSelectCity(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onEditTextClicked() {

                // History and recommendations come back only while the keyword is unchanged or the
                // box is empty. Typed text keeps the current results.
                if (!iskeychange || TextUtils.isEmpty(searchView.getEditSearch().getText().toString())) {
                    if (isShowHistoryAndCommon) {
                        searchView.editTextRequestFocus();
                        showRecommend();
                        mSearchResultView.showNormalMode();
                    }else {
                        HashMap<String, Object> sensorsParam = new HashMap<>();
                        sensorsParam.put("search_behavior", "光标触碰搜索框");
                        addSetPoiSensorsReport(sensorsParam);
                    }

                    //点击搜索文本框
                    HashMap<String, Object> sensorsParam = new HashMap<>();
                    sensorsParam.put("search_behavior", "光标触碰搜索框");
                    addSetPoiSensorsReport(sensorsParam);
                }

                StatReporter.onEvent(context, "toSearchAdInText");
            }
        });

    }

    public int fromIndex;

    public int fromPage;

    public final Activity activity;

    public final Context context;

    public double mCityLongitude;
    public double mCityLantitude;

    /**
     * 搜索关键字是否为空
     */
    public boolean isEmptyKeyWords;

    public boolean isTouchMove;

    public Handler mMainhandler;

    public void mapChangeSearch(final LatLng latLng, boolean needDelay, int reverseGeoCodeType) {
        LogUtils.debug("EdPickLocationPage", "mapChangeSearch() getLongitude=" + latLng.getLongitude() + " getLatitude=" + latLng.getLatitude() + " isDelay=" + needDelay
                + " triggerType=" + reverseGeoCodeType);
        // Without a main handler, no lookup is scheduled and the call is silently dropped.
        if (mMainhandler == null) {
            return;
        }
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        reverseGeoCodeRunnable = new LocationLookupTask(latLng, reverseGeoCodeType);
        // Only the latest map position gets looked up: the pending lookup is removed first, so
        // with needDelay, calls less than 200 ms apart cancel each other. For example, calls at 0,
        // 150 and 300 ms run one lookup, at 500 ms.
        mMainhandler.postDelayed(reverseGeoCodeRunnable, needDelay ? 200 : 0);
    }

    /**
     * 手动选点
     */
    public void locaiotnMap(int queryResultType) {
        // Closes the search panel first, then reports a map pick with the current query text and
        // choose_on_map set.
        dismissSearchResult();
        HashMap<String, Object> sensorsParam = new HashMap<>();
        sensorsParam.put("address_type", "在地图上选址");
        addSetPoiSensorsReport(sensorsParam);
        SearchPageClickModel model = new SearchPageClickModel();
        model.setProcess(fromIndex);
        model.setResult_type(queryResultType);
        model.setQuery_source(inputType);
        model.setQuery(searchView.getEditSearch().getText().toString());
        model.setChoose_on_map(true);
        model.setSelected_city_id(selectCityId);
        searchPageClickSensorsReport(model);
    }

    public void onBackPressed() {
        // Any failure in quit reporting is caught, so a back press never fails because of it.
        try {
            reportQuitSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCityChanged(String selectedCity) {
        LogUtils.debug("EdPickLocationPage", "onCityChanged() selectedCity=" + selectedCity);
        // When offline, a city change only shows a toast and changes nothing else.
        if (!DeviceUtils.isNetAvailable()) {
            Toast.makeText(context, context.getString(R.string.general_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shows the loading state before moving the map and querying. The query uses the text
        // currently in the search box.
        setInfoWindowContent("", "", LOADING);

        setSelectCity(selectedCity);

        animToSearchPicked(mCityLantitude, mCityLongitude);

        getPoiResultFromAPI(selectCity, searchView.getQueryText(), null);
    }

    /**
     * 隐藏输入法
     */
    public void hideInputMethod(View view, Activity activity) {
        // A null view does nothing.
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public IEdPickLocDelegate userDelegate;

    public IEdPickLocBusinessListener businessListener;

}
