/*
 * Appends one-line records to a single size-capped log file named by static configuration.
 * setConfig must run first with a file name and prefix that are not blank; otherwise
 * appendLogLines writes nothing. logException and logMessage turn their input into a list of lines
 * and pass it to appendLogLines. Every method here is synchronized on the class, so records from
 * different threads are written whole and one at a time.
 */
package com.alipay.b.a.a.log;

import com.alipay.security.mobile.module.util.StringUtils2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Logger2 {
    private static String logDirPath = "";
    private static String logFileName = "";
    private static String logPrefix = "";

    public static synchronized void setConfig(String dirPath, String fileName, String prefix) {
        logDirPath = dirPath;
        logFileName = fileName;
        logPrefix = prefix;
    }

    public static synchronized void logException(Throwable throwable) {
        MethodTracer.enter(1255536710, "com.alipay.security.mobile.module.d.d.a");
        List<String> logLines = new ArrayList<>();
        String stack = "";
        // A null throwable logs an empty entry instead of a stack trace.
        if(throwable != null) {
            StringWriter errors = new StringWriter();
            throwable.printStackTrace(new PrintWriter(errors));
            stack = errors.toString();
        }

        logLines.add(stack);
        appendLogLines(logLines);
        MethodTracer.exit(1255536710, "com.alipay.security.mobile.module.d.d.a (Ljava.lang.Throwable;)V");
    }

    public static synchronized void logMessage(String message) {
        MethodTracer.enter(153077141, "com.alipay.security.mobile.module.d.d.a");
        List<String> logLines = new ArrayList<>();
        logLines.add(message);
        appendLogLines(logLines);
        MethodTracer.exit(153077141, "com.alipay.security.mobile.module.d.d.a (Ljava.lang.String;)V");
    }

    private static synchronized void appendLogLines(List<String> lines) {
        MethodTracer.enter(4461179, "com.alipay.security.mobile.module.d.d.a");
        if(!StringUtils2.isBlank(logFileName) && !StringUtils2.isBlank(logPrefix)) {
            // A record is the prefix, then ", " before each line, then a newline. A stack trace
            // keeps its own inner line breaks.
            StringBuffer logWriter = new StringBuffer();
            logWriter.append(logPrefix);
            Iterator<String> iterator = lines.iterator();

            while(iterator.hasNext()) {
                String line = iterator.next();
                logWriter.append(", " + line);
            }

            logWriter.append("\n");

            // Any exception while creating the directory or file, or while writing, drops the
            // record without notice.
            try {
                File dir = new File(logDirPath);
                if(!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(logDirPath, logFileName);
                if(!file.exists()) {
                    file.createNewFile();
                }

                long currSize = file.length();
                FileWriter fileWriter;
                // Append while the file stays within 50 KB, otherwise start it over
                if((long)logWriter.length() + currSize <= 51200L) {
                    fileWriter = new FileWriter(file, true);
                } else {
                    fileWriter = new FileWriter(file);
                }

                try {
                    fileWriter.write(logWriter.toString());
                    fileWriter.flush();
                } finally {
                    fileWriter.close();
                }
            } catch (Exception ignored) {
            }

            MethodTracer.exit(4461179, "com.alipay.security.mobile.module.d.d.a (Ljava.util.List;)V");
        } else {
            MethodTracer.exit(4461179, "com.alipay.security.mobile.module.d.d.a (Ljava.util.List;)V");
        }

    }
}
