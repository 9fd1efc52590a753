package com.wellaria.zenverex.cdriver.ucenter.page.ui

import com.alibaba.android.arouter.facade.template.ISyringe
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse

/**
 * ARouter's injector for OrgBizLicenseActivity's @Autowired field (found by its class name): the
 * "orgBizLicense" extra that OrgManagerActivity passes.
 */
class `OrgBizLicenseActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any?) {
        target as OrgBizLicenseActivity
        val orgBizLicense = target.intent.getSerializableExtra("orgBizLicense") as OrgDetailInfoResponse?
        if (orgBizLicense != null) {
            target.data = orgBizLicense
        }
    }
}
