package com.wellaria.zenverex.map.common.util;

/**
 * String checks and joins shared by the map module.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * The non-empty parts one after another; with skipRepeated, a part the text already holds is
     * left out (a district that the street name repeats).
     */
    public static String concat(boolean skipRepeated, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (!isEmpty(part) && !(skipRepeated && sb.indexOf(part) >= 0)) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static String concat(String... parts) {
        return concat(false, parts);
    }

    /** At most max characters, the rest replaced by an ellipsis. */
    public static String ellipsize(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "…";
    }

    /** A city name without spaces and without a trailing "市", as city lists key them. */
    public static String normalizeCityName(String city) {
        if (city == null) {
            return "";
        }
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
