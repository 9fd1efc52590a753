/*
 * Runs a full monitor upload against a local StubBackend. The backend is seeded with an encrypted
 * remote config that turns the Argus switch on, and a monitor config sampling grab_order and
 * do_order_process_perfect_count at 100. The app's start-up order is replayed: key-value store,
 * config util, foundation SDK, polling, loggers, then Argus pointed at the stub. Once start-up
 * settles, the test records a counter and a failed order, advances the clock, and unpacks the
 * gzipped protobuf upload to check each metric's labels.
 */
package com.wellaria.driver.common.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ellenia.wp.argus.android.Argus;
import com.ellenia.wp.argus.android.logger.LoggerManager;
import com.ellenia.wp.argus.monitor.model.MonitorMetric;
import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.poll.PollManager;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.core.log.OfflineLogImpl;
import com.wellaria.driver.core.log.OnlineLogImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.StubBackend;

/** A sandbox of its own: Mars and Argus are process singletons, started once here as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.wellaria.driver.common.monitor")
public class HllMonitorHelperTest {

    /**
     * hll.baseUrl is a JVM-wide system property, so clearing it keeps the stub's address out of
     * later tests in the same process.
     */
    @After
    public void tearDown() {
        System.clearProperty("hll.baseUrl");
    }

    /**
     * Polls every 50 ms up to 200 times, about 10 seconds. It then asserts the condition once
     * more, so a timeout fails with "timed out" instead of passing silently.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // F-MONITOR: with the remote Argus switch on, a business counter becomes an Argus metric.
    @Test
    public void aCounterUnderTheRemoteSwitchIsUploadedAsAMetric() throws Exception {
        // The config endpoint is seeded with Base64 of the AES/ECB/PKCS5 ciphertext of the JSON
        // below, not with the plain JSON.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        String config = "{\"configs\":[{\"appId\":\"com.wellaria.zenverex.cdriver\",\"key\":\"is_open_argus_android\",\"value\":true}]}";
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/getLastestConfig", Base64.getEncoder().encodeToString(aes.doFinal(config.getBytes(StandardCharsets.UTF_8))))
                .seed("/uploadOnlineLog", "{}").seed("/uploadMonitorMetric", "{}")
                .seed("/getMonitorConfig", "{\"code\":0,\"data\":{\"monitorAppMap\":{\"androidSampleRate\":100},"
                        + "\"metricLists\":[{\"metricName\":\"grab_order\",\"metricSampleRate\":100},"
                        + "{\"metricName\":\"do_order_process_perfect_count\",\"metricSampleRate\":100}],\"offlineConfig\":[]}}");
        // Set before the init calls below, so they all run while the property points at the stub.
        System.setProperty("hll.baseUrl", backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        KvEngine.getInstance().init(app, false);
        HllConfigUtil.init(app, "cdapp", false, null);
        FoundationSdk.init(app, true);
        PollManager.getInstance().init(app).start();
        LogUtils.init(new OfflineLogImpl(), new OnlineLogImpl()); // as HllCoreInit does
        Argus.init(new Argus.Configuration2(app).setLogUrl(backend.baseUrl()).setMonitorUrl(backend.baseUrl()));
        // Start-up finishes asynchronously. Counting begins only after the remote switch reads
        // true, the performance logger has at least one handler, and the monitor config has been
        // requested.
        waitFor(() -> Boolean.TRUE.equals(HllConfigUtil.getValue("is_open_argus_android", Boolean.class, null))
                && LoggerManager.INSTANCE.get(LoggerManager.LoggerType.Performance).getHandlers().length > 0
                && !backend.requests("/getMonitorConfig").isEmpty());

        HllMonitorHelper.counter("grab_order", Collections.singletonMap("city", "Shenzhen"), "");
        // An order that met an error while it was done ends as not perfect ("0").
        DoOrderMonitor.INSTANCE.getStartDoOrder().invoke("F1", "2", "");
        // F1 reports an error code between its start and its end; that error is what gives it the
        // "0" value checked at the end.
        DoOrderMonitor.INSTANCE.uploadDoOrderProcessErrorCode("F1", "100", "500", "failed", "");
        DoOrderMonitor.INSTANCE.getStartDoOrder().invoke("F2", "2", ""); // a later order keeps F1's tag
        DoOrderMonitor.INSTANCE.getEndDoOrder().invoke("F1", "5");
        // Moves the Robolectric clock 15 seconds ahead; the test then waits until the stub has
        // received an upload.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        waitFor(() -> !backend.requests("/uploadMonitorMetric").isEmpty());

        // The upload body is a gzip-compressed MonitorMetric.Metric protobuf; only the first
        // upload request is decompressed and parsed.
        MonitorMetric.Metric metric = MonitorMetric.Metric.parseFrom(new GZIPInputStream(
                new ByteArrayInputStream(backend.requests("/uploadMonitorMetric").get(0).bytes)).readAllBytes());
        // Items are keyed by name so the assertions don't depend on their order in the upload; if
        // a name repeats, the last item wins.
        Map<String, MonitorMetric.MetricItem> items = new HashMap<>();
        for (MonitorMetric.MetricItem item : metric.getItemsList()) {
            items.put(item.getName(), item);
        }
        assertEquals("Shenzhen", items.get("grab_order").getLabelMapMap().get("city"));
        // The perfect-count item carries F1's outcome in its value label, "0" after the reported
        // error.
        assertEquals("0", items.get("do_order_process_perfect_count").getLabelMapMap().get("value"));
    }
}
