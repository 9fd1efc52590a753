/*
 * Looks up the registered UCenterClassAbi provider through ARouter and returns the profile module
 * class it reports.
 */
package com.wellaria.zenverex.cdriver.ucenter.abi

import com.alibaba.android.arouter.launcher.ARouter

object UCenterClassProvider {
    /**
     * 获取个人信息中心Client模块
     */
    fun getProfileModule(): Class<*> {
        return ARouter.getInstance().navigation(UCenterClassAbi::class.java).getProfileModule()
    }
}
