package com.wellaria.zenverex.faceid;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The liveness service's app sign: the fields a=key, b=expiry, c=now, d=random, signed with
 * HMAC-SHA1 under the secret, the signature followed by the fields, in Base64.
 */
public class GenerateSign {
    public static String appSign(String apiKey, String secret, long currentTime, long expireTime) {
        try {
            String raw = "a=" + apiKey + "&b=" + expireTime + "&c=" + currentTime + "&d=" + Math.abs(new Random().nextInt());
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(raw.getBytes(StandardCharsets.UTF_8));
            byte[] rawBytes = raw.getBytes(StandardCharsets.UTF_8);
            byte[] all = new byte[signature.length + rawBytes.length];
            System.arraycopy(signature, 0, all, 0, signature.length);
            System.arraycopy(rawBytes, 0, all, signature.length, rawBytes.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
