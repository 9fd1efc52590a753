/*
 * Reports and prunes a directory of daily log files on a background thread. startCleanup starts a
 * thread running LogCleanerTask, which calls the synchronized cleanOldLogs, so overlapping runs on
 * one instance execute one after another. cleanOldLogs sorts the file names and picks the newest
 * finished log. It wraps that log's text into a JSON string with buildErrorJson and hands it to
 * the LogVerifier. It then deletes the older files, and the verifier's answer decides whether the
 * reported file is deleted too.
 */
package com.alipay.b.a.a.log;

import com.alipay.security.mobile.module.http.v2.LogVerifier;
import com.alipay.security.mobile.module.util.LogFileReader;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public final class LogCleaner {
    private File logDir = null;
    private LogVerifier logVerifier = null;

    public LogCleaner(String dirName, LogVerifier verifier) {
        MethodTracer.enter(845483091, "com.alipay.security.mobile.module.d.b.<init>");
        this.logDir = new File(dirName);
        this.logVerifier = verifier;
        MethodTracer.exit(845483091, "com.alipay.security.mobile.module.d.b.<init> (Ljava.lang.String;Lcom.alipay.security.mobile.module.http.v2.a;)V");
    }

    /**
     * Puts the text as the "error" value next to "type":"id" and returns the JSON text; if
     * building the object throws, it returns an empty string instead.
     */
    private static String buildErrorJson(String rawJson) {
        MethodTracer.enter(4823117, "com.alipay.security.mobile.module.d.b.a");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", rawJson);
        } catch (Exception ignored) {
            MethodTracer.exit(4823117, "com.alipay.security.mobile.module.d.b.a (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }

        String result = jsonObject.toString();
        MethodTracer.exit(4823117, "com.alipay.security.mobile.module.d.b.a (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }

    final synchronized void cleanOldLogs() throws JSONException {
        MethodTracer.enter(4844396, "com.alipay.security.mobile.module.d.b.b");
        if(this.logDir == null) {
            MethodTracer.exit(4844396, "com.alipay.security.mobile.module.d.b.b ()V");
        } else if(this.logDir.exists() && this.logDir.isDirectory() && this.logDir.list().length != 0) {
            ArrayList logNames = new ArrayList();
            String[] fileNames = this.logDir.list();
            String[] currentLogName = fileNames;
            int logCount = fileNames.length;

            for(int oldestLogName = 0; oldestLogName < logCount; ++oldestLogName) {
                String file = currentLogName[oldestLogName];
                logNames.add(file);
            }

            // Sorting by name gives date order as long as every name has the fixed-width
            // yyyyMMdd.log form, so the last entry is the newest file.
            Collections.sort(logNames);
            String logName = (String)logNames.get(logNames.size() - 1);
            // deleteCount is how many files, counted from the start of the sorted list, get
            // removed; it starts at all of them, and each decrement below keeps one more file at
            // the end.
            int deleteCount = logNames.size();
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            // Today's log is still being written, so report the one before it
            if(logName.equals(df.format(currentDate) + ".log")) {
                // When only today's file exists, there is no finished log to report and nothing is
                // deleted.
                if(logNames.size() < 2) {
                    MethodTracer.exit(4844396, "com.alipay.security.mobile.module.d.b.b ()V");
                    return;
                }

                logName = (String)logNames.get(logNames.size() - 2);
                --deleteCount;
            }

            String errorJson = buildErrorJson(LogFileReader.readFile(this.logDir.getAbsolutePath(), logName));
            // Keep the reported log when it was not accepted
            if(!this.logVerifier.verify(errorJson)) {
                // Trace with sorted files A, B and C, where C is today's: deleteCount drops to 2
                // and B is reported. A rejected report leaves 1, so only A is deleted; an accepted
                // one deletes A and B and keeps C. If C is not today's, an accepted report deletes
                // all three.
                --deleteCount;
            }

            // Delete results are not checked, so a file that cannot be removed stays and is seen
            // again on the next run.
            for(int i = 0; i < deleteCount; ++i) {
                String name = (String)logNames.get(i);
                (new File(this.logDir, name)).delete();
            }

            MethodTracer.exit(4844396, "com.alipay.security.mobile.module.d.b.b ()V");
        } else {
            MethodTracer.exit(4844396, "com.alipay.security.mobile.module.d.b.b ()V");
        }

    }

    /**
     * Each call starts a new thread and returns at once; exceptions inside it are logged by
     * LogCleanerTask and not reported to the caller.
     */
    public final void startCleanup() {
        MethodTracer.enter(4844393, "com.alipay.security.mobile.module.d.b.a");
        Thread thread = new Thread(new LogCleanerTask(this));
        thread.start();
        MethodTracer.exit(4844393, "com.alipay.security.mobile.module.d.b.a ()V");
    }
}
