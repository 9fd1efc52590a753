/*
 * Looks up a ViewModelStore through an owner producer. Both invoke and the getter call the
 * producer each time, so the store comes from whatever owner it returns at that moment.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
    fun getViewModelStore(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
