/*
 * Fallback renderer for custom messages: it ignores the message payload and shows a fixed prompt
 * asking the user to upgrade, inside a rounded white background.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wp.apm.evilMethod.MethodTraceHelper;

public class DefaultCustomMsgHolder extends AbsCustomMsgHolder {

    public DefaultCustomMsgHolder(Context context) {
        super(context);
    }

    @Override
    public void onBindHolderView(View viewItem, RecyclerView.Adapter adapter, ViewGroup rootView, MessageInfo mMessageInfo, int pos) throws JsonSyntaxException {
        MethodTraceHelper.MethodTracer.enter(4575255, "com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.DefaultCustomMsgHolder.onBindHolderView");
        // The container gets the same rounded white background as the warm-tip holder, so the
        // fallback still looks like a normal bubble.
        rootView.setBackgroundResource(R.drawable.im_shape_rounded_white_nostroke_8dp);

        // attachToRoot is true, so the layout joins rootView at once and the findViewById below
        // can reach msg_body_tv; the returned view is not needed.
        AbsCustomMsgHolder.inflate(R.layout.im_message_content_text_high_version, rootView, true);
        TextView messageBody = rootView.findViewById(R.id.msg_body_tv);
        // 兜底提示：当前版本不支持的消息类型
        messageBody.setText("当前版本不支持查看该消息，请升级至最新版本");
        MethodTraceHelper.MethodTracer.exit(4575255, "com.wellaria.zenverex.im.tuikit.modules.message.custom.holder.DefaultCustomMsgHolder.onBindHolderView (Landroid.view.View;Landroidx.recyclerview.widget.RecyclerView$Adapter;Landroid.view.ViewGroup;Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;I)V");
    }
}
