/*
 * Exercises the recorder SDK under Robolectric through one shared init. ensureInit sets
 * HllRecordHelper up once, with a history fetcher that yields a single old record and an
 * interceptor chain that compresses records and then collects them into handedOn. The first test
 * to run waits for that old record to pass the pipeline, then keeps its unzipped bytes and the
 * database's record ids in static fields that later tests read instead of re-running init. The
 * other tests cover recording for orders, recording inside the foreground service, the end of the
 * chain, and the encoding of upload error reports.
 */
package com.wellaria.zenverex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.wellaria.zenverex.config.ConfigOptions;
import com.wellaria.zenverex.config.HistoryFetcher;
import com.wellaria.zenverex.core.SdkManager;
import com.wellaria.zenverex.encrypt.AesUtil;
import com.wellaria.zenverex.manager.RecorderManager;
import com.wellaria.zenverex.services.HllRecorderService;
import com.wellaria.zenverex.upload.chain.IHandleChain;
import com.wellaria.zenverex.upload.chain.ReceiptHandler;
import com.wellaria.zenverex.upload.chain.UploadHandleChain;
import com.wellaria.zenverex.upload.db.HllRecordAudioDb;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;
import com.wellaria.zenverex.upload.factory.RecordDataFactory;
import com.wellaria.zenverex.upload.interceptor.CompressInterceptor;
import com.wellaria.zenverex.utils.LoggerFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecorderTest {
    /**
     * 16-character AES key: it is set on the config and used again to decrypt the encrypted head.
     */
    private static final String KEY = "0123456789abcdef";
    /**
     * Receives every internal log line through the config's logger; uploadErrorIsReported clears
     * it and then searches it for the report.
     */
    static final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Collects, in arrival order, each record that the last interceptor receives; that interceptor
     * does not call the chain, so records stop there.
     */
    static final List<RecordAudioInfo> handedOn = new CopyOnWriteArrayList<>();
    /**
     * Set by the fetcher's clearHistory; from then on getHistory returns an empty string.
     */
    static boolean historyCleared;
    static byte[] historyBytes;
    /**
     * Stays null until ensureInit has run, and serves as its run-once guard.
     */
    static ConfigOptions config;
    /**
     * Content of the first zip entry of the old record.
     */
    static byte[] zipped;
    static List<String> dbRecordIds;

    /** The recorder is a process singleton: it is set up once, with one record left by an older version. */
    private static void ensureInit() throws Exception {
        if (config != null) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        File old = new File(app.getFilesDir(), "old.aac");
        historyBytes = new byte[2048];
        // Each byte is its index cut to 8 bits, so the 2048 bytes repeat the values 0..255 eight
        // times.
        for (int i = 0; i < historyBytes.length; i++) {
            historyBytes[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write(historyBytes);
        }
        // A JSON array holding one record, whose file is the one just written and whose only order
        // is o-old.
        final String history = "[{\"recordId\":\"r-old\",\"filePath\":\"" + old.getAbsolutePath() + "\",\"orderIds\":[\"o-old\"]}]";
        // Interceptors are added in order: CompressInterceptor first, then the collecting
        // ReceiptHandler, which therefore sees the zipped result.
        config = new ConfigOptions().setContext(app).setEnv("stg").setAppName("cdapp").withToken("tk")
                .internalLogger(log::add)
                .addInterceptor(new CompressInterceptor())
                .addInterceptor(new ReceiptHandler() {
                    @Override
                    public void handleReceipt(RecordAudioInfo info, IHandleChain chain) {
                        handedOn.add(info);
                    }
                })
                .setEncryptFileV2(true).setAesEncryptKey(KEY)
                .setFetchHistory(new HistoryFetcher() {
                    @Override
                    public String getHistory() {
                        return historyCleared ? "" : history;
                    }

                    @Override
                    public void clearHistory() {
                        historyCleared = true;
                    }
                });
        // Tests with App from the manifest, earlier in the run, set the process singleton up with
        // the app's own config: this test's init is to count as the first.
        ReflectionHelpers.setField(HllRecordHelper.getInstance(), "started", false);
        // The tests check what this init does: the history is cleared, r-old ends up in the
        // database, and r-old reaches the collecting interceptor.
        HllRecordHelper.getInstance().init(config);
        // The pipeline runs to its end here, while this test's files still exist.
        await(() -> handedOn.stream().anyMatch(i -> "r-old".equals(i.recordId)));
        // The first collected record is taken as the old record, since nothing has been recorded
        // before init.
        RecordAudioInfo info = handedOn.get(0);
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(info.zipPath).toPath()))) {
            assertNotNull(zip.getNextEntry());
            // Only the first entry is read, and its whole content is kept for
            // recordIsEncryptedZippedAndHandedOn.
            zipped = zip.readAllBytes();
        }
        dbRecordIds = new ArrayList<>();
        // The ids are taken right after init, so recordings made by later tests don't change what
        // the init test compares.
        for (RecordAudioInfo saved : HllRecordAudioDb.getInstance().recordAudioDao().queryAll()) {
            dbRecordIds.add(saved.recordId);
        }
    }

    /** A start within 500 ms of the last one is dropped as a double click: each recording test starts afresh. */
    private static void allowStart() {
        // Resetting the static timestamp to 0 puts the next start far more than 500 ms after the
        // last one.
        ReflectionHelpers.setStaticField(LoggerFactory.class, "lastClickTime", 0L);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times, idling the main looper and sleeping 20 ms each round, which is
        // about 10 seconds; the final call fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Only the first init counts; it moves the old records to the database. */
    @Test
    public void initRunsOnceAndMovesHistoryToTheDatabase() throws Exception {
        ensureInit();
        // A second init with a different config is ignored, so getConfig still returns the first
        // one.
        HllRecordHelper.getInstance().init(new ConfigOptions().setContext(RuntimeEnvironment.getApplication()));
        assertEquals(config, HllRecordHelper.getInstance().getConfig());
        assertTrue(historyCleared);
        assertEquals(Arrays.asList("r-old"), dbRecordIds);
    }

    /** A waiting record is encrypted at its head, zipped, and handed to the next interceptor. */
    @Test
    public void recordIsEncryptedZippedAndHandedOn() throws Exception {
        ensureInit();
        RecordAudioInfo info = handedOn.stream().filter(i -> "r-old".equals(i.recordId)).findFirst().get();
        // After the pipeline, filePath is empty and the data is read from zipPath instead.
        assertEquals("", info.filePath);
        // The encryption keeps the length: the zipped entry is 2048 bytes, like the source.
        assertEquals(historyBytes.length, zipped.length);
        // Only the first 1024 bytes are encrypted: decrypting them gives the original head, and
        // adding the untouched bytes 1024 to 2048 rebuilds the whole source.
        byte[] head = AesUtil.decrypt(AesUtil.generateKey(KEY), AesUtil.CIPHER_MODE, Arrays.copyOf(zipped, 1024));
        assertArrayEquals(historyBytes, concat(head, Arrays.copyOfRange(zipped, 1024, zipped.length)));
        // The stored head must differ from the plain head, so the encryption did change the bytes.
        assertFalse(Arrays.equals(Arrays.copyOf(historyBytes, 1024), Arrays.copyOf(zipped, 1024)));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** REC-2: a recording for the live orders starts, and when it stops its record joins the upload cache. */
    @Test
    public void recordingForOrdersEndsInTheUploadCache() throws Exception {
        ensureInit();
        RecordHelper helper = HllRecordHelper.getInstance();
        // The same order id is added twice; the finished record lists o-1 just once.
        helper.addOrderId("o-1");
        helper.addOrderId("o-1");
        allowStart();
        helper.startRecord();
        await(() -> SdkManager.getInstance().isRecording());
        // Finishing empties the helper's live order ids, while the saved record keeps the list it
        // was made with.
        helper.finishRecord();
        await(() -> !SdkManager.getInstance().isRecording());
        assertTrue(helper.getOrderIds().isEmpty());
        // The record reaches the cache asynchronously, so the test waits for it instead of
        // checking at once.
        await(() -> helper.getRecords().stream().anyMatch(i -> i.orderIds.equals(Arrays.asList("o-1"))));
        RecordAudioInfo info = helper.getRecords().stream().filter(i -> i.orderIds.equals(Arrays.asList("o-1"))).findFirst().get();
        assertTrue(info.recordId != null && info.fileName != null && !info.fileName.isEmpty());
    }

    /** With the service switch on, recording runs in the foreground service and stops with it. */
    @Test
    public void serviceRecordsInTheForeground() throws Exception {
        ensureInit();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<HllRecorderService> controller = Robolectric.buildService(HllRecorderService.class).create();
        HllRecorderService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HllRecorderService.class), service.onBind(null));
        RecorderManager manager = new RecorderManager();
        // With the service switch on, startRecord sends HllRecorderService an intent carrying the
        // order id and doesn't record in place, so isRecording stays false until the service runs.
        manager.onConfigChanged(new ConfigOptions().setContext(app).setUseService(true));
        manager.startRecord("o-9");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HllRecorderService.class.getName(), started.getComponent().getClassName());
        assertEquals("o-9", started.getStringExtra("orderId"));
        assertFalse(manager.isRecording());

        allowStart();
        // Delivering the intent makes the service record in the foreground, under notification id
        // 9.
        controller.withIntent(started).startCommand(0, 1);
        assertEquals(9, shadowOf(service).getLastForegroundNotificationId());
        // Android refuses a foreground notification without a small icon.
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        await(manager::isRecording);
        HllRecorder recorder = service.getRecorder();
        // The recorder is captured before the service is destroyed, so its recording flag can
        // still be polled afterwards.
        controller.destroy();
        await(() -> !recorder.recording);
        // stopRecord then stops the service, which the next assertion checks.
        manager.stopRecord();
        assertEquals(HllRecorderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The last interceptor may hand on, as the chain's contract asks: the chain then just ends. */
    @Test
    public void lastInterceptorHandingOnEndsTheChain() {
        List<RecordAudioInfo> seen = new ArrayList<>();
        UploadHandleChain chain = new UploadHandleChain();
        // The only handler calls next anyway; the chain must end there without running the handler
        // again, so it is seen exactly once.
        chain.addHandler((info, next) -> {
            seen.add(info);
            next.handle(info);
        });
        chain.handle(new RecordAudioInfo());
        assertEquals(1, seen.size());
    }

    /** An upload error becomes the report-server record, with the orders joined by commas. */
    @Test
    public void uploadErrorIsReported() throws Exception {
        ensureInit();
        RecordAudioInfo info = new RecordAudioInfo();
        info.orderIds = Arrays.asList("a", "b");
        log.clear();
        // Reports error type 9 with its description, for a record with orders a and b.
        RecordDataFactory.getNormalFactory().uploadExpect(info, 9, "encrypt failed");
        String line = log.stream().filter(l -> l.startsWith("Record_Except:")).findFirst().get();
        // The report is logged as the prefix followed by the Base64 (no wrap) of its JSON, so the
        // test strips the prefix and decodes the rest.
        JSONObject report = new JSONObject(new String(Base64.decode(line.substring("Record_Except:".length()), Base64.NO_WRAP)));
        assertEquals("a,b", report.getString("order_display_ids"));
        assertEquals(9, report.getInt("err_type"));
        assertEquals("encrypt failed", report.getString("err_desc"));
        // app_type comes from the app name set on the config in ensureInit.
        assertEquals("cdapp", report.getString("app_type"));
    }
}
