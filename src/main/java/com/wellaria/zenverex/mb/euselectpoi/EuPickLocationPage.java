/*
 * Runs a map screen on which the user picks a loading or unloading address. It wraps the hosting
 * Activity and is not an Activity itself. init must run before onCreate. onCreate binds the views,
 * reads the intent, builds the list adapters, the orange-dot manager and the map listeners, then
 * loads history 300 ms later. A map drag ends in mapChangeSearch, whose reverse geocode builds
 * mStop; a list pick builds it through setStopInfo. The orange-dot delegate callbacks then adjust
 * mStop and the camera, and the confirm button hands mStop to userDelegate.onConfirmResult and
 * finishes. Most of this flow reads or writes the shared fields mStop, isMove, isTouchMove and
 * LOCATION_MODE.
 */
package com.wellaria.zenverex.mb.euselectpoi;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.zenverex.businesss.order.MapEventTracker;
import com.wellaria.zenverex.businesss.order.PoiSearchAdapter;
import com.wellaria.zenverex.businesss.order.ReverseGeocoder;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.mb.api.selectpoi.INewCompanyPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.selectpoi.core.PickLocationPresenter;
import com.wellaria.zenverex.mb.uselectpoi.SuggestLocCallback;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.orangedot.OrangeDotManager;
import com.wellaria.zenverex.mb.edselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.PickLocationPopup;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wp.apm.evilMethod.trace.MethodTracer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.wellaria.zenverex.businesss.order.ApiParams;
import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mapbusiness.widget.CustomToast;
import com.wellaria.zenverex.mb.uselectpoi.model.ReportPoi;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import android.os.Build;
import androidx.core.content.ContextCompat;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import android.view.inputmethod.InputMethodManager;
import com.google.gson.Gson;
import com.wellaria.zenverex.businesss.order.Callback;
import com.wellaria.zenverex.businesss.order.Callback5;
import com.wellaria.zenverex.mapbusiness.utils.ApiUtils;
import com.wellaria.zenverex.mapbusiness.utils.ViewUtils;
import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;
import com.wellaria.zenverex.mb.selectpoi.utils.SpUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel;
import com.wellaria.zenverex.mb.uselectpoi.model.PoiResultEntity;
import com.wellaria.zenverex.mb.uselectpoi.model.SourceEnum;
import android.content.res.Resources;
import android.text.Editable;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.StringUtils;
import com.wellaria.zenverex.mb.commom.consts.DefineAction;
import android.content.Intent;
import android.provider.ContactsContract;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.NewAddrInfo;
import com.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;
import com.wellaria.zenverex.mb.uselectpoi.model.NewSearchHistory;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchHistory;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.businesss.order.RequestObserver;
import com.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.view.MotionEvent;
import com.wellaria.zenverex.businesss.order.DefaultCenter;
import com.wellaria.zenverex.businesss.order.PoiTracker;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.TextOptions;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import android.Manifest;
import androidx.core.app.ActivityCompat;
import com.wellaria.zenverex.location.ReportManager;
import com.wellaria.zenverex.map.common.model.JsonResult;
import com.wellaria.zenverex.map.common.net.JsonServiceCallback;
import com.wellaria.zenverex.mb.uselectpoi.enums.ActionTypeEnum;
import java.util.regex.Pattern;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.net.ServiceApi;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageClickModel;
import android.view.Window;
import android.view.WindowManager;
import com.google.gson.JsonObject;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.wellaria.zenverex.mapbusiness.utils.AnimUtils;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.mapbusiness.utils.ParseUtil;
import com.wellaria.zenverex.mb.commom.widget.DialogManager;
import com.wellaria.zenverex.mb.selectpoi.SelectPoiBusinessOptions;
import com.wellaria.zenverex.mb.uselectpoi.model.CityInfoItem;
import android.text.TextWatcher;
import com.jakewharton.rxbinding2.view.RxView;
import com.wellaria.zenverex.businesss.order.PhoneNumChecker;
import com.wellaria.zenverex.map.common.listener.ClickDelayListener;
import java.util.concurrent.TimeUnit;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.ReverseGEOCodeBean;
import android.widget.HeaderViewListAdapter;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.wellaria.zenverex.module.event.HashMapEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.wellaria.zenverex.businesss.order.PoiHistoryStore;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem;
import com.wellaria.zenverex.module.event.CityChangedEvent;
import androidx.core.content.res.ResourcesCompat;
import com.wellaria.zenverex.map.common.db.ArriveCityDao;
import com.wellaria.zenverex.module.event.HashMapEvent_City;

/**
 * 地图拖动位置
 */
