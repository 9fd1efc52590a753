/*
 * Bank-account output type that adds nothing to BaseOutput.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.contract

import com.wellaria.driver.common.base.BaseOutput

/**
 * Description: 机构银行账号
 */
interface OrgBankAccountContract {
    interface OrgBankAccountOutput : BaseOutput
}
