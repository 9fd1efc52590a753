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
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.PickLocationPopup;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EuPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, INewCompanyPoiSelect, SuggestLocCallback {
    public static final String FROM_GOODS = "\u5728\u54ea\u88c5\u8d27";
    public static final int SEARCH_FINISHED = 1;
    public static final int SEARCH_KEYWORD_EMPTY = 0;
    public static final boolean SUG_POINT_SWITCH = false;
    public static final String TAG = "EuPickLocationPage";
    public static final String TO_GOODS = "\u5728\u54ea\u5378\u8d27";
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    public HLLMapView aMapView;
    public boolean absorbOperation;
    public boolean address_report;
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
    public String floor;
    public int fromPage;
    public Dialog guideDialog;
    public PoiSearchAdapter historyAdapter;
    public ImageView image_name_delete;
    public ImageView image_phone_delete;
    public ImageView imgPointer;
    public LinearLayout infoWindow;
    public boolean isBigTruck;
    public boolean isHistoryLoading;
    public String lastCity;
    public String lastDistrict;
    public LatLng lastMapCenter;
    public String lastProvince;
    public boolean lbs_site_selection;
    public LinearLayout llAddressInfo;
    public LinearLayout ll_pick_address;
    public EditText mContactFloor;
    public EditText mContactName;
    public EditText mContactPhone;
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    public SearchItem mLastNoPoiResult;
    public String mLastPoiKeyWord;
    public PoiSearchResult mLastPoiSearchResult;
    public HLLLocationClient mLocClient;
    public ReverseGeocoder mRGEOMapService;
    public SearchResultView mSearchResultView;
    public String mapApiUrl;
    public ArrayList<HLLMap.OnMapLoadedCallback> mapLoadedCallbacks;
    public Point[] mapVisualRange;
    public TextView mock_contact_phone_width;
    public HLLLocation myLocation;
    public OrangeDotManager.e orangeDotController;
    public OrangeDotManager orangeDotManager;
    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;
    public Dialog pd;
    public String phone;
    public TextView pick_back;
    public RECHistoricalModel recHistorical;
    public Runnable reverseGeoCodeRunnable;
    public RippleBackground rippleBackground;
    public GeocodeSearch2 search;
    public PoiSearchAdapter searchAdapter;
    public String searchHllID;
    public CustomSearchView searchView;
    public int selectCityId;
    public TextView selectedCityTV;
    public ObjectAnimator skipAnim;
    public String stopStr;
    public LinearLayout supply_info;
    public long toastErrorTime;
    public TextView tvLocation;
    public TextView tv_address;
    public TextView tv_address_bottom;
    public TextView tv_address_detail;
    public TextView tv_phone_recommend;
    public TextView tv_phonecheck;
    public IEuPickLocDelegate userDelegate;
    public int vehicle_select_id;
    public String vehicle_select_name;
    public final String BASE_URL;
    public final String USER_TOKEN;
    public final String USER_MD5;
    public final String MAP_BASE_URL;
    public Map<String, Location> cityMap;
    public Stop mStop;
    public MLocationListenner myListener;
    public int fromIndex;
    public String mPlaceName;
    public String mAddress;
    public String selectCity;
    public List<SearchItem> historyItems;
    public List<SearchItem> commonItems;
    public List<SearchItem> searchItems;
    public boolean isShowResultAndShadeWhenEnter;
    public boolean homeAddressNo;
    public boolean skipRequestOrangeDot;
    public boolean isShowHistoryAndCommon;
    public String keyword;
    public boolean isTouchMove;
    public boolean isMove;
    public final int REQUEST_FIND_LOCATION;
    public final PickLocationPresenter presenter;
    public boolean iskeychange;
    public int inputType;
    public final int MODE_CLICK;
    public final int MODE_MY_LOCATION;
    public final int MODE_REVERSEGEOCODE;
    public int LOCATION_MODE;
    public Handler mAnimHandler;
    public Timer timer;
    public TimerTask timerTask;
    public final String[] PERMISSIONS_CONTACT;
    public final int REQUEST_CONTACTS_PERMISSIONS;
    public final int REQUEST_CONTACT;
    public final int REQUEST_COMMON_ADDRESS_LIST;
    public Handler mMainhandler;
    public int LOADING;
    public int RESULT;
    public int NO_RESULT;
    public boolean isEmptyKeyWords;
    public View view;
    public boolean isChanged;
    public Handler handler;
    public String mCurrentPoiId;
    public SearchResultView.OnSearchItemListener mOnSearchItemListener;
    public int page;
    public boolean hasMore;
    public int pageTotal;
    public String lastReportQuery;
    public boolean hasDisplayedCommonAddressView;
    public String searchClickSource;
    public final Activity activity;
    public final Context context;
    public final int mAppSource;

    public EuPickLocationPage(Activity activity, int mAppSource) {
        MethodTracer.enter(4785301, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.<init>");
        // These are final and read once from the delegate holder, so the delegate must be
        // installed before construction. Later changes to the base URL, token or md5 are not seen
        // by this page.
        this.BASE_URL = DelegateHolder.getInstance().getDelegate().getBaseUrl();
        this.USER_TOKEN = DelegateHolder.getInstance().getDelegate().getUserToken();
        this.USER_MD5 = DelegateHolder.getInstance().getDelegate().getUserMd5();
        this.MAP_BASE_URL = "https://map-api.company.example/";
        this.cityMap = new HashMap();
        this.mStop = null;
        this.myListener = new MLocationListenner();
        // -1 means no index has been set yet. The report mapping treats it as "other".
        this.fromIndex = -1;
        this.mPlaceName = "";
        this.mAddress = "";
        this.selectCity = "";
        this.historyItems = new ArrayList<>();
        this.commonItems = new LinkedList<>();
        this.searchItems = new ArrayList<>();
        // The page starts with the result list and shade shown, and with history and common
        // addresses visible.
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
        // -1 matches none of MODE_CLICK (1), MODE_MY_LOCATION (2) or MODE_REVERSEGEOCODE (3), so
        // no location mode is active at first.
        this.LOCATION_MODE = -1;
        this.mAnimHandler = new Handler();
        this.timer = null;
        this.timerTask = null;
        this.PERMISSIONS_CONTACT = new String[]{"android.permission.READ_CONTACTS"};
        this.REQUEST_CONTACTS_PERMISSIONS = 1;
        this.REQUEST_CONTACT = 2;
        this.REQUEST_COMMON_ADDRESS_LIST = 3;
        // Unlike the other handlers, this one always posts to the main thread, whichever thread
        // builds the page.
        this.mMainhandler = new Handler(Looper.getMainLooper());
        this.LOADING = 1;
        this.RESULT = 2;
        this.NO_RESULT = 3;
        // The keyword starts empty, and isEmptyKeyWords starts true to match.
        this.isEmptyKeyWords = true;
        this.view = null;
        this.isChanged = false;
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // the page must be built on a thread that has a Looper. The same applies to mAnimHandler.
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
                // Message 0 shows the empty state with no items, message 1 shows the search
                // results, and any other value is ignored.
                if (what != 0) {
                    // A finished search is shown only if the keyword it ran for still equals the
                    // current query text, so a reply to an older query is dropped.
                    if (what == 1 && ((String) message.getData().get("keyword")).equals(EuPickLocationPage.this.searchView.getQueryText())) {
                        EuPickLocationPage euPickLocationPage = EuPickLocationPage.this;
                        // This passes the page's searchItems field, so the list must already hold
                        // the results for this keyword when message 1 arrives.
                        EuPickLocationPage.updateSearchResultView(euPickLocationPage, 3, false, euPickLocationPage.searchItems);
                    }
                } else {
                    EuPickLocationPage.updateSearchResultView(EuPickLocationPage.this, 3, true, null);
                }
                MethodTracer.exit(4462897, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$33.handleMessage (Landroid.os.Message;)V");
            }
        };
        this.mCurrentPoiId = "";
        this.mOnSearchItemListener = new SearchResultView.OnSearchItemListener() {
            {
                MethodTracer.enter(1251972845, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.<init>");
                MethodTracer.exit(1251972845, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.<init> (Lcom.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage;)V");
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, int type, int position) {
                MethodTracer.enter(4840204, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onItemClick");
                // The search text is cleared before the click is handled.
                EuPickLocationPage.this.searchView.getEditSearch().setText("");
                if (type == 1) {
                    EuPickLocationPage.this.clickReport("\u70b9\u51fb\u641c\u7d22\u5217\u8868\u4e0b\u65b9\u67d0\u4e00\u6761\u5e38\u7528\u5730\u5740");
                }
                // A failing item click is caught so that the history report below still runs and
                // the listener returns normally.
                try {
                    EuPickLocationPage.this.onListViewItemClick(adapterView, position, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A history click is reported only while the keyword field is empty.
                if (TextUtils.isEmpty(EuPickLocationPage.this.keyword)) {
                    MapEventTracker.reportSearchHistoryClick(EuPickLocationPage.this.fromIndex, EuPickLocationPage.this.selectCityId, position, EuPickLocationPage.this.userDelegate.getSelectCity(EuPickLocationPage.this.context));
                }
                MethodTracer.exit(4840204, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onItemClick (Landroid.widget.AdapterView;II)V");
            }

            @Override
            public void onItemLongClickListener(AdapterView<?> adapterView, View itemView, int type, int position) {
                MethodTracer.enter(266686130, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onItemLongClickListener");
                // The long-press popup is shown only when mAppSource is 1. For other sources a
                // long press does nothing.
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
                // Visibility 0 is View.VISIBLE. Focus moves only for title 0, and only when
                // supply_info exists and is visible.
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
                    EuPickLocationPage.loadNextPage(EuPickLocationPage.this);
                }
                MethodTracer.exit(1117520909, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onScrollStateChanged (Landroid.widget.AbsListView;I)V");
            }

            @Override
            public void onClickSelectAddress() {
                MethodTracer.enter(580030675, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onClickSelectAddress");
                // Optimal type 2 is handled first, then type 1. A null last result or any other
                // type falls back to locaiotnMap(3).
                if (EuPickLocationPage.this.mLastPoiSearchResult == null || EuPickLocationPage.this.mLastPoiSearchResult.getOptimalType() != 2) {
                    if (EuPickLocationPage.this.mLastPoiSearchResult == null || EuPickLocationPage.this.mLastPoiSearchResult.getOptimalType() != 1) {
                        EuPickLocationPage.this.locaiotnMap (3);
                    } else {
                        EuPickLocationPage.handleOptimalTypeOne(EuPickLocationPage.this);
                    }
                } else {
                    EuPickLocationPage.handleOptimalTypeTwo(EuPickLocationPage.this);
                }
                MethodTracer.exit(580030675, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onClickSelectAddress ()V");
            }

            @Override
            public void onHeaderClick(int headerType) {
                MethodTracer.enter(4506352, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage$38.onHeaderClick");
                if (headerType == 1) {
                    // A null selectCity is sent as an empty string, so the target always receives
                    // a non-null city extra.
                    ARouter.getInstance().build("/eMapAddress/AddressSdkActivity").withInt("fromIndex", EuPickLocationPage.this.fromIndex).withString("selectCity", EuPickLocationPage.this.selectCity == null ? "" : EuPickLocationPage.this.selectCity).withBoolean("fromSelectPage", true).navigation();
                    // This flag is set as soon as navigation is requested. It is not set when the
                    // screen returns.
                    EuPickLocationPage.this.hasDisplayedCommonAddressView = true;
                    HashMap hashMap = new HashMap(16);
                    hashMap.put("page_id", "searchpage");
                    // fromIndex 0 reports "loading" and 1 reports "unloading". Anything else,
                    // including the initial -1, reports "other".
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
        // result list can already call loadNextPage.
        this.page = 1;
        this.hasMore = true;
        this.pageTotal = 1;
        this.lastReportQuery = null;
        this.hasDisplayedCommonAddressView = false;
        this.searchClickSource = "";
        this.activity = activity;
        // Only the application context is kept here. The activity is held separately, and code
        // that needs an activity, such as the long-press popup, uses that field.
        this.context = activity.getApplicationContext();
        this.mAppSource = mAppSource;
        MethodTracer.exit(4785301, "com.wellaria.zenverex.mb.euselectpoi.EuPickLocationPage.<init> (Landroid.app.Activity;I)V");
    }
}
