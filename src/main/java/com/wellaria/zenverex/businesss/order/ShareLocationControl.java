/*
 * Drives a location-picking screen: a map whose center is turned into a list of nearby places, a
 * keyword search list inside a bottom sheet, and a send action that snapshots the map and returns
 * the chosen place to the calling activity. The host builds the control, inflates getLayoutId,
 * calls onCreate with that view, and forwards onResume, onPause and onDestroy. A single location
 * fix moves the camera. When the map settles with needSearch set, a delayed handler message starts
 * a nearby search, and onResult fills the list only if the camera has not moved since the request.
 * Sending adds a pin, waits 400 ms, snapshots and saves the map, then finishes the activity with a
 * SharedLocInfo result.
 */
package com.wellaria.zenverex.businesss.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.listener.SingleClickListener;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.ImageUtil2;
import com.wellaria.zenverex.map.common.util.KeyBoardUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.sharelocation.ShareLocationOptions;
import com.wellaria.zenverex.mb.sharelocation.SharedLocInfo;
import com.wellaria.zenverex.mb.sharelocation.adapter.IMSearchAdapter;
import com.wellaria.zenverex.mb.sharelocation.model.PoiResultEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives both nearby-search results (onResult) and location fixes (onLocationChanged) as
 * callbacks. The view fields stay null until onCreate has run bindViews.
 */
public class ShareLocationControl implements NearbyPoiSearcher.ResultCallback, LocationListener2 {
    NestedScrollView bottomSheetView;
    RecyclerView geoListView;
    RecyclerView searchResultList;
    LinearLayout noResultView;
    ShareLocationOptions options;
    PoiSearcher poiSearchClient;
    NearbyPoiSearcher mapPoiSearcher;
    LinearLayout clearTextButton;
    EditText searchInput;
    TextView cancelButton;
    Button sendButton;
    RelativeLayout downLayout;
    TextView locateMeButton;
    TextView titleView;
    ImageView backButton;
    ImageView slideDownButton;
    Activity activity;
    TipDialog2 permissionTip;
    HLLMapView mapView;
    HLLLocationClient locationClient;
    Marker2 locationMarker;
    IMSearchAdapter geoAdapter;
    IMSearchAdapter searchAdapter;

    /**
     * Created once in setupListeners and handed to geoAdapter. After that the list is only edited
     * in place, each edit followed by notifyDataSetChanged. It is never reassigned.
     */
    List<PoiResultEntity> geoResults;
    /**
     * Keyword search results shown by searchAdapter. Like geoResults, it is edited in place and
     * never reassigned.
     */
    List<PoiResultEntity> searchResults;

    /**
     * City from the last accepted fix, passed to keyword searches.
     */
    String city;
    /**
     * Camera target that last triggered a nearby search; onMapStable skips a new search while the
     * center still equals it.
     */
    LatLng mapCenter;
    /**
     * Fix used as the origin for the distances written into nearby results when appSource is 4.
     */
    LatLng userLocation;
    /**
     * Center for keyword searches; searchPoi does nothing while this is null, that is, before the
     * first accepted fix.
     */
    LatLng currentLocation;
    /**
     * GCJ-02 point of the current nearby choice; the cancel button animates the camera back to it.
     */
    private LatLng searchCenter;
    /**
     * Keyword-search pick in GCJ-02 with its name and address; takeSnapshot uses these instead of
     * the nearby choice while the search list is visible.
     */
    private LatLng selectedLocation;
    private String selectedName;
    private String selectedAddress;

    /**
     * Name and address of the first nearby result, or of the nearby entry the user tapped; sent
     * when no keyword pick applies.
     */
    private String locationName;
    private String locationAddress;
    /**
     * Arms the next onMapStable to run a nearby search. It is set by a drag on the map, by the
     * locate-me button and when the camera animation after a fix ends, and it is cleared when
     * consumed. It starts true so the first stable event searches.
     */
    boolean needSearch = true;
    /**
     * For appSource 4, only the first fix after each startLocation call is applied; later fixes
     * are ignored until startLocation resets this.
     */
    boolean awaitingFirstFix = true;
    /**
     * Set when the user drags the search list; the next keyboard hide then clears it instead of
     * collapsing the sheet.
     */
    boolean scrolledByUser;
    private int appSource;
    /**
     * Screen height in pixels, set in bindViews and used for the sheet and list heights.
     */
    private int screenHeight;
    /**
     * Radius passed to every nearby search.
     */
    private int searchRadius;

