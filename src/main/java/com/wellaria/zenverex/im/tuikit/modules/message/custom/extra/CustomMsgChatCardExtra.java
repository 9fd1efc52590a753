/*
 * Picks the card text meant for the current user out of a custom message. createExtra parses the
 * raw JSON string into a CustomMsgBean of CustomMsgItem and walks its items in order. It returns
 * the profiles text of the first item whose imIds list contains the IM SDK's logged-in user, and
 * null otherwise.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgBean;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgExt;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgItem;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

/**
 * IM 卡片消息
 */
public class CustomMsgChatCardExtra extends AbsCustomMsgExtra {

    public CustomMsgChatCardExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt, JsonObject dataObject) {
        MethodTraceHelper.begin(4805218,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgChatCardExtra.createExtra");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds the
        // items as CustomMsgItem rather than generic maps.
        CustomMsgBean<CustomMsgItem> customMsgBean = JsonUtils2.fromJson(customMsgExt, new TypeToken<CustomMsgBean<CustomMsgItem>>() {}.getType());
        if (customMsgBean != null && customMsgBean.getCustomMsgExt()!= null) {
            CustomMsgExt customMsgExt1 = customMsgBean.getCustomMsgExt();
            if (customMsgExt1.getCustomMsgItems() != null) {
                List<CustomMsgItem> msgItemList = customMsgExt1.getCustomMsgItems();
                if (msgItemList.size() > 0) {
                    for (CustomMsgItem item : msgItemList) {
                        List<String> targetIds = item.getImIds();
                        // Example: items [{imIds:[a], profiles:x}, {imIds:[b], profiles:y}] with
                        // logged-in user b skip the first item and return y.
                        if (targetIds != null && targetIds.contains(V2TIMManager.getInstance().getLoginUser())) {
                            String text = item.getProfiles();
                            // An item that targets the user but has null or empty profiles does
                            // not end the search; later items are still tried.
                            if (!TextUtils.isEmpty(text)) {
                                // end is called before this early return so that begin still has
                                // its matching end.
                                MethodTraceHelper.end(4805218,
                                        "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgChatCardExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
                                return text;
                            }
                        }
                    }
                }

            }
        }
        MethodTraceHelper.end(4805218,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgChatCardExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
        // Reached on a null parse result, a missing ext or item list, an empty list, or when no
        // matching item has non-empty profiles.
        return null;
    }

}
