package com.wellaria.zenverex.cdriver.common.track

import com.wellaria.driver.common.track.HllDataTracker

/**
 * Each function sends one event whose name and parameter keys are fixed strings. Renaming a key
 * changes what gets reported, so keys must stay in step with the event definitions they feed.
 */
object CommonTrackManager {

    /**
     * 触点弹窗 曝光
     *
     * @param pageSource 来源页面名称
     * @param popupName 弹窗名称
     * @param informationId 触点ID
     * @param informationName 触点名称
     */
    fun driverInformationPopupExpo(
        pageSource: String,
        popupName: String,
        informationId: String,
        informationName: String
    ) {
        // Every parameter goes through withString in the order listed, and track3 then sends the
        // built event.
        HllDataTracker.getInstance()
            .build("driver_information_popup_expo")
            .withString("page_source", pageSource)
            .withString("popup_name", popupName)
            .withString("information_id", informationId)
            .withString("information_name", informationName)
            .track()
    }

    /**
     * 触点弹窗 点击
     *
     * @param pageSource 来源页面名称
     * @param popupName 弹窗名称
     * @param buttonName 按钮名字
     * @param informationId 触点ID
     * @param informationName 触点名称
     */
    fun driverInformationPopupClick(
        pageSource: String,
        popupName: String,
        buttonName: String,
        informationId: String,
        informationName: String
    ) {
        // This uses the same keys as the popup exposure plus button_name, which records which
        // button was pressed.
        HllDataTracker.getInstance()
            .build("driver_information_popup_click")
            .withString("page_source", pageSource)
            .withString("popup_name", popupName)
            .withString("button_name", buttonName)
            .withString("information_id", informationId)
            .withString("information_name", informationName)
            .track()
    }

    /**
     * 触点卡片 曝光
     *
     * @param pageSource 来源页面名称
     * @param moduleName 模块名称
     * @param informationId 触点ID
     * @param informationName 触点名称
     */
    fun driverInformationCardExpo(
        pageSource: String,
        moduleName: String,
        informationId: String,
        informationName: String?
    ) {
        // informationName is the only nullable argument in this object and is passed to withString
        // unchanged. The other popup and card events require it non-null.
        HllDataTracker.getInstance()
            .build("driver_information_card_expo")
            .withString("page_source", pageSource)
            .withString("module_name", moduleName)
            .withString("information_id", informationId)
            .withString("information_name", informationName)
            .track()
    }

    /**
     * 触点卡片 点击
     *
     * @param pageSource 来源页面名称
     * @param moduleName 模块名称
     * @param informationId 触点ID
     * @param informationName 触点名称
     */
    fun drvierInformationCardClick(
        pageSource: String,
        moduleName: String,
        informationId: String,
        informationName: String
    ) {
        // This reports the same keys as the card exposure, so an exposure and its click can be
        // paired by information_id.
        HllDataTracker.getInstance()
            .build("driver_information_card_click")
            .withString("page_source", pageSource)
            .withString("module_name", moduleName)
            .withString("information_id", informationId)
            .withString("information_name", informationName)
            .track()
    }


    /**
     * 内部推送消息曝光
     * @param pushMsgId 推送消息ID
     * @param pushMsgName 推送消息名称
     */
    fun pushInnerExpo(pushMsgId: String, pushMsgName: String) {
        // Inner and outer push events share push_msg_id and push_msg_name. Only the event name
        // tells an in-app push from a system push.
        HllDataTracker.getInstance()
            .build("push_inner_expo")
            .withString("push_msg_id", pushMsgId)
            .withString("push_msg_name", pushMsgName)
            .track()
    }

    /**
     * 内部推送消息的 点击
     * @param pushMsgId 推送消息ID
     * @param pushMsgName 推送消息名称
     */
    fun pushInnerClick(pushMsgId: String, pushMsgName: String) {
        HllDataTracker.getInstance()
            .build("push_inner_click")
            .withString("push_msg_id", pushMsgId)
            .withString("push_msg_name", pushMsgName)
            .track()
    }

    /**
     * 常规系统推送信息曝光
     * @param pushMsgId 推送消息ID
     * @param pushMsgName 推送消息名称
     */
    fun pushOuterExpo(pushMsgId: String, pushMsgName: String) {
        HllDataTracker.getInstance()
            .build("push_outer_expo")
            .withString("push_msg_id", pushMsgId)
            .withString("push_msg_name", pushMsgName)
            .track()
    }

    /**
     * 常规系统推送信息点击
     * @param pushMsgId 推送消息ID
     * @param pushMsgName 推送消息名称
     */
    fun pushOuterClick(pushMsgId: String, pushMsgName: String) {
        HllDataTracker.getInstance()
            .build("push_outer_click")
            .withString("push_msg_id", pushMsgId)
            .withString("push_msg_name", pushMsgName)
            .track()
    }
}
