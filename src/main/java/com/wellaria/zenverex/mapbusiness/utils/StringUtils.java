package com.wellaria.zenverex.mapbusiness.utils;

import java.util.Locale;

/**
 * Text helpers of the pick pages: empty checks, city names without their "市" suffix, addresses
 * joined from parts, and phone numbers (a mobile number, or a landline with its area code).
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** "深圳市" gives "深圳"; null stays null. */
    public static String formatCity(String city) {
        if (city == null) {
            return null;
        }
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** The parts that are not empty, one after the other; skipRepeats drops a part equal to the one before. */
    public static String concat(boolean skipRepeats, String... parts) {
        StringBuilder builder = new StringBuilder();
        String last = null;
        for (String part : parts) {
            if (isEmpty(part) || (skipRepeats && part.equals(last))) {
                continue;
            }
            builder.append(part);
            last = part;
        }
        return builder.toString();
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isValidPhoneNum(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A landline with its area code: 0, then 9 to 11 more digits, a dash allowed after the area code. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("0\\d{2,3}-?\\d{7,8}");
    }
}
