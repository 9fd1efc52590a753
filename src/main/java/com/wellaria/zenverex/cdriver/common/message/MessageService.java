/*
 * Started service that keeps posting sample tips messages to MessageCenterManager from its own
 * background thread. onCreate starts a HandlerThread and schedules the runnable built in the
 * constructor. Each run queues a CommonTipsView message and schedules itself again 5 seconds
 * later, so messages keep coming until onDestroy removes the pending runnable and quits the
 * thread.
 */
package com.wellaria.zenverex.cdriver.common.message;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class MessageService extends Service {
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * The runnable is created here but first posted in onCreate, once the handler it reschedules
     * itself on exists.
     */
    public MessageService() {
        MethodTracer.enter(4622512, "com.wellaria.zenverex.cdriver.common.message.MessageService.<init>");
        tipsRunnable = new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4495870,
                        "com.wellaria.zenverex.cdriver.common.message.MessageService$1.run");
                // Non-cancelable, closed on tap, shown for 3000 ms with 300 ms animations; the %s
                // is filled with the current time in milliseconds.
                MessageInfo2<String> info = new MessageInfo2.MessageBuilder<String>()
                        .setViewClass(CommonTipsView.class)
                        .setCancelable(false)
                        .setDismissOnTap(true)
                        .setDuration(3000)
                        .setDelay(300)
                        .setData(String.format("您的订单%s账单审核已通过，请及时查看。如有疑问请与客服人员联系", System.currentTimeMillis()))
                        .build();

                MessageCenterManager.getInstance().addMessageInfo(info);
                // Self-rescheduling gives one message every 5 seconds, for example at 5 s, 10 s
                // and 15 s after onCreate.
                handler.postDelayed(tipsRunnable, 5000);
                MethodTracer.exit(4495870,
                        "com.wellaria.zenverex.cdriver.common.message.MessageService$1.run ()V");
            }
        };
        MethodTracer.exit(4622512, "com.wellaria.zenverex.cdriver.common.message.MessageService.<init> ()V");
    }

    @Override
    public void onCreate() {
        MethodTracer.enter(4505174, "com.wellaria.zenverex.cdriver.common.message.MessageService.onCreate");
        super.onCreate();
        // A dedicated thread keeps the repeating task off the main thread; BaseMessageView.show
        // later moves the display onto the main looper.
        handlerThread = new HandlerThread("test");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.postDelayed(tipsRunnable, 5000);
        MethodTracer.exit(4505174,
                "com.wellaria.zenverex.cdriver.common.message.MessageService.onCreate ()V");
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before the thread quits so no queued run can reschedule itself
        // during shutdown.
        handler.removeCallbacks(tipsRunnable);
        handlerThread.quit();
        super.onDestroy();
    }

    private Runnable tipsRunnable;

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
