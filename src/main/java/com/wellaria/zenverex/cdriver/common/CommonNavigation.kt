/*
 * Builds ARouter navigation requests for two route paths, an image preview screen and a web page
 * screen, by putting each argument into the request as a keyed extra and then calling
 * navigation(). The preview launches replace a null list with an empty one and set
 * FLAG_ACTIVITY_NEW_TASK; the web launches set no flags. Every shorter web overload forwards to
 * the seven-parameter version, filling in false for jumpToHome, 0 for reqCode and an empty
 * extraData for whatever it does not take.
 */
package com.wellaria.zenverex.cdriver.common

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter

object CommonNavigation {

    /**
     * 跳转到图片预览页面
     * @param index 图片列表中第一选中的图片下标
     * @param list 需要预览的图片url列表
     */
    fun launchImagesPreviewPage(index: Int = 0, list: java.util.ArrayList<String>?) {
        // A null list is sent as an empty ArrayList, so the preview screen always finds a list
        // under "imageList"; index is sent unchecked against the list size.
        ARouter.getInstance().build("/app_common/ImagesPreviewActivity")
                .withInt("imageIndex", index)
                .withStringArrayList("imageList", list ?: arrayListOf())
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
    }

    /**
     * 跳转到图片预览页面
     * @param index 图片列表中第一选中的图片下标
     * @param list 需要预览的图片url列表
     * @param pageName 页面名称
     * @param orderDisplayId 订单id
     * @param orderAddressType 地址类型
     * @param orderStatus 订单状态
     * @param orderRoleType 角色类型
     * @param photoType 拍照类型
     */
    fun launchImagesPreviewPage(index: Int = 0, list: java.util.ArrayList<String>?, pageName: String? = "", orderDisplayId: String? = "", orderAddressType: String? = "", orderStatus: String? = "", orderRoleType: String? = "", photoType: String = "") {
        // Only the list gets a null substitute; the page and order strings are forwarded as given
        // under their snake_case keys, so the receiving screen must read these exact key names.
        ARouter.getInstance().build("/app_common/ImagesPreviewActivity")
                .withInt("imageIndex", index)
                .withStringArrayList("imageList", list ?: arrayListOf())
                .withString("page_name", pageName)
                .withString("order_display_id", orderDisplayId)
                .withString("order_address_type", orderAddressType)
                .withString("order_status", orderStatus)
                .withString("order_role_type", orderRoleType)
                .withString("photo_type", photoType)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
    }


    /**
     * 跳转到Web页
     * @param url h5地址
     * @param title 页面title
     * @param alwaysClose 是否常驻关闭（默认false）
     * @param hiddenBack 是否隐藏back图标（默认false）
     * @param jumpToHome 是否跳转到首页
     * @param reqCode 请求码
     */
    fun launchCommonWebActivity(url: String, title: String, alwaysClose: Boolean = false, hiddenBack: Boolean = false, jumpToHome: Boolean = false, reqCode: Int = 0, extraData: String = "") {
        // reqCode travels only as the "key_web_req" extra; navigation() is called without an
        // Activity, so it is not a request code for an activity result.
        ARouter.getInstance().build("/app_common/CommonWebActivity")
                .withString("url", url)
                .withString("title", title)
                .withBoolean("extra_always_close", alwaysClose)
                .withBoolean("extra_hidden_back", hiddenBack)
                .withBoolean("jump_to_home", jumpToHome)
                .withInt("key_web_req", reqCode)
                .withString("key_extra_data", extraData)
                .navigation()
    }


    /**
     * Uses false for jumpToHome and an empty extraData.
     */
    fun launchCommonWebActivity(url: String, title: String, alwaysClose: Boolean = false, hiddenBack: Boolean = false, reqCode: Int = 0) {
        launchCommonWebActivity(url, title, alwaysClose, hiddenBack, false, reqCode,"")
    }

    /**
     * Uses false for jumpToHome, 0 for reqCode and an empty extraData.
     */
    fun launchCommonWebActivity(url: String, title: String, alwaysClose: Boolean, hiddenBack: Boolean) {
        launchCommonWebActivity(url, title, alwaysClose, hiddenBack, false, 0,"")
    }

    /**
     * Only extraData is filled in, as an empty string.
     */
    fun launchCommonWebActivity(url: String, title: String, alwaysClose: Boolean, hiddenBack: Boolean, jumpToHome: Boolean, reqCode: Int) {
        launchCommonWebActivity(url, title, alwaysClose, hiddenBack, jumpToHome, reqCode,"")
    }

}
