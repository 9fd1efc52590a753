/*
 * Declares the city selector's two sides. CitySelectorInput gives the screen LiveData streams to
 * observe: index letters, recent cities, the full city list, the current location, the selected
 * city, search results and the search keyword. It also has a keyword search entry point.
 * CitySelectorOutput extends BaseOutput with callbacks that deliver a loaded full city list or a
 * recent city list.
 */
package com.wellaria.zenverex.cdriver.home.page.cityselector

import androidx.lifecycle.LiveData
import com.wellaria.driver.common.base.BaseOutput
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity
import com.wp.apm.evilMethod.trace.MethodTracer

interface CitySelectorContract {

    /**
     * What the city selector screen reads from its view model and asks of it.
     */
    interface CitySelectorInput {
        /**
         * keywords is nullable, so implementations must handle a null search term.
         */
        fun searchCityByKeywords(keywords: String?)
        fun getCityLetters(): LiveData<List<String>>
        fun getRecentLocateCities(): LiveData<List<HllCity>>
        fun getCities(): LiveData<List<HllCity>>
        fun getCurrentLoc(): LiveData<HllCity>
        fun getSelectedCity(): LiveData<HllCity>
        fun getSearchedCities(): LiveData<List<HllCity>>
        fun getSearchKeyword(): LiveData<String>
    }

    interface CitySelectorOutput : BaseOutput {

        fun successLoadCityData(cities: List<HllCity>)

        fun successLoadRecentCityData(cities: List<HllCity>)

        companion object {
            // The companion's initializer only opens and closes a MethodTracer span with matching
            // ids and holds no state.
            init {
                MethodTracer.begin(671557864, "com.wellaria.zenverex.cdriver.home.page.cityselector.CitySelectorContract\$CitySelectorOutput\$Companion.<clinit>");
                MethodTracer.end(671557864, "com.wellaria.zenverex.cdriver.home.page.cityselector.CitySelectorContract\$CitySelectorOutput\$Companion.<clinit> ()V");
            }
        }
    }

}
