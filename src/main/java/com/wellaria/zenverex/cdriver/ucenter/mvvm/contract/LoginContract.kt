/*
 * Declares only login output callbacks. LoginModel passes an empty string for success, the error
 * text for failure, or a WebUrl to open.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.contract

import com.wellaria.driver.common.base.BaseOutput
import com.wellaria.zenverex.cdriver.ucenter.entity.WebUrl

/**
 * @Description 这里很简单,只有输出
 */
interface LoginContract {

    /**
     * 发送验证码/登录 结果的回调
     */
    interface LoginOutput : BaseOutput {
        fun successGetSmsCode(message: String?)
        fun successLoginTips(message: String?)
        fun jumpWebUrl(webUrl: WebUrl)
    }
}
