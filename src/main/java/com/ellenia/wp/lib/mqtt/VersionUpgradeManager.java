/*
 * Holds connection options, filled through Builder's chained setters and read through the getters.
 * build fills a missing user with ANONYMOUS_USER and a missing device id from the context. It then
 * returns the instance the builder has been filling all along, so later setter calls on the same
 * builder change it too. getServerName picks the host for a channel, and isSameConfig and toString
 * both read the host through it.
 */
package com.ellenia.wp.lib.mqtt;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.ellenia.wp.lib.mqtt.log.LogCallback;
import com.ellenia.wp.lib.mqtt.utils.UniqueIdUtil;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

/**
 * The options of one MQTT connection: who connects (user, device, app key), to which back end
 * (the token server host per channel), and the callbacks that follow it. Built with newBuilder();
 * a connection without a user connects as the anonymous user.
 */
public class VersionUpgradeManager {
    /**
     * Used as the user id when none is given; MqttSdk.isAnonymous looks for it between slashes in
     * a client id.
     */
    static final String ANONYMOUS_USER = "anonymous";

    private Context context;
    private String userId;
    /**
     * No builder setter sets it; build fills it from UniqueIdUtil when a context is set.
     */
    private String deviceId;
    private String appKey;
    private String tenant;
    private ChannelTypeEnum channelType;
    private String prdHost;
    private String preHost;
    private String stgHost;
    private boolean debug;
    private Notification notification;
    private boolean autoReconnect;
    private boolean serialSubscribe;
    private boolean dispatchOnMainThread;
    private boolean hideNotification;
    private boolean disableKeepAlive;
    /**
     * Defaults returned by the getters; no builder setter changes either one.
     */
    private int connectionTimeout = 30;
    private int keepAliveInterval = 60;
    private MqttConnectCallback connectCallback;
    private StatusListener statusListener;
    private LogCallback logCallback;
    private ReportCallback reportCallback;
    private ExecutorService executorService;
    private OkHttpClient tokenFetcher;

    /**
     * Starts empty apart from the timeout and keep-alive defaults. build is package-private, so
     * MqttSdk.open does the building.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The app key, returned under the name getAppId; MqttSdk.publish passes it along with each
     * message.
     */
    public String getAppId() {
        return appKey;
    }

    public String getTenant() {
        return tenant;
    }

    public ChannelTypeEnum getChannelType() {
        return channelType;
    }

    /** The token server of the channel. */
    public String getServerName(ChannelTypeEnum channel) {
        // Only STG and PRE map to their own hosts; every other value, null included, gets prdHost,
        // so getServerName(null) returns prdHost.
        if (channel == ChannelTypeEnum.MQTT_STG) {
            return stgHost;
        }
        if (channel == ChannelTypeEnum.MQTT_PRE) {
            return preHost;
        }
        return prdHost;
    }

    public boolean isDebug() {
        return debug;
    }

    public Notification getNotification() {
        return notification;
    }

    public boolean isDispatchOnMainThread() {
        return dispatchOnMainThread;
    }

    public boolean isHideNotification() {
        return hideNotification;
    }

    public boolean isDisableKeepAlive() {
        return disableKeepAlive;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public MqttConnectCallback getConnectCallback() {
        return connectCallback;
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    public LogCallback getLogCallback() {
        return logCallback;
    }

    public ReportCallback getReportCallback() {
        return reportCallback;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public OkHttpClient getTokenFetcher() {
        return tokenFetcher;
    }

    /** Same user, device, app and back end: connecting again would give the same connection. */
    public boolean isSameConfig(VersionUpgradeManager other) {
        // Each side resolves its host through its own channel. Two options with the same channel
        // but a different host for it therefore differ, while the hosts of other channels are
        // ignored. TextUtils.equals treats two nulls as a match.
        return other != null
                && TextUtils.equals(userId, other.userId)
                && TextUtils.equals(deviceId, other.deviceId)
                && TextUtils.equals(appKey, other.appKey)
                && channelType == other.channelType
                && TextUtils.equals(getServerName(channelType), other.getServerName(other.channelType));
    }

    @Override
    public String toString() {
        // Shows only the resolved host of the current channel, not all three.
        return "MqttConfigOption{userId=" + userId + ", deviceId=" + deviceId + ", appKey=" + appKey
                + ", channel=" + channelType + ", server=" + getServerName(channelType) + ", debug=" + debug + '}';
    }

    public static class Builder {
        /**
         * One instance per builder; every setter writes straight into it.
         */
        private final VersionUpgradeManager option = new VersionUpgradeManager();

        public Builder context(Context context) {
            option.context = context;
            return this;
        }

        public Builder userId(String userId) {
            option.userId = userId;
            return this;
        }

        public Builder appKey(String appKey) {
            option.appKey = appKey;
            return this;
        }

        /**
         * If left null, the channel resolves to prdHost.
         */
        public Builder channel(ChannelTypeEnum channelType) {
            option.channelType = channelType;
            return this;
        }

        public Builder prdHost(String host) {
            option.prdHost = host;
            return this;
        }

        public Builder preHost(String host) {
            option.preHost = host;
            return this;
        }

        public Builder stgHost(String host) {
            option.stgHost = host;
            return this;
        }

        /**
         * Stored as debug and read back through isDebug.
         */
        public Builder logEnabled(boolean enabled) {
            option.debug = enabled;
            return this;
        }

        public Builder notification(Notification notification) {
            option.notification = notification;
            return this;
        }

        public Builder autoReconnect(boolean autoReconnect) {
            option.autoReconnect = autoReconnect;
            return this;
        }

        public Builder serialSubscribe(boolean serialSubscribe) {
            option.serialSubscribe = serialSubscribe;
            return this;
        }

        public Builder connectCallback(MqttConnectCallback callback) {
            option.connectCallback = callback;
            return this;
        }

        public Builder logListener(LogCallback callback) {
            option.logCallback = callback;
            return this;
        }

        public Builder trackCallback(ReportCallback callback) {
            option.reportCallback = callback;
            return this;
        }

        /** The options, with the anonymous user for none and this device's id. */
        VersionUpgradeManager build() {
            // Null and empty both become ANONYMOUS_USER, so userId("") connects as "anonymous".
            if (TextUtils.isEmpty(option.userId)) {
                option.userId = ANONYMOUS_USER;
            }
            // Without a context the device id stays null. It is looked up only while still empty,
            // so a second build keeps the first value.
            if (option.context != null && TextUtils.isEmpty(option.deviceId)) {
                option.deviceId = UniqueIdUtil.getDeviceId(option.context);
            }
            // Returns the builder's own instance, not a copy, so building twice yields the same
            // object.
            return option;
        }
    }
}
