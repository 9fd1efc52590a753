/*
 * Exercises the Argus logging and metrics SDK after a full start. Before each test, process-wide
 * singletons in Foundation, the network monitor and the loggers are reset by reflection, and
 * StubBackend is seeded with upload and monitor-config answers. The base-URL property then aims
 * the app's log and monitor URLs at the backend, and Argus.init runs; a recorder handler copies
 * every online and performance record into onlineRecords. Tests write lines or make calls, advance
 * Robolectric's clock with tick() so the pollers upload, wait with waitFor(), and then decode the
 * gzip protobuf bodies the backend received or read the recorded lines.
 */
package com.ellenia.wp.argus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ellenia.wp.argus.android.handler.LogHandler;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.ellenia.wp.argus.android.logger.Formatter;
import com.ellenia.wp.argus.android.logger.LogRecord;
import com.ellenia.wp.argus.android.logger.Logger;
import com.ellenia.wp.argus.android.logger.LoggerManager;
import com.ellenia.wp.argus.android.online.OnlineConfigTable;
import com.ellenia.wp.argus.android.online.OnlineUploader;
import com.ellenia.wp.argus.android.online.auto.AutoEventTracking;
import com.ellenia.wp.argus.android.performance.Network;
import com.ellenia.wp.argus.android.performance.PerformanceConfigTable;
import com.ellenia.wp.argus.monitor.model.MonitorMetric;
import com.ellenia.wp.argus.online.model.OnlineLog;
import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.application.AppEnvironment;
import com.ellenia.wp.foundation.network.WPFNetWorkMonitor;
import com.ellenia.wp.poll.PollManager;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.io.HllIoInit;
import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.builder.ApiClientBuilder;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.request.BaseRequest;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import backend.StubBackend;

