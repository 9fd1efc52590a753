/*
 * Runs a network time sync in the background with retries and publishes the result.
 * startGetNtpTime starts at most one sync chain at a time, and none after a success. initialize
 * wraps SntpClient.requestTime in an Observable that sleeps for the current retry delay,
 * subscribes it on the given Executor or on RxJava's io scheduler, and on error resubscribes with
 * the next delay until retryDelays is used up. On completion the sample is copied into the static
 * NtpSyncState, cached to disk through the shared DiskCacheClient, and the listener is told on the
 * main thread. ntpNow derives the current network time from that state plus elapsedRealtime.
 */
package com.ellenia.wp.aerial;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ellenia.wp.aerial.listener.TimeSyncListener;
import com.ellenia.wp.aerial.state.NtpSyncState;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class NtpTimeFetcher {
    private SntpClient sntpClient = new SntpClient();
    /**
     * One static instance shared by every fetcher; its init must have run before onComplete, or
     * the disk write is skipped.
     */
    public final static DiskCacheClient diskCacheClient = new DiskCacheClient();

    /**
     * Wait before each attempt; the first attempt waits 0 s and four retries follow, so at most
     * five requests run in one chain.
     */
    private int[] retryDelays = new int[]{0, 5, 5, 10, 30};    // In seconds
    /**
     * Index of the delay for the next attempt; reset to 0 whenever a chain ends.
     */
    private int retryIndex = 0;

    /**
     * Thresholds passed to SntpClient.requestTime; they are static, so a constructor call rescales
     * them for every instance, and they keep any earlier scaled value when a later instance passes
     * 500 ms or less.
     */
    private static float rootDelayMax = 200.0f;
    private static float rootDispersionMax = 200.0f;
    private static int serverResponseDelayMax = 400;
    private static int sntpTimeoutMs = 30 * 1000;
    /**
     * Static state holding the last synced sample, read by getTimeState and ntpNow.
     */
    private static volatile NtpSyncState timeState = new NtpSyncState();
    private static volatile boolean sntpEnabled = false;
    private List<String> sntpHostList;
    private long maxRequestDelayMs = 500;
    private int minSynSuccessCount = 2;
    private Executor executor;
    public static TimeSyncListener timeListener;

    /**
     * Guards against overlapping chains: set by compareAndSet in startGetNtpTime, and cleared when
     * a chain succeeds, gives up or gets null hosts.
     */
    public AtomicBoolean isGetNtpDoing = new AtomicBoolean(false);
    /**
     * Once true, startGetNtpTime does nothing for the rest of this instance's life.
     */
    public AtomicBoolean isGetNtpSuccess = new AtomicBoolean(false);
    /**
     * Bound to the main looper so runOnUiThread can post listener callbacks there from worker
     * threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NtpSyncState getTimeState() {
        return timeState;
    }

    public NtpTimeFetcher(List<String> sntpHostList,
                          long maxRequestDelayMs,
                          int minSynSuccessCount,
                          boolean sntpEnabled,
                          Executor executor,
                          TimeSyncListener timeListener) {
        MethodTracer.enter(4457282, "com.ellenia.wp.aerial.NtpTimeFeacher.<init>");
        this.maxRequestDelayMs = maxRequestDelayMs;
        // Scales the limits to the allowed request delay using integer division; for 1000 ms,
        // 1000/200*100 gives 500 for both root limits and (1000/100-1)*100 gives 900 for the
        // response delay, and 1050 ms gives the same numbers.
        if (maxRequestDelayMs > 500L){
            rootDelayMax = (float) ((maxRequestDelayMs / 200L) * 100L);
            rootDispersionMax = (float) ((maxRequestDelayMs / 200L) * 100L);
            serverResponseDelayMax = (int) ((maxRequestDelayMs / 100L -1L) * 100L);
        }

        AerialLog.log("rootDelayMax = " + rootDelayMax + ", rootDispersionMax = " + rootDispersionMax + ", serverResponseDelayMax = " + serverResponseDelayMax);

        // Static field, so the latest constructor call decides it for all instances.
        NtpTimeFetcher.sntpEnabled = sntpEnabled;
        //服务器地址列表
        this.sntpHostList = sntpHostList;
        this.executor = executor;
        // sntpHostList must be non-null; the required success count is clamped to the host count,
        // e.g. 2 required with one host becomes 1.
        if(sntpHostList.size() < minSynSuccessCount ){
            this.minSynSuccessCount = sntpHostList.size();
            AerialLog.log("minSynSuccessCount large than sntpHostList.size()");
        }else {
            this.minSynSuccessCount = minSynSuccessCount ;
        }
        NtpTimeFetcher.timeListener = timeListener;
        MethodTracer.exit(4457282, "com.ellenia.wp.aerial.NtpTimeFeacher.<init> (Ljava.util.List;JIZLjava.util.concurrent.Executor;Lcom.ellenia.wp.aerial.impl.ITimeTypeListener;)V");
    }

    /**
     * 初始化时间同步
     */
    private void initialize(List<String> retryHosts) {
        // Starts one attempt with the delay at retryIndex; null hosts end the chain at once by
        // clearing the index and the in-progress flag.
        MethodTracer.enter(838047801, "com.ellenia.wp.aerial.NtpTimeFeacher.initialize");
        //初始化 sntp 时间同步
        List<String> hosts = retryHosts;
        if(hosts == null){
            retryIndex = 0;
            isGetNtpDoing.set(false);
            MethodTracer.exit(838047801, "com.ellenia.wp.aerial.NtpTimeFeacher.initialize (Ljava.util.List;)V");
            return;
        }
        // The delay is read before onSubscribe increments retryIndex, so the first call uses
        // retryDelays[0].
        Observable<Boolean> observable = requestTime(hosts, retryDelays[retryIndex]);
        Executor executor = this.executor;
        // Falls back to RxJava's io scheduler when no Executor was given; the blocking sleep and
        // the network request run on that thread.
        observable.subscribeOn(executor == null ? Schedulers.io() : Schedulers.from(executor))
                .subscribe(new Observer<Boolean>() {
                    public void onSubscribe(Disposable d) {
                        MethodTracer.enter(4790004, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onSubscribe");
                        //重试
                        if (retryIndex < retryDelays.length) {
                            retryIndex += 1;
                        }
                        MethodTracer.exit(4790004, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onSubscribe (Lio.reactivex.disposables.Disposable;)V");
                    }

                    // The Observable only completes or errors and never emits a value, so nothing
                    // happens here.
                    public void onNext(Boolean result) {
                        MethodTracer.enter(1762079770, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onNext");
                        MethodTracer.exit(1762079770, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onNext (Ljava.lang.Object;)V");
                    }

                    public void onError(Throwable e) {
                        MethodTracer.enter(4576045, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onError");
                        AerialLog.log(String.format("time calibrator synchronous error !!! retry index[%s] ", retryIndex));
                        // Trace: attempts use delays of 0, 5, 5, 10 and 30 s and leave retryIndex
                        // at 1 to 5; an error at index 5 ends the chain, and any smaller index
                        // starts the next attempt through a new subscription.
                        if (retryIndex == retryDelays.length) {
                            AerialLog.log(String.format("time calibrator synchronous error !!! retry too much time quit", retryIndex));
                            retryIndex = 0;
                            isGetNtpDoing.set(false);
                        } else {
                            initialize(hosts);
                        }
                        MethodTracer.exit(4576045, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onError (Ljava.lang.Throwable;)V");
                    }

                    public void onComplete() {
                        MethodTracer.enter(2041003282, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onComplete");
                        //保存网络时间到本地
                        long cacheSntpTime = sntpClient.getSntpTime();
                        long cacheDeviceUptime = sntpClient.getDeviceUptime();
                        setRemoteNtpTime(cacheSntpTime, cacheDeviceUptime);
                        diskCacheClient.cacheTrueTimeInfo(sntpClient);
                        // Ends the chain; the success flag blocks any further startGetNtpTime
                        // call.
                        retryIndex = 0;
                        isGetNtpDoing.set(false);
                        isGetNtpSuccess.set(true);
                        if (timeListener != null) {
                            runOnUiThread(() -> {
                                MethodTracer.enter(4788721, "com.ellenia.wp.aerial.NtpTimeFeacher$1.lambda$onComplete$0");
                                timeListener.reset();
                                MethodTracer.exit(4788721, "com.ellenia.wp.aerial.NtpTimeFeacher$1.lambda$onComplete$0 ()V");
                            });
                        }
                        AerialLog.log("time calibrator synchronous success, now ntp time :" + ntpNow());
                        MethodTracer.exit(2041003282, "com.ellenia.wp.aerial.NtpTimeFeacher$1.onComplete ()V");
                    }
                });
        MethodTracer.exit(838047801, "com.ellenia.wp.aerial.NtpTimeFeacher.initialize (Ljava.util.List;)V");
    }

    /**
     * Builds a cold Observable, so nothing runs until subscribe; each subscription sleeps delay
     * seconds, then asks SntpClient to query the addresses with the current thresholds, completing
     * on success and erroring otherwise.
     */
    Observable<Boolean> requestTime(List<String> addresses, final int delay) {
        MethodTracer.enter(1554419129, "com.ellenia.wp.aerial.NtpTimeFeacher.requestTime");
        Observable<Boolean> randomServer = Observable.create((ObservableEmitter<Boolean> emitter) -> {
            MethodTracer.enter(4807159, "com.ellenia.wp.aerial.NtpTimeFeacher.lambda$requestTime$0");
            AerialLog.log(String.format("wait request time interval: [%s s]",delay));
            // Converts seconds to ms, e.g. 30 becomes 30000.
            long delayMillis = (long) (delay * 1000);
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
                emitter.onError(new Throwable());
            }

            boolean isSuccess = sntpClient.requestTime(addresses, rootDelayMax, rootDispersionMax, serverResponseDelayMax,
                    sntpTimeoutMs, maxRequestDelayMs, minSynSuccessCount);
            if (isSuccess) {
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
            MethodTracer.exit(4807159, "com.ellenia.wp.aerial.NtpTimeFeacher.lambda$requestTime$0 (ILjava.util.List;Lio.reactivex.ObservableEmitter;)V");
        });
        MethodTracer.exit(1554419129, "com.ellenia.wp.aerial.NtpTimeFeacher.requestTime (Ljava.util.List;I)Lio.reactivex.Observable;");
        return randomServer;
    }

    /**
     * Stores the network time through setRequestTime and the matching elapsedRealtime through
     * setResponseTime; ntpNow reads them back in the same pairing, so both must change together.
     */
    synchronized private void setRemoteNtpTime(long responseTime, long requestTime) {
        MethodTracer.enter(371704455, "com.ellenia.wp.aerial.NtpTimeFeacher.setRemoteNtpTime");
        timeState.setRequestTime(responseTime);
        timeState.setResponseTime(requestTime);
        timeState.setRunning(true);
        if (timeListener != null) {
            runOnUiThread(() -> {
                MethodTracer.enter(4444300, "com.ellenia.wp.aerial.NtpTimeFeacher.lambda$setRemoteNtpTime$1");
                timeListener.setActive(true);
                MethodTracer.exit(4444300, "com.ellenia.wp.aerial.NtpTimeFeacher.lambda$setRemoteNtpTime$1 ()V");
            });
        }
        AerialLog.log("TIME USE : [NTP]");
        MethodTracer.exit(371704455, "com.ellenia.wp.aerial.NtpTimeFeacher.setRemoteNtpTime (JJ)V");
    }

    /**
     * Network time now is the stored network time plus the elapsedRealtime passed since the
     * sample, e.g. 1,000,000 + (5,500 - 5,000) = 1,000,500 ms; the static lock serializes callers.
     */
    private static synchronized long ntpNow() {
        MethodTracer.enter(4594986, "com.ellenia.wp.aerial.NtpTimeFeacher.ntpNow");
        long cachedSntpTime = timeState.getRequestTime();
        long cachedDeviceUptime = timeState.getResponseTime();
        long result = cachedSntpTime + (SystemClock.elapsedRealtime() - cachedDeviceUptime);
        MethodTracer.exit(4594986, "com.ellenia.wp.aerial.NtpTimeFeacher.ntpNow ()J");
        return result;
    }


    public void startGetNtpTime() {
        MethodTracer.enter(4460066, "com.ellenia.wp.aerial.NtpTimeFeacher.startGetNtpTime");
        AerialLog.log("startGetNtpTime isGetNtpDoing = " + isGetNtpDoing.get() + ", isGetNtpSuccess = " + isGetNtpSuccess.get());
        // Both checks are needed: after a success no new chain starts, and compareAndSet lets only
        // one caller start a chain while another is running.
        if (!isGetNtpSuccess.get() && isGetNtpDoing.compareAndSet(false, true)) {
            initialize(sntpHostList);
        }
        MethodTracer.exit(4460066, "com.ellenia.wp.aerial.NtpTimeFeacher.startGetNtpTime ()V");
    }

    private boolean isMainThread(){
        MethodTracer.enter(1276964814, "com.ellenia.wp.aerial.NtpTimeFeacher.isMainThread");
        // True when called on the thread that owns the main looper.
        boolean result = Looper.getMainLooper().getThread() == Thread.currentThread();
        MethodTracer.exit(1276964814, "com.ellenia.wp.aerial.NtpTimeFeacher.isMainThread ()Z");
        return result;
    }

    /**
     * Runs the task inline when already on the main thread, otherwise posts it to the main looper
     * to run later; null is ignored.
     */
    private void runOnUiThread(Runnable runnable) {
        MethodTracer.enter(1135057404, "com.ellenia.wp.aerial.NtpTimeFeacher.runOnUIThread");
        if (runnable == null) {
            MethodTracer.exit(1135057404, "com.ellenia.wp.aerial.NtpTimeFeacher.runOnUIThread (Ljava.lang.Runnable;)V");
            return;
        }

        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
        MethodTracer.exit(1135057404, "com.ellenia.wp.aerial.NtpTimeFeacher.runOnUIThread (Ljava.lang.Runnable;)V");
    }
}
