/*
 * Declares an injector for CitySelectorActivity and a builder that must be given an AppComponent
 * and a CityIndexListener before build creates the component.
 */
package com.wellaria.zenverex.cdriver.map.di

import com.wellaria.driver.common.di.AppComponent
import com.wellaria.zenverex.cdriver.map.cityselector.CitySelectorActivity
import com.wellaria.zenverex.cdriver.map.cityselector.CityIndexListener

interface CitySelectorComponent {

    fun inject(activity: CitySelectorActivity)

    interface Builder {

        fun appComponent(appComponent: AppComponent): Builder

        fun cityClickListener(listener: CityIndexListener): Builder

        fun build(): CitySelectorComponent
    }

}
