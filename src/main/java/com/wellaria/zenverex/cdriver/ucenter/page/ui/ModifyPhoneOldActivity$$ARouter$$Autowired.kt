/*
 * Copies the "phone_no" extra from the activity's launch intent into
 * ModifyPhoneOldActivity.phoneNo; the field keeps its current value when there are no extras or
 * the key is absent.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ModifyPhoneOldActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast is unconditional, so any other object throws ClassCastException.
        val t = `object` as ModifyPhoneOldActivity

        t.run {
            intent.extras?.run {
                phoneNo = getString("phone_no", phoneNo)
            }
        }
    }
}
