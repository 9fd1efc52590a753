/*
 * Holds the app's identity and session values in one shared object that is created lazily and set
 * up through chained setters. User-specific values are not stored here. They are read through a
 * UserProfile that the host plugs in, and each of those getters returns null until one is set.
 * getEnv is the one getter that changes state: it merges the stored env with the profile's env,
 * normalizes the result and writes it back. Each traced method pairs MethodTrace.enter with an
 * exit on every return path, so any new early return needs its own exit call.
 */
package com.ellenia.wp.foundation.basic.data;

import com.wp.apm.evilMethod.trace.MethodTrace;

import java.util.HashMap;

public class WPFUserData {
    private String appName;
    private String deviceId;
    private String sessionKey;
    private String clientVersion;
    /**
     * env is rewritten by getEnv on each call, so it holds the last normalized value rather than
     * only what was first stored.
     */
    private String channel, env;
    private String packageName, appId, buildType;

    /**
     * Supplies every per-user value below; while it is null, those getters return null and getEnv
     * falls back to the env field.
     */
    private UserProfile userProfile;
    /**
     * Created empty in the constructor and final, so the map object itself is never replaced.
     */
    private final HashMap<String, Object> extras;

    /**
     * Plain holder for address parts and coordinates, all kept as strings, so numeric checks are
     * up to the reader.
     */
    public static class Location {

        public String province;
        public String city;
        public String district;
        public String street;
        public String cityId;
        public String longitude;
        public String latitude;

    }

    public interface UserProfile {
        String getUserId();

        String getUserFid();

        String getToken();

        String getBizCityId();

        String getBizCityName();

        String getEnv();

        Location getLocation();
    }

    /**
     * volatile makes a fully built object visible to threads that skip the lock in getInstance.
     */
    private static volatile WPFUserData instance;

    private WPFUserData() {
        MethodTrace.enter(4784566, "com.ellenia.wp.foundation.basic.data.WPFUserData.<init>");
        extras = new HashMap<>();
        MethodTrace.exit(4784566, "com.ellenia.wp.foundation.basic.data.WPFUserData.<init> ()V");
    }

    public static WPFUserData getInstance() {
        MethodTrace.enter(823203509, "com.ellenia.wp.foundation.basic.data.WPFUserData.getInstance");
        // Double-checked locking: the first test avoids the lock once the object exists, and the
        // second stops two threads that both saw null from each building one.
        if (null == instance) {
            synchronized (WPFUserData.class) {
                if (null == instance) {
                    instance = new WPFUserData();
                }
            }
        }
        // Reads the volatile field once, so the value traced and returned is the same reference.
        WPFUserData userData = instance;
        MethodTrace.exit(823203509,
                "com.ellenia.wp.foundation.basic.data.WPFUserData.getInstance ()Lcom.ellenia.wp.foundation.basic.data.WPFUserData;");
        return userData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the shared instance rather than this, which is the same object when the receiver
     * came from getInstance.
     */
    public WPFUserData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return instance;
    }

    public String getAppName() {
        return appName;
    }

    public WPFUserData setAppName(String appName) {
        this.appName = appName;
        return instance;
    }

    /**
     * These three setters return this, so they chain the same way as the setters that return the
     * shared instance.
     */
    public WPFUserData setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public WPFUserData setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WPFUserData setBuildType(String buildType) {
        this.buildType = buildType;
        return this;
    }

    /** The key the app is known by on the upgrade and report servers: the app id set at start. */
    public String getAppKey() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public WPFUserData setChannel(String channel) {
        this.channel = channel;
        return instance;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public WPFUserData setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return instance;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public WPFUserData setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return instance;
    }

