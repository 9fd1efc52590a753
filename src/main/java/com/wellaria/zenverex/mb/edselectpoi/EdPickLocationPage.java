/*
 * Runs a map screen for picking a pickup or drop-off address inside a host Activity. onCreate
 * binds the views, reads the launch Intent, asks for location permission, and then sets up the
 * search panel, the UI and the map, in that order. Picking a list entry, dragging the map,
 * pressing the locate button or choosing a city each rebuilds the shared mStop and refreshes the
 * pin label and the bottom address texts. Keyword searches go through getPoiResultFromAPI to a
 * POST request; handlePoiResult then messages the main-thread handler, which shows the results
 * only if the search box still holds the same query. A map drag settles in mapCenterChanged, which
 * schedules a delayed reverse geocode that handleDragMapRegeocodeResult turns into a new stop.
 * init must run before onCreate, and onDestroy stops location, releases the map and unregisters
 * from EventBus.
 */
package com.wellaria.zenverex.mb.edselectpoi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.ReverseGeocoder;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mb.api.selectpoi.IEdPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.edselectpoi.search.SearchResultView;
import com.wellaria.zenverex.mb.navi.INaviDelegate;
import com.wellaria.zenverex.mb.selectpoi.core.PickLocationPresenter;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.search.GeocodeSearch2;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.Timer;
import java.util.TimerTask;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.AdCodeChecker;
import com.wellaria.zenverex.businesss.order.AddressFormatter;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.HashMap;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import java.util.Map;
import android.content.res.Resources;
import android.os.Bundle;
import com.wellaria.zenverex.businesss.order.Callback;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import android.view.MotionEvent;
import com.wellaria.zenverex.businesss.order.DefaultCenter;
import com.wellaria.zenverex.businesss.order.PoiTracker;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.HLLMap.OnMapDoubleClickListener;
import com.wellaria.zenverex.map.HLLMap.OnMapLoadedListener;
import com.wellaria.zenverex.map.HLLMap.OnMapStableListener;
import com.wellaria.zenverex.map.HLLMap.OnMapTouchListener;
import com.wellaria.zenverex.map.HLLMap.OnMarkerClickListener;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mb.navi.INaviSelectListener;
import com.wellaria.zenverex.mb.navi.NaviConfig;
import com.wellaria.zenverex.mb.navi.NaviLauncher;
import com.wellaria.zenverex.mb.navi.model.NaviInitData;
import com.wellaria.zenverex.mb.navi.model.NaviOrderInfo;
import com.wellaria.zenverex.mb.uselectpoi.enums.ActionTypeEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.navi.model.NaviPoi;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import android.widget.HeaderViewListAdapter;
import androidx.appcompat.widget.Toolbar;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.module.event.HashMapEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wellaria.zenverex.module.event.HashMapEvent_City;

/**
 * 选点页面
 */
