package com.wp.apmMemory.manager;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmMemory.callback.MemoryUploadCallback;
import com.wp.apmMemory.config.MemoryConfig;
import com.wp.apmMemory.core.MemoryDataHandler;
import com.wp.apmMemory.impl.MemoryDataHandlerImpl;
import com.wp.apmMemory.info.MemoryUploadInfo;
import com.wp.apmMemory.upload.MemoryUploader;

/**
 * Polls the memory while running: a reading every MemoryConfig.minInterval while the Java heap is
 * over the overload threshold, else every maxInterval; each reading is uploaded. Once started,
 * uploads are allowed (MemoryConfig.uploadEnabled), so low-memory and trim callbacks can ask for
 * a reading too.
 */
public class MemoryManager {
    private static final MemoryManager INSTANCE = new MemoryManager();
    private final MemoryDataHandler dataHandler = new MemoryDataHandlerImpl();

    public static MemoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (MemoryConfig.running) {
            return;
        }
        MemoryConfig.running = true;
        MemoryConfig.uploadEnabled = true;
        ApmCommon.getInstance().getExecutor().execute(this::poll);
    }

    private void poll() {
        if (!MemoryConfig.running) {
            return;
        }
        boolean overload = dataHandler.getResponseData().isTotalOverload();
        MemoryUploader.upload(dataHandler.getUploadData());
        ApmCommon.getInstance().getExecutor().executeDelayed(this::poll,
                overload ? MemoryConfig.minInterval : MemoryConfig.maxInterval);
    }

    /** Takes a reading on the worker thread and hands it to the callback. */
    public void requestUpload(final MemoryUploadCallback callback) {
        ApmCommon.getInstance().getExecutor().execute(() -> {
            MemoryUploadInfo info = dataHandler.getUploadData();
            if (callback != null) {
                callback.onUpload(info);
            }
        });
    }
}
