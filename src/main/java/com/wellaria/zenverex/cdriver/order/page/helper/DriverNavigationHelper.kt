/*
 * Opens an external map screen for the order's current point and then shows contact and phone
 * dialogs over whichever activity the driver is on. The fragment's lifecycle clears
 * `navigationActivity` on every resume. That field is filled only by the navigator's activity
 * callbacks, just before the caller's contact action runs. `showContractListDialog`,
 * `showDialPhoneDialog` and `showInputPhoneDialog` read it: if it is set, their dialogs go over
 * the navigator's activity, otherwise over the fragment's. `queryVirtualNumber` builds one of two
 * request types and hands it to a callback instead of sending it.
 */
package com.wellaria.zenverex.cdriver.order.page.helper

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.wellaria.driver.common.monitor.HllMonitorHelper
import com.wellaria.driver.common.utils.BeanUtils
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.map.abi.MapNavigator
import com.wellaria.zenverex.cdriver.map.abi.entity.MapNavigationParams
import com.wellaria.zenverex.cdriver.map.abi.entity.MapSearchParams
import com.wellaria.zenverex.cdriver.order.util.PhoneDialogHelper
import com.wellaria.zenverex.cdriver.order.entity.request.ContactInfoListRequest
import com.wellaria.zenverex.cdriver.order.entity.request.VirtualNumberRequest
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderContractInfoItemResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse
import com.wellaria.zenverex.cdriver.order.getCurrentPointInfo
import com.wellaria.zenverex.cdriver.order.getRegionFreightType
import com.wellaria.zenverex.cdriver.order.getVirtualType
import com.wellaria.zenverex.cdriver.order.showDialPhoneNumberDialog
import com.wellaria.zenverex.cdriver.order.showInputPhoneNumberDialog
import com.wellaria.zenverex.cdriver.order.showLocationSettingDialog
import com.wellaria.zenverex.cdriver.order.splitLatLng
import com.wellaria.zenverex.cdriver.order.page.dialog.OrderNonPlanedPhoneContactsAlterDialog
import com.wellaria.zenverex.cdriver.order.page.dialog.OrderNonPlanedPhoneContactsDialog
import com.wellaria.zenverex.cdriver.order.page.container.delegate.DisplayManagerDelegate
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailFragment
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI

/**
 * The helper observes the fragment's lifecycle from construction, so it needs a fragment that is
 * not null at that point to ever clear `navigationActivity`.
 */
class DriverNavigationHelper(private var fragment: OrderDetailFragment?) : LifecycleEventObserver {
    /**
     * Set from the navigator's `activity` callback; while not null, every dialog method shows its
     * dialog on this activity instead of the fragment's.
     */
    private var navigationActivity: Activity? = null
    init {
        fragment?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Each time the fragment resumes, the stored activity is dropped, so dialogs requested
        // from then on go back to the fragment's activity.
        if (event == Lifecycle.Event.ON_RESUME) {
            navigationActivity = null
        }
    }

    fun navigation(
        delegate: DisplayManagerDelegate?,
        orderDetailInfoResponse: OrderDetailInfoResponse?,
        carInfoResponse: CarInfoResponse?,
        trackOrderStatus : String,
        contactAction: () -> Unit
    ) {
        // Without car info, neither navigation nor search is launched, because both need the
        // vehicle size and type.
        carInfoResponse
            ?: return
        val currentPointInfo = orderDetailInfoResponse.getCurrentPointInfo()
        // Route navigation only when `hasDetailAddress` is not 2 and coordinates exist. With
        // `hasDetailAddress` 2, search runs even if `pointLatlon` is set. With no current point,
        // `pointLatlon` is null, so search runs too.
        if (currentPointInfo?.hasDetailAddress != 2 && !currentPointInfo?.pointLatlon.isNullOrEmpty()) {
            launchMapNavigation(delegate,orderDetailInfoResponse, carInfoResponse, trackOrderStatus, contactAction)
        } else {
            launchMapSearch(orderDetailInfoResponse, carInfoResponse, trackOrderStatus, contactAction)
        }
    }

