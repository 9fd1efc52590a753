/*
 * Inflates the operator layout and wires its three tappable areas. The guide area navigates
 * through BillDetailNavigator, the chat area only shows an alert toast, and the contact area runs
 * a callback the host supplies through setContactControllerListener. Only the two-argument
 * constructor inflates the layout and wires the views.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator

class ControlOrderOperatorView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(
        context: Context, attributeSet: AttributeSet?,
    ) : super(context, attributeSet) {
        inflate(context, R.layout.order_layout_control_order_operator, this)
        initView()
    }

    fun initView() {
        findViewById<ConstraintLayout>(R.id.operate_guide_container).setOnClickListener {
            BillDetailNavigator.goodsRecord(1)
        }
        findViewById<ConstraintLayout>(R.id.operate_chat_container).doOnClick(1000) {
            ToastUtils.showText(
                "该类型订单暂不支持在线聊天",
                ToastUtils.ToastType.ALERT
            )
        }
    }

    /**
     * Each call replaces the previous click listener on the contact area, so only the last
     * supplied callback runs.
     */
    fun setContactControllerListener(listener: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.contact_controller_container).setOnClickListener {
            listener()
        }
    }
}
