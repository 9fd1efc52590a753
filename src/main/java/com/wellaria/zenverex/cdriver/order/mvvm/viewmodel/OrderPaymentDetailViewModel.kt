/*
 * Loads a bill's payment records page by page and builds a wallet web page link for the view.
 * onCreate shows a loading cover and asks the model for page 1. The model answers through
 * onPaymentDataLoadSuccess or onPaymentDataLoadFailed, which update the LiveData fields and hide
 * the cover. billId must be assigned before onCreate runs. queryWalletH5Url fetches a base URL,
 * caches it with a fixed query parameter, then publishes it with bizNo parameters in walletH5Url.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.wallet.DynamicH5Helper
import com.wellaria.zenverex.cdriver.order.entity.response.OrderPaymentResponse
import com.wellaria.zenverex.cdriver.order.mvvm.contract.OrderPaymentDetailContract
import com.wellaria.zenverex.cdriver.order.mvvm.model.OrderPaymentDetailModel

class OrderPaymentDetailViewModel : BaseViewModel<IModel, IPresenter>(),
    OrderPaymentDetailContract.OrderPaymentDetailOutput {
    val payments: MutableLiveData<List<OrderPaymentResponse>> = MutableLiveData()
    val canLoadMore: MutableLiveData<Boolean> = MutableLiveData(true)
    val errorMsg: MutableLiveData<String> = MutableLiveData()
    val walletH5Url: MutableLiveData<String> = MutableLiveData("")

    /**
     * Reading either field before it is assigned throws; queryPaymentData sends an empty id when
     * billId holds null.
     */
    lateinit var orderId: MutableLiveData<String>
    lateinit var billId: MutableLiveData<String>

    private var walletH5: Uri? = null
    /**
     * Advanced only on success, so a failed load-more retries the same page.
     */
    private var currentPage = 1

    override fun createModel(): IModel {
        return createPaymentDetailModel()
    }

    protected fun createPaymentDetailModel(): OrderPaymentDetailModel {
        return OrderPaymentDetailModel(application, this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()
        showLoadingCover()
        queryPaymentData(true)
    }

    fun queryPaymentData(isRefresh: Boolean) {
        // For example, with currentPage 3 a load-more requests page 4, while a refresh always
        // requests page 1.
        val page = if (isRefresh) 1 else currentPage + 1
        (mModel as OrderPaymentDetailModel)
            .queryPaymentData(isRefresh, billId.value ?: "", page, PAGE_SIZE)
    }

    fun queryWalletH5Url(bizNo: String) {
        DynamicH5Helper.dynamicH5Url("balance-details")
            .subscribe({
                walletH5 = Uri.parse(it)
                    .buildUpon()
                    .appendQueryParameter("subAccountType", "1")
                    .build()
                generateWalletH5Url(bizNo)
                hideLoading()
            }, {
                it.printStackTrace()
                hideLoading()
                ToastUtils.showToast("获取钱包链接失败，请稍后再试")
            })
    }

    private fun generateWalletH5Url(bizNo: String) {
        walletH5.let {
            if (it == null) {
                walletH5Url.value = null
            } else {
                // For bizNo "A1" this appends bizNo=A1 and bizActionNo=sdpA1 to the cached base
                // URL.
                walletH5Url.value = it.buildUpon()
                    .appendQueryParameter("bizNo", bizNo)
                    .appendQueryParameter("bizActionNo", "sdp$bizNo")
                    .build()
                    .toString()
            }
        }
    }

    override fun onPaymentDataLoadSuccess(
        isRefresh: Boolean,
        data: List<OrderPaymentResponse>
    ) {
        // The current list is reused only when it is mutable; otherwise a new list is started and
        // earlier items are not carried over.
        val dataList: MutableList<OrderPaymentResponse> =
            payments.value as? MutableList<OrderPaymentResponse> ?: ArrayList()
        if (isRefresh) dataList.clear()
        dataList.addAll(data)
        payments.value = dataList
        currentPage = if (isRefresh) 1 else currentPage + 1

        // A full page of 20 means more may follow; when the total is an exact multiple of 20, one
        // more request returns an empty page and stops paging.
        canLoadMore.value = (data.size == PAGE_SIZE)
        hideLoadingCover()
    }

    override fun onPaymentDataLoadFailed(errorMsg: String?) {
        this.errorMsg.value = errorMsg
        hideLoadingCover()
    }

    companion object {
        @JvmStatic
        val PAGE_SIZE = 20
    }

}
