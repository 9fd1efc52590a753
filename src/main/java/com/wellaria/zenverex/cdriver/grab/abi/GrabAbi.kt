package com.wellaria.zenverex.cdriver.grab.abi

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The page source given to setPageSource is what getPageSource returns.
 */
interface GrabAbi : IProvider {

    fun jumpFragment(fragment: Fragment, index: Int)

    fun setPageSource(pageSource:String?)

    fun getPageSource():String?

    /** The driver training exam config last stored, as JSON; empty when none. */
    fun configCache(): String?

    /** Replaces the stored config (empty clears it). */
    fun configUpdated(config: String)

    fun updateTrainingExamConfig(config: String)
}
