/*
 * Uploads crash tombstone files to a server and deletes each file once it has been uploaded or
 * judged empty. The public uploadCrashFile takes the work off the main thread, lists all
 * tombstones from TombstoneManager and passes each path through uploadCrash to realUploadCrash.
 * There the file is parsed into a key/value map, converted into a JSON bean, checked by
 * checkIsInValid, and sent through an IUploadService created with an environment suffix. Results
 * arrive in a ResponseObserver: success deletes the file and notifies HadesCrash.defaultCallback,
 * while failure logs and may show a Toast. Every MethodTracer.begin is matched by an end with the
 * same id on each return path.
 */
package welnolor.upload

import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.wp.apm.evilMethod.trace.MethodTracer
import com.wp.network.errorhandler.HttpErrorHandler
import com.wp.network.observer.ResponseObserver
import com.wp.network.utils.NetworkRxUtil
import welnolor.HadesCrash
import welnolor.TombstoneManager
import welnolor.TombstoneParser
import welnolor.executor.BackgroundExecutor
import welnolor.upload.apis.IUploadService
import welnolor.upload.beans.CommonResponse
import welnolor.upload.net.CrashNetworkClient
import welnolor.upload.net.RxUtil
import java.io.File

/**
 * Holds no instance state; all behaviour lives in its companion object.
 */
class UploadManager {

    companion object {

        /**
         * Synchronized on the companion object, so concurrent callers run one at a time. From the
         * main thread the lock is held only while the task is queued, but from any other thread it
         * is held while every tombstone is listed and dispatched.
         */
        @Synchronized
        fun uploadCrashFile() {
            MethodTracer.begin(4821970, "welnolor.upload.UploadManager\$Companion.uploadCrashFile")
            // Listing and parsing tombstones touch the disk, so a call from the main thread is
            // handed to BackgroundExecutor and returns before any upload starts; other threads do
            // the work inline.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                BackgroundExecutor.getInstance()
                    .execute(
                        Runnable {
                            MethodTracer.begin(1092883845, "welnolor.upload.UploadManager\$Companion\$uploadCrashFile$1.run")
                            val logFiles = TombstoneManager.getAllTombstones()
                            uploadCrashFile(logFiles)
                            MethodTracer.end(1092883845, "welnolor.upload.UploadManager\$Companion\$uploadCrashFile$1.run ()V")
                        }
                    );
            } else {
                val logFiles = TombstoneManager.getAllTombstones()
                uploadCrashFile(logFiles)
            }
            MethodTracer.end(4821970, "welnolor.upload.UploadManager\$Companion.uploadCrashFile ()V")
        }

        /**
         * Walks the array in order and uploads each file with no extra data. A null entry logs an
         * error and returns at once, so files after it are not uploaded on this call.
         */
        private fun uploadCrashFile(logFiles: Array<File?>) {
            MethodTracer.begin(4769616, "welnolor.upload.UploadManager\$Companion.uploadCrashFile")
            HadesCrash.logger.d("HadesCrash", "start uploadCrashFile size  is : " + logFiles.size)
            for (logfile in logFiles) {
                if (logfile == null) {
                    HadesCrash.logger.e("HadesCrash", "start uploadCrashFile logfile is null", null)
                    // Ends the trace before the early return so the begin/end pair stays balanced.
                    MethodTracer.end(4769616, "welnolor.upload.UploadManager\$Companion.uploadCrashFile ([Ljava.io.File;)V")
                    return
                }
                val logFilePath = logfile.absolutePath
                uploadCrash(logFilePath, null)
            }
            MethodTracer.end(4769616, "welnolor.upload.UploadManager\$Companion.uploadCrashFile ([Ljava.io.File;)V")
        }

        /**
         * Entry point for a single tombstone path; extra is passed unchanged to
         * TombstoneParser.parse.
         */
        fun uploadCrash(logPath: String, extra: String?) {
            MethodTracer.begin(1465936293, "welnolor.upload.UploadManager\$Companion.uploadCrash")
            realUploadCrash(logPath, extra)
            MethodTracer.end(1465936293, "welnolor.upload.UploadManager\$Companion.uploadCrash (Ljava.lang.String;Ljava.lang.String;)V")
        }

