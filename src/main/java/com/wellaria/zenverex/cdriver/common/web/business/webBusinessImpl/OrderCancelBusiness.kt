/*
 * Sends two analytics events for an order-cancel web page, using values read from the page URL's
 * query string. When the page closes, it sends a back-click event with the freightNo and
 * pageSource parameters. When the page stops, it sends a stay-duration event measured from the
 * latest onResume. Neither event is sent when freightNo is absent from the URL.
 */
package com.wellaria.zenverex.cdriver.common.web.business.webBusinessImpl

import android.os.SystemClock
import android.text.TextUtils
import com.wellaria.zenverex.cdriver.common.web.business.IWebBusiness
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity

class OrderCancelBusiness(val pageUrl: String?) : IWebBusiness {

    private val TAG = "OrderCancelBusiness"
    private var startTime = 0L

    override fun pageClose(activity: HllWebViewActivity) {
        trackBack()
    }

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onResume() {
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
    }

    override fun onStop() {
        trackTp()
    }

    override fun onDestroy() {
    }

    private fun trackBack() {
        getOrderDisplayId()?.let {
            UCenterTrackApi.trackCancelOrderH5BackIconClick(it, getUrlParam(pageUrl, "pageSource"))
        }
    }

    private fun trackTp() {
        getOrderDisplayId()?.let {
            // Elapsed time is cut to whole seconds and the reported value adds 1, so a 2500 ms
            // stay sends 3 and a 400 ms stay sends 1.
            val stayDuration = (SystemClock.elapsedRealtime() - startTime) / 1000
            UCenterTrackApi.trackCancelOrderH5PageTp(it, stayDuration + 1)
        }
    }

    private fun getOrderDisplayId(): String? {
        return getUrlParam(pageUrl, "freightNo")
    }

    //当前url 获取某参数的 值
    private fun getUrlParam(url: String?, param: String?): String? {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return null
        }
        val paramPrefix = "$param="
        if (!url!!.contains(paramPrefix)) return null
        // This reads the text after the first "param=" up to the next '&' or the end of the URL,
        // without decoding it. For example, "x?freightNo=F12&pageSource=h" with freightNo gives
        // "F12". "freightNo=&..." gives an empty string, not null.
        val beginIndex = url.indexOf(paramPrefix) + paramPrefix.length
        var destUrl = url.substring(beginIndex)
        val index = destUrl.indexOf("&")
        destUrl = destUrl.substring(0, if (index < 0) destUrl.length else index)
        return destUrl
    }
}
