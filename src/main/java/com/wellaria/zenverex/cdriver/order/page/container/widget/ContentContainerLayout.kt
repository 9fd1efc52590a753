/*
 * A ConstraintLayout, built from XML attributes with default style 0, that only adds the
 * OverlayMarker interface and has no behaviour of its own.
 */
package com.wellaria.zenverex.cdriver.order.page.container.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.zenverex.cdriver.order.page.container.provider.OverlayMarker

class ContentContainerLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(
    context,
    attrs,
    0
), OverlayMarker
