/*
 * Loads pages of to-settle orders, five at a time, and routes each outcome to the refresh or
 * load-more event chosen by isRefresh. pageIndex persists between calls and holds the next page to
 * request.
 */
package com.wellaria.zenverex.cdriver.grab.ui.settle

import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.zenverex.cdriver.grab.data.request.SettleOrderRequest
import com.wellaria.zenverex.cdriver.grab.data.response.SettleOrderResponse

class TodoSettledViewModel : AppViewModel() {

    private var pageIndex = 0

    val refreshListEvent = SingleLiveEvent<Result2<SettleOrderResponse>>()
    val loadMoreListEvent = SingleLiveEvent<Result2<SettleOrderResponse>>()

    fun fetchTodoSettleList(isRefresh: Boolean = true) = launch({
        val request = SettleOrderRequest()
        with(request) {
            billTypeList = listOf(1, 3)
            // Refresh always requests page 1; load-more requests pageIndex, so after a refresh it
            // asks for page 2, then page 3 after the next successful load-more.
            currentPage = if (isRefresh) 1 else pageIndex
            pageSize = 5
        }
        val settleList = ApiClient.getInstance().post(request, SettleOrderResponse::class.java).await()
        settleList.run {
            if ("0" == ret) {
                // Only a ret of "0" advances paging; any other ret leaves pageIndex unchanged, so
                // the next load-more asks for the same page again.
                if (isRefresh) pageIndex = 1
                pageIndex++
                getListLiveEvent(isRefresh).postValue(Result2.success(this.data))
            } else {
                getListLiveEvent(isRefresh).postValue(Result2.failure(this.ret, this.msg))
            }
        }
    }, {
        // The second block receives a failure carrying a code and message and reports it as
        // Result2.error on the same event a success would use.
        getListLiveEvent(isRefresh).postValue(Result2.error(it.code, it.message))
    })

    private fun getListLiveEvent(isRefresh: Boolean): SingleLiveEvent<Result2<SettleOrderResponse>> {
        return if (isRefresh) refreshListEvent else loadMoreListEvent
    }

    companion object

}
