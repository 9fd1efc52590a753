/* Stand-in for the Getui push core's context holder (SDK not served). */
package com.igexin.push.core;

import android.content.Context;

public final class ContextHolder {
    public static Context context;
}
