/*
 * Injection contract for OrgBizLicenseActivity. Its builder is given the AppComponent and a
 * nullable organization detail response, and build returns the component whose inject fills the
 * activity.
 */
package com.wellaria.zenverex.cdriver.ucenter.di

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBizLicenseActivity

interface OrgBizLicenseComponent {

    fun inject(activity: OrgBizLicenseActivity)

    interface OrgBizLicenseComponentBuilder {

        fun appComponent(appComponent: AppComponent): OrgBizLicenseComponent.OrgBizLicenseComponentBuilder

        fun orgDetail(orgDetail: OrgDetailInfoResponse?): OrgBizLicenseComponent.OrgBizLicenseComponentBuilder

        fun build(): OrgBizLicenseComponent
    }
}
