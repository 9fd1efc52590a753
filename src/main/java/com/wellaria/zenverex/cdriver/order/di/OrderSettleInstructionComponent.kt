/*
 * Dagger component for the settle instruction screen that depends only on AppComponent. It has no
 * modules and no bound values, so everything OrderSettleInstructionActivity injects must come from
 * what AppComponent exposes.
 */
package com.wellaria.zenverex.cdriver.order.di

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.order.page.ui.settleinstruction.OrderSettleInstructionActivity
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class])
interface OrderSettleInstructionComponent {

    fun inject(activity: OrderSettleInstructionActivity)

    @Component.Builder
    interface Builder {

        // Required before build(); if it is left out, the generated builder throws.
        fun appComponent(component: AppComponent): Builder

        fun build(): OrderSettleInstructionComponent
    }
}
