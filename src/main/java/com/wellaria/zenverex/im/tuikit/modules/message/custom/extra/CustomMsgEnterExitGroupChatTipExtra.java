/*
 * Chooses between two prepared tip texts for a group event: one worded for the member the action
 * was applied to and one for everyone else. createExtra reads msg4Self, msg4Other and
 * beExecutedImId from the Ext object of the message data. It then compares that id with the IM id
 * of the locally stored account.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;

import com.google.gson.JsonObject;
import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.Objects;

/**
 * im 加入群消息
 */
public class CustomMsgEnterExitGroupChatTipExtra extends AbsCustomMsgExtra {

    public CustomMsgEnterExitGroupChatTipExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt, JsonObject dataObject) {
        MethodTraceHelper.begin(4766665,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgEnterExitGroupChatTipExtra.createExtra");
        String msg4Self = "";
        String msg4Other = "";
        String targetImId = "";
        boolean isSelf = false;
        if (dataObject.has("Ext")) {
            // Ext must be a JSON object, because getAsJsonObject throws IllegalStateException for
            // any other kind of element.
            JsonObject object = dataObject.get("Ext").getAsJsonObject();
            if (object.has("msg4Self")) {
                msg4Self = object.get("msg4Self").getAsString();
            }
            if (object.has("msg4Other")) {
                msg4Other = object.get("msg4Other").getAsString();
            }
            if (object.has("beExecutedImId")) {
                targetImId = object.get("beExecutedImId").getAsString();
            }
            AccountInfo accountInfo = AccountInfoStore.getInstance().getMyAccountInfo();
            // With no stored account, or with ids that differ, the text falls back to msg4Other.
            // Example: beExecutedImId u7 and own imId u7 select msg4Self.
            if (accountInfo != null && Objects.equals(targetImId, accountInfo.getImId())) {
                isSelf = true; //当前入群人是自己
            }
        }
        // A missing Ext or missing text keys leave the chosen text as an empty string rather than
        // null.
        String targetTip = isSelf ? msg4Self : msg4Other;
        MethodTraceHelper.end(4766665,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgEnterExitGroupChatTipExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
        return targetTip;
    }

}
