/*
 * Wraps one ThreadStatusInfo as an Uploadable report, stamped at construction with the current
 * time and a random id. assembleOssFileMap offers the local dump under the key threadFile.
 * onOssDone receives the uploaded URL for that key, stores it through setThreadFile, tells the
 * listener and deletes the local dump. Once the URL is stored, isValid can pass, because
 * ThreadStatusInfo.isValid needs a non-empty address. No content map is offered.
 */
package com.wp.apmThread.data;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.data.beans.Uploadable;
import com.wp.apmCommon.utils.FileUtils;
import com.wp.apmCommon.utils.TimeUtils;
import com.wp.apmCommon.utils.UuidUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ThreadUploadInfo extends Uploadable {

    //线程状态信息
    private ThreadStatusInfo thread;
    /**
     * Set through setExtra and never read in this class.
     */
    private String extra;
    private long metricTime;
    private String metricId;

    public ThreadUploadInfo(ThreadStatusInfo threadStatusInfo) {
        MethodTracer.enter(4352051, "com.wp.apmThread.data.ThreadUploadInfo.<init>");
        this.thread = threadStatusInfo;
        // Fixed once at construction, so it records when the report was created, not when it was
        // uploaded.
        metricTime = TimeUtils.currentTime();
        // isValid rejects the report if this id is empty.
        metricId = UuidUtils.randomUuid();
        MethodTracer.exit(4352051, "com.wp.apmThread.data.ThreadUploadInfo.<init> (Lcom.wp.apmThread.data.ThreadStatusInfo;)V");
    }

    public boolean isDetailInfo() {
        MethodTracer.enter(4846217, "com.wp.apmThread.data.ThreadUploadInfo.isDetailInfo");
        // Without a status object the report cannot carry a dump, so the answer is false.
        if (this.thread != null) {
            boolean isDetailInfo = this.thread.isDetailInfo();
            MethodTracer.exit(4846217, "com.wp.apmThread.data.ThreadUploadInfo.isDetailInfo ()Z");
            return isDetailInfo;
        }
        MethodTracer.exit(4846217, "com.wp.apmThread.data.ThreadUploadInfo.isDetailInfo ()Z");
        return false;
    }

    public interface OssDoneListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Only one listener is held, and setOnOssDoneListener replaces it; transient keeps it out of
     * the serialized report.
     */
    private transient OssDoneListener mOnOssDoneListener;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public Map<String, File> assembleOssFileMap() {
        MethodTracer.enter(4586042, "com.wp.apmThread.data.ThreadUploadInfo.assembleOssFileMap");
        if (this.thread != null) {
            File threadLocalDumpFile = this.thread.getThreadLocalDumpFile();
            // Returns a map only for an existing regular file; a missing path or a directory gives
            // null rather than an empty map.
            if (threadLocalDumpFile != null && threadLocalDumpFile.isFile() && threadLocalDumpFile.exists()) {
                // This key must match the name that onOssDone checks, or the upload result is
                // treated as a failure.
                Map<String, File> map = new HashMap<>();
                map.put("threadFile", threadLocalDumpFile);
                MethodTracer.exit(4586042, "com.wp.apmThread.data.ThreadUploadInfo.assembleOssFileMap ()Ljava.util.Map;");
                return map;
            }
        }
        MethodTracer.exit(4586042, "com.wp.apmThread.data.ThreadUploadInfo.assembleOssFileMap ()Ljava.util.Map;");
        return null;
    }

    @Override
    public boolean isValid() {
        MethodTracer.enter(4827356, "com.wp.apmThread.data.ThreadUploadInfo.isValid");
        boolean valid;
        // For example, a non-empty id with a status of count 5 passes only after onOssDone has
        // stored the dump URL; a null status fails.
        if (!TextUtils.isEmpty(this.metricId) && this.thread != null && this.thread.isValid()) {
            valid = true;
        } else {
            valid = false;
        }
        MethodTracer.exit(4827356, "com.wp.apmThread.data.ThreadUploadInfo.isValid ()Z");
        return valid;
    }

    @Override
    public Map<String, String> assembleOssContentMap() {
        // This report uploads a file only, so there is no content map.
        return null;
    }

    /**
     * 文件上传结果回调
     *
     * @param name    文件名
     * @param fileUrl 文件url
     */
    @Override
    public void onOssDone(String name, String fileUrl) {
        MethodTracer.enter(4475858, "com.wp.apmThread.data.ThreadUploadInfo.onOssDone");
        // An empty name or URL counts as a failed upload; with no listener set, the failure is
        // dropped silently.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(fileUrl)) {
            if (this.mOnOssDoneListener != null) {
                this.mOnOssDoneListener.onFailure();
            }
            MethodTracer.exit(4475858, "com.wp.apmThread.data.ThreadUploadInfo.onOssDone (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }

        if ("threadFile".equals(name)) {
            if (this.thread != null) {
                // The URL is stored before onSuccess runs, so the listener already sees a status
                // that can pass isValid.
                this.thread.setThreadFile(fileUrl);
                if (this.mOnOssDoneListener != null) {
                    this.mOnOssDoneListener.onSuccess();
                }
                // Deletion comes after the success callback, and any error is printed and
                // swallowed so it never turns a success into an exception. The File reference
                // stays set, so isDetailInfo still returns true afterwards.
                try {
                    File threadFile = this.thread.getThreadLocalDumpFile();
                    if (threadFile != null) {
                        FileUtils.deleteFile(threadFile);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                // There is no status object to hold the URL, so the upload is reported as a
                // failure.
                if (this.mOnOssDoneListener != null) {
                    this.mOnOssDoneListener.onFailure();
                }
            }
        } else {
            // Any name other than threadFile is reported as a failure.
            if (this.mOnOssDoneListener != null) {
                this.mOnOssDoneListener.onFailure();
            }
        }
        MethodTracer.exit(4475858, "com.wp.apmThread.data.ThreadUploadInfo.onOssDone (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void setOnOssDoneListener(OssDoneListener listener) {
        this.mOnOssDoneListener = listener;
    }
}
