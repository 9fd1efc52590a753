/*
 * A notification center that delivers messages on its own background HandlerThread. notify only
 * queues a message. The callback later offers it to the registered handlers in registration order
 * and stops at the first one that returns true. register, remove and dispatch all synchronize on
 * the handler list.
 */
package cn.zenverex.wp.mcv.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import cn.zenverex.wp.mcv.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

public class HandlerNotificationCenterImpl implements NotificationCenter {

    private final List<MessageHandler> handlerList;
    private Handler handler;

    public HandlerNotificationCenterImpl() {
        handlerList = new ArrayList<>();
        // The thread is started in the constructor and handles every message this instance
        // receives.
        HandlerThread thread = new HandlerThread("HandlerNotificationCenterImpl", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The lock is held while handlers run, so register or remove called from other
                // threads waits until dispatch ends.
                synchronized (handlerList) {
                    for (MessageHandler h : handlerList) {
                        if (h.onMessage(msg)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void notify(Message message) {
        handler.sendMessage(message);
    }

    @Override
    public void register(MessageHandler messageHandler) {
        synchronized (handlerList) {
            handlerList.add(messageHandler);
        }
    }

    @Override
    public void remove(MessageHandler messageHandler) {
        synchronized (handlerList) {
            handlerList.remove(messageHandler);
        }
    }
}
