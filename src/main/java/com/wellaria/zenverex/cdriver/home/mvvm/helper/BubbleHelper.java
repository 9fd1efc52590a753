/*
 * Allows the grab-order bubble at most twice, on two different days, by recording each show time
 * in the default key-value store under two keys.
 */
package com.wellaria.zenverex.cdriver.home.mvvm.helper;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.DateUtils;

import java.util.Date;

/**
 * 气泡帮助类
 */
public class BubbleHelper {
    /**
     * 是否展示抢单气泡
     */
    public static boolean needShowGrabOrderBubble() {
        long now = System.currentTimeMillis();

        long firstShowGrabOrderBubbleTime = getShowGrabOrderBubbleTime(true);
        // -1 is the store default, meaning no show yet; this method records the time itself, so
        // call it only when the bubble will be shown.
        if (firstShowGrabOrderBubbleTime == -1) {
            putShowGrabOrderBubbleTime(true, now);
            return true;
        }

        Date firstShowGrabOrderBubbleDate = new Date(firstShowGrabOrderBubbleTime);
        Date nowDate = new Date(now);
        // A first show on the same day blocks a second; e.g. first on day 1, another day-1 call
        // returns false, a day-3 call returns true and fills the second slot, and later calls
        // return false.
        if (DateUtils.daysDiff(firstShowGrabOrderBubbleDate, nowDate) == 0) {
            return false;
        }

        long secondShowGrabOrderBubbleTime = getShowGrabOrderBubbleTime(false);
        if (secondShowGrabOrderBubbleTime == -1) {
            putShowGrabOrderBubbleTime(false, now);
            return true;
        }
        return false;
    }

    private static long getShowGrabOrderBubbleTime(boolean isFirst) {
        if (isFirst) {
            return KvEngine.withDefault().getLong("first_show_grab_order_bubble", -1L);
        } else {
            return KvEngine.withDefault().getLong("second_show_grab_order_bubble", -1L);
        }
    }

    private static void putShowGrabOrderBubbleTime(boolean isFirst, long time) {
        if (isFirst) {
            KvEngine.withDefault().putLong("first_show_grab_order_bubble", time);
        } else {
            KvEngine.withDefault().putLong("second_show_grab_order_bubble", time);
        }
    }
}
