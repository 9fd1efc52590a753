package com.wellaria.zenverex.mb.euselectpoi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {

    public final Context context;

    public final Activity activity;

    /**
     * 0起点 其他 终点
     */
    public int fromIndex;
    public int page;
    public int fromPage;
    public HLLMapView aMapView;
    public PoiSearchAdapter searchAdapter, commonAdapter, historyAdapter;
    public SearchResultView mSearchResultView;

    public int LOCATION_MODE;
    public List<SearchItem> commonItems, historyItems, searchItems;
    public Map<String, Location> cityMap;
    public int RESULT;
    public String phone;

    public OrangeDotManager orangeDotManager;

    public ArrayList<HLLMap.OnMapLoadedListener> mapLoadedCallbacks;
    public OrangeDotManager.MarkerLayer orangeDotController;
    public SearchResultView.OnSearchItemListener mOnSearchItemListener;
    public IEuPickLocDelegate userDelegate;

    public EditText mContactFloor;

    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;
    public HLLLocation myLocation;

    /**
     * 上报地址搜索相关
     */
    public boolean address_report;

    /**
     * 是否启用地址优化
     */
    public boolean lbs_site_selection;

    /**
     * 地图api接口地址root路径，用于橙点接口
     */
    public String mapApiUrl;

    public Point[] mapVisualRange;
    public boolean absorbOperation;

    /**
     * 当前站点信息
     * 在橙点查询协同绘制点的时候会更新
     */
    public Stop mStop;
    public String selectCity;

    /**
     * Adapter type 1 is for common addresses, 2 for history and 3 for search results.
     * itemClickToMap branches on the same numbers. All three send child-POI clicks back to this
     * page.
     */
    private void initSearchResultPopView() {
        mSearchResultView.setOnSearchItemListener(mOnSearchItemListener);
        commonAdapter = new PoiSearchAdapter(context, 1, commonItems);
        historyAdapter = new PoiSearchAdapter(context, 2, historyItems);
        searchAdapter = new PoiSearchAdapter(context, 3, searchItems);
        commonAdapter.setChildPoiClickListener(this);
        historyAdapter.setChildPoiClickListener(this);
        searchAdapter.setChildPoiClickListener(this);

        mSearchResultView.setCommonAddressAdapter(commonAdapter);
        mSearchResultView.setHistoryAddressAdapter(historyAdapter);
        mSearchResultView.setSearchAddressAdapter(searchAdapter);


    }


    private void initOrangeManager() {
        // This list must exist before the binder is handed to OrangeDotManager, or a queued
        // map-loaded callback would hit a null list.
        mapLoadedCallbacks = new ArrayList<>(2);
        final OrangeDotManager.MapBinder binder = new OrangeDotManager.MapBinder() {

            @Override
            public void setOnMapTouchListener(final HLLMap.OnMapTouchListener listener) {
                aMapView.getMap().addOnMapTouchListener(listener);
            }

            @Override
            public void setOnMapLoadedCallback(final HLLMap.OnMapLoadedListener callback) {
                // Map-loaded callbacks are only queued in this list, not registered on the map, so
                // they run only when something iterates mapLoadedCallbacks.
                mapLoadedCallbacks.add(callback);
            }

            @Override
            public void setOnMapStatusChangeListener(final HLLMap.OnCameraChangeListener callback) {
                aMapView.getMap().addOnCameraChangeListener(callback);
            }

            @Override
            public void setOnMarkerClickListener(final HLLMap.OnMarkerClickListener listener) {
                aMapView.getMap().addOnMarkerClickListener(listener);
            }

            @Override
            public void setOnMapDoubleClickListener(HLLMap.OnMapDoubleClickListener listener) {
                aMapView.getMap().addOnMapDoubleClickListener(listener);
            }
        };

        final OrangeDotManager.OrangeDotDelegate delegate = new OrangeDotManager.OrangeDotDelegate() {

            @Override
            public void notHitOrangeDot(SuggestRequest request, List<SuggestLocInfo.SuggestItem> newSuggestItems) {
                mStop.setSuggestItems(newSuggestItems);
                mStop.setSuggestPointIndex(-1);
                // A null request falls back to trigger -1 in every follow-up call. The stop's
                // suggestion list and index are updated first, so reset, refresh and apply all see
                // the new state.
                resetDotState(request == null ? -1 : request.getTrigger());
                refreshDotMarkers(request == null ? -1 : request.getTrigger());
                applyStopDot(mStop, request != null ? request.getTrigger() : -1);
            }

            @Override
            public void requestDotSuccess(final SuggestRequest request, SuggestLocInfo suggestLocInfo, Stop stop) {
                // mStop may be null here. In that case the returned items are not kept.
                if (mStop != null) {
                    mStop.setOriginSuggestItems(suggestLocInfo.getSuggestItemList());
                }

            }

            @Override
            public void requestDotFailed(SuggestRequest request, Stop stop) {
                originalSuggestItems = null;
                absorbOperation = false;
                // The stop's suggestions are cleared before applyStopDot, so the dot is drawn with
                // no suggestion point selected.
                mStop.setSuggestItems(null);
                mStop.setSuggestPointIndex(-1);

                applyStopDot(stop, request == null ? -1 : request.getTrigger());
                MapEventTracker.reportRecommendedPoints(0, "");
                resetDotState(request == null ? -1 : request.getTrigger());
                finishDotRequest(request != null ? request.getTrigger() : -1);
            }

            @Override
            public void hitOrangeDot(SuggestRequest request, List<SuggestLocInfo.SuggestItem> suggestItems, int hitIndex, int hitType) {
                // 只有命中有效的推荐点时才吸附
                if (hitIndex < 0 || suggestItems == null || suggestItems.size() <= 0) {
                    absorbOperation = false;
                } else {
                    absorbOperation = true;
                    applyHitDot(request, suggestItems, hitIndex, hitType);
                }
            }

            @Override
            public void requestDotCancel(int from, Stop stop, int type) {
                resetDotState(from);
                finishDotRequest(from);
            }

            @Override
            public Map<String, Location> getCityMap() {
                return cityMap;
            }

            @Override
            public String getContactFloor() {
                Editable et = mContactFloor.getEditableText();
                // mContactFloor must be non-null. The result is trimmed, or null when there is no
                // editable text.
                return et == null ? null : et.toString().trim();
            }

            @Override
            public String getPhone() {
                return phone;
            }

            public HLLLocation getCurrentDeviceLocationInfo() {
                return myLocation;
            }

            @Override
            public Stop getCurrentStop() {
                return mStop;
            }

            @Override
            public Point[] getMapVisualRange() {
                return mapVisualRange;
            }
        };

        // A non-AppCompat activity gives a null owner.
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        OrangeDotManager.Options options = new OrangeDotManager.Options.Builder()
                .setOwner(appCompatActivity)
                .setDirection(fromIndex)
                .setHllMap(aMapView.getMap())
                .setFromPage(fromPage)
                .setDelegate(delegate)
                .setMapDelegate(binder)
                .setEnabled(false)
                .setBaseUrl(mapApiUrl)
                .build();
        orangeDotManager = new OrangeDotManager(options);
        orangeDotController = orangeDotManager.getMarkerLayer();
    }

    private void itemClickToMap(SearchItem item, int type, int position) {
        LogUtils.error("点击地址item" + new Gson().toJson(item));
        // Old markers are cleared before the chosen item is placed on the map.
        orangeDotController.clearMarkers();
        LOCATION_MODE = 1;
        setInfoWindowContent(item.getName(), item.getAddress(), RESULT);
        StatReporter.onEvent(context, "searchAdInText");
        // The returned position is used only by the camera move in the final branch.
        LatLng latLng = setStopInfo(item, type, null);
        dismissSearchResult();
        HashMap<String, String> dataMapping = new HashMap<>();
        if (type == 2) {
            Map<String, String> map = new HashMap<>();
            // A negative fromIndex adds no extend1 entry.
            if (fromIndex == 0) {
                map.put("extend1", "start");
            } else if (fromIndex > 0) {
                map.put("extend1", "end");
            }
            dataMapping.put("search_behavior", "搜索-选历史地址");
            // The dot request is cancelled only for items with a POI id. Its first argument
            // depends on whether the item is the current location.
            if (!TextUtils.isEmpty(item.getPoid())) {
                phone = item.getContactPhone();
                if (item.isCurrentLocation()) {
                    orangeDotManager.cancelDot(5, mStop, 2);
                } else {
                    orangeDotManager.cancelDot(3, mStop, 2);
                }
            }
        } else if (type == 3) {
            dataMapping.put("search_behavior", "搜索-选POI");
            if (!SpUtils.getBooleanValue(context, "has_show_locationguide", false)) {
                showGuideDialog();
            }
            dataMapping.put("poi_id", item.getPoid());
            dataMapping.put("poi_name", item.getName());

            // Negative fromIndex values, such as -1 used for common addresses, skip the search
            // report.
            if (fromIndex >= 0) {
                reportSearchPoi(item.getPoid(), position, item.getHllId());
            }
            if (!TextUtils.isEmpty(item.getPoid())) {
                //查询橙点
                if (null != orangeDotManager) {
                    orangeDotManager.cancelDot(2, mStop, 2);
                }
            }
        } else {
            phone = item.getContactPhone();

            // Only types other than 2 and 3, such as common addresses, move the camera, and they
            // zoom to level 20.
            if (aMapView != null && aMapView.getMap() != null)
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20));
        }
    }

    /**
     * 加载全局配置
     */
    private void loadGlobalConfig() {
        // userDelegate must be set before this runs.
        lbs_site_selection = userDelegate.addressOptimizationOpen();
        address_report = userDelegate.addressReportOpen();
        mapApiUrl = userDelegate.getMapApiUrl();
        // A null or empty URL from the delegate falls back to the default root.
        if (TextUtils.isEmpty(mapApiUrl))
            mapApiUrl = "https://map-api.example/";
    }

    /**
     * 判断两个位置是否相同
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    private boolean isLatLngEquals(LatLng latLng1, LatLng latLng2) {
        if (latLng1 == null || latLng2 == null) {
            return false;
        }
        if (latLng1 == latLng2) {
            return true;
        }
        // Null on either side never counts as equal, even when both are null. A distance of at
        // most 1.0 still counts as the same place, so tiny coordinate drift does not make two
        // points differ.
        return DistanceUtils.distanceBetween(latLng1, latLng2) <= 1.0f;
    }

    // 判断所选城市是否已开放，未开放时提示
    private boolean isOpenCity() {
        // selectCity must be non-null. The "市" suffix is stripped before the lookup, so "深圳市" is
        // checked as "深圳". Only fromIndex 0 and -1 are checked; every other value passes.
        if (fromIndex == 0 && !selectCity.equals("") && !cityMap.containsKey(StringUtils.formatCity(selectCity.replaceAll("市", "")))) {
            Toast.makeText(context, "当前城市暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (fromIndex == -1 && !selectCity.equals("")) {
            Map<?, ?> citysMap = ApiUtils.findCitysMap(userDelegate.findVanOpenCity2());

            if (!citysMap.containsKey(StringUtils.formatCity(selectCity.replaceAll("市", "")))) {
                Toast.makeText(context, "当前城市暂未开通，暂不能添加常用地址", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    // adCode 至少4位且第3、4位为 "90" 时返回 true
    private boolean isValidAdCode(HLLLocation location) {
        // For example, an adCode of 449001 gives "90" at positions 2 and 3 and passes; 440300
        // gives "03" and fails. Codes shorter than 4 digits always fail.
        if (String.valueOf(location.getAdCode()) != null
                && String.valueOf(location.getAdCode()).length() >= 4
                && "90".equals(String.valueOf(location.getAdCode()).substring(2, 4))) {
            return true;
        } else {
            return false;
        }
    }

}
