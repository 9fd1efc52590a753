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
import java.util.Timer;
import java.util.TimerTask;

public class EdPickLocationPage implements View.OnClickListener, PoiSearchAdapter.ChildPoiClickListener, IEdPoiSelect, SuggestLocCallback {

    public static final String FROM_GOODS = "在哪装货";
    public static final String TO_GOODS = "在哪卸货";
    public static final int SEARCH_FINISHED = 1;
    public static final int SEARCH_KEYWORD_EMPTY = 0;
    public static final String TAG = "EdPickLocationPage";
    /**
     * Static, so every instance shares one map type, and a change made through one page is seen by
     * all of them.
     */
    public static MapType MAP_TYPE = MapType.MAP_TYPE_BD;

    public final int mAppSource;
    public final Context context;
    public final Activity activity;
    public IEdPickLocBusinessListener businessListener;
    public IEdPickLocDelegate userDelegate;
    public INaviDelegate naviDelegate;
    public LinearLayout llAddressInfo;
    public String selectCity = "";
    public CustomSearchView searchView;
    public RelativeLayout dispatchPlaceLayout;
    public TextView dispatchPlaceDesc;
    public PoiSearchAdapter historyAdapter, commonAdapter, searchAdapter;
    public ImageButton flLocateMe;
    public HLLMapView aMapView;
    public TextView selectedCityTV, tvLocation, tv_address, tv_address_detail, tv_address_bottom;
    public LatLng mStartPoint;
    public LatLng mEndPoint;
    public ConstraintLayout mToAddressLayout;

    public TextView tv_phone_recommend1;

    public TextView tv_phonecheck1;
    public Point[] mapVisualRange;
    public LinearLayout ll_pick_address;
    public LinearLayout bottom_pick_address;
    public boolean absorbOperation;
    public boolean isBigTruck;
    /**
     * These three run as field initializers during construction, before the constructor body. The
     * delegate must already be registered in DelegateHolder, and later changes to the base URL,
     * token or MD5 are not seen by this page.
     */
    public final String BASE_URL = DelegateHolder.getInstance().getDelegate().getBaseUrl();
    public final String USER_TOKEN = DelegateHolder.getInstance().getDelegate().getUserToken();
    public final String USER_MD5 = DelegateHolder.getInstance().getDelegate().getUserMd5();
    public final String MAP_BASE_URL = "https://map-api.example/";
    public Stop mStop = null;
    public String stopStr;
    public Dialog pd;
    public Dialog guideDialog;
    public HLLLocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    public HLLLocation myLocation;
    public TextView bottom_info_title;
    public int mPosition;
    /**
     * -1 until set; this value goes into the "fromIndex" extra of the common-address route and
     * into the history click report.
     */
    public int fromIndex = -1;
    public int fromPage;
    public String mPlaceName = "";
    public String mAddress = "";
    public int selectCityId;
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    public double mCityLantitude;
    public double mCityLongitude;
    public final String SP_KEY_CITY_ID = "ED_CITY_ID";
    public final String SP_KEY_CITY_NAME = "ED_CITY_NAME";
    public final String SP_KEY_CITY_LON = "ED_CITY_LON";
    public final String SP_KEY_CITY_LAT = "ED_CITY_LAT";

    public List<SearchItem> historyItems = new ArrayList<>();  // 历史列表
    public List<SearchItem> commonItems = new LinkedList<>();  // 常用地址
    public List<SearchItem> searchItems = new ArrayList<>();  // 搜索列表
    public boolean isShowResultAndShadeWhenEnter = true;
    public boolean homeAddressNo = false; // 没有常用地址：false
    public boolean skipRequestOrangeDot = false;  // 是否跳过请求石榴橙点 （默认不跳过
    public boolean isShowHistoryAndCommon = true;   // 是否展示“历史记录”和“常用地址”所在的 layout
    public GeocodeSearch2 search;
    public ReverseGeocoder mRGEOMapService;
    public Runnable reverseGeoCodeRunnable;
    public long toastErrorTime;
    public String keyword = "";
    public boolean isTouchMove = false;
    public boolean isMove = false;
    public final int REQUEST_FIND_LOCATION = 12;
    public View ll_navi;
    public String contactName, phone;
    public String floor;
    public final PickLocationPresenter presenter = new PickLocationPresenter();
    public boolean iskeychange = false;

    public int inputType = 2;//1历史2常用3搜索

    public final int MODE_CLICK = 1;
    public final int MODE_MY_LOCATION = 2;
    public final int MODE_REVERSEGEOCODE = 3; // 逆地址编码定位
    /**
     * -1 matches none of MODE_CLICK, MODE_MY_LOCATION or MODE_REVERSEGEOCODE, so it marks that no
     * location mode has been chosen yet.
     */
    public int LOCATION_MODE = -1;

