package com.ellenia.wp.lib.mqtt.utils;

import com.ellenia.wp.aerial.Aerial;

/**
 * Clocks for the MQTT SDK: the NTP-corrected time of Aerial, and the device clock.
 */
public class TimeUtils {

    /** Aerial's time: NTP, else disk cache, else server, else the device clock. */
    public static long getCurrentTime() {
        return Aerial.now();
    }

    /** Whether getCurrentTime comes from a trusted source. */
    public static boolean isTimeTrusted() {
        return Aerial.isTrusted();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
