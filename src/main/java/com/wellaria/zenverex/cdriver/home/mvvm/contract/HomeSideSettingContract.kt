/*
 * Defines the output callbacks through which a logout model reports its result.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.contract

import com.wellaria.driver.common.base.IModelOutput

interface HomeSideSettingContract {

    interface HomeSideSettingOutput : IModelOutput {
        fun logoutFailure(error: String?)
        fun logoutSuccess()
    }
}
