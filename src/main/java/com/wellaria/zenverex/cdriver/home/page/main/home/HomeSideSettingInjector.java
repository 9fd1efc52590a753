/*
 * Assigns a supplied ViewModel factory straight into the activity's package-private field, without
 * any checks.
 */
package com.wellaria.zenverex.cdriver.home.page.main.home;

import androidx.lifecycle.ViewModelProvider;

public final class HomeSideSettingInjector {

    public static void injectViewModelFactory(HomeSideSettingActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
