/*
 * Copies the "orgBankAccount" extra into OrgBankAccountActivity.data when ARouter injects that
 * activity, which initDagger does before building its component.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse

// ARouter finds this injector by its class name.
class `OrgBankAccountActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    /**
     * Copies the intent extras into the target activity's fields.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type.
        target as OrgBankAccountActivity
        val intent = target.intent
        // A missing extra yields null and leaves data unassigned.
        val orgBankAccount = intent.getSerializableExtra("orgBankAccount") as OrgDetailInfoResponse?
        if (orgBankAccount != null) {
            target.data = orgBankAccount
        }
    }
}
