/*
 * Renders a warm-tip chat bubble: it parses the message payload as JSON, takes its "content" text
 * or falls back to a built-in reminder, and inserts the tip layout at the front of the container,
 * which gets a rounded white background.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wp.apm.evilMethod.MethodTraceHelper;

public class CustomWarmTipHolder extends AbsCustomMsgHolder {

    public CustomWarmTipHolder(Context context) {
        super(context);
    }

    @Override
    public void onBindHolderView(View viewItem, RecyclerView.Adapter adapter, ViewGroup rootView, MessageInfo mMessageInfo, int pos) throws JsonSyntaxException {
        MethodTraceHelper.MethodTracer.enter(1332127288, "com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.CustomWarmTipHolder.onBindHolderView");
        String data = getContent(mMessageInfo);
        // fromJson can yield null here, so the next line checks root before it looks up "content".
        JsonObject root = JsonUtils2.fromJson(data, JsonObject.class);
        rootView.setBackgroundResource(R.drawable.im_shape_rounded_white_nostroke_8dp);
        String content = root != null && root.has("content") ? root.get("content").getAsString() : null;
        // A missing payload, a missing key and an empty string are treated alike, and each shows
        // the built-in reminder text.
        if (TextUtils.isEmpty(content)) {
            content = "示例平台提醒您，请提前备好货物，如遇私下加价议价行为，请及时投诉，平台将严肃处理。";
        }
        // The tip is inflated unattached so it can be inserted at index 0, ahead of any children
        // the container already holds.
        View child = AbsCustomMsgHolder.inflate(R.layout.im_message_content_warm_tips, rootView, false);
        rootView.addView(child, 0);
        TextView child$iv = rootView.findViewById(R.id.chat_tips_content_tv);
        child$iv.setText(content);
        MethodTraceHelper.MethodTracer.exit(1332127288, "com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.CustomWarmTipHolder.onBindHolderView (Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView$Adapter;Landroid.view.ViewGroup;Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;I)V");
    }

}
