/*
 * Singleton that wraps MqttSdk for the driver app. init checks a remote switch, registers one
 * connection-state listener and opens a connection, either as a guest or as the logged-in user.
 * When the SDK reports a running client with a new client id, subscribeMqttBiz subscribes the
 * business topics for non-anonymous sessions that have a token. It first drops any earlier
 * callback per topic and forwards each message to HllDataBus or EventBus. closeMqtt unsubscribes
 * every stored callback, clears the fields and closes the SDK, so the callback fields are the
 * state these methods share.
 */
package com.wellaria.zenverex.cdriver.common.mqtt;

import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.ChannelTypeEnum;
import com.ellenia.wp.lib.mqtt.MqttConnectCallback;
import com.ellenia.wp.lib.mqtt.MqttMsgCallback;
import com.ellenia.wp.lib.mqtt.MqttSdk;
import com.ellenia.wp.lib.mqtt.MqttStateListener;
import com.ellenia.wp.lib.mqtt.VersionUpgradeManager;
import com.ellenia.wp.lib.mqtt.log.LogLevel;
import com.zenverex.oblavex.OblaVexManager;
import com.wellaria.driver.common.jetpack.livedata.HllDataBus;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.GsonUtils;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.mqtt.data.CoMqttMessage;
import com.wellaria.zenverex.cdriver.common.mqtt.b.LocationUploader2;
import com.wellaria.zenverex.cdriver.common.mqtt.a.ReservedMqttStub;
import com.wellaria.zenverex.cdriver.common.mqtt.userservice.BaseUserService;
import com.wellaria.zenverex.cdriver.common.mqtt.userservice.UserService;
import com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.BaseUserServiceImpl;
import com.wellaria.zenverex.cdriver.common.mqtt.userservice.impl.UserServiceImpl;
import com.wellaria.zenverex.cdriver.common.utils.NotificationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName MqttManager
 * @Description MQTT管理器
 */

public class MqttManager {

    /**
     * Topic names handed to MqttSdk. imTopic goes through the IM subscribe/unsubscribe calls; the
     * other topics used in this class go through the push calls.
     */
    public static String imTopic = "im_app_cdriver_euser";
    public static String pushTopic = "push_cdriver_api_app";
    public static String grabTagTopic = "sdp_fulfillment_grab_tag";

    /**
     * 上报位置和后台状态的topic
     */
    public static String locationTopic = "monitor_sdp_app_driver_location";

    public static String statusTopic = "monitor_sdp_app_fore_back_status";

    private LocationUploader2 locationReporter;
    private ReservedMqttStub trackReporter;
    private MqttStateListener connectionCallback;
    /**
     * volatile is what makes the double-checked locking in getInstance work, so another thread
     * never sees a half-built instance.
     */
    private static volatile MqttManager instance;
    private UserService userConfig;
    private BaseUserService mqttClientFactory;

    public static String oblavexTopic = "hll_oblavex";
    public static String messageAbilityTopic = "sdp_message_ability";
    public static String messageAbilityAllTopic = "sdp_message_ability_all";
    /**
     * Joins the two message-ability topics with "&", giving
     * "sdp_message_ability&sdp_message_ability_all".
     */
    public static String messageAbilityTopics = messageAbilityTopic + "&" + messageAbilityAllTopic;


    /**
     * Biz handler for MQTT
     */
    public MqttMsgCallback imSubscription;
    /**
     * Each field keeps the callback returned by the SDK for one topic, and that returned object is
     * what is passed back when unsubscribing. Null means this class holds no subscription for the
     * topic, either because none was made yet or because closeMqtt cleared it.
     */
    public MqttMsgCallback pushSubscription;
    public MqttMsgCallback grabTagSubscription;
    public MqttMsgCallback oblavexSubscription;
    public MqttMsgCallback messageAbilitySubscription;
    public MqttMsgCallback messageAbilityAllSubscription;

