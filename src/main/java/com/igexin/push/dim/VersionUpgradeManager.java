/*
 * Builds a set of hyphen-joined string keys that all begin with the shared segment "dim-2-", split
 * across two nested holder classes whose next segment is "1-" or "2-", followed by a number pair.
 * The outer class only holds the shared prefix. Each nested class derives its own prefix from it,
 * then derives its keys from that prefix, so the strings are computed once, when that nested class
 * is first initialized. Each nested class wraps its field setup between a tracer enter call and a
 * matching exit call that use the same numeric id.
 */
package com.igexin.push.dim;

import com.wp.apm.evilMethod.trace.MethodTracer;

public final class VersionUpgradeManager {

    /**
     * This is not final, so each nested class reads whatever value it holds when that class is
     * first initialized. Reassigning it before then changes every key in that class.
     */
    static String prefix = "dim-2-";

    public static final class Group1Keys {

        static {
            MethodTracer.enter(4364019, "com.igexin.push.f.f$a.<clinit>");
        }

        /**
         * Evaluates to "dim-2-1-" while the outer prefix is unchanged.
         */
        static String prefix1                                       = prefix + "1-";

        static String key1_1_1                                       = prefix1 + "1-1";
        static String key1_1_2                                       = prefix1 + "1-2";
        static String key1_1_3                                       = prefix1 + "1-3";
        static String key1_1_4                                       = prefix1 + "1-4";

        static String key1_2_1                                       = prefix1 + "2-1";
        static String key1_2_2                                       = prefix1 + "2-2";
        static String key1_2_3                                       = prefix1 + "2-3";
        static String key1_2_4                                       = prefix1 + "2-4";

        static String key1_3_1                                       = prefix1 + "3-1";

        static String key1_4_1                                       = prefix1 + "4-1";

        static String key1_5_1                                       = prefix1 + "5-1";

        static String key1_6_1                                       = prefix1 + "6-1";
        static String key1_6_2                                       = prefix1 + "6-2";
        static String key1_6_3                                       = prefix1 + "6-3";
        static String key1_6_4                                       = prefix1 + "6-4";

        static String key1_7_1                                       = prefix1 + "7-1";

        static String key1_8_1                                       = prefix1 + "8-1";

        static String key1_9_1                                       = prefix1 + "9-1";

        static String key1_10_1                                      = prefix1 + "10-1";

        static String key1_11_1                                      = prefix1 + "11-1";

        static String key1_12_1                                      = prefix1 + "12-1";

        static String key1_13_1                                      = prefix1 + "13-1";

        static String key1_14_1                                      = prefix1 + "14-1";

        static String key1_15_1                                      = prefix1 + "15-1";

        static String key1_16_1                                      = prefix1 + "16-1";
        static String key1_16_2                                      = prefix1 + "16-2";

        static String key1_17_1                                      = prefix1 + "17-1";
        static String key1_17_2                                      = prefix1 + "17-2";

        static String key1_18_1                                      = prefix1 + "18-1";
        static String key1_18_2                                      = prefix1 + "18-2";
        static String key1_18_3                                      = prefix1 + "18-3";

        static String key1_19_1                                      = prefix1 + "19-1";

        static String key1_20_1                                      = prefix1 + "20-1";

        /**
         * Example: "dim-2-1-" plus "21-3" gives "dim-2-1-21-3". Because the number pair after the
         * group segment is unique to each field, each field in this class gets its own key string.
         */
        static String key1_21_1                                         = prefix1 + "21-1";
        static String key1_21_2                                         = prefix1 + "21-2";
        static String key1_21_3                                         = prefix1 + "21-3";
        static String key1_21_4                                         = prefix1 + "21-4";

        static String key1_22_1                                         = prefix1 + "22-1";

        static {
            MethodTracer.exit(4364019, "com.igexin.push.f.f$a.<clinit> ()V");
        }
    }

    public static final class Group2Keys {

        static {
            MethodTracer.enter(4364085, "com.igexin.push.f.f$b.<clinit>");
        }

        /**
         * Evaluates to "dim-2-2-", giving keys such as "dim-2-2-3-1". While the outer prefix keeps
         * one value, these differ from every first-group key at the segment after "dim-2-".
         */
        static String prefix2                                       = prefix + "2-";

        static String key2_1_1                                       = prefix2 + "1-1";

        static String key2_2_1                                       = prefix2 + "2-1";

        static String key2_3_1                                       = prefix2 + "3-1";

        static {
            MethodTracer.exit(4364085, "com.igexin.push.f.f$b.<clinit> ()V");
        }
    }
}
