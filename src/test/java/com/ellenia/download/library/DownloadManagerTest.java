/*
 * Runs single-item downloads through DownloadManager against StubBackend and checks the outcome
 * through DownloadCallback. Each test builds a request and waits on a latch that either success or
 * failure releases. It then inspects the saved file, the progress values, the retries or the
 * failure stored in the fields.
 */
package com.ellenia.download.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.ellenia.wp.library.db.DownloadRepository;
import com.ellenia.wp.library.verify.DigestVerifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    /**
     * The body is ASCII only, so its character count equals the byte count that the progress
     * checks compare against.
     */
    private static final String BODY = "{\"fleet\":\"van-7\",\"stops\":[1,2,3]}";

    private final StubBackend backend = StubBackend.get();
    /**
     * Counted down once, by onSuccess or by onFailure. JUnit creates a new instance per test, so
     * each test gets a fresh latch and fresh result fields.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private File downloaded;
    private Throwable failure;
    /**
     * Overwritten on each progress callback, so only the final values remain for the assertions.
     */
    private long lastRead;
    private long lastTotal;

    @Before
    public void setUp() {
        backend.reset();
        // Drops the DownloadRepository singleton so it is built again for this test's application
        // rather than kept from an earlier test.
        ReflectionHelpers.setStaticField(DownloadRepository.class, "instance", null);
        // Registers 1000 blocks for the data directory, all of them free and available, so
        // free-space checks find room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
    }

    /**
     * Downloads to internal storage on one thread and blocks up to 20 seconds for the outcome. If
     * neither callback arrives in time, the assertion fails the test.
     */
    private void download(String path, DownloadRequest.DownloadItem item) throws Exception {
        DownloadRequest request = new DownloadRequest.Builder()
                .urls(Collections.singletonList(item))
                .client(new OkHttpClient())
                .setUseInternal(true)
                .setMutiThread(false)
                .listener(new DownloadCallback() {
                    @Override
                    public void brokenDownStatus(String key, boolean isConnected) {
                    }

                    @Override
                    public void onFailure(String key, Throwable throwable) {
                        failure = throwable;
                        done.countDown();
                    }

                    @Override
                    public void onSuccess(String key, File file) {
                        downloaded = file;
                        done.countDown();
                    }

                    @Override
                    public void onCancelled(String key) {
                    }

                    @Override
                    public void onProgressChanged(String key, long readBytes, long totalSize, int speed) {
                        lastRead = readBytes;
                        lastTotal = totalSize;
                    }
                })
                .build();
        DownloadManager.getInstance().executeDownload(RuntimeEnvironment.getApplication(), request);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void downloadsTheFileAndFindsItByItsUrl() throws Exception {
        backend.seed("/files/route.json", BODY);
        String url = backend.baseUrl() + "/files/route.json";
        // No expected digest and no verifier are given, so the file is accepted as received.
        download(url, new DownloadRequest.DownloadItem(url, null, null));

        assertEquals(null, failure);
        assertEquals(BODY, new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
        assertEquals(BODY.length(), lastRead);
        assertEquals(BODY.length(), lastTotal);
        // Looking up by URL maps back to the same saved file.
        File found = DownloadManager.getInstance().getFileByDownloadUrl(RuntimeEnvironment.getApplication(), url);
        assertEquals(downloaded.getPath(), found.getPath());
    }

    @Test
    public void missingFileFailsAfterOneRetry() throws Exception {
        String url = backend.baseUrl() + "/files/none.bin";
        // This path is not seeded on the backend, so the request cannot succeed.
        download(url, new DownloadRequest.DownloadItem(url, null, null));

        assertNotNull(failure);
        // Two requests reached the path: the first attempt and one retry before onFailure.
        assertEquals(2, backend.requests("/files/none.bin").size());
    }

    @Test
    public void fileWhoseDigestDiffersFails() throws Exception {
        backend.seed("/files/signed.json", BODY);
        String url = backend.baseUrl() + "/files/signed.json";
        // The given hex string is not the MD5 of BODY, so DigestVerifier rejects the file.
        download(url, new DownloadRequest.DownloadItem(url, "0123456789abcdef0123456789abcdef", new DigestVerifier("MD5")));

        assertNotNull(failure);
        // onSuccess never ran, so no file was reported.
        assertEquals(null, downloaded);
    }
}
