/*
 * Runs the four-tab main screen. A bottom navigation list drives a ViewPager whose fragments are
 * added lazily, in tab order. Incoming intents, EventBus events and HllDataBus channels decide
 * which tab is shown and which dialogs appear. initData registers with EventBus, installs the
 * pager adapter with the home fragment, replays the launch intent through onNewIntent and then
 * attaches the observers; onDestroy unregisters and detaches both adapters. Business messages
 * appear in one MessageDialog, or wait on BusinessMessageStackManager until onResume or a tab
 * selection pops them. Logout, web-logout and token-invalid events end recording and route to
 * login through ARouter.
 */
package com.wellaria.zenverex.cdriver.main.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.wellaria.driver.common.app.action.StatusAction
import com.wellaria.driver.common.app.binding.AppBindingFragment
import com.wellaria.driver.common.app.viewmodel.ViewModelActivity
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.ScreenUtils
import com.wellaria.driver.common.event.LogoutEvent
import com.wellaria.driver.common.event.TokenInvalidEvent
import com.wellaria.driver.common.event.WebLogoutEvent
import com.wellaria.driver.common.foundation.AppFragmentPagerAdapter
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.driver.common.widget.dialog.BaseDialog
import com.wellaria.driver.common.widget.dialog.MessageDialog
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.agreement.AgreementManager
import com.wellaria.zenverex.cdriver.common.event.BusinessMessageEvent
import com.wellaria.zenverex.cdriver.common.im.ChatPushManager
import com.wellaria.zenverex.cdriver.common.im.HllChatManager
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.message.VersionUpgradeManager
import com.wellaria.zenverex.cdriver.common.message.MessageUriDispatchManager
import com.wellaria.zenverex.cdriver.common.mqtt.BusinessMessageStackManager
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.common.record.RecordManager
import com.wellaria.zenverex.cdriver.common.resident.PublicCityPickerDialog
import com.wellaria.zenverex.cdriver.common.track.CommonTrackManager
import com.wellaria.zenverex.cdriver.common.utils.StartupLogUtils
import com.wellaria.zenverex.cdriver.grab.abi.GrabAbi
import com.wellaria.zenverex.cdriver.main.R
import com.wellaria.zenverex.cdriver.main.databinding.MainActivityMainBinding
import com.wellaria.zenverex.cdriver.main.manager.MainManager
import com.wellaria.zenverex.cdriver.main.manager.RouteManager
import com.wellaria.zenverex.cdriver.main.track.MainTrackApi
import com.wellaria.zenverex.cdriver.main.ui.adapter.NavigationAdapter
import com.wellaria.zenverex.cdriver.message.abi.MessageNavigation
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.wellaria.zenverex.cdriver.ucenter.abi.service.LoginAbi
import com.wp.apmSdk.HadesApm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tab positions 0 to 3 are home, task, message and me. That order is shared by initView,
 * loadFragment, the red dot at position 2 and every currentItem check in this class.
 */
