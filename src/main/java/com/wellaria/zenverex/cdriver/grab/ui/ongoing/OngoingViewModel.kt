/*
 * Fetches a list of settle totals over ApiClient inside a coroutine and publishes it to observers
 * through a single-shot event.
 */
package com.wellaria.zenverex.cdriver.grab.ui.ongoing

import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.zenverex.cdriver.grab.data.request.BillCountRequest
import com.wellaria.zenverex.cdriver.grab.data.response.SettleTotalResponse
import kotlinx.coroutines.Job

class OngoingViewModel : AppViewModel() {

    val settleTotalLiveData: SingleLiveEvent<Result2<List<SettleTotalResponse>>> =
        SingleLiveEvent<Result2<List<SettleTotalResponse>>>()

    /**
     * Returns the launched Job so the caller can cancel it; the request is awaited inside the
     * coroutine and the list is posted to settleTotalLiveData.
     */
    fun fetchSettleTotal(): Job = launch({
        val request = BillCountRequest()
        ApiClient.getInstance().getAsList(request, SettleTotalResponse::class.java)
            .await().run {
                // The literal is compared first, so a null ret just fails the test; data is posted
                // only when ret is "0".
                if ("0" == ret) {
                    settleTotalLiveData.postValue(Result2.success(this.data))
                }
            }
    })

}
