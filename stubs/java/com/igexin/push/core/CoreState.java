/*
 * Stand-in for the Getui push core's runtime state (SDK not served): the values RuntimeStore
 * loads and saves, held for the process.
 */
package com.igexin.push.core;

import android.content.Context;

import com.igexin.base.util.HashUtil;

public final class CoreState {
    public static Context appContext;
    public static String imei;
    public static String idSeed = "";
    public static String storageKey;
    public static long session;
    public static String cid;
    public static String storedCid;
    public static String appId;
    public static String clientId;
    public static String deviceId;
    public static boolean toggle = true;
    public static boolean logSwitch;
    public static long checkTime;
    public static long syncTime;
    public static long refreshTime;
    public static long reportTime;
    public static long delayTime;
    public static long idcConfigFailedTime;
    public static long channelTime;
    public static long fetchTime;
    public static long uploadTime;
    public static String lastTag;
    public static String extraFlag;
    public static int runMode;
    public static String lastWfResult;
    public static String lastMobileResult;
    public static String domainMobileStatus;
    public static String domainWfStatus;
    public static String wfRedirectCmList;
    public static String mobileRedirectCmList;
    public static String token;
    public static String tokenState;
    public static int switchState;
    public static String clPair;
    public static String naPair;
    public static String host;
    public static String secureValue;
    public static int connectState;

    private CoreState() {
    }

    /** Takes a session from the server: the cid is the md5 of the session as decimal text. */
    public static void applySession(long newSession) {
        session = newSession;
        cid = HashUtil.md5(String.valueOf(newSession));
    }
}
