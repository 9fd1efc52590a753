package com.wellaria.zenverex.im.encrypt;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs IM api calls: the parameters added to a request are the time "_t" and "_sign", the MD5
 * of method, path, the sorted parameters and the time.
 */
public final class EncryptHelper {

    private EncryptHelper() {
    }

    public static Map<String, Object> genSignature(Context context, String method, String path,
                                                   Map<String, String> params, String times) {
        StringBuilder text = new StringBuilder(method).append(path);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(times);
        Map<String, Object> signature = new HashMap<>();
        signature.put("_t", times);
        signature.put("_sign", md5(text.toString()));
        return signature;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
