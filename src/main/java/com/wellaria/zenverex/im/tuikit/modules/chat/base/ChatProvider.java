package com.wellaria.zenverex.im.tuikit.modules.chat.base;

import com.wellaria.zenverex.im.tuikit.modules.chat.interfaces.ChatDataProvider;
import com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.MessageAdapter;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wellaria.zenverex.im.tuikit.modules.message.custom.bean.MsgEventBean;

import java.util.ArrayList;
import java.util.List;

/** The messages of the open chat, oldest first, and the adapter that shows them. */
public class ChatProvider implements ChatDataProvider {
    private final List<MessageInfo> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private TypingListener typingListener;
    private MsgEventListener msgEventListener;

    @Override
    public List<MessageInfo> getDataSource() {
        return messages;
    }

    public void setAdapter(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    /** Older messages go in front (a page loaded while scrolling up), newer ones at the end. */
    public void addMessageList(List<MessageInfo> list, boolean front) {
        messages.addAll(front ? 0 : messages.size(), list);
        notifyChanged();
    }

    public void addMessageInfo(MessageInfo info) {
        messages.add(info);
        notifyChanged();
    }

    public void updateMessageRevoked(String msgId) {
        for (MessageInfo info : messages) {
            if (msgId != null && msgId.equals(info.getId())) {
                info.setExtra("消息已撤回");
            }
        }
        notifyChanged();
    }

    public void setTypingListener(TypingListener typingListener) {
        this.typingListener = typingListener;
    }

    public void setMsgEventListener(MsgEventListener msgEventListener) {
        this.msgEventListener = msgEventListener;
    }

    private void notifyChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The peer is typing. */
    public interface TypingListener {
        void onTyping();
    }

    /** An event a message of the chat carries for the chat page. */
    public interface MsgEventListener {
        void onMsgEvent(MsgEventBean event);
    }
}
