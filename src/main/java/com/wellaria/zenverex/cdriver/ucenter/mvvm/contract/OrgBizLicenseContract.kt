/*
 * Business-licence output type that adds nothing to BaseOutput.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.contract

import com.wellaria.driver.common.base.BaseOutput

/**
 * Description: 机构营业执照
 */
interface OrgBizLicenseContract {
    interface OrgBizLicenseOutput : BaseOutput
}
