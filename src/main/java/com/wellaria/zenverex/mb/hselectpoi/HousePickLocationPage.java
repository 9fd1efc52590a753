/*
 * Runs a map-based address picker: the user drags the map under a fixed pointer, taps a history or
 * search entry, picks a city, or jumps to the device location, and each path centres the map and,
 * in most cases, starts an asynchronous reverse geocode whose result is written into the shared
 * AddressEntity mStop. A host calls init first, then onCreate, which binds views, creates the map
 * and runs initData; the other lifecycle calls are forwarded to the map view, and onDestroy
 * releases the geocoder, the map and the EventBus subscription. Map touch and map-stable
 * listeners, a message handler and the geocode callback share flags such as isMove, isTouchMove
 * and isAnimating plus the counter bdSearchNum, which together decide when Confirm is enabled
 * through IHPickLocDelegate. Search text goes to AddressSearchManager, whose callbacks fill tab 2
 * (history) and tab 3 (search results) of HouseSearchResultView.
 */
package com.wellaria.zenverex.mb.hselectpoi;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.businesss.order.ActivityHandler;
import com.wellaria.zenverex.businesss.order.AddressCoordinates;
import com.wellaria.zenverex.businesss.order.AddressSearchManager;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.SearchPoiCallback;
import com.wellaria.zenverex.businesss.order.ToastUtils2;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.delegate.NamedProvider;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.KeyBoardUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.AnimUtils;
import com.wellaria.zenverex.mapbusiness.utils.StatusBarUtil;
import com.wellaria.zenverex.mb.api.selectpoi.IHousePoiSelect;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressType;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.hselectpoi.view.HouseSearchResultView;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.selectpoi.model.OpenCityEntity;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.CityInfoUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.module.event.CityChangedEvent;
import com.wellaria.zenverex.module.event.CityEvent;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback target for list clicks, the address search manager (SearchPoiCallback)
 * and the geocoder (OnGeocodeSearchListener), while the host forwards lifecycle, permission
 * results and city picks through IHousePoiSelect.
 */
