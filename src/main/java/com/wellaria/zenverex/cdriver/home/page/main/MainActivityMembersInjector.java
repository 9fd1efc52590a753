/*
 * Holds static setters that assign a ViewModel factory, a drawer adapter, an AppManager and a Gson
 * directly to MainActivity's fields. Each setter only assigns its argument, so a null passes
 * straight through, and a later call replaces the earlier value.
 */
package com.wellaria.zenverex.cdriver.home.page.main;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.wellaria.driver.common.utils.lifecycle.AppManager;

/**
 * 首页
 */
public final class MainActivityMembersInjector {


    public static  void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }


    public  static void injectDrawerAdapter(MainActivity instance, MainDrawerAdapter drawerAdapter) {
        instance.drawerAdapter = drawerAdapter;
    }

    /**
     * The AppManager argument is stored in the activity's lifecycleObserver field.
     */
    public static  void injectLifecycleHelper(MainActivity instance, AppManager lifecycleObserver) {
        instance.lifecycleObserver = lifecycleObserver;
    }

    public static void injectGson(MainActivity instance, Gson gson) {
        instance.gson = gson;
    }
}
