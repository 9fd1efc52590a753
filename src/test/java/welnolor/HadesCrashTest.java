package welnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StubBackend;
import welnolor.callback.ICrashCallback;
import welnolor.receivers.HadesBroadcastReceiver;
import welnolor.upload.UploadDataUtil;
import welnolor.upload.UploadManager;
import welnolor.upload.beans.CrashBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HadesCrashTest {
    /**
     * Filled by the callback and read by the upload tests' polling loops.
     */
    private final List<CrashBean> reported = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test, so this holds the value from before the test
     * changed it.
     */
    private final String originalBaseUrl = welnolor.upload.net.CrashNetworkClient.baseUrl;

    @Before
    public void setUp() {
        HadesCrash.appContext = null;
        // crash() later fetches the default handler and calls it, so init must install a new one
        // after this reset; otherwise that call throws NullPointerException.
        Thread.setDefaultUncaughtExceptionHandler(null);
        ICrashCallback callback = new ICrashCallback() {
            @Override
            public void onCrash(int type, CrashBean crashBean) {
                reported.add(crashBean);
            }

            @Override
            public String appendUserData(int type) {
                return "{\"userId\":\"7\"}";
            }
        };
        HadesCrash.init(RuntimeEnvironment.getApplication(), new HadesCrash.InitParameters()
                .setAppVersion("5.1.0").setAppReVersion(510).setEnv("").setJavaCallback(callback));
        // Deleted after init, because leftover files would break the assertions that exactly one
        // tombstone exists.
        for (File old : TombstoneManager.getAllTombstones()) {
            old.delete();
        }
    }

    @After
    public void tearDown() {
        welnolor.upload.net.CrashNetworkClient.baseUrl = originalBaseUrl;
    }

    /**
     * Scans Robolectric's captured log for the HadesCrash tag instead of waiting a fixed time.
     */
    private static boolean uploadFailed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HadesCrash")) {
            if (item.msg.contains("upload onFailure()")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the installed handler directly on the test thread, naming an unstarted thread
     * "worker-1". The exception's cause is the one the reason is expected to come from.
     */
    private void crash() {
        Thread thread = new Thread("worker-1");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread,
                new IllegalStateException("outer", new IllegalArgumentException("boom")));
    }

    @Test
    public void anUncaughtExceptionIsWrittenAsATombstone() throws Exception {
        crash();

        File[] tombstones = TombstoneManager.getAllTombstones();
        assertEquals(1, tombstones.length);
        Map<String, String> records = TombstoneParser.parse(tombstones[0].getPath(), null);
        assertEquals("1", records.get("Crash type"));
        assertEquals("worker-1", records.get("tname"));
        assertEquals("{\"userId\":\"7\"}", records.get("extra"));
        // The reason comes from the root cause ("boom"), not from the outer "outer" exception.
        assertTrue(records.get("crashReason"), records.get("crashReason").startsWith("java.lang.IllegalArgumentException:boom"));
        assertTrue(records.get("java stacktrace").contains("Caused by: java.lang.IllegalArgumentException: boom"));
    }

    @Test
    public void aStackTraceWithABlankLineIsReadWholeAndTheNextRecordKept() throws Exception {
        // A message with a blank line inside it checks that the blank line does not end the
        // stack-trace record early.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker-2"),
                new IllegalStateException("first\n\nsecond"));

        Map<String, String> records = TombstoneParser.parse(TombstoneManager.getAllTombstones()[0].getPath(), null);
        assertTrue(records.get("java stacktrace"), records.get("java stacktrace").contains("second"));
        // Ending with ")" means the record runs on to the last stack frame, and the next check
        // shows that the "foreground" record after it is still parsed.
        assertTrue(records.get("java stacktrace"), records.get("java stacktrace").trim().endsWith(")"));
        assertEquals("0", records.get("foreground"));
    }

    @Test
    public void nativeAndAnrTombstonesWithoutSignalOrFrameStillGiveAReason() {
        // A native record (type 2) with no signal gives the first backtrace line as its reason. An
        // ANR record (type 20) with only other threads gives a reason starting with ANR_EXCEPTION.
        Map<String, String> nativeCrash = new HashMap<>();
        nativeCrash.put("Crash type", "2");
        nativeCrash.put("backtrace", "#00 pc 0001 libfoo.so\n#01 pc 0002 libfoo.so");
        assertEquals("#00 pc 0001 libfoo.so", UploadDataUtil.INSTANCE.convertMapToJsonBean("1", nativeCrash).crashReason);

        Map<String, String> anr = new HashMap<>();
        anr.put("Crash type", "20");
        anr.put("other threads", "\"main\" prio=5 tid=1 Native\n  | state=S\n  native: #00 pc 000a libc.so\n\n");
        assertTrue(UploadDataUtil.INSTANCE.convertMapToJsonBean("2", anr).crashReason.startsWith("ANR_EXCEPTION"));
    }

    @Test
    public void aTombstoneIsUploadedThenDeletedAndHandedToTheCallback() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/api/crash", "{\"ret\":0,\"msg\":\"ok\"}");
        // The client's base URL holds a %s slot; set this way, the upload is expected to land on
        // the /api/crash route seeded above.
        welnolor.upload.net.CrashNetworkClient.baseUrl = backend.baseUrl() + "/%s";
        crash();

        // Uploads on a separate thread while this loop idles the main looper every 10 ms, for up
        // to about 10 s, so work posted there can run.
        new Thread(UploadManager.Companion::uploadCrashFile).start();
        for (int i = 0; i < 1000 && reported.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, reported.size());
        assertEquals(1, reported.get(0).crashType);
        assertEquals("5.1.0", reported.get(0).app.version);
        String body = backend.requests("/api/crash").get(0).body;
        assertTrue(body, body.contains("\"crashReason\":\"java.lang.IllegalArgumentException:boom"));
        // A successful upload must leave no tombstone behind.
        assertFalse(TombstoneManager.getAllTombstones().length > 0);
    }

    @Test
    public void anEmptyNativeTombstoneIsDroppedAndARefusedUploadKeepsItsTombstone() throws Exception {
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/api/crash", "{\"ret\":3,\"msg\":\"refused\"}");
        welnolor.upload.net.CrashNetworkClient.baseUrl = backend.baseUrl() + "/%s";
        File empty = TombstoneManager.create(HadesCrash.TYPE_NATIVE);
        // A native tombstone holding only its type record; it must be deleted, and it must cost no
        // request, since only one upload is counted below.
        java.nio.file.Files.write(empty.toPath(), "Crash type:\n2\n\n".getBytes());
        crash();

        Thread uploader = new Thread(UploadManager.Companion::uploadCrashFile);
        uploader.start();
        // Waits at most 10 s; the observer's result may still arrive afterwards, hence the loop
        // below.
        uploader.join(10_000);
        // A refused upload always ends in the observer's onFailure, which logs: wait for that
        // (or for a report, which would be the fault), not for a fixed time.
        for (int i = 0; i < 1000 && !uploadFailed() && reported.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(empty.exists());
        assertEquals(1, backend.requests("/api/crash").size());
        // The refused Java crash keeps its tombstone, while the empty native one is gone.
        assertEquals(1, TombstoneManager.getAllTombstones().length);
        assertTrue(reported.isEmpty());
    }

    @Test
    public void theBatteryBroadcastReachesTheCrashState() {
        // The temperature extra is in tenths of a degree, so 375 is expected to show as "37".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("temperature", 375);
        RuntimeEnvironment.getApplication().sendBroadcast(battery);
        // Delivers the broadcast to receivers registered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("57%", BatteryStatus.getPower(null));
        assertEquals("37", BatteryStatus.getPowerTemperature());
    }
}
