package welnolor.caughtexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StubBackend;
import welnolor.CaughtFileManager;
import welnolor.HadesCrash;
import welnolor.caughtexp.rspBeans.CaughtExpRspConfigBean;
import welnolor.upload.net.CrashNetworkClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaughtExpHandlerTest {

    // A caught exception sampled by the gateway's config is checked, written, zipped,
    // put to OSS with the gateway's signature, and its file URL reported.
    @Test
    public void aSampledExceptionIsCheckedZippedUploadedAndReported() throws Exception {
        // Registers 1,000,000 total, free and available blocks for the data directory, so storage
        // checks see room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000);
        StubBackend backend = StubBackend.get();
        backend.reset();
        String base = backend.baseUrl();
        backend.seed("/api/caught/config", "{\"ret\":0,\"data\":{\"ossEndpoint\":\"" + base + "\",\"customBatchSize\":1,"
                + "\"customSampleConfig\":[{\"key\":\"order\",\"value\":1.0}]}}");
        backend.route("/api/caught/check", (request, b) -> {
            Matcher signature = Pattern.compile("\"signature\":\"([^\"]+)\"").matcher(request.body);
            // Echoes the first "signature" value in the request body back in data; a body without
            // one makes the route return null.
            return signature.find() ? "{\"ret\":0,\"data\":[{\"signature\":\"" + signature.group(1) + "\"}]}" : null;
        });
        backend.seed("/api/caught/oss/sign", "{\"ret\":0,\"data\":{\"signature\":\"OSS id:c2lnbg==\",\"bucket\":\"crash\","
                + "\"path\":\"caught/\",\"url\":\"" + base + "/crash/caught/\"}}");
        // A wildcard route that answers any object put under /crash/caught/ with an empty body.
        backend.seed("/crash/caught/*", "");
        backend.seed("/api/caught/oss/file", "{\"ret\":0}");
        CrashNetworkClient.baseUrl = base + "/%s";
        HadesCrash.appContext = null;
        HadesCrash.init(RuntimeEnvironment.getApplication(), new HadesCrash.InitParameters().setEnv(""));
        CaughtExpHandler handler = CaughtExpHandler.getInstance();
        // Reads the private config through reflection every 10 ms, for up to 5 s, until the seeded
        // config has been fetched.
        for (int i = 0; i < 500 && ReflectionHelpers.<CaughtExpRspConfigBean>getField(handler, "config").getCustomBatchSize() != 1; i++) {
            Thread.sleep(10);
        }

        Thread worker = new Thread(() -> handler.postCaughtException(new IllegalStateException("no stop 12"), "order", null, ""));
        worker.start();
        worker.join();
        for (int i = 0; i < 1000 && backend.requests("/api/caught/oss/file").isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertTrue(backend.requests("/api/caught/check").get(0).body.contains("\"subCrashType\":\"order\""));
        String report = backend.requests("/api/caught/oss/file").get(0).body;
        // The reported URL must be the signed URL from the OSS sign answer plus an uploadOss_ file
        // ending in .zip.
        assertTrue(report, report.matches(".*\"fileUrl\":\"" + Pattern.quote(base) + "/crash/caught/uploadOss_[^\"]+\\.zip\".*"));
        // Removal of the local zip may lag the report, so this polls for up to about 1 s.
        for (int i = 0; i < 100 && CaughtFileManager.getInstance().listZipFiles().length > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, CaughtFileManager.getInstance().listZipFiles().length);
    }
}
