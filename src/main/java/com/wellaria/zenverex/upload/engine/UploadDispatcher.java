/*
 * Single dispatcher that posts upload tasks to the main thread's looper, so both methods return at
 * once and the tasks run later, one at a time, in posting order.
 */
package com.wellaria.zenverex.upload.engine;

import android.os.Handler;
import android.os.Looper;

import com.wellaria.zenverex.upload.db.RecordAudioInfo;

public class UploadDispatcher implements Dispatcher2 {

    private static final UploadDispatcher instance;

    static {
        instance = new UploadDispatcher();
    }

    private final Handler handler;

    private UploadDispatcher() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static Dispatcher2 getInstance() {
        return instance;
    }

    @Override
    public void executeNormal(RecordAudioInfo recordInfo) {
        handler.post(() -> {
            // The task classes have no fields, so creating a fresh one for each record shares
            // nothing.
            NormalTask task = new NormalTask();
            task.execute(recordInfo);
        });
    }

    @Override
    public void executeDirect(RecordAudioInfo recordInfo) {
        handler.post(() -> {
            DirectTask task = new DirectTask();
            task.execute(recordInfo);
        });
    }
}
