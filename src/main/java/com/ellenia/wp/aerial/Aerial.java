/*
 * Returns a best-available current time in milliseconds by projecting a stored reference time
 * forward with the device's elapsed-realtime clock. The reference is an NTP result, a disk-cached
 * result or a server result, chosen by flags on a shared sync-state object, with the wall clock as
 * the last fallback. init must run first. It records the listener, restores the disk-cached time
 * and judges whether it is still valid, then on the main thread builds an NtpTimeFetcher and
 * starts fetching. Fetches are restarted on network reconnect or when the application reports time
 * as trusted, and this class delivers every listener callback on the main thread.
 */
package com.ellenia.wp.aerial;

import com.wellaria.driver.io.net.client.ApiClient;
import okhttp3.HttpUrl;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ellenia.wp.aerial.listener.TimeSyncListener;
import com.ellenia.wp.aerial.state.NtpSyncState;
import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.network.NetworkStatus;
import com.ellenia.wp.foundation.network.NetworkStatusListener;
import com.wp.apm.evilMethod.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 提供NTP时间、磁盘缓存时间和服务器时间，均不可用时退回本地时间
 */
public class Aerial {

    /**
     * Set only by fetchNtpTime; while it is null, notifyNtpSynced does nothing.
     */
    private static NtpTimeFetcher ntpTimeFetcher;
    /**
     * Captured once at class load; the disk setters and the three projection methods use this
     * reference, while now and isTrusted fetch the state afresh through getRemoteTime.
     */
    private static volatile NtpSyncState remoteTime;
    /**
     * Shared with NtpTimeFetcher; it gets its Context in init before loadDiskTime reads from it.
     */
    private static final DiskCacheClient diskCacheClient;
    private static volatile boolean switchServer;
    /**
     * Lets only the first init call do any work; later calls are ignored whatever their arguments.
     */
    private static final AtomicBoolean initialized;

    static {
        TraceWeaver.i(4777051, "com.ellenia.wp.aerial.Aerial.<clinit>");
        remoteTime = NtpTimeFetcher.getTimeState();
        diskCacheClient = NtpTimeFetcher.diskCacheClient;
        switchServer = false;
        initialized = new AtomicBoolean(false);
        TraceWeaver.o(4777051, "com.ellenia.wp.aerial.Aerial.<clinit> ()V");
    }

    /**
     * Read at each use rather than captured, so every forwarded callback goes to whatever listener
     * is stored at that moment.
     */
    public static TimeSyncListener timeTypeListener;

    /**
     * A new one is built for each fetcher; it sets this field back to null when reset is called.
     */
    private TimeSyncListener timeTypeListenerInner;
    /**
     * Assigned in startSyncing just before registration; unregisterNetworkAction clears it.
     */
    private NetworkStatusListener networkStatusListener;

    /**
     * 异步线程做  UI 回调
     */
    private final Handler mainHandler;

    /**
     * The JVM runs this holder's static initialiser on the first getInstance call, so the
     * singleton is built lazily and only once.
     */
    private static class InstanceHolder {
        static Aerial aerial;

        static {
            TraceWeaver.i(678994527, "com.ellenia.wp.aerial.Aerial$InstanceHolder.<clinit>");
            aerial = new Aerial();
            TraceWeaver.o(678994527, "com.ellenia.wp.aerial.Aerial$InstanceHolder.<clinit> ()V");
        }
    }

    public static Aerial getInstance() {
        return InstanceHolder.aerial;
    }

    /**
     * 获取当前时间
     */
    public static long now() {
        TraceWeaver.i(4621435, "com.ellenia.wp.aerial.Aerial.now");
        NtpSyncState remoteTime = getRemoteTime();
        long time;
        // The flags are checked in this order: NTP time wins over disk time, and disk time wins
        // over server time. If none is set, the device wall clock is returned.
        if (remoteTime.isRunning()) {
            time = ntpNow();
            TraceWeaver.o(4621435, "com.ellenia.wp.aerial.Aerial.now ()J");
            return time;
        } else if (remoteTime.isPaused()) {
            time = diskNow();
            TraceWeaver.o(4621435, "com.ellenia.wp.aerial.Aerial.now ()J");
            return time;
        } else if (remoteTime.isReady()) {
            time = serverNow();
            TraceWeaver.o(4621435, "com.ellenia.wp.aerial.Aerial.now ()J");
            return time;
        }
        AerialLog.log("synchronous ntp/disk/server time error, use local time");
        long localTime = System.currentTimeMillis();
        TraceWeaver.o(4621435, "com.ellenia.wp.aerial.Aerial.now ()J");
        return localTime;
    }