    /**
     * 底图对象
     */
    HLLMap map;
    BottomSheetBehavior bottomSheetBehavior;
    String orderUuid;

    /**
     * A null activity returns before anything is assigned, so options stays null and onCreate
     * returns at once.
     */
    public ShareLocationControl(Activity activity, ShareLocationOptions options) {
        if (activity == null) {
            return;
        } else {
            this.activity = activity;
        }
        this.options = options;
        appSource = options.getAppSource();
        searchRadius = options.getSearchRadius();
        poiSearchClient = new PoiSearcher(appSource);
        mapPoiSearcher = new NearbyPoiSearcher(activity, this, this.options.getMapType());

        //设置，地图返回的坐标类型。
        CoordinateType coordinateType = CoordinateType.GCJ02;
        // Only a Baidu map can return BD09, and only when the options ask for it; every other
        // combination uses GCJ-02.
        if (this.options.getMapType() == MapType.MAP_TYPE_BD) {
            coordinateType = this.options.getBdCoordType() == CoordinateType.BD09 ? CoordinateType.BD09 : CoordinateType.GCJ02;
        }
        // This field is static, so the choice applies to every HLLMapView in the process, and the
        // most recently constructed control wins.
        HLLMapView.defaultCoordinateType = coordinateType;
        // For appSource 4 the custom style is given as a static path here, which is why initMap
        // skips setCustomMapStyle for that source.
        if (appSource == 4 && options.isNeedCustomMap()){
            HLLMapView.setCustomMapStylePathForBD5_3(MapMarkerUtils.getMapStylePath(activity));
        }
    }

    /**
     * Layout the host must inflate; bindViews looks up its ids in the view passed to onCreate.
     */
    public static int getLayoutId() {
        return R.layout.location_im_location;
    }

    /**
     * Order matters: bindViews fills the fields every later step uses, initMap creates map before
     * the location client can deliver a fix that moves it, and setupListeners creates the result
     * lists and the sheet behavior. No network only shows a toast; setup continues.
     */
    public void onCreate(View view, Bundle savedInstanceState) {
        if (activity == null || options == null) {
            return;
        }
        // Read here so the send statistics can carry the order id when appSource is 1.
        orderUuid = activity.getIntent().getStringExtra("order_uuid");
        if (!DeviceUtils.isNetAvailable()) {
            Toast.makeText(activity, "当前网络不给力!", Toast.LENGTH_SHORT).show();
        }
        bindViews(view);
        bindClickListeners();
        initMap(savedInstanceState);
        initLocationClient();
        setupListeners();
    }

    /**
     * Mode 1 is used by default and 3 when the business_loc_from flag is on, but either is passed
     * only for a Baidu map; other map types get 0. The client is single-shot with address lookup,
     * so each startLocation call yields one fix through onLocationChanged.
     */
    private void initLocationClient() {
        //使用一个高精度模式，且返回地址信息的定位实例。
        int locationClientMode = 1;
        if (DelegateHolder.isEnabled(activity, "business_loc_from")) {
            locationClientMode = 3;
        }

        locationClient = new HLLLocationClient(activity, options.getMapType() == MapType.MAP_TYPE_BD ? locationClientMode : 0);
        HLLLocationClientOption option = new HLLLocationClientOption();
        //设置定位模式，默认为高精度模式
        option.setLocationMode(HLLLocationClientOption.LocationMode.HIGH_ACCURACY);
        //设置定位回调是否需要地址解析信息
        option.setNeedAddress(true);
        //设置单次定位
        option.setOnceLocation(true);
        locationClient.setLocationClientOption(option);
        locationClient.registerLocationListener(this);
        startLocation();
    }

