/*
 * Reports cached traces on a fixed cycle from its own HandlerThread. The constructor schedules the
 * first message, so reporting begins as soon as the object exists. Each time message 110 arrives,
 * the handler drains the TraceCache, passes any traces to TraceUploader, and reposts the message
 * after the same interval. The interval captured when the handler was created is reused on every
 * cycle.
 */
package com.wp.traceSdk.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.wp.traceSdk.cache.TraceCache;
import com.wp.traceSdk.data.TraceInfo;
import com.wp.traceSdk.upload.TraceUploader;

import java.util.List;

/**
 * 负责定期将采样数据上报
 */
public class TraceReporter {
    private final int messageId = 110;
    private final TraceUploader listener;
    private HandlerThread handlerThread;
    private Handler handler;
    private final TraceCache traceSource;

    public TraceReporter(TraceUploader listener, int interval, TraceCache source) {
        this.listener = listener;
        this.traceSource = source;
        scheduleNext(interval);
    }

    private void scheduleNext(final long delayMillis) {
        if (handlerThread == null) {
            // The second argument is the HandlerThread priority.
            handlerThread = new HandlerThread("HadesApm_fps_action ", 1);
            handlerThread.start();
        }

        if (handler == null) {
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == messageId) {
                        // Removing queued copies first keeps one report per cycle even if
                        // duplicates were sent.
                        removeMessages(messageId);
                        reportTraces();
                        sendEmptyMessageDelayed(messageId, delayMillis);
                    }
                }
            };
        }

        // Cancelling before sending leaves at most one pending report.
        handler.removeMessages(messageId);
        handler.sendEmptyMessageDelayed(messageId, delayMillis);
    }

    private void reportTraces() {
        if (traceSource == null || listener == null) {
            return;
        }

        // 取出缓存中的数据
        List<TraceInfo> traces = traceSource.drain();
        // An empty drain skips the uploader call entirely.
        if (traces.size() > 0) {
            listener.upload(traces);
        }
    }
}