    public WPFUserData setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        return instance;
    }

    public String getUserId() {
        MethodTrace.enter(4481116, "com.ellenia.wp.foundation.basic.data.WPFUserData.getUserId");
        // A missing profile yields null rather than an exception; the other profile-backed getters
        // follow the same rule.
        if (null == userProfile){
            MethodTrace.exit(4481116, "com.ellenia.wp.foundation.basic.data.WPFUserData.getUserId ()Ljava.lang.String;");
            return null;
        }
        String returnString = userProfile.getUserId();
        MethodTrace.exit(4481116, "com.ellenia.wp.foundation.basic.data.WPFUserData.getUserId ()Ljava.lang.String;");
        return returnString;
    }

    public String getUserFid() {
        MethodTrace.enter(4583443, "com.ellenia.wp.foundation.basic.data.WPFUserData.getUserFid");
        if (null == userProfile) {
            MethodTrace.exit(4583443, "com.ellenia.wp.foundation.basic.data.WPFUserData.getUserFid ()Ljava.lang.String;");
            return null;
        }
        String returnString = userProfile.getUserFid();
        MethodTrace.exit(4583443, "com.ellenia.wp.foundation.basic.data.WPFUserData.getUserFid ()Ljava.lang.String;");
        return returnString;
    }

    public String getToken() {
        MethodTrace.enter(1571132185, "com.ellenia.wp.foundation.basic.data.WPFUserData.getToken");
        if (null == userProfile) {
            MethodTrace.exit(1571132185, "com.ellenia.wp.foundation.basic.data.WPFUserData.getToken ()Ljava.lang.String;");
            return null;
        }
        String returnString = userProfile.getToken();
        MethodTrace.exit(1571132185, "com.ellenia.wp.foundation.basic.data.WPFUserData.getToken ()Ljava.lang.String;");
        return returnString;

    }

    public String getBizCityId() {
        MethodTrace.enter(4800857, "com.ellenia.wp.foundation.basic.data.WPFUserData.getBizCityId");
        if (null == userProfile) {
            MethodTrace.exit(4800857, "com.ellenia.wp.foundation.basic.data.WPFUserData.getBizCityId ()Ljava.lang.String;");
            return null;
        }
        String returnString = userProfile.getBizCityId();
        MethodTrace.exit(4800857, "com.ellenia.wp.foundation.basic.data.WPFUserData.getBizCityId ()Ljava.lang.String;");
        return returnString;
    }

    public String getBizCityName() {
        MethodTrace.enter(4607722, "com.ellenia.wp.foundation.basic.data.WPFUserData.getBizCityName");
        if (null == userProfile) {
            MethodTrace.exit(4607722, "com.ellenia.wp.foundation.basic.data.WPFUserData.getBizCityName ()Ljava.lang.String;");
            return null;
        }
        String returnString = userProfile.getBizCityName();
        MethodTrace.exit(4607722, "com.ellenia.wp.foundation.basic.data.WPFUserData.getBizCityName ()Ljava.lang.String;");
        return returnString;
    }

    /**
     * Returns the environment tag with a single leading dash removed, or "" for production. For
     * example, a profile env "-prd" becomes "prd" and returns "", while "-test" returns "test".
     */
    public String getEnv() {
        MethodTrace.enter(4820078, "com.ellenia.wp.foundation.basic.data.WPFUserData.getEnv");
        String current = env;
        if (null != userProfile) {
            // A set profile always wins over the stored env, even when the profile returns null.
            current = userProfile.getEnv();
        }

        if (current == null) {
            // A null env becomes "", which then falls through to the non-production branch and is
            // returned as "".
            current = "";
        }

        if (current.startsWith("-")) {
            // Only the first dash is removed, so "--dev" becomes "-dev"; the pattern is a lone
            // dash, so regex matching does not change the result.
            current = current.replaceFirst("-", "");
        }
        // Writes the normalized value back, so a later call made without a profile starts from it.
        env = current;

        // Both the literal text "null" and "prd" map to ""; any other value, including "", is
        // returned as is.
        if (!"null".equals(current) && !"prd".equals(current)) {
            String string = current;
            MethodTrace.exit(4820078, "com.ellenia.wp.foundation.basic.data.WPFUserData.getEnv ()Ljava.lang.String;");
            return string;
        }
        MethodTrace.exit(4820078, "com.ellenia.wp.foundation.basic.data.WPFUserData.getEnv ()Ljava.lang.String;");
        return "";
    }

    /**
     * Hands back the profile's own Location object, so callers that change its public fields
     * change what the profile returns.
     */
    public Location getLocation() {
        MethodTrace.enter(4570749, "com.ellenia.wp.foundation.basic.data.WPFUserData.getLocation");
        if (null == userProfile) {
            MethodTrace.exit(4570749,
                    "com.ellenia.wp.foundation.basic.data.WPFUserData.getLocation ()Lcom.ellenia.wp.foundation.basic.data.WPFUserData$Location;");
            return null;
        }
        Location returnString = userProfile.getLocation();
        MethodTrace.exit(4570749,
                "com.ellenia.wp.foundation.basic.data.WPFUserData.getLocation ()Lcom.ellenia.wp.foundation.basic.data.WPFUserData$Location;");
        return returnString;
    }
}
