/*
 * Reports the outcome of an uploadFile call to OrderDetailModel's output, carrying the photo slot
 * from LocalFileInfo.type. On success the uploaded file's link goes in label and the slot in
 * total. On error the slot goes in rangeEnd. In both cases the other field is set to -1, matching
 * rows = -1 in the progress ScaleInfo.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo
import com.wellaria.zenverex.cdriver.order.entity.LabelInfo2
import com.wellaria.zenverex.cdriver.order.entity.RangeInfo
import io.reactivex.observers.DefaultObserver

class UploadFileObserver(private val imageTypeFile: LocalFileInfo, private val model: OrderDetailModel) : DefaultObserver<Any>() {

    override fun onNext(value: Any) {
        handleResult(value as LunaFileResult)
    }

    override fun onError(e: Throwable) {
        val rangeInfo = RangeInfo()
        rangeInfo.rangeEnd = imageTypeFile.type
        rangeInfo.rangeStart = -1
        model.output.uploadProgressFailed(rangeInfo)
    }

    override fun onComplete() {}

    private fun handleResult(result: LunaFileResult) {
        val labelInfo = LabelInfo2()
        labelInfo.label = result.fileLink
        labelInfo.total = imageTypeFile.type
        labelInfo.count = -1
        model.output.uploadProgressSuccess(labelInfo)
    }
}
