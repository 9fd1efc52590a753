/*
 * Fetches a connection config (host, port, token and expiry time) from a server over HTTP and
 * keeps it both in a process-wide map and in PrefsObjectStore. loadConfig builds a signed GET URL,
 * enqueues the request, and on success writes the result to the store and the map under the key
 * from buildConfigKey before notifying the listener. getCachedConfig reads the map first, falls
 * back to the store, and erases from both any entry that isValidly rejects. A caller finds a
 * fetched config only by passing buildConfigKey the same host, client id, channel and access token
 * it gave loadConfig.
 */
package com.ellenia.wp.lib.mqtt.token;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.ChannelTypeEnum;
import com.ellenia.wp.lib.mqtt.Logger2;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.ellenia.wp.lib.mqtt.utils.SignUtils;
import com.ellenia.wp.lib.mqtt.utils.TimeUtils;
import com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wp.apm.evilMethod.trace.MethodTrace;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TokenConfigManager {
    /**
     * Keyed by buildConfigKey strings and written from OkHttp callback threads as well as callers'
     * threads, so it is wrapped in a synchronized map; a value can be null after
     * clearCachedConfig.
     */
    private Map<String, TokenConfigResult> tokenConfigCache;
    /**
     * Optional injected client; while it is null, each load builds a new client with only a
     * 30-second connect timeout set.
     */
    private OkHttpClient httpClient;

    /**
     * Holder idiom: the JVM initializes Inner on the first read of Inner.instance, so the
     * singleton is created lazily and exactly once without explicit locking.
     */
    public static class Inner {
        private static TokenConfigManager instance;

        static {
            MethodTrace.enter(579451820, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager$Inner.<clinit>");
            instance = new TokenConfigManager();
            MethodTrace.exit(579451820, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager$Inner.<clinit> ()V");
        }
    }

    public static TokenConfigManager getInstance() {
        MethodTrace.enter(736782177, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getInstance");
        TokenConfigManager tokenConfigManager = Inner.instance;
        MethodTrace.exit(736782177, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getInstance ()Lcom.ellenia.wp.lib.mqtt.token.TokenConfigManager;");
        return tokenConfigManager;
    }

    private TokenConfigManager() {
        MethodTrace.enter(4497329, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.<init>");
        tokenConfigCache = Collections.synchronizedMap(new HashMap<>(1));
        MethodTrace.exit(4497329, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.<init> ()V");
    }

    /**
     * Affects only loads started after this call; passing null goes back to the built-in default
     * client.
     */
    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    private OkHttpClient getOkHttpClient() {
        MethodTrace.enter(1495829465, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getOkHttpClient");
        OkHttpClient client = httpClient != null ? httpClient : new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build();
        MethodTrace.exit(1495829465, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getOkHttpClient ()Lokhttp3.OkHttpClient;");
        return client;
    }

    /**
     * Returns null for an empty key, for a key with nothing stored, or for a config that fails
     * isValidly; a valid config read from the store is copied into the map so the next lookup
     * skips the store.
     */
    public TokenConfigResult getCachedConfig(Context ctx, String tokenKey) {
        MethodTrace.enter(4511440, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getLastTokenConfigResult");
        Logger2.log(LogLevel.normal, "getLastTokenConfigResult()");
        if (TextUtils.isEmpty(tokenKey)) {
            MethodTrace.exit(4511440, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getLastTokenConfigResult (Landroid.content.Context;Ljava.lang.String;)Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;");
            return null;
        } else {
            TokenConfigResult tokenConfigResult = tokenConfigCache.get(tokenKey);
            if (tokenConfigResult == null) {
                // The store is read only on a map miss; with a null ctx this yields null, so the
                // lookup counts as a miss.
                tokenConfigResult = readTokenConfigFromPersistent(ctx, tokenKey);
                Logger2.log(LogLevel.normal, "readTokenConfigFromPersistent() cached tokenConfig= " + tokenConfigResult);
            }
            boolean isValidTokenConfig = isValidly(tokenConfigResult);
            Logger2.log(LogLevel.normal, "getLastTokenConfigResult() cached isValid= " + isValidTokenConfig);
            if (isValidly(tokenConfigResult)) {
                tokenConfigCache.put(tokenKey, tokenConfigResult);
                MethodTrace.exit(4511440, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getLastTokenConfigResult (Landroid.content.Context;Ljava.lang.String;)Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;");
                return tokenConfigResult;
            } else {
                // Also erases the persisted copy so an expired config is not read back next time;
                // with a null ctx this does nothing and the stale entry stays stored.
                clearCachedConfig(ctx, tokenKey);
                MethodTrace.exit(4511440, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getLastTokenConfigResult (Landroid.content.Context;Ljava.lang.String;)Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;");
                return null;
            }
        }
    }

    /**
     * Puts null instead of removing the key, which map lookups treat the same as absence; the
     * stored object is overwritten with null too, and an empty key or null ctx leaves both
     * untouched.
     */
    public void clearCachedConfig(Context ctx, String tokenKey) {
        MethodTrace.enter(4818081, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.clearTokenConfig");
        if (TextUtils.isEmpty(tokenKey) || ctx == null) {
            MethodTrace.exit(4818081, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.clearTokenConfig (Landroid.content.Context;Ljava.lang.String;)V");
            return;
        }
        tokenConfigCache.put(tokenKey, null);
        PrefsObjectStore.writeObject(ctx, tokenKey, null);
        MethodTrace.exit(4818081, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.clearTokenConfig (Landroid.content.Context;Ljava.lang.String;)V");
    }

    /**
     * A config counts as usable only when it is non-null, has a non-empty host and token, a port
     * above zero, and an expireAt not earlier than now; both times go to new Date, so they are
     * read as epoch milliseconds.
     */
    public boolean isValidly(TokenConfigResult configResult) {
        MethodTrace.enter(1905677281, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.isValidly");
        long currentTime;
        if (configResult == null) {
            MethodTrace.exit(1905677281, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.isValidly (Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;)Z");
            return false;
        } else if (TextUtils.isEmpty(configResult.host) || TextUtils.isEmpty(configResult.token) || configResult.port <= 0) {
            MethodTrace.exit(1905677281, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.isValidly (Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;)Z");
            return false;
        } else {
            long now = TimeUtils.getCurrentTime();
            // This branch only decides whether to log the readable times; currentTime is set to
            // now either way.
            if (configResult.expireAt >= 0) {
                Date configDate = new Date(configResult.expireAt);
                Date date = new Date(now);
                currentTime = now;
                Logger2.log(LogLevel.normal, "configResult.expireAt:" + configDate.toString() + ",now=" + date.toString());
            } else {
                currentTime = now;
            }
            // The boundary is inclusive: with expireAt 1000, a now of 1000 still passes, while a
            // now of 1001 fails.
            if (configResult.expireAt < currentTime) {
                MethodTrace.exit(1905677281, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.isValidly (Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;)Z");
                return false;
            }
            MethodTrace.exit(1905677281, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.isValidly (Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;)Z");
            return true;
        }
    }

    private TokenConfigResult readTokenConfigFromPersistent(Context ctx, String tokenKey) {
        MethodTrace.enter(4808484, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.readTokenConfigFromPersistent");
        if (ctx == null || TextUtils.isEmpty(tokenKey)) {
            MethodTrace.exit(4808484, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.readTokenConfigFromPersistent (Landroid.content.Context;Ljava.lang.String;)Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;");
            return null;
        }
        TokenConfigResult tokenConfigResult = PrefsObjectStore.readObject(ctx, tokenKey, TokenConfigResult.class);
        MethodTrace.exit(4808484, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.readTokenConfigFromPersistent (Landroid.content.Context;Ljava.lang.String;)Lcom.ellenia.wp.lib.mqtt.token.TokenConfigResult;");
        return tokenConfigResult;
    }

    /**
     * The lock covers only building and enqueuing the request; the response arrives later on an
     * OkHttp thread outside it. onStart always runs first and synchronously; an empty host or URL
     * then fails synchronously, otherwise onFailure, onError or onSuccess follows asynchronously.
     * A null listener is allowed.
     */
    public synchronized void loadConfig(Context ctx, String serverHostReal, ChannelTypeEnum channelTypeEnum, String clientId, String appChannel, String accessToken, TokenListener listener) {
        MethodTrace.enter(1944427610, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.loadTokenConfig");
        if (listener != null) {
            listener.onStart();
        }
        if (TextUtils.isEmpty(serverHostReal)) {
            if (listener != null) {
                listener.onFailure(new Exception("token config serverHostReal cannot be empty!!!"));
            }
            MethodTrace.exit(1944427610, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.loadTokenConfig (Landroid.content.Context;Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.ChannelTypeEnum;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.token.TokenListener;)V");
            return;
        }
        OkHttpClient client = getOkHttpClient();
        // The version code feeds the URL, the request headers and, through buildConfigKey, the
        // cache key.
        int versionCode = UniqueIdUtil.getVersionCode(ctx);
        String versionName = UniqueIdUtil.getVersionName(ctx);
        int osVersionCode = Build.VERSION.SDK_INT;
        String osVersion = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        // getConfigUrl returns null on any exception, which the emptiness check below reports as a
        // failure.
        String url = getConfigUrl(serverHostReal, channelTypeEnum, clientId, versionCode, accessToken);
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(new Exception("token config url cannot be empty!!!"));
            }
            MethodTrace.exit(1944427610, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.loadTokenConfig (Landroid.content.Context;Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.ChannelTypeEnum;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.token.TokenListener;)V");
            return;
        }
        // An empty channel is sent and logged as "default".
        String headerChannel = TextUtils.isEmpty(appChannel) ? "default" : appChannel;
        // Used only in log lines, so the values sent as headers also appear in the logs.
        String headerInfo = "header:app-version-code=" + versionCode + ",app-version=" + versionName + ",os-version-code=" + osVersionCode + ",os-version=" + osVersion + ",app-channel=" + headerChannel + ",manufacturer=" + manufacturer + ",";
        // enqueue returns at once; the callback runs on an OkHttp dispatcher thread.
        client.newCall(new Request.Builder().get().url(url).addHeader("app-version", versionName).addHeader("app-version-code", "" + versionCode).addHeader("app-channel", headerChannel).addHeader("os-version", osVersion).addHeader("os-version-code", "" + osVersionCode).addHeader("manufacturer", manufacturer).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MethodTrace.enter(4855143, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager$1.onFailure");
                // Covers connection errors and cancellation; the original IOException reaches the
                // listener unchanged.
                Logger2.log(LogLevel.high, "loadTokenConfig() " + headerInfo + " onFailure error:url= " + withoutQuery(url), e);
                if (listener != null) {
                    listener.onFailure(e);
                }
                MethodTrace.exit(4855143, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager$1.onFailure (Lokhttp3.Call;Ljava.io.IOException;)V");
            }

            @Override
            public void onResponse(Call call, Response response) {
                MethodTrace.enter(479818180, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager$1.onResponse");
                try {
                    try {
                        // A non-2xx status or missing body falls through to the generic failure
                        // below; string() reads the whole body into memory.
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            Logger2.log(LogLevel.high, "loadTokenConfig() headerInfo=" + headerInfo + ",onResponse url=" + withoutQuery(url));
                            // The anonymous TypeToken subclass keeps the nested generic type that
                            // erasure would otherwise lose; malformed JSON throws, and the catch
                            // below reports it.
                            TokenResponseResult<TokenConfigResult> result = new Gson().fromJson(json, new TypeToken<TokenResponseResult<TokenConfigResult>>() {}.getType());
                            if (result != null) {
                                // This return code is handed to the listener as an error instead of a config
                                if (result.ret == 10004) {
                                    if (listener != null) {
                                        // Hands back the access token used for this request
                                        // together with the server code.
                                        listener.onError(result.ret, accessToken);
                                    }
                                    // Returning here still runs the finally block, so the response
                                    // is closed.
                                    return;
                                }
                                if (result.data != null) {
                                    // The key is rebuilt from the same arguments used for the
                                    // request. getCachedConfig finds the entry only if
                                    // the caller passes these same values to buildConfigKey.
                                    String tokenKey = buildConfigKey(ctx, serverHostReal, clientId, channelTypeEnum, accessToken);
                                    // Stored without an isValidly check, so onSuccess can receive
                                    // a config that getCachedConfig later rejects and erases as
                                    // expired.
                                    PrefsObjectStore.writeObject(ctx, tokenKey, result.data);
                                    tokenConfigCache.put(tokenKey, result.data);
                                    // Logging only; it has no effect on what is stored or
                                    // returned.
                                    if (result.data.expireAt >= 0) {
                                        Date configDate = new Date(result.data.expireAt);
                                        Date date = new Date(TimeUtils.getCurrentTime());
                                        Logger2.log(LogLevel.normal, "configResult.expireAt:" + configDate.toString() + ",now=" + date.toString());
                                    }
                                    if (listener != null) {
                                        listener.onSuccess(result.data);
                                    }
                                    return;
                                }
                            }
                        }
                        // Reached for a non-2xx status, a missing body, a null parse result, or a
                        // null data field with a code other than 10004.
                        Exception error = new Exception("onResponseResult token result is null");
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    } catch (Throwable e) {
                        // Also catches exceptions thrown by onSuccess or onError, which then lead
                        // to an extra onFailure call; the wrapped message can be null.
                        Logger2.error(LogLevel.high, "loadTokenConfig() url=" + withoutQuery(url) + ",onResponse error: " + e);
                        Exception error = new Exception(e.getMessage());
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                } finally {
                    // Runs on every path, including the early returns, so the connection is always
                    // released.
                    response.close();
                    MethodTrace.exit(479818180, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager$1.onResponse (Lokhttp3.Call;Lokhttp3.Response;)V");
                }
            }
        });
        // Logged after enqueue, so it can appear after the callback's own log lines.
        Logger2.log(LogLevel.high, "loadTokenConfig() url=" + withoutQuery(url) + ",headerInfo=" + headerInfo);
        MethodTrace.exit(1944427610, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.loadTokenConfig (Landroid.content.Context;Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.ChannelTypeEnum;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.token.TokenListener;)V");
    }

    public String getURL(String serverHost) {
        MethodTrace.enter(4537259, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getURL");
        if (!TextUtils.isEmpty(serverHost)) {
            String url = getConfigChannel(serverHost) + "/api?name=center.getConfigInfo";
            MethodTrace.exit(4537259, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getURL (Ljava.lang.String;)Ljava.lang.String;");
            return url;
        }
        IllegalArgumentException exception = new IllegalArgumentException("serverHost cannot be empty!!!");
        MethodTrace.exit(4537259, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getURL (Ljava.lang.String;)Ljava.lang.String;");
        throw exception;
    }

    private String getConfigChannel(String serverHost) {
        MethodTrace.enter(4468628, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getConfigChannel");
        // Only one trailing slash is removed: "h//" becomes "h/", which gives "h//api?..." in
        // getURL.
        if (serverHost.endsWith("/")) {
            String result = serverHost.substring(0, serverHost.length() - 1);
            MethodTrace.exit(4468628, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getConfigChannel (Ljava.lang.String;)Ljava.lang.String;");
            return result;
        }
        MethodTrace.exit(4468628, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getConfigChannel (Ljava.lang.String;)Ljava.lang.String;");
        return serverHost;
    }

    /**
     * A null channel or any other value gives an empty string, and getConfigUrl then leaves env
     * out of the payload.
     */
    private String getEnvName(ChannelTypeEnum channelTypeEnum) {
        if (channelTypeEnum == ChannelTypeEnum.MQTT_STG) {
            return "stg";
        }
        if (channelTypeEnum == ChannelTypeEnum.MQTT_PRE) {
            return "pre";
        }
        return channelTypeEnum == ChannelTypeEnum.MQTT_PRD ? "prd" : "";
    }

    /**
     * Builds env_versionCode_accessToken_serverHostclientId, with no separator between host and
     * client id; for example MQTT_PRD, version 12, token "t", host "h" and client "c" give
     * "prd_12_t_hc". A null channel gives "env" but an unmatched channel gives "", and a null
     * token appears as "null". Keys are cut to 300 characters, so keys that differ only after that
     * point share an entry, and a new app version code makes older entries unreachable.
     */
    public String buildConfigKey(Context ctx, String serverHost, String clientId, ChannelTypeEnum channelTypeEnum, String accessToken) {
        MethodTrace.enter(4800168, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getTokenKey");
        String key = (channelTypeEnum != null ? getEnvName(channelTypeEnum) : "env") + "_" + UniqueIdUtil.getVersionCode(ctx) + "_" + accessToken + "_" + serverHost + clientId;
        if (key.length() > 300) {
            key = key.substring(0, 300);
        }
        MethodTrace.exit(4800168, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getTokenKey (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.ChannelTypeEnum;Ljava.lang.String;)Ljava.lang.String;");
        return key;
    }

    /**
     * The same ctime goes into both the payload and the signed map, but env is only in the
     * payload, so the signature covers clientId, ctime and, when present, accessToken. Any
     * throwable, including getURL's exception, turns into a null return.
     */
    private String getConfigUrl(String serverHost, ChannelTypeEnum channelTypeEnum, String clientId, int versionCode, String accessToken) {
        MethodTrace.enter(4565071, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getConfigUrl");
        long currentTimeStamp = TimeUtils.getCurrentTime();
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("clientId", clientId);
            dataObject.put("ctime", currentTimeStamp);
            String envName = getEnvName(channelTypeEnum);
            if (!TextUtils.isEmpty(envName)) {
                dataObject.put("env", envName);
            }
            if (!TextUtils.isEmpty(accessToken)) {
                dataObject.put("accessToken", accessToken);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("clientId", clientId);
            map.put("ctime", Long.valueOf(currentTimeStamp));
            if (!TextUtils.isEmpty(accessToken)) {
                map.put("accessToken", accessToken);
            }
            // The JSON is URL-encoded because it contains braces, quotes and colons; an empty or
            // failed encoding gives "", so the URL then carries "data=" with no value.
            String data = urlEncode(dataObject.toString());
            String sign = SignUtils.sign(map);
            // sdkversion is fixed at 1, and reversion carries the app version code.
            String url = getURL(serverHost) + "&data=" + data + "&sign=" + sign + "&reversion=" + versionCode + "&sdkversion=1";
            Logger2.log(LogLevel.normal, "getConfigUrl() token url: " + withoutQuery(url));
            MethodTrace.exit(4565071, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getConfigUrl (Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.ChannelTypeEnum;Ljava.lang.String;ILjava.lang.String;)Ljava.lang.String;");
            return url;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.error(LogLevel.normal, "getConfigUrl() error: " + e.getMessage());
            MethodTrace.exit(4565071, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.getConfigUrl (Ljava.lang.String;Lcom.ellenia.wp.lib.mqtt.ChannelTypeEnum;Ljava.lang.String;ILjava.lang.String;)Ljava.lang.String;");
            return null;
        }
    }

    // Drops the query so that the access token and the signature stay out of the logs.
    private static String withoutQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * Returns "" for null or empty input and for any encoding exception. On Android, whose default
     * charset is UTF-8, the getBytes and new String round trip leaves the text unchanged.
     * URLEncoder turns spaces into "+".
     */
    private static String urlEncode(String value) {
        MethodTrace.enter(2011002744, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.urlEncode");
        if (value != null && !value.equals("")) {
            try {
                String encodeUrl = URLEncoder.encode(new String(value.getBytes(), "UTF-8"), "UTF-8");
                MethodTrace.exit(2011002744, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.urlEncode (Ljava.lang.String;)Ljava.lang.String;");
                return encodeUrl;
            } catch (Exception e) {
                e.printStackTrace();
                MethodTrace.exit(2011002744, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.urlEncode (Ljava.lang.String;)Ljava.lang.String;");
                return "";
            }
        } else {
            MethodTrace.exit(2011002744, "com.ellenia.wp.lib.mqtt.token.TokenConfigManager.urlEncode (Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }
    }
}
