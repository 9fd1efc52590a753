/*
 * Supplies HomePageViewModel instances through Dagger's Factory interface. One factory is held
 * lazily in InstanceHolder and returned by create, while get, getViewModel and newInstance build a
 * fresh view model on every call.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.viewmodel;

import dagger.internal.Factory;

/**
 * Home Page ViewModel Factory
 */
public final class HomePageViewModelFactory implements Factory<HomePageViewModel> {

    @Override
    public HomePageViewModel get() {
        return getViewModel();
    }

    public HomePageViewModel getViewModel() {
        return newInstance();
    }

    public static HomePageViewModelFactory create() {
        return InstanceHolder.instance;
    }

    public static HomePageViewModel newInstance() {
        return new HomePageViewModel();
    }

    private static final class InstanceHolder {
        private static final HomePageViewModelFactory instance = new HomePageViewModelFactory();
    }
}
