/*
 * A JavaScript-enabled WebView that reports whether the main page loaded. A flag is reset at each
 * loadUrl and set by main-frame errors. The flag is read when the page finishes.
 */
package com.wellaria.zenverex.cdriver.grab.widget

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view of an H5 tab: tells [onLoaded] whether the main page loaded.
 */
@SuppressLint("SetJavaScriptEnabled")
class BrowserView(context: Context, private val onLoaded: (Boolean) -> Unit) : WebView(context) {
    private var failed = false

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // This reports true unless a main-frame error arrived since the last loadUrl.
                onLoaded(!failed)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request counts as the main frame. Errors from sub-resources leave the
                // flag alone.
                if (request?.isForMainFrame != false) failed = true
            }
        }
    }

    override fun loadUrl(url: String) {
        // The reset stops an earlier failure from marking this load as failed.
        failed = false
        super.loadUrl(url)
    }
}
