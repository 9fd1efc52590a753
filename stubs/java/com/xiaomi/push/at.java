/* Stand-in for the MiPush stats upload times (SDK not served), kept in shared preferences. */
package com.xiaomi.push;

import android.content.Context;
import android.content.SharedPreferences;

public class at {
    private static at instance;
    private final SharedPreferences prefs;

    private at(Context context) {
        prefs = context.getSharedPreferences("mipush_stats_upload", Context.MODE_PRIVATE);
    }

    public static synchronized at a(Context context) {
        if (instance == null) {
            instance = new at(context.getApplicationContext());
        }
        return instance;
    }

    /** Time of the last upload of the given job and kind, 0 if none. */
    public long a(String job, String kind) {
        return prefs.getLong(job + "/" + kind, 0);
    }

    void b(String job, String kind) {
        prefs.edit().putLong(job + "/" + kind, System.currentTimeMillis()).apply();
    }
}
