package com.wellaria.driver.permission.response

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer of a permission request that only has to say what to do with the response.
 */
abstract class PermissionResponseObserver : Observer<PermissionResponse> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
