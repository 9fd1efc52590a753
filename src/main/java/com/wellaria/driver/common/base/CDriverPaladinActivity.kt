/*
 * Hosts a Paladin panel inside a page with a title bar. initPage sets the shared layout and the
 * subclass's title type, falling back to a back-title with the common title string.
 * afterInflateView asks the subclass for its NavPage and adds a PaladinPanelFragment for it to
 * paladinContainer. If getNavPage throws, the error is printed and the activity finishes instead.
 */
package com.wellaria.driver.common.base

import android.view.View
import com.wellaria.driver.common.R
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.paladin.sdk.PaladinPanelFragment
import com.wellaria.paladin.sdk.adapter.navigator.NavPage
import com.wellaria.paladin.sdk.utils.ScreenUtils

abstract class CDriverPaladinActivity: BaseActivity<BaseViewModel<BaseModel<*>, BasePresenter<*>>>() {

    private var navPage: NavPage? = null

    /**
     * Never changed in this class, so pages are not full screen unless a subclass overrides
     * isFullScreen.
     */
    private var fullScreen = false

    /**
     * 是否在Paladin页面是否全屏
     */
    protected open fun isFullScreen() = fullScreen

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        val titleType = getTitleType() ?: TitleType.BACK_TITLE.setTitle(getString(R.string.hll_common_title))
        return pageInit
            .setContent(R.layout.activity_cdriver_paladin)
            .setTitleType(titleType)
            .build()
    }

    override fun afterInflateView(view: View?) {
        try {
            navPage = getNavPage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The height is the screen height minus 56dp in pixels: a 2340 px screen at density 3
        // gives 2340 − 168 = 2172.
        navPage?.let {
            // the panel fills the screen below the 56dp title bar
            val fragment = PaladinPanelFragment.newInstance(
                it,
                height = (ScreenUtils.getScreenHeight(this) - DensityUtil.dp2px(56f)).toFloat(),
                isFullScreen = isFullScreen()
            )
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.paladinContainer, fragment
                ).commit()
        } ?: finish()
    }


    /**
     * Returning null selects the default back title in initPage.
     */
    abstract fun getTitleType(): TitleType?

    abstract fun getNavPage(): NavPage

    override fun initDagger(appComponent: AppComponent) {

    }

    override fun findViewById(view: View?) {

    }
}
