/*
 * Each upload call runs on the shared ApmExecutor. The record's OSS parts are uploaded on that
 * worker first. Then, under the pending list's lock, the record either becomes a one-item batch or
 * joins pending, and the batch is turned into JSON and posted outside the lock. flushScheduled
 * keeps at most one timed flush queued.
 */
package com.wp.apmCommon.upload;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.data.beans.Uploadable;
import com.wp.apmCommon.data.strategy.UploadStrategy;
import com.wp.apmCommon.http.HttpClient;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmCommon.upload.oss.Uploader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends the modules' records to the metrics report URL (HttpClient). A record's OSS contents and
 * files go first through the OSS uploader, whose URLs the record takes; a record that is then not
 * valid is dropped. RealTime records are sent alone at once; Cumulative ones are sent together
 * once countThreshold are waiting or timerThreshold ms after the first of them.
 */
public class ApmUploadManager {
    private static final String TAG = "HadesApm.Upload";

    public enum UploadDataType {
        TRACE("trace"), MEMORY("memory"), THREAD("thread"), TRAFFIC("traffic"), LAUNCH("launch");

        private final String value;

        UploadDataType(String value) {
            this.value = value;
        }
    }

    private final Gson gson = new Gson();
    /**
     * Waiting Cumulative records, stored as {UploadDataType, Uploadable} pairs; send casts item[0]
     * and serializes item[1]. Guarded by its own monitor.
     */
    private final List<Object[]> pending = new ArrayList<>();
    private volatile Uploader ossUploader;
    private volatile int countThreshold = 200;
    private volatile int timerThreshold = 30 * 1000;
    /**
     * True while a timed flush is queued; it is read and written only under the pending lock.
     */
    private boolean flushScheduled;

    public void setOssUploader(Uploader uploader) {
        this.ossUploader = uploader;
    }

    /**
     * Later records use the new values; a flush that is already queued keeps its old delay.
     */
    public void setThresholds(int reportCountThreshold, int reportTimerThreshold) {
        this.countThreshold = reportCountThreshold;
        this.timerThreshold = reportTimerThreshold;
    }

    public void upload(UploadStrategy strategy, UploadDataType type, Uploadable data) {
        if (data == null) {
            return;
        }
        ApmCommon.getInstance().getExecutor().execute(() -> {
            // OSS uploads run before isValid, so a record's validity can depend on the URLs handed
            // to it through onOssDone.
            uploadToOss(data);
            if (!data.isValid()) {
                ApmLogger.info(TAG, "drop invalid " + type.value + " record");
                return;
            }
            List<Object[]> batch = new ArrayList<>();
            synchronized (pending) {
                if (strategy == UploadStrategy.RealTime) {
                    batch.add(new Object[]{type, data});
                } else {
                    pending.add(new Object[]{type, data});
                    // With countThreshold 200, the 200th waiting record sends all 200 here.
                    // flushScheduled stays true, so the flush queued by the first of them later
                    // sends whatever has joined since, or nothing.
                    if (pending.size() >= countThreshold) {
                        batch.addAll(pending);
                        pending.clear();
                    } else if (!flushScheduled) {
                        // The delay counts from the first record that finds no flush queued, not
                        // from later ones.
                        flushScheduled = true;
                        ApmCommon.getInstance().getExecutor().executeDelayed(this::flush, timerThreshold);
                    }
                }
            }
            send(batch);
        });
    }

    /** Sends every waiting Cumulative record now. */
    public void flush() {
        List<Object[]> batch;
        synchronized (pending) {
            flushScheduled = false;
            // Copying and clearing under one lock means a record added concurrently lands in this
            // batch or the next, never in both or neither.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        send(batch);
    }

    private void uploadToOss(Uploadable data) {
        Uploader uploader = ossUploader;
        if (uploader == null) {
            return;
        }
        Map<String, String> contents = data.assembleOssContentMap();
        if (contents != null) {
            for (Map.Entry<String, String> entry : contents.entrySet()) {
                // The object name is the key, an underscore, the current millis and .txt: key
                // stack at 1000 gives stack_1000.txt. The URL goes back to the record under the
                // same key.
                String url = uploader.uploadContent(entry.getValue().getBytes(StandardCharsets.UTF_8),
                        entry.getKey() + "_" + System.currentTimeMillis() + ".txt");
                data.onOssDone(entry.getKey(), url);
            }
        }
        Map<String, File> files = data.assembleOssFileMap();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Files get a millis prefix instead: a.log at 1000 becomes 1000_a.log.
                String url = uploader.uploadFile(entry.getValue().getAbsolutePath(),
                        System.currentTimeMillis() + "_" + entry.getValue().getName());
                data.onOssDone(entry.getKey(), url);
            }
        }
    }

    private void send(List<Object[]> batch) {
        if (batch.isEmpty()) {
            return;
        }
        JsonObject report = new JsonObject();
        report.addProperty("appId", ApmCommon.getInstance().getAppId());
        report.addProperty("platform", 1);
        JsonArray metrics = new JsonArray();
        for (Object[] item : batch) {
            JsonObject metric = new JsonObject();
            metric.addProperty("type", ((UploadDataType) item[0]).value);
            // Gson serializes the record's own fields reflectively.
            metric.add("data", gson.toJsonTree(item[1]));
            metrics.add(metric);
        }
        report.add("metrics", metrics);
        boolean sent = HttpClient.report(report.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApmLogger.error(TAG, "report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        // report returns false when reports are off or no URL is set; the batch is then not kept.
        if (!sent) {
            ApmLogger.info(TAG, "reports are off, " + batch.size() + " records dropped");
        }
    }
}
