package com.wellaria.zenverex.im.bean;

import android.content.Context;

import java.io.Serializable;

/** The host's handler of chat actions (an ImActionParam as JSON); handed to the chat page as an extra. */
public interface ChatActionListener extends Serializable {
    void onActionCall(Context context, String actionJson);
}
