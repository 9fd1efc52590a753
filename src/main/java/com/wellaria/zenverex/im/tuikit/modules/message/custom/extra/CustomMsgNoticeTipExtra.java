/*
 * Extracts the notice tip addressed to the current user from a custom message's raw JSON.
 * createExtra deserializes it as a CustomMsgBean of CustomMsgNoticeTipItem and scans the items in
 * list order. It returns the first non-empty profiles text from an item whose imIds include the
 * user the IM SDK reports as logged in, or null if there is none.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgBean;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgExt;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomMsgNoticeTipItem;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.List;

public class CustomMsgNoticeTipExtra extends AbsCustomMsgExtra {

    public CustomMsgNoticeTipExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt, JsonObject dataObject) {
        MethodTraceHelper.begin(4773886,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgNoticeTipExtra.createExtra");
        // The TypeToken carries CustomMsgNoticeTipItem as the element type, so the items are
        // deserialized as that class.
        CustomMsgBean<CustomMsgNoticeTipItem> customMsgBean = JsonUtils2.fromJson(customMsgExt, new TypeToken<CustomMsgBean<CustomMsgNoticeTipItem>>() {}.getType());
        if (customMsgBean != null && customMsgBean.getCustomMsgExt()!= null) {
            CustomMsgExt customMsgExt1 = customMsgBean.getCustomMsgExt();
            if (customMsgExt1.getCustomMsgItems() != null) {
                List<CustomMsgNoticeTipItem> msgItemList = customMsgExt1.getCustomMsgItems();
                if (msgItemList.size() > 0) {
                    for (CustomMsgNoticeTipItem item : msgItemList) {
                        List<String> targetIds = item.getImIds();
                        // getLoginUser is called again for every item inside the loop. The match
                        // is an exact equals check made by List.contains.
                        if (targetIds != null && targetIds.contains(V2TIMManager.getInstance().getLoginUser())) {
                            String text = item.getProfiles();
                            // Empty text on a matching item is skipped and the scan continues.
                            if (!TextUtils.isEmpty(text)) {
                                // end must come before the return so that the trace pair also
                                // closes on this path.
                                MethodTraceHelper.end(4773886,
                                        "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgNoticeTipExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
                                return text;
                            }
                        }
                    }
                }

            }
        }
        MethodTraceHelper.end(4773886,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomMsgNoticeTipExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
        // null covers a null parse result, missing items, or no item that names this user and has
        // text. Example: one item with imIds [u1] and logged-in user u2 gives null.
        return null;
    }
}
