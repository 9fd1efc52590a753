/*
 * Inflates a fixed label layout into itself and gives callers its three text views, or lets
 * setLabelVisible pick which of them appear and which side of the shared label background is
 * rounded. The getters look each view up by id on every call, so they depend on the inflation done
 * in init. For the types and sides it handles, setLabelVisible overwrites earlier visibility,
 * padding and corner settings.
 */
package com.wellaria.zenverex.cdriver.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.dp2px
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.widget.shape.layout.ShapeConstraintLayout
import com.wellaria.driver.common.widget.shape.view.ShapeTextView
import com.wellaria.zenverex.cdriver.common.R

class CommonOrderLabelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Holds what inflate returns; with this view passed as root, that is this layout itself.
     */
    private var contentView: View

    init {
        // Attaches the label layout's children to this view, which is what lets the getters and
        // setLabelVisible find their ids.
        contentView = inflate(context, R.layout.hll_app_common_layout_order_label, this)
    }


    fun getTvLabelView(): ShapeTextView {
        return findViewById(R.id.tv_order_tag_label)
    }

    fun getBusinessLabelView(): ShapeTextView {
        return findViewById(R.id.tv_business_label)
    }

    fun getStatusLabelView(): ShapeTextView {
        return findViewById(R.id.tv_status_label)
    }

    // Shows the labels that belong to the given type and rounds the label background on the given side.
    fun setLabelVisible(type: Int, displayPosition: String) {
        // The type is widened to Long to match the Long literals; any type other than 1, 2, 4 or 5
        // matches no branch and leaves visibility and padding unchanged.
        when (type.toLong()) {
            // Type 1 shows only the order tag label.
            1L -> {
                findViewById<ShapeTextView>(R.id.tv_order_tag_label).setVisible(true)
                findViewById<ShapeTextView>(R.id.tv_business_label).setVisible(false)
                findViewById<ShapeTextView>(R.id.tv_status_label).setVisible(false)
            }
            // Type 4 shows the tag and business labels; the business label gets left padding 46
            // instead of 6, with 2 above and below and 6 on the right.
            4L -> {
                findViewById<ShapeTextView>(R.id.tv_order_tag_label).setVisible(true)
                findViewById<ShapeTextView>(R.id.tv_business_label).setVisible(true)
                findViewById<ShapeTextView>(R.id.tv_status_label).setVisible(false)
                findViewById<ShapeTextView>(R.id.tv_business_label).setPadding(
                    DensityUtil.dp2px(46f),
                    DensityUtil.dp2px(2f),
                    DensityUtil.dp2px(6f),
                    DensityUtil.dp2px(2f)
                )
            }
            // Type 2 shows only the business label, padded 6 on each side and 2 vertically.
            2L -> {
                findViewById<ShapeTextView>(R.id.tv_order_tag_label).setVisible(false)
                findViewById<ShapeTextView>(R.id.tv_business_label).setVisible(true)
                findViewById<ShapeTextView>(R.id.tv_status_label).setVisible(false)
                findViewById<ShapeTextView>(R.id.tv_business_label).setPadding(
                    DensityUtil.dp2px(6f),
                    DensityUtil.dp2px(2f),
                    DensityUtil.dp2px(6f),
                    DensityUtil.dp2px(2f)
                )
            }
            // Type 5 shows the business and status labels, with the same business padding as type
            // 2.
            5L -> {
                findViewById<ShapeTextView>(R.id.tv_order_tag_label).setVisible(false)
                findViewById<ShapeTextView>(R.id.tv_business_label).setVisible(true)
                findViewById<ShapeTextView>(R.id.tv_status_label).setVisible(true)
                findViewById<ShapeTextView>(R.id.tv_business_label).setPadding(
                    DensityUtil.dp2px(6f),
                    DensityUtil.dp2px(2f),
                    DensityUtil.dp2px(6f),
                    DensityUtil.dp2px(2f)
                )
            }
        }
        // Only the exact strings left and right are handled; any other value, including other
        // casing, keeps the current background. Left rounds both left corners by the dp2px value
        // of 8 and squares the right ones; right mirrors this.
        if (displayPosition == "left") {
            findViewById<ShapeConstraintLayout>(R.id.layout_label).getShapeDrawableBuilder().apply {
                setTopLeftRadius(8f.dp2px().toFloat())
                setTopRightRadius(0f)
                setBottomLeftRadius(8f.dp2px().toFloat())
                setBottomRightRadius(0f)
            }.intoBackground()
        } else if (displayPosition == "right") {
            findViewById<ShapeConstraintLayout>(R.id.layout_label).getShapeDrawableBuilder().apply {
                setTopLeftRadius(0f)
                setTopRightRadius(8f.dp2px().toFloat())
                setBottomLeftRadius(0f)
                setBottomRightRadius(8f.dp2px().toFloat())
            }.intoBackground()
        }
    }

    companion object

}
