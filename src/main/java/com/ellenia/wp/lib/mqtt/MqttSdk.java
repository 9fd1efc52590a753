/*
 * Static front of the MQTT SDK over the MqttClientManager singleton. open builds the options and
 * starts the connection on ExecutorManager's executor service. The subscribe and unsubscribe calls
 * turn a business tag into a key, the IM or push prefix plus the tag, and pass a single holder or
 * subscription to the manager. A listener registered once, when the class loads, passes the
 * manager's run, close and token-refused events on to every registered MqttStateListener.
 */
package com.ellenia.wp.lib.mqtt;

import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.bean.MqttPacketHolder;
import com.ellenia.wp.lib.mqtt.bean.MqttSubscription;
import com.ellenia.wp.lib.mqtt.bean.Qos;
import com.ellenia.wp.lib.mqtt.c.ExecutorManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The MQTT SDK's entry: open a connection with its options, follow its state, subscribe callbacks
 * to the business tags of the IM and push channels, publish, close. Messages of a tag arrive on
 * the channel's topic and are handed to the callbacks of "channel/bizTag:tag".
 */
public class MqttSdk {
    /**
     * Keys are prefix plus tag: subscribeIm("chat", cb) registers under
     * "/rtc/global/im/bizTag:chat", and a null tag becomes "...bizTag:null".
     */
    private static final String IM_PREFIX = "/rtc/global/im/bizTag:";
    private static final String PUSH_PREFIX = "/rtc/global/push/bizTag:";
    /**
     * Copy-on-write, so the forwarding listener can iterate while other threads register
     * listeners.
     */
    private static final List<MqttStateListener> stateListeners = new CopyOnWriteArrayList<>();

    static {
        MqttClientManager.getInstance().addMqttListener(new MqttListener() {
            @Override
            public void onMqttRunned(String clientId, String userId) {
                for (MqttStateListener listener : stateListeners) {
                    listener.onRunned(clientId, userId);
                }
            }

            @Override
            public void onMqttClosed(String clientId, String userId) {
                for (MqttStateListener listener : stateListeners) {
                    listener.onClosed(clientId, userId);
                }
            }

            @Override
            public void onAccessTokenInvalid(String accessToken, String clientId, String userId) {
                // A refused token reaches the state listeners as a failure with the reason
                // "accessTokenInvalid".
                for (MqttStateListener listener : stateListeners) {
                    listener.onFailed(clientId, userId, "accessTokenInvalid");
                }
            }
        });
    }

    /** Whether the client id belongs to a connection opened without a user. */
    public static boolean isAnonymous(String clientId) {
        // Looks for the anonymous user as a whole path segment, so only a client id containing
        // "/anonymous/" counts, and null is never anonymous.
        return clientId != null && clientId.contains("/" + VersionUpgradeManager.ANONYMOUS_USER + "/");
    }

    public static void registerStateListener(MqttStateListener listener) {
        // Null and duplicates (by equals) are skipped, so each listener is told of each event
        // once.
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /** Fetches a token from the channel's server and connects, off the caller's thread. */
    public static void open(VersionUpgradeManager.Builder builder) {
        // Building on the caller's thread fills in the anonymous user and the device id before the
        // connect task runs.
        final VersionUpgradeManager option = builder.build();
        ExecutorManager.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                MqttClientManager.getInstance().startConnect(option);
            }
        });
    }

    public static boolean isConnected(String userId) {
        return MqttClientManager.getInstance().isConnectedTo(userId);
    }

    public static MqttMsgCallback subscribeIm(String bizTag, MqttMsgCallback callback) {
        return subscribe(IM_PREFIX + bizTag, callback);
    }

    public static MqttMsgCallback subscribePush(String bizTag, MqttMsgCallback callback) {
        return subscribe(PUSH_PREFIX + bizTag, callback);
    }

    public static void unSubscribeIm(String bizTag, MqttMsgCallback callback) {
        unSubscribe(IM_PREFIX + bizTag, callback, true);
    }

    public static void unSubscribePush(String bizTag, MqttMsgCallback callback) {
        unSubscribe(PUSH_PREFIX + bizTag, callback, true);
    }

    /** unMarkNeedSubscribed false keeps the broker subscription when the last callback goes. */
    public static void unSubscribePush(String bizTag, MqttMsgCallback callback, boolean unMarkNeedSubscribed) {
        unSubscribe(PUSH_PREFIX + bizTag, callback, unMarkNeedSubscribed);
    }

    /** Sends content under bizTag on topic (the IM channel when topic is empty). */
    public static void publish(String topic, String bizTag, String content, MqttDeliveryCallback callback) {
        // If there is no connection config yet, the app id passed on is null.
        VersionUpgradeManager config = MqttClientManager.getInstance().config;
        // Published at QoS 1 and not retained.
        MqttClientManager.getInstance().publishMessage(true, topic, bizTag, content, Qos.AtLeastOnce.getQos(),
                false, config != null ? config.getAppId() : null, callback);
    }

    public static void close() {
        MqttClientManager.getInstance().close();
    }

    private static MqttMsgCallback subscribe(String key, MqttMsgCallback callback) {
        // A null callback subscribes nothing. The same callback is returned in both cases, to be
        // passed back later to unSubscribeIm or unSubscribePush.
        if (callback == null || TextUtils.isEmpty(key)) {
            return callback;
        }
        MqttPacketHolder holder = new MqttPacketHolder();
        holder.name = key;
        holder.message = callback;
        // Subscribed at QoS 1, the same level that publish uses.
        holder.code = Qos.AtLeastOnce.getQos();
        MqttClientManager.getInstance().subscribeCustomTopics(Collections.singletonList(holder));
        return callback;
    }

    private static void unSubscribe(String key, MqttMsgCallback callback, boolean fromServer) {
        if (callback == null) {
            return;
        }
        MqttSubscription subscription = new MqttSubscription();
        subscription.topic = key;
        subscription.message = callback;
        // The flag travels in enabled; the IM call and the two-argument push call always pass
        // true.
        subscription.enabled = fromServer;
        MqttClientManager.getInstance().unSubscribeCustomTopics(Collections.singletonList(subscription));
    }
}
