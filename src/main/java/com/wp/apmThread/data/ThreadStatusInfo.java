/*
 * Holds a thread count, an optional local dump file, and the remote address of that dump once it
 * has been uploaded. isDetailInfo only reports whether a local dump was attached. isValid needs
 * both a positive count and a non-empty address, so an instance built by the constructor alone
 * stays invalid until setThreadFile is called. The dump file field is transient, so serialization
 * leaves it out.
 */
package com.wp.apmThread.data;

import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

public class ThreadStatusInfo {
    /**
     * 线程数
     */
    private int threadCount;
    /**
     * dump文件oss地址
     */
    private String threadFile;

    /**
     * dump文件，传输过程为null
     */
    private transient File threadLocalDumpFile;

    public ThreadStatusInfo(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setThreadFile(String threadFile) {
        this.threadFile = threadFile;
    }

    public void setThreadLocalDumpFile(File threadLocalDumpFile) {
        this.threadLocalDumpFile = threadLocalDumpFile;
    }

    public File getThreadLocalDumpFile() {
        return threadLocalDumpFile;
    }

    /**
     * True as soon as a dump file has been set, even if that file no longer exists on disk.
     */
    public boolean isDetailInfo() {
        return threadLocalDumpFile != null;
    }

    /**
     * 判断是否有效
     */
    public boolean isValid() {
        MethodTracer.enter(4827753, "com.wp.apmThread.data.ThreadStatusInfo.isValid");
        // Both parts must hold: a count of 12 with no address yet is invalid, and a count of 0
        // with an address is invalid too.
        boolean isValid = threadCount > 0 && !TextUtils.isEmpty(threadFile);
        MethodTracer.exit(4827753, "com.wp.apmThread.data.ThreadStatusInfo.isValid ()Z");
        return isValid;
    }

    @Override
    public String toString() {
        MethodTracer.enter(311549112, "com.wp.apmThread.data.ThreadStatusInfo.toString");
        // The dump file is shown by its absolute path, or by the text null when none is set.
        StringBuilder append = new StringBuilder().append("ThreadStatusInfo{")
                .append("count=")
                .append(threadCount)
                .append(", threadFile='")
                .append(threadFile)
                .append('\'')
                .append(", threadLocalDumpFile='")
                .append(threadLocalDumpFile != null ? threadLocalDumpFile.getAbsolutePath() : "null")
                .append('\'')
                .append('}');
        String sb = append.toString();
        MethodTracer.exit(311549112, "com.wp.apmThread.data.ThreadStatusInfo.toString ()Ljava.lang.String;");
        return sb;
    }
}
