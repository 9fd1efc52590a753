/*
 * Loads the JNIEncrypt native library when the class is first used and exposes its methods for
 * setting the secretId and keys, sorting the sign parameters and producing the signature. The Java
 * helpers cover parameter sorting, HMAC-SHA256 with Base64 (with or without URL encoding), RSA
 * decryption with a public key, AES decryption and an MD5 hex digest. The helpers return "" when a
 * step fails, so callers test for an empty result instead of catching exceptions.
 */
package com.zenverex.common.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.zenverex.common.encrypt.util.AESUtil;
import com.zenverex.common.encrypt.util.Base64Util;
import com.zenverex.common.encrypt.util.HMACSHA256;
import com.zenverex.common.encrypt.util.RSAUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HllEncryptUtil {

    static {
        // The library loads once, inside the static initializer, so any native method can be
        // called after the first reference to the class.
        System.loadLibrary("JNIEncrypt");
    }

    public static native void setParams(Object context, String tKey, String secretKey);

    public static native String sign(Object context, String reqUrl, String params, String sortP, String hasV);

    public static native String getSortP(String theP);

    public static native void setSI(String secretId);//secretId


    /**
     * @param reqUrl      请求方式与请求Url
     * @param params      排序后的请求参数
     * @param theP        签名参数
     * @param vv          验签(有为1，无为0)
     * @return 签名结果
     */
    public static String genSignature(Context context, String reqUrl, String params, String theP, boolean vv) {
        // The boolean is passed to the native code as the string "1" or "0".
        String result = sign(context, reqUrl, params, theP, vv ? "1" : "0");
        return result;
    }

    public static String aes(String content, String pwd) {
        return AESUtil.decryptData(content, pwd);
    }

    public static String hmac(String signData, String secretKey) {
        // An empty input, a null HMAC or an empty Base64 result all return "".
        if (TextUtils.isEmpty(signData) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        byte[] sign = HMACSHA256.hmacSha256(signData, secretKey);
        if (sign == null) {
            return "";
        }
        String result = Base64Util.encodeToString(sign);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try{
            // Base64 output can contain '+', '/' and '=', so it is URL-encoded as UTF-8 for use in
            // a query string.
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    public static String hmacWithoutEncode(String signData, String secretKey) {
        if (TextUtils.isEmpty(signData) || TextUtils.isEmpty(secretKey)) {
            return "";
        }
        byte[] sign = HMACSHA256.hmacSha256(signData, secretKey);
        if (sign == null) {
            return "";
        }
        String result = Base64Util.encodeToString(sign);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    public static String rsaDecode(String baseData, String publicKey) {
        try {
            byte[] data = Base64Util.decodeToBytes(baseData);
            data = RSAUtil.decryptData(data, RSAUtil.loadPublicKey(publicKey));

            // The decrypted bytes become a String in the platform default charset; any exception
            // in decoding, key loading or decrypting returns "".
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String m(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes("UTF-8"));
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Single-digit hex values get a leading zero so every byte adds two characters,
                // for example 0x0A becomes "0a", which gives a 32-character lowercase digest.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String sortReqParams(HashMap<String, String> params, String theP) {
        // Each &-separated piece of theP must contain '=', and its pair is written into the
        // caller's map, replacing any parameter with the same key.
        String ary[] = theP.split("&");
        for (String s : ary) {
            params.put(s.substring(0, s.indexOf("=")), s.substring(s.indexOf("=") + 1));
        }
        List<String> stringList = new ArrayList<String>(params.keySet());
        // Keys are sorted in natural String order, so {b=2} with theP "a=1" gives "a=1&b=2" once
        // the trailing '&' is cut off.
        Collections.sort(stringList);
        StringBuffer sb = new StringBuffer();
        for (String key : stringList) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        return sb.substring(0, sb.length() - 1);
    }
}
