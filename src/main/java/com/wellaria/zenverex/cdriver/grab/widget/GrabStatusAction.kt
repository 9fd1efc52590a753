/*
 * Turns the driver's account, contract and city state into one screen on a status layout: an icon,
 * title, description and an optional commit button. Each entry point reads flags from
 * AccountManager, fills the layout and sends an exposure event through GrabTrackApi, with
 * showStatusTipPage as the top-level dispatcher. Button callbacks lead to web pages for
 * supplementing data or signing the contract, or to caller-supplied actions. Location permission
 * has its own flow, where showLocation and requestLocation can call each other. When statusLayout
 * is null, layout and tracking calls are skipped, but callbacks such as reportTTfd still run.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.util.SparseIntArray
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.common.web.addToken
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.track.GrabTrackApi

/**
 * Implementers supply only the layout; every method is a default method that works on it.
 */
interface GrabStatusAction {
    val statusLayout: GrabStatusLayout?

    // type: 0 = city not opened, 10 = city opening soon, 20 = city opened
    fun showToBePerfected(type: Int) {
        statusLayout?.apply {
            show()
            setStatusVisible(true)
            setTitle(R.string.grab_driver_identity_verification)
            setCommit(R.string.grab_continue_certification) { enterSupplementPage() }

            GrabTrackApi.trackGrabOrderExpo(false)
            // A type outside 0, 10 and 20 leaves the icon and description as they were, while the
            // title and button are still set.
            when (type) {
                20 -> {
                    setIcon(R.mipmap.grab_ic_driver_authing_opened_city)
                    setDesc(R.string.grab_submit_information_can_grab_order)
                }
                10 -> {
                    val city = LocationManager2.instance.getCityName()
                    setIcon(R.mipmap.grab_ic_driver_authing_ready_open_city)
                    setDesc(ResourceUtils.getString(R.string.grab_order_grabbing_will_be_open, city))
                }
                0 -> {
                    setIcon(R.mipmap.grab_ic_driver_authing_unopened_city)
                    setDesc(R.string.grab_complete_driver_certification)
                }
            }
        }
    }

    /**
     * Shows the review-failure reason from AccountManager as the description; type is not read
     * here.
     */
    fun showToBeModified(type: Int) {
        val desc = AccountManager.getReviewFailReason()
        statusLayout?.apply {
            show()
            setStatusVisible(true)
            setIcon(R.mipmap.grab_ic_data_verify_failed)
            setTitle(R.string.grab_data_verification_failed)
            setDesc(desc)
            setCommit(R.string.grab_go_to_modify) { enterSupplementPage() }
            GrabTrackApi.trackGrabOrderExpo(false)
        }
    }

    /**
     * Picks where the commit button leads from the register status: codes 1 to 4 open the vehicle
     * page, 5 opens face verification, and anything else shows a toast that staff are reviewing.
     */
    private fun enterSupplementPage() {
        val statusCode: Int = AccountManager.getRegisterStatus()
        // A key is present only for 1 to 4, so indexOfKey is negative for any other code,
        // including 0 and 5.
        if (statusCodes.indexOfKey(statusCode) >= 0) {
            // The table maps each code to itself, so for status 3 the query value is "3".
            val registerStatus: String = statusCodes[statusCode].toString()
            // Builds vUrl plus the encoded path "vehicle", with driverId, registerStatus and token
            // as query parameters, then opens it in the common web activity.
            CommonNavigation.launchCommonWebActivity(
                Uri.parse(ApiRoute.getInstance().vUrl).buildUpon()
                    .appendEncodedPath("vehicle")
                    .appendQueryParameter("driverId", AccountManager.getDriverId())
                    .appendQueryParameter("registerStatus", registerStatus)
                    .appendQueryParameter("token", AccountManager.getToken())
                    .build().toString(), "",
                true, false
            )
        } else if (statusCode == 5) {
            // Unlike the vehicle page, the face-verification URL comes fully built from ApiRoute,
            // with the token and driver id passed in.
            CommonNavigation
                .launchCommonWebActivity(ApiRoute.getInstance().getFaceVerificationUrl(AccountManager.getToken(), AccountManager.getDriverId()),
                    "", false, false
                )
        } else {
            ToastUtils.show(R.string.grab_the_staff_is_reviewing_your_information, ToastUtils.ToastType.ALERT)
        }
    }

