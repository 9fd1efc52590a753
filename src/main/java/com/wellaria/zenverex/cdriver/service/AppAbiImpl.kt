/*
 * Implements AppAbi with an empty init and a getAbi that always returns the fixed string "prd".
 */
package com.wellaria.zenverex.cdriver.service

import android.content.Context
import com.wellaria.driver.common.app.config.AppAbi

/**
 * @file  AppAbiImpl
 */
class AppAbiImpl: AppAbi {
    override fun init(context: Context?) {
    }

    override fun getAbi(): String {
        return "prd"
    }
}
