/*
 * Drives a location-picking screen made of a map whose center is reverse geocoded into a name and
 * address, a debounced POI text search and a confirm button that returns the chosen point to the
 * calling activity. The host calls init first, because it sets the static MAP_TYPE read during
 * setup. It then calls onCreate, which binds views, configures the map, starts a locate and
 * subscribes the search stream, and it forwards pause, resume and destroy to the map view.
 * Locating, returning from the city list, picking a POI and dragging the map all end in
 * locatePosition or the map-stable listener, which share needRgeoSearch to decide whether a
 * reverse geocode replaces the shown point. Geocode results arrive in onRegeocodeSearched, which
 * fills the mPoi fields and sets the info text and confirm button through setInfoWindowContent.
 */
package com.wellaria.zenverex.mb.dselectpoi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.businesss.order.AddressUtils;
import com.wellaria.zenverex.businesss.order.DividerDecoration;
import com.wellaria.zenverex.businesss.order.PoiSearchRequest;
import com.wellaria.zenverex.businesss.order.PoiSearchListener;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.Utils2;
import com.wellaria.zenverex.map.model.BitmapDescriptorFactory2;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.widget.HllLibProgressDialog;
import com.wellaria.zenverex.mb.api.selectpoi.IDriverPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.dselectpoi.adapter.PoiAdapter;
import com.wellaria.zenverex.mb.dselectpoi.model.LbsMapInfo;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click handler for every view wired in findViews and as the PoiSearchListener given
 * to presenter, so search progress comes back through the requestGetLbsMap methods.
 */
public class DPickLocationPage implements View.OnClickListener, PoiSearchListener, IDriverPoiSelect {
    public static final float DEFAULT_ZOOM = 18.0F;
    public static final int REQUEST_CODE_POI = 101;
    public static final String TAG = "DPickLocationPage";
    /**
     * Static, so it is shared by every instance; init overwrites it, and map view creation, the
     * geocoder and the location client read it later.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public IDPickLocDelegate delegate;
    public HLLMap mBaiduMap;
    public Button mBtnConfirmEndPoint;
    /**
     * Subscription of the debounced search stream; it is disposed in onDestroy.
     */
    public Disposable mDisposable;
    /**
     * True while the search box is empty; the loading, empty and success callbacks check it so
     * that a search started before the clear cannot refill the cleared panel.
     */
    public boolean mEditTextClear;
    public EditText mEtSearch;
    public GeocodeSearch2 mGeoCoder;
    /**
     * Set in onDestroy so that reverse geocode results arriving afterwards are dropped.
     */
    public boolean mGeoCoderDestroy;
    public ImageView mIvClearText;
    public View mLayoutPoiEmpty;
    public View mLayoutPoiLoading;
    public ViewGroup mLayoutSearchResult;
    public HLLMapView mMapView;
    public PoiAdapter mPoiAdapter;
    /**
     * mPoiLat, mPoiLon, mPoiName and mPoiAddress hold the point the confirm button returns; a
     * successful reverse geocode writes them, and so does picking a POI that has an address.
     */
    public double mPoiLat;
    public double mPoiLon;
    public RegeocodeResult2 mReverseGeoCodeResult;
    public RecyclerView mRvPoiResult;
    public TextView mTvCity;
    public TextView mTvLocation;
    public TextView mTvLocationAddress;
    public TextView mTvPoiSearchTip;
    /**
     * mUsingLat, mUsingLon and mUsingCityName are the last position passed to locatePosition;
     * searchPoi uses them as the search context and the city button passes the city to the
     * delegate.
     */
    public double mUsingLat;
    public double mUsingLon;
    public View mViewShade;
    public HllLibProgressDialog progressDialog;
    public SelectPoiBusinessOptions spOptions;
    public String mPoiName;
    public String mPoiAddress;
    public String mUsingCityName;
    /**
     * When false, the next map-stable callback skips its reverse geocode once and re-arms the
     * flag; any map touch or locatePosition call also re-arms it.
     */
    public boolean needRgeoSearch;
    public final Activity activity;
    public final Context context;
    public final PoiSearchRequest presenter;

