/*
 * Backs the order detail screen by turning screen requests into network calls and publishing each
 * outcome on its own SingleLiveEvent. Requests take one of two paths: some are forwarded to
 * OrderDetailModel, which reports back through the OrderDetailContract.OrderOutput callbacks this
 * class implements, and others launch coroutines that call ApiClient directly and write the
 * response data straight to an event. Every path that shows a loading indicator hides it again on
 * both its success and failure branches, so each show must stay paired with a hide. The forwarding
 * methods cast mModel to OrderDetailModel, so createModel must keep returning that type.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.constant.OrderStatus
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo
import com.wellaria.zenverex.cdriver.order.entity.request.UserModifyCarTimeAgreeRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest
import com.wellaria.zenverex.cdriver.order.entity.request.BeginCheckRequest
import com.wellaria.zenverex.cdriver.order.entity.request.CarInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.request.GetWaitingFeeDetailRequest
import com.wellaria.zenverex.cdriver.order.entity.request.GetWaitingFeePriceRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UserModifyCarTimeInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.request.ContactInfoListRequest
import com.wellaria.zenverex.cdriver.order.entity.request.QueryAllowContactRequest
import com.wellaria.zenverex.cdriver.order.entity.request.QueryItemControlUserRequest
import com.wellaria.zenverex.cdriver.order.entity.request.SignOnRequest
import com.wellaria.zenverex.cdriver.order.entity.request.CheckRangeRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UserPhoneRequest
import com.wellaria.zenverex.cdriver.order.entity.request.VirtualNumberRequest
import com.wellaria.zenverex.cdriver.order.entity.request.WaitingFeeCalculateRequest
import com.wellaria.zenverex.cdriver.order.entity.response.BeginCheckResponse
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.ControlUserResponse
import com.wellaria.zenverex.cdriver.order.entity.response.CurrentWaitingFeeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.ModifyCarTimeResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderCompletedResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderContractInfoItemResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.SignInResponse
import com.wellaria.zenverex.cdriver.order.entity.response.UpdatePointStateResponse
import com.wellaria.zenverex.cdriver.order.entity.response.UserPhoneResponse
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeDetailResponse
import com.wellaria.zenverex.cdriver.order.entity.response.WaitingFeeOperateResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderDetailContract
import com.wellaria.zenverex.cdriver.order.mvvm.model.OrderDetailModel

class OrderDetailViewModel : BaseViewModel<IModel, IPresenter>(), OrderDetailContract.OrderOutput {

    /**
     * Each event field below is declared without an initializer and is assigned in init; observers
     * receive every value set on it.
     */
    var orderDetailInfoResult: SingleLiveEvent<OrderDetailInfoResponse> //获取订单详情信息
    var orderDetailInfoFailure: SingleLiveEvent<String> //获取订单详情信息

    var virtualNumberInfoResult: SingleLiveEvent<VirtualNumberResponse> //获取虚拟号码
    var virtualNumberInfoFailure: SingleLiveEvent<String> //获取虚拟号码

    var updatePointStateSuccess: SingleLiveEvent<UpdatePointStateResponse> //更新点的状态 返回成功
    var updatePointStateFailure: SingleLiveEvent<String> //更新点的状态 返回失败
    /**
     * Receives an empty string rather than null when the model reports no error code.
     */
    var updatePointStateErrorCode: SingleLiveEvent<String> //更新点的状态 返回错误码

    var driverCarInfoResult: SingleLiveEvent<CarInfoResponse> //获取司机车辆信息
    var driverCarInfoFailure: SingleLiveEvent<String> //获取司机车辆信息

    var orderCompleteResult : SingleLiveEvent<OrderCompletedResponse> //results for order completed

    var orderCompleteFailure : SingleLiveEvent<String> //failure for order completed

    var checkBeyondElectronicFence : SingleLiveEvent<String> //electronic fence check result

    var makeOrderCheckSuccess : SingleLiveEvent<BeginCheckResponse> //results for begin check

    var makeOrderCheckFailure : SingleLiveEvent<String> //failure for begin check
    var makeOrderCheckErrorCode : SingleLiveEvent<String> //error code for begin check

    /**
     * Only set when the server answers ret "0" with a non-empty list; every other outcome shows a
     * toast or nothing.
     */
    var controlUserResult: SingleLiveEvent<List<ControlUserResponse>>

    /**
     * True means the driver is outside the range; a failed check also yields true.
     */
    var checkBeyondSignRange: SingleLiveEvent<Boolean> //check signin range

    var signInResult: SingleLiveEvent<SignInResponse> //signin result

    var uploadPointDataSuccess: SingleLiveEvent<String>

    var getPhotoSingleLiveEvent: SingleLiveEvent<LocalFileInfo>

    var uploadProgressSingleLiveEvent: SingleLiveEvent<ScaleInfo>

    var uploadFileFailedSingleLiveEvent: SingleLiveEvent<RangeInfo>

    var uploadFileSuccessSingleLiveEvent: SingleLiveEvent<LabelInfo2>

    var waitingFeeAndTimeResult: SingleLiveEvent<CurrentWaitingFeeResponse>

    var waitingFeeDetailResult: SingleLiveEvent<WaitingFeeDetailResponse>

    var waitingFeeOperateResult: SingleLiveEvent<WaitingFeeOperateResponse>

    var orderContractInfoListResult: SingleLiveEvent<List<OrderContractInfoItemResponse>>

    var alterCarUseTimeResult: SingleLiveEvent<ModifyCarTimeResponse>

    /**
     * Carries whatever data the agree call returns, typed as Any because no response shape is
     * parsed.
     */
    var alterCarUseTimeAgreeResult: SingleLiveEvent<Any>

    var imUserPhoneLiveEvent: SingleLiveEvent<UserPhoneResponse>

    /**
     * Initialized inline, unlike the fields above, and carries either the server's Boolean or the
     * failure's code and message wrapped in Result2.
     */
    val finishOrderCallLiveData = SingleLiveEvent<Result2<Boolean>>()

    /**
     * Kotlin requires every property declared without an initializer to be assigned here, so
     * adding a new event field without a line in this block will not compile.
     */
    init {
        orderDetailInfoResult = SingleLiveEvent()
        orderDetailInfoFailure = SingleLiveEvent()
        virtualNumberInfoResult = SingleLiveEvent()
        virtualNumberInfoFailure = SingleLiveEvent()
        updatePointStateSuccess = SingleLiveEvent()
        updatePointStateFailure = SingleLiveEvent()
        updatePointStateErrorCode = SingleLiveEvent()
        driverCarInfoResult = SingleLiveEvent()
        driverCarInfoFailure = SingleLiveEvent()
        orderCompleteResult = SingleLiveEvent()
        orderCompleteFailure = SingleLiveEvent()
        checkBeyondElectronicFence = SingleLiveEvent()
        makeOrderCheckSuccess = SingleLiveEvent()
        makeOrderCheckFailure = SingleLiveEvent()
        makeOrderCheckErrorCode = SingleLiveEvent()
        controlUserResult = SingleLiveEvent()
        checkBeyondSignRange = SingleLiveEvent()
        signInResult = SingleLiveEvent()
        uploadPointDataSuccess = SingleLiveEvent()
        getPhotoSingleLiveEvent = SingleLiveEvent()
        uploadProgressSingleLiveEvent = SingleLiveEvent()
        uploadFileFailedSingleLiveEvent = SingleLiveEvent()
        uploadFileSuccessSingleLiveEvent = SingleLiveEvent()
        waitingFeeAndTimeResult = SingleLiveEvent()
        waitingFeeDetailResult = SingleLiveEvent()
        waitingFeeOperateResult = SingleLiveEvent()
        orderContractInfoListResult = SingleLiveEvent()
        alterCarUseTimeResult = SingleLiveEvent()
        alterCarUseTimeAgreeResult = SingleLiveEvent()
        imUserPhoneLiveEvent = SingleLiveEvent()
    }


    /**
     * The casts to OrderDetailModel in the forwarding methods depend on this return type;
     * returning any other IModel makes them throw ClassCastException.
     */
    override fun createModel(): IModel {
        return createOrderDetailModel()
    }

    /**
     * The loading shown here is hidden in loadOrderInfo or loadOrderInfoFailure, which the model
     * invokes once the query finishes.
     */
    fun queryOrderDetailInfo(orderNo: String?, type: String?) {
        this.showLoading()
        (mModel as OrderDetailModel).queryOrderDetailInfo(orderNo, type)
    }



    /**
     * Reaches the same callbacks as queryOrderDetailInfo, so hideLoading still runs even though
     * nothing was shown.
     */
    fun queryOrderDetailInfoNoLoading(orderNo: String?, type: String?) {
        (mModel as OrderDetailModel).queryOrderDetailInfo(orderNo, type)
    }

    fun postUpdatePointState(request: UpdatePointStateRequest) {
        (mModel as OrderDetailModel).postUpdatePointState(request)
    }

    fun postOrderCompleted(driverId : String? , freightNo: Int?) {
        (mModel as OrderDetailModel).postOrderCompleted(driverId , freightNo)
    }

    fun queryVirtualNumberRequestInfo(request: VirtualNumberRequest?) {
        (mModel as OrderDetailModel).queryVirtualNumberInfo(request)
    }

    fun queryDriverCarInfo(request: CarInfoRequest?) {
        (mModel as OrderDetailModel).queryDriverCarInfo(request)
    }

    fun queryBeginCheck(request: BeginCheckRequest) {
        (mModel as OrderDetailModel).queryBeginCheck(request)
    }

    /**
     * Builds the URL synchronously from the four arguments through ApiRoute; no request is sent
     * here.
     */
    fun getOrderCancelUrl(freightNo: String?, cancelReason: String?, orderCancelType: Int, channel: Int): String {
        return ApiRoute.getInstance()
            .getOrderCancelH5Url(freightNo, cancelReason, orderCancelType, channel)
    }

    protected fun createOrderDetailModel(): OrderDetailModel {
        // Passing this as the output is what routes the model's results back into the callback
        // overrides below.
        return OrderDetailModel(getApplication(), this)
    }

    /**
     * Callbacks assign with value, which LiveData only allows on the main thread, so the model
     * must invoke them there.
     */
    override fun loadOrderInfo(response: OrderDetailInfoResponse?) {
        hideLoading()
        orderDetailInfoResult.value = response
    }

    override fun loadOrderInfoFailure(reason: String?) {
        hideLoading()
        orderDetailInfoFailure.value = reason
        // Besides publishing the reason to observers, the reason is also handed to the base class
        // error handler.
        this.error(reason)
    }

    override fun loadVirtualNumberInfo(response: VirtualNumberResponse?) {
        virtualNumberInfoResult.value = response
    }

    override fun loadVirtualNumberInfoFailure(errorMsg: String?) {
        virtualNumberInfoFailure.value = errorMsg
    }

    override fun loadDriverCarInfo(response: CarInfoResponse?) {
        driverCarInfoResult.value = response
    }

    override fun loadDriverCarInfoFailure(errorMsg: String?) {
        driverCarInfoFailure.value = errorMsg
    }

    override fun updatePointStateSuccess(response: UpdatePointStateResponse?) {
        updatePointStateSuccess.value = response
    }

    override fun updatePointStateFailure(reason: String?) {
        updatePointStateFailure.value = reason
    }

    override fun updatePointStateErrorCode(errorCode: String?) {
        // A null error code becomes an empty string, so observers never have to handle null here.
        updatePointStateErrorCode.value = errorCode ?: ""
    }

    override fun postOrderCompleteSuccess(response: OrderCompletedResponse?) {
        orderCompleteResult.value = response
    }

    override fun postOrderCompleteFailure(reason: String?) {
        orderCompleteFailure.value = reason
    }

    override fun checkBeyondElectronicFence(reason: String?) {
        checkBeyondElectronicFence.value = reason
    }

    override fun makeOrderCheckSuccess(response: BeginCheckResponse?) {
        makeOrderCheckSuccess.value = response
    }

    override fun makeOrderCheckFailure(reason: String?) {
        makeOrderCheckFailure.value = reason
    }

    override fun makeOrderCheckErrorCode(errorCode: String?) {
        makeOrderCheckErrorCode.value = errorCode ?: ""
    }

    override fun selectPhotoSuccess(file: LocalFileInfo?) {
        getPhotoSingleLiveEvent.value = file
    }

    override fun selectPhotoFailed(failedMsg: String?) {
        // A failed photo selection only shows a toast; no event is emitted, so observers of
        // getPhotoSingleLiveEvent see nothing.
        ToastUtils.show(failedMsg, ToastUtils.ToastType.ALERT)
    }

    override fun uploadProgress(progress: ScaleInfo?) {
        uploadProgressSingleLiveEvent.value = progress
    }

    override fun uploadProgressSuccess(success: LabelInfo2?) {
        uploadFileSuccessSingleLiveEvent.value = success
    }

    override fun uploadProgressFailed(failed: RangeInfo?) {
        uploadFileFailedSingleLiveEvent.value = failed
    }

    @SuppressLint("CheckResult")
    fun queryControlUsers(fulfillmentNo: String?) {
        // The cover is hidden before ret is checked, so it is cleared even when nothing is
        // emitted.
        showLoadingCover()
        launch({
            val request = QueryItemControlUserRequest()
            request.fulfillmentNo = fulfillmentNo
            val response = ApiClient.getInstance().getAsList(request, ControlUserResponse::class.java).await()
            hideLoadingCover()
            // A ret other than "0" produces neither an event nor a toast.
            if (response.ret == "0") {
                if (response.data != null && response.data.size > 0) {
                    controlUserResult.value = response.data
                } else {
                    ToastUtils.show("暂无现控联系人", ToastUtils.ToastType.ALERT)
                }

            }
        }, {
            hideLoadingCover()
            // A failed request shows the same message as an empty list, so the user cannot tell
            // the two apart.
            ToastUtils.show("暂无现控联系人", ToastUtils.ToastType.ALERT)
        })
    }

    @SuppressLint("CheckResult")
    fun postDriverSignIn(request: SignOnRequest) {
        showLoadingCover()
        launch({
            val response = ApiClient.getInstance().post(request, SignInResponse::class.java).await()
            hideLoadingCover()
            // The data is published without checking ret; it may be null.
            signInResult.value = response.data
        }, {
            hideLoadingCover()
            // The toast appends the failure's message to the fixed prefix, for example a timeout
            // message would follow the colon.
            ToastUtils.show("签到失败:" + it.message, ToastUtils.ToastType.ALERT)
        })
    }

    @SuppressLint("CheckResult")
    fun postCheckDriverSignInRange(request: CheckRangeRequest) {
        launch({
            val response = ApiClient.getInstance().post(request, Boolean::class.javaObjectType).await()
            checkBeyondSignRange.value = response.data
        }, {
            // On failure the driver is treated as beyond the range rather than inside it.
            checkBeyondSignRange.value = true
        })
    }

    fun postUploadPointData(request: UploadPointDataRequest?) {
        launch({
            val response = ApiClient.getInstance().post(request, String::class.java).await()
            // Failures are swallowed by the empty handler below, so observers only ever hear about
            // successes.
            uploadPointDataSuccess.value = response.data
        }, {
        })
    }

    fun getPhoto(uri: Uri?, freightType: Int) {
        (mModel as OrderDetailModel).getPhoto(uri, freightType)
    }

    fun uploadFile(imageTypeFile: LocalFileInfo) {
        (mModel as OrderDetailModel).uploadFile(imageTypeFile)
    }

    @SuppressLint("CheckResult")
    fun getWaitingFeeAndTime(freightNo: String?) {
        // A null freightNo returns before any request, so neither waiting-fee event fires.
        if (freightNo == null) {
            return
        }
        // current fee first, then the fee detail
        launch({
            val feeRequest = GetWaitingFeePriceRequest().apply {
                this@apply.freightNo = freightNo
            }
            val feeDetailRequest = GetWaitingFeeDetailRequest().apply {
                this@apply.freightNo = freightNo
            }
            val feeResponse = ApiClient.getInstance().get(feeRequest, CurrentWaitingFeeResponse::class.java).await()
            // The detail request starts only after the price request completes; both values are
            // posted after both awaits, so if the second fails, the first result is dropped.
            val feeDetailResponse = ApiClient.getInstance().get(feeDetailRequest, WaitingFeeDetailResponse::class.java).await()
            waitingFeeAndTimeResult.postValue(feeResponse.data)
            waitingFeeDetailResult.postValue(feeDetailResponse.data)
        }, {
            // On any failure both events receive null, letting observers clear their display, and
            // the error is reported under code "106" with the failure's code and message.
            waitingFeeAndTimeResult.postValue(null)
            waitingFeeDetailResult.postValue(null)
            DoOrderMonitor.uploadDoOrderProcessErrorCode(freightNo, "106", it.code, it.message, "获取等候费明细请求失败")
        })
    }

    @SuppressLint("CheckResult")
    fun postWaitingFeeTiming(request: WaitingFeeCalculateRequest?) {
        // A null request is ignored without emitting; failures below are also silent.
        if (request == null) {
            return
        }
        launch({
            val response = ApiClient.getInstance().post(request, WaitingFeeOperateResponse::class.java).await()
            // Uses postValue, unlike the value assignments elsewhere, so this result is delivered
            // on the main thread later rather than immediately.
            waitingFeeOperateResult.postValue(response.data)
        }, {
        })
    }

    @SuppressLint("CheckResult")
    fun getOrderNonPlanedPhoneContactsList(request: ContactInfoListRequest?) {
        // A null request returns at once; a failed request emits nothing.
        if (request == null) {
            return
        }
        launch({
            val response = ApiClient.getInstance().getAsList(request, OrderContractInfoItemResponse::class.java).await()
            orderContractInfoListResult.postValue(response.data)
        }, {
        })
    }

    @SuppressLint("CheckResult")
    fun fetchModifyCarTimeInfo(freightNo: String?) {
        // The null check comes before showLoadingCover, so an early return never leaves a cover
        // that nothing would hide.
        if (freightNo == null) {
            return
        }
        showLoadingCover()
        launch({
            val request = UserModifyCarTimeInfoRequest().apply {
                this.freightNo = freightNo
            }
            val response = ApiClient.getInstance().get(request, ModifyCarTimeResponse::class.java).await()
            hideLoadingCover()
            alterCarUseTimeResult.value = response.data
        }, {
            hideLoadingCover()
            ToastUtils.show("请求失败", ToastUtils.ToastType.ALERT)
        })
    }

    @SuppressLint("CheckResult")
    fun agreeModifyCarTime(freightNo: String?, fulfillmentNo: String?, ticketId: Long?) {
        if (freightNo == null) {
            return
        }
        showLoadingCover()
        launch({
            val request = UserModifyCarTimeAgreeRequest().apply {
                this.freightNo = freightNo
                this.ticketId = ticketId
            }
            val response = ApiClient.getInstance().post(request, Any::class.java).await()
            hideLoadingCover()
            alterCarUseTimeAgreeResult.value = response.data
        }, {
            hideLoadingCover()
            // The log line carries the failure's code and message, which the toast below does not
            // show to the user.
            CoreLogWrapper.logDoOrderNet(fulfillmentNo, "alter use time error, code = ${it.code}, msg = ${it.message}")
            ToastUtils.show("请求失败", ToastUtils.ToastType.ALERT)
        })
    }

    fun fetchUserPhone(response: OrderDetailInfoResponse?, init: Boolean = false) {
        if (response == null) {
            return
        }

        // The phone is only fetched when OrderStatus.isNonPlanedMovingColdOrder accepts the
        // order's business type; otherwise nothing is emitted.
        if (!OrderStatus.isNonPlanedMovingColdOrder(response.businessType)) {
            return
        }
        // The loading cover is tied to init, so only the first fetch blocks the screen; later
        // refreshes run silently.
        if (init) {
            showLoadingCover()
        }

        launch({
            val request = UserPhoneRequest().apply {
                // A missing clientFid is sent as an empty string instead of null.
                this.userFid = response.clientFid ?: ""
                this.businessType = response.businessType
            }
            val phoneResponse = ApiClient.getInstance().get(request, String::class.java).await()
            if (init) {
                hideLoadingCover()
            }
            // init is carried into the event so observers can tell the first fetch from later
            // refreshes.
            imUserPhoneLiveEvent.value = UserPhoneResponse(phoneResponse.data, init)
        }, {
            // Failures only clear the cover when init is true; no event is emitted, so observers
            // keep their previous phone value.
            if (init) {
                hideLoadingCover()
            }
        })
    }

    /**
     * Neither argument is checked for null; both go into the request as given, and fulfillmentNo
     * is sent as the freightNo field.
     */
    fun requestCallWithOrderFinish(businessOrderNo: Long?, fulfillmentNo: String?) {
        val request = QueryAllowContactRequest().apply {
            this.businessOrderNo = businessOrderNo
            this.freightNo = fulfillmentNo
        }
        launch({
            val response = ApiClient.getInstance().post(request, Boolean::class.javaObjectType).await()
            // A successful call wraps the server's Boolean, which may be null, in Result2.success,
            // and a failed call wraps the failure's code and message in Result2.error; both are
            // delivered with postValue.
            finishOrderCallLiveData.postValue(Result2.success(response.data))
        }, {
            finishOrderCallLiveData.postValue(Result2.error(it.code, it.message))
        })
    }
}
