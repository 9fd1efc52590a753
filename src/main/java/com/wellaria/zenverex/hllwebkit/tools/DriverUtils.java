/*
 * Static helpers that build a time-stamped numeric id of 32 characters and read a value from the
 * app's manifest meta-data.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DriverUtils {
    public DriverUtils() {
    }

    public static String getStartUuid() {
        MethodTracer.enter(1643128754, "com.wellaria.zenverex.hllwebkit.tools.DriverUtils.getStartUuid");
        StringBuilder driverId = new StringBuilder();

        // Appends ten random digits from 0 to 9. When the first digit is 0, the builder is emptied
        // and i is stepped back, so index 0 is drawn again until it is nonzero.
        for(int i = 0; i < 10; ++i) {
            driverId.append((int)(Math.random() * 10.0D));
            // no leading zero: retry the first digit
            if(driverId.toString().equals("0")) {
                driverId = new StringBuilder();
                --i;
            }
        }

        // The pattern gives 15 digits in the device's default time zone, then come the 7 fixed
        // digits and the 10 random ones, so the id is always 32 characters long.
        String uuid = (new SimpleDateFormat("yyMMddHHmmssSSS")).format(new Date(System.currentTimeMillis())) + "1000000" + driverId;
        MethodTracer.exit(1643128754, "com.wellaria.zenverex.hllwebkit.tools.DriverUtils.getStartUuid ()Ljava.lang.String;");
        return uuid;
    }

    public static String getMetaData(Context context, String key) {
        MethodTracer.enter(4451048, "com.wellaria.zenverex.hllwebkit.tools.DriverUtils.getMetaData");
        ApplicationInfo appInfo = null;

        try {
            // 128 is PackageManager.GET_META_DATA, without which appInfo.metaData is not filled
            // in.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MethodTracer.exit(4451048, "com.wellaria.zenverex.hllwebkit.tools.DriverUtils.getMetaData (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
            return "";
        }

        // String.valueOf turns a missing key's null into the text "null", and turns non-string
        // values such as numbers into their toString form.
        String value = String.valueOf(appInfo.metaData.get(key));
        MethodTracer.exit(4451048, "com.wellaria.zenverex.hllwebkit.tools.DriverUtils.getMetaData (Landroid.content.Context;Ljava.lang.String;)Ljava.lang.String;");
        return value;
    }
}
