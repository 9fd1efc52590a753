/*
 * Runs one background worker thread with its own Looper and Handler, and moves activity and UI
 * events onto it so that SecurityLib receives them on that thread rather than on the caller's.
 * Callers get the shared instance through getInstance, whose constructor already launches the
 * worker. Each send or post first goes through awaitReady, which starts the worker if needed and
 * waits briefly for the handler to exist. Queued messages come back through the handler's
 * handleMessage into deliverMessage and handleSecurityMessage, which unpack the payload by its
 * what code. The ready flag and lock are the state shared between caller threads and the worker.
 */
package oblavex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class SecurityMessageQueue {

    /**
     * Set true by the worker only after the handler is assigned, so true means handler is usable;
     * volatile so the unlocked checks in start and awaitReady see the worker's write.
     */
    private volatile boolean ready;
    /**
     * Guards creation of the handler, and is the monitor awaitReady waits on and the worker
     * notifies.
     */
    private Object lock = new Object();

    /**
     * Created on the worker thread and bound to its looper; null until ready becomes true.
     */
    private Handler handler;
    private static SecurityMessageQueue instance;

    /**
     * Starting the worker here means it is usually running before the first message is sent,
     * though awaitReady still covers the case where it is not.
     */
    private SecurityMessageQueue() {
        MethodTracer.begin(4539684, "oblavex.SecurityMessageQueue.<init>");
        ready = false;
        start();
        MethodTracer.end(4539684, "oblavex.SecurityMessageQueue.<init> ()V");
    }

    public static synchronized SecurityMessageQueue getInstance() {
        MethodTracer.begin(4863361, "oblavex.SecurityMessageQueue.getInstance");
        // Synchronized, so threads calling at the same time share a single instance.
        if (instance == null) {
            instance = new SecurityMessageQueue();
        }
        SecurityMessageQueue securityMessageQueue = instance;
        MethodTracer.end(4863361, "oblavex.SecurityMessageQueue.getInstance ()Lmobsec.SecurityMessageQueue;");
        return securityMessageQueue;
    }

    /**
     * Queued with what code 1 and no delay; handleSecurityMessage turns it into
     * SecurityLib.onActivityEvent on the worker thread.
     */
    public void sendActivityMessage(String text1, String text2, String text3, String text4, int value) {
        MethodTracer.begin(4790650, "oblavex.SecurityMessageQueue.sendActivityMessage");
        sendDelayed(1, new ActivityMessage(text1, text2, text3, text4, value), 0L);
        MethodTracer.end(4790650, "oblavex.SecurityMessageQueue.sendActivityMessage (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;I)V");
    }

    /**
     * Queued with what code 2 and no delay; the nine arguments reach SecurityLib.onUIEvent in the
     * same order.
     */
    public void sendUIMessage(int type, String text1, String text2, String text3, String text4, int value1, int value2, int value3, int value4) {
        MethodTracer.begin(4846488, "oblavex.SecurityMessageQueue.sendUIMessage");
        sendDelayed(2, new UiMessage(type, text1, text2, text3, text4, value1, value2, value3, value4), 0L);
        MethodTracer.end(4846488, "oblavex.SecurityMessageQueue.sendUIMessage (ILjava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;IIII)V");
    }

    /**
     * If the worker is still not ready after awaitReady's wait, the message is dropped without any
     * error, so callers cannot tell a delivered event from a lost one.
     */
    public void sendDelayed(int what, Object payload, long delayMillis) {
        MethodTracer.begin(1296694906, "oblavex.SecurityMessageQueue.sendDelayed");
        if (awaitReady()) {
            this.handler.sendMessageDelayed(obtainMessage(what, payload), delayMillis);
        }
        MethodTracer.end(1296694906, "oblavex.SecurityMessageQueue.sendDelayed (ILjava.lang.Object;J)V");
    }

    /**
     * Runs the runnable on the worker thread after the delay, under the same readiness rule as
     * sendDelayed.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        MethodTracer.begin(188309905, "oblavex.SecurityMessageQueue.postDelayed");
        if (awaitReady()) {
            this.handler.postDelayed(runnable, delayMillis);
        }
        MethodTracer.end(188309905, "oblavex.SecurityMessageQueue.postDelayed (Ljava.lang.Runnable;J)V");
    }

    /**
     * Does nothing once ready is true, otherwise spawns a worker. Because ready is checked here
     * without the lock, two concurrent calls can each spawn a thread; the re-check inside run lets
     * only the first to take the lock build the handler, and the other returns.
     */
    public void start() {
        MethodTracer.begin(4464679, "oblavex.SecurityMessageQueue.start");
        if (!this.ready) {
            // Worker thread that owns the looper the handler runs on
            new Thread() {
                @Override
                public void run() {
                    MethodTracer.begin(4464600, "oblavex.SecurityMessageQueue$1.run");
                    try {
                        synchronized (lock) {
                            if (ready) {
                                return;
                            }
                            // Must come before the handler is created, because the no-argument
                            // Handler constructor binds to the current thread's looper, here the
                            // worker's.
                            Looper.prepare();
                            handler = new Handler() {
                                @Override
                                public void handleMessage(Message message) {
                                    MethodTracer.begin(477101760, "oblavex.SecurityMessageQueue$1$1.handleMessage");
                                    deliverMessage(SecurityMessageQueue.this, message);
                                    MethodTracer.end(477101760, "oblavex.SecurityMessageQueue$1$1.handleMessage (Landroid.os.Message;)V");
                                }
                            };
                            // Setting ready and waking waiters inside the lock means a waiter that
                            // checked ready under the same lock cannot miss this notification.
                            ready = true;
                            lock.notifyAll();
                        }
                        // Blocks for the life of the thread, dispatching queued messages to
                        // handleMessage.
                        Looper.loop();
                        // If the loop ever returns, clearing ready makes the next awaitReady call
                        // start a fresh worker.
                        synchronized (lock) {
                            ready = false;
                        }
                    } finally {
                        MethodTracer.end(4464600, "oblavex.SecurityMessageQueue$1.run ()V");
                    }
                }
            }.start();
        }
        MethodTracer.end(4464679, "oblavex.SecurityMessageQueue.start ()V");
    }

    /**
     * When not ready, asks start for a worker and then waits at most 500 ms, which notifyAll from
     * the worker ends early. The second check under the lock skips waiting if the worker finished
     * in between. An interrupt also ends the wait and is swallowed; the result is simply the
     * current ready value.
     */
    private boolean awaitReady() {
        MethodTracer.begin(4774239, "oblavex.SecurityMessageQueue.prepare");
        if (!this.ready) {
            start();
            synchronized (this.lock) {
                if (!this.ready) {
                    try {
                        this.lock.wait(500);
                    } catch (InterruptedException unused) {
                    }
                }
            }
        }
        boolean isReady = this.ready;
        MethodTracer.end(4774239, "oblavex.SecurityMessageQueue.prepare ()Z");
        return isReady;
    }

    private Message obtainMessage(int what, Object payload) {
        MethodTracer.begin(4616794, "oblavex.SecurityMessageQueue.obtainMessage");
        // Takes a message from the handler's pool with both integer arguments set to 0; only what
        // and obj are read back later.
        Message obtainMessage = this.handler.obtainMessage(what, 0, 0, payload);
        MethodTracer.end(4616794, "oblavex.SecurityMessageQueue.obtainMessage (ILjava.lang.Object;)Landroid.os.Message;");
        return obtainMessage;
    }

    /**
     * Runs on the worker thread.
     */
    private void handleSecurityMessage(Message message) {
        MethodTracer.begin(1296009202, "oblavex.SecurityMessageQueue.handleSecurityMessage");
        int what = message.what;
        // A message whose what code is unknown, or whose payload is of the wrong type, is ignored.
        if (what == 1) {
            Object payload = message.obj;
            if (payload != null && (payload instanceof ActivityMessage)) {
                ActivityMessage activityMessage = (ActivityMessage) message.obj;
                SecurityLib.onActivityEvent(activityMessage.text1, activityMessage.text2, activityMessage.text3, activityMessage.text4, activityMessage.value);
            }
        } else if (what == 2) {
            Object payload = message.obj;
            if (payload != null && (payload instanceof UiMessage)) {
                UiMessage uiMessage = (UiMessage) message.obj;
                SecurityLib.onUIEvent(uiMessage.type, uiMessage.text1, uiMessage.text2, uiMessage.text3, uiMessage.text4, uiMessage.value1, uiMessage.value2, uiMessage.value3, uiMessage.value4);
            }
        }
        MethodTracer.end(1296009202, "oblavex.SecurityMessageQueue.handleSecurityMessage (Landroid.os.Message;)V");
    }

    /**
     * Static bridge the anonymous handler calls to reach the private handleSecurityMessage of the
     * owning queue.
     */
    static void deliverMessage(SecurityMessageQueue securityMessageQueue, Message message) {
        MethodTracer.begin(1128309838, "oblavex.SecurityMessageQueue.access$500");
        securityMessageQueue.handleSecurityMessage(message);
        MethodTracer.end(1128309838, "oblavex.SecurityMessageQueue.access$500 (Lmobsec.SecurityMessageQueue;Landroid.os.Message;)V");
    }

    /**
     * Holds the arguments of sendUIMessage unchanged so they can travel as the message object to
     * the worker thread.
     */
    private class UiMessage {
        int type;
        String text1;
        String text2;
        String text3;
        String text4;
        int value1;
        int value2;
        int value3;
        int value4;

        private UiMessage(int type, String text1, String text2, String text3, String text4, int value1, int value2, int value3, int value4) {
            this.type = type;
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.text4 = text4;
            this.value1 = value1;
            this.value2 = value2;
            this.value3 = value3;
            this.value4 = value4;
        }
    }

    /**
     * Holds the arguments of sendActivityMessage for the trip to the worker thread.
     */
    private class ActivityMessage {
        String text1;
        String text2;
        String text3;
        String text4;
        int value;

        private ActivityMessage(String text1, String text2, String text3, String text4, int value) {
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.text4 = text4;
            this.value = value;
        }
    }
}
