/*
 * Runs the driver home screen: a side drawer with the driver's name, avatar, authorization badge
 * and menu items, plus a pull-to-refresh order list with recruit and message headers above it.
 * Injection and EventBus registration happen in onCreate; afterInflateView then wires views,
 * listeners and LiveData observers, and it needs mainViewModel and the found views to be set
 * first. Data is requested in onResume and on refresh, and each result comes back through an
 * observer that updates the adapter, drawer or headers. Drawer clicks go through handlerMap by
 * item id and a shared authorization check in DrawerClickHandler. Web logout results are matched
 * to the event that started them through pendingLogoutEvent.
 */
package com.wellaria.zenverex.cdriver.home.page.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.wellaria.driver.common.CommonInit;
import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.page.PageHost;
import com.wellaria.driver.common.delegate.PageDelegate;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.event.AppStatusEvent;
import com.wellaria.driver.common.event.TokenInvalidEvent;
import com.wellaria.driver.common.event.WebLogoutEvent;
import com.wellaria.driver.common.extension.ZenverexExtKt;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.DensityUtil;
import com.wellaria.driver.common.utils.ToastUtils;
import com.wellaria.driver.common.utils.lifecycle.AppManager;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.common.agreement.AgreementManager;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog;
import com.wellaria.zenverex.cdriver.common.im.HllChatManager;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.message.VersionUpgradeManager;
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2;
import com.wellaria.zenverex.cdriver.common.record.RecordManager;
import com.wellaria.zenverex.cdriver.common.resident.DriverTrainingExamConfig;
import com.wellaria.zenverex.cdriver.common.resident.PublicCityPickerDialog;
import com.wellaria.zenverex.cdriver.common.glidetransformation.CircleBorderTransformation;
import com.wellaria.zenverex.cdriver.common.utils.StartupLogUtils;
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2;
import com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager;
import com.wellaria.zenverex.cdriver.home.R;
import com.wellaria.zenverex.cdriver.home.abi.marker.AbiMarker;
import com.wellaria.zenverex.cdriver.home.component.DaggerMainComponent;
import com.wellaria.zenverex.cdriver.home.entity.DrawerItem;
import com.wellaria.zenverex.cdriver.home.entity.response.GetDriverInfoResponse;
import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse;
import com.wellaria.zenverex.cdriver.home.mvvm.helper.BubbleHelper;
import com.wellaria.zenverex.cdriver.home.mvvm.viewmodel.HomePageViewModel;
import com.wellaria.zenverex.cdriver.home.page.main.adapter.HomeLinearSpacingItemDecoration;
import com.wellaria.zenverex.cdriver.home.page.main.adapter.HomeOrderAdapter;
import com.wellaria.zenverex.cdriver.home.page.main.track.HomeTrackAPI;
import com.wellaria.zenverex.cdriver.home.widget.GrabOrderEnterView;
import com.wellaria.zenverex.cdriver.home.widget.HeaderDriverRecruitLayout;
import com.wellaria.zenverex.cdriver.home.widget.HeaderMsgInfoLayout;
import com.wellaria.zenverex.cdriver.home.widget.ItemExposeListener;
import com.wellaria.zenverex.cdriver.home.widget.RecyclerViewTrack;
import com.wellaria.zenverex.cdriver.home.widget.ResidentEditTipPopup;
import com.wellaria.zenverex.cdriver.message.abi.MessageNavigation;
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator;
import com.wellaria.zenverex.cdriver.ucenter.abi.service.LoginAbi;
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi;
import com.wellaria.zenverex.hdid.Hdid;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubblePopupWindow;
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle;
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wp.apmSdk.HadesApm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PageHost so the page machinery can pull its config, view model and view hooks from
 * this activity, while it still extends BaseActivity for the common lifecycle.
 */
@Deprecated
public class MainActivity extends BaseActivity<MainViewModel> implements PageHost {

    /**
     * Maps each register status that has a web form to the value passed as its registerStatus
     * query parameter. Keys 1 to 4 map to themselves, so status 3 is sent as "3". Any status that
     * is not a key, such as 0 or 5, takes the other branches in jumpInputInfoPage.
     */
    private static final SparseIntArray registerStatusMap = new SparseIntArray() {{
        put(1, 1);
        put(2, 2);
        put(3, 3);
        put(4, 4);
    }};

    /**
     * Used in buildPageConfig to create both MainViewModel and HomePageViewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Set on drawerItemsView in afterInflateView and refilled through DrawerItemDiffCallback when
     * the drawer items change.
     */
    @Inject
    MainDrawerAdapter drawerAdapter;
    @Inject
    public AppManager lifecycleObserver;
    /**
     * Passed to MessageNavigation so push payload JSON can be parsed.
     */
    @Inject
    Gson gson;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private RecyclerView drawerItemsView;
    private TextView usernameView;
    private TextView authorizedStatusView;
    private ImageView drawerAvatarView;
    private MainDrawerListener drawerListener;
    private View userCenterButton;
    private ImageView homeAvatarView;
    private GrabOrderEnterView grabOrderEnterView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView orderListView;
    private HomeOrderAdapter orderAdapter;
    /**
     * The single list instance shared with orderAdapter from initView. The order observer clears
     * and refills it in place; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<HomeOrderDataResponse> orderList;
    /**
     * Assigned as a side effect of buildPageConfig, so it stays null until the page config is
     * built; initData, addObserver and onDestroy all dereference it.
     */
    private HomePageViewModel homePageViewModel;
    private HeaderDriverRecruitLayout recruitHeader;
    private HeaderMsgInfoLayout msgInfoHeader;
    /**
     * Created in initRecyclerView and started after each order list result to report orders that
     * scroll into view.
     */
    private RecyclerViewTrack orderTrack;
    /**
     * Created once in afterInflateView and passed to both the IM login and the IM logout.
     */
    private ChatCallback chatCallback;
    /**
     * Keyed by DrawerItem id; handleDrawerItemClicked ignores an item whose id has no entry.
     * Filled in onCreate and cleared in onDestroy.
     */
    private final Map<Integer, DrawerClickHandler<DrawerItem<String>>> handlerMap = new ArrayMap<>();
    /**
     * Orders already reported as exposed during this visit, matched by freight number. Cleared in
     * onStop so the next visit reports them again.
     */
    private ArrayList<HomeOrderDataResponse> exposedOrders = new ArrayList<>();
    /**
     * True while the city picker is open, so repeated resident config results don't stack a second
     * picker on top.
     */
    private boolean residentDialogShown = false;

    private View driverRotView;

