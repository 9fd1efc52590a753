/*
 * Builds a 32-digit string from the current time to the millisecond, a fixed seven-digit middle
 * and ten random digits.
 */
package com.wellaria.driver.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DriverUtils {
    /**
     * 时间(yyMMddHHmmssSSS) + "1000000" + 10位随机数（首位不为0）
     */
    public static String getStartUuid() {
        StringBuilder uuid = new StringBuilder();
        for (int j = 0; j < 10; j++) {
            uuid.append((int) (Math.random() * 10));
            // Only a lone leading 0 can match, so a zero first digit is discarded and j is stepped
            // back; later zeros are kept.
            if (uuid.toString().equals("0")) {
                uuid = new StringBuilder();
                j -= 1;
            }
        }
        String time = new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
        return time + "1000000" + uuid;
    }
}
