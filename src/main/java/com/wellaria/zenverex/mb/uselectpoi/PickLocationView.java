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
import com.wellaria.zenverex.map.model.Overlay;
import com.wellaria.zenverex.mb.api.selectpoi.IUserPoiSelect;
import com.wellaria.zenverex.mb.commom.widget.RippleBackground;
import com.wellaria.zenverex.mb.commom.widget.TipDialog;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.RECHistoricalModel;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchItem;
import com.wellaria.zenverex.mb.uselectpoi.model.SearchPageModel;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo;
import com.wellaria.zenverex.mb.uselectpoi.search.CustomSearchView;
import com.wellaria.zenverex.mb.uselectpoi.search.SearchResultView;
import com.wellaria.zenverex.search.GeocodeSearch2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PickLocationView implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IUserPoiSelect, SuggestLocCallback {
    public static final String TAG = "PickLocationView";
    /**
     * Static and mutable, so a change here affects every instance.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;
    /**
     * Read once when the object is built; later changes to the user info are not reflected in
     * these fields.
     */
    public String BASE_URL = DelegateHolder.getInstance().getUserInfo().getBaseUrl();
    public String USER_TOKEN = DelegateHolder.getInstance().getUserInfo().getToken();
    public String USER_MD5 = DelegateHolder.getInstance().getUserInfo().getMd5();
    public final Activity activity;
    public HLLLocationClient mLocClient;
    public HLLMapView aMapView;
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    public Map<String, Location> cityMap = new HashMap<>();
    public int fromIndex = -1;

    public Stop mStop = null;
    public LocationListener2 myListener = new LocationListener2();
    public String placeName = "";
    public String address = "";
    public String selectCity = "";
    public String phone;
    public String floor;
    public String contactName;
    public String searchHllID;

    public boolean isFirstLoad = true;
    public List<SearchItem> historyItems = new ArrayList<>();
    public List<SearchItem> commonItems = new LinkedList<>();


    public List<SearchItem> searchItems = new ArrayList<>();
    public boolean isClickShade = false;
    public boolean isShowResultAndShadeWhenEnter = true;
    public boolean homeAddressNo = false;

    public boolean isShowHistoryAndCommon = true;
    public String keyword = "";
    public String strEt = "";
    public String strPoi = "";
    public String strActNext = "";
    public GeocodeSearch2 search;
    public int mapMoveCount = 0;
    public int bdSearchNum = 0;

    public boolean isTouchMove = false;
    public boolean isMove = false;

    /**
     * Values of msg.what handled by handler.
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
    public EditText mContactName, mContactPhone, mContactFloor;
    public int locationPermissionCheck;
    public int selectCityId;
    public TipDialog bigCarTipDialog;
    public boolean isBigTruck;//判断是否为大车；
    public Dialog guideDialog;

    public String selectionBehavior = "";
    public boolean iskeychange = false;

    public int inputType = 2;
    public int vehicle_select_id;

    /**
     * Request codes must stay distinct from 1, 2 and 3 below so activity and permission results
     * can be told apart.
     */
    public final int REQUEST_FIND_LOCATION = 12;
    public Dialog pd;
    public int mXDirection;
    public long geoCoderStartTime;
    public int fromPage;
    public SharedPreferences sharedPreferences;
    public String pasteStr = "";
    /**
     * 逆地址解析结果相关标识
     */
    public final int MODE_CLICK = 1;
    public final int MODE_MY_LOCATION = 2;
    public final int MODE_REVERSEGEOCODE = 3;
    /**
     * -1 means none of MODE_CLICK, MODE_MY_LOCATION or MODE_REVERSEGEOCODE is active yet.
     */
    public int LOCATION_MODE = -1;
    public String stopStr;

    public List<SuggestMarker> markerViewList = new ArrayList<>();
    public int mapResult;

    /**
     * Same as handler: bound to the constructing thread's looper, unlike mMainhandler, which is
     * always on the main looper.
     */
    public Handler mHandler = new Handler();
    public final String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};
    public final int REQUEST_CONTACTS_PERMISSIONS = 1;
    public final int REQUEST_CONTACT = 2;
    public final int REQUEST_COMMON_ADDRESS_LIST = 3;

    public boolean hasDestroy = false;
    public final Context context;
    public IUserPickLocDelegate userDelegate;

    public Handler mMainhandler = new Handler(Looper.getMainLooper());
    public SuggestLocRequester suggestLocPresenter;
    public LatLng lastMapCenter;
    public PoiSearchAdapter searchAdapter;
    public PoiSearchAdapter historyAdapter;
    public PoiSearchAdapter commonAdapter;

    public List<SuggestLocInfo.SuggestItem> originalSuggestItems;

    public boolean isRequestRec;

    public boolean isRequestSug;
    public RECHistoricalModel recHistorical;
    public boolean isEmptyKeyWords = true;

    public int LOADING = 1;
    public int RESULT = 2;
    public int NO_RESULT = 3;
    public ImageView pick_back;
    public HLLLocation myLocation;
    public Runnable reverseGeoCodeRunnable;
    public ImageView typeIcon;
    public boolean triggerSelectCity;  //是否选择过城市

    /**
     * new Handler() binds to the looper of the constructing thread, so this object must be built
     * on a thread with a Looper, normally the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SEARCH_FINISHED:
                    String msgKeyword = (String) msg.getData().get("keyword");
                    // Only results whose keyword still equals the current query text are shown, so
                    // a reply for an older keyword is dropped; msgKeyword must not be null here.
                    if (msgKeyword.equals(searchView.getQueryText())) {
                        PickLocationView.access$5600(PickLocationView.this, 3, false, searchItems);
                    }
                    break;

                case SEARCH_KEYWORD_EMPTY:
                    // An empty keyword passes true with no list rather than an empty one.
                    PickLocationView.access$5600(PickLocationView.this, 3, true, null);
                    break;
            }
        }
    };

    // 常用地址缓存变化时刷新常用地址列表
    public SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // The key includes the user id, so only the current user's common-address entry
            // triggers a reload; other keys are ignored.
            if (("sp_consign_common_addrs" + DelegateHolder.getInstance().getUserInfo().getUserId()).equals(key)) {
                commonItems = MapMarkerUtils.getCommonItems(getContext());
                // List type 1 is the common-address list, matching type 1 in onItemClick,
                // onHeaderClick and onTitleClick.
                mSearchResultView.setListResult(1, false, commonItems);
            }
        }
    };

    public List<Overlay> overlays = new ArrayList<>();

    public SearchResultView.OnSearchItemListener mOnSearchItemListener = new SearchResultView.OnSearchItemListener() {
        @Override
        public void hideSoftInput() {
            PickLocationView.access$2800(PickLocationView.this, searchView);
        }

        @Override
        public void onHeaderClick(int type) {
            // Implicit intent: it only resolves if some activity declares this action with the
            // DEFAULT category.
            if (type == 1) {
                Intent intent = new Intent();
                intent.setAction("com.mapsdk.mapbusiness.address.add");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtra("ACTION_TYPE", 3);
                PickLocationView.access$7400(PickLocationView.this, intent);
                PickLocationView.access$7100(PickLocationView.this, "点击搜索列表下方添加常用地址");
            } else if (type == 2 || type == 3) {
                PickLocationView.access$7500(PickLocationView.this, type);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, int type, int position) {
            // The tracking report is extra; type 1 still falls through to the general handler.
            if (type == 1) {
                PickLocationView.access$7100(PickLocationView.this, "点击搜索列表下方某一条常用地址");
            }
            // For type 2, a row whose view type is 1 is handled here and returns early, so it
            // never reaches the general item handler below.
            if (type == 2 && parent.getAdapter().getItemViewType(position) == 1) {
                PickLocationView.access$7200(PickLocationView.this);
                return;
            }
            PickLocationView.access$7300(PickLocationView.this, parent, position, type);
        }

        @Override
        public void onTitleClick(int type) {
            // Type 0 sends the history list with result type 2, and type 1 sends the common list
            // with result type 1; keep these pairs together.
            if (type == 0) {
                SearchPageModel model = new SearchPageModel();
                model.setQuery(searchView.getEditSearch().getText().toString());
                model.setQuery_source(inputType);
                model.setResult_type(2);
                model.setList(historyItems);
                model.setProcess(PickLocationView.access$2500(PickLocationView.this));
                model.setSelected_city_id(selectCityId);
                PickLocationView.access$3600(PickLocationView.this, model);
            } else if (type == 1) {
                SearchPageModel model = new SearchPageModel();
                model.setQuery(searchView.getEditSearch().getText().toString());
                model.setQuery_source(inputType);
                model.setResult_type(1);
                model.setList(commonItems);
                model.setProcess(PickLocationView.access$2500(PickLocationView.this));
                model.setSelected_city_id(selectCityId);
                PickLocationView.access$3600(PickLocationView.this, model);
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
     * Paging starts at page 1 with hasMore set, so the first request always runs.
     */
    public int page = 1;
    public boolean hasMore = true;
    public int pageTotal = 1;

    public PickLocationView(Activity activity, int fromPage) {
        this.activity = activity;
        // Keeps the application context rather than the Activity; use activity for anything that
        // needs a window, such as dialogs.
        this.context = activity.getApplicationContext();
    }

    /**
     * 通讯录按钮点击
     */
    private void onAddressBookClick(View view) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("button_source", "地图选址页面");
        map.put("button_type", "点击通讯录按钮");
        // fromIndex 0 tags the pickup side and 1 or more the drop-off side; the default -1 adds no
        // apporder_09 key.
        if (fromIndex == 0) {
            map.put("apporder_09", "发货地");
        } else if (fromIndex >= 1) {
            map.put("apporder_09", "收货地");
        }

        MapEventTracker.reportButtonClick(map);

        // Runtime permissions only exist from API 23; below that READ_CONTACTS is granted at
        // install, so contacts open directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否已经授权
            int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS);
            // When not granted, an explanatory prompt is shown first instead of opening contacts.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                //申请读取通讯录的权限
                showContactPromptDialog();
            } else {
                go2Contacts();
            }
        } else {
            go2Contacts();
        }

        // Reported on every click, whichever permission branch ran.
        infoPageAdditionalAddressClickSensorsReport("infopage_address_book_click", fromIndex, "");

    }

}
