/*
 * Runs an Android address-picking screen: a map with a centre pin, a search panel of common,
 * history and keyword results, contact fields, and a confirm button that returns the chosen stop
 * through the user delegate. init must run before onCreate, which binds views, reads launch extras
 * and wires the map, location, geocoder and list callbacks. Map stops, list picks, marker taps and
 * the locate button each replace the shared field mStop with a new Stop. Most then request
 * suggested points, and a reply is kept only while that same Stop object is still current.
 * bdSearchNum, geoCoderStartTime and LOCATION_MODE decide which async results apply and when
 * confirming is allowed.
 */
package com.wellaria.zenverex.mb.uselectpoi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.SuggestMarker;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.GeocodeSearch2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.Map;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import java.util.Iterator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.ParseUtil;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import com.wp.apm.evilMethod.trace.MethodTracer;
import android.content.res.Resources;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchHistory;
import android.provider.ContactsContract;
import android.view.inputmethod.InputMethodManager;
import com.wellaria.zenverex.businesss.order.RequestObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.util.Log;
import com.google.gson.GsonBuilder;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap.OnMarkerClickListener;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.uselectpoi.enums.ActionTypeEnum;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import android.view.MotionEvent;
import com.wellaria.zenverex.businesss.order.DefaultCenter;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.HLLMap.OnMapDoubleClickListener;
import com.wellaria.zenverex.map.HLLMap.OnMapLoadedListener;
import com.wellaria.zenverex.map.HLLMap.OnMapStableListener;
import com.wellaria.zenverex.map.HLLMap.OnMapTouchListener;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.mapbusiness.utils.AnimUtils;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import android.text.Editable;
import android.widget.Toast;
import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.location.ReportManager;
import com.wellaria.zenverex.map.common.listener.ClickDelayListener;
import com.wellaria.zenverex.map.common.util.Utils2;
import io.reactivex.functions.Consumer;
import java.util.concurrent.TimeUnit;
import android.view.ViewGroup;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.StringUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import android.os.AsyncTask;
import androidx.core.app.ActivityCompat;
import com.google.gson.reflect.TypeToken;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.module.event.CityChangedEvent;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.database.Cursor;
import android.net.Uri;
import androidx.appcompat.widget.Toolbar;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.module.event.HashMapEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.module.event.HashMapEvent_City;
import com.wellaria.zenverex.map.common.db.ArriveCityDao;

/**
 * "选择地址" 页面视图，处理业务逻辑。
 */
/**
 * 地址搜索页面
 *
 */
/**
 * 我的位置
 * 我的目的地
 */
public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    public static final String TAG = "PickLocationView";

    /**
     * Static, so every instance shares it, and init overwrites it from the options. It selects the
     * location client mode (1 for MAP_TYPE_BD, otherwise 0), the geocoder backend and the map type
     * passed to the map view in onCreate. init must therefore run before onCreate for the choice
     * to take effect.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    /**
     * BASE_URL, USER_TOKEN and USER_MD5 are read from the common delegate once, when this object
     * is constructed. They are passed, in that order, to setBaseUrl, setToken and setUserMd5 on
     * every ServiceApi request built here, so later changes in the delegate are not seen by this
     * screen.
     */
    public String BASE_URL = DelegateHolder.getInstance().getCommonDelegate().getAppKey();

    public String USER_TOKEN = DelegateHolder.getInstance().getCommonDelegate().getLanguage();

    public String USER_MD5 = DelegateHolder.getInstance().getCommonDelegate().getAccessToken();

    /**
     * The host screen. It is used to finish, to show dialogs, to start other screens and to read
     * the launch intent. The context field holds its application context for toasts, preferences
     * and system services.
     */
    public final Activity activity;

    /**
     * Continuous location client created in initMyLocation. It feeds MyLocationListener, and
     * onDestroy stops it, unregisters the listener and destroys it.
     */
    public HLLLocationClient mLocClient;

    public HLLMapView aMapView;

    /**
     * Last device fix from either location path. getPoiResultFromAPI sends it as lat/lon only when
     * both values are above zero, so the initial 0,0 means no position is sent with keyword
     * searches.
     */
    public double mCurrentLantitude;

    public double mCurrentLongitude;

    /**
     * Open cities keyed by normalised city name. It starts as an empty map and initCityMap
     * replaces it from a worker thread. Open-city checks for loading points that run before that
     * finishes find no cities and refuse the pick.
     */
    public Map<String, Location> cityMap = new HashMap<>();

    /**
     * Which stop is being picked, from the CHECK_POINT extra: 0 is the loading point, 1 and above
     * are unloading points, and the default -1 is the common-address case. It drives hints, report
     * labels, the history type, suggestion request type and which open-city list applies.
     */
    public int fromIndex = -1;


    /**
     * The current selection. Each pick path builds a new Stop here instead of editing the old one.
     * onGetSuggestLoc compares object identity with this field to throw away replies meant for a
     * selection that has since been replaced.
     */
    public Stop mStop = null;

    /**
     * Registered in initMyLocation. applyLocation unregisters it and sets it to null after a
     * failed fix or once the screen is finishing, so continuous updates stop for the rest of the
     * screen's life. onDestroy checks for null before unregistering.
     */
    public LocationListener2 myListener = new MyLocationListener();

    /**
     * Name and address of the current pick. The confirm button refuses only when both are empty,
     * and setInfoWindowContent decides the address text and the button state from the same pair.
     */
    public String placeName = "";

    public String address = "";

    /**
     * City as last passed to setSelectCity, which may still end in 市. Callers strip that suffix
     * before comparing with cityMap keys, and the displayed label never shows it.
     */
    public String selectCity = "";

    public String phone;

    public String floor;

    public String contactName;

    /**
     * hllId of the first keyword result, sent with search-page reports. It is reset to empty when
     * the query is emptied or has not been edited yet.
     */
    public String searchHllID;


    /**
     * Set to false after the first usable reverse-geocode result; in this class it only appears in
     * log output.
     */
    public boolean isFirstLoad = true;

    /**
     * The same list instance given to historyAdapter. getHistory appends each fetched page.
     * applyLocation keeps the device's current location at index 0, replacing an earlier
     * current-location entry instead of adding a second one.
     */
    public List<SearchItem> historyItems = new ArrayList<>();

    /**
     * Starts as a LinkedList. initListData and the COMMON_ADDR_UPDATE event cast it to LinkedList,
     * so the loaders that refill it must keep returning that type or those casts throw.
     */
    public List<SearchItem> commonItems = new LinkedList<>();



    /**
     * Shared with searchAdapter. handlePoiResult and searchPlaces clear and refill this same
     * instance, so the adapter and the message handler always look at the current results.
     */
    public List<SearchItem> searchItems = new ArrayList<>();

    public boolean isClickShade = false;

    /**
     * Launch flags. isShowResultAndShadeWhenEnter opens the search panel on entry when the stop
     * has no name. homeAddressNo makes the next choose-on-map action request suggestions once.
     * isShowHistoryAndCommon selects normal mode (history and common lists) rather than
     * search-only mode.
     */
    public boolean isShowResultAndShadeWhenEnter = true;

    public boolean homeAddressNo = false;


    public boolean isShowHistoryAndCommon = true;

    public String keyword = "";

    /**
     * Editor text, chosen POI text and the action that closed the panel. uploadEditLocation sends
     * these three together with selectCity, so each click path sets them before calling it.
     */
    public String strEt = "";

    public String strPoi = "";

    public String strActNext = "";

    public GeocodeSearch2 search;

    /**
     * confirm refuses with an error toast once this reaches 2. It is reset to 0 when a drag
     * begins, after a list pick and before animating to a selected city.
     */
    public int mapMoveCount = 0;

    /**
     * Count of position lookups started but not yet resolved. It rises when the screen opens, on
     * the locate button, on list and child clicks and after each map stop, and it falls as
     * reverse-geocode results are handled. A result runs the extra enable-and-relabel step for
     * confirm only when it equals 1, meaning no newer lookup is waiting. A city selection sets it
     * to 2 outright.
     */
    public int bdSearchNum = 0;


    /**
     * isMove marks that ACTION_MOVE was seen in the current gesture. isTouchMove marks that the
     * next map-stable callback should treat the camera change as made by the user and look up the
     * new centre. Programmatic moves clear isTouchMove first so they do not start a lookup.
     */
    public boolean isTouchMove = false;

    public boolean isMove = false;


    /**
     * Message codes for handler: 0 shows the empty-keyword state, and 1 shows searchItems when the
     * message keyword still equals the query text.
     */
    public static final int SEARCH_KEYWORD_EMPTY = 0;

    public static final int SEARCH_FINISHED = 1;


    /**
     * UI操作
     **/
    public TextView selectedCity;


    public View flLocateMe;

    public LinearLayout llAddressInfo;

    public TextView tv_address;

    public TextView bottom_info_title;

    public TextView tvLocation;

    public TextView dispatchPlaceDesc;

    public RelativeLayout dispatchPlaceLayout;

    public CustomSearchView searchView;

    public SearchResultView mSearchResultView;

    public TextView contact;

    public Button btnConfirm;

    public RippleBackground rippleBackground;

    public ImageView imgPointer;

    public LinearLayout infoWindow;

    public LinearLayout supply_info;

    /**
     * Contact floor, phone and name inputs. Their trimmed text is copied into mStop before every
     * report and on confirm, and it is also written into each address report model.
     */
    public EditText mContactName, mContactPhone, mContactFloor;

    /**
     * Holds the ACCESS_FINE_LOCATION check result, where 0 is PackageManager.PERMISSION_GRANTED.
     * Below API 23 requestPermission returns before setting it, so it keeps the default 0 and the
     * locate button treats location as granted.
     */
    public int locationPermissionCheck;

    /**
     * Id found for the selected city name. ApiUtils.findCityIdByStr gives 0 for names it does not
     * know, which getSuggestLoc treats as an unknown city.
     */
    public int selectCityId;

    /**
     * Shown by tipTruck when the city offers no big vehicle. It is dismissed by its own button or
     * in onDestroy.
     */
    public TipDialog bigCarTipDialog;

    /**
     * From the isBigTruck extra. For a loading point it puts a city-info request in front of
     * confirming, and it sets business_type 5 instead of 1 in the success report.
     */
    public boolean isBigTruck;

