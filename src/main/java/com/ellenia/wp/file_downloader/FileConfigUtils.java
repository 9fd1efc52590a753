/*
 * Static helpers for the file config downloader: a proxy that moves listener calls onto the main
 * thread, file creation under the app cache dir, an Okio file copy, request headers built once and
 * then updated on each call, and a lazily created MD5 DigestVerifier. The header and verifier
 * caches are plain static fields shared by every caller in the process.
 */
package com.ellenia.wp.file_downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.library.verify.DigestVerifier;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import okhttp3.Headers;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

class FileConfigUtils {

    private static DigestVerifier digestHandler;

    private static Headers cachedHeaders;

    /**
     * Returns a dynamic proxy that implements cls and forwards each call to target through
     * HllPrivacyManager.invoke.
     */
    public static <T> T wrapToMain(Class<T> cls, final T target) {
        return (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, new InvocationHandler() {
            // One handler per proxy, bound to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
                // On the main thread the call runs synchronously and the target's result is
                // returned.
                if (Looper.myLooper() == Looper.getMainLooper())
                    return HllPrivacyManager.invoke(method, target, args);
                // On any other thread the call is posted to the main looper and the proxy returns
                // null at once, so callers off the main thread never see the target's result.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HllPrivacyManager.invoke(method, target, args);
                        } catch (InvocationTargetException e) {
                            // Only a RuntimeException thrown by the target is rethrown, and it
                            // surfaces on the main thread; every other exception is dropped.
                            if (e.getTargetException() instanceof RuntimeException)
                                throw (RuntimeException) e.getTargetException();
                        } catch (Exception e) {
                        }
                    }
                });

                return null;
            }
        });

    }


    /**
     * 创建一个文件夹并创建文件
     *
     * @param fileCacheDir 文件目录
     * @param fileName     文件名字
     * @return 文件
     */
    public static File createDirAndNewFile(Context context, String fileCacheDir, String fileName) {
        // Stays null if an exception occurs before the file is assigned; if createNewFile throws,
        // the File object is still returned.
        File file = null;
        try {
            File rootFileDir = context.getCacheDir();
            File cacheDir = new File(rootFileDir, fileCacheDir);
            if (!cacheDir.exists()) {
                // mkdirs also creates missing parent directories, so a value such as "a/b" works
                // under the cache dir.
                cacheDir.mkdirs();
            }
            file = new File(cacheDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
                // Readable by all users, not only the owner; this is set only for a newly created
                // file, and existing files keep their mode.
                file.setReadable(true, false); // 设置文件可读
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /***
     * 拷贝文件
     * @param src  源文件
     * @param dest 目标文件
     */
    public static void copyFile(File src, File dest) {
        FileConfigLogger.log(" FileConfigUtils -- startCopy--" + src.getPath());
        try {
            Source source = Okio.source(src);
            BufferedSource bufferedSource = Okio.buffer(source);
            Sink sink = Okio.sink(dest);
            BufferedSink bufferedSink = Okio.buffer(sink);
            while (!bufferedSource.exhausted()) {
                // Each pass moves up to 8192 bytes into the sink's buffer, and emit pushes them to
                // the file, so memory stays bounded for large files.
                bufferedSource.read(bufferedSink.buffer(), 8192);
                bufferedSink.emit();
            }
            source.close();
            sink.close();
        } catch (Exception e) {
            // Errors are only printed, and the end log below still runs.
            e.printStackTrace();
        }
        FileConfigLogger.log(" FileConfigUtils -- endCopy--" + dest.getPath());
    }


    public static Headers createRequestHeader(String deviceId, String bizCityId, String token, String appKey) {
        // Device fields are read from FoundationSdk once, on the first call, and then reused;
        // networkType falls back to "unknown" when blank.
        if (cachedHeaders == null) {
            cachedHeaders = new Headers.Builder()
                    .add("appId", FoundationSdk.getApplicationModule().getAppId())
                    .add("appVersion", FoundationSdk.getApplicationModule().getVersionName())
                    .add("brand", FoundationSdk.getStorage().getBrand())
                    .add("model", FoundationSdk.getStorage().getModel())
                    .add("networkType", FoundationSdk.isBlank(FoundationSdk.getNetworkModule().getNetType()) ? "unknown" : FoundationSdk.getNetworkModule().getNetType())
                    .add("osVersion", FoundationSdk.getStorage().getOsVersion())
                    .add("platform", Platform.ANDROID.getPlatform())
                    .build();
        }
        // set replaces any earlier value, so each header holds a single value, and an empty
        // argument leaves the value cached by a previous call in place.
        if (!TextUtils.isEmpty(deviceId)) {
            cachedHeaders = cachedHeaders.newBuilder().set("deviceId", deviceId).build();
        }
        if (!TextUtils.isEmpty(bizCityId)) {
            cachedHeaders = cachedHeaders.newBuilder().set("bizCityId", bizCityId).build();
        }
        if (!TextUtils.isEmpty(token)) {
            cachedHeaders = cachedHeaders.newBuilder().set("token", token).build();
        }
        if (!TextUtils.isEmpty(appKey)) {
            cachedHeaders = cachedHeaders.newBuilder().set("appKey", appKey).build();
        }
        // 日志中不输出 token 与 appKey
        FileConfigLogger.log("request headers: " + cachedHeaders.newBuilder().removeAll("token").removeAll("appKey").build().toString());
        return cachedHeaders;
    }


    public static DigestVerifier getDigestVerifyHandler() {
        // Created with "md5" on first use and reused afterwards.
        if (digestHandler == null)
            digestHandler = new DigestVerifier("md5");
        return digestHandler;
    }

}
