/*
 * Shows the driver's list of grab orders and keeps it in step with whether order listening is on.
 * Setup runs in order: initView wires the list, refresh control and status-bar actions, then
 * initData registers for RTC pushes and app foreground and background callbacks, subscribes to the
 * view model's LiveData and asks for the listen switch. Switch results go through switchListen,
 * which either clears the list or enables refresh and reloads it through autoRefresh, onRefresh
 * and startRequest. RTC pushes remove orders or start an auto grab for the current location. A
 * background reminder is posted only while auto grab is on.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.app.binding.AppBindingActivity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.app.action.StatusAction
import com.wellaria.driver.common.foundation.action.Poster
import com.wellaria.driver.common.app.viewmodel.ViewModelFragment
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.monitor.GrabOrderMonitor
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle
import com.wellaria.driver.common.utils.lifecycle.AppLifecycleListener
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.driver.common.widget.dialog.CommonMessageDialog

import com.wellaria.driver.common.widget.exposure.model.ItemViewReporterApi
import com.wellaria.zenverex.cdriver.common.audio.VoiceManager
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.common.resident.DriverTrainingExamConfig
import com.wellaria.zenverex.cdriver.common.utils.NotificationUtils
import com.wellaria.zenverex.cdriver.common.utils.StartupLogUtils
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.abi.GrabAbi
import com.wellaria.zenverex.cdriver.grab.track.GrabTrackApi
import com.wellaria.zenverex.cdriver.grab.binding.GrabFragmentGrabBinding
import com.wellaria.zenverex.cdriver.grab.data.response.GrabOrderResponse
import com.wellaria.zenverex.cdriver.grab.ui.HomeMainFragment
import com.wellaria.zenverex.cdriver.grab.ui.adapter.GrabListAdapter
import com.wellaria.zenverex.cdriver.grab.widget.GrabStatusAction
import com.wellaria.zenverex.cdriver.grab.widget.GrabStatusLayout
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.wp.apmSdk.HadesApm
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The root view must be a GrabStatusLayout, because statusLayout casts binding.root to it and
 * would throw otherwise. Listing is blocked while the view model's listenOrderSwitch is 0.
 */
