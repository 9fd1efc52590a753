package com.wellaria.zenverex.cdriver.common.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellaria.zenverex.hllwebkit.widget.HllX5WebView

/**
 * A plain H5 container: shows the "title" extra and loads the "url" extra. The app's route
 * /app_common/CommonWebActivity opens com.wellaria.driver.web.WebViewActivity, not this class.
 * Back steps through the page history unless "extra_always_close" is set.
 */
class CommonWebActivity : AppCompatActivity() {

    private lateinit var webView: HllX5WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = HllX5WebView(this)
        setContentView(webView)
        title = intent.getStringExtra("title")
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (!intent.getBooleanExtra("extra_always_close", false) && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
