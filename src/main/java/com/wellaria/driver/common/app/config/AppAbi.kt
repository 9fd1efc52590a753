package com.wellaria.driver.common.app.config

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Desc: App信息
 */
interface AppAbi: IProvider {
    /**
     * 获取Abi
     */
    fun getAbi(): String
}
