/*
 * Mirrors the home page factory for HomeSideSettingViewModel. create returns one shared factory
 * whose holder class is initialised only on first access. get chains through getViewModel to
 * newInstance, so every call yields a new view model and nothing is cached.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.viewmodel;

import dagger.internal.Factory;

public final class HomeSideSettingViewModelFactory implements Factory<HomeSideSettingViewModel> {

    @Override
    public HomeSideSettingViewModel get() {
        return getViewModel();
    }

    public HomeSideSettingViewModel getViewModel() {
        return newInstance();
    }

    public static HomeSideSettingViewModelFactory create() {
        return InstanceHolder.instance;
    }

    public static HomeSideSettingViewModel newInstance() {
        return new HomeSideSettingViewModel();
    }

    private static final class InstanceHolder {

        private static final HomeSideSettingViewModelFactory instance = new HomeSideSettingViewModelFactory();
    }
}