    public Handler mAnimHandler = new Handler();

    public Timer timer = null;
    public TimerTask timerTask = null;
    public LatLng lastMapCenter;
    public PoiSearchResult mLastPoiSearchResult;
    public SearchItem mSearchItem;
    public String mapApiUrl = "https://map-api.example/";
    public boolean toLocateMe = false;
    /**
     * Unlike handler and mAnimHandler, this one always posts to the main looper, whichever thread
     * built the page.
     */
    public Handler mMainhandler = new Handler(Looper.getMainLooper());
    public int LOADING = 1;
    public int RESULT = 2;
    public int NO_RESULT = 3;
    public boolean isEmptyKeyWords = true;
    public View view = null;

    public LinearLayout infoWindow;
    public String searchHllID;
    public ImageView imgPointer;
    public RippleBackground rippleBackground;
    public RECHistoricalModel recHistorical;
    public int vehicle_select_id;
    public String vehicle_select_name;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this page, so the page
     * must be constructed on a looper thread; every message below is handled there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_KEYWORD_EMPTY:
                    showLoadingOrEmpty(3, true, null);
                    break;
                case SEARCH_FINISHED:
                    String key = (String) msg.getData().get("keyword");
                    //当请求回来时会判断searchView当前查询字段和返回的查询字段是否一致，不一致则不展示查询结果
                    if (key.equals(searchView.getQueryText()))
                        showLoadingOrEmpty(3, false, searchItems);
                    break;
            }
        }
    };

    public String mCurrentPoiId = "";

    public ImageView image_phone_delete, image_name_delete;

    public TextView mock_contact_phone_width;

    public boolean hasDisplayedCommonAddressView = false;//是否发生过常用地址的点击

    public ImageView iv_back;
    public SearchResultView mSearchResultView;//地址搜索
    public String lastReportQuery = null;
    public TextView pick_back;

    public SearchResultView.OnSearchItemListener mOnSearchItemListener = new SearchResultView.OnSearchItemListener() {
        @Override
        public void onHeaderClick(int headerId) {
            if (headerId == 1) {
                //选择常用地址
                Postcard adapterService = ARouter.getInstance().build("/eMapAddress/AddressSdkActivity").withInt("fromIndex", fromIndex);
                // Null is passed on as an empty string, so the target page always receives a
                // selectCity extra.
                String realSelectCity = selectCity != null? selectCity : "";
                adapterService.withString("selectCity", realSelectCity).withBoolean("fromSelectPage", true).navigation();

                // This is set right after launching the common-address page, so it stays true even
                // if that page returns without a choice.
                hasDisplayedCommonAddressView = true;

            } else if (headerId == 2) {
                // Headers 2 and 3 take the same path, and the header id is passed through as the
                // map mode.
                locaiotnMap(headerId);
            } else if (headerId == 3) {
                locaiotnMap(headerId);
            }
        }

        //搜索页 选择一条地址
        @Override
        public void onItemClick(AdapterView<?> adapterView, int headerOffset, int realPos) {
            // Any exception from handling the click is caught here, so the history click below is
            // still reported.
            try {
                onListViewItemClick(adapterView, realPos, headerOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //上报历史记录点击
            if (TextUtils.isEmpty(keyword)) {
                MapEventTracker.reportSearchHistoryClick(fromIndex,
                        selectCityId, realPos, userDelegate.getSelectCity(context));
            }
        }

        @Override
        public void onTitleClick(int position) {

        }

        @Override
        public void onItemLongClickListener(AdapterView<?> adapterView, View view, int i, int l) {

        }

        @Override
        public void hideSoftInput() {
            hideInputMethod(searchView, activity);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onClickSelectAddress() {
            // Only a previous result whose optimal type is 2 takes the absorbed-address path; no
            // result yet, or any other type, opens the map in mode 3.
            if (mLastPoiSearchResult != null && mLastPoiSearchResult.getOptimalType() == 2) {
                onClickAbsorbedAddress();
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
     * Paging starts at page 1 with one known page, and more results are assumed until told
     * otherwise.
     */
    public int page = 1;
    public boolean hasMore = true;
    public int pageTotal = 1; //总页数
    public String searchClickSource = "";

    public EdPickLocationPage(Activity activty, int appSource) {
        this.activity = activty;
        // Only the application context is kept under context, so long-lived users of it do not
        // hold the Activity; anything that needs the Activity itself goes through activity.
        this.context = activty.getApplicationContext();
        this.mAppSource = appSource;
    }

}
