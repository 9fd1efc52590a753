package com.wellaria.zenverex.mb.euselectpoi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.wellaria.zenverex.businesss.order.DefaultCenter;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.PoiTracker;
import com.wellaria.zenverex.businesss.order.ReverseGeocoder;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地图拖动位置
 */
public class EuPickLocationPage
        implements View.OnClickListener,
                PoiSearchAdapter.ChildPoiClickListener,
                INewCompanyPoiSelect,
                SuggestLocCallback {
  /**
   * Location client created in initMyLocation; myListener must be assigned before that method
   * runs, since it is registered there.
   */
  public HLLLocationClient mLocClient;
  public MLocationListenner myListener;
  public Stop mStop;
  public String mPlaceName;
  public int fromIndex;
  public int fromPage;
  public String stopStr;
  public String mAddress;
  public LatLng lastMapCenter;
  /**
   * isMove is true only while a drag is in progress. isTouchMove records that the latest camera
   * change came from the user (a drag or a double tap) and is cleared by a tap on a visible
   * marker.
   */
  public boolean isMove, isTouchMove;
  public HLLMapView aMapView;
  public LinearLayout infoWindow;

  public int selectCityId;
  public String selectCity;
  public TextView tv_address_bottom, tv_address_detail;

  public int RESULT;
  public ReverseGeocoder mRGEOMapService;
  public IEuPickLocDelegate userDelegate;
  public final Context context;
  public final int mAppSource;
  public ArrayList<HLLMap.OnMapLoadedListener> mapLoadedCallbacks;
  /**
   * Static, so every page instance shares the map type. It also picks the location client's mode
   * in initMyLocation.
   */
  public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
  public CustomSearchView searchView;
  public final Activity activity;
  public int page;

  private void initMap() {
    MethodTracer.enter(4776972, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initMap");
    // Zoom is limited to 5–21, and the initial camera uses 20 inside that range.
    aMapView.getMap().getUiSettings().setLogoPosition(2);
    aMapView.getMap().setMaxZoomLevel(21f);
    aMapView.getMap().setMinZoomLevel(5f);

    UiSettings uiSettings = aMapView.getMap().getUiSettings();
    if (null != uiSettings) {
      uiSettings.setScaleControlsEnabled(false);
      uiSettings.setZoomControlsEnabled(false);
      uiSettings.setRotateGesturesEnabled(false);
      uiSettings.setCompassEnabled(false);
      uiSettings.setTiltGesturesEnabled(false);
      uiSettings.setZoomGesturesEnabled(true);
      // Pinch zoom scales around the map center, so the center point the page reads does not drift
      // while zooming.
      uiSettings.setGestureScaleByMapCenter(true);
    }

    aMapView.getMap().setBuildingsEnabled(false);
    aMapView
        .getMap()
        .addOnMapTouchListener(
            new HLLMap.OnMapTouchListener() {
              {
                MethodTracer.enter(
                    1977492596,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$20.<init>");
                MethodTracer.exit(
                    1977492596,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$20.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
              }

              @Override
              public void onTouch(MotionEvent event) {
                MethodTracer.enter(
                    4811495,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$20.onTouch");
                // The isMove guard makes onMapDragStart and the keyboard hiding run once per drag,
                // not on every move event.
                if (event.getAction() == MotionEvent.ACTION_MOVE && !isMove) {
                  onMapDragStart();
                  hideInputMethod(searchView.getEditSearch(), activity);
                  isMove = true;
                }
                // The search-behavior event is reported on every ACTION_UP, including plain taps.
                // isTouchMove is set only when a drag actually happened.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                  if (isMove) {
                    isMove = false;
                    isTouchMove = true;
                  }
                  HashMap<String, Object> params = new HashMap<>();
                  params.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                  PoiTracker.reportSearchBehavior(fromIndex, stopStr, params);
                  PoiTracker.reportPoiEvent(fromIndex, stopStr, params);
                }
                MethodTracer.exit(
                    4811495,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$20.onTouch (Landroid.view.MotionEvent;)V");
              }
            });
    aMapView
        .getMap()
        .addOnMapDoubleClickListener(
            new HLLMap.OnMapDoubleClickListener() {
              {
                MethodTracer.enter(
                    306979027,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$21.<init>");
                MethodTracer.exit(
                    306979027,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$21.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
              }

              @Override
              public void onMapDoubleClick(LatLng latLng) {
                MethodTracer.enter(
                    4532427,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$21.onMapDoubleClick");
                // A double tap changes the camera like a drag, so it counts as a user move and the
                // new center is kept.
                isTouchMove = true;
                CameraPosition2 cameraPosition = aMapView.getMap().getCameraPosition();
                if (cameraPosition != null) {
                  lastMapCenter = cameraPosition.getTarget();
                }
                MethodTracer.exit(
                    4532427,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$21.onMapDoubleClick (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
              }
            });
    aMapView
        .getMap()
        .addOnMapStableListener(
            new HLLMap.OnMapStableListener() {
              {
                MethodTracer.enter(
                    1218014569,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$22.<init>");
                MethodTracer.exit(
                    1218014569,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$22.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
              }

              @Override
              public void onMapStable() {
                MethodTracer.enter(
                    796646111,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$22.onMapStable");
                handleMapStable();
                MethodTracer.exit(
                    796646111,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$22.onMapStable ()V");
              }
            });
    aMapView
        .getMap()
        .addOnMarkerClickListener(
            new HLLMap.OnMarkerClickListener() {
              {
                MethodTracer.enter(
                    1260919185,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$23.<init>");
                MethodTracer.exit(
                    1260919185,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$23.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
              }

              @Override
              public boolean onMarkerClick(Marker2 marker) {
                MethodTracer.enter(
                    829930741,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$23.onMarkerClick");
                if (marker != null && marker.isVisible()) {
                  // Tapping a visible marker is not a user move, which keeps the next stable-map
                  // handling from treating it as a drag.
                  isTouchMove = false;
                  MethodTracer.exit(
                      829930741,
                      "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$23.onMarkerClick (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                  return false;
                } else {
                  MethodTracer.exit(
                      829930741,
                      "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$23.onMarkerClick (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                  return false;
                }
              }
            });

    alignLatlngByStop();

    Location locationGcj02;
    if (null == mStop) {
      locationGcj02 = null;
    } else {
      locationGcj02 = mStop.getLatLonGcj();
    }
    // Stop coordinates are kept only when both latitude and longitude are positive. Zero, negative
    // or missing values fall through to the order city's center.
    if (null != locationGcj02 && locationGcj02.getLatitude() > 0 && locationGcj02.getLongitude() > 0
        ? true
        : false) {
    } else {
      // 降级处理用城市的位置进行标记
      Location location = new Location("");
      VanOpenCity vanOpenCity =
          ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(context), userDelegate.findVanOpenCity2());
      // If no open city matches, the location keeps the coordinates the new Location("") was
      // created with.
      if (vanOpenCity != null) {
        location.setLatitude(vanOpenCity.getLatitude());
        location.setLongitude(vanOpenCity.getLongitude());
      }
      locationGcj02 =
          SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
    }
    // A null result from the conversion falls back to DefaultCenter.BEIJING. This value is final
    // because the map-loaded listener below captures it.
    final LatLng latLng =
        locationGcj02 == null
            ? DefaultCenter.BEIJING
            : new LatLng(locationGcj02.getLatitude(), locationGcj02.getLongitude());
    aMapView
        .getMap()
        .setOnMapLoadedListener(
            new HLLMap.OnMapLoadedListener() {
              {
                MethodTracer.enter(
                    4822412,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$24.<init>");
                MethodTracer.exit(
                    4822412,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$24.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
              }

              @Override
              public void onMapLoaded() {
                MethodTracer.enter(
                    1085547088,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$24.onMapLoaded");
                // Registered callbacks run before the view check, so they fire even if the map
                // view is gone.
                if (mapLoadedCallbacks != null) {
                  for (HLLMap.OnMapLoadedListener listener : mapLoadedCallbacks) {
                    listener.onMapLoaded();
                  }
                }
                if (aMapView == null || aMapView.getMap() == null) {
                  MethodTracer.exit(
                      1085547088,
                      "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$24.onMapLoaded ()V");
                  return;
                }
                // A stop with any of its three coordinate forms is shown by its stored name and
                // address, with no lookup. Its name falls back to the address when empty.
                if (mStop != null
                    && (mStop.getLocation() != null
                        || mStop.getLocation_baidu() != null
                        || mStop.getLatLonGcj() != null)) {
                  mPlaceName = mStop.getName();
                  mAddress = mStop.getAddress();
                  tv_address_bottom.setText(
                      TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
                  setPinLocationInfo(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
                  tv_address_detail.setText(mAddress);
                  setInfoWindowContent(mStop.getName(), mStop.getAddress(), RESULT);
                  aMapView
                      .getMap()
                      .moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20.0f));
                } else {
                  // Without stop coordinates, the start point is resolved through mapChangeSearch
                  // before the camera moves.
                  mapChangeSearch(latLng, false, 1);
                  aMapView
                      .getMap()
                      .moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20.0f));
                }
                MethodTracer.exit(
                    1085547088,
                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$24.onMapLoaded ()V");
              }
            });

    // The info window is shown only for fromPage 0 or 3 and hidden for every other source page.
    if (fromPage == 0 || fromPage == 3) {
      infoWindow.setVisibility(View.VISIBLE);

      if (fromIndex == 0) {
        setPinLocationInfo(mPlaceName);
      } else if (fromIndex > 0) {
        setPinLocationInfo(mPlaceName);
      }

    } else {
      infoWindow.setVisibility(View.GONE);
    }
    MethodTracer.exit(4776972, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initMap ()V");
  }

  private void initData() {
    MethodTracer.enter(1041433011, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initData");
    // With no stop or no stop city, the order city is used. Otherwise the stop city has "市"
    // removed before the id lookup, for example "深圳市" becomes "深圳".
    if (null == mStop || StringUtils.isEmpty(mStop.getCity())) {
      selectCity = ApiUtils.getOrderCity(context);
      selectCityId = ApiUtils.findCityIdByStr(context, selectCity);

    } else {
      selectCity = mStop.getCity().replace("市", "");
      selectCityId = ApiUtils.findCityIdByStr(context, selectCity);
    }
    mRGEOMapService = new ReverseGeocoder();
    // Only app source 1 requests the map recommendation A/B test. Other sources do nothing here.
    switch (mAppSource) {
      case 1:
        userDelegate.requestMapRecABtest();
        break;
    }
    MethodTracer.exit(1041433011, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initData ()V");
  }

  private void initCustomStyleMap() {
    MethodTracer.enter(260171563, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initCustomStyleMap");
    // A non-empty online style id from the delegate takes precedence. Otherwise the local style
    // file path is applied after custom styling is enabled.
    if (userDelegate != null && !TextUtils.isEmpty(userDelegate.getBmkOnlineId())) {
      aMapView.getMap().setCustomMapStyle(new TextOptions().setPrimaryText(userDelegate.getBmkOnlineId()));
    } else {
      aMapView.getMap().setCustomMapStyleEnable(true);
      aMapView
              .getMap()
              .setCustomMapStyle(
                      new TextOptions().setSecondaryText(MapMarkerUtils.getMapStylePath(getContext())));
    }
    MethodTracer.exit(260171563, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initCustomStyleMap ()V");
  }

  private void initMyLocation() {
    MethodTracer.enter(885752240, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initMyLocation");
    aMapView.getMap().setMyLocationEnabled(true);
    // Zero stroke width and a hidden built-in location marker keep the SDK's own location
    // indicator off the map.
    aMapView
        .getMap()
        .setMyLocationStyle(new MyLocationStyle2().setStrokeWidth(0).setShowMyLocation(false));
    aMapView.getMap().setMyLocationEnabled(true);
    mLocClient =
        new HLLLocationClient(
            getContext(), MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);
    // The listener is registered before startLocation so the first fix is delivered.
    mLocClient.registerLocationListener(myListener);
    HLLLocationClientOption option = new HLLLocationClientOption();
    // Address details are requested with each fix.
    option.setNeedAddress(true);
    mLocClient.setLocationClientOption(option);
    mLocClient.startLocation();
    MethodTracer.exit(885752240, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initMyLocation ()V");
  }
}