    /**
     * NTP时间或磁盘时间是否可信
     */
    public static boolean isTrusted() {
        TraceWeaver.i(1423812750, "com.ellenia.wp.aerial.Aerial.isTrusted");
        NtpSyncState remoteTime = getRemoteTime();
        // Server time (ready) is not counted as trusted; only the NTP or disk states are.
        boolean work = remoteTime.isRunning() || remoteTime.isPaused();
        TraceWeaver.o(1423812750, "com.ellenia.wp.aerial.Aerial.isTrusted ()Z");
        return work;
    }

    public void init(Context context) {
        TraceWeaver.i(4616566, "com.ellenia.wp.aerial.Aerial.init");
        // Each shorter overload fills in one more argument with a default and delegates, ending at
        // the seven-argument init.
        init(context, null);
        TraceWeaver.o(4616566, "com.ellenia.wp.aerial.Aerial.init (Landroid.content.Context;)V");
    }

    public void init(Context context, Executor threadPool) {
        TraceWeaver.i(1053791312, "com.ellenia.wp.aerial.Aerial.init");
        init(context, threadPool, null);
        TraceWeaver.o(1053791312,
                "com.ellenia.wp.aerial.Aerial.init (Landroid.content.Context;Ljava.util.concurrent.Executor;)V");
    }

    public void init(Context context,
                     Executor threadPool,
                     TimeSyncListener timeTypeListener) {
        TraceWeaver.i(338059913, "com.ellenia.wp.aerial.Aerial.init");
        init(context, threadPool, timeTypeListener, false);
        TraceWeaver.o(338059913,
                "com.ellenia.wp.aerial.Aerial.init (Landroid.content.Context;Ljava.util.concurrent.Executor;Lcom.ellenia.wp.aerial.impl.ITimeTypeListener;)V");
    }

    public void init(Context context,
                     Executor threadPool,
                     TimeSyncListener timeTypeListener,
                     boolean useServer) {
        TraceWeaver.i(4461952, "com.ellenia.wp.aerial.Aerial.init");
        // Defaults: the built-in host list, 500 ms for standardDms and 2 for minSynSuccessCount.
        init(
                context,
                defaultSntpHostList(),
                500L,
                2,
                useServer,
                threadPool,
                timeTypeListener);
        TraceWeaver.o(4461952,
                "com.ellenia.wp.aerial.Aerial.init (Landroid.content.Context;Ljava.util.concurrent.Executor;Lcom.ellenia.wp.aerial.impl.ITimeTypeListener;Z)V");
    }

    /**
     * SDK初始化
     */
    public void init(
            Context context,
            List<String> ntpHosts,
            long standardDms,
            int minSynSuccessCount,
            boolean switchServer,
            Executor threadPool,
            TimeSyncListener timeTypeListener) {
        TraceWeaver.i(4831375, "com.ellenia.wp.aerial.Aerial.init");
        // Only the caller that flips the flag from false to true runs initialisation; concurrent
        // or repeated calls fall straight through.
        if (initialized.compareAndSet(false, true)) {
            AerialLog.log(String.format("Aerial V2 initialization: standardDMs : %s (ms), " +
                            " minSynSuccessCount count：%s，switchServer：%s",
                    standardDms, minSynSuccessCount,
                    switchServer));
            // The listener is stored before loadDiskTime, which may report the disk-trust result
            // to it.
            Aerial.timeTypeListener = timeTypeListener;
            Aerial.switchServer = switchServer;
            // The cache client must have its Context before loadDiskTime reads the cached values.
            diskCacheClient.init(context);
            loadDiskTime(context);
            // When init is called on the main thread this runs inline; otherwise it is posted and
            // runs after init has returned.
            runOnUIThread(() -> startSyncing(ntpHosts, standardDms, minSynSuccessCount, switchServer, threadPool));
        }
        TraceWeaver.o(4831375,
                "com.ellenia.wp.aerial.Aerial.init (Landroid.content.Context;Ljava.util.List;JIZLjava.util.concurrent.Executor;Lcom.ellenia.wp.aerial.impl.ITimeTypeListener;)V");
    }

