package cn.zenverex.wp.config;

import android.content.Context;

import cn.zenverex.wp.config.core.MarsConfigImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The remote config's entry: init once with a Builder, then read values by key. Values are
 * fetched from the config server (baseUrl) and kept on disk between starts.
 */
public final class MarsConfig {

    private static final String SDK_VERSION = "1.0.0";

    private MarsConfig() {
    }

    /** Supplies the user and city that config conditions are matched against, read on each fetch. */
    public interface IFetchCallback {

        String getUserId();

        String getPushId();

        String getLocCityName();

        String getBizCityName();
    }

    /** Told the keys whose values changed after a fetch. */
    public interface INotifyConfigChangeListener {

        void onConfigChanged(HashSet<String> keys);
    }

    public static void init(Builder builder) {
        MarsConfigImpl.getInstance().init(builder);
    }

    /** The value under key, or defaultValue before init or when the key has none. */
    public static <T> T getValue(String key, Class<T> cls, T defaultValue) {
        T value = MarsConfigImpl.getInstance().getValue(key, cls);
        return value == null ? defaultValue : value;
    }

    public static final class Builder {

        private final Context appContext;
        private boolean debug;
        private boolean autoRefresh = true;
        private String channel;
        private String baseUrl;
        private String appId;
        private String appVersion;
        private String deviceId;
        private IFetchCallback fetchCallback;
        private INotifyConfigChangeListener notifyListener;
        private ScheduledThreadPoolExecutor executorService;
        private final HashMap<String, String> selfDefinedConditions = new HashMap<>();

        public Builder(Context context) {
            this.appContext = context.getApplicationContext();
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setFetchCallback(IFetchCallback fetchCallback) {
            this.fetchCallback = fetchCallback;
            return this;
        }

        public Builder registerNotifyListener(INotifyConfigChangeListener listener) {
            this.notifyListener = listener;
            return this;
        }

        public Context getAppContext() {
            return appContext;
        }

        public boolean isDebug() {
            return debug;
        }

        public boolean isAutoRefresh() {
            return autoRefresh;
        }

        public String getChannel() {
            return channel;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getSdkVersion() {
            return SDK_VERSION;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public IFetchCallback getIFetchCallback() {
            return fetchCallback;
        }

        public INotifyConfigChangeListener getINotifyListener() {
            return notifyListener;
        }

        public ScheduledThreadPoolExecutor getExecutorService() {
            return executorService;
        }

        public HashMap<String, String> getMapSelfDefinedCondition() {
            return selfDefinedConditions;
        }
    }
}
