package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.CoordConvertor;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.module.event.HashMapEvent_City;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    public HLLMapView aMapView;
    public boolean absorbOperation;
    public RelativeLayout dispatchPlaceLayout;
    public long geoCoderStartTime;//地图逆编码耗时值
    public boolean isRequestRec;
    public boolean isRequestSug;
    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;
    public int selectCityId;
    public boolean triggerSelectCity;//是否触发了更改城市功能
    public Stop mStop;
    public int fromIndex;
    public String selectCity;
    public int bdSearchNum;//百度补偿请求次数
    public boolean isTouchMove;//是否移动了地图
    public Handler mHandler;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;
    public final Activity activity;

    @Override
    public void onGetSuggestLoc(int index, SuggestRequest suggeestRequest, List<SuggestLocInfo.SuggestItem> list, SearchItem historyItem, SuggestLocInfo suggestLocInfo, Stop stop) {
        if(getActivity().isFinishing()) return;

        // Callbacks can arrive after the user has picked another address. Results are dropped
        // unless they belong to the very same Stop object, checked by reference rather than
        // equals.
        if (mStop != stop) {
            LogUtils.debug("PickLocationView", "地址已经修改, 小橙点数据丢弃");
            return;
        }

        LogUtils.debug("major", "type: " + index);
        // poiType 1 marks recommended points and 2 marks suggestions. At most one of the two flags
        // is ever true, and any other type clears both.
        if(suggestLocInfo.getPoiType() == 1){
            isRequestRec = true;
            isRequestSug = false;
        }else if(suggestLocInfo.getPoiType() == 2){
            isRequestSug = true;
            isRequestRec = false;
        }else {
            isRequestRec = false;
            isRequestSug = false;
        }


        // The JSON round trip builds new item objects. The coordinate rewrite below therefore
        // cannot change this saved copy, even where list shares items with getSuggestItemList().
        // On a parse error the previous originalSuggestItems stays in place.
        String jsonstr = new Gson().toJson(suggestLocInfo.getSuggestItemList());
        try {
            List<SuggestLocInfo.SuggestItem> items = new Gson().fromJson(jsonstr, new TypeToken<List<SuggestLocInfo.SuggestItem>>() {
            }.getType());
            originalSuggestItems = items;
            mStop.setOriginSuggestItems(items);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Coordinates are rewritten in place on the caller's list, so every later use sees WGS-84.
        // Coordinate types other than bd09ll and gcj02ll are left untouched.
        for (int i = 0; i < list.size(); i++) {
            SuggestLocInfo.SuggestItem suggestItem = list.get(i);
            String coordType = suggestItem.getCoordType();
            if ("bd09ll".equals(coordType)) {
                Location temp = SpLocationUtils.bd09ToWgs84(suggestItem.getLat(), suggestItem.getLon());
                suggestItem.setLat(temp.getLatitude());
                suggestItem.setLon(temp.getLongitude());
                suggestItem.setCoordType("wgs84ll");
            } else if ("gcj02ll".equals(coordType)) {
                Location temp = SpLocationUtils.gcj02ToWgs84(suggestItem.getLat(), suggestItem.getLon());
                suggestItem.setLat(temp.getLatitude());
                suggestItem.setLon(temp.getLongitude());
                suggestItem.setCoordType("wgs84ll");
            }
        }

        LatLng currentLatLng = SpCoordConvertor.getMapLatLngFromStop(mStop);

        // Camera framing only happens for request index 1 when the first item is a recommended
        // point.
        if (1 == index && list.get(0).getPoiType() == 1) {
            if (list.size() == 1) {
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(currentLatLng, 18f));
            } else {
                List<LatLng> latLngTemps = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LatLng tempM = CoordConvertor.getMapLatLngFromWgs(list.get(i).getLat(), list.get(i).getLon());
                    latLngTemps.add(tempM);

                    // 计算关于当前点对称的另一个角
                    latLngTemps.add(new LatLng(
                            currentLatLng.getLatitude() * 2 - tempM.getLatitude(),
                            currentLatLng.getLongitude() * 2 - tempM.getLongitude()
                    ));
                }
                // The 90 is the padding passed to newLatLngBounds around the bounds.
                LatLngBounds2 latLngBounds = HLLMapUtils.getLatLngBounds(latLngTemps);
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngBounds(latLngBounds, 90));

                // The zoom chosen by the bounds fit is read back and raised to at least 17.5. The
                // camera is then re-centred on the current point at that zoom.
                float zoomLevel = aMapView.getMap().getCameraPosition().getZoom();
                if (zoomLevel < 17.5) {
                    zoomLevel = 17.5f;
                }
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(currentLatLng, zoomLevel));
            }
        }
        LogUtils.debug("PickLocationView", "zoom===" + aMapView.getMap().getCameraPosition().getZoom());

        mStop.setSuggestItems(list);


        // Work is deferred by 100 ms, so the activity may be finishing by the time it runs. That
        // is checked again before anything else happens.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity().isFinishing()) return;

                int mType = list.get(0).getPoiType();
                if (mType == 1) {
                    // 如果吸附模式返回poi-type==1的点且距离类别列表没有内部poi,则补入历史点
                    int size = list.size();
                    // size is taken before the loop, so a history point appended here is never
                    // visited. The scan stops at the first item with distanceType 1 or at an exact
                    // coordinate match with historyItem.
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).getDistanceType() == 1) {
                            break;
                        }
                        if (historyItem != null && (list.get(i).getLat() == historyItem.getLat() && list.get(i).getLon() == historyItem.getLng())) {
                            break;
                        }

                        //如果遍历到最后了不是 内部poi 说明没有推荐的内部poi
                        if (i == size - 1 && list.get(i).getPoiType() == 1) {
                            SuggestLocInfo.SuggestItem suggestItem = new SuggestLocInfo.SuggestItem();
                            if (null != historyItem) {
                                suggestItem.setName(historyItem.getName());
                                suggestItem.setAddr(historyItem.getAddress());
                                suggestItem.setLat(historyItem.getLat());
                                suggestItem.setLon(historyItem.getLng());
                                suggestItem.setHistoryPoint(true);
                                suggestItem.setPoiType(mType);
                                suggestItem.setHistoryItem(historyItem);
                                suggestItem.setArea(historyItem.getRegion());
                                suggestItem.setCityId(ApiUtils.findCityIdByStr(getContext(), historyItem.getCity()));
                                suggestItem.setHistoryPoid(historyItem.getPoid());//记录历史poi的id
                                list.add(suggestItem);
                            }
                        }
                    }

                    // A result of -1 means no suggestion matches the current location. In that
                    // case absorption is off and the address comes from the ordinary map lookup
                    // instead.
                    int locationPositon = findSuggestIndexByLocation(list);
                    if (locationPositon > -1) {
                        doRefreshOfRec(list, locationPositon, true, false,"");
                        mStop.setOldStop(stop);
                        LogUtils.debug("major", "小橙点新 ：" + new Gson().toJson(mStop));
                        absorbOperation = true;
                        refreshMarker(mStop, index);
                    } else {
                        absorbOperation = false;
                        getOrdinaryMapAddress(stop, index);
                    }

                    List<SuggestLocInfo.SuggestItem> locItems = MapMarkerUtils.sortByDistance(getActivity(), list, stopToSearchItem(mStop), aMapView.getMap().getMapType());
                    addRecommendMarks(locItems);
                    // This replaces the Gson copy stored earlier with the converted list, which
                    // may include the added history point.
                    mStop.setOriginSuggestItems(list);
                } else {
                    float zoom = aMapView.getMap().getCameraPosition().getZoom();
                    List<SuggestLocInfo.SuggestItem> cacheItems = mStop.getSuggestItems();
                    // This branch only acts when abtest is 1 and the Stop already holds at least
                    // one suggestion.
                    if (suggestLocInfo.getAbtest() == 1 && cacheItems != null && cacheItems.size() > 0) {
                        int locationPositon = findSuggestIndexByLocation(list);
                        if (locationPositon > -1) {
                            doRefreshOfRec(cacheItems, locationPositon, true, false,"");
                            absorbOperation = true;
                            refreshMarker(mStop, index);
                        } else {
                            absorbOperation = false;
                            getOrdinaryMapAddress(stop, index);
                        }

                        // If nothing matched and the map is zoomed out below 17, no recommendation
                        // markers are drawn.
                        if (locationPositon == -1 && zoom < 17) {
                            return;
                        }
                        List<SuggestLocInfo.SuggestItem> locItems = MapMarkerUtils.sortByDistance(getActivity(), list, stopToSearchItem(mStop), aMapView.getMap().getMapType());
                        addRecommendMarks(locItems);
                    }
                }
            }
        }, 100);

        // 1 is reported when any suggestion came back and 0 when the list is empty.
        MapEventTracker.reportRecommendedPoints(list.size() > 0 ? 1 : 0, suggestLocInfo.toString());

    }

    /**
     * On failure all suggestion state is reset and markers are cleared before falling back to the
     * ordinary address lookup.
     */
    @Override
    public void onGetSuggestLocFail(int index, SuggestRequest mSuggestRequest, SearchItem historyItem, Stop stop) {
        isRequestRec = false;
        isRequestSug = false;
        originalSuggestItems = null;
        absorbOperation = false;
        clearMarker();
        getOrdinaryMapAddress(stop, index);
        MapEventTracker.reportRecommendedPoints(0, "");
    }

    @Override
    public void onPause() {
        if (aMapView != null) {
            aMapView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 12 is handled as the location permission and 1 as the contacts permission.
        if (requestCode == 12) {
            // An empty result array, as delivered when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CustomToast.makeShow(getContext(), "请在手机设置中开启位置信息权限");
            }
        } else if (requestCode == 1) {
            LogUtils.info("dev", "======111========onRequestPermissionsResult====" + grantResults.length);
            if (verifyPermissions(grantResults)) {
                LogUtils.info("dev", "======1112========onRequestPermissionsResult");
                go2Contacts();
            } else {
                LogUtils.info("dev", "======1113========onRequestPermissionsResult");
                Toast.makeText(getContext(), "您尚未开启示例APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
            }
        } else {
            LogUtils.info("dev", "======222========onRequestPermissionsResult");
        }
    }

    @Override
    public void onResume() {
        LogUtils.debug("PickLocationActivity==onResume()" + this + " " + listener);
        if (aMapView != null) {
            aMapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        aMapView.onSaveInstanceState(savedInstanceState);
    }



    private void getHistory() {
        // Index 0 loads start-point history and a positive index loads end-point history. A
        // negative index loads nothing.
        if (fromIndex == 0) {
            getHistory(1);//加载起点历史数据
        } else if (fromIndex > 0) {
            getHistory(2);//加载终点历史数据
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent_City event) {

        if (event.type.equals("selectedCity")) {

            triggerSelectCity = true;
            // Switching city resets the compensation request count to 2 and clears the map-moved
            // flag. It also restarts the reverse-geocoding timer.
            bdSearchNum = 2;
            isTouchMove = false;
            geoCoderStartTime = System.currentTimeMillis();

            Log.i("dev","=====onEventTime==="+System.currentTimeMillis());
            // The event's "city" entry is assumed to hold a VanOpenCity. Any other type throws
            // ClassCastException.
            VanOpenCity data = (VanOpenCity) event.getData().get("city");
            selectCity = data.getName();
            onCityChanged(selectCity);
            dispatchPlaceLayout.setVisibility(View.GONE);
            /*set cityId when selectCity changed*/
            selectCityId = ApiUtils.findCityIdByStr(getContext(), selectCity);

        }
    }


    // 通讯录权限提示框的确认点击：申请权限并关闭提示框
    private void onContactsTipConfirm(TipDialog dialog, View view) {
        requestContactsPermissions();
        dialog.dismiss();
    }
}
