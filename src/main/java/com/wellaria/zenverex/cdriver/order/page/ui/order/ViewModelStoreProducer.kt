/*
 * Resolves a ViewModelStore lazily: each call runs the owner producer and returns that owner's
 * current viewModelStore.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