    /**
     * Makes HadesApm.markHomeLoaded run once per activity, on whichever comes first: an order list
     * result or a refresh failure.
     */
    private boolean hadesStarted;
    /**
     * Set on the first focus change so the startup marks are recorded once.
     */
    private boolean startupFinished;
    /**
     * elapsedRealtime at the latest onResume; trackHomePageTP measures time on the page from here.
     */
    private long lastResumeTime;

    private MainViewModel mainViewModel;

    /**
     * The web logout event waiting for its logout result, or null when none is pending.
     */
    private WebLogoutEvent pendingLogoutEvent;

    // An empty result means logout succeeded. Logout type "1" additionally clears the saved
    // agreement consent. A non-empty result is an error message, which is shown.
    private final Observer<String> logoutObserver = s -> {
        // A result that arrives with no pending event is ignored; because this observer is
        // attached with observeForever, that covers results no web logout event asked for.
        WebLogoutEvent event = pendingLogoutEvent;
        if (event == null) {
            return;
        }
        // Cleared before acting, so a repeated delivery of the same value can't log in or toast
        // twice.
        pendingLogoutEvent = null;
        if (TextUtils.isEmpty(s)) {
            // On success, the continuation record is ended before handing the event's params to
            // the login service.
            RecordManager.INSTANCE.finishRecord();
            if ("1".equals(event.getType())) {
                KvEngine.getInstance().putBoolean("agreement_status", false); //清除同意协议的状态
            }
            ARouter.getInstance().navigation(LoginAbi.class).login(event.getParams());
        } else {
            ToastUtils.show(s, ToastUtils.ToastType.ALERT);
            LogUtils.offlineLogger().i("web logout fail  --> " + s);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate so viewModelFactory, drawerAdapter and gson are
        // already set when base setup and the page hooks run; buildPageConfig dereferences
        // viewModelFactory directly.
        initDagger(CommonInit.getInstance().getAppComponent());
        super.onCreate(bundle);

        // The activity registers itself because useEventBus returns false; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Keys are the drawer item ids that getItemId returns; the handler for each key decides
        // whether the click goes through the authorization check.
        handlerMap.put(0, new UserCenterClickHandler());
        handlerMap.put(1, new OrgManagementClickHandler());
        handlerMap.put(2, new WalletClickHandler());
        handlerMap.put(3, new OrdersClickHandler());
        handlerMap.put(4, new BillClickHandler());
        handlerMap.put(5, new FeedbackClickHandler());
        handlerMap.put(6, new SettingsClickHandler());
        checkUpgrade();

        //初始化定位等操作
        handleOnceLocation();
        // Preloads a web view here; onPause destroys it, and this class preloads it again nowhere
        // else.
        PreloadWebViewManager.getInstance().preInitWebView();
        AccountManager.INSTANCE.setSdpAnonToken("");
        initHdid();
    }

    /**
     * Any exception from the device id library is caught and logged, so a failure there can't
     * abort onCreate.
     */
    private void initHdid() {
        try {
            LogUtils.debug("HDID", Hdid.getId());
            Hdid.setUserId(AccountManager.INSTANCE.getDriverFid());
        } catch (Exception e2) {
            e2.printStackTrace();
            LogUtils.offlineLogger().info("MainActivity initHdidException", e2.getMessage());
        }
    }


    @NonNull
    @Override
    protected PageDelegate<MainViewModel> onCreatePageDelegate(PageHost host, LifecycleOwner owner) {
        // Inflates activity_main through the page delegate instead of a direct setContentView.
        return new PageDelegate<MainViewModel>(host, owner, R.layout.activity_main);
    }

    /**
     * 检查升级
     */
    private void checkUpgrade() {
        //检查升级
        VersionUpgradeManager.getInstance().checkUpgrade(MainActivity.this);
        VersionUpgradeManager.getInstance().checkTinkerPatch(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the preloaded web view each time the page leaves the foreground.
        PreloadWebViewManager.getInstance().destroyWebView();
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Reports time on the page since the last resume, then clears the exposure set so the next
        // visit counts exposures again.
        trackHomePageTP()    ;
        exposedOrders.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out of IM with the same callback used for login, before that field is cleared
        // below.
        HllChatManager.logout(chatCallback, false);
        EventBus.getDefault().unregister(this);
        // Removed by hand because observeForever is not tied to the lifecycle; without this the
        // observer would keep receiving results after the activity is destroyed.
        homePageViewModel.getLogoutData().removeObserver(logoutObserver);
        drawerListener = null;
        chatCallback = null;
        handlerMap.clear();
        LocationManager2.Companion.getInstance().stopMapLocationReport(this);
    }

    @Override
    public void onBackPressed() {
        //不销毁activity，退到后台
        moveTaskToBack(true);
    }

    @Override
    protected ImmersionBar provideImmersionBar() {
        // Pads the common title bar below the status bar and switches the status bar icons to dark
        // when the bar color is light past the 0.2 threshold.
        return ImmersionBar.with(this)
                .titleBar(com.wellaria.driver.common.R.id.root_container_title_navigation)
                .statusBarColor(R.color.hll_common_edit_bg)
                .autoStatusBarDarkModeEnable(true, 0.2f);
    }

    @Override
    protected void initDagger(AppComponent appComponent) {
        // Builds the home module component on top of the app component and fills the @Inject
        // fields of this activity.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .injectMainActivity(this);
    }

    @NonNull
    @Override
    public PageInit getPageConfig() {
        // Starts with BACK_TITLE, but buildPageConfig sets TITLE_ONLY afterwards, so the page ends
        // up with TITLE_ONLY.
        return buildPageConfig(new PageInit.Builder().setTitleType(TitleType.BACK_TITLE));
    }

    @NonNull
    @Override
    public PageInit buildPageConfig(@NonNull PageInit.Builder builder) {
        // Only the MainViewModel is handed to the page through setViewModel; the home view model
        // is kept in a field and never goes through bindViewModel.
        MainViewModel viewModel = viewModelFactory.create(MainViewModel.class);
        homePageViewModel = viewModelFactory.create(HomePageViewModel.class);
        return builder.setContent(0)
                .setViewModel(viewModel)
                .setTitleType(TitleType.TITLE_ONLY)
                .build();
    }

    @Override
    public void bindViewModel(@NonNull BaseViewModel viewModel) {
        // Receives the view model passed to setViewModel in buildPageConfig, so the cast to
        // MainViewModel holds.
        mainViewModel = (MainViewModel) viewModel;
    }

    /**
     * after inflate child layout, find views
     */
    @Override
    public void findViewById(@NonNull View root) {
        // Looks up views in the inflated page root; driverRotView is looked up separately in
        // initAgreement.
        toolbar = root.findViewById(R.id.toolbar);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        drawerItemsView = root.findViewById(R.id.main_drawer_items);
        usernameView = root.findViewById(R.id.main_drawer_username);
        authorizedStatusView = root.findViewById(R.id.main_drawer_authorized_status);
        drawerAvatarView = root.findViewById(R.id.main_drawer_avatar);
        homeAvatarView = root.findViewById(R.id.home_toolbar_driver_avatar);
        grabOrderEnterView = root.findViewById(R.id.grab_order_enter_view);
        userCenterButton = root.findViewById(R.id.btn_user_center);
        orderListView = root.findViewById(R.id.rv_home_order_list);
        refreshLayout = root.findViewById(R.id.refresh_home);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest push instead of the
        // launch intent.
        setIntent(intent);
        // Handles a push that reaches the activity while it already exists; the launch intent is
        // handled in afterInflateView.
        handlePushMsg(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus change counts as startup finished; later focus changes do nothing
        // here.
        if (startupFinished) {
            return;
        }
        //打开软件找到主页面记录TTID的值
        startupFinished = true;
        StartupLogUtils.INSTANCE.recordTtid();
        HadesApm.markStartupFinished();
        LogUtils.consoleLogger().debug("startUp", "----finish----");
    }

    /**
     * after child layout initialized & inflated, init
     */
    @Override
    public void afterInflateView(@NonNull View root) {
        // Handles a push carried by the launch intent. The account status result it may request is
        // delivered to the observer added later in this method.
        handlePushMsg(getIntent());
        //去掉侧滑时的遮罩效果
        drawerLayout.setScrimColor(0);
        drawerLayout.setDrawerElevation(0f);
        // Keeps an existing listener or callback if one is already set instead of creating
        // another.
        drawerListener = drawerListener == null ? new MainDrawerListener() : drawerListener;
        chatCallback = chatCallback == null ? new ChatCallback() : chatCallback;

        drawerItemsView.setAdapter(drawerAdapter);
        // Starts loading the drawer data whose LiveData is observed in addObserver.
        mainViewModel.loadData();
        // Order matters: initView creates orderAdapter, which initRecyclerView and setListener
        // use, and initRecyclerView creates msgInfoHeader and orderTrack, which the observers in
        // addObserver use.
        initView();
        initRecyclerView();
        setListener();
        addObserver();
        initTracker();
        initAgreement();
    }

    private void initAgreement() {
        AgreementManager.INSTANCE.loadUpdateAgreementConfig();
        // Found through the activity instead of the page root; this view shows the agreement dot
        // on the toolbar avatar.
        driverRotView = findViewById(R.id.view_home_toolbar_driver_rot);
        AgreementManager.INSTANCE.setAgreementDotBg(driverRotView);
        setAgreementDot();
    }

    private void setAgreementDot() {
        AgreementManager.INSTANCE.setAgreementDotVisibility(driverRotView);
    }

    private void initTracker() {
        initLoginTracker();
    }

    private void initLoginTracker() {
        // The login tracking event is sent only when a driver fid is stored.
        if (!StringUtils2.isEmpty(AccountManager.INSTANCE.getDriverFid())) {
            UCenterTrackApi.login(AccountManager.INSTANCE.getDriverFid());
        }
    }

    private void setListener() {
        drawerLayout.addDrawerListener(drawerListener);
        homeAvatarView.setOnClickListener(this::onHomeAvatarClick);
        grabOrderEnterView.setOnClickListener(this::onGrabOrderClick);
        drawerAdapter.setOnItemClickListener(this::onDrawerItemClick);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        userCenterButton.setOnClickListener(this::onUserCenterClick);
        // Pull-to-refresh runs the same loads as onResume.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
        // Clicks on an order card or its child views track time on the page and the click, then
        // open the detail page for that order.
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //记录首页停留时间
                trackHomePageTP();
                // The position is used as an index into orderList, the same list the adapter
                // shows.
                HomeOrderDataResponse item = orderList.get(position);
                //点击订单列表的点击埋点
                trackHomePageOrderClick(item, view.getId() == R.id.cl_other_status ? "服务中" : "订单卡片");
                // Business type 12 opens the business order detail; every other type opens the
                // regular order detail. The startOrderData observer routes the same way.
                if (item.getBusinessType() == 12) {
                    BillDetailNavigator.GoodsRecordNavigator.openBusinessOrderDetail(item.getFreightNo(), item.getFulfillmentNo());
                } else {
                    //跳转详情页
                    BillDetailNavigator.GoodsRecordNavigator.openOrderDetail(item.getFreightNo(), item.getFulfillmentNo());
                }
            }
        });
    }

