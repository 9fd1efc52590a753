/*
 * Collects thread data of the current process from the Linux /proc file system and writes it out
 * as a dump. getThreadList walks the per-thread directories under /proc/self/task and parses each
 * status file into a ThreadInfo. getCurrentThreadCount reads the Threads field of
 * /proc/self/status. dumpDetail either hands the path to the native pthread hook through
 * dumpTraceFromNative and PthreadHookUtil, or writes the list from getThreadList as text. Read and
 * write errors caught here are logged and become null, 0 or false, and each method brackets its
 * work with MethodTracer enter and exit calls under one id.
 */
package com.wp.apmThread.utils;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmThread.data.ThreadInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.ArrayList;

public class ApmThreadUtil {

    /**
     * Log tag shared by every ApmLogger call in this class.
     */
    private static final String TAG = "HadesApm.ThreadUtil";


    /**
     * Reads name, id and state of every thread of the current process.
     * @return the thread list, or null if /proc/self/task does not exist
     */
    public static List<ThreadInfo> getThreadList() {
        MethodTracer.enter(4443272, "com.wp.apmThread.utils.ApmThreadUtil.getThreadList");
        // Each entry under /proc/self/task is a directory named by a thread id, holding that
        // thread's own status file.
        File taskDir = new File("/proc/self/task");
        if (!taskDir.exists()) {
            MethodTracer.exit(4443272, "com.wp.apmThread.utils.ApmThreadUtil.getThreadList ()Ljava.util.List;");
            // Null is distinct from an empty list here, but dumpDetail treats both as nothing to
            // dump.
            return null;
        }
        List<ThreadInfo> threadList = new ArrayList<>();
        BufferedReader reader;

        for (File taskFile : taskDir.listFiles()) {
            File statusFile = new File(taskFile, "status");
            if (!statusFile.exists()) {
                continue;
            }
            ThreadInfo info = new ThreadInfo();
            // Reset for each thread so the finally block never closes the previous thread's reader
            // a second time.
            reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(statusFile)));
                String line;
                int count = 0;

