/*
 * Writes the given ViewModelProvider.Factory straight into a BaseActivity's viewModelFactory
 * field, replacing any earlier factory.
 */
package com.wellaria.driver.common.base;

import androidx.lifecycle.ViewModelProvider;

public final class ActivityFactoryInjector<VM extends BaseViewModel> {

    public static <VM extends BaseViewModel> void setViewModelFactory(
            BaseActivity<VM> instance,
            ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
