/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class V2TIMConversationManager {
    final java.util.Map<String, List<V2TIMConversationListener>> listeners = new java.util.HashMap<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.addListener(listeners, listener);
    }

    /** Tells the user's conversation listeners that a conversation of theirs has a new message. */
    void changed(String user, String conversationID) {
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(V2TIMManager.getInstance().conversation(user, conversationID));
        // Listeners are called on the calling thread before changed returns. The SDK delivers
        // onConversationChanged on the main thread.
        for (V2TIMConversationListener listener : V2TIMManager.listenersOf(listeners, user)) {
            listener.onConversationChanged(changed);
        }
    }

    /** The conversation of the user logged in ("c2c_<user>" or "group_<group>"), opened if new. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String login = V2TIMManager.getInstance().getLoginUser();
        if (login == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        if (conversationID == null || !(conversationID.startsWith("c2c_") || conversationID.startsWith("group_"))) {
            callback.onError(6017, "invalid conversationID " + conversationID);
            return;
        }
        // onSuccess runs on the caller's thread before getConversation returns. The SDK answers
        // later, on the main thread.
        callback.onSuccess(V2TIMManager.getInstance().conversation(login, conversationID));
    }

    /** A page of the conversations that hold messages, the newest first; nextSeq is the offset. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String login = manager.getLoginUser();
        if (login == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (manager) {
            if (manager.conversations.containsKey(login)) {
                for (V2TIMConversation conversation : manager.conversations.get(login).values()) {
                    if (conversation.getLastMessage() != null) {
                        all.add(conversation);
                    }
                }
            }
        }
        Collections.sort(all, new Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                return Long.compare(b.getLastMessage().seq, a.getLastMessage().seq);
            }
        });
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        String login = V2TIMManager.getInstance().getLoginUser();
        if (login == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        V2TIMManager.getInstance().conversation(login, conversationID).draftText = draftText;
        callback.onSuccess();
    }
}
