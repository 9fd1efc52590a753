/*
 * Holds shared date formats; getDayDate renders the current date with the day-only pattern, used
 * for per-day file names.
 */
package com.wellaria.zenverex.location.test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public static String getDayDate() {
        return dateFormat.format(new Date());
    }

}
