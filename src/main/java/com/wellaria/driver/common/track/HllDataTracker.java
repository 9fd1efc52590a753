/*
 * Routes analytics calls (app install, custom events, login and logout) to one or both tracking
 * SDKs, chosen by a remote switch string read once per process. The single instance is created
 * through a holder class, and init must be called on the main thread to set up the enabled SDKs
 * and then run the tasks that were queued before it. Every tracking entry point wraps its work in
 * a Task and hands it to executeTask. executeTask runs the task at once after init, or otherwise
 * queues it under a lock on taskQueue. TrackerData is a builder that collects properties into a
 * JSONObject and sends them through the same executeTask path.
 */
package com.wellaria.driver.common.track;

import android.content.Context;
import android.text.TextUtils;

import com.ellenia.wp.argus.android.Argus;
import com.wellaria.driver.common.track.config.IHllDataTrackerConfig;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.ThreadUtils2;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.zenverex.track.DLog;
import com.wellaria.zenverex.track.HllConfigOptions;
import com.wellaria.zenverex.track.HllDataApi;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * description : 埋点
 */
public class HllDataTracker {

    private IHllDataTrackerConfig config;
    /**
     * Written inside the taskQueue lock and read both with and without it. Being volatile lets the
     * unlocked fast path in executeTask see the value set by init on another thread.
     */
    private volatile boolean initialized;

    /**
     * Process-wide cache of the switch value. It is null or empty until loadTrackerConfig reads
     * it, and after that it never changes.
     */
    private static String trackerConfig;
    private static boolean sensorsEnabled;
    private static boolean hllEnabled;

    private Context context;
    private ConcurrentLinkedQueue<Task> taskQueue = new ConcurrentLinkedQueue<>();

    /**
     * Shared by both SDK option builders, so the two pipelines batch and flush on the same
     * settings.
     */
    private final int flushBulkSize = 100;
    private final int flushInterval = 15000;

    /**
     * The nested class is initialised only when getInstance first touches it, and JVM class
     * initialisation makes sure that exactly one instance is built.
     */
    private static class Holder {
        private static HllDataTracker instance = new HllDataTracker();
    }


    /**
     * Returns without doing anything if init has already run or the caller is not on the main
     * thread. In that case tasks stay queued until a later main-thread call. config and context
     * are stored first because initConfig and the SDK setup read them.
     */
    public void init(Context context, IHllDataTrackerConfig config) {
        if (initialized || !ThreadUtils2.isMainThread()) {
            return;
        }
        this.config = config;
        this.context = context;
        initConfig();
        // The flag is set under the same lock that executeTask uses to enqueue. Any task offered
        // before this point is therefore already in the queue when performTasks drains it, and
        // later tasks run directly instead of being stranded.
        synchronized (taskQueue) {
            initialized = true;
        }

        performTasks();
        LogUtils.debug("HllDataTracker", "dataTracker init");
    }

    /**
     * Drains the queue in FIFO order on the thread that called init. The null check covers a poll
     * that finds the queue emptied between isEmpty and poll.
     */
    private void performTasks() {
        LogUtils.debug("HllDataTracker", "preformTasks -> " + taskQueue.size());
        while (!taskQueue.isEmpty()) {
            Task task = taskQueue.poll();
            if (task != null)
                task.run();
        }
    }


    private static boolean isSensorsEnabled() {
        return sensorsEnabled;
    }

    private static boolean isHllEnabled() {
        return hllEnabled;
    }


    /**
     * Reads the remote value only while the cache is empty, so later calls keep the first result.
     */
    private static void loadTrackerConfig() {
        if (TextUtils.isEmpty(trackerConfig)) {
            //0: sensors only, 1: hll only, 2: sensors + hll
            trackerConfig = HllConfigUtil.getValue("hll_tracker_switch", String.class, "0");

            // Example: "2" sets both flags. "1" sets only hllEnabled. Any value outside 0–2, such
            // as "3", sets neither, and then every tracking call becomes a no-op.
            sensorsEnabled = TextUtils.equals(trackerConfig, "0") || TextUtils.equals(trackerConfig, "2");
            hllEnabled = TextUtils.equals(trackerConfig, "1") || TextUtils.equals(trackerConfig, "2");

        }
    }

    /**
     * The switch must be loaded before the flag checks, because the flags are only assigned inside
     * loadTrackerConfig.
     */
    private void initConfig() {
        loadTrackerConfig();
        Argus.offlineLogger().info("HLLSA", "sTrackerConfig:" + trackerConfig);
        if (isSensorsEnabled()) {
            initSensorsConfig();
        }
        if (isHllEnabled()) {
            initHllConfig();
        }
    }

