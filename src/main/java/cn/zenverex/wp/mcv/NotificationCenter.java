package cn.zenverex.wp.mcv;

import android.os.Message;

/** Hands messages to the registered handlers, the first that takes one ends its delivery. */
public interface NotificationCenter {
    void notify(Message message);

    void register(MessageHandler messageHandler);

    void remove(MessageHandler messageHandler);

    interface MessageHandler {
        /** True when the message was handled. */
        boolean onMessage(Message message);
    }
}
