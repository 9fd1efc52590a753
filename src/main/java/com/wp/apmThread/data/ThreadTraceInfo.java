/*
 * Read-only holder for a thread trace: a hash, native and Java stack text, and a list of
 * per-thread summaries. The fields have no setters or constructor here, so they keep their
 * defaults (null, or zero for hash) unless written by reflection, such as a JSON parser. hash has
 * no getter and appears only in toString.
 */
package com.wp.apmThread.data;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class ThreadTraceInfo {

    private long hash;
    private String nativeTrace;
    private String javaTrace;
    /**
     * May be null when no thread summaries were filled in, so callers of getThreads should check
     * it.
     */
    private List<ThreadSummery> threads;

    public String getNativeTrace() {
        return nativeTrace;
    }

    public String getJavaTrace() {
        return javaTrace;
    }

    public List<ThreadSummery> getThreads() {
        return threads;
    }

    @Override
    public String toString() {
        MethodTracer.enter(4481478, "com.wp.apmThread.data.ThreadTraceInfo.toString");
        // Null fields print as the text null, and the list prints through List.toString, which
        // calls ThreadSummery.toString for each entry.
        String str = "ThreadTraceInfo{" +
                "hash=" + hash +
                ", nativeTrace='" + nativeTrace + '\'' +
                ", javaTrace='" + javaTrace + '\'' +
                ", threads=" + threads +
                '}';
        MethodTracer.exit(4481478, "com.wp.apmThread.data.ThreadTraceInfo.toString ()Ljava.lang.String;");
        return str;
    }

    /**
     * Per-thread record whose package-private fields can also be set directly by other classes in
     * this package.
     */
    public static class ThreadSummery {
        String tid;//线程id
        String startTime;//线程开始时间

        public String getTid() {
            return tid;
        }

        public String getStartTime() {
            return startTime;
        }

        @Override
        public String toString() {
            MethodTracer.enter(615706762, "com.wp.apmThread.data.ThreadTraceInfo$ThreadSummery.toString");
            String str = "ThreadSummery{" +
                    "tid='" + tid + '\'' +
                    ", startTime='" + startTime + '\'' +
                    '}';
            MethodTracer.exit(615706762, "com.wp.apmThread.data.ThreadTraceInfo$ThreadSummery.toString ()Ljava.lang.String;");
            return str;
        }
    }
}