/**
 * The logger SDK as the app starts it (FoundationSdk, the poll ticker, Argus.init with the app's log
 * and monitor urls through the base-URL setting, pointed at the back-end stand-in) and the jobs that
 * go through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArgusTest {

    /**
     * The shared backend from StubBackend.get(); it is reset in every setup so requests from
     * earlier tests don't count.
     */
    private StubBackend backend;
    /**
     * Records arrive from logger and upload threads while the test reads and iterates over them,
     * so a copy-on-write list keeps that iteration from failing.
     */
    private final List<LogRecord> onlineRecords = new CopyOnWriteArrayList<>();

    /** Argus, Foundation and the loggers are process-wide: each test starts them afresh on its own application. */
    @Before
    public void startArgus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The started and initialized flags let each init run only once per process. Clearing
        // them, together with the cached context and the registries, lets init run again against
        // this test's application.
        ReflectionHelpers.<AtomicBoolean>getStaticField(FoundationSdk.class, "started").set(false);
        ReflectionHelpers.setField(AppEnvironment.getInstance(), "cachedAppContext", null);
        ReflectionHelpers.setField(AppEnvironment.getInstance(), "lifecycleCallbackRegistry", null);
        ReflectionHelpers.<AtomicBoolean>getField(WPFNetWorkMonitor.getInstance(), "initialized").set(false);
        ReflectionHelpers.setField(WPFNetWorkMonitor.getInstance(), "callbackMonitor", null);
        ReflectionHelpers.setStaticField(OnlineUploader.class, "forceUpload", true);
        // Without this, handlers added by earlier tests, including their recorders, would still
        // receive lines.
        for (Logger logger : LoggerManager.INSTANCE.getLoggers()) {
            ReflectionHelpers.<List<?>>getField(logger, "handlers").clear();
        }
        backend = StubBackend.get();
        backend.reset();
        // The monitor config samples everything at rate 100 and lists grab_order with the
        // description "orders grabbed", which the counter assertions expect. The two upload paths
        // simply answer "{}".
        backend.seed("/uploadOnlineLog", "{}").seed("/uploadMonitorMetric", "{}")
                .seed("/getMonitorConfig", "{\"code\":0,\"data\":{\"monitorAppMap\":{\"androidSampleRate\":100,"
                        + "\"networkSampleRate\":100,\"hostSampleRate\":[{\"host\":\"127.0.0.1\",\"sampleRate\":100}]},"
                        + "\"metricLists\":[{\"metricName\":\"grab_order\",\"metricSampleRate\":100,"
                        + "\"description\":\"orders grabbed\"}],\"offlineConfig\":[]}}");

        FoundationSdk.init(app, true);
        PollManager.getInstance().init(app).start();
        KvEngine.getInstance().init(app, false); // ApiRoute's environment
        // The property is read when the URLs below are redirected, and stopPointing clears it
        // after each test.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
        Argus.init(new Argus.Configuration2(app).setAppVersion("9.1.0")
                .setLogUrl(ApiClient.redirect(ApiRoute.getInstance().getMdapLogUrl()))
                .setMonitorUrl(ApiClient.redirect(ApiRoute.getInstance().getMdapMonitorUrl())).setUploadType(Argus.UploadType.OSS));
        // Setup goes on only once each of the three loggers has a handler from init, so the
        // recorder is added after those handlers.
        waitFor(() -> Argus.onlineLogger().getHandlers().length > 0 && Argus.offlineLogger().getHandlers().length > 0
                && LoggerManager.INSTANCE.get(LoggerManager.LoggerType.Performance).getHandlers().length > 0);
        // The Formatter is never used, because publish stores each record as it is.
        LogHandler<Object> recorder = new LogHandler<Object>(new Formatter<Object>() {
        }) {
            @Override
            public void publish(LogRecord record) {
                onlineRecords.add(record);
            }
        };
        Argus.onlineLogger().addHandler(recorder);
        // the metrics a call hands on after its online line, tagged "tag"
        LoggerManager.INSTANCE.get(LoggerManager.LoggerType.Performance).addHandler(recorder);
    }

    @After
    public void stopPointing() {
        // The property is process-wide; left set, it would send later tests' requests to this
        // backend.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * A line the app logs reaches /uploadOnlineLog; a line
     * over the record limit goes as a warning that keeps its first 100 characters.
     */
    @Test
    public void onlineLogIsUploaded() throws Exception {
        Argus.getInstance().onlineLogger().info("Order", "accepted order 42");
        // 2000 copies of ten digits make a 20,000-character message, which is over the record
        // limit.
        StringBuilder huge = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            huge.append("0123456789");
        }
        Argus.getInstance().onlineLogger().warn("Route", huge.toString());
        // Without advancing the clock, the upload poller does not run.
        tick();
        waitFor(() -> !backend.requests("/uploadOnlineLog").isEmpty());

        StubBackend.Request request = backend.requests("/uploadOnlineLog").get(0);
        assertEquals("gzip", request.header("Content-Encoding"));
        // The header shows the body is gzip-compressed; underneath is a protobuf LogReq.
        OnlineLog.LogReq req = OnlineLog.LogReq.parseFrom(gunzip(request.bytes));
        assertEquals("9.1.0", req.getAppVersion());
        assertEquals(OnlineLog.LogReq.Platform.ANDROID, req.getPlatform());
        boolean found = false;
        boolean truncated = false;
        for (OnlineLog.Log log : req.getLogsList()) {
            found |= log.getTag().equals("Order") && log.getMessage().equals("accepted order 42")
                    && log.getLevel() == OnlineLog.Log.LogLevelType.INFO;
            // The shortened message starts with a size notice and ends with the first 100
            // characters in brackets, followed by "...".
            truncated |= log.getTag().equals("Route") && log.getMessage().startsWith("This log's size:")
                    && log.getMessage().endsWith("[" + huge.substring(0, 100) + "...]");
        }
        assertTrue(found);
        assertTrue(truncated);
    }

    /**
     * One upload reads the files in order only until the size limit (256 KiB by
     * default) is passed; the file after that stays for the next upload.
     */
    @Test
    public void onlineUploadStopsAtTheSizeLimit() throws Exception {
        backend.reset(); // the first upload fails: its file stays, and later lines go to a second file
        // The request being handled is already counted, so the first call sees a size of 1 and
        // gets no answer, while every later call gets "{}".
        backend.route("/uploadOnlineLog", (request, server) -> server.requests("/uploadOnlineLog").size() > 1 ? "{}" : null);
        // 18 lines of 15,000 characters make 270,000, more than the 262,144 bytes in 256 KiB.
        for (int i = 0; i < 18; i++) {
            Argus.onlineLogger().info("Big", "x".repeat(15000));
        }
        tick();
        waitFor(() -> backend.requests("/uploadOnlineLog").size() == 1);
        // Written after the first upload, so this line lands in the later file.
        Argus.onlineLogger().info("Late", "y".repeat(5000));
        // Moving 30 seconds on reaches the next poll, which retries the first file.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        waitFor(() -> backend.requests("/uploadOnlineLog").size() == 2);
        // Index 1 is the second request, which carries the retried first file.
        assertEquals(18, Collections.frequency(uploadedTags(1), "Big")); // other SDKs' lines may ride along
        assertFalse(uploadedTags(1).contains("Late"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        waitFor(() -> backend.requests("/uploadOnlineLog").size() == 3);
        // The third upload carries the later file: its one line and none of the big ones.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(Collections.frequency(uploadedTags(2), "Big"), Collections.frequency(uploadedTags(2), "Late")));
    }

    /**
     * A task the server creates gets the day's offline log file uploaded to OSS with the
     * server's signature and reported; a day with no file is reported as failed.
     */
    @Test
    public void offlineLogIsUploadedForTheServersTask() throws Exception {
        // Task 7 asks for today's log; task 8 asks for a day five days earlier, when nothing was
        // written.
        long day = System.currentTimeMillis();
        // endPoint and bucket route the OSS PUT to /argus-logs/<key> on this backend, and the
        // enquiry answer supplies the Authorization value.
        backend.seed("/log/createTasks", "{\"code\":0}")
                .seed("/log/pollingTasks", "{\"code\":0,\"data\":{\"endPoint\":\"" + backend.baseUrl() + "\",\"bucket\":\"argus-logs\",\"supportOfflineDays\":3,"
                        + "\"logInfoDtos\":[{\"taskId\":7,\"logTime\":" + day + ",\"logType\":\"log\"},"
                        + "{\"taskId\":8,\"logTime\":" + (day - 5 * 86400000L) + ",\"logType\":\"log\"}]}}")
                .seed("/log/enquiryUploadByOss", "{\"code\":0,\"data\":{\"signContent\":\"OSS key:signed\",\"taskIds\":[7]}}")
                .seed("/argus-logs/*", "").seed("/log/reportResult", "{\"code\":0}");
        Argus.offlineLogger().info("Grab", "order 42 grabbed");

        // Starts the offline upload, which finishes on other threads; that is why the test waits
        // for the report.
        assertNotNull(Argus.uploadOfflineLog());
        waitFor(() -> !backend.requests("/log/reportResult").isEmpty());

        assertEquals(1, backend.requests("/log/createTasks").size());
        JSONArray results = new JSONObject(backend.requests("/log/reportResult").get(0).body).getJSONArray("logResults");
        // The reported key names the uploaded object, so it locates the matching PUT request.
        StubBackend.Request put = backend.requests("/argus-logs/" + results.getJSONObject(0).getString("key")).get(0);
        assertEquals("PUT", put.method);
        assertEquals("OSS key:signed", put.header("Authorization"));
        List<String> messages = new ArrayList<>();
        // The uploaded file is a run of length-prefixed records, and each record is a protobuf
        // Log.
        for (byte[] record : glogRecords(put.bytes)) {
            messages.add(OnlineLog.Log.parseFrom(record).getMessage());
        }
        assertTrue(messages.toString(), messages.contains("order 42 grabbed"));
        assertEquals(7, results.getJSONObject(0).getLong("taskId"));
        assertTrue(results.getJSONObject(0).getBoolean("success"));
        assertEquals(8, results.getJSONObject(1).getLong("taskId"));
        assertFalse(results.getJSONObject(1).getBoolean("success"));
        // Task 8's day has no file, so its result fails with this reason.
        assertEquals("log file not exists", results.getJSONObject(1).getString("reason"));
    }

    /** A request of the app's, on a host the app names. */
    @ClassInfo(name = "https://sdp-fulfillment-cgw.cargo.example/api/orders?_m=list")
    static class OrdersRequest extends BaseRequest {
        /**
         * Sent as the request body; the metric below shows it as {"page":1}.
         */
        int page = 1;
    }

    /**
     * A call of the app's own HTTP client, POST or GET (no body, its answer
     * short or over the 12 KiB peek), becomes one online line and one network metric; the app's
     * counters go with it when the sampling config names them.
     */
    @Test
    public void appsHttpCallIsMeasuredAndUploaded() throws Exception {
        backend.seed("/api/orders", "{\"ret\":\"0\"}");
        // Only URLs matching this pattern get their bodies copied into the metric line.
        Argus.applyRemoteConfig(new Argus.RemoteConfig().setNeedTrackBodyUrls(Collections.singleton("*api/orders*")));
        // The metric assertions depend on the seeded config, so it must be fetched and applied
        // before any call is made.
        waitFor(() -> !backend.requests("/getMonitorConfig").isEmpty()
                && PerformanceConfigTable.Companion.singleton().getPerformanceConfig() != null);
        Application app = RuntimeEnvironment.getApplication();
        HllIoInit.getInstance().initNetWork(app, new ApiClientBuilder(app).setBaseUrl("https://dapi-stg.example/"));
        // The results are ignored; the test reads the metric line that the call leaves behind.
        ApiClient.getInstance().post(new OrdersRequest(), Object.class).subscribe(response -> { }, error -> { });
        waitFor(() -> !tagged(AutoEventTracking.NETWORK_METRICS.tag()).isEmpty());
        ApiClient.getInstance().get(new OrdersRequest(), Object.class).subscribe(response -> { }, error -> { });
        waitFor(() -> tagged(AutoEventTracking.NETWORK_METRICS.tag()).size() > 1);
        // The path keeps its query string but does not include the host.
        JSONObject metrics = new JSONObject(tagged(AutoEventTracking.NETWORK_METRICS.tag()).get(0).getMessage());
        assertEquals("/api/orders?_m=list", metrics.getString("path"));
        assertEquals(200, metrics.getInt("statusCode"));
        assertEquals("{\"page\":1}", metrics.getString("requestBody"));
        JSONObject getMetrics = new JSONObject(tagged(AutoEventTracking.NETWORK_METRICS.tag()).get(1).getMessage());
        assertEquals("GET", getMetrics.getString("method"));
        assertEquals("{\"ret\":\"0\"}", getMetrics.getString("responseBody"));
        // The body is about 40,000 characters, well past the 12,288-byte peek.
        String orders = "{\"ret\":\"0\",\"data\":\"" + "o".repeat(40000) + "\"}";
        backend.seed("/api/orders", orders);
        ApiClient.getInstance().get(new OrdersRequest(), Object.class).subscribe(response -> { }, error -> { });
        // Also waits for a third record tagged "tag", which is the metric handed on to the
        // performance logger.
        waitFor(() -> tagged(AutoEventTracking.NETWORK_METRICS.tag()).size() > 2 && tagged("tag").size() > 2);
        assertEquals("Response body size exceed limit:12288, Argus Sdk truncate it to [" + orders.substring(0, 100) + "...]",
                new JSONObject(tagged(AutoEventTracking.NETWORK_METRICS.tag()).get(2).getMessage()).getString("responseBody"));

        Argus.metricReporter().counter("grab_order", 1f, Collections.singletonMap("city", "Shenzhen"), null);
        // This counter is not named in the monitor config, so it is dropped: the upload holds four
        // items, three calls and one counter.
        Argus.metricReporter().counter("not_configured", 1f, null, null);

        tick();
        waitFor(() -> !backend.requests("/uploadMonitorMetric").isEmpty());
        MonitorMetric.Metric metric = MonitorMetric.Metric.parseFrom(
                gunzip(backend.requests("/uploadMonitorMetric").get(0).bytes));
        // The items follow the order of events: POST, GET, the long GET, then the counter.
        assertEquals(4, metric.getItemsList().size());
        MonitorMetric.Network network = metric.getItemsList().get(0).getNetwork();
        assertEquals("127.0.0.1", network.getHost());
        assertEquals(200, network.getHttpCode());
        assertEquals(MonitorMetric.HttpMethod.POST, network.getHttpMethod());
        assertTrue(network.getSuccess());
        assertEquals(MonitorMetric.HttpMethod.GET, metric.getItemsList().get(1).getNetwork().getHttpMethod());
        assertEquals(MonitorMetric.HttpMethod.GET, metric.getItemsList().get(2).getNetwork().getHttpMethod());
        MonitorMetric.MetricItem counter = metric.getItemsList().get(3);
        assertEquals(MonitorMetric.MetricItem.MetricType.Counter, counter.getType());
        assertEquals("grab_order", counter.getName());
        // The description comes from the config's metricLists entry, not from the counter call.
        assertEquals("orders grabbed", counter.getDesc());
        assertEquals("Shenzhen", counter.getLabelMapMap().get("city"));
    }

    /**
     * A click and a fragment's lifecycle, under the hook names the app calls, and an
     * activity's lifecycle become online lines.
     */
    @Test
    public void clicksAndLifecycleAreTracked() throws Exception {
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setText("Accept");
        // Called the same way the app's instrumented code calls it.
        ArgusHookContractOwner.hookClick(button);
        ArgusHookContractOwner.hookLifecycle(new Fragment(), "onResume");

        // Checked without waiting, so the click line must be published on this thread.
        List<LogRecord> clicks = tagged(AutoEventTracking.USER_BEHAVIOR.tag());
        assertEquals(1, clicks.size());
        JSONObject click = new JSONObject(clicks.get(0).getMessage());
        assertEquals("click", click.getString("event"));
        assertEquals("Accept", click.getString("text"));
        // No hook is called here; creating the activity is enough to produce the onCreate line.
        Robolectric.buildActivity(Activity.class).create();
        List<String> lifecycle = new ArrayList<>();
        for (LogRecord record : tagged(AutoEventTracking.PAGE_COMPONENT_LIFECYCLE.tag())) {
            lifecycle.add(record.getMessage());
        }
        // The list holds exactly these two lines, with the fragment first.
        assertEquals("[{\"Fragment\":\"onResume\"}, {\"Activity\":\"onCreate\"}]", lifecycle.toString());
    }

    /** A rule the online job rests on: the online level from the server hides lines below it. */
    @Test
    public void onlineLevelFromSettingsFiltersLines() {
        // The config table is a singleton, so the finally block puts the level back for later
        // tests.
        OnlineConfigTable.Companion.singleton().setLogLevel(com.ellenia.wp.argus.android.logger.Level.WARN);
        try {
            Argus.onlineLogger().info("Order", "quiet");
            Argus.onlineLogger().error("Order", "loud");
            // Checked at once, so the filtering happens when the line is logged. The record list
            // is printed if the check fails.
            assertFalse(onlineRecords.toString(), messages().contains("quiet"));
            assertTrue(messages().contains("loud"));
        } finally {
            OnlineConfigTable.Companion.singleton().setLogLevel(com.ellenia.wp.argus.android.logger.Level.VERBOSE);
        }
    }

    /** A request whose method the metric has no value for (WebDAV's PROPFIND) is left out; later metrics still go up. */
    @Test
    public void networkMetricOfAnUnlistedMethodIsLeftOut() throws Exception {
        // The same config wait as above, so the counter is sampled in.
        waitFor(() -> !backend.requests("/getMonitorConfig").isEmpty()
                && PerformanceConfigTable.Companion.singleton().getPerformanceConfig() != null);
        // PROPFIND is the only method given; every other optional field is null.
        Argus.metricReporter().network(new Network(true, "127.0.0.1", "/dav", 207, 5L, null, null, null, null, null,
                null, null, null, null, null, null, null, null, "PROPFIND"));
        Argus.metricReporter().counter("grab_order", 1f, null, null);
        tick();
        waitFor(() -> !backend.requests("/uploadMonitorMetric").isEmpty());
        List<String> names = new ArrayList<>();
        for (MonitorMetric.MetricItem item : MonitorMetric.Metric.parseFrom(gunzip(backend.requests("/uploadMonitorMetric").get(0).bytes)).getItemsList()) {
            names.add(item.getNetwork() == null ? item.getName() : item.getNetwork().getPath());
        }
        // Only the counter went up; dropping the PROPFIND metric did not hold back the later one.
        assertEquals("[grab_order]", names.toString());
    }

    /** A counter label without a value, in a map the app can't change, goes up as an empty label. */
    @Test
    public void counterLabelWithoutValueIsUploadedEmpty() throws Exception {
        // singletonMap cannot be changed, so the SDK has to turn the null value into "" without
        // writing back into the map.
        Argus.metricReporter().counter("grab_order", 1f, Collections.singletonMap("city", null), null);
        tick();
        waitFor(() -> !backend.requests("/uploadMonitorMetric").isEmpty());
        List<String> cities = new ArrayList<>();
        for (MonitorMetric.MetricItem item : MonitorMetric.Metric.parseFrom(gunzip(backend.requests("/uploadMonitorMetric").get(0).bytes)).getItemsList()) {
            cities.add(item.getLabelMapMap().get("city"));
        }
        // Other items may carry no city label, so the check looks for "" anywhere in the list.
        assertTrue(cities.toString(), cities.contains(""));
    }

    /**
     * upload is a 0-based index into the requests that /uploadOnlineLog received.
     */
    private List<String> uploadedTags(int upload) throws IOException {
        List<String> tags = new ArrayList<>();
        for (OnlineLog.Log log : OnlineLog.LogReq.parseFrom(gunzip(backend.requests("/uploadOnlineLog").get(upload).bytes)).getLogsList()) {
            tags.add(log.getTag());
        }
        return tags;
    }

    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (LogRecord record : onlineRecords) {
            messages.add(record.getMessage());
        }
        return messages;
    }

    /**
     * Matches the tag exactly, over every record the recorder saw.
     */
    private List<LogRecord> tagged(String tag) {
        List<LogRecord> found = new ArrayList<>();
        for (LogRecord record : onlineRecords) {
            if (record.getTag().equals(tag)) {
                found.add(record);
            }
        }
        return found;
    }

    /** Moves the clock past the pollers' first delay; the poll ticker runs them on its thread. */
    private static void tick() {
        // Advances 15 seconds per call; tests that need a second poll advance another 30 seconds
        // themselves.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
    }

    /**
     * Polls up to 200 times at 50 ms intervals, about 10 seconds. The final check runs once more,
     * so a condition met at the very end still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static byte[] gunzip(byte[] bytes) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The records of a log file as the file writer stores them: a 4-byte length, then the bytes. */
    private static List<byte[]> glogRecords(byte[] file) throws IOException {
        List<byte[]> records = new ArrayList<>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(file));
        // Stops when fewer than 4 bytes remain. If a length runs past the end of the file,
        // readFully throws EOFException.
        while (in.available() >= 4) {
            byte[] record = new byte[in.readInt()];
            in.readFully(record);
            records.add(record);
        }
        return records;
    }
}
