/*
 * ViewModelProvider.Factory that builds ViewModels from a Dagger-injected map of class-to-Provider
 * bindings, so each request gets its instance from the matching provider.
 */
package com.wellaria.driver.common.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class AppViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match wins; the fallback takes the first subclass entry in the map's
        // iteration order, so with two subclass bindings the choice depends on that order.
        var provider: Provider<out ViewModel>? = creators[modelClass]
        if (provider == null) {
            // Fall back to a creator registered for a subclass of the requested type
            provider =
                creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
                    ?: throw IllegalArgumentException(
                        "unknown model class $modelClass"
                    )
        }
        return provider.get() as T
    }
}