    /**
     * Private, so getInstance is the only way to obtain the manager and its collaborators.
     */
    private MqttManager() {
        userConfig = new UserServiceImpl();
        mqttClientFactory = new BaseUserServiceImpl();
        locationReporter = new LocationUploader2();
        trackReporter = new ReservedMqttStub();
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building one.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        LogUtils.consoleLogger().debug("MqttManager", "mqtt userId --> " + userConfig.getUserId());
        // A missing remote value counts as true. When it is false, no listener is registered and
        // no connection is opened.
        boolean ifOpenRabbit = HllConfigUtil.getValue("is_open_mqtt", Boolean.class, true);
        LogUtils.consoleLogger().debug("MqttManager", "mqtt is open  --> " + ifOpenRabbit);
        if (!ifOpenRabbit) {
            return;
        }

        // The listener is built once and reused, so calling init again keeps the same lastClientId
        // instead of starting over.
        if (connectionCallback == null) {
            connectionCallback = new MqttStateListener() {

                // Client id of the last run that led to subscribeMqttBiz. A repeated onRunned for
                // the same id is ignored, so topics are not subscribed twice.
                private String lastClientId;

                @Override
                public void onRunned(String clientId, String connectType) {
                    LogUtils.offlineLogger().debug("MqttManager", "mqtt onRunned clientID="
                            + clientId + ",userId=" + connectType);
                    // 防止重复订阅
                    if (TextUtils.isEmpty(lastClientId) || !lastClientId.equals(clientId)) {
                        subscribeMqttBiz(MqttSdk.isAnonymous(clientId));
                        // This is set even when subscribeMqttBiz returned early for an anonymous
                        // client or an empty token, so that client id will not trigger
                        // subscription again.
                        lastClientId = clientId;
                    }
                }

                @Override
                public void onFailed(String clientId, String connectType, String reason) {

                }

                @Override
                public void onClosed(String clientId, String connectType) {
                    LogUtils.offlineLogger().debug("MqttManager", "mqtt onClosed clientID="
                            + clientId);
                    // If a named connection closes, the manager reopens as a guest (userId null).
                    // When an anonymous connection closes, nothing happens, which avoids a reopen
                    // loop.
                    if (!MqttSdk.isAnonymous(clientId)) {
                        openMqtt(true);
                    }
                }
            };
        }

        MqttSdk.registerStateListener(connectionCallback);
        // Logged-out users connect as guests, and logged-in users connect with their user id.
        openMqtt(!userConfig.isLogin());
    }

    private void openMqtt(boolean isGuest) {
        // A null userId is how a guest connection is requested from the builder.
        String userId = isGuest ? null : userConfig.getUserId();
        String appKey = "android_sdp_dapp";

        // Environment hosts go through ApiClient.redirect, and channel selects which environment
        // is used. SDK logging is switched off in production, and reconnection plus serial
        // subscription are turned on.
        MqttSdk.open(VersionUpgradeManager.newBuilder().context(ApplicationUtils.getApplicationContext())
                .userId(userId)//用户id
                .appKey(appKey)//app key
                .channel(getCurrentChannel())//环境类型
                .prdHost(ApiClient.redirect("https://rtc-center.example"))//线上域名
                .preHost(ApiClient.redirect("https://rtc-center-pre.example:1443"))//pre环境域名
                .stgHost(ApiClient.redirect("https://rtc-center-stg.example:1443"))//stg环境域名
                .logEnabled(!userConfig.isPrd())//true日志输出开关
                .notification(NotificationUtils.buildMqttNotification(ApplicationUtils.getApplicationContext()))//通知栏
                .autoReconnect(true)
                .serialSubscribe(true)
                .connectCallback(new MqttConnectCallback() {
                    @Override
                    public void connectComplete(boolean reconnect, String serverURI) {
                        //连接成功
                        LogUtils.offlineLogger().debug("MqttManager", "connectComplete connect complete, reconnect = "
                                + reconnect + ", serverUri is " + serverURI);
                        LogUtils.consoleLogger().debug("MqttManager", "连接成功");
                    }

                    @Override
                    public void connectionLost(Throwable e) {
                        //连接断开
                        if (e != null) {
                            LogUtils.offlineLogger().debug("MqttManager", "connectionLost connect throwable = "
                                    + e.getMessage());
                        }
                        LogUtils.consoleLogger().debug("MqttManager", "连接失败");
                    }
                })
                .logListener((LogLevel level, String tag, String info) ->
                        LogUtils.offlineLogger().debug("MqttManager", info))//日志监听器
                .trackCallback((trackCallback, jsonObject) -> {
                    LogUtils.offlineLogger().debug("MqttManager", "TrackCallback = "
                            + trackCallback + ", jsonObject = " + jsonObject.toString());
                }));
    }

