/*
 * Dependency-injection contract for OrgBankAccountActivity. A builder takes the AppComponent and
 * an organization detail that may be null, and build yields the component that injects the
 * activity.
 */
package com.wellaria.zenverex.cdriver.ucenter.di

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.page.ui.OrgBankAccountActivity

interface OrgBankAccountComponent {

    fun inject(activity: OrgBankAccountActivity)

    interface OrgBankAccountComponentBuilder {

        fun appComponent(appComponent: AppComponent): OrgBankAccountComponent.OrgBankAccountComponentBuilder

        fun orgDetail(orgDetail: OrgDetailInfoResponse?): OrgBankAccountComponent.OrgBankAccountComponentBuilder

        fun build(): OrgBankAccountComponent
    }
}
