/*
 * Keeps one process-wide MQTT connection through the Paho Android client. startConnect checks its
 * input and the network, then takes a token config from the cache or from TokenConfigManager.
 * connect builds the client and its options, and connectComplete subscribes to the fixed IM and
 * push topics plus every key that has callbacks. The volatile status field is the shared state
 * that guards re-entry, the 30-second connect and subscribe timeouts, the three retry helpers and
 * the periodic TimeTrigger. Incoming JSON messages are checked for duplicates, re-keyed by bizTag,
 * and either dispatched to callbacks or held in a small per-key cache until a callback registers.
 * close tears everything down on the executor and leaves status at MQTT_CLOSE, which makes the
 * receiver and timer ignore later events.
 */
package com.ellenia.wp.lib.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.bean.MqttPacketHolder;
import com.ellenia.wp.lib.mqtt.bean.MqttSubscription;
import com.ellenia.wp.lib.mqtt.bean.Qos;
import com.ellenia.wp.lib.mqtt.check.DuplicateChecker;
import com.ellenia.wp.lib.mqtt.c.ExecutorManager;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.ellenia.wp.lib.mqtt.b.ConnectRetryCallback;
import com.ellenia.wp.lib.mqtt.b.MqttConnectRetry;
import com.ellenia.wp.lib.mqtt.b.SubscribeRetry;
import com.ellenia.wp.lib.mqtt.b.SubscribeRetryCallback;
import com.ellenia.wp.lib.mqtt.b.TokenConfigRetry;
import com.ellenia.wp.lib.mqtt.b.TokenConfigRetryCallback;
import com.ellenia.wp.lib.mqtt.token.TokenConfigManager;
import com.ellenia.wp.lib.mqtt.token.TokenConfigResult;
import com.ellenia.wp.lib.mqtt.token.TokenListener;
import com.ellenia.wp.lib.mqtt.trigger.IntervalChecker;
import com.ellenia.wp.lib.mqtt.trigger.TimeTrigger;
import com.ellenia.wp.lib.mqtt.utils.MaxSizeLinkedList;
import com.ellenia.wp.lib.mqtt.utils.NetworkUtils;
import com.ellenia.wp.lib.mqtt.utils.ReportUtils;
import com.ellenia.wp.lib.mqtt.utils.TimeUtils;
import com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttNotificationManager;
import org.eclipse.paho.android.service.MqttSdkLogger;
import org.eclipse.paho.android.service.MqttServiceCallback;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * Each of the three retry helpers built in the constructor gets this instance as its callback.
 * They later call retryAt, retryAt2 or retryAt3, which route back into startConnect,
 * subscribeAllTopicsInner or the periodic timer.
 */
class MqttClientManager implements ConnectRetryCallback, SubscribeRetryCallback, TokenConfigRetryCallback {

    // 已订阅主题的消息回调
    private volatile ConcurrentHashMap<String, List<MqttMsgCallback>> subscribeCallbacks;
    // 临时消息缓存且 有限制最大可缓存数量
    private volatile ConcurrentHashMap<String, List<MqttMsg>> tempMsgs;
    /**
     * Guards the callback lists inside subscribeCallbacks. dispatchMsgToCallbacks walks a list
     * under the read lock, while add2SubscribeMap and removeFromSubscribeMap change lists under
     * the write lock, so delivery and those edits never overlap. A thread holding the read lock of
     * a ReentrantReadWriteLock cannot take its write lock, so any method that calls
     * add2SubscribeMap must release the read lock first.
     */
    private volatile ReentrantReadWriteLock callbackLock;

    // 断线缓冲配置
    private volatile DisconnectedBufferOptions bufferOptions;
    // 与平台服务端交互的Mqtt客户端
    volatile MqttAndroidClient client;


    // 上下文
    Context context;
    /**
     * The three retry helpers share the main looper. connectRetry starts after a token fetch
     * fails, connectTimeoutRetry after a connect failure or the 30 s connect timeout, and
     * subscribeRetry after a subscribe failure or timeout. Each helper is reset when its own stage
     * succeeds, and a failure at one stage resets the helpers of the stages after it.
     */
    TokenConfigRetry connectRetry;
    MqttConnectRetry connectTimeoutRetry;
    SubscribeRetry subscribeRetry;
    IntervalChecker intervalChecker;
    /**
     * Drives periodic reconnects while the link is down. startTimerTrigger cancels it and starts a
     * task that calls startConnect on each tick. stopTimerTrigger cancels and resets it when a
     * connection completes, when the network receiver schedules its own attempt, and on close.
     */
    private TimeTrigger timerTrigger;

    /**
     * Global MqttListener set wrapped in a synchronized list; addMqttListener skips null and
     * listeners already present, and the notify methods walk it for the connected, closed and
     * invalid-token events.
     */
    private List<MqttListener> listeners;

    /**
     * Last option accepted by startConnect. It is assigned only after the parameter check passes
     * and the same-config shortcut does not apply. The retry callbacks and the timer reconnect
     * with it, and close sets it to null.
     */
    VersionUpgradeManager config;
    /**
     * Token of the connect call in flight. connect and closeMqtt detach its action callback before
     * replacing or dropping it, so a late result from an abandoned attempt does not run the
     * listener built for that attempt.
     */
    private volatile IMqttToken connectToken;
    /**
     * Built by UniqueIdUtil from the context, userId and deviceId in startConnect;
     * getCurrentClientId falls back to it whenever client is null.
     */
    private String clientId;
    /**
     * Fixed per-client topics formed by appending clientId with no separator: for clientId abc,
     * imTopic is /rtc/global/imabc and pushTopic is /rtc/global/pushabc. subscribeAllTopicsInner
     * subscribes to both, and messages on them are re-keyed by bizTag.
     */
    private String imTopic;
    private String pushTopic;
    /**
     * Set when registerNetworkReceivers creates a receiver and cleared by
     * unregisterNetworkReceivers. A non-null value blocks a second registration, and its
     * networkType feeds the broker-versus-network check in connectionLost.
     */
    private NetworkConnectionReceiver networkReceiver;

    // 当前连接成功时间
    private long connectSuccessTime;
    // 换取token开始时间
    private long tokenStartTime;
    // 上次尝试连接的时间
    private long lastConnectTime;

    // 处理连接超时和订阅超时
    private Handler handler;
    // 连接超时callBack
    private Runnable connectTimeoutTask;
    // 订阅主题超时callBack
    private Runnable subscribeTimeoutTask;

    // Mqtt连接的状态
    volatile MqttConnectStatus status;
    // 状态锁
    private Object stateLock;


    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, so the
     * constructor runs once, lazily, and class initialization makes that thread-safe without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static MqttClientManager instance;

