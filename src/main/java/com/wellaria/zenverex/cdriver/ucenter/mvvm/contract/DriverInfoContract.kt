/*
 * Defines the callbacks a driver-info model uses to return results to its owner. Successful
 * lookups deliver whole response objects, an avatar change delivers a URL, and SMS, modify and
 * base-info failure results arrive as message text.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.contract

import com.wellaria.driver.common.base.BaseOutput
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse

/**
 * @Description 司机Model的输出
 */
interface DriverInfoContract {

    interface DriverInfoOutput : BaseOutput {

        fun getSmsCodeResult(message: String?)

        fun modifyResult(message: String)

        fun getBaseInfoSuccess(response: GetBaseInfoResponse)

        fun getAccountInfoSuccess(response: GetAccountInfoResponse)

        fun modifyAvatarSuccess(url: String)

        fun getBaseInfoFailed(message: String?)

        fun getOrgAttributeSuccess(response: GetOrgAttributeResponse)
    }
}
