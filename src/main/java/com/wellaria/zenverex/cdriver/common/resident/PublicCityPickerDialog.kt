/*
 * A non-cancelable bottom sheet that lets the user pick a resident area on three linked wheels
 * (province, city, district) and submits the chosen area code to the server. When the content is
 * ready it builds the wheels, fetches the area tree and attaches selection listeners. Picking a
 * province refills the city wheel, and picking a city refills the district wheel; each step writes
 * names and codes into one shared SelectedResidentRegion. The first fill of each wheel preselects
 * the entry whose name matches the last known location, and later fills select index 0. Confirm
 * posts the most specific non-empty code, and the callback gets the joined names only after that
 * post succeeds.
 */
package com.wellaria.zenverex.cdriver.common.resident

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.driver.common.extension.setGone
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.extension.sp2px
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.customview.BaseBottomSheetDialog
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2
import com.wellaria.zenverex.cdriver.common.wheel.WheelItemView
import com.wellaria.zenverex.location.HLLLocation

/**
 * The callback receives the concatenated province, city and district names after a successful
 * submit, or an empty string when the close button is tapped.
 */
class PublicCityPickerDialog(
    val callback: (String) -> Unit = {},
) : BaseBottomSheetDialog() {

    private var provinceWheel: WheelItemView? = null
    private var cityWheel: WheelItemView? = null
    private var districtWheel: WheelItemView? = null
    private var provinces: Array<PublicCityListResponse>? = null
    private var cities: Array<PublicCityListResponse>? = null
    private var districts: Array<PublicCityListResponse>? = null
    // These flags make the location-based preselection happen once per wheel, so a later province
    // change selects the first city rather than jumping back to the located one. They stay false
    // while location is null.
    private var cityIndexApplied = false
    private var districtIndexApplied = false
    private var loadingAnimation: Animation? = null
    // Assigned in onContentReady before any listener is attached, so the listeners can write into
    // it.
    private lateinit var selectedResult: SelectedResidentRegion

    // Filled from LocationManager2 only when the area list arrives. While it is null, every wheel
    // defaults to index 0.
    private var location: HLLLocation? = null

    private val showCount = 5
    private val textSize = sp2px(16f)
    private val itemVerticalSpace = dp2px(35f).toInt()

    private var wheelContainer: LinearLayout? = null

    companion object {
        fun show(activity: FragmentActivity, callback: (String) -> Unit = {}) {
            PublicCityPickerDialog(callback).show(
                activity.supportFragmentManager, "NormalAreaPickerDialog"
            )
        }
    }

    override val layoutId: Int = R.layout.hll_app_common_normal_area_picker

    override fun onContentReady() {
        // With back and outside-touch cancellation disabled, the dialog can only be left through
        // the close button (when it is shown) or confirm.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        wheelContainer = view?.findViewById(R.id.wheel_normal_picker_container)
        selectedResult = SelectedResidentRegion()

        initWheels()

        queryPublicCityList()

        setupLinkage()
        // Whether the close button is shown comes from AccountManager.
        view?.findViewById<View>(R.id.btn_close)!!.setVisible(
            AccountManager.getResidentDialogCloseable()
        )

        view?.findViewById<ImageView>(R.id.btn_close)!!.setOnClickListener {
            callback("")
            dismiss()
        }
        view?.findViewById<TextView>(R.id.btn_confirm)!!.setOnClickListener {
            // The most specific non-empty code wins. For example, an empty districtCode with
            // cityCode set sends cityCode. If both are empty, provinceCode is sent even if it is
            // empty or null; postChangeResidentArea turns null into "".
            val areaCode = when {
                selectedResult.districtCode.isNullOrEmpty().not() -> {
                    selectedResult.districtCode
                }

                selectedResult.cityCode.isNullOrEmpty().not() -> {
                    selectedResult.cityCode
                }

                else -> {
                    selectedResult.provinceCode
                }
            }
            postChangeResidentArea(areaCode)
            // The dialog closes immediately, without waiting for the response. The callback and
            // the data-bus event fire later from the request observer.
            dismiss()
        }
    }

    // Without a context no wheels are created, and the later null-safe calls on the wheels do
    // nothing. Each wheel gets width 0 and weight 1, so the three split the container evenly.
    private fun initWheels() {
        if (context == null) {
            return
        }
        provinceWheel = WheelItemView(requireContext()).apply {
            setTextSize(textSize)
            setShowCount(showCount)
            setItemVerticalSpace(itemVerticalSpace)
        }.also {
            wheelContainer?.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }

        cityWheel = WheelItemView(requireContext()).apply {
            setTextSize(textSize)
            setShowCount(showCount)
            setItemVerticalSpace(itemVerticalSpace)
        }.also {
            wheelContainer?.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }

        districtWheel = WheelItemView(requireContext()).apply {
            setTextSize(textSize)
            setShowCount(showCount)
            setItemVerticalSpace(itemVerticalSpace)
        }.also {
            wheelContainer?.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun setupLinkage() {
        // All six fields are cleared first, so codes from the previously chosen province cannot
        // leak into the result. A top-level entry can have level "province" or "city". In the
        // "city" case only the city fields are set, and the province name stays empty.
        provinceWheel?.setOnSelectedListener { _, index ->
            if (index < 0) return@setOnSelectedListener

            val cityList = provinces?.get(index)?.children
            selectedResult.province = ""
            selectedResult.cityCode = ""
            selectedResult.cityName = ""
            selectedResult.provinceCode = ""
            selectedResult.districtCode = ""
            selectedResult.districtName = ""
            when (provinces?.get(index)?.level) {
                "province" -> {
                    selectedResult.province = provinces?.get(index)?.name
                    selectedResult.provinceCode = provinces?.get(index)?.adCode
                }
                "city" -> {
                    selectedResult.cityCode = provinces?.get(index)?.adCode
                    selectedResult.cityName = provinces?.get(index)?.name
                }
                else -> {}
            }
            // An entry without children hides both lower wheels, leaving a province-only or
            // city-only selection.
            cityWheel?.setGone(cityList.isNullOrEmpty())
            districtWheel?.setGone(cityList.isNullOrEmpty())
            cities = cityList?.toTypedArray()
            cityWheel?.setItems(cities)
            if (cityList.isNullOrEmpty().not()) {
                // The first fill with a known location selects the city matching location.city. If
                // no name matches, findCurrentCityIndex returns 0.
                if (!cityIndexApplied && location != null) {
                    val currentCityIndex = findCurrentCityIndex(location?.city ?: "", cities)
                    cityWheel?.setSelectedIndex(currentCityIndex, false)
                    cityIndexApplied = true
                } else {
                    cityWheel?.setSelectedIndex(0, false)
                }
            }
        }

        cityWheel?.setOnSelectedListener { _, index ->
            if (index < 0) return@setOnSelectedListener

            val districtList = cities?.get(index)?.children
            // A second-level entry is either a "city" or, when the top level was itself a city, a
            // "district". In the district case the city fields set by the province listener are
            // kept.
            when (cities?.get(index)?.level) {
                "city" -> {
                    selectedResult.cityCode = ""
                    selectedResult.cityName = ""
                    selectedResult.districtCode = ""
                    selectedResult.districtName = ""
                    selectedResult.cityCode = cities?.get(index)?.adCode
                    selectedResult.cityName = cities?.get(index)?.name
                }
                "district" -> {
                    selectedResult.districtCode = ""
                    selectedResult.districtName = ""
                    selectedResult.districtCode = cities?.get(index)?.adCode
                    selectedResult.districtName = cities?.get(index)?.name
                }
                else -> {}
            }
            // The district wheel is shown only when the chosen second-level entry has children.
            districtWheel?.setGone(districtList.isNullOrEmpty())
            districts = districtList?.toTypedArray()
            districtWheel?.setItems(districts)
            if (districtList.isNullOrEmpty().not()) {
                if (!districtIndexApplied && location != null) {
                    val currentDistrictIndex = findCurrentDistrictIndex(location?.district ?: "", districts)
                    districtWheel?.setSelectedIndex(currentDistrictIndex, false)
                    districtIndexApplied = true
                } else {
                    districtWheel?.setSelectedIndex(0, false)
                }
            }
        }

        districtWheel?.setOnSelectedListener { _, index ->
            if (index < 0) return@setOnSelectedListener

            // A pick on this wheel overwrites only the district fields; the province and city
            // values stay as the upper wheels set them.
            selectedResult.districtCode = districts?.get(index)?.adCode

            selectedResult.districtName = districts?.get(index)?.name
        }
    }

    private fun queryPublicCityList() {
        // The spinner is shown before the request. Every result path hides it, and it may be
        // hidden twice (result handler, then onComplete), which only repeats the cancel and hide.
        refreshLoadingAnimation()
        val request = CityListRequest()
        ApiClient.getInstance().getList(request, PublicCityListResponse::class.java).subscribe(object : ResponseObserver<BaseResponse2<MutableList<PublicCityListResponse>>>() {
            override fun onSuccess(response: BaseResponse2<MutableList<PublicCityListResponse>>?) {
                cancelLoadingAnimation()
                // The first element of the response is treated as a root container, and its
                // children become the province list. Empty or null data yields null, and the
                // province wheel then stays empty.
                val residentAreaList = response?.data?.getOrNull(0)?.children
                initWheelData(residentAreaList)
            }

            override fun onFailed(code: String?, msg: String?): Boolean {
                cancelLoadingAnimation()
                return super.onFailed(code, msg)
            }

            override fun onError(msg: String?): Boolean {
                cancelLoadingAnimation()
                return super.onError(msg)
            }

            override fun onComplete() {
                super.onComplete()
                cancelLoadingAnimation()
            }
        })
    }

    private fun postChangeResidentArea(areaCode: String?) {
        val request = ResidentCodeRequest()
        request.districtCode = areaCode ?: ""
        ApiClient.getInstance().post(request, Any::class.java).subscribe(object : ResponseObserver<BaseResponse2<Any>>() {
            override fun onSuccess(response: BaseResponse2<Any>?) {
                // Success posts true on "refresh_driver_information"; failure and error post
                // false. Null name parts become "", so province "A", city "B" and no district give
                // "AB".
                HllDataBus.with<Boolean>("refresh_driver_information").post(true)
                callback.invoke((selectedResult.province ?: "") + (selectedResult.cityName ?: "") + (selectedResult.districtName ?: ""))
            }

            override fun onFailed(code: String?, msg: String?): Boolean {
                ToastUtils.show("修改失败", ToastUtils.ToastType.ALERT)
                HllDataBus.with<Boolean>("refresh_driver_information").post(false)
                return super.onFailed(code, msg)
            }

            override fun onError(msg: String?): Boolean {
                ToastUtils.show("修改失败", ToastUtils.ToastType.ALERT)
                HllDataBus.with<Boolean>("refresh_driver_information").post(false)
                return super.onError(msg)
            }
        })
    }

    private fun initWheelData(residentAreaList: ArrayList<PublicCityListResponse>?) {
        // The location is read when the data arrives, not when the dialog opens.
        location = LocationManager2.instance.lastLocation
        initProvinceItems(residentAreaList)
    }

    private fun initProvinceItems(residentAreaList: ArrayList<PublicCityListResponse>?) {
        residentAreaList?.toTypedArray()?.also {
            provinces = it
            provinceWheel?.setItems(it)
            // With a location, the province whose name equals location.province is selected,
            // falling back to 0 when nothing matches.
            provinceWheel?.setSelectedIndex(if (location != null) findCurrentProvinceIndex(location?.province, provinces) else 0, false)
        }
    }

    // 显示并启动加载动画
    private fun refreshLoadingAnimation() {
        // The animation is loaded once and reused on later calls. The linear interpolator keeps
        // the rotation speed constant.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)?.also {
                it.interpolator = LinearInterpolator()
            }
        }
        view?.findViewById<ImageView>(R.id.loading_layout)?.setVisible(true)
        view?.findViewById<ImageView>(R.id.loading_layout)?.startAnimation(loadingAnimation)
    }

    // 取消加载动画
    private fun cancelLoadingAnimation() {
        loadingAnimation?.run {
            cancel()
        }
        view?.findViewById<ImageView>(R.id.loading_layout)?.setVisible(false)
    }

    // This is a linear search comparing names by exact equality, and the first match wins. For
    // names [X, Y, Z] and "Y" it returns 1. A null array or no match returns 0, so the first item
    // is selected.
    private fun findCurrentProvinceIndex(province: String?, provinces: Array<PublicCityListResponse>?): Int {
        var currentIndex = 0
        provinces?.forEach {
            if (it?.name == province) {
                return currentIndex
            }
            currentIndex++
        }
        return 0
    }

    // Same search as the province lookup, but the name is non-null; callers pass "" when the
    // location has no city.
    private fun findCurrentCityIndex(city: String, provinces: Array<PublicCityListResponse>?): Int {
        var currentIndex = 0
        provinces?.forEach {
            if (it?.name == city) {
                return currentIndex
            }
            currentIndex++
        }
        return 0
    }

    // Same search again for district names; a null name only matches an entry whose name is also
    // null.
    private fun findCurrentDistrictIndex(district: String?, provinces: Array<PublicCityListResponse>?): Int {
        var currentIndex = 0
        provinces?.forEach {
            if (it?.name == district) {
                return currentIndex
            }
            currentIndex++
        }
        return 0
    }
}
