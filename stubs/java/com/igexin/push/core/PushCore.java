/*
 * Stand-in for the Getui push core (SDK and its server can't be had). Its message handler runs on
 * the main looper: a HEARTBEAT records the time it was sent; silentTimeListener hears the silent
 * period start and end, which pause and resume the connection.
 */
package com.igexin.push.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PushCore {

    public interface SilentTimeListener {
        void onSilentStart();

        void onSilentEnd();
    }

    public static final class MessageHandler extends Handler {
        private static MessageHandler instance;
        public volatile long lastHeartbeat;
        public volatile boolean paused;
        public SilentTimeListener silentTimeListener = new SilentTimeListener() {
            @Override
            public void onSilentStart() {
                paused = true;
            }

            @Override
            public void onSilentEnd() {
                paused = false;
            }
        };

        private MessageHandler() {
            super(Looper.getMainLooper());
        }

        public static synchronized MessageHandler getInstance() {
            if (instance == null) {
                instance = new MessageHandler();
            }
            return instance;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MessageTypes.HEARTBEAT && !paused) {
                lastHeartbeat = System.currentTimeMillis();
            }
        }
    }
}
