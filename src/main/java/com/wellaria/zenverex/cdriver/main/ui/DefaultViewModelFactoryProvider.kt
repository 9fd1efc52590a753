/*
 * Adapts a ComponentActivity into a no-argument function that returns its default
 * ViewModelProvider.Factory on every invocation.
 */
package com.wellaria.zenverex.cdriver.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
