/*
 * Reacts to system low-memory and trim callbacks by requesting one memory snapshot from
 * MemoryManager and uploading it. A volatile uploading flag lets only one request be outstanding:
 * it is set before the request and cleared in the callback just before MemoryUploader.upload runs.
 * Nothing happens unless MemoryConfig.uploadEnabled is true.
 */
package com.wp.apmMemory.impl;

import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmCommon.log.ApmLogger;
import com.wp.apmMemory.config.MemoryConfig;
import com.wp.apmMemory.core.MemoryMonitor;
import com.wp.apmMemory.callback.MemoryUploadCallback;
import com.wp.apmMemory.info.MemoryUploadInfo;
import com.wp.apmMemory.manager.MemoryManager;
import com.wp.apmMemory.upload.MemoryUploader;
import com.wp.apmMemory.utils.MemoryCleaner;

public class MemoryMonitorImpl implements MemoryMonitor {

    private volatile boolean uploading;

    @Override
    public void onLowMemory() {
        MethodTracer.enter(2014388050, "com.wp.apmMemory.core.impl.MemoryMonitorImpl.onLowMemory");
        // Every low-memory signal is passed on; the guard in lowAndTrimMemory decides whether to
        // act.
        ApmLogger.log(true, "MemoryMonitorImpl", "onLowMemory is call", new Object[0]);
        lowAndTrimMemory();
        MethodTracer.exit(2014388050, "com.wp.apmMemory.core.impl.MemoryMonitorImpl.onLowMemory ()V");
    }

    @Override
    public void onTrimMemory(int level) {
        MethodTracer.enter(4512119, "com.wp.apmMemory.core.impl.MemoryMonitorImpl.onTrimMemory");
        if (level != 20) { //ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN = 20
            ApmLogger.log(true, "MemoryMonitorImpl", "onTrimMemory is call -> level  " + level, new Object[0]);
            lowAndTrimMemory();
        }
        MethodTracer.exit(4512119, "com.wp.apmMemory.core.impl.MemoryMonitorImpl.onTrimMemory (I)V");
    }

    private void lowAndTrimMemory() {
        MethodTracer.enter(4473213, "com.wp.apmMemory.core.impl.MemoryMonitorImpl.lowAndTrimMemory");
        // Repeat signals while a request is pending, and any signal while uploads are disabled,
        // are dropped rather than queued.
        if (!uploading && MemoryConfig.uploadEnabled) {
            uploading = true;
            MemoryCleaner.clean();

            MemoryManager.getInstance().requestUpload(new MemoryUploadCallback() {
                @Override
                public void onUpload(MemoryUploadInfo uploadInfo) {
                    MethodTracer.enter(4453640, "com.wp.apmMemory.core.impl.MemoryMonitorImpl$1.onUpload");
                    // Clearing the flag before uploading lets a new signal start another request
                    // even while this upload is still under way.
                    uploading = false;
                    MemoryUploader.upload(uploadInfo);
                    MethodTracer.exit(4453640, "com.wp.apmMemory.core.impl.MemoryMonitorImpl$1.onUpload (Lcom.wp.apmMemory.info.MemoryUploadInfo;)V");
                }
            });
        }
        MethodTracer.exit(4473213, "com.wp.apmMemory.core.impl.MemoryMonitorImpl.lowAndTrimMemory ()V");
    }
}
