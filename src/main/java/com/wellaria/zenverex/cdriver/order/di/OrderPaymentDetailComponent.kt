/*
 * Dagger component for the order payment detail screen. Before build(), the builder takes
 * AppComponent plus an order id and a bill id. OrderPaymentDetailModule wraps the ids in LiveData,
 * and the component then injects OrderPaymentDetailActivity.
 */
package com.wellaria.zenverex.cdriver.order.di

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.OrderPaymentDetailActivity
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [OrderPaymentDetailModule::class])
interface OrderPaymentDetailComponent {

    fun inject(activity: OrderPaymentDetailActivity)

    @Component.Builder
    interface Builder {

        // Required: the generated builder throws in build() if this dependency is missing.
        fun appComponent(component: AppComponent): Builder

        @BindsInstance
        fun orderId(orderId: String): Builder

        // Like orderId, this must be set before build(), and OrderPaymentDetailModule then wraps
        // it in a MutableLiveData.
        @BindsInstance
        fun billId(billId: String): Builder

        fun build(): OrderPaymentDetailComponent
    }
}
