/*
 * Copies the "emergency_contact" string extra from the launch intent into
 * ModifyEmergencyContactActivity's emergencyContact field when ARouter injects that activity. If
 * there are no extras or the key is missing, the field keeps its current value.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ModifyEmergencyContactActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`target`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ModifyEmergencyContactActivity
        // If the intent has no extras, the field's existing default is kept unchanged.
        substitute.emergencyContact = if (substitute.getIntent().getExtras() == null) substitute.emergencyContact else substitute.getIntent().getExtras()!!.getString("emergency_contact", substitute.emergencyContact)
    }
}
