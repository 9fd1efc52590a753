package com.wellaria.zenverex.im;

/** What the IM module was set up with, read where it is needed. */
public final class ImConfig2 {

    private ImConfig2() {
    }

    /** The host app's name (IMConstants.appName). */
    public static String getAppName() {
        return IMConstants.appName;
    }
}
