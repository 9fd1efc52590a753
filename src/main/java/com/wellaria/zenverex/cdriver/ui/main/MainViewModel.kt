/*
 * pageInit shows a loading state, waits two seconds on an RxJava timer, then hides loading and
 * publishes true through isInit.
 */
package com.wellaria.zenverex.cdriver.ui.main

import androidx.lifecycle.MutableLiveData
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MainViewModel : BaseViewModel<IModel, IPresenter>() {
    val isInit = MutableLiveData<Boolean>()

    fun pageInit() {
        showLoading()
        Observable.timer(2, TimeUnit.SECONDS).subscribe {
            hideLoading()
            // postValue is used because the timer emits on RxJava's computation scheduler by
            // default, not on the main thread.
            isInit.postValue(true)
        }
    }
}
