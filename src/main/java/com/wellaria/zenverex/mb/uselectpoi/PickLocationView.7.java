package com.wellaria.zenverex.mb.uselectpoi;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.wellaria.zenverex.businesss.order.DefaultCenter;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.OnMapDoubleClickListener;
import com.wellaria.zenverex.map.OnMapLoadedListener;
import com.wellaria.zenverex.map.OnMapStableListener;
import com.wellaria.zenverex.map.OnMapTouchListener;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mapbusiness.utils.AnimUtils;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.CoordConvertor;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    public final Activity activity;
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public Stop mStop;
    public int fromPage;
    public int fromIndex;
    public int RESULT;
    public HLLMapView aMapView;
    public LinearLayout infoWindow;
    public LinearLayout llAddressInfo;
    public CustomSearchView searchView;
    public TextView tvLocation;
    public TextView tv_address;
    public IUserPickLocDelegate userDelegate;

    public boolean isMove;
    public LatLng lastMapCenter;
    public boolean isTouchMove;
    public int mapMoveCount;
    public int bdSearchNum;
    public long geoCoderStartTime;
    public Handler mHandler;
    public HLLLocationClient mLocClient;
    public LocationListener2 myListener;
    public String placeName, address;

    private void initMap() {
        MethodTracer.a(4778772, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMap");
        aMapView.getMap().getUiSettings().setLogoPosition(2);

        UiSettings settings = aMapView.getMap().getUiSettings();
        if (settings != null) {
            settings.setScaleControlsEnabled(false);
            settings.setZoomControlsEnabled(false);
            settings.setRotateGesturesEnabled(false);
            settings.setCompassEnabled(false);
            settings.setTiltGesturesEnabled(false);
            settings.setZoomGesturesEnabled(true);
            settings.setGestureScaleByMapCenter(true);
        }
        aMapView.getMap().setBuildingsEnabled(false);
        aMapView.getMap().addOnMapTouchListener(new MapTouchListener());
        aMapView.getMap().addOnMapDoubleClickListener(new MapDoubleClickListener());
        aMapView.getMap().addOnMapStableListener(new MapStableListener());

        //定位监听
        initMyLocation();

        //确定地图初始中心点：停靠点坐标，其次是下单城市坐标
        Location mapCenterLL = null;

        // Only a positive latitude and longitude count as set. A zero or negative value falls
        // through to the next source. latLonGcj is used first because it is already GCJ-02 and
        // needs no conversion.
        if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLatitude() > 0d && mStop.getLatLonGcj().getLongitude() > 0d) {
            mapCenterLL = mStop.getLatLonGcj();
        } else if (mStop != null && mStop.getLocation() != null && mStop.getLocation().getLatitude() > 0d && mStop.getLocation().getLongitude() > 0d) {
            mapCenterLL = SpLocationUtils.wgs84ToGcj02(mStop.getLocation().getLatitude(), mStop.getLocation().getLongitude());
        } else {
            // City coordinates are treated as WGS-84 as well. If no open city is found,
            // mapCenterLL stays null and the Beijing default below is used.
            Location cityLl = new Location("");
            VanOpenCity vanOpenCity = ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(getContext()), userDelegate.findVanOpenCity2());
            if (vanOpenCity != null) {
                cityLl.setLatitude(vanOpenCity.getLatitude());
                cityLl.setLongitude(vanOpenCity.getLongitude());
                mapCenterLL = SpLocationUtils.wgs84ToGcj02(cityLl.getLatitude(), cityLl.getLongitude());
            }
        }

        // center is always GCJ-02 here. onMapLoaded converts it to the map's own coordinate
        // system.
        final LatLng center = mapCenterLL == null ? DefaultCenter.BEIJING : new LatLng(mapCenterLL.getLatitude(), mapCenterLL.getLongitude());

        initGeoCoder();

        // The camera is positioned only after the map has loaded, because moving it earlier has no
        // loaded map to act on.
        aMapView.getMap().setOnMapLoadedListener(new MapLoadedListener(center));

        // The info window appears only for fromPage 0. It shows the loading text for the first
        // stop (fromIndex 0) and the unloading text for later stops. A negative fromIndex leaves
        // the text unchanged.
        if (fromPage == 0) {
            infoWindow.setVisibility(View.VISIBLE);
            if (fromIndex == 0) {
                tvLocation.setText("在这里装货");
            } else if (fromIndex > 0) {
                tvLocation.setText("在这里卸货");
            }
        } else {
            infoWindow.setVisibility(View.GONE);
        }

        MethodTracer.b(4778772, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMap ()V");
    }

    /**
     * 根据来源页与停靠点类型，展示备选点位或重新请求推荐点
     */
    private void initMapViewPolicy(final Stop stop) {
        MethodTracer.a(4463025, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMapViewPolicy");
        // For fromPage 1 and 2, no suggestion markers are drawn and no new suggestions are
        // requested.
        if (fromPage == 2 || fromPage == 1) {
            MethodTracer.b(4463025, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMapViewPolicy (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            return;
        }
        if (fromIndex >= 0 && stop != null) {
            // Markers are drawn only for a non-zero poi_type that has at least one suggestion.
            // They are sorted by distance from the stop's origin point on the current projection.
            if (stop.getPoi_type() != 0 && stop.getSuggestItems() != null && stop.getSuggestItems().size() > 0) {
                addMarkers(MapMarkerUtils.sortByDistance(getActivity(), stop.getSuggestItems(), getOriginPoint(stop), aMapView.getMap().getProjection()));
                AnimUtils.animAddressInfo(llAddressInfo);
                showAnimation();
            }
        }

        if (fromIndex == 0) {
            // The first stop requests fresh suggestions when it is the current location or has
            // poi_type 0. Later stops request them only for poi_type 0. Both suggestion lists are
            // cleared first, so nothing from an earlier request is left on the stop.
            if (stop != null && (stop.isCurrentLocation() || stop.getPoi_type() == 0)) {
                stop.setSuggestItems(null);
                stop.setOriginSuggestItems(null);
                getSuggestLoc(1, stop, 2);
            }

        } else if (fromIndex > 0) {
            if (stop != null && stop.getPoi_type() == 0) {
                stop.setSuggestItems(null);
                stop.setOriginSuggestItems(null);
                getSuggestLoc(1, stop, 0);
            }
        }
        MethodTracer.b(4463025, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMapViewPolicy (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }

    /**
     * The location layer is enabled so that location callbacks fire, while the style hides the dot
     * and its outline.
     */
    private void initMyLocation() {
        MethodTracer.a(4812778, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMyLocation");
        //设置定位的样式
        aMapView.getMap().setMyLocationStyle(new MyLocationStyle2().setStrokeWidth(0).setShowMyLocation(false));

        //设置可触发定位监听
        aMapView.getMap().setMyLocationEnabled(true);

        //初始化定位
        mLocClient = new HLLLocationClient(getContext(), MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);

        //设置定位回调监听
        mLocClient.registerLocationListener(myListener);
        HLLLocationClientOption mOption = new HLLLocationClientOption();
        mOption.setNeedAddress(true);

        //设置定位参数
        mLocClient.setLocationClientOption(mOption);

        // 开启定位
        mLocClient.startLocation();
        MethodTracer.b(4812778, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMyLocation ()V");
    }

    class MapTouchListener implements OnMapTouchListener {

        private boolean moveStarted = false;

        MapTouchListener() {
            MethodTracer.a(4829418, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$c.<init>");
            MethodTracer.b(4829418, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$c.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
        }

        @Override
        public void onTouch(MotionEvent event) {
            MethodTracer.a(4606839, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$c.onTouch");
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // moveStarted limits these actions to the first ACTION_MOVE of each gesture, and
                // ACTION_UP resets it. mapMoveCount restarts at 0 for every drag.
                if (!moveStarted) {
                    access$2800(PickLocationView.this, searchView.getEditSearch());
                    moveStarted = true;
                    mapMoveCount = 0;
                }
                isMove = true;
                MethodTracer.b(4606839, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$c.onTouch (Landroid.view.MotionEvent;)V");
                return;
            }
            // The event below is logged on every ACTION_UP, including a tap that did not move the
            // map.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isMove) {
                    isTouchMove = true;
                    isMove = false;
                }
                if (isTouchMove) {
                    geoCoderStartTime = System.currentTimeMillis();

                    LogUtils.info("cgf", "touchTime======" + geoCoderStartTime + "===num="
                            + bdSearchNum);
                }
                if (moveStarted) {
                    moveStarted = false;
                }
                HashMap<Object, Object> params = new HashMap<>();
                params.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                access$600(PickLocationView.this, params);
            }
            MethodTracer.b(4606839, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$c.onTouch (Landroid.view.MotionEvent;)V");
        }
    }

    class MapDoubleClickListener implements OnMapDoubleClickListener {
        MapDoubleClickListener() {
            MethodTracer.a(4495459, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$d.<init>");
            MethodTracer.b(4495459, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$d.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
        }

        @Override
        public void onMapDoubleClick(LatLng tempLatLng) {
            MethodTracer.a(4352986, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$d.onMapDoubleClick");
            // A double tap zooms without any ACTION_MOVE, so the flag is raised here. Without it,
            // the stable handler would skip the zoom.
            isTouchMove = true;
            lastMapCenter = aMapView.getMap().getCameraPosition().getTarget();
            MethodTracer.b(4352986, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$d.onMapDoubleClick (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
        }
    }

    class MapStableListener implements OnMapStableListener {
        MapStableListener() {
            MethodTracer.a(1183866377, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e.<init>");
            MethodTracer.b(1183866377, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
        }

        @Override
        public void onMapStable() {
            MethodTracer.a(4815004, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e.onMapStable");
            // The 100 ms delay lets the touch UP handling set its flags before they are read here.
            mHandler.postDelayed(new AfterStableRunnable(), 100);
            MethodTracer.b(4815004, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e.onMapStable ()V");
        }

        class AfterStableRunnable implements Runnable {
            AfterStableRunnable() {
                MethodTracer.a(4809737, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e$a.<init>");
                MethodTracer.b(4809737, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e$a.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView$e;)V");
            }

            @Override
            public void run() {
                MethodTracer.a(1701993889, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e$a.run");
                // A drag that is still flagged as moving when the map settles is finished here,
                // the same way ACTION_UP finishes it, so the stable handling below still runs.
                if (isMove) {
                    isTouchMove = true;
                    isMove = false;

                    if (isTouchMove) {
                        geoCoderStartTime = System.currentTimeMillis();

                        LogUtils.info("cgf", "touchTime======" + geoCoderStartTime + "===num="
                                + bdSearchNum);
                    }
                    HashMap<Object, Object> params = new HashMap<>();
                    params.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                    access$600(PickLocationView.this, params);
                }
                // isTouchMove is set only by touch and double-tap handling, so camera moves made
                // in code (moveCamera) stop here and trigger no follow-up work.
                if (!isTouchMove) {
                    MethodTracer.b(1701993889, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e$a.run ()V");
                    return;
                }
                // Clear the flag before doing any work so that one gesture is handled only once,
                // even if the map settles again.
                isTouchMove = false;
                CameraPosition2 newPosition = aMapView.getMap().getCameraPosition();
                float level = newPosition.getZoom();
                if (lastMapCenter != null && newPosition != null && access$4400(PickLocationView.this, lastMapCenter, newPosition.getTarget())) {
                    if (mStop != null && mStop.getSuggestItems() != null && mStop.getSuggestItems().size() != 0) {
                        List<SuggestLocInfo.SuggestItem> suggestItems = MapMarkerUtils.sortByDistance(
                                access$4500(PickLocationView.this), mStop.getSuggestItems(),
                                access$4600(PickLocationView.this, mStop), aMapView.getMap().getProjection());

                        List addItems = access$4700(PickLocationView.this,
                                mStop.getPoi_type(), level, suggestItems);
                        access$4800(PickLocationView.this, addItems);

                    }
                } else {
                    access$4900(PickLocationView.this, newPosition.getTarget());
                }
                MethodTracer.b(1701993889, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e$a.run ()V");
            }


        }
    }

    class MapLoadedListener implements OnMapLoadedListener {
        final LatLng center;

        MapLoadedListener(LatLng latLng) {
            MethodTracer.a(4593433, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f.<init>");
            this.center = latLng;
            MethodTracer.b(4593433, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
        }

        @Override
        public void onMapLoaded() {
            MethodTracer.a(987480401, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f.onMapLoaded");

            // The map can be gone by the time this callback runs, so nothing is done without it.
            if (aMapView == null || aMapView.getMap() == null) {
                MethodTracer.b(987480401, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f.onMapLoaded ()V");
                return;
            }
            LatLng aMapCenter = CoordConvertor.getMapLatLngFromGcj(center);

            LogUtils.debug("animateMapStatus " + center.getLatitude() + " " + center.getLongitude());
            // A stop with any of the three coordinates shows its name and address. Otherwise only
            // the centre is handled and the camera goes to zoom 19.
            if (!(mStop == null || (mStop.getLocation() == null && mStop.getLocation_baidu() == null
                    && mStop.getLatLonGcj() == null))) {
                placeName = mStop.getName();
                address = mStop.getAddress();
                tv_address.setText(placeName);
                access$300(PickLocationView.this, mStop.getName(), mStop.getAddress(),
                        RESULT);

                //首个备选点类型为1且有多个备选点时，以所有备选点求可视区域，否则直接按19级显示中心点
                if (mStop.getSuggestItems() != null && mStop.getSuggestItems().size() > 0 && mStop.getSuggestItems().get(0).getPoiType() == 1) {
                    if (mStop.getSuggestItems().size() == 1) {
                        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(aMapCenter, 19f));
                    } else {
                        //按照实际兜底点求可视区域
                        List<LatLng> latLngList = new ArrayList<>();
                        for (int i = 0; i < mStop.getSuggestItems().size(); i++) {
                            // Suggestion coordinates are WGS-84, unlike the GCJ-02 centre, so a
                            // different conversion is used.
                            LatLng latLng1 = CoordConvertor.getMapLatLngFromWgs(mStop.getSuggestItems().get(i).getLat(), mStop.getSuggestItems().get(i).getLon());

                            latLngList.add(latLng1);//实际地图点位
                            // Each suggestion is mirrored through the centre so the bounds stay
                            // centred on aMapCenter. For example, with a centre latitude of 30.000
                            // and an item at 30.002, the mirror is at 29.998. Fitting these bounds
                            // then gives a zoom level at which every item is visible around the
                            // centre.
                            latLngList.add(new LatLng(aMapCenter.getLatitude() * 2 - latLng1.getLatitude(),
                                    aMapCenter.getLongitude() * 2 - latLng1.getLongitude()));//关于中心点的对称点位
                        }
                        LatLngBounds2 bounds = HLLMapUtils.getLatLngBounds(latLngList);
                        // The 90 is padding around the bounds, so the outermost markers are not
                        // drawn on the map edge.
                        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngBounds(bounds, 90));
                        // The zoom comes from fitting the bounds, and the camera is then moved
                        // back onto the centre. A fitted level below 17 is replaced by 17.5, so
                        // 16.2 becomes 17.5. A level of 17 or more is kept, so 17.2 stays 17.2 and
                        // 18.3 stays 18.3.
                        float level = aMapView.getMap().getCameraPosition().getZoom();
                        float zoomLevel = 17.5f;
                        if (level >= 17) {
                            zoomLevel = level;
                        }
                        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(aMapCenter, zoomLevel));
                    }

                } else {
                    aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(aMapCenter, 19f));
                }

                // The stop is passed on 200 ms after the camera moves above have been issued,
                // rather than at the same moment.
                mHandler.postDelayed(new AfterLoadedRunnable(), 200);

            } else {
                access$5000(PickLocationView.this, aMapCenter, false);

                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(aMapCenter, 19f));
            }

            MethodTracer.b(987480401, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f.onMapLoaded ()V");
        }

        class AfterLoadedRunnable implements Runnable {
            AfterLoadedRunnable() {
                MethodTracer.a(4574088, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f$a.<init>");
                MethodTracer.b(4574088, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f$a.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView$f;)V");
            }

            @Override
            public void run() {
                MethodTracer.a(4778661, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f$a.run");
                access$5100(PickLocationView.this, mStop);
                MethodTracer.b(4778661, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f$a.run ()V");
            }
        }
    }
}
