/*
 * Runs a map screen that shows an order heat layer, forecast recommendation points and a driver
 * task layer, each switched on by a bit of the options' show value: 1 for heat, 2 for forecast, 4
 * for tasks and 8 for the recharge button. Setup happens in stages: onCreate binds the map, the
 * location permission gates initMapSettings, and the map-loaded callback runs initComponents. When
 * the camera stops moving, onCameraChangeFinish picks a load type for loadHeatData. loadHeatData
 * builds the visible bounds, reverse-geocodes the camera target, then has refreshLocationData ask
 * HeatMapRepository for a route, recommendations and heat points. Results return through the
 * HeatMapCallback methods, and heat points are converted on one background thread and drawn on the
 * main thread via HeatMapHandler. The flags isPaused, forecastPending and messageLevel decide
 * which views and messages may show.
 */
package com.wellaria.zenverex.businesss.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.map.CameraUpdate;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.Gradient2;
import com.wellaria.zenverex.map.model.HeatMap2;
import com.wellaria.zenverex.map.model.HeatMapOptions;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocation;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.Polygon2;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.map.model.WeightedLatLng2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.commom.widget.TwoButtonDialog;
import com.wellaria.zenverex.mb.heatmap.HeatMapBusinessOptions;
import com.wellaria.zenverex.mb.heatmap.IHeatMapBusinessListener;
import com.wellaria.zenverex.mb.heatmap.model.DriverTask;
import com.wellaria.zenverex.mb.heatmap.model.HotPointArray;
import com.wellaria.zenverex.mb.heatmap.model.LocationRequestEntity;
import com.wellaria.zenverex.mb.heatmap.model.MoveLocationEntity;
import com.wellaria.zenverex.mb.heatmap.model.RecommendHotPointArray;
import com.wellaria.zenverex.mb.heatmap.model.TaskDistance;
import com.wellaria.zenverex.mb.heatmap.view.HeatMapRecommendPoiLayout;
import com.wellaria.zenverex.mb.heatmap.view.HeatMapTaskLayerLayout;
import com.wellaria.zenverex.mb.heatmap.view.ObserverConstraintLayout;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * @filename: HeatMapPresenter
 * @introduction: 热力图类
 */
