package cn.zenverex.wp.config.utils;

import android.content.Context;

/**
 * The uuid of the last config fetched, as older versions of the config kept it.
 */
public final class SPUtil {

    private SPUtil() {
    }

    public static String getUUID(Context context, String channel) {
        return context.getSharedPreferences("mars_sp", Context.MODE_PRIVATE).getString("uuid_" + channel, null);
    }
}
