/*
 * Sends user-center analytics events through the shared HllDataTracker singleton. Each event
 * method names an event with build, chains its properties with withString or withLong, and ends
 * with track() to send it. No state is kept between calls, so the methods can be called in any
 * order. The three register methods attach the same fixed platform_type, page_from and project_id
 * values, and project_id is always empty. login, loginout and appInstall skip event building and
 * call the tracker's session and install methods instead.
 */
package com.wellaria.zenverex.cdriver.ucenter.abi.track

import com.wellaria.driver.common.track.HllDataTracker

object UCenterTrackApi {

    fun loginPageExpo(pageName: String) {
        HllDataTracker.getInstance()
            .build("login_page_expo")
            .withString(
                "page_name",
                pageName
            )
            .track()
    }

    fun loginPageClick(
        buttonName: String
    ) {
        HllDataTracker.getInstance()
            .build("login_page_click")
            .withString(
                "button_name",
                buttonName
            )
            .track()
    }

    /**
     * Only page_name comes from the caller; page_click is fixed to the same close label on every
     * call, so this event records only that one button.
     */
    fun registerPageClick(pageName: String) {
        HllDataTracker.getInstance()
            .build("register_page_click")
            .withString(
                "page_name",
                pageName
            )
            .withString(
                "page_click",
                "关闭"
            )
            .withString(
                "platform_type",
                "app"
            )
            .withString(
                "page_from",
                "登录注册"
            )
            .withString(
                "project_id",
                ""
            )
            .track()
    }

    /**
     * Sends the same fixed platform_type, page_from and empty project_id as the other two register
     * methods, so a change to one of these values has to be made in all three.
     */
    fun registerAlertPopupExpo(popupName: String) {
        HllDataTracker.getInstance()
            .build("register_alert_popup_expo")
            .withString(
                "popup_name",
                popupName
            )
            .withString(
                "platform_type",
                "app"
            )
            .withString(
                "page_from",
                "登录注册"
            )
            .withString(
                "project_id",
                ""
            )
            .track()
    }

    fun registerAlertPopupClick(popupName: String, buttonName: String) {
        // The popup and button names come first, then the same three fixed register properties as
        // registerAlertPopupExpo.
        HllDataTracker.getInstance()
            .build("register_alert_popup_click")
            .withString(
                "popup_name",
                popupName
            )
            .withString(
                "button_name",
                buttonName
            )
            .withString(
                "platform_type",
                "app"
            )
            .withString(
                "page_from",
                "登录注册"
            )
            .withString(
                "project_id",
                ""
            )
            .track()

    }

    fun personalCenterSidebarExpo() {
        // Sends the event name alone, with no properties.
        HllDataTracker.getInstance()
            .build("personal_center_sidebar_expo")
            .track()
    }

    fun personalCenterSidebarClick(moduleName: String) {
        // The moduleName value tells the clicked sidebar entries apart within this one event.
        HllDataTracker.getInstance()
            .build("personal_center_sidebar_click")
            .withString(
                "module_name",
                moduleName
            )
            .track()


    }

    fun recruitTaskListClick(pageName: String, pageClick: String) {
        HllDataTracker.getInstance()
            .build("recruit_task_list_click")
            .withString(
                "page_name",
                pageName
            )
            .withString(
                "page_click",
                pageClick
            )
            .track()
    }
    /**
     *  页面返回按钮点击
     * @param orderDisplayId 订单号
     * @param fromType 来源类型，2：调整用车时间弹窗
     *
     */
    fun trackCancelOrderH5BackIconClick(orderDisplayId: String?, fromType: String?) {
        // Both nullable arguments are accepted, and orderDisplayId is passed to withString as
        // given. page_source is filled only when fromType equals "2": "2" gives the adjust-time
        // popup label, while "1" or null give an empty string.
        HllDataTracker.getInstance()
            .build("order_cancel_page_click")
            .withString(
                "order_display_id",
                orderDisplayId
            )
            .withString(
                "page_click",
                "返回"
            )
            .withString(
                "page_source",
                if (fromType == "2") "调整用车时间弹窗" else ""
            )
            .track()
    }

    /**
     * 取消订单页面停留时长
     * @param stayTime 停留时长
     */
    fun trackCancelOrderH5PageTp(orderDisplayId: String?, stayTime: Long) {
        // stayTime goes out as a long under stay_time, and the caller decides its unit.
        HllDataTracker.getInstance()
            .build("order_cancel_page_tp")
            .withString(
                "order_display_id",
                orderDisplayId
            )
            .withLong(
                "stay_time", stayTime
            )
            .track()
    }

    /**
     * 二维码按钮曝光埋点
     */
    fun trackQrCodeButtonExpo(from: String?) {
        // The from argument is sent under the button_name key, not as a page source.
        HllDataTracker.getInstance()
            .build("organization_qr_code_button_expo")
            .withString(
                "button_name", from
            )
            .track()
    }

    /**
     * 组织邀请二维码弹窗曝光埋点
     */
    fun trackQrCodeDialogExpo(from: String?, type: String?) {
        // from becomes page_from and type becomes qr_code. The click event below uses the same
        // mapping, so the exposure and click events match on both keys.
        HllDataTracker.getInstance()
            .build("organization_invite_qr_code_expo")
            .withString(
                "page_from", from
            )
            .withString(
                "qr_code", type
            )
            .track()
    }

    /**
     * 组织邀请二维码弹窗点击埋点
     */
    fun trackQrCodeDialogIconClick(
        from: String?, type: String?, close: String?
    ) {
        // The close argument is sent as page_click, so the caller decides which click label is
        // recorded.
        HllDataTracker.getInstance()
            .build("organization_invite_qr_code_click")
            .withString(
                "page_from", from
            )
            .withString(
                "qr_code", type
            )
            .withString(
                "page_click", close
            )
            .track()
    }
    /**
     * 退出登录埋点
     */
    @JvmStatic
    fun loginout() {
        // Ends the tracker's user session. @JvmStatic on this method and the next two lets Java
        // call them statically without going through INSTANCE.
        HllDataTracker.getInstance().logout()
    }
    /**
     * 登录埋点
     */
    @JvmStatic
    fun login(userId: String) {
        // Passes userId to the tracker's login unchanged.
        HllDataTracker.getInstance().login(userId)
    }
    /**
     * 安装埋点
     */
    @JvmStatic
    fun appInstall(){
        // Records the app install through the tracker's own install call rather than through a
        // named event.
        HllDataTracker.getInstance().trackInstall()
    }
}
