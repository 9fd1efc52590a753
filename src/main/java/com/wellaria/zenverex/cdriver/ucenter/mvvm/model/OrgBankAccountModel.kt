/*
 * Model bound to the bank-account output; it adds no requests or state beyond what BaseModel
 * provides.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.model

import android.app.Application
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.OrgBankAccountContract

class OrgBankAccountModel(application: Application, output: OrgBankAccountContract.OrgBankAccountOutput) : BaseModel<OrgBankAccountContract.OrgBankAccountOutput>(application, output) {


}
