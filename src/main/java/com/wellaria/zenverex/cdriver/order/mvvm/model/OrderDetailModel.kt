/*
 * Sends the order-detail screen's network and media requests and reports each result to the
 * OrderOutput given to BaseModel, reached here as output. Each method builds or takes a request,
 * sends it through ApiClient, and subscribes an observer, either inline or a separate class. The
 * observer turns success into a load or success callback and failure into a failure callback, and
 * some failure paths also report to HllMonitorHelper or DoOrderMonitor. Photos go through two
 * steps: getPhoto compresses the image and yields a LocalFileInfo via selectPhotoSuccess, which
 * the caller then hands to uploadFile. The position given to getPhoto therefore reappears in the
 * progress, success and failure objects.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.common.compress.CompressManager
import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.driver.common.monitor.HllMonitorHelper
import com.wellaria.driver.common.utils.NumberUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.luna.LunaManager
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo
import com.wellaria.zenverex.cdriver.order.entity.request.BeginCheckRequest
import com.wellaria.zenverex.cdriver.order.entity.request.CarInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.request.OrderCompletedRequest
import com.wellaria.zenverex.cdriver.order.entity.request.OrderDetailInfoRequest
import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest
import com.wellaria.zenverex.cdriver.order.entity.request.VirtualNumberRequest
import com.wellaria.zenverex.cdriver.order.entity.response.BeginCheckResponse
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderCompletedResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.UpdatePointStateResponse
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class OrderDetailModel(application: Application?, output: OrderDetailContract.OrderOutput) : BaseModel<OrderDetailContract.OrderOutput>(application, output) {

    /**
     * One LunaManager per model, shared by every uploadFile call.
     */
    private val lunaManager = LunaManager()

    /**
     * Fetches order details by freight and fulfillment number; either may be null and is sent as
     * given. On success the response data, which may be null, goes to loadOrderInfo.
     */
    fun queryOrderDetailInfo(freightNo: String?, fulfillmentNo: String?) {
        val request = OrderDetailInfoRequest()
        request.freightNo = freightNo
        request.fulfillmentNo = fulfillmentNo
        ApiClient.getInstance().get(request, OrderDetailInfoResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<OrderDetailInfoResponse>>() {

                    override fun onSuccess(response: BaseResponse<OrderDetailInfoResponse>?) {
                        if (output != null) {
                            output.loadOrderInfo(response?.data)
                        }
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        if (output != null) {
                            output.loadOrderInfoFailure(msg)
                        }
                        // The monitor key depends on whether the account reports leader flag 1;
                        // any other value counts as a driver. A null code is sent as an empty
                        // string.
                        if (AccountManager.getIsLeader() == 1) {
                            HllMonitorHelper.network("record_api_leader_order_detail", code
                                    ?: "", request.getBaseUrl())
                        } else {
                            HllMonitorHelper.network("record_api_driver_order_detail", code
                                    ?: "", request.getBaseUrl())
                        }
                        // Reported under process step "100" with the freightNo argument, the same
                        // step that onError uses.
                        DoOrderMonitor.uploadDoOrderProcessErrorCode(freightNo, "100", code, msg, "订单详情接口失败")
                        return super.onFailed(code, msg)
                    }

                    override fun onError(code: String?): Boolean {
                        if (output != null) {
                            output.loadOrderInfoFailure(code)
                        }
                        DoOrderMonitor.uploadDoOrderProcessErrorCode(freightNo, "100", code, "订单详情接口失败")
                        return super.onError(code)
                    }
                })
    }

    /**
     * UpdatePointStateObserver reads extraInfo and freightNo from this same request object when
     * the reply arrives.
     */
    fun postUpdatePointState(request: UpdatePointStateRequest) {
        ApiClient.getInstance().post(request, UpdatePointStateResponse::class.java)
                .subscribe(UpdatePointStateObserver(request, this))
    }

    /**
     * Marks the order complete. Only onFailed reports to the monitor, under a fixed key; transport
     * errors reach only the output.
     */
    fun postOrderCompleted(freightNo: String?, businessType: Int?) {
        val request = OrderCompletedRequest()
        request.freightNo = freightNo
        request.businessType = businessType
        ApiClient.getInstance().post(request, OrderCompletedResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<OrderCompletedResponse>>() {

                    override fun onSuccess(response: BaseResponse<OrderCompletedResponse>?) {
                        if (output != null) {
                            output.postOrderCompleteSuccess(response?.data)
                        }
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        if (output != null) {
                            output.postOrderCompleteFailure(msg)
                        }
                        HllMonitorHelper.network("record_confirm_finish_order_error", code
                                ?: "", request.getBaseUrl())
                        return super.onFailed(code, msg)
                    }

                    override fun onError(code: String?): Boolean {
                        if (output != null) {
                            output.postOrderCompleteFailure(code)
                        }
                        return super.onError(code)
                    }
                })
    }

    /**
     * The request may be null and is passed to ApiClient as is. On a server failure the output
     * receives the code, not the message, a step "102" event is uploaded, and false is returned
     * without calling the base handler. onError gives the output no callback.
     */
    fun queryVirtualNumberInfo(request: VirtualNumberRequest?) {
        ApiClient.getInstance().post(request, VirtualNumberResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<VirtualNumberResponse>>() {

                    override fun onSuccess(response: BaseResponse<VirtualNumberResponse>?) {
                        if (output != null) {
                            output.loadVirtualNumberInfo(response?.data)
                        }
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        if (output != null) {
                            output.loadVirtualNumberInfoFailure(code)
                        }
                        DoOrderMonitor.uploadDoOrderProcessErrorCode(request?.freightNo, "102", code, msg, "隐私号拨打接口异常")
                        return false
                    }

                    override fun onError(code: String?): Boolean {
                        return super.onError(code)
                    }
                })
    }

    /**
     * Loads the driver's car info with a GET; unlike the other queries, it reports nothing to the
     * monitors.
     */
    fun queryDriverCarInfo(request: CarInfoRequest?) {
        ApiClient.getInstance().get(request, CarInfoResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<CarInfoResponse>>() {

                    override fun onSuccess(response: BaseResponse<CarInfoResponse>?) {
                        if (output != null) {
                            output.loadDriverCarInfo(response?.data)
                        }
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        if (output != null) {
                            output.loadDriverCarInfoFailure(msg)
                        }
                        return super.onFailed(code, msg)
                    }

                    override fun onError(code: String?): Boolean {
                        if (output != null) {
                            output.loadDriverCarInfoFailure(code)
                        }
                        return super.onError(code)
                    }
                })
    }

    /**
     * position is carried through unchanged as LocalFileInfo.type in selectPhotoSuccess.
     */
    fun getPhoto(uri: Uri?, position: Int) {
        // A null uri returns at once, so neither selectPhotoSuccess nor selectPhotoFailed arrives
        // for it.
        if (uri == null) {
            return
        }
        // Compression runs on the io scheduler and results arrive on the main thread, where
        // PhotoObserver calls the output.
        CompressManager.getInstance().compress(uri, mApplication)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoObserver(position, this@OrderDetailModel))
    }

    fun uploadFile(imageTypeFile: LocalFileInfo) {
        // The second argument is passed as true. The callback receives the uploaded and total
        // counts, and its third value is ignored.
        lunaManager.uploadFileWithProgress(imageTypeFile.file, true) { uploaded, total, _ ->
            val scaleInfo = ScaleInfo()
            // The percent comes from uploaded over total as floats. The photo slot travels in cols
            // and rows is fixed at -1, the same scheme UploadFileObserver uses with its own types.
            scaleInfo.scale = NumberUtils.getPercent(uploaded.toFloat(), total.toFloat())
            scaleInfo.cols = imageTypeFile.type
            scaleInfo.rows = -1
            output.uploadProgress(scaleInfo)
        }
                .subscribe(UploadFileObserver(imageTypeFile, this@OrderDetailModel))
    }


    /**
     * The GET is sent here, and all result handling, including the per-code branching, lives in
     * BeginCheckObserver.
     */
    fun queryBeginCheck(request: BeginCheckRequest) {
        ApiClient.getInstance().get(request, BeginCheckResponse::class.java)
                .subscribe(BeginCheckObserver(request, this))
    }
}
