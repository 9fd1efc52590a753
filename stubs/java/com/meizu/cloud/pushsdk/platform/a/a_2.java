/*
 * Stand-in for the Meizu push platform's server calls (SDK and Meizu's push server can't be had).
 * It holds, for this process, what the server would keep: the push id of each registered
 * app, the switches, tags and alias of each push id, and the log files sent to it.
 */
package com.meizu.cloud.pushsdk.platform.a;

import android.content.Context;

import com.meizu.cloud.pushsdk.c.a.c;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class a_2 {
    private static final Map<String, String> pushIds = new HashMap<>();
    private static final Map<String, Map<String, Object>> accounts = new HashMap<>();
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** Sends a log file for a push id; answers with the bytes received. */
    public c<String> a(String appId, String appSecret, String pushId, File file) {
        if (file == null || !file.isFile()) {
            return new c<>(null, "file not found");
        }
        synchronized (accounts) {
            account(pushId).put("log:" + file.getName(), file.length());
        }
        return new c<>(String.valueOf(file.length()), null);
    }

    /**
     * One server call: "register" (d = package name) answers the push id, "unregister" answers
     * whether one was dropped, "switch", "tags" and "alias" (d = push id) store and answer the value.
     */
    public String call(String method, String appId, String d, int type, String value, boolean on) {
        synchronized (accounts) {
            switch (method) {
                case "register":
                    return pushIds.computeIfAbsent(appId + "/" + d, k -> hash(k + context.getPackageName()));
                case "unregister":
                    return String.valueOf(accounts.remove(pushIds.remove(appId + "/" + d)) != null);
                case "switch":
                    if (type == 2) {
                        return String.valueOf(account(d).get("switch"));
                    }
                    account(d).put("switch", on);
                    return String.valueOf(on);
                default:
                    @SuppressWarnings("unchecked")
                    Set<String> set = (Set<String>) account(d).computeIfAbsent(method, k -> new LinkedHashSet<String>());
                    if (type == 0 && value != null) {
                        for (String v : value.split(",")) {
                            set.add(v.trim());
                        }
                    } else if (type == 1 && value != null) {
                        for (String v : value.split(",")) {
                            set.remove(v.trim());
                        }
                    } else if (type == 2) {
                        set.clear();
                    }
                    return String.join(",", set);
            }
        }
    }

    private static Map<String, Object> account(String pushId) {
        return accounts.computeIfAbsent(pushId, k -> new HashMap<>());
    }

    private static String hash(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
