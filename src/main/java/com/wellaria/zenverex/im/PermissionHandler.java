package com.wellaria.zenverex.im;

import android.app.Activity;

/** The host's permission handling, handed in at init (IMConfig withPermissionCallback). */
public interface PermissionHandler {
    void requestPermission(Activity activity, String[] permissions, Runnable runnable);

    boolean getPermissionResult(String[] permissions);
}
