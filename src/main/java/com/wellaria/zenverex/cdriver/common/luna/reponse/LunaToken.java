/*
 * Gson-mapped upload credential holding CDN hosts, expiry and cut-off times as strings, plus the
 * upload token. isExpired decides whether the token may still be used: it reads cutOffTime as
 * epoch milliseconds, since it is compared with System.currentTimeMillis, and treats the token as
 * unusable once fewer than ten seconds remain or the token text is missing. toString and its
 * helper toStrCdns format the fields for logging; expiresTime is only printed and never takes part
 * in the expiry check.
 */
package com.wellaria.zenverex.cdriver.common.luna.reponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class LunaToken implements Serializable {

    //10秒
    private static final long EXPIRE_BUFFER = 10 * 1000;

    @SerializedName("cdns")
    private List<String> cdns;

    @SerializedName("expiresTime")
    private String expiresTime;

    @SerializedName("cutOffTime")
    private String cutOffTime;

    @SerializedName("uploadToken")
    private String uploadToken;

    /**
     * Returns true when the token is near its cut-off or empty, so callers fetch a fresh one
     * before uploading.
     */
    public boolean isExpired(){
        MethodTracer.enter(4496199, "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.isExpired");
        long cutOff;
        // Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so
        // a missing or malformed cutOffTime falls back to 0, making the remaining time negative
        // and the token expired.
        try {
            cutOff = Long.parseLong(cutOffTime);
        } catch (NumberFormatException e) {
            cutOff = 0L;
        }
        // Milliseconds left before cut-off; for example, a cut-off 5,000 ms from now gives 5,000,
        // which is under the 10,000 ms buffer, so the token counts as expired.
        long buffer = cutOff - System.currentTimeMillis();
        if (buffer < EXPIRE_BUFFER){
            MethodTracer.exit(4496199,
                    "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.isExpired ()Z");
            return true;
        }
        // Checked only after the time test passes; a token that still has time left but null or
        // empty text is also reported expired.
        if (TextUtils.isEmpty(uploadToken)){
            MethodTracer.exit(4496199,
                    "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.isExpired ()Z");
            return true;
        }
        MethodTracer.exit(4496199,
                "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.isExpired ()Z");
        return false;
    }

    public List<String> getCdns() {
        return cdns;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    @Override
    public String toString() {
        MethodTracer.enter(1282368898, "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.toString");
        String result = "LunaToken{" +
               "cdns=" + toStrCdns() +
               ", expiresTime=" + expiresTime +
               ", cutOffTime=" + cutOffTime +
               ", uploadToken='" + uploadToken + '\'' +
               '}';
        MethodTracer.exit(1282368898,
                "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.toString ()Ljava.lang.String;");
        return result;
    }

    /**
     * Formats the CDN list for toString; a null or empty list prints as the word null.
     */
    private String toStrCdns(){
        MethodTracer.enter(4857333, "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.toStrCdns");
        if (cdns == null || cdns.isEmpty()){
            MethodTracer.exit(4857333,
                    "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.toStrCdns ()Ljava.lang.String;");
            return "null";
        }
        // Every entry gets a trailing ", ", the last one included, so ["a","b"] prints as "[a, b,
        // ]".
        StringBuilder sb = new StringBuilder("[");
        for (String cdn: cdns) {
            sb.append(cdn).append(", ");
        }
        String result = sb.append("]").toString();
        MethodTracer.exit(4857333,
                "com.wellaria.zenverex.cdriver.common.luna.reponse.LunaToken.toStrCdns ()Ljava.lang.String;");
        return result;
    }

}
