/*
 * Lenient conversions that never pass an exception to the caller: toString turns a failed call
 * into an empty string, while toLong and toInt parse the trimmed text of any object, drop
 * everything from the last dot onward, and fall back to a default when the value is null or the
 * text does not parse. The one-argument overloads delegate with a default of zero, so zero cannot
 * be told apart from a failure.
 */
package com.wellaria.pic.selector;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class ValueOf {

    public static String toString(Object text) {
        MethodTracer.enter(1645999, "com.wellaria.pic.selector.ValueOf.toString");
        String result = "";
        try {
            // A null text throws here and is caught, so the result is "".
            result = text.toString();
        }
        catch (Exception e) {
            // fall back to an empty string
        }
        MethodTracer.exit(1645999, "com.wellaria.pic.selector.ValueOf.toString (Ljava.lang.Object;)Ljava.lang.String;");
        return result;
    }

    public static long toLong(Object value, long defaultValue) {
        MethodTracer.enter(252014506, "com.wellaria.pic.selector.ValueOf.toLong");
        if (value == null) {
            MethodTracer.exit(252014506, "com.wellaria.pic.selector.ValueOf.toLong (Ljava.lang.Object;J)J");
            return defaultValue;
        }
        try {
            String sv = value.toString().trim();
            // Cutting at the last dot truncates instead of rounding: "12.7" gives 12 and "-3.9"
            // gives -3, while "1.2.3" leaves "1.2", which fails to parse and returns the default,
            // as does ".5".
            if (sv.contains(".")) {
                defaultValue = Long.valueOf(sv.substring(0, sv.lastIndexOf("."))).longValue();
            }
            else {
                // Empty or out-of-range text, such as 20 nines, throws and leaves defaultValue
                // unchanged.
                defaultValue = Long.valueOf(sv).longValue();
            }
        }
        catch (Exception e) {
            // keep the default value
        }
        MethodTracer.exit(252014506, "com.wellaria.pic.selector.ValueOf.toLong (Ljava.lang.Object;J)J");
        return defaultValue;
    }

    public static long toLong(Object value) {
        MethodTracer.enter(4547790, "com.wellaria.pic.selector.ValueOf.toLong");
        long result = toLong(value, 0L);
        MethodTracer.exit(4547790, "com.wellaria.pic.selector.ValueOf.toLong (Ljava.lang.Object;)J");
        return result;
    }

    public static int toInt(Object value, int defaultValue) {
        MethodTracer.enter(4550350, "com.wellaria.pic.selector.ValueOf.toInt");
        if (value == null) {
            MethodTracer.exit(4550350, "com.wellaria.pic.selector.ValueOf.toInt (Ljava.lang.Object;I)I");
            return defaultValue;
        }
        try {
            String sv = value.toString().trim();
            if (sv.contains(".")) {
                defaultValue = Integer.valueOf(sv.substring(0, sv.lastIndexOf("."))).intValue();
            }
            else {
                // Text beyond the int range, such as "3000000000", fails here, so the default
                // comes back instead of a wrapped number.
                defaultValue = Integer.valueOf(sv).intValue();
            }
        }
        catch (Exception e) {
            // keep the default value
        }
        MethodTracer.exit(4550350, "com.wellaria.pic.selector.ValueOf.toInt (Ljava.lang.Object;I)I");
        return defaultValue;
    }

    public static int toInt(Object value) {
        MethodTracer.enter(4467452, "com.wellaria.pic.selector.ValueOf.toInt");
        int result = toInt(value, 0);
        MethodTracer.exit(4467452, "com.wellaria.pic.selector.ValueOf.toInt (Ljava.lang.Object;)I");
        return result;
    }
}
