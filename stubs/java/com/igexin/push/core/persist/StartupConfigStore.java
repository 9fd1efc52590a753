/* Stand-in for the Getui push core's startup config (SDK not served): a JSON object in shared preferences. */
package com.igexin.push.core.persist;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class StartupConfigStore {
    private static StartupConfigStore instance;
    private final SharedPreferences prefs;

    private StartupConfigStore(Context context) {
        prefs = context.getSharedPreferences("gt_startup_config", Context.MODE_PRIVATE);
    }

    public static synchronized StartupConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new StartupConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    public JSONObject read() {
        try {
            return new JSONObject(prefs.getString("config", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void write(JSONObject config) {
        prefs.edit().putString("config", config.toString()).apply();
    }
}
