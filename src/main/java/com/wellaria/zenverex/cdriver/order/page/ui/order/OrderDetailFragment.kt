/*
 * Drives an order-detail screen. It asks OrderDetailViewModel for the order detail, car info,
 * waiting-fee state and contact data, then hands each LiveData result to the
 * ContentItemManagerDelegate sections and the overlay views. Clicks on those overlays go to
 * listeners registered in addListeners. These call the helper classes or post ViewModel requests,
 * and the results come back through the observers in addObservers, which often end by querying the
 * detail again. The paths share several mutable fields: orderDetailInfo, loadingIntentData, the
 * current point index and status, pageFrom and chatPhone. Delegates must exist before listeners
 * and observers are added, because those registrations are skipped when the delegates are null.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseFragment
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.extension.withArguments
import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.driver.common.monitor.HllMonitorHelper
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.widget.popup.BasePopupWindow
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.im.HllChatManager
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.map.abi.entity.CoordTypeEnum
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.checkIfFirstCurrentPoint
import com.wellaria.zenverex.cdriver.order.checkIfPointUp
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.data.LoadingIntentBundle
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.request.BeginCheckRequest
import com.wellaria.zenverex.cdriver.order.entity.request.CarInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.request.WaitingFeeCalculateRequest
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.getCurrentPointInfo
import com.wellaria.zenverex.cdriver.order.isLoading
import com.wellaria.zenverex.cdriver.order.isOrderConfirm
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentItemManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentViews
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout
import com.wellaria.zenverex.cdriver.order.page.helper.AlterOrderTimeHelper
import com.wellaria.zenverex.cdriver.order.page.helper.DriverNavigationHelper
import com.wellaria.zenverex.cdriver.order.page.helper.OrderOperateHelper
import com.wellaria.zenverex.cdriver.order.page.helper.EventSubscribeHelper
import com.wellaria.zenverex.cdriver.order.page.helper.OrderDetailCallHelper
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wellaria.zenverex.cdriver.order.page.widget.FakeOrderTipsPopup
import com.wellaria.zenverex.cdriver.order.sendImMessageToUser
import com.wellaria.zenverex.cdriver.order.showCommonDialog
import com.wellaria.zenverex.im.tuikit.base.IMlBack
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerKit

/**
 * Also acts as an IM unread watcher, so unread counts for the current chat phone reach the overlay
 * container through updateUnread.
 */
class OrderDetailFragment : BaseFragment<OrderDetailViewModel>(), ConversationManagerKit.MessageUnreadWatcher {

    /**
     * Both view delegates are built only when an activity is present in findViewById, and every
     * later use is null-safe. If they were never built, clicks, rendering and tracking do nothing.
     */
    private var layoutDelegate: ContentViews? = null
    private var overlayContainer: OverlayContainerLayout? = null
    private var containerDelegate: ContentItemManagerDelegate? = null
    /**
     * Host callbacks. Set in onAttach, which throws if the host does not implement the interface,
     * and cleared in onDetach.
     */
    private var listener: OnFragmentInteractiveListener? = null

    /**
     * Copied from every detail response and passed to the waiting-fee rendering in the
     * waitingFeeAndTimeResult observer.
     */
    private var waitingFeeConfig: WaitingFeeConfig? = null
    /**
     * Latest detail response. It is null until the first result arrives, and getOrderNo,
     * getChatToBizType and the bill check all read it.
     */
    private var orderDetailInfo: OrderDetailInfoResponse? = null
    /**
     * Filled only by a successful car info query and passed to navigation. It stays null when that
     * query fails.
     */
    private var carInfo :CarInfoResponse? = null
    /**
     * Rebuilt from the detail on every result by handleLoadingIntentBundle and reset to null when
     * the detail is null.
     */
    private var loadingIntentData: LoadingIntentBundle? = null

    // coordinate type code of the last location
    private var coordType = 0
    /**
     * When non-null, replaces the default back handling. Only setBackTaskListener assigns it.
     */
    private var backPressAction: Runnable? = null

    /**
     * Last node status chosen, either from a timing click or from the waiting-fee result. It
     * starts at -1.
     */
    private var selectedTab: Int? = -1

    /**
     * Set by the detail delegate's track-order-status listener. It is passed to every tracking
     * call and to the navigation and point-update helpers.
     */
    private var pageFrom: String = ""
    /**
     * Empty until the user-phone event delivers a decrypted phone. While it is empty, the send
     * clicks fetch the phone instead of opening chat.
     */
    private var chatPhone: String = ""
    /**
     * Holds the toolbar title text. Tracking calls append it to their page names.
     */
    private var pageTag: String = ""

    /**
     * Written only by the detail delegate's point-status listener. It stays at -2 until that
     * listener first fires, and it is passed unchanged to updatePointStatus and to the behaviour
     * logs.
     */
    private var currentPointIndex = -2
    /**
     * Also decides which error metric the point-update error observer records.
     */
    private var currentPointStatus: PointStatus = PointStatus.NOT_START

    /**
     * Read from the arguments once, on first access. getOrderNo prefers it over the freight number
     * in the detail.
     */
    private val freightNo: String? by lazy { arguments?.getString("_key_freight_no", null) }
    private val fulfillmentNo: String? by lazy { arguments?.getString("_key_fulfillment_no", null) }

