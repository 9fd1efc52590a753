/*
 * Reads metric items from local log files through Glog, wraps them with app, device and user
 * fields from ArgusCommInfo into one MonitorMetric.Metric, gzips it and posts it through
 * PerformanceUploadEngine. The upload runs in a fixed order: enabled check, network check, file
 * read and decode, build, compress, send, then clean up. After a successful send, the files that
 * were read are passed to fileReader, and the response headers update PerformanceConfigTable and
 * the log expiry. The companion state is shared by every instance. upload clears
 * currentTaskIsDoing on each early return and in its finally block.
 */
package com.ellenia.wp.argus.android.performance

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.logger.Formatter
import com.ellenia.wp.argus.android.online.auto.NetConnectionReceiver
import com.ellenia.wp.argus.android.utilities.ArgusUtilities
import com.ellenia.wp.argus.android.utilities.InternalFlowLogger
import com.ellenia.wp.argus.monitor.model.MonitorMetric
import glog.android.Glog
import okio.Buffer
import okio.GzipSink
import okio.sink
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

internal class PerformanceUploader(
    private val context: Context,
    private val url:String,
    private val fileReader: Glog,
    private val formatter: Formatter<MonitorMetric.MetricItem>,
    private val engine: PerformanceUploadEngine
) {

    companion object {
        /**
         * Volatile so that other threads see the change from the upload thread; upload only ever
         * sets it to false.
         */
        @Volatile
        var currentTaskIsDoing: Boolean = false

        /**
         * Shared counter: a successful upload lowers it by the number of items sent, and a failed
         * one resets it once it reaches uploadLength.
         */
        val metricItemNumber = AtomicInteger(0)
    }

    /**
     * 执行实际的上传流程
     */
    fun upload(isFromLoop: Boolean) {
        if (!ArgusCommInfo.enabled) {
            currentTaskIsDoing = false
            Argus.getLogger().info("ArgusCommInfo.enable =" + ArgusCommInfo.enabled + ", can't do performance upload")
            return
        }

        // Each step adds to this one message, which logMessage writes once per exit path.
        val stringBuilder = StringBuilder("isFromLoop:" + isFromLoop + ", start performance upload action")

        // 当前线程状态：方便排查是否执行子线程
        val currentThread: Thread = Thread.currentThread()
        stringBuilder.append(", thread:" + currentThread.name)

        //网络Unavailable，中断流程
        if (!NetConnectionReceiver.isNetworkAvailable()) {
            stringBuilder.append(", skip upload: network is unavailable.")
            logMessage(stringBuilder)
            currentTaskIsDoing = false
            return
        }

        //Monitor批量数据对象集合
        val readFiles = mutableListOf<String>()
        // readFiles collects the names of the files this pass went through, so only those are
        // handled after a successful send.
        val myPayload: List<MonitorMetric.MetricItem>? = captureAndDecodeMetricItemFiles(readFiles, stringBuilder)
        // Null means no local files were found; empty means files existed but nothing decoded.
        if (myPayload.isNullOrEmpty()) {
            stringBuilder.append(", skip upload action, performance log list is " + ((if (myPayload == null) "null" else "empty")))
            logMessage(stringBuilder)
            currentTaskIsDoing = false
            return
        }

        stringBuilder.append(", performance log num:" + myPayload.size + ", metricItemNumber:" + metricItemNumber.get())

        //执行实际的上传操作
        try {
            val metricBuilder = MonitorMetric.Metric.newBuilder()
                .also {
                    it.setAppId(ArgusCommInfo.appId)
                    it.setAppVersion(ArgusCommInfo.appVersion)
                    it.setDeviceId(ArgusCommInfo.deviceId)
                    it.setPlatform(MonitorMetric.Metric.Platform.Android)
                    it.setCity(ArgusCommInfo.city)
                    it.setUserId(ArgusCommInfo.userId)
                    it.setNetworkOperator(ArgusUtilities.networkOperatorName(context))
                    //封装日志集合作为Metric的数据
                    it.addAllItems(myPayload)
                }
            val myMetric = metricBuilder.build()

            // The protobuf is first written into an okio Buffer, then the whole buffer goes
            // through a GzipSink into this in-memory stream.
            val osGzip = ByteArrayOutputStream()
            val bufferReal = Buffer()
            myMetric.writeTo(bufferReal.outputStream())
            osGzip.sink().let {
                GzipSink(it)
            }.use {
                it.write(bufferReal, bufferReal.size)
            }

            val gzipBytes = osGzip.toByteArray()
            //发送本次metric数据，并指定api请求地址
            val myResult = engine.uploadBytes(stringBuilder, url, gzipBytes, true)
            // A null result from the engine counts as a failed upload.
            val success = myResult?.first == true
            val headers = myResult?.second
            stringBuilder.append(", Performance Upload result:" + success + ", headers:" + headers)
            if (success) {
                //删除本地文件
                readFiles.forEach {
                    // This list also holds files where decoding stopped early, so they are handled
                    // the same as fully read files.
                    fileReader.a(it)
                }
                if (headers != null) {
                    // The header keys arrive lower-cased from the engine. The new logExpireSeconds
                    // is pushed to fileReader only when it differs from fileReader.c().
                    val config =
                        PerformanceConfigTable.singleton().also { it.loadFromHeaders(headers) }
                    val targetLimit = config.logExpireSeconds

                    //更新服务端回传配置
                    if (fileReader.c() != targetLimit) {
                        fileReader.a(targetLimit)
                    }
                }
                //重置Metric上报缓存计数
                if (myPayload.size > metricItemNumber.get()) {
                    metricItemNumber.set(0)
                } else {
                    metricItemNumber.set(metricItemNumber.get() - myPayload.size)
                }
            } else {
                // On failure, the counter is reset only once it reaches the configured limit. With
                // uploadLength 100, a counter of 120 becomes 0, while 60 stays 60.
                val targetLimit = PerformanceConfigTable.singleton().uploadLength
                if (metricItemNumber.get() >= targetLimit) {
                    metricItemNumber.set(0)
                }
            }

            stringBuilder.append(", doAfter metricItemNumber:" + metricItemNumber.get())

        } catch (e: IOException) {
            stringBuilder.append(", Performance gzip or upload fail, error:" + e.message)
        } finally {
            currentTaskIsDoing = false
            logMessage(stringBuilder)
        }
    }

    /**
     * 解析本地文件到实体对象
     */
    private fun captureAndDecodeMetricItemFiles(
        readFileOut: MutableList<String>,
        logOut: StringBuilder
    ): List<MonitorMetric.MetricItem>? {
        //获取全部的本地文件
        val localFiles = ArrayList<String>()
            .also {
                // Fills the list with local file names, oldest by creation time first.
                fileReader.a(
                    it, true, 1,
                    Int.MAX_VALUE, Glog.FileOrder.CreateTimeAscending
                )
            }

        //没有本地文件，中断流程
        if (localFiles.isEmpty()) {
            logOut.append(", skip read: insufficient perf log")
            return null
        }

        // This buffer, sized by Glog.a(), is reused for every read. Each positive read is
        // therefore copied into an exact-size array before decoding.
        val buffer = ByteArray(Glog.a())
        val myPayload = mutableListOf<MonitorMetric.MetricItem>()
        //遍历本地文件
        for (f in localFiles) {
            try {
                fileReader.b(f).use {
                    while (true) {
                        // A negative size ends the file, and zero skips to the next read.
                        val readSize = it.a(buffer)
                        if (readSize < 0) {
                            //读取文件完成 done
                            break
                        }
                        if (readSize == 0) {
                            continue
                        }

                        val bytes = ByteArray(readSize)
                        System.arraycopy(buffer, 0, bytes, 0, readSize)
                        try {
                            // Null results are dropped without logging. An exception stops reading
                            // this file but still marks it as read.
                            val metricItem = formatter.decode(bytes)
                            if (metricItem != null) {
                                myPayload.add(metricItem)
                            }
                        } catch (e: Exception) {
                            logOut.append(", fail to decode file: $f")
                            break
                        }
                    }
                    readFileOut.add(f)
                }
            } catch (iooe: Exception) {
                iooe.printStackTrace()
            }
        }

        // This may be an empty list when files existed but nothing decoded.
        return myPayload
    }


    /**
     * The same message goes to the Argus logger and to InternalFlowLogger under the
     * Argus.PerformanceUploader tag.
     */
    private fun logMessage(msg: StringBuilder) {
        Argus.getLogger().info(msg.toString())
        InternalFlowLogger.log("Argus.PerformanceUploader", msg.toString())
    }

}
