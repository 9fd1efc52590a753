/*
 * Polls the log service for pending offline-log upload tasks, finds the matching local log files,
 * uploads each one through the subclass hook `uploadLogFile`, and reports the per-task results
 * back. `queryTaskThenUploadWithRetry` drives this path: `getUploadTaskInfo`, an optional
 * offline-days config update, a `FileReaderWrapper` scan and lookup, per-file checks and upload,
 * `truncateReason`, then `syncUploadResultWithRetry`. `createTaskThenUpload` registers a task
 * first and, on HTTP success, runs the same flow from inside its response callback. Every request
 * goes through the shared `okHttpClient` via `ArgusUtilities.syncRequest`, and each retry sleeps
 * the calling thread for 10 seconds.
 */
package com.ellenia.wp.argus.android.offline.uploader

import android.content.Context
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.ArgusCommInfo
import com.ellenia.wp.argus.android.offline.CreateTaskBean
import com.ellenia.wp.argus.android.offline.FileReaderWrapper
import com.ellenia.wp.argus.android.offline.LogInfoDto
import com.ellenia.wp.argus.android.offline.LogResultDto
import com.ellenia.wp.argus.android.offline.OfflineConfigTable
import com.ellenia.wp.argus.android.offline.OfflineLogResp
import com.ellenia.wp.argus.android.offline.OfflineUrlProvider
import com.ellenia.wp.argus.android.offline.PollingTaskVo
import com.ellenia.wp.argus.android.offline.RepostResultDto
import com.ellenia.wp.argus.android.utilities.ArgusOkHttpClientFactory
import com.ellenia.wp.argus.android.utilities.ArgusUtilities
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import glog.android.Glog
import java.io.File
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Subclasses supply only the actual file transfer, by implementing `uploadLogFile`. Polling, the
 * checks and the result reporting all stay here.
 */