    /**
     * Defaults to false when there are no arguments or the key is absent.
     */
    private val isFromPush: Boolean by lazy { arguments?.getBoolean("IS_FROM_PUSH", false) ?: false }
    /**
     * Each helper is built lazily with this fragment the first time it is used.
     */
    private val driverOperateOrderHelper: OrderOperateHelper by lazy { OrderOperateHelper(this) }
    private val driverNavigationHelper: DriverNavigationHelper by lazy { DriverNavigationHelper(this) }
    private val eventSubscribeHelper: EventSubscribeHelper by lazy { EventSubscribeHelper(this) }
    internal val alterOrderTimeHelper: AlterOrderTimeHelper by lazy { AlterOrderTimeHelper(this) }

    /**
     * Injects the fields this fragment needs, including the viewModelFactory that initPage uses.
     */
    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    /**
     * The ViewModel is scoped to this fragment and created through the injected factory, so
     * injection must have happened before this runs.
     */
    override fun initPage(pageInit: PageInit.Builder): PageInit {
        val detailViewModel: OrderDetailViewModel by viewModels { viewModelFactory }
        return pageInit
            .setContent(R.layout.order_fragment_order_detail)
            .setViewModel(detailViewModel)
            .build()
    }

    /**
     * Builds the view delegates and runs the container's init. Without an activity the delegates
     * stay null, and later listener and observer registrations are skipped.
     */
    override fun findViewById(view: View?) {
        if (view != null) {
            overlayContainer = view.findViewById(R.id.overlay_container)

            activity?.let {
                val views = ContentViews(it, view)
                layoutDelegate = views
                val delegate = ContentItemManagerDelegate(context, views)
                containerDelegate = delegate
                delegate.init()
            }
        }
    }

    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        addListeners()
        addObservers()
        eventSubscribeHelper.addObserveEvent()