class MainActivity : ViewModelActivity<MainActivityMainBinding, MainViewModel>(), StatusAction,
    NavigationAdapter.SelectionListener {
    //底部导航栏的Adapter
    private var navigationAdapter: NavigationAdapter? = null

    //首页的Fragment的Adapter
    private var fragmentAdapter: AppFragmentPagerAdapter<AppBindingFragment<*, *>>? = null

    //弹窗
    private var popupDialog: BaseDialog? = null

    /**
     * Resolved on first access through getViewModel. The ViewModelStore behind viewModels() hands
     * back the same activity-scoped instance however often this is read.
     */
    private val mainViewModelLazy: Lazy<MainViewModel> = lazy { getViewModel() }
    private val mainViewModel get() = mainViewModelLazy.value
    /**
     * Changes from false to true on the first window focus change, so the startup-end mark and the
     * TTID record are written once per activity instance.
     */
    private val windowFocusHandled = AtomicBoolean(false)
    /**
     * This StatusAction override and the four below only forward to the inherited implementations.
     */
    override fun showComplete() {
        super.showComplete()
    }

    override fun showEmpty(icon: Int, message: Int) {
        super.showEmpty(icon, message)
    }

    override fun showLayout(
        icon: Int,
        message: Int,
        listener: StatusLayout.OnRetryListener?
    ) {
        super.showLayout(icon, message, listener)
    }

    override fun showError(message: Int, listener: StatusLayout.OnRetryListener?) {
        super.showError(message, listener)
    }

    override fun showLayout(
        icon: Drawable?,
        hint: CharSequence?,
        listener: StatusLayout.OnRetryListener?
    ) {
        super.showLayout(icon, hint, listener)
    }

    /**
     * A local viewModels() delegate is enough here: reading it looks the model up in the
     * activity's ViewModelStore, so repeated calls and configuration changes return the existing
     * instance.
     */
    override fun getViewModel(): MainViewModel {
        val viewModel: MainViewModel by viewModels()
        return viewModel
    }

    override fun inflateBinding(): MainActivityMainBinding =
        MainActivityMainBinding.inflate(layoutInflater)

    /**
     * The list order fixes each tab's index. Reordering these items would break the index-based
     * logic in loadFragment, switchFragment, setRedDot and the isHomeFragment and isTaskFragment
     * checks.
     */
    override fun initView() {
        //设置底部导航栏菜单
        val navigationAdapter = NavigationAdapter()
        val menuItems = ArrayList<NavigationAdapter.MenuItem>().apply {
            add(
                NavigationAdapter.MenuItem(
                    getString(R.string.main_nav_home),
                    ContextCompat.getDrawable(this@MainActivity, R.drawable.main_nav_home_selector)
                )
            )
            add(
                NavigationAdapter.MenuItem(
                    getString(R.string.main_nav_task),
                    ContextCompat.getDrawable(this@MainActivity, R.drawable.main_nav_task_selector)
                )
            )
            add(
                NavigationAdapter.MenuItem(
                    getString(R.string.main_nav_message),
                    ContextCompat.getDrawable(
                        this@MainActivity,
                        R.drawable.main_nav_message_selector
                    )
                )
            )
            add(
                NavigationAdapter.MenuItem(
                    getString(R.string.main_nav_me),
                    ContextCompat.getDrawable(this@MainActivity, R.drawable.main_nav_me_selector)
                )
            )
        }
        navigationAdapter.setNewData(menuItems)
        // Taps on a tab go to shouldSelect. That method loads the fragment and decides whether the
        // selection is accepted.
        navigationAdapter.setSelectionListener(this)
        binding.rvNav.adapter = navigationAdapter
        this.navigationAdapter = navigationAdapter
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        //初始化HomePage的Fragment
        val fragmentAdapter = AppFragmentPagerAdapter<AppBindingFragment<*, *>>(this)
        // Only the home fragment is created eagerly, at position 0. The other tabs are appended by
        // loadFragment when first needed.
        fragmentAdapter.add(RouteManager.getHomeFragment())
        binding.viewPager.adapter = fragmentAdapter
        // Stored before onNewIntent(intent) runs below, because onNewIntent only switches tabs
        // when this field is non-null.
        this.fragmentAdapter = fragmentAdapter
        //处理Intent跳转
        onNewIntent(intent)
        // Called for its side effect. The returned instance is not kept here.
        MainManager.getInstance(this)
        observeData()
        observeEvent()
        // With no driver id, no app config request is made. Until the accountChanged observer
        // fires, the status layout keeps whatever state it had.
        AccountManager.getDriverId()?.let {
            mainViewModel.fetchAppConfig()
        }
        AgreementManager.loadUpdateAgreementConfig()
        ApplicationLifecycle.getInstance().registerLifecycleCallback(ForegroundListener())
    }

    override fun initListeners() {}

    override fun getLayout(): StatusLayout = binding.statusLayout

    /**
     * 页面相关监听
     */
    private fun observeData() {
        // A true value shows the content. A false value shows the error layout, whose retry
        // refetches the app config, but only when a driver id exists; without one, retry does
        // nothing.
        mainViewModel.accountChanged.observe(this) {
            if (it) {
                showComplete()
            } else {
                showError(listener = object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        AccountManager.getDriverId()?.also {
                            mainViewModel.fetchAppConfig()
                        }
                    }
                })
            }
        }
        mainViewModel.residentConfig.observe(this) {
            // The city picker is considered only while no resident region is saved. It opens if it
            // has never been shown (timestamp 0) or if the elapsed milliseconds exceed the
            // configured hours. For example, with 24 hours the limit is 24 × 3,600,000 =
            // 86,400,000 ms, so a dialog shown at time t may reappear after t + 86,400,000.
            if (TextUtils.isEmpty(AccountManager.getResidentRegion())) {
                val residentDialogShowTimestamp =
                    AccountManager.getResidentDialogShowTimestamp()
                val currentThanShowTime =
                    System.currentTimeMillis() - residentDialogShowTimestamp
                val residentDurationHours = AccountManager.getResidentDurationHours()
                // 在residentDurationHours的单位内展示一次
                if (residentDialogShowTimestamp == 0L || currentThanShowTime > residentDurationHours * 60 * 60 * 1000) {
                    PublicCityPickerDialog.show(this, ResidentDialogTimestampUpdater)
                }
            }
        }
    }

    /**
     * 事件总线相关监听
     */
    private fun observeEvent() {
        HllDataBus.with<Boolean>("event_location_success").observe(this) {
            // Looper.getQueue needs API 23, hence the version branch. On newer devices the report
            // start waits for the main thread to go idle, and returning false removes the idle
            // handler after its single run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //API 23
                Looper.getMainLooper().queue.addIdleHandler { //主线程空闲后回调
                    LocationManager2.instance.startMapLocationReport(this@MainActivity)
                    false
                }
            } else {
                LocationManager2.instance.startMapLocationReport(this@MainActivity)
            }
            // Each location success also reloads account info, but only when a driver id is
            // present.
            AccountManager.getDriverId()?.let { mainViewModel.loadAccountInfo(it) }
        }

        // The posted URL must be non-null because of the !! below. It opens in the common web
        // activity with the remaining arguments fixed to "", false and false.
        HllDataBus.with<String>("jump_h5_url").observeSticky(this, true) {
            LogUtils.offlineLogger().debug("schemeJump", "Scheme jump success")
            CommonNavigation.launchCommonWebActivity(it!!, "", false, false)
        }

        HllDataBus.with<Boolean>("event_refresh_account").observe(this) {
            LogUtils.onlineLogger().info("hll_account", "account refresh")
            AccountManager.getDriverId()?.apply {
                // The remote fetch is given the locally stored account info alongside the driver
                // id.
                mainViewModel.fetchRemoteAccountInfo(this, AccountManager.getAccountInfo())
            }
        }

        HllDataBus.with<Boolean>("event_refresh_message_list").observe(this) {
            // Position 2 is the message tab. shouldSelect clears this dot when that tab is opened.
            navigationAdapter?.setRedDot(2, it)
        }

        HllDataBus.with<Long>("event_new_activity_popup").observe(this) {
            setPopupVisible(it)
        }
    }

    /**
     * 设置矩形导流框可见性
     */
    private fun setPopupVisible(activityId: Long) {
        if (activityId > KvEngine.getInstance()
                .getLong("task_activity_max_ids")
        ) {
            if (isTaskFragment) {
                KvEngine.getInstance()
                    .put("task_activity_max_ids", activityId)
            } else {
                if (binding.flPopup.visibility == View.VISIBLE) {
                    if (activityId > (binding.flPopup.tag as? Long ?: 0L)) {
                        binding.flPopup.tag = activityId
                    }
                } else {
                    // Posted so the translation reads measuredWidth later than this call. The
                    // popup becomes VISIBLE and gets its tag only when the 500 ms animation ends.
                    binding.flPopup.post {
                        binding.flPopup.animate()
                            .translationX((ScreenUtils.getScreenWidth() / 8 * 3 - binding.flPopup.measuredWidth / 2).toFloat())
                            .withEndAction {
                                binding.flPopup.visibility = View.VISIBLE
                                binding.flPopup.tag = activityId
                            }.duration = 500
                    }
                }
            }
        }
    }

    /**
     * An event whose message is null is logged and dropped. Any other message is either shown now
     * or stacked by canShowMessageDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessMessageEvent(messageEvent: BusinessMessageEvent) {
        val messagePush = messageEvent.message
        val messageItem = messagePush?.attributes?.popupMessageTitle
        LogUtils.offlineLogger()
            .info("hll_mqtt", "监听即时消息received messageItem=$messageItem")
        LogUtils.onlineLogger()
            .info("hll_mqtt", "主界面收到mqtt 推送消息")
        if (messagePush == null) {
            Log.e("hll_mqtt", "监听即时消息received 空消息")
            return
        }
        if (canShowMessageDialog(messagePush)) {
            // 收到业务消息，消息内容用弹窗展示
            handleBusinessMessageAndShow(messagePush)
        }
    }

    // 弹窗显示与消息栈逻辑处理
    private fun canShowMessageDialog(messagePush: RTCMqttMessage): Boolean {
        val page = binding.viewPager.currentItem
        if (page == 2 || page == 3) {
            LogUtils.onlineLogger()
                .info("hll_mqtt", "canShowMessageDialog 入栈 message=${messagePush.attributes?.popupMessageTitle}")
            //当前处于消息或我的页面，消息入栈，稍后再弹窗
            BusinessMessageStackManager.pushMessage(messagePush)
            return false
        }
        if (VersionUpgradeManager.dialogShowing) {
            LogUtils.onlineLogger()
                .info("hll_mqtt", "canShowMessageDialog 入栈 message=${messagePush.attributes?.popupMessageTitle}")
            BusinessMessageStackManager.pushMessage(messagePush)
            return false
        }
        if (popupDialog?.isShowing == true) {
            LogUtils.onlineLogger()
                .info("hll_mqtt", "canShowMessageDialog hasDialogShow入栈 message=${messagePush.attributes?.popupMessageTitle}")
            BusinessMessageStackManager.pushMessage(messagePush)
            return false
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WebLogoutEvent) {
        // The observer is attached before logout() is called so the result is not missed. It skips
        // an earlier logout's result, which LiveData hands a new observer at once, and removes
        // itself at this logout's result. An empty message means success. Type "1" also resets
        // the agreement status before login.
        val earlierResult = mainViewModel.logoutResult.value
        // observeForever is not tied to the activity lifecycle. The removeObserver call inside
        // onChanged is what detaches it, and no result means the observer stays attached.
        mainViewModel.logoutResult
            .observeForever(object : Observer<Result2<String>> {
                override fun onChanged(it: Result2<String>) {
                    if (it === earlierResult) return
                    mainViewModel.logoutResult.removeObserver(this)
                    if (TextUtils.isEmpty(it.message)) {
                        RecordManager.finishRecord()
                        if ("1" == event.type) {
                            KvEngine.getInstance()
                                .put("agreement_status", false)
                        }
                        ARouter.getInstance().navigation(LoginAbi::class.java).login(event.params)
                    } else {
                        // On failure the server message is toasted and the user stays on this
                        // screen, still logged in as far as this class is concerned.
                        toast(it.message, ToastUtils.ToastType.ALERT)
                    }
                }
            })
        mainViewModel.logout()
    }

    /**
     * The io layer posts this when the back end answers that the token is no longer valid: the
     * recording ends and the user goes back to login (the old home screen did the same).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TokenInvalidEvent) {
        RecordManager.finishRecord()
        ARouter.getInstance().navigation(LoginAbi::class.java).login(event.token)
    }

    /**
     * Unlike the web logout, this does not call mainViewModel.logout. It goes straight to login
     * with the event's params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LogoutEvent) {
        RecordManager.finishRecord()
        ARouter.getInstance().navigation(LoginAbi::class.java).login(event.params)
    }

    /**
     * Also called from initData with the launch intent. Tab switching happens in three places
     * here: the "fragmentIndex" extra, then push extras in handlePushMsg. A later switch overrides
     * an earlier one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { ChatPushManager.parseOfflineData(it) }
        post { HllChatManager.toOfflineChat() }
        //处理检测跳转Fragment
        if (fragmentAdapter != null) {
            // -1 is the default when the extra is absent, and switchFragment treats it as no
            // change.
            switchFragment(extras?.getInt("fragmentIndex", -1) ?: -1)
        }
        handlePushMsg(intent)
        handleHomePageJump(intent)
    }

    /**
     * 切换Fragment
     *
     * @param index -1-不切换
     */
    private fun switchFragment(index: Int) {
        // Indices other than -1 to 3 fall through the when without effect. For example, 5 leaves
        // the current tab unchanged.
        when (index) {
            -1 -> return
            0, 1, 2, 3 -> {
                lateLoadFragment(index)
                navigationAdapter?.setSelectedPosition(index)
            }
        }
    }

    /**
     * 懒加载Fragment
     */
    private fun lateLoadFragment(end: Int) {
        // Every position from 0 to end is filled before the jump, so adapter positions match tab
        // indices. For example, end = 2 adds the task and message fragments if absent and then
        // shows position 2.
        for (i in 0..end) loadFragment(i)
        binding.viewPager.currentItem = end
    }

    /**
     * 加载Fragment
     */
    private fun loadFragment(index: Int) {
        // A position that already holds a fragment is skipped. Because add appends, calls must go
        // in ascending index order, which lateLoadFragment provides. The adapter is notified
        // whenever its count differs from the pager's offscreenPageLimit.
        if (fragmentAdapter?.getFragment(index) != null) return
        when (index) {
            0 -> fragmentAdapter?.add(RouteManager.getHomeFragment())
            1 -> fragmentAdapter?.add(RouteManager.getTaskMainFragment())
            2 -> fragmentAdapter?.add(RouteManager.getMessageMainFragment())
            3 -> fragmentAdapter?.add(RouteManager.getMineMainFragment())
        }
        val limit = binding.viewPager.offscreenPageLimit
        if (fragmentAdapter == null || limit != fragmentAdapter!!.count) fragmentAdapter?.notifyDataSetChanged()
    }

    /**
     * Both checks read the pager position, not which fragments the adapter holds.
     */
    val isHomeFragment: Boolean
        get() = binding.viewPager.currentItem == 0

    val isTaskFragment: Boolean
        get() = binding.viewPager.currentItem == 1

    /**
     * 推送消息处理
     *
     * @param intent intent
     */
    private fun handlePushMsg(intent: Intent?) {
        if (intent?.extras == null) return
        if (intent.hasExtra("action") && Objects.equals(
                intent.getStringExtra("action"),
                "auto_grab_success"
            )
        ) {
            val messagePush = GsonUtils.fromJson(
                intent.getStringExtra("data"), RTCMqttMessage::class.java
            )
            BillDetailNavigator.navigate("", messagePush.orderNo)
            return
        }
        // 切换到指定的主Tab
        if (intent.hasExtra("main_tab_index")) {
            switchFragment(intent.getIntExtra("main_tab_index", 0))
        } else if (intent.hasExtra("sub_tab_index")) {
            switchHomeSubFragment(intent.getIntExtra("sub_tab_index", 0))
        } else if (!intent.getStringExtra("message").isNullOrEmpty()) { // 处理RTC消息跳转
            val rtcMqttMessage = GsonUtils.fromJson(
                intent.getStringExtra("message"), RTCMqttMessage::class.java
            )
            MessageUriDispatchManager.handleInnerPushJump(rtcMqttMessage)
            var msgName: String = rtcMqttMessage.attributes?.pushMessageTitle ?: ""
            // The message name wins over the push title, and the fallback is "". A null messageId
            // is tracked as the string "null", because Kotlin's toString on a null receiver
            // returns that text.
            rtcMqttMessage.attributes?.messageName?.let { msgName = it }
            CommonTrackManager.pushInnerClick(rtcMqttMessage.attributes?.messageId.toString(), msgName)
        }
        LogUtils.onlineLogger().debug("PUSH_RECEIVER", "extra=" + intent.extras)
        if (!intent.hasExtra("data")) return
        val data = intent.getStringExtra("data")
        LogUtils.onlineLogger().debug("PUSH_RECEIVER", "json=$data")
        // An empty data string ends processing here, so no open report is sent for it.
        if (!TextUtils.isEmpty(data)) {
            //启动push consumer
            MessageNavigation.handlePushMsg(this@MainActivity, data, GsonUtils.getGson())
        } else {
            return
        }
        val report = intent.getStringExtra("PUSH_REPORT_DATA")
        LogUtils.onlineLogger().debug("PUSH_RECEIVER", "report-->$report")
        if (!TextUtils.isEmpty(report)) {
            MessageNavigation.reportPushOpened(this@MainActivity, report!!)
        } else {
            return
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume pops at most one stacked message.
        getMessageFromMemory()
    }

    /**
     * If the popped message still cannot be shown, canShowMessageDialog pushes it back. For
     * example, resuming while on the message tab pops the message and immediately stacks it again.
     */
    private fun getMessageFromMemory() {
        val message: RTCMqttMessage?
        if (!BusinessMessageStackManager.isEmpty()) {
            // 消息队列有值，先弹出第一个
            message = BusinessMessageStackManager.popMessage()
            Log.e("MainActivity", "getMessageFromMemory 出栈 message=${message?.attributes?.popupMessageTitle}")
        } else {
            return
        }
        // 收到业务消息，消息内容用弹窗展示
        if (message != null && canShowMessageDialog(message)) {
            handleBusinessMessageAndShow(message)
        }
    }


    /**
     * The jump into the home sub-tab waits 300 ms through the home fragment's postDelayed, which
     * lets the tab switch above happen first. Nothing happens if position 0 holds no fragment.
     */
    private fun switchHomeSubFragment(index: Int) {
        if (binding.viewPager.currentItem != 0) {
            switchFragment(0)
        }
        fragmentAdapter?.getFragment(0)?.let {
            it.postDelayed({
                ARouter.getInstance().navigation(GrabAbi::class.java).jumpFragment(it, index)
            }, 300)
        }
    }

    /**
     * 处理业务消息接推送结果用弹窗展示
     */
    private fun handleBusinessMessageAndShow(messagePush: RTCMqttMessage?) {
        messagePush?.also { message ->
            // 不需要弹窗展示的消息直接忽略
            if (!MessageUriDispatchManager.messageValid(message)) {
                return
            }
            val jumpTo: Boolean =
                message.attributes?.let { attr ->
                    (attr.popupMessageJumpUrl.isNullOrBlank() || attr.popupMessageJump == 0)
                } ?: false
            LogUtils.onlineLogger().info("hll_mqtt", "主界面收到mqtt 推送消息-展示弹窗")
            //消息弹窗展示
            popupDialog =
                MessageDialog.MessageDialogBuilder(this)
                    .setTitle(message.attributes?.popupMessageTitle)
                    .setMessage(message.attributes?.popupMessageSummary)
                    .setCancelable(false).setCancel(ResourceUtils.getString(R.string.main_pop_message_say_again_later))
                    .setConfirm(ResourceUtils.getString(R.string.main_pop_message_check_detail))
                    .setSingleConfirm(ResourceUtils.getString(R.string.main_pop_message_know))
                    .setSingleConfirmVisible(jumpTo)
                    .setListener(object : MessageDialog.OnListener {

                        // Both handlers dismiss the dialog and clear popupDialog, so the next
                        // canShowMessageDialog call is no longer blocked by it.
                        override fun onCancel(dialog: BaseDialog?) {
                            super.onCancel(dialog)
                            popupDialog?.dismiss()
                            popupDialog = null
                            message.attributes?.popupMessageTitle?.run {
                                CommonTrackManager.driverInformationPopupClick(
                                    if (binding.viewPager.currentItem == 0) "首页" else "任务中心",
                                    this,
                                    "稍后再说",
                                    message.attributes?.messageId.toString(),
                                    message.attributes?.messageName ?: this
                                )
                            }
                        }

                        // When isOK is false, the message's jump is dispatched and tracked as a
                        // detail view. When it is true, only the acknowledgement is tracked.
                        // Tracking needs a non-null title, and the page label is the home label on
                        // tab 0 and the task-center label on any other tab.
                        override fun onConfirm(dialog: BaseDialog?, isOK: Boolean) {
                            if (!isOK) {
                                MessageUriDispatchManager.handleBusinessMessageJump(message)
                                message.attributes?.popupMessageTitle?.run {
                                    CommonTrackManager.driverInformationPopupClick(
                                        if (binding.viewPager.currentItem == 0) "首页" else "任务中心",
                                        this,
                                        "查看详情",
                                        message?.attributes?.messageId.toString(),
                                        message?.attributes?.messageName ?: this
                                    )
                                }
                        } else {
                                message.attributes?.popupMessageTitle?.run {
                                    CommonTrackManager.driverInformationPopupClick(
                                        if (binding.viewPager.currentItem == 0) "首页" else "任务中心",
                                        this,
                                        "知道了",
                                        message.attributes?.messageId.toString(),
                                        message.attributes?.messageName ?: this
                                    )
                                }
                            }
                            popupDialog?.dismiss()
                            popupDialog = null
                        }
                    })
                    .create()
            // Exposure is tracked right after show, and only for messages with a title.
            popupDialog?.run {
                if (!isShowing) {
                    show()
                    message.attributes?.popupMessageTitle?.apply {
                        CommonTrackManager.driverInformationPopupExpo(
                            if (binding.viewPager.currentItem == 0) "首页" else "任务中心",
                            this,
                            message.attributes?.messageId.toString(),
                            message.attributes?.messageName ?: this
                        )
                    }
                }
            }
        }
    }

    /**
     * 处理首页跳转回调
     *
     * @param intent 跳转意图
     */
    private fun handleHomePageJump(intent: Intent?) {
        // The whole extras bundle goes to HllConfigUtil together with the fragment at position 0.
        // This is skipped when there are no extras or no fragment there.
        if (intent?.extras == null) return
        val data = intent.extras
        fragmentAdapter?.getFragment(0)?.let {
            HllConfigUtil.handleHomeJump(it, data)
        }
    }

    /**
     * Indices 0 to 3 are accepted after loading. Anything else returns false. The stacked-message
     * check runs after lateLoadFragment has moved the pager, so leaving the message tab for home
     * lets a message stacked there show at once.
     */
    override fun shouldSelect(index: Int): Boolean {
        when (index) {
            0, 1, 2, 3 -> {
                lateLoadFragment(index)
                // 点击任务中心tab，关闭矩形导流框
                if (index == 1) {
                    setPopupInvisible()
                }
                if (index == 2) {
                    navigationAdapter?.setRedDot(2, false)
                }
                // 主页点击埋点
                MainTrackApi.trackHomePageClick(index)
                getMessageFromMemory()
                return true
            }
        }
        return false
    }

    /**
     * Storing the tag's id as the new maximum stops setPopupVisible from showing that activity
     * again. Ids that are equal or lower are ignored.
     */
    private fun setPopupInvisible() {
        if (binding.flPopup.visibility == View.VISIBLE) {
            val activityId = binding.flPopup.tag as? Long ?: 0L
            if (activityId > KvEngine.getInstance()
                    .getLong("task_activity_max_ids")
            ) {
                KvEngine.getInstance()
                    .put("task_activity_max_ids", activityId)
            }
            binding.flPopup.visibility = View.INVISIBLE
        }
    }


    /**
     * When the remote flag "Transaction_tool_large" is true, which is its default, everything the
     * superclass saved is cleared. Either way, only the current tab index is written afterwards.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val toolLarge: Boolean =
            HllConfigUtil.getValue("Transaction_tool_large", Boolean::class.java, true)
        if (toolLarge) outState.clear()
        outState.putInt("fragmentIndex", binding.viewPager.currentItem)
    }

    /**
     * The layout is rebuilt with initLayout before the switch. A missing key reads as 0, which
     * selects the home tab.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        initLayout()
        switchFragment(savedInstanceState.getInt("fragmentIndex"))
    }

    /**
     * Keeps the system navigation bar white on this screen.
     */
    override fun createImmersionBar(): ImmersionBar {
        return super.createImmersionBar().navigationBarColor(R.color.white)
    }

    /**
     * compareAndSet makes the startup-end mark and the TTID record run on the first focus change
     * only, whether the window gains or loses focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (windowFocusHandled.compareAndSet(false, true)) {
            HadesApm.markStartupEnd()
            StartupLogUtils.recordTtid()
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * Unregistering here pairs with the register call in initData. The adapters are detached only
     * when the binding is ready, and the selection listener is cleared so the nav adapter no
     * longer points back here.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("MainActivity", "onDestroy")
        EventBus.getDefault().unregister(this)
        if (isBindingReady) {
            binding.viewPager.adapter = null
            binding.rvNav.adapter = null
        }
        navigationAdapter?.setSelectionListener(null)
        popupDialog = null
    }

    companion object
}
