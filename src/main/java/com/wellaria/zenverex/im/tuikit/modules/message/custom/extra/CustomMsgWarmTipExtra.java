/*
 * Supplies the reminder text for a warm-tip card: the data object's content field when it is
 * present and non-empty, otherwise a built-in default reminder.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

/**
 * 温馨提示消息卡片
 */
public class CustomMsgWarmTipExtra extends AbsCustomMsgExtra {

    public CustomMsgWarmTipExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt, JsonObject dataObject) {
        MethodTraceHelper.begin(236388092,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgWarmTipExtra.createExtra");
        String text = null;
        if (dataObject.has("content")) {
            text = dataObject.get("content").getAsString();
        }
        // TextUtils.isEmpty is true for both a missing field (null) and an empty string, so either
        // case gets the default and the result is never null.
        if (TextUtils.isEmpty(text)) {
            text = "快运通提醒您，请提前备好货物，如遇私下加价议价行为，请及时投诉，平台将严肃处理。";
        }
        MethodTraceHelper.end(236388092,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgWarmTipExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
        return text;
    }
}
