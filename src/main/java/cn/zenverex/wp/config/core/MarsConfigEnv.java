/*
 * Holds the runtime settings for the config SDK, copied from a MarsConfig.Builder when the object
 * is built. The constructor also hands the builder's scheduled executor to the static
 * ThreadPoolUtil. The uuid and the SDK loop time are not kept in fields: each call reads or writes
 * them in MMKVManager storage, and uuid reads fall back to SPUtil. The channel is turned into
 * "prd" when it is empty on read. That channel is part of the uuid storage key, the key prefixes
 * and the latest-config URL, so changing it with setChannel switches all of them together. Getters
 * backed by the fetch callback ask it on every call and return null when no callback was given.
 */
package cn.zenverex.wp.config.core;

import android.content.Context;
import android.text.TextUtils;

import cn.zenverex.wp.config.MarsConfig;
import cn.zenverex.wp.config.utils.SPUtil;
import cn.zenverex.wp.config.utils.ThreadPoolUtil;
import cn.zenverex.wp.foundation.Device;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class MarsConfigEnv {
    /**
     * 业务id
     */
    private String appId;

    /**
     * 业务版本号
     */
    private String appVersion;

    /**
     * sdk的版本号
     */
    private String sdkVersion;

    /**
     * 上下文
     * 必传,app的global Application类的context
     */
    private Context context;

    /**
     * 必传,
     * 业务的BaseUrl ,中转接口结尾需要带/
     * not null
     */
    private String baseUrl;

    /**
     * 本地存储文件夹路径
     */
    private String basePath;

    /**
     * 环境标记(可选)
     * 传空则为prd(正式),
     *
     * 外部需要更新的话再调用
     */
    private String channel;

    /**
     * 是否是调试环境
     */
    private boolean debug;

    /**
     * 是否开启自动刷新
     */
    private boolean autoRefresh;

    /**
     * android设备的唯一id
     */
    private String deviceId;

    /**
     * 注册回调,
     * 比如提供用户id,业务城市等
     */
    private MarsConfig.IFetchCallback iFetchCallback;

    /**
     * This is public, but basePath is derived from the context only once, in the constructor, so
     * replacing the context later does not move basePath.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 从builder中读取各项配置,并设置线程池
     */
    MarsConfigEnv(MarsConfig.Builder builder) {
        // The context must be set first because the next line reads getContext().getCacheDir(). A
        // null app context would throw there, but MarsConfigImpl.init rejects any context that is
        // not an Application before this constructor runs.
        MethodTracer.enter(4499482, "cn.zenverex.wp.config.core.MarsConfigEnv.<init>");
        setContext(builder.getAppContext());
        // The cache directory's File is concatenated as a string, so a cache dir of /x/cache gives
        // the base path /x/cache/mars.
        setBasePath(getContext().getCacheDir() + "/mars");

        setChannel(builder.getChannel());
        setDebug(builder.isDebug());
        setAutoRefresh(builder.isAutoRefresh());
        setAppId(builder.getAppId());
        setAppVersion(builder.getAppVersion());
        setSdkVersion(builder.getSdkVersion());
        setDeviceId(builder.getDeviceId());
        setFetchCallback(builder.getIFetchCallback());
        setBaseUrl(builder.getBaseUrl());
        // This runs at construction, so the executor is in ThreadPoolUtil before
        // MarsConfigImpl.initAutoRefresh schedules its periodic task; initData builds this object
        // before that call.
        initThreadPool(builder.getExecutorService());
        MethodTracer.exit(4499482, "cn.zenverex.wp.config.core.MarsConfigEnv.<init> (Lcn.zenverex.wp.config.MarsConfig$Builder;)V");
    }

    private void initThreadPool(ScheduledThreadPoolExecutor executorService) {
        MethodTracer.enter(4604952, "cn.zenverex.wp.config.core.MarsConfigEnv.initThreadPool");
        ThreadPoolUtil.setExecutorService(executorService);
        MethodTracer.exit(4604952,
                "cn.zenverex.wp.config.core.MarsConfigEnv.initThreadPool (Ljava.util.concurrent.ScheduledThreadPoolExecutor;)V");
    }

    /**
     * @param channel 环境标记:非必传,为空时按prd处理
     */
    public void setChannel(String channel) {
        // The value is stored as given, even null or empty; it becomes "prd" only when getChannel
        // is next called.
        this.channel = channel;
    }

    public void setDebug(boolean isDebug) {
        this.debug = isDebug;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private MarsConfigEnv setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    private void setDeviceId(String deviceId) {
        MethodTracer.enter(1744300825, "cn.zenverex.wp.config.core.MarsConfigEnv.setDeviceId");
        // Only null triggers the device-id fallback below; an empty string from the builder is
        // kept as it is.
        this.deviceId = deviceId;
        if (deviceId == null) {
            this.deviceId = Device.getFoundationDeviceId();
        }
        MethodTracer.exit(1744300825, "cn.zenverex.wp.config.core.MarsConfigEnv.setDeviceId (Ljava.lang.String;)V");
    }

    private void setFetchCallback(MarsConfig.IFetchCallback fetchCallback) {
        this.iFetchCallback = fetchCallback;
    }

    private void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getUuid() {
        MethodTracer.enter(4612603, "cn.zenverex.wp.config.core.MarsConfigEnv.getUuid");
        // The key is scoped by channel, so channel "prd" reads "uuid_prd". Each environment keeps
        // its own uuid, and switching the channel makes this return a different one.
        String uuidKey = "uuid_" + getChannel();
        String uuid = MMKVManager.getInstance(getContext()).decode(String.class, uuidKey, null);
        if (uuid == null) {
            // This fallback is used when MMKV has nothing. A value found here is returned but not
            // copied into MMKV, so later calls look it up in SPUtil again.
            uuid = SPUtil.getUUID(getContext(), getChannel());
        }
        // The result is never null: it is "" when neither store has a uuid, which puts an empty
        // uuid= into getLastestConfigUrl.
        if (uuid == null) {
            uuid = "";
        }
        MethodTracer.exit(4612603, "cn.zenverex.wp.config.core.MarsConfigEnv.getUuid ()Ljava.lang.String;");
        return uuid;
    }

    public void setUuid(String uuid) {
        MethodTracer.enter(4474541, "cn.zenverex.wp.config.core.MarsConfigEnv.setUuid");
        String uuidKey = "uuid_" + getChannel();
        // This writes only to MMKV, under the current channel's key. The SPUtil fallback in
        // getUuid is not updated.
        MMKVManager.getInstance(getContext()).encode(String.class, uuidKey, uuid);
        MethodTracer.exit(4474541, "cn.zenverex.wp.config.core.MarsConfigEnv.setUuid (Ljava.lang.String;)V");
    }

    public int getSdkLoopTime() {
        MethodTracer.enter(4445182, "cn.zenverex.wp.config.core.MarsConfigEnv.getSdkLoopTime");
        // This defaults to 60 when nothing is stored. The key is not channel-scoped, so every
        // channel shares one loop time. MarsConfigImpl.doRefreshConfigIfCan multiplies it by 1000
        // and compares it with elapsed milliseconds, so it is read as seconds.
        int sdkLoopTime = MMKVManager.getInstance(getContext()).decode(int.class, "sdk_loop_time", 60).intValue();
        MethodTracer.exit(4445182, "cn.zenverex.wp.config.core.MarsConfigEnv.getSdkLoopTime ()I");
        return sdkLoopTime;
    }

    public void setSdkLoopTime(int sdkLoopTime) {
        MethodTracer.enter(4485133, "cn.zenverex.wp.config.core.MarsConfigEnv.setSdkLoopTime");
        MMKVManager.getInstance(getContext()).encode(int.class, "sdk_loop_time", sdkLoopTime);
        MethodTracer.exit(4485133, "cn.zenverex.wp.config.core.MarsConfigEnv.setSdkLoopTime (I)V");
    }

    public String getBasePath() {
        return basePath;
    }

    public String getChannel() {
        MethodTracer.enter(4472539, "cn.zenverex.wp.config.core.MarsConfigEnv.getChannel");
        // TextUtils.isEmpty is true for both null and "". The "prd" default is written back into
        // the field, so later reads and MarsConfigImpl.updateChannel's comparison see "prd" and
        // not null.
        if (TextUtils.isEmpty(channel)) {
            channel = "prd";
        }

        MethodTracer.exit(4472539, "cn.zenverex.wp.config.core.MarsConfigEnv.getChannel ()Ljava.lang.String;");
        return channel;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * This getter, like getPushId, getLocCityName and getBizCityName, asks the registered callback
     * on every call, so it reflects the current value and gives null when no callback was
     * supplied.
     */
    public String getUserId() {
        MethodTracer.enter(4520389, "cn.zenverex.wp.config.core.MarsConfigEnv.getUserId");
        String userId = null;
        if (iFetchCallback != null) {
            userId = iFetchCallback.getUserId();
        }
        MethodTracer.exit(4520389, "cn.zenverex.wp.config.core.MarsConfigEnv.getUserId ()Ljava.lang.String;");
        return userId;
    }

    public String getPushId() {
        MethodTracer.enter(4516842, "cn.zenverex.wp.config.core.MarsConfigEnv.getPushId");
        String pushId = null;
        if (iFetchCallback != null) {
            pushId = iFetchCallback.getPushId();
        }
        MethodTracer.exit(4516842, "cn.zenverex.wp.config.core.MarsConfigEnv.getPushId ()Ljava.lang.String;");
        return pushId;
    }

    public String getLocCityName() {
        MethodTracer.enter(4459442, "cn.zenverex.wp.config.core.MarsConfigEnv.getLocCityName");
        String locCityName = null;
        if (iFetchCallback != null) {
            locCityName = iFetchCallback.getLocCityName();
        }
        MethodTracer.exit(4459442, "cn.zenverex.wp.config.core.MarsConfigEnv.getLocCityName ()Ljava.lang.String;");
        return locCityName;
    }

    public String getBizCityName() {
        MethodTracer.enter(4465345, "cn.zenverex.wp.config.core.MarsConfigEnv.getBizCityName");
        String bizCityName = null;
        if (iFetchCallback != null) {
            bizCityName = iFetchCallback.getBizCityName();
        }
        MethodTracer.exit(4465345, "cn.zenverex.wp.config.core.MarsConfigEnv.getBizCityName ()Ljava.lang.String;");
        return bizCityName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLastestConfigUrl() {
        MethodTracer.enter(4809830, "cn.zenverex.wp.config.core.MarsConfigEnv.getLastestConfigUrl");
        // The path is appended straight onto baseUrl, so baseUrl must end with "/": base B/ gives
        // B/getLastestConfig?appId=...&platform=1. String.format prints null fields as the text
        // null, and getChannel and getUuid are read fresh on each call.
        String url = getBaseUrl() + String.format("getLastestConfig?appId=%s&appVersion=%s&env=%s&sdkVersion=%s&uuid=%s&platform=1", getAppId(), getAppVersion(), getChannel(), getSdkVersion(), getUuid());
        MethodTracer.exit(4809830, "cn.zenverex.wp.config.core.MarsConfigEnv.getLastestConfigUrl ()Ljava.lang.String;");
        return url;
    }

    /**
     * 返回池子的key前缀,用于区分不同环境的key,方便阅读
     */
    public String getKeyPrefix() {
        MethodTracer.enter(1267698409, "cn.zenverex.wp.config.core.MarsConfigEnv.getKeyPrefix");
        // Channel "prd" gives "prd_". Every grey prefix from getGreyKeyPrefix, such as
        // "prd_grey_", also starts with this prefix.
        String prefix = getChannel() + "_";
        MethodTracer.exit(1267698409, "cn.zenverex.wp.config.core.MarsConfigEnv.getKeyPrefix ()Ljava.lang.String;");
        return prefix;
    }

    public String getGreyKeyPrefix() {
        MethodTracer.enter(4866820, "cn.zenverex.wp.config.core.MarsConfigEnv.getGreyKeyPrefix");
        // Channel "prd" gives "prd_grey_". This shares the channel part with getKeyPrefix and adds
        // "grey_" after it.
        String prefix = getChannel() + "_grey_";
        MethodTracer.exit(4866820, "cn.zenverex.wp.config.core.MarsConfigEnv.getGreyKeyPrefix ()Ljava.lang.String;");
        return prefix;
    }
}
