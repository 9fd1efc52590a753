/*
 * Maps a custom message type number to the holder that renders it, building each holder once per
 * type and caching it. Every later call with the same type gets the same instance back, so that
 * holder is shared by all messages of that type. clearCache empties the map, and the next create
 * call builds fresh holders.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义消息holder的工厂类
 */
public class CustomMsgHolderFactory {

    /**
     * Static and keyed by type, so a cached holder keeps the Context from the first create call
     * for its type, and later calls' contexts are ignored until clearCache runs.
     */
    private static final Map<Integer, AbsCustomMsgHolder> holderCache = new HashMap<>();

    /**
     * 创建holder 默认是CustomDefaultHolder 按需增加 自定义消息的type类型
     */
    public static AbsCustomMsgHolder create(Context context, int type) {
        // A cache hit returns at once, so the switch below runs at most once per type between
        // clears.
        AbsCustomMsgHolder holder = holderCache.get(type);
        if (holder != null) return holder;

        switch (type) {
            case 1:
                holder = new CustomSelectHolder(context);
                break;
            case 3:
                holder = new CustomUserNotifyHolder(context);
                break;
            case 4:
                holder = new CustomCallEntranceHolder(context);
                break;
            case 5:
            // Types 5 and 6 share a class but each builds and caches its own instance under its
            // own key.
            case 6:
                holder = new CustomInquiryHolder(context);
                break;
            case 8:
                holder = new CustomInquiryQuoteExpressHolder(context);
                break;
            case 9:
                holder = new CustomSystemCardHolder(context);
                break;
            case 10:
                holder = new CustomContactHolder(context);
                break;
            case 14:
                holder = new CustomPrivacyNumberDialHolder(context);
                break;
            case 15:
                holder = new CustomNoticeTipHolder(context);
                break;
            // Any unlisted type, such as 2 or 7, gets its own CustomDefaultHolder cached under
            // that number.
            default:
                holder = new CustomDefaultHolder(context);
                break;
        }
        holderCache.put(type, holder);

        return holder;
    }


    /**
     * Drops every cached holder, so the next create for each type builds a new one with the
     * context passed then.
     */
    public static void clearCache() {
        holderCache.clear();
    }
}
