package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's channel reader (not served): the channel is written into a release APK's
 * signing block by the build, which this build has no step for, so the installed app carries no
 * channel and the caller's default is the answer.
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
