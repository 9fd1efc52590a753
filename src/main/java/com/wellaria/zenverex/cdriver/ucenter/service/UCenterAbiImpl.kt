/*
 * Implements UCenterClassAbi by returning the HllProfileModule class object; init ignores its
 * context and does nothing.
 */
package com.wellaria.zenverex.cdriver.ucenter.service

import android.content.Context
import com.wellaria.zenverex.cdriver.ucenter.abi.UCenterClassAbi
import com.wellaria.zenverex.cdriver.ucenter.paladin.module.HllProfileModule

class UCenterAbiImpl : UCenterClassAbi {

    override fun getProfileModule(): Class<*> {
        return HllProfileModule::class.java
    }

    override fun init(context: Context?) {}
}
