/*
 * Stand-in for the Getui push core's id backup (SDK not served): the session, cid and app id
 * kept outside the SDK database, in shared preferences, so they survive its loss.
 */
package com.igexin.push.dim;

import android.content.SharedPreferences;

import com.igexin.push.core.CoreState;

public final class IdBackup {
    private static SharedPreferences prefs() {
        return CoreState.appContext.getSharedPreferences("gt_id_backup", 0);
    }

    public static void saveSessionInfo() {
        prefs().edit().putLong("session", CoreState.session).putString("cid", CoreState.cid).apply();
    }

    public static void syncCid() {
        prefs().edit().putString("cid", CoreState.cid).apply();
    }

    public static void saveAppId() {
        prefs().edit().putString("appid", CoreState.appId).apply();
    }

    public static long readSession() {
        return prefs().getLong("session", 0);
    }

    public static String readCid() {
        String cid = prefs().getString("cid", null);
        return "null".equals(cid) ? null : cid;
    }

    public static String readAppId() {
        return prefs().getString("appid", null);
    }
}
