/*
 * Offers a null-safe emptiness test for any CharSequence.
 */
package com.ellenia.wp.foundation.basic.util;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class WPFString {


  public static boolean isEmpty(final CharSequence cs) {
    MethodTracer.enter(4797229, "com.ellenia.wp.foundation.basic.util.WPFString.isEmpty");
    // Null counts as empty, so callers need no separate null check, while a string of spaces is
    // not empty.
    boolean empty = cs == null || cs.length() == 0;
    MethodTracer.exit(4797229, "com.ellenia.wp.foundation.basic.util.WPFString.isEmpty (Ljava.lang.CharSequence;)Z");
    return empty;
  }
}
