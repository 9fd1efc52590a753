/*
 * Collects a snapshot of app identity, channel, SDK version, user, start time and device hardware
 * into a serializable bean. Every value is filled in the constructor from FoundationSdk's basic
 * module and the utility helpers, so each new instance reads all of them again.
 */
package com.wp.apmCommon.config

import com.ellenia.wp.foundation.FoundationSdk
import com.wp.apmCommon.utils.AppIdUtils
import com.wp.apmCommon.utils.AppInfo
import com.wp.apmCommon.utils.DeviceInfo
import com.wp.apmCommon.utils.TimeUtils

import java.io.Serializable

open class MonitorConfigRequestBean : Serializable {
    /**
     * 应用id
     */
    var appId: String
    /**
     * app平台
     */
    var appType: Int
    /**
     * 应用的版本号
     */
    var appVersion: String
    /**
     * 应用渠道
     */
    var appChannel: String
    /**
     * sdk版本
     */
    var sdkVersion: String
    /**
     * 用户id
     */
    var userId: String

    /**
     * 初始化时间
     */
    var initTime: Long

    var device: Device

    /**
     * An inner class, so each Device keeps a reference to the bean that created it. Its fields are
     * read once from the helpers, and a null device id becomes an empty string.
     */
    inner class Device {
        var deviceId: String
        var model: String
        var systemVersion: String
        var systemCode: Int
        var cpuCores: Int
        var cpuFreq: Float
        var ram: Float

        init {
            deviceId = FoundationSdk.getBasicModule().getDeviceId() ?: ""
            model = DeviceInfo.getDeviceModel()
            systemVersion = DeviceInfo.getOsVersion()
            systemCode = DeviceInfo.getSdkInt()
            cpuCores = DeviceInfo.getCpuCount()
            cpuFreq = DeviceInfo.getMaxCpuFreqGhz()
            ram = DeviceInfo.getTotalMemoryGb()
        }
    }

    /**
     * Assigns every property declared without an initializer, which Kotlin requires before
     * construction ends. Device() comes last and takes this bean as its outer instance.
     */
    init {
        appId = AppIdUtils.getAppId()
        appType = AppInfo.getPlatform()
        appVersion = FoundationSdk.getBasicModule().getClientVersion() ?: ""
        appChannel = FoundationSdk.getBasicModule().getChannel() ?: ""
        sdkVersion = AppInfo.getSdkVersion()
        userId = AppInfo.fetchUserId()
        initTime = TimeUtils.currentTime()
        device = Device()
    }


}
