/*
 * Holds one mutable process-wide switch, false until code assigns it.
 */
package com.ellenia.wp.foundation.flags;

public class GlobalFlags {

    public static boolean enabled = false;
}
