/*
 * Declares an injection component that supplies a MainActivity's dependencies; its Builder takes
 * an AppComponent before build returns the component.
 */
package com.wellaria.zenverex.cdriver.home.component

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.home.page.main.MainActivity

interface MainComponent {
    fun injectMainActivity(activity: MainActivity)

    interface Builder {
        fun appComponent(appComponent: AppComponent?): Builder?
        fun build(): MainComponent?
    }
}
