/*
 * Receives the result of uploading the compressed avatar file and passes its link, with the JS
 * callback, to HllProfileModule.modifyPath. The driver id comes from AccountManager. An upload
 * error only shows a toast, with the error message or the generic failure string.
 */
package com.wellaria.zenverex.cdriver.ucenter.paladin.module

import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.paladin.sdk.core.PLDJsCallback
import io.reactivex.observers.DefaultObserver

/**
 * The class is open so that modifyAvatar can subscribe with an anonymous subclass of it.
 */
open class AvatarUploadObserver(private val module: HllProfileModule, private val callback: PLDJsCallback) : DefaultObserver<LunaFileResult>() {
    override fun onNext(lunaFile: LunaFileResult) {
        onUploaded(lunaFile)
    }

    override fun onError(e: Throwable) {
        ToastUtils.show(e.message ?: module.host.context.getString(R.string.ucenter_modify_avatar_failed), ToastUtils.ToastType.ALERT)
    }

    override fun onComplete() {}

    protected fun onUploaded(lunaFile: LunaFileResult) {
        // When AccountManager has no driver id, modifyPath is skipped and the JS callback is never
        // completed.
        val driverId = AccountManager.getDriverId()
        driverId?.let { module.modifyPath(it, lunaFile, callback) }
    }
}