class GrabFragment : ViewModelFragment<AppBindingActivity<*>, GrabFragmentGrabBinding, GrabViewModel>() , StatusAction,
    AppLifecycleListener, GrabStatusAction, OnRefreshListener{

    companion object{
        fun newInstance(): GrabFragment = GrabFragment()
    }

    internal val grabViewModel by lazy { ViewModelProvider(this).get(GrabViewModel::class.java) }
    internal val grabAdapter by lazy { GrabListAdapter() }
    /**
     * Reports which order rows were seen. Rows leave it through grabAdapter.remove, and
     * reportExposure runs after each successful list load.
     */
    private val itemViewReporter: ItemViewReporterApi by lazy(ItemViewReporterProvider(this))
    /**
     * The top margin in pixels, 10 dp. At a density of 3 this is 30 px, and the scroll offset must
     * pass it before the top bar turns white.
     */
    internal val marginTop by lazy { DensityUtil.dp2px(10F).toInt() }
    private var animation: Animation? = null
    /**
     * Makes sure HadesApm gets TTFD only once for each fragment instance. StartupLogUtils still
     * records every call.
     */
    private var reportedTtfd = false
    internal var locationDisposable: Disposable? = null
    private var backgroundRunnable: Runnable? = null
    private var pendingOrderNo: String? = null
    /**
     * True from the moment a location permission request starts until its finish callback runs.
     * refreshLocation drops calls while it is set.
     */
    private var locationRequesting = false
    /**
     * Lets switchToHomeSubTab ask the parent to switchTab only once per instance, the first time
     * an open-city result arrives.
     */
    private var homeSubTabPending = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GrabFragmentGrabBinding {
        return GrabFragmentGrabBinding.inflate(inflater, container, false)
    }

    /**
     * The viewModels delegate and grabViewModel both read this fragment's ViewModelStore with the
     * default key for GrabViewModel. So after the first creation they give back the same instance.
     */
    override fun getViewModel(): GrabViewModel {
        val viewModel: GrabViewModel by viewModels()
        return viewModel
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh starts off. Only switchListen(false) turns it on, once the switch
        // reports listening.
        binding.srlRefresh.setEnableRefresh(false)
        binding.srlRefresh.setOnRefreshListener(this)

        grabAdapter.apply {
            // A row tap and its start-grab button both lead to enterGrabDetail. getOrNull turns a
            // stale or out-of-range position into null, which enterGrabDetail ignores.
            setOnItemClickListener { _, _, position ->
                enterGrabDetail(data.getOrNull(position))
            }
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tv_start_grab_order) {
                    enterGrabDetail(data.getOrNull(position))
                }
            }
            calculateOrderDistance = DestinationSelectedHandler(this@GrabFragment)
        }

        binding.rvOrderList.apply {
            // With no item animator, rows removed by RTC pushes vanish at once instead of
            // animating.
            itemAnimator = null
            layoutManager = LinearLayoutManager(getHostActivity())
            adapter = grabAdapter
        }

        itemViewReporter.setOnExposeCallback(OrderExposeListener(this))
        binding.rvOrderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 列表滚出顶部间距后切换顶部栏背景
                setTabBgColor(recyclerView.computeVerticalScrollOffset() > marginTop)
            }
        })
        // The button scrolls to the top and spins for up to 1.5 s. Then autoRefresh starts a
        // refresh, unless listening is off or a refresh is already running.
        binding.btnRefresh.setOnClickListener {
            binding.rvOrderList.smoothScrollToPosition(0)
            startAnimation()
            autoRefresh()
        }

        binding.listenStatusLayout.apply {
            switchAction = ListeningSwitchHandler(this@GrabFragment)
            assistantAction = ListeningStatusRefresher(this, this@GrabFragment)
            autoGrabAction = ListeningToggleHandler(this@GrabFragment)
            crossCityAction = ListeningPauseHandler(this@GrabFragment)
        }
    }

    /**
     * Checks the cached exam config before the listen switch is changed. An empty cache, or a
     * config with enableOrderExamCity and showEntrance both true and examResult exactly 0,
     * triggers a config fetch. Any other config, including a null examResult, changes the switch
     * to it directly.
     */
    internal fun switchListeningBefore(it: Int) {
        val configCache =
            ARouter.getInstance().navigation(GrabAbi::class.java).configCache()
        if (TextUtils.isEmpty(configCache)) {
            grabViewModel.fetchAppConfig(it, true)
        } else {
            val trainingExamConfig =
                GsonUtils.fromJson(configCache, DriverTrainingExamConfig::class.java)
            val orderExamCity = trainingExamConfig.enableOrderExamCity
            val showEntrance = trainingExamConfig.showEntrance
            val examResult: Int? = trainingExamConfig.examResult
            if (orderExamCity == true && showEntrance == true && examResult != null && examResult == 0) {
                grabViewModel.fetchAppConfig(it, true)
            } else {
                getViewModel().switchListenGrabStatus(it)
            }

        }
    }

    /**
     * Called for resident config results. When the config says the exam is needed, it shows a
     * dialog that can't be dismissed by back or outside taps, and the switch is left unchanged.
     * Otherwise the returned listenStatus is applied.
     */
    private fun handleDriverTrainingExam(config: DriverTrainingExamConfig?, listenStatus: Int?) {
        if (config != null && config.judgeNeedTrainExamListener()) {
            activity?.let {
                CommonMessageDialog.Builder(it)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(ResourceUtils.getString(R.string.grab_un_pass_train_exam))
                    .setMessage(ResourceUtils.getString(R.string.grab_learn_training_and_pass_before_work))
                    .setLeft(ResourceUtils.getString(R.string.cancel))
                    .setRight(ResourceUtils.getString(R.string.grab_learn_training))
                    .setCrossVisible(false)
                    .setListener(TrainingExamDialogListener()).show()
            }
        } else {
            getViewModel().switchListenGrabStatus(listenStatus)
        }
    }

    override fun initData() {
        // Needed for onMessageEvent to receive RTC pushes. Observers use viewLifecycleOwner, so
        // this must run after the view exists. A view the pager rebuilds runs this again while the
        // fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        observeData()
        observeEvent()
        // the cached switch first, then the server's
        grabViewModel.fetchListenGrabSwitchConfig()
        ApplicationLifecycle.getInstance().registerLifecycleCallback(this)
    }

    override val statusLayout: GrabStatusLayout
        get() = binding.root as GrabStatusLayout

    override fun getLayout(): StatusLayout {
        return binding.statusLayout
    }

    /**
     * When visible is false and the status layout isn't showing, the list refreshes. Whenever the
     * status page is shown, the account is refreshed and the location is checked again.
     */
    public override fun onVisibilityChanged(visible: Boolean) {
        if (!visible && !statusLayout.isShow()) {
            autoRefresh()
        }
        if (statusLayout.isStatusShow()) {
            HllDataBus.with<Boolean>("event_refresh_account")
                .post(true)
            refreshLocation()
        }
    }

    public override fun onBecomeVisible() {
        // Passes false on purpose, so the refresh branch of onVisibilityChanged runs each time the
        // fragment comes into view.
        onVisibilityChanged(false)
    }

    private fun observeData() {
        grabViewModel.apply {
            orderListLiveData.observe(viewLifecycleOwner) {
                // The spinner and refresh state end before the switch check, so they still stop
                // when a result arrives after listening was turned off.
                binding.srlRefresh.finishRefresh()
                stopAnimation()
                // With listening off, a late list result is thrown away and the exposure tracking
                // below is skipped too.
                if (getViewModel().listenOrderSwitch == 0) {
                    return@observe
                }
                if (it.isSuccess) {
                    binding.layoutTips.visibility = View.GONE
                    grabAdapter.setData(it.data)
                    if (it.data != null && it.data!!.isNotEmpty()) {
                        showComplete()
                    } else {
                        showEmpty()
                    }
                    itemViewReporter.reportExposure()
                } else {
                    showFailureTips(it.message)
                }
                // hasOrder reads the adapter after the update. On a failure it reflects the rows
                // still on screen.
                GrabTrackApi.trackGrabOrderExpo(
                    certified = true,
                    contractSigned = true,
                    hasOrder = grabAdapter.data.size > 0
                )
            }
            grabInfoLiveData.observe(viewLifecycleOwner) {
                grabAdapter.updateDistance(it)
            }
            grabOrderLiveData.observe(viewLifecycleOwner) {
                // Removes the order for this fulfillmentNo, then shows the empty page if it was
                // the last row.
                CoreLogWrapper.logReceiveOrderBehavior(it?.fulfillmentNo, "remove order")
                grabAdapter.remove(it?.fulfillmentNo, itemViewReporter)
                if (grabAdapter.data.isEmpty()) {
                    showEmpty()
                }
            }
            listenGrabSwitchLiveData.observe(viewLifecycleOwner) {
                if (it == null) {
                    return@observe
                }
                // A listenOrderSwitch of 1 means listening, so switchListen gets false. Any other
                // value, null included, gives true and clears the list.
                switchListen(it.listenOrderSwitch != 1)
            }
            switchStatusLiveData.observe(viewLifecycleOwner) {
                // Only results of type 0 update the tips bar and the list mode. Other types and
                // failures change nothing here.
                if (it.isSuccess && it.data?.type == 0) {
                    binding.layoutTips.showListenStatus(it.data?.listenOrderSwitch == 1)
                    switchListen(!(it.data?.listenOrderSwitch == 1))
                }
            }
            greyEntranceLiveData.observe(viewLifecycleOwner) {
                binding.listenStatusLayout.showAssistantEntrance(it)
            }
            residentConfigLiveData.observe(viewLifecycleOwner) {
                if (it.isSuccess && parentFragment is HomeMainFragment) {
                    handleDriverTrainingExam(it.data?.driverTrainingExamConfig, it.data?.listenStatus)
                }
            }
            // Non-resident config can only turn listening off. If the exam is needed and the
            // switch is 1, it is set to 0. Otherwise nothing happens.
            nonResidentConfigLiveData.observe(viewLifecycleOwner) {
                val driverTrainingExamConfig: DriverTrainingExamConfig? =
                    it.data?.driverTrainingExamConfig
                if (it.isSuccess && driverTrainingExamConfig != null && driverTrainingExamConfig.judgeNeedTrainExamListener()) {
                    if (getViewModel().listenOrderSwitch == 1) {
                        getViewModel().switchListenGrabStatus(0)
                    }
                }
            }
            openCityLiveData.observe(viewLifecycleOwner) {
                // A null payload falls back to tip type 20. The find-job button opens the recruit
                // tab; the other page callbacks report TTFD, which HadesApm gets only once.
                val tipType: Int = it?.openCityType ?: 20
                showStatusTipPage(
                    tipType,
                    { jumpFindJobPage() },
                    { reportTTfd() },
                    { reportTTfd() },
                    { reportTTfd() }
                )
                switchToHomeSubTab()
            }
        }
        HllDataBus
            .with<Boolean>("refresh_driver_information")
            .observe(viewLifecycleOwner) {
                if (it) {
                    // Sends an empty string to configUpdated, then fetches the config again with
                    // no listen status, so the exam handlers above run on the new data.
                    ARouter.getInstance().navigation(GrabAbi::class.java).configUpdated("")
                    grabViewModel.fetchAppConfig(null, true)
                }

            }
    }

    private fun observeEvent() {
        // Sticky, so the most recent account status arrives as soon as the view observes. A status
        // of 2 uploads one precondition code, and every other value uploads the other.
        HllDataBus.with<Int>("event_account_status").observeSticky(viewLifecycleOwner, true) {
            CoreLogWrapper.logReceiveOrderBehavior(null, "account status = $it")
            refreshLocation()
            if (it != 2) {
                GrabOrderMonitor.uploadGrabMonitorPreCondition("100", "账号未认证")
            } else {
                GrabOrderMonitor.uploadGrabMonitorPreCondition("101", "账号已认证")
            }
        }
        // Lets other screens ask for a list refresh. autoRefresh still ignores this while
        // listening is off.
        HllDataBus
            .with<Boolean>("event_refresh_grab_list")
            .observe(viewLifecycleOwner) {
                autoRefresh()
            }
    }

    /**
     * Returns at once when the fragment has no host activity, and does not set the request flag in
     * that case.
     */
    internal fun refreshLocation() {
        val activity = getHostActivity() ?: return
        // Drops calls while a request is pending. The flag is cleared once the permission is
        // answered; a grant checks the location, then the open city.
        if (locationRequesting) {
            return
        }
        locationRequesting = true
        requestLocation(activity, successAction = RefreshLocationAction(this, activity), finishAction = {
            locationRequesting = false
        })
    }

    /**
     * 定位失败：状态区换成定位入口，授权后开始请求
     */
    internal fun showLocationFailed() {
        getHostActivity()?.let { showLocation(it) { startRequest() } }
    }

    private fun jumpFindJobPage() {
        val parentFragment = parentFragment
        if (parentFragment != null && parentFragment is HomeMainFragment) {
            parentFragment.switchSelectTab(1)
        }
    }

    /**
     * Runs on the main thread. Only msgType 1 is handled. Subtype 1 starts an auto grab for the
     * order if it has a number and then refreshes. Subtypes 3 and 5 drop the order from the list.
     * Anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(rtcMessageEvent: RTCMessageEvent?) {
        CoreLogWrapper.logReceiveOrderBehavior(null, "rtc = ${rtcMessageEvent?.message}")
        val rtcMessage = rtcMessageEvent?.message ?: return
        if (rtcMessage.msgType == 1) {
            if (rtcMessage.msgSubType == null) {
                return
            }
            when (rtcMessage.msgSubType) {
                1 -> {
                    rtcMessage.orderNo?.let { startAutoGrab(it) }
                    autoRefresh()
                }
                3 -> {
                    grabAdapter.remove(rtcMessage.orderNo, itemViewReporter)
                }
                5 -> {
                    grabAdapter.remove(rtcMessage.orderNo, itemViewReporter)
                }
            }
        }
    }

    /**
     * 拿到位置后，开始请求
     */
    internal fun startRequest() {
        // Tells listeners the location is available, shows the listen status bar, then loads
        // orders. The result arrives in orderListLiveData.
        HllDataBus
            .with<Boolean>("event_location_success")
            .post(true)
        binding.listenStatusLayout.visibility = View.VISIBLE
        showSignComplete()
        getViewModel().fetchOrderList()
    }

    private fun switchToHomeSubTab() {
        // The flag is cleared before the parent is checked. A parent that is not a
        // HomeMainFragment still uses up the one call.
        if (homeSubTabPending) {
            homeSubTabPending = false
            val parent = parentFragment
            if (parent != null && parent is HomeMainFragment) {
                parent.switchTab()
            }
        }
    }

    private fun autoRefresh() {
        if (getViewModel().listenOrderSwitch == 0) {
            return
        }
        val srlRefresh = binding.srlRefresh
        if (!srlRefresh.isRefreshing) {
            binding.rvOrderList.scrollToPosition(0)
            // Starts the refresh layout's refresh after a 200 ms delay, which leads to onRefresh.
            // The list is jumped to the top first, so new orders appear from the first row.
            srlRefresh.autoRefresh(200)
        }
    }

    /**
     * 进入抢单详情
     */
    private fun enterGrabDetail(item: GrabOrderResponse?) {
        // While an auto grab is joining, taps only show a toast. Otherwise the order's grab status
        // is fetched and the click is tracked.
        if (getViewModel().autoGrabJoining) {
            toast(getString(R.string.grab_auto_grab_order_ing), ToastUtils.ToastType.ALERT)
        } else {
            item?.let {
                CoreLogWrapper.logReceiveOrderBehavior(item.fulfillmentNo, "click item")
                grabViewModel.fetchGrabStatus(it)
                GrabTrackApi.trackGrabOrderListClick(it)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Car info is fetched only once, while its LiveData is still empty. Orders load only after
        // the location check passes (true).
        if (grabViewModel.carInfoLiveData.value == null) {
            grabViewModel.fetchDriverCarInfo()
        }
        LocationManager2.instance.checkLocationInternal(
            getHostActivity(),
            true
        ) {
            if (it) {
                startRequest()
            }
        }

    }

    /**
     * On an empty list the whole page shows an error with a retry that calls startRequest. The
     * location-failure text is chosen only when the message exactly matches that string. With rows
     * already on screen, only a toast appears, with a fallback text when the message is null.
     */
    internal fun showFailureTips(message: String?) {
        if (grabAdapter.data.isEmpty()) {
            showError(
                if (message == getString(R.string.grab_location_failure))
                    R.string.grab_location_failure
                else
                    R.string.hll_common_status_layout_error_request
            ) {
                startRequest()
            }
        } else {
            toast(message ?: "请求失败", ToastUtils.ToastType.ALERT)
        }
    }

    private fun startAnimation() {
        if (animation == null) {
            // The rotation is loaded once and reused. A linear interpolator keeps the spin speed
            // constant.
            animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim).also {
                it.interpolator = LinearInterpolator()
            }
        }
        binding.btnRefresh.startAnimation(animation)
        // Stops the spin after 1500 ms even if no list result has arrived. A result that comes
        // sooner stops it first.
        postDelayed({
            stopAnimation()
        }, 1500L)
    }

    private fun stopAnimation() {
        animation?.cancel()
    }

    /**
     * The true side makes the status bar white with 3 dp of elevation. The parent's tab bar gets
     * the matching white or grey color resource.
     */
    internal fun setTabBgColor(isSelected: Boolean) {
        binding.listenStatusLayout.setBackgroundColor(if (isSelected) Color.WHITE else Color.TRANSPARENT)
        binding.listenStatusLayout.elevation =
            if (isSelected) DensityUtil.dp2px(3.0f).toFloat() else 0.0f
        setTabBgColor(if (isSelected) R.color.hll_common_white else R.color.hll_common_F0F3F7)
    }

    /**
     * Takes a color resource id, not a color value. It does nothing when the parent is not a
     * HomeMainFragment.
     */
    private fun setTabBgColor(color: Int) {
        (parentFragment as? HomeMainFragment)?.setTabBgColor(color)
    }

    /**
     * True means listening is off. The list is emptied, refresh is disabled and the refresh button
     * is hidden. False enables refresh, reloads and fetches the assistant entrance. Either way,
     * the screen counts as drawn for TTFD.
     */
    private fun switchListen(listenSwitch: Boolean) {
        binding.listenStatusLayout.switchLayout(listenSwitch)
        binding.srlRefresh.setEnableRefresh(!listenSwitch)
        binding.btnRefresh.visibility = if (listenSwitch) View.GONE else View.VISIBLE
        if (listenSwitch) {
            grabAdapter.setNewData(null)
        } else {
            autoRefresh()
            getViewModel().fetchGreyEntrance()
        }
        reportTTfd()
    }

    /**
     * 自定义首页ttfd采集位置
     */
    private fun reportTTfd() {
        StartupLogUtils.recordTtfd()
        if (!reportedTtfd) {
            reportedTtfd = true
            HadesApm.reportTtfd()
        }
    }

    private fun startAutoGrab(orderNo: String) {
        LogUtils.onlineLogger()
            .info(
                "hll_auto_grab",
                "auto grab orderNo: $orderNo, switch: ${getViewModel().autoGrabOrderSwitch}"
            )
        // 自动抢单开关未开启时不自动跳转
        if (getViewModel().autoGrabOrderSwitch == 0) {
            return
        }
        // Keeps the last subscription in locationDisposable so onDestroy can dispose it. On
        // success the grab is sent to the view model on the main thread. A location failure is
        // only logged.
        pendingOrderNo = orderNo
        locationDisposable = MapNavigator.getCurrentLocationObservable(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({location ->
                LogUtils.onlineLogger()
                    .info(
                        "hll_auto_grab",
                        "auto grab orderNo: $orderNo, location success: ${location.address}"
                    )
                getViewModel().autoGrabOrder(orderNo, location)
            }, {
                it.printStackTrace()
                LogUtils.onlineLogger()
                    .info(
                        "hll_location",
                        "auto grab location fail, ${it.cause} ${it.message}"
                    )
            })
    }

    /**
     * Cancels the reminder posted by onBackground by removing it from Poster.HANDLER.
     */
    override fun onForeground() {
        // A null or 0 switch means auto grab is off, so no reminder was posted to cancel.
        if (getViewModel().autoGrabOrderSwitch == null) {
            return
        }
        if (getViewModel().autoGrabOrderSwitch == 0) {
            return
        }
        backgroundRunnable?.let {
            Poster.HANDLER.removeCallbacks(it)
        }
    }

    override fun onBackground() {
        if (getViewModel().autoGrabOrderSwitch == null) {
            return
        }
        if (getViewModel().autoGrabOrderSwitch == 0) {
            return
        }
        // 退到后台两分钟后语音及通知提醒自动抢单开启中
        val runnable = Runnable {
            VoiceManager.playText(getString(R.string.grab_auto_grab_voice_tips))
            val intent = Intent("hll.intent.action.main")
            NotificationUtils.getInstance()
                .showNotification("温馨提示", "专送自动抢单开启中，请保持关注", intent)
        }
        // Waits 120000 ms, which is two minutes. The runnable is kept so onForeground can cancel
        // it.
        postDelayed(runnable, 120000L)
        backgroundRunnable = runnable
    }

    /**
     * Undoes the registrations from initData and stops any pending auto-grab location request.
     */
    override fun onDestroy() {
        super.onDestroy()
        ApplicationLifecycle.getInstance().unRegisterLifecycleCallback(this)

        locationDisposable?.dispose()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
