/*
 * Keeps the in-memory list of records to upload and starts uploads from it. scanDb loads stored
 * records, merges new ones into the list and scans at once. Whether that load succeeds or fails, a
 * single poll task is then registered to rescan at the configured interval. Each scan dispatches
 * at most the configured number of records that are not already uploading.
 */
package com.wellaria.zenverex.upload.engine;

import com.ellenia.wp.poll.PollManager;
import com.ellenia.wp.poll.PollTask;
import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.upload.UploadDebugSwitch;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.upload.factory.RecordDataFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadScanner {

    private static final UploadScanner instance;

    static {
        instance = new UploadScanner();
    }

    /**
     * A copy-on-write list lets scans iterate while records are added; each iteration sees a
     * snapshot.
     */
    private final CopyOnWriteArrayList<RecordAudioInfo> cache;

    /**
     * Set once the poll task is registered, so repeated scanDb calls add no second timer.
     */
    private boolean scheduled;

    private UploadScanner() {
        scheduled = false;
        cache = HllRecordHelper.getInstance().getRecords();
    }

    public static UploadScanner getInstance() {
        return instance;
    }

    public void scanDb() {
        UploadDebugSwitch.logDebug("fetch local history ...");
        RecordDataFactory.getRxFactory().fetchDbHistory()
                .subscribe(recordInfoList -> onDbLoaded(recordInfoList),
                        throwable -> onDbError(throwable));
    }

    private void onDbLoaded(List<RecordAudioInfo> list) throws Exception {
        UploadDebugSwitch.logDebug("db size -> " + list.size());
        // sync list info to cache and rescan
        readyForUpload(list);
        // init poll timer
        initTimer();
    }

    private void onDbError(Throwable throwable) throws Exception {
        UploadDebugSwitch.logError("fetch local history error-> " + throwable.getMessage());
        // Polling still starts after a failed load, so records already in the list are still
        // scanned.
        initTimer();
    }

    private void initTimer() {
        if (scheduled) return;
        scheduled = true;
        PollManager.getInstance()
                .addTask(new PollTask("recorder_uploader", HllRecordHelper.getInstance().getConfig().getPollTimeMils()) {
                    @Override
                    public void onPoll() {
                        scan(HllRecordHelper.getInstance().getConfig().getMaxUploadCount());
                    }
                });
    }

    private void scan(int maxUploadCount) {
        UploadDebugSwitch.logDebug("scan cache size -> " + cache.size());
        int count = 0;
        // Uploading records are skipped without counting; with a limit of 2 and the list [A
        // uploading, B, C, D], only B and C are dispatched.
        for (RecordAudioInfo recorder : cache) {
            if (recorder.isUploading()) continue;
            if (count >= maxUploadCount) break;
            startUpload(recorder);
            count++;
        }
    }

    /**
     * put sync list record info to cache and scan directly
     */
    private void readyForUpload(List<RecordAudioInfo> list) {
        for (RecordAudioInfo recorder : list) {
            // contains compares with equals, so a record already present is not added twice.
            if (!cache.contains(recorder)) {
                cache.add(recorder);
            }
        }
        scan(HllRecordHelper.getInstance().getConfig().getMaxUploadCount());
    }

    /**
     * 任务分发
     */
    private void startUpload(RecordAudioInfo recorder) {
        UploadDispatcher.getInstance().executeNormal(recorder);
    }
}
