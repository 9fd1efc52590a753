/*
 * Returns one fixed prompt asking the user to upgrade to view the message, whatever the inputs.
 * The factory uses it for every type it does not recognize.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;

import com.google.gson.JsonObject;

public class CustomMsgUnsupportedExtra extends AbsCustomMsgExtra {

    public CustomMsgUnsupportedExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt,JsonObject dataObject) {
        return "当前版本不支持查看该消息，请升级至最新版本";
    }


}
