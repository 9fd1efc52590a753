/*
 * One Robolectric test of OssFileUploader against the stub backend. The signature endpoint is
 * seeded with a signature, bucket, path and base URL, and the upload path is seeded to accept any
 * object. The gateway base reaches the code through the hll.baseUrl system property. After
 * ApmCommon is set up, the uploader's init must report success before uploadContent runs.
 * uploadContent then returns the object URL and leaves the content on the backend.
 */
package com.wp.apmCommon.upload.oss;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.wp.apmCommon.ApmCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OssFileUploaderTest {

    @After
    public void tearDown() {
        // System properties are global to the JVM; clearing this one keeps later tests from
        // reaching this test's stub.
        System.clearProperty("hll.baseUrl");
    }

    // With the gateway's signature, bucket and path, content is put to OSS and its URL
    // handed back.
    @Test
    public void signedContentIsPutAndItsUrlReturned() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        String base = backend.baseUrl();
        backend.seed("/api/hades/common/oss/signature", "{\"data\":{\"signature\":\"OSS id:c2lnbg==\",\"bucket\":\"apm\","
                + "\"path\":\"trace/\",\"url\":\"" + base + "/apm/trace/\"}}");
        // The wildcard entry answers any object put under the trace path with an empty body.
        backend.seed("/apm/trace/*", "");
        System.setProperty("hll.baseUrl", base);
        Application app = RuntimeEnvironment.getApplication();
        ApmCommon.getInstance().init(app, false, "cdapp", true);
        OssFileUploader uploader = new OssFileUploader(false, "cdapp", 1, base);
        CountDownLatch ready = new CountDownLatch(1);
        uploader.init(app, new UploadCallback() {
            @Override
            public void onSuccess() {
                ready.countDown();
            }

            @Override
            public void onFailure() {
            }
        });
        // Waits at most 10 s for init's onSuccess before uploading.
        ready.await(10, TimeUnit.SECONDS);

        String url = uploader.uploadContent("main thread stack".getBytes(), "freeze.txt");

        // The returned URL is the seeded url field followed by the file name.
        assertEquals(base + "/apm/trace/freeze.txt", url);
        assertEquals("main thread stack", backend.requests("/apm/trace/freeze.txt").get(0).body);
    }
}
