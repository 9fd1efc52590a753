/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
