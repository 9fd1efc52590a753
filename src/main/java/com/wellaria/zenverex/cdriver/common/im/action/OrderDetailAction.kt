/*
 * Registers a fixed action name and, when triggered, closes the hosting activity if it is a
 * FragmentActivity.
 */
package com.wellaria.zenverex.cdriver.common.im.action

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * desc : 订单详情
 */
class OrderDetailAction : ChatAction() {

    /**
     * Returned by getActionName; onAction ignores both the action and the data it is given.
     */
    private val actionName = "common_order_detail"

    /**
     * 行为名称
     */
    override fun getActionName(): String {
        return actionName
    }

    /**
     * 自定义行为
     * context:上下文
     * action:行为名称
     * data:自定义行为的参数
     */
    override fun onAction(context: Context, action: String?, data: String?) {
        // 关闭当前页面
        (context as? FragmentActivity)?.finish()
    }

}
