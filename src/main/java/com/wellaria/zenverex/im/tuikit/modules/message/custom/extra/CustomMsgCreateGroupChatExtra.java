/*
 * Reads the display text of a group-creation message directly from the content field of the
 * message's data object, and returns null when that field is absent.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;

import com.google.gson.JsonObject;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 群聊创建消息
 */
public class CustomMsgCreateGroupChatExtra extends AbsCustomMsgExtra {

    public CustomMsgCreateGroupChatExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt, JsonObject dataObject) {
        MethodTraceHelper.begin(4555756,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgCreateGroupChatExtra.createExtra");
        String text = null;
        // dataObject must be non-null. A numeric content such as 12 comes back as the string "12".
        if (dataObject.has("content")) {
            text = dataObject.get("content").getAsString();
        }
        MethodTraceHelper.end(4555756,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgCreateGroupChatExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
        return text;
    }
}
