/*
 * Shows two candidate addresses, an existing one and an uploaded one, as labelled markers on a map
 * and lets the user confirm either one or ask to choose another. The constructor keeps the
 * activity, init stores the options, both addresses and the checkpoint, and onCreate binds the
 * views, creates the map view and runs initData. initData fills in missing Baidu coordinates,
 * checks both addresses, fills the text, then configures the map and registers throttled click
 * handlers. When the map has loaded, both markers are added and the camera is fitted to the two
 * points. init must run before onCreate because initData reads the fields it sets.
 */
package com.wellaria.zenverex.mb.confirm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.businesss.order.ToastUtils2;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mb.confirm.view.MixedTextView;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.TimeUnit;

/**
 * 确认地址页面
 */
public class UappConfirmAddressPage implements IUappConfirmAddress {
    /**
     * Used for toasts, string and colour lookups and inflating the marker views.
     */
    public Activity mActivity;
    /**
     * Receives the user's choice; each click handler checks it for null, so with no delegate the
     * buttons do nothing.
     */
    public UappConfirmAddressDelegate delegate;
    public HLLMapView hllMapView;
    public UappConfirmAddressOptions options;

    /**
     * checkAndConvertData can change both addresses in place by filling in a Baidu location, and
     * the delegate later receives these same objects.
     */
    public AddrInfo oldAddr;
    public AddrInfo uploadAddr;

    /**
     * A value of 0 selects the "in" text above the buttons; any other value selects the "out"
     * text.
     */
    public int checkPoint;

    public TextView tv_bottom_top; //底部顶部的文案信息

    public TextView tv_old_address_name; //旧地址点位名称
    public TextView tv_old_address_desc; //旧地址完整地址
    public TextView tv_old_address_confirm; //确认旧地址

    public TextView tv_upload_address_name; //新地址点位名称
    public TextView tv_upload_address_desc; //新地址完整地址
    public TextView tv_upload_address_confirm; //确认新地址

    public ImageView iv_location; //定位图标

    public TextView tv_choose_address; //选择其他地址

    public HLLMap hllMap;

    /**
     * Set only after both addresses pass the check in initData; getBounds returns null while
     * either one is still null.
     */
    public LatLng oldLL;
    public LatLng uploadLL;

    /**
     * Created in onMapLoaded and removed in onDestroy, so both stay null if the map never loads or
     * the data check fails.
     */
    public Marker2 oldAddressPopMarker;
    public Marker2 uploadAddressPopMarker;

    /**
     * Also decides, in init, which coordinate type every map view uses by default.
     */
    public MapType mapType = MapType.MAP_TYPE_BD;


    public final int oldAddressIndex = 1;
    public final int uploadAddressIndex = 2;

