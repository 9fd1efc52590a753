/*
 * Exercises the record SDK's report and OSS upload interceptors against the stub backend. Each
 * test queues a RecordAudioInfo through queued, calls handleReceipt, and then checks the stub's
 * requests and whether stored still finds the record. The upload test chains OssUploadInterceptor
 * into ReportServerInterceptor through the receipt callback, so the report sees the record after
 * the OSS put has filled in its path. The third test needs no polling: a local file path is
 * dropped with no request.
 */
package com.wellaria.zenverex.cdriver.common.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.HllRecordHelper;
import com.wellaria.zenverex.upload.db.HllRecordAudioDb;
import com.wellaria.zenverex.upload.db.RecordAudioInfo;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StubBackend;

/**
 * With App from the manifest (which sets up the record SDK): the OSS path
 * of an uploaded recording is reported to the server with its times, and the record then leaves
 * the upload queue; a path that is no OSS key is dropped without a report. Before that, the
 * recording's zip is uploaded to OSS.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServerInterceptorTest {
    /**
     * The report endpoint, seeded and read by the tests.
     */
    private static final String PATH = "/security/upload/recordingInfo";
    private static StubBackend backend;

    @BeforeClass
    public static void pointAtBackend() {
        backend = StubBackend.get();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * Puts the record in both places the interceptors clear: the DAO, which stored checks, and the
     * helper's in-memory list, which the tests poll. fileName and startTime carry the same value,
     * 1700000000000, and the end-time assertion builds on it.
     */
    private static RecordAudioInfo queued(String id, String ossFilePath) {
        RecordAudioInfo info = new RecordAudioInfo();
        info.id = id;
        info.fileName = "1700000000000";
        info.startTime = "1700000000000";
        info.ossFilePath = ossFilePath;
        HllRecordAudioDb.getInstance().recordAudioDao().save(info);
        HllRecordHelper.getInstance().getRecords().add(info);
        return info;
    }

    /**
     * Linear scan of queryAll by id; true while a row with that id is still stored.
     */
    private static boolean stored(String id) {
        for (RecordAudioInfo info : HllRecordAudioDb.getInstance().recordAudioDao().queryAll()) {
            if (id.equals(info.id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void uploadedPathIsReportedAndTheRecordLeavesTheQueue() throws Exception {
        backend.reset();
        backend.seed(PATH, "{\"ret\":\"0\",\"data\":{}}");
        RecordAudioInfo info = queued("r-1", "cdapp/d-1/u1.zip");

        // The null second argument means no step follows the report.
        new ReportServerInterceptor().handleReceipt(info, null);
        // Up to 500 rounds of 20 ms real time, idling the main looper each round, until the record
        // is removed from the list.
        for (int i = 0; i < 500 && HllRecordHelper.getInstance().getRecords().contains(info); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Only the first request to the path is read, and its body is parsed as JSON.
        JSONObject body = new JSONObject(backend.requests(PATH).get(0).body);
        assertEquals("cdapp/d-1/u1.zip", body.getString("recordingFilePath"));
        assertEquals("1700000000000", body.getString("recordingStartTime"));
        // The end time is start plus the configured slice length. For example, a slice of 60000
        // gives an expected end of 1700000060000.
        long slice = HllRecordHelper.getInstance().getConfig().getRecordingTimeForSingleFile();
        assertEquals(String.valueOf(1700000000000L + slice), body.getString("recordingEndTime"));
        // The upload time is checked only as being at least the end time.
        assertTrue(Long.parseLong(body.getString("recordingUploadTime")) >= 1700000000000L + slice);
        assertFalse(HllRecordHelper.getInstance().getRecords().contains(info));
        assertFalse(stored("r-1"));
    }

    /**
     * The record's upload to OSS, as the record SDK chains it: the record's zip is put
     * to OSS under its key, which is then reported, and the record leaves the queue.
     */
    @Test
    public void zipIsUploadedToOssAndItsKeyReported() throws Exception {
        backend.reset();
        // Seeds the STS credentials, a wildcard answer for any object under the driver's folder,
        // and the report endpoint; seed returns the backend, so the calls chain.
        backend.seed("/security/upload/access_token", "{\"ret\":\"0\",\"data\":{\"access_key_id\":\"id\","
                        + "\"access_key_secret\":\"secret\",\"security_token\":\"sts\",\"expiration\":\"2099-01-01T00:00:00Z\"}}")
                .seed("/hllapp-order-audio/cdapp/d-3/*", "").seed(PATH, "{\"ret\":\"0\",\"data\":{}}");
        // The driver id becomes a folder in the object key: d-3 with uuid u3 gives
        // cdapp/d-3/u3.zip.
        HllRecordHelper.getInstance().getConfig().setDriverId("d-3");
        // A temp zip with known contents, so the PUT body can be compared and its deletion
        // checked.
        File zip = File.createTempFile("record", ".zip");
        Files.write(zip.toPath(), "zipped audio".getBytes(StandardCharsets.UTF_8));
        // No OSS path yet: the upload supplies it, built from the uuid.
        RecordAudioInfo info = queued("r-3", null);
        info.uuid = "u3";
        info.zipPath = zip.getPath();

        // The callback hands the uploaded record to a fresh report interceptor, so one
        // handleReceipt call runs both steps.
        new OssUploadInterceptor().handleReceipt(info, uploaded -> new ReportServerInterceptor().handleReceipt(uploaded, null));
        for (int i = 0; i < 500 && HllRecordHelper.getInstance().getRecords().contains(info); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The put lands at the bucket path followed by the object key.
        StubBackend.Request put = backend.requests("/hllapp-order-audio/cdapp/d-3/u3.zip").get(0);
        assertEquals("PUT", put.method);
        assertEquals("zipped audio", put.body);
        // The STS token from the credentials seed must travel as this header.
        assertEquals("sts", put.header("x-oss-security-token"));
        // The local zip must be gone once the upload has finished.
        assertFalse(zip.exists());
        assertEquals("cdapp/d-3/u3.zip", new JSONObject(backend.requests(PATH).get(0).body).getString("recordingFilePath"));
        assertFalse(stored("r-3"));
    }

    @Test
    public void pathThatIsNoOssKeyIsDroppedUnreported() {
        backend.reset();
        // A path starting with a slash is a local file path, not an object key.
        RecordAudioInfo info = queued("r-2", "/sdcard/record/u2.zip");

        // The checks follow at once, so the drop must happen before handleReceipt returns.
        new ReportServerInterceptor().handleReceipt(info, null);

        assertTrue(backend.requests(PATH).isEmpty());
        assertFalse(HllRecordHelper.getInstance().getRecords().contains(info));
        assertFalse(stored("r-2"));
    }
}
