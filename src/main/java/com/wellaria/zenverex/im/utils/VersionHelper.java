/*
 * Tracks the chat peer's version, read from the peer's custom user info, and answers whether that
 * peer counts as low version. All state lives in static fields shared by every caller, so
 * loadToChatVersion must run for the current peer before isToChatLowVersion reflects that peer.
 */
package com.wellaria.zenverex.im.utils;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.HashMap;

public class VersionHelper {
    /**
     * When true, isToChatLowVersion returns false whatever toChatVersion holds.
     */
    public static boolean disabled = false;
    public static boolean isGroupChat;
    public static String toChatVersion = "1";

    private static String defaultVersion = "7";

    /**
     * Low version means empty or null text, the literal string "null", or "1"; for example "7"
     * gives false and "1" gives true.
     */
    public static boolean isToChatLowVersion(){
        if(disabled){
            return false;
        }
        boolean result = false;
        //如果为走默认值
        result = TextUtils.isEmpty(toChatVersion);
        if("null".equals(toChatVersion)){
            result = true;
        }
        if("1".equals(toChatVersion)){
            result = true;
        }
        HllChatLogUtil.log("toChatIsLowVersion " + result + "toChatVersion " + toChatVersion);
        return result;
    }

    public static void loadToChatVersion(V2TIMUserFullInfo info){
        HashMap map = info.getCustomInfo();
        if(map == null){
            toChatVersion = "1";
            return;
        }
        byte[] toChatVersionValue = (byte[]) map.get("version");
        if(toChatVersionValue == null){
            toChatVersion = "1";
        }
        // A missing "version" entry also reaches this point: new String(null) throws
        // NullPointerException, which the catch below turns into "1". The bytes are decoded with
        // the platform default charset.
        try {
            String to = new String(toChatVersionValue);
            if("null".equals(to)){
                toChatVersion = "1";
            }else{
                toChatVersion = to;
            }
        }catch (Exception e){
            e.printStackTrace();
            toChatVersion = "1";
        }
    }
}