    public DPickLocationPage(Activity activity, int flags) {
        MethodTracer.begin(1093498974, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.<init>");
        // The string fields start empty rather than null, so the system-position fallback can pass
        // mUsingCityName into locatePosition's endsWith check before any city is known.
        mPoiName = "";
        mPoiAddress = "";
        mUsingCityName = "";
        needRgeoSearch = true;
        this.activity = activity;
        // The application context serves resources, the geocoder and the location client;
        // finishing, results, dialogs, the keyboard and UI-thread posting go through activity.
        context = activity.getApplicationContext();
        // The presenter reports search progress back to this page through the PoiSearchListener
        // methods.
        presenter = new PoiSearchRequest(this);
        MethodTracer.end(1093498974, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.<init> (Landroid.app.Activity;I)V");
    }

    /**
     * Called by Observable.create when initData subscribes; it attaches one watcher that feeds
     * every text change into the emitter, and that emitter has no other source.
     */
    private void watchSearchText(ObservableEmitter emitter) throws Exception {
        MethodTracer.begin(4554739, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.a");
        mEtSearch.addTextChangedListener(new TextWatcher() {
            {
                MethodTracer.begin(4450018, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$a.<init>");
                MethodTracer.end(4450018,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$a.<init> (Lcom.wellaria.zenverex.mb.dselectpoi.DPickLocationPage;Lio.reactivex.ObservableEmitter;)V");
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                MethodTracer.begin(4339962, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$a.onTextChanged");
                // Any edit opens the result panel and shade if they are hidden (0 is
                // View.VISIBLE).
                if (mLayoutSearchResult.getVisibility() != 0) {
                    mLayoutSearchResult.setVisibility(View.VISIBLE);
                    mViewShade.setVisibility(View.VISIBLE);
                }
                // Every change is emitted, including the empty string, so debounce also delivers
                // "" to searchPoi after typing stops.
                emitter.onNext(sequence.toString());
                // An empty box resets the panel at once instead of waiting out the debounce, and
                // sets mEditTextClear so late search callbacks are ignored.
                if (TextUtils.isEmpty(sequence)) {
                    mIvClearText.setVisibility(View.GONE);
                    requestGetLbsMapClear();
                    mEditTextClear = true;
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                    // Non-empty text clears the flag, so callbacks for the search about to run are
                    // applied.
                    mEditTextClear = false;
                }
                MethodTracer.end(4339962,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$a.onTextChanged (Ljava.lang.CharSequence;III)V");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }
        });
        MethodTracer.end(4554739, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.a (Lio.reactivex.ObservableEmitter;)V");
    }

    /**
     * Must run before initData, because map, list and search setup all use these fields; each
     * clickable view is routed to onClick and told apart there by id.
     */
    private void findViews(ViewGroup viewGroup) {
        MethodTracer.begin(1355490363, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.findViews");
        mEtSearch = (EditText) viewGroup.findViewById(R.id.et_search);
        mIvClearText = (ImageView) viewGroup.findViewById(R.id.iv_clear_text);
        mTvCity = (TextView) viewGroup.findViewById(R.id.tv_city);
        mMapView = (HLLMapView) viewGroup.findViewById(R.id.fl_map);
        mLayoutSearchResult = (ViewGroup) viewGroup.findViewById(R.id.layout_search_result);
        mViewShade = viewGroup.findViewById(R.id.view_shade);
        mTvLocation = (TextView) viewGroup.findViewById(R.id.tv_location);
        mTvLocationAddress = (TextView) viewGroup.findViewById(R.id.tv_location_address);
        mTvPoiSearchTip = (TextView) viewGroup.findViewById(R.id.tv_poi_search_tip);
        mRvPoiResult = (RecyclerView) viewGroup.findViewById(R.id.rv_poi_result);
        mLayoutPoiLoading = viewGroup.findViewById(R.id.layout_poi_loading);
        mLayoutPoiEmpty = viewGroup.findViewById(R.id.layout_poi_empty);
        mBtnConfirmEndPoint = (Button) viewGroup.findViewById(R.id.btn_confirm_end_point);
        viewGroup.findViewById(R.id.btn_back).setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        viewGroup.findViewById(R.id.iv_clear_text).setOnClickListener(this);
        mTvCity.setOnClickListener(this);
        viewGroup.findViewById(R.id.layout_locate_on_map).setOnClickListener(this);
        viewGroup.findViewById(R.id.iv_locate_current_position_round).setOnClickListener(this);
        mBtnConfirmEndPoint.setOnClickListener(this);
        MethodTracer.end(1355490363, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.findViews (Landroid.view.ViewGroup;)V");
    }

    private void finish() {
        MethodTracer.begin(768701763, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.finish");
        activity.finish();
        MethodTracer.end(768701763, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.finish ()V");
    }

    public static int getLayoutId() {
        return R.layout.mbsp_d_activity_pick_location;
    }

    /**
     * The map is set up first, and that setup also starts the initial locate; the adapter exists
     * before the subscription attaches the text watcher, whose empty-text path clears it.
     */
    private void initData(Bundle bundle) {
        MethodTracer.begin(4604879, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initData");
        initMapView(bundle);
        initPoiRecyclerView();
        // Search text is debounced before the POI search is requested
        mDisposable = Observable.<String>create(emitter -> watchSearchText(emitter))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> searchPoi(text));
        MethodTracer.end(4604879, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initData (Landroid.os.Bundle;)V");
    }

    /**
     * Creates the page's single geocoder; its reverse-geocode listener is the only place that
     * fills the mPoi fields from a map point.
     */
    private void initGeoCoder() {
        MethodTracer.begin(4558785, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initGeoCoder");
        mGeoCoder = new GeocodeSearch2(context, MAP_TYPE);
        mGeoCoder.addOnGeocodeSearchListener(new GeocodeSearch2.OnGeocodeSearchListener() {
            {
                MethodTracer.begin(4589619, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$b.<init>");
                MethodTracer.end(4589619,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$b.<init> (Lcom.wellaria.zenverex.mb.dselectpoi.DPickLocationPage;)V");
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult, SearchErrCode searchErrCode) {
                MethodTracer.begin(350489573, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$b.onRegeocodeSearched");
                // Results that arrive after onDestroy are dropped before any view is touched.
                if (mGeoCoderDestroy) {
                    MethodTracer.end(350489573,
                            "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$b.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
                    return;
                }
                // Success requires both a non-null result and NO_ERROR; anything else falls
                // through to the failure branch.
                if (regeocodeResult != null && searchErrCode == SearchErrCode.NO_ERROR) {
                    mReverseGeoCodeResult = regeocodeResult;
                    RegeocodeAddress2 address = regeocodeResult.getAddress();
                    // A success without an address is handled like a failure: confirm is disabled
                    // and the info window shows its loading text.
                    if (address == null) {
                        mBtnConfirmEndPoint.setEnabled(false);
                        setInfoWindowContent("", "", true);
                        MethodTracer.end(350489573,
                                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$b.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
                        return;
                    }
                    mPoiName = AddressUtils.getFirstAddress(address);
                    mPoiAddress = AddressUtils.stripRegion(address);
                    // The stored coordinates come from the geocoded address, not from the camera
                    // target that was queried.
                    mPoiLat = address.getLatlng().getLatitude();
                    mPoiLon = address.getLatlng().getLongitude();
                    LogUtils.location("DPickLocationPage", "逆地理编码 结果：[%s][%s][%s][%s]",
                            mPoiName, mPoiAddress, Double.valueOf(mPoiLat), Double.valueOf(mPoiLon));
                    // setInfoWindowContent decides from which strings are empty whether confirm
                    // becomes enabled.
                    setInfoWindowContent(mPoiName, mPoiAddress, false);
                    MethodTracer.end(350489573,
                            "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$b.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
                    return;
                }
                // On failure the confirm button is disabled and the info window falls back to its
                // loading text.
                mBtnConfirmEndPoint.setEnabled(false);
                setInfoWindowContent("", "", true);
                MethodTracer.end(350489573,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$b.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult2 geocodeResult, SearchErrCode searchErrCode) {
            }
        });
        MethodTracer.end(4558785, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initGeoCoder ()V");
    }

    private void initMapView(Bundle bundle) {
        MethodTracer.begin(1668185, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initMapView");
        // The map view is created with the MAP_TYPE current at this moment, so init must already
        // have run for its map type to apply.
        mMapView.onCreate(bundle, MAP_TYPE);
        mBaiduMap = mMapView.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        // Only zoom gestures stay on, and they scale about the map center; rotation, tilt, zoom
        // buttons, scale bar and buildings are off.
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setGestureScaleByMapCenter(true);
        mBaiduMap.setBuildingsEnabled(false);
        // Each time the map settles, the camera target is reverse geocoded unless needRgeoSearch
        // asks for one skip.
        mBaiduMap.addOnMapStableListener(new HLLMap.OnMapStableListener() {
            {
                MethodTracer.begin(4496955, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$c.<init>");
                MethodTracer.end(4496955,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$c.<init> (Lcom.wellaria.zenverex.mb.dselectpoi.DPickLocationPage;)V");
            }

            @Override
            public void onMapStable() {
                MethodTracer.begin(4461160, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$c.onMapStable");
                // A map move caused by picking a POI with an address skips one reverse geocode
                if (!needRgeoSearch) {
                    // Re-arming right away limits the skip to a single settle.
                    needRgeoSearch = true;
                    MethodTracer.end(4461160, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$c.onMapStable ()V");
                    return;
                }
                // The keyboard is hidden only when the result panel is not showing, so typing in
                // an open search is not interrupted.
                if (mLayoutSearchResult != null && mLayoutSearchResult.getVisibility() != 0) {
                    Utils2.hideKeyboard(activity);
                }
                CameraPosition2 cameraPosition = mBaiduMap.getCameraPosition();
                // Without a camera position there is nothing to geocode, and the shown point stays
                // as it was.
                if (cameraPosition == null) {
                    MethodTracer.end(4461160, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$c.onMapStable ()V");
                    return;
                }
                LogUtils.location("DPickLocationPage", "onMapStatusChangeFinish[%s][%s]",
                        Double.valueOf(cameraPosition.getTarget().getLatitude()),
                        Double.valueOf(cameraPosition.getTarget().getLongitude()));
                mGeoCoder.getFromLocationAsync(new RegeocodeQuery2(cameraPosition.getTarget()));
                MethodTracer.end(4461160, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$c.onMapStable ()V");
            }
        });
        mBaiduMap.addOnMapTouchListener(new HLLMap.OnMapTouchListener() {
            {
                MethodTracer.begin(4828994, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$d.<init>");
                MethodTracer.end(4828994,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$d.<init> (Lcom.wellaria.zenverex.mb.dselectpoi.DPickLocationPage;)V");
            }

            @Override
            public void onTouch(MotionEvent motionEvent) {
                MethodTracer.begin(1290488862, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$d.onTouch");
                // Any touch re-arms reverse geocoding, so dragging the map while a POI pick is
                // animating cancels that pick's pending skip.
                needRgeoSearch = true;
                MethodTracer.end(1290488862,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage$d.onTouch (Landroid.view.MotionEvent;)V");
            }
        });
        mBaiduMap.setCustomMapStyleEnable(true);
        // The geocoder must exist before locateCurrentPosition, because a fresh cached fix calls
        // locatePosition synchronously and that uses mGeoCoder.
        showCurrentLocation();
        initGeoCoder();
        locateCurrentPosition(true);
        MethodTracer.end(1668185, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initMapView (Landroid.os.Bundle;)V");
    }

    private void initPoiRecyclerView() {
        MethodTracer.begin(4848787, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initPoiRecyclerView");
        mPoiAdapter = new PoiAdapter();
        // Tapping a result goes to onPoiItemClick with the POI's coordinates, name and address.
        mPoiAdapter.setOnPoiClickListener((lat, lon, name, address) -> onPoiItemClick(lat, lon, name, address));
        mRvPoiResult.setLayoutManager(new LinearLayoutManager(context));
        mRvPoiResult.setAdapter(mPoiAdapter);
        mRvPoiResult.addItemDecoration(new DividerDecoration(0, 0, 0, 0,
                DisplayUtils.dp2px(context, 1.0F),
                context.getResources().getColor(R.color.black_12_percent)));
        MethodTracer.end(4848787, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.initPoiRecyclerView ()V");
    }

    private void locateCurrentPosition(boolean needRegeocode) {
        MethodTracer.begin(4558494, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.locateCurrentPosition");
        HLLLocation lastLocation = HLLLocationClient.getLastLocation();
        // A location fix younger than two seconds is reused instead of starting a new one
        if (lastLocation != null && lastLocation.getErrorCode() == 0 && !TextUtils.isEmpty(lastLocation.getCity())
                && System.currentTimeMillis() - lastLocation.getTime() < 2000L) {
            // The cached fix is used directly: one taken 1500 ms ago is reused, while one taken
            // 2500 ms ago, or with an error or no city, starts a new client.
            locatePosition(lastLocation.getCity(), SpCoordConvertor.getMapLatLngFromHllLoc(lastLocation), needRegeocode);
            MethodTracer.end(4558494, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.locateCurrentPosition (Z)V");
            return;
        }
        // Each call builds its own one-shot client, and the LocateListener stops and destroys it
        // after the first callback; the second constructor argument depends on MAP_TYPE.
        HLLLocationClient locationClient = new HLLLocationClient(context, MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);
        HLLLocationClientOption option = new HLLLocationClientOption();
        // An address is requested because the listener accepts a fix only when it carries a city.
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient.setLocationClientOption(option);
        locationClient.registerLocationListener(new DPickLocationPage$LocateListener(this, needRegeocode, locationClient));
        locationClient.startLocation();
        MethodTracer.end(4558494, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.locateCurrentPosition (Z)V");
    }

    /**
     * Moves the page to a point and records it as the search context; it is reached from a fresh
     * cached fix, from LocateResultRunnable and from a city picked in onActivityResult.
     */
    final void locatePosition(String mUsingCityName, LatLng latLng, boolean needRegeocode) {
        MethodTracer.begin(2138322005, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.locatePosition");
        // A trailing "市" is dropped, so "X市" is shown and searched as "X"; the parameter shadows
        // the field, and only the stripped name is stored.
        if (mUsingCityName.endsWith("市")) {
            mUsingCityName = mUsingCityName.substring(0, mUsingCityName.length() - 1);
        }
        this.mUsingCityName = mUsingCityName;
        // The city and coordinates are stored even when the map is gone, so later searches still
        // use the latest position.
        mUsingLat = latLng.getLatitude();
        mUsingLon = latLng.getLongitude();
        mTvCity.setText(mUsingCityName);
        // Map work is skipped once onDestroy has set mMapView to null, so a late locate result
        // after destroy only updates fields.
        if (mMapView != null) {
            HLLMap mBaiduMap = this.mBaiduMap;
            if (mBaiduMap != null) {
                // Re-arming makes the settle after this camera move reverse geocode the new
                // center, even if a POI pick had set a skip.
                needRgeoSearch = true;
                mBaiduMap.animateCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 18.0F));
                // With needRegeocode the target is also queried directly, without waiting for the
                // map-stable callback.
                if (needRegeocode) {
                    mGeoCoder.getFromLocationAsync(new RegeocodeQuery2(latLng));
                }
                MethodTracer.end(2138322005,
                        "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.locatePosition (Ljava.lang.String;Lcom.wellaria.zenverex.map.common.model.LatLng;Z)V");
                return;
            }
        }
        MethodTracer.end(2138322005,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.locatePosition (Ljava.lang.String;Lcom.wellaria.zenverex.map.common.model.LatLng;Z)V");
    }

    /**
     * loading wins over invalidAddress; only a call with both false enables confirm and gives it
     * the confirm label.
     */
    private void setBtnConfirmLoading(boolean loading, boolean invalidAddress) {
        MethodTracer.begin(427265583, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.setBtnConfirmLoading");
        if (loading) {
            mBtnConfirmEndPoint.setText(context.getString(R.string.personal_loading));
            mBtnConfirmEndPoint.setEnabled(false);
            MethodTracer.end(427265583, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.setBtnConfirmLoading (ZZ)V");
            return;
        }
        if (invalidAddress) {
            mBtnConfirmEndPoint.setText(context.getString(R.string.personal_locate_correct_address));
            mBtnConfirmEndPoint.setEnabled(false);
            MethodTracer.end(427265583, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.setBtnConfirmLoading (ZZ)V");
            return;
        }
        mBtnConfirmEndPoint.setText(context.getString(R.string.personal_confirm_end_point));
        mBtnConfirmEndPoint.setEnabled(true);
        MethodTracer.end(427265583, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.setBtnConfirmLoading (ZZ)V");
    }

    /**
     * Shows the geocoded name and address; only the case where both are non-empty enables confirm,
     * so a name with an empty address is shown but leaves confirm disabled with the
     * correct-address label.
     */
    private void setInfoWindowContent(String name, String address, boolean loading) {
        MethodTracer.begin(4838685, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.setInfoWindowContent");
        if (loading) {
            mTvLocation.setText(context.getString(R.string.personal_loading));
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocationAddress.setText("");
            // INVISIBLE keeps the address line's space while loading, whereas the branches below
            // use GONE, which removes it.
            mTvLocationAddress.setVisibility(View.INVISIBLE);
            setBtnConfirmLoading(true, false);
            MethodTracer.end(4838685,
                    "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.setInfoWindowContent (Ljava.lang.String;Ljava.lang.String;Z)V");
            return;
        }
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(address)) {
            mTvLocation.setVisibility(View.GONE);
            mTvLocationAddress.setText(R.string.personal_address_not_exist);
            mTvLocationAddress.setVisibility(View.VISIBLE);
            setBtnConfirmLoading(false, true);
        } else if (TextUtils.isEmpty(name)) {
            mTvLocation.setVisibility(View.GONE);
            mTvLocationAddress.setText(address);
            mTvLocationAddress.setVisibility(View.VISIBLE);
            setBtnConfirmLoading(false, true);
        } else if (TextUtils.isEmpty(address)) {
            mTvLocation.setText(name);
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocationAddress.setVisibility(View.GONE);
            setBtnConfirmLoading(false, true);
        } else {
            mTvLocation.setText(name);
            mTvLocationAddress.setText(address);
            mTvLocation.setVisibility(View.VISIBLE);
            mTvLocationAddress.setVisibility(View.VISIBLE);
            setBtnConfirmLoading(false, false);
        }
        MethodTracer.end(4838685,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.setInfoWindowContent (Ljava.lang.String;Ljava.lang.String;Z)V");
    }

    private void showCurrentLocation() {
        MethodTracer.begin(4849213, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.showCurrentLocation");
        // Enables the my-location layer with a custom icon and no stroke width; the fill and
        // stroke colors are passed as packed ints.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationStyle(new MyLocationStyle2()
                .setIcon(BitmapDescriptorFactory2.fromResource(R.drawable.mbsp_d_common_ic_geo))
                .setStrokeWidth(0)
                .setShowMyLocation(true)
                .setFillColor(440641003)
                .setStrokeColor(1715701483));
        MethodTracer.end(4849213, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.showCurrentLocation ()V");
    }

    public void dismissProgressDialog() {
        MethodTracer.begin(4537242, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.dismissProgressDialog");
        // The dialog is dismissed only while the activity is alive; otherwise the reference is
        // dropped, so the next showProgressDialog builds a new one.
        if (progressDialog != null && !activity.isFinishing() && !activity.isDestroyed()) {
            progressDialog.dismiss();
        } else {
            progressDialog = null;
        }
        MethodTracer.end(4537242, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.dismissProgressDialog ()V");
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void init(SelectPoiBusinessOptions spOptions, IDPickLocDelegate delegate) {
        MethodTracer.begin(4379003, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.init");
        this.spOptions = spOptions;
        this.delegate = delegate;
        if (spOptions != null) {
            MapType mapType = spOptions.getMapType();
            MAP_TYPE = mapType;
            HLLMapView.defaultCoordinateType = mapType == MapType.MAP_TYPE_BD ? spOptions.getMapCoordinateType() : CoordinateType.GCJ02;
        }
        HLLMapView.setCustomMapStylePathForBD5_3(MapMarkerUtils.getMapStylePath(context));
        MethodTracer.end(4379003,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.init (Lcom.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;Lcom.wellaria.zenverex.mb.dselectpoi.IDPickLocDelegate;)V");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodTracer.begin(12779593, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onActivityResult");
        // Only request 101 (REQUEST_CODE_POI) with result code 201 and an intent is handled; the
        // coordinate extras default to 0.0.
        if (requestCode == 101 && resultCode == 201 && intent != null) {
            String cityName = intent.getStringExtra("result_city_name");
            double cityLat = intent.getDoubleExtra("result_city_lat", 0.0);
            double cityLon = intent.getDoubleExtra("result_city_lon", 0.0);
            // A zero latitude or longitude counts as no result, so a city at lat 0.0 is ignored; a
            // valid city moves the map and reverse geocodes it.
            if (cityLat != 0.0 && cityLon != 0.0) {
                locatePosition(cityName, new LatLng(cityLat, cityLon), true);
            }
        }
        MethodTracer.end(12779593,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
    }

    @Override
    public void onClick(View view) {
        // The tracking hooks wrap the dispatch and run for every clicked view, including ids not
        // handled below.
        ArgusHookContractOwner.hookViewOnClick(view);
        MethodTracer.begin(449907610, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onClick");
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.et_search) {
            mLayoutSearchResult.setVisibility(View.VISIBLE);
            mViewShade.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_clear_text) {
            // Emptying the text fires the watcher's empty path, which resets the panel and sets
            // mEditTextClear.
            mEtSearch.setText("");
            mPoiAdapter.clearData();
        } else if (id == R.id.tv_city) {
            IDPickLocDelegate delegate = this.delegate;
            // Without a delegate the tap only hides the keyboard and closes the panel.
            if (delegate != null) {
                delegate.enterCityList(mUsingCityName);
            }
            Utils2.hideKeyboard(activity);
            mLayoutSearchResult.setVisibility(View.GONE);
            mViewShade.setVisibility(View.GONE);
        } else if (id == R.id.layout_locate_on_map) {
            Utils2.hideKeyboard(activity);
            mLayoutSearchResult.setVisibility(View.GONE);
            mViewShade.setVisibility(View.GONE);
        } else if (id == R.id.iv_locate_current_position_round) {
            // A manual locate does not query directly: locatePosition re-arms needRgeoSearch, so
            // the settle after the camera move does the reverse geocode, and on failure the
            // runnable only shows a toast.
            locateCurrentPosition(false);
        } else if (id == R.id.btn_confirm_end_point) {
            Intent intent = new Intent();
            intent.putExtra("extra_poi_name", mPoiName);
            intent.putExtra("extra_poi_address", mPoiAddress);
            intent.putExtra("extra_poi_lat", mPoiLat);
            intent.putExtra("extra_poi_lon", mPoiLon);
            // -1 is Activity.RESULT_OK; the extras carry whatever the mPoi fields hold at the
            // moment of the tap.
            activity.setResult(-1, intent);
            finish();
        }
        MethodTracer.end(449907610, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(ViewGroup viewGroup, Toolbar toolbar, Bundle bundle) {
        MethodTracer.begin(2104165471, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onCreate");
        // Views must be bound before initData, which configures the map and list through those
        // fields.
        findViews(viewGroup);
        initData(bundle);
        MethodTracer.end(2104165471,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.begin(1480627097, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onDestroy");
        mBaiduMap.setCustomMapStyleEnable(false);
        mGeoCoderDestroy = true;
        Disposable mDisposable = this.mDisposable;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling mMapView makes later locatePosition calls skip map work.
        mMapView = null;
        MethodTracer.end(1480627097, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onDestroy ()V");
    }

    @Override
    public void onPause() {
        MethodTracer.begin(4594871, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onPause");
        mMapView.onPause();
        MethodTracer.end(4594871, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onPause ()V");
    }

    @Override
    public void onResume() {
        MethodTracer.begin(1239532061, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onResume");
        mMapView.onResume();
        MethodTracer.end(1239532061, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.onResume ()V");
    }

    /**
     * The tip, list, loading and empty views form one panel state, and each of these four methods
     * shows exactly one of them; this one shows the tip and is not gated by mEditTextClear, since
     * the empty-text path calls it.
     */
    public void requestGetLbsMapClear() {
        MethodTracer.begin(4541476, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapClear");
        mPoiAdapter.clearData();
        mTvPoiSearchTip.setVisibility(View.VISIBLE);
        mRvPoiResult.setVisibility(View.GONE);
        mLayoutPoiLoading.setVisibility(View.GONE);
        mLayoutPoiEmpty.setVisibility(View.GONE);
        MethodTracer.end(4541476, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapClear ()V");
    }

    @Override
    public void requestGetLbsMapEmpty() {
        MethodTracer.begin(4541461, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapEmpty");
        // A result that lands after the box was emptied is ignored, so the tip stays up.
        if (mEditTextClear) {
            MethodTracer.end(4541461, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapEmpty ()V");
            return;
        }
        mPoiAdapter.clearData();
        mTvPoiSearchTip.setVisibility(View.GONE);
        mRvPoiResult.setVisibility(View.GONE);
        mLayoutPoiLoading.setVisibility(View.GONE);
        mLayoutPoiEmpty.setVisibility(View.VISIBLE);
        MethodTracer.end(4541461, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapEmpty ()V");
    }

    @Override
    public void requestGetLbsMapLoading() {
        MethodTracer.begin(4790477, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapLoading");
        if (mEditTextClear) {
            MethodTracer.end(4790477, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapLoading ()V");
            return;
        }
        mTvPoiSearchTip.setVisibility(View.GONE);
        mRvPoiResult.setVisibility(View.GONE);
        mLayoutPoiLoading.setVisibility(View.VISIBLE);
        mLayoutPoiEmpty.setVisibility(View.GONE);
        MethodTracer.end(4790477, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapLoading ()V");
    }

    @Override
    public void requestGetLbsMapSuccess(List<LbsMapInfo.PoiBean> list) {
        MethodTracer.begin(1505259, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapSuccess");
        if (mEditTextClear) {
            MethodTracer.end(1505259,
                    "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapSuccess (Ljava.util.List;)V");
            return;
        }
        // The new list replaces the old one, and the list view replaces the loading indicator.
        mPoiAdapter.setNewData(list);
        mTvPoiSearchTip.setVisibility(View.GONE);
        mRvPoiResult.setVisibility(View.VISIBLE);
        mLayoutPoiLoading.setVisibility(View.GONE);
        mLayoutPoiEmpty.setVisibility(View.GONE);
        MethodTracer.end(1505259,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.requestGetLbsMapSuccess (Ljava.util.List;)V");
    }

    public void showProgressDialog() {
        MethodTracer.begin(4876666, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.showProgressDialog");
        // The dialog is created on first use and reused while the reference is kept.
        if (progressDialog == null) {
            progressDialog = new HllLibProgressDialog(activity);
        }
        // Below API 17 Activity.isDestroyed is not available, so only isFinishing is checked.
        if (Build.VERSION.SDK_INT < 17 && !activity.isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (!activity.isFinishing() && !activity.isDestroyed() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        MethodTracer.end(4876666, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.showProgressDialog ()V");
    }

    /**
     * Receives each debounced text value on the main thread; an empty value clears the adapter,
     * and other text is searched around the last located city and coordinates.
     */
    private void searchPoi(String text) throws Exception {
        MethodTracer.begin(1396738717, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.a");
        if (TextUtils.isEmpty(text)) {
            mPoiAdapter.clearData();
        } else {
            presenter.searchPoi(text, mUsingCityName, mUsingLat, mUsingLon);
        }
        MethodTracer.end(1396738717, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.a (Ljava.lang.String;)V");
    }

    /**
     * The parameters shadow the fields and are copied into them only when the POI has an address.
     */
    private void onPoiItemClick(double mPoiLat, double mPoiLon, String mPoiName, String mPoiAddress) {
        MethodTracer.begin(4575652, "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.a");
        Utils2.hideKeyboard(activity);
        // setText runs the text watcher, so the name is also emitted and searched after the
        // debounce.
        mEtSearch.setText(mPoiName);
        mEtSearch.setSelection(mPoiName.length());
        LogUtils.location("DPickLocationPage",
                "点击列表item后，执行的地图移动 animateMapStatus " + mPoiLat + " " + mPoiLon, new Object[0]);
        mBaiduMap.animateCamera(CameraUpdateFactory2.newLatLngZoom(new LatLng(mPoiLat, mPoiLon), 18.0F));
        // The panel is hidden only after setText, because the watcher reopens a hidden panel on
        // any change.
        mLayoutSearchResult.setVisibility(View.GONE);
        mViewShade.setVisibility(View.GONE);
        // A POI without an address leaves reverse geocoding armed, so the settle after the move
        // replaces name and address with geocoded ones.
        if (TextUtils.isEmpty(mPoiAddress)) {
            needRgeoSearch = true;
            MethodTracer.end(4575652,
                    "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.a (DDLjava.lang.String;Ljava.lang.String;)V");
            return;
        }
        // A POI with an address skips the next geocode, and its own name, address and coordinates
        // become the confirmable point directly.
        needRgeoSearch = false;
        this.mPoiLat = mPoiLat;
        this.mPoiLon = mPoiLon;
        this.mPoiName = mPoiName;
        this.mPoiAddress = mPoiAddress;
        setInfoWindowContent(mPoiName, mPoiAddress, false);
        MethodTracer.end(4575652,
                "com.wellaria.zenverex.mb.dselectpoi.DPickLocationPage.a (DDLjava.lang.String;Ljava.lang.String;)V");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Nothing is saved or restored here, so a recreated page starts from its constructor defaults
     * and locates again in onCreate.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }
}