public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {
    public static final String FROM_GOODS = "\u5728\u54ea\u88c5\u8d27";

    /**
     * These match the what codes the handler switches on: 1 carries a finished search for a
     * keyword and 0 means the keyword is empty. The senders in this page, handlePoiResult and
     * onQueryChanged, pass the plain literals rather than these names.
     */
    public static final int SEARCH_FINISHED = 1;

    public static final int SEARCH_KEYWORD_EMPTY = 0;

    public static final boolean SUG_POINT_SWITCH = false;

    public static final String TAG = "EuPickLocationPage";

    public static final String TO_GOODS = "\u5728\u54ea\u5378\u8d27";

    /**
     * Static, so the value set by init applies to every instance of the page. It selects the
     * engine of the GeocodeSearch2 created in baiduReverseGeoStart and the coordinate flag given
     * to each HLLLocationClient: 1 for MAP_TYPE_BD and 0 for any other type.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    public HLLMapView aMapView;


    /**
     * True while the latest orange-dot hit snapped the pin onto a valid suggestion. hitOrangeDot
     * sets it, and hitOrangeDot with an invalid index or requestDotFailed clears it. While it is
     * true, setOperationValue reports every operation as absorb. The pin report in
     * getOrdinaryMapAddress and getOrangerAddress also fires whatever the operation code is.
     */
    public boolean absorbOperation = false;

    /**
     * Global switch read in loadGlobalConfig. Together with lbs_site_selection and fromPage it
     * decides which footer handlePoiResult adds under the search results, and it is passed to the
     * result view through setAbSwitch.
     */
    public boolean address_report;

    /**
     * Created once by showSkipAndRippleAnim and reused by every later bounce. Because the same
     * listener is attached each time, every bounce that ends normally starts the ripple, and a
     * cancelled one stops it.
     */
    public Animator.AnimatorListener animatorListener;

    public TipDialog bigCarTipDialog;

    public TextView bottom_info_title;

    public LinearLayout bottom_pick_address;

    public Button btnConfirm;

    public PoiSearchAdapter commonAdapter;

    public TextView contact;

    public String contactName;

    public TextView dispatchPlaceDesc;

    public RelativeLayout dispatchPlaceLayout;

    public ImageButton flLocateMe;

    /**
     * Contact data taken from the incoming stop in populateInitData and written into the three
     * edit boxes by initUI. phone is also replaced by history and common-address picks, and the
     * orange-dot delegate exposes it through getPhone.
     */
    public String floor;

    /**
     * Value of the FROM_PAGE extra, 0 when absent. Pages 0 and 3 show the pin's info window and
     * the contact panel. Pages 1 and 2 hide the contact panel, finish the Activity on back from
     * search and focus the search box when it opens.
     */
    public int fromPage;

    public Dialog guideDialog;

    public PoiSearchAdapter historyAdapter;

    public ImageView image_name_delete;

    public ImageView image_phone_delete;

    public ImageView imgPointer;

    public LinearLayout infoWindow;

    /**
     * From the isBigTruck extra, true when absent. With app source 1 on the loading point, it adds
     * a city-info truck check before confirm. It also picks business_type 5 instead of 1 in the
     * success report.
     */
    public boolean isBigTruck;

    /**
     * Guards history paging. onScrollStateChanged sets it before it requests the next page, and
     * both history request callbacks clear it. A second scroll to the end while a request is in
     * flight therefore loads nothing.
     */
    public boolean isHistoryLoading;

    /**
     * Area last shown or confirmed in the district picker of clickNoExistAddressPlaceOrder. Every
     * picker event reports these three fields, with '' in place of null.
     */
    public String lastCity;

    public String lastDistrict;

    /**
     * Map centre that was last sent to reverse geocoding, or the centre stored just before a
     * double tap. mapCenterChanged skips geocoding when the new centre lies within 1.0 of it by
     * DistanceUtils.getDistance.
     */
    public LatLng lastMapCenter;

    public String lastProvince;

    public boolean lbs_site_selection;

    public LinearLayout llAddressInfo;

    public LinearLayout ll_pick_address;

    public EditText mContactFloor;

    public EditText mContactName;

    public EditText mContactPhone;

    /**
     * Last device fix from either location path. createPoiParams only sends lat and lon when both
     * are above zero, so 0 stands for no fix.
     */
    public double mCurrentLantitude;

    public double mCurrentLongitude;

    /**
     * Search item built from the optimal POI or the first POI when the user takes a no-exact-match
     * shortcut from the search list. setStopInfo then turns it into mStop.
     */
    public SearchItem mLastNoPoiResult;

    public String mLastPoiKeyWord;

    /**
     * Latest POI search reply, kept for the footer shortcuts. An optimal type of 1 leads to
     * clickUseXXPlaceOrder and 2 leads to clickNoExistAddressPlaceOrder, both from the footer and
     * from onClickSelectAddress.
     */
    public PoiSearchResult mLastPoiSearchResult;

    public HLLLocationClient mLocClient;

    /**
     * Created in initData. The runnable in mapChangeSearch uses it for the API reverse geocode,
     * stores the parsed bean in it and asks it to convert that bean into a RegeocodeResult2.
     */
    public ReverseGeocoder mRGEOMapService;

    public SearchResultView mSearchResultView;

    /**
     * Base URL of map-API requests, set in loadGlobalConfig with a fixed fallback. The orange-dot
     * manager receives it through its options, so loadGlobalConfig has to run before
     * initOrangeManager.
     */
    public String mapApiUrl;

    public ArrayList<HLLMap.OnMapLoadedListener> mapLoadedCallbacks;

    /**
     * Two corners of the map area between the top and bottom panels, in pixels: index 0 is
     * top-left and 1 is bottom-right. The orange-dot delegate hands it out through
     * getMapVisualRange. It stays null until calculateVisualRangeOfMap runs.
     */
    public Point[] mapVisualRange;

    public TextView mock_contact_phone_width;

    /**
     * Most recent successful fix, set by the continuous listener and by applyLocationResult. The
     * orange-dot delegate exposes it, and skip uses it as the centre for the loading point when
     * both of its coordinates are positive.
     */
    public HLLLocation myLocation;

    /**
     * Marker layer of orangeDotManager. Its clearMarkers runs before every geocode in
     * mapChangeSearch and before every list pick in itemClickToMap. destoryOrangeManager sets both
     * to null.
     */
    public OrangeDotManager.MarkerLayer orangeDotController;

    public OrangeDotManager orangeDotManager;

    /**
     * Suggestion list of the stop before setTargetMarker replaced it; it is carried into the
     * replacement stop as its origin list. requestDotFailed resets it to null.
     */
    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;

    /**
     * Loading dialog shown while getCityInfoItems waits; the reply callback and onDestroy dismiss
     * it.
     */
    public Dialog pd;

    public String phone;

    public TextView pick_back;

    /**
     * Origin data parsed from the RECHistorical extra. It is sent as the o_* fields of
     * recommendation history requests, and zeros or empty strings are sent when it is absent.
     */
    public RECHistoricalModel recHistorical;

    /**
     * At most one reverse geocode is pending at a time. mapChangeSearch removes the previous
     * runnable before posting a new one. List and common-address picks also remove it, so a late
     * geocode cannot overwrite the address just picked.
     */
    public Runnable reverseGeoCodeRunnable;

    public RippleBackground rippleBackground;

    /**
     * Latest fallback geocoder. baiduReverseGeoStart replaces it on every call, and onDestroy
     * drops the reference.
     */
    public GeocodeSearch2 search;

    public PoiSearchAdapter searchAdapter;

    /**
     * hll id of the first search result, sent with search-page reports. It is cleared while the
     * keyword is empty or still unchanged from the stop name.
     */
    public String searchHllID;

    public CustomSearchView searchView;

    /**
     * Id of selectCity in the local city table. The lookups here return 0 for an unknown name, and
     * setSelectCity keeps the id in step with the name.
     */
    public int selectCityId;

    public TextView selectedCityTV;

    public ObjectAnimator skipAnim;

    /**
     * Raw JSON from the RECHistorical or STOP extra; STOP is read second and wins when both exist.
     * Its emptiness is reported as address_is_empty, and it goes into every PoiTracker report.
     */
    public String stopStr;

    public LinearLayout supply_info;

    /**
     * Time of the last location error. applyLocationResult shows its long error toast only when
     * more than 4000 ms have passed since this value.
     */
    public long toastErrorTime;

    public TextView tvLocation;

    public TextView tv_address;

    public TextView tv_address_bottom;

    public TextView tv_address_detail;

    public TextView tv_phone_recommend;

    public TextView tv_phonecheck;

    /**
     * Host callbacks set in init. Many methods call it without a null check, so init with a
     * non-null delegate must run before onCreate.
     */
    public IEuPickLocDelegate userDelegate;

    /**
     * Vehicle chosen by the host, from the intent; -1 when the id extra is absent. Confirm, quit
     * and success reports carry these values.
     */
    public int vehicle_select_id;

    public String vehicle_select_name;

    /**
     * Filled in the constructor from the common delegate: BASE_URL from getAppKey, USER_TOKEN from
     * getLanguage and USER_MD5 from getAccessToken. The ServiceApi builders use them as base URL,
     * token and user MD5 in that order.
     */
    public final String BASE_URL;

    public final String USER_TOKEN;

    public final String USER_MD5;

    public final String MAP_BASE_URL;

    /**
     * Map from open-city name to city centre. The constructor installs an empty map, and
     * initCityMap replaces it from a worker thread. Until that happens, isOpenCity rejects any
     * non-empty loading city and onCityChanged finds no centre to move to.
     */
    public Map<String, Location> cityMap;

    /**
     * The address being picked. Most paths replace it with a new Stop rather than edit it:
     * setStopInfo, setTargetMarker, the reverse-geocode handler, applyLocationResult and the
     * COMMON_LIST event. confirm sends it to the host.
     */
    public Stop mStop;

    public MLocationListenner myListener;

    /**
     * CHECK_POINT extra, default -1. 0 is the loading point, 1 the unloading point and any higher
     * value another stop. -1 is the common-address flow that isOpenCity checks against the
     * open-vehicle city list.
     */
    public int fromIndex;

    /**
     * Name and address shown for the current pick. The confirm click refuses to go on when both
     * are empty.
     */
    public String mPlaceName;

    public String mAddress;

    /**
     * Selected city name, which may end in 市. isOpenCity, initData and setSelectCity strip that
     * character before lookups, while this field keeps the name as it was given.
     */
    public String selectCity;

    /**
     * These lists back the adapters built in initSearchResultPopView, so adding to or clearing
     * them changes what those adapters show. handlePoiResult later gives searchItems a fresh
     * adapter on every search.
     */
    public List<SearchItem> historyItems;

    public List<SearchItem> commonItems;

    public List<SearchItem> searchItems;

    /**
     * Flags copied from the intent in populateInitData. The defaults here apply when the intent is
     * null or an extra is missing.
     */
    public boolean isShowResultAndShadeWhenEnter;

    public boolean homeAddressNo;

    public boolean skipRequestOrangeDot;

    public boolean isShowHistoryAndCommon;

    public String keyword;

    /**
     * isMove is true from the first drag move until the touch-up or the next map-stable event.
     * isTouchMove marks that the next settled map should be reverse geocoded. Camera moves made by
     * code leave isTouchMove false and so start no geocode.
     */
    public boolean isTouchMove;

    public boolean isMove;

    /**
     * Request code for the fine-location permission; requestPermission and
     * onRequestPermissionsResult use the literal 12 with the same value.
     */
    public final int REQUEST_FIND_LOCATION;

    public final PickLocationPresenter presenter;

    /**
     * Becomes true once the search box holds text other than the stop's name. While it is false,
     * tapping the box reopens the default view and searchHllID is cleared.
     */
    public boolean iskeychange;

    /**
     * Sent as paste in search parameters and as query_source in search reports. It is 2 unless
     * changed elsewhere.
     */
    public int inputType;

    /**
     * Names for the values that LOCATION_MODE takes. The code assigns the literals directly: 1 for
     * a list pick, 2 for locate-me and 3 for a reverse geocode.
     */
    public final int MODE_CLICK;

    public final int MODE_MY_LOCATION;

    public final int MODE_REVERSEGEOCODE;


    ///定位模式
    public int LOCATION_MODE = 0;

    /**
     * Runs the delayed bounce and ripple steps and is bound to the looper of the thread that
     * builds the page. cancelAllAnim and onDestroy remove all of its posts. onDestroy also sets it
     * to null, which turns every show*Anim method into a no-op.
     */
    public Handler mAnimHandler;

    /**
     * Timer and task behind delayRequestHistory. onDestroy cancels both, so a history load still
     * waiting out its 300 ms is dropped.
     */
    public Timer timer;

    public TimerTask timerTask;

    /**
     * The request codes match literals used elsewhere: 1 for the contacts permission in
     * requestContactsPermissions and onRequestPermissionsResult, and 2 for the contact picker in
     * go2Contacts and onActivityResult.
     */
    public final String[] PERMISSIONS_CONTACT;

    public final int REQUEST_CONTACTS_PERMISSIONS;

    public final int REQUEST_CONTACT;

    public final int REQUEST_COMMON_ADDRESS_LIST;

    /**
     * Bound to the main looper; it carries the reverse-geocode runnable. After onDestroy it is
     * null, and mapChangeSearch then returns at once.
     */
    public Handler mMainhandler;

    /**
     * Display states shared by setInfoWindowContent and setBtnConfirmLoading: 1 loading, 2 a
     * result, 3 no result.
     */
    public int LOADING;

    public int RESULT;

    public int NO_RESULT;

    /**
     * True while the search box is empty. It is passed to notifyData when the current location is
     * added to the history list.
     */
    public boolean isEmptyKeyWords;

    /**
     * Footer inflated into the search-result list, which is holder 3. handlePoiResult and
     * dismissSearchResult remove it before anything new is added, so the list carries at most one
     * such footer.
     */
    public View view;

    /**
     * Makes the city-switch report of the district picker fire once per opening;
     * clickNoExistAddressPlaceOrder resets it to false each time it opens the picker.
     */
    public boolean isChanged;

    public Handler handler;

    /**
     * POI id of the current location, set by the continuous listener. It is sent as current_poi_id
     * with searches and history requests and stays empty until a fix with a POI id arrives.
     */
    public String mCurrentPoiId;

    public SearchResultView.OnSearchItemListener mOnSearchItemListener;

    /**
     * History paging. page is the next page to request and starts at 1. The history handlers
     * advance it, or clear hasMore once page reaches the total the server reports.
     */
    public int page;

    public boolean hasMore;

    public int pageTotal;

    /**
     * Query of the last search-page show report. searchPageShowSensorsReport skips a report for
     * the same query, and closing the search page resets it to null.
     */
    public String lastReportQuery;

    /**
     * Set once the address book has been opened from the list header. Click reports send it as
     * frequently_used.
     */
    public boolean hasDisplayedCommonAddressView;

    /**
     * Entry label set by the address and search-box taps in onClick and by the COMMON_LIST event.
     * getEnterType prefers it over the label derived from fromPage.
     */
    public String searchClickSource;

    public final Activity activity;

    /**
     * Application context, used for resources, preferences and requests; dialogs, permission calls
     * and the contact picker use activity instead.
     */
    public final Context context;

    /**
     * Host app flavour. 1 and 5 select different search and history backends, and several features
     * (long press, phone check, paging, A/B tests) only run for one of them. Any other value
     * reaches neither search request.
     */
    public final int mAppSource;


    /**
     * Only stores references and defaults; no view or map work happens until onCreate. The three
     * delegate values read here become the request credentials. The handlers and listener objects
     * created here are reused for the whole life of the page.
     */
    public EuPickLocationPage(Activity activity, int mAppSource) {
        MethodTracer.enter(4785301, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.<init>");
        this.BASE_URL = DelegateHolder.getInstance().getCommonDelegate().getAppKey();
        this.USER_TOKEN = DelegateHolder.getInstance().getCommonDelegate().getLanguage();
        this.USER_MD5 = DelegateHolder.getInstance().getCommonDelegate().getAccessToken();
        this.MAP_BASE_URL = "https://map-api.company.example/";
        this.cityMap = new HashMap();
        this.mStop = null;
        this.myListener = new MLocationListenner();
        this.fromIndex = -1;
        this.mPlaceName = "";
        this.mAddress = "";
        this.selectCity = "";
        this.historyItems = new ArrayList<>();
        this.commonItems = new LinkedList<>();
        this.searchItems = new ArrayList<>();
        this.isShowResultAndShadeWhenEnter = true;
        this.homeAddressNo = false;
        this.skipRequestOrangeDot = false;
        this.isShowHistoryAndCommon = true;
        this.keyword = "";
        this.isTouchMove = false;
        this.isMove = false;
        this.REQUEST_FIND_LOCATION = 12;
        this.presenter = new PickLocationPresenter();
        this.iskeychange = false;
        this.inputType = 2;
        this.MODE_CLICK = 1;
        this.MODE_MY_LOCATION = 2;
        this.MODE_REVERSEGEOCODE = 3;
        // -1 means no mode has been chosen yet. A reverse-geocode reply is therefore ignored until
        // mapChangeSearch sets 3, and a locate-me fix until toLocateMe sets 2. This value replaces
        // the 0 of the field initializer.
        this.LOCATION_MODE = -1;
        this.mAnimHandler = new Handler();
        this.timer = null;
        this.timerTask = null;
        this.PERMISSIONS_CONTACT = new String[]{"android.permission.READ_CONTACTS"};
        this.REQUEST_CONTACTS_PERMISSIONS = 1;
        this.REQUEST_CONTACT = 2;
        this.REQUEST_COMMON_ADDRESS_LIST = 3;
        this.mMainhandler = new Handler(Looper.getMainLooper());
        this.LOADING = 1;
        this.RESULT = 2;
        this.NO_RESULT = 3;
        this.isEmptyKeyWords = true;
        this.view = null;
        this.isChanged = false;
        // Bound to the looper of the thread that builds the page. Search results and the
        // empty-keyword case reach the result list through messages sent to it.
        this.handler = new Handler() {
            {
                MethodTracer.enter(1014606098, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$33.<init>");
                MethodTracer.exit(1014606098, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$33.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            // what 0: keyword empty; what 1: search finished for the keyword in the message data
            @Override
            public void handleMessage(Message message) {
                MethodTracer.enter(4462897, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$33.handleMessage");
                int what = message.what;
                if (what != 0) {
                    // A reply for an older query is dropped. If the box now reads 'cafe' and the
                    // message carries 'caf', equals fails and nothing is shown, so only the reply
                    // matching the current text fills the list.
                    if (what == 1 && ((String) message.getData().get("keyword")).equals(EuPickLocationPage.this.searchView.getQueryText())) {
                        EuPickLocationPage euPickLocationPage = EuPickLocationPage.this;
                        euPickLocationPage.showResult(3, false, euPickLocationPage.searchItems);
                    }
                } else {
                    // Empty keyword: show the default view with the sensors flag set, which
                    // selects normal mode when history and common lists are allowed, and pass no
                    // search list.
                    EuPickLocationPage.this.showResult(3, true, null);
                }
                MethodTracer.exit(4462897, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$33.handleMessage (Landroid.os.Message;)V");
            }
        };
        this.mCurrentPoiId = "";
        // Callbacks from the search-result view; initSearchResultPopView installs this object on
        // mSearchResultView.
        this.mOnSearchItemListener = new SearchResultView.OnSearchItemListener() {
            {
                MethodTracer.enter(1251972845, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.<init>");
                MethodTracer.exit(1251972845, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, int type, int position) {
                MethodTracer.enter(4840204, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onItemClick");
                // Clearing the text first leaves the search box empty once the tapped item has
                // been applied to the map.
                EuPickLocationPage.this.searchView.getEditSearch().setText("");
                // Type 1 is the common-address list; a tap there also sends a button report.
                if (type == 1) {
                    EuPickLocationPage.this.clickReport("\u70b9\u51fb\u641c\u7d22\u5217\u8868\u4e0b\u65b9\u67d0\u4e00\u6761\u5e38\u7528\u5730\u5740");
                }
                // Exceptions from applying the item are printed and swallowed, so the click
                // handler always reaches the history report check below.
                try {
                    EuPickLocationPage.this.onListViewItemClick(adapterView, position, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // keyword holds the text last passed to onQueryChanged. An empty value means the
                // tap came from the default history view rather than from search results, so only
                // then is a history click reported.
                if (TextUtils.isEmpty(EuPickLocationPage.this.keyword)) {
                    MapEventTracker.reportSearchHistoryClick(EuPickLocationPage.this.fromIndex, EuPickLocationPage.this.selectCityId, position, EuPickLocationPage.this.userDelegate.getSelectCity(EuPickLocationPage.this.context));
                }
                MethodTracer.exit(4840204, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onItemClick (Landroid.widget.AdapterView;II)V");
            }

            @Override
            public void onItemLongClickListener(AdapterView<?> adapterView, View itemView, int type, int position) {
                MethodTracer.enter(266686130, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onItemLongClickListener");
                // Long press opens the item popup only for app source 1; other sources ignore it.
                if (EuPickLocationPage.this.mAppSource == 1) {
                    new PickLocationPopup(EuPickLocationPage.this.activity).showPopupWindow(adapterView, itemView, type, position, EuPickLocationPage.this.fromIndex);
                }
                MethodTracer.exit(266686130, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onItemLongClickListener (Landroid.widget.AdapterView;Landroid.view.View;II)V");
            }

            @Override
            public void hideSoftInput() {
                MethodTracer.enter(883648497, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.hideSoftInput");
                EuPickLocationPage euPickLocationPage = EuPickLocationPage.this;
                euPickLocationPage.hideInputMethod(euPickLocationPage.searchView, EuPickLocationPage.this.activity);
                MethodTracer.exit(883648497, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.hideSoftInput ()V");
            }

            @Override
            public void onTitleClick(int titleIndex) {
                MethodTracer.enter(4512923, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onTitleClick");
                // Title 0 moves focus to the contact panel, but only when that panel exists and is
                // visible.
                if (titleIndex == 0 && EuPickLocationPage.this.supply_info != null && EuPickLocationPage.this.supply_info.getVisibility() == 0) {
                    EuPickLocationPage.this.supply_info.requestFocus();
                    EuPickLocationPage.this.supply_info.requestFocusFromTouch();
                }
                MethodTracer.exit(4512923, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onTitleClick (I)V");
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                MethodTracer.enter(1117520909, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onScrollStateChanged");
                hideSoftInput();
                // load the next page once the result list is scrolled to its last item
                if (EuPickLocationPage.this.mSearchResultView.getCurrentType() == 2 && EuPickLocationPage.this.mAppSource == 1 && scrollState == 0 && ((SearchResultView.ViewHolder) EuPickLocationPage.this.mSearchResultView.getMap().get(2)).lvAddress.getLastVisiblePosition() == ((SearchResultView.ViewHolder) EuPickLocationPage.this.mSearchResultView.getMap().get(2)).lvAddress.getCount() - 1 && EuPickLocationPage.this.hasMore && !EuPickLocationPage.this.isHistoryLoading) {
                    // Set before the request so further scroll-idle events do nothing until a
                    // history callback clears it. Address type 1 is requested for the loading
                    // point and 2 for every other direction.
                    EuPickLocationPage.this.isHistoryLoading = true;
                    EuPickLocationPage.this.getHistory(EuPickLocationPage.this.fromIndex == 0 ? 1 : 2);
                }
                MethodTracer.exit(1117520909, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onScrollStateChanged (Landroid.widget.AbsListView;I)V");
            }

            @Override
            public void onClickSelectAddress() {
                MethodTracer.enter(580030675, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onClickSelectAddress");
                // The choice follows the last search reply. Optimal type 2 opens the district
                // picker, type 1 uses the typed text as the address, and anything else, including
                // no reply at all, switches to picking on the map with result type 3.
                if (EuPickLocationPage.this.mLastPoiSearchResult == null || EuPickLocationPage.this.mLastPoiSearchResult.getOptimalType() != 2) {
                    if (EuPickLocationPage.this.mLastPoiSearchResult == null || EuPickLocationPage.this.mLastPoiSearchResult.getOptimalType() != 1) {
                        EuPickLocationPage.this.locaiotnMap (3);
                    } else {
                        EuPickLocationPage.this.clickUseXXPlaceOrder();
                    }
                } else {
                    EuPickLocationPage.this.clickNoExistAddressPlaceOrder();
                }
                MethodTracer.exit(580030675, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onClickSelectAddress ()V");
            }

            @Override
            public void onClickAddNewAddress() {
                // The add-new-address entry opens the host's H5 page and reports the tap.
                onMpassClick(null);
            }

            @Override
            public void onHeaderClick(int headerType) {
                MethodTracer.enter(4506352, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onHeaderClick");
                // Header 1 opens the address-book page and records that it was shown. Header 2
                // picks on the map and resets the city to the stop's city or the order city.
                // Header 3 only picks on the map, and other header types do nothing.
                if (headerType == 1) {
                    ARouter.getInstance().build("/eMapAddress/AddressSdkActivity").withInt("fromIndex", EuPickLocationPage.this.fromIndex).withString("selectCity", EuPickLocationPage.this.selectCity == null ? "" : EuPickLocationPage.this.selectCity).withBoolean("fromSelectPage", true).navigation();
                    EuPickLocationPage.this.hasDisplayedCommonAddressView = true;
                    HashMap hashMap = new HashMap(16);
                    hashMap.put("page_id", "searchpage");
                    hashMap.put("process", EuPickLocationPage.this.fromIndex == 0 ? "loading" : EuPickLocationPage.this.fromIndex == 1 ? "unloading" : "other");
                    StatReporter.report("searchpage_addressbook_click", hashMap);
                } else if (headerType != 2) {
                    if (headerType == 3) {
                        EuPickLocationPage.this.locaiotnMap(headerType);
                    }
                } else {
                    EuPickLocationPage.this.locaiotnMap(headerType);
                    EuPickLocationPage.this.resetMapCity();
                }
                MethodTracer.exit(4506352, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onHeaderClick (I)V");
            }
        };
        // Paging starts at page 1 with hasMore set, so the first scroll to the bottom of the
        // result list can already call getHistory for the next page.
        this.page = 1;
        this.hasMore = true;
        this.pageTotal = 1;
        this.lastReportQuery = null;
        this.hasDisplayedCommonAddressView = false;
        this.searchClickSource = "";
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mAppSource = mAppSource;
        MethodTracer.exit(4785301, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.<init> (Landroid.app.Activity;I)V");
    }


    ///地址解析回调
    private void handleReverseGeoCodeResult2(RegeocodeResult2 result, SearchErrCode searchErrCode,
                                             int errCode) {
        // Turns a reverse-geocode reply into a new mStop. It acts only in mode 3, which
        // mapChangeSearch sets, and not during a drag, so a late reply cannot overwrite a list
        // pick or locate-me fix made meanwhile. The third parameter carries the trigger type from
        // mapChangeSearch and is forwarded to loadOrangeDots.
        if (LOCATION_MODE != 3) {
            return;
        }
        ///地图移动过程中不更新详细地址信息
        if (isMove) {
            return;
        }

        // A missing reply or address is treated as a network failure. Only a toast is shown;
        // labels, button and mStop keep their previous state.
        if (result == null || result.getAddress() == null) {
            CustomToast.makeShow(context, "网络异常，无法获取位置信息", 1);
            return;
        }

        RegeocodeAddress2 regeocodeAddress2 = result.getAddress();

        String address = regeocodeAddress2.getAddress();
        List<AddressComponent> regeocodeAddressComponents = regeocodeAddress2.getAddressComponents();
        LatLng pickedLatLng = regeocodeAddress2.getLatlng();
        // Without the pin position no stop can be built. The page shows the no-result state
        // (confirm disabled, placeholder text), writes a local crash record and reports
        // rgeo_is_sucess 0.
        if (pickedLatLng == null) {
            LogUtils.debug("EuPickLocationPage",
                    "");
            setInfoWindowContent("", "", NO_RESULT);

            ///写崩溃日志到本地sd
            userDelegate.saveCrashReport2SD(System.currentTimeMillis() / 1000, "百度地图",
                    "地图反向地理编码检索错误", searchErrCode == null ? "" : searchErrCode.toString(),
                    "ERROR");

            ///数数>地址信息
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("rgeo_is_sucess", 0);
            addSetPoiSensorsReport(hashMap);

            CustomToast.makeShow(context, "网络异常，无法获取位置信息", 1);
            return;
        }

        // An adcode that ApiParams.isPositiveInteger rejects also ends in the no-result state,
        // before any stop field is touched.
        if (!ApiParams.isPositiveInteger(regeocodeAddress2.getAdCode())) {
            setInfoWindowContent("", "", NO_RESULT);
            return;
        }

        mAddress = address;
        mPlaceName = "";

        // The first address component serves as the recommended POI. Its getCity and
        // getStreetNumber give the shown name and address, its getProvince becomes the stop's POI
        // id and its getDistrict the reported type.
        AddressComponent recommendPOI = !CollectionUtil.isEmpty(regeocodeAddressComponents) ?
                regeocodeAddressComponents.get(0) : null;

        Location location = null, map84Location = null;

        if (recommendPOI != null) {
            mPlaceName = recommendPOI.getCity();
            mAddress = recommendPOI.getStreetNumber();

            // For app source 1 with the delegate's rgeo switch on, the BD-09 position snaps to the
            // recommended POI only when that POI is within getRgeoDistance of the pin. Example:
            // with a limit of 50 and a POI 80 away, the pin's own coordinates are kept. Other
            // sources always take the POI's BD-09 position. The WGS-84 position always comes from
            // the pin.
            if (mAppSource == 1 && userDelegate != null && userDelegate.getRgeoOpen() == 1) {
                //点距离
                if (Math.abs(HLLMapUtils.calculateLineDistance(recommendPOI.getLocation(), pickedLatLng))
                        > userDelegate.getRgeoDistance()) {
                    location = SpLocationUtils.gcj02ToBd09(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
                    map84Location = SpLocationUtils.gcj02ToWgs84(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
                } else {
                    location = SpLocationUtils
                            .gcj02ToBd09(recommendPOI.getLocation().getLatitude(), recommendPOI.getLocation().getLongitude());
                    map84Location = SpLocationUtils.gcj02ToWgs84(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
                }
            } else {
                location = SpLocationUtils
                        .gcj02ToBd09(recommendPOI.getLocation().getLatitude(), recommendPOI.getLocation().getLongitude());
                map84Location = SpLocationUtils.gcj02ToWgs84(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
            }

            // An empty name falls back to the address for both labels.
            tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            tv_address_detail.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
            reportPoiInstance(recommendPOI, pickedLatLng);
        } else {
            // No component: two-space placeholders keep the labels non-empty, and the stop takes
            // the pin position in both coordinate systems.
            tv_address.setText("  ");
            tv_address_bottom.setText("  ");
            tv_address_detail.setText("  ");
            location = SpLocationUtils.gcj02ToBd09(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());
            map84Location = SpLocationUtils.gcj02ToWgs84(pickedLatLng.getLatitude(), pickedLatLng.getLongitude());

        }
        // A new Stop is built for every reply, so stop-level fields from an earlier selection,
        // such as suggestions or a request id, do not carry over.
        mStop = new Stop();

        //wgs
        mStop.setLocation(map84Location);

        //百度
        mStop.setLocation_baidu(location);
        //gcj
        mStop.setLatLonGcj(new Location(pickedLatLng.getLatitude(), pickedLatLng.getLongitude()));
        if (recommendPOI != null) {
            mStop.setPoiUid(recommendPOI.getProvince());
        }


        // The city falls back to the district when the reply has no city and the adcode's third
        // and fourth characters are 90. Example: adcode 429004 gives substring '90', so the
        // district name is used. Otherwise the city stays unset.
        if (!TextUtils.isEmpty(regeocodeAddress2.getCity())) {
            mStop.setCity(regeocodeAddress2.getCity());
        } else if (regeocodeAddress2.getAdCode().length() >= 4
                && "90".equals(regeocodeAddress2.getAdCode().substring(2, 4))) {
            mStop.setCity(regeocodeAddress2.getDistrict());
        }

        mStop.setRegion(regeocodeAddress2.getDistrict());
        mStop.setName(mPlaceName);
        mStop.setAddress(MapMarkerUtils.filterInvalidAddress(mPlaceName, mAddress));
        // Place type 3 and src tag drag_map mark a pick made by dragging the map;
        // getSelectionBehavior reports place type 3 as a drag.
        mStop.setPlace_type("3");
        mStop.setSrc_tag("drag_map");

        //数数上报
        ReportPoi reportPoi = new ReportPoi();
        if (recommendPOI != null) {
            reportPoi.setType(recommendPOI.getDistrict());
        }
        reportPoi.setPoi_source("rgeo-baidu");
        reportPoi.setAdcode(regeocodeAddress2.getAdCode());
        reportPoi.setLocation_source("3");
        reportPoi.setWgs_source(1);
        mStop.setReport_poi(reportPoi);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("rgeo-baidu");

        // A stop with no old stop records itself as its old stop. getAddress later reports this
        // reverse-geocoded point from the old stop whenever the final stop has no request id.
        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }

        //数数，反地理编码成功
        rgeoSuccessBuriedPoint(result, map84Location,
                SpLocationUtils.gcj02ToBd09(pickedLatLng.getLatitude(), pickedLatLng.getLongitude()));

        //请求橙点
        if (skipRequestOrangeDot) {
            // skipRequestOrangeDot is a one-shot flag. When it is set, this reply skips the
            // orange-dot request and clears the flag, while the city event and info-window update
            // below still run.
            skipRequestOrangeDot = false;
        } else {
            ///移动过程中不请求橙点
            if (isMove) {
                // A drag that started after the request was sent stops here, leaving the city
                // event and info window for the reply of that drag.
                return;
            }
            if (orangeDotManager != null) {
                // The trigger type decides how the orange-dot callbacks react later, for example 6
                // for a finished drag and 1 for the initial map load.
                orangeDotManager.loadOrangeDots(errCode, mStop, 2);
            }
        }
        // The event's city name falls back to the district when the reply has no city.
        sendEventBusToNotifyCurrentCityChanged(
                TextUtils.isEmpty(regeocodeAddress2.getCity()) ? regeocodeAddress2.getDistrict()
                        : regeocodeAddress2.getCity());
        setInfoWindowContent(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName, mAddress, RESULT);
    }


    private void activityFinish() {
        MethodTracer.enter(1138098945, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.activityFinish");
        activity.finish();
        MethodTracer.exit(1138098945, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.activityFinish ()V");
    }


    /**
     * Sends one set_poi event. A null map is replaced with a new one. Every call adds
     * address_is_empty from stopStr and, for fromIndex 0 or above, a loading or receiving marker
     * under a key chosen by the app source.
     */
    private void addSetPoiSensorsReport(HashMap<String, Object> map) {
        MethodTracer.enter(4477165, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.addSetPoiSensorsReport");
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("address_is_empty", TextUtils.isEmpty(stopStr));
        if (fromIndex >= 0) {
            // fromIndex 0 counts as the sending side and every higher index as the receiving side.
            map.put(mAppSource == 1 ? "apporder_09" : "epapporder_01",
                    fromIndex == 0 ? "\u53d1\u8d27\u5730" : "\u6536\u8d27\u5730");
        }
        StatReporter.report("set_poi", map);
        MethodTracer.exit(4477165, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.addSetPoiSensorsReport (Ljava.util.HashMap;)V");
    }


    /**
     * Handles the contacts button. It reports the click, then opens the contact picker directly
     * below API level 23 or when READ_CONTACTS is granted. Otherwise it shows the prompt whose
     * confirm requests the permission. The picked contact comes back through onActivityResult with
     * code 2, and an info-page report closes the call.
     */
    private void onContactsClick(View view) {
        MethodTracer.enter(4477212, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.b");
        HashMap<String, Object> map = new HashMap<>();
        map.put("button_source", "\u5730\u56fe\u9009\u5740\u9875\u9762");
        map.put("button_type", "\u70b9\u51fb\u901a\u8baf\u5f55\u6309\u94ae");
        if (fromIndex == 0) {
            map.put(mAppSource != 1 ? "epapporder_01" : "apporder_09", "\u53d1\u8d27\u5730");
        } else if (fromIndex >= 1) {
            map.put(mAppSource != 1 ? "epapporder_01" : "apporder_09", "\u6536\u8d27\u5730");
        }
        MapEventTracker.reportButtonClick(map);
        // 6.0 及以上需要先确认通讯录读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the permission a prompt is shown instead of opening contacts.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                showContactPromptDialog();
            } else {
                go2Contacts();
            }
        } else {
            go2Contacts();
        }
        infoPageAdditionalAddressClickSensorsReport("contactpage_address_book_click", fromIndex, "");
        MethodTracer.exit(4477212, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.b (Landroid.view.View;)V");
    }


    /**
     * Fallback reverse geocode through GeocodeSearch2. A new searcher is created for every call
     * and kept in search. Its reply goes straight to handleReverseGeoCodeResult2 on the thread the
     * searcher calls back on, while the API path in mapChangeSearch goes through
     * handleReverseGeoCodeResult, which moves to the UI thread first.
     */
    private void baiduReverseGeoStart(final LatLng pt, final int triggerType) {
        MethodTracer.enter(372597324, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.baiduReverseGeoStart");
        search = new GeocodeSearch2(getContext(), MAP_TYPE);
        GeocodeSearch2.OnGeocodeSearchListener listener = new GeocodeSearch2.OnGeocodeSearchListener() {
            {
                MethodTracer.enter(4474380, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.<init>");
                MethodTracer.exit(4474380, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;I)V");
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult2 result, SearchErrCode errCode) {
                MethodTracer.enter(4832343, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.onRegeocodeSearched");
                LogUtils.debug("EuPickLocationPage", "onRegeocodeSearched: ");
                handleReverseGeoCodeResult2(result, errCode, triggerType);
                MethodTracer.exit(4832343, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$26.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult2 result, SearchErrCode errCode) {
            }

        };
        search.addOnGeocodeSearchListener(listener);
        RegeocodeQuery2 query = new RegeocodeQuery2(pt);
        search.getFromLocationAsync(query);
        MethodTracer.exit(372597324, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.baiduReverseGeoStart (Lcom.wellaria.zenverex.map.common.model.LatLng;I)V");
    }


    /**
     * Removes every pending post on mAnimHandler, including delayed bounce and ripple runnables,
     * then stops the ripple and ends a running bounce. Nothing happens once onDestroy has set the
     * handler to null.
     */
    private void cancelAllAnim() {
        MethodTracer.enter(4441966, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.cancelAllAnim");
        if (mAnimHandler != null) {
            mAnimHandler.removeCallbacksAndMessages(null);
            cancelRippleAnim();
            cancelSkipAnim();
        }
        MethodTracer.exit(4441966, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.cancelAllAnim ()V");
    }


    /**
     * Computes mapVisualRange from the panel positions plus 160 dp. Example: at density 3.0 the
     * offset is 480 px, so with ll_pick_address ending at 200 the top-left corner is (0, 680), and
     * the bottom-right corner is (screen width, bottom panel top + 480). The panels must already
     * be laid out, or their positions read as 0.
     */
    private void calculateVisualRangeOfMap() {
        MethodTracer.enter(1323034429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.calculateVisualRangeOfMap");
        int pickAddressHeight = 160;
        float densityDpi = getResources().getDisplayMetrics().density;
        int pickAddressHeightDp = (int) (pickAddressHeight * densityDpi);
        Point leftTop = new Point(0, ll_pick_address.getBottom() + pickAddressHeightDp);
        Point rightBottom = new Point(getResources().getDisplayMetrics().widthPixels, bottom_pick_address.getTop() + pickAddressHeightDp);
        mapVisualRange = new Point[2];
        mapVisualRange[0] = leftTop;
        mapVisualRange[1] = rightBottom;
        MethodTracer.exit(1323034429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.calculateVisualRangeOfMap ()V");
    }


    /**
     * 将定位坐标由 GCJ02 转换为 BD09ll
     *
     * @param hllLocation
     */
    private void changeLocationTypeToBd(HLLLocation hllLocation) {
        // Mutates the given location in place: its coordinates become BD-09 and its coord type
        // bd09, so a later alignLatlngByLocation on it takes the BD-09 branch.
        MethodTracer.enter(1669037176, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.changeLocationTypeToBd");
        LatLng targetLatlng = LocationUtils.gcj02ToBd09ll(hllLocation.getLatitude(), hllLocation.getLongitude());
        hllLocation.setLatitude(targetLatlng.getLatitude());
        hllLocation.setLongitude(targetLatlng.getLongitude());
        hllLocation.setCoordType("bd09");
        MethodTracer.exit(1669037176, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.changeLocationTypeToBd (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }

    /**
     * Opens the district picker for a search that found no exact address, starting with the
     * current floor text. The callback receives an event type: 1 confirm, 2 skip, 3 close, 4
     * shown, 5 switch and 6 supplementary address. Only confirm changes state: it searches the
     * chosen area and turns the first POI into the stop. The other types only report or show the
     * pick panel.
     */
    private void clickNoExistAddressPlaceOrder() {
        MethodTracer.enter(4796544, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickNoExistAddressPlaceOrder");
        isChanged = false;
        reportSelectAddress2("searchpage_goto_infopage_click");
        presenter.showPickerView(activity, mContactFloor.getText().toString(), new Callback5() {
            {
                MethodTracer.enter(1058187179, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.<init>");
                MethodTracer.exit(1058187179,
                        "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void call(Object type, Object province, Object city, Object district, Object content) {
                MethodTracer.enter(4810206, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.call");
                // Type 4 stores the preselected area first, so the report fields filled just below
                // already carry it.
                if ((int) type == 4) {
                    lastProvince = (province == null) ? "" : (String) province;
                    lastCity = (city == null) ? "" : (String) city;
                    lastDistrict = (district == null) ? "" : (String) district;
                }
                HashMap<String, Object> sensMap = new HashMap<>(32);
                sensMap.put("province", (lastProvince == null) ? "" : lastProvince);
                sensMap.put("city", (lastCity == null) ? "" : lastCity);
                sensMap.put("district", (lastDistrict == null) ? "" : lastDistrict);
                sensMap.put("address", presenter.getAddressStr() == null ? "" : presenter.getAddressStr());
                if (((int) type) == 1) {
                    // 点击确定
                    lastProvince = (province == null) ? "" : (String) province;
                    lastCity = (city == null) ? "" : (String) city;
                    lastDistrict = (district == null) ? "" : (String) district;
                    // On confirm the area is stored again, the query is cleared and the search
                    // runs with the concatenated area and text. Example: province P, city C,
                    // district D and text 'No. 5' give the key 'PCDNo. 5'. Spaces are removed only
                    // for the kw parameter built in createPoiParams, and the chosen city is the
                    // city searched.
                    searchView.clearQueryContent();
                    sensMap.put("page_id", "districtselectpage");
                    if (!TextUtils.isEmpty(getProcess())) {
                        sensMap.put("process", getProcess());
                    }
                    sensMap.put("page_id", "districtselectpage");
                    sensMap.put("district_info", String.valueOf(province) + "," + ((String) city) + "," + district);
                    sensMap.put("content", (String) content);
                    sensMap.put("province", province);
                    sensMap.put("city", (String) city);
                    sensMap.put("district", district);
                    MapEventTracker.appendCommonParams(sensMap, userDelegate.getSelectCity(context));
                    StatReporter.report("infopage_district_confirm_click", sensMap);

                    ll_pick_address.setVisibility(View.VISIBLE);
                    // The confirm button stays disabled until a later setInfoWindowContent call
                    // with a result enables it, for example through trigger 10 reaching
                    // handleNoExistAddressPlaceOrder.
                    setBtnConfirmLoading(LOADING, true);
                    getPoiResultFromAPI((String) city, province + ((String) city) + district + content, new Callback() {
                        {
                            MethodTracer.enter(4504985, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.<init>");
                            MethodTracer.exit(4504985,
                                    "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32;Ljava.util.HashMap;Ljava.lang.Object;)V");
                        }

                        @Override
                        public void call(Object obj) {
                            MethodTracer.enter(4542757, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.call");
                            // With no POI for the area, the typed text goes into the floor field,
                            // the search key is emptied and a skip is reported; the button stays
                            // disabled.
                            if (obj instanceof PoiSearchResult) {
                                setBtnConfirmLoading(LOADING, true);
                                PoiSearchResult poiSearchResult = (PoiSearchResult) obj;
                                if (poiSearchResult.getPoi() == null || poiSearchResult.getPoi().size() == 0) {
                                    mSearchResultView.emptySearchKey();
                                    reportSelectAddress3("infopage_district_select_skip_click", sensMap);
                                    mContactFloor.setText((String) content);
                                    MethodTracer.exit(4542757, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.call (Ljava.lang.Object;)V");
                                    return;
                                }
                                mContactFloor.setText((String) content);
                                mContactName.setText("");
                                mContactPhone.setText("");
                                // The first POI becomes the stop, with place type 5 through
                                // setStopInfo type 3 and src tag customize. Contact fields are
                                // cleared, and trigger 10 asks for orange dots, whose default
                                // handling runs handleNoExistAddressPlaceOrder.
                                mLastNoPoiResult = createSearchItem(poiSearchResult, poiSearchResult.getPoi().get(0));
                                mLastNoPoiResult.setSrc_tag("customize");
                                setStopInfo(mLastNoPoiResult, 3, null);
                                if (orangeDotManager != null) {
                                    orangeDotManager.loadOrangeDots(10, mStop, 2);
                                }
                            }
                            MethodTracer.exit(4542757, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32$1.call (Ljava.lang.Object;)V");
                        }
                    });
                } else if (((int) type) == 2) {
                    // 暂不显示
                    mSearchResultView.emptySearchKey();
                    reportSelectAddress3("infopage_district_select_skip_click", sensMap);
                } else if (((int) type) == 3) {
                    // 关闭
                    ll_pick_address.setVisibility(View.VISIBLE);
                    reportSelectAddress3("infopage_district_select_close_click", sensMap);
                } else if (((int) type) == 4) {
                    // 显示
                    reportSelectAddress3("infopage_district_select_show", sensMap);
                } else if (((int) type) == 5) {
                    // 切换
                    if (!isChanged) {
                        // Reported only on the first switch of each opening of the picker.
                        reportSelectAddress("infopage_district_select_city_click", "districtselectpage", getProcess());
                        isChanged = true;
                    }
                } else if (((int) type) == 6) {
                    // 补充地址
                    reportSelectAddress("infopage_district_additional_address_click", "districtselectpage", getProcess());
                }
                MethodTracer.exit(4810206, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$32.call (Ljava.lang.Object;Ljava.lang.Object;Ljava.lang.Object;Ljava.lang.Object;Ljava.lang.Object;)V");
            }
        });

        MethodTracer.exit(4796544, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickNoExistAddressPlaceOrder ()V");
    }


    /**
     * Uses the best POI of the last search for the typed text. Callers reach it only when the
     * reply's optimal type is 1, so mLastPoiSearchResult is set. Trigger 9 then leads to
     * handleUseXXPlaceOrder, which puts the typed keyword into the floor field and tags the stop.
     */
    private void clickUseXXPlaceOrder(){
        MethodTracer.enter(4478913, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickUseXXPlaceOrder");
        PoiResultEntity optimalPoi = mLastPoiSearchResult.getOptimalPoi();
        mLastNoPoiResult = createSearchItem(mLastPoiSearchResult, optimalPoi);
        searchView.clearQueryContent();
        reportSelectAddress2("searchpage_usexxx_click");
        hideInputMethod(searchView.getEditSearch(), activity);
        ll_pick_address.setVisibility(View.VISIBLE);
        dismissSearchResult(true);
        setStopInfo(mLastNoPoiResult, 3, null);
        if (orangeDotManager != null){
            orangeDotManager.loadOrangeDots(9,mStop,2);
        }
        MethodTracer.exit(4478913, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.clickUseXXPlaceOrder ()V");
    }


    /**
     * Final step of a confirm. It copies the contact fields into mStop, builds the analytics model
     * and its JSON, and notifies the host with mapIndex, mapStop and FROM_PAGE. It then stores the
     * city as recently used, hides the keyboard and finishes the Activity. The host result is
     * delivered before the finish.
     */
    private void confirm() {
        MethodTracer.enter(4777047, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirm");
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());

        StatReporter.report(fromIndex == 0 ? "confirmStart" : "confirmDest", null);
        // Suggested and recommended points are sent with place type 9, which getSelectionBehavior
        // reports as using a recommended point.
        if (mStop.getSource() != null && (mStop.getSource().equals(SourceEnum.SUGGEST)
                || mStop.getSource().equals(SourceEnum.RECOMMEND))) {
            mStop.setPlace_type("9");
        }

        //如果是输入的 重新赋值originPoint
        if (mStop.getSuggestItems() != null) {
            // The origin point copies the stop's own WGS-84 position and names, so
            // mStop.getLocation must be set for any stop that carries suggestions.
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

        MapAddressModel mapAddressModel = getAddress(mStop);
        mapAddressModel.setAdditional_address(mContactFloor.getEditableText().toString().trim());
        mapAddressModel.setPhone(mContactPhone.getEditableText().toString().trim());
        mapAddressModel.setContact(mContactName.getEditableText().toString().trim());
        mapAddressModel.setVehicle_select_id(String.valueOf(vehicle_select_id));
        mapAddressModel.setVehicle_select_name(vehicle_select_name);
        reportMapAddressSensorsReport("infopage_confirm_click", mapAddressModel);
        // The model travels with the stop as JSON, and the contact fields set on it just above
        // come from the edit boxes.
        mStop.setMapAddressModel(new Gson().toJson(mapAddressModel));
        reportsuccessSetPoi();
        sendEventBusToNotifyCurrentCityChanged(selectCity);

        // Only app source 5 coming from the home page records the stop in HistoryProvider.
        if (mAppSource == 5 && fromPage == 0) {
            HistoryProvider.addHistoryList(fromIndex, mStop);
        }

        if (TextUtils.isEmpty(mStop.getName())) {
            mStop.setName(mStop.getAddress());
        }
        // A stop counts as a suggestion request when it carries a request id.
        mStop.setRequestSug(!TextUtils.isEmpty(mStop.getRequest_id()));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mapIndex", fromIndex);
        hashMap.put("mapStop", mStop);
        hashMap.put("FROM_PAGE", fromPage);
        userDelegate.onConfirmResult(hashMap);
        if (fromPage == 0 || fromPage == 3) {
            StatReporter.report("clickPickLocationConfirmBtnToOrder", null);
        }
        // Saved under the recent-city key of the current direction; see saveSelectedCity for the
        // list order.
        saveSelectedCity(selectCity, selectCityId);
        LogUtils.info("EuPickLocationPage", "确定选择地址" + mStop.toString());
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);


        activityFinish();
        MethodTracer.exit(4777047, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirm ()V");
    }


    /**
     * Gate before confirm. A closed city shows a toast and stops. A big-truck loading point on app
     * source 1 first fetches city info for the selected city and confirms from that reply through
     * tipTruck. Every other case confirms at once.
     */
    private void confirmAndCloseActivity() {
        MethodTracer.enter(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity");
        if (fromIndex > 0){
            StatReporter.report("apporder_38", new HashMap<String,Object>());
        }

        if (!isOpenCity()) {
            MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
            return;
        }
        if (isBigTruck && mAppSource == 1 && fromIndex == 0) {
            // When the selected city is not in the open-vehicle list, nothing is fetched and
            // nothing is confirmed.
            VanOpenCity city = ApiUtils.findVanOpenCity(selectCity, userDelegate.findVanOpenCity2());
            if (city == null) {
                MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
                return;
            }
            getCityInfoItems(city.getIdvanLocality(), 0);
            MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
            return;
        }
        confirm();
        MethodTracer.exit(683625471, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.confirmAndCloseActivity ()V");
    }



    /**
     * Caps a contact name at 10 characters. The loop breaks at index 9, so indices 0 to 9 are
     * kept: 'ABCDEFGHIJKL' gives 'ABCDEFGHIJ'. A shorter name runs the loop to its end, i is reset
     * to the last index and the whole name is kept. Null or empty gives ''.
     */
    private String contactNameFormat(String name) {
        MethodTracer.enter(4524953, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.contactNameFormat");
        if (TextUtils.isEmpty(name)) {
            MethodTracer.exit(4524953, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }
        char[] charArray = name.toCharArray();
        int i = 0;
        int lastIndex = 0;
        int textNameCount = 0;
        int nameLength = charArray.length;
        for (; i < nameLength; i++) {
            textNameCount++;
            if (textNameCount >= 10) {
                break;
            }
            if (i == nameLength - 1) {
                lastIndex = i;
            }
        }
        // loop ran to the end: keep the whole name
        if (i >= nameLength) {
            i = lastIndex;
        }
        String result = name.substring(0, i + 1);
        MethodTracer.exit(4524953, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.contactNameFormat (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }


    /**
     * Builds the search request as a single args entry holding JSON. city is the city to search in
     * and kewwordEdt the keyword with spaces already removed by getPoiResultFromAPI.
     */
    private Map<String, String> createPoiParams(String city, String kewwordEdt) {
        MethodTracer.enter(1850232677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.createPoiParams");
        Map<String, String> map = new HashMap<>();
        Map<String, Object> mapArgs = new HashMap<>();
        LogUtils.debug("EuPickLocationPage", "KEYWORD-->"  + kewwordEdt);
        mapArgs.put("current_poi_id", mCurrentPoiId);
        mapArgs.put("kw", kewwordEdt);
        mapArgs.put("city", city);
        // Zero coordinates stand for no fix, so lat and lon are sent only when both are positive.
        // The same rule applies to the selected stop's GCJ-02 pair below.
        if (mCurrentLongitude > 0 && mCurrentLantitude > 0) {
            mapArgs.put("lat", mCurrentLantitude);
            mapArgs.put("lon", mCurrentLongitude);
        }
        // place_type is 1 for loading and 2 for any later stop; the -1 flow sends none.
        if (fromIndex == 0) {
            mapArgs.put("place_type", 1);
        } else if (fromIndex >= 1) {
            mapArgs.put("place_type", 2);
        }
        mapArgs.put("paste", inputType);
        mapArgs.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        mapArgs.put("country_code", "CN");
        mapArgs.put("lang", "zh-CN");
        if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLongitude() > 0 && mStop.getLatLonGcj().getLatitude() > 0) {
            mapArgs.put("select_longitude", mStop.getLatLonGcj().getLongitude());
            mapArgs.put("select_latitude", mStop.getLatLonGcj().getLatitude());
        }
        mapArgs.put("search_button", false);
        mapArgs.put("business_type", ApiUtils.getLastSelectType(context));
        //当前选择城市ID
        mapArgs.put("city_id", ApiUtils.findCityIdByStr(context, city));
        map.put("args", new Gson().toJson(mapArgs));
        MethodTracer.exit(1850232677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.createPoiParams (Ljava.lang.String;Ljava.lang.String;)Ljava.util.Map;");
        return map;
    }


    /**
     * History is fetched 300 ms after onCreate on a Timer thread. getHistory then moves to its own
     * worker thread and back to the main thread for the list update.
     */
    private void delayRequestHistory() {
        MethodTracer.enter(4564929, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.delayRequestHistory");
        timer = new Timer();
        timerTask = new TimerTask() {
            {
                MethodTracer.enter(4797778, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.<init>");
                MethodTracer.exit(4797778,
                        "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void run() {
                MethodTracer.enter(4802283, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.run");
                EuPickLocationPage.this.getHistory();
                MethodTracer.exit(4802283, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$1.run ()V");
            }
        };
        timer.schedule(timerTask, 300);
        MethodTracer.exit(4564929, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.delayRequestHistory ()V");
    }


    /**
     * Clearing the listeners stops pending map-loaded work from reaching the dropped managers.
     * Afterwards the null-guarded loadOrangeDots calls do nothing.
     */
    private void destoryOrangeManager() {
        MethodTracer.enter(1821544068, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.destoryOrangeManager");
        if (mapLoadedCallbacks != null) {
            mapLoadedCallbacks.clear();
        }
        orangeDotController = null;
        orangeDotManager = null;
        MethodTracer.exit(1821544068, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.destoryOrangeManager ()V");
    }


    private void dismissSearchResult() {
        MethodTracer.enter(4565233, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.dismissSearchResult");
        dismissSearchResult(false);
        MethodTracer.exit(4565233, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.dismissSearchResult ()V");
    }


    /**
     * Location callbacks may arrive off the UI thread, so the result is applied on it.
     */
    private void doToLocateMe(HLLLocation myLocation) {
        MethodTracer.enter(1792611654, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.doToLocateMe");
        ViewUtils.runOnUiThread(() -> {
            applyLocationResult(myLocation);
        });

        MethodTracer.exit(1792611654, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.doToLocateMe (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }


    private Activity getActivity() {
        return activity;
    }


    public static int getLayoutId() {
        return R.layout.mbsp_eu_activity_pick_location;
    }


    /**
     * Maps place_type to the label for success_set_poi: 9 recommended point, 8 common address, 7
     * current location in history, 6 other history, 5 search, 4 reset button, 3 drag. Any other
     * value, including the 1 set by setTargetMarker, gives ''.
     */
    private String getSelectionBehavior() {
        String selectionBehavior = "";
        String type = (mStop != null && mStop.getPlace_type() != null) ? mStop.getPlace_type() : "";
        switch (type) {
            case "9":
                selectionBehavior = "使用推荐点";
                break;
            case "8":
                selectionBehavior = "常用地址";
                break;
            case "7":
                selectionBehavior = "历史地址下的当前位置";
                break;
            case "6":
                selectionBehavior = "历史地址（不含当前位置）";
                break;
            case "5":
                selectionBehavior = "检索";
                break;
            case "4":
                selectionBehavior = "点击右下角归位按钮";
                break;
            case "3":
                selectionBehavior = "拖图";
                break;
            default:
                break;
        }
        return selectionBehavior;
    }


    /**
     * Builds a save-history request. The stop's coordinate pairs that are present, its names,
     * city, contact fields and type become one entry under addr_info, serialised as JSON under
     * args. With no stop the map comes back empty and has no args.
     */
    private Map<String, Object> getSaveHistoryInfo() {
        HashMap<String, Object> map = new HashMap<>();
        if (mStop == null) return map;
        Location oldLatLon = mStop.getLocation();
        if (oldLatLon != null) {
            map.put("lat", oldLatLon.getLatitude());
            map.put("lon", oldLatLon.getLongitude());
        }

        if (mStop.getLocation_baidu() != null) {
            map.put("lat_baidu", mStop.getLocation_baidu().getLatitude());
            map.put("lon_baidu", mStop.getLocation_baidu().getLongitude());
        }

        if (mStop.getLatLonGcj() != null) {
            map.put("lat_gcj", mStop.getLatLonGcj().getLatitude());
            map.put("lon_gcj", mStop.getLatLonGcj().getLongitude());
        }

        map.put("name", mStop.getName());
        map.put("addr", mStop.getAddress());
        map.put("city_id", selectCityId);
        map.put("city_name", mStop.getCity());
        map.put("house_number", mContactFloor.getText().toString());

        map.put("contact_name", mContactName.getText().toString());
        map.put("contact_phone_no", mContactPhone.getText().toString());

        map.put("type", fromIndex == 0 ? 2 : 1); //历史类型  1 ： 收货时传1   2： 装货时传2
        map.put("uid", mStop.getPoiUid());
        map.put("poi_type", mStop.getPoi_type());
        map.put("poi_source", mStop.getPoi_source());
        map.put("wgs_source", 1);
        map.put("location_source", mStop.getLocation_source());

        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map);
        HashMap<String, List<Map<String, Object>>> requestBean = new HashMap<>();
        requestBean.put("addr_info", list);
        HashMap<String, Object> args = new HashMap<>();
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        args.put("args", json);
        return args;
    }


    /**
     * Loads the next history page: source 1 uses the user API, source 5 the map API, and no other
     * source sends a request.
     */
    private void getHistory(int listType) {
        if (mAppSource == 1) {
            requestHistoryListByUapi(listType);
        }
        if (mAppSource == 5) {
            requestHistoryListByMapApi(listType);
        }
    }


    /**
     * 获取位置点的poi来源描述
     *
     * @param sourceCode 来源值
     */
    private String getLocationPoiSource(String sourceCode) {
        // Maps a place type from setStopInfo to a poi_source label: 5 real-time search, 7 current
        // location in history, 6 other history, 8 common address. Anything else gives ''.
        String poiSource = "";
        if (sourceCode.equals("5")) {
            poiSource = "实时检索";
        } else if (sourceCode.equals("7")) {
            poiSource = "历史地址里的当前位置";
        } else if (sourceCode.equals("6")) {
            poiSource = "历史地址（不包含当前位置）";
        } else if (sourceCode.equals("8")) {
            poiSource = "常用地址";
        }
        return poiSource;
    }


    //多级能力地图接口入参
    private Map<String, Object> getMapRECwebReqMap(int listType) {
        // Without a login token the plain paging parameters are used. With one, type 2 (unloading)
        // reads the freight flag and type 1 (loading) the deliver flag from preferences, and a
        // flag of 1 adds the recommendation fields. Any other type returns an empty map, which
        // drops session_id.
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        String token = ApiUtils.getToken(context);
        if (TextUtils.isEmpty(token)) {
            return setSearchHistoryListPre(listType, params);
        }

        if (listType == 2) {
            int isEnableNew = SpUtils.getIntValue(context, DefineAction.ABTEST_FREIGHT_MAP_REC, 0);
            if (isEnableNew == 1) {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-卸货地址abtest");
                return setSearchHistoryListRecPre(listType, isEnableNew, params);
            } else {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-卸货地址正式");
                return setSearchHistoryListPre(listType, params);
            }
        } else if (listType == 1) {
            int isEnableNew = SpUtils.getIntValue(context, DefineAction.ABTEST_DELIVER_MAP_REC, 0);
            if (isEnableNew == 1) {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-装货地址abtest");
                return setSearchHistoryListRecPre(listType, isEnableNew, params);
            } else {
                com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-装货地址正式");
                return setSearchHistoryListPre(listType, params);
            }
        } else {
            return new HashMap<>();
        }
    }


    /**
     * 单独处理历史地址相关逻辑
     */
    private Map<String, Object> getMapHistoryListMap(int listType) {
        // Same token check as getMapRECwebReqMap, but with a token both types always get the
        // recommendation fields, with the flag fixed at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", SpUtils.getStringValue(context, "session_id", ""));
        String token = ApiUtils.getToken(context);
        if (TextUtils.isEmpty(token)) {
            return setSearchHistoryListPre(listType, params);
        }

        if (listType == 2) {
            int isEnableNew = 1;
            com.wellaria.zenverex.map.common.util.LogUtils.debug("EuPickLocationPage", "REC-卸货地址abtest");
            return setSearchHistoryListRecPre(listType, isEnableNew, params);
        } else if (listType == 1) {
            int isEnableNew = 1;
            return setSearchHistoryListRecPre(listType, isEnableNew, params);
        } else {
            return new HashMap<>();
        }
    }


    /**
     * Starts a POI search. searchType is the city. The keyword with spaces removed goes into kw,
     * and an all-space key such as '  ' returns before the view changes. The raw key is passed on,
     * so the handler compares the untrimmed text with the search box.
     */
    private void getPoiResultFromAPI(String searchType, String key, Callback callback2) {
        String trimmedKeyword = key.replaceAll(" ", "");
        if (trimmedKeyword.isEmpty()) {
            return;
        }
        Map<String, String> params = createPoiParams(searchType, trimmedKeyword);

        mSearchResultView.showSearchMode();
        mSearchResultView.showSearchAnimation(3);

        if (mAppSource == 1) {
            requestPoiByUapi(key, callback2, params);
        }

        if (mAppSource == 5) {
            requestPoiByMapApi(key, callback2, params);
        }

    }


    /**
     * Process label for reports: 0 loading, 1 unloading, above 1 other, and '' for -1.
     */
    private String getProcess() {
        String process = "";
        if (fromIndex == 0) {
            process = "loading";
        } else if (fromIndex == 1) {
            process = "unloading";
        } else if (fromIndex > 1) {
            process = "other";
        }
        return process;
    }


    /**
     * Maps a stop to the analytics model. poi_city_id holds the stop's city name, or selectCity
     * when that is empty. The floor and phone are read from the edit boxes, not from the stop. A
     * null stop gives an empty model.
     */
    private MapAddressModel getAddress(Stop stop) {
        MapAddressModel stopGet = new MapAddressModel();
        if (stop == null) {
            return stopGet;
        }
        // 过程
        stopGet.setProcess(getProcess());
        stopGet.setPoi_name(stop.getName());
        stopGet.setPoi_address(stop.getAddress());
        if (stop.getLocation() != null) {
            stopGet.setPoi_location(stop.getLocation().getLatitude() + "," + stop.getLocation().getLongitude());
            stopGet.setPoi_location_lat(stop.getLocation().getLatitude());
            stopGet.setPoi_location_lon(stop.getLocation().getLongitude());
        }
        stopGet.setPoi_location_source(stop.getLocation_source());
        stopGet.setPoi_source(stop.getPoi_source());
        stopGet.setPoi_id(stop.getPoiUid());
        stopGet.setPoi_city_id(StringUtils.isEmpty(stop.getCity()) ? selectCity : stop.getCity());
        stopGet.setSrc_tag(stop.getSrc_tag());
        stopGet.setPoi_type(stop.getPoi_type());
        // 增加poi推荐点信息
        stopGet.setRec_point_list(MapMarkerUtils.toRecPointList(stop.getOriginSuggestItems()));
        Editable additionInfoText = mContactFloor.getEditableText();
        stopGet.setAdditional_address(additionInfoText == null ? "" : additionInfoText.toString().trim());
        Editable contactPhoneText = mContactPhone.getEditableText();
        stopGet.setPhone(contactPhoneText == null ? "" : contactPhoneText.toString().trim());

        // 增加联系人信息
        stopGet.setContact(stop.getConsignor());
        stopGet.setSelected_city_id(String.valueOf(selectCityId));
        stopGet.setRequest_id(stop.getRequest_id());
        /* 第一次返回的地址没有request_id，需要上报第一次的地址信息 */
        if (TextUtils.isEmpty(stop.getRequest_id()) && stop.getOldStop() != null) {
            // The old stop is the reverse-geocoded or pre-hit stop, so these fields describe where
            // the pin was before the final choice.
            Stop oldStop = stop.getOldStop();
            stopGet.setRgeo_point_name(oldStop.getName());
            stopGet.setRgeo_point_address(oldStop.getAddress());
            if (oldStop.getLocation() != null) {
                stopGet.setRgeo_point_location(oldStop.getLocation().getLatitude() + "," + oldStop.getLocation().getLongitude());
            }
            stopGet.setRgeo_point_location_source(oldStop.getLocation_source());
            stopGet.setRgeo_point_source(oldStop.getPoi_source());
            stopGet.setRgeo_point_id(oldStop.getPoiUid());
            stopGet.setRgeo_point_srctag(oldStop.getSrc_tag());
            // The rank is the stored suggestion index as text. -1 means no suggestion was picked,
            // and reportSearchClickPoint adds 1 when it reports it.
            stopGet.setPoi_rec_point_rank(oldStop.getSuggestPointIndex() + "");
        }

        return stopGet;
    }


    /**
     * Reports infopage_show for a stop with no orange-dot hit. It writes the contact fields into
     * mStop rather than into the stop argument, so mStop must be set. Operations 6, 7 and 11, or
     * any absorbed hit, also send the pin report.
     */
    private void getOrdinaryMapAddress(Stop stop, int operation) {
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        // 增加门牌号
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        MapAddressModel nowStop = new MapAddressModel();
        nowStop.setSelected_city_id(String.valueOf(selectCityId));
        nowStop.setMapAddress(stop);
        nowStop.setOperation(setOperationValue(operation));
        if (operation == 6 || operation == 7 || operation == 11 || absorbOperation) {
            mapPagePinSensorsReport(nowStop);
        }

        // addr_tag 1 marks the use-typed-text entry and 2 the not-found entry; they set the
        // report's enter type.
        if (mStop != null && mStop.getAddr_tag() == 1) {
            nowStop.setEnter_type("“使用xxx“的入口");
        } else if (mStop != null && mStop.getAddr_tag() == 2) {
            nowStop.setEnter_type("“未找到地址,去地图页选取”的入口");
        }
        reportMapAddressSensorsReport("infopage_show", nowStop);
    }


    /**
     * Same report as getOrdinaryMapAddress, but built from the full getAddress model, with
     * selectCity as the city when the model has none.
     */
    private void getOrangerAddress(Stop stop, int operation) {
        mStop.setPhone(mContactPhone.getEditableText().toString().trim());
        mStop.setConsignor(mContactName.getEditableText().toString().trim());
        // 增加门牌号
        mStop.setFloor(mContactFloor.getEditableText().toString().trim());
        MapAddressModel nowStop = getAddress(stop);

        if (StringUtils.isEmpty(nowStop.getPoi_city_id())) {
            nowStop.setPoi_city_id(selectCity);
        }
        //新增operation
        nowStop.setOperation(setOperationValue(operation));
        if (operation == 6 || operation == 7 || operation == 11 || absorbOperation) {
            mapPagePinSensorsReport(nowStop);
        }

        if (mStop != null && mStop.getAddr_tag() == 1) {
            nowStop.setEnter_type("“使用xxx“的入口");
        } else if (mStop != null && mStop.getAddr_tag() == 2) {
            nowStop.setEnter_type("“未找到地址,去地图页选取”的入口");
        }
        reportMapAddressSensorsReport("infopage_show", nowStop);
    }


    /**
     * 从检索结果中获取城市名称
     */
    private String getCityNameFromPoiResultEntity(PoiResultEntity results) {
        // City of a search POI: its own city, else its area when the adcode's third and fourth
        // characters are 90, else ''.
        if (!TextUtils.isEmpty(results.city)) {
            return results.city;
        }
        //city 为空 根据区号
        if (String.valueOf(results.getAdcode()) != null
                && String.valueOf(results.getAdcode()).length() >= 4) {
            String adcode = String.valueOf(results.getAdcode()).substring(2, 4);
            if ("90".equals(adcode)) {
                return results.getArea();
            }
        }
        return "";
    }


    private Context getContext() {
        return context;
    }


    private Resources getResources() {
        return activity.getResources();
    }


    /**
     * Enter type for reports: the explicit click source wins. Otherwise fromPage 1, 2 and 3 have
     * their own labels, and 0 or any other value counts as the home page.
     */
    private String getEnterType() {
        if (!TextUtils.isEmpty(searchClickSource)) {
            return searchClickSource;
        }
//1常用地址
//2常用线路
//3 收藏司机
        switch (fromPage) {
            case 0:
            default:
                return "来自首页";
            case 1:
                return "来自常用地址";
            case 2:
                return "来自常用线路";
            case 3:
                return "来自收藏司机页";
        }
    }


    /**
     * Reacts to an orange-dot hit by hit type. 0 is a tap on a marker (selection plus animation),
     * 1 sets the marker and animates, and 2 is a drag onto a point. Any other type depends on the
     * request trigger: 9 and 10 set addr_tag and skip the animation. The parameter shadows the
     * inputType field.
     */
    private void handleHitOrangeDot(SuggestRequest suggestRequest, List<SuggestLocInfo.SuggestItem> list, int index, int inputType) {
        MethodTracer.traceBegin(4328677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleHitOrangeDot");
        SuggestLocInfo.SuggestItem suggestItem = list.get(index);
        if (inputType == 0) {
            onHitMakerClick(list, index, suggestItem);
            showSkipAndRippleAnim();
        } else if (inputType == 1) {
            setTargetMarker(list, index, true, true, "");
            showSkipAndRippleAnim();
        } else if (inputType == 2) {
            onHitMapStatusChangeFinish(list, index, suggestItem);
        } else {
            if (suggestRequest == null) {
                MethodTracer.traceEnd(4328677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleHitOrangeDot (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;II)V");
                return;
            }
            int trigger = suggestRequest.getTrigger();
            if (trigger == 9 || trigger == 10) {
                // addr_tag is set on the stop that setTargetMarker keeps as the old stop of its
                // replacement.
                mStop.setAddr_tag(trigger == 9 ? 1 : 2);
                setTargetMarker(list, index, true, true, "");
            } else {
                setTargetMarker(list, index, true, true, "");
                showSkipAndRippleAnim();
            }
        }
        MethodTracer.traceEnd(4328677, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleHitOrangeDot (Lcom.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest;Ljava.util.List;II)V");
    }


    /**
     * Default handling for a finished orange-dot request without a hit. Trigger 9 shows the
     * use-typed-text stop, 10 the not-found stop, and 4, 6, 7 and 8 bounce the address panel after
     * cancelling running animations. Other triggers, including -1 for a missing request, do
     * nothing here.
     */
    private void handleDefaultOrangeDot(int inputType) {
        MethodTracer.traceBegin(4808982, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleDefaultOrangeDot");
        if (inputType == 9) {
            handleUseXXPlaceOrder();
        } else if (inputType == 10) {
            handleNoExistAddressPlaceOrder();
        } else if (inputType == 7 || inputType == 8 || inputType == 6 || inputType == 4) {
            cancelAllAnim();
            showSkipAnim();
        }
        MethodTracer.traceEnd(4808982, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleDefaultOrangeDot (I)V");
    }


    /**
     * Triggers 2, 3 and 5 come from itemClickToMap, which does not move the camera for them
     * itself. After a failed or cancelled request, the camera is recentred on the stop's GCJ-02
     * position at the current zoom.
     */
    private void handleCancelAndEmptyOrangeDot(int inputType){
        MethodTracer.traceBegin(4867564, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleCancelAndEmptyOrangeDot");
        if (inputType == 5 || inputType == 3 || inputType == 2) {
            if (mStop == null || mStop.getLatLonGcj() == null) {
                MethodTracer.traceEnd(4867564, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleCancelAndEmptyOrangeDot (I)V");
                return;
            }
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
            aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLng(latLng));
        }
        MethodTracer.traceEnd(4867564, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleCancelAndEmptyOrangeDot (I)V");
    }


    /**
     * Same triggers as handleCancelAndEmptyOrangeDot, but this runs when the request finished
     * without a hit and also zooms to 20.
     */
    private void handleNoHitOrangeDot(int inputType) {
        MethodTracer.traceBegin(4591152, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoHitOrangeDot");
        if (inputType == 5 || inputType == 3 || inputType == 2) {
            if (mStop == null || mStop.getLatLonGcj() == null) {
                MethodTracer.traceEnd(4591152, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoHitOrangeDot (I)V");
                return;
            }
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
                     aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20F));
        }
        MethodTracer.traceEnd(4591152, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoHitOrangeDot (I)V");
    }


    /**
     * Map-API history reply, where type 0 means success. Each usable entry becomes a SearchItem
     * appended to historyItems. Then the paging state and the footer's show-more flag are updated
     * and the history list is redrawn.
     */
    private void handleMapSearchHistoryList(int type, NewHistoryAddress historyAddressDao) {
        MethodTracer.traceBegin(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList");
        if (type != 0 || historyAddressDao == null) {
            LogUtils.error("EuPickLocationPage", "获取搜索记录列表失败");
            MethodTracer.traceEnd(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;)V");
            return;
        }

        List<NewSearchHistory> search_history = historyAddressDao.getSearch_history();
        if (CollectionUtil.isEmpty(search_history)) {
            MethodTracer.traceEnd(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;)V");
            return;
        }
        pageTotal = historyAddressDao.getPage_total();
        for (int i = 0; i < search_history.size(); i++) {
            NewSearchHistory searchHistory = search_history.get(i);
            if (null == searchHistory || null == searchHistory.getAddr_info()) continue;
            NewAddrInfo addr_info = searchHistory.getAddr_info();
            NewAddrInfo.LanLonDao latLonGcj = addr_info.getLatLonGcj();
            NewAddrInfo.LanLonDao baiduLocation = addr_info.getLocation_baidu();
            NewAddrInfo.LanLonDao gcCj02LatLng = addr_info.getLocation();
            // Only entries with a usable position and a positive Baidu position are kept
            if (!((gcCj02LatLng != null && !(gcCj02LatLng.getMLatitude() <= 0.0) && !(gcCj02LatLng.getMLongitude() <= 0.0)
                    || latLonGcj != null && !(latLonGcj.getMLatitude() <= 0.0) && !(latLonGcj.getMLongitude() <= 0.0)
                    || baiduLocation != null)
                    && baiduLocation != null && !(baiduLocation.getMLatitude() <= 0.0) && !(baiduLocation.getMLongitude() <= 0.0))) {
                // The first group is already true whenever baiduLocation is non-null, so the test
                // comes down to both BD-09 coordinates being positive. An entry with good GCJ-02
                // coordinates but no BD-09 pair is skipped.
                continue;
            }
            SearchItem item = new SearchItem();
            item.setPoid(searchHistory.getPoiid());
            item.setAddress(addr_info.getAddress());
            item.setName(addr_info.getName());
            // City names unknown to the local city table, which returns id 0 for them, are left
            // unset on the item.
            if (ApiUtils.findCityIdByStr(getContext(), addr_info.getCity()) != 0) {
                item.setCity(addr_info.getCity());
            }
            item.setIs_current_location(addr_info.isIsCurrentLocation() ? 1 : 0);
            item.setContactName(addr_info.getConsignor());
            item.setContactPhone(addr_info.getPhone());
            item.setFloor(addr_info.getFloor());
            item.setRegion(addr_info.getRegion());
            item.setBaiduLat(baiduLocation.getMLatitude());
            item.setBaiduLng(baiduLocation.getMLongitude());
            if (latLonGcj != null) {
                item.setGcjLat(latLonGcj.getMLatitude());
                item.setGcjLng(latLonGcj.getMLongitude());
            }
            if (gcCj02LatLng != null) {
                item.setLat(gcCj02LatLng.getMLatitude());
                item.setLng(gcCj02LatLng.getMLongitude());
            }
            // For the loading point, a current-location entry removes the current-location item at
            // the top when the list has 1 to 19 items; the new entry is appended at the end.
            if (fromIndex == 0 && item.getIs_current_location() == 1 && historyItems.size() < 20 && historyItems.size() > 0 && historyItems.get(0).isCurrentLocation()) {
                historyItems.remove(0);
            }
            SearchHistory originalHistory = new SearchHistory();
            originalHistory.setPoiid(searchHistory.getPoiid());

            AddrInfo addrInfo = new AddrInfo();
            addrInfo.setPoi_id(addr_info.getPoiUid());
            addrInfo.setAddr(addr_info.getAddress());
            addrInfo.setName(addr_info.getName());
            addrInfo.setCity_name(addr_info.getCity());
            addrInfo.setIs_current_location(addr_info.isIsCurrentLocation() ? 1 : 0);
            addrInfo.setContacts_name(addr_info.getConsignor());
            addrInfo.setContacts_phone_no(addr_info.getPhone());
            addrInfo.setHouse_number(addr_info.getFloor());
            addrInfo.setDistrict_name(addr_info.getRegion());

            LatLon baiduLL = new LatLon(baiduLocation.getMLatitude(), baiduLocation.getMLongitude());
            addrInfo.setLat_lon_baidu(baiduLL);

            if (latLonGcj != null) {
                LatLon latlonGcj = new LatLon(latLonGcj.getMLatitude(), latLonGcj.getMLongitude());
                addrInfo.setLat_lon_gcj(latlonGcj);
            }

            if (gcCj02LatLng != null) {
                LatLon latLon = new LatLon(gcCj02LatLng.getMLatitude(), gcCj02LatLng.getMLongitude());
                addrInfo.setLat_lon(latLon);
            }

            item.setOriginalSearchHistoryItem(originalHistory);
            historyItems.add(item);
        }

        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.getEditSearch().performClick();
        }

        SearchResultView.ViewHolder holder = (SearchResultView.ViewHolder) mSearchResultView.getMap().get(2);
        // Paging example: with page 1 and a total of 3, page becomes 2 and more stays available.
        // Once page equals or exceeds the total, hasMore is cleared and the list stops offering
        // more.
        if (page >= historyAddressDao.getPage_total()) {
            hasMore = false;
            ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(false);
        } else {
            page++;
            hasMore = true;
            ((PoiSearchAdapter) holder.lvAddress.getAdapter()).setShowMore(true);
        }
        mSearchResultView.setListResult(2, false, historyItems);

        if (searchView.getVisibility() == View.VISIBLE) {
            SearchPageModel searchPageModel = new SearchPageModel();
            searchPageModel.setQuery(searchView.getEditSearch().getText().toString());
            searchPageModel.setQuery_source(inputType);
            searchPageModel.setResult_type(2);
            searchPageModel.setList(historyItems);
            searchPageModel.setProcess(getProcess());
            searchPageModel.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(searchPageModel);
        }
        MethodTracer.traceEnd(4815801, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleMapSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.NewHistoryAddress;)V");
    }


    /**
     * Shows the stop chosen after a not-found search: labels, a blue reset icon when it is the
     * current location, addr_tag 2 and src tag customize, then a camera move to its GCJ-02
     * position. With no stop there is nothing to show.
     */
    private void handleNoExistAddressPlaceOrder() {
        MethodTracer.traceBegin(4858072, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoExistAddressPlaceOrder");
        if (mStop == null) {
            MethodTracer.traceEnd(4858072, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoExistAddressPlaceOrder ()V");
            return;
        }
        setPinLocationInfo(TextUtils.isEmpty(mStop.getName()) ? mStop.getAddress() : mStop.getName());
        setInfoWindowContent(mStop.getName(), mStop.getAddress(), RESULT);
        if ((!StringUtils.isEmpty(mStop.getSrc_tag()) && "rec_list_current_location".equals(mStop.getSrc_tag())) || mStop.isCurrentLocation()) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }
        mStop.setAddr_tag(2);
        mStop.setSrc_tag("customize");

        if (mStop != null && mStop.getLatLonGcj() != null) {
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
            if (aMapView != null && aMapView.getMap() != null) {
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLng(latLng));
            }
        }
        MethodTracer.traceEnd(4858072, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNoExistAddressPlaceOrder ()V");
    }


    /**
     * Shows the add-address row inside the footer and reports its exposure. Its button runs the
     * same contacts flow as onContactsClick.
     */
    private void handleNewAddressReport(View view) {
        MethodTracer.traceBegin(4848528, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNewAddressReport");
        RelativeLayout rlFootAddAddress = view.findViewById(R.id.rl_foot_add_address);
        View tvFootAddAddressBtn = view.findViewById(R.id.tv_foot_add_address_btn);
        rlFootAddAddress.setVisibility(View.VISIBLE);
        MapEventTracker.reportAddPoiExposure(context);
        tvFootAddAddressBtn.setOnClickListener(v -> onContactsClick(v));
        MethodTracer.traceEnd(4848528, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleNewAddressReport (Landroid.view.View;)V");
    }


    /**
     * Opens the system contact picker with request code 2; onActivityResult reads the choice.
     */
    private void go2Contacts(){
        MethodTracer.traceBegin(1340932300, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.go2Contacts");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, 2);
        MethodTracer.traceEnd(1340932300, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.go2Contacts ()V");
    }


    /**
     * Applies a POI search reply. It records the reply and keyword, clears searchItems and the old
     * footer, then adds a footer for the three shortcut cases. A missing or empty reply with no
     * shortcut posts message 0 or 1 and returns. Otherwise a given callback receives the reply.
     * Without a callback the list is rebuilt, message 1 is posted and the page-show report is
     * sent.
     */
    private void handlePoiResult(PoiSearchResult mLastPoiSearchResult, String keyWord, final Callback callback2) {
        MethodTracer.enter(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult");
        this.mLastPoiSearchResult = mLastPoiSearchResult;
        this.mLastPoiKeyWord = keyWord;
        mSearchResultView.setLastPoiSearchResult(mLastPoiSearchResult);
        String queryText = searchView.getQueryText();
        searchItems.clear();
        final int flag = 3;
        int resultType = 2;
        try {
            if (view != null) {
                mSearchResultView.getMap().get(flag).lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EuPickLocationPage", e.getMessage());
        }

        // Not-found shortcut: requires address optimisation on, optimal type 2 and the home page.
        if (lbs_site_selection && mLastPoiSearchResult != null && mLastPoiSearchResult.getOptimalType() == 2 && fromPage == 0) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mbsp_search_text, null, false);
                mSearchResultView.getMap().get(flag).lvAddress.addFooterView(view, null, false);
                reportSelectAddress2("searchpage_goto_infopage_show");
            }
            if (address_report && fromPage == 0) {
                handleNewAddressReport(view);
            }
            final TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText("未找到该地址，去地图页选取");
            textView.setOnClickListener(new View.OnClickListener() {
                {
                    MethodTracer.enter(1731179509, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.<init>");
                    MethodTracer.exit(1731179509, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override
                public void onClick(View v) {
                    ArgusHookContractOwner.hookViewOnClick(v);
                    MethodTracer.enter(721306373, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.onClick");
                    EuPickLocationPage.this.clickNoExistAddressPlaceOrder();
                    MethodTracer.exit(721306373, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$30.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (lbs_site_selection && mLastPoiSearchResult != null && mLastPoiSearchResult.getOptimalType() == 1 && fromPage == 0) {
            // Use-typed-text shortcut, labelled with the keyword in quotes.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mbsp_search_text, null, false);
                mSearchResultView.getMap().get(flag).lvAddress.addFooterView(view, null, false);
                reportSelectAddress2("searchpage_usexxx_show");
            }
            if (address_report && fromPage == 0) {
                handleNewAddressReport(view);
            }
            final TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText("使用“" + mLastPoiKeyWord + "”");
            textView.setOnClickListener(new View.OnClickListener() {
                {
                    MethodTracer.enter(4459360, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.<init>");
                    MethodTracer.exit(4459360, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override
                public void onClick(View v) {
                    ArgusHookContractOwner.hookViewOnClick(v);
                    MethodTracer.enter(335843558, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.onClick");
                    EuPickLocationPage.this.clickUseXXPlaceOrder();
                    MethodTracer.exit(335843558, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$31.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (!lbs_site_selection && mLastPoiSearchResult != null && fromPage == 0 && address_report) {
            // With optimisation off, only the add-address row is shown and the footer's link row
            // is hidden.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mbsp_search_text, null, false);
                mSearchResultView.getMap().get(flag).lvAddress.addFooterView(view, null, false);
                view.findViewById(R.id.ll_foot_add_address).setVisibility(View.GONE);
            }
            handleNewAddressReport(view);
        } else if (mLastPoiSearchResult == null || mLastPoiSearchResult.getPoi() == null || mLastPoiSearchResult.getPoi().size() == 0) {
            // No POIs and no shortcut: report the empty result, then let the handler show the
            // empty list or the default view depending on the keyword.
            HashMap<String, Object> paraMap = new HashMap<>();
            paraMap.put("poi_noresult_type", "API正常返回无结果");
            addSetPoiSensorsReport(paraMap);
            SearchPageModel pageModel = new SearchPageModel();
            pageModel.setQuery(queryText);
            pageModel.setQuery_source(inputType);
            // result_type is 2 for an empty box and 3 otherwise.
            resultType = TextUtils.isEmpty(queryText) ? 2 : flag;
            pageModel.setResult_type(resultType);
            pageModel.setProcess(getProcess());
            pageModel.setHllid("");
            pageModel.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(pageModel);
            if (handler == null) {
                MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
                return;
            }
            if (keyWord.isEmpty()) {
                handler.sendEmptyMessage(0);
                MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
                return;
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("keyword", keyWord);
            message.setData(bundle);
            message.what = 1;
            handler.sendMessage(message);
            MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
            return;
        }
        // Reached after a shortcut footer or when POIs exist. The callback path, used by the
        // district picker, leaves the visible list untouched.
        if (callback2 != null) {
            callback2.call(mLastPoiSearchResult);
        } else {
            traversePoiResult(mLastPoiSearchResult, searchItems);
            // A new adapter replaces the one from initSearchResultPopView on every search.
            searchAdapter = new PoiSearchAdapter(context, flag, searchItems);
            searchAdapter.setListener(EuPickLocationPage.this);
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
            SearchPageModel pageModel = new SearchPageModel();
            pageModel.setQuery(queryText);
            pageModel.setQuery_source(inputType);
            resultType = TextUtils.isEmpty(queryText) ? 2 : flag;
            pageModel.setResult_type(resultType);
            pageModel.setList(searchItems);
            pageModel.setProcess(getProcess());
            pageModel.setHllid(searchHllID);
            pageModel.setSelected_city_id(selectCityId);
            searchPageShowSensorsReport(pageModel);
        }
        MethodTracer.exit(1140360554, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handlePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.lang.String;Lcom.wellaria.zenverex.businesss.a.k1;)V");
    }


    /**
     * Map-API replies are moved onto the UI thread before being applied.
     */
    private void handleReverseGeoCodeResult(RegeocodeResult2 regeocodeResult2, SearchErrCode searchErrCode, int triggerType) {
        MethodTracer.enter(169544334, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleReverseGeoCodeResult");
        ViewUtils.runOnUiThread(() -> handleReverseGeoCodeResult2(regeocodeResult2, searchErrCode, triggerType));
        MethodTracer.exit(169544334, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleReverseGeoCodeResult (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;I)V");
    }


    /**
     * 查询历史
     */
    private void handleSearchHistoryList(int rCode, HistoryAddress historyAddress) {
        // User-API history reply, where rCode 0 with a body is success. An entry needs a positive
        // WGS-84 pair or a positive BD-09 pair. The city comes from the name when the local table
        // knows it, else from the city id.
        MethodTracer.enter(4470843, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleSearchHistoryList");
        if (rCode == 0 && historyAddress != null) {
            List<SearchHistory> searchHistoryList = historyAddress.getSearch_history();
            if (CollectionUtil.isEmpty(searchHistoryList)) {
                MethodTracer.exit(4470843, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
                return;
            }
            pageTotal = historyAddress.getPage_total();
            for (int i = 0; i < searchHistoryList.size(); i++) {
                SearchHistory searchHistory = searchHistoryList.get(i);
                if (searchHistory == null || searchHistory.getAddr_info() == null) {
                    continue;
                }
                if (searchHistory.getAddr_info().getLat_lon() == null || (searchHistory.getAddr_info().getLat_lon().getLat() <= 0 || searchHistory.getAddr_info().getLat_lon().getLon() <= 0)) {
                    if (searchHistory.getAddr_info().getLat_lon_baidu2() == null || (searchHistory.getAddr_info().getLat_lon_baidu2().getLat() <= 0 || searchHistory.getAddr_info().getLat_lon_baidu2().getLon() <= 0))
                        continue;
                }
                SearchItem searchItem = new SearchItem();
                searchItem.setPoid(searchHistory.getPoiid());
                searchItem.setAddress(searchHistory.getAddr_info().getAddr());
                searchItem.setName(searchHistory.getAddr_info().getName());
                if (ApiUtils.findCityIdByStr(getContext(), searchHistory.getAddr_info().getCity_name()) != 0) {
                    searchItem.setCity(searchHistory.getAddr_info().getCity_name());
                } else {
                    searchItem.setCity(ApiUtils.findCityStr(getContext(), searchHistory.getAddr_info().getCity_id()));
                }
                searchItem.setIs_current_location(searchHistory.getAddr_info().getIs_current_location());
                searchItem.setIs_common_address(searchHistory.getAddr_info().getIs_common_address());
                searchItem.setContactName(searchHistory.getAddr_info().getContacts_name());
                searchItem.setContactPhone(searchHistory.getAddr_info().getContacts_phone_no());
                searchItem.setFloor(searchHistory.getAddr_info().getHouse_number());
                searchItem.setRegion(searchHistory.getAddr_info().getDistrict_name());
                if (searchHistory.getAddr_info().getLat_lon_baidu2() != null) {
                    searchItem.setBaiduLat(searchHistory.getAddr_info().getLat_lon_baidu2().getLat());
                    searchItem.setBaiduLng(searchHistory.getAddr_info().getLat_lon_baidu2().getLon());
                }
                if (searchHistory.getAddr_info().getLat_lon_gcj() != null) {
                    searchItem.setGcjLat(searchHistory.getAddr_info().getLat_lon_gcj().getLat());
                    searchItem.setGcjLng(searchHistory.getAddr_info().getLat_lon_gcj().getLon());
                }
                if (searchHistory.getAddr_info().getLat_lon() != null) {
                    searchItem.setLat(searchHistory.getAddr_info().getLat_lon().getLat());
                    searchItem.setLng(searchHistory.getAddr_info().getLat_lon().getLon());
                }
                //列表首项已是当前位置时，不再重复加入当前位置
                if (fromIndex == 0 && searchItem.getIs_current_location() == 1 && !historyItems.isEmpty() && historyItems.get(0).isCurrentLocation()) {

                } else {
                    searchItem.setOriginalSearchHistoryItem(searchHistory);
                    historyItems.add(searchItem);
                }
            }
            if (searchView.getVisibility() == View.VISIBLE) {
                searchView.getEditSearch().performClick();
            }
            SearchResultView.ViewHolder viewHolder = mSearchResultView.getMap().get(2);
            // Same paging rule as handleMapSearchHistoryList: advance page while pages remain,
            // otherwise stop offering more.
            if (page >= historyAddress.getPage_total()) {
                hasMore = false;
                PoiSearchAdapter poiSearchAdapter = (PoiSearchAdapter) viewHolder.lvAddress.getAdapter();
                poiSearchAdapter.setShowMore(false);
            } else {
                page++;
                hasMore = true;
                PoiSearchAdapter poiSearchAdapter = (PoiSearchAdapter) viewHolder.lvAddress.getAdapter();
                poiSearchAdapter.setShowMore(true);
            }
            mSearchResultView.setListResult(2, false, historyItems);
            if (searchView.getVisibility() == View.VISIBLE) {
                SearchPageModel pageModel = new SearchPageModel();
                Editable editable = searchView.getEditSearch().getText();
                pageModel.setQuery(editable == null ? "" : editable.toString());
                pageModel.setQuery_source(inputType);
                pageModel.setResult_type(2);
                pageModel.setList(historyItems);
                pageModel.setProcess(getProcess());
                pageModel.setSelected_city_id(selectCityId);
                searchPageShowSensorsReport(pageModel);
            }
        } else {
            LogUtils.error("EuPickLocationPage", "获取搜索记录列表失败");
        }
        MethodTracer.exit(4470843, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleSearchHistoryList (ILcom.wellaria.zenverex.mb.uselectpoi.model.HistoryAddress;)V");
    }


    /**
     * Shows the stop built from the typed text: labels, the last keyword into the floor field,
     * addr_tag 1, the reset icon colour and a camera move to its GCJ-02 position.
     */
    private void handleUseXXPlaceOrder() {
        MethodTracer.enter(4590705, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleUseXXPlaceOrder");
        if (mStop == null) {
            MethodTracer.exit(4590705, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleUseXXPlaceOrder ()V");
            return;
        }
        setPinLocationInfo(TextUtils.isEmpty(mStop.getName()) ? mStop.getAddress() : mStop.getName());
        setInfoWindowContent(mStop.getName(), mStop.getAddress(), RESULT);
        mContactFloor.setText(mLastPoiKeyWord);
        mStop.setAddr_tag(1);
        if ((!StringUtils.isEmpty(mStop.getSrc_tag()) && "rec_list_current_location".equals(mStop.getSrc_tag())) || mStop.isCurrentLocation()) {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }
        if (mStop != null && mStop.getLatLonGcj() != null) {
            LatLng latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
            if (aMapView != null && aMapView.getMap() != null) {
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLng(latLng));
            }

        }
        MethodTracer.exit(4590705, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.handleUseXXPlaceOrder ()V");
    }


    private void infoPageAdditionalAddressClickSensorsReport(String event, int clickContent, String customTxt) {
        MethodTracer.enter(4580349, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAdditionalAddressClickSensorsReport");
        MapEventTracker.reportInfoPageContentEvent(event,clickContent,customTxt,selectCityId,userDelegate.getSelectCity(context));
        MethodTracer.exit(4580349, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAdditionalAddressClickSensorsReport (Ljava.lang.String;ILjava.lang.String;)V");
    }


    /**
     * 神策定制的埋点
     */
    private void infoPageAddressQuitClickSensorsReport(int type) {
        MethodTracer.enter(1215147553, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAddressQuitClickSensorsReport");
        MapEventTracker.reportInfoPageQuit(type,selectCityId, String.valueOf(vehicle_select_id), vehicle_select_name,userDelegate.getSelectCity(context));
        MethodTracer.exit(1215147553, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.infoPageAddressQuitClickSensorsReport (I)V");
    }


    /**
     * Loads the open-city map on a new thread through getCityMap2 and assigns it on the main
     * thread.
     */
    private void initCityMap() {
        MethodTracer.enter(2068205262, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initCityMap");
        Observable.just(fromIndex)
                .map(integer -> getCityMap2(integer))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Map<String, Location>>() {
                    {
                        MethodTracer.enter(74085450, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$19.<init>");
                        MethodTracer.exit(74085450, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$19.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                    }

                    @Override
                    public void onNext(Map<String, Location> cityMap) {
                        EuPickLocationPage.this.cityMap = cityMap;
                    }
                });
        MethodTracer.exit(2068205262, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initCityMap ()V");
    }


  /**
   * Configures the map and its listeners, then chooses the first centre: the stop's GCJ-02
   * position, else the order city's centre. The loaded listener replays the callbacks the
   * orange-dot manager registered, then shows the stop or reverse geocodes the centre.
   */
  private void initMap() {
    MethodTracer.enter(4776972, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initMap");
    aMapView.getMap().getUiSettings().setLogoPosition(2);
    // Zoom stays between 5 and 21; rotation, tilt and the compass are turned off.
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
      uiSettings.setGestureScaleByMapCenter(true);
    }

    aMapView.getMap().setBuildingsEnabled(false);
    // The touch, double-tap, stable and marker listeners together decide when a camera change
    // counts as a user move that needs a geocode.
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
                // The isMove guard makes dismissSearchResult and the keyboard hiding run once per drag,
                // not on every move event.
                if (event.getAction() == MotionEvent.ACTION_MOVE && !isMove) {
                  dismissSearchResult();
                  hideInputMethod(searchView.getEditSearch(), activity);
                  isMove = true;
                }
                // Drag end: an active drag becomes a pending geocode for the next map-stable
                // event. Every touch-up is reported.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                  if (isMove) {
                    isMove = false;
                    isTouchMove = true;
                  }
                  HashMap<String, Object> params = new HashMap<>();
                  params.put("search_behavior", "\u5728\u5730\u56fe\u4e0a\u632a\u52a8\u5927\u5934\u9489");
                  PoiTracker.reportPoi(fromIndex, stopStr, params);
                  PoiTracker.reportNewPoi(fromIndex, stopStr, params);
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
                // A double tap zooms around the current centre, so that centre is stored as
                // lastMapCenter. mapCenterChanged then finds the centre unchanged and does not
                // geocode.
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
                // Every settle of the map goes through mapCenterChanged, which decides whether to
                // geocode.
                mapCenterChanged();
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
                // The click is never consumed. A tap on a visible marker also clears the pending
                // drag geocode.
                if (marker != null && marker.isVisible()) {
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

    // Fills the stop's missing coordinate systems, so the GCJ-02 test below can use whichever pair
    // the stop arrived with.
    alignLatlngByStop();

    // The first centre is the stop's GCJ-02 position when both values are positive; otherwise the
    // order city's centre is used below.
    Location locationGcj02;
    if (null == mStop) {
      locationGcj02 = null;
    } else {
      locationGcj02 = mStop.getLatLonGcj();
    }
    if (null != locationGcj02 && locationGcj02.getLatitude() > 0 && locationGcj02.getLongitude() > 0
        ? true
        : false) {
    } else {
      // 降级处理用城市的位置进行标记
      Location location = new Location("");
      // The open city's coordinates are treated as WGS-84 and converted to GCJ-02 for the map.
      VanOpenCity vanOpenCity =
          ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(context), userDelegate.findVanOpenCity2());
      if (vanOpenCity != null) {
        location.setLatitude(vanOpenCity.getLatitude());
        location.setLongitude(vanOpenCity.getLongitude());
      }
      locationGcj02 =
          SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
    }
    // A null position leaves the map on DefaultCenter.BEIJING.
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
                // setOnMapLoadedListener holds one listener, so callbacks from the orange-dot
                // binder are collected in mapLoadedCallbacks and run here first.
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
                // An incoming stop with any coordinate is shown as it is, without geocoding.
                // Otherwise the centre is reverse geocoded with trigger 1. Both paths end at zoom
                // 20 on the chosen centre.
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

    // The pin's info window is shown only for pages 0 and 3.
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


  /**
   * Sets the starting city from the incoming stop without 市, or from the order city, and creates
   * the reverse-geocode service. App source 1 also requests the recommendation A/B test.
   */
  private void initData() {
    MethodTracer.enter(1041433011, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initData");
    if (null == mStop || StringUtils.isEmpty(mStop.getCity())) {
      selectCity = ApiUtils.getOrderCity(context);
      selectCityId = ApiUtils.findCityIdByStr(context, selectCity);

    } else {
      selectCity = mStop.getCity().replace("市", "");
      selectCityId = ApiUtils.findCityIdByStr(context, selectCity);
    }
    mRGEOMapService = new ReverseGeocoder();
    switch (mAppSource) {
      case 1:
        userDelegate.requestMapRecABtest();
        break;
    }
    MethodTracer.exit(1041433011, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initData ()V");
  }


  /**
   * A delegate-supplied online style id wins; otherwise the local style file is enabled.
   */
  private void initCustomStyleMap() {
    MethodTracer.enter(260171563, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initCustomStyleMap");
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


  /**
   * Starts the continuous location client with address data. The my-location layer is enabled but
   * draws nothing. Fixes arrive in MLocationListenner.
   */
  private void initMyLocation() {
    MethodTracer.enter(885752240, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initMyLocation");
    aMapView.getMap().setMyLocationEnabled(true);
    aMapView
        .getMap()
        .setMyLocationStyle(new MyLocationStyle2().setStrokeWidth(0).setShowMyLocation(false));
    aMapView.getMap().setMyLocationEnabled(true);
    mLocClient =
        new HLLLocationClient(
            getContext(), MAP_TYPE == MapType.MAP_TYPE_BD ? 1 : 0);
    mLocClient.registerLocationListener(myListener);
    HLLLocationClientOption option = new HLLLocationClientOption();
    option.setNeedAddress(true);
    mLocClient.setLocationClientOption(option);
    mLocClient.startLocation();
    MethodTracer.exit(885752240, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initMyLocation ()V");
  }


    /**
     * Creates the three list adapters: 1 common addresses, 2 history, 3 search results. Each is
     * backed by the live field list, and each reports taps to this page through childPoiClick.
     */
    private void initSearchResultPopView() {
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


    }



    /**
     * Builds the orange-dot manager. The binder hands its map listeners to the map, except
     * map-loaded callbacks, which go into mapLoadedCallbacks for initMap's loaded listener.
     * onCreate therefore runs this before initMap. The delegate turns the manager's results into
     * changes of mStop, camera moves and reports.
     */
    private void initOrangeManager() {
        mapLoadedCallbacks = new ArrayList<>(2);
        final OrangeDotManager.MapBinder binder = new OrangeDotManager.MapBinder() {

            @Override
            public void setOnMapTouchListener(final HLLMap.OnMapTouchListener listener) {
                aMapView.getMap().addOnMapTouchListener(listener);
            }

            @Override
            public void setOnMapLoadedCallback(final HLLMap.OnMapLoadedListener callback) {
                mapLoadedCallbacks.add(callback);
            }

            @Override
            public void setOnMapStatusChangeListener(final HLLMap.OnCameraChangeListener callback) {
                aMapView.getMap().addOnCameraChangeListener(callback);
            }

            @Override
            public void setOnMarkerClickListener(final HLLMap.OnMarkerClickListener listener) {
                aMapView.getMap().addOnMarkerClickListener(listener);
            }

            @Override
            public void setOnMapDoubleClickListener(HLLMap.OnMapDoubleClickListener listener) {
                aMapView.getMap().addOnMapDoubleClickListener(listener);
            }
        };

        final OrangeDotManager.OrangeDotDelegate delegate = new OrangeDotManager.OrangeDotDelegate() {

            @Override
            public void notHitOrangeDot(SuggestRequest request, List<SuggestLocInfo.SuggestItem> newSuggestItems) {
                // No hit: keep the new suggestions with no selected index, run the default and
                // zoomed recentre handling for the trigger, and report the stop.
                mStop.setSuggestItems(newSuggestItems);
                mStop.setSuggestPointIndex(-1);
                handleDefaultOrangeDot(request == null ? -1 : request.getTrigger());
                handleNoHitOrangeDot(request == null ? -1 : request.getTrigger());
                getOrdinaryMapAddress(mStop, request != null ? request.getTrigger() : -1);
            }

            @Override
            public void requestDotSuccess(final SuggestRequest request, SuggestLocInfo suggestLocInfo, Stop stop) {
                // Keeps the full suggestion list as the stop's origin list; setTargetMarker later
                // copies it into the replacement stop.
                if (mStop != null) {
                    mStop.setOriginSuggestItems(suggestLocInfo.getSuggestItemList());
                }

            }

            @Override
            public void requestDotFailed(SuggestRequest request, Stop stop) {
                originalSuggestItems = null;
                absorbOperation = false;
                // The stop's suggestions are cleared before getOrdinaryMapAddress, so the dot is drawn with
                // no suggestion point selected.
                mStop.setSuggestItems(null);
                mStop.setSuggestPointIndex(-1);

                getOrdinaryMapAddress(stop, request == null ? -1 : request.getTrigger());
                MapEventTracker.reportRecommendedPoints(0, "");
                handleDefaultOrangeDot(request == null ? -1 : request.getTrigger());
                handleCancelAndEmptyOrangeDot(request != null ? request.getTrigger() : -1);
            }

            @Override
            public void hitOrangeDot(SuggestRequest request, List<SuggestLocInfo.SuggestItem> suggestItems, int hitIndex, int hitType) {
                // 只有命中有效的推荐点时才吸附
                if (hitIndex < 0 || suggestItems == null || suggestItems.size() <= 0) {
                    absorbOperation = false;
                } else {
                    absorbOperation = true;
                    handleHitOrangeDot(request, suggestItems, hitIndex, hitType);
                }
            }

            @Override
            public void requestDotCancel(int from, Stop stop, int type) {
                // A cancelled request gets the same default and recentre handling, keyed by the
                // original trigger.
                handleDefaultOrangeDot(from);
                handleCancelAndEmptyOrangeDot(from);
            }

            @Override
            public Map<String, Location> getCityMap() {
                return cityMap;
            }

            @Override
            public String getContactFloor() {
                Editable et = mContactFloor.getEditableText();
                return et == null ? null : et.toString().trim();
            }

            @Override
            public String getPhone() {
                return phone;
            }

            public HLLLocation getCurrentDeviceLocationInfo() {
                return myLocation;
            }

            @Override
            public Stop getCurrentStop() {
                return mStop;
            }

            @Override
            public Point[] getMapVisualRange() {
                return mapVisualRange;
            }
        };

        // The owner is null when the Activity is not an AppCompatActivity.
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        OrangeDotManager.Options options = new OrangeDotManager.Options.Builder()
                .setOwner(appCompatActivity)
                .setDirection(fromIndex)
                .setHllMap(aMapView.getMap())
                .setFromPage(fromPage)
                .setDelegate(delegate)
                .setMapDelegate(binder)
                .setEnabled(false)
                .setBaseUrl(mapApiUrl)
                .build();
        // The manager starts disabled and uses mapApiUrl, so loadGlobalConfig must run first.
        orangeDotManager = new OrangeDotManager(options);
        orangeDotController = orangeDotManager.getMarkerLayer();
    }


    /**
     * Applies a list pick. LOCATION_MODE 1 stops a pending reverse-geocode reply from overwriting
     * the pick, and setStopInfo builds the new stop. History picks (type 2) and search picks (type
     * 3) ask for orange dots with triggers 5 or 3 and 2, whose handlers move the camera. Common
     * addresses (type 1) move the camera here at zoom 20.
     */
    private void itemClickToMap(SearchItem item, int type, int position) {
        LogUtils.error("点击地址item" + new Gson().toJson(item));
        orangeDotController.clearMarkers();
        LOCATION_MODE = 1;
        setInfoWindowContent(item.getName(), item.getAddress(), RESULT);
        StatReporter.report("searchAdInText", null);
        LatLng latLng = setStopInfo(item, type, null);
        dismissSearchResult();
        HashMap<String, String> dataMapping = new HashMap<>();
        if (type == 2) {
            Map<String, String> map = new HashMap<>();
            if (fromIndex == 0) {
                map.put("extend1", "start");
            } else if (fromIndex > 0) {
                map.put("extend1", "end");
            }
            dataMapping.put("search_behavior", "搜索-选历史地址");
            if (!TextUtils.isEmpty(item.getPoid())) {
                phone = item.getContactPhone();
                if (item.isCurrentLocation()) {
                    orangeDotManager.loadOrangeDots(5, mStop, 2);
                } else {
                    orangeDotManager.loadOrangeDots(3, mStop, 2);
                }
            }
        } else if (type == 3) {
            dataMapping.put("search_behavior", "搜索-选POI");
            // The location guide is shown only while the saved flag is false; showGuideDialog sets
            // the flag.
            if (!SpUtils.getBooleanValue(context, "has_show_locationguide", false)) {
                showGuideDialog();
            }
            dataMapping.put("poi_id", item.getPoid());
            dataMapping.put("poi_name", item.getName());

            if (fromIndex >= 0) {
                reportSearchPoi(item.getPoid(), position, item.getHllId());
            }
            if (!TextUtils.isEmpty(item.getPoid())) {
                //查询橙点
                if (null != orangeDotManager) {
                    orangeDotManager.loadOrangeDots(2, mStop, 2);
                }
            }
        } else {
            phone = item.getContactPhone();

            if (aMapView != null && aMapView.getMap() != null)
                aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latLng, 20));
        }
    }


    /**
     * 加载全局配置
     */
    private void loadGlobalConfig() {
        // Reads the host's switches and map-API base, falling back to a fixed base URL when none
        // is configured.
        lbs_site_selection = userDelegate.addressOptimizationOpen();
        address_report = userDelegate.addressReportOpen();
        mapApiUrl = userDelegate.getMapApiUrl();
        if (TextUtils.isEmpty(mapApiUrl))
            mapApiUrl = "https://map-api.example/";
    }


    /**
     * 判断两个位置是否相同
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    private boolean isLatLngEquals(LatLng latLng1, LatLng latLng2) {
        // Null on either side never matches. Otherwise points within 1.0 by
        // DistanceUtils.getDistance count as the same.
        if (latLng1 == null || latLng2 == null) {
            return false;
        }
        if (latLng1 == latLng2) {
            return true;
        }
        return DistanceUtils.getDistance(latLng1, latLng2) <= 1.0f;
    }


    // 判断所选城市是否已开放，未开放时提示
    private boolean isOpenCity() {
        // Loading points need the selected city, without 市 and formatted, in cityMap. The
        // common-address flow (-1) checks the open-vehicle city list instead. Other directions and
        // an empty city pass.
        if (fromIndex == 0 && !selectCity.equals("") && !cityMap.containsKey(StringUtils.formatCity(selectCity.replaceAll("市", "")))) {
            Toast.makeText(context, "当前城市暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (fromIndex == -1 && !selectCity.equals("")) {
            Map<?, ?> citysMap = ApiUtils.findCitysMap(userDelegate.findVanOpenCity2());

            if (!citysMap.containsKey(StringUtils.formatCity(selectCity.replaceAll("市", "")))) {
                Toast.makeText(context, "当前城市暂未开通，暂不能添加常用地址", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }


    // adCode 至少4位且第3、4位为 "90" 时返回 true
    private boolean isValidAdCode(HLLLocation location) {
        // For example, 429004 yields '90' and passes, while 440300 yields '03' and fails.
        if (String.valueOf(location.getAdCode()) != null
                && String.valueOf(location.getAdCode()).length() >= 4
                && "90".equals(String.valueOf(location.getAdCode()).substring(2, 4))) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Called on every map-stable event. Only a user move is geocoded, and only when the centre
     * moved more than 1.0 from lastMapCenter.
     */
    private void mapCenterChanged() {
        CameraPosition2 cameraPosition = aMapView.getMap().getCameraPosition();
        if (cameraPosition == null) {
            return;
        }
        // A drag still marked as moving when the map settles counts as finished: isMove becomes
        // isTouchMove and the drag is reported.
        if (isMove) {
            isTouchMove = true;
            isMove = false;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("search_behavior", "在地图上挪动大头钉");
            addSetPoiSensorsReport(properties);
        }
        if (!isTouchMove) {
            return;
        }
        isTouchMove = false;
        // With no earlier centre, the first user move is always geocoded.
        if (lastMapCenter == null || !isLatLngEquals(lastMapCenter, cameraPosition.getTarget())) {
            onMapStatusChangeFinish(cameraPosition.getTarget());
        }
    }



    /**
     * Adds page and process to the model before the pin report.
     */
    private void mapPagePinSensorsReport(MapAddressModel mapAddressModel) {
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(getProcess());
        MapEventTracker.reportInfoPageDragMapClick(context, mapAddressModel, userDelegate.getSelectCity(context));
    }


    /**
     * Applies a tap on a suggestion marker. The current stop first records the index and itself as
     * old stop. setTargetMarker then replaces mStop, so the action type, source and src tag below
     * land on the new stop. Distance type 0 counts as a history point. The call ends with an info
     * report using operation 11 (click).
     */
    private void onHitMakerClick(List<SuggestLocInfo.SuggestItem> suggestItemList, int index,
                                 SuggestLocInfo.SuggestItem suggestItem) {
        String process;
        mStop.setSuggestPointIndex(index);
        if (mStop.getOldStop() == null) {
            mStop.setOldStop(mStop);
        }
        ActionTypeEnum typeEnum;
        if (suggestItem.getDistanceType() == 0) {
            typeEnum = ActionTypeEnum.CLICK_MAP_HISTORY_POINT;
        } else {
            typeEnum = ActionTypeEnum.CLICK_MAP_SUGGEST_POINT;
        }
        setTargetMarker(suggestItemList, index, true, false, typeEnum.getName());
        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            process = "点击到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            process = "点击";
        } else {
            process = "";
        }
        mStop.setActionType(process);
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

        MapEventTracker.reportSuggestItemClick(fromIndex, process, suggestItem);
        mStop.setSrc_tag("click_rec_point");
        getOrangerAddress(mStop,11);
    }


    /**
     * Drag version of onHitMakerClick: same marker and source handling with drag labels, but no
     * info report.
     */
    private void onHitMapStatusChangeFinish(List<SuggestLocInfo.SuggestItem> suggestItemList, int index, SuggestLocInfo.SuggestItem suggestItem) {
        String process;
        ActionTypeEnum typeEnum;
        if (suggestItem.getDistanceType() == 0) {
            typeEnum = ActionTypeEnum.DRAGTO_HISTORY_POINT;
        } else {
            typeEnum = ActionTypeEnum.DRAG_MAP_SUGGEST_POINT;
        }
        setTargetMarker(suggestItemList, index, true, false, typeEnum.getName());

        if (suggestItem.getPoiType() == 1 && suggestItem.getDistanceType() == 0) {
            process = "拖动到历史地址";
        } else if (suggestItem.getPoiType() == 1 || suggestItem.getPoiType() == 2) {
            process = "拖动";
        } else {
            process = "";
        }
        mStop.setActionType(process);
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

        MapEventTracker.reportSuggestItemClick(fromIndex, process, suggestItem);
    }


    /**
     * Normalises a phone number: drop a leading +86 or 86, remove every non-digit and keep at most
     * 12 digits. Example: '+86 138-0013-8000' gives '13800138000'. The prefix test runs before
     * cleaning, so '(86)…' keeps its 86.
     */
    private String phoneNumberFormat(String phoneNumberTxt) {
        if (phoneNumberTxt.startsWith("+86")) {
            phoneNumberTxt = phoneNumberTxt.substring(3);
        } else if (phoneNumberTxt.startsWith("86")) {
            phoneNumberTxt = phoneNumberTxt.substring(2);
        }
        String replaceAll = Pattern.compile("[^0-9]").matcher(phoneNumberTxt).replaceAll("").trim();
        if (replaceAll != null && replaceAll.length() > 12) {
            replaceAll = replaceAll.substring(0, 12);
        }
        return replaceAll;
    }



    /**
     * Copies the launch extras into fields; a null intent leaves the defaults.
     */
    private void populateInitData(Intent intent) {
        if (intent == null) {
            return;
        }
        fromPage = intent.getIntExtra("FROM_PAGE", 0);
        fromIndex = intent.getIntExtra("CHECK_POINT", -1);
        // isBigTruck defaults to true when the extra is missing.
        isBigTruck = intent.getBooleanExtra("isBigTruck", true);
        vehicle_select_id = intent.getIntExtra("vehicle_select_id", -1);
        vehicle_select_name = intent.getStringExtra("vehicle_select_name");
        isShowHistoryAndCommon = intent.getBooleanExtra("isShowHistoryAndCommon", true);
        isShowResultAndShadeWhenEnter = intent.getBooleanExtra("isShowResultAndShadeWhenEnter", true);
        homeAddressNo = intent.getBooleanExtra("homeAddressNo", false);
        if (intent.hasExtra("RECHistorical")) {
            stopStr = intent.getStringExtra("RECHistorical");
            recHistorical = new Gson().fromJson(stopStr, RECHistoricalModel.class);
        }
        // STOP is parsed into mStop and seeds the floor, phone and contact name that initUI writes
        // into the edit boxes.
        if (intent.hasExtra("STOP")) {
            stopStr = intent.getStringExtra("STOP");
            mStop = new Gson().fromJson(stopStr, Stop.class);
            floor = mStop.getFloor();
            phone = mStop.getPhone();
            contactName = mStop.getConsignor();
            mStop.setRequestSug(!TextUtils.isEmpty(mStop.getRequest_id()));
            LogUtils.debug("EuPickLocationPage", "收到地址" + mStop.toString());
        }
    }


    /**
     * With the upload switch on, the location report goes through ReportManager; otherwise the
     * host sends it.
     */
    private void reportLocation() {
        if (DelegateHolder.isEnabled(context, "upload")) {
			ReportManager.getInstance().sendReportEvent(3);
        }else{
            userDelegate.sendLocationReport();
        }
    }


    private void reportMapAddressSensorsReport(String event, final MapAddressModel mapAddressModel) {
        mapAddressModel.setPage_id("infopage");
        mapAddressModel.setProcess(getProcess());
        MapEventTracker.reportMapAddressEvent(context, event, mapAddressModel, userDelegate.getSelectCity(context));
    }


    /**
     * Reports the component's distance. Beyond 100, the report also carries 'distance,name
     * lat,lng', for example '120,Some POI 22.5,114.0'.
     */
    private void reportPoiInstance(AddressComponent poi, LatLng latLng) {
        Map<String, Object> properties = new HashMap<>();
        if (poi.getDistance() > 100) {
            properties.put("address", StringUtils.format("%s,%s %s,%s",
                    String.valueOf(poi.getDistance()), poi.getCity(), latLng.getLatitude(), latLng.getLongitude()));
        }
        properties.put("instance", String.valueOf(poi.getDistance()));
        StatReporter.report("report_poi_instance", properties);
    }


    /**
     * Search-page quit report with the current query, hll id and the type of list shown.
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
     * Search-box click on the info page. It reports the current stop's POI data and, when the
     * model has an rgeo point id, the reverse-geocoded data too.
     */
    private void reportSearchClickPoint() {
        HashMap<String, Object> sensorsMap = new HashMap<>(32);
        sensorsMap.put("page_id", "地图信息页infopage");
        sensorsMap.put("process",
                fromIndex == 0 ? "loading" : fromIndex == 1 ? "unloading" : "other");
        sensorsMap.put("selected_city_id", selectCityId);
        String poiInfo = "";
        String rgeoPointInfo = "";
        if (mStop != null) {
            MapAddressModel mapAddressModel = getAddress(mStop);
            HashMap<String, Object> poiInfoHashMap = new HashMap<>(32);
            poiInfoHashMap.put("poi_name", mapAddressModel.getPoi_name());
            poiInfoHashMap.put("poi_address", mapAddressModel.getPoi_address());
            poiInfoHashMap.put("poi_coordinates", mapAddressModel.getPoi_location());
            poiInfoHashMap.put("poi_coordinates_lat", mapAddressModel.getPoi_location_lat());
            poiInfoHashMap.put("poi_coordinates_lon", mapAddressModel.getPoi_location_lon());
            poiInfoHashMap.put("poi_coordinates_type", mapAddressModel.getPoi_location_source());
            poiInfoHashMap.put("poi_source", mapAddressModel.getPoi_source());
            poiInfoHashMap.put("poi_id", mapAddressModel.getPoi_id());
            poiInfoHashMap.put("poi_city_id", mapAddressModel.getPoi_city_id());
            poiInfoHashMap.put("src_tag", mapAddressModel.getSrc_tag());
            poiInfoHashMap.put("poi_type", mapAddressModel.getPoi_type());
            if (TextUtils.isEmpty(mapAddressModel.getPoi_rec_point_rank())) {
                poiInfoHashMap.put("poi_rec_point_rank", "0");
            } else {
                // The rank is the suggestion index plus one, so index 0 reports '1', while index
                // -1 and an empty rank both report '0'.
                poiInfoHashMap.put("poi_rec_point_rank", String.valueOf(Integer.parseInt(mapAddressModel.getPoi_rec_point_rank()) + 1));
            }
            poiInfo = new Gson().toJson(poiInfoHashMap);
            sensorsMap.put("poi_list", poiInfo);

            if (TextUtils.isEmpty(mapAddressModel.getRgeo_point_id())) {
                rgeoPointInfo = "";
            } else {
                HashMap<String, Object> rgeoPointHashMap = new HashMap<>(32);
                rgeoPointHashMap.put("rgeo_point_id", mapAddressModel.getRgeo_point_id());
                rgeoPointHashMap.put("rgeo_point_name", mapAddressModel.getRgeo_point_name());
                rgeoPointHashMap.put("rgeo_point_address", mapAddressModel.getRgeo_point_address());
                rgeoPointHashMap.put("rgeo_point_coordinates", mapAddressModel.getRgeo_point_location());
                rgeoPointHashMap.put("rgeo_point_coordinates_type", mapAddressModel.getRgeo_point_location_source());
                rgeoPointHashMap.put("rgeo_point_source", mapAddressModel.getRgeo_point_source());
                rgeoPointHashMap.put("rgeo_point_srctag", mapAddressModel.getRgeo_point_srctag());
                rgeoPointInfo = new Gson().toJson(rgeoPointHashMap);
            }
            sensorsMap.put("rgeo_point_list", rgeoPointInfo);
        }
        sensorsMap.put("additional_address",
                !TextUtils.isEmpty(mContactFloor.getEditableText()) ? mContactFloor.getEditableText().toString() : "");

        MapEventTracker.appendCommonParams(sensorsMap, userDelegate.getSelectCity(context));
        StatReporter.report("infopage_search_address_click", sensorsMap);
    }


    /**
     * Reports the picked search POI with its list index and hll id through a GET to BASE_URL; the
     * reply is only logged.
     */
    private void reportSearchPoi(String poiId, int sugPoiIndex, String hllid) {
        Map params = new HashMap();
        params.put("poiId", poiId);
        params.put("index", sugPoiIndex);
        params.put("userId", 0);
        params.put("fid", ApiUtils.getFid(context));
        params.put("hllId", hllid);
        new ServiceApi.Builder().setBaseUrl(BASE_URL).addHostKv("_m", "map_poi_report").setAppSource(5).setToken(USER_TOKEN).setUserMd5(USER_MD5).addHostKv("args", new Gson().toJson(params)).build()
                .makeGetRequest(new JsonServiceCallback<Object>() {
            @Override
            public void onServiceCallback(int customType, int resultCode, JsonResult jsonResult, Object o) {
                LogUtils.debug("EuPickLocationPage", "onServiceCallback: resultCode = " + resultCode);
            }
        });
    }


    private void reportSelectAddress(String event, String pageId, String referer) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page_id", pageId);
        if (!TextUtils.isEmpty(getProcess())) {
            hashMap.put("process", getProcess());
        }
        MapEventTracker.appendCommonParams(hashMap, userDelegate.getSelectCity(context));
        StatReporter.report(event, hashMap);
    }


    /**
     * Search-page events carry the current query, or '' when the box is empty.
     */
    private void reportSelectAddress2(String event) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page_id", "searchpage");
        if (!TextUtils.isEmpty(getProcess())) {
            hashMap.put("process", getProcess());
        }
        if (searchView != null && searchView.getEditSearch() != null && !TextUtils.isEmpty(searchView.getEditSearch().getText())) {
            hashMap.put("query", searchView.getEditSearch().getText());
        } else {
            hashMap.put("query", "");
        }
        MapEventTracker.appendCommonParams(hashMap, userDelegate.getSelectCity(context));
        StatReporter.report(event, hashMap);
    }


    /**
     * Adds district-page fields to the caller's map, which also carries the area fields.
     */
    private void reportSelectAddress3(String event, HashMap<String, Object> map) {
        map.put("page_id", "districtselectpage");
        if (!TextUtils.isEmpty(getProcess())) {
            map.put("process", getProcess());
        }
        MapEventTracker.appendCommonParams(map, userDelegate.getSelectCity(context));
        StatReporter.report(event, map);
    }


    private void requestContactsPermissions() {
        // Both branches request the same permissions.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CONTACT,
                    1);
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CONTACT,
                    1);
        }
    }


    /**
     * On API 23 and above, a missing fine-location grant requests it with code 12, handled in
     * onRequestPermissionsResult; a grant starts the client. Below 23 nothing starts here, and the
     * layout listener in resetMapViewWidthAndHeight starts the client when the permission check
     * passes.
     */
    private void requestPermission() {
        Activity context = getActivity();
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            } else {
                initMyLocation();
            }
        }
    }



    /**
     * Successful geocode report. It carries the WGS-84 pin, the first component's id, name,
     * address and WGS-84 position, and the BD-09 pin passed as the third argument.
     */
    private void rgeoSuccessBuriedPoint(RegeocodeResult2 rgeoModel, com.wellaria.zenverex.mb.uselectpoi.model.Location selectMapLocation, com.wellaria.zenverex.mb.uselectpoi.model.Location myLocation) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rgeo_is_sucess", 1);
        if (selectMapLocation != null) {
            map.put("current_coordinates", selectMapLocation.getLatitude() + "," + selectMapLocation.getLongitude());
        } else {
            map.put("current_coordinates", "0,0");
        }

        List<AddressComponent> locations =  rgeoModel.getAddress().getAddressComponents();
        if (locations != null) {
            if (locations.size() > 0) {
                AddressComponent poiItem = locations.get(0);
                // A null first component ends without reporting at all.
                if (poiItem == null) {
                    return;
                }
                map.put("poi_id", poiItem.getProvince());
                map.put("poi_name", poiItem.getCity());
                map.put("poi_address", poiItem.getStreetNumber());
                if (myLocation == null) {
                    map.put("map_pin_coordinates", "0,0");
                } else {
                    map.put("map_pin_coordinates", myLocation.getLatitude() + "," + myLocation.getLongitude());
                }
                if (poiItem.getLocation() != null) {
                    com.wellaria.zenverex.mb.uselectpoi.model.Location newLocation = SpLocationUtils.gcj02ToWgs84(poiItem.getLocation().getLatitude(), poiItem.getLocation().getLongitude());
                    if (newLocation != null) {
                        map.put("poi_coordinates", newLocation.getLatitude() + "," + newLocation.getLongitude());
                    } else {
                        map.put("poi_coordinates", "0,0");
                    }
                }
            }
        }
        map.put("select_poi_sort", 1);
        addSetPoiSensorsReport(map);
    }


    // Rounds the map view's size up to even numbers once it has been laid out.
    private void resetMapViewWidthAndHeight() {
        // Runs once the map has a size. Odd dimensions go up by one: 1081 becomes 1082. The
        // listener removes itself, then starts location if no client exists and the permission is
        // granted. The null check stops a second client when requestPermission already started
        // one.
        aMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int mapHeight = aMapView.getHeight();
                int mapWidth = aMapView.getWidth();
                if (mapHeight != 0 || mapWidth != 0) {
                    ViewGroup.LayoutParams layoutParams = aMapView.getLayoutParams();
                    if (mapHeight % 2 != 0) {
                        mapHeight = (mapHeight / 2 + 1) * 2;
                    }
                    if (mapWidth % 2 != 0) {
                        mapWidth = (mapWidth / 2 + 1) * 2;
                    }
                    layoutParams.height = mapHeight;
                    layoutParams.width = mapWidth;
                    aMapView.setLayoutParams(layoutParams);
                    aMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mLocClient == null && ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        initMyLocation();
                    }
                }
            }
        });
    }


    /**
     * POSTs the history query to the map API with the args JSON and addr_type. The reply clears
     * isHistoryLoading and goes to handleMapSearchHistoryList.
     */
    private void requestHistoryListByMapApi(final int addr_type){
        CommonDelegate app = DelegateHolder.getInstance().getCommonDelegate();
        Map<String, Object> params = getMapHistoryListMap(addr_type);

        new ServiceApi.Builder().setBaseUrl(mapApiUrl + "userAddr/v1/getSearchHistoryList")
                .setAppSource(app.getAppVersionCode())
                .setAddCommonParams(false)
                .addPostKv("args", new Gson().toJson(params))
                .addPostKv("addr_type", addr_type + "")
                .addHostMap(ApiParams.buildCommonParams())
                .build().makePostRequest(new JsonServiceCallback<NewHistoryAddress>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, NewHistoryAddress location) {
                isHistoryLoading = false;
                handleMapSearchHistoryList(status, location);
            }
        }, NewHistoryAddress.class);
    }


    /**
     * GET variant for app source 1, with the stored credentials and the parameters from
     * getMapRECwebReqMap.
     */
    private void requestHistoryListByUapi(final int addr_type) {
        CommonDelegate app = DelegateHolder.getInstance().getCommonDelegate();
        Map<String, Object> params = getMapRECwebReqMap(addr_type);
        new ServiceApi.Builder().setBaseUrl(BASE_URL).addHostKv("_m", "search_history_list")
                .setAppSource(app.getAppVersionCode())
                .setToken(USER_TOKEN).setUserMd5(USER_MD5)
                .addHostKv("args", new Gson().toJson(params))
                .build().makeGetRequest(new JsonServiceCallback<HistoryAddress>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, HistoryAddress location) {
                isHistoryLoading = false;
                handleSearchHistoryList(status, location);
            }
        }, HistoryAddress.class);
    }


    /**
     * Map-API POI search. Success needs status 0 and ret 0. Any failure is applied as a null
     * reply, which shows the empty result, and is reported as a network or API error.
     */
    private void requestPoiByMapApi(String key, final Callback callback, Map<String, String> param) {
        CommonDelegate app = DelegateHolder.getInstance().getCommonDelegate();

        new ServiceApi.Builder().setBaseUrl(mapApiUrl + "lbs-map/map/place/v1").addPostMap(param)
                .setAddCommonParams(false)
                .addHostMap(ApiParams.buildCommonParams())
                .setAppSource(app.getAppVersionCode()).build().makePostRequest(new JsonServiceCallback<PoiSearchResult>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, PoiSearchResult mapSearchResult) {
                mSearchResultView.clearAnimation();
                if (status == 0 && jsonResult != null && jsonResult.getRet() == 0) {
                    handlePoiResult(mapSearchResult, key, callback);
                } else {
                    handlePoiResult(null, key, callback);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("poi_noresult_type", "网络或接口异常无返回");
                    PoiTracker.reportPoi(fromIndex, stopStr, map);
                    map.put("search_behavior", "搜索-选POI");
                    PoiTracker.reportNewPoi(fromIndex, stopStr, map);
                }
            }
        }, PoiSearchResult.class);
    }


    /**
     * Same as requestPoiByMapApi, but sent to the user API.
     */
    private void requestPoiByUapi(String key, final Callback callback, Map<String, String> param) {
        CommonDelegate app = DelegateHolder.getInstance().getCommonDelegate();

        new ServiceApi.Builder().setBaseUrl(BASE_URL).addHostKv("_m", "map_poi_search").addHostMap(param)
                .setAppSource(app.getAppVersionCode())
                .setToken(USER_TOKEN).setUserMd5(USER_MD5).build().makeGetRequest(new JsonServiceCallback<PoiSearchResult>() {
            @Override
            public void onServiceCallback(int reqId, int status, JsonResult jsonResult, PoiSearchResult mapSearchResult) {
                mSearchResultView.clearAnimation();
                if (status == 0 && jsonResult != null && jsonResult.getRet() == 0) {
                    handlePoiResult(mapSearchResult, key, callback);
                } else {
                    handlePoiResult(null, key, callback);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("poi_noresult_type", "网络或接口异常无返回");
                    PoiTracker.reportPoi(fromIndex, stopStr, map);
                    map.put("search_behavior", "搜索-选POI");
                    PoiTracker.reportNewPoi(fromIndex, stopStr, map);
                }
            }
        }, PoiSearchResult.class);
    }


    /**
     * Adds the city id looked up from the POI city name, the enter type and whether the address
     * book was opened.
     */
    private void searchPageClickSensorsReport(SearchPageClickModel clickModel) {
        if (!TextUtils.isEmpty(clickModel.getPoi_city_name())) {
            clickModel.setCity_id(String.valueOf(ApiUtils.findCityIdByStr(context, clickModel.getPoi_city_name())));
        }
        clickModel.setEnter_type(getEnterType());
        clickModel.setFrequently_used(hasDisplayedCommonAddressView);
        MapEventTracker.reportSearchResultClick(context, clickModel, userDelegate.getSelectCity(context));
    }


    /**
     * Keeps a most-recent-first city list in preferences. A name ending in 市 loses that character.
     * Example: stored [B, A] and picking A gives [A, B], while a new city C gives [C, A, B]. The
     * list has no length cap.
     */
    private void saveSelectedCity(String cityName, int cityId) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        VanOpenCity city = new VanOpenCity();
        if (cityName.endsWith("市")) {
            cityName = cityName.replace("市", "");
        }

        city.setName(cityName);
        city.setIdvanLocality(cityId);
        String keyStr;
        // Unloading and the common-address page share one key; every other case uses the other
        // key.
        if (fromIndex > 0 || fromPage == 1) {
            keyStr = "isArrivePlaceSelectedCity";
        } else {
            keyStr = "selectedCityisFrame";
        }
        final Gson gson = new Gson();
        String json = SpUtils.getStringValue(context, keyStr, "");
        List<VanOpenCity> newVanOpenCities = new ArrayList<>();
        if (StringUtils.isEmpty(json)) {
            newVanOpenCities.add(city);
            SpUtils.saveString(context, keyStr, gson.toJson(newVanOpenCities));
            return;
        }
        List<VanOpenCity> vanOpenCities = gson.fromJson(json, new TypeToken<List<VanOpenCity>>() {
        }.getType());

        // Only the first entry with the same name is removed before the city is put at the front.
        for (int i = 0; i < vanOpenCities.size(); i++) {
            VanOpenCity y = vanOpenCities.get(i);
            String cityNameOld = y.getName();
            if (cityNameOld.equals(city.getName())) {
                vanOpenCities.remove(i);
                break;
            }
        }

        vanOpenCities.add(0, city);
        SpUtils.saveString(context, keyStr, gson.toJson(vanOpenCities));
    }



    private void searchPageQuitSensorsReport(final SearchPageModel searchPageModel) {
        MethodTracer.enter(1070871466, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageQuitSensorsReport");
        MapEventTracker.reportSearchPageQuit(searchPageModel, String.valueOf(vehicle_select_id), vehicle_select_name, userDelegate.getSelectCity(context));
        MethodTracer.exit(1070871466, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageQuitSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
    }


    /**
     * Page-show report. It is skipped while the search view is gone or when the query equals the
     * last reported one, so two empty-query shows in a row report once.
     */
    private void searchPageShowSensorsReport(SearchPageModel searchPageModel) {
        MethodTracer.enter(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport");
        if (searchView.getVisibility() == View.GONE) {
            MethodTracer.exit(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
            return;
        }

        // lastReportQuery is reset when the search page closes, so reopening it reports again.
        if (searchPageModel != null && TextUtils.equals(lastReportQuery, searchPageModel.getQuery())) {
            MethodTracer.exit(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
            return;
        }
        lastReportQuery = searchPageModel.getQuery();
        searchPageModel.setEnter_type(getEnterType());
        MapEventTracker.reportSearchPageShow(context, searchPageModel, userDelegate.getSelectCity(context));
        MethodTracer.exit(4785580, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPageShowSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;)V");
    }


    /**
     * The argument is the search text; the city is always selectCity.
     */
    private void searchPlacesFromNet(String city) {
        MethodTracer.enter(4879381, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPlacesFromNet");
        getPoiResultFromAPI(selectCity, city, null);
        MethodTracer.exit(4879381, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.searchPlacesFromNet (Ljava.lang.String;)V");
    }



    /**
     * 显示搜索结果列表
     */
    private synchronized void showResult(int action, boolean sensors, List<SearchItem> list) {
        // Shows a list in the result view. Normal mode (history and common) is used only for the
        // empty-keyword case when those lists are allowed, and search mode otherwise. An empty
        // search list (action 3) is also reported.
        MethodTracer.enter(4556284, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showResult");
        if (sensors && isShowHistoryAndCommon) {
            mSearchResultView.showNormalMode();
        } else {
            mSearchResultView.showSearchMode();
        }
        mSearchResultView.setListResult(action, StringUtils.isEmpty(searchView.getQueryText()), list);
        if (action == 3 && (list == null || list.size() == 0)) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("search_behavior", "搜索POI无结果返回");
            addSetPoiSensorsReport(param);
        }
        MethodTracer.exit(4556284, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showResult (IZLjava.util.List;)V");
    }



    /**
     * Search-item click report. resultType is the list type (1 common, 2 history, 3 search) and
     * poi_rank the item position.
     */
    private void setChickItemSensorsReport(final SearchItem searchItem, int resultType, int poi_rank) {
        MethodTracer.enter(4549294, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setChickItemSensorsReport");
        SearchPageClickModel searchPageClickModel = new SearchPageClickModel();
        searchPageClickModel.setProcess(getProcess());
        searchPageClickModel.setResult_type(resultType);
        searchPageClickModel.setQuery_source(inputType);
        Editable text = searchView.getEditSearch().getText();
        searchPageClickModel.setQuery(text == null ? "" : text.toString());
        searchPageClickModel.setPoi_rank(poi_rank);
        searchPageClickModel.setSub_rank(searchItem.getChildPoi());
        searchPageClickModel.setPoi_name(searchItem.getName());
        searchPageClickModel.setPoi_address(searchItem.getAddress());
        searchPageClickModel.setPoi_location(searchItem.getLat() + "," + searchItem.getLng());
        searchPageClickModel.setPoi_location_source("wgs84ll");
        searchPageClickModel.setPoi_source(searchItem.getPoi_source());
        searchPageClickModel.setPoi_id(searchItem.getPoid());
        searchPageClickModel.setPoi_city_name(searchItem.getCity());
        searchPageClickModel.setChoose_on_map(false);
        searchPageClickModel.setSelected_city_id(selectCityId);
        searchPageClickModel.setPage_id("searchpage");
        searchPageClickModel.setHllid(searchItem.getHllId());
        searchPageClickSensorsReport(searchPageClickModel);
        MethodTracer.exit(4549294, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setChickItemSensorsReport (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;II)V");
    }


    /**
     * Maps an operation code to its report value: 6 drag, 7 reset, 11 click, 12 absorb, and '' for
     * others. An absorbed hit overrides the code, so operation 6 with absorbOperation set reports
     * 'absorb'.
     */
    private String setOperationValue(int operation) {
        if (absorbOperation) {
            operation = 12;
        }
        if (operation == 6) {
            return "drag";
        } else if (operation == 7) {
            return "reset";
        } else if (operation == 11) {
            return "click";
        } else if (operation == 12) {
            return "absorb";
        }
        return "";
    }



    /**
     * Plain paging parameters: the next page, with 20 items per page.
     */
    private Map<String, Object> setSearchHistoryListPre(int addr_type, Map<String, Object> param) {
        MethodTracer.enter(4806293, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListPre");
        param.put("addr_type", addr_type);
        param.put("page", page);
        param.put("current_poi_id", mCurrentPoiId);
        param.put("page_size", 20);
        MethodTracer.exit(4806293, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListPre (ILjava.util.Map;)Ljava.util.Map;");
        return param;
    }


    /**
     * Recommendation paging parameters. They carry the page and size, and the A/B flag under
     * deliver_abtest for loading or abtest for unloading. They also carry the stored device
     * location (0 when none is stored), the host's city id, and the origin fields from the
     * RECHistorical extra (empty or 0 when absent).
     */
    private Map<String, Object> setSearchHistoryListRecPre(int addr_type, int abITest, Map<String, Object> param) {
        MethodTracer.enter(4496296, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListRecPre");
        param.put("addr_type", addr_type);
        param.put("page", page);
        param.put("page_size", 20);
        if (addr_type == 1) {
            param.put("deliver_abtest", abITest);
        } else if (addr_type == 2) {
            param.put("abtest", abITest);
        }
        param.put("current_poi_id", mCurrentPoiId);
        // 当前定位的经纬度
        JsonObject bdLocation = null;
        String bdLocationStr = SpUtils.getStringValue(context, ApiUtils.USER_BDLOCATION, "");
        if (!StringUtils.isEmpty(bdLocationStr)) {
            Gson gson = new Gson();
            bdLocation = gson.fromJson(bdLocationStr, JsonObject.class);
        }

        // The stored location is a JSON object read for its lat and lon members.
        if (bdLocation != null) {
            JsonObject finalBdLocation = bdLocation;
            param.put("lat", finalBdLocation.get("lat").getAsDouble());
            param.put("lon", finalBdLocation.get("lon").getAsDouble());
            param.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));
        } else {
            param.put("lat", 0);
            param.put("lon", 0);
            param.put("city_id", ApiUtils.findCityIdByStr(context, userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName()));
        }

        // 当前选择的出发点经纬度、名称等信息
        if (recHistorical == null) {
            param.put("o_poi_id", "");
            param.put("o_poi_name", "");
            param.put("o_poi_addr", "");
            param.put("o_lon", 0);
            param.put("o_lat", 0);
            param.put("o_district", "");
            param.put("o_city_id", 0);
        } else {
            param.put("o_poi_id", recHistorical.getO_poi_id());
            param.put("o_poi_name", recHistorical.getO_poi_name());
            param.put("o_poi_addr", recHistorical.getO_poi_addr());
            param.put("o_lon", recHistorical.getO_lon());
            param.put("o_lat", recHistorical.getO_lat());
            param.put("o_district", recHistorical.getO_district());
            param.put("o_city_id", recHistorical.getO_city_id());
        }
        MethodTracer.exit(4496296, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSearchHistoryListRecPre (IILjava.util.Map;)Ljava.util.Map;");
        return param;
    }


    /**
     * selectCity keeps the given name, while the label, the search button and the city id use it
     * without 市. Null is ignored.
     */
    private void setSelectCity(String city) {
        MethodTracer.enter(1166164100, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSelectCity");
        if (city == null) {
            MethodTracer.exit(1166164100, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSelectCity (Ljava.lang.String;)V");
            return;
        }
        selectCity = city;
        String shortCity = city.replaceAll("市", "");
        selectedCityTV.setText(shortCity.replaceAll("市", ""));
        searchView.setFunctionButtonText(shortCity.replaceAll("市", ""));
        selectCityId = ApiUtils.findCityIdByStr(context, shortCity);
        MethodTracer.exit(1166164100, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setSelectCity (Ljava.lang.String;)V");

    }



    /**
     * Builds a new mStop from a list item. The returned GCJ-02 point is the camera target. The
     * item also moves selectCity to its own city and may post a city-change event.
     */
    private LatLng setStopInfo(SearchItem searchItem, int type, List<SuggestLocInfo.SuggestItem> suggestItems) {
        MethodTracer.enter(4468635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setStopInfo");
        LatLng latLng = null;
        if (searchItem == null) {
            MethodTracer.exit(4468635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setStopInfo (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;ILjava.util.List;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }
        mStop = new Stop();
        if (suggestItems != null) {
            mStop.setSuggestItems(suggestItems);
            mStop.setOriginSuggestItems(suggestItems);
        }
        // mStop is replaced just above because alignLatlngBySearchItem writes into it.
        alignLatlngBySearchItem(searchItem);
        latLng = new LatLng(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
        String type_str = "";
        // The list type sets place_type: 3 gives 5, 2 gives 7 for a current location or 6
        // otherwise, 1 gives 8, and any other type gives ''.
        if (type == 3) {
            type_str = type_str + "5";
        } else if (type == 2) {
            if (searchItem.isCurrentLocation()) {
                type_str = type_str + "7";
            } else {
                type_str = type_str + "6";
            }
        } else if (type == 1) {
            type_str = type_str + "8";
        }

        ReportPoi reportPoi = new ReportPoi();
        reportPoi.setAdcode(searchItem.getAdcode());
        reportPoi.setType(searchItem.getType());
        reportPoi.setTypecode(searchItem.getTypecode());
        reportPoi.setLocation_source(searchItem.getLocation_source());
        reportPoi.setPoi_source(searchItem.getPoi_source());
        reportPoi.setWgs_source(searchItem.getWgs_source());
        mStop.setReport_poi(reportPoi);
        mStop.setPlace_type(type_str);
        mStop.setPoiUid(searchItem.getPoid());
        mStop.setCity(searchItem.getCity());
        sendEventBusToNotifyCurrentCityChanged(searchItem.getCity());
        mStop.setName(searchItem.getName());
        mStop.setRegion(searchItem.getRegion());
        String address = searchItem.getAddress();
        address = MapMarkerUtils.filterInvalidAddress(searchItem.getName(), address);
        mStop.setAddress(address);
        mStop.setSrc_tag(searchItem.getSrc_tag());
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source(getLocationPoiSource(type_str));
        selectCity = mStop.getCity();
        setSelectCity(selectCity);
        MethodTracer.exit(4468635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setStopInfo (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;ILjava.util.List;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return latLng;
    }


    /**
     * Replaces mStop with a suggestion point; with is25Fence false or no suggestions nothing
     * happens. The labels are updated and the previous stop becomes the old stop. The new stop
     * takes the point's WGS-84 position with a BD-09 conversion, the suggestion lists and the
     * request id.
     */
    private void setTargetMarker(List<SuggestLocInfo.SuggestItem> suggestItems, int index,
                                 boolean is25Fence, boolean moveCenter, String query) {
        MethodTracer.enter(4335273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setTargetMarker");
        if (!is25Fence || suggestItems == null || suggestItems.size() == 0) {
            MethodTracer.exit(4335273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
            return;
        }
        SuggestLocInfo.SuggestItem rowsBean = suggestItems.get(index);
        mPlaceName = rowsBean.getName();
        mAddress = rowsBean.getAddr();
        setInfoWindowContent(mPlaceName, mAddress, RESULT);
        tv_address_bottom.setText(TextUtils.isEmpty(rowsBean.getName()) ?
                rowsBean.getAddr() : rowsBean.getName());
        setPinLocationInfo(TextUtils.isEmpty(rowsBean.getName()) ?
                rowsBean.getAddr() : rowsBean.getName());
        tv_address_detail.setText(rowsBean.getAddr());
        // The origin list is read before mStop is replaced, so the replacement keeps it.
        originalSuggestItems = mStop.getOriginSuggestItems();
        Stop oldStop = mStop.getOldStop();
        if (oldStop == null) {
            oldStop = mStop;
        }
        mStop = new Stop();
        mStop.setOldStop(oldStop);
        Location latlng = new Location("");
        latlng.setLatitude(rowsBean.getLat());
        latlng.setLongitude(rowsBean.getLon());
        mStop.setLocation(latlng);
        latlng = SpLocationUtils.wgs84ToBd09(rowsBean.getLat(), rowsBean.getLon());
        mStop.setLocation_baidu(latlng);
        String selectCity = ApiUtils.findCityStr(context, rowsBean.getCityId());
        mStop.setCity(selectCity);
        mStop.setRegion(rowsBean.getArea());
        mStop.setName(mPlaceName);
        String shortAddress = TextUtils.isEmpty(mAddress) ? "" : mAddress;
        shortAddress = MapMarkerUtils.filterInvalidAddress(mPlaceName, shortAddress);
        mStop.setAddress(shortAddress);
        mStop.setPlace_type("1");
        mStop.setPoiUid(rowsBean.getPoiId());
        mStop.setDistanceType(rowsBean.getDistanceType());
        mStop.setPoi_type(rowsBean.getPoiType());
        mStop.setSuggestPointIndex(index);
        mStop.setSuggestItems(suggestItems);
        mStop.setOriginSuggestItems(originalSuggestItems);
        mStop.setLocation_source("wgs84ll");
        mStop.setPoi_source("示例物流");
        // The src tag extends the old one: drag_map becomes drag_map_to_rec. An old stop without a
        // tag gives ''.
        String src_tag = oldStop != null && !StringUtils.isEmpty(oldStop.getSrc_tag()) ? oldStop.getSrc_tag() + "_to_rec" : "";
        mStop.setSrc_tag(src_tag);
        // Only suggestion-type points (poi type 2) count as sug, with a sort index that is never
        // below 0.
        if (rowsBean.getPoiType() == 2) {
            mStop.setAddr_source("sug");
            mStop.setSource(SourceEnum.SUGGEST);
            mStop.setSugSort(Math.max(0, index));
        } else {
            mStop.setAddr_source("");
            mStop.setSugSort(0);
            mStop.setSource("");
        }
        mStop.setRequest_id(rowsBean.getRequestId());
        mStop.setDistanceType(rowsBean.getDistanceType());


        MethodTracer.exit(4335273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.setTargetMarker (Ljava.util.List;IZZLjava.lang.String;)V");
    }


    /**
     * Asks before the permission request; confirming requests READ_CONTACTS and closes the dialog.
     */
    private void showContactPromptDialog() {
        MethodTracer.enter(1018814383, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showContactPromptDialog");
        TipDialog dialog = new TipDialog(activity, this.getResources().getString(R.string.contact_permission_prompt));
        dialog.setOnClickListener((view) -> onContactsPermissionConfirmed(dialog, view));
        dialog.show();
        MethodTracer.exit(1018814383, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showContactPromptDialog ()V");
    }



    /**
     * Full-screen guide shown after a search pick.
     */
    private void showGuideDialog() {
        MethodTracer.enter(4452408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showGuideDialog");
        guideDialog = new Dialog(activity, R.style.BottomViewTheme_Defalut);
        Window window = guideDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View contentView = activity.getLayoutInflater().inflate(R.layout.mbsp_dialog_guide, null);
        TextView btn = (TextView) contentView.findViewById(R.id.location_guidebtn);
        btn.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(4509004, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.<init>");
                MethodTracer.exit(4509004, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View view) {
                com.ellenia.wp.argus.android.hook.ArgusHookContractOwner.hookViewOnClick(view);
                MethodTracer.enter(4796635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.onClick");
                guideDialog.dismiss();
                MethodTracer.exit(4796635, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$39.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        guideDialog.setContentView(contentView);
        try {
            guideDialog.show();
        } catch (Exception ex) {
            LogUtils.error("EuPickLocationPage", ex.getMessage());
        }
        // The flag is saved even when show throws, so the guide is tried at most once.
        SpUtils.saveBoolean(getContext(), "has_show_locationguide", true);
        MethodTracer.exit(4452408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showGuideDialog ()V");
    }



    /**
     * 当前地址未设置电话时，推荐用户手机号码
     */
    private void showReconmmendUserPhone() {
        // Offers the value from the common delegate's getUserId as a phone suggestion on the
        // loading point. The suggestion is hidden when the stop already has a phone or the value
        // is empty.
        MethodTracer.enter(4803663, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showReconmmendUserPhone");
        if (fromIndex != 0) {
            MethodTracer.exit(4803663, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showReconmmendUserPhone ()V");
            return;
        }
        String originPhone = DelegateHolder.getInstance().getCommonDelegate().getUserId();
        boolean isUsedPhone = this.mStop != null && !TextUtils.isEmpty(this.mStop.getPhone());
        if (isUsedPhone || TextUtils.isEmpty(originPhone)) {
            tv_phone_recommend.setVisibility(View.GONE);
        } else {
            tv_phone_recommend.setVisibility(View.VISIBLE);
            tv_phone_recommend.setText(originPhone);
        }
        MethodTracer.exit(4803663, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showReconmmendUserPhone ()V");
    }


    /**
     * Shows the ripple for 600 ms, then hides it.
     */
    private void showRippleAnim() {
        MethodTracer.start(1363583273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showRippleAnim");
        if (this.mAnimHandler != null && this.rippleBackground != null) {
            this.rippleBackground.setVisibility(View.VISIBLE);
            this.rippleBackground.startRippleAnimation();
            this.mAnimHandler.postDelayed(new Runnable() {
                {
                    MethodTracer.start(1968546256, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.<init>");
                    MethodTracer.end(1968546256, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // java.lang.Runnable
                public void run() {
                    MethodTracer.start(4486144, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.run");
                    if (EuPickLocationPage.this.rippleBackground != null) {
                        EuPickLocationPage.this.rippleBackground.stopRippleAnimation();
                        EuPickLocationPage.this.rippleBackground.setVisibility(View.GONE);
                    }
                    MethodTracer.end(4486144, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$35.run ()V");
                }
            }, 600L);
        }
        MethodTracer.end(1363583273, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showRippleAnim ()V");
    }


    private void showSearchResult() {
        MethodTracer.start(4512367, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchResult");
        this.mSearchResultView.setVisibility(View.VISIBLE);
        MethodTracer.end(4512367, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchResult ()V");
    }


    /**
     * Opens the search page. The box slides up from one own height below over 250 ms, with its
     * edit field hidden until the slide ends, and the contact panel is hidden.
     */
    private void showSearchView() {
        MethodTracer.start(4812784, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchView");
        if (this.fromIndex == 0) {
            HashMap hashMap = new HashMap();
            hashMap.put("button_type", this.fromIndex == 0 ? "设置发货地" : "设置卸货地");
            StatReporter.report("drapp_assign_driver_search_addr", hashMap);
        }
        // Type 1 is relative to the view itself, so the Y offset runs from 1.0 of its height to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setDuration(250L);
        this.searchView.setVisibility(View.VISIBLE);
        this.supply_info.setVisibility(View.GONE);
        MapEventTracker.reportInfoPageProcessEvent("searchpage_his_show", this.fromIndex, this.selectCityId, "searchpage", this.userDelegate.getSelectCity(this.context));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            {
                MethodTracer.start(461315030, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.<init>");
                MethodTracer.end(461315030, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationEnd(Animation animation) {
                MethodTracer.start(1146016963, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationEnd");
                EuPickLocationPage.this.searchView.getConstraintEditSearch().setVisibility(View.VISIBLE);
                MethodTracer.end(1146016963, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationEnd (Landroid.view.animation.Animation;)V");
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public void onAnimationStart(Animation animation) {
                MethodTracer.start(4806279, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationStart");
                EuPickLocationPage.this.searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
                MethodTracer.end(4806279, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$44.onAnimationStart (Landroid.view.animation.Animation;)V");
            }
        });
        this.searchView.startAnimation(translateAnimation);
        // Without history and common lists, the page opens in search mode with an empty list.
        if (this.isShowHistoryAndCommon) {
            this.mSearchResultView.showNormalMode();
        } else {
            this.mSearchResultView.showSearchMode();
            this.mSearchResultView.setListResult(3, true, new ArrayList());
        }
        this.iskeychange = false;
        reportMapAddressSensorsReport("infopage_address_click", getAddress(this.mStop));
        if (this.isShowHistoryAndCommon) {
            SearchPageModel searchPageModel = new SearchPageModel();
            searchPageModel.setQuery(this.searchView.getEditSearch().getText().toString());
            searchPageModel.setQuery_source(this.inputType);
            searchPageModel.setResult_type(2);
            searchPageModel.setList(this.historyItems);
            searchPageModel.setProcess(getProcess());
            searchPageModel.setSelected_city_id(this.selectCityId);
            searchPageShowSensorsReport(searchPageModel);
        }
        // Pages 1 and 2 also focus the box so typing can start at once.
        if (this.fromPage == 1 || this.fromPage == 2) {
            this.searchView.getEditSearch().performClick();
            this.searchView.editTextRequestFocus();
        }
        MethodTracer.end(4812784, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSearchView ()V");
    }


    /**
     * After 100 ms the address panel bounces. The shared listener cancels the ripple when the
     * bounce starts or is cancelled, and starts it when the bounce ends unless the Activity is
     * finishing.
     */
    private void showSkipAndRippleAnim() {
        MethodTracer.start(4592529, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAndRippleAnim");
        if (this.animatorListener == null) {
            this.animatorListener = new Animator.AnimatorListener() {
                {
                    MethodTracer.start(4815429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.<init>");
                    MethodTracer.end(4815429, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animator) {
                    MethodTracer.start(4493616, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationCancel");
                    EuPickLocationPage.this.cancelRippleAnim();
                    MethodTracer.end(4493616, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationCancel (Landroid.animation.Animator;)V");
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    MethodTracer.start(1587538946, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationEnd");
                    if (EuPickLocationPage.this.activity.isFinishing()) {
                        MethodTracer.end(1587538946, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationEnd (Landroid.animation.Animator;)V");
                    } else {
                        EuPickLocationPage.this.showRippleAnim();
                        MethodTracer.end(1587538946, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationEnd (Landroid.animation.Animator;)V");
                    }
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animator) {
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animator) {
                    MethodTracer.start(4550023, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationStart");
                    EuPickLocationPage.this.cancelRippleAnim();
                    MethodTracer.end(4550023, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$6.onAnimationStart (Landroid.animation.Animator;)V");
                }
            };
        }
        // Nothing is scheduled once onDestroy has set the handler to null.
        if (this.mAnimHandler != null) {
            this.mAnimHandler.postDelayed(new Runnable() {
                {
                    MethodTracer.start(1052051959, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.<init>");
                    MethodTracer.end(1052051959, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // java.lang.Runnable
                public void run() {
                    MethodTracer.start(4802299, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.run");
                    if (EuPickLocationPage.this.llAddressInfo != null) {
                        EuPickLocationPage.this.skipAnim = AnimUtils.skipAnim(EuPickLocationPage.this.llAddressInfo);
                        EuPickLocationPage.this.skipAnim.addListener(EuPickLocationPage.this.animatorListener);
                        EuPickLocationPage.this.skipAnim.start();
                    }
                    MethodTracer.end(4802299, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$7.run ()V");
                }
            }, 100L);
        }
        MethodTracer.end(4592529, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAndRippleAnim ()V");
    }


    /**
     * Bounce only, after 300 ms, and not while the map is being dragged.
     */
    private void showSkipAnim() {
        MethodTracer.start(4566534, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAnim");
        if (this.mAnimHandler != null) {
            this.mAnimHandler.postDelayed(new Runnable() {
                {
                    MethodTracer.start(4785213, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.<init>");
                    MethodTracer.end(4785213, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
                }

                @Override // java.lang.Runnable
                public void run() {
                    MethodTracer.start(1242824619, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.run");
                    if (EuPickLocationPage.this.isMove) {
                        MethodTracer.end(1242824619, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.run ()V");
                        return;
                    }
                    if (EuPickLocationPage.this.llAddressInfo != null) {
                        EuPickLocationPage.this.skipAnim = AnimUtils.skipAnim(EuPickLocationPage.this.llAddressInfo);
                        EuPickLocationPage.this.skipAnim.start();
                    }
                    MethodTracer.end(1242824619, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$5.run ()V");
                }
            }, 300L);
        }
        MethodTracer.end(4566534, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.showSkipAnim ()V");
    }


    /**
     * Returns from search to the map and re-geocodes with trigger 10. fromIndex -1 only closes the
     * search page.
     */
    private void skip() {
        MethodTracer.start(1506331822, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.skip");
        this.searchView.clearQueryContent();
        this.ll_pick_address.setVisibility(View.VISIBLE);
        dismissSearchResult(true);
        if (this.fromIndex == 0) {
            // Loading point: use the device position when a positive fix exists, otherwise the
            // order city's centre treated as WGS-84.
            if (this.myLocation != null && this.myLocation.getLatitude() > 0.0d && this.myLocation.getLongitude() > 0.0d) {
                mapChangeSearch(new LatLng(this.myLocation.getLatitude(), this.myLocation.getLongitude()), false, 10);
            } else {
                // No usable own location: fall back to the order city's centre
                Location location = new Location("");
                VanOpenCity city = ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(this.context), this.userDelegate.findVanOpenCity2());
                if (city != null) {
                    location.setLatitude(city.getLatitude());
                    location.setLongitude(city.getLongitude());
                }
                Location gcjLocation = SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
                mapChangeSearch(new LatLng(gcjLocation.getLatitude(), gcjLocation.getLongitude()), false, 10);
            }
        } else if (this.fromIndex >= 1) {
            // Later stops always use the order city's centre.
            Location location = new Location("");
            VanOpenCity city = ApiUtils.findVanOpenCity(ApiUtils.getOrderCity(this.context), this.userDelegate.findVanOpenCity2());
            if (city != null) {
                location.setLatitude(city.getLatitude());
                location.setLongitude(city.getLongitude());
            }
            Location gcjLocation = SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude());
            mapChangeSearch(new LatLng(gcjLocation.getLatitude(), gcjLocation.getLongitude()), false, 10);
        }
        MethodTracer.end(1506331822, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.skip ()V");
    }


    /**
     * Entries without a location are dropped, since createSearchItem returns null for them.
     */
    private void traversePoiResult(PoiSearchResult result, List<SearchItem> list) {
        MethodTracer.start(374306250, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.traversePoiResult");
        for (PoiResultEntity poiResultEntity : result.getPoi()) {
            SearchItem createSearchItem = createSearchItem(result, poiResultEntity);
            if (createSearchItem != null) {
                list.add(createSearchItem);
            }
        }
        MethodTracer.end(374306250, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.traversePoiResult (Lcom.wellaria.zenverex.mb.uselectpoi.model.PoiSearchResult;Ljava.util.List;)V");
    }


    /**
     * True only for a non-empty result in which every permission was granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    // Fills all three coordinate systems of the stop from the location's own system
    public void alignLatlngByLocation(HLLLocation hLLLocation) {
        MethodTracer.start(478271055, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByLocation");
        if (hLLLocation == null) {
            MethodTracer.end(478271055, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
            return;
        }
        // Requires mStop to be set. bd09 maps to 1, gcj02 to 0 and wgs84 to 2; any other type
        // leaves c at 65535 and the stop unchanged.
        String coordType = hLLLocation.getCoordType();
        char c = 65535;
        switch (coordType.hashCode()) {
            case 3017163:
                if (coordType.equals("bd09")) {
                    c = 1;
                    break;
                }
                break;
            case 98175376:
                if (coordType.equals("gcj02")) {
                    c = 0;
                    break;
                }
                break;
            case 113079775:
                if (coordType.equals("wgs84")) {
                    c = 2;
                    break;
                }
                break;
        }
        if (c != 0) {
            if (c != 1) {
                if (c == 2) {
                    this.mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                    this.mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                    this.mStop.setLocation(new Location(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                }
            } else {
                this.mStop.setLocation(SpLocationUtils.bd09ToWgs84(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                this.mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
                this.mStop.setLocation_baidu(new Location(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
            }
        } else {
            this.mStop.setLocation(SpLocationUtils.gcj02ToWgs84(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
            this.mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
            this.mStop.setLatLonGcj(new Location(hLLLocation.getLatitude(), hLLLocation.getLongitude()));
        }
        MethodTracer.end(478271055, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByLocation (Lcom.wellaria.zenverex.location.HLLLocation;)V");
    }


    // Prefers GCJ-02, then WGS-84, then BD-09 coordinates of the item
    public void alignLatlngBySearchItem(SearchItem searchItem) {
        MethodTracer.start(4470057, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngBySearchItem");
        if (searchItem == null) {
            MethodTracer.end(4470057, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
            return;
        }
        // Only a pair with both values above zero counts. An item with no such pair leaves the
        // stop's coordinates untouched.
        if (searchItem.getGcjLat() > 0.0d && searchItem.getGcjLng() > 0.0d) {
            this.mStop.setLatLonGcj(new Location(searchItem.getGcjLat(), searchItem.getGcjLng()));
            this.mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(searchItem.getGcjLat(), searchItem.getGcjLng()));
            this.mStop.setLocation(SpLocationUtils.gcj02ToWgs84(searchItem.getGcjLat(), searchItem.getGcjLng()));
        } else if (searchItem.getLat() > 0.0d && searchItem.getLng() > 0.0d) {
            this.mStop.setLocation(new Location(searchItem.getLat(), searchItem.getLng()));
            this.mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(searchItem.getLat(), searchItem.getLng()));
            this.mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(searchItem.getLat(), searchItem.getLng()));
        } else if (searchItem.getBaiduLat() > 0.0d && searchItem.getBaiduLng() > 0.0d) {
            this.mStop.setLocation_baidu(new Location(searchItem.getBaiduLat(), searchItem.getBaiduLng()));
            this.mStop.setLocation(SpLocationUtils.bd09ToWgs84(searchItem.getBaiduLat(), searchItem.getBaiduLng()));
            this.mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(searchItem.getBaiduLat(), searchItem.getBaiduLng()));
        }
        MethodTracer.end(4470057, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngBySearchItem (Lcom.wellaria.zenverex.mb.uselectpoi.model.SearchItem;)V");
    }


    /**
     * Fills the missing systems of the stop from its first positive pair, checked in the order
     * GCJ-02, BD-09, WGS-84. The source pair itself is kept as it is.
     */
    public void alignLatlngByStop() {
        MethodTracer.start(4507021, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByStop");
        if (this.mStop == null) {
            MethodTracer.end(4507021, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByStop ()V");
            return;
        }
        Location latLonGcj = this.mStop.getLatLonGcj();
        Location location_baidu = this.mStop.getLocation_baidu();
        Location location = this.mStop.getLocation();
        if (this.mStop != null && latLonGcj != null && latLonGcj.getLatitude() > 0.0d && latLonGcj.getLongitude() > 0.0d) {
            this.mStop.setLocation(SpLocationUtils.gcj02ToWgs84(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
            this.mStop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(latLonGcj.getLatitude(), latLonGcj.getLongitude()));
        } else if (this.mStop != null && location_baidu != null && location_baidu.getLatitude() > 0.0d && location_baidu.getLongitude() > 0.0d) {
            this.mStop.setLocation(SpLocationUtils.bd09ToWgs84(location_baidu.getLatitude(), location_baidu.getLongitude()));
            this.mStop.setLatLonGcj(SpLocationUtils.bd09ToGcj02(location_baidu.getLatitude(), location_baidu.getLongitude()));
        } else if (this.mStop != null && location != null && location.getLatitude() > 0.0d && location.getLongitude() > 0.0d) {
            this.mStop.setLocation_baidu(SpLocationUtils.wgs84ToBd09(location.getLatitude(), location.getLongitude()));
            this.mStop.setLatLonGcj(SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude()));
        }
        MethodTracer.end(4507021, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.alignLatlngByStop ()V");
    }


    // Fills the other two coordinate systems of the item from the location's own one.
    public void alignSearchItemLatlngByLocation(HLLLocation hllLocation, SearchItem searchItem) {
        if (hllLocation == null) return;
        switch (hllLocation.getCoordType()) {
            case "gcj02": {
                Location wgsLoc = SpLocationUtils.gcj02ToWgs84(hllLocation.getLatitude(), hllLocation.getLongitude());
                // A failed conversion stores 0, which later positivity checks treat as missing.
                searchItem.setLat(null == wgsLoc ? 0 : wgsLoc.getLatitude());
                searchItem.setLng(null == wgsLoc ? 0 : wgsLoc.getLongitude());
                Location bd09Loc = SpLocationUtils.gcj02ToBd09(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setBaiduLat(null == bd09Loc ? 0 : bd09Loc.getLatitude());
                searchItem.setBaiduLng(null == bd09Loc ? 0 : bd09Loc.getLongitude());
                searchItem.setGcjLat(hllLocation.getLatitude());
                searchItem.setGcjLng(hllLocation.getLongitude());
                break;
            }
            case "bd09": {
                Location wgsLoc = SpLocationUtils.bd09ToWgs84(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setLat(null == wgsLoc ? 0 : wgsLoc.getLatitude());
                searchItem.setLng(null == wgsLoc ? 0 : wgsLoc.getLongitude());
                Location gcjLoc = SpLocationUtils.bd09ToGcj02(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setGcjLat(null == gcjLoc ? 0 : gcjLoc.getLatitude());
                searchItem.setGcjLng(null == gcjLoc ? 0 : gcjLoc.getLongitude());
                searchItem.setBaiduLat(hllLocation.getLatitude());
                searchItem.setBaiduLng(hllLocation.getLongitude());
                break;
            }
            case "wgs84": {
                Location bdLoc = SpLocationUtils.wgs84ToBd09(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setBaiduLat(null == bdLoc ? 0 : bdLoc.getLatitude());
                searchItem.setBaiduLng(null == bdLoc ? 0 : bdLoc.getLongitude());
                Location gcjLoc = SpLocationUtils.wgs84ToGcj02(hllLocation.getLatitude(), hllLocation.getLongitude());
                searchItem.setGcjLat(null == gcjLoc ? 0 : gcjLoc.getLatitude());
                searchItem.setGcjLng(null == gcjLoc ? 0 : gcjLoc.getLongitude());
                searchItem.setLat(hllLocation.getLatitude());
                searchItem.setLng(hllLocation.getLongitude());
                break;
            }

        }

    }



    /**
     * The input is WGS-84, such as a city centre. The camera jumps there at zoom 20, and the
     * centre is geocoded after 200 ms with trigger 8.
     */
    public void animToSearchPicked(double lat, double lng) {
        LatLng ll = LocationUtils.wgs84ToGcj02ll(lat, lng);
        aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(ll, 20f));
        mapChangeSearch(ll, true, 8);
    }


    public void cancelRippleAnim() {
        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
            rippleBackground.setVisibility(View.GONE);
        }
    }


    public void cancelSkipAnim() {
        if (skipAnim != null && skipAnim.isStarted()) {
            skipAnim.end();
        }
    }



    /**
     * Tap on a list item or child POI. It drops any pending geocode, reports history reuse when
     * the POI is already in history, then applies the item with parentPos as the list type and pos
     * as its rank.
     */
    @Override
    public void childPoiClick(int pos, SearchItem item, int parentPos) {
        if (null != reverseGeoCodeRunnable)
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        isTouchMove = false;
        if (item != null) {
            if (isPoiInHistory(item.getPoid())) {
                Map<String, Object> trackParam = new HashMap<>();
                if (fromIndex == 0) {
                    trackParam.put("extend1", "start");
                } else if (fromIndex > 0) {
                    trackParam.put("extend1", "end");
                }
                StatReporter.report("apporder_12", trackParam);
            }
            setChickItemSensorsReport(item, parentPos, pos);
            itemClickToMap(item, parentPos, pos);
            if (!"".equals(searchView.getEditSearch().getText().toString().trim())) {
                searchView.getEditSearch().setText("");
            }
        }
    }


    /**
     * Button report for the common-address module, with the direction under the app source's key.
     */
    public void clickReport(String type) {
        HashMap<String, Object> trackParam = new HashMap<>();
        trackParam.put("button_source", "常用地址模块");
        trackParam.put("button_type", type);
        if (fromIndex == 0) {
            trackParam.put(mAppSource == 1 ? "apporder_09" : "epapporder_01", "发货地");
        } else if (fromIndex >= 1) {
            trackParam.put(mAppSource == 1 ? "apporder_09" : "epapporder_01", "收货地");
        }
        MapEventTracker.reportButtonClick(trackParam);
    }


    /**
     * Maps a search POI to a SearchItem. The POI position is GCJ-02 and is converted to BD-09 and
     * WGS-84. A null entry or a missing location gives null.
     */
    public SearchItem createSearchItem(PoiSearchResult result, PoiResultEntity save) {
        if (null == save) return null;
        SearchItem searchItem = new SearchItem();
        String address = save.address;
        String name = save.name;
        if (!TextUtils.isEmpty(name)) {
            searchItem.setName(name);
        }
        searchItem.setIs_common_address(save.is_common_address);
        // The address drops the 'city-' prefix: city X with address 'X-Road 1' gives 'Road 1'.
        searchItem.setAddress(address.replaceAll(save.city + "-", ""));
        searchItem.setPoid(save.uid);
        PoiResultEntity.Location location = save.location;
        if (location == null) {
            return null;
        }
        double lat = location.lat;
        double lng = location.lon;
        Location bd09Location = SpLocationUtils.gcj02ToBd09(lat, lng);
        if (null != bd09Location) {
            searchItem.setBaiduLat(bd09Location.getLatitude());
            searchItem.setBaiduLng(bd09Location.getLongitude());
        }
        Location wgsLocation = SpLocationUtils.gcj02ToWgs84(lat, lng);
        if (null != wgsLocation) {
            searchItem.setLat(wgsLocation.getLatitude());
            searchItem.setLng(wgsLocation.getLongitude());
        }
        searchItem.setGcjLat(lat);
        searchItem.setGcjLng(lng);
        searchItem.setCity(getCityNameFromPoiResultEntity(save));
        searchItem.setAdcode(save.adcode);
        searchItem.setType(save.getTag());
        searchItem.setTypecode(save.typecode);
        searchItem.setPoi_source(result.getApiType());
        searchItem.setLocation_source("1");
        searchItem.setChildren(save.children);
        searchItem.setDistance(save.distance);
        searchItem.setRegion(save.getArea());
        searchItem.setHllId(save.getHllId());
        searchItem.setIs_current_location(save.getIs_current_location());
        searchItem.setContactName(save.getOrderContactName());
        searchItem.setContactPhone(save.getOrderContactPhoneNo());
        searchItem.setFloor(save.getOrderHouseNumber());
        return searchItem;
    }


    /**
     * Fetches city info for the truck check while a loading dialog is shown.
     */
    public void getCityInfoItems(int cityid, int type) {
        pd = DialogManager.getInstance().createLoadingDialog(activity);
        pd.show();

        new ServiceApi.Builder()
                .setBaseUrl(BASE_URL)
                .addHostKv("_m", "new_city_info")
                .setAppSource(5)
                .setToken(USER_TOKEN)
                .setUserMd5(USER_MD5)
                .setJsonBody(
                        new Gson().toJson(ApiParams.buildRequestParams(cityid, type))
                )
                .build()
                .makePostRequest(new JsonServiceCallback<JsonObject>() {
                    @Override
                    public void onServiceCallback(int ret, int msgcode, JsonResult jsonResult,
                                                  JsonObject jsonObject) {
                        if (null != pd) {
                            pd.dismiss();
                        }
                        // Only msgcode 0 with a body continues. Big trucks go through tipTruck;
                        // others save the list and confirm. Any other reply just closes the
                        // dialog.
                        if (msgcode != 0 || null == jsonObject) return;
                        List<CityInfoItem> cityInfoItems = ParseUtil.cityInfoItems(
                                jsonObject.getAsJsonArray("city_info_item"));
                        if (null != cityInfoItems && cityInfoItems.size() > 0) {
                            CityInfoItem cityInfoItem = cityInfoItems.get(0);
                            // Big-truck mode hands the list to tipTruck together with its first
                            // item. Otherwise the list is saved before confirm runs.
                            if (isBigTruck) {
                                tipTruck(cityInfoItem, cityInfoItems);
                            } else {
                                savaAllItems(cityInfoItems);
                                confirm();
                            }
                        }
                    }
                }, JsonObject.class);

    }


    public void hideInputMethod(View v, Activity activity) {
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Must run before onCreate. A null delegate throws after being stored.
     */
    @Override
    public void init(SelectPoiBusinessOptions businessOptions, IEuPickLocDelegate delegate) {
        userDelegate = delegate;
        if (delegate == null)
            throw new RuntimeException("IEuPickLocDelegate must is not null!");
        // The options set the static MAP_TYPE and the map view's static default coordinate type:
        // the option's type for MAP_TYPE_BD and GCJ-02 otherwise.
        if (null != businessOptions) {
            MAP_TYPE = businessOptions.getMapType();
            HLLMapView.defaultCoordinateType = MAP_TYPE == MapType.MAP_TYPE_BD ? businessOptions.getMapCoordinateType() : CoordinateType.GCJ02;
        }
    }


    /**
     * Sets the initial screen and wires all listeners. Contact fields come from the incoming stop,
     * and the confirm button starts disabled until a result enables it.
     */
    public void initUI() {
        MethodTracer.enter(4486115, "");
        tv_address.setHint("");

        // With no named stop on pages 0 or 3, the search page opens at once; in every other case
        // the map view shows.
        if (isShowResultAndShadeWhenEnter) {
            if (mStop != null && !TextUtils.isEmpty(mStop.getName())) {
                dismissSearchResult();
            } else {
                if (fromPage == 0 || fromPage == 3) {
                    searchView.setVisibility(View.VISIBLE);
                    supply_info.setVisibility(View.GONE);
                    MapEventTracker.reportInfoPageProcessEvent("searchpage_his_show", fromIndex, selectCityId, "searchpage", userDelegate.getSelectCity(context));
                    if (isShowHistoryAndCommon) {
                        mSearchResultView.showNormalMode();
                    } else {
                        mSearchResultView.showSearchMode();
                    }

                } else {
                    dismissSearchResult();
                }
            }
        } else {
            dismissSearchResult();
        }

        // Pages 1 and 2 never show the contact panel.
        if (fromPage == 2 || fromPage == 1) {
            supply_info.setVisibility(View.GONE);
        } else {
            supply_info.setVisibility(View.VISIBLE);
            if (mStop != null) {
                selectCityId = ApiUtils.findCityIdByStr(context, mStop.getCity());
            }
            infoPageAdditionalAddressClickSensorsReport("contactpage_show", fromIndex, "");
        }
        // Values from the incoming stop, or null when there was none.
        mContactFloor.setText(floor);
        mContactPhone.setText(phone);
        mContactName.setText(contactName);

        //初始化复位按钮
        if (mStop == null || StringUtils.isEmpty(mStop.getSrc_tag())
                || !"rec_list_current_location".equals(mStop.getSrc_tag())) {
            if (mStop != null && mStop.isCurrentLocation()) {
                flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
            } else {
                flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
            }
        } else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        }

        // Disabled until setInfoWindowContent or a pick shows a result.
        btnConfirm.setEnabled(false);
        if (mAppSource == 1) {
            btnConfirm.setBackground(ContextCompat.getDrawable(context, R.drawable.mbsp_btn_submit_c8_selector));

        } else {
            btnConfirm.setBackground(ContextCompat.getDrawable(context, R.drawable.mbsp_btn_submit_c8_selector_eapp));

        }

        isTouchMove = false;
        tv_address_bottom.setOnClickListener(this);
        tv_address_detail.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        selectedCityTV.setOnClickListener(this);
        pick_back.setOnClickListener(this);
        // Pointer icon: the address icon on page 1, otherwise the load or unload icon by
        // direction.
        if (fromPage == 1) {
            imgPointer.setImageResource(R.drawable.mbsp_ic_map_address2);
        } else {
            if (fromIndex == 0) {
                imgPointer.setImageResource(R.drawable.mbsp_ic_map_load);
            } else if (fromIndex > 0) {
                imgPointer.setImageResource(R.drawable.mbsp_ic_map_unload);
            }
        }
        if (fromPage == 1 || fromPage == 2) {
            tv_address_bottom.setCompoundDrawables(null, null, null, null);
        }
        showReconmmendUserPhone();
        if (fromIndex == 0) {
            mContactName.setHint(context.getString(R.string.load_address_contact));
        } else if (fromIndex > 0) {
            mContactName.setHint(context.getString(R.string.unload_address_contact));
        }
        searchView.setPoiSearchIntervalTime(userDelegate.getPoiSearchIntervalTime());
        searchView.getEditSearch().setHint(context.getString(R.string.input_address));
        // Taps on the reset button closer than 1000 ms apart are dropped.
        RxView.clicks(flLocateMe).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((o)->{
            onLocateMeReset(o);
        });
        //确定按钮
        btnConfirm.setOnClickListener(new ClickDelayListener() {
            {
                MethodTracer.enter(4456019, "");
                MethodTracer.exit(4456019, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onNoDoubleClick(View v) {
                MethodTracer.enter(4879036, "");
                if (fromIndex == 0) {
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("button_type", fromIndex == 0 ? "确认发货地信息" : "确认卸货地信息");
                    StatReporter.report("drapp_assign_driver_search_addr", paramMap);
                }

                // A pick needs a name or an address.
                if (!TextUtils.isEmpty(mAddress) || !TextUtils.isEmpty(mPlaceName)) {

                    // On page 0 or 3, a phone must be a valid mobile number or, when it starts
                    // with 0, a valid area code and landline. Other pages skip the check, and an
                    // empty phone passes.
                    String inputPhoneStr = mContactPhone.getEditableText().toString().trim();
                    // 检查输入手机号的有效性
                    if (!TextUtils.isEmpty(inputPhoneStr))
                        if (fromPage == 0 || fromPage == 3) {
                            if (!inputPhoneStr.startsWith("0") && !StringUtils.isValidPhoneNum(inputPhoneStr)) {
                                CustomToast.makeShow(context, "请输入正确的手机号", Toast.LENGTH_LONG);
                                MethodTracer.exit(4879036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.onNoDoubleClick (Landroid.view.View;)V");
                                return;
                            }
                            if (inputPhoneStr.startsWith("0") && !StringUtils.isPhoneNum(inputPhoneStr)) {
                                CustomToast.makeShow(context, "请填写正确的区号和座机号码", Toast.LENGTH_LONG);
                                MethodTracer.exit(4879036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.onNoDoubleClick (Landroid.view.View;)V");
                                return;
                            }
                        }

                    confirmAndCloseActivity();

                } else {
                    Toast toast = Toast.makeText(context, "请选择正确的地址", Toast.LENGTH_SHORT);
                    toast.show();
                    LogUtils.debug("EuPickLocationPage", "");
                }
                MethodTracer.exit(4879036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$8.onNoDoubleClick (Landroid.view.View;)V");
            }
        });

        setSelectCity(selectCity);

        searchView.setListener(new CustomSearchView.CustomSearchViewListener() {
            {
                MethodTracer.enter(4319019, "");
                MethodTracer.exit(4319019, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onBackButtonClicked() {
                MethodTracer.enter(4589648, "");
                // Back in search clears the query first.
                searchView.getEditSearch().setText("");
                dismissSearchResult();
                // 强制隐藏键盘
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
                // Pages 1 and 2 leave the Activity; other pages return to the map.
                if (fromPage == 1 || fromPage == 2) {
                    activityFinish();
                } else {
                    dismissSearchResult(true);
                }
                MethodTracer.exit(4589648, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onBackButtonClicked ()V");
            }


            @Override
            public void onRightButtonClicked() {
                MethodTracer.enter(4455075, "");
                toSelectCity(true);
                MethodTracer.exit(4455075, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onRightButtonClicked ()V");
            }


            @Override
            public void onEditTextClicked() {
                MethodTracer.enter(1849586480, "");
                // Reopens the default view unless the user has typed a new query.
                if (!iskeychange || TextUtils.isEmpty(searchView.getEditSearch().getText().toString())) {

                    if (isShowHistoryAndCommon) {
                        searchView.editTextRequestFocus();
                        showSearchResult();
                        mSearchResultView.showNormalMode();
                    } else {
                        HashMap<String, Object> paramMap = new HashMap<String, Object>();
                        paramMap.put("search_behavior", "");
                        addSetPoiSensorsReport(paramMap);
                    }
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("search_behavior", "");
                    addSetPoiSensorsReport(paramMap);
                }
                StatReporter.report("toSearchAdInText", null);
                MethodTracer.exit(1849586480, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onEditTextClicked ()V");
            }

            @Override
            public void onQueryChanged(String keyword1) {
                MethodTracer.enter(4578044, "");
                keyword = keyword1;
                // Text equal to the stop's name does not count as a change.
                if (!iskeychange && !TextUtils.isEmpty(keyword) && !(mStop != null && keyword1.equals(mStop.getName()))) {
                    iskeychange = true;
                }
                if (!iskeychange) {
                    searchHllID = "";
                }
                LogUtils.error("<<<<=" + keyword1);
                // An empty query posts message 0 to show the default view and reports a page show.
                // A non-empty one searches in selectCity.
                if (keyword1.isEmpty()) {
                    searchHllID = "";
                    isEmptyKeyWords = true;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }

                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        SearchPageModel model = new SearchPageModel();
                        model.setQuery_source(inputType);
                        model.setResult_type(2);
                        model.setProcess(getProcess());
                        model.setHllid(searchHllID);
                        model.setSelected_city_id(selectCityId);
                        searchPageShowSensorsReport(model);

                    }
                    MethodTracer.exit(4578044, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onQueryChanged (Ljava.lang.String;)V");
                    return;

                } else {
                    isEmptyKeyWords = false;
                    searchPlacesFromNet(keyword);
                    mSearchResultView.showSearchMode();
                }
                MethodTracer.exit(4578044, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$9.onQueryChanged (Ljava.lang.String;)V");
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        contact.setOnClickListener(view -> {onContactsClick(view);});

        mContactFloor.setOnFocusChangeListener((view, hasFocus) -> {reportAdditionalAddress(view, hasFocus);});


        mContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            {
                MethodTracer.enter(4814408, "");
                MethodTracer.exit(4814408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$10.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodTracer.enter(4829702, "");
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mContactPhone.getText().toString())) {
                        image_phone_delete.setVisibility(View.VISIBLE);
                    }
                    infoPageAdditionalAddressClickSensorsReport("contactpage_phone_click", fromIndex, mContactPhone.getEditableText().toString().trim());
                } else {
                    image_phone_delete.setVisibility(View.INVISIBLE);
                }
                MethodTracer.exit(4829702, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$10.onFocusChange (Landroid.view.View;Z)V");
            }

        });
        mContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            {
                MethodTracer.enter(553292114, "");
                MethodTracer.exit(553292114, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$11.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodTracer.enter(561409170, "");
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mContactName.getText().toString())) {
                        image_name_delete.setVisibility(View.VISIBLE);
                    }
                    infoPageAdditionalAddressClickSensorsReport("contactpage_contact_click", fromIndex, mContactName.getEditableText().toString().trim());
                } else {
                    image_name_delete.setVisibility(View.INVISIBLE);
                }
                MethodTracer.exit(561409170, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$11.onFocusChange (Landroid.view.View;Z)V");
            }

        });
        mContactName.addTextChangedListener(new TextWatcher() {
            {
                MethodTracer.enter(100938852, "");
                MethodTracer.exit(100938852, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$12.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                MethodTracer.enter(4607036, "");
                if (charSequence != null && charSequence.length() > 0 && mContactName.hasFocus()) {
                    image_name_delete.setVisibility(View.VISIBLE);
                } else {
                    image_name_delete.setVisibility(View.GONE);
                }
                MethodTracer.exit(4607036, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$12.onTextChanged (Ljava.lang.CharSequence;III)V");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        mContactPhone.addTextChangedListener(new TextWatcher() {
            {
                MethodTracer.enter(1507232272, "");
                MethodTracer.exit(1507232272, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$13.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                MethodTracer.enter(1384794414, "");
                if (charSequence != null && charSequence.length() > 0) {
                    if (mContactPhone.hasFocus()) {
                        image_phone_delete.setVisibility(View.VISIBLE);
                    }
                    tv_phone_recommend.setVisibility(View.GONE);
                } else {
                    showReconmmendUserPhone();
                    image_phone_delete.setVisibility(View.GONE);
                }
                MethodTracer.exit(1384794414, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$13.onTextChanged (Ljava.lang.CharSequence;III)V");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MethodTracer.enter(1092684954, "");
                // The hidden mirror view gets the same text.
                mock_contact_phone_width.setText(editable.toString());
                // App source 1 checks 11-character numbers and hides the check result for any
                // other length. Source 5 never shows it.
                if (mAppSource == 1) {
                    final PhoneNumChecker phoneChecker = new PhoneNumChecker(mContactPhone, tv_phonecheck);
                    if (mContactPhone.getText() != null && mContactPhone.getText().length() == 11) {
                        phoneChecker.checkPhoneNumber();
                    } else {
                        phoneChecker.cancelCheck();
                        tv_phonecheck.setVisibility(View.GONE);
                    }
                }
                if (mAppSource == 5) {
                    tv_phonecheck.setVisibility(View.GONE);
                }
                MethodTracer.exit(1092684954, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$13.afterTextChanged (Landroid.text.Editable;)V");
            }
        });


        image_name_delete.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(501080806, "");
                MethodTracer.exit(501080806, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$14.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.enter(4795408, "");
                mContactName.setText("");
                MethodTracer.exit(4795408, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$14.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        image_phone_delete.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(1558151018, "");
                MethodTracer.exit(1558151018, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$15.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.enter(61035586, "");
                mContactPhone.setText("");
                MethodTracer.exit(61035586, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$15.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_phone_recommend.setOnClickListener(new View.OnClickListener() {
            {
                MethodTracer.enter(790658861, "");
                MethodTracer.exit(790658861, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$16.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookViewOnClick(v);
                MethodTracer.enter(1617971773, "");
                // Taking the suggested phone fills the field, focuses it and hides the suggestion.
                mContactPhone.setText(tv_phone_recommend.getText().toString());
                mContactPhone.requestFocus();
                mContactPhone.requestFocusFromTouch();
                tv_phone_recommend.setVisibility(View.GONE);
                MethodTracer.exit(1617971773, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$16.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        MethodTracer.exit(4486115, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.initUI ()V");
    }


    /**
     * Linear search of the history list by POI id.
     */
    public boolean isPoiInHistory(String poid) {
        MethodTracer.enter(4823694, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.isPoiInHistory");
        for (SearchItem item : historyItems) {
            if (item.getPoid().equals(poid)) {
                MethodTracer.exit(4823694, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.isPoiInHistory (Ljava.lang.String;)Z");
                return true;
            }
        }
        MethodTracer.exit(4823694, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.isPoiInHistory (Ljava.lang.String;)Z");
        return false;
    }



    /**
     * 在地图上选择地址
     */
    public void locaiotnMap(int resultType) {
        // Switches from search to picking on the map. It shows the pick panel, enables confirm and
        // reports choose_on_map with the given result type.
        MethodTracer.enter(1392567897, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.locaiotnMap");
        ll_pick_address.setVisibility(View.VISIBLE);
        dismissSearchResult();
        btnConfirm.setEnabled(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("address_type", "在地图上选址");
        addSetPoiSensorsReport(map);
        // homeAddressNo requests orange dots once with trigger 4 and is then cleared.
        if (homeAddressNo) {
            if (orangeDotManager != null) {
                orangeDotManager.loadOrangeDots(4, mStop, 2);
                homeAddressNo = false;
            }

        }
        SearchPageClickModel searchPageClickModel = new SearchPageClickModel();
        searchPageClickModel.setProcess(getProcess());
        searchPageClickModel.setResult_type(resultType);
        searchPageClickModel.setQuery_source(inputType);
        searchPageClickModel.setQuery(searchView.getEditSearch().getText().toString());
        searchPageClickModel.setChoose_on_map(true);
        searchPageClickModel.setSelected_city_id(selectCityId);
        searchPageClickSensorsReport(searchPageClickModel);
        MethodTracer.exit(1392567897, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.locaiotnMap (I)V");
    }


    //地图位置变化后，根据经纬度逆地址解析并刷新页面
    public void mapChangeSearch(final LatLng target, final boolean delayed, final int triggerType) {
        // Cancels any pending geocode and clears the markers, then posts a new geocode after 0 or
        // 200 ms.
        MethodTracer.enter(4787226, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.mapChangeSearch");
        if (mMainhandler == null) {
            MethodTracer.exit(4787226, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.mapChangeSearch (Lcom.wellaria.zenverex.map.common.model.LatLng;ZI)V");
            return;
        }
        //清除上一个对象的回调
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        // Markers of the previous point are removed before the new point is resolved.
        orangeDotController.clearMarkers();
        reverseGeoCodeRunnable = new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run");
                if (EuPickLocationPage.this.activity.isFinishing()) {
                    MethodTracer.exit(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run ()V");
                    return;
                }
                if (isMove) {
                    MethodTracer.exit(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run ()V");
                    return;
                }
                // Mode 3 lets handleReverseGeoCodeResult2 accept the reply of this request.
                LOCATION_MODE = 3;
                // userDelegate is only consulted when mAppSource is 1. For source 5 the API lookup
                // always runs. Every other source goes straight to baiduReverseGeoStart.
                if (mAppSource == 5 || (mAppSource == 1 && userDelegate.mapRgeoOpen())) {
                    mRGEOMapService.requestReverseGeocode(mapApiUrl,
                            new ReverseGeocoder.Callback(){
                                public void succeed(JsonResult result) {
                                    MethodTracer.enter(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed");
                                    // Only ret 0 counts as success. A null result, a non-zero ret,
                                    // a parse exception or a null conversion all fall back to
                                    // baiduReverseGeoStart. Each path therefore ends in exactly
                                    // one of that call or handleReverseGeoCodeResult.
                                    if (result != null && result.getRet() == 0) {
                                        RegeocodeResult2 retResult = null;
                                        try {
                                            Gson gson = new Gson();
                                            ReverseGEOCodeBean beans = gson.fromJson(gson.toJson(result), ReverseGEOCodeBean.class);
                                            mRGEOMapService.setGeocodeBean(beans);
                                            if (mRGEOMapService.getGeocodeBean() != null) {
                                                retResult = mRGEOMapService.convertToRegeocodeResult(mRGEOMapService.getGeocodeBean(), target);
                                            }
                                        } catch (Exception err) {
                                            baiduReverseGeoStart(target, triggerType);
                                            MethodTracer.exit(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
                                            return;
                                        }
                                        if (retResult != null) {
                                            handleReverseGeoCodeResult(retResult, SearchErrCode.NO_ERROR, triggerType);
                                        } else {
                                            baiduReverseGeoStart(target, triggerType);
                                        }
                                        MethodTracer.exit(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
                                        return;
                                    }
                                    baiduReverseGeoStart(target, triggerType);
                                    MethodTracer.exit(581281109, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Lcom.wellaria.zenverex.map.common.model.JsonResult;)V");
                                }

                                @Override
                                public void error() {
                                    MethodTracer.enter(4442113, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.error");
                                    baiduReverseGeoStart(target, triggerType);
                                    MethodTracer.exit(4442113, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.error ()V");
                                }


                                @Override
                                public void succeed(Object result) {
                                    MethodTracer.enter(4508685, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed");
                                    succeed((JsonResult) result);
                                    MethodTracer.exit(4508685, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25$1.succeed (Ljava.lang.Object;)V");
                                }
                            },
                            mRGEOMapService.buildRequestParams(target,
                                    ApiUtils.getFid(context),
                                    CoordinateType.GCJ02,
                                    CoordinateType.GCJ02));

                }else{
                    baiduReverseGeoStart(target, triggerType);
                }

                MethodTracer.exit(4486124, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$25.run ()V");
            }
        };
        // With delayed true, a second call within 200 ms removes the first runnable, so only the
        // last centre is geocoded.
        mMainhandler.postDelayed(reverseGeoCodeRunnable, delayed ? 200 : 0);
        MethodTracer.exit(4787226, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.mapChangeSearch (Lcom.wellaria.zenverex.map.common.model.LatLng;ZI)V");
    }


    /**
     * 从通讯录选择联系人后回填姓名和电话
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.enter(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult");
        // Only an OK result for request code 2 is handled. Anything else just returns.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                if (data == null) {
                    MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
                    return;
                }
                ContentResolver reContentReolsever = context.getContentResolver();
                // The picked contact row gives the name, the id and whether a number exists, where
                // '1' means yes.
                Cursor cursor = reContentReolsever.query(uri, null, null, null, null);
                if (cursor == null) {
                    MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
                    return;
                }
                String phoneNum = "";
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String hasNum = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    boolean isHasNum = Boolean.parseBoolean(hasNum.equalsIgnoreCase("1") ? "true" : "false");
                    if (isHasNum) {
                        Cursor phone = reContentReolsever.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{String.valueOf(id)},
                                null);
                        // When the contact has several numbers, the last row wins.
                        while (phone.moveToNext()) {
                            phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phone.close();
                    }
                    // The name is capped at 10 characters and the phone normalised before they
                    // fill the fields and the info report.
                    String phonenumNew = phoneNumberFormat(phoneNum);
                    LogUtils.info("xyz", "联系人：" + name + "--" + phoneNumberFormat(phonenumNew));
                    name = contactNameFormat(name);
                    contactName = name;
                    mContactName.setText(name);
                    mContactPhone.setText(phonenumNew);
                    MapAddressModel addressModel = getAddress(mStop);
                    if (mStop!=null&&mStop.getAddr_tag()==1){
                        addressModel.setEnter_type("“使用xxx“的入口");
                    }else if(mStop!=null&&mStop.getAddr_tag()==2){
                        addressModel.setEnter_type("“未找到地址,去地图页选取”的入口");
                    }
                    reportMapAddressSensorsReport("infopage_show", addressModel);


                } else {
                    // An empty cursor is treated as missing contacts access.
                    Toast.makeText(context, "您尚未开启示例APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
                }
                cursor.close();
            }
        }
        MethodTracer.exit(4768891, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onActivityResult (IILandroid.content.Intent;)V");
    }


    /**
     * Only the quit report runs; errors are printed and ignored.
     */
    public void onBackPressed() {
        MethodTracer.enter(2085416443, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onBackPressed");
        try {
            reportQuitSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(2085416443, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onBackPressed ()V");
    }


    /**
     * 根据选中的城市变更，地点信息变更
     *
     * @param city 城市名称
     */
    public void onCityChanged(final String city) {
        // Moves to a newly chosen city; it needs the city map and a network.
        MethodTracer.enter(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged");
        if (cityMap == null) {
            MethodTracer.exit(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged (Ljava.lang.String;)V");
            return;
        }
        if (! DeviceUtils.isNetAvailable()) {
            Toast.makeText(context, context.getString(R.string.general_network_error), Toast.LENGTH_SHORT).show();
            MethodTracer.exit(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged (Ljava.lang.String;)V");
            return;
        }
        //显示加载中，切换城市并移动到城市中心点
        setInfoWindowContent("", "", LOADING);
        setSelectCity(city);
        // The camera goes to the city's centre only when cityMap knows the name.
        Location cityLoc = cityMap.get(city);
        if (cityLoc != null) {
            animToSearchPicked(cityLoc.getLatitude(), cityLoc.getLongitude());
        }
        // The current query is searched again in the new city; an empty query searches nothing.
        getPoiResultFromAPI(selectCity, searchView.getQueryText(), null);
        MethodTracer.exit(4837418, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onCityChanged (Ljava.lang.String;)V");
    }


    @Override
    public void onClick(View v) {
        ArgusHookContractOwner.hookViewOnClick(v);
        MethodTracer.enter(4466026, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onClick");
        int viewId = v.getId();
        // Each view id leads to one action; ids not listed only get the click tracking.
        if (viewId == R.id.shade) {
            dismissSearchResult();
        } else if (viewId == R.id.selectedCity) {//选择地区
            toSelectCity(false);
        } else if (viewId == R.id.tv_address_bottom || viewId==R.id.tv_address_detail) {//显示搜索页面
            searchClickSource = "来自地图页-POI名称";
            showSearchView();
            final CharSequence text = tv_address_bottom.getText();
            // Placeholder texts are not copied into the search box. A real name is typed in 250 ms
            // later, matching the slide of showSearchView.
            if (!TextUtils.isEmpty(text) && !"在哪装货".contentEquals(text) && !"在哪卸货".contentEquals(text)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MethodTracer.enter(4486135, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$27.run");
                        if (activity.isFinishing() || searchView == null) {
                            MethodTracer.exit(4486135, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$27.run ()V");
                            return;
                        }
                        iskeychange = true;
                        searchView.getEditSearch().setText(text);
                        searchView.getEditSearch().setSelection(text.length());
                        searchView.getEditSearch().performClick();
                        searchView.editTextRequestFocus();
                        MethodTracer.exit(4486135, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$27.run ()V");
                    }
                }, 250);
            }
        }  else if (viewId == R.id.tv_address) {//显示搜索页面
            reportSearchClickPoint();
            showSearchView();
            searchView.getEditSearch().performClick();
            searchView.editTextRequestFocus();
            searchClickSource = "来自地图页-搜索框";
        } else if (viewId == R.id.pick_back) {//从指定页面进入时关闭整个页面，否则返回搜索页
            // Pages 0, 1 and 2 close the Activity; any other page returns to search.
            if (fromPage == 2 || fromPage == 1 || fromPage == 0) {
                activity.finish();
            } else {
                showSearchView();
            }
            infoPageAddressQuitClickSensorsReport(fromIndex);
        }
        MethodTracer.exit(4466026, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.onClick (Landroid.view.View;)V");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Order matters here. The session id comes first, then views, map creation and style, and
     * EventBus. The intent is read in populateInitData before config and everything that reads
     * fromIndex or fromPage. initOrangeManager precedes initMap, so its map-loaded callbacks exist
     * before the map loads.
     */
    @Override
    public void onCreate(ViewGroup root, Toolbar toolbar, Bundle savedInstanceState) {
        // Each opening of the page is one address-picking session; its requests and reports carry the id.
        SpUtils.saveString(context, "session_id", UUID.randomUUID().toString());


        aMapView = root.findViewById(R.id.map);
        searchView = root.findViewById(R.id.searchView);
        tvLocation = root.findViewById(R.id.tvLocationELM);
        btnConfirm = root.findViewById(R.id.btnConfirm);
        flLocateMe = root.findViewById(R.id.flLocateMe);
        imgPointer = root.findViewById(R.id.imgvPointerELM);
        llAddressInfo = root.findViewById(R.id.ll_address_info);
        mSearchResultView = root.findViewById(R.id.ll_search_result);

        mContactFloor = root.findViewById(R.id.contact_floor);
        mContactPhone = root.findViewById(R.id.contact_phone);
        mContactName = root.findViewById(R.id.contact_name);
        supply_info = root.findViewById(R.id.supply_info);
        contact = root.findViewById(R.id.contact);
        bottom_info_title = root.findViewById(R.id.bottom_info_title);
        tv_address = root.findViewById(R.id.tv_address);
        tv_address_bottom = root.findViewById(R.id.tv_address_bottom);
        tv_address_detail = root.findViewById(R.id.tv_address_detail);
        tv_phone_recommend = root.findViewById(R.id.tv_phone_recommend);
        tv_phonecheck = root.findViewById(R.id.tv_phonecheck);
        mock_contact_phone_width = root.findViewById(R.id.mock_contact_phone_width);
        selectedCityTV = root.findViewById(R.id.selectedCity);
        pick_back = root.findViewById(R.id.pick_back);
        image_name_delete = root.findViewById(R.id.image_name_delete);
        image_phone_delete = root.findViewById(R.id.image_phone_delete);
        infoWindow = root.findViewById(R.id.infowindow);
        ll_pick_address = root.findViewById(R.id.pick_address);
        bottom_pick_address = root.findViewById(R.id.pick_address_1);
        rippleBackground = root.findViewById(R.id.ripple);
        dispatchPlaceLayout = root.findViewById(R.id.dispatchPlaceLayout);
        dispatchPlaceDesc = root.findViewById(R.id.dispatch_place_desc);

        // The map view is created with the MAP_TYPE set by init, before any style or listener is
        // set.
        aMapView.onCreate(savedInstanceState, MAP_TYPE);
        initCustomStyleMap();
        EventBus.getDefault().register(this);
        resetMapViewWidthAndHeight();
        // Launch extras must be read before fromPage is passed to the result view.
        populateInitData(activity.getIntent());
        loadGlobalConfig();
        mSearchResultView.setFromPage(fromPage);
        mSearchResultView.setAbSwitch(address_report, lbs_site_selection);
        if (mAppSource == 1 && fromPage == 0 && address_report) {
            userDelegate.prepareMpassH5App();
        }
        initCityMap();
        requestPermission();
        initSearchResultPopView();
        initData();
        initUI();
        // The manager must exist before initMap's loaded listener can replay its callbacks.
        initOrangeManager();
        initMap();
        PoiTracker.reportPoi(fromIndex, stopStr, new HashMap<>());
        // History loads last, 300 ms later.
        delayRequestHistory();
    }


    /**
     * Releases the loading dialog, animations, location client, map, dialogs, EventBus, timer and
     * handlers, then the orange-dot manager.
     */
    @Override
    public void onDestroy() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        cancelAllAnim();
        if (mLocClient != null) {
            mLocClient.stopLocation();
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }
            mLocClient.destroy();
        }
        if (null != search) {
            search = null;
        }
        // Clearing the map removes its markers before the view is destroyed.
        if (aMapView.getMap() != null) {
            aMapView.getMap().setMyLocationEnabled(false);
            aMapView.getMap().clear();
        }
        if (aMapView != null) {
            aMapView.onDestroy();
            aMapView = null;
        }

        if (bigCarTipDialog != null) {
            bigCarTipDialog.dismiss();

        }
        EventBus.getDefault().unregister(this);
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        if (null != timerTask) {
            timerTask.cancel();
        }
        if (null != timer) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
        if (mAnimHandler != null) {
            mAnimHandler.removeCallbacksAndMessages(null);
            mAnimHandler = null;
        }
        // Nulled handlers make later mapChangeSearch and animation calls no-ops.
        if (mMainhandler != null) {
            mMainhandler.removeCallbacksAndMessages(null);
            mMainhandler = null;
        }
        destoryOrangeManager();
    }


    /**
     * Event types: currentCityChanged applies the city, finishPickLocation and
     * event_select_consignor_to_order close the page, and COMMON_LIST applies an address chosen on
     * the common-address page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent event) {
        if (event.type.equals("currentCityChanged")) {
            HashMap<String, Object> params = event.getParams();
            selectCity = (String) params.get("city");
            setSelectCity(selectCity);
        }
        if (event.type.equals("finishPickLocation")) {
            activityFinish();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchView.getWindowToken(),
                            0); //强制隐藏键盘
        }

        if ("event_select_consignor_to_order".equals(event.type)) {
            activityFinish();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchView.getWindowToken(), 0); //强制隐藏键盘
        }
        // The stop is built from the item, then applied like a common-address list pick at the
        // given position.
        if ("COMMON_LIST".equals(event.type)) {
            searchClickSource = "来自常用地址";
            HashMap<String, Object> params = event.getParams();
            com.google.gson.Gson gson = new Gson();
            AddrInfo item = gson.fromJson(params.get("item").toString(), AddrInfo.class);
            this.mStop = MapMarkerUtils.toStop(item);
            LogUtils.error("=====mStop===", new Gson().toJson(mStop));
            int position = (Integer) params.get("position");
            SearchItem model = new SearchItem();
            model.setPoid(item.getPoi_id());
            model.setAddress(item.getAddr());
            model.setName(item.getName());
            model.setContactName(item.getContacts_name());
            model.setContactPhone(item.getContacts_phone_no());
            model.setCity(item.getCity_name());
            model.setFloor(item.getHouse_number());
            // The BD-09 pair is taken as is, else converted from GCJ-02, else from getLatLng
            // treated as WGS-84.
            if (mStop != null && mStop.getLocation_baidu() != null && mStop.getLocation_baidu().getLatitude() != 0.0 && mStop.getLocation_baidu().getLongitude() != 0.0) {
                model.setBaiduLat(mStop.getLocation_baidu().getLatitude());
                model.setBaiduLng(mStop.getLocation_baidu().getLongitude());
            } else if (mStop != null && mStop.getLatLonGcj() != null && mStop.getLatLonGcj().getLatitude() != 0.0 && mStop.getLatLonGcj().getLongitude() != 0.0) {
                Location location = SpLocationUtils.gcj02ToBd09(mStop.getLatLonGcj().getLatitude(), mStop.getLatLonGcj().getLongitude());
                model.setBaiduLat(location.getLatitude());
                model.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            } else if (mStop != null && mStop.getLatLng() != null && mStop.getLatLng().getLatitude() != 0.0 && mStop.getLatLng().getLongitude() != 0.0) {
                Location location = SpLocationUtils.wgs84ToBd09(mStop.getLatLng().getLatitude(), mStop.getLatLng().getLongitude());
                model.setBaiduLat(location.getLatitude());
                model.setBaiduLng(location.getLongitude());
                mStop.setLocation_baidu(location);
            }
            onListToMapEvent(model, position);
        }
    }


    /**
     * Applies a common-address pick. It fills the contact fields, labels and reset icon, tags the
     * item frequent_list, reports it and runs itemClickToMap as type 1, which moves the camera.
     */
    public void onListToMapEvent(SearchItem model, int position) {
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        mContactFloor.setText(model.getFloor());
        mContactPhone.setText(model.getContactPhone());
        contactName = model.getContactName();
        mContactName.setText(TextUtils.isEmpty(model.getContactName()) ? "" :
                model.getContactName());

        mPlaceName = model.getName();
        mAddress = model.getAddress();
        model.setSrc_tag("frequent_list");

        tv_address_bottom.setText(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        setPinLocationInfo(TextUtils.isEmpty(mPlaceName) ? mAddress : mPlaceName);
        tv_address_detail.setText(mAddress);

        ll_pick_address.setVisibility(View.VISIBLE);
        String src_tag = model.getSrc_tag();
        StringUtils.isEmpty(src_tag);

        // Blue reset icon only for a current-location item.
        if (model.getIs_current_location()==1){
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        }else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }

        dispatchPlaceLayout.setVisibility(View.GONE);
        //click 神策上报
        setChickItemSensorsReport(model, 1, position);
        //选中地址点击地图上移
        itemClickToMap(model, 1, position);

    }


    /**
     * Applies a tap in a result list.
     */
    public void onListViewItemClick(AdapterView<?> parent, int itemPosition, int FROM) {
        if (reverseGeoCodeRunnable != null) {
            mMainhandler.removeCallbacks(reverseGeoCodeRunnable);
        }
        isTouchMove = false;
        PoiSearchAdapter adapter = null;
        // The adapter is wrapped in a HeaderViewListAdapter once a footer has been added, so it is
        // unwrapped first.
        if (parent.getAdapter() instanceof PoiSearchAdapter) {
            adapter = (PoiSearchAdapter) parent.getAdapter();
        }else if (parent.getAdapter() instanceof HeaderViewListAdapter){
            adapter = (PoiSearchAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        }
        SearchItem model = (SearchItem) adapter.getItems().get(itemPosition);
        mContactFloor.setText(model.getFloor());
        mContactPhone.setText(model.getContactPhone());
        contactName = model.getContactName();
        mContactName.setText(TextUtils.isEmpty(model.getContactName()) ? "" :
                model.getContactName());
        mPlaceName = model.getName();
        mAddress = model.getAddress();
        // 2: recommend list, 3: suggestion list, 1: frequent list
        String src_tag = "";

        // For list 2, a current-location item gets rec_list_current_location and any other item
        // rec_list.
        src_tag = FROM == 2 ? model.isCurrentLocation() ? "rec_list_current_location" :
                "rec_list" : src_tag;

        src_tag = FROM == 3 ? "sug_list" :
                FROM == 1 ? "frequent_list" : src_tag;

        model.setSrc_tag(src_tag);
        tv_address_bottom.setText(mPlaceName);
        setPinLocationInfo(mPlaceName);
        tv_address_detail.setText(mAddress);

        ll_pick_address.setVisibility(View.VISIBLE);
        // The reset icon turns blue for the current location, whether recognised by tag or by
        // flag.
        if (!StringUtils.isEmpty(src_tag)&&"rec_list_current_location".equals(src_tag)||model.getIs_current_location()==1){
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_blue_reset);
        }else {
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        }
        dispatchPlaceLayout.setVisibility(View.GONE);

        //click 神策上报
        setChickItemSensorsReport(model, FROM, itemPosition);
        //选中地址点击地图上移
        itemClickToMap(model, FROM, itemPosition);


    }


    /**
     * Starts the geocode for a user drag. The reset icon turns grey, confirm is disabled and old
     * suggestions are dropped. The centre is geocoded after 200 ms with trigger 6, and the info
     * window shows loading until the reply arrives.
     */
    public void onMapStatusChangeFinish(LatLng target) {
        lastMapCenter = target;

        flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
        btnConfirm.setEnabled(false);
        if (mStop != null) {
            mStop.setSuggestItems(null);
        }

        mapChangeSearch(target, true, 6);
        setInfoWindowContent("", "", LOADING);
        dispatchPlaceLayout.setVisibility(View.GONE);
    }


    /**
     * Code 12 is location: a grant starts the client and a denial shows a settings hint. Code 1 is
     * contacts: a full grant opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                initMyLocation();
            } else {
                CustomToast.makeShow(context, "请在手机设置中开启位置信息权限");
            }
        }else if (requestCode == 1){
            LogUtils.info("perm", "======111========onRequestPermissionsResult====" + grantResults.length);

            if (verifyPermissions(grantResults)) {
                LogUtils.info("perm", "======1112========onRequestPermissionsResult");

                go2Contacts();
            } else {
                LogUtils.info("perm", "======1113========onRequestPermissionsResult");

                Toast.makeText(activity, "您尚未开启速达APP通讯录授权，暂不能使用该功能，请到相关设置中开启", Toast.LENGTH_SHORT).show();
            }
        }else {
            LogUtils.info("perm", "======222========onRequestPermissionsResult");
        }


    }


    /**
     * Success report; nothing is sent for fromIndex -1. business_type is 5 for big trucks and 1
     * otherwise.
     */
    public void reportsuccessSetPoi() {
        if (fromIndex < 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();

        if (fromIndex == 0) {
            map.put("apporder_success_poi", "发货地");
        } else if (fromIndex > 0) {
            map.put("apporder_success_poi", "收货地");
        }
        map.put("business_type", isBigTruck ? 5 : 1);

        map.put("frame_city", userDelegate.getSelectCity(context) == null ? "" : userDelegate.getSelectCity(context).getName());
        String orderCity = ApiUtils.getOrderCity(context);
        int cityId = ApiUtils.findCityIdByStr(context, orderCity);
        map.put("vehicle_select_name", ApiUtils.findVehicleName(context, cityId, vehicle_select_id));
        map.put("vehicle_select_id", vehicle_select_id);

        map.put("selection_behavior", getSelectionBehavior());
        // A recommended or suggested source overrides the place-type label.
        String source = mStop.getSource();
        if (source != null) {
            if (SourceEnum.RECOMMEND.equals(source)) {
                map.put("selection_behavior", "使用推荐点");
            } else if (SourceEnum.SUGGEST.equals(source)) {
                map.put("selection_behavior", "使用小橙点");
            }
        }
        StatReporter.report("success_set_poi", map);

    }


    /**
     * Sets the city back to the stop's city without 市, or to the order city.
     */
    public void resetMapCity() {
        if (mStop != null && !StringUtils.isEmpty(mStop.getCity())) {
            selectCity = mStop.getCity().replace("市", "");
            selectCityId = ApiUtils.findCityIdByStr(context, selectCity);
        } else {
            String currentMapCity = ApiUtils.getOrderCity(context);
            selectCity = currentMapCity;
            selectCityId = ApiUtils.findCityIdByStr(context, currentMapCity);
        }
        setSelectCity(selectCity);
    }




    /**
     * Indexes the list by city id, with a later duplicate replacing an earlier one, and stores it
     * together with an empty vehicle map.
     */
    public void savaAllItems(List<CityInfoItem> mCityInfoItems) {
        Map<Integer, CityInfoItem> map = new HashMap<>();
        for (CityInfoItem cityInfoItem : mCityInfoItems) {
            map.put(cityInfoItem.getCity_id(), cityInfoItem);
        }
        ApiUtils.saveVehicleitems(context, new HashMap<>());
        ApiUtils.saveCityInfoItemsMap(context, map);
    }


    /**
     * 城市与当前所选城市不同时，通过 EventBus 通知城市变化
     *
     * @param cityName 城市名
     */
    public void sendEventBusToNotifyCurrentCityChanged(String cityName) {
        // Posts only when the formatted name is not part of selectCity. For example, selectCity
        // 'X市' contains 'X', so no event is sent.
        String city = StringUtils.formatCity(cityName);
        if (city != null && (selectCity != null && !selectCity.contains(city))) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("city", city);
            EventBus.getDefault().post(new CityChangedEvent("currentCityChanged", data));
        }
    }


    /**
     * 设置底部的变化
     */
    public void setBtnConfirmLoading(int current, boolean loading) {
        // Loading always disables the button. Otherwise LOADING and NO_RESULT disable it, and
        // RESULT enables it with a label chosen by page and direction.
        if (loading) {
            btnConfirm.setEnabled(false);
        } else {
            if (current == LOADING) {
                btnConfirm.setEnabled(false);
            } else if (current == NO_RESULT) {
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setEnabled(true);
                if (fromPage == 1 || fromPage == 2) {
                    btnConfirm.setText("确认地址");
                } else {
                    if (fromIndex == 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_start));
                    } else if (fromIndex > 0) {
                        btnConfirm.setText(getResources().getString(R.string.mb_confirm_dest));
                    }
                }
            }
        }
    }


    /**
     * Fills the labels for a state. LOADING clears them, and NO_RESULT shows the where-to-load or
     * where-to-unload prompt and clears the floor field; both disable confirm.
     */
    public void setInfoWindowContent(String addr_detail, String addr, int currentType) {

        // 当前显示的类型
        if (currentType == LOADING || currentType == NO_RESULT) {
            if (currentType == LOADING) {
                tv_address.setText("");
                tv_address_bottom.setText("");
                tv_address_detail.setText("");
            } else if (currentType == NO_RESULT) {
                tv_address.setText("");
                String string = fromIndex < 0 ? "" : fromIndex == 0 ? "在哪装货" : "在哪卸货";
                tv_address_bottom.setText(string);
                tv_address_detail.setText("");
                mContactFloor.setText("");
                setPinLocationInfo(fromIndex < 0 ? "" : fromIndex == 0 ? "在哪装货" : "在哪卸货");
            }
            setBtnConfirmLoading(currentType, false);
            return;
        }

        // A result with both texts empty clears the labels and keeps confirm disabled.
        if ("".equals(addr_detail) && "".equals(addr)) {
            tv_address.setText("");
            tv_address_bottom.setText("");
            tv_address_detail.setText("");
            setBtnConfirmLoading(currentType, true);
            return;
        }

        // An empty name shows the address in both labels: ('', 'Road 1') shows 'Road 1' and
        // enables confirm.
        if ("".equals(addr_detail)) {
            tv_address.setText("  ");
            if (TextUtils.isEmpty(addr)) {
                tv_address_bottom.setText("  ");
                String string = "  ";
                tv_address_detail.setText(string);
            } else {
                tv_address_bottom.setText(addr);

                String string = addr;
                tv_address_detail.setText(string);
            }
            setBtnConfirmLoading(currentType, false);
            return;
        }

        // An empty address keeps the name on the bottom label and leaves the pin text as it was.
        if ("".equals(addr)) {
            tv_address_bottom.setText(addr_detail);
            tv_address_detail.setText(addr);
            setBtnConfirmLoading(currentType, false);
            return;
        }

        String addressBtm = addr_detail;
        if (fromIndex == 0) {
            setPinLocationInfo(addressBtm);
        } else {
            setPinLocationInfo(addressBtm);
        }
        tv_address_bottom.setText(addr_detail);

        String addressDetail = addr;
        tv_address_detail.setText(addressDetail);
        setBtnConfirmLoading(currentType, false);
    }


    /**
     * Text longer than 12 characters keeps its first 11 plus '...', so 15 characters become 14; 12
     * or fewer are kept.
     */
    public void setPinLocationInfo(String address) {
        address = (!TextUtils.isEmpty(address) && address.length() > 12) ? (address.substring(0, 11) + "...") : address;
        tvLocation.setText(address);
    }


    /**
     * Confirms only if the first city's vehicle list contains a big vehicle; otherwise a tip
     * dialog is shown and nothing is confirmed. An empty list does nothing.
     */
    public void tipTruck(CityInfoItem item, List<CityInfoItem> allModelCityList) {
        List<VehicleItem> vehicleItems = item.getVehicleItems();
        if (vehicleItems == null || vehicleItems.size() == 0) return;
        boolean includeBigCar = false;
        for (int i = 0; i < vehicleItems.size(); i++) {
            if (vehicleItems.get(i).getIs_big_vehicle() == 1) {
                includeBigCar = true;
                break;
            }
        }
        if (!includeBigCar) {
            bigCarTipDialog = new TipDialog(activity, context.getResources().getString(R.string.bigcar_nopass_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bigCarTipDialog.dismiss();
                }
            });
            bigCarTipDialog.show();
        } else {
            savaAllItems(allModelCityList);
            confirm();
        }
    }


    /**
     * One-shot device-sensor fix for the reset button. Mode 2 makes applyLocationResult accept it.
     */
    public void toLocateMe() {
        LOCATION_MODE = 2;
        int coordType = (MAP_TYPE == MapType.MAP_TYPE_BD) ? 1 : 0;
        final HLLLocationClient mLocationClient = new HLLLocationClient(getContext(), coordType);
        HLLLocationClientOption mLocationClientOption = new HLLLocationClientOption();
        //可选，是否需要地址信息
        mLocationClientOption.setNeedAddress(true);
        //可选，设置是否只定位一次
        mLocationClientOption.setOnceLocation(true);
        mLocationClientOption.setLocationMode(HLLLocationClientOption.LocationMode.DEVICE_SENSORS);
        mLocationClient.setLocationClientOption(mLocationClientOption);
        mLocationClient.registerLocationListener(new LocationListener2() {
            @Override
            public void onLocationChanged(HLLLocation hllLocation) {
                // Only error code 0 counts as a fix. The client is stopped and destroyed once
                // the first result arrives, whatever its outcome.
                if (hllLocation != null && hllLocation.getErrorCode() == 0) {
                    // The fix is applied only while the map exists and the Activity is alive.
                    if (aMapView != null && !activity.isFinishing()) {
                        doToLocateMe(hllLocation);
                    }

                }
                mLocationClient.stopLocation();//停止定位
                mLocationClient.destroy();//销毁定位客户端。
            }

            @Override
            public void onProviderStatusChange(String provider, int status, Bundle extras) {
            }
        });
        mLocationClient.startLocation();
    }


    /**
     * Loads recent local history for the direction (1 loading, 2 otherwise) on a worker thread and
     * appends it to historyItems before redrawing.
     */
    private void getHistory() {
        Observable.just(fromIndex)
                .map(index -> PoiHistoryStore.getInstance().getRecentItems(index == 0 ? 1 : 2))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<List<SearchItem>>() {

                    @Override
                    public void onNext(List<SearchItem> history) {
                        if (history != null && !history.isEmpty()) {
                            historyItems.addAll(history);
                        }
                        mSearchResultView.setListResult(2, false, historyItems);
                    }
                });
    }


    /**
     * Opens the city picker; sources 1 and 5 pass different extras. The report names the page it
     * came from.
     */
    public void toSelectCity(boolean isFromSearch) {
        StatReporter.report("toChangeCity", null);
        if (mAppSource == 1) {
            ARouter.getInstance().build(userDelegate.getSelectCityPageRouterPath())
                    .withString("selectedCity", selectCity)
                    .withString("process", getProcess())
                    .withString("previous_page_id", isFromSearch ? "searchpage" : "infopage")
                    .withBoolean("isArrivePlace", fromIndex != 0)
                    .navigation();
        }
        if (mAppSource == 5) {
            ARouter.getInstance().build(userDelegate.getSelectCityPageRouterPath())
                    .withSerializable("citylist", userDelegate.getSelectCityList())
                    .withString("selectedCity", selectCity)
                    .withBoolean("isArrivePlace", fromIndex != 0)
                    .navigation();
        }

        final HashMap<String, Object> hashMap = new HashMap<>(32);
        hashMap.put("process", getProcess());
        hashMap.put("selected_city_id", selectCityId);
        MapEventTracker.appendCommonParams(hashMap, userDelegate.getSelectCity(getContext()));
        hashMap.put("act_type", "点击");
        hashMap.put("page_name", isFromSearch ? "选址检索页" : "地图信息页");
        hashMap.put("page_type", "全页");
        hashMap.put("module_type", "button");
        hashMap.put("result_type", isFromSearch ? "SUG" : "REC");
        hashMap.put("module_name", "城市按钮");
        hashMap.put("page_id", isFromSearch ? "searchpage" : "infopage");
        StatReporter.report(isFromSearch ? "searchpage_city_click" : "infopage_city_click", hashMap);
    }


    /**
     * Closes the search page. The footer is removed, and an info-page show report is sent for the
     * current stop.
     */
    private void dismissSearchResult(boolean isFromViewCallBack) {
        if (fromPage == 0 || fromPage == 3) {
            supply_info.setVisibility(View.VISIBLE);
        }
        try {
            if (view != null) {
                mSearchResultView.getMap().get(3).lvAddress.removeFooterView(view);
                view = null;
            }
        } catch (Exception e) {
            LogUtils.error("EuPickLocationPage", e.getMessage());
        }

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                searchView.getConstraintEditSearch().setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchView.setVisibility(View.GONE);
                homeAddressNo = false;
                lastReportQuery = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // From a view callback the page hides at once; otherwise it slides down over 400 ms.
        // Either way homeAddressNo and lastReportQuery are reset once it is gone.
        if (isFromViewCallBack) {
            searchView.setVisibility(View.GONE);
            homeAddressNo = false;
            lastReportQuery = null;
        } else {
            searchView.startAnimation(animation);
        }
        searchView.setEditTextFocus(false);
        if (searchView != null) {
            hideInputMethod(searchView, activity);
        }
        view = null;
        // Only a set stop is reported.
        if (mStop != null) {
            MapAddressModel addressModel = getAddress(mStop);
            if (mStop != null && mStop.getAddr_tag() == 1) {
                addressModel.setEnter_type("“使用xxx“的入口");
            } else {
                if (mStop != null && mStop.getAddr_tag() == 2) {
                    addressModel.setEnter_type("“未找到地址,去地图页选取”的入口");
                }
            }
            reportMapAddressSensorsReport("infopage_show", addressModel);
        }
    }


    /**
     * Loading uses the open-vehicle cities; any other direction uses the stored arrival cities of
     * type 1.
     */
    private Map<String, Location> getCityMap2(Integer cityType) throws Exception {
        if (fromIndex == 0) {
            return ApiUtils.findCitysMap(userDelegate.findVanOpenCity2());
        } else {
            return ApiUtils.findAllCitysMap(ArriveCityDao.getInstance().queryByType(1));
        }
    }


    /**
     * City chosen in the picker: clears the pending geocode flag, greys the reset icon and moves
     * to the city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMapEvent_City event) {
        if (event.type.equals("selectedCity")) {
            isTouchMove = false;
            flLocateMe.setImageResource(R.drawable.mbsp_drawable_grey_reset);
            LogUtils.info("cgf", "=====onEventTime===" + System.currentTimeMillis());
            selectCity = userDelegate.convertSdkOpenCity(event.getParams().get("city")).getName();
            onCityChanged(selectCity);
            dispatchPlaceLayout.setVisibility(View.GONE);
            selectCityId = ApiUtils.findCityIdByStr(context, selectCity);
        }
    }


    /**
     * Reset button. It is ignored while the search page is open. Otherwise it reports and asks for
     * a fresh fix, with confirm disabled until that fix is applied.
     */
    private void onLocateMeReset(Object view) throws Exception {
        if (mSearchResultView.getVisibility() == View.VISIBLE && searchView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mAppSource == 1) {
            reportLocation();
        }
        Map map = new HashMap();
        if (fromIndex == 0) {
            map.put("extend1", "start");
        } else if (fromIndex > 0) {
            map.put("extend1", "end");
        }
        isTouchMove = false;
        btnConfirm.setEnabled(false);
        toLocateMe();
        StatReporter.report("pickLocationInMap", null);
        HashMap<String, Object> properties = new HashMap();
        String addressType = "\u5730\u56FE\u9875\u9762\u53F3\u4E0B\u89D2\u5B9A\u4F4D\u6309\u94AE";
        properties.put("address_type", addressType);
        addSetPoiSensorsReport(properties);

        MapEventTracker.reportInfoPageProcessEvent("infopage_map_reset_click", fromIndex, selectCityId, "infopage", userDelegate.getSelectCity(context));
    }


    private void onContactsPermissionConfirmed(TipDialog tipDialog, View v) {
        requestContactsPermissions();
        tipDialog.dismiss();
    }


    /**
     * Focus gained reports a click with the floor text; focus lost reports leaving the box.
     */
    private void reportAdditionalAddress(View view, boolean isClick) {
        if (isClick) {
            String trim = mContactFloor.getEditableText().toString().trim();
            String processType = "infopage_additional_address_click";
            infoPageAdditionalAddressClickSensorsReport(processType, fromIndex, trim);

        } else {
            HashMap properties = new HashMap();
            String pageId = "infopage";
            properties.put("page_id", pageId);
            String process = getProcess();
            properties.put("process", process == null ? "" : process);
            int selectedCityId = selectCityId;
            properties.put("selected_city_id", selectedCityId);
            String content = mContactFloor.getText() != null ? mContactFloor.getText().toString() : "";
            properties.put("content", content);
            properties.put("page_name", "地图信息页");
            String pageType = "全页";
            properties.put("page_type", pageType);
            String actType = "退出输入状态";
            properties.put("act_type", actType);
            String moduleType = "inputbox";
            properties.put("module_type", moduleType);
            String moduleName = "地址备注填写框";
            properties.put("module_name", moduleName);
            MapEventTracker.appendCommonParams(properties, userDelegate.getSelectCity(context));
            StatReporter.report("infopage_additional_address_quit", properties);
        }
    }


    /**
     * Listener for the continuous client of initMyLocation; each fix is handled on the UI thread.
     */
    public class MLocationListenner implements LocationListener2 {

        public MLocationListenner() {
        }

        /**
         * Stores a good fix and, for the loading point, puts it at the top of history.
         */
        private void addCurrentLocationToHistory(final HLLLocation hllLocation) {
            LogUtils.debug("EuPickLocationPage", "获取到当前位置插入到历史地址列表");
            if (hllLocation != null && hllLocation.getErrorCode() == 0 &&
                    aMapView != null && !EuPickLocationPage.this.getActivity().isFinishing()) {
                // Only positive coordinates are saved as the device location.
                if (hllLocation != null && (hllLocation.getLongitude() > 0 && hllLocation.getLatitude() > 0)) {
                    ApiUtils.saveBDLocation(context, hllLocation);
                    LatLng latLng = new LatLng(hllLocation.getLatitude(), hllLocation.getLongitude());
                    ApiUtils.saveBDLocation(context, latLng);
                    ApiUtils.saveRadius(context, hllLocation.getRadius());
                }
                EuPickLocationPage.this.myLocation = hllLocation;
                mCurrentLantitude = hllLocation.getLatitude();
                mCurrentLongitude = hllLocation.getLongitude();
                if (fromIndex == 0) {
                    String poiName = hllLocation.getPoiName();

                    // A fix without a POI id adds nothing to history.
                    if (TextUtils.isEmpty(hllLocation.getPoiId())) {
                        return;
                    }
                    String streetNum = hllLocation.getStreetNum();
                    String[] concatAddress = {hllLocation.getDistrict(), hllLocation.getStreet(), streetNum};
                    boolean FILTER_ADDRESS = false;
                    String address = StringUtils.concat(FILTER_ADDRESS, concatAddress);
                    if (TextUtils.isEmpty(MapMarkerUtils.filterInvalidAddress(poiName, address))) {
                        String file_name = "EuPickLocationPage";
                        LogUtils.info(file_name, "\u5F53\u524D\u4F4D\u7F6E\u88AB\u8FC7\u6EE4" + poiName + address);
                        return;
                    }
                    boolean isHistory = false;
                    SearchItem searchItem = new SearchItem();
                    String userSelectedCity = hllLocation.getCity();
                    int isCurrentLocation = 1;
                    if (!TextUtils.isEmpty(userSelectedCity)) {
                        searchItem.setCity(hllLocation.getCity());
                    } else if (isValidAdCode(hllLocation)) {
                        searchItem.setCity(hllLocation.getDistrict());
                    }
                    searchItem.setName(poiName);
                    searchItem.setAddress(MapMarkerUtils.filterInvalidAddress(poiName, address));
                    searchItem.setContactName("");
                    searchItem.setContactPhone("");
                    alignSearchItemLatlngByLocation(hllLocation, searchItem);
                    searchItem.setCurrentLocation(true);
                    searchItem.setPoid(hllLocation.getPoiId());
                    searchItem.setRegion(hllLocation.getDistrict());
                    mCurrentPoiId = hllLocation.getPoiId();
                    // The item is inserted unless one of the first 20 entries already is a current
                    // location. With 30 items, only items 0 to 19 are checked.
                    if (historyItems.size() > 0) {
                        // Insert only if none of the first 20 history entries is already a current location
                        int cacheHistorySearch = 20;
                        if (historyItems.size() < cacheHistorySearch) {
                            cacheHistorySearch = historyItems.size();
                        }
                        for (int i = 0; i < cacheHistorySearch; i++) {
                            SearchItem item = historyItems.get(i);
                            if (item != null && (item.getIs_current_location() == isCurrentLocation || item.isCurrentLocation())) {
                                isHistory = true;
                                break;
                            }
                        }
                        if (!isHistory) {
                            historyItems.add(0, searchItem);
                        }
                    } else {
                        historyItems.add(0, searchItem);
                    }
                    int searchModel = 2;
                    mSearchResultView.notifyData(searchModel, isEmptyKeyWords, historyItems);
                }
            }
        }
        /**
         * Each fix is moved onto the UI thread before it touches the list.
         */
        @Override
        public synchronized void onLocationChanged(final HLLLocation hllLocation) {
            ViewUtils.runOnUiThread(()->{
                addCurrentLocationToHistory(hllLocation);
            });
        }

        @Override
        public void onProviderStatusChange(String provider, int status, Bundle extras) {

        }

    }


    /**
     * Applies the reset-button fix. Confirm is enabled on every path.
     */
    private void applyLocationResult(HLLLocation aMapLocation) {
        btnConfirm.setEnabled(true);
        // Each error shows a short toast. A long toast is added only when the previous error was
        // more than 4000 ms ago.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            if (System.currentTimeMillis() - toastErrorTime > 4000) {
                Toast.makeText(EuPickLocationPage.this.context, EuPickLocationPage.this.getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_LONG).show();
            }
            toastErrorTime = System.currentTimeMillis();
            Toast.makeText(EuPickLocationPage.this.getContext(), EuPickLocationPage.this.getResources().getString(R.string.sorry_location_not_available), Toast.LENGTH_SHORT).show();
        } else {
            flLocateMe.setImageDrawable(ResourcesCompat.getDrawable(EuPickLocationPage.this.getResources(), R.drawable.mbsp_drawable_blue_reset, null));
            LogUtils.debug("locationInfo", "点击右下角当前位置" + aMapLocation.getLongitude() + "  " + aMapLocation.getLatitude());
            // In mode 2 a new stop is built from the fix, the camera moves there at zoom 20 and
            // orange dots are requested with trigger 7.
            if (LOCATION_MODE == 2) {
                LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                ApiUtils.saveBDLocation(EuPickLocationPage.this.context, aMapLocation);
                ApiUtils.saveBDLocation(EuPickLocationPage.this.context, latlng);
                ApiUtils.saveRadius(EuPickLocationPage.this.context, aMapLocation.getRadius());
                if (aMapView != null && aMapView.getMap() != null) {

                    if (!"".equals(searchView.getEditSearch().getText().toString().trim())) {
                        searchView.getEditSearch().setText("");
                    }

                    myLocation = aMapLocation;
                    mCurrentLantitude = aMapLocation.getLatitude();
                    mCurrentLongitude = aMapLocation.getLongitude();
                    mStop = new Stop();
                    String poiName = aMapLocation.getPoiName();

                    mStop.setPoiUid(myLocation.getPoiId());
                    // Source 1 needs a POI id. Source 5 falls back to the description and trims a
                    // one-character prefix and a two-character suffix given as escaped literals.
                    if (mAppSource == 1) {
                        if (TextUtils.isEmpty(mStop.getPoiUid())) {
                            btnConfirm.setEnabled(true);
                            return;
                        }
                    } else if (mAppSource == 5) {
                        if (StringUtils.isEmpty(poiName)) {
                            poiName = myLocation.getDescription();
                        }
                        if (!StringUtils.isEmpty(poiName)) {
                            try {
                                if (poiName.startsWith("\u5728")) {
                                    poiName = poiName.substring(1, poiName.length());
                                }

                                if (poiName.endsWith("\u9644\u8FD1")) {
                                    poiName = poiName.substring(0, poiName.length() - 2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    String address;
                    String streetNum = aMapLocation.getStreetNum();
                    String[] address_arr = {aMapLocation.getDistrict(), aMapLocation.getStreet(), streetNum};
                    address = StringUtils.concat(false, address_arr);
                    // An address removed by filterInvalidAddress stops here.
                    if (TextUtils.isEmpty(MapMarkerUtils.filterInvalidAddress(poiName, address))) {
                        LogUtils.info("EuPickLocationPage", "当前位置被过滤" + poiName + address);
                        btnConfirm.setEnabled(true);
                        return;
                    }
                    mStop.setAddress(MapMarkerUtils.filterInvalidAddress(poiName, address));
                    alignLatlngByLocation(myLocation);
                    mStop.setName(poiName);
                    String userSelectedCity = aMapLocation.getCity();
                    if (!TextUtils.isEmpty(userSelectedCity)) {
                        mStop.setCity(aMapLocation.getCity());
                    } else if (isValidAdCode(aMapLocation)) {
                        mStop.setCity(aMapLocation.getDistrict());
                    }

                    mStop.setLocation_source("wgs84ll");
                    mStop.setPoi_source("rgeo-baidu");
                    mStop.setSrc_tag("reset");
                    mStop.setRegion(myLocation.getDistrict());
                    mStop.setPlace_type("4");
                    setSelectCity(aMapLocation.getCity());
                    // Zoom 20 on the fix, with the centre taken from the fix's raw coordinates.
                    aMapView.getMap().moveCamera(CameraUpdateFactory2.newLatLngZoom(latlng, 20.0F));
                    dispatchPlaceLayout.setVisibility(View.GONE);
                    setInfoWindowContent(poiName, address, RESULT);
                    if (orangeDotManager != null) {
                        orangeDotManager.loadOrangeDots(7, mStop, 2);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                }
            } else {
                btnConfirm.setEnabled(true);
            }
        }
    }


    private void onMpassClick(View view) {
        userDelegate.openMpassH5App();
        MapEventTracker.reportSearchAddPoiClick(context);
    }


    /**
     * These hooks do nothing; this page forwards no pause or resume to the map view or the
     * location client.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onPause() {
    }


    @Override
    public void onResume() {
    }


    /**
     * Empty; this page receives suggestion results through the orange-dot delegate instead.
     */
    @Override
    public void onGetSuggestLoc(int errorNo, SuggestRequest searchRequest, List<SuggestLocInfo.SuggestItem> documents, SearchItem addressV2, SuggestLocInfo item, Stop stop) {

    }


    @Override
    public void onGetSuggestLocFail(int errorNo, SuggestRequest searchRequest, SearchItem addressV2, Stop sug) {

    }


    /**
     * Empty; a parent POI tap changes nothing here.
     */
    public void parentPoiClick(int position) {

    }
}
