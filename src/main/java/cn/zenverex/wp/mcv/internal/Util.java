/*
 * Null helpers: requireNonNull returns its argument or throws NullPointerException, optionally
 * with a message, and nullToEmpty maps null to the empty string.
 */
package cn.zenverex.wp.mcv.internal;

public class Util {

    public static <T> T requireNonNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    public static <T> T requireNonNull(T t, String msg) {
        if (t == null) {
            throw new NullPointerException(msg);
        }
        return t;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