    private void startSyncing(List<String> ntpHosts,
                              long standardDms,
                              int minSynSuccessCount,
                              boolean switchServer,
                              Executor threadPool) {
        TraceWeaver.i(24899533, "com.ellenia.wp.aerial.Aerial.lambda$init$2");
        fetchNtpTime(ntpHosts, standardDms, minSynSuccessCount, switchServer, threadPool);
        // The field must be set before registerNetworkAction, which registers whatever this field
        // holds.
        networkStatusListener = (lastNetStatus, netStatus, ssid) -> onNetworkChanged(lastNetStatus, netStatus, ssid);
        registerNetworkAction();
        // Each trusted notification restarts an NTP fetch; untrusted ones are ignored.
        FoundationSdk.getApplicationModule().addTimeTrustListener(isTrust -> onTimeTrustChanged(isTrust));
        TraceWeaver.o(24899533,
                "com.ellenia.wp.aerial.Aerial.lambda$init$2 (Ljava.util.List;JIZLjava.util.concurrent.Executor;)V");
    }

    private static void onNetworkChanged(NetworkStatus lastNetState, NetworkStatus currentNetState, String name) {
        TraceWeaver.i(4570175, "com.ellenia.wp.aerial.Aerial.lambda$null$0");
        // Null states are skipped. Only a change from NOT_CONNECTED to CONNECT restarts a fetch.
        if (lastNetState == null || currentNetState == null) {
            TraceWeaver.o(4570175,
                    "com.ellenia.wp.aerial.Aerial.lambda$null$0 (Lcom.ellenia.wp.foundation.network.NetworkStatus;Lcom.ellenia.wp.foundation.network.NetworkStatus;Ljava.lang.String;)V");
            return;
        }
        AerialLog.log("networkStatus: lastNetState = " + lastNetState
                + " currentNetState = " + currentNetState);
        if (lastNetState == NetworkStatus.NOT_CONNECTED && currentNetState == NetworkStatus.CONNECT) {
            notifyNtpSynced();
        }
        TraceWeaver.o(4570175,
                "com.ellenia.wp.aerial.Aerial.lambda$null$0 (Lcom.ellenia.wp.foundation.network.NetworkStatus;Lcom.ellenia.wp.foundation.network.NetworkStatus;Ljava.lang.String;)V");
    }

    private static void onTimeTrustChanged(boolean isTimeTrusted) {
        TraceWeaver.i(4592979, "com.ellenia.wp.aerial.Aerial.lambda$null$1");
        if (isTimeTrusted) notifyNtpSynced();
        TraceWeaver.o(4592979, "com.ellenia.wp.aerial.Aerial.lambda$null$1 (Z)V");
    }

