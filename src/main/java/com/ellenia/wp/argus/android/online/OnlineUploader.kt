/*
 * Gathers pending log files through the Glog reader and decodes each record with the formatter
 * into OnlineLog.Log entries. It wraps them in one LogReq with the ArgusCommInfo device fields,
 * gzips it and sends it through the upload engine. upload() is the entry point, and
 * captureAndDecodeLogFiles fills the list of file ids it has read. Those ids go back to the reader
 * only after a successful response that has headers, and the size limit and expiry are then
 * refreshed from OnlineConfigTable. Progress text builds up in one StringBuilder that is logged
 * once at each exit.
 */
package com.ellenia.wp.argus.android.online

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.online.auto.NetConnectionReceiver
import com.ellenia.wp.argus.android.utilities.InternalFlowLogger
import com.ellenia.wp.argus.online.model.OnlineLog
import glog.android.Glog
import okio.Buffer
import okio.GzipSink
import okio.sink
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * sizeUpperLimit is a var because a successful upload can replace it with the server's
 * uploadLogBytes, and the new value applies to later calls on this instance.
 */
internal class OnlineUploader(
        private val context: Context,
        private val uploadUrl: String,
        private val fileReader: Glog,
        private val formatter: Formatter<OnlineLog.Log>,
        private val engine: OnlineUploadEngine,
        private var sizeUpperLimit: Int
) {
    fun upload() {
        if (!ArgusCommInfo.enabled) {
            Argus.getLogger().info("ArgusCommInfo.enable =" +ArgusCommInfo.enabled + ", can't do online upload")
            return
        }
        val builder = StringBuilder("start upload in thread[" + Thread.currentThread().name + "]")
        if (!NetConnectionReceiver.isNetworkAvailable()) {
            builder.append(", skip upload: network is unavailable.")
            log(builder)
            return
        }
        // Filled by captureAndDecodeLogFiles with only the files whose read finished without an
        // exception.
        val identifies = mutableListOf<String>()
        val logs = captureAndDecodeLogFiles(identifies, builder)
        if (logs.isNullOrEmpty()) {
            builder.append(", skip upload action, online log list is ${if (logs == null) "null" else "empty"}")
            log(builder)
            return
        }

        builder.append(", online log num:${logs.size}")

        val logReq = OnlineLog.LogReq.newBuilder()
                .setAppId(ArgusCommInfo.appId)
                .setAppVersion(ArgusCommInfo.appVersion)
                .setDeviceModel(ArgusCommInfo.deviceModel)
                .setDeviceId(ArgusCommInfo.deviceId)
                .setOsVersion(ArgusCommInfo.osVersion)
                .setPlatform(OnlineLog.LogReq.Platform.ANDROID)
                .setUserId(ArgusCommInfo.userId)
                .setChannel(ArgusCommInfo.channel)
                .setCity(ArgusCommInfo.city)
                .addAllLogs(logs)
                .build()
        // The proto is first serialized into an okio Buffer and then gzipped in one write. The use
        // block closes the sink, which writes the gzip trailer before toByteArray reads the
        // stream.
        try {
            val bytesStream = ByteArrayOutputStream()
            val buffer = Buffer()
            logReq.writeTo(buffer.outputStream())
            GzipSink(bytesStream.sink()).use { gzSink -> gzSink.write(buffer, buffer.size) }

            val toUploadBytes = bytesStream.toByteArray()
            val result = engine.uploadBytes(uploadUrl, toUploadBytes, true)
            builder.append(", Online Upload success:${result?.first == true}, headers:${result?.second}")
            // Without a successful result that has headers, the ids are not handed back and the
            // config stays as it is.
            if (result?.first == true && result.second != null) {
                identifies.forEach { fileId -> fileReader.a(fileId) }
                // 更新本地参数
                val newConfig = OnlineConfigTable.singleton()
                // The unchecked cast assumes the header map has String keys and values.
                newConfig.loadFromHeaders(result.second as Map<String, String>)
                newConfig.uploadLogBytes.takeIf {
                    it != this.sizeUpperLimit
                }?.let { this.sizeUpperLimit = it}
                val expireSecs = newConfig.logExpireSeconds
                // fileReader.a is called with the new expiry only when it differs from what c()
                // reports.
                if (fileReader.c() != expireSecs) {
                    fileReader.a(expireSecs)
                }
            }
        } catch (e: IOException) {
            // An IOException from gzipping or from the engine ends up here. The finally block
            // still logs the builder.
            builder.append("online gzip or upload fail, error:${e.message}")
        } finally {
            log(builder)
        }
    }

    /**
     * Returns null when no file qualifies. Otherwise it returns the decoded logs, which may be
     * empty if every record failed or decoded to null.
     */
    private fun captureAndDecodeLogFiles(identifyList: MutableList<String>, builder: StringBuilder): List<OnlineLog.Log>? {
        builder.append(", force upload:$forceUpload")
        // 第一次强制触发上传，需要设置LocalLowerLimit == 0
        val localLowerLimit = if (forceUpload) 0.also { forceUpload = false } else OnlineConfigTable.singleton().logFileMinimumSize
        val fileIdentifyList = ArrayList<String>()
        val fetchFileInfoMsg = fileReader.a(
                fileIdentifyList,
                true,
                Int.MAX_VALUE,
                localLowerLimit,
                Glog.FileOrder.CreateTimeAscending
        )
        builder.append(", local size lower limit:${localLowerLimit}")
        builder.append(", local size upper limit:${sizeUpperLimit}")
        builder.append(", local size expire secs:${fileReader.c()}")
        builder.append(", native msg>>${fetchFileInfoMsg}<<")
        if (fileIdentifyList.isEmpty()) {
            builder.append(", skip read: insufficient online log")
            return null
        }
        val buffer = ByteArray(glog.android.Glog.a())
        val result = mutableListOf<OnlineLog.Log>()
        // The budget is checked only after a whole file is read. With a limit of 1000, file A with
        // records of 400 and 400 leaves 200 and reading goes on. File B with 300 leaves -100 and
        // stops, so 1100 bytes are collected.
        var leftSize = sizeUpperLimit
        for (fileId in fileIdentifyList) {
            builder.append("\nstart read file:$fileId")
            try {
                (fileReader.b(fileId) as glog.android.Glog.c).use { fileHandler ->
                    while (true) {
                        // A negative count ends this file. Zero is logged as corruption and the
                        // read is retried. A positive count is the length of one record in buffer.
                        val readTimes = fileHandler.a(buffer)
                        if (readTimes < 0)
                            break
                        if (readTimes == 0) {
                            builder.append(", file [$fileId] corrupted")
                            continue
                        }
                        leftSize -= readTimes
                        val logBytes = buffer.copyOf(readTimes)
                        // A decode failure stops reading this file only, and the file is still
                        // added to identifyList below. A null result is skipped.
                        val decodeLog = try {
                            formatter.decode(logBytes)
                        } catch (e: Exception) {
                            builder.append(", fail to decode file [$fileId], error:${e.message}")
                            break
                        }
                        decodeLog?.let {
                            result.add(it)
                        }
                    }
                    // This line is reached even when decoding stopped early.
                    identifyList.add(fileId)
                    if (leftSize <= 0)
                        break
                }
            } catch (e: Exception) {
                e.printStackTrace()
                builder.append(", fail to read [" + fileId + "], error:" + e.message)
            }
        }
        return result
    }

    private fun log(builder: StringBuilder) {
        Argus.getLogger().info(builder.toString())
        InternalFlowLogger.log("Argus.OnlineUploader", builder.toString())
    }

    companion object {
        private var forceUpload: Boolean = true
    }
}
