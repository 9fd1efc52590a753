/*
 * Helpers around the cached key: checking its stored expiry time, checking that both encrypted
 * keys are saved, and stripping the scheme and query from a URL.
 */
package com.zenverex.common.encrypt.util;

import android.content.Context;
import android.text.TextUtils;

public class CommonUtil {

    /**
     * 判断秘钥是否过期
     * true:没有过期（有效）  false：过期（无效）
     */
    public static boolean isSecretKeyValid(Context mAppContext) {
        long currTime = System.currentTimeMillis();
        long saveTime = SPUtil2.readLong(mAppContext, "expire_time");
        // The stored value is compared with currentTimeMillis, so it must be in milliseconds; a
        // missing value reads as 0 and counts as expired.
        return currTime <= saveTime;
    }

    /**
     * 获取api的域名和地址，不带请求参数
     */
    public static String shellReqUrl(String url) {
        if (url.startsWith("http://")) {
            return url.substring(url.indexOf("http://") + 7, url.indexOf("?") == -1 ? url.length() : url.indexOf("?"));
        } else if (url.startsWith("https://")) {
            return url.substring(url.indexOf("https://") + 8, url.indexOf("?") == -1 ? url.length() : url.indexOf("?"));
        } else {
            return url;
        }
    }

    //判断是否有保存过秘钥了
    public static boolean hasCached(Context mAppContext) {
        String temp1 = SPUtil2.readString(mAppContext, "encrypted_secretkey");
        String temp2 = SPUtil2.readString(mAppContext, "encrypted_tkey");
        return !TextUtils.isEmpty(temp1) && !TextUtils.isEmpty(temp2);
    }

}