public class HeatMapPresenter implements
        CompoundButton.OnCheckedChangeListener, HeatMapCallback,
        HLLMap.OnCameraChangeListener, HLLMap.OnMyLocationChangeListener, HeatMapRecommendPoiLayout.MapCallback {

    public IHeatMapBusinessListener listener;
    public ObserverConstraintLayout contentLayout;
    public HLLMapView mapView;
    public LinearLayout buttonContainer;
    public View hotMapLine;
    public View forecastLine;
    public TextView rechargeView;
    public TextView refreshView;
    public TextView locationView;
    public HeatMapRecommendPoiLayout recommendPoiLayout;
    public HeatMapTaskLayerLayout taskLayerLayout;
    public FrameLayout bottomLayout;
    public TextView emptyTipsView;
    public CheckBox forecastCheckBox;
    public CheckBox taskCheckBox;
    public TextView messageView;
    public TextView locationTipsView;
    public TextView recommendTipsView;
    public ImageView centerIcon;
    public final Activity activity;
    public final View rootView;
    public HeatMap2 heatOverlay;
    public HLLMap map;
    /**
     * Camera target recorded by buildVisibleBounds; it is the destination for route requests,
     * geocoding and the distance tip, and the reference point for measuring how far the camera
     * moved.
     */
    public LatLng targetLatLng;
    public MyLocation myLocation;
    public List<WeightedLatLng2> heatPoints;
    /**
     * City code of the last reverse-geocoded camera target; it stays empty until a geocode
     * succeeds, and while empty the other-city messages stay silent.
     */
    public String currentCityId = "";
    /**
     * City code of the driver's own position from geocodeCurrentLocation; "-1" means not yet
     * known, which treats every target as the same city.
     */
    public String cityId = "-1";
    public GeocodeSearch2 geocodeSearch;
    public HeatMapRepository forecastLoader;
    /**
     * Last non-empty heat response; onForecastToggled's type 2 load replays it instead of
     * requesting heat again.
     */
    public HotPointArray lastHotPoints;
    public DriverTask driverTask;
    /**
     * Time in ms of the last heat or recommendation result; onRefreshClick compares it against
     * refreshInterval (60 000 ms).
     */
    public long lastUpdateTime;
    public int refreshInterval = 1000 * 60;
    public Handler handler;
    public final HeatMapBusinessOptions options;
    /**
     * Set when a task result arrives and cleared once showDriverTasks has run from a later heat or
     * recommendation result.
     */
    public boolean taskUpdated;
    /**
     * True from a route request in refreshLocationData until the answer with the matching
     * requestId reaches onMoveLocation; while true, heat results do not end the progress display.
     */
    public boolean forecastPending;
    /**
     * Set by onTargetChanged so the camera stop that follows only updates targetLatLng and reloads
     * nothing.
     */
    public boolean isTapPending;
    public boolean recommendLoaded;
    public boolean initialLocationSet;
    public boolean forecastRequested;
    /**
     * True while the task detail layer is open; it blocks camera-driven loads, task display and
     * messages until refreshTaskView or toggleTaskLayer(false) clears it.
     */
    public boolean isPaused;
    /**
     * Distance in meters; a camera move shorter than this only redraws cached heat points (type 3)
     * instead of a full reload.
     */
    public int minMoveDistance = 1000;
    /**
     * Last zoom seen at a camera stop; it starts at 12 to match the zoom of the first moveCamera
     * in onMyLocationChange.
     */
    public float zoomLevel = 12.0f;
    public boolean isFirstCameraChange = true;
    /**
     * Level of the message currently shown, -1 before any; onTextEvent lets a visible message
     * block new ones with a lower level.
     */
    public int messageLevel = -1;
    public String driverFid;
    public ExecutorService executor;
    public HeatMapHandler mainHandler;
    /**
     * Distance in meters beyond which showRecommendTips shows the location tip; options replace
     * this in initComponents.
     */
    public int heatRange = 5000;
    public String environment;
    /**
     * Incremented for each route request; onMoveLocation drops answers carrying any other id, so
     * only the newest request counts.
     */
    public long requestId = 1;
    /**
     * Holds the heat-load chains from loadHeatData so onDestroy can cancel any still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 构造器
     */
    public HeatMapPresenter(Activity activity, View rootView, HeatMapBusinessOptions options, IHeatMapBusinessListener listener) {
        // Only stores the arguments; views and the map are bound later in onCreate.
        this.activity = activity;
        this.rootView = rootView;
        this.options = options;
        this.listener = listener;
    }

    /**
     * View fields stay null until this runs, so onCreate calls it before touching the map or
     * layouts.
     */
    public final void findViews() {
        contentLayout = rootView.findViewById(R.id.container_content);
        mapView = rootView.findViewById(R.id.view_map);
        buttonContainer = rootView.findViewById(R.id.ll_btn_container);
        bottomLayout = rootView.findViewById(R.id.fl_bottom);
        forecastCheckBox = rootView.findViewById(R.id.cb_forecast);
        taskCheckBox = rootView.findViewById(R.id.cb_task);
        recommendPoiLayout = rootView.findViewById(R.id.layout_recommend_poi);
        taskLayerLayout = rootView.findViewById(R.id.layout_task);
        emptyTipsView = rootView.findViewById(R.id.tv_empty_tips);
        centerIcon = rootView.findViewById(R.id.iv_map_center);
        refreshView = rootView.findViewById(R.id.tv_refresh);
        locationView = rootView.findViewById(R.id.tv_location);
        hotMapLine = rootView.findViewById(R.id.home_hot_map_line);
        forecastLine = rootView.findViewById(R.id.home_forecast_line);
        rechargeView = rootView.findViewById(R.id.tv_recharge);
        messageView = rootView.findViewById(R.id.tv_message);
        locationTipsView = rootView.findViewById(R.id.tv_location_tips);
        recommendTipsView = rootView.findViewById(R.id.tv_recommend_tips);
    }

    public void onCreate(Bundle savedInstanceState) {
        // With no options, setup stops here and the map, views and layers are left unbound.
        if (options == null) {
            return;
        }

        findViews();

        // getMap is only valid after the view's onCreate, so map is read right after it.
        mapView.onCreate(savedInstanceState, MapType.MAP_TYPE_GD);
        map = mapView.getMap();
        // Both layers get the same map and driver fid before the permission check, so they exist
        // even if the map settings never start.
        recommendPoiLayout.bindData(map, listener, this, options.getDriverFid());
        taskLayerLayout.bindMap(map, listener, options.getDriverFid(), options == null ? "" : options.getmTaskIconUrl());
        // Map settings and everything after them start only once fine location is granted, either
        // here or later in onRequestPermissionsResult.
        requestLocationPermission();
    }

    /**
     * 请求位置权限
     */
    public final void requestLocationPermission() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // From API 23 permission is checked at runtime; on older versions the install-time grant
        // is enough, so settings start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // A rationale means the user refused before, so a dialog leading to app settings
                // is shown along with the empty tip instead of asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showPermissionDialog();
                    emptyTipsView.setVisibility(View.VISIBLE);
                } else {
                    // Request code 1212 is the one onRequestPermissionsResult matches.
                    ActivityCompat.requestPermissions(activity, permissions, 1212);
                }
            } else {
                initMapSettings();
            }
        } else {
            initMapSettings();
        }

    }

    /**
     * 地图设置
     */
    public final void initMapSettings() {
        // Rotation and tilt are disabled, matching the zero bearing and tilt used in every
        // CameraPosition2 built here. Zoom is limited to 10–18.
        map.getUiSettings().setZoomControlsEnabled(false);

        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(true);

        map.setMinZoomLevel(10f);
        map.setMaxZoomLevel(18f);

        // The rest of setup waits for the map to load, so initComponents never runs against an
        // unloaded map.
        map.setOnMapLoadedListener(this::onMapLoaded);
    }

    /**
     * 地图加载完成时回调
     */
    private void onMapLoaded() {
        initComponents();
    }

    /**
     * 初始化组件
     */
    public final void initComponents() {

        // Values from options replace the field defaults, for example heatRange 5000.
        if (options != null) {
            heatRange = options.getHeatRange();
            driverFid = options.getDriverFid();
            environment = options.getmEnvironment();
        }
        // MMKV is started with a flag that is true for any environment other than "prd"; it must
        // run before the getBool calls below.
        MmkvManager.init(activity.getApplicationContext(), !TextUtils.equals("prd", environment));

        // Listeners are bound before the saved checkbox state is restored at 276, so restoring a
        // checked forecast fires onForecastToggled and a type 2 load.
        bindListeners();

        setupLocationMarker();

        map.addOnCameraChangeListener(this);
        map.addOnMyLocationChangeListener(this);

        // A copy-on-write list, because the executor thread in onHotPoints refills it while the
        // main thread may read it in drawHeatPoints.
        heatPoints = new CopyOnWriteArrayList<>();

        // loadHeatData does nothing while handler is null, so no load can start before this point;
        // forecastLoader is created next for the same reason, as the restored checkbox may trigger
        // a load.
        handler = new Handler(Looper.getMainLooper());
        forecastLoader = new HeatMapRepository(this);

        mainHandler = new HeatMapHandler(new WeakReference<>(this));

        // A layout change reported by the content observer hides the distance tip.
        contentLayout.setConstraintLayoutObserver(this::hideLocationTips);

        // The forecast check state is stored per driver fid, so each driver gets back their own
        // choice.
        boolean isSelected = MmkvManager.getBool("ext_user_forecast_check_status_"
                + driverFid, false);
        if (isSelected) {
            forecastCheckBox.setChecked(true);
        }

        updateRechargeButton();

        // Bit 2 shows the forecast checkbox, its divider and the guide, and sends one exposure
        // report saying whether forecast starts open or closed.
        if (options != null && (options.getmShowOption() & 2) == 2) {
            forecastCheckBox.setVisibility(View.VISIBLE);
            forecastLine.setVisibility(View.VISIBLE);
            showRecommendGuide();
            HashMap<String, Object> params = new HashMap<>();
            if (null!=activity){
                params.put("page_name", activity.getString(R.string.heatmap_home_order_heat_map_page));
                params.put("module_name", activity.getString(R.string.forecast));
                params.put("module_status", isSelected ? activity.getString(R.string.open)
                        : activity.getString(R.string.close));

            }
            params.put("act_time", getCurrentTime());
            StatReporter.report("heat_map_forecast_expo", params);
        }
    }

    /**
     * 显示推荐引导
     */
    public final void showRecommendGuide() {
        // The guide shows only when forecast is enabled, this driver has not yet seen it and
        // forecast is unchecked; onForecastToggled marks it seen on the first check.
        if (options != null && (options.getmShowOption() & 2) == 2
                && !MmkvManager.getBool("is_show_recommend_guide_" + driverFid, false) && !forecastCheckBox.isChecked()) {
            recommendTipsView.setVisibility(View.VISIBLE);
        }
    }

    public static String getCurrentTime() {
        // A new formatter is made on each call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 隐藏定位提示
     */
    private void hideLocationTips() {
        if (locationTipsView.getVisibility() == View.VISIBLE) {
            locationTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 延迟检查城市变化
     */
    public final void scheduleCityCheck() {
        // The refresh click path when data is under a minute old: onClear runs now and onRefresh
        // runs 2000 ms later in checkCityChange, so no request is sent.
        onClear();

        handler.postDelayed(this::checkCityChange, 2000);
    }

    /**
     * 检查城市变化
     */
    private void checkCityChange() {
        onRefresh();
        // The other-city message needs both codes known (cityId not "-1", currentCityId not empty)
        // and different, plus the heat bit; level 800 is the highest used, so it replaces any
        // visible message.
        if (!currentCityId.equals(cityId) && !"-1".equals(cityId) && !TextUtils.isEmpty(currentCityId)) {
            if ((options.getmShowOption() & 1) == 1) {
                onTextEvent(activity.getString(R.string.heatmap_not_support_other_city), 800);
            }
        }
    }

    /**
     * setupLocationMarker
     */
    public final void setupLocationMarker() {

        MyLocationStyle2 myLocationStyle = new MyLocationStyle2();
        // A locator icon from options wins over the built-in drawable.
        if (options != null && options.getLocator() != null) {
            myLocationStyle.setIcon(options.getLocator());
        } else {
            myLocationStyle.setIcon(BitmapDescriptorFactory2.fromResource(R.drawable.mbheat_home_current_location));
        }
        // Zero stroke width and a transparent fill mean only the icon is drawn.
        myLocationStyle.setStrokeWidth(0);
        myLocationStyle.setFillColor(Color.TRANSPARENT);

        map.setMyLocationStyle(myLocationStyle);

        // Enabling the location layer is what makes the map deliver fixes to onMyLocationChange.
        map.setMyLocationEnabled(true);
    }

    /**
     * bindListener
     */
    public final void bindListeners() {

        // throttleFirst keeps the first tap and drops further taps within 1000 ms, so rapid taps
        // send one request.
        RxView.clicks(refreshView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onRefreshClick);

        RxView.clicks(locationView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onResetClick);

        // Both checkboxes share this listener; onCheckedChanged tells them apart by view id, and
        // it also fires on setChecked calls made in code.
        taskCheckBox.setOnCheckedChangeListener(this);

        forecastCheckBox.setOnCheckedChangeListener(this);

        // Every marker click goes to both layers; see onMarkerClick.
        map.addOnMarkerClickListener(this::onMarkerClick);

        // onBack leaves task detail mode. onAction enters it: isPaused stops camera loads and
        // messages, controls are hidden, and the distance for the action is requested, with the
        // answer coming back in onTaskDistance.
        taskLayerLayout.setListener(new HeatMapTaskLayerLayout.TaskLayerListener() {
            @Override
            public void onBack() {
                refreshTaskView();
            }

            @Override
            public void onAction(String action) {
                isPaused = true;
                buttonContainer.setVisibility(View.GONE);
                recommendTipsView.setVisibility(View.GONE);
                if (options != null) forecastLoader.loadTaskDistance(action, options.getDriverRegisterCityId());
                centerIcon.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * 创建热力图的可见范围的组合
     *
     * @return LatLng的String组合
     */
    public final String buildVisibleBounds() {
        // Builds "lat,lng|lat,lng|lat,lng|lat,lng" for the top-left, bottom-left, bottom-right and
        // top-right corners. It also sets targetLatLng as a side effect. If the map or projection
        // is missing, or anything throws, it returns whatever was built so far, which may be
        // empty.
        StringBuilder builder = new StringBuilder();
        try {
            if (map == null || map.getProjection() == null || mapView == null) return builder.toString();
            int mapHeight = DisplayUtils.getScreenHeight(activity);
            // The bottom edge is the screen height minus 56 dp. For example, on a 2000 px screen
            // at density 3, 56 dp is 168 px, so corner y is 1832.
            float buttonHeight = DisplayUtils.dp2px(activity, 56f);
            LatLng topLeft = map.getProjection().fromScreenLocation(new Point(0, 0));
            LatLng topRight = map.getProjection().fromScreenLocation(new Point(mapView.getWidth(), 0));
            LatLng bottomLeft = map.getProjection().fromScreenLocation(new Point(0, (int) (mapHeight - buttonHeight)));
            LatLng bottomRight = map.getProjection().fromScreenLocation(new Point(mapView.getWidth(), (int) (mapHeight - buttonHeight)));
            // The camera target is preferred; without a camera position, the center of the area
            // above that 56 dp strip is used.
            if (map.getCameraPosition() != null) {
                targetLatLng = map.getCameraPosition().getTarget();
            } else {
                targetLatLng = map.getProjection().fromScreenLocation(new Point(mapView.getWidth() / 2, (int) ((mapHeight - buttonHeight) / 2)));
            }

            appendLatLng(builder, topLeft, true);
            appendLatLng(builder, bottomLeft, true);
            appendLatLng(builder, bottomRight, true);
            appendLatLng(builder, topRight, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public MyLocation getMyLocation() {
        // Returns null before onCreate has bound the map.
        if (map == null) return null;
        return map.getMyLocation();
    }

    public com.wellaria.zenverex.map.Projection getProjection() {
        if (map == null) return null;
        return map.getProjection();
    }

    public ViewGroup getBottomLayout() {
        return bottomLayout;
    }

    @Override
    public void onCameraChange(CameraPosition2 cameraPosition) {
        // While task detail is open or a tap-to-target move is running, the center icon stays
        // hidden.
        if (isPaused) return;
        if (!isTapPending && centerIcon.getVisibility() == View.GONE) {
            centerIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition2 cameraPosition) {

        if (cameraPosition == null) {
            return;
        }
        // The first stop comes from the initial moveCamera, so only later stops tell the layers
        // the map was dragged; the flag clears even while paused.
        if (!isFirstCameraChange) {
            recommendPoiLayout.setIsDrag(1);
            taskLayerLayout.setIsDragg(1);
        }
        isFirstCameraChange = false;
        if (isPaused) return;
        // Distance in meters between the previous target and the new camera target.
        double point = HLLMapUtils.calculateLineDistance(targetLatLng, cameraPosition.getTarget());
        // Zooming in shrinks the view, so with an unchanged center (under 0.000001 m) nothing
        // reloads; for example, zoom 12 to 13 in place returns here.
        if (zoomLevel < cameraPosition.getZoom()) {
            /* 放大地图 */
            zoomLevel = cameraPosition.getZoom();
            if (Math.abs(point) < 0.000001) {
                return;
            }
        }

        // With no usable previous target, such as the first load, a full type 4 reload runs.
        if (targetLatLng == null || targetLatLng.getLongitude() == 0 || targetLatLng.getLatitude() == 0) {
            loadHeatData(4);
            return;
        }
        // Zooming out triggers a type 1 load, which skips the route request. If the center also
        // moved, the checks below run too; for example, 12 to 11 with a 300 m shift loads type 1
        // and then type 3.
        if (zoomLevel > cameraPosition.getZoom()) {
            /* 缩小地图重新拉取 */
            zoomLevel = cameraPosition.getZoom();
            loadHeatData(1);
            if (Math.abs(point) < 0.000001) {
                return;
            }
        }

        // A stop caused by onTargetChanged only hides the message and refreshes targetLatLng
        // through buildVisibleBounds; it loads nothing.
        if (isTapPending) {
            isTapPending = false;
            if (messageView.getVisibility() == View.VISIBLE) {
                messageView.setVisibility(View.GONE);
            }
            buildVisibleBounds();
            return;
        }

        // A move shorter than 1000 m loads type 3, which reuses the cached heat points; longer
        // moves reload everything as type 4.
        if (point < minMoveDistance) {
            recommendPoiLayout.clearSelection();
            loadHeatData(3);
            return;
        }
        recommendPoiLayout.clearSelection();
        loadHeatData(4);
        drawHeatPoints((List<WeightedLatLng2>) null);
    }

    private void onResetClick(Object obj) throws Exception {
        // The camera returns to the driver's position at the current zoom, and the click is
        // reported.
        resetCameraZoom();
        trackButtonClick(activity.getString(R.string.heatmap_report_reset));
    }

    private void onRefreshClick(Object obj) throws Exception {
        // Data more than 60 000 ms old is reloaded; otherwise only the delayed progress cycle
        // runs. For example, with a result 30 s ago, no request is sent.
        long timeUse = System.currentTimeMillis() - lastUpdateTime;
        if (timeUse > refreshInterval) {
            loadHeatData(4);
        } else {
            scheduleCityCheck();
        }
        trackButtonClick(activity.getString(R.string.heatmap_report_refresh));
    }

    /**
     * reset
     */
    @Override
    public void onReset() {
        centerIcon.setVisibility(View.GONE);
    }

    @Override
    public boolean isEnabled() {
        // The repository reads this to know whether the forecast layer is on.
        return forecastCheckBox.isChecked();
    }

    @Override
    public boolean isActive() {
        // Reports whether a route request is still waiting for its onMoveLocation answer.
        return forecastPending;
    }

    @Override
    public void onRefresh() {
        // Ends the recommendation layout's progress display unless the activity is finishing.
        if (activity == null || activity.isFinishing()) return;
        if (recommendPoiLayout != null) recommendPoiLayout.hideProgressBar();
    }

    @Override
    public void onClear() {
        // Shows the recommendation layout at the start of a load, unless the activity is
        // finishing.
        if (activity == null || activity.isFinishing()) return;
        if (recommendPoiLayout != null) recommendPoiLayout.show();
    }

    @Override
    public LatLng getTargetLocation() {
        return targetLatLng;
    }

    /**
     * 将地图移回当前位置
     */
    public final void resetCameraZoom() {
        // Does nothing until the map has a location fix; bearing and tilt stay 0.
        MyLocation myLocation = map.getMyLocation();
        if (myLocation == null) {
            return;
        }

        CameraPosition2 camera = new CameraPosition2(myLocation.getPosition(), zoomLevel, 0f, 0f);
        CameraUpdate update = CameraUpdateFactory2.newCameraPosition(camera);
        map.animateCamera(update);
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Pending city checks and heat draw messages are removed first, so none runs against the
        // destroyed map.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        disposables.dispose();

        map.removeOnMyLocationChangeListener(this);
        map.removeOnCameraChangeListener(this);
        mapView.onDestroy();
        recommendPoiLayout.releaseMap();
        taskLayerLayout.clearMap();
        try {
            if (executor != null) {
                // shutdownNow interrupts a conversion in progress, and HeatMapHandler skips
                // drawing once the executor reports shutdown.
                executor.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPause
     */
    public void onPause() {
        mapView.onPause();
    }

    /**
     * onResume
     */
    public void onResume() {
        mapView.onResume();
    }

    /* 清空Marker与热力点数据 */
    public void clearOverlays() {
        // Removes recommendation markers and the heat layer while a task distance is shown;
        // heatOverlay is nulled so hideHeatMap will not remove it again.
        if (recommendPoiLayout != null) {
            recommendPoiLayout.clearMarkers();
            recommendPoiLayout.setVisibility(View.GONE);
        }

        if (heatOverlay != null) {
            heatOverlay.remove();
            heatOverlay = null;
        }
    }

    /**
     * geocodeCurrentLocation
     */
    public void geocodeCurrentLocation() {
        // Reverse-geocodes the driver's own fix to fill cityId; on error cityId keeps its previous
        // value, "-1" at first.
        if (myLocation != null) {
            geocodeLocation(myLocation.getPosition(), new GeocodeSearch2.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult2 geocodeResult, SearchErrCode errorCode) {

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult, SearchErrCode errorCode) {
                    if (geocodeSearch != null) {
                        // The listener unregisters itself after its first answer.
                        geocodeSearch.removeOnGeocodeSearchListener(this);
                    }
                    if (errorCode == SearchErrCode.NO_ERROR && regeocodeResult != null
                            && regeocodeResult.getAddress() != null) {
                        cityId = regeocodeResult.getAddress().getCityCode();
                    }
                }
            });
        }
    }

    /**
     * loadHeatData
     */
    public final void loadHeatData(int type) {
        // Loads are dropped before initComponents has made the handler, and while task detail is
        // open.
        if (handler == null) return;

        if (isPaused) return;

        onClear();

        // emitLocation computes the bounds and targetLatLng, then flatMap geocodes that target.
        // The entity reaches onLocationEntity on the main thread; any error just ends the progress
        // display.
        disposables.add(Observable.create(e -> emitLocation(e))
                .flatMap(args -> createHeatObservable(type, (String) args))
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onLocationEntity((LocationRequestEntity) entity), error -> onLoadError((Throwable) error)));
    }

    private ObservableSource createHeatObservable(int type, String visibleBounds) throws Exception {
        // Wraps the geocode callback so its single answer becomes one emitted entity.
        return Observable.create(e -> requestLocationEntity(type, visibleBounds, e));
    }

    private void emitLocation(ObservableEmitter e) throws Exception {
        e.onNext(buildVisibleBounds());
        e.onComplete();
    }

    private void requestLocationEntity(int type, String visibleBounds, ObservableEmitter e) throws Exception {
        geocodeLocation(targetLatLng, new GeocodeSearch2.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult, SearchErrCode errorCode) {
                if (geocodeSearch != null) {
                    geocodeSearch.removeOnGeocodeSearchListener(this);
                }
                // The entity always carries the load type and bounds; a failed geocode leaves its
                // city null, which onLocationEntity treats as the driver's own city.
                LocationRequestEntity entity = new LocationRequestEntity(type);
                entity.setArgs(visibleBounds);
                if (errorCode == SearchErrCode.NO_ERROR && regeocodeResult != null && regeocodeResult.getAddress() != null) {
                    entity.setCityId(regeocodeResult.getAddress().getCityCode());
                }
                e.onNext(entity);
                e.onComplete();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult2 geocodeResult, SearchErrCode errorCode) {
            }
        });

    }

    private void onLocationEntity(LocationRequestEntity entity) throws Exception {
        messageView.setVisibility(View.GONE);

        // currentCityId is only updated when a city came back. With no city, the same city, or an
        // unknown driver city, the data just refreshes.
        if (entity.getCityId() == null || ((currentCityId = entity.getCityId())).equals(cityId) || "-1".equals(cityId)) {
            refreshLocationData(entity.getType(), entity.getArgs());
            return;
        }

        // A different city still loads its data. The level 800 message is added only when the heat
        // or forecast bit is set and the city is known; for example, cityId "A" with target "B"
        // does both.
        refreshLocationData(entity.getType(), entity.getArgs());

        if (options == null || (options.getmShowOption() & 1) != 1 &&
                (options.getmShowOption() & 2) != 2) return;
        if (activity != null && !TextUtils.isEmpty(currentCityId)) {
            onTextEvent(activity.getString(R.string.heatmap_not_support_other_city), 800);
        }
    }

    private void onLoadError(Throwable error) throws Exception {
        onRefresh();
    }

    /**
     * geocodeLocation
     */
    public final void geocodeLocation(LatLng position, GeocodeSearch2.OnGeocodeSearchListener searchListener) {
        // A null position means the listener is never called, so a chain waiting on it emits no
        // entity.
        if (position == null) {
            return;
        }

        // Each lookup gets its own GeocodeSearch2, as a shared one hands its first answer to every
        // waiting listener, so the driver's and the target's cities could swap. The search radius
        // is 10.
        geocodeSearch = new GeocodeSearch2(activity, MapType.MAP_TYPE_GD);
        geocodeSearch.addOnGeocodeSearchListener(searchListener);

        geocodeSearch.getFromLocationAsync(new RegeocodeQuery2(position).radius(10f));
    }

    public final void appendLatLng(StringBuilder builder, LatLng latlng, boolean separator) {
        // A null corner is left out; latitude comes first, for example "31.2,121.5|".
        if (latlng == null) {
            return;
        }
        builder.append(latlng.getLatitude());
        builder.append(",");
        builder.append(latlng.getLongitude());
        if (separator) {
            builder.append("|");
        }
    }

    public final void trackButtonClick(String button) {
        // Each button click goes out as a "heat_map" event with its button_type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("button_type", button);
        StatReporter.report("heat_map", params);
    }

    private boolean onMarkerClick(Marker2 marker) {
        // Both layers see every click; returning true consumes it. The center icon hides only when
        // the task layer handled the marker.
        recommendPoiLayout.onMarkerClick(marker);
        if (taskLayerLayout.onMarkerClick(marker)) {
            centerIcon.setVisibility(View.GONE);
        }
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches by view id, because both checkboxes use this one listener.
        if (buttonView.getId() == R.id.cb_forecast) {
            onForecastToggled(isChecked);
        } else if (buttonView.getId() == R.id.cb_task) {
            toggleTaskLayer(isChecked);
        }
    }

    private void onRechargeClick(Object obj) throws Exception {
        if (activity != null) {
            // The report and the page chosen both depend on the green-car flag: recharge when set,
            // oil otherwise.
            if (options.ismIsGreenCar()) {
                trackButtonClick(activity.getString(R.string.heatmap_home_recharge_in));
            } else {
                trackButtonClick(activity.getString(R.string.heatmap_home_oil_in));
            }
        }

        if (listener != null) {
            listener.gotoRechargeOrOilPage(options.ismIsGreenCar());
        }
    }


    public final void onForecastToggled(boolean isChecked) {
        // The choice is saved per driver before anything else, so it survives even if the load
        // below does nothing.
        MmkvManager.saveBool("ext_user_forecast_check_status_" + driverFid, isChecked);

        // Checking marks the guide seen and loads type 2, which forces a recommendation request
        // and replays lastHotPoints.
        if (isChecked) {
            if (!MmkvManager.getBool("is_show_recommend_guide_" + driverFid, false)) {
                MmkvManager.saveBool("is_show_recommend_guide_" + driverFid, true);
                recommendTipsView.setVisibility(View.GONE);
            }
            loadHeatData(2);
        } else {
            // Unchecking hides only forecast messages (levels 500 and 600), shows the center icon
            // again, resets recommendations and reloads in full.
            if (messageView.getVisibility() == View.VISIBLE && (messageLevel == 500 || messageLevel == 600)) {
                messageView.setVisibility(View.GONE);
            }
            if (centerIcon.getVisibility() == View.GONE) {
                centerIcon.setVisibility(View.VISIBLE);
            }
            recommendPoiLayout.reset();
            loadHeatData(4);
        }
        HashMap<String, Object> params = new HashMap<>();
        if (null != activity){
            params.put("page_name", activity.getString(R.string.heatmap_home_order_heat_map_page));
            params.put("module_name", isChecked ? activity.getString(R.string.open_forecast)
                    : activity.getString(R.string.close_forecast));
        }
        params.put("act_time", getCurrentTime());
        StatReporter.report("heat_map_forecast_cli", params);

    }


    /**
     * refresh task view
     */
    public final void refreshTaskView() {
        // Leaves task detail mode. isPaused must clear before loadHeatData, which returns while
        // paused; with no tasks, only the controls come back.
        buttonContainer.setVisibility(View.VISIBLE);
        isPaused = false;
        if (driverTask == null || driverTask.taskInfos == null || driverTask.taskInfos.size() == 0) {
            return;
        }
        recommendPoiLayout.reset();
        loadHeatData(4);
        refreshView.setVisibility(View.VISIBLE);
        taskLayerLayout.setVisibility(View.GONE);
        centerIcon.setVisibility(View.VISIBLE);
        showRecommendGuide();
    }

    /**
     * toggle task layer
     */
    public final void toggleTaskLayer(boolean isChecked) {
        // Checking with no tasks shows a toast and unchecks the box. That re-enters this method
        // with false, which returns at its own empty check, so no report is sent either time.
        if (isChecked) {
            // check
            if (driverTask == null || driverTask.taskInfos == null || driverTask.taskInfos.size() == 0) {
                CustomToast.showToastInMiddle(activity, activity.getString(R.string.heatmap_home_no_task_data));
                taskCheckBox.setChecked(false);
                return;
            }
            this.taskLayerLayout.refreshTasks();
        } else {
            // uncheck
            if (driverTask == null || driverTask.taskInfos == null || driverTask.taskInfos.size() == 0) {
                return;
            }
            // Leaving detail mode redraws cached heat and recommendations, because onTaskDistance
            // cleared them with clearOverlays.
            if (isPaused) refreshMapData();
            refreshView.setVisibility(View.VISIBLE);
            centerIcon.setVisibility(View.VISIBLE);
            this.taskLayerLayout.clearMarkers();
            this.taskLayerLayout.setVisibility(View.GONE);
            isPaused = false;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("button_click", isChecked ? activity.getString(R.string.heatmap_open_task)
                : activity.getString(R.string.heatmap_close_task));
        params.put("button_type", activity.getString(R.string.heatmap_task_icon));
        // is_task is sent only when a task list exists; click_time is in seconds.
        if (driverTask != null && driverTask.taskInfos != null) {
            params.put("is_task", driverTask.taskInfos.size() > 0 ? 1 : 0);
        }
        params.put("click_time", System.currentTimeMillis() / 1000);
        StatReporter.report("heat_map", params);
    }

    /**
     * 显示前往设置开启定位权限的对话框
     */
    public final void showPermissionDialog() {

        // No dialog while the activity is finishing.
        if (activity.isFinishing()) return;

        final TwoButtonDialog dialog = new TwoButtonDialog(activity,
                activity.getString(R.string.heatmap_need_permission),
                activity.getString(R.string.heatmap_to_setting),
                activity.getString(R.string.heatmap_cancel));
        dialog.setDialogItemClickListener(new TwoButtonDialog.DialogItemListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ok() {
                // Opens this app's details page in system settings; NEW_TASK starts it as its own
                // task.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The host must pass its permission results here, since this class is not an Activity; only
     * request 1212 is handled.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        if (1212 == requestCode) {
            // The fine-location entry is located by index, and its grant result is read at the
            // same index.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                    if (grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                        initMapSettings();
                    } else {
                        emptyTipsView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 更新充值按钮
     */
    public final void updateRechargeButton() {
        if (options != null) {
            // Bit 8 shows the recharge button, with text and top icon chosen by the green-car
            // flag; setViewVisibility also updates the divider.
            if ((options.getmShowOption() & 8) == 8) {
                setViewVisibility(rechargeView, View.VISIBLE);
                RxView.clicks(rechargeView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onRechargeClick);
                rechargeView.setText(options.ismIsGreenCar() ? activity.getString(R.string.heatmap_home_recharge) : activity.getResources().getString(R.string.heatmap_home_add_oil));
                rechargeView.setCompoundDrawablesWithIntrinsicBounds(0, options.ismIsGreenCar() ? R.drawable.mbheat_home_hot_map_recharge : R.drawable.mbheat_home_hot_map_add_oil, 0, 0);
            } else {
                setViewVisibility(rechargeView, View.GONE);
            }
        }
    }

    /* 位置更新 */
    @Override
    public void onMyLocationChange(MyLocation myLocation) {
        // The first non-null fix moves the camera to zoom 12 and removes this listener, so
        // myLocation and cityId come from that fix.
        this.myLocation = myLocation;
        if (myLocation != null) {
            geocodeCurrentLocation();
            if (!initialLocationSet) {
                initialLocationSet = true;
                map.moveCamera(CameraUpdateFactory2.newLatLngZoom(this.myLocation.getPosition(), 12));
                map.removeOnMyLocationChangeListener(this);
                // With bit 4, tasks are requested once, for the first fix, and the task checkbox
                // is shown.
                if (options != null && (options.getmShowOption() & 4) == 4 && !forecastRequested) {
                    forecastRequested = true;
                    forecastLoader.loadDriverTasks(myLocation.getPosition(), options.getDriverRegisterCityId());
                    setViewVisibility(taskCheckBox, View.VISIBLE);
                }
            }
        }
    }

    /**
     * refresh Location Data
     */
    public final void refreshLocationData(int type, String visibleBounds) {
        // Nothing loads until there are options, a fix, the repository and a target.
        if (options == null || myLocation == null || myLocation.getPosition() == null
                || forecastLoader == null || targetLatLng == null) return;

        // Every type except 1 sends a route request from the driver to the target under a new
        // requestId.
        if (type != 1) {
            forecastPending = true;
            requestId += 1;
            forecastLoader.loadDrivingRoute(myLocation.getPosition().getLatitude(), myLocation.getPosition().getLongitude(), targetLatLng.getLatitude(), targetLatLng.getLongitude(), options.getDriverRegisterCityId(), requestId);
        }

        // Without the heat or forecast bit there is nothing more to load.
        if ((options.getmShowOption() & 1) != 1 && (options.getmShowOption() & 2) != 2)
            return;

        // Recommendations are requested when forecast is on but the layout has no data, or on type
        // 2. Otherwise cached recommendations and tasks are shown again; for example, type 3 with
        // data present sends only the route request.
        if ((forecastCheckBox.isChecked() && recommendPoiLayout.getData() == null) || type == 2) {
            if ((options.getmShowOption() & 2) == 2 && myLocation != null)
                forecastLoader.loadRecommendHotPoints(myLocation.getPosition(), myLocation.getPosition(), visibleBounds, options.getCityId(), options.getDriverRegisterCityId());
        } else {
            if (forecastCheckBox.isChecked()) {
                recommendPoiLayout.loadDataIfEmpty(recommendPoiLayout.getData());
                showRecommendTips(recommendPoiLayout.getData(), type);
            }

            if (taskCheckBox.isChecked()) {
                taskUpdated = false;
                showDriverTasks(driverTask);
            }

        }

        if ((options.getmShowOption() & 1) == 1) {

            // Type 3 redraws the in-memory points. On type 2 (forecast just switched on), a non-empty
            // response held in lastHotPoints is replayed here instead of calling loadHeatMap.
            if (type == 3) {
                drawHeatPoints(heatPoints);
            } else {
                if (lastHotPoints != null && type == 2) {
                    onHotPoints(lastHotPoints);
                } else {
                    forecastLoader.loadHeatMap(visibleBounds, options.getCityId(), options.getDriverRegisterCityId());
                }
            }
        }
    }

    /**
     * drawHeatPoint
     */
    public final void drawHeatPoints(List<WeightedLatLng2> list) {
        // A null list is ignored. The old overlay is removed, and a copy of the list is passed so
        // later changes from the executor don't reach the drawn layer.
        if (list == null) return;

        if (heatOverlay != null) {
            heatOverlay.remove();
        }

        List<WeightedLatLng2> data = new ArrayList<>(list);
        HeatMapOptions.Builder builder = new HeatMapOptions.Builder().setData(data);
        builder.setGradient(heatGradient);
        builder.setRadius(25);
        heatOverlay = map.addHeatMap(builder.build());
    }


    /**
     * Five gradient positions, ascending from 0.2 to 0.9, paired by index with heatColors.
     */
    public static final float[] heatPositions = new float[]{
            0.2f, 0.4f, 0.6f, 0.8f, 0.9f
    };
    public static final int[] heatColors = new int[]{
            0x336236FF, 0xFF75D3F8, 0xFF00FF00, 0xFFFFEA00, 0xFFFC4C39
    };
    /**
     * Built once and shared by every heat overlay.
     */
    public static final Gradient2 heatGradient = new Gradient2(heatColors, heatPositions);

    public void showHeatMap() {
        drawHeatPoints(heatPoints);
    }

    public void hideHeatMap() {
        if (heatOverlay != null) {
            heatOverlay.remove();
            heatOverlay = null;
        }
    }

    /**
     * Returns null before the map is bound.
     */
    public Marker2 addMarker(MarkerOptions2 options) {
        if (map == null) return null;
        return map.addMarker(options);
    }

    public Polygon2 addPolygon(PolygonOptions2 options) {
        if (map == null) return null;
        return map.addPolygon(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (map == null || update == null) return;
        // Animates the camera instead of jumping.
        map.animateCamera(update);
    }

    @Override
    public void onTargetChanged(LatLng latLng) {
        // Marks the next camera stop as tap-driven, so onCameraChangeFinish skips the reload and
        // the center icon stays hidden during the move.
        isTapPending = true;
        CameraUpdate update = CameraUpdateFactory2.newCameraPosition(new CameraPosition2(latLng, zoomLevel, 0f, 0f));
        map.animateCamera(update);
    }

    @Override
    public void onHotPoints(HotPointArray hotPointArray) {
        if (activity.isFinishing()) return;
        // A null or empty response shows the level 300 message; null then stops, while empty still
        // counts as a result for lastUpdateTime.
        if (hotPointArray == null || hotPointArray.hotPoints == null || hotPointArray.hotPoints.size() == 0) {
            if (activity != null)
                onTextEvent(activity.getString(R.string.heatmap_less_orders_nearby), 300);
        }

        if (hotPointArray == null) return;

        lastUpdateTime = System.currentTimeMillis();
        if (hotPointArray.hotPoints != null && hotPointArray.hotPoints.size() > 0) {
            lastHotPoints = hotPointArray;

            // Created on first use; one thread rebuilds heatPoints off the main thread, skipping
            // null points, then posts MSG_UPDATE_HEAT_POINT so drawing happens on the handler's
            // thread.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    heatPoints.clear();
                    for (HotPointArray.HotPoint hotPoint : hotPointArray.hotPoints) {
                        if (hotPoint != null) {
                            heatPoints.add(new WeightedLatLng2(new LatLng(hotPoint.lat, hotPoint.lon), hotPoint.intensity));
                        }
                    }

                    Message msg = Message.obtain();
                    msg.what = HeatMapHandler.MSG_UPDATE_HEAT_POINT;
                    mainHandler.sendMessage(msg);

                }
            });

        } else if (!forecastPending) {
            onRefresh();
        }
        // Tasks are shown from here only when forecast is disabled; otherwise onRecommendHotPoints
        // shows them.
        if ((options.getmShowOption() & 2) != 2 && (taskUpdated || taskCheckBox.isChecked())) {
            taskUpdated = false;
            showDriverTasks(driverTask);
        }
    }

    @Override
    public void onRecommendHotPoints(RecommendHotPointArray recommendHotPointArray) {
        if (activity.isFinishing()) return;
        // recommendLoaded lets onDriverTask show tasks that arrive afterwards; type 2 lets the
        // distance tip appear.
        recommendLoaded = true;
        recommendPoiLayout.loadDataIfEmpty(recommendHotPointArray);
        if (recommendHotPointArray != null) lastUpdateTime = System.currentTimeMillis();
        showRecommendTips(recommendHotPointArray, 2);
        if (taskUpdated || taskCheckBox.isChecked()) {
            taskUpdated = false;
            showDriverTasks(driverTask);
        }
    }


    @Override
    public void onMoveLocation(MoveLocationEntity moveLocationEntity, long requestId) {
        // Answers to older route requests are dropped by comparing requestId.
        if (activity.isFinishing() || requestId != this.requestId) return;
        forecastPending = false;
        onRefresh();
        // A missing route or address shows level 700, which is passed to the layout as its error
        // and shows regardless of a higher message.
        if (moveLocationEntity == null || moveLocationEntity.getDriving() == null || moveLocationEntity.getRevgeo() == null) {
            if (activity != null)
                onTextEvent(this.activity.getString(R.string.home_location_error), 700);
        } else {
            // The flag tells the layout whether the target is the driver's own position.
            recommendPoiLayout.showMoveLocation(moveLocationEntity, myLocation != null && myLocation.getPosition() != null && myLocation.getPosition().isSamePoint(targetLatLng));
        }
    }

    @Override
    public void onDriverTask(DriverTask task) {
        if (activity.isFinishing()) return;

        taskUpdated = true;
        driverTask = task;
        // A null task result shows level 100, the lowest level used, so any visible message keeps
        // its place.
        if (task == null && activity != null) {
            onTextEvent(activity.getString(R.string.home_task_error), 100);
        }

        // With bit 4, before the task request and any recommendations, the tasks are only stored;
        // a later heat or recommendation result shows them through taskUpdated.
        if (!forecastRequested && (options.getmShowOption() & 4) == 4 && !recommendLoaded) return;

        showDriverTasks(task);

    }

    /**
     * 显示司机任务
     */
    public final void showDriverTasks(DriverTask task) {
        // Skipped in detail mode. Checking the box for a non-empty list fires
        // toggleTaskLayer(true), which draws the tasks and reports.
        if (isPaused) return;
        if (task != null && task.taskInfos != null) {
            taskLayerLayout.setData(task);
            setViewVisibility(taskCheckBox, View.VISIBLE);
            if (task.taskInfos.size() > 0) {
                taskCheckBox.setChecked(true);
            }
        } else {
            setViewVisibility(taskCheckBox, View.GONE);
        }
    }

    @Override
    public void onTaskDistance(TaskDistance taskDistance) {
        if (activity.isFinishing()) return;
        // No distance means leaving detail mode; otherwise the distance layer replaces the refresh
        // button and the heat and recommendation overlays.
        if (taskDistance == null) {
            refreshTaskView();
            return;
        }
        taskLayerLayout.setDistance(taskDistance);
        taskLayerLayout.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        clearOverlays();
    }

    @Override
    public void onTextEvent(String msg, int level) {
        // In detail mode any message is hidden and the new one dropped.
        if (isPaused) {
            messageView.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // A visible message blocks lower levels, except 700; equal or higher levels replace
            // it. For example, with 800 showing, 300 is dropped while 700 shows and sets
            // messageLevel to 700.
            if (messageView.getVisibility() == View.VISIBLE && level < messageLevel && level != 700) {
                return;
            }
            if (level == 700) recommendPoiLayout.setErrorMsg(msg);
            messageView.setVisibility(View.VISIBLE);
            messageLevel = level;
            messageView.setText(msg);
        }
    }

    public final void showRecommendTips(RecommendHotPointArray recommendHotPointArray, int type) {
        if (activity == null) return;
        // A null response shows level 600. An empty one, or a missing fix, shows level 500 with
        // the server's tips or a default, and only when the target city is known.
        if (recommendHotPointArray == null || recommendHotPointArray.hotPoints == null || recommendHotPointArray.hotPoints.size() <= 0 || myLocation == null) {
            if (recommendHotPointArray == null) {
                onTextEvent(activity.getString(R.string.home_forecast_error), 600);
            } else if (!TextUtils.isEmpty(currentCityId)) {
                onTextEvent(TextUtils.isEmpty(recommendHotPointArray.tips) ? activity.getString(R.string.home_forecast_count_few) : recommendHotPointArray.tips, 500);
            }
            locationTipsView.setVisibility(View.GONE);
            return;
        }

        double distance = HLLMapUtils.calculateLineDistance(targetLatLng, myLocation.getPosition());

        // Only type 2 checks the distance. heatRange 5000 gives "5" in the km string, and 800 uses
        // the m string; the integer division makes 5500 also show "5".
        if (distance > heatRange && type == 2) {
            String dis = heatRange >= 1000 ? String.format(this.activity.getString(R.string.home_map_distance_km), "" + heatRange / 1000) : String.format(this.activity.getString(R.string.home_map_distance_m), heatRange);
            locationTipsView.setText(String.format(this.activity.getString(R.string.home_location_tips), dis));
            locationTipsView.setVisibility(View.VISIBLE);
        } else {
            locationTipsView.setVisibility(View.GONE);
        }
    }

    public void setRefreshVisible(boolean visible) {
        if (refreshView != null) refreshView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCenterIconVisible(boolean visible) {
        if (centerIcon != null) centerIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTaskStatus(int status) {
        if (taskLayerLayout != null) taskLayerLayout.setTaskStatus(status);
    }


    /**
     * After any change, the hotMapLine divider shows only when the recharge button and the task
     * checkbox are both visible.
     */
    public final void setViewVisibility(View targetView, int visibility) {
        if (targetView == null) return;
        targetView.setVisibility(visibility);

        boolean isVisible = rechargeView.getVisibility() == View.VISIBLE && taskCheckBox.getVisibility() == View.VISIBLE;
        hotMapLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws cached heat points and recommendations without any request.
     */
    public void refreshMapData() {
        if (options == null) return;

        if ((options.getmShowOption() & 1) == 1) {
            drawHeatPoints(heatPoints);
        }
        if ((options.getmShowOption() & 2) == 2) {
            recommendPoiLayout.loadDataIfEmpty(recommendPoiLayout.getData());
        }
    }

    /**
     * Created in initComponents with no looper argument, so it uses the looper of that thread and
     * runs draws there.
     */
    public static class HeatMapHandler extends Handler {

        /**
         * The only message this handler acts on.
         */
        static final int MSG_UPDATE_HEAT_POINT = 10000;

        public final HeatMapPresenter presenter;

        public HeatMapHandler(WeakReference<HeatMapPresenter> wrMain) {
            presenter = wrMain.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_HEAT_POINT) {
                // Skips drawing once onDestroy has shut the executor down; progress ends here
                // unless a route answer is pending.
                if (presenter == null || (presenter.executor != null && presenter.executor.isShutdown())) {
                    return;
                }
                if (!presenter.forecastPending) presenter.onRefresh();
                presenter.drawHeatPoints(presenter.heatPoints);
            }
        }
    }
}
