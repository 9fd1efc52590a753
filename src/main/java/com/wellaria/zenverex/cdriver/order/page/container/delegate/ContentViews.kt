/*
 * Finds the content container in one root view and builds the overlay views from that same root.
 * init() must be called after construction to hand the container to the overlay layer.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker

class ContentViews(activity: FragmentActivity, rootView: View) {
    val contentContainer: OverlayMarker?
    val contentOverlayViews: ContentOverlayViews?
    fun init() {
        contentOverlayViews?.setContentItemView(contentContainer)
    }

    init {
        // A missing view stays null. A view that is not an OverlayMarker makes the cast throw.
        contentContainer = rootView.findViewById<View>(R.id.content_container) as OverlayMarker?
        contentOverlayViews = ContentOverlayViews(activity, rootView)
    }
}