    private void fetchNtpTime(List<String> ntpHosts,
                              long standardDms,
                              int minSynSuccessCount,
                              boolean switchServer,
                              Executor threadPool) {
        TraceWeaver.i(2098779783, "com.ellenia.wp.aerial.Aerial.getNtpTimeFeacherAndGetTime");
        // With no hosts, no fetcher is built, so later notifyNtpSynced calls do nothing unless an
        // earlier fetcher exists.
        if (ntpHosts == null || ntpHosts.isEmpty()) {
            TraceWeaver.o(2098779783,
                    "com.ellenia.wp.aerial.Aerial.getNtpTimeFeacherAndGetTime (Ljava.util.List;JIZLjava.util.concurrent.Executor;)V");
            return;
        }

        // Tells the public listener a new fetch is starting, on the main thread.
        if (timeTypeListener != null) {
            runOnUIThread(() -> {
                TraceWeaver.i(1654045, "com.ellenia.wp.aerial.Aerial.lambda$getNtpTimeFeacherAndGetTime$3");
                timeTypeListener.stop();
                TraceWeaver.o(1654045,
                        "com.ellenia.wp.aerial.Aerial.lambda$getNtpTimeFeacherAndGetTime$3 ()V");
            });
        }

        // Forwards fetcher callbacks to the public listener on the main thread. reset also
        // unregisters the network listener and drops this bridge, so network reconnects no longer
        // restart a fetch.
        timeTypeListenerInner = new TimeSyncListener() {
            @Override
            public void setActive(boolean isActive) {
                TraceWeaver.i(4834021, "com.ellenia.wp.aerial.Aerial$1.timeType");
                if (timeTypeListener != null) {
                    runOnUIThread(() -> {
                        TraceWeaver.i(4484899, "com.ellenia.wp.aerial.Aerial$1.lambda$timeType$0");
                        timeTypeListener.setActive(isActive);
                        TraceWeaver.o(4484899, "com.ellenia.wp.aerial.Aerial$1.lambda$timeType$0 (Z)V");
                    });
                }
                TraceWeaver.o(4834021, "com.ellenia.wp.aerial.Aerial$1.timeType (Z)V");
            }

            @Override
            public void reset() {
                TraceWeaver.i(4482183, "com.ellenia.wp.aerial.Aerial$1.ntpSyncSuccess");
                if (timeTypeListener != null) {
                    runOnUIThread(() -> {
                        TraceWeaver.i(4804758, "com.ellenia.wp.aerial.Aerial$1.lambda$ntpSyncSuccess$1");
                        timeTypeListener.reset();
                        TraceWeaver.o(4804758, "com.ellenia.wp.aerial.Aerial$1.lambda$ntpSyncSuccess$1 ()V");
                    });
                }
                unregisterNetworkAction();
                timeTypeListenerInner = null;
                TraceWeaver.o(4482183, "com.ellenia.wp.aerial.Aerial$1.ntpSyncSuccess ()V");
            }

            // Does nothing; stop calls from the fetcher are not forwarded.
            @Override
            public void stop() {
            }
        };

        // Replaces any earlier fetcher; results come back through the bridge listener passed in
        // here.
        ntpTimeFetcher = new NtpTimeFetcher(
                ntpHosts,
                standardDms,
                minSynSuccessCount,
                switchServer,
                threadPool,
                timeTypeListenerInner);

        // Starts the first fetch straight away.
        notifyNtpSynced();
        TraceWeaver.o(2098779783,
                "com.ellenia.wp.aerial.Aerial.getNtpTimeFeacherAndGetTime (Ljava.util.List;JIZLjava.util.concurrent.Executor;)V");
    }

    /**
     * Static so the network and trust callbacks can restart fetching.
     */
    static void notifyNtpSynced() {
        TraceWeaver.i(4474584, "com.ellenia.wp.aerial.Aerial.getNtpTime");
        if (ntpTimeFetcher != null) {
            ntpTimeFetcher.startGetNtpTime();
        }
        TraceWeaver.o(4474584, "com.ellenia.wp.aerial.Aerial.getNtpTime ()V");
    }

    private boolean isMainThread() {
        TraceWeaver.i(793275752, "com.ellenia.wp.aerial.Aerial.isMainThread");
        boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        TraceWeaver.o(793275752, "com.ellenia.wp.aerial.Aerial.isMainThread ()Z");
        return mainThread;
    }

    private void runOnUIThread(Runnable runnable) {
        TraceWeaver.i(4794581, "com.ellenia.wp.aerial.Aerial.runOnUIThread");
        if (runnable == null) {
            TraceWeaver.o(4794581, "com.ellenia.wp.aerial.Aerial.runOnUIThread (Ljava.lang.Runnable;)V");
            return;
        }
        // On the main thread the runnable runs before this returns; on another thread it is queued
        // on mainHandler and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
        TraceWeaver.o(4794581, "com.ellenia.wp.aerial.Aerial.runOnUIThread (Ljava.lang.Runnable;)V");
    }

