/*
 * Holds the settings for opening a one-to-one chat, built in two steps. A caller sets the public
 * fields on a Builder, and build() copies them into this object. After that, only isFromCollect
 * has a setter, and it is private. imStartCallBack cannot be chosen by callers: it is a val on the
 * Builder, so every config carries ImDefaultCallback.toChatCallback.
 */
package com.wellaria.zenverex.cdriver.common.im

import com.wellaria.zenverex.cdriver.common.im.listener.ImDefaultCallback
import com.wellaria.zenverex.im.tuikit.base.IMlBack

/**
 * 单聊配置
 */
class C2cChatConfig private constructor(builder: Builder) {
    /**
     * 从哪个页面跳转过来
     */
    val fromPage:String = builder.fromPage

    /**
     * imId
     */
    val imId:String = builder.imId

    /**
     * 用户手机号
     */
    private val chatPhone:String = builder.chatPhone

    /**
     * 是否从收藏夹点进来的
     */
    var isFromCollect:Boolean = builder.isFromCollect
        /**
         * Readable from outside, but only this class could reassign it, and nothing shown does, so
         * it keeps the Builder's value.
         */
        private set

    private val bizType:Int = builder.bizType
    /**
     * 是否车队
     */
    private var isFleet:Boolean = builder.isFleet

    private var isOpenReport:Boolean = builder.isOpenReport

    /**
     * im启动的回调
     */
    val imStartCallBack:IMlBack<Boolean?> = builder.imStartCallBack

    /**
     * chatPhone, bizType, isFleet and isOpenReport are private with no getters, so this string is
     * the only place the shown code exposes them.
     */
    override fun toString(): String {
        return "ImChatConfig(fromPage='$fromPage', imId='$imId', chatPhone='$chatPhone', isFromCollect=$isFromCollect, bizType=$bizType, isFleet=$isFleet,isOpenReport=$isOpenReport imStartChartCallBack=$imStartCallBack)"
    }

    class Builder {
        /**
         * 从哪个页面跳转过来
         */
        @JvmField
        var fromPage:String = ""
        /**
         * imId
         */
        @JvmField
        var imId:String = ""
        /**
         * 用户的号码
         */
        @JvmField
        var chatPhone:String = ""
        /**
         * 是否从收藏夹点进来的
         */
        @JvmField
        var isFromCollect:Boolean = false
        /**
         * Stays 0 when the caller never sets it, and is copied as-is into the private bizType
         * field.
         */
        @JvmField
        var bizType:Int = 0
        /**
         * 是否车队
         */
        @JvmField
        var isFleet = false
        /**
         * 是否开通上报
         */
        @JvmField
        var isOpenReport = false
        /**
         * im启动的回调
         */
        val imStartCallBack:IMlBack<Boolean?> = ImDefaultCallback.toChatCallback
        constructor()

        fun build(): C2cChatConfig {
            return C2cChatConfig(this)
        }
    }

}