    private void onDrawerButtonClick(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void onAccountStatusClick(View view) {
        // Does not open the grab order hall by itself: it requests the account status, and the
        // getAccountStatusData observer then calls enterGrabOrderHall.
        mainViewModel.getAccountStatus();
    }

    private void onDrawerItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The drawer adapter's items are cast to DrawerItem<String> so they can be passed to the
        // handlers.
        handleDrawerItemClicked((DrawerItem<String>) drawerAdapter.getItem(position));
    }

    private void onMenuButtonClick(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void onProfileClick(View view) {
        // A remote config flag chooses the native personal page route or the other route; both
        // items are passed to the handler registered for their id.
        if (HllConfigUtil.getValue("is_open_native_personinfo_page", Boolean.class, false)) {
            handleDrawerItemClicked(new DrawerItem<String>(0, 0, 0, "/uCenter/personal"));
        } else {
            handleDrawerItemClicked(new DrawerItem<String>(0, 0, 0, "/uCenter/personalPaladin"));
        }

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * 进入抢单大厅
     */
    private void enterGrabOrderHall() {
        // Branches on the authorization status: 0 (also used when no status is loaded yet) shows
        // the fill-in dialog, 1 a waiting toast and 3 an abnormal-account toast. Any other value,
        // 2 or 4 for example, needs a signed contract and then a successful location check before
        // the hall opens.
        HomeTrackAPI.INSTANCE.trackDriverHomepageOrderHallClick();
        int status = getAuthorizedStatus();
        if (status == 0) {
            HomeTrackAPI.INSTANCE.trackDriverHomepageFillInfoPopupExpo();
            CommonDialog.show(this,
                    "",
                    getString(R.string.home_please_complete_input_account_information),
                    getString(R.string.cancel),
                    getString(R.string.home_to_perfect),
                    false).subscribe(this::onGrabOrderHallConfirmed);
        } else if (status == 1) {
            ToastUtils.show(R.string.home_wait_account_info_authenticated, ToastUtils.ToastType.ALERT);
        } else if (status == 3) {
            ToastUtils.show(R.string.home_abnormal_account_status, ToastUtils.ToastType.ALERT);
        } else {
            GetDriverInfoResponse response = mainViewModel.getDriverInfo().getValue();
            // A missing driver info response counts as not signed, so the hall stays closed until
            // driver info has loaded.
            boolean hasAuthorized = response != null && response.isContractSigned();
            if (!hasAuthorized) {
                ToastUtils.show(R.string.home_abnormal_signing_status, ToastUtils.ToastType.ALERT);
                return;
            }

            // The callback is a Kotlin function, so it returns null to stand for Unit; on failure
            // a "获取位置失败" dialog is shown.
            LocationManager2.Companion.getInstance().checkLocation(this, success -> {
                if (success) {
                    BillDetailNavigator.GoodsRecordNavigator.openGrabOrderHall();
                } else {
                    CommonDialog.show(this, "", "获取位置失败", getString(R.string.cancel), getString(R.string.confirm), false);
                }
                return null;
            });


        }
    }

    private void onGrabOrderHallConfirmed(Boolean confirmed) throws Exception {
        // Only a confirmation tracks the click and opens the info page; cancelling does nothing
        // else.
        if (confirmed) {
            HomeTrackAPI.INSTANCE.trackDriverHomepageFillInfoPopupClick();
            jumpInputInfoPage();
        }
    }

    private void handlePushMsg(Intent intent) {
        // Intents without extras, such as a plain launch, are ignored.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        //处理招单的push消息
        int orderType = intent.getIntExtra("order_type", 0);
        // A recruit push with order_type 1 only refreshes the account status; through the account
        // status observer this leads into enterGrabOrderHall.
        if (orderType == 1) {
            mainViewModel.getAccountStatus();
            return;
        }

        //处理运营的push消息
        LogUtils.onlineLogger().log("PUSH_RECEIVER", "extra=" + intent.getExtras().toString());
        LogUtils.offlineLogger().log("PUSH_RECEIVER", "extra=" + intent.getExtras().toString());
        LogUtils.debug("PUSH_RECEIVER", "extra=" + intent.getExtras().toString());

        // An operations push carries its JSON in "data". An empty payload stops here, so nothing
        // is reported as opened for it.
        if (intent.hasExtra("data")) {
            String data = intent.getStringExtra("data");
            LogUtils.onlineLogger().log("PUSH_RECEIVER", "json=" + data);
            LogUtils.offlineLogger().log("PUSH_RECEIVER", "json=" + data);
            LogUtils.debug("PUSH_RECEIVER", "json=" + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            MessageNavigation.INSTANCE.handlePushMsg(this, data, gson);

            String eventId = intent.getStringExtra("PUSH_REPORT_DATA");
            LogUtils.onlineLogger().log("PUSH_RECEIVER", "report-->" + eventId);
            LogUtils.offlineLogger().log("PUSH_RECEIVER", "report-->" + eventId);
            LogUtils.debug("PUSH_RECEIVER", "report-->" + eventId);
            // The push-opened report is sent only when the intent also carries a report id.
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            MessageNavigation.INSTANCE.reportPushOpened(this, eventId);
        }
    }

    private void handleDrawerItemClicked(DrawerItem<String> item) {
        if (item == null) {
            return;
        }
        // Tests the LiveData holder, not its value; a handler that needs the driver info checks
        // the value itself.
        if (mainViewModel.getDriverInfo() == null) {
            return;
        }
        DrawerClickHandler<DrawerItem<String>> handler = handlerMap.get(item.getItemId());
        // The drawer is closed only when the handler accepted the click; a click refused with an
        // alert or toast leaves it open.
        if (handler != null && handler.handleClick(item)) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        }
    }

    private int getAuthorizedStatus() {
        Integer status = mainViewModel.getAuthorizedStatus().getValue();
        // A status not yet loaded counts as 0, the unauthorized case.
        if (status == null) {
            status = 0;
        }
        return status;
    }

    private void showUnauthorizedAlert() {
        // Offers a fill-in action; confirming leads to jumpInputInfoPage through
        // onUnauthorizedConfirmed.
        CommonDialog.show(this,
                getString(R.string.hint_title_for_unauthorized),
                getString(R.string.home_information_not_submit_check_and_improve),
                getString(R.string.cancel),
                getString(R.string.fill_information),
                false).subscribe(this::onUnauthorizedConfirmed);
    }

    private void onUnauthorizedConfirmed(Boolean confirmed) throws Exception {
        if (confirmed) {
            jumpInputInfoPage();
        }
    }

    /**
     * Does nothing until driver info has loaded. Statuses 1 to 4 open the vehicle form; for
     * example status 2 builds the vehicle URL with driverId, registerStatus=2 and the token as
     * query parameters. Status 5 opens face verification, and any other status, including a null
     * one read as 0, only shows the authorizing toast.
     */
    private void jumpInputInfoPage() {
        GetDriverInfoResponse response = mainViewModel.getDriverInfo().getValue();
        if (response == null) {
            return;
        }
        Integer registerStatus = response.getRegisterStatus();
        if (registerStatus == null) {
            registerStatus = 0;
        }
        // indexOfKey returns a negative value when the status is not a key, which selects the else
        // branch.
        int h5Status = registerStatusMap.indexOfKey(registerStatus);
        if (h5Status >= 0) {
            String status = String.valueOf(registerStatusMap.get(registerStatus));
            // The "vehicle" path segment is appended already encoded, while each query value is
            // encoded by the builder.
            String url = Uri.parse(ApiRoute.getInstance().getVUrl())
                    .buildUpon()
                    .appendEncodedPath("vehicle")
                    .appendQueryParameter("driverId", mainViewModel.getDriverId().getValue())
                    .appendQueryParameter("registerStatus", status)
                    .appendQueryParameter("token", AccountManager.INSTANCE.getToken()).build().toString();
            CommonNavigation.INSTANCE.launchCommonWebActivity(url, "", true, false);

        } else {
            if (registerStatus == 5) {
                String path = ApiRoute.getInstance().getFaceVerificationUrl(AccountManager.INSTANCE.getToken(), AccountManager.INSTANCE.getDriverId());
                CommonNavigation.INSTANCE.launchCommonWebActivity(path, "", false, false);
                return;
            }
            showAuthorizingAlert();
        }

    }

    private void showAuthorizingAlert() {
        ToastUtils.show(R.string.hint_msg_for_authorizing, ToastUtils.ToastType.ALERT);
    }

    /**
     * mark grab order entry with red dot if driver can grab orders
     */
    public void showGrabOrderRedDot(boolean enabled) {
        // The red dot is refreshed on every grab order count result; the hint bubble appears only
        // when grabbing is possible and BubbleHelper says the bubble is still needed.
        grabOrderEnterView.setRedDot(enabled);
        if (enabled && BubbleHelper.needShowGrabOrderBubble()) {
            // Inflated with no parent because the bubble lives in a popup window, not in this
            // page's layout.
            BubbleTextView view = (BubbleTextView) LayoutInflater.from(this).inflate(R.layout.hll_app_common_bubble_view, null);
            view.setArrowDirection(BubbleStyle.ArrowDirection.Up);
            view.setText(R.string.home_can_grab_order);
            BubblePopupWindow manager = new BubblePopupWindow(view, view);
            manager.setCancelOnTouch(true);
            manager.setCancelOnTouchOutside(true);
            manager.setPadding(DensityUtil.dp2px(18.0f));
            // Shows the bubble below the grab order entry with its arrow pointing up at it; a
            // touch inside or outside dismisses it.
            manager.showArrowTo(grabOrderEnterView, BubbleStyle.ArrowDirection.Up);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //首页打开的时间
        lastResumeTime = SystemClock.elapsedRealtime();
        // Reloads everything on each resume, so returning from any detail page refreshes the home
        // data.
        initData();   //数据加载方法放入onResume中
    }

    public void initData() {
        // Sends the recruit, grab count, order list and app config requests. The message summary
        // is requested only when a driver id is stored, with the id parsed to a long.
        homePageViewModel.getRecruitList();    //获取招聘列表
        homePageViewModel.getGrabOrderCount(); //获取抢单数量
        //订单列表
        homePageViewModel.getHomeOrderList();
        mainViewModel.loadAppConfig();
        // 动态消息
        if (!StringUtils2.isEmpty(AccountManager.INSTANCE.getDriverId()))
            homePageViewModel.getHomeNewsList(StringUtils2.toLong(AccountManager.INSTANCE.getDriverId()));
        // Refreshes the agreement dot, which may have changed since the last load.
        setAgreementDot();
    }


    private void addObserver() {
        mainViewModel.getDrawerItems().observe(this, drawerItems -> {
            // Diffs the adapter's current items against the new ones, matching items by id and
            // comparing routes, so only changed rows are redrawn.
            DrawerItemDiffCallback diffCallback = new DrawerItemDiffCallback(drawerItems);
            diffCallback.setOldList((List) drawerAdapter.getData());
            drawerAdapter.setNewDiffData((BaseQuickDiffCallback) diffCallback, false);
        });
        // The username LiveData feeds the drawer's name label directly.
        mainViewModel.getUsername().observe(this, usernameView::setText);
        mainViewModel.getAuthorizedStatusDesc().observe(this, authorizedStatus -> {
            // SRC_IN replaces the background's colors while keeping its shape. Both colors are
            // resource ids resolved through ContextCompat.
            authorizedStatusView.getBackground().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, authorizedStatus.getTintColor()), PorterDuff.Mode.SRC_IN));
            authorizedStatusView.setTextColor(ContextCompat.getColor(this, authorizedStatus.getTextColor()));
            authorizedStatusView.setText(authorizedStatus.getTextRes());
        });
        // The drawer avatar gets a 2dp white circular border and falls back to the default avatar,
        // with the same border, if loading fails. The toolbar avatar shows the default while
        // loading and uses the default border settings.
        mainViewModel.getAvatar().observe(this, avatarUrl -> {
            CircleBorderTransformation transformation = new CircleBorderTransformation().setBorderWidth((float) DensityUtil.dp2px(2.0f)).setBorderColor(Color.WHITE);
            //头像
            RequestBuilder<Drawable> defaultAvatarRequest = Glide.with(drawerAvatarView.getContext())
                    .load(Integer.valueOf(R.mipmap.hll_app_common_default_avatar))
                    .transform(transformation);
            Glide.with(drawerAvatarView.getContext()).load(avatarUrl)
                    .transform(transformation)
                    .error(defaultAvatarRequest)
                    .into(drawerAvatarView);


            Glide.with(this.homeAvatarView.getContext()).load(avatarUrl)
                    .placeholder(R.mipmap.hll_app_common_default_avatar)
                    .transform(new CircleBorderTransformation()).into(this.homeAvatarView);
        });
        // A null link means the wallet link request failed, so the "poor network" toast is shown
        // instead of opening the web page.
        mainViewModel.getWalletLink().observe(this, link -> {
            if (link != null) {
                trackHomePageTP();
                CommonNavigation.INSTANCE.launchCommonWebActivity(link, getString(R.string.main_drawer_wallet), false, false);
            } else {
                ToastUtils.show("当前网络较差，请稍后再试", ToastUtils.ToastType.ALERT);
            }

        });


        //抢单数量结果 包含成功和失败
        homePageViewModel.grabOrderCountResult.observe(this, grabOrderCount -> showGrabOrderRedDot(grabOrderCount > 0));

        //刷新失败时 结束刷新
        homePageViewModel.refreshFailed.observe(this, errorMessage -> {
            // Ends whichever gesture is running, marks the home page as loaded once, and then
            // calls finishRefresh again regardless.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
            if (!hadesStarted) {
                hadesStarted = true;
                HadesApm.markHomeLoaded();
            }
            refreshLayout.finishRefresh();
        });

        //首页订单信息返回结果
        homePageViewModel.getHomeOrderData().observe(this, baseResponse -> {
            if (baseResponse.getData() != null) {
                if (orderList != null) {
                    orderList.clear();
                    orderList.addAll(baseResponse.getData());
                }

                //设置 订单消息汇总布局
                msgInfoHeader.setOrderTotalInfo(orderList);
                orderAdapter.notifyDataSetChanged();
                //曝光的逻辑上报
                orderTrack.startTrack(getLifecycle());
            }

            if (!hadesStarted) {
                hadesStarted = true;
                HadesApm.markHomeLoaded();
            }
            refreshLayout.finishRefresh();
        });


        //订单的消息汇总
        homePageViewModel.getHomeNewsData().observe(this, baseResponse -> {
            // Passes the message summary data straight to the message header.
            msgInfoHeader.setMsgInfo(baseResponse.data);
        });


        //其他状态需要刷新重试的情况
        homePageViewModel.getNewsDataFailed.observe(this, errorMessage -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        });