        private fun realUploadCrash(logPath: String, extra: String?) {
            MethodTracer.begin(4587960, "welnolor.upload.UploadManager\$Companion.realUploadCrash")
            try {
                // Any exception from parsing, conversion, validation or building the request is
                // caught at the bottom and logged, and the tombstone stays on disk.
                val dataMap:MutableMap<String ,String> = TombstoneParser.parse(logPath, extra)

                // The bean is built before validation, so it is converted even for files that are
                // then deleted as invalid.
                val jsonBean = UploadDataUtil.convertMapToJsonBean(logPath, dataMap)
                // An invalid file is deleted and no request is made.
                if (checkIsInValid(dataMap)) {
                    HadesCrash.logger.e("HadesCrash", " startUpload but data is inValid, just delete tombstone....",null)
                    TombstoneManager.deleteTombstone(logPath)
                    MethodTracer.end(4587960, "welnolor.upload.UploadManager\$Companion.realUploadCrash (Ljava.lang.String;Ljava.lang.String;)V")
                    return
                }
                // The environment recorded in the tombstone takes priority; HadesCrash.getEnv() is
                // used only when the key is absent.
                var env: String? = dataMap.get("crashEnv")
                if (env == null) {
                    env = HadesCrash.getEnv()
                }
                // Only -pre, -stg or an empty or null env pass through unchanged; every other
                // non-empty value becomes an empty string. For example, -stg stays -stg, while
                // -test becomes "".
                val envStr = if (!TextUtils.isEmpty(env) && !"-pre".equals(env) && !"-stg".equals(env)) {
                    ""
                } else {
                    env
                }
                // envStr is given to CrashNetworkClient.create together with the service
                // interface, so the request is built for the environment chosen above.
                val crashUploadBeanObservable =
                    CrashNetworkClient.getInstance().create(IUploadService::class.java, envStr).upload(jsonBean);
                if (crashUploadBeanObservable != null) crashUploadBeanObservable.compose(NetworkRxUtil
                    .applySchedulersWithObserver(object : ResponseObserver<CommonResponse<Any>?>() {
                        // Failure here does not delete the tombstone; logPath is also handed to
                        // RxUtil.crashAppErrorHandler below.
                        protected override fun onFailure(e: Throwable) {
                            MethodTracer.begin(4618713, "welnolor.upload.UploadManager\$Companion\$realUploadCrash$1.onFailure")
                            HadesCrash.logger.e(
                                "HadesCrash",
                                " ======== upload onFailure()====== ",
                                e
                            )
                            // The Toast appears only when an env is set, logging is enabled and
                            // the callback runs on the main thread.
                            if (!TextUtils.isEmpty(HadesCrash.getEnv())
                                && HadesCrash.enableLog
                                && Thread.currentThread() == Looper.getMainLooper().thread
                            ) Toast.makeText(HadesCrash.appContext, "HadesCrash Upload Failed!", Toast.LENGTH_LONG).show()
                            MethodTracer.end(4618713, "welnolor.upload.UploadManager\$Companion\$realUploadCrash$1.onFailure (Ljava.lang.Throwable;)V")
                        }

                        protected override fun onSuccess(t: CommonResponse<Any>?) {
                            MethodTracer.begin(2021821483, "welnolor.upload.UploadManager\$Companion\$realUploadCrash$1.onSuccess")
                            HadesCrash.logger.i(
                                "HadesCrash",
                                " ======== upload onSuccess()====== ret : " + (t?.ret) + ",msg : " + t?.msg
                                        + ", delete logPath: " + logPath
                            )

                            //upload success ,delete tomb file.
                            TombstoneManager.deleteTombstone(logPath)

                            // The callback receives the crash type from the same bean that was
                            // uploaded.
                            if(jsonBean!=null){
                                HadesCrash.defaultCallback.onCrashUploaded(jsonBean.crashType, jsonBean)
                            }
                            MethodTracer.end(2021821483, "welnolor.upload.UploadManager\$Companion\$realUploadCrash$1.onSuccess (Lhcrash.upload.beans.CommonResponse;)V")
                        }
                    }, RxUtil.crashAppErrorHandler(logPath), HttpErrorHandler()))
            } catch (e: Exception) {
                HadesCrash.logger.e("HadesCrash", "upload e : " + e, e)
            }
            MethodTracer.end(4587960, "welnolor.upload.UploadManager\$Companion.realUploadCrash (Ljava.lang.String;Ljava.lang.String;)V")
        }

        /**
         * Returns true only for crash type 2 whose backtrace, java stacktrace, registers and
         * memory map are all empty or missing. For example, {Crash type=2, backtrace=""} is
         * invalid, {Crash type=1} is valid, and a map without Crash type is valid.
         */
        private fun checkIsInValid(map: Map<String, String>): Boolean {
            MethodTracer.begin(4805751, "welnolor.upload.UploadManager\$Companion.checkIsInValid")
            var isCrashType = false
            val crashTypeStr = map["Crash type"]
            if (crashTypeStr != null) {
                // A non-numeric value throws NumberFormatException here. realUploadCrash catches
                // it, so the file is logged and kept rather than deleted.
                val crash_type = crashTypeStr.toInt()
                isCrashType = 2 == crash_type
            }
            if (isCrashType) {
                val bt = map["backtrace"]
                val stack = map["java stacktrace"]
                val register = map["registers"]
                val memoryMap = map["memory map"]
                val result = (TextUtils.isEmpty(bt) && TextUtils.isEmpty(stack) && TextUtils.isEmpty(register)
                        && TextUtils.isEmpty(memoryMap))
                // Both return paths end the trace before returning.
                MethodTracer.end(4805751, "welnolor.upload.UploadManager\$Companion.checkIsInValid (Ljava.util.Map;)Z")
                return result
            }
            MethodTracer.end(4805751, "welnolor.upload.UploadManager\$Companion.checkIsInValid (Ljava.util.Map;)Z")
            return false
        }
    }
}
