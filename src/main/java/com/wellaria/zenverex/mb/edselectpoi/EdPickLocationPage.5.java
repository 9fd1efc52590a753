package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.DefaultCenter;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.PoiTracker;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.OnMapDoubleClickListener;
import com.wellaria.zenverex.map.OnMapLoadedListener;
import com.wellaria.zenverex.map.OnMapStableListener;
import com.wellaria.zenverex.map.OnMapTouchListener;
import com.wellaria.zenverex.map.OnMarkerClickListener;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.Marker;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;
import java.util.List;

/**
 * Every method pairs MethodTracer.enter with an exit on each return path. A new early return needs
 * its own exit call with the same id.
 */
public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect, SuggestLocCallback {

    public TextView tv_address_bottom;
    public TextView tv_address_detail;

    public MyLocationListener myListener;

    /**
     * isMove marks a drag in progress. isTouchMove marks a finished user move that the next
     * map-stable event should turn into a search.
     */
    public boolean isTouchMove;
    public boolean isMove;

    public HLLLocationClient mLocClient;

    public LinearLayout infoWindow;

    /**
     * This is the map center before the last double-click zoom. It is compared against the settled
     * center to skip searches for moves of 1 metre or less.
     */
    public LatLng lastMapCenter;

    public int fromIndex;

    public List<SearchItem> commonItems;
    public List<SearchItem> historyItems;
    public List<SearchItem> searchItems;

    public Stop mStop;

    public String mPlaceName;
    public String mAddress;

    /**
     * This is static, so every page shares it. It decides the location client type in
     * initMyLocation.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public HLLMapView aMapView;

    public String stopStr;

    public PoiSearchAdapter commonAdapter;
    public PoiSearchAdapter historyAdapter;
    public PoiSearchAdapter searchAdapter;

    public SearchResultView mSearchResultView;
    public CustomSearchView searchView;
    public SearchResultView.OnSearchItemListener mOnSearchItemListener;

    public String phone;

    //location_mode =1 表示点击地址定位
    public int LOCATION_MODE;

    public int RESULT;

    public int page;
    public int fromPage;

    public IEdPickLocDelegate userDelegate;
    public final Context context;
    public final Activity activity;

    public int mPosition;
    public SearchItem mSearchItem;

    private void initMap() {
        MethodTracer.enter(1676930503, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMap");
        aMapView.getMap().getUiSettings().setLogoPosition(2);
        // 设置最大缩放级别
        aMapView.getMap().setMaxZoomLevel(21.0F);
        // 设置最小缩放级别
        aMapView.getMap().setMinZoomLevel(5.0F);
        UiSettings g2 = aMapView.getMap().getUiSettings();
        if (g2 != null) {
            g2.setScaleControlsEnabled(false);
            //加减号按钮
            g2.setZoomControlsEnabled(false);
            //旋转手势
            g2.setRotateGesturesEnabled(false);
            //指南针
            g2.setCompassEnabled(false);
            //倾斜角
            g2.setTiltGesturesEnabled(false);
            //双指缩放手势
            g2.setZoomGesturesEnabled(true);
            g2.setGestureScaleByMapCenter(true);
        }
        aMapView.getMap().setBuildingsEnabled(false);

        aMapView.getMap().addOnMapTouchListener(new OnMapTouchListener() {
            {
                MethodTracer.enter(1521308902, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$l.<init>");
                MethodTracer.exit(1521308902, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$l.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
            }

            @Override
            public void onTouch(MotionEvent event) {
                MethodTracer.enter(819034762, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$l.onTouch");
                // Only the first ACTION_MOVE of a gesture closes the search list and hides the
                // keyboard. isMove blocks the repeats until ACTION_UP or the next stable event
                // clears it.
                if (event.getAction() == MotionEvent.ACTION_MOVE && !isMove) {
                    dismissSearchResult();
                    hideInputMethod(searchView.getEditSearch(), activity);
                    isMove = true;
                }
                // The report is sent on every ACTION_UP, including taps with no drag. isTouchMove
                // is set only when a drag came first.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isMove) {
                        isMove = false;
                        isTouchMove = true;
                    }
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                    PoiTracker.reportNewPoi(fromIndex, stopStr, map1);
                }
                MethodTracer.exit(819034762, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$l.onTouch (Landroid.view.MotionEvent;)V");
            }
        });
        aMapView.getMap().addOnMapDoubleClickListener(new OnMapDoubleClickListener() {
            {
                MethodTracer.enter(4821001, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$m.<init>");
                MethodTracer.exit(4821001, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$m.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
            }

            @Override
            public void onMapDoubleClick(LatLng latLng) {
                MethodTracer.enter(1781861357, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$m.onMapDoubleClick");
                // A double-click zoom counts as a user move. The center recorded before the zoom
                // lets mapCenterChanged skip the search when the center ends up within 1 metre of
                // it.
                isTouchMove = true;
                CameraPosition2 pos = aMapView.getMap().getCameraPosition();
                if (pos != null) {
                    lastMapCenter = pos.getTarget();
                }
                MethodTracer.exit(1781861357, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$m.onMapDoubleClick (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
            }
        });
        aMapView.getMap().addOnMapStableListener(new OnMapStableListener() {
            {
                MethodTracer.enter(1732142067, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$n.<init>");
                MethodTracer.exit(1732142067, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$n.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
            }

            @Override
            public void onMapStable() {
                MethodTracer.enter(4502290, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$n.onMapStable");
                mapCenterChanged();
                MethodTracer.exit(4502290, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$n.onMapStable ()V");
            }
        });
        aMapView.getMap().addOnMarkerClickListener(new OnMarkerClickListener() {
            {
                MethodTracer.enter(804735491, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.<init>");
                MethodTracer.exit(804735491, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                MethodTracer.enter(4602581, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.onMarkerClick");
                if (marker == null || !marker.isVisible()) {
                    MethodTracer.exit(4602581, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.onMarkerClick (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                    return false;
                }
                // Clearing the flag stops a drag that is still pending from starting a search when
                // a visible marker is tapped. The method returns false either way.
                isTouchMove = false;
                MethodTracer.exit(4602581, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.onMarkerClick (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                return false;
            }
        });

        // The stop's coordinates are aligned before its GCJ point is read for the initial center.
        alignLatlngByStop();
        final LatLng center;
        Location location = mStop == null ? null : mStop.getLatLonGcj();
        // A stop point with a non-positive latitude or longitude is treated as missing, so any
        // point south of the equator or west of Greenwich falls back to the order city.
        if (location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0) {
            int spInt = ApiUtils.getOrderCity(context);
            List<VanOpenCity> cityArray = userDelegate.findVanOpenCity2();
            VanOpenCity orderCity = ApiUtils.findVanOpenCity(spInt, cityArray);
            Location l = new Location("");
            if (orderCity != null) {
                l.setLatitude(orderCity.getLatitude());
                l.setLongitude(orderCity.getLongitude());
            }
            // The order city's coordinates are converted from WGS84 to GCJ02 before use. If no
            // city matches, the conversion is run on a Location whose coordinates were never set.
            location = SpLocationUtils.wgs84ToGcj02(l.getLatitude(), l.getLongitude());
        }
        if (location != null) {
            center = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            // The fixed default center is used only when the conversion gives null.
            center = DefaultCenter.BEIJING;
        }
        aMapView.getMap().setOnMapLoadedListener(new OnMapLoadedListener() {
            {
                MethodTracer.enter(4452680, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$p.<init>");
                MethodTracer.exit(4452680, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$p.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
            }

            @Override
            public void onMapLoaded() {
                MethodTracer.enter(4502307, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$p.onMapLoaded");
                if (aMapView != null && aMapView.getMap() != null) {
                    // The camera moves to the center computed in initMap, not to a value read at
                    // load time. It moves only when the stop has at least one of its three
                    // location forms.
                    if (mStop != null && (mStop.getLocation() != null
                            || mStop.getLocation_baidu() != null
                            || mStop.getLatLonGcj() != null)) {
                        mPlaceName = mStop.getName();
                        mAddress = mStop.getAddress();
                        tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
                        setPinLocationInfo(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
                        tv_address_detail.setText(mAddress);
                        setInfoWindowContent(mStop.getName(), mStop.getAddress(), RESULT);
                        // Zoom 20 lies inside the 5 to 21 range set above.
                        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(center, 20.0F));
                    } else {
                        LogUtils.debug("EdPickLocationPage", "onMapLoaded() mapChangeSearch=>");
                    }
                    MethodTracer.exit(4502307, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$p.onMapLoaded ()V");
                    return;
                }
                MethodTracer.exit(4502307, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$p.onMapLoaded ()V");
            }
        });

        // The info window is shown only for fromPage 0 or 3.
        if (fromPage == 0 || fromPage == 3) {
            infoWindow.setVisibility(View.VISIBLE);
            // The pin text is set for index 0 or above. A negative fromIndex leaves it unset while
            // the info window is still shown.
            if (fromIndex == 0) {
                setPinLocationInfo(mPlaceName);
            } else if (fromIndex > 0) {
                setPinLocationInfo(mPlaceName);
            }
        } else {
            infoWindow.setVisibility(View.GONE);
        }
        MethodTracer.exit(1676930503, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMap ()V");
    }

    private void initMyLocation() {
        MethodTracer.enter(4604470, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMyLocation");
        aMapView.getMap().setMyLocationEnabled(true);

        aMapView.getMap().setMyLocationStyle(new MyLocationStyle2()
                .setStrokeWidth(0).setShowMyLocation(false)
        );

        //小蓝点
        aMapView.getMap().setMyLocationEnabled(true);
        // The client type is 1 for the BD map type and 0 for any other.
        mLocClient = new HLLLocationClient(getContext(), MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);
        // myListener must already be set. The listener and the option are attached before
        // startLocation, so the first fix is not missed.
        mLocClient.registerLocationListener(myListener);
        HLLLocationClientOption option = new HLLLocationClientOption();
        // The address is requested so that location results include it.
        option.setNeedAddress(true);
        mLocClient.setLocationClientOption(option);
        mLocClient.startLocation();
        MethodTracer.exit(4604470, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMyLocation ()V");
    }

    private void initSearchResultPopView() {
        MethodTracer.enter(4792176, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initSearchResultPopView");
        mSearchResultView.setOnSearchItemListener(mOnSearchItemListener);
        // Types 1, 2 and 3 select the common, history and search lists. This page handles child
        // clicks for all three adapters.
        commonAdapter = new PoiSearchAdapter(context, 1, commonItems);
        historyAdapter = new PoiSearchAdapter(context, 2, historyItems);
        searchAdapter = new PoiSearchAdapter(context, 3, searchItems);
        commonAdapter.setListener(this);
        historyAdapter.setListener(this);
        searchAdapter.setListener(this);
        mSearchResultView.setCommonAddressAdapter(commonAdapter);
        mSearchResultView.setHistoryAddressAdapter(historyAdapter);
        mSearchResultView.setSearchAddressAdapter(searchAdapter);
        MethodTracer.exit(4792176, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initSearchResultPopView ()V");
    }

    // 两点相同或相距不超过 1 米时视为同一位置
    private boolean isLatLngEquals(LatLng first, LatLng second) {
        MethodTracer.enter(4597382, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isLatLngEquals");
        // A null on either side is never equal.
        if (first != null && second != null) {
            if (first == second) {
                MethodTracer.exit(4597382, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
                return true;
            }
            boolean isEqual = DistanceUtils.calculateLineDistance(first, second) <= 1.0F;
            MethodTracer.exit(4597382, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return isEqual;
        }
        MethodTracer.exit(4597382, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
        return false;
    }

    private void itemClickToMap(SearchItem poi, int fromPage, int position) {
        MethodTracer.enter(335429872, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.itemClickToMap");
        LatLng latLng;
        LogUtils.error("EdPickLocationPage", "点击地址item" + new Gson().toJson(poi));
        // The item and position are stored before the info window and stop are updated from them.
        mSearchItem = poi;
        mPosition = position;
        // This marks the location as chosen by tapping an address, as noted on the field.
        LOCATION_MODE = 1;
        setInfoWindowContent(mSearchItem.getName(), mSearchItem.getAddress(), RESULT);
        latLng = setStopInfo(poi, fromPage, null);
        // The search list is closed before the camera moves, so it does not stay over the map.
        dismissSearchResult();
        // From page 3 the camera moves first and then a search is started at the new point. Other
        // pages keep the item's contact phone instead.
        if (fromPage == 3) {
            if (aMapView != null && aMapView.getMap() != null)
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20.0F));
            mapChangeSearch(latLng, true, 2);
        } else {
            phone = poi.getContactPhone();
            if (aMapView != null && aMapView.getMap() != null)
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20.0F));
        }
        MethodTracer.exit(335429872, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.itemClickToMap (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;II)V");
    }

    private void mapCenterChanged() {
        MethodTracer.enter(2119683588, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapCenterChanged");
        CameraPosition2 pos = aMapView.getMap().getCameraPosition();
        if (pos == null) {
            MethodTracer.exit(2119683588, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapCenterChanged ()V");
            return;
        }
        // If the map settles before the finger is lifted, isMove is still set here, so this
        // converts the drag into isTouchMove itself and reports it, instead of waiting for
        // ACTION_UP.
        if (isMove) {
            isTouchMove = true;
            isMove = false;
            HashMap<String, Object> map = new HashMap<>();
            map.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
            addSetPoiSensorsReport(map);
        }
        if (!isTouchMove) {
            MethodTracer.exit(2119683588, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapCenterChanged ()V");
            return;
        }
        isTouchMove = false;
        // A search runs only when there is no previous center or the new center is more than 1
        // metre from it. isLatLngEquals returns false for a null argument, so the null case is
        // checked separately here.
        if (lastMapCenter == null || !isLatLngEquals(lastMapCenter, pos.getTarget())) {
            onMapStatusChangeFinish(pos.getTarget());
        }
        MethodTracer.exit(2119683588, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapCenterChanged ()V");
    }

    private void mapPagePinSensorsReport(MapAddressModel model) {
        MethodTracer.enter(285421940, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapPagePinSensorsReport");
        // The caller's model is changed in place before the report is sent.
        model.setPage_id("infopage");
        model.setProcess(getProcess());
        MapEventTracker.reportMapPagePin(context, model, userDelegate.getSelectCity(context));
        MethodTracer.exit(285421940, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapPagePinSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;)V");
    }

    private boolean isValidAdCode(HLLLocation aMapLocation) {
        MethodTracer.enter(4491453, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isValidAdCode");
        // The check needs at least 4 characters, with characters 3 and 4 equal to "90". For
        // example, 419001 gives "90" and passes, while 110101 gives "01" and fails.
        boolean isValidAdCode = String.valueOf(aMapLocation.getAdCode()) != null && String.valueOf(aMapLocation.getAdCode()).length() >= 4 && "90".equals(String.valueOf(aMapLocation.getAdCode()).substring(2, 4));
        MethodTracer.exit(4491453, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isValidAdCode (Lcom.wellaria.zenverex.location.HLLLocation;)Z");
        return isValidAdCode;
    }

}
