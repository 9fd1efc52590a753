package com.wellaria.zenverex.cdriver.ucenter.page.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * ARouter's injector for ModifyEmergencyContactPhoneActivity: fills emergencyContactTel from the
 * "emergency_contact_tel" extra, keeping the current value when the extra is absent.
 */
class `ModifyEmergencyContactPhoneActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any?) {
        val substitute = target as ModifyEmergencyContactPhoneActivity
        substitute.emergencyContactTel = substitute.intent.extras?.getString(
            "emergency_contact_tel", substitute.emergencyContactTel) ?: substitute.emergencyContactTel
    }
}
