/*
 * Shows a pull-to-refresh hall of orders that the driver can grab, backed by GrabOrderViewModel.
 * Each refresh first checks location and then asks the view model for the list. LiveData results
 * fill GrabHallRecyclerView and stop the refresh spinner. Tapping grab requests the order's
 * status; success opens the detail route, and failure removes the row. EventBus events either pass
 * RTC messages to the order delegate or start a refresh. The views and delegates are stored in
 * nullable fields by findViewById, and every later use of them is null-safe.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.grab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseFragment
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.extension.withArguments
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.event.RTCMessageEvent
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.entity.misc.UnusedEntity
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentItemManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.container.delegate.ContentViews
import com.wellaria.zenverex.cdriver.order.page.container.delegate.GrabOrderActionDelegate
import com.wellaria.zenverex.cdriver.order.page.container.view.GrabHallRecyclerView
import com.wellaria.zenverex.cdriver.order.page.container.widget.OverlayContainerLayout
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GrabOrderHallFragment :
    BaseFragment<GrabOrderViewModel>() {

    private var containerDelegate: ContentViews? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: GrabHallRecyclerView? = null
    private var overlayContainer: OverlayContainerLayout? = null

    private var listDelegate: GrabOrderActionDelegate? = null

    private var pageDelegate: ContentItemManagerDelegate? = null

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The viewModels delegate is lazy, so the view model is only created when setViewModel
        // reads it, using viewModelFactory.
        val grabOrderViewModel: GrabOrderViewModel by viewModels { viewModelFactory }
        return pageInit.setContent(R.layout.order_fragment_grab_order_hall)
            .setViewModel(grabOrderViewModel)
            .build()
    }

    override fun findViewById(contentView: View?) {
        if (contentView == null) return
        refreshLayout = contentView.findViewById(R.id.srl_grab_order_hall)
        overlayContainer = contentView.findViewById(R.id.overlay_container)
        recyclerView = contentView.findViewById(R.id.content_container)
        // The delegates need an Activity; without one, all three delegate fields stay null and
        // every later call through them does nothing.
        activity?.let {
            containerDelegate = ContentViews(it, contentView)
            pageDelegate = ContentItemManagerDelegate(context, containerDelegate)
            // listDelegate and pageDelegate.orderDelegate are the same object, so onMessageEvent
            // and the refresh callbacks act on one order list.
            listDelegate = pageDelegate?.orderDelegate
            pageDelegate?.init()
        }
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    override fun afterInflateView(view: View) {
        super.afterInflateView(view)
        addObservers()

        // This registration is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this)

        refreshLayout?.setOnRefreshListener(OnRefreshListener {
            // Car info is fetched only while its LiveData is still null; later refreshes reuse the
            // loaded value, which the distance callback also reads.
            if (viewModel.carInfoResult.value == null) {
                viewModel.getDriverCarInfo()
            }
            // The list is requested only if the location check passes. On failure no result
            // LiveData will fire, so the spinner and the delegate are stopped here directly.
            LocationManager2.instance.checkLocationInternal(activity, true) {
                if (it) {
                    viewModel.getGrabOrderList()
                } else {
                    refreshLayout?.finishRefresh()
                    listDelegate?.refreshFinish()
                    ToastUtils.show(
                        "获取位置失败",
                        ToastUtils.ToastType.ALERT
                    )
                }
            }
        })
        // The current car info is passed as it stands, so it may be null if the first fetch has
        // not finished.
        recyclerView?.setNetCalcDistanceCallback { start, end, vehicleTypeId ->
            viewModel.calcGrabOrderDistance(
                viewModel.carInfoResult.value,
                start, end, vehicleTypeId
            )
        }
        // The row position is sent along with the item so a later grab failure can identify which
        // row to drop.
        recyclerView?.setGrabOrderCallback { adapter, pos ->
            viewModel.getHallOrderGrabStatus(adapter?.getItem(pos), pos)
            OrderTrackAPI.trackDriverOrderHallPageClick("去抢单")
        }

        // autoRefresh fires the OnRefreshListener above, so the first load goes through the same
        // location check.
        onRequestRetry()
        OrderTrackAPI.trackDriverOrderHallPageExpo()
    }

    override fun onResume() {
        super.onResume()
        containerDelegate?.contentOverlayViews?.onResume()
    }

    override fun onRequestRetry() {
        refreshLayout?.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun addObservers() {
        viewModel.apply {
            // This observer and the next use the fragment as lifecycle owner; the rest use
            // viewLifecycleOwner.
            grabOrderInfoResult.observe(this@GrabOrderHallFragment) {
                refreshLayout?.finishRefresh()
                recyclerView?.setData(it)
                listDelegate?.refreshFinish()
            }
            grabOrderInfoFailure.observe(this@GrabOrderHallFragment) {
                refreshLayout?.finishRefresh()
                listDelegate?.refreshFinish()
            }
            goToGrabOrderResult.observe(viewLifecycleOwner) {
                // Order info and status are sent as JSON strings under these two keys, so the
                // receiving screen has to parse them back.
                ARouter.getInstance().build("/Order/GrabOrderDetailActivity")
                    .withString("_key_grab_oder_info", GsonUtils.toJson(it.info))
                    .withString("_key_grab_oder_status", GsonUtils.toJson(it.status))
                    .navigation()
            }
            goToGrabOrderFailure.observe(viewLifecycleOwner) {
                // The failure value is passed straight to remove, which drops that entry from the
                // list.
                recyclerView?.remove(it)
            }
            grabOrderStatusFailure.observe(viewLifecycleOwner) {
                ToastUtils.show(
                    it,
                    ToastUtils.ToastType.ALERT
                )
            }
            distanceInfoResult.observe(viewLifecycleOwner) {
                recyclerView?.updateDistance(it)
            }
        }
        // Both overlay buttons scroll to the top and reload; only the refresh button also records
        // a tracking click.
        overlayContainer?.getGrabOrderNewsOverlayView()?.clickNewOrderListener = {
            scrollRefresh()
        }
        overlayContainer?.getGrabOrderRefreshOverlayView()?.clickRefreshListener = {
            scrollRefresh()
            OrderTrackAPI.trackDriverOrderHallPageClick("刷新")
        }
    }

    /**
     * Hands an incoming RTC message to the hall's order list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(rtcMessage: RTCMessageEvent?) {
        // A null event is ignored.
        rtcMessage?.let {
            pageDelegate?.orderDelegate?.receiveGrabMessageInHall(it.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(evt: UnusedEntity?) {
        evt?.let {
            // A refresh already in progress is not restarted. If refreshLayout is null, the
            // comparison is false and nothing happens.
            if (refreshLayout?.isRefreshing == false) {
                onRequestRetry()
            }
        }
    }

    private fun scrollRefresh() {
        // The list scrolls only when it has rows; an empty list or a missing adapter gives 0 and
        // goes straight to the refresh.
        val cnt = recyclerView?.adapter?.itemCount ?: 0
        if (cnt > 0) {
            recyclerView?.smoothScrollToPosition(0)
        }
        onRequestRetry()
    }

    companion object {
        /**
         * The given Bundle is attached as the fragment's arguments through withArguments.
         */
        fun newInstance(args: Bundle?): Fragment {
            return GrabOrderHallFragment().withArguments(args)
        }
    }
}
