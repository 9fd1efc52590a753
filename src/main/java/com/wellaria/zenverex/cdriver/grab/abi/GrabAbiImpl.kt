/*
 * Keeps the page source and the training exam config in memory for the life of this instance and
 * saves neither anywhere. The config is null until the first update. jumpFragment switches the tab
 * only on a HomeMainFragment and ignores any other fragment.
 */
package com.wellaria.zenverex.cdriver.grab.abi

import android.content.Context
import androidx.fragment.app.Fragment
import com.wellaria.zenverex.cdriver.grab.ui.HomeMainFragment

class GrabAbiImpl : GrabAbi {

    private var pageSource:String? = null


    override fun jumpFragment(fragment: Fragment, index: Int) {
        if (fragment is HomeMainFragment) fragment.switchFragment(index)
    }

    override fun setPageSource(pageSource: String?) {
        this.pageSource = pageSource
    }

    override fun getPageSource(): String? {
        return this.pageSource
    }

    private var trainingExamConfig: String? = null

    override fun configCache(): String? = trainingExamConfig

    override fun configUpdated(config: String) {
        trainingExamConfig = config
    }

    /**
     * This writes the same field as configUpdated, so both calls replace what configCache returns.
     */
    override fun updateTrainingExamConfig(config: String) = configUpdated(config)

    override fun init(context: Context?) {
    }

}
