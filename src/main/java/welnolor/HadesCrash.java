package welnolor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import welnolor.callback.ICrashCallback;
import welnolor.caughtexp.CaughtExpHandler;
import welnolor.executor.BackgroundExecutor;
import welnolor.receivers.HadesBroadcastReceiver;
import welnolor.upload.UploadDataUtil;
import welnolor.upload.UploadManager;
import welnolor.upload.beans.CrashBean;

/**
 * The crash SDK. init installs the Java crash handler: an uncaught exception is written to a
 * tombstone (TombstoneManager) with the device and app state and the app's own data, then the
 * previous handler runs. Tombstones are uploaded (UploadManager) on the next start, when the
 * network comes back, and when another process reports a crash. Native crashes and ANRs are caught
 * by the SDK's native library on a device; it is not available on a JVM, so only Java crashes are
 * written here, and the ANR and native callbacks are kept for crashes of those types that reach
 * the tombstone folder.
 */
public class HadesCrash {
    public static final int TYPE_JAVA = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_ANR = 20;
    public static final int TYPE_CAUGHT = 30;

    public static final Logger logger = new Logger();
    public static Context appContext;
    public static boolean enableLog;
    public static final DefaultCallback defaultCallback = new DefaultCallback();

    private static volatile InitParameters parameters = new InitParameters();
    private static volatile String userFid = "";
    private static volatile long startTime;

    public static synchronized void init(Context context, InitParameters initParameters) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        parameters = initParameters == null ? new InitParameters() : initParameters;
        startTime = System.currentTimeMillis();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new PageTracker());
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            writeJavaCrash(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        HadesBroadcastReceiver.Companion.getInstance()
                .addFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                .addFilter(Intent.ACTION_BATTERY_CHANGED)
                .addFilter(HadesBroadcastReceiver.Companion.getACTION_OTHER_PID_CRASH())
                .register(appContext);
        uploadCrashFile(10000);
        CaughtExpHandler.getInstance().initConfig();
        CaughtExpHandler.getInstance().triggerUploadCaughtZips();
    }

    /** Uploads the waiting tombstones after the delay, on the SDK's background thread. */
    public static void uploadCrashFile(long delayMillis) {
        if (appContext == null) {
            return;
        }
        BackgroundExecutor.getInstance().executeDelayed(UploadManager.Companion::uploadCrashFile, delayMillis);
    }

    /**
     * Writes a caught exception's tombstone (TYPE_CAUGHT) and uploads it, that one alone: the
     * others wait for the next scan; nothing before init.
     */
    public static void postCaughtException(Throwable throwable) {
        File tombstone = appContext == null ? null : writeCrash(Thread.currentThread(), throwable, TYPE_CAUGHT);
        if (tombstone != null) {
            BackgroundExecutor.getInstance().execute(() -> UploadManager.Companion.uploadCrash(tombstone.getAbsolutePath(), null));
        }
    }

    /** Writes the crash's tombstone; the file, or null when it could not be written. */
    static File writeJavaCrash(Thread thread, Throwable throwable) {
        return writeCrash(thread, throwable, TYPE_JAVA);
    }

    private static File writeCrash(Thread thread, Throwable throwable, int type) {
        File tombstone = TombstoneManager.create(type);
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        String[][] records = {
                {"Tombstone maker", "HadesCrash"},
                {"Crash type", String.valueOf(type)},
                {"Crash time", String.valueOf(System.currentTimeMillis())},
                {"Start time", String.valueOf(startTime)},
                {"App ID", getAppId()},
                {"App version", getAppVersion()},
                {"OS version", Build.VERSION.RELEASE},
                {"API level", String.valueOf(Build.VERSION.SDK_INT)},
                {"ABI list", String.join(",", Build.SUPPORTED_ABIS)},
                {"Manufacturer", Build.MANUFACTURER},
                {"Brand", Build.BRAND},
                {"Model", Build.MODEL},
                {"pid", String.valueOf(Process.myPid())},
                {"tid", String.valueOf(thread.getId())},
                {"tname", thread.getName()},
                {"pname", appContext.getPackageName()},
                {"java stacktrace", stack.toString()},
        };
        try (RandomAccessFile file = new RandomAccessFile(tombstone, "rw")) {
            for (String[] record : records) {
                file.write((record[0] + ":\n" + record[1] + "\n\n").getBytes(StandardCharsets.UTF_8));
            }
            ICrashCallback callback = parameters.javaCallback;
            UploadDataUtil.INSTANCE.appendDynamicData(file, callback != null ? callback : t -> "", type, throwable);
            return tombstone;
        } catch (IOException e) {
            logger.e("HadesCrash", "write tombstone failed", e);
            return null;
        }
    }

    public static String getEnv() {
        return parameters.env;
    }

    public static String getAppId() {
        return appContext == null ? "" : appContext.getPackageName();
    }

    public static String getAppVersion() {
        return parameters.appVersion;
    }

    public static int getAppRevision() {
        return parameters.appRevision;
    }

    public static String getAppChannel() {
        return parameters.channel;
    }

    /** A random id kept in the app's preferences from the first call on. */
    public static synchronized String getDeviceId() {
        SharedPreferences preferences = appContext.getSharedPreferences("hades_crash", Context.MODE_PRIVATE);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getCity() {
        return parameters.city;
    }

    public static String getUserFid() {
        return userFid;
    }

    public static void setUserFid(String fid) {
        userFid = fid == null ? "" : fid;
    }

    public static class InitParameters {
        String appVersion = "";
        int appRevision;
        String env = "";
        String channel = "";
        String city = "";
        ICrashCallback anrCallback;
        ICrashCallback javaCallback;
        ICrashCallback nativeCallback;

        public InitParameters setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public InitParameters setAppReVersion(int appRevision) {
            this.appRevision = appRevision;
            return this;
        }

        /** The crash gateway's environment suffix: "" for production, "-stg", "-pre". */
        public InitParameters setEnv(String env) {
            this.env = env;
            return this;
        }

        public InitParameters setAnrCallback(ICrashCallback callback) {
            this.anrCallback = callback;
            return this;
        }

        public InitParameters setJavaCallback(ICrashCallback callback) {
            this.javaCallback = callback;
            return this;
        }

        public InitParameters setNativeCallback(ICrashCallback callback) {
            this.nativeCallback = callback;
            return this;
        }
    }

    /** Hands an uploaded crash to the app's callback for its type. */
    public static class DefaultCallback {
        public void onCrashUploaded(int type, CrashBean crashBean) {
            ICrashCallback callback = type == TYPE_ANR ? parameters.anrCallback
                    : type == TYPE_NATIVE ? parameters.nativeCallback : parameters.javaCallback;
            if (callback != null) {
                callback.onCrash(type, crashBean);
            }
        }
    }

    /** The SDK's log; debug and info lines only when enableLog is on. */
    public static class Logger {
        public void d(String tag, String msg) {
            if (enableLog) {
                Log.d(tag, msg);
            }
        }

        public void i(String tag, String msg) {
            if (enableLog) {
                Log.i(tag, msg);
            }
        }

        public void e(String tag, String msg, Throwable throwable) {
            Log.e(tag, msg, throwable);
        }

        /** The same; the flag marks lines the SDK always wants (they are all logged here). */
        public void e(boolean always, String tag, String msg, Throwable throwable) {
            e(tag, msg, throwable);
        }
    }

    private static class PageTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            BatteryStatus.onPageStarted(true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            BatteryStatus.onPageShown(activity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            BatteryStatus.onPageStarted(false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
