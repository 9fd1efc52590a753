/*
 * Process-wide RecordHelper that drives the recording SDK through SdkManager. init runs its setup
 * once. It stores the config, creates a RecordUploader, hands the config and the live order-id
 * list to SdkManager, and starts a scan of the upload database. startRecord registers the uploader
 * and a file-naming callback, then starts recording, so init must come first. stopRecord and
 * finishRecord stop recording. The order-id list is shared by reference with SdkManager and
 * callers, so additions and removals here are seen there at once.
 */
package com.wellaria.zenverex;

import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.core.SdkManager;
import com.wellaria.zenverex.upload.RecordUploader;
import com.wellaria.zenverex.upload.UploadDebugSwitch;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.upload.engine.UploadScanner;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HllRecordHelper implements RecordHelper {

    /**
     * Created eagerly in the static initializer, so getInstance never returns null, and the
     * private constructor keeps this the only instance.
     */
    private static final RecordHelper instance;

    static {
        MethodTracer.enter(4821905, "com.wellaria.zenverex.HllRecordHelper.<clinit>");
        instance = new HllRecordHelper();
        MethodTracer.exit(4821905, "com.wellaria.zenverex.HllRecordHelper.<clinit> ()V");
    }

    public static RecordHelper getInstance() {
        return instance;
    }

    private ConfigOptions config;
    private RecordUploader recorder;
    /**
     * The same list object is passed to SdkManager in init and returned by getOrderIds; it is
     * never replaced, only cleared.
     */
    private final CopyOnWriteArrayList<String> orderIds = new CopyOnWriteArrayList<>();
    /**
     * Returned as is by getRecords; this class itself never adds to it.
     */
    private final CopyOnWriteArrayList<RecordAudioInfo> records = new CopyOnWriteArrayList<>();
    /**
     * Plain field, not synchronized; it makes init run its setup at most once.
     */
    private boolean started = false;

    private HllRecordHelper() {
        MethodTracer.enter(4578643, "com.wellaria.zenverex.HllRecordHelper.<init>");
        MethodTracer.exit(4578643, "com.wellaria.zenverex.HllRecordHelper.<init> ()V");
    }

    @Override
    public void init(ConfigOptions config) {
        MethodTracer.enter(250803894, "com.wellaria.zenverex.HllRecordHelper.init");
        // A second init call does nothing, so the config from the first call stays in effect.
        if (!started) {
            started = true;
            this.config = config;
            this.recorder = new RecordUploader();
            SdkManager.getInstance().setConfigOptions(config);
            SdkManager.getInstance().setOrderIds(orderIds);

            UploadScanner.getInstance().scanDb();

            UploadDebugSwitch.log("init success...... ");
        }
        MethodTracer.exit(250803894, "com.wellaria.zenverex.HllRecordHelper.init (Lcom.wellaria.zenverex.config.ConfigOptions;)V");
    }

    @Override
    public void startRecord() {
        MethodTracer.enter(4854883, "com.wellaria.zenverex.HllRecordHelper.startRecord");
        UploadDebugSwitch.log("startRecord ......");
        // Uses the uploader and SdkManager config set up by init; both are missing if init was
        // never called.
        SdkManager.getInstance().setRecordUploader(recorder);
        // The name passed in is ignored; each file is named with the current epoch milliseconds as
        // a decimal string, so two names made in the same millisecond are equal.
        SdkManager.getInstance().getConfigOptions().setICreateRecordFileName(name ->{

            MethodTracer.enter(368021611, "com.wellaria.zenverex.HllRecordHelper.lambda$startRecord$0");
            String fileName = String.valueOf(System.currentTimeMillis());
            MethodTracer.exit(368021611, "com.wellaria.zenverex.HllRecordHelper.lambda$startRecord$0 (Ljava.lang.String;)Ljava.lang.String;");
            return fileName;
        });

        SdkManager.getInstance().startRecord("");
        MethodTracer.exit(4854883, "com.wellaria.zenverex.HllRecordHelper.startRecord ()V");
    }

    @Override
    public void stopRecord() {
        MethodTracer.enter(4794801, "com.wellaria.zenverex.HllRecordHelper.stopRecord");
        UploadDebugSwitch.log("stopRecord ......");
        // Asks SdkManager to stop only while it reports recording, so calling this while idle has
        // no effect.
        if (SdkManager.getInstance().isRecording()) {
            SdkManager.getInstance().stopRecord();
        }
        MethodTracer.exit(4794801, "com.wellaria.zenverex.HllRecordHelper.stopRecord ()V");
    }

    @Override
    public void finishRecord() {
        MethodTracer.enter(1120470522, "com.wellaria.zenverex.HllRecordHelper.finishRecord");
        // Order ids are cleared before the stop, so anything reading the shared list while
        // stopping already sees it empty.
        orderIds.clear();
        stopRecord();
        MethodTracer.exit(1120470522, "com.wellaria.zenverex.HllRecordHelper.finishRecord ()V");
    }

    @Override
    public void addOrderId(String orderId) {
        MethodTracer.enter(4523336, "com.wellaria.zenverex.HllRecordHelper.addOrderId");
        UploadDebugSwitch.log("addOrderId orderId -> " + orderId);
        // Skips an id that is already listed, keeping one copy in first-added order; contains and
        // add are separate steps on the concurrent list.
        if (!orderIds.contains(orderId)) {
            orderIds.add(orderId);
        }
        MethodTracer.exit(4523336, "com.wellaria.zenverex.HllRecordHelper.addOrderId (Ljava.lang.String;)V");
    }

    @Override
    public void removeOrderId(String orderId) {
        MethodTracer.enter(919569142, "com.wellaria.zenverex.HllRecordHelper.removeOrderId");
        // Removes the first matching id; an id that is not present leaves the list unchanged.
        orderIds.remove(orderId);
        MethodTracer.exit(919569142, "com.wellaria.zenverex.HllRecordHelper.removeOrderId (Ljava.lang.String;)V");
    }

    @Override
    public List<String> getOrderIds() {
        return orderIds;
    }

    @Override
    public CopyOnWriteArrayList<RecordAudioInfo> getRecords() {
        return records;
    }

    @Override
    public ConfigOptions getConfig() {
        return this.config;
    }
}