    private Aerial() {
        TraceWeaver.i(4489093, "com.ellenia.wp.aerial.Aerial.<init>");
        // Bound to the main looper, so posted work runs on the main thread whichever thread builds
        // the singleton.
        mainHandler = new Handler(Looper.getMainLooper());
        TraceWeaver.o(4489093, "com.ellenia.wp.aerial.Aerial.<init> ()V");
    }

    private void loadDiskTime(Context context) {
        TraceWeaver.i(4580628, "com.ellenia.wp.aerial.Aerial.loadDiskTime");
        long diskNtpTime = diskCacheClient.getCachedSntpTime();
        long deviceUptime = diskCacheClient.getCachedDeviceUptime();
        long diskNtpLocalDiff = diskCacheClient.getDiskNtpLocalDiff();
        long systemUptime = SystemClock.elapsedRealtime();

        // Elapsed realtime restarts from zero at boot. A cached uptime below the current uptime is
        // taken as no reboot since caching; otherwise the cached values are cleared.
        if (deviceUptime < systemUptime) {
            long currentTimeMillis = System.currentTimeMillis();
            // The cached time goes into dispersion and its uptime into timestamp, which diskNow
            // projects forward; this must precede the diskNow call below.
            setDiskTime(diskNtpTime, deviceUptime);   //设置序时状态时间
            long curNtpLocalDiff = diskNow() - currentTimeMillis;
            AerialLog.log(String.format("disk ntp-local diff [%s ms], cur ntp-local diff [%s ms]",
                    diskNtpLocalDiff, curNtpLocalDiff));
            // Example: a cached diff of 300 ms and a current diff of 2,300 ms give abs = 2,000,
            // under 10,000, so disk time is trusted. A 15 s wall-clock change since caching would
            // exceed the limit.
            long abs = Math.abs(curNtpLocalDiff - diskNtpLocalDiff);
            setDiskNtpTrust(abs < 10000L);
            if (timeTypeListener != null) {
                runOnUIThread(() -> {
                    TraceWeaver.i(1812562773, "com.ellenia.wp.aerial.Aerial.lambda$loadDiskTime$4");
                    timeTypeListener.setActive(abs < 10000L);
                    TraceWeaver.o(1812562773, "com.ellenia.wp.aerial.Aerial.lambda$loadDiskTime$4 (J)V");
                });
            }
        } else {
            AerialLog.log("--- clearing TrueTime disk cache as we've detected a boot --- 1");
            clearCachedInfo(context);
        }
        TraceWeaver.o(4580628, "com.ellenia.wp.aerial.Aerial.loadDiskTime (Landroid.content.Context;)V");
    }

    /**
     * 设置磁盘时间是否可信
     */
    private static synchronized void setDiskNtpTrust(boolean isTrusted) {
        TraceWeaver.i(1936692136, "com.ellenia.wp.aerial.Aerial.setDiskNtpTrust");
        // The paused flag serves as the disk-trust flag that now and isTrusted read.
        remoteTime.setPaused(isTrusted);
        AerialLog.log("setDiskNtpTrust: " + isTrusted);
        TraceWeaver.o(1936692136, "com.ellenia.wp.aerial.Aerial.setDiskNtpTrust (Z)V");
    }

    /**
     * 设置diskTime的相同参数
     */
    private static synchronized void setDiskTime(long dispersion, long timestamp) {
        TraceWeaver.i(170813483, "com.ellenia.wp.aerial.Aerial.setDiskTime");
        remoteTime.setDispersion(dispersion);
        remoteTime.setTimestamp(timestamp);
        TraceWeaver.o(170813483, "com.ellenia.wp.aerial.Aerial.setDiskTime (JJ)V");
    }

    private static synchronized long diskNow() {
        TraceWeaver.i(4558264, "com.ellenia.wp.aerial.Aerial.diskNow");
        long dispersion = remoteTime.getDispersion();
        long timestamp = remoteTime.getTimestamp();
        // Example: cached time 1,000,000 at uptime 5,000; at uptime 8,000 this returns 1,003,000.
        long diskNow = dispersion + (SystemClock.elapsedRealtime() - timestamp);
        TraceWeaver.o(4558264, "com.ellenia.wp.aerial.Aerial.diskNow ()J");
        return diskNow;
    }

