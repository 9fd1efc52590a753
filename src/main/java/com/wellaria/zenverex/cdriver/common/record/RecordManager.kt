package com.wellaria.zenverex.cdriver.common.record

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.ellenia.wp.aerial.Aerial
import com.wellaria.driver.common.CommonInit
import com.wellaria.driver.common.app.config.AppConfig
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.HllRecordHelper
import com.wellaria.zenverex.core.SdkManager
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.config.ConfigOptions
import com.wellaria.zenverex.config.HistoryFetcher
import com.wellaria.zenverex.uiwidgetkit.dialog.common.CommonDialog
import com.wellaria.zenverex.uiwidgetkit.dialog.util.BaseDialog
import com.wellaria.zenverex.upload.interceptor.CompressInterceptor
import java.util.concurrent.atomic.AtomicBoolean

object RecordManager {

    private val record_slice_duration by lazy { HllConfigUtil.getValue("upload_record_fileDuration", Int::class.java, 10 * 60 * 1000) }
    private val polling_interval by lazy { HllConfigUtil.getValue("upload_record_polltime", Int::class.java, 30 * 1000) }

    // Set while a microphone permission request is pending, to avoid issuing it twice
    private var recording = false


    private val initialized : AtomicBoolean = AtomicBoolean(false)

    private var currentOrderId: String? = null

    fun init(context: Context) {
        if (initialized.compareAndSet(false, true)) {
            LogUtils.offlineLogger().info("hll_record", "record init...")
            HllRecordHelper.getInstance().init(ConfigOptions()
                .setContext(context)
                .setDebug(false)
                .setEnv(AppConfig.getEnv()).internalLogger {
                    LogUtils.offlineLogger().info("HllRecord", it)
                }
                .addInterceptor(CompressInterceptor())
                .addInterceptor(OssUploadInterceptor())
                .addInterceptor(ReportServerInterceptor())
                .setEncryptFileV2(false)
                .setAesEncryptKey("YOUR_AES_KEY_16B")
                .setUseService(false)
                .withDeviceId(AppUtils2.getDeviceId(context))
                .withPollTimeMils(polling_interval)
                .withToken(AccountManager.getToken())
                    .withDriverId(AccountManager.getDriverId())
                .setRecordingTimeForSingleFile(record_slice_duration)
                .setIServerTime {
                    Aerial.now()
                }
                .setAppName("cdapp")
                .setRecordOccupyListener {
                    LogUtils.offlineLogger().info("HllRecord", "录音被占用")
                    CommonInit.getInstance().appComponent.appManager.currentActivity?.let {
                        if (it.isFinishing || it.isDestroyed) return@let
                        showOccupiedTips(it)
                    }
                }
                .setFetchHistory(object : HistoryFetcher {
                    override fun getHistory(): String {
                        return ""
                    }

                    override fun clearHistory() {}
                }))
        }
    }

    private fun onTipsConfirm(dialog: BaseDialog, view: View): Boolean {
        return false
    }

    private fun requestPermissionAndRecord(context: Context) {
        LogUtils.offlineLogger().info("hll_record", "record start")
        if (recording) {
            return
        }
        recording = true

        val action = {
            if (initialized.get()) {
                HllRecordHelper.getInstance().startRecord()
            } else {
                init(context)
                HllRecordHelper.getInstance().startRecord()
            }
        }

        PermissionRequest.Factory.with(context as Activity)
            .permission("android.permission.RECORD_AUDIO")
            .request()
            .subscribe(object : PermissionResponseObserver() {
                override fun onNext(permissionResponse: PermissionResponse) {
                    recording = false
                    if (permissionResponse.allSuccess) {
                        action.invoke()
                    } else {
                        LogUtils.offlineLogger().info("hll_record", "RECORD_AUDIO rejected")
                    }
                }
            })

    }

    private fun stopRecorder() {
        LogUtils.offlineLogger().info("hll_record", "record stop")
        HllRecordHelper.getInstance().stopRecord()
    }

    fun finishRecord() {
        LogUtils.offlineLogger().info("hll_record", "record finish")
        HllRecordHelper.getInstance().finishRecord()
    }

    private fun isRecording(): Boolean {
        return SdkManager.getInstance().isRecording
    }

    private fun addOrderId(orderId: String) {
        LogUtils.offlineLogger().info("hll_record", "record add order id: $orderId")
        HllRecordHelper.getInstance().addOrderId(orderId)
    }

    private fun removeOrderId(orderId: String) {
        LogUtils.offlineLogger().info("hll_record", "record remove order id: $orderId")
        HllRecordHelper.getInstance().removeOrderId(orderId)
    }

    private fun showOccupiedTips(activity: Activity) {
        LogUtils.offlineLogger().info(
            "hll_record",
            "麦克风可能被占用，请关闭正在使用麦克风的其他软件"
        )
        CommonDialog.create(
            activity,
            "",
            activity.getString(R.string.hll_app_common_record_permission_occupy),
            null,
            activity.getString(
                R.string.hll_app_common_single_confirm
            )
        ).setRightClickListener { dialog: BaseDialog, view: View ->
            onTipsConfirm(
                dialog,
                view
            )
        }.show()
    }

    fun startRecord(context: Context, orderNo: String?, followerNum: String?) {
        LogUtils.offlineLogger()
            .info("hll_record", "record start, orderNo: $orderNo, followerNum: $followerNum")
        if (!TextUtils.isEmpty(followerNum)) {
            val num = followerNum?.toIntOrNull() ?: 0
            if (num > 0 && !isRecording()) {
                currentOrderId = orderNo
                orderNo?.let { addOrderId(it) }

                requestPermissionAndRecord(context)
            }
        }
    }

    fun stopRecord(orderNo: String?) {
        LogUtils.offlineLogger().info("hll_record", "record stop, orderNo: $orderNo")
        if (isRecording() && currentOrderId == orderNo) {
            orderNo?.let { removeOrderId(it) }
            stopRecorder()
            currentOrderId = null
        }
    }


}
