/*
 * Finds the text for the logged-in user in a custom message's raw JSON. createExtra parses the
 * JSON into a CustomMsgBean of CustomMsgItem. It returns profiles from the first item that lists
 * the IM SDK's login user in imIds and has non-empty text, and null in every other case.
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

public class CustomPrivacyNumberDialExtra extends AbsCustomMsgExtra {

    public CustomPrivacyNumberDialExtra(Context context) {
        super(context);
    }

    @Override
    public String createExtra(String customMsgExt, JsonObject dataObject) {
        MethodTraceHelper.begin(4492726,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomPrivacyNumberDialExtra.createExtra");
        CustomMsgBean<CustomMsgItem> customMsgBean = JsonUtils2.fromJson(customMsgExt, new TypeToken<CustomMsgBean<CustomMsgItem>>() {}.getType());
        if (customMsgBean != null && customMsgBean.getCustomMsgExt()!= null) {
            CustomMsgExt customMsgExt1 = customMsgBean.getCustomMsgExt();
            // The list is fetched before its null check. Unlike the card and notice classes there
            // is no size check, and an empty list simply skips the loop.
            List<CustomMsgItem> msgItemList = customMsgExt1.getCustomMsgItems();

            if (msgItemList != null) {
                for (CustomMsgItem item : msgItemList) {
                    List<String> targetIds = item.getImIds();
                    // Example: items with imIds [u1] and then [u1, u2], with logged-in user u2,
                    // return the second item's profiles.
                    if (targetIds != null && targetIds.contains(V2TIMManager.getInstance().getLoginUser())){
                        String text = item.getProfiles();
                        if (!TextUtils.isEmpty(text)) {
                            // Closing the trace before returning keeps begin and end paired on
                            // this early exit.
                            MethodTraceHelper.end(4492726,
                                    "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomPrivacyNumberDialExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
                            return text;
                        }
                    }
                }
            }
        }
        MethodTraceHelper.end(4492726,
                "com.wellaria.zenverex.im.tuikit.modules.message.custom.extra.CustomPrivacyNumberDialExtra.createExtra (Ljava.lang.String;Lcom.google.gson.JsonObject;)Ljava.lang.String;");
        // null is also returned when the user matches only items whose profiles are null or empty.
        return null;
    }
}
