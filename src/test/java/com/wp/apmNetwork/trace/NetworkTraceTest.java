/*
 * Drives NetworkTrace against a fake netstats binder built from dynamic proxies. The service proxy
 * answers any openSession call with a session proxy. That session returns the WiFi table for a
 * WiFi template and the mobile table for any other template. Both APM workers are held on a latch
 * until the observer is attached. The test then expects one report of the app uid's bytes and the
 * reported day stored in shared preferences.
 */
package com.wp.apmNetwork.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;

import com.wp.apmCommon.ApmCommon;
import com.wp.apmCommon.utils.SharedPrefStore;
import com.wp.apmCommon.utils.TimeUtils;
import com.wp.apmNetwork.data.NetworkTraceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTraceTest {

    // Today's WiFi and mobile bytes of the app's uid (the system's traffic statistics,
    // given here as the netstats service) reach the trace's observer.
    @Test
    public void todaysTrafficOfTheAppsUidReachesTheObserver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uid = app.getApplicationInfo().uid;
        // Only the app's uid counts: its WiFi rx of 1000 plus tx of 500 gives 1500, and the uid +
        // 1 entry of 7000 each way must be left out.
        NetworkStats wifi = new NetworkStats(0, 2).insertEntry("wlan0", uid, 0, 0, 1000, 10, 500, 5, 0)
                .insertEntry("wlan0", uid + 1, 0, 0, 7000, 70, 7000, 70, 0);
        // Mobile traffic is 300 received plus 200 sent, giving the expected 500.
        NetworkStats mobile = new NetworkStats(0, 1).insertEntry("rmnet0", uid, 0, 0, 300, 3, 200, 2, 0);
        ClassLoader loader = getClass().getClassLoader();
        // Every other session method returns null; the template's match rule alone picks which
        // table is returned.
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(loader, new Class<?>[]{INetworkStatsSession.class},
                (proxy, method, args) -> method.getName().equals("getSummaryForAllUid")
                        ? (((NetworkTemplate) args[0]).getMatchRule() == NetworkTemplate.MATCH_WIFI ? wifi : mobile) : null);
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class, (INetworkStatsService) Proxy.newProxyInstance(
                loader, new Class<?>[]{INetworkStatsService.class}, (proxy, method, args) ->
                        method.getName().startsWith("openSession") ? session : null));
        ApmCommon.getInstance().init(app, false, "cdapp", true);
        List<NetworkTraceInfo> seen = new CopyOnWriteArrayList<>();

        // the APM workers (two threads) wait until the observer is added, as the app adds it right after
        CountDownLatch added = new CountDownLatch(1);
        // Two blocking tasks occupy both workers, so work that NetworkTrace queues in its
        // constructor cannot start before addObserver.
        for (int i = 0; i < 2; i++) {
            ApmCommon.getInstance().getExecutor().execute(() -> {
                try {
                    added.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        new NetworkTrace(1, true, 7, 60_000).addObserver((observable, info) -> seen.add((NetworkTraceInfo) info));
        // Releases both held workers; the queued trace work then runs and finds the observer in
        // place.
        added.countDown();
        // Waits up to 100 × 50 ms = 5 s for the first report.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertEquals(1500, seen.get(0).getTraffic().wifiTrafficSize);
        assertEquals(500, seen.get(0).getTraffic().mobileTrafficSize);
        // the reported day is kept, so a later day's first cycle reports this day whole
        for (int i = 0; i < 100 && !TimeUtils.isToday(SharedPrefStore.INSTANCE.getLong(app, "sp_traffic_time")); i++) {
            Thread.sleep(50);
        }
        assertTrue(TimeUtils.isToday(SharedPrefStore.INSTANCE.getLong(app, "sp_traffic_time")));
    }
}
