/*
 * Stand-in for Getui GTC's logger (SDK not served): called members only. Writes to logcat when
 * enabled, and to a file under the app's files dir when the system property named by
 * setFileEnableProperty is "true".
 */
package com.getui.gtc.base.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

public class Logger {
    private final Context context;
    private String tag = "GTC";
    private String fileEnableProperty;
    private boolean logcat = true;
    private String fileSuffix = "";
    private int stackOffset;

    public Logger(Context context) {
        this.context = context;
    }

    public void setGlobalTag(String tag) { this.tag = tag == null || tag.isEmpty() ? "GTC" : tag; }
    public void setFileEnableProperty(String property) { this.fileEnableProperty = property; }
    public void setLogcatEnable(boolean enable) { this.logcat = enable; }
    public void setLogFileNameSuffix(String suffix) { this.fileSuffix = suffix; }
    public void setStackOffset(int offset) { this.stackOffset = offset; }

    public void d(String message) { log(Log.DEBUG, message); }
    public void w(String message) { log(Log.WARN, message); }
    public void w(Throwable t) { log(Log.WARN, Log.getStackTraceString(t)); }
    public void e(Throwable t) { log(Log.ERROR, Log.getStackTraceString(t)); }

    private void log(int priority, String message) {
        if (logcat) {
            Log.println(priority, tag, message);
        }
        if (context != null && fileEnableProperty != null && Boolean.getBoolean(fileEnableProperty)) {
            try (FileWriter out = new FileWriter(new File(context.getFilesDir(), "gtc" + fileSuffix + ".log"), true)) {
                out.write(priority + " " + tag + " " + message + "\n");
            } catch (Exception ignored) {
            }
        }
    }
}
