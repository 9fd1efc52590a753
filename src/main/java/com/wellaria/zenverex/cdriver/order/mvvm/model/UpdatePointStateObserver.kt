/*
 * Handles the reply to an update-point POST and logs every outcome under the request's extraInfo.
 * Success forwards the data. Failures notify the output with a message and an error code, and in
 * onFailed and onError also upload a step "101" event keyed by freightNo. Code "22009" is handled
 * apart: onFailedByParseData turns it into checkBeyondElectronicFence with the response's limit.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.driver.common.monitor.DoOrderMonitor
import com.wellaria.zenverex.cdriver.order.entity.request.UpdatePointStateRequest
import com.wellaria.zenverex.cdriver.order.entity.response.UpdatePointStateResponse

class UpdatePointStateObserver(private val request: UpdatePointStateRequest, private val model: OrderDetailModel) : ResponseObserver<BaseResponse<UpdatePointStateResponse>>(true) {

    override fun onSuccess(response: BaseResponse<UpdatePointStateResponse>?) {
        CoreLogWrapper.logDoOrderNet(request.extraInfo, "update point success")
        if (model.output != null) {
            model.output.updatePointStateSuccess(response?.data)
        }
    }

    override fun onFailed(code: String?, msg: String?): Boolean {
        CoreLogWrapper.logDoOrderNet(request.extraInfo, "update point failed, code = " + code + ", msg = " + msg)
        // 围栏错误码，由onFailedByParseData返回
        if ("22009" == code) {
            return false
        }
        if (model.output != null) {
            // A null message is sent as an empty string here, while onFailedByParseData passes msg
            // as is.
            model.output.updatePointStateFailure(msg?:"")
        }
        if (model.output != null) {
            model.output.updatePointStateErrorCode(code)
        }
        DoOrderMonitor.uploadDoOrderProcessErrorCode(request.freightNo, "101", code, msg, "点位状态更新失败")
        return super.onFailed(code, msg)
    }

    override fun onFailedByParseData(code: String?, msg: String?, data: Any?): Boolean {
        CoreLogWrapper.logDoOrderNet(request.extraInfo, "update point failedByParseData, code = $code, msg = $msg")
        // 处理围栏错误
        if ("22009" == code && data is UpdatePointStateResponse) {
            if (model.output != null) {
                model.output.checkBeyondElectronicFence(data.limit)
            }
        } else {
            if (model.output != null) {
                model.output.updatePointStateFailure(msg)
            }
            if (model.output != null) {
                model.output.updatePointStateErrorCode(code)
            }
        }
        return false
    }

    override fun onError(code: String?): Boolean {
        CoreLogWrapper.logDoOrderNet(request.extraInfo, "update point error, msg = $code")
        if (model.output != null) {
            model.output.updatePointStateFailure(code)
        }
        // onError has no server code, so null goes in the code slot and the error string in the
        // message slot.
        DoOrderMonitor.uploadDoOrderProcessErrorCode(request.freightNo, "101", null, code, "点位状态更新失败")
        return super.onError(code)
    }

}