    fun showToBeCertified(type: Int, findJobAction: () -> Unit) {
        statusLayout?.apply {
            show()
            setStatusVisible(true)
            GrabTrackApi.trackGrabOrderExpo(false)
            // Only type 20 clears the commit button; 10 and 0 offer the nearby-job action and put
            // the current city name into the description.
            when (type) {
                20 -> {
                    setIcon(R.mipmap.grab_ic_driver_authing)
                    setTitle(R.string.grab_driver_identity_verification)
                    setDesc(R.string.grab_account_information_verification)
                    setCommit(null)
                }
                10 -> {
                    val city = LocationManager2.instance.getCityName()
                    setIcon(R.mipmap.grab_ic_under_review_ready_open_city)
                    setTitle(R.string.grab_under_review)
                    setDesc(ResourceUtils.getString(R.string.grab_order_grabbing_is_about_to_open, city))
                    setCommit(R.string.grab_find_nearby_job) { findJobAction() }
                }
                0 -> {
                    val city = LocationManager2.instance.getCityName()
                    setIcon(R.mipmap.grab_ic_under_review_unopened_city)
                    setTitle(R.string.grab_under_review)
                    setDesc(ResourceUtils.getString(R.string.grab_current_city_not_open_to_grab_orders, city))
                    setCommit(R.string.grab_find_nearby_job) { findJobAction() }
                }
            }
        }
    }

    /**
     * Branches first on the sign-contract status, then on the city type. reportTTfd runs in every
     * handled case except type 20 with a signed contract, which hands control to successAction
     * instead.
     */
    fun showInEffect(type: Int, findJobAction: () -> Unit, successAction: () -> Unit, reportTTfd: () -> Unit) {
        // Status values other than 0, 1 and 2 show nothing and skip reportTTfd.
        when (AccountManager.getSignContractStatus()) {
            1 -> when (type) {
                0 -> {
                    val city = LocationManager2.instance.getCityName()
                    statusLayout?.apply {
                        show()
                        setStatusVisible(true)
                        setIcon(R.mipmap.grab_ic_grab_order_not_open)
                        setTitle(ResourceUtils.getString(R.string.grab_order_grabbing_is_not_open_yet, city))
                        setDesc(R.string.grab_we_will_let_you_know_when_it_opens)
                        setCommit(R.string.grab_find_nearby_job) { findJobAction() }
                        // Unlike the other pages, this call passes two flags; the unsigned and
                        // expired pages pass true, false instead.
                        GrabTrackApi.trackGrabOrderExpo(true, true)
                    }
                    reportTTfd()
                }
                10 -> {
                    val city = LocationManager2.instance.getCityName()
                    statusLayout?.apply {
                        show()
                        setStatusVisible(true)
                        setIcon(R.mipmap.grab_ic_certification_passed)
                        setTitle(R.string.grab_certification_passed)
                        setDesc(ResourceUtils.getString(R.string.grab_you_will_be_notified_via_app_and_text_message, city))
                        setCommit(R.string.grab_find_nearby_job) { findJobAction() }
                        GrabTrackApi.trackGrabOrderExpo(true, true)
                    }
                    reportTTfd()
                }
                20 -> {
                    successAction()
                }
            }
            2 -> {
                showSignExpire()
                reportTTfd()
            }
            0 -> {
                showUnSign()
                reportTTfd()
            }
        }
    }

    /**
     * Title and button are both cleared, so this page offers no action.
     */
    fun showBlock() {
        statusLayout?.apply {
            show()
            setStatusVisible(true)
            setIcon(R.mipmap.grab_ic_unable_to_participate)
            setTitle(null)
            setDesc(R.string.grab_you_cannot_participate_in_order_grabbing)
            setCommit(null)
            GrabTrackApi.trackGrabOrderExpo(false)
        }
    }