    private static synchronized long ntpNow() {
        TraceWeaver.i(4489060, "com.ellenia.wp.aerial.Aerial.ntpNow");
        long requestTicks = remoteTime.getRequestTime();
        long responseTicks = remoteTime.getResponseTime();
        // Example: request 2,000,000, response 10,000, uptime 10,500 gives 2,000,500.
        long ntpNow = requestTicks + (SystemClock.elapsedRealtime() - responseTicks);
        TraceWeaver.o(4489060, "com.ellenia.wp.aerial.Aerial.ntpNow ()J");
        return ntpNow;
    }

    private static synchronized long serverNow() {
        TraceWeaver.i(1284697108, "com.ellenia.wp.aerial.Aerial.serverNow");
        long dispersion = remoteTime.getOffset();
        long timestamp = remoteTime.getDelay();
        // The same projection, using offset as the base time and delay as the uptime it was taken
        // at.
        long serverNow = dispersion + (SystemClock.elapsedRealtime() - timestamp);
        TraceWeaver.o(1284697108, "com.ellenia.wp.aerial.Aerial.serverNow ()J");
        return serverNow;
    }

    /**
     * Re-reads the state from NtpTimeFetcher on every call instead of using the cached field.
     */
    private static synchronized NtpSyncState getRemoteTime() {
        TraceWeaver.i(4847458, "com.ellenia.wp.aerial.Aerial.getRemoteNtpTime");
        NtpSyncState remoteTime = NtpTimeFetcher.getTimeState();
        TraceWeaver.o(4847458,
                "com.ellenia.wp.aerial.Aerial.getRemoteNtpTime ()Lcom.ellenia.wp.aerial.model.RemoteTime;");
        return remoteTime;
    }

    private static List<String> defaultSntpHostList() {
        TraceWeaver.i(4518661, "com.ellenia.wp.aerial.Aerial.getDefaultSntpHostList");
        ArrayList<String> ntpHosts = new ArrayList<>();
        ntpHosts.add("time1.aliyun.com");
        ntpHosts.add("time2.aliyun.com");
        ntpHosts.add("time3.aliyun.com");
        ntpHosts.add("time7.aliyun.com");
        ntpHosts.add("cn.ntp.org.cn");
        // Each host is wrapped as an http URL and passed through ApiClient.redirect, and only the
        // host part of the result is kept; HttpUrl.get throws if the result is not a valid URL.
        ntpHosts.replaceAll(host -> HttpUrl.get(ApiClient.redirect("http://" + host)).host());
        TraceWeaver.o(4518661, "com.ellenia.wp.aerial.Aerial.getDefaultSntpHostList ()Ljava.util.List;");
        return ntpHosts;
    }

    /**
     * Static and independent of init, so the boot receiver and loadDiskTime can both call it.
     */
    public static void clearCachedInfo(Context context) {
        TraceWeaver.i(4456978, "com.ellenia.wp.aerial.Aerial.clearCachedInfo");
        diskCacheClient.clearCachedInfo(context);
        TraceWeaver.o(4456978, "com.ellenia.wp.aerial.Aerial.clearCachedInfo (Landroid.content.Context;)V");
    }

    // Network status listener registration
    private void registerNetworkAction() {
        TraceWeaver.i(4528056, "com.ellenia.wp.aerial.Aerial.registerNetworkAction");
        FoundationSdk.getNetworkService().registerListener(networkStatusListener);
        TraceWeaver.o(4528056, "com.ellenia.wp.aerial.Aerial.registerNetworkAction ()V");
    }

    private void unregisterNetworkAction() {
        TraceWeaver.i(445362002, "com.ellenia.wp.aerial.Aerial.unRegisterNetworkAction");
        FoundationSdk.getNetworkService().unRegisterListener(networkStatusListener);
        if (networkStatusListener != null) {
            networkStatusListener = null;
        }
        TraceWeaver.o(445362002, "com.ellenia.wp.aerial.Aerial.unRegisterNetworkAction ()V");
    }
}