        static {
            instance = new MqttClientManager();
        }
    }

    static MqttClientManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Builds every collaborator up front, so all fields the callbacks touch are non-null from the
     * first call. Status starts at DEFAULT, which the network receiver and the timer treat as not
     * started.
     */
    private MqttClientManager() {
        listeners = Collections.synchronizedList(new ArrayList<MqttListener>());
        callbackLock = new ReentrantReadWriteLock();
        subscribeCallbacks = new ConcurrentHashMap<>();
        tempMsgs = new ConcurrentHashMap<>();
        connectRetry = new TokenConfigRetry(new Handler(Looper.getMainLooper()), this);
        connectTimeoutRetry = new MqttConnectRetry(new Handler(Looper.getMainLooper()), this);
        subscribeRetry = new SubscribeRetry(new Handler(Looper.getMainLooper()), this);
        intervalChecker = new IntervalChecker(60000L);
        timerTrigger = new TimeTrigger(10000, 300000);
        handler = new Handler(Looper.getMainLooper());

        // 订阅主题超时的Runnable
        subscribeTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Runs 30 s after a subscribe request was handed to Paho. It acts only if status
                // is still SUBSCRIBEING_TOPIC, meaning neither onSuccess nor onFailure has moved
                // it on. In that case it reports a timeout, marks SUBSCRIBE_TOPIC_FAILED and
                // starts subscribeRetry, whose callback resubscribes or reconnects.
                if (status == MqttConnectStatus.SUBSCRIBEING_TOPIC) {
                    Throwable e = new Exception("SubscribeTopic Timeout");
                    Logger2.log(LogLevel.high, "subscribeTopic() exception when subscribing Timeout: "
                            + "\nimTopic=" + imTopic
                            + "\npushTopic=" + pushTopic
                            + "\nerror=" + e);
                    ReportUtils.reportSubscribeFailed(context, e.getMessage(), getCurrentClientId());
                    status = MqttConnectStatus.SUBSCRIBE_TOPIC_FAILED;
                    subscribeRetry.startRetry();
                }
                // The removeCallbacks below drops any further posting of this task that is still
                // queued; it has no effect on the run already in progress.
                Logger2.log(LogLevel.high, "subscribeTimeoutCallBackInProcessing runed and removed...");
                // 使用后立即销毁
                handler.removeCallbacks(this);
            }
        };

        // 连接超时的的Runnable
        connectTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // 仍在连接中则认定为失败
                if (status == MqttConnectStatus.CONNECTING_MQTT) {
                    // Reached only when no connect result removed this task within 30 s and status
                    // is still CONNECTING_MQTT. The report uses -1 as its code, the same code used
                    // for connect exceptions. subscribeRetry is reset because subscribing never
                    // started, and connectTimeoutRetry schedules the next attempt.
                    status = MqttConnectStatus.CONNECT_MQTT_FAILED;
                    ReportUtils.reportConnectFailed(context, -1, "connect timeout by handler call", getCurrentClientId());
                    subscribeRetry.reset();
                    connectTimeoutRetry.startRetry();
                }
                Logger2.log(LogLevel.high, "connectTimeoutCallBack runed and removed...");
                // 使用后立即销毁
                handler.removeCallbacks(this);
            }
        };

        // DEFAULT means startConnect has never run; the network receiver and the reconnect timer
        // both ignore events in this state and in MQTT_CLOSE.
        status = MqttConnectStatus.DEFAULT;
        // Used only by the close task, which checks status again inside this lock, so two queued
        // close tasks cannot both run the teardown.
        stateLock = new Object();
    }

    /**
     * 注册网络变化的广播
     */
    private void registerNetworkReceivers() {
        // 获取ApplicationContext
        Context ctx = context;
        // Prefers the application context saved by startConnect and falls back to the context
        // inside config while the field is still null.
        if (ctx == null && config != null && config.getContext() != null) {
            ctx = config.getContext();
        }
        // 注册网络变化的广播
        if (networkReceiver == null && ctx != null) {
            // The null check keeps the first receiver across repeated startConnect calls. If
            // registerReceiver throws, the error is only logged and networkReceiver stays set.
            networkReceiver = new NetworkConnectionReceiver();
            try {
                // CONNECTIVITY_CHANGE is the platform connectivity broadcast, registered
                // dynamically here rather than in the manifest.
                ctx.registerReceiver(networkReceiver,
                        new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            } catch (Throwable throwable) {
                Logger2.logError(LogLevel.high, "registerNetworkBroadcastReceivers() error: "
                        + throwable.getMessage());
            }
        }
    }

    /**
     * 解除网络变化的广播绑定
     */
    private void unregisterNetworkReceivers() {
        // 获取ApplicationContext
        Context ctx = context;
        if (ctx == null && config != null && config.getContext() != null) {
            ctx = config.getContext();
        }
        // 取消注册网络变化的广播
        if (networkReceiver != null && ctx != null) {
            try {
                ctx.unregisterReceiver(networkReceiver);
            } catch (Throwable throwable) {
                Logger2.logError(LogLevel.high, "unregisterNetworkBroadcastReceivers() error: "
                        + throwable.getMessage());
            }
            // Cleared even if unregisterReceiver threw, so the next registerNetworkReceivers call
            // creates and registers a new receiver.
            networkReceiver = null;
        }
    }

    /**
     * 网络变化的广播接收者
     */
    private class NetworkConnectionReceiver extends BroadcastReceiver {
        /**
         * Network type read on the latest handled broadcast, assigned before the availability
         * check. connectionLost compares it with a fresh reading to tell a broker-side drop from a
         * network change.
         */
        NetworkTypeEnum networkType;
        /**
         * Edge detector that starts false. An unavailable broadcast sets it to false, and the
         * first available one after that sets it to true and may schedule a reconnect. Further
         * available broadcasts do nothing until the network drops again.
         */
        boolean isLastNetworkAvailable;

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Ignores broadcasts before setup, when context or config is missing, and in DEFAULT
            // or MQTT_CLOSE, so network changes never reopen a closed client.
            if (MqttClientManager.this.context == null
                    || config == null
                    || status == MqttConnectStatus.MQTT_CLOSE
                    || status == MqttConnectStatus.DEFAULT) {
                return;
            }
            // userId is captured now and checked again after the delay, so the later check is made
            // against the user configured when the broadcast arrived.
            final String userId = config.getUserId();
            NetworkInfo info = NetworkUtils.getNetworkInfo(MqttClientManager.this.context);
            networkType = NetworkUtils.getNetworkType(info);
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(info);
            // An unavailable network only resets the edge detector; any reconnect waits for the
            // next available broadcast.
            if (!isNetworkAvailable) {
                Logger2.log(LogLevel.high, "NetworkReceiver onReceive():return isNetworkAvailable="
                        + isNetworkAvailable);
                isLastNetworkAvailable = false;
                return;
            }
            boolean isConnectedByUserId = isConnectedTo(userId);
            Logger2.log(LogLevel.high, "NetworkReceiver onReceive():"
                    + "isLastNetworkAvailable = " + isLastNetworkAvailable
                    + ",isNetworkAvailable=" + isNetworkAvailable
                    + ",currentNetworkType=" + networkType
                    + ",isConnected=" + isConnectedByUserId);
            // Example: network lost (flag false), then wifi up (flag true, reconnect scheduled),
            // then another available broadcast for the same link returns here without scheduling
            // again.
            if (isLastNetworkAvailable) {
                // 不能重复回调进入重连
                return;
            } else {
                isLastNetworkAvailable = true;
            }

            // 没有连接上Mqtt，推迟1S重连
            if (!isConnectedByUserId) {
                // The timer is stopped so only this delayed attempt reconnects. After 1 s the work
                // moves to the executor, where the connection is checked again because it may have
                // recovered during the delay. startConnect then runs unless close happened
                // meanwhile; the ping result afterwards is only logged.
                stopTimerTrigger();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
                            @Override
                            public void run() {
                                if (!isConnectedTo(userId)) {
                                    if (status != MqttConnectStatus.MQTT_CLOSE) {
                                        startConnect(config);
                                    }
                                    boolean isPingBaiduOk = NetworkUtils.isAvailableByPing();
                                    Logger2.log(LogLevel.high, "NetworkReceiver onReceive():isPingBaiduOk = " + isPingBaiduOk);
                                }
                            }
                        });
                    }
                }, 1000L);
            }
        }
    }

    /**
     * 正在尝试连接
     */
    private boolean isInProgress() {
        // These four states cover the span from startConnect accepting a call to subscription
        // finishing. In any other state startConnect proceeds at once.
        return status == MqttConnectStatus.PREPARING
                || status == MqttConnectStatus.FETCHING_TOKEN
                || status == MqttConnectStatus.CONNECTING_MQTT
                || status == MqttConnectStatus.SUBSCRIBEING_TOPIC;
    }

    /**
     * 配置入口
     */
    void startConnect(VersionUpgradeManager option) {
        // 判断是否在尝试连接
        boolean mIsAllowConnect = !(isInProgress());
        // 距离上次尝试连接是否大于1分钟
        boolean isLastConnectOverMaxDuration = SystemClock.elapsedRealtime() - lastConnectTime > 60 * 1000;
        // Gate against overlapping attempts: a call is refused only when an attempt is in progress
        // and the previous one started at most 60 s ago on the elapsedRealtime clock. Example:
        // CONNECTING_MQTT with the last start 30 s ago is refused with onError, while the same
        // status 61 s ago is treated as stuck and proceeds. elapsedRealtime counts through deep
        // sleep and ignores wall-clock changes.
        Logger2.log(LogLevel.high, "startConnect() allowConnect=" + mIsAllowConnect
                + ",mqttConnectStatus=" + status.name()
                + ",isLastConnectOverMaxDuration=" + isLastConnectOverMaxDuration);
        if (!mIsAllowConnect && !isLastConnectOverMaxDuration) {
            if (option != null && option.getStatusListener() != null) {
                option.getStatusListener().onError(new Exception("Mqtt connection is establishing!!"));
            }
            Logger2.log(LogLevel.high, "Mqtt connection is establishing!!");
            return;
        }
        // The time is stamped before validation, so a call that then fails the parameter check
        // still counts as the latest attempt.
        lastConnectTime = SystemClock.elapsedRealtime();

        // PREPARING is set before initListeners and validation, so callers arriving now see an
        // attempt in progress.
        status = MqttConnectStatus.PREPARING;

        // 初始化回调
        initListeners(option);

        // 参数异常
        if (option == null
                || option.getContext() == null
                || TextUtils.isEmpty(option.getUserId())
                || TextUtils.isEmpty(option.getDeviceId())
                || option.getChannelType() == null) {
            // A validation failure leaves PREPARE_FAILED and starts no retry or timer here, so
            // this call does not lead to a reconnect.
            status = MqttConnectStatus.PREPARE_FAILED;
            Logger2.log(LogLevel.high, "mqttConfigOption is null or invalid params");
            return;
        }

        try {
            Logger2.log(LogLevel.high, "config option info: " + option.toString());
            StatusListener listener = option.getStatusListener();
            // 已经配置成功并且连接上
            if (config != null && isConnectedTo(config.getUserId()) && config.isSameConfig(option)) {
                // Shortcut for an option that isSameConfig matches while the current user is
                // already connected. No reconnect happens: status goes straight to MQTT_RUNED and
                // the listener gets onConnectSuccess with a retry count of 0.
                status = MqttConnectStatus.MQTT_RUNED;
                if (listener != null) {
                    listener.onConnectSuccess(0);
                }
                Logger2.log(LogLevel.high, "same configOption and connected,return");
                return;
            }
            // 赋值并注册网络广播
            config = option;
            // context is kept from the first call; later options carrying a different context do
            // not replace it.
            if (context == null) {
                context = option.getContext().getApplicationContext();
            }
            registerNetworkReceivers();
            // 无网络
            if (!NetworkUtils.isNetworkConnected(context)) {
                // With no network, status becomes MQTT_LOST, the listener gets onConnectFailed
                // with code "0", and the periodic timer takes over. The receiver registered just
                // above can also restart the attempt once connectivity returns.
                status = MqttConnectStatus.MQTT_LOST;
                if (listener != null) {
                    listener.onConnectFailed("0", new Exception("Network unAvailable,exit to connect"));
                }
                Logger2.log(LogLevel.high, "Network unAvailable,exit to connect");
                // 开启重连机制
                startTimerTrigger();
                return;
            }
            // 已连接时先关闭旧连接
            boolean isClientConnected = isClientConnected();
            // A live client is closed first. closeMqtt pauses 50 ms between sending the
            // unsubscribe for the IM and push topics and disconnecting.
            if (isClientConnected) {
                closeMqtt(50);
            }
            clientId = UniqueIdUtil.buildClientId(context,
                    config.getUserId(),
                    config.getDeviceId());
            imTopic = "/rtc/global/im" + clientId;
            pushTopic = "/rtc/global/push" + clientId;
            // 请求换取token
            status = MqttConnectStatus.FETCHING_TOKEN;
            // The cache key is built from server name, clientId, channel type and appId. A cache
            // hit reports the token and goes straight to connect. A miss goes through
            // loadTokenConfig, whose callbacks continue the chain asynchronously.
            String configKey = TokenConfigManager.getInstance().
                    buildConfigKey(context,
                            config.getServerName(config.getChannelType()),
                            clientId,
                            config.getChannelType(),
                            config.getAppId());
            TokenConfigResult result = TokenConfigManager.getInstance().getCachedConfig(context, configKey);
            if (result == null) {
                loadTokenConfig(context, config.getServerName(config.getChannelType()),
                        config.getChannelType(), clientId, config.getTenant(),
                        config.getAppId(), config.getStatusListener());
            } else {
                if (listener != null) {
                    listener.onTokenConfigSuccess(result);
                }
                connect(config, result, clientId);
            }
        } catch (Throwable e) {
            // Any unexpected exception during preparation falls back to MQTT_LOST plus the
            // periodic timer. If close already ran, the closed state is kept and nothing restarts.
            Logger2.log(LogLevel.high, "connectStatus : " + status.name() + " error : " + e.getMessage());
            if (status != MqttConnectStatus.MQTT_CLOSE) {
                status = MqttConnectStatus.MQTT_LOST;
                // 开启重连机制
                startTimerTrigger();
            }
        }
    }

    /**
     * 初始化回调
     */
    private void initListeners(VersionUpgradeManager option) {
        // Applies the option's global hooks on every startConnect. Log and report callbacks and
        // the notification are set or cleared to match the option, so an option without them
        // removes earlier ones. The executor and token fetcher are replaced only when the option
        // provides them.
        if (option != null) {
            Logger2.setDebug(option.isDebug());
            if (option.getLogCallback() != null) {
                Logger2.setLogCallback(option.getLogCallback());
            } else {
                Logger2.setLogCallback(null);
            }
            if (option.getReportCallback() != null) {
                ReportUtils.setReportCallback(option.getReportCallback());
            } else {
                ReportUtils.setReportCallback(null);
            }
            if (option.getNotification() != null) {
                MqttNotificationManager.getInstance().setNotification(option.getNotification());
            } else {
                MqttNotificationManager.getInstance().setNotification(null);
            }
            // Forwards the Paho service's own log lines into Logger2 at high level;
            // releaseListeners removes this hook on close.
            MqttSdkLogger.setSdkLogCallback(new MqttSdkLogger.MqttSdkLogCallback() {
                @Override
                public void log(String message) {
                    Logger2.log(LogLevel.high, message);
                }
            });
            if (option.getExecutorService() != null) {
                ExecutorManager.getInstance().setExecutorService(option.getExecutorService());
            }
            if (option.getTokenFetcher() != null) {
                TokenConfigManager.getInstance().setHttpClient(option.getTokenFetcher());
            }
        }
    }

    /**
     * 换取Token
     */
    private void loadTokenConfig(final Context context, final String serverName,
                                 final ChannelTypeEnum channelType, final String clientId,
                                 final String tenant, final String appId, final StatusListener listener) {
        // Requests a token and continues the chain from its callbacks. onStart stamps
        // tokenStartTime for the duration reports, and onSuccess resets connectRetry and calls
        // connect. onFailure schedules connectRetry, while onError starts no retry and notifies
        // the global listeners of an invalid access token instead.
        TokenConfigManager.getInstance().loadConfig(context,
                serverName,
                channelType,
                clientId,
                tenant,
                appId,
                new TokenListener() {
                    @Override
                    public void onStart() {
                        tokenStartTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onSuccess(TokenConfigResult result) {
                        Logger2.log(LogLevel.high, "configSuccess result: " + result);
                        connectRetry.reset();
                        if (listener != null) {
                            listener.onTokenConfigSuccess(result);
                        }

                        int connectRetryCount = connectRetry.getRetryCount();
                        long tokenEndTime = System.currentTimeMillis();
                        ReportUtils.reportTokenSuccess(MqttClientManager.this.context,
                                tokenEndTime - tokenStartTime,
                                connectRetryCount,
                                getCurrentClientId());
                        // connect receives the shared config field, not the option passed to
                        // startConnect; the two are the same object unless another startConnect
                        // replaced config while the fetch was running.
                        connect(config, result, clientId);

                    }

                    @Override
                    public void onFailure(Exception error) {
                        Logger2.log(LogLevel.high, "configFailed error: "
                                + (error != null ? error.getMessage() : "unknown"));

                        // A fetch failure marks FETCH_TOKEN_FAILED and starts connectRetry, whose
                        // callback runs startConnect again until the maximum and then hands over
                        // to the timer. The connect and subscribe helpers are reset so their
                        // counts start fresh for the next attempt.
                        status = MqttConnectStatus.FETCH_TOKEN_FAILED;

                        if (listener != null){
                            listener.onError(error);
                        }

                        long tokenEndTime = System.currentTimeMillis();
                        ReportUtils.reportTokenFailed(MqttClientManager.this.context,
                                tokenEndTime - tokenStartTime,
                                error.getMessage(),
                                getCurrentClientId());

                        connectTimeoutRetry.reset();
                        subscribeRetry.reset();
                        connectRetry.startRetry();
                    }

                    @Override
                    public void onError(int errorCode, String accessToken) {
                        // A token the server rejects is reported as an error but starts no retry
                        // here. Every registered MqttListener receives onAccessTokenInvalid with
                        // the rejected token and the current clientId and userId.
                        String errorMsg = "accessTokenInvalid,errorCode=" + errorCode;
                        Logger2.log(LogLevel.high, errorMsg);
                        status = MqttConnectStatus.FETCH_TOKEN_FAILED;
                        if (listener != null) {
                            listener.onError(new Exception(errorMsg));
                        }
                        long tokenEndTime = System.currentTimeMillis();
                        String clientId = getCurrentClientId();
                        String userId = getCurrentUserId();
                        ReportUtils.reportTokenFailed(MqttClientManager.this.context,
                                tokenEndTime - tokenStartTime,
                                "accessTokenInvalid",
                                clientId);
                        connectTimeoutRetry.reset();
                        subscribeRetry.reset();
                        notifyAccessTokenInvalid(accessToken, clientId, userId);
                    }
                });
    }

    /**
     * 构建Mqtt的连接参数
     */
    private MqttConnectOptions createConnectOptions(VersionUpgradeManager option,
                                                    TokenConfigResult result, String clientId) {
        // Maps the option and token result onto Paho options: the userId is the user name and the
        // token the password. Keep-alive prefers the server value, so a result of 0 uses the
        // option's interval while 45 from the server wins. With clean session off, the broker
        // keeps session state per clientId, so the id built by UniqueIdUtil identifies that
        // session.
        Logger2.log(LogLevel.high, "createConnectOptions clientId:" + clientId);

        // 构建连接参数
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();

        // config中配置的超时时间
        mqttConnectOptions.setConnectionTimeout(option.getConnectionTimeout());

        // 优先使用服务端下发的心跳间隔
        mqttConnectOptions.setKeepAliveInterval(result.keepAliveInterval != 0 ?
                result.keepAliveInterval : option.getKeepAliveInterval());

        // 关闭自动重连，由自定义重试机制处理
        mqttConnectOptions.setAutomaticReconnect(false);
        // 为false时，允许断开重连后继续使用建立连接前的订阅和未接收的消息
        mqttConnectOptions.setCleanSession(false);

        // 设置连接的用户名
        mqttConnectOptions.setUserName(option.getUserId());
        // 设置连接的密码
        mqttConnectOptions.setPassword(result.token.toCharArray());

        // MQTT的版本
        mqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        // Allows up to 100 QoS 1 or 2 messages in flight at once; Paho refuses further publishes
        // beyond that until acknowledgements arrive.
        mqttConnectOptions.setMaxInflight(100);

        return mqttConnectOptions;
    }

    /**
     * 构建MqttServerUri
     */
    private String buildServerUri(String host, String port) {
        return "tcp://" + host + ":" + port;
    }

    /**
     * 构建Mqtt连接对象
     */
    private MqttAndroidClient createAndroidClient(Context context, final VersionUpgradeManager option,
                                                  String host, String port, final String clientId) {
        // Builds a new client and wires its hooks: a service-disconnect handler that closes the
        // client and starts the timer, a connect-complete handler that subscribes, a
        // connection-lost handler that classifies and schedules reconnects, and message arrival.
        // The callbacks capture option and clientId from this call, so they keep referring to the
        // configuration this client was built with.
        MqttAndroidClient androidClient = new MqttAndroidClient(context,
                buildServerUri(host, port),
                clientId);

        androidClient.setOpenNetworkConnectionMonitor(false);
        // 是否显示Mqtt的Log
        androidClient.setDebug(true);

        if (option != null) {
            // 是否隐藏通知栏内容
            androidClient.setHideNotification(option.isHideNotification());
            // 禁用心跳保活机制
            androidClient.setDisableKeepAlive(option.isDisableKeepAlive());
        }

        // The buffer options object is created once and the same instance is passed to every
        // client this manager builds.
        if (bufferOptions == null) {
            bufferOptions = new DisconnectedBufferOptions();
            // 允许DisconnectedBufferOptions
            bufferOptions.setBufferEnabled(true);
            // 允许将消息持久保存到磁盘
            bufferOptions.setPersistBuffer(true);
            // 缓冲满时删除最旧的消息
            bufferOptions.setDeleteOldestMessages(true);
        }
        androidClient.setBufferOptsNew(bufferOptions);

        androidClient.setMqttServiceCallback(new MqttServiceCallback() {
            @Override
            public void onMqttServiceDisconnected() {
                // 服务断开时关闭连接并开启重连
                closeMqtt(50);
                startTimerTrigger();
            }
        });
        androidClient.setCallback(new MqttCallbackExtended() {
            /**
             * 连接成功或者意外断开后重连成功的回调
             * */
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // The connection is up: connect retries are reset, the reconnect timer stops, and
                // connectSuccessTime is kept for the send2Connected metric. The connect listener's
                // onSuccess removes the 30 s connect timeout. Even if that timeout fires later,
                // subscribeAllTopicsInner has already moved status past CONNECTING_MQTT, so the
                // task does nothing.
                Logger2.log(LogLevel.high, "connectComplete() serverURI:" + serverURI);
                connectTimeoutRetry.reset();
                stopTimerTrigger();
                if (option != null && option.getConnectCallback() != null) {
                    option.getConnectCallback().connectComplete(reconnect, serverURI);
                }

                // 记录连接成功时间，用于消息埋点
                connectSuccessTime = TimeUtils.getCurrentTime();
                subscribeAllTopicsInner();
            }

            /**
             * MQTT连接中断
             */
            @Override
            public void connectionLost(Throwable cause) {
                // Walks the cause chain and keeps the deepest non-empty message, so a wrapper
                // around a socket error reports the socket error's text. The reason code is taken
                // only when the top-level cause is an MqttException; otherwise code 0 and message
                // "null" are reported.
                int reasonCodes = 0;
                String errorMsg = "null";
                if (cause != null && cause instanceof MqttException) {
                    reasonCodes = ((MqttException) cause).getReasonCode();
                    Throwable tempCause = cause;
                    while (tempCause != null) {
                        if (!TextUtils.isEmpty(tempCause.getMessage())) {
                            errorMsg = tempCause.getMessage();
                        }
                        tempCause = tempCause.getCause();
                    }
                }
                Logger2.log(LogLevel.high, "connectionLost() reasonCodes=" + reasonCodes
                        + ",errorMsg=" + errorMsg
                        + ",cause: " + (cause == null ? "null!" : cause.getClass().getName()));

                // token失效清除缓存
                if (4 == reasonCodes) {
                    // Reason code 4 is treated as a rejected token: the cached config for this
                    // server, client, channel and app is removed, so the next startConnect fetches
                    // a new token instead of reusing it.
                    String configKey = TokenConfigManager.getInstance().buildConfigKey(MqttClientManager.this.context,
                            option.getServerName(option.getChannelType()),
                            clientId,
                            option.getChannelType(),
                            option.getAppId());
                    TokenConfigManager.getInstance().clearCachedConfig(MqttClientManager.this.context, configKey);
                }

                // MQTT_LOST is set before the callbacks run, so listeners see the lost state and
                // startConnect is not blocked by isInProgress.
                status = MqttConnectStatus.MQTT_LOST;

                if (option != null && option.getConnectCallback() != null) {
                    option.getConnectCallback().connectionLost(cause);
                }
                if (option != null && option.getStatusListener() != null) {
                    option.getStatusListener().onConnectionLost(String.valueOf(reasonCodes), cause);
                }
                final int lostCode = reasonCodes;
                final String lostMessage = errorMsg;
                // Classification runs 250 ms later on the executor. Code 32109 counts as
                // ClosedByBroker only when the ping succeeds, the network is available and of a
                // known type, and that type equals the one the receiver last saw; otherwise it is
                // ClosedByNetwork. Any other code is reported as other. Example: code 32109, ping
                // ok, same type before and now gives ClosedByBroker; a changed type gives
                // ClosedByNetwork.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 在子线程中检测网络
                        ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
                            @Override
                            public void run() {
                                boolean isAvailableByPing = NetworkUtils.isAvailableByPing();
                                NetworkInfo info = NetworkUtils.getNetworkInfo(MqttClientManager.this.context);
                                NetworkTypeEnum networkType = NetworkUtils.getNetworkType(info);
                                String lostType = "ClosedByNetwork";
                                if (lostCode == 32109) { // 连接异常断开
                                    if (isAvailableByPing) {
                                        boolean isAvailableByHttp = NetworkUtils.isNetworkAvailable(info);
                                        // 网络可用且网络类型未变化，认定为服务端断开
                                        if (networkType != NetworkTypeEnum.NETWORK_NO
                                                && networkType != NetworkTypeEnum.NETWORK_UNKNOWN
                                                && isAvailableByHttp
                                                && networkReceiver != null
                                                && networkReceiver.networkType == networkType) {
                                            lostType = "ClosedByBroker";
                                        }
                                    }
                                } else {
                                    lostType = "other";
                                }
                                Logger2.log(LogLevel.high, "connectionLost() isAvailableByPing =" + isAvailableByPing
                                        + ",NetworkType=" + networkType.name()
                                        + ",lostType=" + lostType);
                                ReportUtils.reportConnectionLost(MqttClientManager.this.context, lostCode, lostMessage, lostType, getCurrentClientId());
                            }
                        });
                    }
                }, 250L);
                // 开启重连机制
                startTimerTrigger();
            }

            /**
             * 收到消息
             */
            @Override
            public void messageArrived(final String topic, final MqttMessage message) throws Exception {
                // The first filter runs on the Paho callback thread and drops empty topics or
                // payloads. Both timestamps are taken here, before the executor hop, so the
                // latency metrics exclude time spent queued on the executor.
                if (TextUtils.isEmpty(topic) || message == null
                        || message.getPayload() == null
                        || message.getPayload().length <= 0) {
                    Logger2.log(LogLevel.high, "messageArrived() topic or msg is empty,give up，topic="
                            + topic + "，message.getPayload()="
                            + (message != null ? message.getPayload() : "null")
                            + ",subscribeMap'size=" + subscribeCallbacks.size());
                    return;
                }
                final long aerialTime = TimeUtils.getCurrentTime();
                final long deviceTime = System.currentTimeMillis();
                ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
                    @Override
                    public void run() {
                        // new String decodes with the platform default charset, which is UTF-8 on
                        // Android.
                        String msg = new String(message.getPayload());
                        if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(msg)) {
                            Logger2.log(LogLevel.high, "messageArrived() topic or msg or subscribeMap is empty,give up，topic="
                                    + topic + "，msg=" + msg + ",subscribeMap'size=" + subscribeCallbacks.size());
                            return;
                        }
                        try {
                            // Expected payload: a JSON object with bizMessageId, rtcMsgId,
                            // resendType, serverReceiveTime, serverSendTime and a bizContent
                            // object that holds bizTag, sendTime and an inner bizContent string.
                            // getJSONObject throws when the outer bizContent is missing; the catch
                            // below logs this and drops the message. The opt fields default to
                            // empty strings or 0.
                            JSONObject jo = new JSONObject(msg);
                            String bizMessageId = jo.optString("bizMessageId");
                            String rtcMsgId = jo.optString("rtcMsgId");
                            int resendType = jo.optInt("resendType", 0);

                            long serverReceiveTime = jo.optLong("serverReceiveTime", 0L);
                            long serverSendTime = jo.optLong("serverSendTime", 0L);
                            JSONObject biz = jo.getJSONObject("bizContent");
                            String bizTag = biz.optString("bizTag");
                            long senderSendTime = biz.optLong("sendTime");
                            String bizContent = biz.optString("bizContent");

                            // Messages on the fixed topics are re-keyed by bizTag: on
                            // /rtc/global/imabc with bizTag chat the key becomes
                            // /rtc/global/im/bizTag:chat, which is what callers register callbacks
                            // under. Messages on custom topics keep their own topic name as the
                            // key.
                            String topicTemp = topic;
                            if (topic.equals(imTopic)) {
                                topicTemp = "/rtc/global/im/bizTag:" + bizTag;
                            } else if (topic.equals(pushTopic)) {
                                topicTemp = "/rtc/global/push/bizTag:" + bizTag;
                            }

                            String userId = getCurrentUserId();
                            // Duplicates are detected by userId, re-keyed topic and rtcMsgId. A
                            // message is recorded only after it was dispatched or cached, and a
                            // duplicate is neither delivered nor tracked.
                            boolean isDuplicateMessage = DuplicateChecker.getInstance().isDuplicate(MqttClientManager.this.context,
                                    userId,
                                    topicTemp,
                                    rtcMsgId);
                            Logger2.log(LogLevel.high, "messageArrived() topic =" + topic
                                    + ",msg=" + msg
                                    + ",bizMessageId=" + bizMessageId
                                    + ",bizTag=" + bizTag
                                    + ",isDuplicateMessage=" + isDuplicateMessage
                                    + ",senderSendTime=" + senderSendTime
                                    + ",status=" + status.name());
                            // After close, arriving messages are neither dispatched, cached nor
                            // recorded as seen, but the tracking report below still runs for them.
                            if (!isDuplicateMessage) {
                                // 手动中断连接 这里不分发消息 只上报
                                if (status != MqttConnectStatus.MQTT_CLOSE) {
                                    final MqttMsg message = new MqttMsg();
                                    message.setBizTag(bizTag);
                                    message.setBizMessageId(bizMessageId);
                                    message.setSendTime(senderSendTime);
                                    message.setBizContent(bizContent);
                                    message.setResendType(resendType);


                                    // 是否处理过订阅
                                    final String finalTopicTemp = topicTemp;
                                    // A key present in the map is dispatched at once: through
                                    // handler.post when the option asks for the main thread,
                                    // otherwise on this executor thread. An entry whose list is
                                    // empty goes down this path too, so the message is neither
                                    // delivered nor cached.
                                    if (!subscribeCallbacks.isEmpty()
                                            && subscribeCallbacks.containsKey(topicTemp)) {
                                        // 是否在主线程分发消息
                                        if (option != null ? option.isDispatchOnMainThread() : false) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dispatchMsgToCallbacks(true, finalTopicTemp, message);
                                                }
                                            });
                                        } else {
                                            dispatchMsgToCallbacks(false, finalTopicTemp, message);
                                        }
                                    } else { // 没订阅过就分入缓存队列中
                                        // A key with no entry gets a bounded cache on first use.
                                        // Any key starting with /rtc/global/im is capped at 10
                                        // messages and others at 5, so
                                        // /rtc/global/push/bizTag:news holds 5; MaxSizeLinkedList
                                        // decides which entry goes when full. The cache is drained
                                        // by the next callback registered for the key.
                                        try {
                                            List<MqttMsg> cacheList = tempMsgs.get(finalTopicTemp);
                                            if (cacheList == null) {
                                                // IM消息缓存10条，其余5条
                                                int cacheCount = finalTopicTemp.startsWith("/rtc/global/im") ? 10 : 5;
                                                cacheList = Collections.synchronizedList(new MaxSizeLinkedList<MqttMsg>(cacheCount));
                                                tempMsgs.put(finalTopicTemp, cacheList);
                                            }
                                            cacheList.add(message);
                                            Logger2.log(LogLevel.high, "messageArrived() dispatch msg to tempMsgs cache key=" + finalTopicTemp);
                                        } catch (Throwable e) {
                                            Logger2.logError(LogLevel.high, "messageArrived() dispatch msg to tempMsgs cache key=" + finalTopicTemp
                                                    + ",error=" + e.getMessage());
                                        }
                                    }

                                    // 记录消息
                                    DuplicateChecker.getInstance().record(userId,
                                            topicTemp,
                                            rtcMsgId);
                                }
                                trackMessageArrived(resendType,
                                        bizTag,
                                        bizMessageId,
                                        senderSendTime,
                                        serverReceiveTime,
                                        serverSendTime,
                                        aerialTime,
                                        deviceTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.logError(LogLevel.high, "messageArrived() error,"
                                    + "topic =" + topic
                                    + ",msg=" + msg
                                    + "error=" + e.getMessage());
                        }
                    }
                });
            }

            /**
             * 消息发送完成的回调
             */
            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        return androidClient;
    }

    /**
     * 分发Mqtt消息到所有已订阅的callBack
     */
    private void dispatchMsgToCallbacks(boolean isMainThread, String topicTemp, MqttMsg msg) {
        // Delivers one message to every callback registered for the key while holding the read
        // lock, so add2SubscribeMap and removeFromSubscribeMap wait until delivery ends. A
        // callback that throws ends the loop through the catch, and the callbacks after it do not
        // receive this message.
        if (TextUtils.isEmpty(topicTemp) || msg == null) {
            return;
        }
        Logger2.log(LogLevel.high, "dispatchMsgToCallbacks() isMainThread=" + isMainThread
                + " dispatch msg to callbacks topicTemp=" + topicTemp);
        callbackLock.readLock().lock();
        try {
            List<MqttMsgCallback> msgCallbackList = subscribeCallbacks.get(topicTemp);
            if (msgCallbackList != null // 有订阅才分发消息
                    && !msgCallbackList.isEmpty()) {
                for (MqttMsgCallback callback : msgCallbackList) {
                    if (callback != null) {
                        callback.onReceive(msg);
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.logError(LogLevel.high, "dispatchMsgToCallbacks() dispatch msg to callback error: " + e.getMessage());
        } finally {
            callbackLock.readLock().unlock();
        }
    }

    /**
     * 上报埋点数据
     */
    private void trackMessageArrived(int resendType, String bizTag, String bizMessageId, long senderSendTime,
                                      long serverReceiveTime, long serverSendTime, long aerialTime, long deviceTime) {
        // Each interval is a plain difference of two stamps. Example: sender 1000, server receive
        // 1040, server send 1100 and client receive 1180 give timesSender2Server 40,
        // timesServer2App 80 and timesSender2App 180. send2Connected is server send minus the
        // local connect time, and timesServer2App is sent a second time as nTPTimeInterval.
        try {
            JSONObject data = new JSONObject();

            boolean isAerialTrusted = TimeUtils.isTimeTrusted();
            long send2Connected = serverSendTime - connectSuccessTime;
            long timesSender2App = aerialTime - senderSendTime;
            long timesSender2Server = serverReceiveTime - senderSendTime;
            long timesServer2App = aerialTime - serverSendTime;
            long timeInterval = deviceTime - serverSendTime;

            Logger2.log(LogLevel.normal, "trackMessageArrived() bizTag=" + bizTag
                    + " msg: resendType=" + resendType
                    + ",aerialTime=" + aerialTime
                    + ",deviceTime=" + deviceTime
                    + ",senderSendTime=" + senderSendTime
                    + ",serverSendTime=" + serverSendTime
                    + ",serverReceiveTime=" + serverReceiveTime
                    + ",timesSender2App=" + timesSender2App
                    + ",timesSender2Server=" + timesSender2Server
                    + ",timesServer2App=" + timesServer2App
                    + ",(deviceTime-sendTime)=" + timeInterval
                    + ",(sendTime-connectSuccessTime)=" + send2Connected);
            data.put("mqtt_clientid", getCurrentClientId());
            data.put("bizMessageId", bizMessageId);
            data.put("bizTag", bizTag);
            String userId = getCurrentUserId();
            data.put("serverReceiveTime", serverReceiveTime);
            data.put("serverSendTime", serverSendTime);
            data.put("senderSendTime", senderSendTime);
            data.put("clientReceiveTime", aerialTime);
            data.put("userId", userId);
            data.put("channel", "mqtt");
            // traceKey joins bizMessageId and userId with a bar, so message m1 for user u1 gives
            // m1|u1.
            data.put("traceKey", bizMessageId + "|" + userId);
            data.put("timesSender2App", timesSender2App);
            data.put("timesSender2Server", timesSender2Server);
            data.put("timesServer2App", timesServer2App);
            data.put("timeInterval", timeInterval);
            data.put("resendType", resendType);
            data.put("isAerialTrusted", isAerialTrusted ? 1 : 0);
            data.put("send2Connected", send2Connected);
            data.put("nTPTimeInterval", timesServer2App);
            ReportUtils.reportEvent(context, "mqtt_receive_success", data);
        } catch (Throwable th) {
            Logger2.log(LogLevel.normal, "trackMessageArrived() error =" + th.getMessage());
        }
    }

    /**
     * 连接成功后订阅所有主题
     */
    private void subscribeAllTopicsInner() {
        // Builds one subscribe request for the IM and push topics plus every key in
        // subscribeCallbacks, all at QoS OnlyOne. Re-keyed names such as
        // /rtc/global/im/bizTag:chat are sent to the broker as topic filters too, together with
        // custom topics registered before the connection came up.
        List<String> realSubscribeTopics = new ArrayList<>();
        // 订阅IM通道
        realSubscribeTopics.add(imTopic);
        // 订阅push&public通道
        realSubscribeTopics.add(pushTopic);
        // 注册消息的主题
        if (!subscribeCallbacks.isEmpty()) {
            realSubscribeTopics.addAll(subscribeCallbacks.keySet());
        }

        // 数组转化
        String[] realSubscribeTopicList = realSubscribeTopics.toArray(new String[realSubscribeTopics.size()]);
        // 服务质量
        int[] realSubscribeTopicQos = new int[realSubscribeTopicList.length];
        // topics拼接到一起
        StringBuilder routeStringBuilder = new StringBuilder();
        // topicInfo joins the names with semicolons, for example
        // /rtc/global/imabc;/rtc/global/pushabc; and is what onBegin receives as its user context.
        for (int i = 0; i < realSubscribeTopicList.length; i++) {
            realSubscribeTopicQos[i] = Qos.OnlyOne.getQos();
            routeStringBuilder.append(realSubscribeTopicList[i]).append(";");
        }
        final String topicInfo = routeStringBuilder.toString();

        // The state is set before the request, so even when subscribeTopicsReal fails
        // synchronously and calls onFailure, the final state is SUBSCRIBE_TOPIC_FAILED rather than
        // this one.
        status = MqttConnectStatus.SUBSCRIBEING_TOPIC;

        subscribeTopicsReal(realSubscribeTopicList, realSubscribeTopicQos, new ActionExtendListener() {
            @Override
            public void onBegin(IMqttToken asyncActionToken, Object userContext) {
                // 订阅超时30秒
                handler.removeCallbacks(subscribeTimeoutTask);
                // Any earlier pending timeout is removed first, so each attempt has one 30 s
                // timer. onBegin runs after subscribe returns, so if the reply came first, the
                // timer posted here later finds status past SUBSCRIBEING_TOPIC and does nothing.
                Logger2.log(LogLevel.high, "subscribeTopicsReal() subscribing topicsInfo=" + userContext
                        + " and subscribeTimeoutCallBack is going to run after 30000");
                handler.postDelayed(subscribeTimeoutTask, 30000L);
            }

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Logger2.log(LogLevel.high, "subscribeAllTopicsInner() onSuccess,"
                        + "remove subscribeTimeoutCallBackInProcessing,topicInfo=" + topicInfo);
                // The success report carries the number of subscribe retries it took. Only after
                // it is read is subscribeRetry reset; then status becomes MQTT_RUNED and every
                // global listener gets onMqttRunned.
                int retryCount = subscribeRetry.getRetryCount();

                String clientId = getCurrentClientId();
                ReportUtils.reportSubscribeSuccess(context, retryCount, clientId);

                status = MqttConnectStatus.MQTT_RUNED;
                subscribeRetry.reset();
                handler.removeCallbacks(subscribeTimeoutTask);
                // 回调全局入口监听
                notifyMqttConnected(clientId, getCurrentUserId());
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Logger2.log(LogLevel.high, "subscribeAllTopicsInner() onFailure,"
                        + "remove subscribeTimeoutCallBackInProcessing,topicInfo=" + topicInfo
                        + ",error="
                        + (exception != null ? exception.getMessage() : "unknow"));
                ReportUtils.reportSubscribeFailed(context,
                        exception != null ? exception.getMessage() : "unkown exception",
                        getCurrentClientId());
                // Any failure, including a client that is missing or not connected, marks
                // SUBSCRIBE_TOPIC_FAILED and starts subscribeRetry, whose callback resubscribes,
                // reconnects or gives up to the timer.
                status = MqttConnectStatus.SUBSCRIBE_TOPIC_FAILED;
                // 订阅失败 触发重试机制
                subscribeRetry.startRetry();
                handler.removeCallbacks(subscribeTimeoutTask);
            }
        }, topicInfo);
    }


    /**
     * 订阅自定义主题 外部调用
     */
    public void subscribeCustomTopics(List<MqttPacketHolder> topicList) {
        // Registers each item's callback and sends a broker subscribe only for names that had no
        // callbacks before. A name with callbacks already just gets one more, and any cached
        // messages go to the new callback. Each item's code is its QoS. When the client is not
        // connected, the request fails and is logged, but the callback stays registered, so the
        // next connectComplete subscribes the name.
        if (topicList == null || topicList.isEmpty()) {
            return;
        }
        // 待订阅的数据
        List<MqttPacketHolder> realSubscribeTopicList = new ArrayList<>();
        for (int i = 0; i < topicList.size(); i++) {
            final MqttPacketHolder item = topicList.get(i);
            if (item == null || TextUtils.isEmpty(item.name)) {
                continue;
            }
            // The read lock covers only the existence check and is released before
            // add2SubscribeMap, which needs the write lock.
            callbackLock.readLock().lock();
            // 判断是否已订阅
            boolean isExist = subscribeCallbacks.containsKey(item.name);
            List<MqttMsgCallback> msgCallbackList = null;
            if (isExist) {
                msgCallbackList = subscribeCallbacks.get(item.name);
            }
            // 若无订阅，主题加到订阅列表中
            if (!isExist || msgCallbackList == null || msgCallbackList.isEmpty()) {
                realSubscribeTopicList.add(item);
            }
            callbackLock.readLock().unlock();
            // 添加到缓存Map
            add2SubscribeMap(item.name, item.message);
        }
        // 请求订阅服务端
        if (!realSubscribeTopicList.isEmpty()) {
            // Example: items a (no callbacks yet) and b (already has one) produce a single request
            // for a only, with topicInfo a;.
            String[] realSubscribeTopics = new String[realSubscribeTopicList.size()];
            int[] realSubscribeTopicQos = new int[realSubscribeTopicList.size()];
            StringBuilder routeStringBuilder = new StringBuilder();
            for (int i = 0; i < realSubscribeTopicList.size(); i++) {
                final MqttPacketHolder item = realSubscribeTopicList.get(i);
                if (item == null || TextUtils.isEmpty(item.name)) {
                    continue;
                }
                realSubscribeTopics[i] = item.name;
                realSubscribeTopicQos[i] = item.code;
                routeStringBuilder.append(realSubscribeTopics[i]).append(";");
            }
            final String topicInfo = routeStringBuilder.toString();
            subscribeTopicsReal(realSubscribeTopics, realSubscribeTopicQos, new ActionExtendListener() {
                @Override
                public void onBegin(IMqttToken asyncActionToken, Object userContext) {
                    Logger2.log(LogLevel.high, "subscribeCustomTopics() onBegin,topicInfo=" + userContext);
                }

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger2.log(LogLevel.high, "subscribeCustomTopics() onSuccess,topicInfo=" + topicInfo);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger2.log(LogLevel.high, "subscribeCustomTopics() onFailure,topicInfo=" + topicInfo);
                }
            }, topicInfo);
        } else {
            Logger2.log(LogLevel.high, "subscribeCustomTopics() realSubscribeTopicList is empty！");
        }
    }


    /**
     * 订阅相关主题 内部调用
     */
    private void subscribeTopicsReal(String[] realSubscribeTopics, int[] realSubscribeTopicQos, ActionExtendListener listener, String topicInfo) {
        // Reads client once into a local, so a concurrent closeMqtt that sets the field to null
        // cannot break the call midway. Each path makes one call to the listener from here:
        // onBegin once the request is handed to Paho, or onFailure with a null token when the
        // client is missing, disconnected, or subscribe throws. After onBegin, Paho later calls
        // onSuccess or onFailure on the same listener.
        MqttAndroidClient androidClient = client;
        if (androidClient != null && androidClient.isConnected()) {
            try {
                IMqttToken token = androidClient.subscribe(
                        realSubscribeTopics,
                        realSubscribeTopicQos,
                        null,
                        listener);
                if (listener != null) {
                    listener.onBegin(token, topicInfo);
                } else {
                    Logger2.log(LogLevel.high, "subscribeTopicsReal() subscribing topicsInfo=" + topicInfo);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.logError(LogLevel.high, "subscribeTopicsReal() exception when subscribing: "
                        + "topicsInfo=" + topicInfo + ",e=" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(null, e);
                }
            }
        } else {
            Logger2.log(LogLevel.high, "subscribeTopicsReal() MqttAndroidClient is null or is not connected");
            if (listener != null) {
                listener.onFailure(null,
                        new Throwable("subscribeTopicsReal() MqttAndroidClient is null or is not connected"));
            }
        }
    }

    /**
     * 取消订阅自定义主题, 外部调用
     */
    public void unSubscribeCustomTopics(List<MqttSubscription> topicList) {
        // Each item works in one of two modes. With retain set, every callback for the topic is
        // dropped at once. Otherwise only item.message is removed, and the topic entry goes when
        // no callbacks remain. In both modes enabled decides whether the broker is also told to
        // unsubscribe. Example: topic t with c1 and c2, remove c1, and c2 stays with no
        // unsubscribe. Then remove c2, and the entry goes, unsubscribing t if enabled.
        if (topicList == null || topicList.isEmpty()) {
            return;
        }
        // 待取消订阅的数据
        List<MqttSubscription> realunSubscribeTopicList = new ArrayList<>();
        for (int i = 0; i < topicList.size(); i++) {
            final MqttSubscription item = topicList.get(i);
            if (item == null || TextUtils.isEmpty(item.topic)) {
                continue;
            }
            if (item.retain) {
                // 清除该主题的所有消息回调
                subscribeCallbacks.remove(item.topic);
                if (item.enabled) { // 需要从服务端取消订阅
                    realunSubscribeTopicList.add(item);
                }
                Logger2.log(LogLevel.high, "unSubscribeCustomTopics() clearAllMsgCallbacks for topic="
                        + item.topic + ",unSubFromServer=" + item.enabled);
            } else {
                // 在订阅缓存Map中清除掉消息回调
                removeFromSubscribeMap(item.topic, item.message);
                callbackLock.readLock().lock();
                boolean isExist = subscribeCallbacks.containsKey(item.topic);
                List<MqttMsgCallback> msgCallbackList = null;
                if (isExist) {
                    msgCallbackList = subscribeCallbacks.get(item.topic);
                }
                // 清除掉该 topic 的消息回调后,若无消息回调, 则取消该 topic 的订阅.
                if (!isExist || msgCallbackList == null || msgCallbackList.isEmpty()) {
                    // 清除空缓存
                    if (isExist) {
                        subscribeCallbacks.remove(item.topic);
                    }
                    if (item.enabled) { // 需要从服务端取消订阅
                        realunSubscribeTopicList.add(item);
                    }
                }
                Logger2.log(LogLevel.high, "unSubscribeCustomTopics() "
                        + "left msgCallbackList'size="
                        + (msgCallbackList != null ? msgCallbackList.size() : "0")
                        + " for topic=" + item.topic
                        + ",unSubFromServer=" + item.enabled);
                callbackLock.readLock().unlock();
            }
        }
        // 请求取消订阅服务端
        if (!realunSubscribeTopicList.isEmpty()) {
            String[] realunSubscribeTopics = new String[realunSubscribeTopicList.size()];
            StringBuilder routeStringBuilder = new StringBuilder();
            for (int i = 0; i < realunSubscribeTopicList.size(); i++) {
                final MqttSubscription item = realunSubscribeTopicList.get(i);
                if (item == null || TextUtils.isEmpty(item.topic)) {
                    continue;
                }
                realunSubscribeTopics[i] = item.topic;
                routeStringBuilder.append(realunSubscribeTopics[i]).append(";");
            }
            final String topicInfo = routeStringBuilder.toString();
            unSubscribeTopicsReal(realunSubscribeTopics, new ActionExtendListener() {
                @Override
                public void onBegin(IMqttToken asyncActionToken, Object userContext) {
                    Logger2.log(LogLevel.high, "unSubscribeTopicsReal() unSubscribing topicInfo=" + userContext);
                }

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger2.log(LogLevel.high, "unSubscribeCustomTopics() onSuccess,topicInfo=" + topicInfo);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger2.log(LogLevel.high, "unSubscribeCustomTopics() onFailure,topicInfo=" + topicInfo);
                }
            }, topicInfo);
        } else {
            Logger2.log(LogLevel.high, "unSubscribeCustomTopics() realunSubscribeTopicList is empty！");
        }
    }

    /**
     * 取消订阅内部主题
     */
    private void unSubscribeAllTopicsInner() {
        // Unsubscribes only the fixed IM and push topics; custom keys are not included. It is
        // called from closeMqtt after the message callback is removed, and its outcomes are only
        // logged.
        List<String> realunSubscribeTopics = new ArrayList<>();
        // 取消订阅IM通道
        realunSubscribeTopics.add(imTopic);
        // 取消订阅push&public通道
        realunSubscribeTopics.add(pushTopic);
        // 数组转化
        String[] realunSubscribeTopicList = realunSubscribeTopics.toArray(new String[realunSubscribeTopics.size()]);
        // topics拼接到一起
        StringBuilder routeStringBuilder = new StringBuilder();
        for (int i = 0; i < realunSubscribeTopicList.length; i++) {
            routeStringBuilder.append(realunSubscribeTopicList[i]).append(";");
        }
        final String topicInfo = routeStringBuilder.toString();
        unSubscribeTopicsReal(realunSubscribeTopicList, new ActionExtendListener() {
            @Override
            public void onBegin(IMqttToken asyncActionToken, Object userContext) {
                Logger2.log(LogLevel.high, "unSubscribeAllTopicsInner() onBegin,topicInfo=" + topicInfo);
            }

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Logger2.log(LogLevel.high, "unSubscribeAllTopicsInner() onSuccess,topicInfo=" + topicInfo);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Logger2.log(LogLevel.high, "unSubscribeAllTopicsInner() onFailure,"
                        + "topicInfo=" + topicInfo
                        + ",error="
                        + (exception != null ? exception.getMessage() : "unknow"));
            }
        }, topicInfo);
    }

    /**
     * 请求取消订阅服务端
     */
    private void unSubscribeTopicsReal(String[] realunSubscribeTopics, ActionExtendListener listener, String topicInfo) {
        // Mirrors subscribeTopicsReal: a single read of client, onBegin once the request is handed
        // to Paho, and onFailure with a null token when the client is missing, disconnected or
        // throws.
        MqttAndroidClient androidClient = client;
        if (androidClient != null && androidClient.isConnected()) {
            try {
                IMqttToken token = androidClient.unsubscribe(
                        realunSubscribeTopics,
                        null,
                        listener);
                if (listener != null) {
                    listener.onBegin(token, topicInfo);
                } else {
                    Logger2.log(LogLevel.high, "unSubscribeTopicsReal() unSubscribing topicInfo=" + topicInfo);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.logError(LogLevel.high, "unSubscribeTopicsReal() exception when unSubscribing "
                        + "topicInfo=" + topicInfo
                        + ",e=" + e.getMessage());
                if (listener != null) {
                    listener.onFailure(null, e);
                }
            }
        } else {
            Logger2.log(LogLevel.high, "unSubscribeTopicsReal() MqttAndroidClient is null or is not connected");
            if (listener != null) {
                listener.onFailure(null,
                        new Throwable("unSubscribeTopicsReal() MqttAndroidClient is null or is not connected"));
            }
        }
    }


    /**
     * 从订阅缓存中移除
     */
    private void removeFromSubscribeMap(String key, MqttMsgCallback callback) {
        // Removes every occurrence of this exact callback instance, compared by identity, from the
        // key's list under the write lock. An emptied list stays in the map; callers decide
        // whether to drop the entry.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (callback == null) {
            return;
        }
        callbackLock.writeLock().lock();
        try {
            List<MqttMsgCallback> msgCallbackList = subscribeCallbacks.get(key);
            if (msgCallbackList != null // 有订阅才进行移除
                    && !msgCallbackList.isEmpty()) {
                for (Iterator<MqttMsgCallback> it = msgCallbackList.iterator(); it.hasNext(); ) {
                    MqttMsgCallback m = it.next();
                    if (m == callback) {
                        it.remove();
                        Logger2.log(LogLevel.high, "removeFromSubscribeMap() remove key=" + key + ",callback=" + callback);
                    }
                }

            }
        } catch (Throwable e) {
            Logger2.logError(LogLevel.high, "removeFromSubscribeMap() remove callback error: " + e.getMessage());
        } finally {
            callbackLock.writeLock().unlock();
        }
    }

    /**
     * 添加到订阅缓存中
     */
    private void add2SubscribeMap(final String key, final MqttMsgCallback callback) {
        // Adds a callback by identity in two write-locked steps. The first finds or creates the
        // list and looks for the same instance. The second appends the callback and drains the
        // key's cached messages to it. An instance already in the list is not added again and
        // receives no cached messages.
        if (TextUtils.isEmpty(key) || callback == null) {
            Logger2.log(LogLevel.high, "add2SubscribeMap() key=" + key + ",callback=" + callback);
            return;
        }
        List<MqttMsgCallback> msgCallbackList;
        callbackLock.writeLock().lock();
        // 已订阅主题是否存在
        boolean hasExist = false;
        // 复用已订阅过的消息回调列表
        msgCallbackList = subscribeCallbacks.get(key);
        try {
            // 若无上次保存的回调列表, new 一个列表
            if (msgCallbackList == null) {
                // The list stored in the map is a plain ArrayList, so later changes to it go
                // through callbackLock.
                msgCallbackList = new ArrayList<>();
                subscribeCallbacks.put(key, msgCallbackList);
            }
            // 已存在相同的callback,不添加
            if (!msgCallbackList.isEmpty()) {
                for (Iterator<MqttMsgCallback> it = msgCallbackList.iterator(); it.hasNext(); ) {
                    MqttMsgCallback m = it.next();
                    if (m == callback) {
                        hasExist = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.logError(LogLevel.high, "add2SubscribeMap() find callback error: " + e.getMessage());
            hasExist = false;
        } finally {
            callbackLock.writeLock().unlock();
        }

        // 新添加的回调
        if (!hasExist) {
            callbackLock.writeLock().lock();
            try {
                // 添加回调接口
                msgCallbackList.add(callback);

                // 有临时缓存才分发消息
                if (!tempMsgs.isEmpty()) {
                    // Cached messages reach only the first callback added for the key after they
                    // arrived, because dispatchMsgToCallback clears the list once delivery ends.
                    // With main-thread dispatch the drain is posted and runs after this lock is
                    // released; otherwise it runs inside the write lock.
                    final List<MqttMsg> cachedMsgs = tempMsgs.get(key);
                    if (cachedMsgs != null && !cachedMsgs.isEmpty()) {
                        if (config != null ? config.isDispatchOnMainThread() : false) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchMsgToCallback(true, key, cachedMsgs, callback);
                                }
                            });
                        } else {
                            dispatchMsgToCallback(false, key, cachedMsgs, callback);
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.logError(LogLevel.high, "add2SubscribeMap() add callback error: " + e.getMessage());
            } finally {
                callbackLock.writeLock().unlock();
            }
        }
        Logger2.log(LogLevel.high, "add2SubscribeMap() hasExist = " + hasExist + ",key="
                + key + ",callback=" + callback + "，callbackList'size="
                + (msgCallbackList != null ? msgCallbackList.size() : "0"));
    }


    /**
     * 分发已保存的消息到回调接口
     */
    private void dispatchMsgToCallback(boolean isMainThread, String key, List<MqttMsg> cachedMsgs, MqttMsgCallback callback) {
        // Delivers cached messages in list order to one callback, then clears the list. If the
        // callback throws, the loop stops before the clear, and all messages, including those
        // already delivered, stay cached for the next registration.
        if (cachedMsgs != null && !cachedMsgs.isEmpty()) {
            try {
                for (ListIterator<MqttMsg> tempIt = cachedMsgs.listIterator();
                     tempIt.hasNext(); ) {
                    MqttMsg temp = tempIt.next();
                    if (temp != null) {
                        // 消息回调给当前callback
                        callback.onReceive(temp);
                    }
                }
                // 分发后清空缓存
                cachedMsgs.clear();
                Logger2.log(LogLevel.high, "dispatchMsgToCallback() isMainThread=" + isMainThread
                        + " dispatch cache temp msg to callback and clear,key=" + key
                        + ",msg'size=" + cachedMsgs.size());
            } catch (Throwable e) {
                Logger2.logError(LogLevel.high, "dispatchMsgToCallback() dispatch msg to callback error: " + e.getMessage());
            }
        }

    }


    /**
     * 发送消息
     */
    void publishMessage(final boolean isFromUser, final String topic, String bizTag,
                        final String content, final int qos, final boolean retained,
                        final String productId, final MqttDeliveryCallback listener) {
        // An empty bizTag becomes default, and the send time is taken before the executor hop. The
        // body is JSON with bizTag, sendTime, bizContent, productId and isFromUser. It goes to the
        // given topic, or to this client's own IM topic when the topic is empty.
        final String finalBizTag = TextUtils.isEmpty(bizTag) ? "default" : bizTag;
        final long sendTime = TimeUtils.getCurrentTime();

        ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // 未指定主题时发往IM通道
                String sendTopic = TextUtils.isEmpty(topic) ? imTopic : topic;
                MqttAndroidClient androidClient = client;
                // When not connected, the message is not handed to Paho at all; the listener gets
                // onFailure with a null token and the text below.
                if (androidClient == null || !androidClient.isConnected()) {
                    String msg = "publishMessage() failed,MqttAndroidClient is null or not connected"
                            + ",topic=" + sendTopic
                            + ",bizTag=" + finalBizTag;
                    Logger2.logError(LogLevel.high, msg);
                    if (listener != null) {
                        listener.onFailure(null, new Throwable(msg));
                    }
                    return;
                }
                try {
                    JSONObject body = new JSONObject();
                    body.put("bizTag", finalBizTag);
                    body.put("sendTime", sendTime);
                    body.put("bizContent", content);
                    body.put("productId", productId);
                    body.put("isFromUser", isFromUser);
                    // getBytes uses the platform default charset, UTF-8 on Android, the same one
                    // messageArrived decodes with.
                    MqttMessage message = new MqttMessage(body.toString().getBytes());
                    message.setQos(qos);
                    message.setRetained(retained);
                    IMqttDeliveryToken token = androidClient.publish(sendTopic, message, null, listener);
                    Logger2.log(LogLevel.high, "publishMessage() messageId=" + token.getMessageId()
                            + ",topic=" + sendTopic
                            + ",bizTag=" + finalBizTag
                            + ",qos=" + qos
                            + ",retained=" + retained);
                } catch (Throwable e) {
                    Logger2.logError(LogLevel.high, "publishMessage() failed,topic=" + sendTopic
                            + ",bizTag=" + finalBizTag
                            + ",error=" + e.getMessage());
                    if (listener != null) {
                        listener.onFailure(null, e);
                    }
                }
            }
        });
    }


    /**
     * 关闭Mqtt服务
     *
     * @param second 关闭前等待的毫秒数
     */
    private void closeMqtt(int second) {
        // Teardown runs in order: detach the pending connect token, remove the message callback so
        // the disconnect below does not reach connectionLost, and unsubscribe the fixed topics. It
        // then waits the given milliseconds, unregisters resources, disconnects and closes. Each
        // step swallows its own errors so the next still runs, and nulling client makes the next
        // connect build a new client.
        if (connectToken != null) {
            connectToken.setActionCallback(null);
            connectToken = null;
        }
        if (client != null) {
            // 移除消息回调
            client.setCallback(null);
            unSubscribeAllTopicsInner();
            // The wait blocks the calling thread. close passes 1000, startConnect, retryAt2 and
            // the service-disconnect hook pass 50, and connect passes 0 to skip it. An interrupt
            // just ends the wait early.
            if (second > 0) {
                try {
                    Thread.sleep(second);
                } catch (InterruptedException e) {
                }
            }
            try {
                client.unregisterResources();
            } catch (Throwable t) {
            }
            try {
                // 断开服务
                client.disconnect();
            } catch (Throwable t) {
            }
            try {
                client.close();
            } catch (Throwable t) {
            }
            client = null;
        }
    }


    /**
     * 重新连接
     */
    @Override
    public void retryAt3(boolean reachMaxTime, int retryCount) {
        // Retry callback whose log names it the connect retry. Below the maximum it runs
        // startConnect on the executor with the saved config; at the maximum it hands over to the
        // periodic timer.
        Logger2.log(LogLevel.high, "onMqttConnectRetry() isReachMaxTime = " + reachMaxTime
                + ",currentRetryTime=" + retryCount);
        if (reachMaxTime) { // 启用定时器机制
            startTimerTrigger();
        } else {
            ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    startConnect(config);
                }
            });
        }
    }

    /**
     * 重新获取Token
     */
    @Override
    public void retryAt(boolean reachMaxTime, int retryCount) {
        // Same routing as retryAt3, logged as the token retry. The retry goes through the whole
        // startConnect path, so a token cached in the meantime is used instead of a new fetch.
        Logger2.log(LogLevel.high, "onTokenConfigRetry() isReachMaxTime = " + reachMaxTime
                + ",currentRetryTime=" + retryCount);
        if (reachMaxTime) { // 启用定时器机制
            startTimerTrigger();
        } else {
            ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    startConnect(config);
                }
            });
        }
    }

    /**
     * 重新订阅主题
     */
    @Override
    public void retryAt2(boolean reachMaxTime, int retryCount) {
        // At the maximum, subscribing is given up for this client: the client is closed after 50
        // ms and the timer reconnects from scratch. Below it, a client still connected as the
        // configured user is resubscribed directly on this thread. A lost client reconnects
        // through startConnect, whose connectComplete subscribes again.
        Logger2.log(LogLevel.high, "onSubscribeTopicRetry() isReachMaxTime = " + reachMaxTime
                + ",currentRetryTime=" + retryCount);
        if (reachMaxTime) { // 启用定时器机制
            closeMqtt(50);
            startTimerTrigger();
        } else {
            if (isConnectedTo(config.getUserId())) { // 已连接时直接重新订阅
                subscribeAllTopicsInner();
            } else { // 重新连接，连接成功后会订阅
                ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
                    @Override
                    public void run() {
                        startConnect(config);
                    }
                });
            }
        }
    }

    /**
     * 开启定时重连
     */
    private void startTimerTrigger() {
        // Cancelling before starting replaces any task begun earlier. Each tick stops the trigger
        // when status is DEFAULT or MQTT_CLOSE, config is gone, or the configured user is already
        // connected. Otherwise it calls startConnect, whose own 60 s gate refuses overlapping
        // attempts; the ping result is only logged.
        Logger2.log(LogLevel.high, "startTimerTrigger() start");
        timerTrigger.cancel();
        timerTrigger.start(new TimerTask() {
            @Override
            public void run() {
                if (status != MqttConnectStatus.MQTT_CLOSE && status != MqttConnectStatus.DEFAULT
                        && config != null) {
                    if (client != null && isConnectedTo(config.getUserId())) {
                        // 已连接，停止定时任务
                        if (timerTrigger != null) {
                            timerTrigger.cancel();
                        }
                    } else {
                        boolean isPingOk = NetworkUtils.isAvailableByPing();
                        long currentPeriod = -1L;
                        long maxPeriod;
                        if (timerTrigger != null) {
                            currentPeriod = timerTrigger.getCurrentPeriod();
                            maxPeriod = timerTrigger.getMaxPeriod();
                        } else {
                            maxPeriod = -1L;
                        }
                        Logger2.log(LogLevel.high, "startTimerTrigger() currentPeriod=" + currentPeriod
                                + ",maxPeriod=" + maxPeriod + ",pingBaidu=" + isPingOk);
                        startConnect(config);
                    }
                    return;
                }
                if (timerTrigger != null) {
                    timerTrigger.cancel();
                }
            }
        });
    }

    /**
     * 关闭定时重连
     */
    private void stopTimerTrigger() {
        Logger2.log(LogLevel.low, "stopTimerTrigger()");
        // Uses cancelAndReset, while startTimerTrigger and its tick use plain cancel; what the
        // reset restores is decided inside TimeTrigger.
        timerTrigger.cancelAndReset();
    }


    /**
     * 连接操作
     */
    private synchronized void connect(final VersionUpgradeManager option,
                                       final TokenConfigResult result, final String clientId) {
        // synchronized, so startConnect calls from retries, the timer and the receiver cannot
        // build or replace client at the same time. The listener built here handles the connect
        // result. onSuccess removes the 30 s timeout and reports the retry count; onFailure
        // classifies the error and starts connectTimeoutRetry.
        final StatusListener listener = option.getStatusListener();
        IMqttActionListener mqttActionListener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Logger2.log(LogLevel.high, "connect onSuccess and remove connectTimeoutCallBack");
                handler.removeCallbacks(connectTimeoutTask);
                int retryCount = connectTimeoutRetry.getRetryCount();
                if (listener != null) {
                    listener.onConnectSuccess(retryCount);
                }
                ReportUtils.reportConnectSuccess(context, retryCount, getCurrentClientId());
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                int reasonCodes = 0;
                String errorMsg = "null";
                if (exception != null && exception instanceof MqttException) {
                    reasonCodes = ((MqttException) exception).getReasonCode();
                    Throwable tempCause = exception;
                    while (tempCause != null) {
                        if (!TextUtils.isEmpty(tempCause.getMessage())) {
                            errorMsg = tempCause.getMessage();
                        }
                        tempCause = tempCause.getCause();
                    }
                }
                Logger2.logError(LogLevel.high, "connect() onFailure and remove connectTimeoutCallBack reasonCodes: "
                        + reasonCodes + " exception=" + (exception == null ? "unknown" : exception.getMessage()));
                // Reason codes 32110 and 32100 return before anything changes: no timeout removal,
                // status change, report or retry. The pending timeout task then decides the
                // outcome if status stays CONNECTING_MQTT.
                if (32110 == reasonCodes
                        || 32100 == reasonCodes) {
                    return;
                }
                // token失效清除缓存
                else if (4 == reasonCodes) {
                    String configKey = TokenConfigManager.getInstance().buildConfigKey(context,
                            option.getServerName(option.getChannelType()),
                            clientId,
                            option.getChannelType(),
                            option.getAppId());
                    TokenConfigManager.getInstance().clearCachedConfig(context, configKey);
                }
                // On the failure path the timeout is removed and status becomes
                // CONNECT_MQTT_FAILED. The listener and the report get the reason code and the
                // deepest message, then subscribeRetry is reset and connectTimeoutRetry scheduled.
                handler.removeCallbacks(connectTimeoutTask);
                // 连接服务失败
                status = MqttConnectStatus.CONNECT_MQTT_FAILED;

                if (listener != null) {
                    listener.onConnectFailed(String.valueOf(reasonCodes), exception);
                }
                //日志监控
                ReportUtils.reportConnectFailed(context, reasonCodes, errorMsg, getCurrentClientId());
                subscribeRetry.reset();
                connectTimeoutRetry.startRetry();
            }
        };

        try {
            // An existing client is reused only if both its clientId and its server URI match.
            // Example: the same clientId with a new port in the token result closes the old client
            // without a pause and builds a new one. On reuse, the old token's callback is detached
            // so only the new listener acts.
            if (client != null && (!clientId.equals(client.getClientId())
                    || !buildServerUri(result.host, result.port + "").equals(client.getServerURI()))) {
                closeMqtt(0);
            }
            if (client == null) {
                client = createAndroidClient(context,
                        option,
                        result.host,
                        result.port + "",
                        clientId);
            } else if (connectToken != null) {
                connectToken.setActionCallback(null);
            }
            final MqttConnectOptions options = createConnectOptions(option, result, clientId);
            // Status moves to CONNECTING_MQTT before connect is called, and the timeout is posted
            // after it, replacing any earlier one. A synchronous failure from connect lands in the
            // catch, which removes the timeout again and schedules a retry.
            status = MqttConnectStatus.CONNECTING_MQTT;
            handler.removeCallbacks(connectTimeoutTask);
            connectToken = client.connect(options, this, mqttActionListener);
            Logger2.log(LogLevel.high, "connect() connecting and connectTimeoutCallBack"
                    + " is going to run after " + 30000L);
            handler.postDelayed(connectTimeoutTask, 30000L);
        } catch (Throwable e) {
            Logger2.logError(LogLevel.high, "connect() exception  and remove connectTimeoutCallBack,error: " + e.getMessage());
            handler.removeCallbacks(connectTimeoutTask);
            status = MqttConnectStatus.CONNECT_MQTT_FAILED;
            if (listener != null) {
                listener.onConnectFailed("0", e);
            }
            //日志监控
            ReportUtils.reportConnectFailed(context, -1, e.getMessage(), getCurrentClientId());
            // 重置状态 等待触发重试机制
            subscribeRetry.reset();
            connectTimeoutRetry.startRetry();
        }
    }


    /**
     * 当前是否与期望连接的账号已连接
     */
    boolean isConnectedTo(String userId) {
        // Connected for a user means the client is connected and its clientId contains the userId
        // as a substring, so userId 42 matches clientId x42y; the clientId layout comes from
        // UniqueIdUtil. Any exception from the client counts as not connected.
        if (client == null
                || TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            // 当前是否已连接Mqtt 且连接的clientId是否与期望连接的账号一致
            boolean isConnected = client.isConnected();
            String clientId = client.getClientId();
            if (isConnected
                    && !TextUtils.isEmpty(clientId)
                    && clientId.contains(userId)) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 当前Mqtt是否已连接
     */
    boolean isClientConnected() {
        // Unlike isConnectedTo, this ignores which user the client belongs to; startConnect uses
        // it to decide whether an old connection must be closed first.
        if (client != null) {
            try {
                return client.isConnected();
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 关闭Mqtt连接
     */
    synchronized void close() {
        // 已处于关闭状态
        if (status != MqttConnectStatus.MQTT_CLOSE) {
            // The method lock only covers queueing; the teardown runs later on the executor and
            // checks status again twice, the last time inside stateLock, so only the first queued
            // close tears down. Retries and the timer stop before closeMqtt, so nothing restarts
            // the link. Pending handler tasks are dropped after it, and status becomes MQTT_CLOSE
            // before the receiver is removed and listeners hear about it. The executor is shut
            // down just before notifyMqttClosed.
            ExecutorManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // 已处于关闭状态
                    if (status != MqttConnectStatus.MQTT_CLOSE) {
                        synchronized (stateLock) {
                            if (status != MqttConnectStatus.MQTT_CLOSE) {
                                // 客户端ID、用户ID
                                String clientId = getCurrentClientId();
                                String userId = getCurrentUserId();
                                // closeMqtt waits this 1000 ms between unsubscribing the fixed
                                // topics and disconnecting.
                                int delayTime = 1000;
                                Logger2.log(LogLevel.high, "close() client is going to close,clientId=" + clientId
                                        + ",userId=" + userId
                                        + ",delayTime=" + delayTime);
                                // 删除所有临时缓存
                                tempMsgs.clear();
                                // 重置所有重试状态
                                connectRetry.reset();
                                connectTimeoutRetry.reset();
                                subscribeRetry.reset();
                                // 关闭定时任务
                                stopTimerTrigger();
                                // 埋点日志
                                ReportUtils.reportClose(context, clientId);
                                // 关闭Mqtt
                                closeMqtt(delayTime);
                                // 移除所有待执行的回调
                                handler.removeCallbacksAndMessages(null);
                                // Removing all callbacks with a null token above cancels this
                                // handler's pending connect and subscribe timeouts and the
                                // receiver's delayed reconnect. The retry helpers hold their own
                                // Handler instances, which this call does not clear.
                                status = MqttConnectStatus.MQTT_CLOSE;

                                // 销毁广播接收者
                                unregisterNetworkReceivers();

                                if (config != null && config.getStatusListener() != null) {
                                    config.getStatusListener().onClosed();
                                }
                                // Global hooks are cleared only after onClosed, so logging and
                                // reporting callbacks still work while onClosed runs.
                                releaseListeners();
                                // 清除配置
                                config = null;
                                DuplicateChecker.getInstance().clear();
                                ExecutorManager.getInstance().shutdown();
                                // clientId and userId were read before config was cleared and
                                // client nulled, so listeners receive the ids of the session that
                                // just closed.
                                notifyMqttClosed(clientId, userId);
                            }
                        }
                    }
                }
            });
        } else {
            Logger2.log(LogLevel.high, "close() client has closed");
        }
    }

    /**
     * Counterpart of initListeners that clears the log, report, notification and Paho log hooks;
     * the executor and token fetcher set there are left as they are.
     */
    private void releaseListeners() {
        ReportUtils.setReportCallback(null);
        Logger2.setLogCallback(null);
        MqttNotificationManager.getInstance().setNotification(null);
        MqttSdkLogger.setSdkLogCallback(null);
    }

    /**
     * 当前连接
     */
    String getCurrentClientId() {
        // Prefers the live client's id and falls back to the last built clientId, so reports made
        // after closeMqtt still name the session.
        if (client != null) {
            return client.getClientId();
        } else {
            return clientId;
        }
    }

    /**
     * 当前用户
     */
    String getCurrentUserId() {
        // Null before the first accepted startConnect and after close; callers pass the value on
        // to reports and listeners as it is.
        if (config != null) {
            return config.getUserId();
        } else {
            return null;
        }
    }

    /**
     * 添加全局监听
     */
    void addMqttListener(MqttListener mqttListener) {
        // Duplicates are found with contains, that is by equals; nothing in this class removes
        // listeners once added.
        if (mqttListener != null && !listeners.contains(mqttListener)) {
            listeners.add(mqttListener);
        }
    }

    /**
     * 通知连接关闭
     */
    private void notifyMqttClosed(String clientId, String userId) {
        // One catch wraps the whole loop, so a listener that throws stops the listeners after it
        // from being notified; the two notify methods below work the same way.
        try {
            for (ListIterator<MqttListener> it = listeners.listIterator(); it.hasNext(); ) {
                MqttListener temp = it.next();
                if (temp != null) {
                    temp.onMqttClosed(clientId, userId);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 连接成功
     */

    private void notifyMqttConnected(String clientId, String userId) {
        try {
            for (ListIterator<MqttListener> it = listeners.listIterator(); it.hasNext(); ) {
                MqttListener temp = it.next();
                if (temp != null) {
                    temp.onMqttRunned(clientId, userId);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 通知token失效
     */
    private void notifyAccessTokenInvalid(String accessToken, String clientId, String userId) {
        try {
            // Passes the token the server rejected, together with the clientId and userId the
            // caller read just before.
            for (ListIterator<MqttListener> it = listeners.listIterator(); it.hasNext(); ) {
                MqttListener temp = it.next();
                if (temp != null) {
                    temp.onAccessTokenInvalid(accessToken, clientId, userId);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
