/* Stand-in for the MiPush stats key helper (SDK not served): a 16-character key from the package name. */
package com.xiaomi.push;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class aq {
    public static String a(Context context) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5)).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
