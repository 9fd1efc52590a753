/*
 * Reads string values from the app's "hllconfig" shared preferences file, opening the file once
 * and reusing it for every later call.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class DataHelper {
    private static SharedPreferences preferences;

    public DataHelper() {
    }

    public static String getStringSF(Context context, String filedName) {
        MethodTracer.enter(1507418, "com.wellaria.zenverex.hllwebkit.tools.DataHelper.getStringSF");
        // The first caller's Context opens the file in private mode (0), and the Contexts of later
        // calls are ignored.
        if(preferences == null){
            preferences = context.getSharedPreferences("hllconfig", 0);
        }

        // Returns null when the key is absent.
        String result = preferences.getString(filedName, null);
        MethodTracer.exit(1507418, "com.wellaria.zenverex.hllwebkit.tools.DataHelper.getStringSF (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }
}