    /**
     * 在MQTT连接成功后订阅各业务消息
     */
    private void subscribeMqttBiz(Boolean isAnonymous) {
        // Anonymous sessions never subscribe business topics.
        if (isAnonymous) {
            // 如果是匿名用户，则不进行订阅
            LogUtils.consoleLogger().info("MqttManager", "匿名用户不需要订阅----");
            return;
        }
        // With no account token, nothing is subscribed. Because the caller still records the
        // client id, a later retry needs a new client id.
        if (TextUtils.isEmpty(AccountManager.INSTANCE.getToken())) {
            return;
        }

        LogUtils.consoleLogger().info("MqttManager", "开始实名订阅----");

        // 司机IM消息下发
        if (imSubscription != null) {
            // Removing the old callback first keeps one topic from having two handlers after the
            // session is resubscribed.
            unSubscribeIm(MqttManager.imTopic, imSubscription);
        }
        // The IM payload is parsed as CoMqttMessage and posted on the "_event_im_from_e_user"
        // channel. A payload that fails to parse is caught and printed, and it is not posted.
        imSubscription = MqttManager.getInstance().subscribeIm(MqttManager.imTopic, mqttMsg -> {
            try {
                CoMqttMessage message = GsonUtils.fromJson(mqttMsg.getData(), CoMqttMessage.class);
                HllDataBus.with("_event_im_from_e_user").post(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 抢单标签消息下发
        if (grabTagSubscription != null) {
            unSubscribePush(MqttManager.grabTagTopic, grabTagSubscription);
        }
        // Grab-tag messages are posted to EventBus unchanged, so subscribers pick them up by the
        // message object's type.
        grabTagSubscription = MqttManager.getInstance().subscribePush(MqttManager.grabTagTopic, msg -> {
            EventBus.getDefault().post(msg);
        });

        // mobsec消息订阅及处理
        if (HllConfigUtil.getValue("open_oblavex_sdk", Boolean.class, true)) {
            if (oblavexSubscription != null) {
                unSubscribePush(MqttManager.oblavexTopic, oblavexSubscription);
            }
            oblavexSubscription = MqttManager.getInstance().subscribePush(MqttManager.oblavexTopic, mqttMsg -> {
                try {
                    // Payloads with no data or no topic are ignored before they reach
                    // OblaVexManager.
                    if (mqttMsg != null && !TextUtils.isEmpty(mqttMsg.getData())
                            && !TextUtils.isEmpty(mqttMsg.getTopic())) {
                        LogUtils.offlineLogger().info("app_oblavex", "oblavex onReceiver$mqttMsg");

                        OblaVexManager.onPushMsg(mqttMsg.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // message_ability能力下达
        if (messageAbilitySubscription != null) {
            unSubscribePush(messageAbilityTopic, messageAbilitySubscription);
        }
        // Both message-ability topics forward the raw message to EventBus, and receipt is logged
        // at error level on the online logger.
        messageAbilitySubscription = MqttManager.getInstance().subscribePush(messageAbilityTopic, msg -> {
            LogUtils.onlineLogger().error("app_mqtt", "收到mqtt-sdk定向消息");
            EventBus.getDefault().post(msg);
        });
        if (messageAbilityAllSubscription != null) {
            unSubscribePush(messageAbilityAllTopic, messageAbilityAllSubscription);
        }
        messageAbilityAllSubscription = MqttManager.getInstance().subscribePush(messageAbilityAllTopic, msg -> {
            LogUtils.onlineLogger().error("app_mqtt", "收到mqtt-sdk全量消息");
            EventBus.getDefault().post(msg);
        });

        // 司机Push消息下发
        if (pushSubscription != null) {
            unSubscribePush(MqttManager.pushTopic, pushSubscription);
        }
        // Push messages use the same parsing and the same bus channel as IM, so a receiver on that
        // channel cannot tell the two sources apart.
        pushSubscription = MqttManager.getInstance().subscribePush(MqttManager.pushTopic, mqttMsg -> {
            try {
                CoMqttMessage message = GsonUtils.fromJson(mqttMsg.getData(), CoMqttMessage.class);
                HllDataBus.with("_event_im_from_e_user").post(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 订阅push消息
     *
     * @param topic
     * @param msgCallback
     */
    public MqttMsgCallback subscribePush(String topic, MqttMsgCallback msgCallback) {
        // The returned callback must be kept, because it is the one to pass back when
        // unsubscribing.
        return MqttSdk.subscribePush(topic, msgCallback);
    }

    /**
     * 订阅im消息
     *
     * @param topic
     * @param msgCallback
     */
    public MqttMsgCallback subscribeIm(String topic, MqttMsgCallback msgCallback) {
        return MqttSdk.subscribeIm(topic, msgCallback);
    }

    /**
     * 取消监听Push消息
     *
     * @param topic
     * @param msgCallback
     */
    public void unSubscribePush(String topic, MqttMsgCallback msgCallback) {
        MqttSdk.unSubscribePush(topic, msgCallback);
    }

    /**
     * 取消MQTT订阅topic
     *
     * @param topic
     * @param msgCallback
     * @param unMarkNeedSubscribed
     */
    public void unSubscribePush(String topic, MqttMsgCallback msgCallback, boolean unMarkNeedSubscribed) {
        // Same as the two-argument form, but the extra flag is passed on to the SDK.
        MqttSdk.unSubscribePush(topic, msgCallback, unMarkNeedSubscribed);
    }

    /**
     * 取消监听IM消息
     *
     * @param topic
     * @param msgCallback
     */
    public void unSubscribeIm(String topic, MqttMsgCallback msgCallback) {
        MqttSdk.unSubscribeIm(topic, msgCallback);
    }

    /**
     * mqtt上报经纬度
     *
     * @param latitude
     * @param longitude
     */
    public void regularReportingLocation(String latitude, String longitude) {
        // Uses the current driver id from AccountManager and passes an empty string as the last
        // argument.
        locationReporter.regularReportingLocation(AccountManager.INSTANCE.getDriverId(), latitude, longitude, "");
    }

    /**
     * 关闭MQTT服务
     */
    public void closeMqtt() {
        LogUtils.offlineLogger().info("MqttManager", "mqtt开始取消订阅");
        // Every stored callback is unsubscribed before the fields are cleared, because the calls
        // need the live references. Only messageAbilityAll uses the three-argument form, with
        // false.
        unSubscribeIm(imTopic, imSubscription);
        unSubscribePush(grabTagTopic, grabTagSubscription);
        unSubscribePush(oblavexTopic, oblavexSubscription);
        unSubscribePush(messageAbilityTopic, messageAbilitySubscription);
        unSubscribePush(messageAbilityAllTopic, messageAbilityAllSubscription, false);
        unSubscribePush(pushTopic, pushSubscription);

        // Clearing the fields means the next subscribeMqttBiz will not try to remove callbacks
        // that belong to a closed session.
        imSubscription = null;
        grabTagSubscription = null;
        oblavexSubscription = null;
        messageAbilitySubscription = null;
        messageAbilityAllSubscription = null;
        pushSubscription = null;

        LogUtils.consoleLogger().info("MqttManager", "mqtt close------");
        // The SDK is closed only after the unsubscribe calls.
        MqttSdk.close();
    }

    /**
     * 得到当前环境
     *
     * @return ChannelTypeEnum
     */
    private ChannelTypeEnum getCurrentChannel() {
        // Staging is checked before pre, so staging wins if both flags are set. Production is used
        // when neither flag is set.
        if (userConfig.isStg()) {
            return ChannelTypeEnum.MQTT_STG;
        }
        if (userConfig.isPre()) {
            return ChannelTypeEnum.MQTT_PRE;
        }
        return ChannelTypeEnum.MQTT_PRD;
    }
}
