/*
 * Shows the detail page for one grab order and lets the driver join the grab by sliding a button.
 * The order and an optional grab status come in as JSON arguments. After the view is inflated, the
 * page logs entry and passes the order number to the order delegate. It then either applies the
 * passed-in status or asks the view model to query it. View model results, button overlay
 * callbacks and EventBus real-time messages all end up in the order delegate. The host activity
 * must implement GrabOrderDetailListener, and the visible flag from the overlay decides whether
 * back presses close the page.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.grab

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ellenia.wp.aerial.Aerial
import com.wellaria.driver.common.base.BaseFragment
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.extension.withArguments
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.popup.BasePopupWindow
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.grab.abi.DistanceInfo
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderStatusResponse
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentItemManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentViews
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wellaria.zenverex.cdriver.order.page.widget.FakeOrderTipsPopup
import com.wellaria.zenverex.cdriver.order.page.widget.FakeOrderTipsPopup.FakeListItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GrabOrderDetailFragment : BaseFragment<GrabOrderViewModel>() {
    /**
     * Parsed once, on first access, from the argument string. Its fields are read with safe calls
     * throughout the page.
     */
    private val grabOrderInfo by lazy {
        GsonUtils.fromJson(
            arguments?.getString("_key_grab_oder_info"),
            GrabOrderInfoResponse::class.java
        )
    }

    /**
     * Optional status supplied by the caller. When it is null, afterInflateView queries the status
     * instead.
     */
    private val grabStatusResult by lazy {
        GsonUtils.fromJson(
            arguments?.getString("_key_grab_oder_status", null),
            GrabOrderStatusResponse::class.java
        )
    }
    /**
     * Mirrors the last value from the button overlay's waitingGrabResultListener. While it is
     * true, the back callback does nothing; onDestroyView resets it.
     */
    private var visible = false

    private var containerController: ContentViews? = null
    private var containerDelegate: ContentItemManagerDelegate? = null
    private var overlayContainer: OverlayContainerLayout? = null

    private var listener: GrabOrderDetailListener? = null
    /**
     * Carried into the local status built after a successful join. It is updated from each status
     * result and falls back to 10 when a result has no value.
     */
    private var startGrabTimeWindow: Int = 10

    override fun initPage(builder: PageInit.Builder): PageInit {
        // The delegated property creates the view model lazily with viewModelFactory, scoped to
        // this fragment.
        val grabOrderViewModel: GrabOrderViewModel by viewModels { viewModelFactory }
        return builder.setContent(R.layout.order_fragment_grab_order_detail)
            .setViewModel(grabOrderViewModel).build()
    }

    override fun findViewById(root: View?) {
        if (root == null) return
        overlayContainer = root.findViewById(R.id.overlay_container)
        // The content views need an activity. Without one, containerController and
        // containerDelegate stay null, and every later call on them is skipped through safe calls.
        activity?.let {
            containerController = ContentViews(it, root)
            containerDelegate = ContentItemManagerDelegate(context, containerController)
            containerDelegate?.init()
        }
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder().appComponent(appComponent).build().inject(this)
    }

    override fun afterInflateView(view: View) {
        super.afterInflateView(view)

        // Registered here and unregistered in onDestroyView, so onMessageEvent only runs while the
        // view exists.
        EventBus.getDefault().register(this)
        CoreLogWrapper.logPickupOrderBehavior(grabOrderInfo?.fulfillmentNo, "enter grab")

        containerDelegate?.orderDelegate?.setOrderNo(grabOrderInfo?.fulfillmentNo)

        // A distance of -1 means none is cached, so the sticky distance event is observed,
        // including a value posted before this page opened. For example, an event for another
        // order number is ignored, while an event for this order with distance 800 stores 800 and
        // updates the overlay; a null distance stores -1 again.
        if (grabOrderInfo?.cachePickupPlaceDistance == -1) {
            HllDataBus.with<DistanceInfo>("event_auto_grab_distance")
                .observeSticky(viewLifecycleOwner, true) {
                    if (grabOrderInfo?.fulfillmentNo == it?.getOrderNo()) {
                        grabOrderInfo?.cachePickupPlaceDistance = it?.getDistance() ?: -1
                        overlayContainer?.getGrabOrderInfoOverlayView()?.onLoadDistance(it?.getDistance())
                    }
                }
        }

        // The order info is shown on the overlay before any grab status is known.
        overlayContainer?.getGrabOrderInfoOverlayView()?.onLoadGrabOrderInfo(grabOrderInfo)
        containerDelegate?.orderInfoDelegate?.trackGrabOrderDetails()

        // Either the status from the arguments is applied at once, or a query is started whose
        // result arrives through grabOrderStatusResult in addObservers.
        if (grabStatusResult == null) {
            viewModel.queryOrderGrabStatus(grabOrderInfo?.fulfillmentNo)
        } else {
            startGrabTimeWindow =
                grabStatusResult?.startGrabTimeWindow ?: 10
            containerDelegate?.orderDelegate?.handleCurrentOrderGrabStatus(
                grabStatusResult, grabOrderInfo
            )
        }
        // The tip is shown by the host through the listener that onAttach set.
        if (OrderStatus.isNonPlanedMovingColdOrder(grabOrderInfo?.businessType)) {
            listener?.showTip(ResourceUtils.getString(R.string.order_more_operation))
        }
        addObservers()
    }

    private fun addObservers() {
        val orderButtonOverlayView = overlayContainer?.getGrabOrderButtonOverlayView()
        val orderDelegate = containerDelegate?.orderDelegate
        // No status object comes back on a successful join, so a local one is built. It has
        // fulfillment status 1, is marked as joined, starts now, and uses the last known time
        // window.
        viewModel.slideJoinGrabOrderResult.observe(viewLifecycleOwner) { resuilt ->
            // 加入抢单成功
            orderDelegate?.handleCurrentOrderGrabStatus(
                GrabOrderStatusResponse().apply {
                    fulfillmentStatus = 1
                    isAlreadyJoinGrab = true
                    startGrabTimestamp = Aerial.now()
                    startGrabTimeWindow = this@GrabOrderDetailFragment.startGrabTimeWindow
                },
                grabOrderInfo,
            )
        }
        viewModel.slideJoinGrabOrderFailure.observe(viewLifecycleOwner) { msg ->
            ToastUtils.show(msg, ToastUtils.ToastType.ALERT)
        }
        viewModel.grabOrderStatusFailure.observe(viewLifecycleOwner) { msg ->
            ToastUtils.show(msg, ToastUtils.ToastType.ALERT)
        }
        // Storing the window before handing the result to the delegate means a later successful
        // join reuses it.
        viewModel.grabOrderStatusResult.observe(viewLifecycleOwner) { response ->
            startGrabTimeWindow = response?.startGrabTimeWindow ?: 10
            containerDelegate?.orderDelegate?.handleCurrentOrderGrabStatus(
                response,
                grabOrderInfo,
            )
        }

        // On slide, the page logs and tracks the action. The order delegate then supplies
        // latitude, longitude and distance to its callback, which starts the join request; the
        // outcome arrives at slideJoinGrabOrderResult or slideJoinGrabOrderFailure.
        orderButtonOverlayView?.slideGrabOrderListener = { tip ->
            CoreLogWrapper.logPickupOrderBehavior(grabOrderInfo?.fulfillmentNo, "slide join grab")

            containerDelegate?.orderInfoDelegate?.trackGrabOrderDetailClick("滑动加入抢单")
            orderDelegate?.slideJoinGrabOrder(this) { latitude, longitude, distance ->
                viewModel.slideJoinGrabOrder(grabOrderInfo, distance, latitude, longitude)
            }
        }

        // The waiting state is kept for the back callback and also forwarded to the host.
        orderButtonOverlayView?.waitingGrabResultListener = {
            visible = it
            listener?.onVisibilityChanged(it)
        }

        // The callback is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed; onDestroyView also removes it directly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * Runs on the main thread. Null events and messages for another order number are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RTCMessageEvent?) {
        if (event != null && grabOrderInfo?.fulfillmentNo == event.message?.orderNo) {
            containerDelegate?.orderDelegate?.receiveGrabMessage(event.message)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast becomes an IllegalStateException, so attaching to a host without the
        // listener fails at once.
        listener = try {
            context as GrabOrderDetailListener
        } catch (e: Exception) {
            throw IllegalStateException("Activity must implement OnFragmentInteractiveListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Builds a single-item popup menu. Choosing the item opens the fake-order report web page for
     * this fulfillment number.
     */
    override fun rightTitleClick() {
        super.rightTitleClick()

        context?.let {
            val items: MutableList<FakeListItem> = mutableListOf()
            items.add(
                FakeListItem(
                    R.mipmap.order_ic_report,
                    ResourceUtils.getString(R.string.order_report_fake_order)
                )
            )

            val popup = FakeOrderTipsPopup
                .Builder(it)
                .setList(items)
                .setOnItemClickListener(object : FakeOrderTipsPopup.OnItemClickListener<FakeListItem> {
                    override fun onItemSelected(popup: BasePopupWindow, position: Int, data: FakeListItem) {
                        grabOrderInfo?.apply {
                            // The web page is only opened when a fulfillment number exists.
                            fulfillmentNo?.let { fulfillmentNo ->
                                CommonNavigation.launchCommonWebActivity(
                                    ApiRoute.getInstance().getFakeOrderUrl(
                                        fulfillmentNo, "1", ""
                                    ), ResourceUtils.getString(R.string.order_report_fake_order)
                                )
                            }
                        }
                        // The selection is tracked even when no fulfillment number exists.
                        OrderTrackAPI.driverMoreOperationsOperations("订单详情页", "举报假单", grabOrderInfo?.businessOrderNo.toString(), OrderStatus.getBusinessTypeString(grabOrderInfo?.businessType))

                    }
                })
                .setGravity(Gravity.END)
                .setOffsetX(DensityUtil.dp2px(-90f))
                .setOffsetY(DensityUtil.dp2px(-5f))
                .setOnDismissListener(object : BasePopupWindow.OnDismissListener {
                    override fun onDismiss(popup: BasePopupWindow) {
                    }
                })
            // The popup is anchored to the host's right title view, shifted by -90 dp horizontally
            // and -5 dp vertically.
            popup.showAsDropDown(listener?.getRightTitleView())
            // Every opening of the menu is tracked, whether or not an item is chosen.
            OrderTrackAPI.driverMoreOperationsOperations("订单详情页", "更多操作", grabOrderInfo?.businessOrderNo.toString(), OrderStatus.getBusinessTypeString(grabOrderInfo?.businessType))
        }
    }

    override fun onResume() {
        super.onResume()
        containerController?.contentOverlayViews?.onResume()
        // grabDetailTracked is true from onResume until onStop.
        containerDelegate?.orderInfoDelegate?.grabDetailTracked = true
    }

    override fun onStart() {
        super.onStart()
        // Both flags are cleared each time the page starts again.
        containerDelegate?.orderDelegate?.grabSucceeded = false
        containerDelegate?.orderDelegate?.failureToastShown = false
    }

    override fun onRequestRetry() {
        super.onRequestRetry()
        // A retry repeats the same status query as the initial load, and its result goes through
        // the same observer.
        viewModel.queryOrderGrabStatus(grabOrderInfo?.fulfillmentNo)
    }

    override fun onStop() {
        super.onStop()
        containerDelegate?.orderInfoDelegate?.grabDetailTracked = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        visible = false
        // Back handling, EventBus registration and the order delegate are all released together
        // with the view.
        backPressedCallback.remove() // 移除回退监听
        EventBus.getDefault().unregister(this)
        containerDelegate?.orderDelegate?.release()
    }

    companion object {
        /**
         * The bundle should carry the order JSON and, optionally, the status JSON under the keys
         * read above.
         */
        fun newInstance(bundle: Bundle?): Fragment {
            return GrabOrderDetailFragment().withArguments(bundle)
        }
    }

    /**
     * Lazy, so the same instance is added in addObservers and removed in onDestroyView. It is
     * enabled from construction.
     */
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!visible) {
                    onBackClick()
                }
            }
        }
    }

    /**
     * Host contract checked in onAttach: it receives waiting-state changes, shows tips, and
     * provides the anchor for the popup menu.
     */
    interface GrabOrderDetailListener {
        fun onVisibilityChanged(visibility: Boolean?)
        fun showTip(tip: String)
        fun getRightTitleView(): TextView
    }
}