    private fun launchMapSearch(
        orderDetailInfoResponse: OrderDetailInfoResponse?,
        carInfoResponse: CarInfoResponse,
        bizStatus : String,
        action: () -> Unit
    ) {
        // A navigation-error counter is recorded on every search launch, with a message marking
        // the lack of a definite destination.
        HllMonitorHelper.counter("record_order_navigation_error", hashMapOf<String, String>()
            .apply {
                put("key_error_message", "没有明确目的地")
            })
        // Missing vehicle fields default to 0 and truck navigation is on only for `carType` 1. The
        // activity callback stores the activity before invoking `action`, so the action already
        // finds `navigationActivity` set.
        MapNavigator.navigate(
            MapSearchParams.newBuilder()
                .setVehicle(
                    carInfoResponse.carType?.toInt() ?: 0,
                    carInfoResponse.vehicleLength?.toFloat() ?: 0f,
                    carInfoResponse.vehicleWidth?.toFloat() ?: 0f,
                    carInfoResponse.vehicleHeight?.toFloat() ?: 0f
                ).setOrderId(orderDetailInfoResponse?.freightNo ?: "")
                .setOrderType(orderDetailInfoResponse.getRegionFreightType())
                .setOrderStatus(bizStatus)
                .setTruckNavi(carInfoResponse.carType?.toInt() == 1)
                .build(), activity = { activity ->
                navigationActivity = activity
                action.invoke()
            }
        ) {
            // Result codes from the navigator map to tracking events: 0 reports the popup
            // exposure, and the listed codes report a click with their button label. Any other
            // code records nothing.
            when (it) {
                2 -> {
                    OrderTrackAPI.driverSeachChoosePopupClick(
                        orderDetailInfoResponse, buttonName = "百度导航"
                    )
                }
                3 -> {
                    OrderTrackAPI.driverSeachChoosePopupClick(
                        orderDetailInfoResponse,  buttonName = "高德导航"
                    )
                }
                1 -> {
                    OrderTrackAPI.driverSeachChoosePopupClick(
                        orderDetailInfoResponse,  buttonName = "高德导航(内置)"
                    )
                }

                // Only the search flow reports exposure through this code; the navigation flow
                // reports it itself once a location arrives.
                0 -> {
                    OrderTrackAPI.driverSeachChoosePopupExpo(orderDetailInfoResponse)
                }

                -1 -> {
                    OrderTrackAPI.driverSeachChoosePopupClick(
                        orderDetailInfoResponse, buttonName = "取消"
                    )
                }

                4 -> {
                    OrderTrackAPI.driverSeachChoosePopupClick(
                        orderDetailInfoResponse,  buttonName = "下载页面"
                    )
                }
            }
        }
    }

