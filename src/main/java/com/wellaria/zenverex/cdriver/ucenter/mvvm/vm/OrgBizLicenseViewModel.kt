/*
 * Holds an organization's business license name, credit code and license image path as observable
 * fields for a page to bind to. initData fills all three from an organization detail response,
 * turning null values into empty strings. initData uses setValue, so it must be called on the main
 * thread.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.OrgBizLicenseContract
import com.wellaria.zenverex.cdriver.ucenter.mvvm.model.OrgBizLicenseModel

class OrgBizLicenseViewModel : BaseViewModel<IModel, IPresenter>(), OrgBizLicenseContract.OrgBizLicenseOutput {

    /**
     * 营业执照名称
     */
    val bizLicenseData = MutableLiveData<String>()

    /**
     * 统一社会信用代码
     */
    val societyCreditCodeData = MutableLiveData<String>()

    /**
     * 营业执照图片
     */
    val bizLicensePicData = MutableLiveData<String>()

    /**
     * The model is built with this view model passed as its output side.
     */
    override fun createModel(): IModel {
        return createOrgBizLicenseModel()
    }

    private fun createOrgBizLicenseModel(): OrgBizLicenseModel {
        return OrgBizLicenseModel(
            application,
            this
        )
    }

    /**
     * 初始化页面数据
     *
     * @param data response
     */
    fun initData(data: OrgDetailInfoResponse) {
        // A null name or number is stored as "", so observers always get a non-null string from
        // here.
        bizLicenseData.setValue(data.businessLicenseName ?: "")
        societyCreditCodeData.setValue(data.businessLicenseNo ?: "")
        val orgFileResources = data.orgFileResources
        //营业执照:11
        val orgFileResource =
            orgFileResources.firstOrNull { it.fileResourceType == 11 }
        orgFileResource?.let { bizLicensePicData.setValue(it.fileResourcePath ?: "") }
    }
}
