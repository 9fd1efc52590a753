package com.wellaria.zenverex.im;

/** The IM module's switches at run time. */
public final class ImManager {
    private static final ImManager INSTANCE = new ImManager();

    private ImManager() {
    }

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /** Local log files are written only while IMConstants.logEnabled is on. */
    public boolean isLogDisabled() {
        return !IMConstants.logEnabled;
    }
}
