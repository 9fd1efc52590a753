/*
 * Produces a ViewModelStore by calling the owner producer at each invoke, so the owner is resolved
 * at call time rather than at construction.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
