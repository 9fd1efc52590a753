/*
 * Receives the compressed photo from OrderDetailModel.getPhoto, wraps it with the slot type in a
 * LocalFileInfo, and reports it via selectPhotoSuccess. A compression error reports its message
 * via selectPhotoFailed.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model

import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

class PhotoObserver(private val type: Int, private val model: OrderDetailModel) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(value: Any) {
        selectPhoto(value as File)
    }

    private fun selectPhoto(file: File) {
        val fileInfo = LocalFileInfo()
        fileInfo.type = type
        fileInfo.file = file
        model.output.selectPhotoSuccess(fileInfo)
    }

    override fun onError(e: Throwable) {
        model.output.selectPhotoFailed(e.message)
    }

    override fun onComplete() {}
}
