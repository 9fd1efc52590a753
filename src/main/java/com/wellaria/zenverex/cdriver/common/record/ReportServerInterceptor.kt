/*
 * Reports a finished recording to the server once it reaches the receipt stage. The entry's start,
 * end and upload times are filled in or recomputed, and the entry is saved. Entries without a
 * usable ossFilePath are then dropped. Otherwise a RecordingInfoRequest is posted with the path,
 * device ID and driverFid. The asynchronous callbacks either delete the entry and send status 11,
 * or set errorFlag to 1, save the entry again and send status 7.
 */
package com.wellaria.zenverex.cdriver.common.record

import android.text.TextUtils
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.DeviceUtil
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.HllRecordHelper
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.record.api.RecordingInfoRequest
import com.wellaria.zenverex.cdriver.common.record.api.RecordingUploadResponse
import com.wellaria.zenverex.upload.UploadDebugSwitch
import com.wellaria.zenverex.upload.chain.IHandleChain
import com.wellaria.zenverex.upload.chain.ReceiptHandler
import com.wellaria.zenverex.upload.db.HllRecordAudioDb
import com.wellaria.zenverex.upload.db.RecordAudioInfo
import com.wellaria.zenverex.upload.factory.RecordDataFactory
import com.wellaria.zenverex.utils.RecordUtils

class ReportServerInterceptor : ReceiptHandler {


    override fun handleReceipt(info: RecordAudioInfo?, chain: IHandleChain?) {

        LogUtils.offlineLogger().debug("hll_record", "ReportServerInterceptor info: $info")
        // A null entry stops here, after the debug log, without touching the database or the
        // records list.
        if (info == null) {
            return
        }

        val request = RecordingInfoRequest()
        //兜底处理时间
        if (TextUtils.isEmpty(info.startTime)) {
            info.startTime = RecordUtils.currentTime()
        }
        request.recordingStartTime = info.startTime

        // The end time is recomputed from the start time, the current end time, the file name and
        // the configured single-file recording length, and the result always replaces
        // info.endTime.
        var endTime = RecordUtils.buildFilePath(
            info.startTime, info.endTime,
            info.fileName,
            HllRecordHelper.getInstance().config.recordingTimeForSingleFile
        )
        info.endTime = endTime

        request.recordingEndTime = info.endTime

        // An upload time that is already stored is reused; only a missing one is taken from the
        // current upload time, and either value is then adjusted against the end time.
        var uploadTime = if (TextUtils.isEmpty(info.uploadTime)) {
            RecordUtils.currentUploadTime()
        } else {
            info.uploadTime
        }
        uploadTime = RecordUtils.buildUploadTime(
            uploadTime, info.endTime
        )
        info.uploadTime = uploadTime

        // The entry is saved before the path check, so the derived times are stored even for
        // entries that are deleted just below.
        HllRecordAudioDb.getInstance().recordAudioDao().save(info)

        request.recordingUploadTime = uploadTime

        // An empty path, or one starting with "/", cannot be reported: the entry is removed from
        // the database and from records, with no request and no status event. The !! runs only
        // after isEmpty was false, so the path is non-null there.
        if (TextUtils.isEmpty(info.ossFilePath) || info.ossFilePath!!.startsWith("/")) {
            HllRecordAudioDb.getInstance().recordAudioDao().delete(info.id)
            HllRecordHelper.getInstance().records.remove(info)
            return
        }

        request.recordingFilePath = info.ossFilePath
        request.deviceId = DeviceUtil.getDeviceId(ApplicationUtils.getApplicationContext())
        request.driverFid = AccountManager.getDriverFid()
        // The post is asynchronous, so handleReceipt returns before the outcome; every callback
        // works on the same info object captured here.
        ApiClient.getInstance()
            .post(request, RecordingUploadResponse::class.java)
            .subscribe(object : ResponseObserver<BaseResponse<RecordingUploadResponse>>() {
                override fun onSuccess(response: BaseResponse<RecordingUploadResponse>?) {
                    handleSuccess(info)
                }

                override fun onFailed(ret: String?, msg: String?): Boolean {
                    UploadDebugSwitch.log("report server failure!!! $info")
                    handleFailure(info)
                    LogUtils.offlineLogger().debug("hll_record",
                            "Record_Except:oss路径上传到dapi服务失败 ret=" + ret)
                    return false
                }

                override fun onError(e: Throwable) {
                    // After the base class's own error handling, a thrown error is treated the
                    // same way as a failed response.
                    super.onError(e)
                    UploadDebugSwitch.log("report server failure!!! " + e.message)
                    handleFailure(info)
                    LogUtils.offlineLogger().debug("hll_record",
                            "Record_Except:oss路径上传到dapi服务失败 error msg：" + e.message)
                }
            })
    }


    /**
     * The entry is deleted by id and removed from records before the log line, so the logged task
     * count already excludes this entry.
     */
    private fun handleSuccess(info: RecordAudioInfo) {
        HllRecordAudioDb.getInstance().recordAudioDao().delete(info.id)
        HllRecordHelper.getInstance().records.remove(info)
        RecordDataFactory.getNormalFactory().uploadExpect(info, 11, "成功上报oss文件路径到dapi，oss文件路径：" + info.ossFilePath)
        UploadDebugSwitch.logInfo("report server success left task count -> ${HllRecordHelper.getInstance().records.size }  id : ${info.id}")
        LogUtils.offlineLogger().debug("hll_record", "成功上报oss文件路径到dapi，oss文件路径：" + info.ossFilePath)
    }

    private fun handleFailure(info: RecordAudioInfo) {
        // A failed entry is flagged and saved rather than deleted, and it stays in the in-memory
        // records list.
        info.errorFlag = 1
        HllRecordAudioDb.getInstance().recordAudioDao().save(info)
        RecordDataFactory.getNormalFactory().uploadExpect(
            info,
            7, "上报oss文件路径给后台失败"
        )
    }
}
