/*
 * Declares the ARouter provider contract that hands out the profile module's class.
 */
package com.wellaria.zenverex.cdriver.ucenter.abi

import com.alibaba.android.arouter.facade.template.IProvider

interface UCenterClassAbi : IProvider {
    // 模块Class
    fun getProfileModule(): Class<*>
}
