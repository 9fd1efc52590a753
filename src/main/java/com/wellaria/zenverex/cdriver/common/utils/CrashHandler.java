/*
 * Installs a process-wide uncaught exception handler that writes a timestamped stack trace through
 * FileUtils before the crash goes on. initCrashHandler must run first: it saves the previous
 * default handler and puts this singleton in its place. uncaughtException then writes the report
 * and passes the exception on, or ends the process itself when there was no previous handler.
 * Static helpers also turn a Throwable into stack trace text and forward caught exceptions to
 * HadesCrash without ending the process.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.wellaria.driver.common.utils.DateUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import welnolor.HadesCrash;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    /**
     * Default handler from before initCrashHandler ran; null when there was none, which makes
     * uncaughtException kill the process itself.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context context;

    private static final String LOG_DIR;
    private String logFileName = "Crash.log";

    static {
        MethodTracer.enter(4817809, "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.<clinit>");
        LOG_DIR = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/log/";
        instance = new CrashHandler();
        MethodTracer.exit(4817809, "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.<clinit> ()V");
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        // The report is written first because both the delegated handler and the kill branch may
        // end the process.
        MethodTracer.enter(4811396,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.uncaughtException");
        //将错误信息存储起来
        saveCrashReport2SD(ex);
        //结束掉应用程序
        if (defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(t, ex);
        } else {
            // The process is killed by its own pid, and System.exit(0) ends the JVM if execution
            // gets past that call.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
        MethodTracer.exit(4811396,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.uncaughtException (Ljava.lang.Thread;Ljava.lang.Throwable;)V");
    }


    public void initCrashHandler(Context context) {
        MethodTracer.enter(273740342,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.initCrashHandler");
        this.context = context;
        // The old default must be read before setDefaultUncaughtExceptionHandler runs; if the
        // order were reversed, or on a second call, this instance would be stored as its own
        // delegate and uncaughtException would call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        MethodTracer.exit(273740342,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.initCrashHandler (Landroid.content.Context;)V");
    }


    public static void postCatchedException(Throwable ex){
        MethodTracer.enter(1829542083,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.postCatchedException");
        // Reports an exception that was already caught; unlike uncaughtException, it does not end
        // the process.
        HadesCrash.postCaughtException(ex);
        MethodTracer.exit(1829542083,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.postCatchedException (Ljava.lang.Throwable;)V");
    }

    public static String obtainExceptionInfo(Throwable ex) {
        MethodTracer.enter(4825970,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.obtainExceptionInfo");
        StringWriter mStringWriter = new StringWriter();

        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);

        ex.printStackTrace(mPrintWriter);

        // Closing the PrintWriter flushes its buffer into the StringWriter, so the text is
        // complete when read; the same text is logged at error level and returned.
        mPrintWriter.close();

        Log.e("CrashHandler", mStringWriter.toString());
        String crashInfo = mStringWriter.toString();
        MethodTracer.exit(4825970,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.obtainExceptionInfo (Ljava.lang.Throwable;)Ljava.lang.String;");

        return crashInfo;
    }

    public static void saveCrashReport2SD(final Throwable ex) {
        MethodTracer.enter(4817782,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.saveCrashReport2SD");
        // The current time, formatted by parserTime as yyyy-MM-dd HH:mm:ss, is passed along with
        // the label, the stack trace text, an empty string and the level "FATAL".
        FileUtils.saveCrashReport2SD(parserTime(System.currentTimeMillis()),"crash日志",obtainExceptionInfo(ex),
                "", "FATAL") ;
        MethodTracer.exit(4817782,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.saveCrashReport2SD (Ljava.lang.Throwable;)V");
    }


    private static String parserTime(long time) {
        MethodTracer.enter(286054711, "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.parserTime");
        String date = DateUtils.format("yyyy-MM-dd HH:mm:ss", new Date(time));
        MethodTracer.exit(286054711,
                "com.wellaria.zenverex.cdriver.common.utils.CrashHandler.parserTime (J)Ljava.lang.String;");
        return date;
    }
}