    fun showUnSign() {
        statusLayout?.apply {
            show()
            setStatusVisible(true)
            setIcon(R.mipmap.grab_ic_contract_sign)
            setTitle(R.string.grab_contract_signing)
            setDesc(R.string.grab_complete_the_signing_of_contract)
            setCommit(R.string.grab_sign_up_now) { enterSignContract() }
            GrabTrackApi.trackGrabOrderExpo(true, false)
        }
    }

    fun showSignExpire() {
        statusLayout?.apply {
            show()
            setStatusVisible(true)
            setIcon(R.mipmap.grab_ic_contract_sign)
            setTitle(R.string.grab_contract_expires)
            setDesc(R.string.grab_your_contract_has_expired_please_complete_contract)
            setCommit(R.string.grab_renew_now) { enterSignContract() }
            GrabTrackApi.trackGrabOrderExpo(true, false)
        }
    }

    /**
     * With a null or empty contract URL the tap does nothing; otherwise addToken adds the token
     * before the page opens.
     */
    fun enterSignContract() {
        val signUrl = AccountManager.getSignContractUrl()
        if (!signUrl.isNullOrEmpty()) {
            CommonNavigation.launchCommonWebActivity(signUrl.addToken(), ResourceUtils.getString(R.string.grab_electronic_contract))
        }
    }

    /**
     * Hides the layout only when it is showing, so calling this while it is hidden has no effect.
     */
    fun showSignComplete() {
        statusLayout?.apply {
            if (!isShow()) return
            hide()
        }
    }

    /**
     * Replaces the status content with the location prompt. Its button asks again with retry
     * false, so a second denial leaves the prompt as it is rather than showing it again.
     */
    fun showLocation(activity: Activity, successAction: () -> Unit) {
        statusLayout?.apply {
            show()
            setStatusVisible(false)
            setLocationVisible(true) {
                requestLocation(activity, false, successAction = successAction)
            }
        }
    }

    /**
     * retry defaults to true, so a denied request from outside shows the location prompt through
     * showLocation.
     */
    fun requestLocation(activity: Activity, retry: Boolean = true, finishAction: () -> Unit = {}, successAction: () -> Unit) {
        PermissionRequest
            .with(activity)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request()
            .subscribe(object : PermissionResponseObserver() {

                override fun onNext(response: PermissionResponse) {
                    CoreLogWrapper.logReceiveOrderBehavior(operation = "location permission = " + response.allSuccess)
                    // On success the location view is hidden only if the layout is showing, then
                    // successAction runs.
                    if (response.allSuccess) {
                        statusLayout?.apply {
                            if (isShow())
                                setLocationVisible(false)
                        }
                        successAction()
                    } else {
                        if (retry)
                            showLocation(activity, successAction)
                    }
                    // Runs after both grant and denial, so callers can rely on it for cleanup.
                    finishAction()
                }
            })
    }

    /**
     * Top-level dispatch on account status. Each handled branch reports TTFD itself, except status
     * 2, which passes reportTTfd on to showInEffect. An unknown status shows nothing and reports
     * nothing.
     */
    fun showStatusTipPage(type: Int, findJobAction: () -> Unit, successAction: () -> Unit, locationAction: () -> Unit, reportTTfd: () -> Unit) {
        when (AccountManager.getAccountStatus()) {
            0 -> {
                showToBeModified(type)
                reportTTfd()
                // Only the to-be-modified branch also triggers the location action, after the page
                // has been filled.
                locationAction()
            }
            1 -> {
                showToBeCertified(type, findJobAction)
                reportTTfd()
            }
            2 -> {
                showInEffect(type, findJobAction, successAction, reportTTfd)
            }
            3 -> {
                showBlock()
                reportTTfd()
            }
            4 -> {
                showToBePerfected(type)
                reportTTfd()
            }
        }
    }

    companion object {
        /**
         * An identity table for register statuses 1 to 4. It is used only as a membership test and
         * as the source of the registerStatus query value.
         */
        private val statusCodes = object : SparseIntArray() {
            init {
                put(1, 1)
                put(2, 2)
                put(3, 3)
                put(4, 4)
            }
        }
    }
}
