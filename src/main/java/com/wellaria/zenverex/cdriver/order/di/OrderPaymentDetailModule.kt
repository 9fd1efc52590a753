/*
 * Wraps the ids bound on OrderPaymentDetailComponent in MutableLiveData holders that start with
 * those values.
 */
package com.wellaria.zenverex.cdriver.order.di

import androidx.lifecycle.MutableLiveData
import dagger.Module
import dagger.Provides

@Module
abstract class OrderPaymentDetailModule {
    
    @Module
    companion object {

        @JvmStatic
        @Provides
        fun provideOrderId(orderId: String): MutableLiveData<String> {
            return MutableLiveData(orderId)
        }

        @JvmStatic
        @Provides
        fun provideBillId(billId: String): MutableLiveData<String> {
            return MutableLiveData(billId)
        }
    }
}
