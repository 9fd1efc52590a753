/*
 * Declares an injection component with one entry point for each of two settings screens. Its
 * Builder takes an AppComponent before build returns the component.
 */
package com.wellaria.zenverex.cdriver.home.component

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingActivity
import com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity

interface SettingsComponent {
    fun injectHomeSideSetting(activity: HomeSideSettingActivity)
    fun injectPermissionSetting(activity: PermissionSettingActivity)

    interface Builder {
        fun appComponent(appComponent: AppComponent?): Builder?
        fun build(): SettingsComponent?
    }
}