//判断是否为大车；
    public Dialog guideDialog;


    /**
     * Cache for getSelectionBehavior. It keeps its last label whenever mStop's place type has no
     * mapping.
     */
    public String selectionBehavior = "";

    /**
     * Becomes true once the query text first differs from the stop's name. Until then query
     * changes neither search nor change the lists, and the address-text click sets it back to
     * false.
     */
    public boolean iskeychange = false;


    /**
     * Query source sent with searches and reports. It starts at 2, and onQueryChanged turns 1 into
     * 3 when the text no longer equals the remembered pasted text.
     */
    public int inputType = 2;

    /**
     * From the vehicle_select_id extra, -1 when absent. It is sent with quit, search and success
     * reports.
     */
    public int vehicle_select_id;


    /**
     * Request code for the location permission. requestPermission and onRequestPermissionsResult
     * use the literal 12, which must stay equal to this.
     */
    public final int REQUEST_FIND_LOCATION = 12;

    /**
     * Loading dialog shown while city info is fetched. The request callback dismisses it, and
     * onDestroy dismisses and clears it.
     */
    public Dialog pd;

    public int mXDirection;

    /**
     * Start time of the latest lookup. A reverse-geocode result runs the extra confirm
     * enable-and-relabel step only if more than 1300 ms have passed since this time.
     */
    public long geoCoderStartTime;

    /**
     * From the FROM_PAGE extra. Pages 1 and 2 hide the contact block and skip suggested-point
     * requests. Page 0 shows the info window and adds an extra stat report on confirm.
     */
    public int fromPage;

    /**
     * Preferences from SpUtils, kept so the common-address listener can be unregistered in
     * onDestroy.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Text of the last pasted query, used to tell when the user has edited a paste.
     */
    public String pasteStr = "";

    /**
     * 逆地址解析结果相关标识
     */
    public final int MODE_CLICK = 1;

    public final int MODE_MY_LOCATION = 2;

    public final int MODE_REVERSEGEOCODE = 3;

    /**
     * LOCATION_MODE names the async answer being waited for: 1 after a list pick, 2 after the
     * locate button, and 3 while a reverse geocode of the map centre runs. The geocoder callback
     * acts only in 3 and handleLocation only in 2, so an answer that arrives after the mode
     * changed is dropped.
     */
    public int LOCATION_MODE = -1;

    /**
     * Raw JSON of the RECHistorical or STOP extra; STOP wins when both are present.
     * addSetPoiSensorsReport reports whether it is empty.
     */
    public String stopStr;


    /**
     * Markers whose highlight flag onMapStatusChangeFinish turns off after each user move.
     */
    public List<SuggestMarker> markerViewList = new ArrayList<>();

    public int mapResult;


    /**
     * new Handler() binds to the looper of the thread that builds this object. It runs the delayed
     * map-stable, map-loaded and suggested-point work, and onDestroy removes every pending
     * callback.
     */
    public Handler mHandler = new Handler();

    /**
     * Request codes: 1 for the contacts permission and 2 for the contact picker. go2Contacts,
     * requestContactsPermissions and the result callbacks use these same numbers as literals, so
     * they must match.
     */
    public final String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};

    public final int REQUEST_CONTACTS_PERMISSIONS = 1;

    public final int REQUEST_CONTACT = 2;

    public final int REQUEST_COMMON_ADDRESS_LIST = 3;


    /**
     * Guards mapOnDestroy, which both activityFinish and onDestroy call, so the map view is
     * destroyed and detached only once.
     */
    public boolean hasDestroy = false;

    /**
     * Application context taken in the constructor, so it outlives the screen. Dialogs use
     * activity instead, because they need a window.
     */
    public final Context context;

    /**
     * Set by init. Most reports, city lookups and uploads use it without a null check, so init
     * must run before onCreate.
     */
    public IUserPickLocDelegate userDelegate;


    /**
     * Main-looper handler that only carries reverseGeoCodeRunnable. removeCallbacks on it cancels
     * a pending lookup without touching the work posted to mHandler.
     */
    public Handler mMainhandler = new Handler(Looper.getMainLooper());

    /**
     * Created in onCreate. Its replies come back to onGetSuggestLoc or onGetSuggestLocFail with
     * the stop that was sent.
     */
    public SuggestLocRequester suggestLocPresenter;

    /**
     * Map centre recorded at the last map stop, or just before a double-tap zoom. The stable
     * callback compares the new centre with it to tell a zoom-only change from a move.
     */
    public LatLng lastMapCenter;

    public PoiSearchAdapter searchAdapter;

    public PoiSearchAdapter historyAdapter;

    public PoiSearchAdapter commonAdapter;


    /**
     * Copy of the latest suggestion reply in server order. setTargetMarker uses it to report a
     * suggested point's original rank.
     */
    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;


    /**
     * Whether the stop in use came from recommended (rec) or suggested (sug) points. It is set
     * from the STOP extra and from each reply, cleared on failure, and copied into mStop in
     * confirm.
     */
    public boolean isRequestRec;


    public boolean isRequestSug;

    /**
     * Parsed RECHistorical extra. Its fields fill the o_* origin parameters of the rec variant of
     * the history request, and empty placeholders are sent when it is null.
     */
    public RECHistoricalModel recHistorical;

    /**
     * True while the query is empty. The current-location refresh passes it to the history list.
     */
    public boolean isEmptyKeyWords = true;


    /**
     * Result codes for setInfoWindowContent: LOADING and NO_RESULT blank the address and disable
     * confirm, while RESULT shows the text.
     */
    public int LOADING = 1;

    public int RESULT = 2;

    public int NO_RESULT = 3;

    public ImageView pick_back;

    /**
     * Last good fix from either location path. toLocateMe reuses it when it is younger than 2000
     * ms, and getSuggestLoc sends it as the device position.
     */
    public HLLLocation myLocation;

    /**
     * The pending reverse-geocode task, if any. mapChangeSearch replaces it, and list and child
     * clicks remove it. At most one lookup waits, and a pick is not overwritten by a late lookup
     * of the old centre.
     */
    public Runnable reverseGeoCodeRunnable;

    public ImageView typeIcon;

    /**
     * Set by the city-selection event so that the next reverse-geocode result asks for suggestions
     * with trigger 8 instead of 6; that result clears it again.
     */
    public boolean triggerSelectCity;

  //是否选择过城市

    public Handler handler = new Handler() {
        // The enclosing handler was built with new Handler(), on the constructing thread's looper.
        // For code 1, results are shown only if their keyword equals the current query. After
        // typing ab then abc, a late reply for ab is dropped because the query is now abc.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SEARCH_FINISHED:
                    String msgKeyword = (String) msg.getData().get("keyword");
                    if (msgKeyword.equals(searchView.getQueryText())) {
                        showResult(3, false, searchItems);
                    }
                    break;

                case SEARCH_KEYWORD_EMPTY:
                    // showLoading true lets showResult fall back to normal mode, with the history
                    // and common lists, when that mode is allowed.
                    showResult(3, true, null);
                    break;
            }
        }
    };


    // 常用地址缓存变化时刷新常用地址列表
    public SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        // Kept as a field so onDestroy can unregister it and set it to null. Only the key made of
        // the fixed prefix plus the current user id reloads common addresses; every other
        // preference change is ignored.
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (("sp_consign_common_addrs" + DelegateHolder.getInstance().getCommonDelegate().getUserId()).equals(key)) {
                commonItems = MapMarkerUtils.loadSearchItems(getContext());
                mSearchResultView.setListResult(1, false, commonItems);
            }
        }
    };


    public List<Marker2> overlays = new ArrayList<>();


    /**
     * List type codes in these callbacks match the adapters made in initSearchResultPopView: 1
     * common, 2 history, 3 keyword search.
     */
    public SearchResultView.OnSearchItemListener mOnSearchItemListener = new SearchResultView.OnSearchItemListener() {
        @Override
        public void hideSoftInput() {
            hideInputMethod(searchView);
        }

        @Override
        public void onHeaderClick(int type) {
            // Header type 1 opens the add-common-address screen by implicit action with
            // ACTION_TYPE 3. Types 2 and 3 switch to choosing on the map and pass the type on as
            // the reported result type.
            if (type == 1) {
                Intent intent = new Intent();
                intent.setAction("com.mapsdk.mapbusiness.address.add");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("ACTION_TYPE", 3);
                startActivity(intent);
                clickReport("点击搜索列表下方添加常用地址");
            } else if (type == 2 || type == 3) {
                locateMap(type);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, int type, int position) {
            if (type == 1) {
                clickReport("点击搜索列表下方某一条常用地址");
            }
            // In the history list a row of view type 1 is handled as the load-more row. It fetches
            // the next page with the current page field instead of selecting an item.
            if (type == 2 && parent.getAdapter().getItemViewType(position) == 1) {
                getHistory();
                return;
            }
            onListViewItemClick(parent, position, type);
        }

        @Override
        public void onTitleClick(int type) {
            // Title clicks report a search-page quit with the list that is shown: the history list
            // for 0 and the common list for 1.
            if (type == 0) {
                SearchPageModel model = new SearchPageModel();
                model.setQuery(searchView.getEditSearch().getText().toString());
                model.setQuery_source(inputType);
                model.setResult_type(2);
                model.setList(historyItems);
                model.setProcess(setProcess());
                model.setSelected_city_id(selectCityId);
                searchPageQuitSensorsReport(model);
            } else if (type == 1) {
                SearchPageModel model = new SearchPageModel();
                model.setQuery(searchView.getEditSearch().getText().toString());
                model.setQuery_source(inputType);
                model.setResult_type(1);
                model.setList(commonItems);
                model.setProcess(setProcess());
                model.setSelected_city_id(selectCityId);
                searchPageQuitSensorsReport(model);
            }
        }

        @Override
        public void onClickAddNewAddress() {
        }

        @Override
        public void onClickSelectAddress() {
        }

        @Override
        public void onItemLongClickListener(AdapterView<?> parent, View view, int type, int position) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };


    /**
     * History paging: page is the next page to request, starting at 1. getHistory advances it
     * until it equals the server's page_total, then clears hasMore and hides the load-more row.
     */
    public int page = 1;

    public boolean hasMore = true;

    public int pageTotal = 1;


    /**
     * Only stores the activity and its application context. Views, the delegate and the map are
     * set later by init and onCreate.
     */
    public PickLocationView(Activity activity, int fromPage) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }


    /**
     * 通讯录按钮点击
     */
    private void onAddressBookClick(View view) {
        // Reports the tap with a loading or unloading label, or none for -1. It then opens the
        // contact picker at once if READ_CONTACTS is granted, or shows a prompt dialog that asks
        // for the permission first.
        HashMap<String,Object> map = new HashMap<>();
        map.put("button_source", "地图选址页面");
        map.put("button_type", "点击通讯录按钮");
        if (fromIndex == 0) {
            map.put("apporder_09", "发货地");
        } else if (fromIndex >= 1) {
            map.put("apporder_09", "收货地");
        }

        MapEventTracker.reportButtonClick(map);

        // Before API 23 permissions are granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否已经授权
            int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                //申请读取通讯录的权限
                showContactPromptDialog();
            } else {
                go2Contacts();
            }
        } else {
            go2Contacts();
        }

        // This report runs on every tap, whichever way the permission check went.
        infoPageAdditionalAddressClickSensorsReport("infopage_address_book_click", fromIndex, "");

    }


    /**
     * Destroys the map before finishing the activity. The hasDestroy guard in mapOnDestroy makes
     * the later onDestroy call do nothing for the map.
     */
    private void activityFinish() {
        mapOnDestroy();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }



    /**
     * Redraws suggested-point markers for a list. The items are copied so removals do not touch
     * the caller's list. A marker already shown for an item is kept and that item is dropped from
     * the copy, and every item left gets a new marker. clearMarker runs first, so overlays is
     * empty when the matching loop starts.
     */
    private void addMarkers(List<SuggestLocInfo.SuggestItem> suggestItems) {
        clearMarker();

        List<SuggestLocInfo.SuggestItem> confirmList = new ArrayList<>(suggestItems);

        //清除矛盾的marker
        for (Iterator<Marker2> iterator = overlays.iterator();iterator.hasNext();){
            Marker2 marker2 = iterator.next();
            int suggestIndex = findSameSuggestItemIndex(marker2,confirmList);
            if (suggestIndex==-1){
                //表示confirmList里面没有这个marker
                marker2.remove();
                iterator.remove();
            }else {
                confirmList.remove(suggestIndex);
            }
        }

        for (int i=0; i<confirmList.size();i++){
            SuggestMarker marker = new SuggestMarker(confirmList.get(i));
            MarkerOptions2 options = marker.createMarker(getActivity());
            // A marker is clickable only when its item is visible. getPoiTypeMap hides every item
            // below zoom 17 for point type 0, and the marker click listener also ignores hidden
            // markers.
            options.setClickable(confirmList.get(i).isVisible());
            Marker2 mMarker = aMapView.getMap().addMarker(options);
            // The tag is the Bundle from getExtras. findSameSuggestItemIndex, hideOverlay and the
            // marker click listener read its suggestItem entry, so markers added without it are
            // skipped by those.
            mMarker.setTag(marker.getExtras());
            overlays.add(mMarker);
        }
    }


   /**
    * Removes each marker from the map before emptying the list, so no drawn marker is left without
    * a reference that could remove it later.
    */
   private void clearMarker() {
      MethodTracer.begin(4865447, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clearMarker");
      int overlaySize = overlays.size();
      int i = 0;
      while(i<overlaySize) {
         overlays.get(i).remove();
         i++;
      }
      overlays.clear();
      MethodTracer.end(4865447, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clearMarker ()V");
   }


   /**
    * Takes WGS-84 coordinates and converts them to map coordinates. It zooms to level 19 and looks
    * up the address after the 200 ms debounce. mapMoveCount is reset so confirm is allowed
    * afterwards.
    */
   private void animToSearchPicked(double lat, double lng) {
      MethodTracer.begin(4482927, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.animToSearchPicked");
      mapMoveCount = 0;
      LatLng latLng = SpCoordConvertor.getMapLatLngFromWgs(lat, lng);
      LogUtils.debug("animateMapStatus " + latLng.getLatitude() + " " + latLng.getLongitude());
      aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 19f));
      mapChangeSearch(latLng, true);
      MethodTracer.end(4482927, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.animToSearchPicked (DD)V");
   }


   /**
    * Slides the search panel down by its own height over 400 ms and hides it when the animation
    * ends. Focus and the keyboard go at once, and infopage_show is reported when a stop exists.
    */
   private void dismissSearchResult() {
      MethodTracer.begin(878705383, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.dismissSearchResult");
      TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
              Animation.RELATIVE_TO_SELF, 1);
      animation.setDuration(400);
      animation.setAnimationListener(new Animation.AnimationListener() {

          {
                  MethodTracer.begin(4865397, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.<init>");
                  MethodTracer.end(4865397, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
          }

          @Override 
          public void onAnimationStart(Animation animation) {
          }

          @Override 
          public void onAnimationEnd(Animation animation) {
              MethodTracer.begin(4826246, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.onAnimationEnd");
              // Runs only at the end of the animation. A choose-on-map tap, which calls this
              // method first, still reads the old homeAddressNo value right after.
              PickLocationView.this.searchView.setVisibility(View.GONE);
              PickLocationView.this.homeAddressNo = false;
              MethodTracer.end(4826246, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$m.onAnimationEnd (Landroid.view.animation.Animation;)V");
          }

          @Override 
          public void onAnimationRepeat(Animation animation) {
          }
      });
      searchView.startAnimation(animation);
      searchView.setEditTextFocus(false);
      hideInputMethod(searchView.getEditSearch());
      Stop stop = mStop;
      if(stop != null) {
         reportMapAddressSensorsReport("infopage_show", getAddress(stop));
      }
      MethodTracer.end(878705383, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.dismissSearchResult ()V");
   }


   private void doToLocateMe(HLLLocation location) {
      MethodTracer.begin(4863932, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.doToLocateMe");
      PickLocationView view = this;
      // Location callbacks may arrive off the main thread, so handling is posted to the UI thread
      // before any view is touched.
      ViewUtils.runOnUiThread(() -> view.handleLocation(location));
      MethodTracer.end(4863932, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.doToLocateMe (Lcom.wellaria.zenverex.location.HLLLocation;)V");
   }


   private int findSameSuggestItemIndex(Marker2 marker2, List<SuggestLocInfo.SuggestItem> list) {
      MethodTracer.begin(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex");
      // Returns the index of the first list item whose uuid equals the uuid of the item stored in
      // the marker's Bundle tag. It returns -1 when the tag is missing, is not a Bundle, has no
      // item, or nothing matches.
      if(marker2.getTag()!=null && (marker2.getTag() instanceof Bundle)) {
         SuggestLocInfo.SuggestItem suggestItem = (SuggestLocInfo.SuggestItem) ((Bundle) marker2.getTag()).get("suggestItem");
         if(suggestItem == null) {
            MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
            return -1;
         }
         for(int i = 0; i<list.size(); i++) {
            if(suggestItem.getUuid().equals(list.get(i).getUuid())) {
               MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
               return i;
            }
         }
         MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
         return -1;
      }
      MethodTracer.end(4816905, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.findSameSuggestItemIndex (Lcom.wellaria.zenverex.map.model.Marker;Ljava.util.List;)I");
      return -1;
   }


   private Activity getActivity() {
      return activity;
   }


   /**
    * Reports a click in the common-address module. The loading or unloading label is left out for
    * fromIndex -1.
    */
   private void clickReport(String buttonType) {
      MethodTracer.begin(4480799, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clickReport");
      HashMap<String, Object> hashMap = new HashMap<>();
      hashMap.put("button_source", "常用地址模块");
      hashMap.put("button_type", buttonType);
      if(fromIndex == 0) {
         hashMap.put("apporder_09", "发货地");
      } else if(fromIndex >= 1) {
         hashMap.put("apporder_09", "收货地");
      }
      MapEventTracker.reportButtonClick(hashMap);
      MethodTracer.end(4480799, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.clickReport (Ljava.lang.String;)V");
   }


   /**
    * Final step of a pick. It copies the contact inputs into mStop and stops when mapMoveCount has
    * reached 2. Otherwise it fills report fields, hands mStop to the delegate and finishes. mStop
    * must not be null here.
    */
   private void confirm() {
      MethodTracer.begin(2039762712, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirm");
      mStop.setPhone(mContactPhone.getEditableText().toString().trim());
      mStop.setConsignor(mContactName.getEditableText().toString().trim());
      mStop.setFloor(mContactFloor.getEditableText().toString().trim());
      if(mapMoveCount >= 2) {
         CustomToast.makeShow(getContext(), "地址获取错误，请重新选择", 1);
         MethodTracer.end(2039762712, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirm ()V");
         return;
      }
      StatReporter.report(fromIndex == 0 ? "confirmStart" : "confirmDest", null);
      // Stops taken from recommended or suggested points get place type 9, which
      // getSelectionBehavior reports as using a recommended point.
      if(mStop.getSource()!=null &&(mStop.getSource().equals(SourceEnum.SUGGEST) || mStop.getSource().equals(SourceEnum.RECOMMEND))) {
         mStop.setPlace_type("9");
      }
      // When suggestions exist, the stop's own data is saved as its origin point so the receiver
      // knows which point the suggestions were built around.
      if(mStop.getSuggestItems() != null) {
         SearchItem searchItem = new SearchItem();
         searchItem.setPoid(mStop.getPoiUid());
         searchItem.setCity(mStop.getCity());
         searchItem.setRegion(mStop.getRegion());
         searchItem.setLat(mStop.getLocation().getLatitude());
         searchItem.setLng(mStop.getLocation().getLongitude());
         searchItem.setName(mStop.getName());
         searchItem.setAddress(mStop.getAddress());
         mStop.setOriginPoint(searchItem);
      }
      // The address model gets the contact fields again, is reported, and is then stored on the
      // stop as a JSON string for the receiver.
      MapAddressModel address = getAddress(mStop);
      address.setAdditional_address(mContactFloor.getEditableText().toString().trim());
      address.setPhone(mContactPhone.getEditableText().toString().trim());
      address.setContact(mContactName.getEditableText().toString().trim());
      reportMapAddressSensorsReport("infopage_confirm_click", address);
      mStop.setMapAddressModel(new Gson().toJson(address));
      reportsuccessSetPoi();
      sendEventBusToNotifyCurrentCityChanged(selectCity);
      // An empty name is replaced by the address, so the receiver always has text to display.
      if(TextUtils.isEmpty(mStop.getName())) {
         Stop stop = mStop;
         stop.setName(stop.getAddress());
      }
      mStop.setRequestRec(isRequestRec);
      mStop.setRequestSug(isRequestSug);
      // Result keys are mapIndex, mapStop and FROM_PAGE. Without a delegate nothing is returned,
      // but the screen still closes below.
      if(userDelegate != null) {
         HashMap<String, Object> hashMap = new HashMap<>();
         hashMap.put("mapIndex", Integer.valueOf(fromIndex));
         hashMap.put("mapStop", mStop);
         hashMap.put("FROM_PAGE", Integer.valueOf(fromPage));
         userDelegate.onConfirmResult(hashMap);
      }
      if(fromPage == 0) {
         StatReporter.report("clickPickLocationConfirmBtnToOrder", null);
      }
      // Moves the city to the front of the recent-city list before the screen closes.
      saveSelectedCity(selectCity, selectCityId);
      LogUtils.debug("PickLocationView", "确定选择地址" + mStop.toString());
      hideInputMethod(searchView);
      activityFinish();
      MethodTracer.end(2039762712, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirm ()V");
   }


   /**
    * Confirm flow: reports unloading confirms and checks that the city is open. A big-truck
    * loading point first fetches city info, and confirm then runs from that reply, through
    * tipTruck or directly, instead of here.
    */
   private void confirmAndCloseActivity() {
      MethodTracer.begin(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity");
      if(fromIndex > 0) {
         StatReporter.report("apporder_38", new HashMap());
      }
      if (!isOpenCity()) {
         MethodTracer.end(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity ()V");
         return;
      }
      if(isBigTruck && fromIndex == 0) {
         // The city id passed is the open city's getIdvanLocality value, and the map source type
         // is 0.
         getCityInfoItems(ApiUtils.findVanOpenCity(selectCity, userDelegate.findVanOpenCity2()).getIdvanLocality(), 0);
         MethodTracer.end(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity ()V");
         return;
      }
      confirm();
      MethodTracer.end(687929216, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.confirmAndCloseActivity ()V");
   }


   // Keeps at most the first 10 characters of the name
   private String contactNameFormat(String name) {
      MethodTracer.begin(4777471, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.contactNameFormat");
      if(TextUtils.isEmpty(name)) {
         MethodTracer.end(4777471, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
         return "";
      }
      // Worked example: for a 12-character name the loop stops at end = 9 when the counter reaches
      // 10, and the end++ below turns that into substring(0, 10). For shorter names end is set back
      // to the last index, so the whole string is kept. Null or empty input returns "". Length is
      // counted in Java char units.
      int length = name.toCharArray().length;
      int end = 0;
      int lastIndex = 0;
      int count = 0;
      while(true) {
         if(end >= length) {
            end = lastIndex;
            break;
         }
         if(++count >= 10) {
            break;
         }
         if(end == length - 1) {
            lastIndex = end;
         }
         end++;
      }
      end++;
      String substring = name.substring(0, end);
      MethodTracer.end(4777471, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
      return substring;
   }


   /**
    * Shows a loading dialog and asks the city_info endpoint about one city. With status 0 and at
    * least one item, a big-truck order goes through tipTruck; otherwise the items are cached and
    * confirm runs. A failed or empty reply only closes the dialog and leaves the user on the
    * screen.
    */
   private void getCityInfoItems(int cityId, int mapSourceType) {
      MethodTracer.begin(4600065, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getCityInfoItems");
      pd = DialogManager.getInstance().createLoadingDialog(activity);
      pd.show();
      new ServiceApi.Builder().setBaseUrl(BASE_URL).addHostKv("_m", "city_info").addHostMap(DelegateHolder.getInstance().getDelegate().getHostMap()).setToken(USER_TOKEN).setUserMd5(USER_MD5).addHostKv("args", new Gson().toJson(ApiParams.buildRequestParams(cityId, mapSourceType))).build().makeGetRequest(
              new JsonServiceCallback() {
            
              {
                      MethodTracer.begin(542791894, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.<init>");
                      MethodTracer.end(542791894, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
              }

              
              public void handleCityInfoResult(int requestId, int status, JsonResult jsonResult, JsonObject jsonObject) {
                  MethodTracer.begin(4812991, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.a");
                  if(PickLocationView.this.pd != null) {
                      PickLocationView.this.pd.dismiss();
                  }
                  if(status == 0 && jsonObject != null) {
                      List<CityInfoItem> cityInfoItems = ParseUtil.cityInfoItems(jsonObject.getAsJsonArray("city_info_item"));
                      if(cityInfoItems != null && cityInfoItems.size() > 0) {
                          CityInfoItem cityInfoItem = cityInfoItems.get(0);
                          if(PickLocationView.this.isBigTruck) {
                              PickLocationView.this.tipTruck(cityInfoItem, cityInfoItems);
                          } else {
                              PickLocationView.this.savaAllItems(cityInfoItems);
                              PickLocationView.this.confirm();
                          }
                      }
                      MethodTracer.end(4812991, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.google.gson.JsonObject;)V");
                      return;
                  }
                  MethodTracer.end(4812991, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.google.gson.JsonObject;)V");
              }

              @Override
              public void onServiceCallback(int requestId, int status, JsonResult result, Object data) {
                  MethodTracer.begin(111540666, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.onServiceCallback");
                  handleCityInfoResult(requestId, status, result, (JsonObject) data);
                  MethodTracer.end(111540666, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$s.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
              }
      }, JsonObject.class);
      MethodTracer.end(4600065, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getCityInfoItems (II)V");
   }


   private Context getContext() {
      return context;
   }


   private List<SuggestRequest.Fence> getFence(double lat, double lon) {
      MethodTracer.begin(4840536, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getFence");
      // The two points are opposite corners around (lat, lon), and the box is not centred on lat. For lat
      // = 22.5 the corners are 22.502406 and 22.497994, a span of 0.002406 above but only 0.002006
      // below. On lon it is symmetric at ±0.001635.
      SuggestRequest.Fence fence = new SuggestRequest.Fence(lat + 0.002406d, lon - 0.001635d);
      SuggestRequest.Fence fence2 = new SuggestRequest.Fence(lat - 0.002006d, lon + 0.001635d);
      // The first fence point has the higher latitude and the lower longitude, the second the
      // lower latitude and the higher longitude.
      List<SuggestRequest.Fence> fences = new ArrayList<>();
      fences.add(fence);
      fences.add(fence2);
      MethodTracer.end(4840536, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getFence (DD)Ljava.util.List;");
      return fences;
   }


   /**
    * Adds shared fields to the given map, or to a new one for null, so the caller's map is
    * changed. address_is_empty is true when the screen got neither STOP nor RECHistorical JSON.
    * The loading or unloading label is skipped for -1.
    */
   private void addSetPoiSensorsReport(HashMap<String, Object> hashMap) {
      MethodTracer.begin(4459212, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.addSetPoiSensorsReport");
      HashMap<String, Object> params = hashMap == null ? new HashMap<>() : hashMap;
      params.put("address_is_empty", Boolean.valueOf(TextUtils.isEmpty(stopStr)));
      if (fromIndex >= 0) {
         params.put("apporder_09", fromIndex == 0 ? "发货地" : "收货地");
      }
      StatReporter.report("set_poi", params);
      MethodTracer.end(4459212, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.addSetPoiSensorsReport (Ljava.util.HashMap;)V");
   }


    private MapAddressModel getAddress(Stop mStop) {
        MethodTracer.begin(4830076, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getAddress");
        MapAddressModel address = new MapAddressModel();
        // A null stop gives an empty model with no fields set, not even the process label.
        if (mStop == null) {
            MethodTracer.end(4830076, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;");
            return address;
        }
        address.setProcess(setProcess());
        address.setPoi_name(mStop.getName());
        address.setPoi_address(mStop.getAddress());
        Location location = mStop.getLocation();
        if (location != null) {
            address.setPoi_location(location.getLatitude() + "," + location.getLongitude());
        }
        address.setPoi_location_source(mStop.getLocation_source());
        address.setPoi_source(mStop.getPoi_source());
        address.setPoi_id(mStop.getPoiUid());
        // Falls back to selectCity when the stop has no city.
        address.setPoi_city_id(TextUtils.isEmpty(mStop.getCity()) ? this.selectCity : mStop.getCity());
        address.setSrc_tag(mStop.getSrc_tag());
        address.setPoi_type(mStop.getPoi_type());
        address.setPoi_rec_point_rank(String.valueOf(this.mStop.getSugSort()));
        address.setRec_point_list(MapMarkerUtils.toRecPointList(mStop.getOriginSuggestItems()));
        address.setAdditional_address(this.mContactFloor.getEditableText().toString().trim());
        address.setPhone(this.mContactPhone.getEditableText().toString().trim());
        address.setContact(this.mContactName.getEditableText().toString().trim());
        address.setSelected_city_id(String.valueOf(this.selectCityId));
        // For a stop chosen from suggestions (poi_type above 0) that has an old stop, the rgeo_*
        // fields describe that old stop, the point the suggestions were built around.
        if (mStop.getPoi_type() > 0 && mStop.getOldStop() != null) {
            Stop oldStop = mStop.getOldStop();
            address.setRgeo_point_name(oldStop.getName());
            address.setRgeo_point_address(oldStop.getAddress());
            address.setRgeo_point_location(oldStop.getLocation().getLatitude() + "," + oldStop.getLocation().getLongitude());
            address.setRgeo_point_location_source(oldStop.getLocation_source());
            address.setRgeo_point_source(oldStop.getPoi_source());
            address.setRgeo_point_id(oldStop.getPoiUid());
            address.setRgeo_point_srctag(oldStop.getSrc_tag());
        }
        MethodTracer.end(4830076, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;");
        return address;
    }

    /**
     * True when the latest suggestion reply snapped to an adsorb point. While it is set,
     * setOperationValue reports absorb whatever code it gets, and both address helpers always send
     * the pin report.
     */
    public boolean absorbOperation;

    public static int getLayoutId() {
        return R.layout.mbsp_activity_pick_location;
    }


    private Resources getResources() {
        MethodTracer.enter(1451007596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getResources");
        Resources resources = activity.getResources();
        MethodTracer.exit(1451007596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getResources ()Landroid.content.res.Resources;");
        return resources;
    }


    /**
     * Returns a new list that holds the same item objects, so setVisible(false) changes the
     * caller's items as well. Below zoom 17 with point type 0 every item is hidden: zoom 16.5
     * hides all, while zoom 17 leaves them as they were.
     */
    private List<SuggestLocInfo.SuggestItem> getPoiTypeMap(int pointType, float zoom, List<SuggestLocInfo.SuggestItem> data) {
        MethodTracer.enter(4792214, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiTypeMap");
        List<SuggestLocInfo.SuggestItem> list = new ArrayList<>(data);

        if (zoom < 17 && pointType == 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setVisible(false);
            }
        }
        MethodTracer.exit(4792214, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiTypeMap (IFLjava.util.List;)Ljava.util.List;");
        return list;
    }


    /**
     * Reports an info-page view for a picked or snapped stop. The contact inputs are copied into
     * mStop, the model comes from getAddress, and the pin report is added for drag (6), reset (7),
     * click (11) or any absorb.
     */
    private void getOrangerAddress(Stop mapAddress, int from) {
        MethodTracer.enter(4878864, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrangerAddress");
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        MapAddressModel address = getAddress(mapAddress);
        if (TextUtils.isEmpty(address.getPoi_city_id())) {
            address.setPoi_city_id(selectCity);
        }
        address.setOperation(setOperationValue(from));
        if (from == 6 || from == 7 || from == 11 || absorbOperation) {
            mapPagePinSensorsReport(address);
        }
        reportMapAddressSensorsReport("infopage_show", address);
        MethodTracer.exit(4878864, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrangerAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
    }


    /**
     * Copies the stop's id, city, name and region, and each coordinate set that exists, into a
     * SearchItem. A missing set leaves that pair at the SearchItem defaults.
     */
    private SearchItem getOriginPoint(Stop origin) {
        MethodTracer.enter(776249630, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginPoint");
        SearchItem item = new SearchItem();
        item.setPoid(origin.getPoiUid());
        item.setCity(origin.getCity());
        item.setName(origin.getName());
        item.setRegion(origin.getRegion());
        if (origin.getLocation() != null) {
            item.setLat(origin.getLocation().getLatitude());
            item.setLng(origin.getLocation().getLongitude());
        }
        if (origin.getLocation_baidu() != null) {
            item.setBaiduLat(origin.getLocation_baidu().getLatitude());
            item.setBaiduLng(origin.getLocation_baidu().getLongitude());
        }
        if(origin.getLatLonGcj()!=null){
            item.setGcjLat(origin.getLatLonGcj().getLatitude());
            item.setGcjLng(origin.getLatLonGcj().getLongitude());
        }
        MethodTracer.exit(776249630, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginPoint (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;");
        return item;
    }


    private void getHistory(int historyType) {
        MethodTracer.enter(4865596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getHistory");
        // Fetches one page of up to 10 history addresses, type 1 for loading and 2 for unloading,
        // and appends usable entries to historyItems. Pages add up over time, because nothing here
        // clears the list.
        new ServiceApi.Builder().setBaseUrl(BASE_URL)
                .addHostKv("_m", "search_history_list")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(getMapREC(historyType)))
                .build().makeGetRequest(new JsonServiceCallback() {
            public void handleResult(int type, int code, JsonResult bbRes, HistoryAddress data) {
                MethodTracer.enter(4468560, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.a");
                if (code == 0 && data != null) {
                    List<SearchHistory> searchHistory = data.getSearch_history();
                    if (CollectionUtil.isEmpty(searchHistory)) {
                        MethodTracer.exit(4468560, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
                        return;
                    }
                    pageTotal = data.getPage_total();
                    for (int i = 0; i < searchHistory.size(); i++) {
                        SearchHistory history = searchHistory.get(i);
                        // An entry is skipped when it or its address info is missing, or when
                        // neither lat_lon nor lat_lon_baidu2 has both values above zero. So
                        // lat_lon 0,0 with lat_lon_baidu2 39.9,116.4 is kept, while 0,0 in both is
                        // skipped.
                        if (history == null || history.getAddr_info() == null ||
                                (history.getAddr_info().getLat_lon()==null||(history.getAddr_info().getLat_lon().getLat() <= 0 || history.getAddr_info().getLat_lon().getLon() <= 0)) && (history.getAddr_info().getLat_lon_baidu2()==null||(history.getAddr_info().getLat_lon_baidu2().getLat() <= 0 || history.getAddr_info().getLat_lon_baidu2().getLon() <= 0))) {
                            continue;
                        }
                        SearchItem searchItem = new SearchItem();
                        searchItem.setPoid(history.getPoiid());
                        searchItem.setAddress(history.getAddr_info().getAddr());
                        searchItem.setName(history.getAddr_info().getName());
                        // The city name is used when it maps to a known id; otherwise a name is
                        // looked up from city_id.
                        if (ApiUtils.findCityIdByStr(getContext(), history.getAddr_info().getCity_name()) != 0) {
                            searchItem.setCity(history.getAddr_info().getCity_name());
                        } else {
                            searchItem.setCity(ApiUtils.findCityStr(getContext(), history.getAddr_info().getCity_id()));
                        }
                        searchItem.setContactName(history.getAddr_info().getContacts_name());
                        searchItem.setContactPhone(history.getAddr_info().getContacts_phone_no());

                        searchItem.setFloor(history.getAddr_info().getHouse_number());//楼层
                        searchItem.setRegion(history.getAddr_info().getDistrict_name());//行政区县

                        if (history.getAddr_info().getLat_lon_baidu2() != null) {
                            searchItem.setBaiduLat(history.getAddr_info().getLat_lon_baidu2().getLat());
                            searchItem.setBaiduLng(history.getAddr_info().getLat_lon_baidu2().getLon());
                        }
                        if (history.getAddr_info().getLat_lon_gcj() != null) {
                            searchItem.setGcjLat(history.getAddr_info().getLat_lon_gcj().getLat());
                            searchItem.setGcjLng(history.getAddr_info().getLat_lon_gcj().getLon());
                        }
                        if (history.getAddr_info().getLat_lon() != null) {
                            searchItem.setLat(history.getAddr_info().getLat_lon().getLat());
                            searchItem.setLng(history.getAddr_info().getLat_lon().getLon());
                        }
                        historyItems.add(searchItem);
                    }
                    // Holder 2 is the history list. With page 1 of 3 fetched, page becomes 2 and
                    // the load-more row shows. When the page fetched equals page_total, say 3 of
                    // 3, hasMore turns false and the row hides.
                    SearchResultView.ViewHolder holder = mSearchResultView.getMap().get(2);
                    if (page == data.getPage_total()) {
                        hasMore = false;
                        ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(false);
                    } else {
                        page++;
                        hasMore = true;
                        ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(true);
                    }
                    mSearchResultView.setListResult(2, false, historyItems);
                    // The show report is sent only while the search panel is visible.
                    if (searchView.getVisibility() == View.VISIBLE) {
                        SearchPageModel searchPageModel = new SearchPageModel();
                        searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
                        searchPageModel.setQuery_source(inputType);
                        searchPageModel.setResult_type(2);
                        searchPageModel.setList(historyItems);
                        searchPageModel.setProcess(setProcess());
                        searchPageModel.setSelected_city_id(selectCityId);
                        searchPageShowSensorsReport(searchPageModel);
                    }
                } else {
                    LogUtils.error("PickLocationView", "获取搜索记录列表失败");
                }
                MethodTracer.exit(4468560, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
            }

            @Override
            public void onServiceCallback(int type, int code, JsonResult bbRes, Object data) {
                MethodTracer.enter(4809038, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.onServiceCallback");
                handleResult(type, code, bbRes, (HistoryAddress) data);
                MethodTracer.exit(4809038, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$y.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
            }
        }, HistoryAddress.class);
        MethodTracer.exit(4865596, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getHistory (I)V");
    }


    /**
     * Reports an info-page view for a stop that did not snap. Unlike getOrangerAddress, it stores
     * the whole stop in the model through setMapAddress instead of copying single POI fields.
     */
    private void getOrdinaryMapAddress(Stop mapAddress, int from) {
        MethodTracer.enter(4493897, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrdinaryMapAddress");
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        MapAddressModel address = new MapAddressModel();
        address.setSelected_city_id(String.valueOf(selectCityId));
        address.setMapAddress(mapAddress);
        address.setOperation(setOperationValue(from));
        if (from == 6 || from == 7 || from == 11 || absorbOperation) {
            mapPagePinSensorsReport(address);
        }
        reportMapAddressSensorsReport("infopage_show", address);
        MethodTracer.exit(4493897, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOrdinaryMapAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
    }


    private int getOriginalSuggestListPosition(SuggestLocInfo.SuggestItem poiId, List<SuggestLocInfo.SuggestItem> data) {
        MethodTracer.enter(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition");
        // Finds an item's position in the original reply by equal name and exactly equal lat/lon.
        // An empty list and a missing item both return 0, the same as a match at position 0, so
        // setTargetMarker reports rank 1 in all three cases.
        if (data == null || data.size() == 0) {
            MethodTracer.exit(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;Ljava.util.List;)I");
            return 0;
        }
        for (int i = 0; i < data.size(); i++) {
            SuggestLocInfo.SuggestItem item = data.get(i);
            if (poiId.getName().equals(item.getName()) && poiId.getLat() == item.getLat() && poiId.getLon() == item.getLon()) {
                MethodTracer.exit(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;Ljava.util.List;)I");
                return i;
            }
        }
        MethodTracer.exit(1795967738, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getOriginalSuggestListPosition (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo$SuggestItem;Ljava.util.List;)I");
        return 0;
    }


    /**
     * 筛选POI
     *
     * @param city    城市
     * @param keyWord 关键词
     */
    private void getPoiResultFromAPI(String city, String keyWord) {
        // Keyword search in a city through map_poi_search. Spaces are removed for the request
        // only, so 'a b' sends 'ab'. The reply is handled with the original keyWord, which is the
        // value the message handler compares with the query text.
        MethodTracer.enter(1478825643, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiResultFromAPI");
        String keyword = keyWord.replaceAll(" ", "");
        Map<String, Object> args = new HashMap<>();
        LogUtils.debug("KEYWORD-->" + keyword);
        // A keyword made only of spaces sends nothing and leaves the lists as they are.
        if (keyword.isEmpty()) {
            MethodTracer.exit(1478825643, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiResultFromAPI (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }
        args.put("kw", keyword);
        args.put("city", city);
        // Device coordinates are added only when both are positive, as explained on the fields.
        if (mCurrentLantitude > 0 && mCurrentLongitude > 0) {
            args.put("lat", mCurrentLantitude);
            args.put("lon", mCurrentLongitude);
        }
        // place_type is 1 for loading and 2 for unloading, and it is absent for -1.
        if (fromIndex == 0) {//0默认
            args.put("place_type", "1");
        } else if (fromIndex >= 1) {
            args.put("place_type", "2");
        }
        args.put("paste", inputType);
        // Switches to search mode and starts the loading animation before the request. Both reply
        // paths clear the animation.
        mSearchResultView.showSearchMode();
        mSearchResultView.showSearchAnimation(3);
        new ServiceApi.Builder().setBaseUrl(BASE_URL)
                .addHostKv("_m", "map_poi_search")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(args))
                .build().makeGetRequest(new JsonServiceCallback() {
            public void handleResult(int type, int code, JsonResult bbRes, PoiSearchResult data) {
                MethodTracer.enter(4565975, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.a");
                mSearchResultView.clearAnimation();
                if (code == 0) {
                    handlePoiResult(data, keyWord);
                } else {
                    // A failed request is shown as an empty result, and a no-result reason is
                    // reported.
                    handlePoiResult(null, keyWord);
                    HashMap map = new HashMap();
                    map.put("poi_noresult_type", "\u7F51\u7EDC\u6216\u63A5\u53E3\u5F02\u5E38\u65E0\u8FD4\u56DE");
                    addSetPoiSensorsReport(map);
                }
                MethodTracer.exit(4565975, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.a (IILcom.wellaria.zenverex.map.common.model.JsonResult;Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;)V");
            }

            @Override
            public void onServiceCallback(int type, int code, JsonResult bbRes, Object data) {
                MethodTracer.enter(1646703, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.onServiceCallback");
                handleResult(type, code, bbRes, (PoiSearchResult) data);
                MethodTracer.exit(1646703, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$i.onServiceCallback (IILcom.wellaria.zenverex.map.common.model.JsonResult;Ljava.lang.Object;)V");
            }
        }, PoiSearchResult.class);
        MethodTracer.exit(1478825643, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getPoiResultFromAPI (Ljava.lang.String;Ljava.lang.String;)V");
    }


    private Map<String, Object> getMapREC(int inputType) {
        MethodTracer.enter(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC");
        // Chooses history request arguments: the plain set when no token is stored, the rec set
        // when the ABTEST_FREIGHT_MAP_REC flag is 1 and the type is 2 (unloading), and otherwise
        // the plain set.
        if (TextUtils.isEmpty(ApiUtils.getToken(getContext()))) {
            Map<String, Object> preMap = setSearchHistoryListPre(inputType);
            MethodTracer.exit(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC (I)Ljava.util.Map;");
            return preMap;
        }
        int recFlagValue = SpUtils.getIntValue(getContext(), DefineAction.ABTEST_FREIGHT_MAP_REC, 0);
        if (recFlagValue == 1 && inputType == 2) {
            Map<String, Object> recPreMap = setSearchHistoryListRecPre(inputType, recFlagValue);
            MethodTracer.exit(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC (I)Ljava.util.Map;");
            return recPreMap;
        } else {
            Map<String, Object> preMap = setSearchHistoryListPre(inputType);
            MethodTracer.exit(4856211, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getMapREC (I)Ljava.util.Map;");
            return preMap;
        }

    }


    /**
     * Maps place-type codes 5 to 8 to report labels; any other code gives an empty string.
     * setStopInfo, the caller, always passes a non-null code.
     */
    private String getLocationPoiSource(String poi_source) {
        MethodTracer.enter(4571562, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getLocationPoiSource");
        String s = "";
        if (poi_source.equals("5"))
            s = "实时检索";
        else if (poi_source.equals("7"))
            s = "历史地址里的当前位置";
        else if (poi_source.equals("6"))
            s = "历史地址（不包含当前位置）";
        else if (poi_source.equals("8"))
            s = "常用地址";
        MethodTracer.exit(4571562, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getLocationPoiSource (Ljava.lang.String;)Ljava.lang.String;");
        return s;
    }


    /**
     * Opens the system contact picker with request code 2, which onActivityResult expects.
     */
    private void go2Contacts() {
        MethodTracer.enter(2084584469, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.go2Contacts");
        Activity context = getActivity();
        if (context == null) {
            MethodTracer.exit(2084584469, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.go2Contacts ()V");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        context.startActivityForResult(intent, 2);
        MethodTracer.exit(2084584469, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.go2Contacts ()V");
    }


    /**
     * Refills searchItems in place from a reply and posts a show message carrying the keyword, so
     * the handler can drop it if the query has moved on. An empty or failed reply reports no
     * results and still posts: code 0 for an empty keyword, or code 1 with the keyword.
     */
    private void handlePoiResult(PoiSearchResult poiSearchResult, String searchStr) {
        MethodTracer.enter(4782135, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.handlePoiResult");
        // The raw reply goes to the result view first, even when it is null.
        mSearchResultView.setLastPoiSearchResult(poiSearchResult);
        String quest = searchView.getQueryText();
        searchItems.clear();

        if (poiSearchResult != null && poiSearchResult.getPoi() != null
                && poiSearchResult.getPoi().size() != 0) {
            setSearchItem(poiSearchResult, quest, searchItems);
            searchAdapter.setItems(searchItems);

            Message showListDataMessage = new Message();
            Bundle showListDataBundle = new Bundle();
            showListDataBundle.putString("keyword", searchStr);
            showListDataMessage.setData(showListDataBundle);
            showListDataMessage.what = 1;
            handler.sendMessage(showListDataMessage);

            // The first item's hllId becomes searchHllID. If setSearchItem added nothing, the
            // previous id is kept and reported.
            if (searchItems != null && searchItems.size() > 0) {
                searchHllID = searchItems.get(0).getHllId();
            }
            SearchPageModel model = new SearchPageModel();
            model.setQuery(quest);
            model.setQuery_source(inputType);
            model.setResult_type(3);
            model.setList(searchItems);
            model.setProcess(setProcess());
            model.setHllid(searchHllID);
            model.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(model);
        } else {
            HashMap<String, Object> gdError = new HashMap<>();
            gdError.put("poi_noresult_type", "API正常返回无结果");
            addSetPoiSensorsReport(gdError);
            SearchPageModel model = new SearchPageModel();
            model.setQuery(quest);
            model.setQuery_source(inputType);
            model.setResult_type(3);
            model.setProcess(setProcess());
            model.setHllid("");
            model.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(model);
            // Code 0 shows the empty state, and code 1 with the keyword shows the search list,
            // which is now empty.
            if (searchStr.isEmpty()) {
                handler.sendEmptyMessage(0);
            } else {
                Message showListDataMessage = new Message();
                Bundle showListDataBundle = new Bundle();
                showListDataBundle.putString("keyword", searchStr);
                showListDataMessage.setData(showListDataBundle);
                showListDataMessage.what = 1;
                handler.sendMessage(showListDataMessage);
            }
        }
        MethodTracer.exit(4782135,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;)V");
    }


    /**
     * Hides the soft keyboard for the view's window; a null view does nothing.
     */
    private void hideInputMethod(View view) {
        MethodTracer.enter(4844258, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideInputMethod");
        Context context = getContext();
        if (view == null || context == null) {
            MethodTracer.exit(4844258, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideInputMethod (Landroid.view.View;)V");
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏输入法
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        MethodTracer.exit(4844258, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideInputMethod (Landroid.view.View;)V");
    }


    private void infoPageAdditionalAddressClickSensorsReport(String jumpUrl, int buttonType,
            String searchId) {
        MethodTracer.enter(1966996070,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAdditionalAddressClickSensorsReport");
        MapEventTracker.reportInfoPageContentEvent(jumpUrl, buttonType, searchId, selectCityId,
                userDelegate.getSelectCity(getContext()));
        MethodTracer.exit(1966996070,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAdditionalAddressClickSensorsReport (Ljava.lang.String;ILjava.lang.String;)V");
    }


    private void infoPageAddressQuitClickSensorsReport(int button_type) {
        MethodTracer.enter(4589511, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAddressQuitClickSensorsReport");
        MapEventTracker.reportInfoPageQuit(button_type, selectCityId,
                vehicle_select_id + "", "",
                userDelegate.getSelectCity(getContext()));
        MethodTracer.exit(4589511, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.infoPageAddressQuitClickSensorsReport (I)V");
    }


    /**
     * Maps mStop's place type to a report label and caches it in the field. Types 3 to 9 each have
     * a label. Any other type, such as 1 set by setTargetMarker, leaves the previous label in
     * place, and that label is what is returned.
     */
    private String getSelectionBehavior() {
        MethodTracer.enter(4815140, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSelectionBehavior");
        switch (mStop != null && mStop.getPlace_type() != null ? mStop.getPlace_type() : "") {
            case "9":
                selectionBehavior = "使用推荐点";
                break;
            case "3":
                selectionBehavior = "拖图";
                break;
            case "5":
                selectionBehavior = "检索";
                break;
            case "4":
                selectionBehavior = "点击右下角归位按钮";
                break;
            case "6":
                selectionBehavior = "历史地址（不含当前位置）";
                break;
            case "7":
                selectionBehavior = "历史地址下的当前位置";
                break;
            case "8":
                selectionBehavior = "常用地址";
                break;
            default:
                break;
        }
        String selectionBehavior = this.selectionBehavior;
        MethodTracer.exit(4815140, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSelectionBehavior ()Ljava.lang.String;");
        return selectionBehavior;
    }


    private void getSuggestLoc(int type, Stop oldObject, int fromPage) {
        MethodTracer.enter(4793571, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc");
        // Asks suggestLocPresenter for suggested points around a stop. Pages 1 and 2, a null stop,
        // or a city without an id end here; the last case reports an empty result. The fromPage
        // parameter is sent as poi type, while the field with the same name decides the early
        // return.
        if (this.fromPage == 2 || this.fromPage == 1) {
            MethodTracer.exit(4793571,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }

        if (oldObject == null) {
            MethodTracer.exit(4793571,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }

        // Trigger codes passed as type: 1 on entry, 2 POI pick, 3 history pick, 4 choose on map, 5
        // history current location, 6 drag, 7 locate button, 8 after a city change.
        int cityID = ApiUtils.findCityIdByStr(getContext(), oldObject.getCity());
        if (cityID == 0) {
            MapEventTracker.reportRecommendedPoints(0, "");
            MethodTracer.exit(4793571,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
            return;
        }
        SuggestRequest suggestRequest = new SuggestRequest();
        suggestRequest.setCityId(cityID);
        suggestRequest.setCoordType("wgs84ll");
        // The stop's WGS-84 location is required here, and the request is labelled wgs84ll to
        // match.
        suggestRequest.setLat(oldObject.getLocation().getLatitude());
        suggestRequest.setLon(oldObject.getLocation().getLongitude());
        // Type 1 for loading and 2 for unloading; it is left unset for -1.
        if (fromIndex == 0) {
            suggestRequest.setType(1);
        } else if (fromIndex > 0) {
            suggestRequest.setType(2);
        }
        if (!TextUtils.isEmpty(oldObject.getName())) {
            suggestRequest.setName(oldObject.getName());
        } else {
            suggestRequest.setName(oldObject.getAddress());
        }
        suggestRequest.setPoiid(oldObject.getPoiUid());
        suggestRequest.setFence(getFence(suggestRequest.getLat(), suggestRequest.getLon()));
        suggestRequest.setPoiType(fromPage);
        suggestRequest.setAb_city_id(userDelegate.getAbCityId());
        suggestRequest.setTrigger(type);
        suggestRequest.setHouse_no(mContactFloor.getEditableText().toString().trim());
        // Device position comes from myLocation, else from the client's last location, and it is
        // labelled gcj02ll.
        if (myLocation != null) {
            suggestRequest.setDevice_lat(myLocation.getLatitude());
            suggestRequest.setDevice_lon(myLocation.getLongitude());
        } else {
            HLLLocation lastLocation = HLLLocationClient.getLastLocation();
            if (lastLocation != null) {
                suggestRequest.setDevice_lat(lastLocation.getLatitude());
                suggestRequest.setDevice_lon(lastLocation.getLongitude());
            }
        }
        suggestRequest.setDevice_coordType("gcj02ll");
        // Callers usually pass mStop itself, so the stop records itself as its own old stop. The
        // presenter gets the stop object back, so the reply can be matched to mStop by identity.
        mStop.setOldStop(oldObject);
        SearchItem oldStop = getOriginPoint(oldObject);
        suggestLocPresenter.getSuggestLoc(type, suggestRequest, oldStop, oldObject);
        MethodTracer.exit(4793571,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.getSuggestLoc (ILcom.wellaria.zenverex.mb.uselectpoi.model.Stop;I)V");
    }


    private void hideOverlay(List<SuggestLocInfo.SuggestItem> list, int position) {
        MethodTracer.enter(4604722, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideOverlay");
        // Shows only the marker whose item uuid matches the chosen one and hides the others.
        // Markers without a tagged item are left as they are.
        SuggestLocInfo.SuggestItem suggestItem = list.get(position);
        // 只显示与选中推荐点对应的覆盖物
        for (int i = 0; i < overlays.size(); i++) {
            Bundle extraInfo = (Bundle) overlays.get(i).getTag();
            if (extraInfo != null) {
                SuggestLocInfo.SuggestItem markSuggestItem = (SuggestLocInfo.SuggestItem) extraInfo
                        .get("suggestItem");
                if (markSuggestItem != null) {
                    if (!markSuggestItem.getUuid().equals(suggestItem.getUuid())) {
                        overlays.get(i).setVisible(false);
                    } else {
                        overlays.get(i).setVisible(true);
                    }
                }
            }
        }
        MethodTracer.exit(4604722, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.hideOverlay (Ljava.util.List;I)V");
    }


    private void initCityMap() {
        MethodTracer.enter(4865370, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initCityMap");
        PickLocationView view = this;
        // Builds the open-city map on a new thread and assigns it on the main thread. Until then
        // cityMap is the empty initial map.
        Observable.just(Integer.valueOf(fromIndex))
                .map(integer -> view.buildCityMap(integer))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver() {
            {
                MethodTracer.enter(4506516, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.<init>");
                MethodTracer.exit(4506516,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void onNext(Object o) {
                MethodTracer.enter(328663670, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.onNext");
                onNext((Map) o);
                MethodTracer.exit(328663670, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$b.onNext (Ljava.lang.Object;)V");
            }

            public void onNext(Map<String, Location> cityMap) {
                PickLocationView.this.cityMap = cityMap;
            }
        });
        MethodTracer.exit(4865370, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initCityMap ()V");
    }


    private void initData() {
        MethodTracer.enter(813137584, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initData");
        // Sets the selected city from the stop with 市 removed, or else from the order city. It
        // then sets the address hint by page and stop type, and opens the search panel when entry
        // flags allow and the stop has no name; otherwise it closes the panel.
        if (mStop != null && !TextUtils.isEmpty(mStop.getCity())) {
            selectCity = mStop.getCity().replace("市", "");
            selectCityId = ApiUtils.findCityIdByStr(getContext(), selectCity);
        } else {
            selectCity = ApiUtils.getOrderCity(getContext());
            selectCityId = ApiUtils.findCityIdByStr(getContext(), selectCity);
        }


        switch (fromPage) {
            case 0:
            case 2:
                // 初始化tvAddress
                if (fromIndex == 0) { // 装货 都是装货
                    tv_address.setHint("从哪儿发货");
                } else { // 第一个卸货点 第二个卸货点
                    tv_address.setHint("货物发到哪儿去");
                }
                break;
            case 1:
                tv_address.setHint("请输入地址");
                break;
            default:
                break;
        }

        if (isShowResultAndShadeWhenEnter) {
            if (mStop == null || TextUtils.isEmpty(mStop.getName())) {
                searchView.setVisibility(View.VISIBLE);
                if (isShowHistoryAndCommon) {
                    mSearchResultView.showNormalMode();
                } else {
                    mSearchResultView.showSearchMode();
                }
                searchView.editTextRequestFocus();
            } else {
                dismissSearchResult();
            }
        } else {
            dismissSearchResult();
        }
        MethodTracer.exit(813137584, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initData ()V");
    }



    private void initGeoCoder() {
        search = new GeocodeSearch2(getContext(), MAP_TYPE);
        // Creates the geocoder for MAP_TYPE. Reverse-geocode results are posted to the UI thread
        // before being handled, and plain geocode results are only logged.
        search.addOnGeocodeSearchListener(new GeocodeSearch2.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult2 geocodeResult2, SearchErrCode errCode) {
                LogUtils.error("地理编码--" + isFirstLoad + "  " + String.valueOf(mStop));
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult2, SearchErrCode searchErrCode) {
                Log.d("PickLocationView", "onRegeocodeSearched: ");
                ViewUtils.runOnUiThread(() -> handleRegeocodeResult(regeocodeResult2, searchErrCode));
            }

            private void handleRegeocodeResult(RegeocodeResult2 regeocodeResult2, SearchErrCode searchErrCode) {
                LogUtils.error("反地理编码--" + isFirstLoad +
                        "  " + new GsonBuilder().setPrettyPrinting().create().toJson(regeocodeResult2));
                // Only a lookup started by mapChangeSearch (mode 3) is applied. A list pick or a
                // locate tap since then changed the mode, so a late answer is ignored.
                if (LOCATION_MODE != 3) {
                    return;
                }
                if (regeocodeResult2 == null || regeocodeResult2.getAddress() == null) {
                    CustomToast.makeShow(getContext(), "网络异常，无法获取位置信息", 1);
                    return;
                }
                isFirstLoad = false;

                RegeocodeAddress2 regeocodeAddress2 = regeocodeResult2.getAddress();
                String tempAddress = regeocodeAddress2.getAddress();
                List<AddressComponent> addressComponents = regeocodeAddress2.getAddressComponents();

                LatLng location = regeocodeAddress2.getLatlng();

                // No coordinates means the pin has no address. Confirm is disabled, a crash record
                // and an rgeo failure report are written, and the pending count drops.
                if (location == null) {
                    LogUtils.debug("PickLocationView", "");
                    btnConfirm.setEnabled(false);
                    tv_address.setText("");
                    setInfoWindowContent("", "", NO_RESULT);
                    bdSearchNum--;
                    userDelegate.saveCrashReport2SD(System.currentTimeMillis() / 1000L, "百度地图", "地图反向地理编码检索错误", searchErrCode != null ? searchErrCode.toString() : "", "ERROR");
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("rgeo_is_sucess", 0);
                    addSetPoiSensorsReport(properties);
                    CustomToast.makeShow(getContext(), "网络异常，无法获取位置信息", 1);
                    return;
                } else if (!ApiParams.isPositiveInteger(regeocodeAddress2.getAdCode())) {
                    // An adcode that is not a positive integer string also counts as no address,
                    // but without reports.
                    btnConfirm.setEnabled(false);
                    tv_address.setText("");
                    setInfoWindowContent("", "", NO_RESULT);
                    bdSearchNum--;
                    return;
                }
                address = tempAddress;
                placeName = "";

                Location wgsLocation = null;
                Location stopLocation = new Location("");
                AddressComponent comp = null;

                // The first component supplies the name through its getCity value and the address
                // through its getStreetNumber value.
                if (addressComponents != null && addressComponents.size() > 0) {
                    comp = addressComponents.get(0);
                    placeName = comp.getCity();
                    address = comp.getStreetNumber();

                    // With the rgeo switch at 1, a component farther from the pin than the
                    // configured distance is not used for the position, and the pin itself is
                    // kept. With a threshold of 50 and a distance of 80 the pin is kept; at
                    // distance 30 the component's location is used.
                    if (userDelegate != null && userDelegate.getRgeoOpen() == 1 && Math.abs(com.wellaria.zenverex.map.HLLMapUtils.calculateLineDistance(comp.getLocation(), location)) > userDelegate.getRgeoDistance()) {
                        wgsLocation = SpCoordConvertor.getWgsLocation(location);
                        stopLocation.setLatitude(location.getLatitude());
                        stopLocation.setLongitude(location.getLongitude());
                    } else {
                        wgsLocation = SpCoordConvertor.getWgsLocation(comp.getLocation());
                        stopLocation.setLatitude(comp.getLocation().getLatitude());
                        stopLocation.setLongitude(comp.getLocation().getLongitude());
                    }
                    tv_address.setText(placeName);
                    reportPoiInstance(comp, location);

                } else {
                    tv_address.setText("  ");
                    wgsLocation = SpCoordConvertor.getWgsLocation(location);
                    stopLocation.setLatitude(location.getLatitude());
                    stopLocation.setLongitude(location.getLongitude());
                }

                // A fresh Stop, so any suggestion reply still pending for the previous stop no
                // longer matches mStop and is dropped.
                mStop = new Stop();

                SpCoordConvertor.setStopLocation(mStop, stopLocation);
                mStop.setLocation(wgsLocation);

                if (regeocodeAddress2.getAddressComponents() != null && regeocodeAddress2.getAddressComponents().size() > 0) {
                    // The first component's getProvince value is stored as the POI id.
                    mStop.setPoiUid(regeocodeAddress2.getAddressComponents().get(0).getProvince());//百度 poi id
                }

                if (!TextUtils.isEmpty(regeocodeAddress2.getCity())) {
                    mStop.setCity(regeocodeAddress2.getCity());
                } else {
                    // With no city, an adcode whose third and fourth digits are 90, such as
                    // 129034, makes the district stand in as the city.
                    if (regeocodeAddress2.getAdCode().length() >= 4 && "90".equals(regeocodeAddress2.getAdCode().substring(2, 4))) {
                        mStop.setCity(regeocodeAddress2.getDistrict());
                    }
                }
                mStop.setRegion(regeocodeAddress2.getDistrict());
                mStop.setName(placeName);
                mStop.setAddress(ApiParams.resolveAddress(placeName, address));
                mStop.setPlace_type("3");
                mStop.setSrc_tag("drag_map");

                ReportPoi reportPoi = new ReportPoi();
                if (addressComponents != null && addressComponents.size() > 0) {
                    reportPoi.setType(addressComponents.get(0).getDistrict());
                }
                reportPoi.setPoi_source("rgeo-baidu");

                reportPoi.setAdcode(String.valueOf(regeocodeAddress2.getAdCode()));
                reportPoi.setLocation_source("3");
                reportPoi.setWgs_source(1);
                mStop.setReport_poi(reportPoi);
                mStop.setLocation_source("wgs84ll");
                mStop.setPoi_source("rgeo-baidu");
                // The stop records itself as its old stop, so a later snap to a suggestion keeps
                // this reverse-geocoded point as the origin.
                Stop oldStop = mStop;
                mStop.setOldStop(oldStop);

                HashMap<String, Object> properties = new HashMap();
                properties.put("rgeo_is_sucess", 1);
                if (wgsLocation != null)
                    properties.put("current_coordinates", wgsLocation.getLatitude() + "," + wgsLocation.getLongitude());
                else
                    properties.put("current_coordinates", "0,0");

                // map_pin_coordinates is the pin in WGS-84, and poi_coordinates is the component
                // location converted from bd09 to WGS-84. 0,0 marks a conversion that gave
                // nothing.
                Location mapLocation = SpCoordConvertor.getWgsLocation(location);
                if (regeocodeAddress2.getAddressComponents() != null && regeocodeAddress2.getAddressComponents().size() > 0) {
                    properties.put("poi_id", regeocodeAddress2.getAddressComponents().get(0).getProvince());
                    properties.put("poi_name", regeocodeAddress2.getAddressComponents().get(0).getCity());
                    properties.put("poi_address", regeocodeAddress2.getAddressComponents().get(0).getStreetNumber());
                    if (mapLocation == null) {
                        properties.put("map_pin_coordinates", "0,0");
                    } else {
                        properties.put("map_pin_coordinates", mapLocation.getLatitude() + "," + mapLocation.getLongitude());
                    }
                    if (regeocodeAddress2.getAddressComponents().get(0).getLocation() != null) {
                        Location temp = SpLocationUtils.bd09ToWgs84(regeocodeAddress2.getAddressComponents().get(0).getLocation().getLatitude(), regeocodeAddress2.getAddressComponents().get(0).getLocation().getLongitude());
                        if (temp != null) {
                            properties.put("poi_coordinates", temp.getLatitude() + "," + temp.getLongitude());
                        } else {
                            properties.put("poi_coordinates", "0,0");
                        }
                    }
                }
                properties.put("select_poi_sort", 1);

                addSetPoiSensorsReport(properties);

                // Trigger 8 follows a city change and is used only once; normal drags use 6.
                if (triggerSelectCity) {
                    triggerSelectCity = false;
                    getSuggestLoc(8, mStop, 2);
                } else {
                    getSuggestLoc(6, mStop, 2);
                }
                sendEventBusToNotifyCurrentCityChanged(regeocodeAddress2.getCity());

                // setInfoWindowContent already enables or disables confirm from the text. The
                // block below enables it again and sets its label when this is the only pending
                // lookup and more than 1300 ms have passed. Started 1500 ms ago with bdSearchNum
                // 1, it relabels; started 900 ms ago, it is skipped.
                setInfoWindowContent(TextUtils.isEmpty(placeName) ? address : placeName, address, RESULT);
                long geoEndTime = System.currentTimeMillis();
                if (bdSearchNum == 1 && (geoEndTime - geoCoderStartTime) > 1300L) {
                    btnConfirm.setEnabled(true);
                    if (fromIndex == -1) {
                        btnConfirm.setText("确认信息");
                    } else if (fromIndex == 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_start));
                    } else if (fromIndex > 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_dest));
                    }
                }
                // Each path that reaches this point lowers the pending count once.
                bdSearchNum--;
            }
        });

        aMapView.getMap().addOnMarkerClickListener(new SuggestMarkerClickListener());
    }


    /**
     * Handles taps on suggested-point markers. It finds the tapped item among mStop's suggestions
     * by uuid, where the last match wins, snaps to it, pans in 100 ms and reports. It returns
     * false for hidden markers or unknown items so the map handles the tap.
     */
    private class SuggestMarkerClickListener implements OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker2 marker) {
            if (marker == null || !marker.isVisible()) {
                return false;
            }
            // Cleared so the camera pan does not start a new address lookup.
            isTouchMove = false;
            Bundle extraInfo = (Bundle) marker.getTag();
            SuggestLocInfo.SuggestItem suggestItem = (SuggestLocInfo.SuggestItem) extraInfo.get("suggestItem");
            final int[] selectIndex = {-1};
            // 计算点击的点是第几个
            if (mStop.getSuggestItems() == null) {
                return false;
            }
            for (int i = 0; i < mStop.getSuggestItems().size(); i++) {
                if (mStop.getSuggestItems().get(i).getUuid().equals(suggestItem.getUuid())) {
                    selectIndex[0] = i;
                }
            }
            if (selectIndex[0] == -1) {
                return false;
            }
            // setTargetMarker replaces mStop, so the setters after it apply to the new stop. This
            // line first marks the tapped-from stop as its own old stop, which the new stop then
            // keeps.
            mStop.setOldStop(mStop);
            // Distance type 0 means a history point; other values count as suggested points.
            String actionTarget = (suggestItem.getDistanceType() == 0
                    ? ActionTypeEnum.CLICK_MAP_HISTORY_POINT
                    : ActionTypeEnum.CLICK_MAP_SUGGEST_POINT).getName();
            setTargetMarker(mStop.getSuggestItems(), selectIndex[0], true, false, actionTarget);
            LatLng clickPointLatLng = SpCoordConvertor.getMapLatLngFromWgs(suggestItem.getLat(), suggestItem.getLon());
            aMapView.getMap().animateCameraWithDuration(CameraUpdateFactory2.newLatLng(clickPointLatLng), 100L, null);


            String actionType = "";
            if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
                // 点击到历史地点
                actionType = "点击到历史地址";
            } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
                actionType = "点击";
            }
            mStop.setActionType(actionType);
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
            mStop.setSrc_tag("click_rec_point");
            // Code 11 sends the pin report with operation click, or absorb while absorbOperation
            // is set.
            getOrangerAddress(mStop, 11);
            return true;
        }
    }


    /**
     * Loads common addresses, listens for their preference key to change, and fetches the first
     * history page.
     */
    private void initListData() {
        commonItems = MapMarkerUtils.loadSearchItems(getContext());
        mSearchResultView.setListResult(1, false, (LinkedList<SearchItem>) commonItems);

        LogUtils.debug("常用地址变化" + new GsonBuilder().setPrettyPrinting().create().toJson(commonItems));

        sharedPreferences = SpUtils.getInstance(getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        getHistory();
    }


    private void initMap() {
        MethodTracer.a(4778772, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMap");
        // Configures the map UI with no rotate, tilt, compass, scale or zoom buttons and pinch
        // zoom around the centre. It then adds touch, double-tap and stable listeners, starts
        // location, picks the first centre and waits for the map to load before moving the camera.
        aMapView.getMap().getUiSettings().setLogoPosition(2);

        UiSettings settings = aMapView.getMap().getUiSettings();
        if (settings != null) {
            settings.setScaleControlsEnabled(false);
            settings.setZoomControlsEnabled(false);
            settings.setRotateGesturesEnabled(false);
            settings.setCompassEnabled(false);
            settings.setTiltGesturesEnabled(false);
            settings.setZoomGesturesEnabled(true);
            // Pinch zoom keeps the map centre fixed, which lets the stable callback tell a zoom
            // from a move by comparing centres.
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

        // Centre order: the stop's GCJ-02 point, then its WGS-84 point converted to GCJ-02, then
        // the order city's coordinates converted, then DefaultCenter.BEIJING. Each stop point
        // needs latitude and longitude above zero to be used.
        if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLatitude() > 0d && mStop.getLatLonGcj().getLongitude() > 0d) {
            mapCenterLL = mStop.getLatLonGcj();
        } else if (mStop != null && mStop.getLocation() != null && mStop.getLocation().getLatitude() > 0d && mStop.getLocation().getLongitude() > 0d) {
            mapCenterLL = SpLocationUtils.wgs84ToGcj02(mStop.getLocation().getLatitude(), mStop.getLocation().getLongitude());
        } else {
            Location cityLl = new Location("");
            VanOpenCity vanOpenCity = ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(getContext()), userDelegate.findVanOpenCity2());
            if (vanOpenCity != null) {
                cityLl.setLatitude(vanOpenCity.getLatitude());
                cityLl.setLongitude(vanOpenCity.getLongitude());
                mapCenterLL = SpLocationUtils.wgs84ToGcj02(cityLl.getLatitude(), cityLl.getLongitude());
            }
        }

        final LatLng center = mapCenterLL == null ? DefaultCenter.BEIJING : new LatLng(mapCenterLL.getLatitude(), mapCenterLL.getLongitude());

        // The geocoder must exist before the map-loaded callback, which may start a reverse
        // geocode.
        initGeoCoder();

        aMapView.getMap().setOnMapLoadedListener(new MapLoadedListener(center));

        // Page 0 shows the info window with a loading or unloading label; other pages hide it.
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
        // Pages 1 and 2 use no suggested points, so nothing is drawn or requested for them.
        MethodTracer.a(4463025, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMapViewPolicy");
        if (fromPage == 2 || fromPage == 1) {
            MethodTracer.b(4463025, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMapViewPolicy (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            return;
        }
        if (fromIndex >= 0 && stop != null) {
            // A stop that carries suggestions (non-zero poi type) gets its markers drawn sorted by
            // distance from its origin, plus the address and ripple animations.
            if (stop.getPoi_type() != 0 && stop.getSuggestItems() != null && stop.getSuggestItems().size() > 0) {
                addMarkers(MapMarkerUtils.sortByDistance(getActivity(), stop.getSuggestItems(), getOriginPoint(stop), aMapView.getMap().getProjection()));
                AnimUtils.animAddressInfo(llAddressInfo);
                showAnimation();
            }
        }

        // Loading points refresh suggestions for a current-location stop or a plain one (type 0),
        // and unloading points only for type 0. Old suggestion lists are cleared first so stale
        // ones are not drawn.
        if (fromIndex == 0) {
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
        // Asks for address details in each fix; the handlers need the POI, city and district from
        // it.
        HLLLocationClientOption mOption = new HLLLocationClientOption();
        mOption.setNeedAddress(true);

        //设置定位参数
        mLocClient.setLocationClientOption(mOption);

        // 开启定位
        mLocClient.startLocation();
        MethodTracer.b(4812778, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.initMyLocation ()V");
    }


    /**
     * Tracks one drag gesture. The first ACTION_MOVE hides the keyboard and resets mapMoveCount.
     * ACTION_UP after a move marks the change as made by the user and stamps the lookup start
     * time.
     */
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
                if (!moveStarted) {
                    hideInputMethod(searchView.getEditSearch());
                    moveStarted = true;
                    mapMoveCount = 0;
                }
                isMove = true;
                MethodTracer.b(4606839, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$c.onTouch (Landroid.view.MotionEvent;)V");
                return;
            }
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
                // This report runs on every ACTION_UP, including taps that did not move the map.
                HashMap<String, Object> params = new HashMap<>();
                params.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                addSetPoiSensorsReport(params);
            }
            MethodTracer.b(4606839, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$c.onTouch (Landroid.view.MotionEvent;)V");
        }
    }


    /**
     * A double tap zooms around the fixed centre, so the centre stored here equals the one seen at
     * the next stable callback. That callback then redraws markers instead of looking up the
     * address.
     */
    class MapDoubleClickListener implements OnMapDoubleClickListener {
        MapDoubleClickListener() {
            MethodTracer.a(4495459, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$d.<init>");
            MethodTracer.b(4495459, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$d.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
        }

        @Override
        public void onMapDoubleClick(LatLng tempLatLng) {
            MethodTracer.a(4352986, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$d.onMapDoubleClick");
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
            // Waits 100 ms after the map settles before deciding what changed.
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
                // A move still flagged here, because no ACTION_UP cleared it, gets the same
                // handling as in onTouch.
                if (isMove) {
                    isTouchMove = true;
                    isMove = false;

                    if (isTouchMove) {
                        geoCoderStartTime = System.currentTimeMillis();

                        LogUtils.info("cgf", "touchTime======" + geoCoderStartTime + "===num="
                                + bdSearchNum);
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                    addSetPoiSensorsReport(params);
                }
                // Camera changes not marked as made by the user, such as the animations after
                // picks, end here without a lookup.
                if (!isTouchMove) {
                    MethodTracer.b(1701993889, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e$a.run ()V");
                    return;
                }
                isTouchMove = false;
                CameraPosition2 newPosition = aMapView.getMap().getCameraPosition();
                float level = newPosition.getZoom();
                // The same centre to six decimals means only the zoom changed, so markers are
                // redrawn and filtered by zoom. Otherwise the new centre is handled as a move.
                if (lastMapCenter != null && newPosition != null && isLatLngEquals(lastMapCenter, newPosition.getTarget())) {
                    if (mStop != null && mStop.getSuggestItems() != null && mStop.getSuggestItems().size() != 0) {
                        List<SuggestLocInfo.SuggestItem> suggestItems = MapMarkerUtils.sortByDistance(
                                getActivity(), mStop.getSuggestItems(),
                                getOriginPoint(mStop), aMapView.getMap().getProjection());

                        List addItems = getPoiTypeMap(mStop.getPoi_type(), level, suggestItems);
                        addMarkers(addItems);

                    }
                } else {
                    onMapStatusChangeFinish(newPosition.getTarget());
                }
                MethodTracer.b(1701993889, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$e$a.run ()V");
            }


        }
    }


    /**
     * Holds the GCJ-02 centre chosen in initMap and positions the camera once the map is ready.
     */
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

            if (aMapView == null || aMapView.getMap() == null) {
                MethodTracer.b(987480401, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f.onMapLoaded ()V");
                return;
            }
            LatLng aMapCenter = SpCoordConvertor.getMapLatLngFromGcj(center);

            LogUtils.debug("animateMapStatus " + center.getLatitude() + " " + center.getLongitude());
            // A stop with any coordinate set is shown as it is and the camera is fitted to it.
            // Otherwise the centre is reverse-geocoded at once and the map zooms to 19.
            if (!(mStop == null || (mStop.getLocation() == null && mStop.getLocation_baidu() == null
                    && mStop.getLatLonGcj() == null))) {
                placeName = mStop.getName();
                address = mStop.getAddress();
                tv_address.setText(placeName);
                setInfoWindowContent(mStop.getName(), mStop.getAddress(),
                        RESULT);

                //首个备选点类型为1且有多个备选点时，以所有备选点求可视区域，否则直接按19级显示中心点
                if (mStop.getSuggestItems() != null && mStop.getSuggestItems().size() > 0 && mStop.getSuggestItems().get(0).getPoiType() == 1) {
                    // A single recommended point zooms to 19 on the stop.
                    if (mStop.getSuggestItems().size() == 1) {
                        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(aMapCenter, 19f));
                    } else {
                        //按照实际兜底点求可视区域
                        List<LatLng> latLngList = new ArrayList<>();
                        for (int i = 0; i < mStop.getSuggestItems().size(); i++) {
                            LatLng suggestLatLng = SpCoordConvertor.getMapLatLngFromWgs(mStop.getSuggestItems().get(i).getLat(), mStop.getSuggestItems().get(i).getLon());

                            latLngList.add(suggestLatLng);//实际地图点位
                            // Each point's mirror through the centre is added too, so the fitted
                            // box stays centred on the stop. With centre 30.000,120.000 and point
                            // 30.002,120.001, the mirror 29.998,119.999 is added.
                            latLngList.add(new LatLng(aMapCenter.getLatitude() * 2 - suggestLatLng.getLatitude(),
                                    aMapCenter.getLongitude() * 2 - suggestLatLng.getLongitude()));//关于中心点的对称点位
                        }
                        LatLngBounds2 bounds = HLLMapUtils.getLatLngBounds(latLngList);
                        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngBounds(bounds, 90));
                        float level = aMapView.getMap().getCameraPosition().getZoom();
                        // After fitting with 90 px padding, the camera recentres at the fitted
                        // level if it is 17 or more, otherwise at 17.5. So a fitted 16 gives 17.5,
                        // 17.2 stays 17.2 and 18 stays 18.
                        float zoomLevel = 17.5f;
                        if (level >= 17) {
                            zoomLevel = level;
                        }
                        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(aMapCenter, zoomLevel));
                    }

                } else {
                    aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(aMapCenter, 19f));
                }

                // The suggestion policy runs 200 ms later, after the camera has settled.
                mHandler.postDelayed(new AfterLoadedRunnable(), 200);

            } else {
                // Immediate lookup, with no debounce, of the first centre.
                mapChangeSearch(aMapCenter, false);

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
                initMapViewPolicy(mStop);
                MethodTracer.b(4778661, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f$a.run ()V");
            }
        }
    }



    private void initSearchResultPopView() {
        // Creates one adapter per list over the shared lists (1 common, 2 history, 3 search) and
        // routes child clicks to this object.
        mSearchResultView.setOnSearchItemListener(mOnSearchItemListener);
        commonAdapter = new PoiSearchAdapter(getContext(),
                1, commonItems);
        historyAdapter = new PoiSearchAdapter(getContext(),
                2, historyItems);
        searchAdapter = new PoiSearchAdapter(getContext(),
                3, searchItems);
        commonAdapter.setListener(this);
        historyAdapter.setListener(this);
        searchAdapter.setListener(this);
        mSearchResultView.setCommonAddressAdapter(commonAdapter);
        mSearchResultView.setHistoryAddressAdapter(historyAdapter);
        mSearchResultView.setSearchAddressAdapter(searchAdapter);
    }


    private void initUI() {

        // 初始状态不允许确定位置
        btnConfirm.setEnabled(false);
        // The first lookup counts as pending and confirm stays disabled until it resolves. The
        // rest sets icons and hints by page and stop type and wires each control.
        bdSearchNum++;
        geoCoderStartTime = System.currentTimeMillis();
        LogUtils.info("cgf", "=======countTime=====" + (System.currentTimeMillis()));
        isTouchMove = false;
        tv_address.setOnClickListener(this);
        selectedCity.setOnClickListener(this);
        pick_back.setOnClickListener(this);
        if (fromPage == 1) {
            imgPointer
                    .setImageDrawable(getResources().getDrawable(R.drawable.mbsp_u_ic_map_address));
            searchView.getEditSearch().setHint("搜索地址");
            typeIcon.setImageResource(R.drawable.mbsp_u_ic_commonlyused);
        } else {
            if (fromIndex == 0) {
                searchView.getEditSearch().setHint("从哪儿发货");
                imgPointer.setImageDrawable(getResources().getDrawable(R.drawable.mbsp_u_ic_map_db_start));
                typeIcon.setImageResource(R.drawable.mbsp_u_ic_contact_add);
            } else if (fromIndex > 0) {
                imgPointer
                        .setImageDrawable(getResources().getDrawable(R.drawable.mbsp_u_ic_map_db_start));
                searchView.getEditSearch().setHint("货物发到哪儿去");
                typeIcon.setImageResource(R.drawable.mbsp_u_ic_contact_add);
            }
        }

        // 点击 定位按钮
        RxView.clicks(flLocateMe).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {

            // throttleFirst drops taps within 1000 ms of the previous accepted one.
            @Override
            public void accept(Object o) {
                // 0 is PERMISSION_GRANTED.
                if (locationPermissionCheck == 0) {
                    ReportManager.getInstance().sendReportEvent(3);
                }

                Map<String, Object> map = new HashMap<>();
                if (fromIndex == 0) {
                    map.put("extend1", "start");
                } else if (fromIndex > 0) {
                    map.put("extend1", "end");
                }

                StatReporter.report("apporder_25", map);

                // Counts a new pending lookup, clears isTouchMove and disables confirm until the
                // locate result arrives.
                bdSearchNum++;
                geoCoderStartTime = System.currentTimeMillis();
                LogUtils.info("cgf", "=====locationtime===" + geoCoderStartTime);
                isTouchMove = false;

                // 初始状态不允许确定位置
                btnConfirm.setEnabled(false);
                toLocateMe();
                StatReporter.report("pickLocationInMap", null);

                HashMap reportParams = new HashMap<>();
                reportParams.put("address_type", "地图页面右下角定位按钮");
                addSetPoiSensorsReport(reportParams);
            }
        });
        // 点击 确认位置
        btnConfirm.setOnClickListener(new ClickDelayListener() {
            // Confirm is refused when both name and address are empty, or when a non-empty phone
            // fails Utils2.isPhoneNum. An empty phone is allowed.
            @Override
            public void onNoDoubleClick(View v) {
                //埋点
                if (fromIndex == 0) {
                    MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "确定发货地址");
                } else {
                    MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "确定收货地址");
                }

                if (TextUtils.isEmpty(address) && TextUtils.isEmpty(placeName)) {
                    Toast.makeText(getContext(), "请选择正确的地址", Toast.LENGTH_SHORT).show();
                    LogUtils.debug("PickLocationView", "地址不正确");
                    return;
                }

                String phone = mContactPhone.getEditableText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    if (!Utils2.isPhoneNum(phone)) {
                        CustomToast.makeShow(getContext(), "请输入正确的联系人电话", Toast.LENGTH_LONG);
                        LogUtils.debug("PickLocationView", "联系人电话不正确");
                        return;
                    }
                }

                confirmAndCloseActivity();
            }
        });
        // Pushes the city chosen in initData to the labels and recomputes its id.
        setSelectCity(selectCity);

        searchView.setListener(new CustomSearchView.CustomSearchViewListener() {

            // Back from the search panel: reports the quit with the list type shown. It then
            // closes the screen for pages 1 and 2 or when launched with a STOP, and otherwise only
            // closes the panel.
            @Override
            public void onBackButtonClicked() {
                strActNext = "返回按钮";
                strEt = searchView.getEditSearch().getText().toString();
                uploadEditLocation();

                SearchPageModel model = new SearchPageModel();
                model.setQuery_source(inputType);
                model.setProcess(setProcess());
                model.setQuery(strEt);
                model.setHllid(searchHllID);
                model.setSelected_city_id(selectCityId);
                if (mSearchResultView.getCurrentType() == 3) {
                    model.setResult_type(3);
                } else if (mSearchResultView.getCurrentType() == 1) {
                    model.setResult_type(1);
                } else if (mSearchResultView.getCurrentType() == 2) {
                    model.setResult_type(2);
                }
                searchPageQuitSensorsReport(model);

                hideInputMethod(searchView);

                if (fromPage == 1 || fromPage == 2) {
                    activityFinish();
                } else {
                    if (activity.getIntent().hasExtra("STOP")) {
                        activityFinish();
                    } else {
                        dismissSearchResult();
                    }
                }
            }

            // Tapping the editor reopens the normal lists only while the query is unedited or
            // empty; an edited query keeps its results.
            @Override
            public void onEditTextClicked() {
                // 判断是否可以刷新搜索历史和搜索结果列表
                if (!iskeychange
                        || TextUtils.isEmpty(searchView.getEditSearch().getText().toString())) {

                    if (isShowHistoryAndCommon) {
                        searchView.editTextRequestFocus();
                        showSearchResult();

                        mSearchResultView.showNormalMode();
                    } else {
                        HashMap map = new HashMap<>();
                        map.put("search_behavior", "光标触碰搜索框");
                        addSetPoiSensorsReport(map);
                    }

                    HashMap reportParams = new HashMap<>();
                    reportParams.put("search_behavior", "光标触碰搜索框");
                    addSetPoiSensorsReport(reportParams);
                }
                StatReporter.report("toSearchAdInText", null);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            // The first non-empty text that differs from the stop's name marks the query as
            // edited. Before that, nothing is searched, including the stop name placed in the
            // editor at start.
            @Override
            public void onQueryChanged(String content) {
                keyword = content;
                if (!iskeychange) {
                    if (!(TextUtils.isEmpty(keyword)) && (mStop == null || !content.equals(mStop.getName()))) {
                        iskeychange = true;

                    }
                }
                if (!iskeychange) {
                    searchHllID = "";
                    return;
                }

                LogUtils.error("<<<<=" + content);

                // 搜索内容为空时，重置搜索状态并上报
                if (content.isEmpty()) {
                    searchHllID = "";
                    isEmptyKeyWords = true;
                    handler.sendEmptyMessage(0);
                    SearchPageModel model = new SearchPageModel();
                    model.setQuery_source(inputType);
                    model.setResult_type(3);
                    model.setProcess(setProcess());
                    model.setHllid(searchHllID);
                    model.setSelected_city_id(selectCityId);
                    searchPageShowSensorsReport(model);
                    return;
                }
                isEmptyKeyWords = false;
                LogUtils.verbose("onQuery", content);
                // Paste tracking: with pasted text abc remembered, changing the query to abcd
                // turns query source 1 into 3.
                if (inputType == 1 && !pasteStr.equals(content) && !(TextUtils.isEmpty(pasteStr))) {
                    inputType = 3;
                }
                if (inputType == 1) {
                    pasteStr = content;
                }
                // Once the query is edited, every non-empty change runs a keyword search.
                searchPlacesFromNet(content);

                mSearchResultView.showSearchMode();
            }

            // The right button opens the city picker.
            @Override
            public void onRightButtonClicked() {
                hideInputMethod(searchView);
                toSelectCity();
            }
        });

        // Filling the editor with the stop name does not search, because onQueryChanged sees text
        // equal to that name.
        if (mStop != null)
        {
            searchView.getEditSearch().setText(mStop.getName());
            searchView.getEditSearch().setSelection(mStop.getName().length());
        }

        contact.setOnClickListener(this::onAddressBookClick);

        // Focus on each contact field sends an info-page click report with the field's current
        // text.
        mContactFloor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String text = mContactFloor.getEditableText().toString().trim();
                    infoPageAdditionalAddressClickSensorsReport("infopage_additional_address_click", fromIndex, text);
                }
            }
        });

        mContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String text = mContactPhone.getEditableText().toString().trim();
                    infoPageAdditionalAddressClickSensorsReport("infopage_phone_click", fromIndex, text);
                }
            }
        });

        mContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String text = mContactName.getEditableText().toString().trim();
                    infoPageAdditionalAddressClickSensorsReport("infopage_contact_click", fromIndex, text);
                }
            }
        });
    }


    /**
     * Compares coordinates cut to six decimal places. 39.9000004 and 39.9000009 both become
     * 39900000 and count as equal. A null argument gives false.
     */
    private boolean isLatLngEquals(LatLng latLngA, LatLng latLngB) {
        MethodTracer.enter(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals");
        boolean result = false;
        if (latLngA == null || latLngB == null) {
            MethodTracer.exit(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return result;
        }

        if (latLngA == latLngB) {
            MethodTracer.exit(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
            return true;
        }

        int latA = (int) (latLngA.getLatitude() * 1e6);
        int lonA = (int) (latLngA.getLongitude() * 1e6);

        int latB = (int) (latLngB.getLatitude() * 1e6);
        int lonB = (int) (latLngB.getLongitude() * 1e6);

        if (latA == latB && lonA == lonB) {
            result = true;
        }
        MethodTracer.exit(4778820, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isLatLngEquals (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.map.common.model.LatLng;)Z");
        return result;
    }


    private void itemClickToMap(final SearchItem item, final int type, int index) {
        MethodTracer.enter(4800522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.itemClickToMap");
        LogUtils.error("点击地址item"+ new Gson().toJson(item));
        // Moves the map to a picked list item. Loading points must be in an open city.
        // LOCATION_MODE 1 makes any late reverse-geocode answer ignored. setStopInfo rebuilds
        // mStop and the camera pans to its GCJ-02 point.
        if (!(fromIndex != 0 || cityMap.containsKey(StringUtils.normalizeCityName(item.getCity())))) {
            Toast.makeText(getContext(), "您选择的位置所在城市暂未开通！", Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4800522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.itemClickToMap (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;II)V");
            return;
        }
        LOCATION_MODE = 1;
        setInfoWindowContent(item.getName(), item.getAddress(), RESULT);

        StatReporter.report("searchAdInText", null);
        HashMap<String, Object> map = new HashMap<>();
        String actionType = "";
        if(type == 2){
            actionType = ActionTypeEnum.CLICK_MAP_HISTORY_POINT.getName();
        }
        LatLng latLng = setStopInfo(item, type, null, actionType);
        // Reset so confirm is allowed after a pick.
        mapMoveCount = 0;
        dismissSearchResult();
        if (aMapView != null && aMapView.getMap() != null) {
            LogUtils.debug("animateMapStatus" + " " + latLng.getLatitude() + " " + latLng.getLongitude());
            aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLng(SpCoordConvertor.getMapLatLngFromGcj(latLng)));
        }
        // Suggestions are requested by list type and only when the item has a POI id.
        if (type == 2) {
            Map<String, Object> param = new HashMap<>();
            if (fromIndex == 0) {
                param.put("extend1", "start");
            } else if (fromIndex > 0) {
                param.put("extend1", "end");
            }
            StatReporter.report("apporder_12", param);
            map.put("search_behavior", "搜索-选历史地址");
            if (!TextUtils.isEmpty(item.getPoid())) {
                // History current-location items use trigger 5; other history items use trigger 3.
                if (item.isCurrentLocation()){
                    getSuggestLoc(5, mStop, 2);
                }else {
                    getSuggestLoc(3, mStop, 0);
                }
            }
        } else if (type == 3) {
            map.put("search_behavior", "搜索-选POI");
            // The guide dialog is shown until the has_show_locationguide flag is saved.
            if(!SpUtils.getBooleanValue(getContext(),"has_show_locationguide",false)){
                showGuideDialog();
            }
            map.put("poi_id", item.getPoid());
            map.put("poi_name", item.getName());
            // Search POI clicks are reported to map_poi_report, except for -1.
            if (fromIndex >= 0) {
                reportSearchPoi(item.getPoid(), index, item.getHllId());
            }
            if (!TextUtils.isEmpty(item.getPoid())) {
                getSuggestLoc(2, mStop, 2);
            }
        }
        MethodTracer.exit(4800522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.itemClickToMap (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;II)V");
    }


    /**
     * 在地图上选址
     */
    private void locateMap(int resultType) {
        // Closes the panel and enables confirm at once for the current pin. Suggestions are
        // requested only when homeAddressNo was set at entry, and only once.
        MethodTracer.enter(4864027, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.locateMap");
        isClickShade = true;
        dismissSearchResult();
        btnConfirm.setEnabled(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("address_type", "在地图上选址");
        addSetPoiSensorsReport(map);
        if (homeAddressNo) {
            getSuggestLoc(4, mStop, 2);
            homeAddressNo = false;
        }
        SearchPageClickModel model = new SearchPageClickModel();
        model.setProcess(setProcess());
        model.setResult_type(resultType);
        model.setQuery_source(inputType);
        model.setQuery(searchView.getEditSearch().getText().toString());
        model.setChoose_on_map(true);
        model.setSelected_city_id(selectCityId);
        searchPageClickSensorsReport(model);
        MethodTracer.exit(4864027, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.locateMap (I)V");
    }


    private void mapOnDestroy() {
        MethodTracer.enter(4829202, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapOnDestroy");
        try {
            // Runs once per object because of hasDestroy. It calls the map view's onDestroy on API
            // above 19, then removes the view from its parent. Exceptions are logged and
            // swallowed.
            if (aMapView != null && !hasDestroy) {
                hasDestroy = true;
                if (Build.VERSION.SDK_INT > 19) {
                    aMapView.onDestroy();
                }
                //从父布局中移除地图
                if (aMapView.getParent() != null) {
                    ((ViewGroup) aMapView.getParent()).removeView(aMapView);
                }
            }
        } catch (Exception e) {
            LogUtils.debug("PickLocationView", e.getMessage());
        }
        MethodTracer.exit(4829202, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapOnDestroy ()V");
    }


    private void mapPagePinSensorsReport(MapAddressModel model) {
        MethodTracer.enter(4479104, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapPagePinSensorsReport");
        model.setPage_id("infopage");
        model.setProcess(setProcess());
        MapEventTracker.reportInfoPageDragMapClick(getContext(), model, userDelegate.getSelectCity(getContext()));
        MethodTracer.exit(4479104, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapPagePinSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;)V");
    }


    /**
     * Loading points need the city in cityMap, and the common-address case (-1) needs it in the
     * full open-city list. Unloading points always pass. The city loses 市 and is normalised before
     * lookup, and an empty city passes.
     */
    private boolean isOpenCity() {
        MethodTracer.enter(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity");
        // fromIndex=-1为常用地址
        if (fromIndex == 0 && !selectCity.equals("") && !cityMap.containsKey(StringUtils.normalizeCityName(selectCity.replaceAll("市", "")))) {
            Toast.makeText(getContext(), "您选择的位置所在城市暂未开通！", Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity ()Z");
            return false;
        }
        if (fromIndex == -1 && !selectCity.equals("") && !ApiUtils.findCitysMap(userDelegate.findVanOpenCity2()).containsKey(StringUtils.normalizeCityName(selectCity.replaceAll("市", "")))) {
            Toast.makeText(getContext(), "当前城市暂未开通，暂不能添加常用地址", Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity ()Z");
            return false;
        }
        MethodTracer.exit(4864026, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isOpenCity ()Z");
        return true;
    }


    /**
     * True when any history item has this POI id.
     */
    private boolean isPoiInHistory(String poid) {
        MethodTracer.enter(4785540, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isPoiInHistory");
        boolean flag = false;
        for (SearchItem searchItem : historyItems) {
            if (searchItem.getPoid().equals(poid)) {
                flag = true;
                break;
            }
        }
        MethodTracer.exit(4785540, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.isPoiInHistory (Ljava.lang.String;)Z");
        return flag;
    }


    /**
     * Handles a tap on a common, history or search row. It cancels any pending lookup so it cannot
     * overwrite the pick, counts a new pending lookup and fills the contact inputs from the item.
     * It then tags the source by list type and hands the item to itemClickToMap.
     */
    private void onListViewItemClick(AdapterView<?> adapterView, int childIndex, int type) {
        MethodTracer.enter(608706001, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onListViewItemClick");
        if(reverseGeoCodeRunnable != null){
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        bdSearchNum++;
        geoCoderStartTime = System.currentTimeMillis();
        isClickShade = true;
        SearchItem item = (SearchItem) ((PoiSearchAdapter) adapterView.getAdapter()).getItems().get(childIndex);
        strPoi = item.getName()+item.getAddress();
        strEt = searchView.getEditSearch().getText().toString();
        strActNext = "提示框";
        mContactFloor.setText(item.getFloor());
        mContactPhone.setText(item.getContactPhone());
        mContactName.setText(item.getContactName());
        placeName = item.getName();
        address = item.getAddress();
        // src_tag records where the pick came from: history rows (current location or not), search
        // suggestions or common addresses.
        if (type == 2) {
            if (item.isCurrentLocation()) {
                item.setSrc_tag("rec_list_current_location");
            }else {
                item.setSrc_tag("rec_list");
            }
        } else if (type == 3) {
            item.setSrc_tag("sug_list");
        } else if (type == 1){
            item.setSrc_tag("frequent_list");
        }else {
            item.setSrc_tag("");
        }
        uploadEditLocation();
        tv_address.setText(placeName);
        dispatchPlaceLayout.setVisibility(View.GONE);
        // Old suggestion markers are cleared before the new pick asks for its own.
        clearMarker();
        setChickItemSensorsReport(item, type,childIndex);
        itemClickToMap(item, type, childIndex);
        MethodTracer.exit(608706001, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onListViewItemClick (Landroid.widget.AdapterView;II)V");
    }


    /**
     * After a user move it snaps to a nearby recommended point when one is close. Otherwise it
     * clears suggestion state and reverse-geocodes the new centre. Confirm is disabled first and
     * re-enabled by whichever path resolves.
     */
    private void onMapStatusChangeFinish(final LatLng target) {
        MethodTracer.enter(4505566, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onMapStatusChangeFinish");
        //吸附逻辑
        lastMapCenter = target;
        btnConfirm.setEnabled(false);
        float mapCurrentZoom = aMapView.getMap().getCameraPosition().getZoom();

        List<SuggestLocInfo.SuggestItem> suggestItemList = null;
        if(mStop != null && mStop.getSuggestItems() != null && mStop.getSuggestItems().size() != 0){
            suggestItemList = mStop.getSuggestItems();

            LogUtils.info(new Gson().toJson(suggestItemList));

            int pointIndex = MapMarkerUtils.findNearbyIndex(suggestItemList, lastMapCenter);
            LogUtils.debug("pointIndex-->" + pointIndex);
            // Snapping needs a nearby index and a first item of poi type 1, that is a recommended
            // list. Suggested (type 2) lists never snap.
            boolean isNearestPoi = pointIndex != -1 && suggestItemList.get(0).getPoiType() == 1 ? true : false;
            if (isNearestPoi) {
                SuggestLocInfo.SuggestItem point = suggestItemList.get(pointIndex);
                String markerType = "";

                //吸附移图
                if(point.getDistanceType() == 0){
                    markerType = ActionTypeEnum.DRAGTO_HISTORY_POINT.getName();
                }else {
                    markerType = ActionTypeEnum.DRAG_MAP_SUGGEST_POINT.getName();
                }
                // A snap returns without a reverse geocode; setTargetMarker fills the pin text and
                // enables confirm.
                setAttachMarker(suggestItemList, pointIndex, mapCurrentZoom, markerType);

                String action;
                if (point.getPoiType() == 1 && point.getDistanceType() == 0) {
                    action = "拖动到历史地址";
                }else if (point.getPoiType() == 1 || point.getPoiType() == 2) {
                    action = "拖动";
                } else {
                    action = "";
                }
                mStop.setActionType(action);
                if (point.getPoiType() == 1) {
                    mStop.setAddr_source("rec");
                    mStop.setSource(SourceEnum.RECOMMEND);
                } else if (point.getPoiType() == 2) {
                    mStop.setAddr_source("sug");
                    mStop.setSource(SourceEnum.SUGGEST);
                } else {
                    mStop.setAddr_source("");
                    mStop.setSource("");
                }

                MapEventTracker.reportSuggestItemClick(fromIndex, action, point);
                MethodTracer.exit(4505566, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onMapStatusChangeFinish (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
                return;
            } else {
                // Below zoom 17 with no snap, the markers are removed.
                if (mapCurrentZoom < 17.0F) {
                    clearMarker();
                }
            }
        }
        if (mStop != null && mStop.getSuggestItems() != null) {
            //重置扩圈点Marker高亮及自吸附状态
            for (int i = 0; i < mStop.getSuggestItems().size(); i++) {
                mStop.getSuggestItems().get(i).setAttach(false);
            }
        }
        if (markerViewList != null) {
            for (int i = 0; i < markerViewList.size(); i++) {
                markerViewList.get(i).setHighlighted(false);
            }
        }
        // Suggestions are dropped so the next stable callback and marker redraws do not reuse them
        // for the new centre.
        if (mStop != null) {
            mStop.setSuggestItems(null);
        }
        AnimUtils.animAddressInfo(llAddressInfo);
        //对地图中心点逆地理编码
        mapChangeSearch(lastMapCenter, true);
        tv_address.setText("");
        setInfoWindowContent("","",LOADING);
        dispatchPlaceLayout.setVisibility(View.GONE);
        bdSearchNum++;
        LogUtils.error("cgf", "=onMapStatusChangeFinish=="+(System.currentTimeMillis() - geoCoderStartTime+"=="+target.getLongitude()+"||"+target.getLatitude()+"||"+System.currentTimeMillis()));
        MethodTracer.exit(4505566, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onMapStatusChangeFinish (Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
    }


    /**
     * 拖动地图后逆地理编码
     */
    private void mapChangeSearch(final LatLng latLng, boolean isDelay) {
        // Debounces reverse geocoding. It cancels a pending lookup and schedules one for latLng
        // after 200 ms, or at once. Two stops 100 ms apart cause only one lookup, for the later
        // centre. LOCATION_MODE becomes 3 only when the task runs.
        MethodTracer.enter(4523737, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapChangeSearch");
        LogUtils.debug("搜索前 " + latLng.getLatitude() + "," + latLng.getLongitude());
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        reverseGeoCodeRunnable = new Runnable() {
            {
                MethodTracer.enter(4449062, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.<init>");
                MethodTracer.exit(4449062, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;Lcom.wellaria.zenverex.map.common.model.LatLng;)V");
            }

            @Override
            public void run() {
                MethodTracer.enter(1612929791, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.run");
                LOCATION_MODE = 3;
                //根据地图停下后的位置逆地理编码
                search.getFromLocationAsync(new RegeocodeQuery2(latLng));
                MethodTracer.exit(1612929791, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g.run ()V");
            }
        };
        mMainhandler.postDelayed(reverseGeoCodeRunnable, isDelay ? 200 : 0);
        MethodTracer.exit(4523737, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.mapChangeSearch (Lcom.wellaria.zenverex.map.common.model.LatLng;Z)V");
    }


    /**
     * City switch: needs cityMap and a network connection. It shows loading, updates the city
     * labels and moves to the city's coordinates if known, treated as WGS-84. It then reruns the
     * current query there, which sends nothing for an empty query and skips the open-city check of
     * searchPlacesFromNet.
     */
    private void onCityChanged(String selectCity) {
        MethodTracer.enter(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged");
        if (cityMap == null) {
            MethodTracer.exit(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged (Ljava.lang.String;)V");
            return;
        }
        if (!DeviceUtils.isNetAvailable()) {
            Toast.makeText(getContext(), getContext().getString(R.string.general_network_error), Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged (Ljava.lang.String;)V");
            return;
        }

        setInfoWindowContent("","",LOADING);
        setSelectCity(selectCity);
        Location location = cityMap.get(selectCity);
        if (location != null) {
            animToSearchPicked(location.getLatitude(), location.getLongitude());
        }
        getPoiResultFromAPI(this.selectCity, searchView.getQueryText());
        MethodTracer.exit(4817007, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCityChanged (Ljava.lang.String;)V");
    }


    /**
     * 去掉 "+86" / "86" 前缀，只保留数字，最长 12 位
     */
    private String phoneNumberFormat(String phoneNumber) {
        // For input +86 123-4567-8901, +86 goes first and then every non-digit, giving
        // 12345678901. Prefixes are checked before non-digits are removed, so a leading space
        // keeps them. More than 12 digits are cut to the first 12.
        if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3);
        } else if (phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2);
        }
        String pattern = "[^0-9]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(phoneNumber);
        phoneNumber = m.replaceAll("").trim();
        if (phoneNumber.length() > 12) {
            phoneNumber = phoneNumber.substring(0, 12);
        }
        return phoneNumber;
    }



    /**
     * Reads launch extras. The contact inputs must already be bound, because a STOP extra fills
     * them. poi_type 1 marks a recommended stop, 2 a suggested one, and anything else neither.
     */
    private void populateInitData(Intent intent) {

        if (intent == null) {
            return;
        }
        fromPage = intent.getIntExtra("FROM_PAGE", 0);
        fromIndex = intent.getIntExtra("CHECK_POINT", -1);
        isBigTruck = intent.getBooleanExtra("isBigTruck", false);
        vehicle_select_id = intent.getIntExtra("vehicle_select_id", -1);

        isShowHistoryAndCommon = intent.getBooleanExtra("isShowHistoryAndCommon", true);
        isShowResultAndShadeWhenEnter = intent.getBooleanExtra("isShowResultAndShadeWhenEnter", true);
        homeAddressNo = intent.getBooleanExtra("homeAddressNo", false);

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

            mContactFloor.setText(floor);
            mContactPhone.setText(phone);
            mContactName.setText(contactName);
            if(mStop.getPoi_type() == 1){
                mStop.setRequestRec(true);
                mStop.setRequestSug(false);
            } else if(mStop.getPoi_type() == 2){
                mStop.setRequestRec(false);
                mStop.setRequestSug(true);
            } else {
                mStop.setRequestRec(false);
                mStop.setRequestSug(false);

            }
            isRequestRec = mStop.isRequestRec();
            isRequestSug = mStop.isRequestSug();
            LogUtils.debug("PickLocationView","收到地址" + mStop.toString());
        }
    }




    /**
     * Each info-page report gets page id infopage and the loading or unloading process label.
     */
    private void reportMapAddressSensorsReport(String appstatus, MapAddressModel mapAddressModel) {
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(setProcess());
        MapEventTracker.reportMapAddressEvent(getContext(), appstatus, mapAddressModel, userDelegate.getSelectCity(getContext()));

    }


    /**
     * Reports the distance between the pin and the chosen component. Above 100 the detail string
     * is added; distance 150 gives '150,<street number> <lat>,<lon>'.
     */
    private void reportPoiInstance(AddressComponent item, LatLng centerLatLng) {
        Map<String, Object> params = new HashMap<>();
        if (item.getDistance() > 100){
            params.put("address",String.format("%s,%s %s,%s",
                    String.valueOf(item.getDistance()),
                    item.getStreetNumber(),
                    centerLatLng.getLatitude(),
                    centerLatLng.getLongitude()));
        }
        params.put("instance",String.valueOf(item.getDistance()));
        StatReporter.report("report_poi_instance", params);
    }


    /**
     * Click report that sends and forgets; the reply is only logged.
     */
    private void reportSearchPoi(String poiId, int selectIndex, final String hllId) {
        Map params = new HashMap();
        params.put("poiId", poiId);
        params.put("index", selectIndex);
        params.put("userId", 0);
        params.put("fid", ApiUtils.getFid(getContext()));
        params.put("hllId", hllId);
        new ServiceApi.Builder().setBaseUrl(BASE_URL)
                .addHostKv("_m", "map_poi_report")
                .setAppSource(DelegateHolder.getInstance().getCommonDelegate().getAppVersionCode())
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(params))
                .build()
                .makeGetRequest(new JsonServiceCallback<Object>() {
                    @Override
                    public void onServiceCallback(int requestCode, int resultCode, JsonResult jsonResult, Object o) {
                        Log.d("PickLocationView", "onServiceCallback: resultCode = " + resultCode);
                    }
                });
    }


    /**
     * Success report for real stops only, not -1. selection_behavior comes from the place type but
     * is overwritten for recommended and suggested sources.
     */
    private void reportsuccessSetPoi() {
        if (fromIndex < 0) {
            return;
        }
        HashMap<String, Object> properties = new HashMap<>();
        if (fromIndex == 0) {
            properties.put("apporder_success_poi", "发货地");
        } else if (fromIndex > 0) {
            properties.put("apporder_success_poi", "收货地");
        }
        properties.put("business_type", isBigTruck ? 5 : 1);
        VanOpenCity selectCity = userDelegate.getSelectCity(getContext());
        if(selectCity != null){
            properties.put("frame_city", selectCity.getName());
        }
        String cityName = ApiUtils.getOrderCity(getContext());
        int cityIdByStr = ApiUtils.findCityIdByStr(getContext(), cityName);
        properties.put("vehicle_select_name", ApiUtils.findVehicleName(getContext(), cityIdByStr, vehicle_select_id));
        properties.put("vehicle_select_id", vehicle_select_id);
        properties.put("selection_behavior", getSelectionBehavior());
        String source = mStop.getSource();
        if(source != null) {
            if (SourceEnum.RECOMMEND.equals(source)) {
                properties.put("selection_behavior", "使用推荐点");
            } else if (SourceEnum.SUGGEST.equals(source)) {
                properties.put("selection_behavior", "使用小橙点");
            }
        }
        StatReporter.report("success_set_poi", properties);
    }


    /**
     * Requests READ_CONTACTS with code 1; onRequestPermissionsResult opens the picker when every
     * result is granted.
     */
    private void requestContactsPermissions() {
        Activity contactActivity = getActivity();
        if(contactActivity == null){
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(contactActivity, android.Manifest.permission.READ_CONTACTS)) {
            // 如果已禁止，弹出请求
            ActivityCompat.requestPermissions(contactActivity, PERMISSIONS_CONTACT, 1);
        } else {
            // 请求授权
            ActivityCompat.requestPermissions(contactActivity, PERMISSIONS_CONTACT, 1);
        }
    }


    /**
     * On API 23 and up, requests fine location with code 12 if it is not granted. Below 23 nothing
     * is asked.
     */
    private void requestPermission() {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        // 验证是否已授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           locationPermissionCheck =  ContextCompat.checkSelfPermission(activity,
                   Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return;
        }
        // 如果没有授权，则请求授权
        if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
        }
    }


    /**
     * Caches city info by city id, where a repeated id keeps the last item, and stores an empty
     * vehicle map.
     */
    private void savaAllItems(List<CityInfoItem> datas) {
        Map<Integer, CityInfoItem> cityInfoItemsMap = new HashMap<>(); // key = city id
        for (CityInfoItem cityInfoItem : datas) {
            cityInfoItemsMap.put(cityInfoItem.getCity_id(), cityInfoItem);
        }
        ApiUtils.saveVehicleitems(getContext(), new HashMap<>());
        ApiUtils.saveCityInfoItemsMap(getContext(), cityInfoItemsMap);
    }


    /**
     * Keeps a recent-city list per role: loading points under one key, unloading points or page 1
     * under another. The list is newest first with no repeated names, so [A, B, C] plus B gives
     * [B, A, C], and an empty key starts as [B]. Every 市 is removed from a name ending in it.
     */
    private void saveSelectedCity(String cityName, int id) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        VanOpenCity vanOpenCity = new VanOpenCity();
        if(cityName.endsWith("市")) {
            cityName = cityName.replace("市", "");
        }
        vanOpenCity.setName(cityName);
        vanOpenCity.setIdvanLocality(id);
        String selectedCity;
        if(fromIndex > 0 || fromPage == 1){
            selectedCity = "isArrivePlaceSelectedCity";
        } else {
            selectedCity = "selectedCityisFrame";
        }
        Gson gson = new Gson();
        String spStr = SpUtils.getStringValue(context, selectedCity, "");
        List<VanOpenCity> vanOpenCities = new ArrayList<>();
        if(TextUtils.isEmpty(spStr)){
            vanOpenCities.add(vanOpenCity);
            SpUtils.saveString(context, selectedCity, gson.toJson(vanOpenCities));
        } else {
            vanOpenCities = gson.fromJson(spStr, new TypeToken<List<VanOpenCity>>() {}.getType());
            for (int i = 0; i < vanOpenCities.size(); i++) {
                if(vanOpenCities.get(i).getName().equals(vanOpenCity.getName())){
                    vanOpenCities.remove(i);
                    break;
                }
            }
            vanOpenCities.add(0,vanOpenCity);

            SpUtils.saveString(context, selectedCity, gson.toJson(vanOpenCities));
        }
    }


    /**
     * 从历史地址查找的方法
     */
    private List<SearchItem> searchFromHistory(String key) {
        // Keeps history items whose name contains key and skips names ending in 省, 市, 区, 县 or 镇.
        // Each match is put at the front, so the result is reversed: [A, B, C] gives [C, B, A].
        // Matched items are changed in place with keyword position and length.
        List<SearchItem> list = new ArrayList<>();

        if(historyItems != null && historyItems.size() > 0){
            for (SearchItem historyItem : historyItems) {
                if(historyItem.getName().contains(key)){
                    if(historyItem.getName().trim().endsWith("省") ||
                          historyItem.getName().trim().endsWith("市") ||
                            historyItem.getName().trim().endsWith("区") ||
                            historyItem.getName().trim().endsWith("县") ||
                            historyItem.getName().trim().endsWith("镇")){
                        continue;
                    }
                    historyItem.setIndex(historyItem.getName().indexOf(key));
                    historyItem.setKeywordLenth(key.length());
                    list.add(0,historyItem);
                }
            }
        }
        return list;
    }


    private void searchPageClickSensorsReport(SearchPageClickModel model) {
        MapEventTracker.reportSearchResultClick(getContext(), model,userDelegate.getSelectCity(getContext()));

    }


    private void searchPageQuitSensorsReport(SearchPageModel model) {
        MapEventTracker.reportSearchPageQuit(model, vehicle_select_id + "", "",userDelegate.getSelectCity(getContext()));

    }


    private void searchPageShowSensorsReport(SearchPageModel model) {
        MapEventTracker.reportSearchPageShow(getContext(), model,userDelegate.getSelectCity(getContext()));
    }


    /**
     * Filters history off the main thread and reverses the result back, so [C, B, A] becomes [A,
     * B, C]. searchItems is then refilled on the main thread.
     */
    private void searchPlaces(final String key) {
        synchronized (this){
            new AsyncTask<Void, Void, List<SearchItem>>() {
                private List<SearchItem> searchInBackground(Void... params) {
                    List<SearchItem> results =  searchFromHistory(key);
                    Collections.reverse(results);
                    return results;
                }

                @Override
                protected List<SearchItem> doInBackground(Void... params) {
                    return searchInBackground(params);
                }

                @Override
                protected void onPostExecute(List<SearchItem> results) {
                    showSearchResults(results);
                }

                private void showSearchResults(List<SearchItem> results) {
                    if (searchItems != null) {
                        searchItems.clear();
                    } else {
                        searchItems = new ArrayList<>();
                    }
                    searchItems.addAll(results);
                    setSearchAdapData(key);
                }
            }.execute();
        }
    }


    // The history matches go to the search list as a keyword search's results do.
    private void setSearchAdapData(String key) {
        // The message keeps the key, so the handler can drop these results if the query has
        // changed meanwhile.
        searchAdapter.setItems(searchItems);
        Message message = handler.obtainMessage(SEARCH_FINISHED);
        message.getData().putString("keyword", key);
        handler.sendMessage(message);
    }


    private void searchPlacesFromNet(String keyWord) {
        // For loading points the city, without 市, must be in cityMap. The name is not normalised
        // here, unlike in isOpenCity.
        if (fromIndex == 0 && !cityMap.containsKey(selectCity.replaceAll("市", ""))) {
            Toast.makeText(getContext(), "对不起您选择的城市，服务未开通", Toast.LENGTH_SHORT).show();
            return;
        }
        getPoiResultFromAPI(selectCity, keyWord);
    }


    /**
     * Turns a POI reply into list items. Administrative names are skipped, and so are entries
     * without a location. Reply coordinates are taken as GCJ-02 and converted to bd09 and WGS-84.
     */
    private void setSearchItem(PoiSearchResult result, String key, List<SearchItem> searchItems) {
        for (PoiResultEntity entity : result.getPoi()) {
            SearchItem item = new SearchItem();
            String address = entity.address;
            String name = entity.name;
            if (!TextUtils.isEmpty(name)) {
                item.setName(name);
                // 跳过省、市、区、县、镇这类行政区划名称
                if (name.trim().endsWith("省") || name.trim().endsWith("市") || name.trim().endsWith("区")
                        || name.trim().endsWith("县") || name.trim().endsWith("镇")) {
                    continue;
                }
            }
            // Removes the city-dash prefix: with city X, 'X-Road 1' becomes 'Road 1'. The city
            // text is used as a regular expression in this call.
            item.setAddress(address.replaceAll(entity.city + "-", ""));
            item.setPoid(entity.uid);
            PoiResultEntity.Location entityLocation = entity.location;
            if (entityLocation == null) {
                continue;
            }
            Location baiduLocation = SpLocationUtils.gcj02ToBd09(entityLocation.lat, entityLocation.lon);
            if (baiduLocation != null) {
                item.setBaiduLat(baiduLocation.getLatitude());
                item.setBaiduLng(baiduLocation.getLongitude());
            }
            PoiResultEntity.Location gcjLocation = entity.location;
            Location wgsLocation = SpLocationUtils.gcj02ToWgs84(gcjLocation.lat, gcjLocation.lon);
            if (wgsLocation != null) {
                item.setLat(wgsLocation.getLatitude());
                item.setLng(wgsLocation.getLongitude());
            }
            // With no city, an adcode whose third and fourth digits are 90 uses the area as the
            // city.
            if (!TextUtils.isEmpty(entity.city)) {
                item.setCity(entity.city);
            } else if (String.valueOf(entity.getAdcode()).length() >= 4
                    && "90".equals(String.valueOf(entity.getAdcode()).substring(2, 4))) {
                item.setCity(entity.getArea());
            }
            // Keyword position in the name, used for highlighting; -1 when the name lacks it.
            item.setIndex(entity.name.indexOf(key));
            item.setAdcode(entity.adcode);
            item.setType(entity.getTag());
            item.setTypecode(entity.typecode);
            item.setPoi_source(result.getApiType());
            item.setLocation_source("1");
            item.setKeywordLenth(key.length());
            item.setChildren(entity.children);
            item.setDistance(entity.distance);
            item.setRegion(entity.getArea());
            item.setHllId(entity.getHllId());
            searchItems.add(item);
        }
    }


    /**
     * 通知城市切换 将选中地点所在城市指定为搜索城市
     */
    private void sendEventBusToNotifyCurrentCityChanged(String cityName){
        // Posts currentCityChanged only when the normalised city is not already part of
        // selectCity, so X checked against X市 posts nothing. A null normalised name posts nothing.
        String city = StringUtils.normalizeCityName(cityName);
        if(city != null) {
            if (!selectCity.contains(city)) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("city", city);
                EventBus.getDefault().post(new CityChangedEvent("currentCityChanged", data));
            }
        }
    }


    /**
     * Builds a new mStop from a list item and returns its GCJ-02 point. It returns null when the
     * item or its coordinates are missing.
     */
    private LatLng setStopInfo(SearchItem item, int type, List<SuggestLocInfo.SuggestItem> adsorbResult, String identifyLocType) {
        if (item == null) {
            return null;
        }
        mStop = new Stop();
        Location location = null;
        if (adsorbResult != null) {
            mStop.setSuggestItems(adsorbResult);
            mStop.setOriginSuggestItems(adsorbResult);
        }
        // A positive bd09 pair is kept, and WGS-84 is taken from the item when positive, else
        // converted. Otherwise a positive WGS-84 pair is kept, and bd09 is taken from the item
        // when either value is positive, else converted. Items with neither set get no location.
        if (item.getBaiduLat() > 0 && item.getBaiduLng() > 0) {
            location = new Location("");
            location.setLatitude(item.getBaiduLat());
            location.setLongitude(item.getBaiduLng());
            mStop.setLocation_baidu(location);
            if (item.getLat() <= 0 || item.getLng() <= 0) {
                location = SpLocationUtils.bd09ToWgs84(item.getBaiduLat(), item.getBaiduLng());
                mStop.setLocation(location);
            } else {
                location = new Location("");
                location.setLatitude(item.getLat());
                location.setLongitude(item.getLng());
                mStop.setLocation(location);
            }
        } else if (item.getLat() > 0 && item.getLng() > 0) {
            location = new Location("");
            location.setLatitude(item.getLat());
            location.setLongitude(item.getLng());
            mStop.setLocation(location);
            if (item.getBaiduLat() > 0 || item.getBaiduLng() > 0) {
                location = new Location("");
                location.setLatitude(item.getBaiduLat());
                location.setLongitude(item.getBaiduLng());
                mStop.setLocation_baidu(location);
            } else {
                location = SpLocationUtils.wgs84ToBd09(item.getLat(), item.getLng());
                mStop.setLocation_baidu(location);
            }
        }
        location = ApiUtils.getGcjLocation(mStop);
        LatLng latLngUponMap = null;
        if (location != null) {
            latLngUponMap = new LatLng(location.getLatitude(), location.getLongitude());
        }
        // Place types: 5 search, 7 history current location, 6 other history, 8 common. Other list
        // types leave it empty.
        String placeType = "";
        if (type == 3)
            placeType = "5";
        else if (type == 2) {
            if (item.isCurrentLocation())
                placeType = "7";
            else
                placeType = "6";
        } else if (type == 1)
            placeType = "8";

        ReportPoi reportPoi = new ReportPoi();
        reportPoi.setAdcode(item.getAdcode());
        reportPoi.setType(item.getType());
        reportPoi.setTypecode(item.getTypecode());
        reportPoi.setLocation_source(item.getLocation_source());
        reportPoi.setPoi_source(item.getPoi_source());
        reportPoi.setWgs_source(item.getWgs_source());
        mStop.setReport_poi(reportPoi);
        mStop.setPlace_type(placeType);
        mStop.setPoiUid(item.getPoid());
        mStop.setCity(item.getCity());
        sendEventBusToNotifyCurrentCityChanged(item.getCity());
        mStop.setName(item.getName());
        mStop.setRegion(item.getRegion());
        mStop.setAddress(ApiParams.resolveAddress(item.getName(), item.getAddress()));
        mStop.setSrc_tag(item.getSrc_tag());
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source(getLocationPoiSource(placeType));
        // setSelectCity ignores a null city, so a stop with no city keeps the previous selectCity
        // and labels.
        setSelectCity(mStop.getCity());
        return latLngUponMap;
    }


    /**
     * Maps operation codes 6 drag, 7 reset, 11 click and 12 absorb, and absorbOperation forces 12.
     * Other codes, such as 1, give an empty string.
     */
    private String setOperationValue(int operationType) {
        String operationValue = "";
        if (absorbOperation)
            operationType = 12;
        switch (operationType) {
            case 6:
                operationValue = "drag";
                break;
            case 7:
                operationValue = "reset";
                break;
            case 11:
                operationValue = "click";
                break;
            case 12:
                operationValue = "absorb";
                break;
            default:
                break;
        }
        return operationValue;
    }


    /**
     * page is the result type (which list), and dataFrom is the row rank.
     */
    private void setChickItemSensorsReport(SearchItem item, int page, int dataFrom) {
        SearchPageClickModel spcm = new SearchPageClickModel();
        spcm.setProcess(setProcess());
        spcm.setResult_type(page);
        spcm.setQuery_source(inputType);
        spcm.setQuery(searchView.getEditSearch().getText().toString());
        spcm.setPoi_rank(dataFrom);
        spcm.setSub_rank(item.getChildPoi());
        spcm.setPoi_name(item.getName());
        spcm.setPoi_address(item.getAddress());
        spcm.setPoi_location(item.getLat() + "," + item.getLng());
        spcm.setPoi_location_source("wgs84ll");
        spcm.setPoi_source(item.getPoi_source());
        spcm.setPoi_id(item.getPoid());
        spcm.setPoi_city_name(item.getCity());
        spcm.setChoose_on_map(false);
        spcm.setSelected_city_id(selectCityId);
        spcm.setPage_id("searchpage");
        spcm.setHllid(item.getHllId());
        searchPageClickSensorsReport(spcm);
    }


    /**
     * Process label: 0 loading, 1 unloading, above 1 other, and -1 empty.
     */
    private String setProcess() {
        if (fromIndex == 0)
            return "loading";
        else if (fromIndex == 1) {
            return "unloading";
        } else if (fromIndex > 1) {
            return "other";
        }
        return "";
    }


    /**
     * 修改确认按钮的文案
     */
    private void setBtnConfirmLoading(int errorCode, boolean isDrag) {
        // isDrag disables confirm whatever the code.
        if (isDrag) {
            btnConfirm.setEnabled(false);
            return;
        }
        if (errorCode == LOADING) {
            btnConfirm.setEnabled(false);
        } else if (errorCode == NO_RESULT) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
            if (fromPage == 1 || fromPage == 2) {
                btnConfirm.setText("确认信息");
            } else if (fromIndex == 0) {
                btnConfirm.setText(getResources().getString(R.string.mb_confirm_start));
            } else if (fromIndex > 0) {
                btnConfirm.setText(getResources().getString(R.string.mb_confirm_dest));
            }
        }
    }


    /**
     * Sets the address text and the confirm state. Loading or no result blank both. A result with
     * both parts empty disables confirm, and a missing name shows two spaces. Otherwise the name
     * is shown and confirm is enabled.
     */
    private void setInfoWindowContent(String placeName, String address, int errorCode) {
        if (errorCode == LOADING || errorCode == NO_RESULT) {
            tv_address.setText("");
            setBtnConfirmLoading(errorCode, false);
        } else {
            LogUtils.info("placeName " + placeName + "  " + address);
            if ("".equals(placeName) && "".equals(address)) {
                LogUtils.error("iii->");
                tv_address.setText("");
                setBtnConfirmLoading(errorCode, true);
            } else if ("".equals(placeName)) {
                tv_address.setText("  ");
                setBtnConfirmLoading(errorCode, false);
            } else if ("".equals(address)) {
                tv_address.setText(placeName);
                setBtnConfirmLoading(errorCode, false);
            } else {
                // Only a full result updates the pin label; any index other than 0 gets the
                // unloading label.
                if (fromIndex == 0)
                    tvLocation.setText("在这里装货");
                else
                    tvLocation.setText("在这里卸货");
                tv_address.setText(placeName);
                setBtnConfirmLoading(errorCode, false);
            }
        }
    }



    /**
     * The page argument is the address type, and the page field is the page number. Page size is
     * 10.
     */
    private Map<String, Object> setSearchHistoryListPre(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("addr_type", page);
        map.put("page", this.page);
        map.put("page_size", 10);
        return map;
    }


    private Map<String, Object> setSearchHistoryListRecPre(int page, int abTest) {
        Map<String, Object> map = new HashMap<>();
        map.put("addr_type", page);
        map.put("page", this.page);
        map.put("page_size", 10);
        map.put("abtest", abTest);
        Gson gson = new Gson();
        JsonObject jsonBDLocation = null;
        // Location comes from stored JSON with lat and lon keys; without it 0,0 is sent.
        String bdLocation = SpUtils.getStringValue(getContext(), ApiUtils.USER_BDLOCATION, "");
        if (!TextUtils.isEmpty(bdLocation))
            jsonBDLocation = gson.fromJson(bdLocation, JsonObject.class);
        VanOpenCity city = userDelegate.getSelectCity(getContext());
        if(city != null) {
            map.put("city_id", ApiUtils.findCityIdByStr(getContext(), city.getName()));
        }
        if (jsonBDLocation != null) {
            map.put("lat", jsonBDLocation.get("lat").getAsDouble());
            map.put("lon", jsonBDLocation.get("lon").getAsDouble());
        }else {
            map.put("lat",0);// 百度经纬度
            map.put("lon",0);// 百度经纬度
        }
        //没有历史详情时传空值
        if (recHistorical == null) {
            map.put("o_poi_id", "");// POIID
            map.put("o_poi_name", "");//点名称
            map.put("o_poi_addr", "");//点地址
            map.put("o_lon", 0);// 点经度
            map.put("o_lat", 0);// 点纬度
            map.put("o_district", "");//区域名称
            map.put("o_city_id", 0);//城市id
        } else {
            map.put("o_poi_id", recHistorical.getO_poi_id());// POI ID
            map.put("o_poi_name", recHistorical.getO_poi_name());//点名称
            map.put("o_poi_addr", recHistorical.getO_poi_addr());//点地址
            map.put("o_lon", recHistorical.getO_lon());// 点经度
            map.put("o_lat", recHistorical.getO_lat());// 点纬度
            map.put("o_district", recHistorical.getO_district());// 区域名称
            map.put("o_city_id", recHistorical.getO_city_id());// 城市
        }
        return map;
    }


    /**
     * A null city changes nothing. The raw city is stored, while the labels and the id lookup use
     * it without 市.
     */
    private void setSelectCity(String city) {
        if (city == null) return;
        selectCity = city;
        city = city.replaceAll("市", "");
        selectedCity.setText(city.replaceAll("市", ""));
        searchView.setFunctionButtonText(city.replaceAll("市", ""));
        selectCityId = ApiUtils.findCityIdByStr(getContext(), city);
    }


    /**
     * Snaps to a suggestion. Below zoom 17 only the chosen marker stays visible. At 17 or more the
     * stop is rebuilt from the item with the same uuid and all markers are redrawn.
     */
    private void setAttachMarker(List<SuggestLocInfo.SuggestItem> poiItems, int position, float zoom,
                                 String placeName) {
        String uuid = poiItems.get(position).getUuid();
        if (zoom < 17.0F) {
            hideOverlay(poiItems, position);
            setTargetMarker(poiItems, position, true, false, placeName);
            return;
        }
        for (int i = 0; i < poiItems.size(); i++) {
            if (uuid.equals(poiItems.get(i).getUuid())) {
                setTargetMarker(poiItems, i, true, true, "");
            }
        }
        addMarkers(MapMarkerUtils.sortByDistance(getActivity(), poiItems, getOriginPoint(mStop), aMapView.getMap().getProjection()));
    }


    /**
     * First index flagged adsorb, or -1 for an empty list or when none is flagged.
     */
    private int setAdsorb(List<SuggestLocInfo.SuggestItem> suggestItems) {
        if (suggestItems == null || suggestItems.size() == 0)
            return -1;
        for (int i = 0; i < suggestItems.size(); i++) {
            if (suggestItems.get(i).getAdsorb())
                return i;
        }
        return -1;
    }


    /**
     * Prompt shown before the system permission dialog. Confirming asks for the permission and
     * closes it.
     */
    private void showContactPromptDialog() {
        MethodTracer.enter(4608534, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showContactPromptDialog");
        TipDialog tipDialog = new TipDialog(activity, getResources().getString(R.string.contact_permission_prompt));
        tipDialog.setOnClickListener(view -> onContactsTipConfirm(tipDialog, view));
        tipDialog.show();
        MethodTracer.exit(4608534, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showContactPromptDialog ()V");
    }


    /**
     * Full-screen guide with a close button. The shown flag is saved even if show fails, so the
     * guide appears at most once.
     */
    private void showGuideDialog() {
        MethodTracer.enter(635466061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showGuideDialog");
        guideDialog = new Dialog(activity, R.style.BottomViewTheme_Defalut);
        Window window = guideDialog.getWindow(); //得到dialog的窗体
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        View guideView = LayoutInflater.from(getContext()).inflate(R.layout.mbsp_dialog_guide, null);
        TextView tvButton = (TextView) guideView.findViewById(R.id.location_guidebtn);
        tvButton.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(538731437, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.<init>");
                MethodTracer.exit(538731437,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.enter(1452327092, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.onClick");
                guideDialog.dismiss();
                MethodTracer.exit(1452327092,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$w.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        guideDialog.setContentView(guideView);
        try {
            guideDialog.show();
        } catch (Exception e) {
            LogUtils.error("PickLocationView",e.getMessage());
        }
        SpUtils.saveBoolean(getContext(), "has_show_locationguide", true);
        MethodTracer.exit(635466061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showGuideDialog ()V");
    }


    /**
     * Switches to normal mode only for a loading call when history is allowed; otherwise search
     * mode. A keyword result with no items is reported.
     */
    private synchronized void showResult(final int result, boolean showLoading, List<SearchItem> items) {
        MethodTracer.enter(4607673, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showResult");
        if (showLoading && isShowHistoryAndCommon) {
            mSearchResultView.showNormalMode();
        } else {
            mSearchResultView.showSearchMode();
        }
        mSearchResultView.setListResult(result, TextUtils.isEmpty(searchView.getQueryText()), items);
        if (result == 3 && (items==null || items.size()==0)) {
            HashMap<String,Object> sdkProperties=new HashMap<>();
            sdkProperties.put("search_behavior","搜索POI无结果返回");
            addSetPoiSensorsReport(sdkProperties);
        }
        MethodTracer.exit(4607673, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showResult (IZLjava.util.List;)V");
    }


    private void showSearchResult() {
        MethodTracer.enter(4810637, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showSearchResult");
        mSearchResultView.setVisibility(View.VISIBLE);
        searchView.editTextRequestFocus();
        MethodTracer.exit(4810637, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showSearchResult ()V");
    }


    private void startActivity(Intent intent) {
        MethodTracer.enter(4602516, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.startActivity");
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
        MethodTracer.exit(4602516, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.startActivity (Landroid.content.Intent;)V");
    }


    /**
     * For a big-truck order, the first city's vehicles must include a big vehicle. With none, a
     * tip dialog shows and confirm waits. With one, the city info is cached and confirm runs. An
     * empty vehicle list does nothing.
     */
    private void tipTruck(CityInfoItem item, List<CityInfoItem> list) {
        MethodTracer.enter(4812522, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.tipTruck");
        List<VehicleItem> vehicleItems = item.getVehicleItems();
        if (vehicleItems != null && vehicleItems.size() != 0) {
            boolean hasBigVehicle = false;
            for (int i = 0; i < vehicleItems.size(); i++) {
                if (vehicleItems.get(i).getIs_big_vehicle() == 1) {
                    hasBigVehicle = true;
                    break;
                }
            }
            if (!hasBigVehicle) {
                // 该城市没有大车车型时提示，不继续确认
                bigCarTipDialog = new TipDialog(activity, getResources().getString(R.string.bigcar_nopass_tips),
                        new View.OnClickListener() {
                    {
                        MethodTracer.enter(920517546, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.<init>");
                        MethodTracer.exit(920517546,
                                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
                    }

                    @Override
                    public void onClick(View v) {
                        ArgusHookContractOwner.hookViewOnClick(v);
                        MethodTracer.enter(4591968, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.onClick");
                        bigCarTipDialog.dismiss();
                        MethodTracer.exit(4591968,
                                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$t.onClick (Landroid.view.View;)V");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                bigCarTipDialog.show();
            } else {
                savaAllItems(list);
                confirm();
            }
        }
        MethodTracer.exit(4812522,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.tipTruck (Lcom.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;Ljava.util.List;)V");
    }


    private void toLocateMe() {
        MethodTracer.enter(4863959, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toLocateMe");
        // Locate button: LOCATION_MODE 2 means handleLocation should apply the next fix. A fix
        // with error 0 that is under 2000 ms old is reused: 1500 ms old is reused, while 3000 ms
        // starts a one-shot client.
        LOCATION_MODE = 2;
        //距离当前时间两秒内则直接移动地图，否则重新定位
        if (myLocation != null && myLocation.getErrorCode() == 0
                && (System.currentTimeMillis() - myLocation.getTime()) < 2000) {
            doToLocateMe(myLocation);
        } else {
            HLLLocationClient locationClient = new HLLLocationClient(getContext(), MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);
            HLLLocationClientOption option = new HLLLocationClientOption();
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            locationClient.setLocationClientOption(option);
            locationClient.registerLocationListener(new LocationListener2() {
                {
                    MethodTracer.enter(839332062, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.<init>");
                    MethodTracer.exit(839332062,
                            "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;Lcom.wellaria.zenverex.location.HLLLocationClient;)V");
                }

                @Override
                public void onLocationChanged(HLLLocation amapLocation) {
                    MethodTracer.enter(1647309, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.onLocationChanged");
                    doToLocateMe(amapLocation);
                    // The one-shot client is stopped and destroyed after its first answer.
                    locationClient.stopLocation();
                    locationClient.destroy();
                    MethodTracer.exit(1647309,
                            "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$f0.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                }

                @Override
                public void onProviderStatusChange(String provider, int status, Bundle extras) {

                }
            });
            locationClient.startLocation();
        }
        MethodTracer.exit(4863959, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toLocateMe ()V");
    }


    /**
     * Snaps the pin to one suggestion. It updates the dispatch hint, text, camera and ripple, then
     * rebuilds mStop from the suggestion. When animateToThePlace is false nothing happens.
     */
    private void setTargetMarker(List<SuggestLocInfo.SuggestItem> suggestItems, int currentSuggestIndex, boolean animateToThePlace, boolean goToConfirm, String srcTag) {
        MethodTracer.enter(4845373, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.setTargetMarker");
        if (!animateToThePlace) {
            MethodTracer.exit(4845373,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
            return;
        }

        // For recommended points of distance type 0 or 1 the hint is hidden. Other types show the
        // page-specific text followed by the highlighted name.
        if (suggestItems.get(currentSuggestIndex).getPoiType() == 1) {
            if (suggestItems.get(currentSuggestIndex).getDistanceType() == 0
                    || suggestItems.get(currentSuggestIndex).getDistanceType() == 1) {
                dispatchPlaceLayout.setVisibility(View.GONE);
            }  else {
                dispatchPlaceLayout.setVisibility(View.VISIBLE);
                String name = suggestItems.get(currentSuggestIndex).getName();
                String desc;
                if (fromIndex == 0) {
                    desc = getResources().getString(R.string.dispatch_place_desc);
                } else if (fromIndex >= 1) {
                    desc = getResources().getString(R.string.dispatch_place_desc1);
                } else {
                    desc = "";
                }
                if (!TextUtils.isEmpty(desc)) {
                    desc += name;
                    SpannableString content = new SpannableString(desc);
                    // The colour span starts at the first place the name occurs in the combined
                    // text, which is where the appended name begins unless the prefix already
                    // contains it.
                    int start = desc.indexOf(name);
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#F16622")), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dispatchPlaceDesc.setText(content);
                } else {
                    dispatchPlaceLayout.setVisibility(View.GONE);
                }
            }
        }

        placeName = suggestItems.get(currentSuggestIndex).getName();
        address = suggestItems.get(currentSuggestIndex).getAddr();
        setInfoWindowContent(placeName, address, RESULT);

        tv_address.setText(suggestItems.get(currentSuggestIndex).getName());
        // 当从手机定位地图移动到目的地以后，增加移动的动画效果
        LatLng targetLatLng = SpCoordConvertor.getMapLatLngFromWgs(suggestItems.get(currentSuggestIndex).getLat(), suggestItems.get(currentSuggestIndex).getLon());
        aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLng(targetLatLng));
        float zoom = 0;
        LatLng latLng = targetLatLng;
        LogUtils.info("lock","zoom======" + zoom + "======latlng:" + latLng.getLatitude() + "===="+latLng.getLongitude());

            // The address panel and the ripple animate 300 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                {
                    MethodTracer.enter(4787100, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.<init>");
                    MethodTracer.exit(4787100,
                            "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
                }

                @Override
                public void run() {
                    MethodTracer.enter(4490122, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.run");
                    AnimUtils.animAddressInfo(llAddressInfo);
                    showAnimation();
                    MethodTracer.exit(4490122, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$p.run ()V");
                }
            }, 300);

        SuggestLocInfo.SuggestItem suggestItem = suggestItems.get(currentSuggestIndex);
        // A recommended point backed by a history item is rebuilt through setStopInfo as a history
        // pick, keeping the suggestion list, and marked poi type 1.
        if (suggestItem.getHistoryItem()!=null && suggestItem.getPoiType() == 1) {
            setStopInfo(suggestItem.getHistoryItem(), 2, suggestItems, srcTag);
            mStop.setPoi_type(1);
        } else {
            // Otherwise a new stop is built from the suggestion's WGS-84 point, keeping the
            // previous stop's old stop and the original list.
            originalSuggestItems = mStop.getOriginSuggestItems();

            Stop old = mStop.getOldStop();
            mStop = new Stop();
            mStop.setOldStop(old);
            Location location = new Location("");
            location.setLatitude(suggestItem.getLat());
            location.setLongitude(suggestItem.getLon());
            mStop.setLocation(location);
            Location location_baidu = SpLocationUtils.wgs84ToBd09(suggestItem.getLat(), suggestItem.getLon());
            mStop.setLocation_baidu(location_baidu);
            String city = ApiUtils.findCityStr(getContext(), suggestItem.getCityId());
            mStop.setCity(city);
            mStop.setRegion(suggestItem.getArea());
            mStop.setName(placeName);
            mStop.setAddress(ApiParams.resolveAddress(placeName, TextUtils.isEmpty(address) ? "" : address));
            mStop.setPlace_type("1");

            mStop.setPoiUid(suggestItem.getPoiId());

            mStop.setDistanceType(suggestItem.getDistanceType());
            mStop.setPoi_type(suggestItem.getPoiType());
            mStop.setSuggestItems(suggestItems);
            mStop.setOriginSuggestItems(originalSuggestItems);
            mStop.setLocation_source("wgs84ll");
            mStop.setPoi_source("示例物流");
            // src_tag adds _to_rec to the old stop's tag, so drag_map becomes drag_map_to_rec; an
            // empty old tag stays empty.
            mStop.setSrc_tag(TextUtils.isEmpty(old.getSrc_tag())?"":old.getSrc_tag()+"_to_rec");
        }
        if (suggestItem.getPoiType() == 1) {
            mStop.setAddr_source("rec");
            mStop.setSugSort(0);
            mStop.setSource(SourceEnum.RECOMMEND);
        } else if (suggestItem.getPoiType() == 2){
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
            // Suggested points report their original rank plus one, so original position 2 gives
            // 3.
            int originPosition = getOriginalSuggestListPosition(suggestItem, originalSuggestItems);
            mStop.setSugSort(originPosition + 1);
        }else{
            mStop.setAddr_source("");
            mStop.setSugSort(0);
            mStop.setSource("");
        }
        mStop.setDistanceType(suggestItem.getDistanceType());
        MethodTracer.exit(4845373,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
    }


    /**
     * Shows the ripple and starts it, then hides it 1000 ms later.
     */
    private void showAnimation() {
        MethodTracer.enter(49320978, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showAnimation");
        Observable.create(new ObservableOnSubscribe<Object>() {
            {
                MethodTracer.enter(4782120, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.<init>");
                MethodTracer.exit(4782120,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                MethodTracer.enter(1981504655, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.subscribe");
                rippleBackground.setVisibility(View.VISIBLE);
                rippleBackground.startRippleAnimation();
                e.onNext("");
                MethodTracer.exit(1981504655,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$r.subscribe (Lio.reactivex.ObservableEmitter;)V");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            {
                MethodTracer.enter(4499494, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.<init>");
                MethodTracer.exit(4499494,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
            }

            @Override
            public void accept(Object o) throws Exception {
                MethodTracer.enter(809157293, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.accept");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    {
                        MethodTracer.enter(4792776, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.<init>");
                        MethodTracer.exit(4792776,
                                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView$q;)V");
                    }

                    @Override
                    public void run() {
                        MethodTracer.enter(1613414061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.run");
                        rippleBackground.stopRippleAnimation();
                        rippleBackground.setVisibility(View.GONE);
                        MethodTracer.exit(1613414061, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q$a.run ()V");
                    }
                }, 1000);
                MethodTracer.exit(809157293, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$q.accept (Ljava.lang.Object;)V");
            }
        });
        MethodTracer.exit(49320978, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.showAnimation ()V");
    }


    /**
     * 选择城市作为定位城市
     */
    private void toSelectCity() {
        // Opens the city picker by implicit action with the open cities, the current city and the
        // role. The choice comes back as a selectedCity event.
        MethodTracer.enter(4828936, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toSelectCity");
        StatReporter.report("toChangeCity", null);
        List<VanOpenCity> cityList = userDelegate.findVanOpenCity2();
        Intent intent = new Intent();
        intent.setAction("com.mapsdk.mapbusiness.user.city.select");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("citylist", new Gson().toJson(cityList));
        intent.putExtra("selectedCity", selectCity);
        intent.putExtra("isArrivePlace", fromIndex != 0);
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
        MethodTracer.exit(4828936, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.toSelectCity ()V");
    }


    /**
     * Must run before onCreate. Sets the static map type and, for MAP_TYPE_BD, the map's
     * coordinate type from options, or GCJ02 otherwise. Both statics affect every instance.
     */
    @Override
    public void init(SelectPoiBusinessOptions options, IUserPickLocDelegate delegate) {
        MethodTracer.enter(4475847, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.init");
        this.userDelegate = delegate;
        if (options != null) {
            MAP_TYPE = options.getMapType();
            HLLMapView.defaultCoordinateType = MAP_TYPE == MapType.MAP_TYPE_BD ? options.getMapCoordinateType() : CoordinateType.GCJ02;
        }
        MethodTracer.exit(4475847,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.init (Lcom.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;Lcom.wellaria.zenverex.mb.uselectpoi.IUserPickLocDelegate;)V");
    }




    /**
     * Child row tap, where foldPosition is the list type. Like a row tap it cancels pending
     * lookups and counts a new one. It then clears the query, which onQueryChanged may treat as an
     * emptied search.
     */
    @Override
    public void childPoiClick(int pos, SearchItem item, int foldPosition) {
        MethodTracer.enter(1658255, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.childPoiClick");
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        bdSearchNum++;
        geoCoderStartTime = System.currentTimeMillis();
        LogUtils.info("cgf", "onItemClickTime======" + System.currentTimeMillis() + "===num=" + bdSearchNum);
        isClickShade = true;
        if (item != null) {
            strPoi = item.getName() + item.getAddress();
            strEt = searchView.getEditSearch().getText().toString();
            strActNext = "提示框";
            uploadEditLocation();

            // 选择历史地址,上报埋点
            if (isPoiInHistory(item.getPoid())) {
                Map<String, Object> map = new HashMap<>();
                if (fromIndex == 0) {
                    map.put("extend1", "start");
                } else if (fromIndex > 0) {
                    map.put("extend1", "end");
                }
                StatReporter.report("apporder_12", map);
            }
            setChickItemSensorsReport(item, foldPosition, pos);
            itemClickToMap(item, foldPosition, pos);
            if (!"".equals(searchView.getEditSearch().getText().toString().trim())) {
                searchView.getEditSearch().setText("");
            }
        }
        MethodTracer.exit(1658255,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.childPoiClick (ILcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;I)V");
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.enter(4795114, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult");
        // Contact picker result: reads the name and id, then the contact's phone rows, and the
        // last phone number read wins. The number is cut to digits and the name to 10 characters.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (data == null) {
                MethodTracer.exit(4795114,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult (IILandroid.content.Intent;)V");
                return;
            }
            Uri uri = data.getData();
            String phoneNum = "";
            String contactName = "";
            // 创建内容解析者

            if (uri == null) {
                MethodTracer.exit(4795114,
                        "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult (IILandroid.content.Intent;)V");
                return;
            }
            Cursor cursor = getContext().getContentResolver().query(uri,
                    null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    // HAS_PHONE_NUMBER '1' means true; anything else means false.
                    Boolean isHasPhone = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false");

                    if (isHasPhone) {
                        Cursor phones = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone
                                .CONTACT_ID + " = ?", new String[]{contactId}, null);
                        while (phones.moveToNext()) {
                            phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                    }
                    phoneNum = phoneNumberFormat(phoneNum);
                    LogUtils.info("cgf", "联系人：" + contactName + "--" + phoneNumberFormat(phoneNum));
                    contactName = contactNameFormat(contactName);
                    mContactName.setText(contactName);
                    mContactPhone.setText(phoneNum);
                    reportMapAddressSensorsReport("infopage_show", getAddress(mStop));
                } else {
                    // An empty cursor is treated as a missing contacts permission.
                    Toast.makeText(getContext(), "您尚未开启示例APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
                }
                cursor.close();
            }
        }
        MethodTracer.exit(4795114,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onActivityResult (IILandroid.content.Intent;)V");
    }


    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTracer.enter(508861713, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onClick");
        int id = v.getId();
        // The shade closes the panel, and the city label opens the picker. The address text
        // reopens the search panel with the stop's name. Back reports the quit, then uses the
        // activity's back handling.
        if (id == R.id.shade) {
            LogUtils.debug("sh");
            isClickShade = true;
            strEt = searchView.getEditSearch().getText().toString();
            dismissSearchResult();
        } else if (id == R.id.selectedCity) {
            toSelectCity();
        } else if (id == R.id.tv_address) {//地址输入框单击
            if (fromIndex == 0) {
                MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "设置发货地");
            } else {
                MapEventTracker.reportSingleParam("drapp_assign_driver_search_addr", "button_type", "设置收货地");
            }
            // Slides the panel up from its own height over 250 ms.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(250);
            searchView.setVisibility(View.VISIBLE);
            searchView.startAnimation(animation);

            if (isShowHistoryAndCommon) {
                mSearchResultView.showNormalMode();
            } else {
                mSearchResultView.showSearchMode();
                mSearchResultView.setListResult(3, true, new ArrayList<SearchItem>());
            }
            // Reset so filling in the stop name does not start a search.
            iskeychange = false;
            if (mStop != null) {
                searchView.getEditSearch().setText(mStop.getName());
                searchView.getEditSearch().setSelection(mStop.getName().length());
            }
            searchView.editTextRequestFocus();
            reportMapAddressSensorsReport("infopage_address_click", getAddress(mStop));

            //历史地址显示
            if (isShowHistoryAndCommon) {
                SearchPageModel searchPageModel = new SearchPageModel();
                searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
                searchPageModel.setQuery_source(inputType);
                searchPageModel.setResult_type(2);
                searchPageModel.setList(historyItems);
                searchPageModel.setProcess(setProcess());
                searchPageModel.setSelected_city_id(selectCityId);
                searchPageShowSensorsReport(searchPageModel);
            }
        } else if (id == R.id.pick_back) {
            infoPageAddressQuitClickSensorsReport(fromIndex);
            getActivity().onBackPressed();
        }
        MethodTracer.exit(508861713, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Binds views and creates the map before populateInitData, which writes the contact inputs,
     * and before initMap, which uses the map. The EventBus registration here is undone in
     * onDestroy.
     */
    @Override
    public void onCreate(ViewGroup container, final Toolbar toolbar, Bundle savedInstanceState) {
        // Each opening of the page is one address-picking session; its requests and reports carry the id.
        SpUtils.saveString(context, "session_id", UUID.randomUUID().toString());
        MethodTracer.enter(4521417, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCreate");
        aMapView = container.findViewById(R.id.map);
        searchView = container.findViewById(R.id.searchView);
        tvLocation = container.findViewById(R.id.tvLocationELM);
        btnConfirm = container.findViewById(R.id.btnConfirm);
        flLocateMe = container.findViewById(R.id.flLocateMe);
        imgPointer = container.findViewById(R.id.imgvPointerELM);
        llAddressInfo = container.findViewById(R.id.ll_address_info);
        mSearchResultView = container.findViewById(R.id.ll_search_result);
        mContactFloor = container.findViewById(R.id.contact_floor);
        mContactPhone = container.findViewById(R.id.contact_phone);
        mContactName = container.findViewById(R.id.contact_name);
        supply_info = container.findViewById(R.id.supply_info);
        contact = container.findViewById(R.id.contact);
        bottom_info_title = container.findViewById(R.id.bottom_info_title);
        tv_address = container.findViewById(R.id.tv_address);
        selectedCity = container.findViewById(R.id.selectedCity);
        pick_back = container.findViewById(R.id.pick_back);
        typeIcon = container.findViewById(R.id.type_icon);
        infoWindow = container.findViewById(R.id.infowindow);
        rippleBackground = container.findViewById(R.id.ripple);
        dispatchPlaceLayout = container.findViewById(R.id.dispatchPlaceLayout);
        dispatchPlaceDesc = container.findViewById(R.id.dispatch_place_desc);

        suggestLocPresenter = new SuggestLocRequester(this, getContext());
        aMapView.onCreate(savedInstanceState, MAP_TYPE);
        // A style id from the delegate wins; otherwise the bundled style file is applied.
        if (userDelegate != null && !TextUtils.isEmpty(userDelegate.getBmkOnlineId())) {
            aMapView.getMap().setCustomMapStyle(new TextOptions().setPrimaryText(userDelegate.getBmkOnlineId()));
        } else {
            aMapView.getMap().setCustomMapStyleEnable(true);
            aMapView.getMap().setCustomMapStyle(new TextOptions().setSecondaryText(MapMarkerUtils.getMapStylePath(getContext())));
        }
        EventBus.getDefault().register(this);

        populateInitData(activity.getIntent());
        if (fromPage == 2 || fromPage == 1) {
            supply_info.setVisibility(View.GONE);
        } else {
            supply_info.setVisibility(View.VISIBLE);
        }
        initCityMap();
        requestPermission();
        initSearchResultPopView();
        initData();
        initMap();
        initUI();
        addSetPoiSensorsReport(new HashMap<>());
        initListData();
        MethodTracer.exit(4521417,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onCreate (Landroid.view.ViewGroup;Landroidx.appcompat.widget.Toolbar;Landroid.os.Bundle;)V");
    }


    /**
     * Releases the dialog, location client, map, other dialogs, EventBus, preference listener and
     * pending mHandler work. The map is used before its null check, so aMapView must still be set.
     */
    @Override
    public void onDestroy() {
        MethodTracer.enter(1085322163, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onDestroy");
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        if (mLocClient != null) {
            mLocClient.stopLocation();
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }
            mLocClient.destroy();
        }
        aMapView.getMap().setMyLocationEnabled(false);
        mapOnDestroy();

        if (aMapView != null) {
            aMapView = null;
        }
        if (bigCarTipDialog != null) {
            bigCarTipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (sharedPreferences != null && listener != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
            listener = null;
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
        MethodTracer.exit(1085322163, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onDestroy ()V");
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent event) {
        MethodTracer.enter(1432116136, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent");
        // currentCityChanged updates the city. finishPickLocation and
        // event_select_consignor_to_order close the screen. COMMON_ADDR_UPDATE reloads the common
        // list, whose loader must return a LinkedList for the cast.
        if (event.type.equals("currentCityChanged")) {
            //如果定位城市变化
            selectCity = (String) event.getData().get("city");
            setSelectCity(selectCity);
        }


        if (event.type.equals("finishPickLocation")) {
            LogUtils.debug("PickLocationActivity==finishPickLocation");
            activityFinish();
            hideInputMethod(searchView);
        }

        if ("event_select_consignor_to_order".equals(event.type)) {
            activityFinish();
            hideInputMethod(searchView);
        }
        if ("COMMON_ADDR_UPDATE".equals(event.type)) {
            commonItems = ApiUtils.getCommonSearchItems(getContext());
            mSearchResultView.setListResult(1, false, (LinkedList<SearchItem>) commonItems);
            MethodTracer.exit(1432116136,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
            return;
        }
        if ("HISTORY_UPDATE".equals(event.type)) {
            MethodTracer.exit(1432116136,
                    "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
            return;
        }
        MethodTracer.exit(1432116136,
                "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.onEvent (Lcom.wellaria.zenverex.module.event.HashMapEvent;)V");
    }


    /**
     * Sends the editor text, action and chosen POI with the city through the delegate.
     */
    private void uploadEditLocation() {
        MethodTracer.enter(4600776, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.uploadEditLocation");
        userDelegate.uploadEditLocation(strEt, strActNext, strPoi, selectCity);
        LogUtils.error("pick--upload::", strEt + "    " + strPoi);
        MethodTracer.exit(4600776, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.uploadEditLocation ()V");
    }


    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Applies a suggestion reply. It is dropped when the screen is finishing or mStop is no longer
     * the requested stop. Coordinates are made WGS-84, the camera is fitted on the entry request,
     * and after 100 ms markers are drawn and the pin may snap.
     */
    @Override
    public void onGetSuggestLoc(int index, SuggestRequest suggeestRequest, List<SuggestLocInfo.SuggestItem> list, SearchItem historyItem, SuggestLocInfo suggestLocInfo, Stop stop) {
        if(getActivity().isFinishing()) return;

        if (mStop != stop) {
            LogUtils.debug("PickLocationView", "地址已经修改, 小橙点数据丢弃");
            return;
        }

        LogUtils.debug("major", "type: " + index);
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


        // The Gson round trip keeps an independent copy as the original list, so later changes to
        // the reply's items do not reach it.
        String jsonstr = new Gson().toJson(suggestLocInfo.getSuggestItemList());
        try {
            List<SuggestLocInfo.SuggestItem> items = new Gson().fromJson(jsonstr, new TypeToken<List<SuggestLocInfo.SuggestItem>>() {
            }.getType());
            originalSuggestItems = items;
            mStop.setOriginSuggestItems(items);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Converts bd09ll and gcj02ll items to WGS-84 in place and relabels them; items of any
        // other type are left as they are.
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

        // Entry request (index 1) with recommended points. One point zooms to 18. Several are
        // fitted with mirrors around the stop and recentred at no less than 17.5, so a fitted 16
        // becomes 17.5 and 18 stays 18.
        if (1 == index && list.get(0).getPoiType() == 1) {
            if (list.size() == 1) {
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(currentLatLng, 18f));
            } else {
                List<LatLng> latLngTemps = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LatLng tempM = SpCoordConvertor.getMapLatLngFromWgs(list.get(i).getLat(), list.get(i).getLon());
                    latLngTemps.add(tempM);

                    // 计算关于当前点对称的另一个角
                    latLngTemps.add(new LatLng(
                            currentLatLng.getLatitude() * 2 - tempM.getLatitude(),
                            currentLatLng.getLongitude() * 2 - tempM.getLongitude()
                    ));
                }
                LatLngBounds2 latLngBounds = HLLMapUtils.getLatLngBounds(latLngTemps);
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngBounds(latLngBounds, 90));

                float zoomLevel = aMapView.getMap().getCameraPosition().getZoom();
                if (zoomLevel < 17.5) {
                    zoomLevel = 17.5f;
                }
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(currentLatLng, zoomLevel));
            }
        }
        LogUtils.debug("PickLocationView", "zoom===" + aMapView.getMap().getCameraPosition().getZoom());

        // Stored before the delayed task, which reads it back as cacheItems.
        mStop.setSuggestItems(list);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity().isFinishing()) return;

                // For recommended lists, a history item is appended when no item has distance type
                // 1 or the history item's exact coordinates, and the last item is recommended.
                int mType = list.get(0).getPoiType();
                if (mType == 1) {
                    // 如果吸附模式返回poi-type==1的点且距离类别列表没有内部poi,则补入历史点
                    int size = list.size();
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

                    // An adsorb point snaps the pin and marks the absorb operation; otherwise the
                    // ordinary report is sent. Markers are redrawn sorted by distance, and the
                    // list, with any appended history item, becomes the original list.
                    int locationPositon = setAdsorb(list);
                    if (locationPositon > -1) {
                        setTargetMarker(list, locationPositon, true, false,"");
                        mStop.setOldStop(stop);
                        LogUtils.debug("major", "小橙点新 ：" + new Gson().toJson(mStop));
                        absorbOperation = true;
                        getOrangerAddress(mStop, index);
                    } else {
                        absorbOperation = false;
                        getOrdinaryMapAddress(stop, index);
                    }

                    List<SuggestLocInfo.SuggestItem> locItems = MapMarkerUtils.sortByDistance(getActivity(), list, getOriginPoint(mStop), aMapView.getMap().getProjection());
                    addMarkers(locItems);
                    mStop.setOriginSuggestItems(list);
                } else {
                    float zoom = aMapView.getMap().getCameraPosition().getZoom();
                    List<SuggestLocInfo.SuggestItem> cacheItems = mStop.getSuggestItems();
                    // Non-recommended lists act only under A/B value 1 with stored items. Without
                    // an adsorb point, below zoom 17 no markers are drawn.
                    if (suggestLocInfo.getAbtest() == 1 && cacheItems != null && cacheItems.size() > 0) {
                        int locationPositon = setAdsorb(list);
                        if (locationPositon > -1) {
                            setTargetMarker(cacheItems, locationPositon, true, false,"");
                            absorbOperation = true;
                            getOrangerAddress(mStop, index);
                        } else {
                            absorbOperation = false;
                            getOrdinaryMapAddress(stop, index);
                        }

                        if (locationPositon == -1 && zoom < 17) {
                            return;
                        }
                        List<SuggestLocInfo.SuggestItem> locItems = MapMarkerUtils.sortByDistance(getActivity(), list, getOriginPoint(mStop), aMapView.getMap().getProjection());
                        addMarkers(locItems);
                    }
                }
            }
        }, 100);

        // Reports 1 when the reply had any items.
        MapEventTracker.reportRecommendedPoints(list.size() > 0 ? 1 : 0, suggestLocInfo.toString());

    }


    /**
     * Failure clears the request flags, the original list, the absorb state and the markers, then
     * sends the ordinary report.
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


    /**
     * Lifecycle calls are passed on to the map view.
     */
    @Override
    public void onPause() {
        if (aMapView != null) {
            aMapView.onPause();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 12 (location) shows a toast when denied. Code 1 (contacts) opens the picker when
        // every result is granted.
        if (requestCode == 12) {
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




    /**
     * Loads the first history page for loading (1) or unloading (2); -1 loads nothing.
     */
    private void getHistory() {
        if (fromIndex == 0) {
            getHistory(1);//加载起点历史数据
        } else if (fromIndex > 0) {
            getHistory(2);//加载终点历史数据
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent_City event) {

        // City picker result: the next lookup uses trigger 8, the pending count is set to 2
        // outright, and the map moves to the city.
        if (event.type.equals("selectedCity")) {

            triggerSelectCity = true;
            bdSearchNum = 2;
            isTouchMove = false;
            geoCoderStartTime = System.currentTimeMillis();

            Log.i("dev","=====onEventTime==="+System.currentTimeMillis());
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


    /**
     * 处理当前位置
     */
    private void handleLocation(HLLLocation location) {
        MethodTracer.enter(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a");

        // A failed fix re-enables confirm and shows a toast.
        if(location == null || location.getErrorCode() != 0){
            btnConfirm.setEnabled(true);
            Toast.makeText(getContext(), getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_SHORT).show();
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        LogUtils.debug("locationInfo", "点击右下角当前位置" + location.getLongitude() + "  " + location.getLatitude());

        // Only a fix asked for by the locate button (mode 2) is applied; otherwise confirm is just
        // re-enabled.
        if (LOCATION_MODE != 2) {
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if(aMapView == null || aMapView.getMap() == null) {
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        if (!"".equals(searchView.getEditSearch().getText().toString().trim())) {
            searchView.getEditSearch().setText("");
        }

        LogUtils.debug("animateMapStatus " + latLng.getLatitude() + " " + latLng.getLongitude());
        myLocation = location;
        mCurrentLantitude = location.getLatitude();
        mCurrentLongitude = location.getLongitude();
        aMapView.getMap().setMyLocationEnabled(true);


        mStop = new Stop();
        String name = location.getPoiName();
        mStop.setPoiUid(location.getPoiId());
        // A fix without a POI id, or whose name and address resolve to empty, stops here with
        // confirm enabled.
        if(TextUtils.isEmpty(mStop.getPoiUid())){
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        String address = StringUtils.concat(false, location.getDistrict(), location.getStreet(), location.getStreetNum());
        if(TextUtils.isEmpty(ApiParams.resolveAddress(name, address))){
            LogUtils.info("PickLocationView", "当前位置被过滤" + name + address);
            btnConfirm.setEnabled(true);
            MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        mStop.setAddress(ApiParams.resolveAddress(name,address));
        // The fix is taken as GCJ-02, and the bd09 and WGS-84 points are derived from it.
        Location latLonGps = new Location("");
        latLonGps.setLatitude(location.getLatitude());
        latLonGps.setLongitude(location.getLongitude());
        Location latLonBD = SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude());
        mStop.setLocation_baidu(latLonBD);
        mStop.setLatLonGcj(latLonGps);
        Location latLonGps84 = SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude());
        mStop.setLocation(latLonGps84);
        mStop.setName(name);

        if (!TextUtils.isEmpty(location.getCity())) {
            mStop.setCity(location.getCity());
        } else {
            if (String.valueOf(location.getAdCode()).length() >= 4 &&
                    "90".equals(String.valueOf(location.getAdCode()).substring(2, 4))
            ) {
                mStop.setCity(location.getDistrict());
            }
        }
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("rgeo-baidu");
        mStop.setSrc_tag("reset");
        mStop.setRegion(location.getDistrict());
        // Place type 4 and src_tag reset mark a locate-button pick.
        mStop.setPlace_type("4");

        setSelectCity(location.getCity());

        // The button cleared isTouchMove, so this camera move does not start a lookup; trigger 7
        // requests suggestions instead.
        aMapView.getMap().animateCamera(CameraUpdateFactory2.newLatLngZoom(SpCoordConvertor.getMapLatLngFromGcj(latLng), 19));

        dispatchPlaceLayout.setVisibility(View.GONE);

        setInfoWindowContent(name, address, RESULT);
        getSuggestLoc(7, mStop, 2);
        MethodTracer.exit(470918812, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }


    /**
     * Continuous listener; each fix is handled on the UI thread.
     */
    public class MyLocationListener implements com.wellaria.zenverex.location.client.LocationListener2 {
        public MyLocationListener() {
            MethodTracer.enter(1248904073, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.<init>");
            MethodTracer.exit(1248904073, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.<init> (Lcom.wellaria.zenverex.mb.uselectpoi.PickLocationView;)V");
        }

        @Override
        public synchronized void onLocationChanged(HLLLocation mapLocation) {
            MethodTracer.enter(4626907, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.onLocationChanged");
            ViewUtils.runOnUiThread(() -> applyLocation(mapLocation));
            MethodTracer.exit(4626907, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.onLocationChanged (Lcom.wellaria.zenverex.location.HLLLocation;)V");
        }

        @Override
        public void onProviderStatusChange(String providerName, int status, Bundle extras) {

        }

        private void applyLocation(HLLLocation location) {
            MethodTracer.enter(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a");
            // A failed fix or a finishing screen unregisters this listener for good.
            if (location == null || location.getErrorCode() != 0
                    || aMapView == null || getActivity().isFinishing()) {
                if (myListener != null) {
                    mLocClient.unRegisterLocationListener(myListener);
                    myListener = null;
                }
                MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                return;
            }

            myLocation = location;

            mCurrentLantitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            aMapView.getMap().setMyLocationEnabled(true);
            // For loading points, a current-location item is built and kept at the top of history:
            // [current, h1] becomes [new, h1], and [h1, h2] becomes [new, h1, h2].
            if (fromIndex == 0) {
                final Stop mPickLocationStop = new Stop();
                String name = location.getPoiName();
                mPickLocationStop.setPoiUid(location.getPoiId());
                if (TextUtils.isEmpty(mPickLocationStop.getPoiUid())) {
                    MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                    return;
                }
                String address = StringUtils.concat(false, location.getDistrict(), location.getStreet(), location.getStreetNum());
                if(TextUtils.isEmpty(ApiParams.resolveAddress(name, address))){
                    LogUtils.info("PickLocationView", "当前位置被过滤" + name + address);
                    MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
                    return;
                }
                mPickLocationStop.setAddress(ApiParams.resolveAddress(name, address));
                Location latLonGps = new Location("");
                latLonGps.setLatitude(location.getLatitude());
                latLonGps.setLongitude(location.getLongitude());

                Location latLonBD = SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude());
                mPickLocationStop.setLocation_baidu(latLonBD);

                mPickLocationStop.setLatLonGcj(latLonGps);

                Location latLonGps84 = SpLocationUtils.gcj02ToWgs84(location.getLatitude(), location.getLongitude());
                mPickLocationStop.setLocation(latLonGps84);

                mPickLocationStop.setName(name);

                if (!TextUtils.isEmpty(location.getCity())) {
                    mPickLocationStop.setCity(location.getCity());
                } else {
                    if (String.valueOf(location.getAdCode()).length() >= 4
                            &&
                            "90".equals(String.valueOf(location.getAdCode()).substring(2, 4))) {
                        mPickLocationStop.setCity(location.getDistrict());
                    }

                }

                mPickLocationStop.setRegion(location.getDistrict());

                SearchItem item = new SearchItem();
                item.setAddress(mPickLocationStop.getAddress());
                item.setContactName(mPickLocationStop.getConsignor());
                item.setContactPhone(mPickLocationStop.getPhone());
                item.setName(mPickLocationStop.getName());
                item.setCity(mPickLocationStop.getCity());
                if (mPickLocationStop.getLocation_baidu() != null) {
                    item.setBaiduLat(mPickLocationStop.getLocation_baidu().getLatitude());
                    item.setBaiduLng(mPickLocationStop.getLocation_baidu().getLongitude());
                }
                if (mPickLocationStop.getLocation() != null) {
                    item.setLat(mPickLocationStop.getLocation().getLatitude());
                    item.setLng(mPickLocationStop.getLocation().getLongitude());
                }
                item.setCurrentLocation(true);
                item.setPoid(mPickLocationStop.getPoiUid());
                item.setRegion(mPickLocationStop.getRegion());

                if (historyItems.size() > 0 && historyItems.get(0).isCurrentLocation()) {
                    historyItems.set(0, item);
                } else {
                    historyItems.add(0, item);
                }

                mSearchResultView.notifyData(2, isEmptyKeyWords, historyItems);
            }
            MethodTracer.exit(4807700, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView$g0.a (Lcom.wellaria.zenverex.location.HLLLocation;)V");
        }
    }


    public void parentPoiClick(int index) {

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    // 将任意异常原样抛出，不受受检异常声明限制
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * 构建城市地图
     */
    private Map buildCityMap(Integer value) throws Exception {
        // Loading points use the open-city list; others use arrival cities of type 1 from
        // ArriveCityDao. Runs on the worker thread from initCityMap.
        MethodTracer.enter(1485877587, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a");
        Map cityMap;
        if (fromIndex == 0) {
            List<VanOpenCity> ops = userDelegate.findVanOpenCity2();
            cityMap = ApiUtils.findCitysMap(ops);
            MethodTracer.exit(1485877587, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Ljava.lang.Integer;)Ljava.util.Map;");
            return cityMap;
        }
        String citys = ArriveCityDao.getInstance().queryByType(1);
        cityMap = ApiUtils.findAllCitysMap(citys);
        MethodTracer.exit(1485877587, "com.wellaria.zenverex.mb.uselectpoi.PickLocationView.a (Ljava.lang.Integer;)Ljava.util.Map;");
        return cityMap;
    }
}