    private fun launchMapNavigation(
        delegate: DisplayManagerDelegate?,
        orderDetailInfoResponse: OrderDetailInfoResponse?,
        carInfoResponse: CarInfoResponse,
        bizStatus : String,
        action: () -> Unit
    ) {
        // Stops early with no fragment, since both the host activity and the location-settings
        // dialog come from it.
        if (fragment == null) {
            return
        }
        val currentPointInfo = orderDetailInfoResponse.getCurrentPointInfo()
        val bizId = orderDetailInfoResponse?.freightNo ?: ""

        // A null location counts as missing location permission: the error counter is recorded and
        // the settings dialog offered. If `delegate` is null, nothing at all happens.
        delegate?.handleOnceLocation {
            if (it == null) {
                HllMonitorHelper.counter("record_order_navigation_error", hashMapOf<String, String>()
                    .apply {
                        put("key_error_message", "缺少定位权限")
                    })
                fragment?.activity?.showLocationSettingDialog()
                return@handleOnceLocation
            }
            OrderTrackAPI.driverSeachChoosePopupExpo(orderDetailInfoResponse)
            // The start point is the one-off location. For the end point, element 1 of the split
            // `pointLatlon` is passed as the first argument and element 0 as the second, the
            // reverse of the stored order. A missing string gives 0.0 for both.
            val navigationParams = MapNavigationParams.newBuilder()
                .setVehicle(
                    carInfoResponse.carType?.toInt() ?: 0,
                    carInfoResponse.vehicleLength?.toFloat() ?: 0f,
                    carInfoResponse.vehicleWidth?.toFloat() ?: 0f,
                    carInfoResponse.vehicleHeight?.toFloat() ?: 0f
                ).setStartPoint(it.latitude, it.longitude)
                .setEndPoint(
                    currentPointInfo?.pointLatlon?.splitLatLng()?.get(1) ?: 0.0,
                    currentPointInfo?.pointLatlon?.splitLatLng()?.get(0) ?: 0.0
                ).setOrderId(bizId)
                .setOrderType(orderDetailInfoResponse.getRegionFreightType())
                .setOrderStatus(bizStatus)
                .setNaviType(3)
                .setTruckNavi(carInfoResponse.carType?.toInt() == 1)
                .build()
            // The location arrives asynchronously, so the fragment may have lost its activity by
            // then; navigation is then skipped silently.
            val hostActivity = fragment?.activity ?: return@handleOnceLocation
            MapNavigator.navigate(hostActivity, navigationParams,  activity = { activity ->
                navigationActivity = activity
                action.invoke()
            }) {
                when (it) {
                    2 -> {
                        OrderTrackAPI.driverSeachChoosePopupClick(
                            orderDetailInfoResponse, buttonName = "百度导航"
                        )
                    }
                    3 -> {
                        OrderTrackAPI.driverSeachChoosePopupClick(
                            orderDetailInfoResponse,  buttonName = "高德导航"
                        )
                    }
                    1 -> {
                        OrderTrackAPI.driverSeachChoosePopupClick(
                            orderDetailInfoResponse,  buttonName = "高德导航(内置)"
                        )
                    }

                    -1 -> {
                        OrderTrackAPI.driverSeachChoosePopupClick(
                            orderDetailInfoResponse, buttonName = "取消"
                        )
                    }

                    4 -> {
                        OrderTrackAPI.driverSeachChoosePopupClick(
                            orderDetailInfoResponse, buttonName = "下载页面"
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the request but sends nothing; the caller's callback does the network work. Orders
     * for which `isNonPlanedMovingColdOrder` is true get a contact-list request, and all others
     * get a virtual-number request.
     */
    fun queryVirtualNumber(
        orderDetailInfoResponse: OrderDetailInfoResponse?,
        bizStatus: String?,
        actionUnPlan: (contactInfoReq: ContactInfoListRequest) -> Unit,
        actionPlan: (virtualReq : VirtualNumberRequest) -> Unit,
    ) {
        val currentPointInfo = orderDetailInfoResponse.getCurrentPointInfo()
        if (OrderStatus.isNonPlanedMovingColdOrder(orderDetailInfoResponse?.businessType)) {
            val request = ContactInfoListRequest()
            // Both branches put the `bizStatus` argument into `freightNo`.
            request.freightNo = bizStatus
            request.fulfillmentNo = orderDetailInfoResponse?.fulfillmentNo
            request.pointNo = currentPointInfo?.pointNo
            actionUnPlan.invoke(request)
        } else {
            val virtualReq = VirtualNumberRequest().apply {
                freightNo = bizStatus
                pointNo = currentPointInfo?.pointNo
                // The caller number is the logged-in account's phone number.
                callerNum = AccountManager.getPhoneNo()
                type = orderDetailInfoResponse?.driverId?.getVirtualType()
                // A missing business order number is sent as 0.
                businessOrderNo = orderDetailInfoResponse?.businessOrderNo ?: 0L
            }
            actionPlan.invoke(virtualReq)
        }
    }

    fun showContractListDialog(
        contractList: List<OrderContractInfoItemResponse?>?,
        bizStatus: String?,
        bizId: Long?
    ) {
        // Only a `java.util.ArrayList` passes this check, so a list of another class, or null or
        // empty, shows no dialog.
        if (contractList is ArrayList<OrderContractInfoItemResponse?>) {
            if (BeanUtils.isNotEmpty(contractList)) {
                // Over the navigator's activity, the alter dialog gets the list with any null
                // entries. Over the fragment's activity, it gets a new `ArrayList` with nulls
                // removed.
                if (navigationActivity != null) {
                    navigationActivity?.let {
                        OrderNonPlanedPhoneContactsAlterDialog.show(
                            it,
                            contractList,
                            bizStatus,
                            bizId
                        )
                    }
                } else {
                    if (fragment?.activity != null) {
                        fragment?.activity?.let {
                            OrderNonPlanedPhoneContactsDialog.show(
                                it,
                                ArrayList(contractList.filterNotNull()),
                                bizStatus,
                                bizId
                            )
                        }
                    }
                }
            }
        }
    }

    fun showDialPhoneDialog(
        response: VirtualNumberResponse?,
        expoAction: () -> Unit,
        clickAction: (clickValue: String) -> Unit
    ) {
        // Exposure is reported before the activity check, so it fires even when neither activity
        // exists and no dialog appears.
        expoAction.invoke()
        // The navigator's activity uses `PhoneDialogHelper` with `forceUseCallPhonePermission`
        // false; the fragment's activity uses the extension dialog. Both forward the clicked value
        // unchanged.
        if (navigationActivity != null) {
            PhoneDialogHelper.showDialPhoneDialog(
                navigationActivity!!,
                response?.relationNum,
                response?.contactName,
                forceUseCallPhonePermission = false
            ) {
                clickAction.invoke(it)
            }
        } else {
            if (fragment?.activity != null) {
                fragment?.activity?.showDialPhoneNumberDialog(
                    response?.relationNum,
                    response?.contactName
                ) {
                    clickAction.invoke(it)
                }
            }
        }
    }

    fun showInputPhoneDialog(
        respCode: String?,
        expoAction: () -> Unit,
        clickAction: (clickValue: String) -> Unit
    ) {
        // Only the code "21010" shows the input dialog and reports exposure; any other code,
        // including null, does nothing.
        if (respCode == "21010") {
            expoAction.invoke()
            if (navigationActivity != null) {
                PhoneDialogHelper.showInputPhoneDialog(
                    navigationActivity!!,
                    forceUseCallPhonePermission = false
                ) {
                    clickAction.invoke(it)
                }
            } else {
                // Unlike the dial dialog, this branch does not check the fragment's activity
                // first; the safe call skips the dialog when it is null.
                fragment?.activity?.showInputPhoneNumberDialog {
                    clickAction.invoke(it)
                }
            }
        } else if (respCode == "21008") {
        }
    }
}