    private void initSensorsConfig() {
        SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(0xFF);
        SensorsDataAPI.sharedInstance().identify(AppUtils2.getDeviceId(context));
        initSensorsOption();
    }

    private void initSensorsOption() {

        // Built from the config's server URL. Debug mode turns SDK logging on or off, and a
        // disabled report setting turns off data collection entirely.
        SAConfigOptions options = new SAConfigOptions(config.getServerUrl());
        options.setFlushBulkSize(flushBulkSize)
                .setFlushInterval(flushInterval)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                .enableLog(config.isDebugMode());

        if (!config.isReportEnabled()) {
            options.disableDataCollect();
        }

        options.enableJavaScriptBridge(true);

        SensorsDataAPI.startWithConfigOptions(context, options);

        // Defaults to true. When the switch is on, every event recorded by this SDK is also passed
        // to OblaVexManager. Returning true from the callback lets the SDK go on and record the
        // event.
        Boolean openSwitch = HllConfigUtil.getValue("open_oblavex_sdk", Boolean.class, true);
        if (openSwitch)
            SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
                @Override
                public boolean onTrackEvent(String eventName, JSONObject properties) {
                    com.zenverex.oblavex.OblaVexManager.onTrackEvent(eventName, properties);

                    return true;
                }
            });
    }


    private void initHllConfig() {
        HllDataApi.sharedInstance().setFlushNetworkPolicy(0xFF);
        HllDataApi.sharedInstance().identify(AppUtils2.getDeviceId(context));
        initHllOption();
    }

    private void initHllOption() {
        // Mirrors the Sensors setup but uses its own server URL. SDK logging is always on here,
        // and it is routed to the offline logger below.
        String url = config.getHllServerUrl();
        HllConfigOptions options = new HllConfigOptions(url);
        options.setFlushBulkSize(flushBulkSize)
                .setFlushInterval(flushInterval)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                .enableLog(true);

        if (!config.isReportEnabled()) {
            options.disableDataCollect();
        }

        options.enableJavaScriptBridge(true);

        // Maps each DLog level to the matching offline-logger level, keeping the tag and message
        // unchanged.
        DLog.setLogger(new DLog.Logger() {
            @Override
            public void logV(String tag, String msg) {
                Argus.offlineLogger().verbose(tag, msg);
            }

            @Override
            public void logD(String tag, String msg) {
                Argus.offlineLogger().debug(tag, msg);
            }

            @Override
            public void logI(String tag, String msg) {
                Argus.offlineLogger().info(tag, msg);
            }

            @Override
            public void logW(String tag, String msg) {
                Argus.offlineLogger().warn(tag, msg);
            }

            @Override
            public void logE(String tag, String msg) {
                Argus.offlineLogger().error(tag, msg);
            }
        });

        HllDataApi.startWithConfigOptions(context, options);

        Boolean openSwitch = HllConfigUtil.getValue("open_oblavex_sdk", Boolean.class, true);
        if (openSwitch)
            HllDataApi.sharedInstance().setTrackEventCallBack(new com.wellaria.zenverex.track.SensorsDataTrackEventCallBack() {
                @Override
                public boolean onTrackEvent(String eventName, JSONObject properties) {
                    com.zenverex.oblavex.OblaVexManager.onTrackEvent(eventName, properties);
                    return true;
                }
            });
    }

    /**
     * Sends one install event that carries the configured channel under DownloadChannel. The same
     * properties object goes to each enabled SDK, and any failure is caught and printed.
     */
    public void trackInstall() {
        executeTask(new Task() {
            @Override
            public void run() {
                try {
                    final String downloadChannel = config.getChannel();
                    final JSONObject properties = new JSONObject();
                    properties.put("DownloadChannel", downloadChannel);
                    if (isSensorsEnabled()) {
                        SensorsDataAPI.sharedInstance().trackAppInstall(properties);
                    }


                    if (isHllEnabled()) {
                        HllDataApi.sharedInstance().trackAppInstall(properties);
                    }
                    LogUtils.debug("HllDataTracker", "trackInstall" + " data : " + properties.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The task body has no catch of its own. When the task runs immediately, the surrounding try
     * catches its failures; when it was queued, it runs later inside performTasks.
     */
    public void track(final TrackerData trackerData) {
        try {
            executeTask(new Task() {
                @Override
                public void run() {
                    // Reads the builder's private fields directly, which the enclosing class is
                    // allowed to do.
                    LogUtils.debug("HllDataTracker", "track event = " + trackerData.eventName + "  data =  " + trackerData.data.toString());
                    if (isSensorsEnabled()) {
                        SensorsDataAPI.sharedInstance().track(trackerData.eventName, trackerData.data);
                    }


                    if (isHllEnabled()) {
                        HllDataApi.sharedInstance().track(trackerData.eventName, trackerData.data);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /***
     * login
     */
    public void login(final String userId) {
        // Links later events to userId in each enabled SDK, in the order it was submitted relative
        // to other tasks.
        executeTask(new Task() {
            @Override
            public void run() {
                try {
                    LogUtils.debug("HllDataTracker", "login userId = " + userId);
                    if (isSensorsEnabled()) {
                        SensorsDataAPI.sharedInstance().login(userId);
                    }

                    if (isHllEnabled()) {
                        HllDataApi.sharedInstance().login(userId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /***
     * logout
     */
    public void logout() {
        executeTask(new Task() {
            @Override
            public void run() {
                try {
                    LogUtils.debug("HllDataTracker", "logout");

                    if (isSensorsEnabled()) {
                        SensorsDataAPI.sharedInstance().logout();
                    }

                    if (isHllEnabled()) {
                        HllDataApi.sharedInstance().logout();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // Runs the task now once initialized, otherwise queues it until init
    private void executeTask(Task task) {
        // Fast path without locking. The state is checked again under the lock, because init may
        // flip the flag between this read and the enqueue.
        if (initialized) {
            task.run();
        } else {
            synchronized (taskQueue) {
                if (!initialized) {
                    taskQueue.offer(task);
                    return;
                }
            }
            task.run();
        }
    }

    /**
     * Returns a fresh builder; nothing is sent until track() is called on it.
     */
    public TrackerData build(String eventName) {
        return new TrackerData(eventName);
    }

    public static HllDataTracker getInstance() {
        return Holder.instance;
    }

    /**
     * Private so that the holder's instance is the only one.
     */
    private HllDataTracker() {
    }


    private interface Task {
        void run();
    }

    public static class TrackerData {
        private String eventName;
        private JSONObject data;

        public TrackerData() {
            data = new JSONObject();
        }

        public TrackerData(String eventName) {
            this.eventName = eventName;
            data = new JSONObject();
        }

        /**
         * A null or empty value is skipped without adding the key. For example, withString("a",
         * "") leaves data unchanged.
         */
        public TrackerData withString(String key, String val) {
            LogUtils.debug("HllDataTracker", "withString=> key " + key + " value=> " + val);
            if (TextUtils.isEmpty(val)) {
                return this;
            }
            try {


                data.put(key, val);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug("HllDataTracker", "withString=> key " + key + " value=> " + val + " error => " + e.getMessage());
            }
            return this;
        }


        public TrackerData withJSONObject(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    // Moves every entry out of the given object into this one
                    while (jsonObject.keys().hasNext()) {
                        // keys() is called again on every pass, so the loop always takes the first
                        // remaining key. This avoids iterating while the object is being modified.
                        // The loop ends once the caller's object has been emptied.
                        String key = jsonObject.keys().next();
                        Object val = jsonObject.remove(key);
                        data.put(key, val);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return this;
        }


        public TrackerData withInt(String key, int val) {
            try {
                // put replaces any value already stored under the same key.
                data.put(key, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public TrackerData withLong(String key, long val) {
            try {
                data.put(key, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public TrackerData withObject(String key, Object val) {
            try {
                // With Android's JSONObject, putting a null value removes the key instead of
                // storing null.
                data.put(key, val);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Nothing is sent when eventName is null or empty, as it is after the no-argument
         * constructor. The task holds this builder's data object, so with* calls made before a
         * queued task runs change what is sent.
         */
        public void track() {
            if (!TextUtils.isEmpty(eventName)) {
                HllDataTracker.getInstance().executeTask(new Task() {
                    @Override
                    public void run() {
                        try {
                            if (isSensorsEnabled())
                                SensorsDataAPI.sharedInstance().track(eventName, data);
                            if (isHllEnabled())
                                HllDataApi.sharedInstance().track(eventName, data);
                            LogUtils.debug("HllDataTracker", "track event = " + eventName + " ,data = " + data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

        }

    }
}
