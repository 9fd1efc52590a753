/*
 * Dagger component for the order bill list screen. Its builder takes AppComponent as a dependency
 * and the order id as a bound instance, OrderBillListModule turns that id into LiveData, and the
 * component then injects OrderBillListActivity.
 */
package com.wellaria.zenverex.cdriver.order.di

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.order.page.ui.orderbill.OrderBillListActivity
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [OrderBillListModule::class])
interface OrderBillListComponent {

    fun inject(activity: OrderBillListActivity)

    @Component.Builder
    interface Builder {

        // Required: the generated builder throws in build() if this dependency was not set.
        fun appComponent(component: AppComponent): Builder

        // OrderBillListModule wraps this bound String in a MutableLiveData<String>.
        @BindsInstance
        fun orderId(orderId: String): Builder

        fun build(): OrderBillListComponent
    }
}
