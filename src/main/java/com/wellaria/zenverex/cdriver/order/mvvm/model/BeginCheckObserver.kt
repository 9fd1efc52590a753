/*
 * Handles the result of the begin-check GET sent by OrderDetailModel.queryBeginCheck. Each outcome
 * is logged under the request's freightNo and reported to the model's output. Success passes the
 * response data on. Failures are routed by server code into an error-code callback, a
 * failure-message callback, or both. Transport errors pass their code as the failure text. Every
 * output call sits behind a null check, and both failure handlers return false.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.order.entity.request.BeginCheckRequest
import com.wellaria.zenverex.cdriver.order.entity.response.BeginCheckResponse

class BeginCheckObserver(private val request: BeginCheckRequest, private val model: OrderDetailModel) : ResponseObserver<BaseResponse<BeginCheckResponse>>() {

    override fun onSuccess(response: BaseResponse<BeginCheckResponse>?) {
        CoreLogWrapper.logDoOrderNet(request.freightNo, "begin check success")
        if (model.output != null) {
            model.output.makeOrderCheckSuccess(response?.data)
        }
    }

    override fun onFailed(code: String?, msg: String?): Boolean {
        CoreLogWrapper.logDoOrderNet(request.freightNo, "begin check failed, code = " + code + ", msg = " + msg)
        if (code !=null){
            // Code "22008" reaches both makeOrderCheckErrorCode("22008") and
            // makeOrderCheckFailure(msg). Codes "20018" and "20019" produce only the error-code
            // callback, with no message.
            when(code){

                "20018",

                "20019" -> {
                    if (null== model.output) return false
                    model.output.makeOrderCheckErrorCode(code)
                }

                "22008" -> {
                    if (model.output != null) {
                        model.output.makeOrderCheckErrorCode(code)
                    }
                    if (null== model.output) return false
                    model.output.makeOrderCheckFailure(msg)
                }

                else ->{
                    if (model.output != null) {
                        model.output.makeOrderCheckFailure(msg)
                    }
                }
            }
        }else{
            if (model.output != null) {
                model.output.makeOrderCheckFailure(msg)
            }
        }

        return false
    }

    override fun onError(code: String?): Boolean {
        CoreLogWrapper.logDoOrderNet(request.freightNo, "begin check error, msg = $code")
        if (null != model.output){
            model.output.makeOrderCheckFailure(code)
        }
        return false
    }

}
