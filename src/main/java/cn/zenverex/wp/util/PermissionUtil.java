package cn.zenverex.wp.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Runtime permission checks. */
public class PermissionUtil {

    /** Whether every one of the permissions is granted to the app. */
    public static boolean checkPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
