/*
 * Loads a paged list of bill entries for one order and exposes it, plus a masked order id, as
 * LiveData. onCreate shows the loading cover and requests page 1; getBillList passes the page
 * number to the model; getBillListSuccess or getBillListFailed then updates the list and hides the
 * cover. currentPage and the orders list are shared between the request and result steps. orderId
 * must be assigned before onCreate runs.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.zenverex.cdriver.order.entity.BillAdapterItems
import com.wellaria.zenverex.cdriver.order.entity.response.ItemsResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderBillListContract.OrderBillListOutput
import com.wellaria.zenverex.cdriver.order.mvvm.model.OrderBillListModel

//流水列表
class OrderBillListViewModel :
    BaseViewModel<OrderBillListModel, IPresenter>(),
    OrderBillListOutput {

    companion object {
        @JvmStatic
        val PAGE_SIZE = 20
    }

    lateinit var orderId: MutableLiveData<String>
    val orders = MutableLiveData<MutableList<BillAdapterItems>>(ArrayList())
    val errorMsg = MutableLiveData<String>()
    val canLoadMore = MutableLiveData(true)

    private var currentPage = 0


    override fun createModel(): OrderBillListModel {
        // The model gets this ViewModel, which implements the success and failure callbacks below.
        return OrderBillListModel(application, this)
    }

    // Masks long serial numbers, keeping only the first and last four characters
    val orderIdDisplay: LiveData<String>
        get() = Transformations.map(orderId) { value ->
            when {
                value.isNullOrEmpty() -> ""
                // Eight characters or fewer are shown whole; "ABCDEFGHIJ" becomes "流水号
                // ABCD***GHIJ".
                value.length <= 8 -> "流水号 $value"
                else ->
                    "流水号 ${value.substring(
                        0,
                        4
                    )}***${value.substring(value.length - 4)}"
            }
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
        showLoadingCover()
        getBillList(true)
    }

    fun getBillList(refresh: Boolean) {
        // With currentPage 2, loading more requests page 3.
        val page = if (refresh) 1 else currentPage + 1
        mModel.myBillList(orderId.value ?: "",page,PAGE_SIZE,refresh)
    }

    override fun getBillListSuccess(response: ItemsResponse, refresh: Boolean) {
        // currentPage only advances here, so a failed load-more retries the same page.
        currentPage = if (refresh) 1 else currentPage + 1
        // The same list instance is mutated and reassigned so observers are notified.
        val list = orders.value ?: ArrayList()
        if (refresh) {
            list.clear()
        }
        val newList = response.getItems() ?: emptyList()
        list.addAll(newList)
        orders.value = list
        // A full page of 20 allows another request; 13 items stops paging.
        canLoadMore.value = newList.size == PAGE_SIZE
        hideLoadingCover()
    }

    override fun getBillListFailed(msg: String) {
        if (msg != null) {
            errorMsg.value = msg
        }
        hideLoadingCover()
    }
}
