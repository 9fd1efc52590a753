/*
 * Maps a numeric business type to the object that builds that message type's display text, keeping
 * one instance per type in a static map. create returns the cached instance when one exists.
 * Otherwise it picks a class by type, stores the new instance and returns it. Unknown types get
 * the upgrade-prompt class, which is cached the same way.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义消息extra工厂，按类型缓存实例
 */
public class CustomMsgExtraFactory {

    /**
     * The map lives for the whole process. The context passed on the first create call for a type
     * stays held by that cached instance, and contexts passed later are ignored.
     */
    private static final Map<Integer, AbsCustomMsgExtra> extraCache;

    static {
        MethodTraceHelper.begin(1764601459,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgExtraFactory.<clinit>");
        extraCache = new HashMap<>();
        MethodTraceHelper.end(1764601459,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgExtraFactory.<clinit> ()V");
    }

    public static AbsCustomMsgExtra create(Context context, int bizType) {
        MethodTraceHelper.begin(271904780,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgExtraFactory.create");
        AbsCustomMsgExtra extra = extraCache.get(bizType);
        if (extra != null) {
            MethodTraceHelper.end(271904780,
                    "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgExtraFactory.create (Landroid.content.Context;I)Lcom.wellaria.zenverex.im.tuikit.modules.message.custom.extra.AbsCustomMsgExtra;");
            return extra;
        }
        // Types 5 and 6 share one class, as do 9 and 10, but each type number still gets its own
        // cached instance.
        switch (bizType) {
            case 1:
                extra = new CustomMsgWarmTipExtra(context);
                break;
            case 4:
                extra = new CustomMsgEnterGroupChatExtra(context);
                break;
            case 3:
                extra = new CustomMsgCreateGroupChatExtra(context);
                break;

            case 5:
            case 6:
                extra = new CustomMsgEnterExitGroupChatTipExtra(context);
                break;
            case 10:
            case 9:
                extra = new CustomMsgChatCardExtra(context);
                break;
            case 8:
                extra = new CustomMsgCreateGroupChatTipExtra(context);
                break;
            case 14:
                extra = new CustomPrivacyNumberDialExtra(context);
                break;
            case 15:
                extra = new CustomMsgNoticeTipExtra(context);
                break;
            // Any other number, for example 2 or 7, falls through to this branch.
            default:
                extra = new CustomMsgUnsupportedExtra(context);
        }

        // The fallback is cached too, so repeated calls with the same unknown type reuse one
        // object for that number.
        extraCache.put(bizType, extra);

        MethodTraceHelper.end(271904780,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgExtraFactory.create (Landroid.content.Context;I)Lcom.wellaria.zenverex.im.tuikit.modules.message.custom.extra.AbsCustomMsgExtra;");
        return extra;
    }
}
