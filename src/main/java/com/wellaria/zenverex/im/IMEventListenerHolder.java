/*
 * Fans out chat-kit events. One shared instance acts as the listener, and each override loops over
 * the registered listeners in the order they were added. A forced-offline event first records that
 * state in ImLoginStateController, then notifies.
 */
package com.wellaria.zenverex.im;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.wellaria.zenverex.im.tuikit.base.IMEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The one listener the chat kit reports to; it hands every event to each listener added. */
public class IMEventListenerHolder extends IMEventListener {
    private static final IMEventListenerHolder INSTANCE = new IMEventListenerHolder();
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered.
     * Each loop sees the list as it was when the loop began.
     */
    private final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();

    public static IMEventListenerHolder getInstance() {
        return INSTANCE;
    }

    public void addIMEventListener(IMEventListener listener) {
        // Null listeners are ignored, and so are duplicates by equals, so a listener added twice
        // is still called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onForceOffline() {
        // Set before any listener runs, so a listener calling isNotForceOffline from its handler
        // already gets false.
        ImLoginStateController.setForceOffline();
        for (IMEventListener listener : listeners) {
            listener.onForceOffline();
        }
    }

    @Override
    public void onUserSigExpired() {
        for (IMEventListener listener : listeners) {
            listener.onUserSigExpired();
        }
    }

    @Override
    public void onConnected() {
        for (IMEventListener listener : listeners) {
            listener.onConnected();
        }
    }

    @Override
    public void onDisconnected(int code, String desc) {
        for (IMEventListener listener : listeners) {
            listener.onDisconnected(code, desc);
        }
    }

    @Override
    public void onNewMessage(V2TIMMessage message) {
        for (IMEventListener listener : listeners) {
            listener.onNewMessage(message);
        }
    }

    @Override
    public void onRefreshConversation(List<V2TIMConversation> conversations) {
        for (IMEventListener listener : listeners) {
            listener.onRefreshConversation(conversations);
        }
    }
}
