/*
 * Holds an organization's payee bank account details as observable fields for a page to bind to.
 * It also fetches the organization's detail record and delivers it through a one-shot event.
 * getOrgDetailInfo publishes a successful response on orgDetailSuccessResult, and init copies a
 * response's account info and credential image path into the individual fields. Both use setValue,
 * so they must run on the main thread.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.entity.request.GetOrganizationRequest
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.OrgBankAccountContract
import com.wellaria.zenverex.cdriver.ucenter.mvvm.model.OrgBankAccountModel

class OrgBankAccountViewModel : BaseViewModel<IModel, IPresenter>(), OrgBankAccountContract.OrgBankAccountOutput {

    val payeeName = MutableLiveData<String>()
    val payeeAccount = MutableLiveData<String>()
    val payeeBankName = MutableLiveData<String>()
    val payeeAccountCredential = MutableLiveData<String>()
    val payeeSubsidiaryBankName = MutableLiveData<String>()
    val payeeSubsidiaryBankLocation = MutableLiveData<String>()
    val payeeSubsidiaryBankUniqueCode = MutableLiveData<String>()
    /**
     * Set only by getOrgDetailInfo, and only when the response has ret "0" and non-null data.
     */
    var orgDetailSuccessResult = SingleLiveEvent<OrgDetailInfoResponse>()


    /**
     * The model is built with this view model passed as its output side.
     */
    override fun createModel(): IModel {
        return createOrgBankAccountModel()
    }

    private fun createOrgBankAccountModel(): OrgBankAccountModel {
        return OrgBankAccountModel(application, this)
    }

    /**
     * 初始化页面数据
     *
     * @param data response
     */
    fun init(data: OrgDetailInfoResponse) {
        // If accountInfo is null, none of the six account fields are touched and they keep their
        // earlier values. The credential image below is still looked up on its own.
        val accountInfo = data.accountInfo
        if (accountInfo != null) {
            payeeName.setValue(accountInfo.payeeName)
            payeeAccount.setValue(accountInfo.payeeNo)
            payeeBankName.setValue(accountInfo.payeeBank)
            payeeSubsidiaryBankName.setValue(accountInfo.payeeBankName)
            payeeSubsidiaryBankLocation.setValue(accountInfo.payeeBankAddress)
            payeeSubsidiaryBankUniqueCode.setValue(accountInfo.payeeBankNo)
        }
        //资质图片：12
        val orgFileResources = data.orgFileResources
        // Only the first resource of type 12 is used. If none matches, payeeAccountCredential is
        // left unchanged.
        val orgFileResource = orgFileResources.firstOrNull { it.fileResourceType == 12 }
        orgFileResource?.let {
            payeeAccountCredential.setValue(it.fileResourcePath)
        }
    }

    fun getOrgDetailInfo() {
        // The organization id is read from AccountManager when this call is made, not when the
        // view model is created.
        val request = GetOrganizationRequest(AccountManager.getOrganizationId())
        ApiClient.getInstance().request(request, OrgDetailInfoResponse::class.java).subscribe(object :
            ResponseObserver<BaseResponse<OrgDetailInfoResponse>>() {

            override fun onSuccess(response: BaseResponse<OrgDetailInfoResponse>) {
                val data = response.data
                // Both checks must pass. A response with ret "1", or with ret "0" but null data,
                // emits no event.
                if (data != null && "0" == response.ret) {
                    orgDetailSuccessResult.setValue(data)
                }
            }

            // Failure emits nothing on orgDetailSuccessResult, so observers of that event never
            // hear about it.
            override fun onFailed(errorCode: String, errorMsg: String): Boolean {
                return false
            }

        })
    }
}
