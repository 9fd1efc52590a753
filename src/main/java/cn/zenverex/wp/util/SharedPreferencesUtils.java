package cn.zenverex.wp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    /** The named preferences of the application, whatever context is given. */
    public static SharedPreferences provideUnified(Context context, String name, int mode) {
        return context.getApplicationContext().getSharedPreferences(name, mode);
    }
}
