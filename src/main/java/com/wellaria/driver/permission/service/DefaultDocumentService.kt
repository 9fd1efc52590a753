/*
 * Supplies the title and explanation text for a permission request by looking up the exact
 * permission array in two fixed maps. The keys are PermissionRequestBean values, which compare
 * arrays by content. A lookup matches only the same permissions in the same order, and any other
 * combination gives null from both getters.
 */
package com.wellaria.driver.permission.service

import android.Manifest
import com.hjq.permissions.Permission

class DefaultDocumentService : DocumentService {

    /**
     * Read only through getAppName(); while it is null, the fallback name is used.
     */
    private var appName: String? = null

    /**
     * The separate single-permission keys let either storage permission, or either location
     * permission alone, resolve to the same title.
     */
    private var titles = mapOf(
            PermissionRequestBean(arrayOf(Manifest.permission.CAMERA)) to "相机权限申请",
            PermissionRequestBean(arrayOf(Manifest.permission.READ_PHONE_STATE)) to "手机信息权限申请",
            PermissionRequestBean(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) to "存储权限申请",
            PermissionRequestBean(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) to "存储权限申请",
            PermissionRequestBean(Permission.Group.STORAGE) to "存储权限申请",
            PermissionRequestBean(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) to "位置权限申请",
            PermissionRequestBean(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)) to "位置权限申请",
            PermissionRequestBean(arrayOf(Manifest.permission.RECORD_AUDIO)) to "麦克风权限申请",
            PermissionRequestBean(arrayOf("android.permission.NOTIFICATION_SERVICE")) to "通知权限申请",
            PermissionRequestBean(arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)) to "相机权限申请"
    )

    /**
     * The texts are interpolated once, during construction, while appName still holds its initial
     * null. For example, arrayOf(CAMERA, RECORD_AUDIO) finds the last entry, while
     * arrayOf(RECORD_AUDIO, CAMERA) finds nothing.
     */
    private var contents = mapOf(
            PermissionRequestBean(arrayOf(Manifest.permission.CAMERA)) to "${getAppName()}需要申请相机权限，以便您拍摄证件、票据和做单照片等",
            PermissionRequestBean(arrayOf(Manifest.permission.READ_PHONE_STATE)) to "${getAppName()}需要打开电话，以便获取设备信息用于统计数据和控制风险",
            PermissionRequestBean(Permission.Group.STORAGE) to "${getAppName()}需要打开存储，以便您上传证件、票据和做单照片，本地保存照片和安装包",
            PermissionRequestBean(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) to "${getAppName()}需要打开存储，以便您上传证件、票据和做单照片，本地保存照片和安装包",
            PermissionRequestBean(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) to "${getAppName()}需要打开存储，以便您上传证件、票据和做单照片，本地保存照片和安装包",
            PermissionRequestBean(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) to "${getAppName()}需要打开位置权限，以便为您提供精准定位打卡、分单和导航等服务",
            PermissionRequestBean(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)) to "${getAppName()}需要打开位置权限，以便为您提供精准定位打卡、分单和导航等服务",
            PermissionRequestBean(arrayOf(Manifest.permission.RECORD_AUDIO)) to "${getAppName()}需要打开麦克风，以便完成人脸识别实名认证、行程录音",
            PermissionRequestBean(arrayOf("android.permission.NOTIFICATION_SERVICE")) to "${getAppName()}需要打开通知，以便为您推送新订单、订单提醒等重要通知",
            PermissionRequestBean(arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)) to "${getAppName()}需要打开相机，以便拍摄货物照片、向司机发送图片与视频、扫码、更换头像、上传营业执照复印件、进行意见反馈和在线聊天"
    )

    /**
     * Wraps the array in a new bean so its content-based equals and hashCode locate the entry.
     */
    override fun getTitle(permissions: Array<String>): String? {
        return titles[PermissionRequestBean(permissions)]
    }

    override fun getContent(permissions: Array<String>): String? {
        return contents[PermissionRequestBean(permissions)]
    }

    /**
     * Falls back to a fixed name when appName is null.
     */
    private fun getAppName(): String {
        return this.appName ?: "示例应用"
    }
}
