/*
 * Backs a city picker screen. On start the model loads the recent and the full city lists, and
 * hands them back through the success callbacks. Full cities are sorted by first letter and
 * published with a letter index. Mediators set up in init link the other streams: the first
 * current location seeds the selection, each selection is moved to the front of a capped recent
 * list that is saved as JSON, and each search keyword filters the loaded cities. The full list
 * must be loaded before location lookups or searches can find anything.
 */
package com.wellaria.zenverex.cdriver.home.page.cityselector

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity
import com.wellaria.zenverex.cdriver.common.utils.PinYinConverter
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.map.cityselector.CitySelectorModel
import com.wellaria.zenverex.location.HLLLocation
import java.util.Locale

class CitySelectorViewModel : BaseViewModel<IModel, IPresenter>(), CitySelectorContract.CitySelectorOutput,
    CitySelectorContract.CitySelectorInput {

    companion object {
        /**
         * Cap on the recent list; when a new city is selected at this size, the oldest entry is
         * dropped.
         */
        private const val MAX_RECENT_LOC = 4
    }

    private val lettersLive: SingleLiveEvent<List<String>> =
        SingleLiveEvent()
    private val recentLocateCitiesLive: MediatorLiveData<List<HllCity>> =
        MediatorLiveData()
    /**
     * Must be assigned before the first selection, because the recent-list mediator serializes
     * with it.
     */
    lateinit var gson: Gson
    private val citiesLive: SingleLiveEvent<List<HllCity>> =
        SingleLiveEvent()
    private val currentLocLive: SingleLiveEvent<HllCity> =
        SingleLiveEvent()
    private val selectedLocLive: MediatorLiveData<HllCity> =
        MediatorLiveData()
    private val searchedCityLive: MediatorLiveData<List<HllCity>> =
        MediatorLiveData()
    private val searchKeyLive: SingleLiveEvent<String> =
        SingleLiveEvent()
    override fun createModel(): CitySelectorModel = CitySelectorModel(application, this)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() {
        super.onStart()
        (mModel as CitySelectorModel).loadRecentCityData()
        (mModel as CitySelectorModel).loadCityData()
    }

    override fun successLoadCityData(config: List<HllCity>) {
        config.forEach {
            val pingYin = if (StringUtils2.isEmpty(it.nameEn)) {
                PinYinConverter.converterToFirstSpellWithPolyphone(it.nameCn)
            } else it.nameEn!!
            // The sort key is the first uppercased character of the English name, or of the pinyin
            // when nameEn is empty, e.g. "Beijing" gives "B".
            it.nameSort = pingYin.uppercase(Locale.getDefault()).substring(0, 1)
        }
        // sortedBy is stable, so cities that share a letter keep their input order.
        val sortedList = config.sortedBy {
            it.nameSort.toCharArray().first()
        }
        val letters = mutableListOf<String>()
        // This relies on the sorted order keeping each letter together, e.g. B, B, C marks true,
        // false, true, so only the first city of each group is flagged.
        sortedList.forEach {
            val letter = it.nameSort
            if (letters.contains(letter)) {
                // 已经存在首字母，则不是第一个
                it.isPingyinFirst = false
            } else {
                letters.add(letter)
                it.isPingyinFirst = true
            }
        }
        lettersLive.value = letters
        citiesLive.value = sortedList
    }

    override fun successLoadRecentCityData(config: List<HllCity>) {
        recentLocateCitiesLive.value = config
        // Re-applies an existing selection so it is moved to the front of the newly loaded recent
        // list and saved again.
        selectedLocLive.value?.let {
            updateSelectedCity(it)
        }
    }

    override fun searchCityByKeywords(keywords: String?) {
        searchKeyLive.value = keywords
    }

    fun updateSelectedCity(hllCity: HllCity) {
        selectedLocLive.value = hllCity
    }

    fun updateLastLocationByCurrentLocation() {
        val curCity = currentLocLive.value ?: return
        // Matches on the Chinese name only; if the cities or the current location are not loaded
        // yet, nothing changes.
        val success = citiesLive.value?.firstOrNull { it.nameCn == curCity.nameCn } ?: return
        updateSelectedCity(success)
    }

    fun updateCurrentLocation(location: HLLLocation) {
        val list = citiesLive.value
        val targetCityName = getCityName(location)
        // Returns without updating when the located city is not among the loaded cities.
        val targetCity = list?.firstOrNull { it.nameCn == targetCityName } ?: return
        currentLocLive.value = targetCity
    }

    private fun getCityName(location: HLLLocation): String =
        location.city.let {
            // Appends 市 when it is missing, e.g. "北京" becomes "北京市", so it can equal nameCn.
            if (it.contains("市")) it else "${it}市"
        }

    override fun getCityLetters(): LiveData<List<String>> {
        return lettersLive
    }

    override fun getRecentLocateCities(): LiveData<List<HllCity>> {
        return recentLocateCitiesLive
    }

    override fun getCities(): LiveData<List<HllCity>> {
        return citiesLive
    }

    override fun getCurrentLoc(): LiveData<HllCity> {
        return currentLocLive
    }

    override fun getSelectedCity(): LiveData<HllCity> {
        return selectedLocLive
    }

    override fun getSearchedCities(): LiveData<List<HllCity>> {
        return searchedCityLive
    }

    override fun getSearchKeyword(): LiveData<String> {
        return searchKeyLive
    }

    init {
        // Only the first current location is used, and only when nothing is selected yet. The
        // source is then removed, so later location fixes never override the user's choice.
        selectedLocLive.addSource(currentLocLive) {
            if (null == selectedLocLive.value) {
                selectedLocLive.value = it
                selectedLocLive.removeSource(currentLocLive)
            }
        }
        recentLocateCitiesLive.addSource(selectedLocLive) {
            // 最近选择的城市置顶，最多保留 MAX_RECENT_LOC 个
            val list = recentLocateCitiesLive.value?.let {
                it.toMutableList()
            } ?: kotlin.run {
                ArrayList<HllCity>(MAX_RECENT_LOC)
            }
            // Duplicates are found by Chinese name. Selecting C from [A,B,C,D] gives [C,A,B,D];
            // selecting E gives [E,A,B,C] after D is dropped.
            val index = list.indexOfFirst { item -> TextUtils.equals(it?.nameCn, item.nameCn) }
            if (index >= 0) {
                list.removeAt(index)
            } else {
                if (list.size == MAX_RECENT_LOC) {
                    list.removeAt(list.size - 1)
                }
            }
            list.add(0, it)
            recentLocateCitiesLive.value = list
            val json = gson.toJson(list)
            // Every selection change rewrites the whole stored list.
            KvEngine.withDefault().putString("recent_selected_city", json)
        }
        searchedCityLive.addSource(searchKeyLive) {
            // An empty or null keyword clears the results instead of matching everything.
            if (TextUtils.isEmpty(it)) {
                searchedCityLive.value = mutableListOf()
                return@addSource
            }
            val list = citiesLive.value ?: mutableListOf()
            try {
                // 防止匹配出错
                val searchKey: String = it.replace(specialSymbolReg, "")
                if (searchKey.isEmpty()) {
                    searchedCityLive.value = mutableListOf()
                    return@addSource
                }
                val matchReg =
                    Regex(Regex.escape(searchKey.lowercase(Locale.getDefault())))
                val matchedList = list.filter { expItem ->
                    matchReg.find((expItem.nameEn?.lowercase(Locale.getDefault()) ?: "") + expItem.nameCn) != null
                }
                searchedCityLive.value = matchedList
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Strips these characters from the keyword before it is escaped and matched.
     */
    private val specialSymbolReg = Regex("[\\.\\*\\(\\)\\[\\]\\+\\-\\{\\}]")

}
