/*
 * Writes the given ViewModelProvider.Factory straight into a BaseFragment's viewModelFactory
 * field, replacing any earlier one; BaseFragment itself never assigns it.
 */
package com.wellaria.driver.common.base;

import androidx.lifecycle.ViewModelProvider;

public final class FragmentFactoryInjector<VM extends BaseViewModel> {

    public static <VM extends BaseViewModel> void setViewModelFactory(
            BaseFragment<VM> instance,
            ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