abstract class OfflineLogFileUploader(
    private val context: Context,
    okHttpClientBuilder: OkHttpClient.Builder,
    private val glog: Glog
) {
    /**
     * Built once from the caller's builder and shared by the polling, create-task and report
     * requests.
     */
    val okHttpClient = ArgusOkHttpClientFactory.newOkHttpClient(okHttpClientBuilder)

    private val gson = Gson()

    /**
     * Does nothing when `ArgusCommInfo.enabled` is false. Otherwise it blocks for the whole poll,
     * upload and report cycle.
     */
    fun queryTaskThenUploadWithRetry() {
        if (!ArgusCommInfo.enabled) {
            Argus.getLogger().warn("ArgusCommInfo.enable =${ArgusCommInfo.enabled}, can't queryTaskThenUploadWithRetry")
            return
        }
        // 查询最近要上传的任务
        val pollingTaskVo = getUploadTaskInfo()

        // A null result comes from the non-2xx branch of `getUploadTaskInfo` or from a response
        // whose `data` is absent.
        if (pollingTaskVo == null || pollingTaskVo.logInfoDtos.isEmpty()) {
            Argus.getLogger().info("no offline upload task")
            return
        }

        pollingTaskVo.supportOfflineDays?.let {
            // The day count is capped at 15 and converted to seconds, although the config key
            // still says days. For example, 20 becomes 15 * 86400 = 1296000, and 3 becomes 259200.
            val supportOfflineSeconds = it.coerceAtMost(15) * 24 * 60 * 60
            val configMap = mutableMapOf<String, String>().also { map ->
                map["supportOfflineDays"] =
                    supportOfflineSeconds.toString()
            }
            OfflineConfigTable.singleton().loadFromBody(configMap)
        }

        val offlineLogResultList = mutableListOf<LogResultDto>()

        //获取本地文件，包括普通log文件和net log文件
        val findFiles = FileReaderWrapper(context, pollingTaskVo.logInfoDtos, glog)
        // The file scan runs once, before the per-entry lookups below.
        findFiles.scanLogFiles()

        // This list stays index-aligned with `logInfoDtos`: it holds one entry per task, set to
        // null when no file was found. The upload loop depends on this alignment.
        val offlineFileList = mutableListOf<String?>()
        pollingTaskVo.logInfoDtos.forEach {
            // `logTime` is divided by 1000 before the lookup, so 86400000 becomes 86400. Only the
            // first match is used when several files are found.
            val getFileNames = findFiles.findLogFiles(it.logTime / 1000, it.logType)
            if (!getFileNames.isNullOrEmpty()) {
                offlineFileList.add(getFileNames[0])
                if (getFileNames.size > 1) {
                    Argus.getLogger().error("more than 1 log file found with date:${it.logTime}")
                }
            } else {
                offlineFileList.add(null)
            }
        }

        pollingTaskVo.logInfoDtos.forEachIndexed { index, logFileBean ->
            // 上传使用的文件名：taskId-UUID.glog
            val presetFileName = generateLogFileName(logFileBean.taskId)

            // 单个文件上传结果
            val result = LogResultDto(logFileBean.taskId, true, presetFileName, "")

            // A null entry means no local file matched this task, so the task is reported as
            // failed without any upload attempt.
            if (offlineFileList.isNullOrEmpty() || offlineFileList[index] == null) {
                result.success = false
                result.reason = OfflineUploadFailReason.FILE_NOT_EXISTS.message
                offlineLogResultList.add(result)
                return@forEachIndexed
            }
            val file = File(offlineFileList[index]!!)
            if (!file.isFile) {
                result.success = false
                result.reason = OfflineUploadFailReason.FILE_NOT_EXISTS.message
                offlineLogResultList.add(result)
                return@forEachIndexed
            }
            // The limit is 100 * 1024 * 1024 = 104857600 bytes. Larger files are reported as
            // failed and are not uploaded.
            if (file.length() > 100 * 1024 * 1024) {
                result.success = false
                result.reason = OfflineUploadFailReason.EXCEED_SIZE_LIMIT.message
                offlineLogResultList.add(result)
                return@forEachIndexed
            }
            // OSS上传具体实现
            var error: String? = null
            var retry = 1
            // This allows at most two attempts. With retry = 1, a first failure makes `--retry`
            // equal 0, so the loop sleeps 10 s and tries again. A second failure makes it -1 and
            // the loop exits with `error` still set. A null (success) on the first call ends the
            // loop at once, because `&&` short-circuits.
            while (uploadLogFile(
                    pollingTaskVo,
                    logFileBean,
                    presetFileName,
                    offlineFileList[index]!!
                ).also { error = it } != null && --retry >= 0
            ) {
                Thread.sleep(10000)
            }

            if (error != null) {
                result.success = false
                result.reason = error
            } else if (offlineFileList[index]!!.contains("netlog/tmp", true)) { //删除netlog tmp文件
                if (!File(offlineFileList[index]).delete()) {
                    Argus.getLogger().error("Delete net log file [${offlineFileList[index]}] after uploaded fail")
                }
            }
            offlineLogResultList.add(result)
        }

        if (offlineLogResultList.isEmpty()) {
            Argus.getLogger().info("no upload result")
            return
        }
        offlineLogResultList.forEach {
            Argus.getLogger().info("oss upload result:$it")
        }
        // Reasons are cut to 250 characters before the results are sent, and `truncateReason`
        // changes the same objects in place.
        syncUploadResultWithRetry(offlineLogResultList.map(::truncateReason))
    }

    /**
     * Uses the same retry pattern as the upload loop: up to two attempts, with a 10-second sleep
     * between them.
     */
    private fun syncUploadResultWithRetry(offlineLogResultList: List<LogResultDto>) {
        var retry = 1
        while (!syncUploadResult(offlineLogResultList) && --retry >= 0) {
            Thread.sleep(10000)
        }
    }

    /**
     * 结果上报
     */
    private fun syncUploadResult(offlineLogResultList: List<LogResultDto>): Boolean {
        val repostDto = RepostResultDto(
            userId = ArgusCommInfo.userId,
            appId = ArgusCommInfo.appId,
            platform = "Android",
            logResults = offlineLogResultList
        )

        val requestBody = RequestBody.create(jsonMediaType, gson.toJson(repostDto))
        val repostRequest = Request.Builder()
            .url(ArgusCommInfo.logEnv + OfflineUrlProvider.reportResultPath)
            .post(requestBody)
            .build()
        // Set only in the success branch. It stays false for a non-2xx response, or when the
        // request fails and `SyncUploadFailureHandler` runs instead.
        var success = false
        ArgusUtilities.syncRequest(okHttpClient, repostRequest,
            {
                if (!it.isSuccessful) {
                    Argus.getLogger().info("syncUploadResult fail, code:${it.code()}")
                } else {
                    success = true
                    // Reading the body here uses it up, purely for logging.
                    Argus.getLogger().info("syncUploadResult success, resp:${it.body()?.string()}")
                }
            },
            SyncUploadFailureHandler
        )
        return success
    }

    /**
     * Asks the server to create a task for `taskKey`. A successful response then triggers a full
     * poll-and-upload cycle inside the callback, so this call blocks until that cycle finishes.
     */
    fun createTaskThenUpload(taskKey: String) {
        if (!ArgusCommInfo.enabled) {
            Argus.getLogger().info("ArgusCommInfo.enable =${ArgusCommInfo.enabled}, can't createTaskThenUpload")
            return
        }
        val taskBean = CreateTaskBean(
            userId = ArgusCommInfo.userId,
            appId = ArgusCommInfo.appId,
            platform = "Android",
            taskKey = taskKey
        )
        val requestBody = RequestBody.create(jsonMediaType, gson.toJson(taskBean))
        val createTaskRequest = Request.Builder()
            .url(ArgusCommInfo.logEnv + OfflineUrlProvider.createTasksPath)
            .post(requestBody)
            .build()
        ArgusUtilities.syncRequest(okHttpClient, createTaskRequest,
            {
                if (!it.isSuccessful) {
                    Argus.getLogger().info("createTask fail, code:${it.code()}")
                } else {
                    Argus.getLogger().info("createTask success, resp:${it.body()?.string()}")
                    queryTaskThenUploadWithRetry()
                }
            },
            CreateTaskFailureHandler)
    }


    /**
     * 执行实际的OSS上传，由子类实现。
     *
     * @param fileName 上传使用的文件名
     * @param filePath 找到文件真实的路径
     * @return 错误信息，失败时不为null
     */
    protected abstract fun uploadLogFile(
        pollingTaskVo: PollingTaskVo,
        logFileBean: LogInfoDto,
        fileName: String,
        filePath: String
    ): String?

    /**
     * 生成上传使用的文件名：taskId-UUID.glog
     */
    private fun generateLogFileName(taskId: Long) = "$taskId-${UUID.randomUUID()}.glog"

    // 查询最近需要上传的离线日志信息
    private fun getUploadTaskInfo(): PollingTaskVo? {
        // Unlike the create and report bodies, this polling request also carries `deviceId`.
        val json = JSONObject()
            .put("appId", ArgusCommInfo.appId)
            .put("platform", "Android")
            .put("userId", ArgusCommInfo.userId)
            .put("deviceId", ArgusCommInfo.deviceId)
        val body: RequestBody = RequestBody.create(jsonMediaType, json.toString())
        val logRequest: Request = Request.Builder()
            .url(ArgusCommInfo.logEnv + OfflineUrlProvider.pollingTasksPath)
            .post(body)
            .build()
        return ArgusUtilities.syncRequest(okHttpClient, logRequest, {
            if (!it.isSuccessful) {
                Argus.getLogger().info("getUploadTaskInfo fail, code:${it.code()}")
                return@syncRequest null
            }
            val json = it.body()?.string()
            Argus.getLogger().info("getUploadTaskInfo resp:${json}")
            // The `TypeToken` object keeps the generic `PollingTaskVo` type, which Gson needs to
            // build `data`. A missing body makes `fromJson` return null, and this method then
            // returns null.
            val resp = gson.fromJson<OfflineLogResp<PollingTaskVo>>(json, OfflineLogRespType.type)
            resp?.data
        }, UploadTaskInfoFailureHandler)
    }

    /**
     * Created once as an object, so each poll reuses the same captured generic type.
     */
    private object OfflineLogRespType : TypeToken<OfflineLogResp<PollingTaskVo>>()
    /**
     * These three failure handlers only log the exception, so the caller continues and sees no
     * thrown error.
     */
    private object UploadTaskInfoFailureHandler : (Exception) -> Unit {
        override fun invoke(it: Exception) {
            Argus.getLogger().info("fail to get offline upload task info, err:${it.message}")
        }
    }

    private object CreateTaskFailureHandler : (Exception) -> Unit {
        override fun invoke(it: Exception) {
            Argus.getLogger().log(" createTask fail", it)
        }
    }

    private object SyncUploadFailureHandler : (Exception) -> Unit {
        override fun invoke(it: Exception) {
            Argus.getLogger().log(" syncUploadResult fail", it)
        }
    }

    /**
     * 结果上报超长(超过250字符)时，截短一下
     */
    private fun truncateReason(logResultDto: LogResultDto): LogResultDto {
        // Changes the given object and returns that same instance. A 300-character reason keeps
        // its first 250 characters, and shorter ones are unchanged.
        logResultDto.reason = safeSubstring(logResultDto.reason, 0, 250)
        return logResultDto
    }

    /**
     * The end index is clamped to the string length, so a 40-character reason gives `substring(0,
     * 40)` instead of throwing.
     */
    private fun safeSubstring(str: String, beginIndex: Int, endIndex: Int) =
        str.substring(beginIndex, endIndex.coerceAtMost(str.length))
}
