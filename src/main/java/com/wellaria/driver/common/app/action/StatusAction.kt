/*
 * Default methods that put a StatusLayout, supplied by the implementer through getLayout, into
 * error, empty or hidden states. Each method does nothing when getLayout returns null. The
 * resource-id overload resolves icon and text against the layout's context and hands off to the
 * drawable overload, which shows the layout before setting icon, hint and retry listener.
 * showEmpty registers no retry listener, and showComplete hides the layout only while it is shown.
 */
package com.wellaria.driver.common.app.action

import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.wellaria.driver.common.R
import com.wellaria.driver.common.widget.StatusLayout

interface StatusAction {

    fun getLayout(): StatusLayout?

    fun showLayout(icon: Int, text: Int,
            listener: StatusLayout.OnRetryListener?) {
        getLayout()?.let { layout ->
            showLayout(ContextCompat.getDrawable(layout.context, icon), layout.context.getString(text), listener)
        }
    }

    fun showLayout(drawable: Drawable?, hint: CharSequence?, listener: StatusLayout.OnRetryListener?) {
        getLayout()?.let { layout ->
            layout.show()
            layout.setIcon(drawable)
            layout.setHint(hint)

            layout.setOnRetryListener(listener)
        }
    }

    fun showError( text: Int = R.string.hll_common_status_layout_error_request,
            listener: StatusLayout.OnRetryListener?) {
        getLayout()?.let { layout ->
            // Without an active connection the network error message replaces the given text
            val isOffLine = ContextCompat.getSystemService(layout.context, ConnectivityManager::class.java)?.let {
                // A missing or disconnected activeNetworkInfo counts as offline; if no
                // ConnectivityManager is obtained, the elvis treats the device as online.
                it.activeNetworkInfo.let { info -> info == null || !info.isConnected }
            } ?: false
            if (isOffLine) {
                showLayout(R.mipmap.hll_common_ic_status_error, R.string.hll_common_status_layout_error, listener)
            } else {
                showLayout(R.mipmap.hll_common_ic_status_error, text, listener)
            }
        }
    }

    fun showEmpty(
            icon: Int = R.mipmap.hll_common_ic_status_empty,
            text: Int = R.string.hll_common_status_layout_no_order) {
        showLayout(icon, text, null)
    }

    fun showComplete() {
        getLayout()?.let { layout ->
            if (!layout.isShow()) {
                return
            }
            layout.hide()
        }
    }
}