    /**
     * True only on API 23 and above when fine location is not granted; earlier versions always
     * report false.
     */
    private boolean lacksLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return !(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        }
        return false;
    }

    /**
     * Pending search messages are removed first: with map set to null below, the handler would
     * otherwise keep rescheduling itself every 500 ms. hideKeyboard needs activity, so it must run
     * before activity is cleared. Clearing activity makes late snapshot and location callbacks
     * return early.
     */
    public void onDestroy() {
        hideKeyboard();
        searchHandler.removeCallbacksAndMessages(null);
        // 停止poi 搜索
        if (mapPoiSearcher != null) {
            mapPoiSearcher.stop();
        }
        activity = null;
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
        if (null != map) {
            map.setCustomMapStyleEnable(false);
            map.setMyLocationEnabled(false);
            map = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (permissionTip != null) {
            permissionTip.dismiss2();
        }
        if (null != locationClient) {
            // 注销监听并销毁定位客户端
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.destroy();
        }
    }

    /**
     * Forwards the host lifecycle to the map view created in onCreate.
     */
    public void onResume() {
        mapView.onResume();
    }

    /**
     * Forwards the host pause to the map view.
     */
    public void onPause() {
        mapView.onPause();
    }

    /**
     * Crops a 243 dp by 94 dp area centered horizontally and vertically centered in the screen
     * height minus 200 dp. Example: a 1080 x 2340 screen where 243, 94 and 200 dp convert to 729,
     * 282 and 600 px gives left padding (1080-729)/2 = 175, top padding (2340-600-282)/2 = 729,
     * and the rect (175, 729, 905, 1011).
     */
    private void takeSnapshot() {
        if (activity == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 快照宽243dp、高94dp，水平居中
        int leftRightPadding = (screenWidth - DisplayUtils.dp2px(activity, 243)) / 2;
        int snapShotHeight = DisplayUtils.dp2px(activity, 94);
        int topBottomPadding = (screenHeight - DisplayUtils.dp2px(activity, 200) - snapShotHeight) / 2;

        Rect rect = new Rect(leftRightPadding, topBottomPadding, screenWidth - leftRightPadding, snapShotHeight + topBottomPadding);

        map.snapshot(rect, new HLLMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // The snapshot arrives asynchronously, possibly after onDestroy has cleared
                // activity.
                if (activity == null || activity.getCacheDir() == null) return;
                // Uses the millisecond timestamp in the name so each send writes a new file under
                // the cache image folder.
                String picName = activity.getCacheDir().getAbsolutePath() + "/image/img_" + System.currentTimeMillis() + ".jpg";
                LogUtils.debug("ShareLocationControl", picName);
                ImageUtil2.saveBitmap(bitmap, picName, new ImageUtil2.OnImageSaveStatusListener() {
                    @Override
                    public void onSuccess(String filePath) {
                        if (activity == null) {
                            return;
                        }
                        // Location is read from the camera when the save completes, so it is the
                        // point under the pin placed by the send button.
                        CameraPosition2 cameraPosition = map.getCameraPosition();

                        LatLng location = null;
                        if (cameraPosition != null && cameraPosition.getTarget() != null) {
                            location = cameraPosition.getTarget();
                        }
                        String name, address;
                        // The keyword pick wins only while the search list is on screen and a pick
                        // exists; otherwise the nearby name and address are sent.
                        if (searchResultList.isShown() && selectedLocation != null) {
                            name = selectedName;
                            address = selectedAddress;
                        } else {
                            name = locationName;
                            address = locationAddress;
                        }
                        SharedLocInfo info = new SharedLocInfo();
                        // Camera targets are in map coordinates; the result is converted to GCJ-02
                        // before it is returned.
                        location = SpCoordConvertor.getGcjLatLngFromMap(location);
                        info.setLatLng(location);
                        info.setSnapshotImgPath(filePath);
                        info.setLocationName(name);
                        info.setLocationAddress(address);
                        // The result travels in the activity's own launch intent under
                        // "LocationInfo", returned with RESULT_OK just before the activity
                        // finishes.
                        Intent i = activity.getIntent();
                        i.putExtra("LocationInfo", info);

                        activity.setResult(Activity.RESULT_OK, i);
                        activity.finish();
                    }
                });
            }
        });
    }

    /**
     * Re-arms awaitingFirstFix so the fix produced by this request is accepted when appSource is
     * 4.
     */
    private void startLocation() {
        if (locationClient != null) {
            awaitingFirstFix = true;
            locationClient.startLocation();
        }
    }

    /**
     * Does nothing on API levels below 23 or when fine location is already granted. Otherwise it
     * shows a dialog whose button opens this app's system settings page and finishes the activity.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            boolean locationCheck = (locationPermission == PackageManager.PERMISSION_GRANTED);
            if (!locationCheck) {
                String permissionTip = "";
                permissionTip = locationCheck ? permissionTip :
                        locationPermission == PackageManager.PERMISSION_DENIED ? activity.getResources().getString(R.string.open_location_permission) : activity.getResources().getString(R.string.open_storage_permission);

                // Kept in a field so onDestroy can dismiss it; it cannot be closed by touching
                // outside.
                this.permissionTip = new TipDialog2(activity, permissionTip,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent donateIntent = new Intent();
                            donateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            donateIntent
                                    .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            donateIntent.setData(Uri.fromParts("package",
                                    activity.getPackageName(), null));
                            activity.startActivity(donateIntent);
                            activity.finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                );
                this.permissionTip.setCancelOnTouchOutside(false);
                this.permissionTip.show();
            }
        }
    }

    /**
     * Uses geoListView's window token, so views must be bound and activity not yet cleared.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(geoListView.getWindowToken(), 0);
    }

    /**
     * Runs on the main looper and handles only message 0, posted 500 ms after onMapStable.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (geoResults != null && mapPoiSearcher != null) {
                    // While the map or its first center is not ready, it retries every 500 ms
                    // instead of searching.
                    if (mapCenter == null || map == null || map.getCameraPosition() == null) {
                        //由于地图没加载完，所以不能获取地图相关的内容，等待500ms 再尝试
                        searchHandler.sendEmptyMessageDelayed(0, 500);
                        return;
                    }


                    // The request point is this live camera target when available, which is what
                    // onResult later compares against; mapCenter is the fallback.
                    LatLng cameraPositionTarget = map.getCameraPosition().getTarget();
                    // Stale nearby entries are cleared before the request so the list is empty
                    // while the search runs.
                    geoResults.clear();
                    if (geoAdapter != null) {
                        geoAdapter.notifyDataSetChanged();
                    }
                    mapPoiSearcher.searchAddress(cameraPositionTarget == null ? mapCenter : cameraPositionTarget, searchRadius);
                }
            }
        }
    };

    /**
     * Wires both result lists, the search box, the bottom sheet and the keyboard watcher; it must
     * run after bindViews.
     */
    private void setupListeners() {
        // 向上滑动的RecyclerView
        geoListView.setLayoutManager(new LinearLayoutManager(activity));
        geoResults = new ArrayList<>(8);
        geoAdapter = new IMSearchAdapter(geoResults);
        geoListView.setAdapter(geoAdapter);
        geoAdapter.setOnItemClickListener((adapter, view, position) -> onGeoItemClick(adapter, view, position));
        // 向下滑动RecyclerView
        searchResultList.setLayoutManager(new LinearLayoutManager(activity));
        searchResults = new ArrayList<>(8);
        searchAdapter = new IMSearchAdapter(searchResults);
        searchResultList.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));
        // A drag on the search list hides the keyboard; scrolledByUser makes that hide leave the
        // sheet expanded.
        searchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //用户开始拖动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolledByUser = true;
                    hideKeyboard();
                }
            }
        });
        //搜索输入框
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every change to non-empty text starts a new keyword search and updates the
            // highlighted keyword. Empty text clears the results and the highlight, and the clear
            // button is shown only while there is text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    searchPoi(s.toString());
                    searchAdapter.setKeyword(s.toString());
                } else {
                    searchAdapter.setKeyword("");
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                }
                clearTextButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 初始化BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // 添加底部抽屉状态监听
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (activity == null) return;
                // The lists grow with the sheet. Expanded uses 5/7 of the screen minus 96 dp,
                // dragging uses 5/7 minus 70 dp, and collapsed uses a fixed 230 dp. Example: a
                // 2340 px screen gives 2340*5/7 = 1671, and with 96 dp as 288 px the expanded
                // height is 1383.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        LogUtils.info("ShareLocationControl",
                                "nest=======STATE_EXPANDED");
                        resetRecyclerViewHeight(screenHeight*5/7 - DisplayUtils.dp2px(activity, 96));
                        downLayout.setVisibility(View.VISIBLE);
                        slideDownButton.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        LogUtils.info("ShareLocationControl",
                                "nest=======STATE_COLLAPSED");
                        downLayout.setVisibility(View.GONE);
                        slideDownButton.setVisibility(View.GONE);
                        resetRecyclerViewHeight(DisplayUtils.dp2px(activity, 230));
                        hideKeyboard();
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        LogUtils.info("ShareLocationControl",
                                screenHeight + "===nest=======STATE_DRAGGING===");
                        resetRecyclerViewHeight(screenHeight*5/7 - DisplayUtils.dp2px(activity, 70));
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        LogUtils.info("ShareLocationControl",
                                "nest=======STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Showing the keyboard enters search mode: the nearby list is hidden, send is disabled
        // until a search pick, and the sheet expands. Hiding it re-enables send only if the
        // visible list has a selected entry.
        new KeyBoardUtil(activity, new KeyBoardUtil.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow() {
                searchInput.setCursorVisible(true);
                cancelButton.setVisibility(View.VISIBLE);
                geoListView.setVisibility(View.GONE);
                setSearchVisible(true);
                setSendEnabled(false);
                downLayout.setVisibility(View.VISIBLE);
                slideDownButton.setVisibility(View.VISIBLE);
                locateMeButton.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void keyBoardHide() {
                searchInput.setCursorVisible(false);
                setSendEnabled(searchResultList.isShown() ? hasSelectedItem(searchResults) : hasSelectedItem(geoResults));
                locateMeButton.setVisibility(View.VISIBLE);
                if (scrolledByUser) {
                    scrolledByUser = false;
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onResult(int errorCode, LatLng requestLoc, List<PoiResultEntity> poiResultEntities) {
        // Results for a point the camera has since left are dropped, so only the latest center
        // fills the list.
        LatLng cameraPositionTarget = map.getCameraPosition().getTarget();

        if (requestLoc == null || cameraPositionTarget == null || !requestLoc.isSamePoint(cameraPositionTarget)) {
            //选择的位置已经不在中心点
            return;
        }
        if (errorCode == 0 && poiResultEntities != null && !poiResultEntities.isEmpty()) {
            // For appSource 4, up to the first 10 entries with a location get a formatted distance
            // from userLocation; entry locations are treated as map coordinates and converted to
            // GCJ-02 first.
            if (appSource == 4 && poiResultEntities != null && poiResultEntities.size() > 0) {
                int count = Math.min(poiResultEntities.size(), 10);
                for (int i = 0; i < count; i++) {
                    PoiResultEntity poiResultEntity = poiResultEntities.get(i);
                    if (poiResultEntity.location != null) {
                        LatLng location = SpCoordConvertor.getGcjLatLngFromMap(new LatLng(poiResultEntity.location.lat, poiResultEntity.location.lon));
                        int distance = (int) HLLMapUtils.calculateLineDistance(userLocation, location);
                        poiResultEntity.distance = Utils2.formatDis(distance);
                    }
                }
            }

            // The first entry becomes the default place to send, and its position becomes
            // searchCenter.
            PoiResultEntity poiResultEntity = poiResultEntities.get(0);
            locationName = poiResultEntity.getName();
            locationAddress = poiResultEntity.getAddress();
            if (poiResultEntity.location != null) {
                searchCenter = SpCoordConvertor.getGcjLatLngFromMap(new LatLng(poiResultEntity.location.lat, poiResultEntity.location.lon));
            }
            geoResults.clear();
            geoResults.addAll(poiResultEntities);
            geoAdapter.notifyDataSetChanged();

            // With the nearby list showing, send is enabled at once; in search mode it depends on
            // a search pick. An error or an empty result only clears the list, leaving send as
            // onMapStable set it (disabled).
            if (geoListView.isShown()) {
                setSendEnabled(true);
            } else {
                setSendEnabled(hasSelectedItem(searchResults));
            }

        } else {
            geoResults.clear();
            geoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocationChanged(HLLLocation amapLocation) {
        // Fixes are ignored when null, after onDestroy, or when device location services are off.
        if (amapLocation == null || activity == null || !DeviceUtils.isLocationEnable(activity)) return;


        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();
        // The int casts truncate toward zero, so any fix with both |lat| < 1 and |lng| < 1 counts
        // as failed. The system's last GCJ location replaces it; without one, the fix is dropped.
        if ((int) latitude == 0 && (int) longitude == 0) {
            //定位失败时会回来一个（0,0），改用系统最后一次定位
            LatLng latLng = LocationUtils.getSystemLastLocGcj(activity);
            if (latLng != null) {
                latitude = latLng.getLatitude();
                longitude = latLng.getLongitude();
            } else {
                return;
            }
        }

        LogUtils.debug("ShareLocationControl",
                "onLocationChanged lat = " + latitude + ",lng = " + longitude);
        if (appSource == 4) {
            if (!awaitingFirstFix) return;
            awaitingFirstFix = false;
        }

        // One fix sets the city and distance origin, the keyword-search center, and searchCenter;
        // currentLocation and searchCenter start as the same object.
        city = amapLocation.getCity();
        userLocation = new LatLng(latitude, longitude);
        searchCenter = new LatLng(latitude, longitude);
        currentLocation = searchCenter;
        if (mapView != null && map != null) {
            //定位完成，移动底图中心到当前位置，并作为地址解析的参照点
            LatLng gcjLatLngFromGcj = SpCoordConvertor.getMapLatLngFromGcj(searchCenter);
            map.animateCameraWithCallback(CameraUpdateFactory2.newLatLngZoom(gcjLatLngFromGcj, options.getMapZoom()),
                new HLLMap.OnMapStatusChangeListener() {
                    @Override
                    public void onStatusChangeFinish() {
                        needSearch = true;

                    }
                });
        }
    }

    @Override
    public void onProviderStatusChange(String provider, int status, Bundle extras) {

    }

    /**
     * Sets the click handling for every control bound in bindViews; must run after bindViews.
     */
    private void bindClickListeners() {
        // Collapses the sheet and hides the expanded-only controls; downLayout below does the
        // same.
        slideDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                downLayout.setVisibility(View.GONE);
                slideDownButton.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //搜索框处的“X”功能
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the TextWatcher, which clears the search results;
                // send is disabled since no pick remains.
                searchInput.setText("");
                clearTextButton.setVisibility(View.GONE);
                setSendEnabled(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //我的位置
        locateMeButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewSingleClick(View v) {
                // Without permission it only asks for it; otherwise it clears the search and
                // requests a fresh fix that recenters the map and arms a nearby search.
                if (lacksLocationPermission()) {
                    requestLocationPermission();
                    return;
                }
                needSearch = true;
                //重新定位到我的位置
                searchInput.setText("");
                startLocation();
            }
        });
        //中间的标题
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                downLayout.setVisibility(View.GONE);
                slideDownButton.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 搜索框的取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves search mode and shows the nearby list again. If a nearby entry is still
                // selected, send is re-enabled and the camera returns to searchCenter one zoom
                // level below the configured zoom.
                searchInput.setText("");
                searchInput.clearFocus();
                cancelButton.setVisibility(View.GONE);
                searchResults.clear();
                if (searchAdapter != null)         searchAdapter.notifyDataSetChanged();
                geoListView.setVisibility(View.VISIBLE);
                setSearchVisible(false);
                hideKeyboard();
                for (int i = 0, size = geoResults.size(); i < size; i++) {
                    PoiResultEntity temp = geoResults.get(i);
                    if (temp.isSelect) {
                        setSendEnabled(true);
                        map.animateCamera(CameraUpdateFactory2.newLatLngZoom(SpCoordConvertor.getMapLatLngFromGcj(searchCenter), options.getMapZoom() - 1));
                        break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //返回按钮-finish
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null)         {
                    activity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //发送按钮
        sendButton.setOnClickListener(new SingleClickListener(1000) {
            @Override
            public void onViewSingleClick(View v) {
                //关闭我的位置图层，并在地图中心添加标记，供快照使用
                if (mapView != null) {
                    map.setMyLocationEnabled(false);

                    CameraPosition2 cameraPosition = map.getCameraPosition();
                    if (cameraPosition != null && cameraPosition.getTarget() != null) {
                        LatLng location = cameraPosition.getTarget();
                        locationMarker = map.addMarker(new MarkerOptions2().setPosition(location)
                                .setZIndex(5.0f)
                                .setIcon(BitmapDescriptorFactory2.fromResource(R.drawable.mblocim_ic_map_loc))
                                .setAnchor(0.5f, 1));
                    }
                }

                // The 400 ms delay gives the map time to draw the pin before takeSnapshot runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        takeSnapshot();
                    }
                }, 400);
                // From here on, map is this local statistics HashMap, which shadows the HLLMap
                // field used above.
                Map<String, Object> map = new HashMap<>();
                // appSource 1 reports with the order id, 4 with the same send label but no id, and
                // every other source with a different label.
                if (appSource == 1) {
                    map.put("button_type", activity.getResources().getString(R.string.click_location_send));
                    map.put("order_uuid", orderUuid);
                } else if (appSource == 4) {
                    map.put("button_type", activity.getResources().getString(R.string.click_location_send));
                } else {
                    map.put("button_type", activity.getResources().getString(R.string.im_imgage_send));
                }
                StatReporter.report("im_chat", map);
            }
        });

    }


    /**
     * mapView.onCreate must come before getMap. A custom style is applied through TextOptions
     * except for appSource 4, whose static style path was set in the constructor.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState, options.getMapType());
        map = mapView.getMap();
        // 显示定制地图
        if (options.isNeedCustomMap()) {
            map.setCustomMapStyleEnable(true);
            if (appSource != 4){
                TextOptions mapStyleOptions = new TextOptions();
                mapStyleOptions.setPrimaryText(options.getMapCustomStyleId());
                mapStyleOptions.setSecondaryText(options.getMapCustomStylePath());
                map.setCustomMapStyle(mapStyleOptions);
            }
        } else {
            map.setCustomMapStyleEnable(false);
        }
        //不显示楼块
        map.setBuildingsEnabled(false);
        //显示我的位置
        map.setMyLocationEnabled(true);
        MyLocationStyle2 myLocationStyle = new MyLocationStyle2();
        myLocationStyle.setStrokeWidth(0);
        map.setMyLocationStyle(myLocationStyle);
        if (map.getUiSettings() != null) {
            map.getUiSettings().setZoomGesturesEnabled(true);
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            // Writes a Beijing coordinate into the CameraPosition2 object returned by
            // getCameraPosition; the fix later animates the camera to the user.
            map.getCameraPosition().setTarget(new LatLng(39.908967, 116.397600));//北京
            map.getUiSettings().setScaleControlsEnabled(false);
        }
        map.addOnMapTouchListener(new HLLMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Only ACTION_MOVE arms a search, so a tap without dragging does not refresh the
                // list.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    needSearch = true;

                }
            }
        });
        map.addOnMapStableListener(new HLLMap.OnMapStableListener() {
            @Override
            public void onMapStable() {
                // Each arming allows one search, and only when the center differs from mapCenter.
                // The search UI is reset, the sheet collapses, send is disabled until results
                // arrive, and the request is deferred 500 ms through searchHandler.
                if (needSearch) {
                    needSearch = false;

                    LatLng centerPoint = map.getCameraPosition().getTarget();
                    if (centerPoint != null && !centerPoint.equals(mapCenter)) {
                        mapCenter = centerPoint;
                        LogUtils.info("ShareLocationControl", "onMapStable : centerPoint = " + centerPoint);

                        searchInput.setText("");
                        searchInput.clearFocus();
                        cancelButton.setVisibility(View.GONE);
                        searchResults.clear();
                        if (searchAdapter != null)         searchAdapter.notifyDataSetChanged();
                        geoListView.setVisibility(View.VISIBLE);
                        setSearchVisible(false);
                        hideKeyboard();

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        setSendEnabled(false);
                        searchHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        });
    }

    /**
     * Keeps exactly one entry selected and makes it the place to send. The camera moves to the
     * entry's raw location because nearby entries are in map coordinates; the move itself does not
     * set needSearch. An exception, for example a bad position, is printed and ignored.
     */
    private void onGeoItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            for (int i = 0, size = geoResults.size(); i < size; i++) {
                PoiResultEntity temp = geoResults.get(i);
                temp.setSelect(i == position);
            }
            PoiResultEntity temp = geoResults.get(position);
            if (temp != null && temp.location != null) {
                LatLng location = new LatLng(temp.location.lat, temp.location.lon);
                searchCenter = SpCoordConvertor.getGcjLatLngFromMap(location);
                locationName = temp.name;
                locationAddress = temp.address;
                map.animateCamera(CameraUpdateFactory2.newLatLngZoom(location, options.getMapZoom()));
                geoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Search entries are treated as GCJ-02 and converted to map coordinates for the camera, unlike
     * nearby entries. The pick is stored in selectedLocation, name and address for takeSnapshot;
     * the sheet collapses and send is enabled.
     */
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            for (int i = 0, size = searchResults.size(); i < size; i++) {
                PoiResultEntity temp = searchResults.get(i);
                temp.setSelect(i == position);
            }
            PoiResultEntity temp = searchResults.get(position);
            if (temp != null && temp.location != null) {
                selectedLocation = new LatLng(temp.location.lat, temp.location.lon);
                selectedName = temp.name;
                selectedAddress = temp.address;
                LatLng location = SpCoordConvertor.getMapLatLngFromGcj(selectedLocation);
                map.animateCamera(CameraUpdateFactory2.newLatLngZoom(location, options.getMapZoom()));
                hideKeyboard();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                setSendEnabled(true);
                searchAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hiding hides both the list and the no-result view. Showing with empty text shows the list;
     * with text, the list appears only if results exist, otherwise the no-result view.
     */
    public void setSearchVisible(boolean show) {
        if (show) {
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                searchResultList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
            } else {
                if (searchResults.size() > 0) {
                    noResultView.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);
                } else {
                    noResultView.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                }
            }

        } else {
            searchResultList.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Besides looking up views, it sizes the sheet to the full screen width and 5/7 of the screen
     * height; a 2340 px screen gives 1671 px. appSource 5 gets a different send button background.
     */
    private void bindViews(View view) {
        slideDownButton = view.findViewById(R.id.im_slide_down);
        clearTextButton = view.findViewById(R.id.im_cleartext);
        locateMeButton = view.findViewById(R.id.locate_me);
        titleView = view.findViewById(R.id.mid_top);
        downLayout = view.findViewById(R.id.downlayout);
        cancelButton = view.findViewById(R.id.im_cancel);
        backButton = view.findViewById(R.id.location_back);
        sendButton = view.findViewById(R.id.location_send);
        bottomSheetView = view.findViewById(R.id.im_location_nested);
        searchInput = view.findViewById(R.id.im_search);
        noResultView = view.findViewById(R.id.im_search_noresult);
        geoListView = view.findViewById(R.id.im_geolistview);
        searchResultList = view.findViewById(R.id.im_searchlistview);
        mapView = view.findViewById(R.id.im_map);

        cancelButton.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) bottomSheetView.getLayoutParams();
        lp.width = DisplayUtils.getScreenWidth(activity);
        screenHeight = DisplayUtils.getScreenHeight(activity);
        lp.height = screenHeight * 5 / 7;
        bottomSheetView.setLayoutParams(lp);
        searchInput.clearFocus();
        if (appSource == 5) {
            sendButton.setBackgroundResource(R.drawable.mblocim_company_btn_send_selector);
        }
    }

    /**
     * Enabled and selected are set together so the button's selector drawable follows the enabled
     * state.
     */
    private void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
        sendButton.setSelected(enabled);
    }

    /**
     * One LayoutParams instance is applied to all three views, which assumes each sits in a
     * LinearLayout. The width comes from geoListView's current width, which is 0 before its first
     * layout.
     */
    private void resetRecyclerViewHeight(int height) {
        LogUtils.info("ShareLocationControl", "===resetRecyclerViewHeight=====height===" + height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) geoListView.getLayoutParams();
        layoutParams.width = geoListView.getWidth();
        layoutParams.height = height;
        geoListView.setLayoutParams(layoutParams);
        searchResultList.setLayoutParams(layoutParams);
        noResultView.setLayoutParams(layoutParams);
    }

    /**
     * Returns false for null or empty lists, and true as soon as any entry is marked selected.
     */
    private boolean hasSelectedItem(List<PoiResultEntity> list) {
        if (list == null)
            return false;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).isSelect)
                return true;
        }
        return false;
    }


    /**
     * Does nothing before the first accepted fix. A success replaces the search results with at
     * most the first 10 entries (the loop stops after index 9). A non-zero code leaves the
     * previous results on screen.
     */
    private void searchPoi(String keyword) {
        if (currentLocation == null)
            return;
        poiSearchClient.searchPoi(currentLocation, city, keyword, new PoiSearcher.PoiSearchCallback() {
            @Override
            public void onPoiResult(int rCode, List<PoiResultEntity> lstPoi) {
                if (rCode == 0) {
                    searchResults.clear();
                    for (int i = 0; i < lstPoi.size(); i++) {
                        searchResults.add(lstPoi.get(i));
                        if (i == 9)
                            break;
                    }
                    searchAdapter.notifyDataSetChanged();
                    setSearchVisible(true);
                }
            }
        });
    }


}
