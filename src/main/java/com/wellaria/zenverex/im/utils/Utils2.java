/*
 * Keeps the Application and its application context in static fields set once by init, and hands
 * them back to code that has no context of its own; getResources goes through getContext. It also
 * encrypts a token string with an embedded RSA public key and returns the result as a hex string.
 */
package com.wellaria.zenverex.im.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.wellaria.zenverex.im.utilcode.util.EncodeUtils;
import com.wellaria.zenverex.im.utilcode.util.EncryptUtils;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Static holder for the application and its context. init must run before getApplication,
 * getContext or getResources, which throw NullPointerException otherwise.
 */
public class Utils2 {

    /**
     * Only the Application and its application context are stored statically, never an Activity,
     * so the lint warning for static context fields is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    @SuppressLint("StaticFieldLeak")
    private static Context   context;

    /**
     * A weak reference lets a held activity still be garbage-collected; getCurrentActivity then
     * returns null, as it also does while nothing has been stored here.
     */
    private static WeakReference<Activity> currentActivityRef;

    private static boolean initialized = false;

    /**
     * 初始化工具类
     *
     * @param app 应用
     */
    public static void init(final Application app) {
        Utils2.application = app;
        Utils2.context = app.getApplicationContext();
    }

    /**
     * 获取 Application
     *
     * @return Application
     */
    public static Application getApplication() {
        if (application != null) return application;
        throw new NullPointerException("u should init first");
    }

    public static Context getContext() {
        if (null != context) {
            return context;
        }
        throw new NullPointerException("u should init first");
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Activity getCurrentActivity() {
        if (currentActivityRef != null) {
            return currentActivityRef.get();
        }

        return null;
    }

    /**
     * Encodes the token as UTF-8 and encrypts it with the base64-decoded public key below, using
     * RSA in ECB mode with PKCS#1 v1.5 padding and a key size argument of 1024.
     */
    public static String rsaEncrypt(String token){
        byte[] publicKey = EncodeUtils.base64Decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOAZ2S+ice4WDhZ6fCrUFMkb4ABwBT5/L1kgyC\n" +
                "mxp5xOrIMh+dx9tGlaHG1+Cm6q/RA9jqwcuD1Fh1d0flVuyXz4xup4CfaFTfhT3fKQjJsdPm3oLS\n" +
                "wUS9Th/Q35ULxs2OHS7qnKO1h4SS7pIePFg41daypgmnTIUgCygCpA+LdQIDAQAB");
        return EncryptUtils.encryptRSA2HexString(
                token.getBytes(StandardCharsets.UTF_8), publicKey, 1024, "RSA/ECB/PKCS1Padding");
    }

}
