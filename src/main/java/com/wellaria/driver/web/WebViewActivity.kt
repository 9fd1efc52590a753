/*
 * Configures a web page screen on top of HllWebViewActivity. It picks one of three toolbar
 * behaviours from intent extras, adds device and version fields to extraParams, and forwards JSON
 * bridge calls to an overridable hook. configWebView reads the extras and installs a page
 * callback, and onKeyDown and the toolbar listeners then check the same two mode flags. Face
 * verification runs as a chain: handleFaceId asks for the camera permission, detectFace starts
 * FaceIDManager, and each result goes back to the page through loadJSFaceId and to a failure
 * counter.
 */
package com.wellaria.driver.web

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.ellenia.wp.argus.android.Argus
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.wellaria.driver.common.extension.setStatusBarColorKtRes
import com.wellaria.driver.common.R
import com.wellaria.driver.common.monitor.HllMonitorHelper
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.faceid.DetectCallBack
import com.wellaria.zenverex.faceid.FaceIDManager
import com.wellaria.zenverex.hllwebkit.entity.FaceIdEntry
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity
import com.wellaria.zenverex.hllwebkit.view.WebViewCallback
import com.tencent.smtt.sdk.WebView
import org.json.JSONException

open class WebViewActivity : HllWebViewActivity() {

