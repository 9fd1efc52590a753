package com.wellaria.zenverex.im;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.wellaria.zenverex.im.utils.Utils2;

/**
 * Asks the host's handler (delegate) about permissions. Without one, the app's granted permissions
 * decide, and an action that needs a missing permission does not run.
 */
public final class PermissionHandler2 {
    public static PermissionHandler delegate;

    private PermissionHandler2() {
    }

    public static boolean getPermissionResult(String[] permissions) {
        if (delegate != null) {
            return delegate.getPermissionResult(permissions);
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils2.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions, Runnable runnable) {
        if (delegate != null) {
            delegate.requestPermission(activity, permissions, runnable);
        } else if (getPermissionResult(permissions)) {
            runnable.run();
        }
    }
}
