package com.wellaria.zenverex.im.tuikit.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/** What the IM tells the app: connection, login state, new messages and changed conversations. */
public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onNewMessage(V2TIMMessage message) {
    }

    public void onRefreshConversation(List<V2TIMConversation> conversations) {
    }
}