public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect, SuggestLocCallback {

    /**
     * Placeholder label for the loading point (fromIndex 0). The same text is written literally in
     * setInfoWindowContent for the NO_RESULT state, and onClick refuses to copy it into the search
     * box.
     */
    public static final String FROM_GOODS = "在哪装货";

    /**
     * Placeholder label for every later stop (fromIndex of 1 or more), handled the same way as
     * FROM_GOODS in setInfoWindowContent and onClick.
     */
    public static final String TO_GOODS = "在哪卸货";

    /**
     * Message.what handled by handler: show the search results, but only if the query they carry
     * still matches the text in the search box.
     */
    public static final int SEARCH_FINISHED = 1;

    /**
     * Message.what handled by handler: hide the result view, sent when a query becomes empty or
     * returns nothing for an empty keyword.
     */
    public static final int SEARCH_KEYWORD_EMPTY = 0;

    public static final String TAG = "EdPickLocationPage";

    /**
     * Static, so init on any instance changes it for all of them. onCreate passes it to
     * aMapView.onCreate, baiduReverseGeoStart passes it to GeocodeSearch2, and initMyLocation
     * creates its location client with type 1 when it equals MAP_TYPE_BD and type 0 otherwise.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;


    /**
     * Only the value 11 changes behaviour in this class: doToLocateMe then trims the location
     * description, and toSelectCity only routes to the city picker when it is 11.
     */
    public final int mAppSource;

    /**
     * Application context taken from the Activity, used for toasts, SharedPreferences and
     * requests. Work that needs a window, such as resources, dialogs, the input method and finish,
     * goes through activity instead.
     */
    public final Context context;

    public final Activity activity;

    /**
     * Receives the navigation-choice callbacks and onNaviClick; every call site checks it for
     * null, so it may be left unset.
     */
    public IEdPickLocBusinessListener businessListener;

    /**
     * Required: init throws when it is null, and most methods call it without a null check. It
     * supplies city data, vehicle data, the search debounce interval, router paths and the
     * selected city used by the analytics reports.
     */
    public IEdPickLocDelegate userDelegate;

    /**
     * Passed unchanged to NaviLauncher.startNavi by naviLauncher; set through initNavi.
     */
    public INaviDelegate naviDelegate;

    public LinearLayout llAddressInfo;

    /**
     * Full city name of the current city; it starts empty and is filled from SharedPreferences,
     * the delegate, a location fix or a city event. setSelectCity strips "市" only from the
     * displayed label, so this field keeps the raw name that createPoiParams sends.
     */
    public String selectCity = "";

    public CustomSearchView searchView;

    public RelativeLayout dispatchPlaceLayout;

    public TextView dispatchPlaceDesc;

    /**
     * Adapters built with list type 1 (common), 2 (history) and 3 (search), wrapping commonItems,
     * historyItems and searchItems. handlePoiResult replaces searchAdapter with a new instance on
     * every successful search.
     */
    public PoiSearchAdapter historyAdapter, commonAdapter, searchAdapter;

    public ImageButton flLocateMe;

    /**
     * Set to null by onDestroy, so callbacks that can fire after that (map loaded, location) check
     * it before use.
     */
    public HLLMapView aMapView;

    /**
     * tv_address is the top search entry; tv_address_bottom and tv_address_detail show the name
     * and detail of the picked place in the bottom panel. setInfoWindowContent writes all three
     * together.
     */
    public TextView selectedCityTV, tvLocation, tv_address, tv_address_detail, tv_address_bottom;

    /**
     * Navigation origin, rebuilt by naviLauncher from the latest device fix; it stays at 0,0 until
     * a fix has arrived.
     */
    public LatLng mStartPoint;

    /**
     * Navigation destination. A drag result, doToLocateMe and a list click each set it, so it
     * tracks the pin even when the address lookup is later rejected.
     */
    public LatLng mEndPoint;

    public ConstraintLayout mToAddressLayout;


    public TextView tv_phone_recommend1;


    public TextView tv_phonecheck1;

    /**
     * Two corner points, the top-left and bottom-right of the map area between the top and bottom
     * panels, shifted by 160 dp. calculateVisualRangeOfMap fills it once layout has measured both
     * panels.
     */
    public Point[] mapVisualRange;

    public LinearLayout ll_pick_address;

    public LinearLayout bottom_pick_address;

    /**
     * When true, setOperationValue reports every operation as code 12 ("absorb"), whatever value
     * it was given.
     */
    public boolean absorbOperation;

    public boolean isBigTruck;

    /**
     * BASE_URL, USER_TOKEN and USER_MD5 are read from the common delegate once, when the page is
     * constructed. reportSearchPoi passes them to the ServiceApi builder as the base URL, token
     * and user md5.
     */
    public final String BASE_URL = DelegateHolder.getInstance().getCommonDelegate().getAppKey();

    public final String USER_TOKEN = DelegateHolder.getInstance().getCommonDelegate().getLanguage();

    public final String USER_MD5 = DelegateHolder.getInstance().getCommonDelegate().getAccessToken();

    public final String MAP_BASE_URL = "https://map-api.example/";

    /**
     * The address being picked and the value the rest of the page reads. Each selection path
     * builds a fresh Stop instead of editing this one, and getOldStop links back to the point the
     * user started from, so that getAddress can report both.
     */
    public Stop mStop = null;

    /**
     * Raw JSON text from the Intent (the RECHistorical extra, then the STOP extra if it is
     * present). It is passed as-is to PoiTracker.reportNewPoi.
     */
    public String stopStr;

    public Dialog pd;

    public Dialog guideDialog;

    public HLLLocationClient mLocClient;

    /**
     * Registered with mLocClient in initMyLocation and unregistered in onDestroy; every location
     * fix reaches the page through it.
     */
    public MyLocationListener myListener = new MyLocationListener();

    /**
     * Latest successful device fix, written by doToLocateMe (locate mode) and by
     * MyLocationListener.handleLocation.
     */
    public HLLLocation myLocation;

    public TextView bottom_info_title;

    public int mPosition;

    /**
     * Stop index from the CHECK_POINT extra: 0 is the loading point, 1 the unloading point, above
     * 1 another stop. The default -1 leaves getProcess empty and the NO_RESULT placeholder blank.
     */
    public int fromIndex = -1;

    /**
     * From the FROM_PAGE extra. 0 or 3 open the search panel on entry and show the info window. 1
     * or 2 focus the search box, and the back arrow of the search view finishes the Activity.
     * getEnterType also maps it to an entry-source label.
     */
    public int fromPage;

    public String mPlaceName = "";

    public String mAddress = "";

    /**
     * City id; getSelectCityInfoFromSp yields -1 when no id has been saved, and the reports send
     * it as selected_city_id.
     */
    public int selectCityId;

    /**
     * Device latitude, 0 until the first fix. createPoiParams sends lat/lon only when both values
     * are positive.
     */
    public double mCurrentLantitude;

    public double mCurrentLongitude;

    /**
     * City-center coordinates from the delegate or SharedPreferences. onCityChanged animates
     * there, treating them as WGS-84.
     */
    public double mCityLantitude;

    public double mCityLongitude;

    /**
     * Keys for the persisted city; the save and load methods use the same four strings written
     * literally, so changing a key here alone has no effect.
     */
    public final String SP_KEY_CITY_ID = "ED_CITY_ID";

    public final String SP_KEY_CITY_NAME = "ED_CITY_NAME";

    public final String SP_KEY_CITY_LON = "ED_CITY_LON";

    public final String SP_KEY_CITY_LAT = "ED_CITY_LAT";


    /**
     * History list shown in the search panel. When fromIndex is 0, MyLocationListener prepends a
     * current-location entry unless one is already among the first 20.
     */
    public List<SearchItem> historyItems = new ArrayList<>();

  // 历史列表
    public List<SearchItem> commonItems = new LinkedList<>();

  // 常用地址
    public List<SearchItem> searchItems = new ArrayList<>();

  // 搜索列表
    public boolean isShowResultAndShadeWhenEnter = true;

    /**
     * Reset to false whenever the search panel is dismissed; set from the homeAddressNo extra.
     */
    public boolean homeAddressNo = false;

 // 没有常用地址：false
    public boolean skipRequestOrangeDot = false;

  // 是否跳过请求石榴橙点 （默认不跳过
    public boolean isShowHistoryAndCommon = true;

   // 是否展示“历史记录”和“常用地址”所在的 layout
    public GeocodeSearch2 search;

    /**
     * Created in initData during onCreate.
     */
    public ReverseGeocoder mRGEOMapService;

    /**
     * Pending delayed reverse-geocode task. List and item clicks cancel it, so a lookup from an
     * earlier drag cannot overwrite the address the user just chose.
     */
    public Runnable reverseGeoCodeRunnable;

    /**
     * Time of the last location failure, used to throttle the error toast. A toast appears only if
     * more than 4000 ms have passed, and the time is updated on every failure. With failures at 0,
     * 3000 and 6000 ms, only the first can toast, because each later gap is 3000 ms.
     */
    public long toastErrorTime;

    /**
     * Latest text from onQueryChanged. The analytics reports in the drag handler and in
     * naviLauncher are sent only when it is non-empty, and an empty value makes a search-item
     * click report a history click.
     */
    public String keyword = "";

    /**
     * Set when a gesture, double tap or city change should trigger an address lookup.
     * mapCenterChanged consumes it and geocodes only when it was true.
     */
    public boolean isTouchMove = false;

    /**
     * True while a finger drag is in progress. Set on the first ACTION_MOVE; ACTION_UP or the next
     * stable callback turns it into isTouchMove. A drag result that arrives while it is true is
     * dropped.
     */
    public boolean isMove = false;

    /**
     * Request code 12, the same value as the 0x0c that requestPermission uses and the value
     * onRequestPermissionsResult checks.
     */
    public final int REQUEST_FIND_LOCATION = 12;

    public View ll_navi;

    public String contactName, phone;

    public String floor;

    public final PickLocationPresenter presenter = new PickLocationPresenter();

    /**
     * Becomes true once the query differs from the current stop name, or when onClick copies the
     * address into the search box. While it is false, onQueryChanged clears searchHllID and a tap
     * on the edit box reports the search-box touch.
     */
    public boolean iskeychange = false;


    /**
     * Sent as "paste" in search params and as query_source in the search reports.
     */
    public int inputType = 2;

//1历史2常用3搜索

    public final int MODE_CLICK = 1;

    public final int MODE_MY_LOCATION = 2;

    public final int MODE_REVERSEGEOCODE = 3;

 // 逆地址编码定位
    public int LOCATION_MODE = -1;


    /**
     * Cleared by cancelAllAnim and cleared and nulled again in onDestroy.
     */
    public Handler mAnimHandler = new Handler();


    /**
     * Cancelled and nulled in onDestroy together with timerTask.
     */
    public Timer timer = null;

    public TimerTask timerTask = null;

    /**
     * Map center of the last lookup. mapCenterChanged skips the lookup when the new center is
     * within 1 m of it, and a double tap records the center here so that a zoom alone does not
     * trigger a lookup.
     */
    public LatLng lastMapCenter;

    /**
     * Last search response. onClickSelectAddress reads its optimal type: 2 takes the "address not
     * found" branch, anything else opens map picking.
     */
    public PoiSearchResult mLastPoiSearchResult;

    public SearchItem mSearchItem;

    public String mapApiUrl = "https://map-api.example/";

    public boolean toLocateMe = false;

    /**
     * Main-looper handler that runs the delayed reverse geocode. onDestroy nulls it, after which
     * mapChangeSearch returns without scheduling.
     */
    public Handler mMainhandler = new Handler(Looper.getMainLooper());

    /**
     * Mode values for setInfoWindowContent: LOADING clears the texts, RESULT shows an address,
     * NO_RESULT shows the placeholder label.
     */
    public int LOADING = 1;

    public int RESULT = 2;

    public int NO_RESULT = 3;

    /**
     * Passed to mSearchResultView.notifyData when the history list changes; true while the query
     * is empty.
     */
    public boolean isEmptyKeyWords = true;

    /**
     * Footer view of the search list. handlePoiResult and dismissSearchResult detach it from list
     * 3 before clearing it.
     */
    public View view = null;


    public LinearLayout infoWindow;

    /**
     * Id of the first item of the latest search result; cleared when the query empties and sent
     * with the quit report.
     */
    public String searchHllID;

    public ImageView imgPointer;

    public RippleBackground rippleBackground;

    /**
     * Parsed from the RECHistorical extra. setSearchHistoryListRecPre copies its o_* fields into
     * the request, or zeros and empty strings when it is null.
     */
    public RECHistoricalModel recHistorical;

    /**
     * Vehicle id and name from the Intent; -1 and null when absent. They are only forwarded to the
     * quit reports.
     */
    public int vehicle_select_id;

    public String vehicle_select_name;


    /**
     * Created without a Looper, so it handles messages on the thread that constructs the page.
     * handlePoiResult posts here so that list updates run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_KEYWORD_EMPTY:
                    // Passing true makes showResult hide the result view instead of filling it.
                    showResult(3, true, null);
                    break;
                case SEARCH_FINISHED:
                    // handlePoiResult always puts the keyword into the Bundle of a what=1 message,
                    // so late responses for an old query can be told apart here.
                    String key = (String) msg.getData().get("keyword");
                    //当请求回来时会判断searchView当前查询字段和返回的查询字段是否一致，不一致则不展示查询结果
                    if (key.equals(searchView.getQueryText()))
                        showResult(3, false, searchItems);
                    break;
            }
        }
    };


    /**
     * POI id of the device location, set by MyLocationListener when fromIndex is 0. It is sent as
     * current_poi_id in search and history requests.
     */
    public String mCurrentPoiId = "";


    public ImageView image_phone_delete, image_name_delete;


    public TextView mock_contact_phone_width;


    /**
     * Set once the common-address page has been opened from the header;
     * searchPageClickSensorsReport sends it as frequently_used.
     */
    public boolean hasDisplayedCommonAddressView = false;

//是否发生过常用地址的点击

    public ImageView iv_back;

    public SearchResultView mSearchResultView;

//地址搜索
    public String lastReportQuery = null;

    public TextView pick_back;


    /**
     * Bridges clicks in the search result view to this page: headers, list items, the map-pick
     * button and the add-address button.
     */
    public SearchResultView.OnSearchItemListener mOnSearchItemListener = new SearchResultView.OnSearchItemListener() {
        @Override
        public void onHeaderClick(int headerId) {
            // Header 1 opens the common-address page through ARouter with fromIndex and the city.
            // Headers 2 and 3 go to map picking, with the header id as the result type.
            if (headerId == 1) {
                //选择常用地址
                Postcard adapterService = ARouter.getInstance().build("/eMapAddress/AddressSdkActivity").withInt("fromIndex", fromIndex);
                String realSelectCity = selectCity != null? selectCity : "";
                adapterService.withString("selectCity", realSelectCity).withBoolean("fromSelectPage", true).navigation();

                hasDisplayedCommonAddressView = true;

            } else if (headerId == 2) {
                locaiotnMap(headerId);
            } else if (headerId == 3) {
                locaiotnMap(headerId);
            }
        }

        //搜索页 选择一条地址
        @Override
        public void onItemClick(AdapterView<?> adapterView, int headerOffset, int realPos) {
            // An exception from onListViewItemClick is printed and does not stop the history-click
            // report below.
            try {
                onListViewItemClick(adapterView, realPos, headerOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //上报历史记录点击
            if (TextUtils.isEmpty(keyword)) {
                // An empty keyword means the list shows history, so only then is the click
                // reported as a history click, at its position in the list.
                MapEventTracker.reportSearchHistoryClick(fromIndex,
                        selectCityId, realPos, userDelegate.getSelectCity(context));
            }
        }

        @Override
        public void onTitleClick(int position) {

        }

        @Override
        public void onItemLongClickListener(AdapterView<?> adapterView, View view, int position, int id) {

        }

        @Override
        public void hideSoftInput() {
            hideInputMethod(searchView, activity);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onClickSelectAddress() {
            // An optimal type of 2 goes to the "address not found" handler; any other result, or
            // no result yet, behaves like header 3.
            if (mLastPoiSearchResult != null && mLastPoiSearchResult.getOptimalType() == 2) {
                clickNoExistAddressPlaceOrder();
            } else {
                locaiotnMap(3);
            }
        }

        @Override
        public void onClickAddNewAddress() {
            userDelegate.openMpassH5App();
        }
    };


    /**
     * Page number for history requests; together with the fixed page_size of 20 it is written into
     * the request by both param builders.
     */
    public int page = 1;

    public boolean hasMore = true;

    public int pageTotal = 1;

 //总页数
    public String searchClickSource = "";


    /**
     * Only stores the Activity, its application context and the source. No view exists until
     * onCreate, and init must supply the delegate first.
     */
    public EdPickLocationPage(Activity activty, int appSource) {
        this.activity = activty;
        this.context = activty.getApplicationContext();
        this.mAppSource = appSource;
    }


    /**
     * Handles the reverse geocode result of a map drag: fills the stop, the address views and reports it.
     */
    private void handleDragMapRegeocodeResult(RegeocodeResult2 regeocodeResult2, SearchErrCode code) {
        // Each return path ends with its own exit call, so the enter/exit tracing stays paired.
        MethodTracer.enter(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a");
        // Only a lookup started by a map drag is applied here. Once an item click (mode 1) or
        // locate (mode 2) has changed LOCATION_MODE, late drag results are dropped.
        if (LOCATION_MODE != 3) {
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        // A new drag began before this result came back; that drag will schedule its own lookup,
        // so this one is ignored.
        if (isMove) {
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        if (regeocodeResult2 == null || regeocodeResult2.getAddress() == null) {
            CustomToast.makeShow(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u65e0\u6cd5\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f", 1);
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        RegeocodeAddress2 regeocodeAddress = regeocodeResult2.getAddress();
        String address = regeocodeAddress.getAddress();
        List<AddressComponent> pois = regeocodeAddress.getAddressComponents();
        LatLng latLng = regeocodeAddress.getLatlng();
        // A result without a coordinate is treated as a failure: the placeholder is shown, a crash
        // report stamped in epoch seconds is saved, and a failure flag is reported.
        if (latLng == null) {
            LogUtils.debug("EdPickLocationPage", "");
            setInfoWindowContent("", "", NO_RESULT);
            userDelegate.saveCrashReport2SD(System.currentTimeMillis() / 1000L, "\u767e\u5ea6\u5730\u56fe",
                    "\u5730\u56fe\u53cd\u5411\u5730\u7406\u7f16\u7801\u68c0\u7d22\u9519\u8bef",
                    code != null ? code.toString() : "", "ERROR");
            HashMap<String, Object> map = new HashMap<>();
            map.put("rgeo_is_sucess", 0);
            addSetPoiSensorsReport(map);
            CustomToast.makeShow(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u65e0\u6cd5\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f", 1);
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        // Set before the adcode check, so the navigation target follows the pin even when the
        // address is then rejected.
        mEndPoint = latLng;
        // An adcode rejected by AdCodeChecker clears the texts to the placeholder, and mStop keeps
        // its previous value.
        if (!AdCodeChecker.isValid(regeocodeAddress.getAdCode())) {
            setInfoWindowContent("", "", NO_RESULT);
            MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            return;
        }
        mAddress = address;
        mPlaceName = "";
        // Only the first address component is used; a null or empty list takes the coordinate-only
        // branch.
        AddressComponent poi = !CollectionUtil.isEmpty(pois) ? pois.get(0) : null;
        Location locationBd09;
        Location locationWgs84;
        // With a component, the name and address come from its city and street-number fields. The
        // bd09 point is converted from the component's own location, while the WGS-84 point comes
        // from the pin.
        if (poi != null) {
            mPlaceName = poi.getCity();
            mAddress = poi.getStreetNumber();
            locationBd09 = SpLocationUtils.gcj02ToBd09(poi.getLocation().getLatitude(), poi.getLocation().getLongitude());
            locationWgs84 = SpLocationUtils.gcj02ToWgs84(latLng.getLatitude(), latLng.getLongitude());
            tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            tv_address_detail.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            reportPoiInstance(poi, latLng);
        } else {
            tv_address.setText("  ");
            tv_address_bottom.setText("  ");
            tv_address_detail.setText("  ");
            locationBd09 = SpLocationUtils.gcj02ToBd09(latLng.getLatitude(), latLng.getLongitude());
            locationWgs84 = SpLocationUtils.gcj02ToWgs84(latLng.getLatitude(), latLng.getLongitude());
        }
        // A new Stop replaces the previous selection; latLng is stored as the GCJ-02 form next to
        // the two converted forms.
        mStop = new Stop();
        mStop.setLocation(locationWgs84);
        mStop.setLocation_baidu(locationBd09);
        mStop.setLatLonGcj(new Location(latLng.getLatitude(), latLng.getLongitude()));
        if (poi != null) {
            mStop.setPoiUid(poi.getProvince());
        }
        // City fallback: with no city name, an adcode whose 3rd and 4th digits are "90" (for
        // example 429004, where substring(2,4) is "90") uses the district as the city; otherwise
        // the city stays unset.
        if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
            mStop.setCity(regeocodeAddress.getCity());
        } else if (regeocodeAddress.getAdCode().length() >= 4
                && "90".equals(regeocodeAddress.getAdCode().substring(2, 4))) {
            mStop.setCity(regeocodeAddress.getDistrict());
        }
        mStop.setRegion(regeocodeAddress.getDistrict());
        mStop.setName(mPlaceName);
        mStop.setAddress(AddressFormatter.format(mPlaceName, mAddress));
        mStop.setPlace_type("3");
        mStop.setSrc_tag("drag_map");
        ReportPoi reportPoi = new ReportPoi();
        if (poi != null) {
            reportPoi.setType(poi.type);
        }
        reportPoi.setPoi_source("rgeo-baidu");
        reportPoi.setAdcode(regeocodeAddress.getAdCode());
        reportPoi.setLocation_source("3");
        reportPoi.setWgs_source(1);
        mStop.setReport_poi(reportPoi);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("rgeo-baidu");
        // A stop with no predecessor points at itself, so getAddress can report this drag point as
        // the rgeo point. setTargetMarker also keeps it as the origin when a suggestion is chosen
        // later.
        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }
        // The success report gets the WGS-84 point and a fresh bd09 conversion of the pin.
        rgeoSuccessBuriedPoint(regeocodeResult2, locationWgs84,
                SpLocationUtils.gcj02ToBd09(latLng.getLatitude(), latLng.getLongitude()));
        // Posts currentCityChanged when the resolved city, or the district when there is no city,
        // is not already part of selectCity.
        sendEventBusToNotifyCurrentCityChanged(TextUtils.isEmpty(regeocodeAddress.getCity())
                ? regeocodeAddress.getDistrict() : regeocodeAddress.getCity());
        setInfoWindowContent(!TextUtils.isEmpty(mPlaceName) ? mPlaceName : mAddress, mAddress, RESULT);
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("page_id", "infopage");
        // This report is tied to a search session, so it is skipped when the query is empty.
        if (!StringUtils.isEmpty(keyword)) {
            map.put("query", keyword);
            if (mStop != null) {
                map.put("poi_name", mStop.getName());
                map.put("poi_address", mStop.getAddress());
                if (mStop.getLatLng() != null) {
                    map.put("poi_location_lat", mStop.getLatLng().getLatitude());
                    map.put("poi_location_lon", mStop.getLatLng().getLongitude());
                }
                map.put("poi_location_source", mStop.getLocation_source());
                map.put("city", mStop.getCity());
                map.put("district", mStop.getRegion());
                LogUtils.error("EdPickLocationPage", "handleReverseGeoCodeResult " + new Gson().toJson(mStop));
            } else {
                LogUtils.error("EdPickLocationPage", "handleReverseGeoCodeResult mStop is null");
            }
            StatReporter.report("infopage_show", map);
        } else {
            LogUtils.error("EdPickLocationPage", "handleReverseGeoCodeResult keyword isEmpty");
        }
        MethodTracer.exit(4511064, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.a (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
    }


    private void activityFinish() {
        MethodTracer.enter(1891025105, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.activityFinish");
        activity.finish();
        MethodTracer.exit(1891025105, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.activityFinish ()V");
    }


    /**
     * Each call creates a new GeocodeSearch2 and replaces the search field with it, so onDestroy
     * only releases the latest one. The lookup is asynchronous, and triggerType is carried into
     * the callback.
     */
    final void baiduReverseGeoStart(LatLng latLng, int triggerType) {
        MethodTracer.enter(1285413295, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.baiduReverseGeoStart");
        LogUtils.debug("EdPickLocationPage", "baiduReverseGeoStart()" +
                " getLongitude=" + latLng.getLongitude() + " getLatitude=" + latLng.getLatitude() + " triggerType=" + triggerType);
        search = new GeocodeSearch2(getContext(), MAP_TYPE);
        GeocodeSearch2.OnGeocodeSearchListener listener = new GeocodeSearch2.OnGeocodeSearchListener() {
            {
                MethodTracer.enter(4470423, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.<init>");
                MethodTracer.exit(4470423, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;I)V");
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult2, SearchErrCode code) {
                MethodTracer.enter(4315008, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.onRegeocodeSearched");
                LogUtils.debug("EdPickLocationPage", "onRegeocodeSearched: ");
                // The result may arrive on a worker thread; handleReverseGeoCodeResult moves the
                // handling to the UI thread before any view is touched.
                handleReverseGeoCodeResult(regeocodeResult2, code, triggerType);
                MethodTracer.exit(4315008, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$r.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult2 geocodeResult2, SearchErrCode code) {
            }
        };
        search.addOnGeocodeSearchListener(listener);
        search.getFromLocationAsync(new RegeocodeQuery2(latLng));

        MethodTracer.exit(1285413295, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.baiduReverseGeoStart (Lcom.wellaria.zenverex.map.common.model.LatLng;I)V");
    }


    /**
     * Uses measured view edges, so it only works after layout; resetMapViewWidthAndHeight calls it
     * from its layout listener.
     */
    private void calculateVisualRangeOfMap() {
        MethodTracer.enter(4843087, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.calculateVisualRangeOfMap");
        // 160 dp in pixels; for example density 3.0 gives 480, so the range runs from the top
        // panel's bottom + 480 to the bottom panel's top + 480.
        int dp160 = (int) (getResources().getDisplayMetrics().density * 160.0f);
        mapVisualRange = new Point[]{
                new Point(0, ll_pick_address.getBottom() + dp160), new Point(getResources().getDisplayMetrics().widthPixels, bottom_pick_address.getTop() + dp160)};
        MethodTracer.exit(4843087, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.calculateVisualRangeOfMap ()V");
    }


    /**
     * Handles the one-shot fix requested by toLocateMe. In any mode it updates mEndPoint and the
     * button icon; only mode 2 rebuilds mStop, recenters the map and updates the texts.
     */
    private void doToLocateMe(HLLLocation mylocation) {
        LogUtils.debug("EdPickLocationPage", "doToLocateMe() getCity=" + (mylocation != null ? mylocation.getCity() : null) + " LOCATION_MODE=" + LOCATION_MODE);
        // A null fix or a non-zero error code counts as a failure and goes through the 4000 ms
        // toast throttle described at toastErrorTime.
        if (mylocation == null || mylocation.getErrorCode() != 0) {
            if (System.currentTimeMillis() - toastErrorTime > 4000) {
                Toast.makeText(context, getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_LONG).show();
            }
            toastErrorTime = System.currentTimeMillis();
            return;
        }
        mEndPoint = new LatLng(mylocation.getLatitude(), mylocation.getLongitude());
        flLocateMe.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mbsp_drawable_blue_reset, null));
        LogUtils.debug("EdPickLocationPage", "doToLocateMe() " + mylocation.getLongitude() + "  " + mylocation.getLatitude());
        if (LOCATION_MODE == 2) {
            LatLng bdLatLng = new LatLng(mylocation.getLatitude(), mylocation.getLongitude());
            // Persists the fix twice (the full location and the bare coordinate) plus the accuracy
            // radius before the map check, so they are saved even if the map is gone.
            ApiUtils.saveBDLocation(context, mylocation);
            ApiUtils.saveBDLocation(context, bdLatLng);
            ApiUtils.saveRadius(context, mylocation.getRadius());

            if (aMapView == null || aMapView.getMap() == null) {
                return;
            }

            myLocation = mylocation;
            selectCity = myLocation.getCity();
            mCurrentLantitude = myLocation.getLatitude();
            mCurrentLongitude = myLocation.getLongitude();

            LogUtils.debug("EdPickLocationPage", "doToLocateMe() selectCity=" + selectCity + " selectCityId=" + selectCityId +
                    " mCityLongitude=" + mCityLongitude + " mCityLantitude=" + mCityLantitude);

            mStop = new Stop();
            String name = mylocation.getPoiName();
            mStop.setPoiUid(myLocation.getPoiId());
            // For source 11 an empty POI name falls back to the description, which is then
            // trimmed: a leading "在" is removed (1 char), then a trailing "附近" (2 chars). So
            // "在X附近" becomes "X".
            if (mAppSource == 11) {
                if (StringUtils.isEmpty(name)) {
                    name = mylocation.getDescription();
                }
                //去除在XXX附近四个字
                if (!StringUtils.isEmpty(name)) {
                    try {
                        if (name.startsWith("在")) {
                            name = name.substring(1, name.length());
                        }
                        if (name.endsWith("附近")) {
                            name = name.substring(0, name.length() - 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The address is made from the district, street and street number. If
            // filterInvalidAddress leaves nothing, the page is not updated.
            String address = StringUtils.concat(false, mylocation.getDistrict(), mylocation.getStreet(), mylocation.getStreetNum());
            if (TextUtils.isEmpty(MapMarkerUtils.filterInvalidAddress(name, address))) {
                LogUtils.error("EdPickLocationPage", "当前位置被过滤" + name + address);
                return;
            }
            mStop.setAddress(MapMarkerUtils.filterInvalidAddress(name, address));
            // Requires mStop to be non-null; it was just created. The three coordinate forms are
            // filled according to the location's coordType.
            alignLatlngByLocation(mylocation);
            mStop.setName(name);
            // City fallback as elsewhere: the district is used only when isValidAdCode sees "90"
            // in digits 3–4.
            if (!TextUtils.isEmpty(mylocation.getCity())) {
                mStop.setCity(mylocation.getCity());
            } else if (isValidAdCode(mylocation)) {
                mStop.setCity(mylocation.getDistrict());
            }
            mStop.setLocation_source("wgs84ll");
            mStop.setPoi_source("rgeo-baidu");
            mStop.setSrc_tag("reset");
            mStop.setRegion(mylocation.getDistrict());
            mStop.setPlace_type("4");
            setSelectCity(mylocation.getCity());
            // Animates to zoom 20, the upper end of the 5–21 zoom range set in initMap.
            aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(bdLatLng, 20));
            dispatchPlaceLayout.setVisibility(View.GONE);

            setInfoWindowContent(name, address, RESULT);
        }
    }


    /**
     * Builds the analytics model for a stop; a null stop yields an empty model with nothing
     * filled.
     */
    private MapAddressModel getAddress(Stop stop) {

        MapAddressModel addressModel = new MapAddressModel();
        if (stop == null) {
            return addressModel;
        }
        addressModel.setProcess(getProcess());
        addressModel.setPoi_name(stop.getName());
        addressModel.setPoi_address(stop.getAddress());
        if (stop.getLocation() != null) {
            // The location is written as one "lat,lon" string plus separate numbers; all of them
            // come from the WGS-84 form.
            addressModel.setPoi_location(stop.getLocation().getLatitude() + "," + stop.getLocation().getLongitude());
            addressModel.setPoi_location_lat(stop.getLocation().getLatitude());
            addressModel.setPoi_location_lon(stop.getLocation().getLongitude());
        }
        addressModel.setPoi_location_source(stop.getLocation_source());
        addressModel.setPoi_source(stop.getPoi_source());
        addressModel.setPoi_id(stop.getPoiUid());
        // A stop without a city reports selectCity instead.
        addressModel.setPoi_city_id(StringUtils.isEmpty(stop.getCity()) ? selectCity : stop.getCity());
        addressModel.setSrc_tag(stop.getSrc_tag());
        addressModel.setPoi_type(stop.getPoi_type());
        addressModel.setRec_point_list(MapMarkerUtils.toRecPointList(stop.getOriginSuggestItems()));
        addressModel.setContact(stop.getConsignor());//填写的联系人称呼
        addressModel.setSelected_city_id(String.valueOf(selectCityId));
        addressModel.setRequest_id(stop.getRequest_id());

        // The rgeo_* fields describe where the user started, the drag or reset point kept in
        // oldStop. They are sent only when the stop has no suggestion request id.
        if (TextUtils.isEmpty(stop.getRequest_id()) && stop.getOldStop() != null) {
            Stop oldStop = stop.getOldStop();
            addressModel.setRgeo_point_name(oldStop.getName());
            addressModel.setRgeo_point_address(oldStop.getAddress());
            if (oldStop.getLocation() != null) {
                addressModel.setRgeo_point_location(oldStop.getLocation().getLatitude() + "," + oldStop.getLocation().getLongitude());
            }
            addressModel.setRgeo_point_location_source(oldStop.getLocation_source());
            addressModel.setRgeo_point_source(oldStop.getPoi_source());
            addressModel.setRgeo_point_id(oldStop.getPoiUid());
            addressModel.setRgeo_point_srctag(oldStop.getSrc_tag());
            // The suggestion rank is turned into text by concatenation, so the default index is
            // sent as a number string.
            addressModel.setPoi_rec_point_rank(oldStop.getSuggestPointIndex() + "");
        }

        return addressModel;
    }


    private Activity getActivity() {
        return activity;
    }


    /**
     * Removes every pending callback and message of mAnimHandler; onDestroy calls it before
     * nulling the handler.
     */
    private void cancelAllAnim() {

        if (mAnimHandler != null) {
            mAnimHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Builds the search POST body: all arguments are serialized with Gson into one JSON string
     * under the single key "args".
     */
    private Map<String, String> createPoiParams(String city, String keyword) {
        LogUtils.debug("EdPickLocationPage", "createPoiParams() city=" + city + " keyword=" + keyword +
                " mCurrentLantitude=" + mCurrentLantitude +" mCurrentLongitude="+mCurrentLongitude);

        Map<String, String> params = new HashMap<>();
        Map<String, Object> args = new HashMap<>();
        args.put("current_poi_id", mCurrentPoiId);//当前地址之前选择的poi的ID
        args.put("kw", keyword);
        args.put("city", city);

        // Positions where either value is not positive are left out, including the 0,0 default
        // before the first fix.
        if (mCurrentLongitude > 0 && mCurrentLantitude > 0) {
            args.put("lat", mCurrentLantitude);
            args.put("lon", mCurrentLongitude);
        }

        // fromIndex 0 sends place_type 1, any value of 1 or more sends 2, and the default -1 sends
        // none.
        if (fromIndex == 0) {
            args.put("place_type", 1);//起点
        } else if (fromIndex >= 1) {
            args.put("place_type", 2);//终点
        }
        args.put("paste", inputType);
        args.put("session_id", SpUtils.getStringValue(context,"session_id",""));
        args.put("country_code", "CN");
        args.put("lang", "zh-CN");

        // The current stop's GCJ-02 point is sent as the selected position only when both of its
        // values are positive.
        if (mStop != null && mStop.getLatLonGcj() != null
                && mStop.getLatLonGcj().getLongitude() > 0 && mStop.getLatLonGcj().getLatitude() > 0) {
            args.put("select_longitude", mStop.getLatLonGcj().getLongitude());
            args.put("select_latitude", mStop.getLatLonGcj().getLatitude());
        }

        args.put("search_button", false);
        int businessType = ApiUtils.getLastSelectType(context);
        args.put("business_type", businessType);
        // city_id is looked up from the same city name that is sent as "city".
        args.put("city_id", ApiUtils.findCityIdByStr(context, city));
        params.put("args", new Gson().toJson(args));
        return params;
    }


    private void dismissSearchResult() {
        dismissSearchResult(false);
    }


    /**
     * Converts the location in place from GCJ-02 to bd09 and sets coordType to "bd09", so a later
     * alignLatlngByLocation takes its bd09 branch.
     */
    private void changeLocationTypeToBd(HLLLocation selectedLatLng) {
        LatLng latLng = LocationUtils.gcj02ToBd09ll(selectedLatLng.getLatitude(), selectedLatLng.getLongitude());
        selectedLatLng.setLatitude(latLng.getLatitude());
        selectedLatLng.setLongitude(latLng.getLongitude());
        selectedLatLng.setCoordType("bd09");
    }


    /**
     * Resolves a result's city: its own city name; otherwise the area when the adcode's 3rd and
     * 4th digits are "90"; otherwise an empty string.
     */
    private String getCityNameFromPoiResultEntity(PoiResultEntity entity) {
        if (!TextUtils.isEmpty(entity.city)) {
            return entity.city;
        }
        String adcode = String.valueOf(entity.getAdcode());
        // adcodes whose 3rd-4th digits are "90" have no city level, use the area instead
        if (adcode != null && adcode.length() >= 4 && "90".equals(adcode.substring(2, 4))) {
            return entity.getArea();
        }
        return "";
    }


    /**
     * Reads the saved city name; onCreate uses an empty value to decide to locate the user instead
     * of loading the saved city.
     */
    private String getCityNameFromSp() {
        String cityName = SpUtils.getStringValue(context, "ED_CITY_NAME", "");
        LogUtils.debug("EdPickLocationPage", "getCityNameFromSp() " + cityName);
        return cityName;
    }


    /**
     * An explicit click source set by onClick or the common-list event wins; otherwise fromPage
     * maps to a label, with 0 and unknown values reported as the home page.
     */
    private String getEnterType() {
        if (!TextUtils.isEmpty(searchClickSource)) {
            return searchClickSource;
        }
        switch (fromPage) {
            case 1:
                return "来自常用地址";
            case 2:
                return "来自常用线路";
            case 3:
                return "来自收藏司机页";
            default:
                return "来自首页";
        }
    }


    /**
     * Maps a place type code from setStopInfo to the label stored as poi_source: "5" search, "7"
     * current location in history, "6" other history, "8" common address; anything else becomes an
     * empty string.
     */
    private String getLocationPoiSource(String poi_source) {
        String poi_source_result;
        if (poi_source.equals("5")) {
            poi_source_result = "实时检索";
        } else if (poi_source.equals("7")) {
            poi_source_result = "历史地址里的当前位置";
        } else if (poi_source.equals("6")) {
            poi_source_result = "历史地址（不包含当前位置）";
        } else if (poi_source.equals("8")) {
            poi_source_result = "常用地址";
        } else {
            poi_source_result = "";
        }
        return poi_source_result;
    }


    /**
     * Static, so the host can inflate this layout before onCreate, which looks the views up by id
     * inside it.
     */
    public static int getLayoutId() {
        return R.layout.mbsp_ed_activity_pick_location;
    }


    private Context getContext() {
        return context;
    }


    /**
     * Not logged in sends the plain paging params. Logged in, types 1 and 2 send the
     * recommendation params with experiment value 1. Other types return an empty map without even
     * the session id.
     */
    private Map<String, Object> getMapHistoryListMap(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", SpUtils.getStringValue(context,"session_id",""));
        if (TextUtils.isEmpty(ApiUtils.getToken(context))) {
            return setSearchHistoryListPre(type, params);
        } else if (type == 2) {//卸货地址
            LogUtils.debug("EdPickLocationPage", "REC-卸货地址abtest");
            return setSearchHistoryListRecPre(type, 1, params);
        } else if (type == 1) {
            return setSearchHistoryListRecPre(type, 1, params);
        } else {
            return new HashMap<>();
        }
    }



    /**
     * Like getMapHistoryListMap, except that for logged-in users the experiment value comes from
     * SharedPreferences. Only the value 1 selects the recommendation params; 0 or any other value
     * falls back to the plain params.
     */
    private Map<String, Object> getMapRECwebReqMap(int addressType) {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        String cid = ApiUtils.getToken(context);
        //判断当前用户是否登录
        if (TextUtils.isEmpty(cid)) {
            //未登录
            map = setSearchHistoryListPre(addressType, map);
        } else {
            //已登录
            if (addressType == 2) {
                //卸货地址
                int expID = SpUtils.getIntValue(context, DefineAction.ABTEST_FREIGHT_MAP_REC, 0);
                if (expID == 1) {
                    LogUtils.debug("EdPickLocationPage", "REC-卸货地址abtest");
                    map = setSearchHistoryListRecPre(addressType, expID, map);
                } else {
                    LogUtils.debug("EdPickLocationPage", "REC-卸货地址正式");
                    map = setSearchHistoryListPre(addressType, map);
                }
            } else if (addressType == 1) {
                //装货地址
                int expID = SpUtils.getIntValue(context, DefineAction.ABTEST_DELIVER_MAP_REC, 0);
                if (expID == 1) {
                    LogUtils.debug("EdPickLocationPage", "REC-装货地址abtest");
                    map = setSearchHistoryListRecPre(addressType, expID, map);
                } else {
                    LogUtils.debug("EdPickLocationPage", "REC-装货地址正式");
                    map = setSearchHistoryListPre(addressType, map);
                }
            } else {
                // other address types get an empty map without the session id
                map = new HashMap<>();
            }
        }
        return map;
    }


    private Resources getResources() {
        return activity.getResources();
    }


    /**
     * Copies the city chosen in the city picker from the delegate; the HashMapEvent_City handler
     * calls it before saving and applying the city.
     */
    private void getSelectCityInfo() {
        selectCity = userDelegate.getCityName();
        selectCityId = userDelegate.getCityId();
        mCityLongitude = userDelegate.getLongitude();
        mCityLantitude = userDelegate.getLatitude();
        LogUtils.debug("EdPickLocationPage", "getSelectCityInfo() selectCity=" + selectCity + " selectCityId="
                + selectCityId + " mCityLongitude=" + mCityLongitude + " mCityLantitude="
                + mCityLantitude);
    }


    /**
     * Reverses saveSelectCityInfo: the coordinates were stored as strings made by concatenation
     * (116.4 becomes "116.4") and are parsed back with Double.parseDouble. onCreate calls this
     * only when a city name was saved.
     */
    private void getSelectCityInfoFromSp() {
        selectCity = SpUtils.getStringValue(context, "ED_CITY_NAME", "");
        selectCityId = SpUtils.getIntValue(context, "ED_CITY_ID", -1);
        mCityLongitude = Double.parseDouble(SpUtils.getStringValue(context, "ED_CITY_LON", ""));
        mCityLantitude = Double.parseDouble(SpUtils.getStringValue(context, "ED_CITY_LAT", ""));
        LogUtils.debug("EdPickLocationPage", "getSelectCityInfoFromSp() selectCity=" + selectCity + " selectCityId="
                + selectCityId + " mCityLongitude=" + mCityLongitude + " mCityLantitude="
                + mCityLantitude);
    }


    /**
     * Spaces are removed only to test for emptiness and to build params. For "a b" the request
     * sends kw "ab", but the original "a b" is used to tag the response. An all-space query
     * returns before showing the loading state.
     */
    private void getPoiResultFromAPI(String selectedCity, String keyWord, Callback action1) {
        String query = keyWord.replaceAll(" ", "");//过滤关键字中的空格
        if (query.isEmpty()) return;
        Map<String, String> createPoiParams = createPoiParams(selectedCity, query);
        mSearchResultView.setVisibility(View.VISIBLE);
        mSearchResultView.showSearchMode();
        mSearchResultView.showSearchAnimation(3);
        //POI搜索请求
        requestPoiByMapApi(keyWord, action1, createPoiParams);
    }


    /**
     * Maps fromIndex to the process label of the reports: 0 loading, 1 unloading, above 1 other,
     * negative empty.
     */
    private String getProcess() {
        if (fromIndex == 0) {
            return "loading";
        }
        if (fromIndex == 1) {
            return "unloading";
        }
        if (fromIndex > 1) {
            return "other";
        }
        return "";
    }


    /**
     * Quit report for the info page; quitType is passed in from fromIndex.
     */
    private void infoPageAddressQuitClickSensorsReport(int quitType) {
        MapEventTracker.reportInfoPageQuit(quitType,
                selectCityId, String.valueOf(vehicle_select_id), vehicle_select_name,
                userDelegate.getSelectCity(context));
    }


    private void infoPageAdditionalAddressClickSensorsReport(String addressType, int addressPosition, String addressValue) {
        MapEventTracker.reportInfoPageContentEvent(addressType, addressPosition, addressValue,
                selectCityId, userDelegate.getSelectCity(context));
    }


    /**
     * Only creates the reverse geocoder service; called in onCreate after the search panel has
     * been initialised.
     */
    private void initData() {
        mRGEOMapService = new ReverseGeocoder();
    }


    /**
     * Moves drag results onto the UI thread; fromLevel is not forwarded.
     */
    final void handleReverseGeoCodeResult(RegeocodeResult2 regeocodeResult, SearchErrCode searchErrCode, int fromLevel) {
        ViewUtils.runOnUiThread(() -> handleDragMapRegeocodeResult(regeocodeResult, searchErrCode));
    }


    /**
     * Handles a search response or a failure (null). The list is cleared first, then either the
     * caller's callback or this page's adapter consumes the results, and the display goes through
     * handler messages.
     */
    private void handlePoiResult(PoiSearchResult poiSearchResult, String keyWord, Callback poiResultCallback) {
        LogUtils.debug("EdPickLocationPage", "handlePoiResult() keyword=" + keyWord + " action1=" + poiResultCallback);
        mLastPoiSearchResult = poiSearchResult;
        mSearchResultView.setLastPoiSearchResult(poiSearchResult);
        searchView.getQueryText();
        // The search adapter shares this list, so it is cleared before refilling to avoid mixing
        // results of two queries.
        searchItems.clear();

        try {
            if (view != null) {
                // The footer belongs to list 3 of the result view; a failure to detach it is
                // logged and does not stop the handling.
                SearchResultView.ViewHolder viewHolder = (SearchResultView.ViewHolder) mSearchResultView.getMap().get(3);
                viewHolder.lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EdPickLocationPage", e.getMessage());
        }

        // Empty or failed result: report no-result, then send what=0 for an empty keyword (hide
        // the list) or what=1 with the keyword. showResult then shows an empty list, if the query
        // is still current.
        if (poiSearchResult == null || poiSearchResult.getPoi() == null || poiSearchResult.getPoi().size() == 0) {
            HashMap<String, Object> map = new HashMap<>(16);
            map.put("page_id", "searchpage");
            map.put("query", keyWord);
            StatReporter.report("searchpage_noresult_show", map);
            if (handler == null) return;
            if (keyWord.isEmpty()) {
                handler.sendEmptyMessage(0);
                return;
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyWord);
            message.setData(bundle);
            message.what = 1;
            handler.sendMessage(message);
        } else {
            // When a callback is given it alone gets the result; searchItems, the adapter and the
            // show-result message are left untouched.
            if (poiResultCallback != null) {
                poiResultCallback.call(poiSearchResult);
            } else {
                traversePoiResult(poiSearchResult, searchItems);
                // A new adapter per response, registered with this page as its child-click
                // listener.
                searchAdapter = new PoiSearchAdapter(context, 3, searchItems);
                searchAdapter.setListener(this);
                mSearchResultView.setSearchAddressAdapter(searchAdapter);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("keyword", keyWord);
                message.setData(bundle);
                message.what = 1;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                if (searchItems != null && searchItems.size() > 0) {
                    searchHllID = searchItems.get(0).getHllId();
                }
                HashMap<String, Object> map = new HashMap<>(16);
                map.put("page_id", "searchpage");
                map.put("query", keyWord);
                StatReporter.report("searchpage_show", map);
            }
        }
    }


    /**
     * An online style id from the delegate wins; otherwise custom styling is enabled with a local
     * style path from MapMarkerUtils.
     */
    private void initCustomStyleMap() {
        //使用地图定制接口
        if (userDelegate != null && !TextUtils.isEmpty(userDelegate.getBmkOnlineId())) {
            aMapView.getMap().setCustomMapStyle(
                    new TextOptions().setPrimaryText(userDelegate.getBmkOnlineId()));
        } else {
            aMapView.getMap().setCustomMapStyleEnable(true);
            aMapView.getMap().setCustomMapStyle(
                    new TextOptions().setSecondaryText(MapMarkerUtils.getMapStylePath(getContext())));
        }
    }


    /**
     * Configures the map once, registers the touch, double-click, stable and marker listeners, and
     * picks the initial center. The center is applied later, from onMapLoaded.
     */
    private void initMap() {
        MethodTracer.enter(1676930503, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMap");
        aMapView.getMap().getUiSettings().setLogoPosition(2);
        // 设置最大缩放级别
        aMapView.getMap().setMaxZoomLevel(21.0F);
        // 设置最小缩放级别
        aMapView.getMap().setMinZoomLevel(5.0F);
        // Everything except pinch zoom is switched off. Zooming scales around the map center, so
        // the center pin keeps pointing at the same place while zooming.
        UiSettings uiSettings = aMapView.getMap().getUiSettings();
        if (uiSettings != null) {
            uiSettings.setScaleControlsEnabled(false);
            //加减号按钮
            uiSettings.setZoomControlsEnabled(false);
            //旋转手势
            uiSettings.setRotateGesturesEnabled(false);
            //指南针
            uiSettings.setCompassEnabled(false);
            //倾斜角
            uiSettings.setTiltGesturesEnabled(false);
            //双指缩放手势
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setGestureScaleByMapCenter(true);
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
                // The first MOVE of a gesture hides the search panel and keyboard once; isMove
                // keeps later MOVE events from repeating it.
                if (event.getAction() == MotionEvent.ACTION_MOVE && !isMove) {
                    dismissSearchResult();
                    hideInputMethod(searchView.getEditSearch(), activity);
                    isMove = true;
                }
                // UP turns a finished drag into isTouchMove, so that the next stable callback
                // looks up the new center.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isMove) {
                        isMove = false;
                        isTouchMove = true;
                    }
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                    // The report is sent on every UP, including taps without a drag.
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
                // A double tap zooms without panning: lastMapCenter is recorded so that
                // mapCenterChanged skips the lookup if the center moves less than 1 m.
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
                // Every time the map settles, mapCenterChanged decides whether a lookup is needed.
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
            public boolean onMarkerClick(Marker2 marker) {
                MethodTracer.enter(4602581, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.onMarkerClick");
                if (marker == null || !marker.isVisible()) {
                    MethodTracer.exit(4602581, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.onMarkerClick (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                    return false;
                }
                // A tap on a visible marker clears isTouchMove so the following settle does no
                // lookup. Returning false leaves the click to the map's default handling.
                isTouchMove = false;
                MethodTracer.exit(4602581, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$o.onMarkerClick (Lcom.wellaria.zenverex.map.model.Marker;)Z");
                return false;
            }
        });

        // Fills the missing coordinate forms of the incoming stop first, so that getLatLonGcj can
        // be used as the center.
        alignLatlngByStop();
        final LatLng center;
        Location location = mStop == null ? null : mStop.getLatLonGcj();
        // With no usable stop point, the center falls back to the order city's open-city
        // coordinates, converted from WGS-84 to GCJ-02. An unknown city leaves Location("") at its
        // defaults.
        if (location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0) {
            String spInt = ApiUtils.getOrderCity(context);
            List<VanOpenCity> cityArray = userDelegate.findVanOpenCity2();
            VanOpenCity orderCity = ApiUtils.findVanOpenCity(spInt, cityArray);
            Location l = new Location("");
            if (orderCity != null) {
                l.setLatitude(orderCity.getLatitude());
                l.setLongitude(orderCity.getLongitude());
            }
            location = SpLocationUtils.wgs84ToGcj02(l.getLatitude(), l.getLongitude());
        }
        // DefaultCenter.BEIJING is used only when that conversion gives null.
        if (location != null) {
            center = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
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
                // The stop's texts and the camera are applied only once the map has loaded, and
                // only when the stop has at least one coordinate form.
                if (aMapView != null && aMapView.getMap() != null) {
                    if (mStop != null && (mStop.getLocation() != null
                            || mStop.getLocation_baidu() != null
                            || mStop.getLatLonGcj() != null)) {
                        mPlaceName = mStop.getName();
                        mAddress = mStop.getAddress();
                        tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
                        setPinLocationInfo(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
                        tv_address_detail.setText(mAddress);
                        setInfoWindowContent(mStop.getName(), mStop.getAddress(), RESULT);
                        // center was computed above, before the map loaded, from the stop or the
                        // fallback city.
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

        // The info window above the pin is shown only for fromPage 0 or 3, where it gets the
        // current place name.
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
        MethodTracer.exit(1676930503, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMap ()V");
    }


    /**
     * Enables the location layer with a hidden dot, then starts continuous location with address
     * data, which doToLocateMe and the history entry need. Fixes arrive through myListener.
     */
    private void initMyLocation() {
        MethodTracer.enter(4604470, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMyLocation");
        aMapView.getMap().setMyLocationEnabled(true);

        aMapView.getMap().setMyLocationStyle(new MyLocationStyle2()
                .setStrokeWidth(0).setShowMyLocation(false)
        );

        //小蓝点
        aMapView.getMap().setMyLocationEnabled(true);
        // Client type 1 for the bd09 map type and 0 for others, matching MAP_TYPE.
        mLocClient = new HLLLocationClient(getContext(), MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);
        mLocClient.registerLocationListener(myListener);
        HLLLocationClientOption option = new HLLLocationClientOption();
        option.setNeedAddress(true);
        mLocClient.setLocationClientOption(option);
        mLocClient.startLocation();
        MethodTracer.exit(4604470, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initMyLocation ()V");
    }


    /**
     * Attaches the three adapters and the item listener to the result view; the adapters share
     * their item lists with this page's fields.
     */
    private void initSearchResultPopView() {
        MethodTracer.enter(4792176, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.initSearchResultPopView");
        mSearchResultView.setOnSearchItemListener(mOnSearchItemListener);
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
        if (first != null && second != null) {
            if (first == second) {
                MethodTracer.exit(4597382, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
                return true;
            }
            // Two points 1.0 m apart or less count as the same, so small jitters of the center do
            // not trigger a new lookup.
            boolean isEqual = DistanceUtils.getDistance(first, second) <= 1.0F;
            MethodTracer.exit(4597382, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return isEqual;
        }
        MethodTracer.exit(4597382, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
        return false;
    }


    /**
     * fromPage here is the list type (1 common, 2 history, 3 search), not the field of the same
     * name. LOCATION_MODE becomes 1 so that a late drag result is ignored.
     */
    private void itemClickToMap(SearchItem poi, int fromPage, int position) {
        MethodTracer.enter(335429872, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.itemClickToMap");
        LatLng latLng;
        LogUtils.error("EdPickLocationPage", "点击地址item" + new Gson().toJson(poi));
        mSearchItem = poi;
        mPosition = position;
        LOCATION_MODE = 1;
        setInfoWindowContent(mSearchItem.getName(), mSearchItem.getAddress(), RESULT);
        latLng = setStopInfo(poi, fromPage, null);
        dismissSearchResult();
        // Search results also schedule a 200 ms reverse geocode (type 2). Other lists move the
        // camera and keep the item's contact phone.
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


    /**
     * Fires on every settle. A drag in progress becomes a lookup request, and the lookup runs only
     * if the center moved more than 1 m since the last one or none has run yet.
     */
    private void mapCenterChanged() {
        MethodTracer.enter(2119683588, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapCenterChanged");
        CameraPosition2 pos = aMapView.getMap().getCameraPosition();
        if (pos == null) {
            MethodTracer.exit(2119683588, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapCenterChanged ()V");
            return;
        }
        // Covers a settle that arrives before the ACTION_UP of the drag.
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
        if (lastMapCenter == null || !isLatLngEquals(lastMapCenter, pos.getTarget())) {
            onMapStatusChangeFinish(pos.getTarget());
        }
        MethodTracer.exit(2119683588, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapCenterChanged ()V");
    }


    /**
     * Marks the model as the info page with the current process before sending the pin event.
     */
    private void mapPagePinSensorsReport(MapAddressModel model) {
        MethodTracer.enter(285421940, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapPagePinSensorsReport");
        model.setPage_id("infopage");
        model.setProcess(getProcess());
        MapEventTracker.reportMapAddressEvent(context, "mappage_pin", model, userDelegate.getSelectCity(context));
        MethodTracer.exit(285421940, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.mapPagePinSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;)V");
    }


    /**
     * True when the adcode as text has "90" in its 3rd and 4th digits; callers then use the
     * district as the city.
     */
    private boolean isValidAdCode(HLLLocation aMapLocation) {
        MethodTracer.enter(4491453, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isValidAdCode");
        boolean isValidAdCode = String.valueOf(aMapLocation.getAdCode()) != null && String.valueOf(aMapLocation.getAdCode()).length() >= 4 && "90".equals(String.valueOf(aMapLocation.getAdCode()).substring(2, 4));
        MethodTracer.exit(4491453, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.isValidAdCode (Lcom.wellaria.zenverex.location.HLLLocation;)Z");
        return isValidAdCode;
    }


    /**
     * Starts navigation from the latest device fix (0,0 if none yet) to mEndPoint as the only
     * waypoint, with vehicle data from the delegate and naviType 3. The chosen engine is forwarded
     * to businessListener.
     */
    private void naviLauncher() {
        LogUtils.location("EdPickLocationPage", "pickLocationPage naviLauncher");
        // 构建依赖数据对象
        CarInfo carInfo = new CarInfo();
        carInfo.carType(userDelegate.getCarType());
        carInfo.vehicleLength(userDelegate.getVehicleLength());
        carInfo.vehicleWidth(userDelegate.getVehicleWidth());
        carInfo.vehicleHeight(userDelegate.getVehicleHeight());
        LogUtils.debug("EdPickLocationPage", "naviLauncher() carType=" + carInfo.getCarType());
        NaviOrderInfo naviOrderInfo = new NaviOrderInfo();
        naviOrderInfo.orderId = userDelegate.getOrderId();
        LogUtils.debug("EdPickLocationPage", "naviLauncher() orderId=" + naviOrderInfo.orderId);


        mStartPoint = new LatLng(mCurrentLantitude, mCurrentLongitude);
        List<LatLng> poiList = new ArrayList<>();
        poiList.add(mEndPoint);
        NaviConfig naviConfig = new NaviConfig()
                .naviType(3)
                .truckNavi(userDelegate.truckNavi());
        NaviPoi naviPoi = new NaviPoi("", poiList, null);
        NaviInitData naviInitData = new NaviInitData(mStartPoint, naviPoi, naviOrderInfo, carInfo);

        // 调起监听
        NaviLauncher.startNavi(activity, naviInitData, naviConfig, naviDelegate, new INaviSelectListener() {
            @Override
            public void onBaiduNavigation() {
                if (businessListener != null) {
                    businessListener.onBaiduNavigation();
                }
            }

            @Override
            public void onGaodeNavigation() {
                if (businessListener != null) {
                    businessListener.onGaodeNavigation();
                }

            }

            @Override
            public void onInnerNavigation() {
                if (businessListener != null) {
                    businessListener.onInnerNavigation();
                }
            }

            @Override
            public void onCancel() {
                if (businessListener != null) {
                    businessListener.onCancel();
                }
            }

            @Override
            public void onGotoDownloadPage() {
            }
        });

        // The click report includes the stop's details, and is sent only when a search keyword is
        // present.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("page_id", "infopage");
        if (!StringUtils.isEmpty(keyword)) {
            params.put("query", keyword);
            if (mStop != null) {
                params.put("poi_name", mStop.getName());
                params.put("poi_address", mStop.getAddress());
                if (mStop.getLatLng() != null) {
                    params.put("poi_location_lat", mStop.getLatLng().getLatitude());
                    params.put("poi_location_lon", mStop.getLatLng().getLongitude());
                }
                params.put("poi_location_source", mStop.getLocation_source());
                params.put("city", mStop.getCity());
                params.put("district", mStop.getRegion());
                LogUtils.error("EdPickLocationPage", "naviLauncher " + new Gson().toJson(mStop));
            }else {
                LogUtils.error("EdPickLocationPage", "naviLauncher mStop is null");
            }
            StatReporter.report("infopage_navigation_click", params);
        }else {
            LogUtils.error("EdPickLocationPage", "naviLauncher keyword isEmpty");
        }
    }


    /**
     * The index and the self link are written on the current stop before setTargetMarker replaces
     * mStop. The setters that follow then apply to the new stop, which points back at this one.
     */
    private void onHitMakerClick(List<SuggestLocInfo.SuggestItem> itemList, int pos, SuggestLocInfo.SuggestItem suggestItem) {
        mStop.setSuggestPointIndex(pos);
        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }
        String actionType = "";
        // A distance type of 0 marks a history point; anything else counts as a suggestion point.
        setTargetMarker(itemList, pos, true, false, (suggestItem.getDistanceType() == 0 ? ActionTypeEnum.CLICK_MAP_HISTORY_POINT : ActionTypeEnum.CLICK_MAP_SUGGEST_POINT).getName());
        // Action label: a history point with poi type 1 is a history click, poi types 1 or 2 are a
        // plain click, any other type gets an empty label.
        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            actionType = "点击到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            actionType = "点击";
        }
        mStop.setActionType(actionType);
        //数据来源为近期与常用/推荐地址：rec 建议点：sug
        if (suggestItem.getPoiType() == 1) {
            mStop.setAddr_source("rec");
            mStop.setSource(SourceEnum.RECOMMEND);
        } else if (suggestItem.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
        } else {
            mStop.setAddr_source("");
            mStop.setSource("");
        }
        MapEventTracker.reportSuggestItemClick(fromIndex, actionType, suggestItem);
        // Overrides the "_to_rec" tag that setTargetMarker built, so tapping a marker is always
        // tagged click_rec_point.
        mStop.setSrc_tag("click_rec_point");
    }


    /**
     * Same as onHitMakerClick but for a drag that lands on a suggestion point, with drag labels.
     * The src_tag keeps setTargetMarker's value.
     */
    private void onHitMapStatusChangeFinish(List<SuggestLocInfo.SuggestItem> itemList, int pos, SuggestLocInfo.SuggestItem suggestItem) {
        setTargetMarker(itemList, pos, true, false, (suggestItem.getDistanceType() == 0 ? ActionTypeEnum.DRAGTO_HISTORY_POINT : ActionTypeEnum.DRAG_MAP_SUGGEST_POINT).getName());
        String actionType = "";
        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            actionType = "拖动到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            actionType = "拖动";
        }
        mStop.setActionType(actionType);
        //数据来源为近期与常用/推荐地址：rec 建议点：sug
        if (suggestItem.getPoiType() == 1) {
            mStop.setAddr_source("rec");
            mStop.setSource(SourceEnum.RECOMMEND);
        } else if (suggestItem.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
        } else {
            mStop.setAddr_source("");
            mStop.setSource("");
        }
        MapEventTracker.reportSuggestItemClick(fromIndex, actionType, suggestItem);
    }



    /**
     * Reads the launch extras; a null Intent leaves all defaults. The floor, phone and contact of
     * an incoming STOP are copied out so the page keeps them after mStop is replaced.
     */
    private void populateInitData(Intent intent) {
        if (intent == null) {
            return;
        }
        fromPage = intent.getIntExtra("FROM_PAGE", 0);
        fromIndex = intent.getIntExtra("CHECK_POINT", -1);
        isBigTruck = intent.getBooleanExtra("isBigTruck", true);
        vehicle_select_id = intent.getIntExtra("vehicle_select_id", -1);
        vehicle_select_name = intent.getStringExtra("vehicle_select_name");
        isShowHistoryAndCommon = intent.getBooleanExtra("isShowHistoryAndCommon", true);
        isShowHistoryAndCommon = false;
        isShowResultAndShadeWhenEnter = intent.getBooleanExtra("isShowResultAndShadeWhenEnter", true);
        homeAddressNo = intent.getBooleanExtra("homeAddressNo", false);
        // Both extras write stopStr; STOP is read last, so it wins when both are present.
        if (intent.hasExtra("RECHistorical")) {
            stopStr = intent.getStringExtra("RECHistorical");
            recHistorical = new Gson().fromJson(stopStr, RECHistoricalModel.class);
        }
        if (intent.hasExtra("STOP")) {
            stopStr = intent.getStringExtra("STOP");
            mStop = new Gson().fromJson(stopStr, Stop.class);
            floor = mStop.getFloor();
            phone = mStop.getPhone();
            contactName = mStop.getConsignor();
            // A stop that carries a request id is marked as coming from a suggestion request.
            mStop.setRequestSug(!TextUtils.isEmpty(mStop.getRequest_id()));
            LogUtils.debug("EdPickLocationPage", "收到地址" + mStop.toString());
        }
    }


    /**
     * cityId is the event name sent to reportMapAddressEvent; callers pass names such as
     * infopage_show.
     */
    private void reportMapAddressSensorsReport(String cityId, MapAddressModel mapAddressModel) {
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(getProcess());
        MapEventTracker.reportMapAddressEvent(context, cityId, mapAddressModel, userDelegate.getSelectCity(context));
    }



    /**
     * 上报地址距离位置信息.
     */
    private void reportPoiInstance(AddressComponent poiItem, LatLng endPoint) {
        // A distance over 100 adds an "distance,street lat,lon" string to the report; the distance
        // alone is always reported.
        Map<String, Object> properties = new HashMap<>();

        if (poiItem.getDistance() > 100) {
            properties.put("address", StringUtils.format("%s,%s %s,%s",
                    String.valueOf(poiItem.getDistance()),
                    poiItem.getStreetNumber(),
                    endPoint.getLatitude(), endPoint.getLongitude()));
        }
        properties.put("instance", String.valueOf(poiItem.getDistance()));
        StatReporter.report("report_poi_instance", properties);
    }



    /**
     * Sends the quit report with the current text of the edit box, or "" if the text is null, and
     * the result view's current type.
     */
    private void reportQuitSensor() {
        SearchPageModel searchPageModel = new SearchPageModel();
        searchPageModel.setQuery_source(inputType);
        searchPageModel.setProcess(getProcess());
        if (searchView.getEditSearch().getText() != null) {
            searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
        } else {
            searchPageModel.setQuery("");
        }
        searchPageModel.setHllid(searchHllID);
        searchPageModel.setSelected_city_id(selectCityId);
        searchPageModel.setResult_type(mSearchResultView.getCurrentType());
        searchPageQuitSensorsReport(searchPageModel);
    }



    /**
     * Fire-and-forget GET request with method name map_poi_report and the args as JSON; the
     * response is only logged.
     */
    private void reportSearchPoi(String poiId, int index, String searchHllId) {
        Map<String, Object> map = new HashMap<>();
        map.put("poiId", poiId);
        map.put("index", index);
        map.put("userId", 0);
        map.put("fid", ApiUtils.getFid(context));
        map.put("hllId", searchHllId);

        new ServiceApi
                .Builder()
                .setBaseUrl(BASE_URL)
                .addHostKv("_m", "map_poi_report")
                .setAppSource(11)
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(map))
                .build()
                .makeGetRequest(new JsonServiceCallback<Object>() {
                    @Override
                    public void onServiceCallback(int requestCode, int resultCode, JsonResult jsonResult, Object object) {
                        LogUtils.debug("EdPickLocationPage", "onServiceCallback: resultCode = " + resultCode);
                    }
                });
    }



    /**
     * Location starts at once if permission is already held; otherwise a request with code 12 is
     * made and onRequestPermissionsResult starts location when it is granted. Below API 23 neither
     * branch runs.
     */
    private void requestPermission() {
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        //android 6.0 之后运行时权限需要检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断当前的权限	是否授予APP
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //调用安卓的API申请运行时权限
                ActivityCompat.requestPermissions(
                        act, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION}, 0x0c);
            } else {
                initMyLocation();
            }
        }
    }



    /**
     * Posts the search params to the place API. Any non-zero resultCode, missing JSON or ret other
     * than 0 is handled as an empty result and reported with a network-error type.
     */
    private void requestPoiByMapApi(String action, Callback callback, Map<String, String> poiParams) {
        CommonDelegate commonDelegate = DelegateHolder.getInstance().getCommonDelegate();
        ServiceApi serviceApi = new ServiceApi.Builder()
                .setBaseUrl(mapApiUrl + "lbs-map/map/place/v1")
                .addPostMap(poiParams)
                .setAddCommonParams(false)
                .addHostMap(ApiParams.buildCommonParams())
                .setAppSource(commonDelegate.getAppVersionCode())
                .build();
        LogUtils.debug("EdPickLocationPage", "requestPoiByMapApi setHostUrl=" + mapApiUrl + "lbs-map/map/place/v1"
                + " addPostMap=" + poiParams
                + " addHostMap=" + ApiParams.buildCommonParams());
        serviceApi.makePostRequest(new JsonServiceCallback<PoiSearchResult>() {
            @Override
            public void onServiceCallback(int requestCode, int resultCode, JsonResult jsonResult, PoiSearchResult poiSearchResult) {
                // The loading animation stops before either branch, so it ends on success and on
                // failure.
                mSearchResultView.clearAnimation();
                LogUtils.debug("EdPickLocationPage", "requestPoiByMapApi onServiceCallback() "
                        + "requestCode=" + requestCode
                        + " resultCode=" + resultCode
                        + " jsonResult=" + jsonResult);
                if (resultCode == 0 && jsonResult != null && jsonResult.getRet() == 0) {
                    EdPickLocationPage.this.handlePoiResult(poiSearchResult, action, callback);
                } else {
                    handlePoiResult(null, action, callback);
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("poi_noresult_type", "网络或接口异常无返回");
                    properties.put("search_behavior", "搜索-选POI");
                    PoiTracker.reportNewPoi(fromIndex, stopStr, properties);
                }
            }
        }, PoiSearchResult.class);
    }


    /**
     * Waits for the first layout with a non-zero size, rounds both sides up to even pixels (1081
     * becomes (540+1)*2 = 1082), removes itself so this happens once, then computes the visible
     * range.
     */
    private void resetMapViewWidthAndHeight() {
        aMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = aMapView.getHeight();
                int width = aMapView.getWidth();
                if (height != 0||width != 0) {

                    // round both sides up to even sizes
                    ViewGroup.LayoutParams layoutParams = aMapView.getLayoutParams();
                    if (height % 2 != 0) {
                        height = (height / 2 + 1) * 2;
                    }
                    if (width % 2 != 0) {
                        width = (width / 2 + 1) * 2;
                    }
                    layoutParams.height = height;
                    layoutParams.width = width;
                    aMapView.setLayoutParams(layoutParams);
                    aMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    EdPickLocationPage.this.calculateVisualRangeOfMap();
                }
            }
        });

    }


    /**
     * The poi_* fields are added only when there is a first component. A null first component
     * returns before the report, so nothing is sent in that case.
     */
    private void rgeoSuccessBuriedPoint(RegeocodeResult2 regeocodeResult, Location mapStatusLocation, Location pinStatusLocation) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("rgeo_is_sucess", 1);
        if (mapStatusLocation != null) {
            String map_coordinates = mapStatusLocation.getLatitude() + "," + mapStatusLocation.getLongitude();
            params.put("current_coordinates", map_coordinates);

        } else {
            params.put("current_coordinates", "0,0");
        }

        List<AddressComponent> poiItems = regeocodeResult.getAddress().getAddressComponents();
        if (poiItems != null && poiItems.size() > 0) {
            AddressComponent poiItem = poiItems.get(0);

            if (poiItem == null) {
                return;
            }
            params.put("poi_id", poiItem.getProvince());
            params.put("poi_name", poiItem.getCity());
            params.put("poi_address", poiItem.getStreetNumber());
            if (pinStatusLocation == null) {
                params.put("map_pin_coordinates", "0,0");

            } else {
                String pin_coordinates = pinStatusLocation.getLatitude() + "," + pinStatusLocation.getLongitude();
                params.put("map_pin_coordinates", pin_coordinates);

            }

            if(poiItem.getLocation() != null ){

                Location poi_location = SpLocationUtils.gcj02ToWgs84(poiItem.getLocation().getLatitude(), poiItem.getLocation().getLongitude());
                if (poi_location != null) {
                    String poi_coordinates = poi_location.getLatitude() + "," + poi_location.getLongitude();
                    params.put("poi_coordinates", poi_coordinates);

                } else {
                    params.put("poi_coordinates", "0,0");

                }
            }

        }

        params.put("select_poi_sort", 1);
        addSetPoiSensorsReport(params);
    }


    /**
     * Stores the city fields as written by getSelectCityInfo, with the coordinates as strings that
     * getSelectCityInfoFromSp parses back.
     */
    private void saveSelectCityInfo() {
        LogUtils.debug("EdPickLocationPage", "saveSelectCityInfo() selectCity=" + selectCity + " selectCityId=" + selectCityId + " mCityLongitude=" + mCityLongitude + " mCityLantitude=" + mCityLantitude);
        SpUtils.saveString(context, "ED_CITY_NAME", selectCity);
        SpUtils.saveInt(context, "ED_CITY_ID", selectCityId);
        SpUtils.saveString(context, "ED_CITY_LON", mCityLongitude + "");
        SpUtils.saveString(context, "ED_CITY_LAT", mCityLantitude + "");
    }


    /**
     * Derives city_id from the POI city name when present, then adds the entry source and the
     * common-address flag.
     */
    private void searchPageClickSensorsReport(SearchPageClickModel searchPageClickModel) {
        if (!TextUtils.isEmpty(searchPageClickModel.getPoi_city_name())) {
            searchPageClickModel.setCity_id(ApiUtils.findCityIdByStr(context, searchPageClickModel.getPoi_city_name()) + "");
        }
        searchPageClickModel.setEnter_type(getEnterType());
        searchPageClickModel.setFrequently_used(hasDisplayedCommonAddressView);
        MapEventTracker.reportSearchResultClick(context, searchPageClickModel, userDelegate.getSelectCity(context));

    }


    private void searchPageQuitSensorsReport(SearchPageModel searchPageModel) {
        MapEventTracker.reportSearchPageQuit(searchPageModel, String.valueOf(vehicle_select_id), vehicle_select_name,userDelegate.getSelectCity(context));

    }


    /**
     * Skips the report while the search view is gone or when the query equals the one last
     * reported. dismissSearchResult resets lastReportQuery, so reopening the panel reports again.
     */
    private void searchPageShowSensorsReport(SearchPageModel searchPageModel) {
        if (searchView.getVisibility() == View.GONE) {
            return;
        }
        if (searchPageModel != null && TextUtils.equals(lastReportQuery, searchPageModel.getQuery())) {
            return;
        }
        lastReportQuery = searchPageModel.getQuery();
        searchPageModel.setEnter_type(getEnterType());
        MapEventTracker.reportSearchPageShow(context, searchPageModel, userDelegate.getSelectCity(context));

    }


    /**
     * Always searches in selectCity with no callback, so results go to the page's own search list.
     */
    private void searchPlacesFromNet(String key) {
        LogUtils.debug("EdPickLocationPage", "searchPlacesFromNet() keyword=" + key);
        getPoiResultFromAPI(selectCity, key, null);
    }


    private void setChickItemSensorsReport(SearchItem item, int searchType, int chickPosition) {
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("page_id", "searchpage");
        params.put("query", keyword);
        // poi_rank is 1-based: the first item (position 0) is reported as 1.
        params.put("poi_rank", chickPosition + 1);

        params.put("poiid", item.getPoid());
        params.put("poi_name", item.getName());
        params.put("poi_address", item.getAddress());
        params.put("poi_location_lat", item.getLat());
        params.put("poi_location_lon", item.getLng());
        params.put("poi_location_source", item.getLocation_source());
        params.put("city", item.getCity());
        params.put("district", item.getRegion());
        StatReporter.report("searchpage_result_click", params);
    }


    /**
     * Plain history params: address type, page, current POI id and a fixed page size of 20.
     */
    private Map<String, Object> setSearchHistoryListPre(int addrType, Map<String, Object> params) {
        params.put("addr_type", addrType);
        params.put("page", page);
        params.put("current_poi_id", mCurrentPoiId);
        params.put("page_size", 20);
        return params;
    }


    /**
     * Recommendation params. The experiment value goes under deliver_abtest for type 1 and abtest
     * for type 2. The saved location JSON supplies lat/lon, or 0 when nothing is saved. The city
     * id comes from the delegate's selected city.
     */
    private Map<String, Object> setSearchHistoryListRecPre(int addrType, int addrTypeID, Map<String, Object> params) {
        params.put("addr_type", addrType);
        params.put("page", page);
        params.put("page_size", 20);
        if (addrType == 1)
            params.put("deliver_abtest", addrTypeID);
        else if (addrType == 2)
            params.put("abtest", addrTypeID);
        params.put("current_poi_id", mCurrentPoiId);
        String myLocation = SpUtils.getStringValue(context, ApiUtils.USER_BDLOCATION, "");
        JsonObject jsonObject = null;
        if (!StringUtils.isEmpty(myLocation)) {
            Gson gson = new Gson();
            jsonObject = gson.fromJson(myLocation, JsonObject.class);
        }
        if(jsonObject != null){
            params.put("lat", jsonObject.get("lat").getAsDouble());
            params.put("lon", jsonObject.get("lon").getAsDouble());
            params.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));
        }else{
            params.put("lat", 0);
            params.put("lon", 0);
            params.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));

        }

        if (recHistorical == null) {
            params.put("o_poi_id", "");
            params.put("o_poi_name", "");
            params.put("o_poi_addr", "");
            params.put("o_lon", 0);
            params.put("o_lat", 0);
            params.put("o_district", "");
            params.put("o_city_id", 0);
        } else {
            params.put("o_poi_id", recHistorical.getO_poi_id());
            params.put("o_poi_name", recHistorical.getO_poi_name());
            params.put("o_poi_addr", recHistorical.getO_poi_addr());
            params.put("o_lon", recHistorical.getO_lon());
            params.put("o_lat", recHistorical.getO_lat());
            params.put("o_district", recHistorical.getO_district());
            params.put("o_city_id", recHistorical.getO_city_id());
        }
        return params;
    }


    /**
     * Ignores an empty name. "上海市" is stored as-is in selectCity, and "上海" is shown on the label
     * and the search button; replaceAll removes every "市".
     */
    private void setSelectCity(String city) {
        if (StringUtils.isEmpty(city)) return;

        selectCity = city;
        city = city.replaceAll("市", "");
        selectedCityTV.setText(city.replaceAll("市", ""));
        searchView.setFunctionButtonText(city.replaceAll("市", ""));

        LogUtils.debug("EdPickLocationPage", "setSelectCity() selectCity=" + city + " selectCityId=" + selectCityId);
    }


    /**
     * Returns null for a null item. Otherwise it rebuilds mStop from the item and returns a LatLng
     * made from the stop's GCJ-02 form, which the caller uses to move the camera.
     */
    private LatLng setStopInfo(final SearchItem info, int searchType, List<SuggestLocInfo.SuggestItem> suggestItem) {
        if (info == null) {
            return null;
        }
        mStop = new Stop();
        if (suggestItem != null) {
            mStop.setSuggestItems(suggestItem);
            mStop.setOriginSuggestItems(suggestItem);
        }

        alignLatlngBySearchItem(info);
        LatLng latLngBD = new LatLng(mStop.getLatLonGcj().getLatitude(),mStop.getLatLonGcj().getLongitude());

        // place type reported for the chosen search entry
        String placeType = "";
        // Search results get place type "5", history items "7" (current location) or "6", common
        // addresses "8"; getLocationPoiSource later maps the same codes.
        if (searchType == 3) {
            placeType = "5";
        } else if (searchType == 2) {
            placeType = info.isCurrentLocation() ? "7" : "6";
        } else if (searchType == 1) {
            placeType = "8";
        }

        ReportPoi reportPoi = new ReportPoi();
        reportPoi.setAdcode(info.getAdcode());
        reportPoi.setType(info.getType());
        reportPoi.setTypecode(info.getTypecode());
        reportPoi.setLocation_source(info.getLocation_source());
        reportPoi.setPoi_source(info.getPoi_source());
        reportPoi.setWgs_source(info.getWgs_source());

        mStop.setReport_poi(reportPoi);
        mStop.setPlace_type(placeType);
        mStop.setPoiUid(info.getPoid());
        mStop.setCity(info.getCity());
        // May post currentCityChanged when the item's city is not part of selectCity.
        sendEventBusToNotifyCurrentCityChanged(info.getCity());
        mStop.setName(info.getName());
        mStop.setRegion(info.getRegion());
        mStop.setAddress(MapMarkerUtils.filterInvalidAddress(info.getName(), info.getAddress()));
        mStop.setSrc_tag(info.getSrc_tag());
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source(getLocationPoiSource(placeType));

        return latLngBD;
    }


    /**
     * Only acts for suggestion sources with a non-empty list. It shows the chosen point's texts
     * and replaces mStop with a new stop built from it, linked to the first stop of the chain.
     */
    private void setTargetMarker(List<SuggestLocInfo.SuggestItem> points, int index, boolean fromSuggest, boolean setMarker, String searchKey) {

        if (!fromSuggest)
            return;

        if (points == null || points.size() == 0)
            return;

        SuggestLocInfo.SuggestItem address = points.get(index);

        mPlaceName = address.getName();
        mAddress = address.getAddr();
        setInfoWindowContent(mPlaceName, mAddress, RESULT);
        tv_address_bottom.setText(TextUtils.isEmpty(address.getName()) ? address.getAddr() : address.getName());
        setPinLocationInfo(TextUtils.isEmpty(address.getName()) ? address.getAddr() : address.getName());
        tv_address_detail.setText(address.getAddr());

        // Keeps the original starting stop across repeated suggestion picks, so rgeo reporting
        // always refers to where the user began.
        Stop lastStop = mStop.getOldStop();
        if (lastStop == null) {
            lastStop = mStop;
        }
        mStop = new Stop();
        mStop.setOldStop(lastStop);


        Location locationGCJ = new Location("");
        locationGCJ.setLatitude(address.getLat());
        locationGCJ.setLongitude(address.getLon());
        mStop.setLocation(locationGCJ);

        // The suggestion's lat/lon is treated as WGS-84: it is stored as the location and
        // converted to bd09.
        Location locationBD = SpLocationUtils.wgs84ToBd09(address.getLat(), address.getLon());
        mStop.setLocation_baidu(locationBD);

        String city = ApiUtils.findCityStr(context, address.getCityId());

        mStop.setCity(city);
        mStop.setRegion(address.getArea());
        mStop.setName(mPlaceName);
        mStop.setAddress(MapMarkerUtils.filterInvalidAddress(mPlaceName, TextUtils.isEmpty(mAddress) ? "" : mAddress));
        mStop.setPlace_type("1");
        mStop.setPoiUid(address.getPoiId());
        mStop.setDistanceType(address.getDistanceType());

        mStop.setPoi_type(address.getPoiType());
        mStop.setSuggestPointIndex(index);
        mStop.setSuggestItems(points);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("ExampleFreight");

        // An existing source tag gets "_to_rec" appended (drag_map becomes drag_map_to_rec); an
        // empty tag stays empty.
        String src_tag = lastStop == null ? "" : StringUtils.isEmpty(lastStop.getSrc_tag()) ? "" : lastStop.getSrc_tag();
        if (!TextUtils.isEmpty(src_tag)) {
            src_tag = src_tag + "_to_rec";
        }

        mStop.setSrc_tag(src_tag);

        // Only suggestion points (poi type 2) keep a sort position, clamped to at least 0; the
        // rest reset it to 0.
        if (address.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
            mStop.setSugSort(Math.max(0, index));
        } else {
            mStop.setAddr_source("");
            mStop.setSugSort(0);
            mStop.setSource("");
        }

        mStop.setRequest_id(address.getRequestId());
        mStop.setDistanceType(address.getDistanceType());
    }


    /**
     * Maps 6 to drag, 7 to reset, 11 to click and 12 to absorb; other codes return "".
     * absorbOperation forces 12.
     */
    private String setOperationValue(int operation) {
        if (absorbOperation) operation = 12;

        switch (operation) {
            case 6:
                return "drag";
            case 7:
                return "reset";
            case 11:
                return "click";
            case 12:
                return "absorb";
        }
        return "";
    }


    /**
     * Slides the search view up from one view-height below over 250 ms, keeping the edit row
     * invisible until the slide ends. It then sets the panel mode and sends the reports.
     */
    private void showSearchView() {
        MethodTracer.methodIn(4604010, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchView");
        TranslateAnimation visAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        visAnim.setDuration(250);

        searchView.setVisibility(View.VISIBLE);
        MapEventTracker.reportInfoPageProcessEvent("searchpage_his_show", fromIndex, selectCityId, "searchpage", userDelegate.getSelectCity(context));

        visAnim.setAnimationListener(new Animation.AnimationListener() {
            {
                MethodTracer.methodIn(400416490, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.<init>");
                MethodTracer.methodOut(400416490, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                MethodTracer.methodIn(4583186, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationStart");
                searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
                MethodTracer.methodOut(4583186, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationStart (Landroid.view.animation.Animation;)V");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MethodTracer.methodIn(4819601, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationEnd");
                searchView.getConstraintEditSearch().setVisibility(View.VISIBLE);
                MethodTracer.methodOut(4819601, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$i.onAnimationEnd (Landroid.view.animation.Animation;)V");
            }
        });

        searchView.startAnimation(visAnim);

        // Without history and common lists, the panel opens in search mode with an empty list 3.
        if (isShowHistoryAndCommon) {
            mSearchResultView.showNormalMode();
        } else {
            mSearchResultView.showSearchMode();
            mSearchResultView.setListResult(3, true, new ArrayList<SearchItem>());
        }
        // Reopening starts a new typing session, so the query is not treated as edited yet.
        iskeychange = false;
        reportMapAddressSensorsReport("infopage_address_click",getAddress(mStop));

        if (isShowHistoryAndCommon) {
            SearchPageModel model = new SearchPageModel();
            model.setQuery(searchView.getEditSearch().getText().toString());
            model.setQuery_source(inputType);
            model.setResult_type(2);
            model.setList(historyItems);
            model.setProcess(getProcess());
            model.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(model);
        }

        // Entries from the common address or common route pages focus the box right away.
        if (this.fromPage == 1 || this.fromPage == 2) {
            searchView.getEditSearch().performClick();
            searchView.editTextRequestFocus();
        }
        MethodTracer.methodOut(4604010, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchView ()V");
    }


    /**
     * Cancels any pending drag lookup and clears isTouchMove, so the settle caused by the camera
     * move does no lookup.
     */
    @Override
    public void childPoiClick(int position, SearchItem mSearchItem, int itemClickType) {
        MethodTracer.methodIn(4443282, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.childPoiClick");
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        if (mSearchItem != null) {
            setChickItemSensorsReport(mSearchItem, itemClickType, position);
            itemClickToMap(mSearchItem, itemClickType, position);
        }
        MethodTracer.methodOut(4443282, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.childPoiClick (ILcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;I)V");
    }


    /**
     * Full-screen guide dialog. The shown flag is saved after the show attempt, even if show
     * threw, so the dialog is attempted once.
     */
    private void showGuideDialog() {
        MethodTracer.methodIn(4861018, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showGuideDialog");
        Dialog dialog = guideDialog = new Dialog(activity, R.style.BottomViewTheme_Defalut);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.mbsp_dialog_guide, null);
        TextView mLocation_guidebtn;
        mLocation_guidebtn = (TextView) view.findViewById(R.id.location_guidebtn);
        mLocation_guidebtn.setOnClickListener(new GuideButtonClickListener());
        dialog.setContentView(view);
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils.error("EdPickLocationPage", e.getMessage());
        }
        SpUtils.saveBoolean(getContext(), "has_show_locationguide", true);
        MethodTracer.methodOut(4861018, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showGuideDialog ()V");
    }


    /**
     * Dismisses guideDialog, then passes the click to both auto-track helpers.
     */
    private class GuideButtonClickListener implements View.OnClickListener {
        GuideButtonClickListener() {
            MethodTracer.methodIn(4778083, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.<init>");
            MethodTracer.methodOut(4778083, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;)V");
        }

        @Override
        public void onClick(View view) {
            ArgusHookContractOwner.hookViewOnClick(view);
            MethodTracer.methodIn(4448057, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.onClick");
            guideDialog.dismiss();
            MethodTracer.methodOut(4448057, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$g.onClick (Landroid.view.View;)V");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }



    /**
     * synchronized because it can be reached from handler messages. An empty keyword only hides
     * the view. Otherwise list type 3 is filled and shown, and an empty search list is reported.
     */
    private synchronized void showResult(int type, boolean isEmptyKeywords, List<SearchItem> resultList) {
        MethodTracer.methodIn(4459433, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showResult");
        LogUtils.debug("EdPickLocationPage", "showResult() type=" + type + " isEmptyKeywords=" + isEmptyKeywords);

        if (isEmptyKeywords) {
            mSearchResultView.setVisibility(View.GONE);
            MethodTracer.methodOut(4459433, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showResult (IZLjava.util.List;)V");
            return;
        }
        mSearchResultView.showSearchMode();
        mSearchResultView.setListResult(type, StringUtils.isEmpty(searchView.getQueryText()), resultList);
        mSearchResultView.setVisibility(View.VISIBLE);

        if (type == 3 && (resultList == null || resultList.size() == 0)) {
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("search_behavior","搜索POI无结果返回");
            addSetPoiSensorsReport(objectHashMap);
        }

        MethodTracer.methodOut(4459433, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showResult (IZLjava.util.List;)V");
    }


    private void showSearchResult() {
        MethodTracer.methodIn(1335719751, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchResult");
        mSearchResultView.setVisibility(View.VISIBLE);
        MethodTracer.methodOut(1335719751, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.showSearchResult ()V");
    }




    /**
     * Converts each result entity; entries without a location give null and are skipped.
     */
    private void traversePoiResult(PoiSearchResult result, List<SearchItem> resultList) {
        MethodTracer.methodIn(4843985, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.traversePoiResult");
        for (PoiResultEntity entity : result.getPoi()) {
            SearchItem item = createSearchItem(result, entity);
            if (item != null) {
                resultList.add(item);
            }
        }
        MethodTracer.methodOut(4843985, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.traversePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.util.List;)V");
    }




    /**
     * Aligning latitude and longitude according to address latitude and longitude
     */
    public void alignLatlngByStop() {
        MethodTracer.methodIn(4827248, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByStop");
        if (mStop == null) {
            MethodTracer.methodOut(4827248, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByStop ()V");
            return;
        }
        // Fills the missing forms from the first usable one, in the order GCJ-02, bd09, WGS-84. A
        // value of 0 or below counts as missing; a stop with none leaves everything as it is.
        Location latLonGcj = mStop.getLatLonGcj();
        Location location_baidu = mStop.getLocation_baidu();
        Location location = mStop.getLocation();

        if (mStop != null && latLonGcj != null && latLonGcj.getLatitude() > 0 && latLonGcj.getLongitude() > 0) {
            mStop.setLocation(SpLocationUtils.gcj02ToWgs84(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
            mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
        } else if (mStop != null && location_baidu != null && location_baidu.getLatitude() > 0 && location_baidu.getLongitude() > 0) {
            mStop.setLocation(SpLocationUtils.bd09ToWgs84(location_baidu.getLatitude(), location_baidu.getLongitude()));
            mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(location_baidu.getLatitude(), location_baidu.getLongitude()));
        } else if (mStop != null && location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude()));
            mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude()));
        }
        MethodTracer.methodOut(4827248, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByStop ()V");
    }


    /**
     * Filling stop based on HLLLocation
     * @param location
     */
    public void alignLatlngByLocation(HLLLocation location) {
        MethodTracer.methodIn(4586011, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByLocation");
        if (location == null) {
            MethodTracer.methodOut(4586011, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        // Unknown coordTypes match no case and leave mStop untouched; mStop must be non-null for
        // the listed ones.
        String coordType = location.getCoordType();
        switch (coordType) {
            //from wgs84
            case "wgs84":
                mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude()));
                mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude()));
                mStop.setLocation(new Location(location.getLatitude(), location.getLongitude()));
                break;
            //from bd09
            case "bd09":
                mStop.setLocation(SpLocationUtils.bd09ToWgs84(location.getLatitude(), location.getLongitude()));
                mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(location.getLatitude(), location.getLongitude()));
                mStop.setLocation_baidu(new Location(location.getLatitude(), location.getLongitude()));
                break;
            //from gcj02
            case "gcj02":
                mStop.setLocation(SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude()));
                mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude()));
                mStop.setLatLonGcj(new Location(location.getLatitude(), location.getLongitude()));
                break;
        }
        MethodTracer.methodOut(4586011, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }


    /**
     * Populating SearchItems based on HLLLocation
     * @param location
     * @param searchItem
     */
    public void alignSearchItemLatlngByLocation(HLLLocation location, SearchItem searchItem) {
        MethodTracer.methodIn(4826733, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignSearchItemLatlngByLocation");
        if (location == null) {
            MethodTracer.methodOut(4826733, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignSearchItemLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
            return;
        }
        // Same conversion as alignLatlngByLocation, but into a SearchItem; any failed conversion
        // stores 0 for that pair.
        String coordType = location.getCoordType();
        switch (coordType) {
            //from wgs84
            case "wgs84":
                Location baidu_location = SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude());
                searchItem.setBaiduLat(baidu_location == null ? 0 : baidu_location.getLatitude());
                searchItem.setBaiduLng(baidu_location == null ? 0 : baidu_location.getLongitude());

                Location gcj_location = SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                searchItem.setGcjLat(gcj_location == null ? 0 : gcj_location.getLatitude());
                searchItem.setGcjLng(gcj_location == null ? 0 : gcj_location.getLongitude());

                searchItem.setLat(location.getLatitude());
                searchItem.setLng(location.getLongitude());

                break;
            //from bd09
            case "bd09":
                Location wgs84_location = SpLocationUtils.bd09ToWgs84(location.getLatitude(), location.getLongitude());
                searchItem.setLat(wgs84_location == null ? 0 : wgs84_location.getLatitude());
                searchItem.setLng(wgs84_location == null ? 0 : wgs84_location.getLongitude());

                Location gcj_location1 = SpLocationUtils.bd09ToGcj02(location.getLatitude(), location.getLongitude());
                searchItem.setGcjLat(gcj_location1 == null ? 0 : gcj_location1.getLatitude());
                searchItem.setGcjLng(gcj_location1 == null ? 0 : gcj_location1.getLongitude());

                searchItem.setBaiduLat(location.getLatitude());
                searchItem.setBaiduLng(location.getLongitude());
                break;
            //from gcj02
            case "gcj02":
                Location wgs84_location2 = SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude());
                searchItem.setLat(wgs84_location2 == null ? 0 : wgs84_location2.getLatitude());
                searchItem.setLng(wgs84_location2 == null ? 0 : wgs84_location2.getLongitude());

                Location baidu_location2 = SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude());
                searchItem.setBaiduLat(baidu_location2 == null ? 0 : baidu_location2.getLatitude());
                searchItem.setBaiduLng(baidu_location2 == null ? 0 : baidu_location2.getLongitude());

                searchItem.setGcjLat(location.getLatitude());
                searchItem.setGcjLng(location.getLongitude());
                break;
        }
        MethodTracer.methodOut(4826733, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignSearchItemLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
    }


    /**
     * Populating Stop based on SearchItem
     * @param item
     */
    public void alignLatlngBySearchItem(SearchItem item) {
        MethodTracer.methodIn(4593401, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngBySearchItem");
        if (item == null) {
            MethodTracer.methodOut(4593401, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
            return;
        }

        // The priority here is GCJ-02, then WGS-84, then bd09; alignLatlngByStop prefers bd09 over
        // WGS-84. A pair counts only when both values are positive.
        if (item.getGcjLat() > 0 && item.getGcjLng() > 0) {
            //According to gcj02 longitude and latitude to translate into wgs84 and baidu09 longitude and latitude
            mStop.setLatLonGcj(new Location(item.getGcjLat(), item.getGcjLng()));
            mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(item.getGcjLat(), item.getGcjLng()));
            mStop.setLocation(SpLocationUtils.gcj02ToWgs84(item.getGcjLat(), item.getGcjLng()));
        } else if (item.getLat() > 0 && item.getLng() > 0) {
            //According to wgs84 longitude and latitude translated into gcj02 and baidu09 longitude and latitude
            mStop.setLocation(new Location(item.getLat(), item.getLng()));
            mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(item.getLat(), item.getLng()));
            mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(item.getLat(), item.getLng()));
        } else if (item.getBaiduLat() > 0 && item.getBaiduLng() > 0) {
            //Converting to wgs84 and gcj02 longitude and latitude based on Baidu09 longitude and latitude
            mStop.setLocation_baidu(new Location(item.getBaiduLat(), item.getBaiduLng()));
            mStop.setLocation(SpLocationUtils.bd09ToWgs84(item.getBaiduLat(), item.getBaiduLng()));
            mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(item.getBaiduLat(), item.getBaiduLng()));
        }
        MethodTracer.methodOut(4593401, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
    }


    public void animToSearchPicked(double latitude, double longitude) {
        MethodTracer.methodIn(4459148, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.animToSearchPicked");
        // The inputs are treated as WGS-84 and converted to GCJ-02; trigger type 8 schedules the
        // lookup after 200 ms.
        LatLng latLng = LocationUtils.wgs84ToGcj02ll(latitude, longitude);
        aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20.0F));
        mapChangeSearch(latLng, true, 8);
        MethodTracer.methodOut(4459148, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.animToSearchPicked (DD)V");
    }


    /**
     * 创建查询条目
     */
    public SearchItem createSearchItem(PoiSearchResult poiSearchResult, PoiResultEntity resultEntity) {
        // Builds a SearchItem from a result entity, treating its location as GCJ-02. It returns
        // null when the entity or its location is missing; setName is skipped for an empty name.
        if (resultEntity == null) {
            return null;
        }
        SearchItem item = new SearchItem();
        String fullAddr = resultEntity.address;
        String addrName = resultEntity.name;
        if (!TextUtils.isEmpty(addrName)) {
            item.setName(addrName);
        }
        item.setIs_common_address(resultEntity.is_common_address);
        // Drops every "city-" prefix. For city "X", the address "X-Y" becomes "Y". replaceAll
        // treats the city as a regular expression.
        item.setAddress(fullAddr.replaceAll(resultEntity.city + "-", ""));
        item.setPoid(resultEntity.uid);

        PoiResultEntity.Location location = resultEntity.location;
        if (null == location) {
            return null;
        }
        double lat = location.lat;
        double lng = location.lon;
        Location bd09Location = SpLocationUtils.gcj02ToBd09(lat, lng);
        if (bd09Location != null) {
            item.setBaiduLat(bd09Location.getLatitude());
            item.setBaiduLng(bd09Location.getLongitude());
        }
        Location wgs84Location = SpLocationUtils.gcj02ToWgs84(lat, lng);
        if (wgs84Location != null) {
            item.setLat(wgs84Location.getLatitude());
            item.setLng(wgs84Location.getLongitude());
        }
        item.setGcjLat(lat);
        item.setGcjLng(lng);
        item.setCity(getCityNameFromPoiResultEntity(resultEntity));
        item.setAdcode(resultEntity.adcode);
        item.setType(resultEntity.getTag());
        item.setTypecode(resultEntity.typecode);
        item.setPoi_source(poiSearchResult.getApiType());
        item.setLocation_source("1");
        item.setChildren(resultEntity.children);
        item.setDistance(resultEntity.distance);
        item.setRegion(resultEntity.getArea());
        item.setHllId(resultEntity.getHllId());
        item.setIs_current_location(resultEntity.getIs_current_location());
        item.setContactName(resultEntity.getOrderContactName());
        item.setContactPhone(resultEntity.getOrderContactPhoneNo());
        item.setFloor(resultEntity.getOrderHouseNumber());
        return item;

    }


    /**
     * Linear scan of historyItems by POI id.
     */
    public boolean isPoiInHistory(String poiId) {
        Iterator<SearchItem> i = historyItems.iterator();
        while (i.hasNext()) {
            SearchItem row = i.next();
            if (row.getPoid().equals(poiId)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void init(SelectPoiBusinessOptions options
            , IEdPickLocDelegate delegate, IEdPickLocBusinessListener businessListener) {
        // Both are stored before the null check, so a failed init still leaves businessListener
        // set.
        this.userDelegate = delegate;
        this.businessListener = businessListener;
        if (delegate == null) {
            throw new RuntimeException("IEdPickLocDelegate must is not null!");
        }
        // With null options, the static MAP_TYPE and HLLMapView.defaultCoordinateType keep their earlier
        // values. Both are static, so a later init changes them for every instance.
        if (options != null) {
            MAP_TYPE = options.getMapType();
            // 百度地图使用配置的坐标系，其余使用 GCJ02
            HLLMapView.defaultCoordinateType = MAP_TYPE == MapType.MAP_TYPE_BD ? options.getMapCoordinateType()
                    : CoordinateType.GCJ02;
        }
    }


    /**
     * 设置导航代理
     */
    @Override
    public void initNavi(INaviDelegate delegate) {

        this.naviDelegate = delegate;

    }


    /**
     * 设置界面
     */
    public void initUI() {

        // The hint is a fixed escaped string.
        tv_address.setHint("\u8f93\u5165\u5730\u5740");

        // The search panel opens on entry only when the entry flag is set, the stop has no name
        // and fromPage is 0 or 3; every other case dismisses it.
        if (isShowResultAndShadeWhenEnter) {
            if (mStop == null || TextUtils.isEmpty(mStop.getName())) {
                if (fromPage == 0 || fromPage == 3) {
                    searchView.setVisibility(View.VISIBLE);
                    // 显示遮罩和搜索面板
                    searchView.editTextRequestFocus();

                    //埋点
                    MapEventTracker
                        .reportInfoPageProcessEvent("searchpage_his_show",
                            fromIndex, selectCityId, "searchpage",
                            userDelegate.getSelectCity(context));
                    if (isShowHistoryAndCommon){
                        mSearchResultView.showNormalMode();
                    }else {
                        mSearchResultView.showSearchMode();
                    }
                } else {
                    dismissSearchResult();
                }
            } else {
                dismissSearchResult();
            }
        } else {
            dismissSearchResult();
        }

        //当前位置时定位按钮显示为蓝色
        if (mStop != null && !StringUtils.isEmpty(mStop.getSrc_tag()) && "rec_list_current_location".equals(mStop.getSrc_tag())) {

            // Blue marks the stop as the current location, either by its list tag or by its own
            // flag.
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);

        } else if (mStop != null && mStop.isCurrentLocation()) {

            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);

        } else {

            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        }

        // Clears any lookup request from before the UI was set up.
        isTouchMove = false;

        /************ 设置点击事件 *****************/
        ll_navi.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        selectedCityTV.setOnClickListener(this);
        pick_back.setOnClickListener(this);
        // Entries from fromPage 1 or 2 remove the compound drawables from the bottom address.
        if (fromPage == 1 || fromPage == 2) {
            tv_address_bottom.setCompoundDrawables(null, null, null, null);
        }
        searchView.setPoiSearchIntervalTime(userDelegate.getPoiSearchIntervalTime());
        searchView.getEditSearch().setHint("");


        // Taps on the locate button within 1000 ms of an accepted tap are dropped: taps at 0, 400
        // and 1200 ms handle only 0 and 1200.
        RxView.clicks(flLocateMe)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> reportMapResetClick(o));


        // Applies the city picked so far to the label and the search button.
        setSelectCity(selectCity);


        searchView.setListener(new CustomSearchView.CustomSearchViewListener() {
            @Override
            public void onBackButtonClicked() {
                // The back arrow first dismisses with the animation and hides the keyboard.
                // Entries from 1 or 2 then finish the Activity; the others hide the view at once.
                dismissSearchResult();

                // 隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }

                if (fromPage != 1 && fromPage != 2) {
                    dismissSearchResult(true);
                } else {
                    activityFinish();
                }
            }

            @Override
            public void onQueryChanged(String query) {

                // The query counts as edited once it is non-empty and differs from the current
                // stop's name; the flag then stays set until the panel reopens.
                keyword = query;
                if (!iskeychange&&!TextUtils.isEmpty(keyword)&&(mStop==null || (!query.equals(mStop.getName()))))
                    iskeychange =true;
                if(!iskeychange)
                    searchHllID = "";
                // An empty query clears the search id, hides the list through handler message 0
                // and reports the page show, unless the Activity is closing.
                if (query.isEmpty()) {
                    searchHllID = "";
                    //文本框为空时展示的历史地址内容
                    isEmptyKeyWords = true;
                    if (null != handler) {
                        handler.sendEmptyMessage(0);
                    }

                    if (activity.isFinishing() || activity.isDestroyed()) {

                        return;
                    }

                    SearchPageModel searchPageModel = new SearchPageModel();
                    searchPageModel.setQuery_source(inputType);
                    searchPageModel.setResult_type(2);
                    searchPageModel.setProcess(getProcess());
                    searchPageModel.setHllid(searchHllID);
                    searchPageModel.setSelected_city_id(selectCityId);
                    searchPageShowSensorsReport(searchPageModel);
                    return;
                }
                isEmptyKeyWords = false;
                // A non-empty query searches in selectCity; isEmptyKeyWords false means the
                // history list is no longer the one shown.
                searchPlacesFromNet(keyword);
            }

            @Override
            public void onRightButtonClicked() {
                toSelectCity(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onEditTextClicked() {

                // An unedited or empty box either reopens the history panel or reports the touch;
                // the touch report is sent once more after either branch.
                if (!iskeychange || TextUtils.isEmpty(searchView.getEditSearch().getText().toString())) {
                    if (isShowHistoryAndCommon) {
                        searchView.editTextRequestFocus();
                        showSearchResult();
                        mSearchResultView.showNormalMode();
                    }else {
                        HashMap<String, Object> sensorsParam = new HashMap<>();
                        sensorsParam.put("search_behavior", "光标触碰搜索框");
                        addSetPoiSensorsReport(sensorsParam);
                    }

                    //点击搜索文本框
                    HashMap<String, Object> sensorsParam = new HashMap<>();
                    sensorsParam.put("search_behavior", "光标触碰搜索框");
                    addSetPoiSensorsReport(sensorsParam);
                }

                StatReporter.report("toSearchAdInText", null);
            }
        });

    }


    /**
     * Debounces lookups. Each call cancels the pending one and posts a new LocationLookupTask,
     * after 200 ms with delay or at once without. Calls at 0 and 150 ms with delay run only the
     * second, at 350 ms.
     */
    public void mapChangeSearch(final LatLng latLng, boolean needDelay, int reverseGeoCodeType) {
        LogUtils.debug("EdPickLocationPage", "mapChangeSearch() getLongitude=" + latLng.getLongitude() + " getLatitude=" + latLng.getLatitude() + " isDelay=" + needDelay
                + " triggerType=" + reverseGeoCodeType);
        if (mMainhandler == null) {
            return;
        }
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        reverseGeoCodeRunnable = new LocationLookupTask(this, latLng, reverseGeoCodeType);
        mMainhandler.postDelayed(reverseGeoCodeRunnable, needDelay ? 200 : 0);
    }


    /**
     * 手动选点
     */
    public void locaiotnMap(int queryResultType) {
        // Closes the panel and reports that the user chose to pick on the map, with the current
        // query and result type.
        dismissSearchResult();
        HashMap<String, Object> sensorsParam = new HashMap<>();
        sensorsParam.put("address_type", "在地图上选址");
        addSetPoiSensorsReport(sensorsParam);
        SearchPageClickModel model = new SearchPageClickModel();
        model.setProcess(getProcess());
        model.setResult_type(queryResultType);
        model.setQuery_source(inputType);
        model.setQuery(searchView.getEditSearch().getText().toString());
        model.setChoose_on_map(true);
        model.setSelected_city_id(selectCityId);
        searchPageClickSensorsReport(model);
    }


    /**
     * Sends the quit report; any exception is printed so that going back is not interrupted.
     */
    public void onBackPressed() {
        try {
            reportQuitSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Without network it only shows a toast. Otherwise it shows loading, updates the label,
     * animates to the city center and repeats the current query there; an empty query sends no
     * request.
     */
    public void onCityChanged(String selectedCity) {
        LogUtils.debug("EdPickLocationPage", "onCityChanged() selectedCity=" + selectedCity);
        if (!DeviceUtils.isNetAvailable()) {
            Toast.makeText(context, context.getString(R.string.general_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        setInfoWindowContent("", "", LOADING);

        setSelectCity(selectedCity);

        animToSearchPicked(mCityLantitude, mCityLongitude);

        getPoiResultFromAPI(selectCity, searchView.getQueryText(), null);
    }


    /**
     * 隐藏输入法
     */
    public void hideInputMethod(View view, Activity activity) {
        // Ignores a null view; the window token of the given view is used to hide the keyboard.
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * The order matters: views are found before the map is created; the Intent is read before
     * setFromPage, initUI and initMap use fromPage and mStop; the city comes from
     * SharedPreferences or a location fix.
     */
    @Override
    public void onCreate(ViewGroup viewGroup, Toolbar toolbar, Bundle savedInstanceState) {
        // Each opening of the page is one address-picking session; its requests and reports carry the id.
        SpUtils.saveString(context, "session_id", UUID.randomUUID().toString());
        MethodTracer.enter(4791267, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onCreate");
        aMapView = viewGroup.findViewById(R.id.map);
        searchView = viewGroup.findViewById(R.id.searchView);
        tvLocation = viewGroup.findViewById(R.id.tvLocationELM);
        flLocateMe = viewGroup.findViewById(R.id.flLocateMe);
        imgPointer = viewGroup.findViewById(R.id.imgvPointerELM);

        llAddressInfo = viewGroup.findViewById(R.id.ll_address_info);

        mSearchResultView = viewGroup.findViewById(R.id.ll_search_result);
        mToAddressLayout = mSearchResultView.findViewById(R.id.to_address_layout);

        bottom_info_title = viewGroup.findViewById(R.id.bottom_info_title);

        tv_address = viewGroup.findViewById(R.id.tv_address);
        tv_address_bottom = viewGroup.findViewById(R.id.tv_address_bottom);
        tv_address_detail = viewGroup.findViewById(R.id.tv_address_detail);

        ll_navi = viewGroup.findViewById(R.id.ll_navi);
        iv_back = viewGroup.findViewById(R.id.iv_back);

        selectedCityTV = viewGroup.findViewById(R.id.selectedCity);

        pick_back = viewGroup.findViewById(R.id.pick_back);

        image_name_delete = viewGroup.findViewById(R.id.image_name_delete);
        image_phone_delete = viewGroup.findViewById(R.id.image_phone_delete);

        infoWindow = viewGroup.findViewById(R.id.infowindow);
        ll_pick_address = viewGroup.findViewById(R.id.pick_address);
        bottom_pick_address = viewGroup.findViewById(R.id.pick_address_1);
        rippleBackground = viewGroup.findViewById(R.id.ripple);
        dispatchPlaceLayout = viewGroup.findViewById(R.id.dispatchPlaceLayout);
        dispatchPlaceDesc = viewGroup.findViewById(R.id.dispatch_place_desc);

        // MAP_TYPE must already be set by init, because the map engine is chosen here.
        aMapView.onCreate(savedInstanceState, MAP_TYPE);
        initCustomStyleMap();
        // Matched by unregister in onDestroy; both onEvent handlers receive events on the main
        // thread.
        EventBus.getDefault().register(this);

        resetMapViewWidthAndHeight();

        populateInitData(activity.getIntent());

        mSearchResultView.setFromPage(fromPage);

        requestPermission();

        String cityNameSp = getCityNameFromSp();
        LogUtils.debug("EdPickLocationPage", "onCreate() cityNameSp=" + cityNameSp);
        // No saved city: toLocateMe marks the next location fix to be handled by doToLocateMe.
        if (StringUtils.isEmpty(cityNameSp)) {
            toLocateMe();
        } else {
            getSelectCityInfoFromSp();
        }

        initSearchResultPopView();
        initData();

        // 初始化UI
        initUI();

        // 初始化地图
        initMap();

        // Both result views start hidden, whatever panel mode initUI selected.
        mToAddressLayout.setVisibility(View.GONE);
        mSearchResultView.setVisibility(View.GONE);
        MethodTracer.exit(4791267,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }


    /**
     * Releases everything in reverse of setup. It must run last, because it nulls aMapView,
     * mAnimHandler and mMainhandler, which other methods use.
     */
    @Override
    public void onDestroy() {
        MethodTracer.enter(4444309, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onDestroy");
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        // 回收动画资源
        cancelAllAnim();

        // 停止定位
        if (mLocClient != null) {
            // Location is stopped and destroyed before the listener is unregistered.
            mLocClient.stopLocation();
            mLocClient.destroy();
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }

        }

        // 释放搜索
        if (search != null) {
            search = null;
        }

        // 释放地图
        if (aMapView.getMap() != null) {
            // The map is cleared and its location layer turned off before the view is destroyed
            // and nulled.
            aMapView.getMap().setMyLocationEnabled(false);
            aMapView.getMap().clear();

        }
        if (null != aMapView) {
            aMapView.onDestroy();
            aMapView = null;
        }
        EventBus.getDefault().unregister(this);
        if (null != guideDialog && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }

        // Pending timer work and handler messages are cancelled so none runs after destruction.
        if (null != timerTask) {
            timerTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;

        if (this.mAnimHandler != null) {
            this.mAnimHandler.removeCallbacksAndMessages(null);
            this.mAnimHandler = null;
        }
        if (this.mMainhandler != null) {
            this.mMainhandler.removeCallbacksAndMessages(null);
            this.mMainhandler = null;
        }
        MethodTracer.exit(4444309, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onDestroy ()V");
    }


    /**
     * Handles events from the bus. currentCityChanged is posted by this page itself through
     * sendEventBusToNotifyCurrentCityChanged; two finish events close the page and hide the
     * keyboard; COMMON_LIST selects a common address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent event) {
        MethodTracer.enter(4827584, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onEvent");
        LogUtils.debug("EdPickLocationPage", "onEvent() event=" + event.eventName);
        if (event.eventName.equals("currentCityChanged")) {
            selectCity = (String) event.getData().get("city");
            setSelectCity(selectCity);
        }

        if (event.eventName.equals("finishPickLocation")) {
            activityFinish();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        if ("event_select_consignor_to_order".equals(event.eventName)) {
            activityFinish();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        // The common-address item arrives as JSON text and becomes both a Stop and a SearchItem.
        // The bd09 point comes from the stop's bd09, GCJ-02 or WGS-84 form, in that order, and a
        // converted value is also written back to the stop.
        if ("COMMON_LIST".equals(event.eventName)) {
            searchClickSource = "来自常用地址";
            Object objectAddr = event.getData().get("item");
            Gson gson = new Gson();
            AddrInfo addrInfo = gson.fromJson(objectAddr.toString(), AddrInfo.class);
            mStop = MapMarkerUtils.toStop(addrInfo);
            LogUtils.error("=====mStop===", new Gson().toJson(mStop));
            int position = (int) event.getData().get("position");
            SearchItem item = new SearchItem();
            item.setPoid(addrInfo.getPoi_id());
            item.setAddress(addrInfo.getAddr());
            item.setName(addrInfo.getName());
            item.setContactName(addrInfo.getContacts_name());
            item.setContactPhone(addrInfo.getContacts_phone_no());
            item.setCity(addrInfo.getCity_name());
            item.setFloor(addrInfo.getHouse_number());

            if (mStop != null && mStop.getLocation_baidu() != null && mStop.getLocation_baidu().getLatitude() != 0 && mStop.getLocation_baidu().getLongitude() != 0) {//百度
                item.setBaiduLat(mStop.getLocation_baidu().getLatitude());
                item.setBaiduLng(mStop.getLocation_baidu().getLongitude());
            } else if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLatitude() != 0 && mStop.getLatLonGcj().getLongitude() != 0) {//gcj 02
                Location location = SpLocationUtils.gcj02ToBd09(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
                item.setBaiduLat(location.getLatitude());
                item.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            } else if (mStop != null && mStop.getLatLng() != null && mStop.getLatLng().getLatitude() != 0 && mStop.getLatLng().getLongitude() != 0) {//wgs84
                Location location = SpLocationUtils.wgs84ToBd09(mStop.getLatLng().getLatitude(), mStop.getLatLng().getLongitude());
                item.setBaiduLat(location.getLatitude());
                item.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            }
            // Continues as a click on list type 1 at the given position.
            onListToMapEvent(item, position);
        }
        MethodTracer.exit(4827584,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
    }


    /**
     * Shows the common address, sets the locate icon from the item's current-location flag, then
     * reports and moves the map like any list click of type 1.
     */
    public void onListToMapEvent(SearchItem item, int position) {
        MethodTracer.enter(1417802493, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListToMapEvent");
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        contactName = item.getContactName();
        mPlaceName = item.getName();
        mAddress = item.getAddress();
        item.setSrc_tag("frequent_list");
        tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        setPinLocationInfo(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        tv_address_detail.setText(mAddress);
        StringUtils.isEmpty("frequent_list");

        if (item.getIs_current_location() == 1) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        }

        dispatchPlaceLayout.setVisibility(View.GONE);

        setChickItemSensorsReport(item, 1, position);
        itemClickToMap(item, 1, position);
        MethodTracer.exit(1417802493,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListToMapEvent (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;I)V");
    }


    /**
     * view is the item's index and position is the list type (1 common, 2 history, 3 search). The
     * wrapper adapter of a list with headers is unwrapped first to reach the PoiSearchAdapter.
     */
    public void onListViewItemClick(AdapterView<?> adapterView, int view, int position) {
        MethodTracer.enter(4767933, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListViewItemClick");
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        PoiSearchAdapter adapter = null;
        if (adapterView.getAdapter() instanceof PoiSearchAdapter) {
            adapter = (PoiSearchAdapter) adapterView.getAdapter();
        } else if (adapterView.getAdapter() instanceof HeaderViewListAdapter) {

            adapter = (PoiSearchAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
        }
        SearchItem item = (SearchItem) adapter.getItems().get(view);

        contactName = item.getContactName();
        mPlaceName = item.getName();
        mAddress = item.getAddress();
        mEndPoint = new LatLng(item.getLat(), item.getLng());
        String tag = "";
        // History items get rec_list or rec_list_current_location, search results sug_list, common
        // addresses frequent_list.
        if (position == 2) {
            if (item.isCurrentLocation()) {
                tag = "rec_list_current_location";
            } else {
                tag = "rec_list";
            }
        } else if (position == 3) {
            tag = "sug_list";
        } else if (position == 1) {
            tag = "frequent_list";
        }

        item.setSrc_tag(tag);
        tv_address_bottom.setText(mPlaceName);
        setPinLocationInfo(mPlaceName);
        tv_address_detail.setText(mAddress);

        // && binds tighter than ||, so the icon turns blue for the current-location tag or for any
        // item flagged as the current location.
        if (!StringUtils.isEmpty(tag) && "rec_list_current_location".equals(tag) || item.getIs_current_location() == 1) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset2);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        }

        dispatchPlaceLayout.setVisibility(View.GONE);

        setChickItemSensorsReport(item, position, view);
        itemClickToMap(item, position, view);
        MethodTracer.exit(4767933,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onListViewItemClick (Landroid.widget.AdapterView;II)V");
    }


    /**
     * 地图移动结束回调,按新的中心点搜索
     */
    public void onMapStatusChangeFinish(LatLng latLng) {
        // Records the new center, clears the old suggestions, schedules a lookup (type 6) after
        // 200 ms and shows loading while it runs.
        MethodTracer.enter(4831094, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onMapStatusChangeFinish");
        this.lastMapCenter = latLng;
        flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
        if (null != mStop) {
            mStop.setSuggestItems(null);
        }
        mapChangeSearch(latLng, true, 6);
        setInfoWindowContent("", "", LOADING);
        dispatchPlaceLayout.setVisibility(View.GONE);// 移动的时候要隐藏
        MethodTracer.exit(4831094,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onMapStatusChangeFinish (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
    }


    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTracer.enter(4785619, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onClick");
        // Routes clicks by view id; the two auto-track calls at the end run for every click.
        int viewId = v.getId();
        if (viewId == R.id.shade) {
            dismissSearchResult();   // dismiss search result view

        } else if (viewId == R.id.selectedCity) {
            toSelectCity(false);

        } else if (viewId == R.id.ll_navi) {
            // start navi
            naviLauncher();
            if (businessListener != null) {
                businessListener.onNaviClick();
            }

        } else if (viewId == R.id.tv_address_bottom || viewId == R.id.tv_address_detail) {
            searchClickSource = "来自地图页-POI名称";
            showSearchView();
            final CharSequence addressText = tv_address_bottom.getText();
            // The copy waits 250 ms, the length of the showSearchView slide. Placeholder labels
            // are not copied; iskeychange is set so the copied text counts as edited.
            if (!TextUtils.isEmpty(addressText) && !"在哪装货".contentEquals(addressText)
                    && !"在哪卸货".contentEquals(addressText)) {
                new android.os.Handler().postDelayed(new Runnable() {
                    {
                        MethodTracer.enter(4510258, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.<init>");
                        MethodTracer.exit(4510258,
                                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.<init> (Lcom.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage;Ljava.lang.CharSequence;)V");
                    }

                    @Override
                    public void run() {
                        MethodTracer.enter(849935030, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.run");
                        // The Activity may be closing by the time the delayed copy runs.
                        if (activity.isFinishing() || searchView == null) {
                            MethodTracer.exit(849935030, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.run ()V");
                            return;
                        }
                        iskeychange = true;
                        searchView.getEditSearch().setText(addressText);
                        searchView.getEditSearch().setSelection(addressText.length());
                        searchView.getEditSearch().performClick();
                        searchView.editTextRequestFocus();
                        MethodTracer.exit(849935030, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage$b.run ()V");
                    }
                }, 250);
            }
        } else if (viewId == R.id.tv_address) {
            showSearchView();

            searchView.getEditSearch().performClick();
            searchView.editTextRequestFocus();

            searchClickSource = "来自地图页-搜索框";

        } else if (viewId == R.id.pick_back) {
            showSearchView();

            // Entries from 0, 1 or 2 close the Activity; the quit report runs afterwards in every
            // case.
            if (fromPage == 2 || fromPage == 1 || fromPage == 0) {
                activity.finish();
            } else {
                showSearchView();
            }

            infoPageAddressQuitClickSensorsReport(fromIndex);
        } else if (viewId == R.id.iv_back) {
            LogUtils.debug("EdPickLocationPage", "iv_back " + keyword);
            showSearchView();
            // Reopens the panel and repeats the last query in selectCity.
            searchPlacesFromNet(keyword);
            searchView.editTextRequestFocus();
            mSearchResultView.showSearchMode();

        }
        MethodTracer.exit(4785619, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MethodTracer.enter(888310332, "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onRequestPermissionsResult");
        // 12 is the code used by requestPermission; a grant starts location, a denial shows a
        // settings hint.
        if (requestCode == 12) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initMyLocation();
            } else {
                CustomToast.makeShow(context, "请在手机设置中开启位置信息权限");
            }
        } else {
            LogUtils.info("EdPickLocationPage", "======222========onRequestPermissionsResult");
        }
        MethodTracer.exit(888310332,
                "com.wellaria.zenverex.mb.edselectpoi.EdPickLocationPage.onRequestPermissionsResult (I[Ljava.lang.String;[I)V");
    }


    @Override
    public void onGetSuggestLoc(int requestCode, SuggestRequest request, List<SuggestLocInfo.SuggestItem> pois, SearchItem mSearchItem, SuggestLocInfo pInfo, Stop pStop) {

    }


    @Override
    public void onGetSuggestLocFail(int requestCode, SuggestRequest request, SearchItem mSearchItem, Stop pStop) {

    }


    public void sendEventBusToNotifyCurrentCityChanged(String curCity) {
        String formatCity = StringUtils.formatCity(curCity);
        // Posts only when the formatted name is not already part of selectCity: "上海" inside "上海市"
        // posts nothing. A null selectCity also posts nothing.
        if (formatCity != null) {
            if (selectCity != null && !selectCity.contains(formatCity)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("city", formatCity);
                EventBus.getDefault().post(new HashMapEvent("currentCityChanged", map));
            }
        }
    }


    public void parentPoiClick(int position) {
    }



    /**
     * Receives device location fixes for the page.
     */
    public class MyLocationListener implements LocationListener2 {

        public MyLocationListener() {
        }

        @Override
        public synchronized void onLocationChanged(final HLLLocation _location) {
            // Fixes can arrive off the main thread; handleLocation runs on the UI thread because
            // it touches views and lists.
            ViewUtils.runOnUiThread(() -> {
                handleLocation(_location);
            });
        }

        private void handleLocation(HLLLocation mlocation) {
            // The locate request is used up by the first fix even if that fix failed; doToLocateMe
            // then shows the throttled toast.
            if (toLocateMe) {
                toLocateMe = false;
                doToLocateMe(mlocation);
            }
            if (mlocation == null || mlocation.getErrorCode() != 0 || aMapView == null || aMapView == null || activity.isFinishing()) {
                return;
            }
            if (mlocation != null) {
                // Only fixes with positive coordinates are saved for later requests.
                if (mlocation.getLongitude() > 0 && mlocation.getLatitude() > 0) {
                    ApiUtils.saveBDLocation(context, mlocation);
                    ApiUtils.saveBDLocation(context, new LatLng(mlocation.getLatitude(), mlocation.getLongitude()));
                    ApiUtils.saveRadius(context, mlocation.getRadius());
                }
            }
            myLocation = mlocation;
            mCurrentLantitude = myLocation.getLatitude();
            mCurrentLongitude = myLocation.getLongitude();

            // Only the loading point builds a current-location history entry, and only when the
            // fix has a POI id and a non-empty filtered address.
            if (fromIndex == 0) {
                String getPoiName = myLocation.getPoiName();
                if (TextUtils.isEmpty(myLocation.getPoiId())) {
                    return;
                }
                String getAddress = StringUtils.concat(false, myLocation.getDistrict(), myLocation.getStreet(), myLocation.getStreetNum());
                String filtAddress = MapMarkerUtils.filterInvalidAddress(getPoiName, getAddress);
                if (TextUtils.isEmpty(filtAddress)) {
                    LogUtils.info("EdPickLocationPage", "当前位置被过滤" + getPoiName + getAddress);
                    return;
                }
                SearchItem currentPoi = new SearchItem();
                // If the location has no city, the district is used as the city only when
                // isValidAdCode holds (a county-level city without a city level); otherwise the city stays unset.
                if (!TextUtils.isEmpty(myLocation.getCity())) {
                    currentPoi.setCity(myLocation.getCity());
                } else if (isValidAdCode(myLocation)) {
                    currentPoi.setCity(myLocation.getDistrict());
                }
                currentPoi.setName(getPoiName);
                currentPoi.setAddress(MapMarkerUtils.filterInvalidAddress(getPoiName, getAddress));
                currentPoi.setContactName("");
                currentPoi.setContactPhone("");
                alignSearchItemLatlngByLocation(myLocation, currentPoi);
                currentPoi.setCurrentLocation(true);
                String Poid = myLocation.getPoiId();
                currentPoi.setPoid(Poid);
                currentPoi.setRegion(myLocation.getDistrict());
                mCurrentPoiId = Poid;
                boolean find = false;
                if (historyItems.size() > 0) {
                    // Checks at most the first 20 history items: with 25 items, indexes 0 to 19
                    // are checked. An existing current-location entry prevents a second one.
                    int appendCount = historyItems.size() < 20 ? historyItems.size() : 20;
                    for (int i = 0; i < appendCount; i++) {
                        SearchItem searchItem = historyItems.get(i);
                        if (searchItem != null && (searchItem.getIs_current_location() == 1 || searchItem.isCurrentLocation())) {
                            find = true;
                            break;
                        }
                    }
                }
                if (!find) {
                    // Prepended, so the current location is the first history row.
                    historyItems.add(0, currentPoi);
                }
                mSearchResultView.notifyData(2, isEmptyKeyWords, historyItems);
            }
        }

        @Override
        public void onProviderStatusChange(String provider, int status, Bundle extras) {
        }
    }


    /**
     * LOADING clears the three texts. NO_RESULT shows the placeholder for fromIndex. Any other
     * mode shows the given name and detail, with empty parts replaced by blanks or by the other
     * part.
     */
    public void setInfoWindowContent(String address, String address_detail, int mode) {
        // LOADING 搜索中
        // NO_RESULT 找不到地图地址
        // 其他 显示地址
        if (mode == LOADING || mode == NO_RESULT) {
            if (mode == LOADING) {
                tv_address.setText("");
                tv_address_bottom.setText("");
                tv_address_detail.setText("");
            } else if (mode == NO_RESULT) {
                tv_address.setText("");
                // fromIndex -1 shows nothing, 0 the loading label, 1 or more the unloading label;
                // the pin label gets the same text.
                tv_address_bottom.setText((fromIndex < 0 ? "" : (fromIndex == 0 ? "在哪装货" : "在哪卸货")));
                tv_address_detail.setText("");
                setPinLocationInfo(fromIndex < 0 ? "" : (fromIndex == 0 ? "在哪装货" : "在哪卸货"));
            }
        } else {
            // Both parts empty clear every text.
            if ("".equals(address) && "".equals(address_detail)) {
                tv_address.setText("");
                tv_address_bottom.setText("");
                tv_address_detail.setText("");
            } else if ("".equals(address)) {
                tv_address.setText("  ");
                if (TextUtils.isEmpty(address_detail)) {
                    tv_address_bottom.setText("  ");
                    tv_address_detail.setText("  ");
                } else {
                    tv_address_bottom.setText(address_detail);
                    tv_address_detail.setText(address_detail);
                }
            } else if ("".equals(address_detail)) {
                tv_address_bottom.setText(address);
                tv_address_detail.setText(address_detail);
            } else {
                // 正常显示
                if (fromIndex == 0) {
                    setPinLocationInfo(address);
                } else {
                    setPinLocationInfo(address);
                }
                tv_address_bottom.setText(address);
                tv_address_detail.setText(address_detail);
            }
        }
    }


    public void setPinLocationInfo(String sourcePlaceAddress) {
        // Names longer than 12 characters become the first 11 plus "...": a 13-character name
        // shows as 14 characters. Exactly 12 is kept whole.
        if (!TextUtils.isEmpty(sourcePlaceAddress) && sourcePlaceAddress.length() > 12) {
            sourcePlaceAddress = sourcePlaceAddress.substring(0, 11) + "...";
        }
        tvLocation.setText(sourcePlaceAddress);
    }


    /**
     * 定位到我的位置
     */
    public void toLocateMe() {
        // Only marks the request. The next location callback consumes it, and mode 2 lets
        // doToLocateMe recenter and rebuild the stop.
        toLocateMe = true;
        LogUtils.debug("EdPickLocationPage", "toLocateMe()");
        LOCATION_MODE = 2;
    }


    /**
     * Reports the click and opens the delegate's city picker only for source 11; the chosen city
     * comes back as a HashMapEvent_City.
     */
    public void toSelectCity(boolean isCreateorderpage) {
        StatReporter.report("toChangeCity", null);
        LogUtils.debug("EdPickLocationPage", "toSelectCity() searchPage=" + isCreateorderpage + " mAppSource=" + mAppSource);
        if (mAppSource == 11) {
            ARouter.getInstance().build(userDelegate.getSelectCityPageRouterPath()).navigation();
        }
    }


    /**
     * needDelay true hides the view at once with no animation. false slides it down by its own
     * height over 400 ms and resets the state when the slide ends. Either way the focus and
     * keyboard are dropped and the current stop is reported.
     */
    private void dismissSearchResult(final boolean needDelay) {
        try {
            if (view != null) {
                SearchResultView.ViewHolder vh4 = (SearchResultView.ViewHolder) mSearchResultView.getMap().get(3);
                vh4.lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EdPickLocationPage", e.getMessage());
        }

        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(400);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                searchView.setVisibility(View.GONE);
                homeAddressNo = false;
                lastReportQuery = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

                searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
            }

        });

        if (needDelay) {
            searchView.setVisibility(View.GONE);
            homeAddressNo = false;
            lastReportQuery = null;
        } else {
            searchView.startAnimation(translateAnimation);
        }
        searchView.setEditTextFocus(false);
        if (null != searchView) {
            hideInputMethod(searchView, activity);
        }
        view = null;
        if (mStop != null) {
            MapAddressModel model = getAddress(mStop);
            // An address tag of 1 or 2 adds the matching entry-type label to the report; other
            // tags send none.
            if (mStop != null && mStop.getAddr_tag() == 1) {
                model.setEnter_type("“使用xxx“的入口");
            } else if (mStop != null && mStop.getAddr_tag() == 2) {
                model.setEnter_type("“未找到地址,去地图页选取”的入口");
            }
            reportMapAddressSensorsReport("infopage_show", model);
        }
    }




    /**
     * 事件接收
     *
     * @param cityEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent_City cityEvent) {
        // selectedCity re-reads the city from the delegate, saves it, and then applies it; the
        // city change itself clears isTouchMove so no lookup runs when the camera moves.
        LogUtils.debug("EdPickLocationPage", "HashMapEvent_City onEvent() event=" + cityEvent.event);
        if (cityEvent.event.equals("selectedCity")) {
            isTouchMove = false;
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset2);
            getSelectCityInfo();
            saveSelectCityInfo();
            onCityChanged(selectCity);
            dispatchPlaceLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Ignored while both the search view and its results are visible. Otherwise it requests a
     * recenter on the next fix and sends the reset reports.
     */
    private void reportMapResetClick(Object vo) throws Exception {
        if (mSearchResultView.getVisibility() == View.VISIBLE && searchView.getVisibility() == View.VISIBLE) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (fromIndex == 0) {
            map.put("extend1", "start");
        } else if (fromIndex > 0) {
            map.put("extend1", "end");
        }

        isTouchMove = false;
        toLocateMe();

        StatReporter.report("pickLocationInMap", null);
        HashMap<String, Object> addressType = new HashMap<>();
        addressType.put("address_type", "地图页面右下角定位按钮");
        addSetPoiSensorsReport(addressType);
        MapEventTracker.reportInfoPageProcessEvent("infopage_map_reset_click", fromIndex, selectCityId, "infopage", userDelegate.getSelectCity(context));
    }


    private void addSetPoiSensorsReport(HashMap<String, Object> addressType) {
    }



    private void clickNoExistAddressPlaceOrder() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    @Override
    public void onResume() {
    }


    @Override
    public void onPause() {
    }
}
