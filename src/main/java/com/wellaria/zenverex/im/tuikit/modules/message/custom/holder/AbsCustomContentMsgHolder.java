package com.wellaria.zenverex.im.tuikit.modules.message.custom.holder;

import android.content.Context;
import android.view.View;

import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.CustomHolderContract;

/** A custom message drawn by a chat content holder inside the standard message item. */
public abstract class AbsCustomContentMsgHolder extends AbsCustomMsgHolder {

    public AbsCustomContentMsgHolder(Context context) {
        super(context);
    }

    public abstract MessageContentHolder createMessageContentHolder(Context context, View view, CustomHolderContract.HolderListener callback);
}
