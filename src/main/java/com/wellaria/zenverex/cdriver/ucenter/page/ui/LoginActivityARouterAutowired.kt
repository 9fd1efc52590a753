/*
 * Copies the "check_agreement" boolean extra from a LoginActivity's launching intent into its
 * checkAgreement field, keeping the field's current value when the extra is absent.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast is unconditional, so inject must only be passed a LoginActivity.
        val target = `object` as com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity
        target.checkAgreement = target.intent.getBooleanExtra("check_agreement", target.checkAgreement)
    }
}
