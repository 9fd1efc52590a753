/* Stand-in for the Getui silent time helper (SDK not served): the daily silent window of PushConfig. */
package com.igexin.push.dim;

import com.igexin.push.config.PushConfig;

import java.util.Calendar;

public final class SilentTimeUtil {
    /** True when time falls in [silentStartHour, silentStartHour + silentDurationHours), over midnight too. */
    public static boolean isSilentTime(long time) {
        if (PushConfig.silentDurationHours <= 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hoursIn = (calendar.get(Calendar.HOUR_OF_DAY) - PushConfig.silentStartHour + 24) % 24;
        return hoursIn < PushConfig.silentDurationHours;
    }

    /** The main channel is used outside the silent window. */
    public static boolean useMainChannel() {
        return !isSilentTime(System.currentTimeMillis());
    }
}
