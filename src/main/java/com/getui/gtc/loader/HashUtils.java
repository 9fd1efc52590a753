/*
 * Derives a short eight-character tag from a name by removing the prefix and suffix constants and
 * keeping a slice of its hex hash.
 */
package com.getui.gtc.loader;

import com.getui.gtc.constant.Constants;
import com.getui.gtc.crypt.CryptUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class HashUtils {
  public static String shortHash(String k) {
    MethodTracer.enter(1148709739, "");
    // Every occurrence of the suffix and prefix is removed, not just those at the ends.
    // substring(12, 20) keeps characters 12 to 19, so a digest shorter than 20 characters throws.
    String k1 = CryptUtils.hashHex(k.replace(Constants.NAME_SUFFIX, "").replace(Constants.NAME_PREFIX, "")).substring(12, 20);
    MethodTracer.exit(1148709739, "com.getui.gtc.g.a.a (Ljava.lang.String;)Ljava.lang.String;");
    return k1;
  }
}
