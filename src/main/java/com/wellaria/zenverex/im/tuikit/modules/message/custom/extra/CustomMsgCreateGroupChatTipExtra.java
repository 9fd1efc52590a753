/*
 * Reads the group-creation tip text from the content field of the message's data object. Unlike
 * the non-tip variant, it yields an empty string instead of null when the field is absent.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;

import com.google.gson.JsonObject;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 群聊创建提示消息
 */
public class CustomMsgCreateGroupChatTipExtra extends AbsCustomMsgExtra {

    public CustomMsgCreateGroupChatTipExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt, JsonObject dataObject) {
        MethodTraceHelper.begin(221613101,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgCreateGroupChatTipExtra.createExtra");
        // A content field that is present but empty also comes back as "", so the caller cannot
        // tell it apart from a missing field.
        String text = "";
        if (dataObject.has("content")) {
            text = dataObject.get("content").getAsString();
        }
        MethodTraceHelper.end(221613101,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgCreateGroupChatTipExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
        return text;
    }
}