                // stop once Name, Pid and State have been read
                while ((line = reader.readLine()) != null) {
                    // The check runs before the line is matched, so after the third field is found
                    // the loop stops on the next line read.
                    if (count > 2) {
                        break;
                    }
                    if (line.startsWith("Name")) {
                        // For "Name:" followed by a tab and "main", substring(5) drops "Name:" and
                        // trim removes the tab, leaving "main".
                        info.setName(line.substring(5).trim());
                        count ++;
                    } else if (line.startsWith("Pid")) {
                        info.setId(line.substring(4).trim());
                        count ++;
                    } else if (line.startsWith("State")) {
                        // For "State: S (sleeping)" the text between the parentheses gives
                        // "sleeping"; with no parentheses both indexOf calls give -1, start
                        // becomes 0, and the fallback strips "State:" to leave the bare letter
                        // such as "S".
                        int start = line.indexOf("(") + 1;
                        int end = line.indexOf(")");
                        if (start > 0 && end > 0) {
                            info.setState(line.substring(start, end));
                        } else {
                            info.setState(line.substring(6).trim());
                        }
                        count ++;
                    }
                }

            } catch (Exception e) {
                ApmLogger.error(TAG, e.toString());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The entry is added even when reading threw, so its fields may be partly or wholly
            // unset.
            threadList.add(info);
        }
        MethodTracer.exit(4443272, "com.wp.apmThread.utils.ApmThreadUtil.getThreadList ()Ljava.util.List;");
        return threadList;
    }

    /**
     * Reads the thread count of the current process.
     * @return the thread count, or 0 if it could not be read
     */
    public static int getCurrentThreadCount() {
        MethodTracer.enter(4787829, "com.wp.apmThread.utils.ApmThreadUtil.getCurrentThreadCount");
        // Process-wide status, unlike the per-thread files read by getThreadList.
        File statusFile = new File("/proc/self/status");
        if (!statusFile.exists()) {
            MethodTracer.exit(4787829, "com.wp.apmThread.utils.ApmThreadUtil.getCurrentThreadCount ()I");
            return 0;
        }
        int threadCount = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(statusFile)));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Threads")) {
                    try {
                        // For "Threads:" followed by a tab and 42, substring(8) leaves the tab and
                        // 42, trimmed to 42; a parse failure is logged and leaves 0, and the break
                        // still ends the search.
                        threadCount = Integer.parseInt(line.substring(8).trim());
                    } catch (Exception e) {
                        ApmLogger.errorFormatted(true, TAG, e.toString(), new Object[0]);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ApmLogger.errorFormatted(true, TAG, e.toString(), new Object[0]);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ApmLogger.errorFormatted(true, TAG, e.toString(), new Object[0]);
                }
            }
            // Placed in finally so the exit is recorded on the normal and the exception path
            // alike.
            MethodTracer.exit(4787829, "com.wp.apmThread.utils.ApmThreadUtil.getCurrentThreadCount ()I");
        }
        return threadCount;
    }

    /**
     * Dumps thread details to a file, one "TH:" entry per thread with name, id and state joined by ','.
     * @param outPath the output file path
     * @param isNative whether to dump through the native pthread hook
     * @return whether the dump was written
     */
    public static boolean dumpDetail(String outPath, boolean isNative) {
        MethodTracer.enter(4814890, "com.wp.apmThread.utils.ApmThreadUtil.dumpDetail");
        ApmLogger.info(TAG, "start dump detail");
        File outFile = new File(outPath);
        // Parent directories are made only when the file is missing; if mkdirs fails,
        // createNewFile below throws and the method returns false.
        if (!outFile.exists()) {
            File parentFile = outFile.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        // The native route skips the thread list, the existence check and the text format; only
        // the parent directory setup above applies to it.
        if (isNative) {
            ApmLogger.info(TAG, "dump from native");
            boolean dumpTraceFromNative = dumpTraceFromNative(outPath);
            MethodTracer.exit(4814890, "com.wp.apmThread.utils.ApmThreadUtil.dumpDetail (Ljava.lang.String;Z)Z");
            return dumpTraceFromNative;
        }
        List<ThreadInfo> thList = getThreadList();
        // A null list, when /proc/self/task is absent, and an empty one both end the dump with
        // false before any file is created.
        if (thList == null || thList.size() == 0) {
            ApmLogger.info(TAG, "empty thread");
            MethodTracer.exit(4814890, "com.wp.apmThread.utils.ApmThreadUtil.dumpDetail (Ljava.lang.String;Z)Z");
            return false;
        }
        BufferedWriter writer = null;
        boolean written = true;
        try {
            // If the file already exists, this returns false and nothing is written. An
            // IOException is printed and nothing is written either.
            if (!outFile.createNewFile()) {
                ApmLogger.info(TAG, "mk dir fail");
                MethodTracer.exit(4814890, "com.wp.apmThread.utils.ApmThreadUtil.dumpDetail (Ljava.lang.String;Z)Z");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            MethodTracer.exit(4814890, "com.wp.apmThread.utils.ApmThreadUtil.dumpDetail (Ljava.lang.String;Z)Z");
            return false;
        }

        try {
            // Append mode on a file just created empty, so the content is exactly the entries
            // written below.
            writer = new BufferedWriter(new FileWriter(outFile, true));
            boolean isFirst = true;
            for(ThreadInfo info : thList) {
                StringBuilder sb = new StringBuilder();
                // Entries are separated rather than terminated: two threads give the four lines
                // "TH:", "main,1234,sleeping", "TH:" and "worker,1250,running", with no newline
                // after the last.
                if (!isFirst) {
                    sb.append("\n");
                }
                // Fields left unset by getThreadList are written as the text null.
                sb.append("TH:\n") .append(info.getName()).append(",").append(info.getId()).append(",").append(info.getState());
                writer.write(sb.toString());
                isFirst = false;
            }
        } catch (Exception e) {
            ApmLogger.info(TAG, "dump fail ... " + e.getMessage());
            e.printStackTrace();
            written = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close may lose buffered output, so it also turns the result to
                    // false even if every write succeeded.
                    written = false;
                }
            }
        }
        ApmLogger.info(TAG, "end dump detail");
        MethodTracer.exit(4814890, "com.wp.apmThread.utils.ApmThreadUtil.dumpDetail (Ljava.lang.String;Z)Z");
        // Also reached when writing threw, in which case false is returned.
        return written;
    }

    /**
     * Dumps thread traces through the native pthread hook.
     * @param outPath the output file path
     * @return the native dump result
     */
    public static boolean dumpTraceFromNative(String outPath) {
        MethodTracer.enter(767713536, "com.wp.apmThread.utils.ApmThreadUtil.dumpTraceFromNative");
        // Unlike dumpDetail, this creates no parent directory for outPath before handing it to the
        // hook.
        boolean dump = PthreadHookUtil.dump(outPath);
        MethodTracer.exit(767713536, "com.wp.apmThread.utils.ApmThreadUtil.dumpTraceFromNative (Ljava.lang.String;)Z");
        return dump;
    }

}
