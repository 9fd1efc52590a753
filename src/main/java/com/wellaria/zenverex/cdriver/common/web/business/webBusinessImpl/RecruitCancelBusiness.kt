/*
 * When the page closes, this asks the loaded page's JavaScript for tracking info and parses the
 * result into RecruitPageTrack. It then sends a recruit-list click event with the page name and
 * click label. If the call, the parse or either field yields nothing, a fixed default label is
 * used in its place.
 */
package com.wellaria.zenverex.cdriver.common.web.business.webBusinessImpl

import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.zenverex.cdriver.common.web.business.IWebBusiness
import com.wellaria.zenverex.cdriver.common.web.business.RecruitPageTrack
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity

class RecruitCancelBusiness(val pageUrl: String?) : IWebBusiness {

    override fun pageClose(activity: HllWebViewActivity) {
        activity.webView?.evaluateJavascript("javascript:getPageTrackingInfoFromH5()") {
            var recruitPageTrack: RecruitPageTrack? = null
            try {
                // Strip escaping and the surrounding quotes of the returned string
                var json = it.replace("\\", "")
                // A string returned through evaluateJavascript comes back JSON-quoted, so this
                // drops the first and last characters. Note that removing every backslash above
                // also removes any backslash that belongs inside the data.
                if (json.startsWith("\"")) {
                    json = json.substring(1, json.length - 1)
                }
                recruitPageTrack = GsonUtils.fromJson(json, RecruitPageTrack::class.java)
            } catch (e: Exception) {
            }
            // This runs even when parsing threw, because the exception leaves recruitPageTrack
            // null and the defaults apply.
            UCenterTrackApi.recruitTaskListClick(
                recruitPageTrack?.properties?.page_name ?: "司机招募列表",
                recruitPageTrack?.properties?.page_click ?: "返回")
        }
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
