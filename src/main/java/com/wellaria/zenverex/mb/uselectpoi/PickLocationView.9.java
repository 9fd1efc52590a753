package com.wellaria.zenverex.mb.uselectpoi;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.SuggestMarker;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.AnimUtils;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.CoordConvertor;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.enums.ActionTypeEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址搜索页面
 *
 */

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {

    public List<SuggestMarker> markerViewList;                 //扩圈点Marker视图列表
    public long geoCoderStartTime;
    public List<SearchItem> historyItems;
    public int fromIndex;                                       //地址序号，0：起点，大于0：终点，-1：常用地址
    public String selectCity;                                 //选择的城市
    public String address;                                     //选择地点的地址
    public String placeName;                                   //选择地点的位置名称
    public int selectCityId;                                    //选中城市的id
    public Map<String, Location> cityMap;                      //已开通的城市
    public RelativeLayout dispatchPlaceLayout;
    public Button btnConfirm;
    public int RESULT;                                          //信息窗状态：搜索结果
    public int LOADING;                                         //信息窗状态：加载中
    public TextView tv_address;                                //地址显示
    public CustomSearchView searchView;                       //搜索框
    public HLLMapView aMapView;
    public LatLng lastMapCenter; //上次地图中心点
    public LinearLayout llAddressInfo;
    public Handler mMainhandler;
    public Runnable reverseGeoCodeRunnable;
    public GeocodeSearch2 search;
    public int inputType;                                      //搜索查询来源
    public EditText mContactFloor, mContactPhone, mContactName;
    public Stop mStop;
    public boolean isTouchMove;                                //标识是否自由拖拽地图
    public boolean isClickShade;                               // 标识是否点击了一个item
    public boolean hasDestroy;
    public boolean homeAddressNo;
    public int bdSearchNum;                                    // 搜索次数
    public int mapMoveCount;                                   // 自由拖拽地图的次数
    public  String strPoi,strEt,strActNext;                     // poi名称+地址，搜索框文字，下一步动作
    public IUserPickLocDelegate userDelegate;
    /**
     * 1 means picked from a list and 3 means set by reverse geocoding after a drag.
     */
    public int LOCATION_MODE;

    private boolean isLatLngEquals(LatLng latLngA, LatLng latLngB) {
        MethodTracer.enter(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals");
        boolean result = false;
        // A null on either side returns false, even when both are null.
        if (latLngA == null || latLngB == null) {
            MethodTracer.exit(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return result;
        }

        if (latLngA == latLngB) {
            MethodTracer.exit(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return true;
        }

        // Both points are scaled by 1e6 and truncated toward zero, so they match when they agree
        // to six decimal places. For example, 22.5431239 and 22.5431231 both become 22543123.
        // Longitude at most 180 gives 180000000, which fits in an int.
        int latA = (int) (latLngA.getLatitude() * 1e6);
        int lonA = (int) (latLngA.getLongitude() * 1e6);

        int latB = (int) (latLngB.getLatitude() * 1e6);
        int lonB = (int) (latLngB.getLongitude() * 1e6);

        if (latA == latB && lonA == lonB) {
            result = true;
        }
        MethodTracer.exit(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
        return result;
    }

    private void itemClickToMap(final SearchItem item, final int type, int index) {
        MethodTracer.enter(4800522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.itemClickToMap");
        LogUtils.error("点击地址item"+ new Gson().toJson(item));
        // Only the start point (fromIndex 0) is refused for an unopened city. End points and
        // common addresses skip this check.
        if (!(fromIndex != 0 || cityMap.containsKey(StringUtils.normalizeCityName(item.getCity())))) {
            Toast.makeText(getContext(), "您选择的位置所在城市暂未开通！", Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4800522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.itemClickToMap (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;II)V");
            return;
        }
        // 1 marks a location chosen from a list, and the reverse geocode runnable sets 3.
        LOCATION_MODE = 1;
        setInfoWindowContent(item.getName(), item.getAddress(), RESULT);

        StatReporter.onEvent(getContext(), "searchAdInText");
        HashMap<String, Object> map = new HashMap<>();
        String actionType = "";
        if(type == 2){
            actionType = ActionTypeEnum.CLICK_MAP_HISTORY_POINT.getName();
        }
        // The returned point is used without a null check and is converted from GCJ coordinates
        // before the camera moves.
        LatLng latLng = setStopInfo(item, type, null, actionType);
        mapMoveCount = 0;
        dismissSearchResult();
        if (aMapView != null && aMapView.getMap() != null) {
            LogUtils.debug("animateMapStatus" + " " + latLng.getLatitude() + " " + latLng.getLongitude());
            aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLng(CoordConvertor.getMapLatLngFromGcj(latLng)));
        }
        // Type 1 and unknown types skip both branches, so they trigger no suggestion request.
        if (type == 2) {
            Map<String, Object> param = new HashMap<>();
            if (fromIndex == 0) {
                param.put("extend1", "start");
            } else if (fromIndex > 0) {
                param.put("extend1", "end");
            }
            StatReporter.onEventWithParams("apporder_12", param);
            map.put("search_behavior", "搜索-选历史地址");
            // Suggestion points are requested only when the item has a poid. The current location
            // uses different arguments.
            if (!TextUtils.isEmpty(item.getPoid())) {
                if (item.isCurrentLocation()){
                    getSuggestLoc(5, mStop, 2);
                }else {
                    getSuggestLoc(3, mStop, 0);
                }
            }
        } else if (type == 3) {
            map.put("search_behavior", "搜索-选POI");
            if(!SpUtils.getBooleanValue(getContext(),"has_show_locationguide",false)){
                showGuideDialog();
            }
            map.put("poi_id", item.getPoid());
            map.put("poi_name", item.getName());
            // Common addresses (fromIndex -1) are not reported to search statistics.
            if (fromIndex >= 0) {
                reportSearchPoi(item.getPoid(), index, item.getHllId());
            }
            if (!TextUtils.isEmpty(item.getPoid())) {
                getSuggestLoc(2, mStop, 2);
            }
        }
        MethodTracer.exit(4800522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.itemClickToMap (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;II)V");
    }

    /**
     * 在地图上选址
     */
    private void locateMap(int resultType) {
        MethodTracer.enter(4864027, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.locateMap");
        isClickShade = true;
        dismissSearchResult();
        btnConfirm.setEnabled(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("address_type", "在地图上选址");
        addSetPoiSensorsReport(map);
        // This is one-shot. The flag is cleared after the first request made from here.
        if (homeAddressNo) {
            getSuggestLoc(4, mStop, 2);
            homeAddressNo = false;
        }
        SearchPageClickModel model = new SearchPageClickModel();
        model.setProcess(fromIndex);
        model.setResult_type(resultType);
        model.setQuery_source(inputType);
        model.setQuery(searchView.getEditSearch().getText().toString());
        model.setChoose_on_map(true);
        model.setSelected_city_id(selectCityId);
        searchPageClickSensorsReport(model);
        MethodTracer.exit(4864027, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.locateMap (I)V");
    }

    private void mapOnDestroy() {
        MethodTracer.enter(4829202, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapOnDestroy");
        try {
            // hasDestroy makes teardown run once. It is set before onDestroy, so a throwing
            // onDestroy still counts as done.
            if (aMapView != null && !hasDestroy) {
                hasDestroy = true;
                // On API 19 and below the map view is only detached from its parent, never
                // destroyed.
                if (Build.VERSION.SDK_INT > 19) {
                    aMapView.onDestroy();
                }
                //从父布局中移除地图
                if (aMapView.getParent() != null) {
                    ((ViewGroup) aMapView.getParent()).removeView(aMapView);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so the page can keep closing.
            LogUtils.logWithTag("PickLocationView", e.getMessage());
        }
        MethodTracer.exit(4829202, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapOnDestroy ()V");
    }

    private void mapPagePinSensorsReport(MapAddressModel model) {
        MethodTracer.enter(4479104, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapPagePinSensorsReport");
        model.setPage_id("infopage");
        model.setProcess(setProcess());
        // userDelegate must be set before this is called.
        MapEventTracker.reportMapAddress(getContext(), model, userDelegate.getSelectCity(getContext()));
        MethodTracer.exit(4479104, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapPagePinSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;)V");
    }

    private boolean isOpenCity() {
        MethodTracer.enter(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity");
        // fromIndex=-1为常用地址
        if (fromIndex == 0 && !selectCity.equals("") && !cityMap.containsKey(StringUtils.normalizeCityName(selectCity.replaceAll("市", "")))) {
            Toast.makeText(getContext(), "您选择的位置所在城市暂未开通！", Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity ()Z");
            return false;
        }
        // Common addresses are checked against the delegate's van city list instead of cityMap.
        // End points always pass.
        if (fromIndex == -1 && !selectCity.equals("") && !ApiUtils.findCitysMap(userDelegate.findVanOpenCity2()).containsKey(StringUtils.normalizeCityName(selectCity.replaceAll("市", "")))) {
            Toast.makeText(getContext(), "当前城市暂未开通，暂不能添加常用地址", Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity ()Z");
            return false;
        }
        MethodTracer.exit(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity ()Z");
        return true;
    }

    private boolean isPoiInHistory(String poid) {
        MethodTracer.enter(4785540, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isPoiInHistory");
        boolean flag = false;
        // historyItems and every stored poid must be non-null. A null argument just gives false.
        for (SearchItem searchItem : historyItems) {
            if (searchItem.getPoid().equals(poid)) {
                flag = true;
                break;
            }
        }
        MethodTracer.exit(4785540, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isPoiInHistory (Ljava.lang.String;)Z");
        return flag;
    }

    private void onListViewItemClick(AdapterView<?> adapterView, int childIndex, int type) {
        MethodTracer.enter(608706001, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onListViewItemClick");
        // This cancels a pending drag reverse geocode so its result does not replace the item
        // picked from the list.
        if(reverseGeoCodeRunnable != null){
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        bdSearchNum++;
        geoCoderStartTime = System.currentTimeMillis();
        isClickShade = true;
        // The adapter must be a PoiSearchAdapter, and childIndex must be a valid index into its
        // items.
        SearchItem item = (SearchItem) ((PoiSearchAdapter) adapterView.getAdapter()).getItems().get(childIndex);
        strPoi = item.getName()+item.getAddress();
        strEt = searchView.getEditSearch().getText().toString();
        strActNext = "提示框";
        mContactFloor.setText(item.getFloor());
        mContactPhone.setText(item.getContactPhone());
        mContactName.setText(item.getContactName());
        placeName = item.getName();
        address = item.getAddress();
        // Type 2 is the recommend list, 3 the suggestion list, 1 the frequent list, and anything
        // else gets an empty tag. The tag is set before the report and itemClickToMap read the
        // item.
        if (type == 2) {
            if (item.isCurrentLocation()) {
                item.setSrc_tag("rec_list_current_location");
            }else {
                item.setSrc_tag("rec_list");
            }
        } else if (type == 3) {
            item.setSrc_tag("sug_list");
        } else if (type == 1){
            item.setSrc_tag("frequent_list");
        }else {
            item.setSrc_tag("");
        }
        uploadEditLocation();
        tv_address.setText(placeName);
        dispatchPlaceLayout.setVisibility(View.GONE);
        // Markers are cleared before itemClickToMap moves the camera and may request new
        // suggestion points.
        clearMarker();
        setChickItemSensorsReport(item, type,childIndex);
        itemClickToMap(item, type, childIndex);
        MethodTracer.exit(608706001, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onListViewItemClick (Landroid.widget.AdapterView;II)V");
    }

    private void onMapStatusChangeFinish(final LatLng target) {
        MethodTracer.enter(4505566, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onMapStatusChangeFinish");
        //吸附逻辑
        lastMapCenter = target;
        // Confirm stays disabled after a map move. locateMap enables it again.
        btnConfirm.setEnabled(false);
        float mapCurrentZoom = aMapView.getMap().getCameraPosition().getZoom();

        List<SuggestLocInfo.SuggestItem> suggestItemList = null;
        if(mStop != null && mStop.getSuggestItems() != null && mStop.getSuggestItems().size() != 0){
            suggestItemList = mStop.getSuggestItems();

            LogUtils.info(new Gson().toJson(suggestItemList));

            // -1 means no suggestion point is close enough to the new center.
            int pointIndex = MapMarkerUtils.findNearbyIndex(suggestItemList, lastMapCenter);
            LogUtils.debug("pointIndex-->" + pointIndex);
            // The && is evaluated before ?:. Snapping needs a nearby index and requires the first
            // suggestion, not the matched one, to have poiType 1.
            boolean isNearestPoi = pointIndex != -1 && suggestItemList.get(0).getPoiType() == 1 ? true : false;
            if (isNearestPoi) {
                SuggestLocInfo.SuggestItem point = suggestItemList.get(pointIndex);
                String markerType = "";

                //吸附移图
                if(point.getDistanceType() == 0){
                    markerType = ActionTypeEnum.DRAGTO_HISTORY_POINT.getName();
                }else {
                    markerType = ActionTypeEnum.DRAG_MAP_SUGGEST_POINT.getName();
                }
                setAttachMarker(suggestItemList, pointIndex, mapCurrentZoom, markerType);

                String action;
                // "Drag to history" needs both poiType 1 and distanceType 0. Other poiType 1 or 2
                // points count as a plain drag.
                if (point.getPoiType() == 1 && point.getDistanceType() == 0) {
                    action = "拖动到历史地址";
                }else if (point.getPoiType() == 1 || point.getPoiType() == 2) {
                    action = "拖动";
                } else {
                    action = "";
                }
                mStop.setActionType(action);
                if (point.getPoiType() == 1) {
                    mStop.setAddr_source("rec");
                    mStop.setSource(SourceEnum.RECOMMEND);
                } else if (point.getPoiType() == 2) {
                    mStop.setAddr_source("sug");
                    mStop.setSource(SourceEnum.SUGGEST);
                } else {
                    mStop.setAddr_source("");
                    mStop.setSource("");
                }

                MapEventTracker.reportSuggestItemClick(fromIndex, action, point);
                MethodTracer.exit(4505566, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onMapStatusChangeFinish (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
                // The early return keeps the suggestion markers and the snapped point, and skips
                // the reverse geocoding below.
                return;
            } else {
                // When nothing is snapped, markers survive at zoom 17 and above and are cleared
                // only when zoomed further out.
                if (mapCurrentZoom < 17.0F) {
                    clearMarker();
                }
            }
        }
        // Attach flags and highlights are reset before the list is dropped. With suggestion items
        // null, later moves cannot snap until a new list is set.
        if (mStop != null && mStop.getSuggestItems() != null) {
            //重置扩圈点Marker高亮及自吸附状态
            for (int i = 0; i < mStop.getSuggestItems().size(); i++) {
                mStop.getSuggestItems().get(i).setAttach(false);
            }
        }
        if (markerViewList != null) {
            for (int i = 0; i < markerViewList.size(); i++) {
                markerViewList.get(i).setHighlighted(false);
            }
        }
        if (mStop != null) {
            mStop.setSuggestItems(null);
        }
        AnimUtils.animAddressInfo(llAddressInfo);
        //对地图中心点逆地理编码
        mapChangeSearch(lastMapCenter, true);
        tv_address.setText("");
        setInfoWindowContent("","",LOADING);
        dispatchPlaceLayout.setVisibility(View.GONE);
        bdSearchNum++;
        LogUtils.errorWithTag("cgf", "=onMapStatusChangeFinish=="+(System.currentTimeMillis() - geoCoderStartTime+"=="+target.getLongitude()+"||"+target.getLatitude()+"||"+System.currentTimeMillis()));
        MethodTracer.exit(4505566, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onMapStatusChangeFinish (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
    }

    /**
     * 拖动地图后逆地理编码
     */
    private void mapChangeSearch(final LatLng latLng, boolean isDelay) {
        MethodTracer.enter(4523737, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapChangeSearch");
        LogUtils.debug("搜索前 " + latLng.getLatitude() + "," + latLng.getLongitude());
        // Only one reverse geocode is ever pending. Each call replaces the previous one, so during
        // quick successive moves only the last position within 200 ms is geocoded.
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        reverseGeoCodeRunnable = new Runnable() {
            {
                MethodTracer.enter(4449062, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.<init>");
                MethodTracer.exit(4449062, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
            }

            @Override
            public void run() {
                MethodTracer.enter(1612929791, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.run");
                // The mode becomes 3 when the request is actually sent, not when it is scheduled.
                LOCATION_MODE = 3;
                //根据地图停下后的位置逆地理编码
                search.getFromLocationAsync(new RegeocodeQuery2(latLng));
                MethodTracer.exit(1612929791, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.run ()V");
            }
        };
        // Drag results wait 200 ms. Without the delay the request fires on the next loop pass.
        mMainhandler.postDelayed(reverseGeoCodeRunnable, isDelay ? 200 : 0);
        MethodTracer.exit(4523737, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapChangeSearch (Lcom.wellaria.zenverex.map.common.model.LatLng;Z)V");
    }

    private void onCityChanged(String selectCity) {
        MethodTracer.enter(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged");
        // Without a city map or network the city change is ignored and the shown city is not
        // updated.
        if (cityMap == null) {
            MethodTracer.exit(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged (Ljava.lang.String;)V");
            return;
        }
        if (!DeviceUtils.isNetAvailable()) {
            Toast.makeText(getContext(), getContext().getString(R.string.general_network_error), Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged (Ljava.lang.String;)V");
            return;
        }

        setInfoWindowContent("","",LOADING);
        // The parameter shadows the field. The lookup uses the name as passed, while the search
        // uses the field after setSelectCity.
        setSelectCity(selectCity);
        Location location = cityMap.get(selectCity);
        if (location != null) {
            // A city missing from the map leaves the camera where it is, but the search still
            // runs.
            animToSearchPicked(location.getLatitude(), location.getLongitude());
        }
        getPoiResultFromAPI(this.selectCity, searchView.getQueryText());
        MethodTracer.exit(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged (Ljava.lang.String;)V");
    }
}