        // Car info is requested once per view creation, while the detail is requested on every
        // onStart.
        queryDriverCarInfo()
        // The callback is bound to viewLifecycleOwner, so it is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Runnable.run returns Unit, so the fallback (onBackClick plus a back-click
                    // track) runs only when backPressAction is null.
                    backPressAction?.run() ?: run {
                        onBackClick()
                        trackOrderDetails("order_details_click", "返回")
                    }
                }
            })
    }

    /**
     * Fails fast with IllegalStateException if the host context does not implement
     * OnFragmentInteractiveListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is OnFragmentInteractiveListener) {
            context
        } else {
            throw IllegalStateException("Activity must implement OnFragmentInteractiveListener")
        }
    }

    /**
     * Re-queries the detail every time the fragment starts, so returning from another screen
     * refreshes the order. A one-off location lookup also updates coordType.
     */
    override fun onStart() {
        super.onStart()
        queryOrderDetailInfo()
        containerDelegate?.detailDelegate?.handleOnceLocation {
            // Stores the code that CoordTypeEnum maps from the location's coordinate-type name.
            coordType = CoordTypeEnum.getEnumCodeByName(it?.getCoordType())
        }
    }

    /**
     * Sets the exposure-tracked flag on resume; onStop resets it through resetOrderExpoTracked.
     */
    override fun onResume() {
        super.onResume()
        layoutDelegate?.contentOverlayViews?.onResume()
        containerDelegate?.orderInfoDelegate?.orderExpoTracked = true
    }

    override fun onStop() {
        super.onStop()
        containerDelegate?.orderInfoDelegate?.resetOrderExpoTracked()
    }

    /**
     * Tears down the chat unread listener and the detail delegate's countdown and subscriptions
     * together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // This must use the same chatPhone and biz type that addConversationUnreadListener used. The biz type is read
        // from the current orderDetailInfo.
        HllChatManager.removeConversationUnreadListener(chatPhone, getChatToBizType())
        // Stops the use-time countdown and clears every disposable the detail delegate holds.
        containerDelegate?.detailDelegate?.run {
            disposeUseTimeCountDown()
            clearAllDisposable()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * This is the loading variant. Its result reaches handleOrderInfo through
     * orderDetailInfoResult.
     */
    internal fun queryOrderDetailInfo() {
        viewModel.queryOrderDetailInfo(getOrderNo(), fulfillmentNo)
    }

    /**
     * Clears the detail overlay's dialog chain before the silent refresh.
     */
    internal fun queryOrderDetailInfoNoLoading() {
        overlayContainer?.getDriverOrderDetailOverlayView()?.dialogChainToNull()
        viewModel.queryOrderDetailInfoNoLoading(getOrderNo(), fulfillmentNo)
    }

    private fun queryDriverCarInfo() {
        val request = CarInfoRequest()
        // car info need freightNo
        request.freightNo = getOrderNo()
        viewModel.queryDriverCarInfo(request)
    }

    /**
     * Hands the helper two callbacks. The first asks for the non-planned contacts list. The second
     * adds the detail's businessOrderNo to the request and asks for a virtual number. Their
     * results arrive in the contract-list and virtual-number observers.
     */
    private fun queryVirtualNumber() {
        driverNavigationHelper.queryVirtualNumber(orderDetailInfo, getOrderNo(),
            {
                viewModel.getOrderNonPlanedPhoneContactsList(it)
            }, {
                it.businessOrderNo = getOrderDetailInfo()?.businessOrderNo
                viewModel.queryVirtualNumberRequestInfo(it)
            }
        )
    }

    /**
     * Passes a snapshot of the current detail, point index, point status, loading bundle and
     * pageFrom. The last callback posts the point-state request, and its success triggers a detail
     * refresh.
     */
    private fun updatePointStatus() {
        driverOperateOrderHelper.updatePointStatus(
            containerDelegate?.detailDelegate,
            orderDetailInfo,
            getOrderNo(),
            loadingIntentData,
            currentPointIndex,
            currentPointStatus,
            pageFrom,
            {
                trackOrderTipsPopup("order_tips_popup_expo", "未货物录入提示")
            },
            {
                trackOrderTipsPopup("order_tips_popup_click", "未货物录入提示", it)
            },
            {
                // Posts the request the helper has built. Success, failure and error code each
                // have their own observer.
                viewModel.postUpdatePointState(it)
            }
        )
    }

    /**
     * The completion result triggers a detail refresh through orderCompleteResult.
     */
    private fun postOrderCompleted() {
        viewModel.postOrderCompleted(getOrderNo(), orderDetailInfo?.businessType)
    }

    internal fun postWaitingFeeTiming(nodeStatus: Int?) {
        // No-op until a detail has loaded. The user is told of the timing change before the
        // request is posted.
        val info = orderDetailInfo ?: return
        info.sendImMessageToUser(nodeStatus)
        val request = WaitingFeeCalculateRequest()
        request.nodeStatus = nodeStatus
        request.freightNo = getOrderNo()
        // The point number comes from the detail's current point, so a null detail leaves it
        // unset.
        request.pointNo = getOrderDetailInfo()?.currentPoint
        viewModel.postWaitingFeeTiming(request)
    }

    /**
     * Its result reaches the waitingFeeAndTimeResult observer, which re-renders the timing and the
     * selected tab.
     */
    private fun queryWaitingFeeAndTime() {
        viewModel.getWaitingFeeAndTime(getOrderNo())
    }

    /**
     * A retry simply repeats the loading detail query.
     */
    override fun onRequestRetry() {
        queryOrderDetailInfo()
    }

    /**
     * The log keeps only the last four characters of the chat phone.
     */
    override fun updateUnread(count: Int) {
        LogUtils.onlineLogger().info("hll_im", "im un read count, chatPhone: ***${chatPhone.takeLast(4)}, unReadCount: $count")
        overlayContainer?.dispatchUnReadMessage(count)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so nothing is delivered after the view is
     * destroyed.
     */
    private fun addObservers() {
        val detailManager = containerDelegate?.detailDelegate
        viewModel?.apply {
            orderDetailInfoResult.observe(viewLifecycleOwner) { info ->
                handleOrderInfo(info)
            }
            // The error is counted under the leader metric when AccountManager.getIsLeader()
            // returns 1, and under the driver metric for any other value.
            orderDetailInfoFailure.observe(viewLifecycleOwner) {
                val map = HashMap<String, String>()
                map["key_error_message"] = "$it"
                if (AccountManager.getIsLeader() == 1) {
                    HllMonitorHelper.counter(
                        "record_leader_order_data_error",
                        map
                    )
                } else {
                    HllMonitorHelper.counter(
                        "record_driver_order_data_error",
                        map
                    )
                }
            }
            driverCarInfoResult.observe(viewLifecycleOwner) {
                carInfo = it
            }
            driverCarInfoFailure.observe(viewLifecycleOwner) {
                val map = HashMap<String, String>()
                map["key_error_message"] = "$it"
                HllMonitorHelper.counter("record_car_info_error", map)
            }
            // Shows the contact list dialog for the non-planned contacts returned by the first
            // queryVirtualNumber callback.
            orderContractInfoListResult.observe(viewLifecycleOwner) {
                driverNavigationHelper.showContractListDialog(it, getOrderNo(), getOrderDetailInfo()?.businessOrderNo)
            }
            // In the dial dialog, the first action opens the IM chat and the second does nothing.
            virtualNumberInfoResult.observe(viewLifecycleOwner) {
                driverNavigationHelper.showDialPhoneDialog(it,
                    {
                        toChat()
                    },
                    { }
                )
            }
            // If the virtual-number lookup fails, a manual phone-input dialog is shown instead.
            // Its second action opens the IM chat.
            virtualNumberInfoFailure.observe(viewLifecycleOwner) {
                driverNavigationHelper.showInputPhoneDialog(
                    it,
                    { },
                    {
                        toChat()
                    }
                )
            }
            // A successful point update refreshes the whole detail so the new point status is
            // shown.
            updatePointStateSuccess.observe(viewLifecycleOwner) { res ->
                queryOrderDetailInfo()
            }
            updatePointStateFailure.observe(viewLifecycleOwner) {
                ToastUtils.show(it, ToastUtils.ToastType.ALERT)
            }
            // Error codes are recorded only when the current status is ON_THE_WAY or HAVE_REACHED.
            // HAVE_REACHED is further split into loading and unloading by the detail's isLoading.
            // Any other status records nothing.
            updatePointStateErrorCode.observe(viewLifecycleOwner) {
                if (currentPointStatus.eventCode == PointStatus.ON_THE_WAY.eventCode) {
                    HllMonitorHelper.network(
                        "record_take_order_error",
                        it,
                        ApiRoute.getInstance().getFulfillmentUrl()
                    )
                } else if (currentPointStatus.eventCode == PointStatus.HAVE_REACHED.eventCode) {
                    if (getOrderDetailInfo().isLoading()) {
                        HllMonitorHelper.network(
                            "record_start_loading_error",
                            it,
                            ApiRoute.getInstance().getFulfillmentUrl()
                        )
                    } else {
                        HllMonitorHelper.network(
                            "record_start_unloading_error",
                            it,
                            ApiRoute.getInstance().getFulfillmentUrl()
                        )
                    }
                }

            }
            // Of the helper's three callbacks, the first two both go on to the point update, and
            // the third shows the left-the-fence dialog.
            checkBeyondElectronicFence.observe(viewLifecycleOwner) {
                driverOperateOrderHelper.beyondElectronicFence(
                    getOrderDetailInfo(),
                    it,
                    {
                        updatePointStatus()
                    },
                    {
                        updatePointStatus()
                    },
                    {
                        beyondElectronicFence()
                    }
                )
            }
            // A passed begin-check goes straight to the point update and reports the
            // start-of-order monitor event.
            makeOrderCheckSuccess.observe(viewLifecycleOwner) {
                updatePointStatus()
                DoOrderMonitor.startDoOrder.invoke(getOrderDetailInfo()?.freightNo, "2", "")
            }
            makeOrderCheckFailure.observe(viewLifecycleOwner) {
                 ToastUtils.show(it, ToastUtils.ToastType.ALERT)
            }
            // Code 20018 shows the earlier-order dialog, whose first action refreshes the detail.
            // Code 20019 asks for confirmation, and its second action performs the point update.
            // Code 22008 only tracks a toast exposure. Any other code is ignored.
            makeOrderCheckErrorCode.observe(viewLifecycleOwner) { it ->
                when (it) {
                    "20018" -> {
                        driverOperateOrderHelper.showHasEarlierOrderDialog(
                            {
                                queryOrderDetailInfo()
                            },
                            { },
                            { }
                        )
                        OrderTrackAPI.trackDriverOrderTipPopupExpo("你还有更早订单未完成！")
                    }
                    "20019" -> {
                        driverOperateOrderHelper.showStartDialog(
                            { },
                            {
                                updatePointStatus()
                            }
                        )
                        OrderTrackAPI.trackDriverOrderTipPopupExpo("是否开始做单？")
                    }
                    "22008" -> {
                        OrderTrackAPI.trackDriverOrderTipToastExpo()
                    }
                }
            }
            orderCompleteResult.observe(viewLifecycleOwner) {
                queryOrderDetailInfo()
            }
            waitingFeeOperateResult.observe(viewLifecycleOwner) {
                // 刷新当前等候时间
                queryWaitingFeeAndTime()
            }
            // Records the result's node status as the selected tab, then renders it. The callbacks
            // re-query the timing, show the fence dialog, or post timing with node status 0.
            waitingFeeAndTimeResult.observe(viewLifecycleOwner) {
                setSelectedTab(it?.nodeStatus)
                detailManager?.handleCurrentWaitingFeeAndTime(
                    getOrderDetailInfo(),
                    it,
                    waitingFeeConfig,
                    {
                        queryWaitingFeeAndTime()
                    },
                    {
                        beyondElectronicFence()
                    },
                    {
                        postWaitingFeeTiming(0)
                    }
                )
            }
            waitingFeeDetailResult.observe(viewLifecycleOwner) {
                overlayContainer?.getDriverOrderDetailOverlayView()?.onLoadWaitingFeeDetail(it)
            }
            // Skips the dialog when the fragment is no longer attached to a context.
            alterCarUseTimeResult.observe(viewLifecycleOwner) { response ->
                if (this@OrderDetailFragment.context == null) return@observe
                alterOrderTimeHelper.showAlterDialog(getOrderDetailInfo(), response,
                    {
                        queryOrderDetailInfoNoLoading()
                    },
                    {
                        // Agreeing passes the id of the change request that was just received. The
                        // result arrives in alterCarUseTimeAgreeResult.
                        viewModel.agreeModifyCarTime(getOrderNo(), fulfillmentNo, response?.id)
                    }
                )
            }
            // Calls the ViewModel directly, so unlike queryOrderDetailInfoNoLoading this refresh
            // leaves the overlay's dialog chain untouched.
            alterCarUseTimeAgreeResult.observe(viewLifecycleOwner) {
                ToastUtils.show("已同意修改用车时间", ToastUtils.ToastType.SUCCESS)
                viewModel.queryOrderDetailInfoNoLoading(getOrderNo(), fulfillmentNo)
            }
            // Decrypts the phone, registers the unread listener for it under the current biz type,
            // and opens the chat only when the event's isShowLoading flag is set. The send clicks
            // request the phone with true, while handleOrderInfo uses the default.
            imUserPhoneLiveEvent.observe(viewLifecycleOwner) {
                it.userPhone?.let { userPhone ->
                    chatPhone = AesDecryptor.decrypt(userPhone)
                    HllChatManager.addConversationUnreadListener(chatPhone, getChatToBizType(), this@OrderDetailFragment)
                    if (it.isShowLoading) {
                        toChat()
                    }
                }
            }
            // If the check succeeds with data true, or the check fails, the virtual-number query
            // runs. If it succeeds with any other data, a notice dialog is shown instead.
            finishOrderCallLiveData.observe(viewLifecycleOwner) {
                if (it.isSuccess) {
                    if (it.data == true) {
                        queryVirtualNumber()
                    } else {
                        (this@OrderDetailFragment.context as FragmentActivity?)?.showCommonDialog(
                            "提示",
                            "订单完成24小时后不可直接联系用户，有问题请联系客服人员",
                            "",
                            "",
                            true
                        ) { }
                    }
                } else {
                    queryVirtualNumber()
                }
            }
        }
    }

    /**
     * Each block registers nothing when the overlay or delegate it targets is null.
     */
    private fun addListeners() {
        overlayContainer?.getDriverOrderOperatorOverlayView()?.apply {
            // Logs the attempt, then only runs the begin-check. The actual point update happens
            // later, in the makeOrderCheck observers.
            setClickStartTakeOrderListener {
                CoreLogWrapper.logDoOrderBehavior(
                    getOrderDetailInfo()?.fulfillmentNo,
                    "start do order, current = $currentPointIndex, next = $currentPointStatus"
                )
                // 订单开始check
                viewModel.queryBeginCheck(BeginCheckRequest().apply {
                    freightNo = getOrderNo()
                })
                trackOrderDetails(
                    "order_details_click",
                    it
                )
            }
            // The slide action skips the begin-check and posts the point update directly.
            setClickUpdatePointStateListener {
                CoreLogWrapper.logDoOrderBehavior(
                    getOrderDetailInfo()?.fulfillmentNo,
                    "slide button name: $it, current = $currentPointIndex, next = $currentPointStatus"
                )
                updatePointStatus()
                trackOrderDetails(
                    "order_details_click", it
                )
            }
        }
        overlayContainer?.getDriverOrderDetailOverlayView()?.apply {
            // When checkCallWithOrderFinish approves, the call is routed through the
            // finished-order permission request, whose observer decides between the virtual number
            // and a notice. Otherwise the virtual number is queried directly.
            clickCallListener = {
                CoreLogWrapper.logDoOrderBehavior(
                    getOrderDetailInfo()?.fulfillmentNo,
                    "click call"
                )
                if (OrderDetailCallHelper.checkCallWithOrderFinish(getOrderDetailInfo())) {
                    viewModel.requestCallWithOrderFinish(getOrderDetailInfo()?.businessOrderNo, getOrderDetailInfo()?.freightNo)
                } else {
                    queryVirtualNumber()
                }
                trackOrderDetails(
                    "order_details_click",
                    "地址卡片-打电话"
                )
            }
            // With a known phone, the chat opens at once. Otherwise the phone is fetched with the
            // show flag, and the user-phone observer opens the chat afterwards.
            clickSendListener = {
                CoreLogWrapper.logDoOrderBehavior(
                    getOrderDetailInfo()?.fulfillmentNo,
                    "click send"
                )
                if (chatPhone.isNotEmpty()) {
                    toChat()
                } else {
                    viewModel.fetchUserPhone(getOrderDetailInfo(), true)
                }
            }
            // Navigation gets the cached car info, which may still be null, and a callback that
            // silently refreshes the detail.
            clickNavigationListener = {
                CoreLogWrapper.logDoOrderBehavior(
                    getOrderDetailInfo()?.fulfillmentNo,
                    "click navigation"
                )
                driverNavigationHelper.navigation(
                    containerDelegate?.detailDelegate,
                    getOrderDetailInfo(),
                    this@OrderDetailFragment.carInfo,
                    pageFrom,
                    {
                        queryOrderDetailInfoNoLoading()
                    }
                )
                trackOrderDetails("order_details_click", "地址卡片-导航")
            }
            // The tracking label depends on loadingIntentData.pointUp: a value of 1 picks the
            // clock-in label, anything else the record label.
            clickRecordOrClockListener = {
                CoreLogWrapper.logDoOrderBehavior(
                    getOrderDetailInfo()?.fulfillmentNo,
                    "click goods record"
                )
                driverOperateOrderHelper.launchGoodsRecordActivity(
                    getOrderDetailInfo(),
                    loadingIntentData,
                    pageFrom
                )
                val orderDetailAction = if (loadingIntentData?.pointUp == 1) "横条提示-立即打卡" else "横条提示-立即录入"
                trackOrderDetails("order_details_click", orderDetailAction)
            }
            // Posts completion without any confirmation. The result refreshes the detail through
            // orderCompleteResult.
            clickCompleteOrderListener = {
                postOrderCompleted()
                trackOrderDetails(
                    "order_details_click", "完成订单"
                )
            }
            // The chosen node becomes the selected tab before the timing request is posted.
            clickTimingListener = {
                setSelectedTab(it)
                postWaitingFeeTiming(it)
            }
            // The labelled return leaves only this lambda when the context is gone. The dialog is
            // fed from the detail's ticketInfo, not from a fresh query.
            showModifyUseCarTime = showModify@{
                if (this@OrderDetailFragment.context == null) return@showModify
                alterOrderTimeHelper.showAlterDialog(getOrderDetailInfo(), getOrderDetailInfo()?.ticketInfo,
                    {
                        queryOrderDetailInfoNoLoading()
                    },
                    AgreeModifyCarTimeAction(this@OrderDetailFragment)
                )
            }
            // Its result opens the alter dialog in the alterCarUseTimeResult observer.
            clickModifyUseCarTime = {
                viewModel.fetchModifyCarTimeInfo(getOrderNo())
            }
        }

        // The leader overlay uses the same call and send routing as the driver overlay, but
        // without behaviour logging.
        overlayContainer?.getLeaderOrderDetailOverlayView()?.apply {
            clickCallListener = {
                if (OrderDetailCallHelper.checkCallWithOrderFinish(getOrderDetailInfo())) {
                    viewModel.requestCallWithOrderFinish(getOrderDetailInfo()?.businessOrderNo, getOrderDetailInfo()?.freightNo)
                } else {
                    queryVirtualNumber()
                }
                trackOrderDetails(
                    "order_details_click", "队员卡片-联系队员"
                )
            }
            clickSendListener = {
                if (chatPhone.isNotEmpty()) {
                    toChat()
                } else {
                    viewModel.fetchUserPhone(getOrderDetailInfo(), true)
                }
            }
        }

        // These listeners are how the detail delegate pushes UI state back into this fragment's
        // fields.
        containerDelegate?.detailDelegate?.apply {
            // The title is forwarded to the host and kept as pageTag for tracking page names.
            setToolBarTitleListener {
                listener?.onStatusTextClick(it)
                pageTag = it
            }
            setToolBarRightTitleListener {
                listener?.onStatusTextChanged(it)
            }
            setTrackOrderStatusListener {
                this@OrderDetailFragment.pageFrom = it

            }
            // These values are read later by updatePointStatus, the behaviour logs and the
            // point-update error metrics.
            setPointStatusListener { pIndex, pStatus ->
                currentPointIndex = pIndex
                currentPointStatus = pStatus
            }
            // A custom back action is installed only when the flag is true and the screen was
            // opened from a push. Otherwise backPressAction becomes null and the default back path
            // runs.
            setBackTaskListener {
                // when opened from a push, back also opens the main page
                backPressAction = if (it) {
                    if (isFromPush) {
                        Runnable {
                            onBackClick()
                            trackOrderDetails(
                                "order_details_click", "返回"
                            )
                            // Routes to the main page after the normal back handling.
                            ARouter.getInstance().build("/main/index")
                                .navigation()
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Stores the response first, because handleLoadingIntentBundle and the helpers read the
     * orderDetailInfo field rather than this parameter.
     */
    private fun handleOrderInfo(it: OrderDetailInfoResponse?) {

        CoreLogWrapper.logDoOrderNet(it?.fulfillmentNo, "status = ${it?.freightStatus}")
        orderDetailInfo = it
        containerDelegate?.orderInfoDelegate?.apply {
            orderDetail = it
            handleOrderTrack(pageFrom)
        }
        containerDelegate?.detailDelegate?.apply {
            checkIsCanCancelOrder(it)
            updateOrderInfo(it)
            initWaitingFeeConfig(it) {
                queryWaitingFeeAndTime()
            }
        }
        // Replaced on every result, so a response without a config clears it.
        this.waitingFeeConfig = it?.waitingFeeConfig

        // 根据订单状态判断地点位置
        handleLoadingIntentBundle()

        // 查看订单详情获取到账单状态
        handleBillStatus(it)
        // The phone is fetched only until one is known. After that, later details do not fetch it
        // again.
        if (chatPhone.isEmpty()) viewModel.fetchUserPhone(it)
    }

    /**
     * 账单状态为已完成且需确认时，显示账单确认弹框
     */
    private fun handleBillStatus(it: OrderDetailInfoResponse?) {
        // Runs on every detail result, so the dialog reappears on each refresh while the order is
        // finished and still needs confirmation. Confirming refreshes the detail.
        val freightStatus = it?.freightStatus == FreightStatus.FINISHED.value
        if (freightStatus && it?.isOrderConfirm() == true) {
            val billTitle = getString(R.string.order_if_confirm_submit_account)
            val billMessage = getString(R.string.order_confirm_account_message)
            val billCancel = getString(R.string.hll_common_cancel)
            val billConfirm = getString(R.string.order_confirm_submit)
            trackOrderTipsPopup("order_tips_popup_expo", "账单确认")
            activity?.showCommonDialog(
                billTitle,
                billMessage,
                billCancel,
                billConfirm,
                false
            ) { confirm ->
                if (confirm) {
                    queryOrderDetailInfo()
                }
            }
        }
    }

    /**
     * 根据当前点位生成货物录入所需参数
     */
    private fun handleLoadingIntentBundle() {
        // Reads the stored detail, so it must run after handleOrderInfo has assigned
        // orderDetailInfo.
        val info = orderDetailInfo
        if (info == null) {
            loadingIntentData = null
            return
        }
        val currentPoint = info.getCurrentPointInfo()
        val currentPointStatus = currentPoint?.pointStatus
        val firstCurrentPoint = orderDetailInfo.checkIfFirstCurrentPoint()
        val pointUp = orderDetailInfo.checkIfPointUp()
        val businessType = orderDetailInfo?.businessType ?: 0
        // For example, pointUp false with a current point status of HAVE_RECORDED gives 0. Either
        // pointUp true or any other status gives 1.
        val isPartPickUp = pointUp || currentPointStatus != PointStatus.HAVE_RECORDED.value
        val isMoreLoading = !firstCurrentPoint
        // For example, a detail whose current point is not the first gives isMoreLoading 1. A
        // missing current point falls back to pointType 1, and a missing regionFreight falls back
        // to 0.
        loadingIntentData = LoadingIntentBundle(
            businessType,
            if (isPartPickUp) 1 else 0,
            if (pointUp) 1 else 0,
            if (isMoreLoading) 1 else 0,
            currentPoint?.pointType ?: 1,
            orderDetailInfo?.regionFreight ?: 0,
            currentPoint?.pointNo,
            getOrderNo()
        )
    }

    /**
     * The place wording depends on the detail's isLoading.
     */
    private fun beyondElectronicFence() {
        val tips = if (orderDetailInfo.isLoading()) "装货地" else "卸货地"
        val msg =
            "系统检测到您已离开${tips}，已暂停等候费计时"

        activity?.run {
            // Confirming turns the detail delegate's fence check back on. Dismissing leaves it as
            // it is.
            showCommonDialog("", msg, "", "", true, { forceArrive ->
                if (forceArrive) {
                    containerDelegate?.detailDelegate?.setBeyondFenceCheckEnabled(true)
                }
            })
        }
    }

    /**
     * Closes any open alter dialog, shows the modify-use-time tip, and refreshes the detail
     * silently. revokeModifyUseTime does the same but hides the tip.
     */
    internal fun showModifyUseTimeTips() {
        alterOrderTimeHelper.dismissAlterDialog()
        overlayContainer?.getDriverOrderDetailOverlayView()?.showModifyUseTimeTips(true)
        viewModel.queryOrderDetailInfoNoLoading(getOrderNo(), fulfillmentNo)
    }

    internal fun revokeModifyUseTime() {
        alterOrderTimeHelper.dismissAlterDialog()
        overlayContainer?.getDriverOrderDetailOverlayView()?.showModifyUseTimeTips(false)
        viewModel.queryOrderDetailInfoNoLoading(getOrderNo(), fulfillmentNo)
    }

    /**
     * Opens a one-to-one chat with chatPhone. Both outcomes are only logged, with the phone masked
     * to its last four characters.
     */
    private fun toChat() {
        HllChatManager.toChatC2C(chatPhone, getChatToBizType(), object : IMlBack<Boolean?> {
            override fun onSuccess(o: Boolean?) {
                LogUtils.onlineLogger()
                        .info("hll_im", "im to chat c2c success, chatPhone: ***${chatPhone.takeLast(4)}, o: $o")
            }

            override fun onError(s: String, i: Int, s1: String) {
                LogUtils.onlineLogger()
                        .info("hll_im", "im to chat c2c error, chatPhone: ***${chatPhone.takeLast(4)}, s: $s, i: $i, s1:$s1")
            }

            override fun onStart() {}

            override fun onFinish() {}
        })
    }

    // 聊天对象的业务类型
    private fun getChatToBizType() = when (orderDetailInfo?.businessType) {
        // For example, businessType 3 or 41 gives "u", while 13, any other value, or a missing
        // detail gives "e".
        13 -> "e"
        3, 41 -> "u"
        else -> "e"
    }

    /**
     * Builds the more-operations popup anchored under the host's title view. The more-operations
     * click is tracked even when there is no context.
     */
    override fun rightTitleClick() {
        super.rightTitleClick()
        context?.let { cxt ->

            val listItems: MutableList<FakeOrderTipsPopup.FakeListItem> = mutableListOf()

            // Cancel is always the first item, which is why the click handler treats position 0 as
            // cancel.
            listItems.add(
                FakeOrderTipsPopup.FakeListItem(
                    R.mipmap.order_ic_cancel,
                    ResourceUtils.getString(R.string.order_cancel)
                )
            )

            // The report item is added only for business types that
            // OrderStatus.isNonPlanedMovingColdOrder accepts, so the list has one or two items.
            if (OrderStatus.isNonPlanedMovingColdOrder(getOrderDetailInfo()?.businessType)) {
                val erReport = FakeOrderTipsPopup.FakeListItem(
                    R.mipmap.order_ic_report,
                    ResourceUtils.getString(R.string.order_report_fake_order)
                )
                listItems.add(erReport)
            }
            val popup = FakeOrderTipsPopup.Builder(cxt)
                .setList(listItems)
                .setOnItemClickListener(object : FakeOrderTipsPopup.OnItemClickListener<FakeOrderTipsPopup.FakeListItem> {
                    override fun onItemSelected(
                        popup: BasePopupWindow,
                        position: Int,
                        data: FakeOrderTipsPopup.FakeListItem
                    ) {
                        // Position 0 opens cancellation with user identity 1. Any other position
                        // is the report item.
                        if (position == 0) {
                            clickOrderCancel(1)
                            OrderTrackAPI.driverMoreOperationsOperations(
                                pageTag + "页面",
                                "取消订单",
                                getOrderDetailInfo()?.businessOrderNo.toString(),
                                OrderStatus.getBusinessTypeString(
                                    getOrderDetailInfo()?.businessType
                                )
                            )
                        } else {
                            // The report page opens only when the detail has a fulfillment number,
                            // but the report click is tracked in either case.
                            getOrderDetailInfo()?.fulfillmentNo?.let { fulfillmentNo ->
                                val url = ApiRoute.getInstance().getFakeOrderUrl(
                                    fulfillmentNo,
                                    "2",
                                    getOrderDetailInfo()?.freightNo
                                )
                                CommonNavigation.launchCommonWebActivity(url, "举报假单")
                            }
                            OrderTrackAPI.driverMoreOperationsOperations(
                                pageTag + "页面",
                                "举报假单",
                                getOrderDetailInfo()?.businessOrderNo.toString(),
                                OrderStatus.getBusinessTypeString(
                                    getOrderDetailInfo()?.businessType
                                )
                            )
                        }
                    }
                })
                .setAnimStyle(0)
                .setGravity(Gravity.END)
                //x方向的偏移量
                .setOffsetX(DensityUtil.dp2px(-90f))
                //y方向的偏移量
                .setOffsetY(DensityUtil.dp2px(-5f))
                .setPopupListener(EmptyPopupListener())
            // If the host listener is already gone, the popup is anchored to null.
            popup.showAsDropDown(listener?.getTitleView())
        }
        OrderTrackAPI.driverMoreOperationsOperations(
            pageTag + "页面",
            "更多操作",
            orderDetailInfo?.businessOrderNo.toString(),
            OrderStatus.getBusinessTypeString(
                orderDetailInfo?.businessType
            )
        )

    }

    //取消订单
    fun clickOrderCancel(userIdentity: Int) {
        // The cancel URL is built from the account token, the order number, the identity and the
        // business type, which defaults to 0. The page opens only for a non-empty URL, but the
        // cancel click is always tracked.
        val bisType = orderDetailInfo?.businessType ?: 0
        val url = viewModel.getOrderCancelUrl(
            AccountManager.getToken(),
            getOrderNo(),
            userIdentity,
            bisType
        )
        if (!url.isNullOrEmpty()) {
            CommonNavigation.launchCommonWebActivity(url, "")
        }
        trackOrderDetails("order_details_click", "取消订单")
    }

    /**
     * The tracking wrappers do nothing when the order-info delegate is null. Each one adds the
     * current pageFrom.
     */
    private fun trackOrderDetails(
        eventName: String,
        operation: String? = null,
        entranceName: String? = null
    ) {
        containerDelegate?.orderInfoDelegate?.let {
            it.trackOrderDetails(eventName, pageFrom, operation, entranceName)
        }
    }

    private fun trackOrderDialPopup(eventName: String, operation: String, entranceName: String? = null) {
        containerDelegate?.orderInfoDelegate?.let {
            it.trackOrderDialPopup(eventName, pageFrom, operation, entranceName)
        }
    }

    private fun trackOrderTipsPopup(
        eventName: String,
        judgeType: String,
        operation: String? = null,
        entranceName: String? = null
    ) {
        containerDelegate?.orderInfoDelegate?.let {
            it.trackOrderTipsPopup(eventName, pageFrom, judgeType, operation, entranceName)
        }
    }

    /**
     * For example, an argument freight number of "" falls back to the detail's freightNo. If there
     * is no detail yet, the result is null.
     */
    internal fun getOrderNo(): String? {
        return freightNo.takeIf { !it.isNullOrEmpty() } ?: orderDetailInfo?.freightNo
    }

    /**
     * Same fallback rule as getOrderNo, applied to the fulfillment number.
     */
    fun getOrderFulfillmentNo(): String? {
        return fulfillmentNo.takeIf { !it.isNullOrEmpty() } ?: orderDetailInfo?.fulfillmentNo
    }

    fun getOrderDetailInfo(): OrderDetailInfoResponse? {
        return orderDetailInfo
    }

    internal fun getViewModel(): OrderDetailViewModel = viewModel

    /**
     * The tab is written both by timing clicks and by waiting-fee results, so the latest of the
     * two wins.
     */
    fun setSelectedTab(nodeStatus: Int?) {
        selectedTab = nodeStatus
    }

    fun getSelectedTab(): Int? {
        return selectedTab
    }

    /**
     * Attaches the bundle as arguments; the freight, fulfillment and push keys are read lazily
     * from it.
     */
    companion object {
        fun newInstance(bundle: Bundle): Fragment = OrderDetailFragment().withArguments(bundle)
    }

    /**
     * Contract the host activity must implement. getTitleView supplies the anchor for the
     * more-operations popup.
     */
    interface OnFragmentInteractiveListener {
        fun onStatusTextClick(text: String)
        fun onStatusTextChanged(text: String)
        fun getTitleView(): TextView
    }
}
