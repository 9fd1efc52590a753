/*
 * Model bound to the business-licence output; it adds no requests or state beyond what BaseModel
 * provides.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.model

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.OrgBizLicenseContract

class OrgBizLicenseModel(application: Application, output: OrgBizLicenseContract.OrgBizLicenseOutput) : BaseModel<OrgBizLicenseContract.OrgBizLicenseOutput>(application, output) {


}
