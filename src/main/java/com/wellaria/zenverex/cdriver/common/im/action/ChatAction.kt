package com.wellaria.zenverex.cdriver.common.im.action

import android.content.Context

/**
 * desc : 聊天自定义行为基类
 */
abstract class ChatAction {
    /**
     * 行为名称
     */
    abstract fun getActionName(): String

    /**
     * 自定义行为
     */
    abstract fun onAction(context: Context, action: String?, data: String?)
}
