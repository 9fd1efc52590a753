/*
 * Stand-in for the JNIEncrypt native library behind HllEncryptUtil's native methods, which can't
 * be loaded on a JVM: a Robolectric shadow (@Config(shadows = ShadowHllEncryptUtil.class)) that
 * skips the library load and does the signing in Java with HllEncryptUtil's own HMAC-SHA256
 * helper. sign() gives "?Id=..&Timestamp=..&Nonce=..&Signature=..", the signature being the
 * Base64 HMAC of method+url, the sorted parameters, timestamp and nonce under the secret key.
 */
package com.zenverex.common.encrypt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.UUID;

@Implements(HllEncryptUtil.class)
public class ShadowHllEncryptUtil {
    private static volatile String secretId = "";
    private static volatile String secretKey = "";
    private static volatile String tKey = "";

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void setSI(String id) {
        secretId = id == null ? "" : id;
    }

    @Implementation
    protected static void setParams(Object context, String tk, String key) {
        tKey = tk == null ? "" : tk;
        secretKey = key == null ? "" : key;
    }

    /** The signing parameters sorted by key. */
    @Implementation
    protected static String getSortP(String theP) {
        if (theP == null || theP.isEmpty()) {
            return theP;
        }
        String[] pairs = theP.split("&");
        Arrays.sort(pairs);
        return String.join("&", pairs);
    }

    @Implementation
    protected static String sign(Object context, String reqUrl, String params, String sortP, String hasV) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String text = reqUrl + "\n" + params + "\n" + timestamp + "\n" + nonce + ("1".equals(hasV) ? "\n" + tKey : "");
        return "?Id=" + secretId + "&Timestamp=" + timestamp + "&Nonce=" + nonce
                + "&Signature=" + HllEncryptUtil.hmacWithoutEncode(text, secretKey);
    }
}
