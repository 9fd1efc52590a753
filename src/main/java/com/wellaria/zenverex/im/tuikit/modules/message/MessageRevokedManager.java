/*
 * Passes IM message-revocation callbacks on to handlers the app has registered. One eagerly
 * created instance extends the SDK's advanced message listener. Its onRecvMessageRevoked override
 * hands the revoked message ID to each handler in the list, in the order addHandler added them.
 * addHandler skips a handler that is already in the list.
 */
package com.wellaria.zenverex.im.tuikit.modules.message;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class MessageRevokedManager extends V2TIMAdvancedMsgListener {

    /**
     * Created in the static initializer when the class loads, so getInstance never returns null
     * and does no locking.
     */
    private static final MessageRevokedManager instance;

    static {
        MethodTracer.begin(4812832, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.<clinit>");
        instance = new MessageRevokedManager();
        MethodTracer.end(4812832, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.<clinit> ()V");
    }
    private List<MessageRevokeHandler> handlers;

    private MessageRevokedManager(){
        MethodTracer.begin(4568721, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.<init>");
        handlers = new ArrayList<>();
        MethodTracer.end(4568721, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.<init> ()V");
    }

    public static MessageRevokedManager getInstance(){
        return instance;
    }

    @Override
    public void onRecvMessageRevoked(String msgID) {
        MethodTracer.begin(4567685, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.onRecvMessageRevoked");
        // The index loop rereads size on every pass, so a handler added during dispatch is also
        // called in the same pass instead of raising ConcurrentModificationException.
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).onMessageRevoked(msgID);
        }
        MethodTracer.end(4567685, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.onRecvMessageRevoked (Ljava.lang.String;)V");
    }

    public void addHandler(MessageRevokeHandler handler) {
        MethodTracer.begin(4786432, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.addHandler");
        // contains compares with equals, so adding the same handler twice leaves one entry, and
        // that handler is told about each revocation only once.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
        MethodTracer.end(4786432, "com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager.addHandler (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager$MessageRevokeHandler;)V");
    }

    /**
     * Receives only the revoked message's ID.
     */
    public interface MessageRevokeHandler {
        void onMessageRevoked(String msgID);
    }
}
