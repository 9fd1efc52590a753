/*
 * Shows a privacy number dial message by putting the shared message content item layout into the
 * container and handing the binding to MessageChatPrivacyNumberDialHolder. onBindHolderView gets
 * that holder through createMessageContentHolder, so the holder class is chosen in one place.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download.MessageChatPrivacyNumberDialHolder;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;

public class CustomPrivacyNumberDialHolder extends AbsCustomContentMsgHolder {

    public CustomPrivacyNumberDialHolder(Context context) {
        super(context);
    }

    @Override
    public void onBindHolderView(View viewHolder, RecyclerView.Adapter baseAdapter, ViewGroup container, MessageInfo messageInfo, int position) throws JsonSyntaxException {
        // A new item view is inflated on each bind, and the inner holder binds data into it before
        // it is added.
        View view = inflater.inflate(R.layout.im_message_item_content, container, false);
        MessageContentHolder messageContentHolder = createMessageContentHolder(context, view, callback);
        // The inner holder gets the adapter here, while the action callback went in through its
        // constructor.
        messageContentHolder.setCallback(baseAdapter);
        messageContentHolder.bindData(messageInfo, position);
        container.addView(view, 0);
    }

    @Override
    public MessageContentHolder createMessageContentHolder(Context context, View view, CustomHolderContract.HolderListener callback) {
        // Passing this holder's callback lets taps inside the inner holder reach the same
        // listener.
        return new MessageChatPrivacyNumberDialHolder(context, view, callback);
    }

}
