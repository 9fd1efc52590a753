/*
 * Dagger builds the component with this screen as the recent-city listener. The view model's
 * LiveData streams then fill the open-city, recent-city and search adapters. Each edit in the
 * search box asks the view model for a new search, and the letter bar scrolls the open-city list.
 * Every pick, from any of the three lists, ends in choose. The binding is lateinit, so
 * findViewById must have set it before afterInflateView runs, or the first binding access throws.
 */
package com.wellaria.zenverex.cdriver.map.cityselector

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.zenverex.cdriver.common.map.entity.HllCity
import com.wellaria.zenverex.cdriver.home.page.cityselector.CitySelectorViewModel
import com.wellaria.zenverex.cdriver.map.R
import com.wellaria.zenverex.cdriver.map.databinding.CitySelectorBinding
import com.wellaria.zenverex.cdriver.map.di.DaggerCitySelectorComponent
import com.wellaria.zenverex.cdriver.map.widget.SelcityLetterListView
import org.greenrobot.eventbus.EventBus

/**
 * City selector (route /map/citySelector): open cities by letter, recent cities and a search; the
 * chosen city is posted on the default EventBus (EdPickLocationActivity.onCitySelected) and the
 * screen closes.
 */
class CitySelectorActivity : BaseActivity<CitySelectorViewModel>(), CityIndexListener {

    /**
     * The three adapters stay null unless they are set before afterInflateView. Every use is a
     * safe call, so a missing adapter leaves its list empty and does not throw.
     */
    @JvmField
    var cityAdapter: OpenCityAdapter? = null

    @JvmField
    var lastCityAdapter: LastCityAdapter? = null

    @JvmField
    var searchedCitiesAdapter: CitysearchAdapter? = null

    private lateinit var binding: CitySelectorBinding

    /**
     * appComponent!! throws when null is passed. cityClickListener(this) registers this screen, a
     * CityIndexListener, with the component.
     */
    override fun initDagger(appComponent: AppComponent?) {
        DaggerCitySelectorComponent.builder().appComponent(appComponent!!).cityClickListener(this).build().inject(this)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The viewModels delegate builds the view model from viewModelFactory, scoped to this
        // activity.
        val vm: CitySelectorViewModel by viewModels { viewModelFactory }
        return pageInit.setContent(R.layout.activity_city_selector).setViewModel(vm).build()
    }

    override fun findViewById(view: View?) {
        // Binds from the city_selector_root child, not from the passed view itself. view!! throws
        // when it is null.
        binding = CitySelectorBinding.bind(view!!.findViewById(R.id.city_selector_root))
    }

    override fun afterInflateView(view: View?) {
        binding.recyclerOpenCity.layoutManager = LinearLayoutManager(this)
        binding.recyclerOpenCity.adapter = cityAdapter
        binding.gridviewLastSel.adapter = lastCityAdapter
        binding.searchList.adapter = searchedCitiesAdapter
        // Open-city rows and search rows both turn the tapped position into a city and hand it to
        // choose, which does nothing with a null city.
        cityAdapter?.setOnItemClickListener { _, _, position -> choose(cityAdapter?.getItem(position)) }
        binding.searchList.setOnItemClickListener { _, _, position, _ -> choose(searchedCitiesAdapter?.getCity(position)) }
        binding.ivClose.setOnClickListener { finish() }
        binding.clearSearchKey.setOnClickListener { binding.etCitySelSearch.setText("") }
        binding.etCitySelSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit starts a new search, including the empty text the clear button sets.
            override fun afterTextChanged(s: Editable?) = viewModel.searchCityByKeywords(s?.toString())
        })
        binding.cityLetterListView.setOnTouchingLetterChangedListener(object : SelcityLetterListView.OnTouchingLetterChangedListener {
            override fun onLetterTouched(letter: String, y: Float) {
                binding.tvOverlay.text = letter
                binding.linearOverlay.visibility = View.VISIBLE
                // Finds the first entry flagged isPingyinFirst whose nameSort equals the touched
                // letter. For example, if the B cities start at position 3, touching "B" gives 3.
                // A result of -1 means no city has that letter, and no scroll happens.
                val index = cityAdapter?.data?.indexOfFirst { it.isPingyinFirst && it.nameSort == letter } ?: -1
                // The list sits inside a scroll view, so the target is the list's top plus the
                // row's top. When no child view sits at that index, getChildAt returns null and
                // the target is just the list's top.
                if (index >= 0) binding.scrollviewCitySel.scrollTo(0, binding.recyclerOpenCity.top + (binding.recyclerOpenCity.getChildAt(index)?.top ?: 0))
            }

            override fun onTouchReleased() {
                binding.linearOverlay.visibility = View.GONE
            }
        })
        viewModel.getCities().observe(this) { cityAdapter?.setNewData(it) }
        viewModel.getCityLetters().observe(this) { binding.cityLetterListView.setData(it) }
        viewModel.getRecentLocateCities().observe(this) { lastCityAdapter?.setData(it) }
        viewModel.getSelectedCity().observe(this) { binding.tvSelCityCur.text = it?.nameCn }
        viewModel.getSearchKeyword().observe(this) { searchedCitiesAdapter?.setSearchKey(it) }
        viewModel.getSearchedCities().observe(this) {
            // Reads the edit text itself, not the keyword LiveData, to decide whether a search is
            // active.
            val searching = !binding.etCitySelSearch.text.isNullOrEmpty()
            searchedCitiesAdapter?.refresh(it)
            // With text entered, a non-empty result shows the list and an empty result shows the
            // no-result view. With the box empty, both stay hidden whatever the results.
            binding.searchList.visibility = if (searching && it.isNotEmpty()) View.VISIBLE else View.GONE
            binding.noSearchResult.visibility = if (searching && it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onIndexSelected(index: Int) {
        // Taps on the recent-city grid arrive here, and the recent-city adapter turns the index
        // into a city.
        choose(lastCityAdapter?.getCity(index))
    }

    private fun choose(city: HllCity?) {
        // A null city does nothing, and the screen stays open.
        city ?: return
        // The view model records the selection before the city is posted, and finish runs last.
        viewModel.updateSelectedCity(city)
        EventBus.getDefault().post(city)
        finish()
    }
}