    /**
     * Set in configWebView from intent extras. Wherever both flags are checked, alwaysCloseMode
     * takes precedence over hiddenBack.
     */
    private var hiddenBack = false
    private var alwaysCloseMode = false
    private val pendingUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setStatusBarColorKtRes(R.color.white)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the FaceIDManager instance that detectFace starts.
        FaceIDManager.getInstance().release()
    }

    private fun initSetting() {
        webView.webSetting.let { webSetting ->
            webSetting.useWideViewPort = true
            webSetting.loadWithOverviewMode = true
            // Prepends the app's user-agent prefix to the existing string, so the base agent still
            // follows it.
            webSetting.userAgentString = AppUtils2.getUserAgent(true) + webSetting.userAgentString
        }
    }

    override fun configUserAgent() {
        super.configUserAgent()
        // Runs after the base implementation, so the prefix is added to the user agent the base
        // class has already set.
        initSetting()
    }

    override fun configWebView() {
        super.configWebView()
        alwaysCloseMode = intent?.getBooleanExtra("extra_always_close", false) ?: false
        hiddenBack = intent?.getBooleanExtra("extra_hidden_back", false) ?: false
        // For example, with both extras true only alwaysClose() runs here, and onPageFinished also
        // takes the alwaysCloseMode branch, so hiddenBack has no effect.
        if (alwaysCloseMode) {
            alwaysClose()
        } else if (hiddenBack) {
            hideToolbar()
        } else {
            overrideToolBarClick()
        }
        setActivityListener(object : WebViewCallback {
            override fun onReceivedTitle(webView: WebView, title: String) {
                if (alwaysCloseMode && backImage != null && backImage.visibility == View.VISIBLE) {
                    backImage.visibility = View.INVISIBLE
                }
            }

            override fun onPageFinished(webView: WebView, url: String) {
                if (alwaysCloseMode) {
                    if (backImage != null && backImage.visibility == View.VISIBLE) {
                        backImage.visibility = View.INVISIBLE
                    }
                } else if (hiddenBack) {
                    // In hidden-back mode the navigation control is set up again only when the
                    // page has history to go back to, and it is removed when there is none.
                    if (webView.canGoBack()) {
                        setUpToolBar()
                    } else {
                        hideToolbar()
                    }
                }
            }
        })
    }

    private fun overrideToolBarClick() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener {
                // Back navigation steps through WebView history first. The activity finishes,
                // after the hideCustomView hook, only when there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    hideCustomView()
                    foregroundColor = ""
                    finish()
                }
            }
        }
    }

    private fun alwaysClose() {
        if (toolbar == null) return
        toolbar.setNavigationIcon(com.wellaria.zenverex.hllwebkit.R.mipmap.ic_navbar_close)
        toolbar.setNavigationOnClickListener {
            foregroundColor = ""
            // Closes directly without checking WebView history, the same way onKeyDown treats the
            // back key in this mode.
            closePage()
        }
    }

    private fun hideToolbar() {
        if (toolbar == null) return
        // Removes only the navigation icon and its listener. The toolbar itself stays in place.
        if (toolbar.navigationIcon != null) {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In always-close mode the hardware back key closes the page and reports the event as
        // handled. Any other key or mode falls through to the base handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && alwaysCloseMode) {
            closePage()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun resetState() {
        extraParams.apply {
            put("x-hll-version", AppUtils2.getVersionName())
            put("x-hll-revision", AppUtils2.getVersionCode().toString())
            put("x-hll-os", "android")
            put("x-hll-brand", Build.BRAND)
            put("x-hll-device-type", Build.MODEL)
            put("x-hll-os-version", Build.VERSION.SDK_INT.toString())
        }
    }

    /**
     * Parses args as a JSON object and acts only when it has an action key. If a callback key is
     * present, it is registered with putCallback before the action goes to processExAction. Any
     * exception from parsing or from the hook is caught and printed, so a malformed call is
     * dropped.
     */
    override fun setPageTitle(args: String?) {
        try {
            val json = GsonUtils.fromJson(args, JsonObject::class.java)
            if (json.has("action")) {
                val action = json["action"].asString
                if (json.has("callback")) {
                    putCallback(json, action)
                }
                processExAction(action, json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty hook for subclasses. A JSONException thrown here is caught by setPageTitle.
     */
    @Throws(JSONException::class)
    open fun processExAction(action: String, jsonObject: JsonObject) {}

    override fun handleFaceId(hllFaceIdEntry: FaceIdEntry?) {
        super.handleFaceId(hllFaceIdEntry)
        runOnUiThread {
            // The callback ignores its four arguments and calls detectFace directly.
            permissionChecker.requestPermissions({ _, _, _, _ ->
                this.detectFace(hllFaceIdEntry)
            }, Manifest.permission.CAMERA)
        }
    }

    private fun detectFace(hllFaceIdEntry: FaceIdEntry?) {
        // A missing entry or driver_join_id becomes an empty id instead of null.
        val faceParams = hashMapOf(
            "driver_join_id" to (hllFaceIdEntry?.driver_join_id ?: ""),
            "request_code" to "3"
        )
        val hllFaceHeaders = if (hllFaceIdEntry?.headers != null) {
            // 通过json序列化与反序列化将headers转换为HashMap<String, String>
            GsonUtils.fromJson(
                GsonUtils.toJson(hllFaceIdEntry.headers),
                object : TypeToken<HashMap<String, String>>() {}.type
            ) as HashMap<String, String>
        } else {
            // With no headers an empty map is used, so startDetect always receives a non-null map.
            HashMap(0)
        }
        FaceIDManager.getInstance().startDetect(
            this,
            faceParams,
            hllFaceIdEntry?.token,
            hllFaceIdEntry?.verify_url, hllFaceHeaders, object : DetectCallBack {
                override fun onPreStart() {}

                override fun onDetectFinish(response: String) {
                    try {
                        val result = GsonUtils.fromJson(response, JsonObject::class.java)
                        // Only a response with both ret and msg is reported to the page and to the
                        // failure counter. The raw response is logged either way, and a parse
                        // failure logs the stack trace instead.
                        if (result.has("ret") && result.has("msg")) {
                            val errorCode = result["ret"].asInt
                            val message = result["msg"].asString
                            loadJSFaceId(errorCode, message, "faceID")
                            monitorFaceFail(errorCode, message)
                        }
                        LogUtils.onlineLogger().error("face_id_result", response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.onlineLogger().error("face_id_result", Log.getStackTraceString(e))
                    }
                }

                override fun onPreFinish() {}

                // This overload reports the code directly and logs it together with the request
                // parameters.
                override fun onDetectFinish(errorCode: Int, message: String) {
                    loadJSFaceId(errorCode, message, "faceID")
                    monitorFaceFail(errorCode, message)
                    val errorMsg =
                        "face onDetectFinish --> errorCode: $errorCode, message: $message request startDetect params: " + GsonUtils.toJson(
                            faceParams
                        )
                    LogUtils.onlineLogger().error("face_id_result", errorMsg)
                }
            })
    }

    private fun monitorFaceFail(errorCode: Int, message: String) {
        // Every code other than 1000 is counted. For example, errorCode 1001 with message m
        // records key_error_code "1001" and key_error_message m, while 1000 records nothing.
        if (errorCode != 1000) {
            HllMonitorHelper.counter(
                "face_authentication_fail",
                hashMapOf(
                    "key_error_code" to errorCode.toString(),
                    "key_error_message" to message
                )
            )
        }
    }

    /**
     * Both the close icon and the back key in always-close mode call this, so subclasses can
     * override how the page exits.
     */
    open fun closePage() {
        finish()
    }

    override fun getPageUrl(): String {
        return super.getPageUrl()
    }

    override fun getPageName(): String {
        return super.getPageName()
    }

    override fun getOfflineLog(): String? {
        return Argus.uploadOfflineLog()
    }

    /**
     * Called from the toolbar back listener just before finish. It does nothing by default.
     */
    protected open fun hideCustomView() {
    }

    companion object
}
