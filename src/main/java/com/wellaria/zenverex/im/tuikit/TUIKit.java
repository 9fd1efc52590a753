package com.wellaria.zenverex.im.tuikit;

import android.content.Context;

import com.wellaria.zenverex.im.ImOptions;

/** The chat kit's entry: set up once with the application, then reached from every chat screen. */
public class TUIKit {
    private static Context appContext;
    private static ImOptions options;

    public static void init(Context context, boolean enableLog, int sdkAppId, ImOptions imOptions) {
        appContext = context.getApplicationContext();
        options = imOptions;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }
}
