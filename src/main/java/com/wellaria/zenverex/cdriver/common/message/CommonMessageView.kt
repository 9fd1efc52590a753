/*
 * Shows an RTC MQTT message as a dismissible card: layoutId supplies the layout, and doInit fills
 * in the title and content and then shows no address, one address or a start-to-end pair,
 * depending on how many points the message carries. doInit force-unwraps messageInfo, so that
 * value must be set before it runs. Tapping the close icon always dismisses the card, while
 * tapping the body passes messageInfo to its callback.
 */
package com.wellaria.zenverex.cdriver.common.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.widget.shape.view.ShapeView
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage

class CommonMessageView : BaseMessageView<MessageInfo2<RTCMqttMessage>> {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    override fun layoutId(): Int {
        return R.layout.hll_app_common_layout_common_message
    }

    override fun doInit() {
        super.doInit()
        val tvTitle = findViewById<TextView>(R.id.tv_tips_title)
        val tvTips = findViewById<TextView>(R.id.tv_date_time)
        val tvStartAddress = findViewById<TextView>(R.id.tv_start_address)
        val ivRight = findViewById<ImageView>(R.id.iv_right_arrow)
        val svEnd = findViewById<ShapeView>(R.id.sv_end)
        val tvEndAddress = findViewById<TextView>(R.id.tv_end_address)
        val data = messageInfo!!.data
        tvTitle.text = data.title
        tvTips.text = data.content
        val points = data.attributes?.points
        // With no points, all four address views are hidden, so only the title and content remain.
        if (points.isNullOrEmpty() ) {
            tvStartAddress.visibility = GONE
            ivRight.visibility = GONE
            svEnd.visibility = GONE
            tvEndAddress.visibility = GONE
        } else if (points.size == 1){
            //只有一个地址点时，起点终点都放这里  hide掉其他
            tvStartAddress.maxWidth = Int.MAX_VALUE
            // The single point takes the full width of the start label; minByOrNull just returns
            // that lone point.
            tvStartAddress.text = points.minByOrNull { it.pointSort?:1 }?.pointName ?: ""
            tvStartAddress.visibility = VISIBLE
            ivRight.visibility = GONE
            svEnd.visibility = GONE
            tvEndAddress.visibility = GONE
        }else{
            // Start is the lowest pointSort and end the highest, with a null pointSort counted as
            // 1; for sorts null, 2 and 3, start is the null-sorted point and end is 3.
            val point = points.minByOrNull { it.pointSort?:1 }
            tvStartAddress.text = point?.pointName ?: ""
            tvStartAddress.visibility = VISIBLE
            ivRight.visibility = VISIBLE
            svEnd.visibility = VISIBLE
            val point1 = points.maxByOrNull { it.pointSort?:1 }
            tvEndAddress.text = point1?.pointName ?: ""
            tvEndAddress.visibility = VISIBLE
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        findViewById<ConstraintLayout>(R.id.cl_message_content).setOnClickListener { v ->
            val callback = messageInfo!!.callback
            // A callback that returns true keeps the card open, and a null callback leaves it
            // shown as well.
            if (callback != null &&
                !callback.onClick(messageInfo)
            ) {
                dismiss()
            }
        }
    }
}