public class HousePickLocationPage implements
        PoiSearchAdapter.ChildPoiClickListener, SearchPoiCallback, IHousePoiSelect,
        GeocodeSearch2.OnGeocodeSearchListener {

    public static final String TAG = "HPickLocationActivity";

    /**
     * activity is used for finishing, the status bar, permission requests and the launch intent;
     * context is its application context and is used for resources, toasts and the geocoder and
     * location clients.
     */
    public final Activity activity;
    public final Context context;
    public int appSource;
    /**
     * Keyed by city name: itemClickToMap checks a normalized name against it for start addresses,
     * and onCityChanged reads the WGS point to fly to from it.
     */
    public Map<String, Location> cityMap = new HashMap<>();
    /**
     * The address being edited; replaced by the entity passed to init, created in initData if
     * still null, overwritten by list picks and reverse geocode results, and saved to history by
     * pickLocationConfirm.
     */
    public AddressEntity mStop = null;
    /**
     * Zoom used for every camera move; onCreate replaces it with spOptions.getZoom() when options
     * were supplied.
     */
    public int mapZoom = 18;
    public String placeName = "", address = "", selectCity = "";
    public long cityId;
    public String cityName;

    public AddressSearchManager mPresenter;
    /**
     * Static, so init changes it for every instance; the geocoder, the map view and the location
     * client all read it.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    /**
     * Message codes handled in initHandler: the empty-keyword code shows history, MAP_TOUCH_UP
     * re-shows the hidden controls once dragging has settled, and MAP_MOVE retries a camera move
     * to latLngTemp.
     */
    public static final int SEARCH_KEYWORD_EMPTY = 0;
    public static final int MAP_TOUCH_UP = 2;
    public static final int MAP_MOVE = 3;
    public static final String COOR_TYPE = "bd09ll";
    /**
     * Cleared by any list-item pick and at the top of every reverse geocode callback; exposed
     * through isFirstLoad().
     */
    public boolean isFirstLoad = true;
    public List<SearchItem> historyItems = new ArrayList<>();
    public List<SearchItem> commonItems = new LinkedList<>();
    public List<SearchItem> searchItems = new ArrayList<>();
    public String keyword = "";
    public int mapMoveCount = 0;

    public boolean isPackage;//是否是套餐下单页面
    public String setId;//套餐下单页面 id

    /**
     * Count of reverse geocodes started and not yet answered; raised by locationMe, goSelectCity
     * and a settled drag, set to 2 by a city event, and lowered exactly once on each exit path of
     * onRegeocodeSearched, which enables Confirm only when it sees the value 1.
     */
    public int bdSearchNum = 0;
    /**
     * isMove is set during a drag; finger-up or the next map-stable event turns it into
     * isTouchMove, and isTouchMove tells onMapStable to start a reverse geocode for the new
     * centre.
     */
    public boolean isTouchMove = false;
    public boolean isMove = false;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final int REQUEST_FIND_LOCATION = 12;
    public int locationPermissionCheck;
    public float mCurrentAccracy;
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    /**
     * Start time of the latest user action; a geocode result enables Confirm only if more than
     * 1300 ms have passed since this moment.
     */
    public long geoCoderStartTime;
    public SelectPoiBusinessOptions spOptions;
    public IHPickLocDelegate pickLocDelegate;
    public OpenCityEntity initCity;
    /**
     * Latches to true on the first non-empty query that differs from the stop's current name;
     * until then non-empty queries do not start a search.
     */
    public boolean iskeychange = false;
    /**
     * Keeps initListData from loading history a second time.
     */
    public boolean hasLoadAddress = false;
    public GeocodeSearch2 search;
    /**
     * Time of the last drag move; MAP_TOUCH_UP compares against it to wait for 500 ms of
     * stillness.
     */
    public long lastMoveTime = 0;
    /**
     * True while the Confirm panel and search bar are hidden by a drag; it makes the hide
     * animation run once per drag.
     */
    public boolean isAnimating = false;
    public HLLMapView aMapView;
    public View flLocateMe;
    public ImageButton btnLocateMe;
    public HLLMap mMap;
    public CustomSearchView searchView;
    public ActivityHandler handler;
    public TextView tvLocation, tvLocationAddress;
    public TextView tvCityName;
    public LinearLayout llConfirm, llAddressInfo;
    public HouseSearchResultView mSearchResultView;
    public boolean isClickItem = false;
    /**
     * latLngTemp is the expected camera target after a list pick; setAddressMove compares the
     * geocoded point with it and MAP_MOVE flies back to it, and a new drag clears it together with
     * the two text temps.
     */
    public String addressTemp;
    public String placeNameTemp;
    public LatLng latLngTemp;
    public ImageView imgPointer;
    public View mDot;
    /**
     * Tracks whether the last query was empty; set in onQueryChanged.
     */
    public boolean isEmptyKeyWords = true;
    public boolean isSelfOrderCheck;
    public boolean isChange;
    public View locDetailView;
    /**
     * Handles taps in HouseSearchResultView: a picked entry is copied into mStop and shown on the
     * map, while the locate and choose-on-map actions re-centre the map.
     */
    public HouseSearchResultView.OnSearchItemListener mOnSearchItemListener = new HouseSearchResultView.OnSearchItemListener() {
        @Override
        public void onItemClick(int tabIndex, AddressEntity item) {
            // An entry without address info is ignored, leaving the result view open.
            if (item == null || item.addrInfo == null) {
                return;
            }
            //填充定位数据到mStop
            dismissSearchResultView(true);
            isFirstLoad = false;
            // Fields are copied one by one into the existing mStop and its addrInfo, so mStop
            // keeps its own objects and its addrType.
            mStop.id = item.id;
            mStop.poiId = item.poiId;
            mStop.addrInfo.city_id = item.addrInfo.city_id;
            mStop.addrInfo.name = item.addrInfo.name;
            mStop.addrInfo.addr = item.addrInfo.addr;
            mStop.addrInfo.district_name = item.addrInfo.district_name;
            mStop.addrInfo.poiId = item.poiId;
            mStop.addrInfo.gcjLatLon = item.addrInfo.gcjLatLon;
            mStop.addrInfo.adCode = item.addrInfo.adCode;
            mStop.addrInfo.poiSource = item.addrInfo.poiSource;
            mStop.addrInfo.wgsSource = item.addrInfo.wgsSource;
            mStop.addrInfo.locationSource = item.addrInfo.locationSource;
            mStop.addrInfo.poiType = item.addrInfo.poiType;
            // The WGS point is copied into a new LatLon only when present; otherwise mStop keeps
            // its previous point.
            if (item.addrInfo.getLatLon() != null) {
                mStop.addrInfo.setLatLon(new LatLon(item.addrInfo.getLatLon().getLat(), item.addrInfo.getLatLon().getLon()));
            }
            // Clearing the Baidu point matters because locationMap below checks getBaiduLatLon to
            // choose between centring on the stop and falling back to goSelectCity.
            mStop.addrInfo.setBaiduLatLon(null);
            // Tab 3 is filled by getSearchResult and tab 2 by getHistoryAddressData; a pick from
            // search results also clears the query text.
            if (tabIndex == 3) {
                mStop.addrInfo.getBaiduLatLon();
                reportSetPoi("搜索记录");
                searchView.getEditSearch().setText("");
            } else if (tabIndex == 2) {
                mStop.addrInfo.getBaiduLatLon();
                reportSetPoi("历史地址");
            }

            // A city id of -1 means the entry has no server id, so its own city name is used;
            // otherwise the name comes from the open-city list, and a failed lookup keeps the
            // previous cityName and only logs.
            cityId = item.addrInfo.city_id;
            if (cityId != -1) {
                OpenCityEntity city = CityInfoUtils.getAllCityById(cityId, pickLocDelegate.getVanCityList());
                if (city != null) {
                    cityName = city.name;
                } else {
                    Log.e(TAG, "获取城市名失败！cityId:" + cityId);
                }
            } else {
                cityName = item.addrInfo.cityName;
            }
            searchView.setFunctionButtonText(cityName);
            // Closes the result view with animation and centres on the stop; this path passes
            // loading=false to setMapCenter, so no reverse geocode is started and the copied name
            // and address are shown as they are.
            locationMap(false, true);
            pickLocDelegate.onCityInfoChange(cityId, cityName);
        }

        @Override
        public void onLocationClick() {
            reportSetPoi("定位当前位置");
            locationMap(true, true);
        }

        @Override
        public void hideSoftInput() {
        }

        @Override
        public void onChooseOnMap() {
            reportSetPoi("在地图上选址");
            locationMap(false, true);
        }
    };

    /**
     * Only stores the host and builds the handler; views and the map are bound later in onCreate,
     * which needs init to have run first.
     */
    public HousePickLocationPage(Activity activity, int source) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.appSource = source;
        initHandler();
    }

    /**
     * Layout whose view ids onCreate looks up under the root it receives.
     */
    public static int getLayoutId() {
        return R.layout.mbsp_h_activity_pick_location;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                         int[] grantResults) {
        // An empty grant array or a denial both show the no-permission toast; the map and locate
        // button are set up either way.
        if (requestCode == REQUEST_FIND_LOCATION) {
            if ((grantResults.length <= 0)
                    || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                ToastUtils2.showToastText(context,
                        getString(R.string.house_no_location_permission_tip),
                        Toast.LENGTH_SHORT);
            }
        } else {
            Log.i("cgf", "======222========onRequestPermissionsResult");
        }
    }

    @Override
    public void onBackPressed() {
    }

    public void parentPoiClick(int position) {
    }

    /**
     * A list pick resets isTouchMove so the next map-stable event does not start its own geocode,
     * and restarts the timer that gates Confirm; the query is cleared only when it holds non-blank
     * text.
     */
    @Override
    public void childPoiClick(int outPostion, SearchItem item, int tabIndex) {
        // Confirm stays disabled until a later reverse geocode reports back.
        pickLocDelegate.onConfirmEnableChange(false);
        isTouchMove = false;
        geoCoderStartTime = System.currentTimeMillis();
        Log.i("cgf", "onItemClickTime======" + System.currentTimeMillis() + "===num=" + bdSearchNum);
        if (item != null) {
            isClickItem = true;
            itemClickToMap(item, tabIndex);
            if (!"".equals(searchView.getEditSearch().getText().toString().trim())) {
                searchView.getEditSearch().setText("");
            }
        }
    }

    /**
     * Saves the current stop to search history, then reports the successful pick for analytics.
     */
    @Override
    public void pickLocationConfirm() {
        addSearchHistory(mStop);
        reportSetPoiSuccess();//选址成功
        Log.d(TAG, "确定选择地址" + mStop.toString());
    }

    /**
     * getLatLon is called on the stop's info before the entity is handed to the presenter's
     * history store.
     */
    private void addSearchHistory(AddressEntity hStop) {
        hStop.addrInfo.getLatLon();
        mPresenter.addSearchHistory(hStop);
    }

    /**
     * 选址成功。
     */
    private void reportSetPoiSuccess() {
        // The stop is labelled as a start point only when its addrType equals the start-address
        // type value; any other value is labelled as an end point.
        String addrType = mStop.addrType == AddressType.TYPE_START_ADDRESS.getValue() ? "起点" : "终点";
        MoveSensorDataUtils.setPoiSuccess(isPackage, addrType, getPageType(), setId,
                null == spOptions ? "" : spOptions.getTestName());
    }

    /**
     * 选址路径类型
     * @return 选址路径类型
     */
    private String getPageType() {
        // Chooses the analytics page label from three flags: for example isPackage=true,
        // isChange=true, isSelfOrderCheck=false gives the order-edit label, and isPackage=false
        // gives the quick-order label whatever the other two flags are.
        String pageType;
        if (isPackage) {
            if (isChange) {
                if (isSelfOrderCheck) {
                    pageType = "自助核单";
                } else {
                    pageType = "修改订单信息";
                }
            } else {
                pageType = "套餐下单页";
            }
        } else {
            pageType = "便捷下单页";
        }
        return pageType;
    }

    private void onLocateMeClicked(View view) {
        reportSetPoi("定位当前位置");
        locationMe();
    }

    private void activityFinish() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Flies to a WGS point converted to map coordinates, shows the loading text and starts a
     * reverse geocode; the pick temps and retry count are cleared first so setAddressMove does not
     * compare with a stale target.
     */
    private void animToSearchPicked(double wgsLat, double wgsLng) {
        addressTemp = "";
        placeNameTemp = "";
        latLngTemp = null;
        this.mapMoveCount = 0;
        LatLng mapLatLng = SpCoordConvertor.getMapLatLngFromWgs(wgsLat, wgsLng);
        if (mapLatLng != null) {
            LogUtils.debug("animateMapStatus " + mapLatLng.getLatitude() + " " + mapLatLng.getLongitude());
            setInfoWindowContent(placeName, address, true);

            mMap.animateCamera(CameraUpdateFactory2.newLatLngZoom(mapLatLng, mapZoom));
            mapChangeSearch(mapLatLng);
        }
    }

    /**
     * Only acts while the result view is visible: it drops focus and cursor, hides the list, shows
     * the location detail view again and shrinks the search bar back.
     */
    private void dismissSearchResultView(boolean isAnim) {
        if (isSearchShowing()) {
            searchView.setEditTextFocus(false);
            searchView.getEditSearch().setCursorVisible(false);
            if (isAnim) {
                AnimUtils.translateBottomOutAnim500(mSearchResultView);
            }
            mSearchResultView.setVisibility(View.GONE);
            locDetailView.setVisibility(View.VISIBLE);
            resetSearchHeight(true);
        }
    }

    /**
     * Normalizes the geocoded city name, shows it, and resolves its server id from the open-city
     * list; if the list has no match but the name equals the initial city's name, that id is used,
     * otherwise cityId becomes -1; the delegate is told the result in every case.
     */
    private void getCityId(String cityName) {
        this.cityName = CityInfoUtils.getCityNameByBaiDuCityName(cityName);
        searchView.setFunctionButtonText(this.cityName);
        OpenCityEntity cityEntity =
                CityInfoUtils.getAllCityByName(this.cityName, pickLocDelegate.getVanCityList());
        if (cityEntity != null) {
            cityId = cityEntity.cityId;
        } else if (this.initCity != null && nameEquals(this.cityName, this.initCity.name)) {
            cityId = this.initCity.cityId;// 未获取到城市列表时使用初始城市ID
            LogUtils.error("未获取到城市列表信息");
        } else {
            cityId = -1;
            LogUtils.error("未检索到服务器城市id信息:" + cityName);
        }

        pickLocDelegate.onCityInfoChange(cityId, this.cityName);
    }

    private Drawable getDrawable(int res) {
        return context.getResources().getDrawable(res);
    }

    private String getString(int res) {
        return context.getResources().getString(res);
    }

    /**
     * Finds a city point from the open-city list by cityId, else from the delegate's selected
     * city, converts it from WGS to map coordinates and flies there with loading=true, which
     * starts the reverse geocode.
     */
    private void goSelectCity() {
        OpenCityEntity city = CityInfoUtils.getAllCityById(cityId, pickLocDelegate.getVanCityList());
        LatLon adcode = null;
        if (city != null) {
            adcode = city.latLon;
        } else {
            VanOpenCity openCity = pickLocDelegate.getSelectCity();
            if (openCity != null) {
                adcode = new LatLon(openCity.getLatitude(), openCity.getLongitude());
            }
        }
        if (adcode != null) {
            final LatLng latLng = SpCoordConvertor.getMapLatLngFromWgs(adcode.getLat(), adcode.getLon());
            // Counts the reverse geocode started below, so its result can enable Confirm.
            bdSearchNum++;
            setMapCenter(latLng, true);// 跳转的行政区，需要动画加载
        }
    }

    /**
     * Returns at once for a null intent, skipping EventBus registration and all setup; otherwise
     * registers for city events, which onDestroy unregisters.
     */
    private void initData(Intent intent) {
        if (intent == null) {
            return;
        }
        StatusBarUtil.setLightMode(activity);
        StatusBarUtil.setColor(activity, Color.WHITE, 0);
        EventBus.getDefault().register(this);
        // mStop and its addrInfo must be non-null here, because the city lookup below and initUI
        // read them directly.
        if (mStop == null) {
            mStop = new AddressEntity();
        }
        if (mStop.addrInfo == null) {
            mStop.addrInfo = new AddressEntity.AddressInfoBean();
        }
        isChange = intent.getBooleanExtra("is_change_address", false);
        isSelfOrderCheck = intent.getBooleanExtra("is_self_order_check", false);
        isPackage = intent.getBooleanExtra("is_package", false);
        setId = intent.getStringExtra("set_id");

        //初始化地址相关信息
        long isid = mStop.addrInfo.city_id;
        // A positive stored city id wins and is resolved to a name from the open-city list;
        // otherwise the initial city is used; with neither, cityId and cityName keep their
        // previous values.
        if (isid > 0) {
            cityId = isid;
            if (CityInfoUtils.getAllCityById(cityId, pickLocDelegate.getVanCityList()) != null) {
                cityName = CityInfoUtils.getAllCityById(cityId, pickLocDelegate.getVanCityList()).name;
            }
        } else if (initCity != null) {
            cityId = initCity.cityId;
            cityName = initCity.name;
        }

        requestPermission();

        // Order matters: search listeners are attached before the map is built, and initUI runs
        // last because it reads the delegate's detail view and may call locationMap, which needs
        // the map.
        initSearchResultPopView();
        initMap();
        initUI();
        pickLocDelegate.onCityInfoChange(cityId, cityName);

    }

    /**
     * Registers this page for geocode callbacks; results arrive in onRegeocodeSearched.
     */
    private void initGeoCoder() {
        search = new GeocodeSearch2(context, MAP_TYPE);
        LogUtils.debug("反地理编码--设置监听时间：" + SystemClock.currentThreadTimeMillis());
        search.addOnGeocodeSearchListener(this);
    }

    /**
     * Runs on the activity's handler, so the delayed messages posted by the touch listener and
     * setAddressMove come back here.
     */
    private void initHandler() {
        handler = new ActivityHandler(activity) {

            @Override
            public void dispatchMessage(Message msg, int msgID) {
                switch (msg.what) {
                    case SEARCH_KEYWORD_EMPTY:
                        mSearchResultView.setHistoryShow();
                        break;
                    case MAP_TOUCH_UP:
                        // Waits until the map has been still for over 500 ms: for example, a last
                        // move at t=1000 and a message at t=1300 gives 300, so the message is
                        // re-posted, and at t=1800 the gap is 800 and the panel and search bar
                        // slide back in.
                        long dValue = System.currentTimeMillis() - lastMoveTime;
                        if (dValue > 500) {
                            AnimUtils.translateBottomInAnim500(llConfirm);
                            AnimUtils.translateUpInAnim500(searchView);
                            llConfirm.setVisibility(View.VISIBLE);
                            searchView.setVisibility(View.VISIBLE);
                            isAnimating = false;
                        } else {
                            handler.sendEmptyMessageDelayed(MAP_TOUCH_UP, 500);
                        }
                        break;
                    case MAP_MOVE:
                        // Re-animates to the expected target recorded after a list pick; nothing
                        // happens if a drag has cleared latLngTemp in the meantime.
                        if (aMapView != null && aMapView.getMap() != null) {
                            if (latLngTemp != null) {
                                LogUtils.debug("animateMapStatus " + latLngTemp.getLatitude()
                                        + " " + latLngTemp.getLongitude());
                                aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(
                                        latLngTemp, mapZoom));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Loads history for the stop's address type; the data comes back through
     * getHistoryAddressData.
     */
    private void initListData() {
        int addressType = mStop.addrType;
        mPresenter.loadSearchHistory(addressType);
        hasLoadAddress = true;
    }

    private void initMap() {
        initGeoCoder();
        mMap = aMapView.getMap();
        // With no options the map keeps its default style.
        if (null != spOptions) {
            if (spOptions.isNeedCustomMap()) {
                mMap.setCustomMapStyleEnable(true);
                TextOptions textOptions = new TextOptions();
                textOptions.setPrimaryText(spOptions.getMapCustomStyleId());
                textOptions.setSecondaryText(spOptions.getMapCustomStylePath());
                mMap.setCustomMapStyle(textOptions);
            } else {
                mMap.setCustomMapStyleEnable(false);
            }
        }
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        // Pinch zoom scales around the map centre, so zooming does not shift the camera target
        // that the reverse geocode reads.
        uiSettings.setGestureScaleByMapCenter(true);
        mMap.setBuildingsEnabled(false);


        mMap.addOnMapTouchListener(new HLLMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Gestures are ignored while the result list covers the map.
                if (mSearchResultView.getVisibility() == View.VISIBLE) {
                    return;
                }
                LogUtils.info("+++===mapTouch" + event.getAction());
                // The first move of a drag hides the controls, drops any pending pick target and
                // retry count and clears the query; later moves in the same drag only reset the
                // text temps and refresh lastMoveTime.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (!isAnimating) {
                        AnimUtils.translateBottomOutAnim500(llConfirm);
                        AnimUtils.translateUpOutAnim500(searchView);
                        llConfirm.setVisibility(View.GONE);
                        searchView.setVisibility(View.GONE);
                        isAnimating = true;
                        latLngTemp = null;
                        mapMoveCount = 0;
                        searchView.getEditSearch().setText("");
                        reportSetPoi("移动位置大头针");
                    }

                    addressTemp = "";
                    placeNameTemp = "";
                    isMove = true;
                    lastMoveTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Finger-up turns a drag into isTouchMove and, if the controls are hidden,
                    // leaves exactly one MAP_TOUCH_UP pending by removing the old message before
                    // posting a new one.
                    if (isMove) {
                        isTouchMove = true;
                        isMove = false;
                    }
                    if (isTouchMove) {
                        geoCoderStartTime = System.currentTimeMillis();
                        Log.i("cgf", "touchTime======" + geoCoderStartTime + "===num=" + bdSearchNum);
                    }
                    if (isAnimating) {
                        handler.removeMessages(MAP_TOUCH_UP);
                        handler.sendEmptyMessageDelayed(MAP_TOUCH_UP, 500);
                    }
                }
            }
        });

        // Fires when the camera settles; a drag that ended without finger-up reaching the touch
        // listener is handled here the same way.
        mMap.addOnMapStableListener(new HLLMap.OnMapStableListener() {
            @Override
            public void onMapStable() {
                LogUtils.info("+++===mapChangeFinished===" + isClickItem);
                if (isMove) {
                    isTouchMove = true;
                    isMove = false;
                    geoCoderStartTime = System.currentTimeMillis();
                    Log.i("cgf", "touchTime======" + geoCoderStartTime + "===num=" + bdSearchNum);
                    if (isAnimating) {
                        handler.removeMessages(MAP_TOUCH_UP);
                        handler.sendEmptyMessageDelayed(MAP_TOUCH_UP, 500);
                    }
                }
                LatLng target;
                CameraPosition2 cameraPosition = mMap.getCameraPosition();
                if (cameraPosition != null) {

                    target = cameraPosition.getTarget();

                    // Only a settled drag starts a geocode from here; it counts the request,
                    // clears the flag so the same settle is not geocoded twice, and disables
                    // Confirm until the result arrives.
                    if (isTouchMove) {
                        bdSearchNum++;
                        isTouchMove = false;
                        mapChangeSearch(target);
                        pickLocDelegate.onConfirmEnableChange(false);
                    }
                    if (target != null) {
                        Log.i("cgf", "=onMapStatusChangeFinish==" + (System.currentTimeMillis() - geoCoderStartTime) + "==" + target.getLongitude() + "||" + target.getLatitude() + "||" + System.currentTimeMillis());
                    }
                    isClickItem = false;
                }
            }
        });
        initMyLocation();
    }

    private void initMyLocation() {
        if (aMapView != null && aMapView.getMap() != null) {
            MyLocationStyle2 locationStyle = new MyLocationStyle2()
                    .setStrokeWidth(0)
                    .setShowMyLocation(true)
                    .setFillColor(0x1a43a5eb)
                    .setStrokeColor(0x664386eb);

            aMapView.getMap().setMyLocationStyle(locationStyle);
            aMapView.getMap().setMyLocationEnabled(true);
        }
    }

    /**
     * The back button finishes the activity, the right button opens city selection, and query
     * changes drive searching.
     */
    private void initSearchResultPopView() {
        mSearchResultView.setOnSearchItemListener(mOnSearchItemListener);
        searchView.setListener(new CustomSearchView.CustomSearchViewListener() {
            @Override
            public void onBackButtonClicked() {
                activityFinish();
            }

            @Override
            public void onRightButtonClicked() {
                toSelectCity();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onQueryChanged(String query) {
                keyword = query;
                // A non-empty query equal to the stop's current name does not set the latch, so
                // the name shown at startup does not trigger a search.
                if (!iskeychange && !TextUtils.isEmpty(keyword) &&
                        (mStop == null || !query.equals(mStop.addrInfo.name))) {
                    iskeychange = true;
                }
                LogUtils.error("<<<<=" + query);
                // An empty query shows history through the handler; a non-empty one searches in
                // the current city once the latch is set.
                if (query.isEmpty()) {
                    isEmptyKeyWords = true;
                    handler.sendEmptyMessage(SEARCH_KEYWORD_EMPTY);
                } else {
                    isEmptyKeyWords = false;
                    if (!iskeychange) {
                        return;
                    }
                    LogUtils.debug("onQuery:" + query);
                    mPresenter.searchAddress(mStop.addrType, cityId, keyword, cityName);
                    reportSetPoi("搜索地点");
                }
            }

            // Opening the search field shows the result view and loads history the first time.
            @Override
            public void onEditTextClicked() {
                showSearchResultView();
                if (!hasLoadAddress) {
                    initListData();
                }
            }
        });
    }

    /**
     * The delegate's detail view is placed inside the Confirm panel; it is hidden and shown as the
     * result view closes and opens.
     */
    private void initUI() {
        locDetailView = pickLocDelegate.getLocDetailView();
        if (locDetailView != null) {
            llConfirm.addView(locDetailView);
        }

        geoCoderStartTime = System.currentTimeMillis();
        Log.i("cgf", "=======countTime=====" + System.currentTimeMillis());
        isTouchMove = false;

        //设置起终点不同的定位标记
        int addressType = mStop.addrType;
        // Address type 1 gets the start pointer and hint; type 2 gets the end pointer, hint and
        // orange dot; any other type keeps the layout defaults.
        if (addressType == 1) {
            imgPointer.setImageDrawable(getDrawable(R.drawable.mbsp_h_ic_map_from));
            searchView.getEditSearch().setHint(getString(R.string.house_start_info_tip));
        } else if (addressType == 2) {
            mDot.setBackground(getDrawable(R.drawable.mbsp_house_shape_circle_orange));
            searchView.getEditSearch().setHint(getString(R.string.house_end_info_tip));
            imgPointer.setImageDrawable(getDrawable(R.drawable.mbsp_h_ic_map_dest));
        }

        flLocateMe.setOnClickListener(view -> onLocateMeClicked(view));

        // Sets selectCity to cityName, then setSelectCity strips every occurrence of the character
        // 市 before showing it.
        setSelectCity(selectCity = cityName);

        searchView.editTextRequestFocus();
        //弹出键盘
        KeyBoardUtil.showInputMethod(activity, searchView.getEditSearch());

        // A stop that already has a name is centred on without a reverse geocode; otherwise
        // history is loaded so the user can pick.
        if (!TextUtils.isEmpty(mStop.addrInfo.name)) {
            locationMap(false, false);
            OpenCityEntity entity =
                    CityInfoUtils.getAllCityById(mStop.addrInfo.city_id, pickLocDelegate.getVanCityList());
            if (entity != null) {
                cityName = entity.name;
                searchView.setFunctionButtonText(cityName);
            }
        } else {
            initListData();
        }
    }

    private boolean isSearchShowing() {
        if (mSearchResultView == null) {
            return false;
        }
        return mSearchResultView.getVisibility() == View.VISIBLE;
    }

    /**
     * For start addresses the item's city must be a key of cityMap after normalization, or a toast
     * is shown and nothing changes; otherwise the pick is shown in the info window and the result
     * view closes.
     */
    private void itemClickToMap(SearchItem item, int tabIndex) {
        LogUtils.error("ID**>" + item.getCity());
        if (mStop.addrType == 1) {
            if (!cityMap.containsKey(StringUtils.normalizeCityName(item.getCity()))) {
                ToastUtils2.showToastText(context, getString(R.string.house_city_not_in_service),
                        Toast.LENGTH_SHORT);
                return;
            }
        }
        setInfoWindowContent(item.getName(), item.getAddress(), false);
        StatReporter.report("searchAdInText", null);
        addressTemp = item.getAddress();
        placeNameTemp = item.getName();
        dismissSearchResultView(true);
    }

    /**
     * Clears the shown name and address so the loading text appears, then centres on the stop's
     * coordinates and starts a reverse geocode.
     */
    private void locationCityCenterOnMap() {
        placeName = "";
        address = "";
        final LatLng latLng = AddressCoordinates.getLatLng(mStop);
        setMapCenter(latLng, true);
    }

    /**
     * For the current location, locationMe handles everything; otherwise a stop without a Baidu
     * point falls back to its city centre with a geocode, and a stop with one is centred on
     * directly using its stored name and address.
     */
    private void locationMap(boolean iscurrentCity, boolean isAddress) {
        dismissSearchResultView(isAddress);
        if (iscurrentCity) {//定位当前位置
            locationMe();
        } else {
            //在地图上选地址
            if (mStop.addrInfo.getBaiduLatLon() == null) {
                goSelectCity();
            } else {
                placeName = mStop.addrInfo.name;
                address = mStop.addrInfo.addr;
                final LatLng latLng = AddressCoordinates.getLatLng(mStop);
                setMapCenter(latLng, false);
            }
        }
    }

    /**
     * Counts the geocode that toLocateMe will start once a fix arrives, restarts the Confirm timer
     * and disables Confirm meanwhile.
     */
    private void locationMe() {
        bdSearchNum = bdSearchNum + 1;
        geoCoderStartTime = System.currentTimeMillis();
        Log.i("cgf", "=====locationtime===" + geoCoderStartTime);
        isTouchMove = false;
        pickLocDelegate.onConfirmEnableChange(false);
        toLocateMe();
    }

    /**
     * A null point is ignored; the query is sent to the geocoder, whose answer arrives
     * asynchronously in onRegeocodeSearched.
     */
    private void mapChangeSearch(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        LogUtils.debug("搜索前 " + latLng.getLatitude() + "," + latLng.getLongitude());
        LatLng pt = latLng;

        RegeocodeQuery2 query = new RegeocodeQuery2(pt);
        if (search != null) {
            search.getFromLocationAsync(query);
        }
    }

    /**
     * Both names are normalized before comparing; a null first name after normalization gives
     * false.
     */
    private boolean nameEquals(String name1, String name2) {
        String cityName1 = CityInfoUtils.getCityNameByBaiDuCityName(name1);
        String cityName2 = CityInfoUtils.getCityNameByBaiDuCityName(name2);
        return cityName1 != null && cityName1.equals(cityName2);
    }

    /**
     * Below Android M the permission is granted at install time, so no runtime request is made.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationPermissionCheck =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_FIND_LOCATION);
            }
        }
    }

    /**
     * isLoad=true shrinks the search bar to screen width minus 20 dp and 40 dp high; false widens
     * it to full width and 56 dp high.
     */
    private void resetSearchHeight(boolean isLoad) {
        if (isLoad) {
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 20);
            int height = DisplayUtils.dp2px(context, 40);
            startZoomAnim(searchView, width, height);
        } else {
            int width = DisplayUtils.getScreenWidth(context);
            int height = DisplayUtils.dp2px(context, 56);
            startZoomAnim(searchView, width, height);
        }
    }

    /**
     * Returns history entries whose names contain the keyword, recording the match index and
     * keyword length; for keyword "Park" in "Central Park" the index is 8 and the length is 4.
     */
    private List<SearchItem> searchFromHistory(String keyWords) {
        List<SearchItem> filterlist = new ArrayList<>();
        if (historyItems != null && historyItems.size() > 0) {
            for (SearchItem item : historyItems) {
                if (item != null) {
                    if (item.getName().contains(keyWords)) {
                        // Names ending in any of five administrative-division characters are left
                        // out.
                        if (!item.getName().trim().endsWith("省")
                                && !item.getName().trim().endsWith("市")
                                && !item.getName().trim().endsWith("区")
                                && !item.getName().trim().endsWith("县")
                                && !item.getName().trim().endsWith("镇")) {
                            item.setIndex(item.getName().indexOf(keyWords));
                            item.setKeywordLenth(keyWords.length());
                            // Each match is inserted at the front, so the list comes out in
                            // reverse history order.
                            filterlist.add(0, item);
                        }
                    }
                }
            }
        }
        return filterlist;
    }

    /**
     * Checks a geocoded point against the expected pick target: 100 m or more triggers a delayed
     * fly-back, counts 0 and 1 each allow one retry after 1 s, and at count 2 an error toast is
     * shown and the target dropped; a closer point resets both.
     */
    private void setAddressMove(LatLng latLng) {
        if (latLngTemp != null) {
            double distance = HLLMapUtils.calculateLineDistance(latLngTemp, latLng);
            Log.i("mapChangeSearch", "DistanceUtil.getDistance(latLngTemp,target)=" + distance);
            if (distance >= 100) {//点击历史地址移动到指定点，移动距离相差比较大
                Log.i("picklocation", "点击历史地址后，地图移动中心点后距离相差比较大，重新移动");
                if (mapMoveCount < 2) {
                    handler.removeMessages(MAP_MOVE);
                    Message msg = new Message();
                    msg.what = MAP_MOVE;
                    handler.sendMessageDelayed(msg, 1000);
                    mapMoveCount++;
                } else {
                    ToastUtils2.showToastText(context,
                            getString(R.string.house_get_address_error),
                            Toast.LENGTH_SHORT);
                    latLngTemp = null;
                }
            } else {
                mapMoveCount = 0;
                latLngTemp = null;
            }
        }
    }

    /**
     * Tells the delegate first, then lays out the two labels: while loading only a centred loading
     * line is shown; otherwise a single available line is centred with a 12 dp top margin, and
     * both lines use plain wrap-content params.
     */
    private void setInfoWindowContent(String placeName, String address, boolean isSearching) {
        pickLocDelegate.onRgeoSearchStatusChange(placeName, address, isSearching);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.topMargin = DisplayUtils.dp2px(context, 12);
        if (isSearching) {
            tvLocation.setText(getString(R.string.loading_dot));
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setLayoutParams(param);

            tvLocationAddress.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.NO_GRAVITY;
            params.topMargin = 0;
            tvLocation.setLayoutParams(params);
            tvLocationAddress.setLayoutParams(params);

            LogUtils.info(String.format("placeName %s  %s", placeName, address));
            if (TextUtils.isEmpty(placeName) && TextUtils.isEmpty(address)) {
                LogUtils.error("iii->");
                tvLocationAddress.setText(R.string.loading_dot);
                tvLocationAddress.setVisibility(View.VISIBLE);
                tvLocationAddress.setLayoutParams(param);
                tvLocation.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(placeName)) {
                tvLocationAddress.setText(address);
                tvLocationAddress.setVisibility(View.VISIBLE);
                tvLocationAddress.setLayoutParams(param);
                tvLocation.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(address)) {
                tvLocation.setText(placeName);
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setLayoutParams(param);
                tvLocationAddress.setVisibility(View.GONE);
            } else {
                tvLocation.setText(placeName);
                tvLocationAddress.setText(address);
                tvLocation.setVisibility(View.VISIBLE);
                tvLocationAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing without a map or a point; loading=true shows the loading text and starts a
     * reverse geocode for the new centre, while false shows the stored placeName and address.
     */
    private void setMapCenter(LatLng latLng, boolean loading) {
        if (aMapView != null && aMapView.getMap() != null && latLng != null) {
            aMapView.getMap().animateCamera(
                    CameraUpdateFactory2.newLatLngZoom(latLng, mapZoom));
            setInfoWindowContent(placeName, address, loading);

            if (loading) {
                mapChangeSearch(latLng);
            }
        }
    }

    /**
     * A null name leaves the current city unchanged.
     */
    private void setSelectCity(String city) {
        if (city == null) {
            return;
        }
        cityName = city.replaceAll("市", "");
        searchView.setFunctionButtonText(cityName);
    }

    /**
     * Does nothing if already visible; otherwise slides the list in, hides the detail view and
     * widens the search bar.
     */
    private void showSearchResultView() {
        if (isSearchShowing()) {
            return;
        }
        AnimUtils.translateBottomInAnim500(mSearchResultView);
        mSearchResultView.setVisibility(View.VISIBLE);
        mSearchResultView.setClickable(true);
        locDetailView.setVisibility(View.INVISIBLE);
        searchView.editTextRequestFocus();
        searchView.getEditSearch().setCursorVisible(true);
        resetSearchHeight(false);
    }

    /**
     * Runs an integer animation with deceleration for the given duration, feeding each value to
     * the listener.
     */
    public static void startValAnim(int start, int end,
                                     ValueAnimator.AnimatorUpdateListener listener, int animTime) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        ((ValueAnimator) va).setDuration(animTime);
        ((ValueAnimator) va).setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(listener);
        va.start();
    }

    /**
     * Animates width to the target and derives height in proportion to the width change.
     */
    public static <V extends View> void startZoomAnim(V infoWindow, int endWidth, int endHeight) {
        final int startWidth = infoWindow.getWidth();
        final int startHeight = infoWindow.getHeight();
        final int xDiff = Math.abs(startWidth - endWidth);
        final int yDiff = Math.abs(startHeight - endHeight);
        startValAnim(startWidth, endWidth, animation -> {
            ViewGroup.LayoutParams layoutParams = infoWindow.getLayoutParams();
            layoutParams.width = Integer.valueOf(animation.getAnimatedValue().toString());
            // For example, start 1000×168 and end 940×120 give xDiff 60 and yDiff 48; at width 970
            // the height is 168 + (-30/60)·48 = 144.
            layoutParams.height = (int) (startHeight + (float) (layoutParams.width - startWidth) / xDiff * yDiff);
            infoWindow.setLayoutParams(layoutParams);
        }, 200);

    }

    /**
     * Reuses the last fix when it has no error and is under 2000 ms old, for example one taken
     * 1500 ms ago; otherwise starts a one-shot client that also requests an address.
     */
    private void toLocateMe() {
        final HLLLocation lastLoc = HLLLocationClient.getLastLocation();

        if (lastLoc != null && lastLoc.getErrorCode() == 0 &&
                System.currentTimeMillis() - lastLoc.getTime() < 2000) {
            searchView.getEditSearch().setText("");
            final LatLng latLng = SpCoordConvertor.getMapLatLngFromHllLoc(lastLoc);
            setMapCenter(latLng, true);
            return;
        }

        // The client gets 1 for the Baidu map type and 0 otherwise.
        final HLLLocationClient locationClient =
                new HLLLocationClient(context, (MAP_TYPE == MapType.MAP_TYPE_BD) ? 1 : 0);

        final HLLLocationClientOption clientOption = new HLLLocationClientOption();
        clientOption.setNeedAddress(true);
        clientOption.setOnceLocation(true);

        locationClient.setLocationClientOption(clientOption);

        // A fix without a city is treated like a failed fix and only shows a toast; a usable fix
        // clears the query and centres the map with a geocode.
        locationClient.registerLocationListener(new LocationListener2() {
            @Override
            public void onLocationChanged(HLLLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    if (!TextUtils.isEmpty(location.getCity())) {
                        if (null != searchView && null != searchView.getEditSearch()) {
                            searchView.getEditSearch().setText("");
                        }
                        final LatLng curLoc = SpCoordConvertor.getMapLatLngFromHllLoc(location);
                        setMapCenter(curLoc, true);
                    } else {
                        ToastUtils2.showToastText(context, getString(R.string.sorry_location_not_available),
                                Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils2.showToastText(context, getString(R.string.sorry_location_not_available),
                            Toast.LENGTH_SHORT);
                }

                // After any single callback, the client is stopped, unregistered and destroyed.
                if (locationClient != null) {
                    locationClient.stopLocation();
                    locationClient.unRegisterLocationListener(this);
                    locationClient.destroy();
                }
            }

            @Override
            public void onProviderStatusChange(String provider, int status, Bundle extras) {

            }
        });

        locationClient.startLocation();
    }

    /**
     * End addresses (type 2) ask for city type 0; other types ask for 2 on the package page and 1
     * elsewhere.
     */
    private void toSelectCity() {
        int cityType;
        if (mStop.addrType == 2) {
            cityType = 0;
        } else {
            if (isPackage) {
                cityType = 2;
            } else {
                cityType = 1;
            }
        }
        pickLocDelegate.toSelectCity(cityType);
        reportSetPoi("点击城市");
    }

    /**
     * A null city is ignored.
     */
    @Override
    public void citySelectedResult(OpenCityEntity city) {
        if (city == null) {
            return;
        }
        cityId = city.cityId;
        cityName = city.name;
        pickLocDelegate.onCityInfoChange(cityId, cityName);
        LatLon wgsLonLat = city.latLon;
        // The stop takes the city's WGS point and its Baidu point is cleared, then getBaiduLatLon
        // is called before the map is moved.
        mStop.addrInfo.setBaiduLatLon(null);
        mStop.addrInfo.setLatLon(wgsLonLat);
        mStop.addrInfo.getBaiduLatLon();

        searchView.setFunctionButtonText(cityName);

        // An open result list with a keyword is searched again in the new city before the map
        // moves to that city's centre.
        if (isSearchShowing() && !TextUtils.isEmpty(keyword)) {
            mPresenter.searchAddress(mStop.addrType, cityId, keyword, cityName);
        }
        locationCityCenterOnMap();
    }

    @Override
    public void clickPoiInfo() {
        // Ignored while the info window shows neither name nor address.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(placeName)) {
            return;
        }
        searchView.getEditSearch().setText("");
        showSearchResultView();
        if (!hasLoadAddress) {
            initListData();
        }
    }

    @Override
    public void disMissSearchAnimation() {
        mSearchResultView.dismissSearchAnimation();
    }

    @Override
    public void getHistoryAddressData(int addressType, List<AddressEntity> datas) {
        if (datas == null || datas.isEmpty()) {
        }
        // History always lands in tab 2, the tab that onItemClick reports as history picks.
        mSearchResultView.setListData(2, datas);
    }

    @Override
    public OpenCityEntity getInitOpenCity() {
        return initCity;
    }

    @Override
    public int getMapMoveCount() {
        return mapMoveCount;
    }

    @Override
    public void getSearchResult(List<AddressEntity> datas) {
        mSearchResultView.setListData(3, datas);
    }

    @Override
    public List<VanOpenCity> getVanCityList() {
        return pickLocDelegate.getVanCityList();
    }

    @Override
    public void init(SelectPoiBusinessOptions spOptions, IHPickLocDelegate pickLocDelegate,
                     AddressEntity hStop, OpenCityEntity initCity, NamedProvider provider) {
        this.spOptions = spOptions;
        this.pickLocDelegate = pickLocDelegate;
        this.mStop = hStop;
        this.initCity = initCity;

        // The search manager reports back through this page's SearchPoiCallback methods.
        mPresenter = new AddressSearchManager(this, provider);
        // Map type and the default coordinate type are static; a non-Baidu map always uses GCJ02.
        if (spOptions != null) {
            MAP_TYPE = spOptions.getMapType();
            HLLMapView.defaultCoordinateType = (MapType.MAP_TYPE_BD == MAP_TYPE)
                    ? spOptions.getMapCoordinateType() : CoordinateType.GCJ02;
        }
    }

    @Override
    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    @Override
    public boolean isTouchInSearchInput(MotionEvent event) {
        return KeyBoardUtil.isViewTouchEvent(event, searchView.getEditSearch());
    }

    /**
     * With no network a toast is shown and the map stays put; otherwise the loading text appears,
     * the city label changes and the map flies to the city's point if cityMap has it.
     */
    public void onCityChanged(String cityName) {
        if (cityMap == null) {
            return;
        }

        if (!DeviceUtils.isNetAvailable()) {
            ToastUtils2.showToastText(context,
                    getString(R.string.general_network_error), Toast.LENGTH_SHORT);
            return;
        }

        setInfoWindowContent("", "", true);
        setSelectCity(cityName);

        Location location = cityMap.get(cityName);
        if (location != null) {
            animToSearchPicked(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Requires init to have run, since this reads spOptions, MAP_TYPE and, through initData, the
     * delegate.
     */
    @Override
    public void onCreate(ViewGroup root, Toolbar toolBar, Bundle savedInstanceState) {
        LogUtils.debug("PickLocationActivity onCreate" + this);
        aMapView = root.findViewById(R.id.map);
        searchView = root.findViewById(R.id.csv);
        tvLocation = root.findViewById(R.id.tvLocationELM);
        tvLocationAddress = root.findViewById(R.id.tvLocationAddressELM);
        llConfirm = root.findViewById(R.id.llConfirm);

        flLocateMe = root.findViewById(R.id.flLocateMe);
        btnLocateMe = root.findViewById(R.id.btnLocateMeELM);
        imgPointer = root.findViewById(R.id.imgvPointerELM);
        llAddressInfo = root.findViewById(R.id.ll_address_info);
        mSearchResultView = root.findViewById(R.id.ll_search_result1);
        tvCityName = root.findViewById(R.id.tv_search_functionTv);
        mDot = root.findViewById(R.id.view);

        // The map view must be created here before initData, because initMap reads
        // aMapView.getMap().
        aMapView.onCreate(savedInstanceState, MAP_TYPE);
        //初始化项目中需要的配置
        if (spOptions != null) {
            searchView.setPoiSearchIntervalTime((int) spOptions.getIntervalTime());
            mapZoom = spOptions.getZoom();
        }
        initData(activity.getIntent());
    }

    /**
     * Turns off the location layer, detaches and destroys the geocoder, destroys and drops the map
     * view, then unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        if (aMapView != null && aMapView.getMap() != null) {
            aMapView.getMap().setMyLocationEnabled(false);
        }
        if (search != null) {
            search.removeOnGeocodeSearchListener(this);
            search.destroy();
        }

        if (aMapView != null) {
            aMapView.onDestroy();
            aMapView = null;
        }
        LogUtils.debug("PickLocationActivity==onDestroy()" + this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult2 result, SearchErrCode resultCode) {

    }

    /**
     * Lifecycle calls reach the map view only while it exists; onDestroy sets it to null.
     */
    @Override
    public void onPause() {
        if (aMapView != null) {
            aMapView.onPause();
        }
    }

    /**
     * 反地址解析回调方法
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult2 result, SearchErrCode resultCode) {
        // Every exit path lowers bdSearchNum once, keeping it equal to the number of
        // still-outstanding requests.
        LogUtils.error("反地理编码--" + isFirstLoad + "  " + mStop);
        isFirstLoad = false;
        // A missing result disables Confirm, shows the loading text and writes an error report.
        if (result == null || result.getAddress() == null) {
            pickLocDelegate.onConfirmEnableChange(false);
            setInfoWindowContent("", "", true);
            bdSearchNum--;
            LogUtils.error("反地理编码--addressComponent == null" + resultCode + mStop);
            pickLocDelegate.saveCrashReport2SD(System.currentTimeMillis() / 1000, "百度地图",
                    "地图反向地理编码检索错误", resultCode != null ? resultCode.toString() : "", "ERROR");
            return;
        }
        RegeocodeAddress2 address = result.getAddress();
        final List<AddressComponent> addressComponents = address.getAddressComponents();
        final LatLng target = result.getAddress().getLatlng();
        final String adCode = result.getAddress().getAdCode();
        if (target == null) {
            LogUtils.error("反地理编码--target == null  " + mStop);
            bdSearchNum--;
            return;
        }
        // Checks the result against any pending pick target before the fields below are
        // overwritten.
        setAddressMove(target);
        placeName = "";
        AddressComponent addressComponent;
        String poiType = "";
        address = result.getAddress();
        this.address = address.getAddress();
        // The first address component, when present, supplies placeName, the street-level address,
        // the poiId and the poiType.
        if (null != addressComponents && addressComponents.size() != 0) {
            addressComponent = addressComponents.get(0);
            if (addressComponent != null) {
                placeName = addressComponent.getCity();
                this.address = addressComponent.getStreetNumber();
                mStop.poiId = addressComponent.getProvince();
                poiType = addressComponent.getDistrict();
            }
        }

        // isFirstLoad was cleared at the top, so this block runs for every result that reaches it.
        if (!isFirstLoad || mStop == null) {
            AddressCoordinates.setLatLng(target, mStop);
            String curCityName = !TextUtils.isEmpty(address.getCity()) ? address.getCity() : "";
            // With no city name, an adCode such as 429004 has "90" at positions 2–4, so the
            // district name is used as the city.
            if (TextUtils.isEmpty(curCityName)
                    && !TextUtils.isEmpty(address.getAdCode())) {
                String cardCode = String.valueOf(address.getAdCode());
                if (cardCode.length() >= 4) {
                    String sub = cardCode.substring(2, 4);
                    if ("90".equals(sub)) {
                        curCityName = address.getDistrict();
                    }
                }
            }
            getCityId(curCityName);
            // The WGS point is cleared and the stop records the geocoded names, codes and fixed
            // source tags, with addr built from placeName and the street address.
            mStop.addrInfo.setLatLon(null);
            mStop.addrInfo.city_id = cityId;
            mStop.addrInfo.district_name = address.getDistrict();
            mStop.addrInfo.name = placeName;
            mStop.addrInfo.addr = ApiParams.resolveAddress(placeName, this.address);
            mStop.addrInfo.typeCode = "";
            mStop.addrInfo.poiType = poiType;
            mStop.addrInfo.locationSource = "3";
            mStop.addrInfo.wgsSource = "1";
            mStop.addrInfo.adCode = adCode;
            mStop.addrInfo.poiSource = "rgeo-baidu";
            mStop.addrInfo.poiId = mStop.poiId;
        }
        setInfoWindowContent(placeName, this.address, false);
        addressTemp = "";
        placeNameTemp = "";
        AnimUtils.animAddressInfo(llAddressInfo);
        long onCallbackTime = System.currentTimeMillis();
        // Confirm is enabled only when this is the last outstanding request and it took over 1300
        // ms since the user action: a lone request answered at 1500 ms enables it, one answered at
        // 800 ms or one seen with a count of 2 does not.
        if (bdSearchNum == 1 && (onCallbackTime - geoCoderStartTime) > 1300) {
            LogUtils.error("反地理编码--满足条件设置地址信息  " + mStop);
            pickLocDelegate.onConfirmEnableChange(true);
        }
        bdSearchNum--;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        if (aMapView != null) {
            aMapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (aMapView != null) {
            aMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Runs on the main thread; only events of type selectedCity that carry a city are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityEvent event) {
        if (event == null || event.type == null) {
            return;
        }
        if (event.type.equals("selectedCity")) {
            // Starting at 2, the geocode started by onCityChanged sees 2 and does not enable
            // Confirm, leaving the count at 1.
            bdSearchNum = 2;
            isTouchMove = false;
            pickLocDelegate.onConfirmEnableChange(false);
            geoCoderStartTime = System.currentTimeMillis();
            Log.i("cgf", "=====onEventTime===" + System.currentTimeMillis());
            if (event.getData() != null && event.getData().get("city") != null) {
                VanOpenCity vanCityEntity = (VanOpenCity) event.getData().get("city");
                if (vanCityEntity == null) {
                    return;
                } else {
                    selectCity = vanCityEntity.getName();
                    onCityChanged(selectCity);
                }
            }
        }
    }

    @Override
    public void showSearchAnimation() {
        mSearchResultView.showSearchAnimation();
    }

    @Override
    public void showToast(String message) {
        ToastUtils2.showToastText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Tests whether the character's code lies in the inclusive range 0x4E00 to 0x9FA5.
     */
    private boolean isChinese(char c) {
        if (c >= 0x4E00 && c <= 0x9FA5) {
            return true;
        }
        return false;
    }

    /**
     * Posts a current-city change only when the normalized name is non-null and not already part
     * of selectCity; for example, a selectCity that contains the name posts nothing.
     */
    public void sendEventBusToNotifyCurrentCityChanged(String city_name) {
        city_name = StringUtils.normalizeCityName(city_name);
        if (city_name != null && !selectCity.contains(city_name)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("city", city_name);
            EventBus.getDefault().post(new CityChangedEvent("currentCityChanged", data));
        }
    }


    /**
     * Reports a pick step with its start or end label, page type and test name, using an empty
     * test name when no options were given.
     */
    private void reportSetPoi(String event) {
        String addrType = mStop.addrType == AddressType.TYPE_START_ADDRESS.getValue() ? "起点" : "终点";
        MoveSensorDataUtils.reportSetPoi(addrType, event, getPageType(), isPackage, setId,
                null == spOptions ? "" : spOptions.getTestName());
    }

}
