/*
 * Declares the callbacks an order detail screen receives from its model, grouped by operation:
 * loading order info and the driver's car info, the order check, virtual numbers, order
 * completion, upload progress, photo selection and point state updates. Every parameter is
 * nullable, so implementers must handle a null model or message. Apart from getPointDetailFailed,
 * every method is abstract, so an implementer has to provide all of them.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract

import com.wellaria.driver.common.base.Marker2
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo
import com.wellaria.zenverex.cdriver.order.entity.ScaleInfo
import com.wellaria.zenverex.cdriver.order.entity.response.BeginCheckResponse
import com.wellaria.zenverex.cdriver.order.entity.response.CarInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderCompletedResponse
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.UpdatePointStateResponse
import com.wellaria.zenverex.cdriver.order.entity.response.VirtualNumberResponse

interface OrderDetailContract {

    interface OrderOutput : Marker2 {

        fun loadOrderInfo(model: OrderDetailInfoResponse?)

        fun loadOrderInfoFailure(errorMsg: String?)

        fun loadDriverCarInfo(model: CarInfoResponse?)

        fun loadDriverCarInfoFailure(errorMsg: String?)

        /**
         * This one has an empty default body, so receivers may ignore it.
         */
        fun getPointDetailFailed(errorMsg: String?){}

        /**
         * The order check has three outcomes: a response on success, plus two separate
         * message-only callbacks, one for failure and one for an error-code case.
         */
        fun makeOrderCheckSuccess(model: BeginCheckResponse?)

        fun makeOrderCheckFailure(errorMsg: String?)

        fun makeOrderCheckErrorCode(errorMsg: String?)

        fun loadVirtualNumberInfo(model: VirtualNumberResponse?)

        fun loadVirtualNumberInfoFailure(errorMsg: String?)

        fun postOrderCompleteSuccess(model: OrderCompletedResponse?)

        fun postOrderCompleteFailure(errorMsg: String?)

        /**
         * Upload reporting uses three callbacks with distinct payload types: ScaleInfo while in
         * progress, LabelInfo2 on success and RangeInfo on failure.
         */
        fun uploadProgress(scaleInfo: ScaleInfo?)

        fun uploadProgressSuccess(labelInfo: LabelInfo2?)

        fun uploadProgressFailed(rangeInfo: RangeInfo?)

        fun selectPhotoSuccess(localFileInfo: LocalFileInfo?)

        fun selectPhotoFailed(errorMsg: String?)

        /**
         * Point state updates use the same split into success, failure and error-code callbacks as
         * the order check.
         */
        fun updatePointStateSuccess(model: UpdatePointStateResponse?)

        fun updatePointStateFailure(errorMsg: String?)

        fun updatePointStateErrorCode(errorMsg: String?)

        /**
         * Carries only a message and has no success counterpart.
         */
        fun checkBeyondElectronicFence(errorMsg: String?)
    }
}
