/*
 * Routes URLs opened by the Paladin SDK: a null url does nothing, URLs starting with "http" open
 * the common web activity with an empty second argument, URLs under the appdriver scheme map to
 * ARouter user-center routes by path, and everything else is only logged.
 */
package com.wellaria.zenverex.cdriver.common.paladin.adapter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.paladin.sdk.adapter.navigator.NavigatorAdapter

class PaladinNavigatorAdapter : NavigatorAdapter {
    override fun openUrlImpl(context: Context?, url: String?, params: Map<String, Any>?) {
        url?.let {
            when {
                // The prefix test also accepts https URLs and any other string whose first four
                // characters are http.
                it.startsWith("http") -> {
                    CommonNavigation.launchCommonWebActivity(it, "")
                }
                it.startsWith("appdriver://driver.example/") -> {
                    when {
                        // The checks use contains on the whole url, so the fragment may appear
                        // anywhere after the prefix, and the first branch wins if both appear.
                        url.contains("/person/profileBaseInfo") -> {
                            ARouter.getInstance().build("/uCenter/personalDetail").navigation()
                        }
                        url.contains("/person/profileOrganization") -> {
                            ARouter.getInstance().build("/uCenter/orgAttribute").navigation()
                        }
                        else -> {
                            LogUtils.debug("PaladinNavigatorAdapter", "native don't have this router url")
                        }
                    }
                }
                else -> {
                    LogUtils.debug("PaladinNavigatorAdapter", "don't support this url navigation")
                }
            }
        }
    }

    companion object
}
