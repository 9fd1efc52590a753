/*
 * Adapts a ComponentActivity into a no-argument function returning its ViewModelStore on each
 * invocation.
 */
package com.wellaria.zenverex.cdriver.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