        //点击list其他状态的状态服务中的后的处理
        homePageViewModel.startOrderData().observe(this, homeOrderDataResponse -> {
            // Time on the page is reported before leaving for the order detail.
            trackHomePageTP();
            //判断item 类型 跳转详情页
            if (homeOrderDataResponse.getBusinessType() == 12) {
                BillDetailNavigator.GoodsRecordNavigator.openBusinessOrderDetail(homeOrderDataResponse.getFreightNo(), homeOrderDataResponse.getFulfillmentNo());
            } else {
                BillDetailNavigator.GoodsRecordNavigator.openOrderDetail(homeOrderDataResponse.getFreightNo(), homeOrderDataResponse.getFulfillmentNo());
            }
        });

        homePageViewModel.startOrderFailed().observe(this, homeOrderDataResponse -> {
            // A refused order start records a popup exposure with the "当前存在进行中订单" text and the
            // order's freight number.
            trackTakeOrderPopup("take_order_popup_expo", "当前存在进行中订单", homeOrderDataResponse.getFreightNo(), null);
        });

        //常驻配置返回数据
        mainViewModel.getResidentConfig().observe(this, residentConfigResponse -> {
            // Nothing is shown while the drawer is open; this early return also skips the training
            // exam update at the end of the method.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                return;
            }
            if (TextUtils.isEmpty(AccountManager.INSTANCE.getResidentRegion())) {
                if (residentDialogShown) {
                    return;
                }
                // With no resident region saved, the city picker is shown when it was never shown
                // (timestamp 0) or when more than the configured hours have passed. For 24 hours
                // the limit is 24 × 3,600,000 = 86,400,000 ms; the arithmetic is in long because
                // duration is a long.
                long showTime = AccountManager.INSTANCE.getResidentDialogShowTimestamp();
                boolean need = false;
                long now = System.currentTimeMillis();
                long subtract = now - showTime;
                long duration = AccountManager.INSTANCE.getResidentDurationHours();
                if (showTime == 0 || subtract > duration * 60 * 60 * 1000) {
                    need = true;
                }
                if (need) {
                    // Set before showing so another config result can't open a second picker; the
                    // dismiss callback saves the show time and clears the flag.
                    residentDialogShown = true;
                    PublicCityPickerDialog.Companion.show(this, ignore -> {
                        AccountManager.INSTANCE.setResidentDialogShowTimestamp();
                        residentDialogShown = false;
                        return null;
                    });
                }

            } else {
                // With a region already saved, a tip popup is anchored to the toolbar avatar
                // instead.
                ResidentEditTipPopup.Companion.showPopup(this, homeAvatarView);
            }

            // 司机培训考试
            DriverTrainingExamConfig driverTrainingExamInfo = residentConfigResponse.getDriverTrainingExamConfig();
            if (msgInfoHeader != null) {
                msgInfoHeader.setDriverTrainingExamInfo(driverTrainingExamInfo);
            }
        });

        //司机信息返回结果
        mainViewModel.getDriverInfo().observe(this, response -> {
            // The sign contract state is passed to the header even when the response is null.
            msgInfoHeader.setSignContract(response);
            if (response != null) {
                // With location permission held, new driver info also reloads app config; each
                // non-null driver info triggers an IM login.
                if (LocationManager2.Companion.getInstance().haveLocationPermission(this)) {
                    mainViewModel.loadAppConfig();
                }
                HllChatManager.loginIm(this.chatCallback);
            }
        });

        //实时获取列表
        homePageViewModel.mRecruitData.observe(this, list -> {
            if (recruitHeader != null) {
                recruitHeader.setNewData(list);
            }
        });

        // A failed recruit load ends a running refresh but leaves a load-more gesture alone.
        homePageViewModel.mRecruitFailed.observe(this, each -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        });

        // Observed as sticky, so a URL posted before this observer was added still opens a web
        // page once it attaches.
        HllDataBus.<String>with("jump_h5_url")
                .observeSticky(this, true, url -> {
                    LogUtils.offlineLogger().log("schemeJump", "Scheme jump success");
                    CommonNavigation.INSTANCE.launchCommonWebActivity(url, "", false, false);
                });

        // A sticky true value shows the resident tip popup on the avatar; false is ignored.
        HllDataBus.<Boolean>with("refresh_driver_information").observeSticky(this, true, show -> {
            if (show) {
                ResidentEditTipPopup.Companion.showPopup(this, homeAvatarView);
            }
        });

        // The emitted value is not used; enterGrabOrderHall reads the current authorization status
        // itself.
        mainViewModel.getAccountStatusData().observe(this, authorizedStatus -> enterGrabOrderHall());

        // Attached with observeForever so a logout result is received even when the activity is
        // not started; onDestroy removes it.
        homePageViewModel.getLogoutData().observeForever(logoutObserver);
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        // Rows are spaced 12dp apart. The recruit header is added before the message header, so it
        // appears above it.
        orderListView.setLayoutManager(new LinearLayoutManager(this));
        orderListView.addItemDecoration(new HomeLinearSpacingItemDecoration(this, AppUtils.dp2px(this, 12.0f)));
        View emtpyView = getLayoutInflater().inflate(R.layout.home_order_empty, orderListView, false);

        orderAdapter.setEmptyView(emtpyView);
        //添加招聘头布局
        recruitHeader = new HeaderDriverRecruitLayout(this);
        orderAdapter.addHeaderView(recruitHeader);
        //消息头布局
        msgInfoHeader = new HeaderMsgInfoLayout(this);
        orderAdapter.addHeaderView(msgInfoHeader);

        // Keeps both headers visible when the empty view is shown for an empty order list.
        orderAdapter.setHeaderAndEmpty(true);
        orderListView.setAdapter(orderAdapter);

        orderTrack = new RecyclerViewTrack(orderListView, new ItemExposeListener() {
            @Override
            public void onOrderExposed(HomeOrderDataResponse order) {
                trackHomePageOrderExpo(order, "滑动曝光");
            }

            @Override
            public void onPositionVisible(int position) {
                // Ignores positions at or beyond the adapter's item count.
                if (orderAdapter != null && orderAdapter.getItemCount() > position) {
                    trackHomePageOrderExpo(orderAdapter.getItem(position), "滑动曝光");
                }
            }
        });
    }


    private void initView() {
        // Creates the shared order list and gives the same instance to the adapter; see orderList.
        orderList = new ArrayList<>();
        orderAdapter = new HomeOrderAdapter(R.layout.home_item_front_page_order, orderList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppStatusEvent event) {
        if (event == null) {
            return;
        }
        // Only logs the foreground or background state; status values other than 1 and 2 are
        // ignored.
        if (event.getStatus() == 1) {//app在前台
            LogUtils.consoleLogger().log("MainActivity", "当前app在前台");
        } else if (event.getStatus() == 2) {//app在后台
            LogUtils.consoleLogger().log("MainActivity", "当前app在后台");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenInvalidEvent event) {
        //清理续单记录
        RecordManager.INSTANCE.finishRecord();
        // Sends the driver to login with the token carried by the event.
        ARouter.getInstance().navigation(LoginAbi.class).login(event.getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebLogoutEvent event) {
        LogUtils.debug("mainActivity", "WebLogoutEvent  -> " + event);
        // The result is handled by logoutObserver, which is attached once in addObserver before
        // any logout() starts.
        pendingLogoutEvent = event;
        // A second event before the result arrives replaces the pending one, so the result is
        // matched to the latest event's type and params.
        homePageViewModel.logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAccountInfo(AbiMarker event) {
        // Guarded because the activity is registered in onCreate, so an event can arrive before
        // bindViewModel has set the view model.
        if (mainViewModel != null) {
            mainViewModel.loadData();
        }
    }


    /**
     * Receives IM results and only logs them; the start and finish callbacks do nothing.
     */
    private class ChatCallback implements IMlBack {
        @Override
        public void onSuccess(Object data) {
            // Expects a Boolean payload and forwards it to the Boolean overload for logging.
            onSuccess((Boolean) data);
        }

        public void onSuccess(Boolean aBoolean) {
            LogUtils.onlineLogger().info("hll_im", String.format("im login success, aBoolean: %s", aBoolean));
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            LogUtils.onlineLogger().info("hll_im", String.format("im login error, s: %s, i: %s, s1: %s", module, errCode, errMsg));
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    }


    private class MainDrawerListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            // The main content is the drawer layout's first child; it is moved and scaled around
            // its center as the drawer slides.
            View content = drawerLayout.getChildAt(0);
            content.setPivotX(content.getMeasuredWidth() >> 1);
            content.setPivotY(content.getMeasuredHeight() >> 1);
            // Shifts the content by 88% of the drawer's width times the slide offset and shrinks
            // it by up to 20%. Fully open, offset 1, with a 300px drawer: translation 264px and
            // scale 0.8.
            content.setTranslationX(drawerView.getMeasuredWidth() * 0.88f * slideOffset);
            // 侧滑时缩放主内容，不变暗
            float offset = (1 - slideOffset * 0.2f);
            content.setScaleX(offset);
            content.setScaleY(offset);
            content.invalidate();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            // Switches the status bar to the drawer color, tracks the sidebar exposure and reloads
            // the drawer data each time the drawer opens.
            ZenverexExtKt.setStatusBarColorKtRes(MainActivity.this, R.color.hll_drawer_left_background);
            //个人中心侧边栏展示
            UCenterTrackApi.INSTANCE.personalCenterSidebarExpo();
            mainViewModel.loadData();
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            // Restores the page status bar color when the drawer closes.
            ZenverexExtKt.setStatusBarColorKtRes(MainActivity.this, R.color.hll_common_edit_bg);
        }
    }

    /**
     * Two drawer items are the same row when their ids match and unchanged when their routes are
     * equal.
     */
    private static class DrawerItemDiffCallback extends BaseQuickDiffCallback<DrawerItem<String>> {
        /**
         * @param data the new list.
         */
        public DrawerItemDiffCallback(List data) {
            super(data);
        }

        @Override
        protected boolean areItemsTheSame(DrawerItem<String> oldItem, DrawerItem<String> newItem) {
            return oldItem.getItemId() == newItem.getItemId();
        }

        @Override
        protected boolean areContentsTheSame(DrawerItem<String> oldItem, DrawerItem<String> newItem) {
            return TextUtils.equals(oldItem.getRoute(), newItem.getRoute());
        }
    }


    /**
     * Shared authorization check for drawer clicks: status 0 or 4 shows the unauthorized alert,
     * status 1 the authorizing toast, and both return false so the drawer stays open. Any other
     * status runs handle. Subclasses that call handle directly skip this check.
     */
    private abstract class DrawerClickHandler<DATA> {
        protected abstract boolean handle(DATA data);

        protected boolean handleClick(DATA data) {
            int status = getAuthorizedStatus();
            if (status == 0 || status == 4) {
                showUnauthorizedAlert();
                return false;
            }

            if (status == 1) {
                showAuthorizingAlert();
                return false;
            }

            return handle(data);
        }
    }

    /**
     * Declared with the raw type, so the overrides take Object and forward to the DrawerItem
     * overloads. Settings calls handle directly, so it opens whatever the authorization status.
     */
    private class SettingsClickHandler extends DrawerClickHandler {
        @Override
        protected boolean handleClick(Object o) {
            return handleClick((DrawerItem<String>) o);
        }

        protected boolean handleClick(DrawerItem<String> item) {
            UCenterTrackApi.INSTANCE.personalCenterSidebarClick("设置");
            return handle(item);
        }

        @Override
        public boolean handle(Object o) {
            return handle((DrawerItem<String>) o);
        }

        public boolean handle(DrawerItem<String> item) {
            //记录首页停留时间
            trackHomePageTP();
            ARouter.getInstance().build(item.getRoute()).navigation();
            return true;
        }
    }

    /**
     * Feedback also calls handle directly, so it opens without the authorization check; the page
     * title comes from the item's string resource.
     */
    private class FeedbackClickHandler extends DrawerClickHandler {
        @Override
        protected boolean handleClick(Object o) {
            return handleClick((DrawerItem<String>) o);
        }

        protected boolean handleClick(DrawerItem<String> item) {
            //个人中心侧边栏--- 点击
            UCenterTrackApi.INSTANCE.personalCenterSidebarClick("用户反馈");
            return handle(item);
        }

        @Override
        public boolean handle(Object o) {
            return handle((DrawerItem<String>) o);
        }

        public boolean handle(DrawerItem<String> item) {
            //记录首页停留时间
            trackHomePageTP();
            CommonNavigation.INSTANCE.launchCommonWebActivity(item.getRoute(), getString(item.getItem()), false, false);
            return true;
        }
    }

    /**
     * Bills go through the authorization check in the base class before the route opens.
     */
    private class BillClickHandler extends DrawerClickHandler {
        @Override
        protected boolean handleClick(Object o) {
            return handleClick((DrawerItem<String>) o);
        }

        protected boolean handleClick(DrawerItem<String> item) {
            //个人中心侧边栏--- 点击
            UCenterTrackApi.INSTANCE.personalCenterSidebarClick("我的账单");
            return super.handleClick(item);
        }

        @Override
        public boolean handle(Object o) {
            return handle((DrawerItem<String>) o);
        }

        public boolean handle(DrawerItem<String> item) {
            //记录首页停留时间
            trackHomePageTP();
            ARouter.getInstance().build(item.getRoute()).navigation();
            return true;
        }
    }

    /**
     * Orders go through the authorization check before the route opens.
     */
    private class OrdersClickHandler extends DrawerClickHandler {
        @Override
        protected boolean handleClick(Object o) {
            return handleClick((DrawerItem<String>) o);
        }

        protected boolean handleClick(DrawerItem<String> item) {
            //个人中心侧边栏--- 点击
            UCenterTrackApi.INSTANCE.personalCenterSidebarClick("我的订单");
            return super.handleClick(item);
        }

        @Override
        public boolean handle(Object o) {
            return handle((DrawerItem<String>) o);
        }

        public boolean handle(DrawerItem<String> item) {
            //记录首页停留时间
            trackHomePageTP();
            ARouter.getInstance().build(item.getRoute()).navigation();
            return true;
        }
    }

    /**
     * The wallet goes through the authorization check; handle only requests the wallet link, and
     * the getWalletLink observer opens the page or shows a toast.
     */
    private class WalletClickHandler extends DrawerClickHandler {
        @Override
        protected boolean handleClick(Object o) {
            return handleClick((DrawerItem<String>) o);
        }

        protected boolean handleClick(DrawerItem<String> item) {
            //个人中心侧边栏--- 点击
            UCenterTrackApi.INSTANCE.personalCenterSidebarClick("钱包");
            return super.handleClick(item);
        }

        @Override
        public boolean handle(Object o) {
            return handle((DrawerItem<String>) o);
        }

        public boolean handle(DrawerItem<String> item) {
            mainViewModel.loadWalletLink();
            return true;
        }
    }

    /**
     * Requires loaded driver info and returns false without it. The organization id is saved when
     * it changes. Id "1" goes through the authorization check and then opens the team introduction
     * page; any other id opens the item's route with no check.
     */
    private class OrgManagementClickHandler extends DrawerClickHandler {
        @Override
        protected boolean handleClick(Object o) {
            return handleClick((DrawerItem<String>) o);
        }

        protected boolean handleClick(DrawerItem<String> item) {
            //个人中心侧边栏--- 点击
            UCenterTrackApi.INSTANCE.personalCenterSidebarClick("组织管理");
            GetDriverInfoResponse response = mainViewModel.getDriverInfo().getValue();
            if (response == null) {
                return false;
            }

            String organizationId = response.getOrganizationId();
            // 保存司机的组织ID
            if (organizationId != null && !organizationId.equals(AccountManager.INSTANCE.getOrganizationId())) {
                AccountManager.INSTANCE.setOrganizationId(organizationId);
            }

            // TextUtils.equals handles a null organization id, which also takes the member branch.
            if (TextUtils.equals("1", organizationId)) {
                return super.handleClick(item);
            } else {
                handleOrgMember(item);
                return true;
            }
        }

        @Override
        public boolean handle(Object o) {
            return handle((DrawerItem<String>) o);
        }

        public boolean handle(DrawerItem<String> item) {
            String token = AccountManager.INSTANCE.getToken();
            String url = ApiRoute.getInstance().getDriverTeamIntroduction(token);
            CommonNavigation.INSTANCE.launchCommonWebActivity(url, "", false, false);
            return true;
        }

        private void handleOrgMember(DrawerItem<String> item) {
            //记录首页停留时间
            trackHomePageTP();
            ARouter.getInstance().build(item.getRoute()).navigation();
        }
    }

    /**
     * Status 1 opens the personal page directly instead of the authorizing toast the base check
     * would show; other statuses go through the check.
     */
    private class UserCenterClickHandler extends DrawerClickHandler {
        @Override
        protected boolean handleClick(Object o) {
            return handleClick((DrawerItem<String>) o);
        }

        protected boolean handleClick(DrawerItem<String> item) {
            //个人中心侧边栏--- 点击
            UCenterTrackApi.INSTANCE.personalCenterSidebarClick("个人信息");
            if (getAuthorizedStatus() == 1) {
                return handle(item);
            }
            return super.handleClick(item);
        }

        @Override
        public boolean handle(Object o) {
            return handle((DrawerItem<String>) o);
        }

        public boolean handle(DrawerItem<String> item) {
            //记录首页停留时间
            trackHomePageTP();
            ARouter.getInstance().build(item.getRoute()).navigation();
            return true;
        }
    }

    /**
     * 单次定位完成后加载应用配置
     */
    private void handleOnceLocation() {
        LocationManager2.Companion.getInstance().checkLocation(this, success -> {
            mainViewModel.loadAppConfig();
            return null;
        });
    }

    /**
     * 记录首页的停留时间
     */
    public void trackHomePageTP() {
        // Whole seconds since the last resume, truncated by integer division: 95,400 ms gives 95.
        // Each call within one visit reports the time since that same resume.
        long times = (SystemClock.elapsedRealtime() - lastResumeTime) / 1000;
        HomeTrackAPI.INSTANCE.trackHomePageTP(times);
    }

    /**
     * 订单卡片的点击埋点
     */
    private void trackHomePageOrderClick(HomeOrderDataResponse orderBean, String element) {
        // Null orders are skipped; the status label comes from getTrackOrderStatus.
        if (orderBean != null) {
            HomeTrackAPI.INSTANCE.trackHomePageOrderClick(orderBean.getFreightNo(), getTrackOrderStatus(orderBean), element);
        }
    }

    /**
     * 订单列表的曝光数据
     */
    public void trackHomePageOrderExpo(HomeOrderDataResponse orderBean, String element) {
        // Linear scan over the exposures reported this visit, matched by freight number; an order
        // already in the set is not reported again.
        if (orderBean != null) {
            boolean hasExposed = false;
            for (HomeOrderDataResponse hasExposedOrder : exposedOrders) {
                if (hasExposedOrder.getFreightNo().equals(orderBean.getFreightNo())) {
                    hasExposed = true;
                    break;
                }
            }
            if (!hasExposed) {
                exposedOrders.add(orderBean);
                HomeTrackAPI.INSTANCE.trackHomePageOrderExpo(orderBean.getFreightNo(), getTrackOrderStatus(orderBean), element);
            }
        }

    }

    /**
     * 抢单的埋点首页的埋点 弹框
     */
    private void trackTakeOrderPopup(String event, String text, String orderNum, String headPosition) {
        // Every popup event from this page is tagged with the page name "首页".
        HomeTrackAPI.INSTANCE.trackTakeOrderPopup(event, "首页", text, orderNum, headPosition);
    }

    private String getTrackOrderStatus(HomeOrderDataResponse bean) {
        String statusType = "其他";
        // Freight status 1 maps to "进行中", 2 to "待开始", and any other value to "其他".
        if (bean.getFreightStatus() == 1) {
            statusType = "进行中";
        } else if (bean.getFreightStatus() == 2) {
            statusType = "待开始";
        }

        return statusType;

    }

    private void onHomeAvatarClick(View view) {
        onDrawerButtonClick(view);
    }

    /**
     * Tapping the grab order entry first refreshes the account status; see onAccountStatusClick.
     */
    private void onGrabOrderClick(View view) {
        onAccountStatusClick(view);
    }

    private void onNavigationClick(View view) {
        onMenuButtonClick(view);
    }

    private void onUserCenterClick(View view) {
        onProfileClick(view);
    }

    // 本页自行注册 EventBus
    @Override
    public boolean useEventBus() {
        return false;
    }

}
