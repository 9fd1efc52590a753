package com.wellaria.driver.common.base;

import androidx.lifecycle.ak;

public final class FragmentFactoryInjector<VM extends BaseViewModel> {

    public static <VM extends BaseViewModel> void setViewModelFactory(
            BaseFragment<VM> instance,
            ak.b viewModelFactory
    ) {
        // This overwrites the field directly and replaces any earlier factory. Call it before the
        // fragment reads the field.
        instance.viewModelFactory = viewModelFactory;
    }
}
