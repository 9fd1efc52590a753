package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;

/** What a custom message's holders report back to the chat. */
public interface CustomHolderContract {

    /** An action tapped in a custom message, with its parameters and where it was tapped. */
    interface HolderListener {
        void onAction(MessageInfo messageInfo, String param, int area);

        void onAction(String msgId, String param, int area);
    }
}