    /**
     * Only stores the activity; views, data and map are set up later by init and onCreate.
     */
    public UappConfirmAddressPage(Activity activity, int checkpoint) {
        MethodTracer.begin(1570429046, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.<init>");
        mActivity = activity;
        MethodTracer.end(1570429046, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.<init> (Landroid.app.Activity;I)V");
    }

    @Override
    public void init(@NonNull UappConfirmAddressOptions options, AddrInfo oldAddr, AddrInfo uploadAddr, int checkpoint, UappConfirmAddressDelegate delegate) {
        // This is a static field, so it applies to every HLLMapView, not just this page's; BD09 is
        // chosen for the default Baidu map type, GCJ02 for any other. Setting it in init puts it
        // in place before onCreate calls hllMapView.onCreate.
        HLLMapView.defaultCoordinateType = mapType == MapType.MAP_TYPE_BD ? CoordinateType.BD09 : CoordinateType.GCJ02 ;
        this.options = options;
        this.delegate = delegate;
        this.oldAddr = oldAddr;
        this.uploadAddr = uploadAddr;
        this.checkPoint = checkpoint;
    }

    @Override
    public void onCreate(@NonNull ViewGroup viewContent, @NonNull Toolbar toolbar, Bundle savedInstanceState) {
        MethodTracer.begin(1821457007, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onCreate");
        // initView must come first so hllMapView is non-null for the next call; initData needs
        // both the bound text views and a created map view, because initMap calls getMap.
        initView(viewContent);
        hllMapView.onCreate(savedInstanceState,mapType);
        initData();
        MethodTracer.end(1821457007, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        MethodTracer.begin(1265323413, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onResume");
        // hllMapView stays null until onCreate runs initView, so a lifecycle call that arrives
        // earlier is skipped.
        if (hllMapView != null) {
            hllMapView.onResume();
        }
        MethodTracer.end(1265323413, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onResume ()V");
    }

    @Override
    public void onPause() {
        MethodTracer.begin(4556775, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onPause");
        if (hllMapView != null) {
            hllMapView.onPause();
        }
        MethodTracer.end(4556775, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onPause ()V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.begin(1150774594, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onDestroy");
        // The markers are removed while the map view still exists, before it is destroyed.
        removeMarkerAndPop();
        if (hllMapView != null) {
            hllMapView.onDestroy();
        }
        MethodTracer.end(1150774594, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onDestroy ()V");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MethodTracer.begin(4813672, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onSaveInstanceState");
        if (hllMapView != null) {
            hllMapView.onSaveInstanceState(outState);
        }
        MethodTracer.end(4813672, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.onSaveInstanceState (Landroid.os.Bundle;)V");
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 页面布局的id
     */
    public static int getLayoutId() {
        // The layout whose ids initView looks up, so the host must inflate this layout into the
        // container it passes to onCreate.
        return R.layout.mborder_uapp_confirm_address;
    }

    private void initData() {
        MethodTracer.begin(1092343617, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initData");
        // Conversion runs first so that an address holding only WGS84 or GCJ02 coordinates can
        // still pass the Baidu checks below.
        checkAndConvertData(oldAddr);
        checkAndConvertData(uploadAddr);
        // A Baidu location counts as missing when it is null or when either coordinate is within
        // 1e-6 of zero; for example, a latitude of 0.0000005 fails. On failure a toast is shown
        // and the method returns before initMap and initListener, so no markers appear and the
        // buttons never respond.
        if (oldAddr == null || oldAddr.getBaiduLocation() == null ||
                Math.abs(oldAddr.getBaiduLocation().getLat())<1e-6 ||
                Math.abs(oldAddr.getBaiduLocation().getLon())<1e-6
        ) {
            ToastUtils2.showToastRes(mActivity, R.string.uapp_order_confirm_data_fail);
            MethodTracer.end(1092343617, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initData ()V");
            return;
        }
        // Same check for the uploaded address, with the same early return.
        if (uploadAddr == null || uploadAddr.getBaiduLocation() == null ||
                Math.abs(uploadAddr.getBaiduLocation().getLat())<1e-6 ||
                Math.abs(uploadAddr.getBaiduLocation().getLon())<1e-6
        ) {
            ToastUtils2.showToastRes(mActivity, R.string.uapp_order_confirm_data_fail);
            MethodTracer.end(1092343617, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initData ()V");
            return;
        }

        // From here on both addresses are known to have a non-zero Baidu location, and these two
        // points drive both the markers and the camera bounds.
        oldLL = new LatLng(oldAddr.getBaiduLocation().getLat(), oldAddr.getBaiduLocation().getLon());
        uploadLL = new LatLng(uploadAddr.getBaiduLocation().getLat(), uploadAddr.getBaiduLocation().getLon());

        // An empty name leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(oldAddr.getName())) {
            tv_old_address_name.setText(oldAddr.getName());
        }
        if (!TextUtils.isEmpty(uploadAddr.getName())) {
            tv_upload_address_name.setText(uploadAddr.getName());
        }

        // A value of 1 shows the formatted address; any other value falls back to the plain
        // address field. Either text is set only when it is non-empty.
        if (oldAddr.isNewAddress() == 1) {
            if (!TextUtils.isEmpty(oldAddr.getFormatAddress())) {
                tv_old_address_desc.setText(oldAddr.getFormatAddress());
            }
        } else {
            if (!TextUtils.isEmpty(oldAddr.getAddr())) {
                tv_old_address_desc.setText(oldAddr.getAddr());
            }
        }
        if (uploadAddr.isNewAddress() == 1) {
            if (!TextUtils.isEmpty(uploadAddr.getFormatAddress())) {
                tv_upload_address_desc.setText(uploadAddr.getFormatAddress());
            }
        } else {
            if (!TextUtils.isEmpty(uploadAddr.getAddr())) {
                tv_upload_address_desc.setText(uploadAddr.getAddr());
            }
        }
        if(mActivity != null){
            if (checkPoint == 0) {
                tv_bottom_top.setText(mActivity.getString(R.string.uapp_order_confirm_in_address_desc));
            } else {
                tv_bottom_top.setText(mActivity.getString(R.string.uapp_order_confirm_out_address_desc));
            }
        }
        // Reached only when both addresses are valid, so the map callbacks and click handlers can
        // rely on oldLL and uploadLL being set.
        initMap();
        initListener();
        MethodTracer.end(1092343617, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initData ()V");
    }


    /**
     * The lint suppression covers the Disposable returned by each subscribe, which is not kept.
     * throttleFirst passes the first click and drops any others within the next 1000 ms: clicks at
     * 0, 400 and 1200 ms deliver the ones at 0 and 1200.
     */
    @SuppressLint("CheckResult")
    private void initListener() {
        MethodTracer.begin(918654795, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initListener");
        //节流，去除双击
        int delay = 1000;
        //旧地址确认事件
        RxView.clicks(this.tv_old_address_confirm)
                .throttleFirst(delay, TimeUnit.MILLISECONDS)
                .subscribe(this::onOldAddressConfirm);
        //新地址确认事件
        RxView.clicks(this.tv_upload_address_confirm)
                .throttleFirst(delay, TimeUnit.MILLISECONDS)
                .subscribe(this::onUploadAddressConfirm);
        //选择其它地址事件
        RxView.clicks(this.tv_choose_address)
                .throttleFirst(delay, TimeUnit.MILLISECONDS)
                .subscribe(this::onChooseAddressClick);
        // 点击定位
        RxView.clicks(this.iv_location)
                .throttleFirst(delay, TimeUnit.MILLISECONDS)
                .subscribe(this::onLocationClick);
        MethodTracer.end(918654795, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initListener ()V");
    }

    /**
     * Fits the camera to both addresses again, the same view the map shows when it finishes
     * loading.
     */
    private void onLocationClick(Object o) throws Exception {
        MethodTracer.begin(4860031, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.d");
        zoomMap();
        MethodTracer.end(4860031, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.d (Ljava.lang.Object;)V");
    }

    /**
     * Leaves navigating to another address entirely to the delegate.
     */
    private void onChooseAddressClick(Object o) throws Exception {
        MethodTracer.begin(4861463, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.c");
        if (this.delegate != null) {
            this.delegate.toChooseAddressPage();
        }
        MethodTracer.end(4861463, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.c (Ljava.lang.Object;)V");
    }

    /**
     * Passes the uploaded address, including any Baidu location that checkAndConvertData filled
     * in.
     */
    private void onUploadAddressConfirm(Object o) throws Exception {
        MethodTracer.begin(4859864, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.b");
        if (this.delegate != null) {
            this.delegate.chooseUploadAddress(uploadAddr);
        }
        MethodTracer.end(4859864, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.b (Ljava.lang.Object;)V");
    }

    /**
     * Passes the existing address object, possibly with a converted Baidu location set on it.
     */
    private void onOldAddressConfirm(Object o) throws Exception {
        MethodTracer.begin(4860554, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.a");
        if (this.delegate != null) {
            this.delegate.chooseOldAddress(oldAddr);
        }
        MethodTracer.end(4860554, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.a (Ljava.lang.Object;)V");
    }


    /**
     * Every id must exist in getLayoutId's layout; findViewById returns null for a missing id, and
     * later calls on that view would then throw.
     */
    private void initView(ViewGroup viewContent) {
        MethodTracer.begin(4844160, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initView");
        hllMapView = viewContent.findViewById(R.id.map);
        tv_bottom_top = viewContent.findViewById(R.id.tv_bottom_top);

        tv_old_address_name = viewContent.findViewById(R.id.tv_old_address_name);
        tv_old_address_desc = viewContent.findViewById(R.id.tv_old_address_desc);
        tv_old_address_confirm = viewContent.findViewById(R.id.tv_old_address_confirm);

        tv_upload_address_name = viewContent.findViewById(R.id.tv_upload_address_name);
        tv_upload_address_desc = viewContent.findViewById(R.id.tv_upload_address_desc);
        tv_upload_address_confirm = viewContent.findViewById(R.id.tv_upload_address_confirm);

        tv_choose_address = viewContent.findViewById(R.id.tv_choose_address);
        iv_location = viewContent.findViewById(R.id.iv_location);
        MethodTracer.end(4844160, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initView (Landroid.view.ViewGroup;)V");
    }

    /**
     * When options is null the custom style setting is left untouched. With a custom style, the
     * style id goes in the primary text and the style path in the secondary text of the
     * TextOptions passed to the map.
     */
    private void initMap() {
        MethodTracer.begin(4556785, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initMap");
        this.hllMap = hllMapView.getMap();
        if (options != null) {
            if (options.isNeedCustomMap()) {
                hllMap.setCustomMapStyleEnable(true);
                TextOptions textOptions = new TextOptions();
                textOptions.setPrimaryText(options.getMapCustomStyleId());
                textOptions.setSecondaryText(options.getMapCustomStylePath());
                hllMap.setCustomMapStyle(textOptions);
            } else {
                hllMap.setCustomMapStyleEnable(false);
            }
        }

        // Hides the scale and zoom controls and turns off rotate and tilt gestures; pinch zoom
        // stays on, so the user can zoom and then restore the fitted view with the location
        // button.
        UiSettings uiSettings = hllMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);

        // Adding the markers and moving the camera waits until the map reports it has loaded.
        hllMap.setOnMapLoadedListener(new HLLMap.OnMapLoadedListener() {
            {
                MethodTracer.begin(1467489677, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage$1.<init>");
                MethodTracer.end(1467489677, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage$1.<init> (Lcom.wellaria.zenverex.mb.confirm.UappConfirmAddressPage;)V");
            }

            @Override
            public void onMapLoaded() {
                MethodTracer.begin(4478284, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage$1.onMapLoaded");
                // The old address marker is added first, then the uploaded one, and the camera is
                // fitted to both only after that.
                addOldAddressPopView();
                addUploadAddressPopView();
                zoomMap();
                MethodTracer.end(4478284, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage$1.onMapLoaded ()V");
            }
        });
        MethodTracer.end(4556785, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initMap ()V");
    }

    /**
     * 添加旧地址的label
     */
    private void addOldAddressPopView() {
        MethodTracer.begin(517452782, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.addOldAddressPopView");
        MarkerOptions2 markerOptions = new MarkerOptions2()
                .setZIndex(1.0f)
                .setPosition(oldLL)
                .setIcon(initOldAddressPopView());
        if (hllMap != null) {
            oldAddressPopMarker = hllMap.addMarker(markerOptions);
        }
        MethodTracer.end(517452782, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.addOldAddressPopView ()V");
    }

    /**
     * 添加新地址的label
     */
    private void addUploadAddressPopView() {
        MethodTracer.begin(4479872, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.addUploadAddressPopView");
        MarkerOptions2 markerOptions = new MarkerOptions2()
                .setZIndex(2.0f)
                .setPosition(uploadLL)
                .setIcon(initUploadAddressPopView());
        if (hllMap != null) {
            uploadAddressPopMarker = hllMap.addMarker(markerOptions);
        }
        MethodTracer.end(4479872, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.addUploadAddressPopView ()V");
    }

    /**
     * 初始化旧地址的label的view
     */
    private BitmapDescriptor2 initOldAddressPopView() {
        MethodTracer.begin(4470701, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initOldAddressPopView");
        View popView = View.inflate(mActivity, R.layout.mborder_uapp_confirm_address_popview, null);
        MixedTextView tv_label = popView.findViewById(R.id.tv_location);
        ImageView iv_marker = popView.findViewById(R.id.iv_location);
        if(mActivity != null){
            tv_label.setText(String.format(mActivity.getString(R.string.uapp_order_old_address_popview), oldAddr.getName()));
        }
        tv_label.setTextColor(ContextCompat.getColor(mActivity, R.color.black_85_percent));

        iv_marker.setImageResource(R.drawable.mb_confirm_address_old_marker);
        BitmapDescriptor2 bitmapDescriptor = BitmapDescriptorFactory2.fromView(popView);
        MethodTracer.end(4470701, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initOldAddressPopView ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
        return bitmapDescriptor;
    }


    /**
     * 初始化新地址的label 的view
     */
    private BitmapDescriptor2 initUploadAddressPopView() {
        MethodTracer.begin(1134436969, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initUploadAddressPopView");
        View popView = View.inflate(mActivity, R.layout.mborder_uapp_confirm_address_popview, null);
        MixedTextView tv_label = popView.findViewById(R.id.tv_location);
        ImageView iv_marker = popView.findViewById(R.id.iv_location);
        if(mActivity != null){
            tv_label.setText(String.format(mActivity.getString(R.string.uapp_order_upload_address_popview), uploadAddr.getName()));
        }
        tv_label.setTextColor(ContextCompat.getColor(mActivity, R.color.c_FF6600));

        iv_marker.setImageResource(R.drawable.mb_confirm_address_upload_marker);
        BitmapDescriptor2 bitmapDescriptor = BitmapDescriptorFactory2.fromView(popView);
        MethodTracer.end(1134436969, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.initUploadAddressPopView ()Lcom.wellaria.zenverex.map.model.BitmapDescriptor;");
        return bitmapDescriptor;
    }


    /**
     * 没有有效的百度坐标时，由WGS84或GCJ02坐标转换出百度坐标
     */
    private void checkAndConvertData(AddrInfo addrInfo){
        MethodTracer.begin(1669049, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.checkAndConvertData");
        if (addrInfo != null && (addrInfo.getBaiduLocation() == null || Math.abs(addrInfo.getBaiduLocation().getLat())<1e-6 || Math.abs(addrInfo.getBaiduLocation().getLon())<1e-6)) {
            if (addrInfo.getLat_lon() != null && Math.abs(addrInfo.getLat_lon().getLat())>1e-6 && Math.abs(addrInfo.getLat_lon().getLon())>1e-6) {
                LatLng tempLatlng = LocationUtils.wgs84ToBd09ll(addrInfo.getLat_lon().getLat(), addrInfo.getLat_lon().getLon());

                if (tempLatlng != null) {
                    addrInfo.setBaiduLocation(new LatLon(tempLatlng.getLatitude(), tempLatlng.getLongitude()));
                }
            } else if (addrInfo.getLat_lon_gcj() != null && Math.abs(addrInfo.getLat_lon_gcj().getLat())>1e-6 && Math.abs(addrInfo.getLat_lon_gcj().getLon())>1e-6) {
                LatLng tempLatlng = LocationUtils.gcj02ToBd09ll(addrInfo.getLat_lon_gcj().getLat(), addrInfo.getLat_lon_gcj().getLon());

                if (tempLatlng != null) {
                    addrInfo.setBaiduLocation(new LatLon(tempLatlng.getLatitude(), tempLatlng.getLongitude()));
                }

            }
        }
        MethodTracer.end(1669049, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.checkAndConvertData (Lcom.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;)V");
    }

    /**
     * 地图缩放
     */
    private void zoomMap() {
        MethodTracer.begin(4556755, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.zoomMap");
        if (hllMap != null) {
            hllMap.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(getBounds(), new Rect(300, 300, 300, 1300)));
        }
        MethodTracer.end(4556755, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.zoomMap ()V");
    }

    /**
     * 删除marker 和 popView
     */
    private void removeMarkerAndPop() {
        MethodTracer.begin(4783261, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.removeMarkerAndPop");
        if (oldAddressPopMarker != null) {
            oldAddressPopMarker.remove();
        }
        if (uploadAddressPopMarker != null) {
            uploadAddressPopMarker.remove();
        }
        MethodTracer.end(4783261, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.removeMarkerAndPop ()V");
    }


    /**
     * Builds the box with southwest corner (bottom, left) and northeast corner (top, right) from
     * the two points.
     */
    private LatLngBounds2 getBounds() {
        MethodTracer.begin(4863816, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.getBounds");
        if (oldLL == null || uploadLL == null) {
            MethodTracer.end(4863816, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.getBounds ()Lcom.wellaria.zenverex.map.model.LatLngBounds;");
            return null;
        }
        double left;
        double right;
        //兼容两个点的间距很小的特殊情况
        if (Math.abs(uploadLL.getLongitude() - oldLL.getLongitude()) <= 0.00002) {
            right = oldLL.getLongitude() + 0.0001;
            left = oldLL.getLongitude() - 0.0001;
        } else {
            // Otherwise the larger longitude becomes the east edge: 116.5 and 116.3 give right
            // 116.5 and left 116.3.
            if (oldLL.getLongitude() > uploadLL.getLongitude()) {
                right = oldLL.getLongitude();
                left = uploadLL.getLongitude();
            } else {
                right = uploadLL.getLongitude();
                left = oldLL.getLongitude();
            }
        }

        double top;
        double bottom;

        // Latitude gets the same treatment: within 0.00002, top and bottom are the old latitude
        // plus and minus 0.0001; otherwise, for example, 39.95 and 39.90 give top 39.95 and bottom
        // 39.90.
        if (Math.abs(uploadLL.getLatitude() - oldLL.getLatitude()) <= 0.00002) {
            top = oldLL.getLatitude() + 0.0001;
            bottom = oldLL.getLatitude() - 0.0001;
        } else {
            if (oldLL.getLatitude() > uploadLL.getLatitude()) {
                top = oldLL.getLatitude();
                bottom = uploadLL.getLatitude();
            } else {
                top = uploadLL.getLatitude();
                bottom = oldLL.getLatitude();
            }
        }

        LatLngBounds2 bounds = new LatLngBounds2(new LatLng(bottom, left), new LatLng(top, right));
        MethodTracer.end(4863816, "com.wellaria.zenverex.mb.confirm.UappConfirmAddressPage.getBounds ()Lcom.wellaria.zenverex.map.model.LatLngBounds;");
        return bounds;

    }
}
