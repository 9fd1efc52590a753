/*
 * Coordinates the config SDK as a lazily created singleton. init checks the builder and registers
 * its change listener. Only on the first successful call does it build MarsConfigEnv and
 * MarsDataManager and start automatic refreshing. Two triggers drive refreshing, a MarsAutoRefresh
 * callback and a fixed-rate task on ThreadPoolUtil, and both pass through doRefreshConfigIfCan.
 * That method throttles by the stored loop time and then asks the data manager to load network
 * config. The listener map is only touched inside runnables given to
 * ThreadPoolUtil.postRunUIThread, so registration, removal and notification all run on that path
 * and not on the caller's thread.
 */
package cn.zenverex.wp.config.core;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.zenverex.wp.config.Logger;
import cn.zenverex.wp.config.MarsConfig;
import cn.zenverex.wp.config.utils.ThreadPoolUtil;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatFlagsException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MarsConfigImpl {

    /**
     * 单例
     */
    private static MarsConfigImpl mInstance;
    /**
     * 配置变化通知更新集合
     */
    private final HashMap<String, MarsConfig.INotifyConfigChangeListener> mapConfigChangeListeners;

    /**
     * These stay null until the first successful init, so getters and delegating methods see null
     * before then.
     */
    private MarsDataManager marsDataManager;
    private MarsConfigEnv marsConfigEnv;
    /**
     * 检测是否初始化过了
     */
    private static final AtomicBoolean isInitialized;

    static {
        MethodTracer.enter(464940195, "cn.zenverex.wp.config.core.MarsConfigImpl.<clinit>");
        // This is static, so the one-time setup guard applies to the class, not to each instance.
        isInitialized = new AtomicBoolean(false);
        MethodTracer.exit(464940195, "cn.zenverex.wp.config.core.MarsConfigImpl.<clinit> ()V");
    }

    private MarsAutoRefresh autoRefresh;
    /**
     * This holds the elapsedRealtime of the last refresh that passed the throttle. Starting at 0,
     * the first check passes once device uptime reaches the loop time.
     */
    private volatile long lastMarsAutoRefresh;

    /**
     * 获取单例
     */
    public synchronized static MarsConfigImpl getInstance() {
        MethodTracer.enter(4576170, "cn.zenverex.wp.config.core.MarsConfigImpl.getInstance");
        // getInstance is synchronized, so concurrent first calls still create a single instance.
        if (mInstance == null) {
            mInstance = new MarsConfigImpl();
        }
        MethodTracer.exit(4576170,
                "cn.zenverex.wp.config.core.MarsConfigImpl.getInstance ()Lcn.zenverex.wp.config.core.MarsConfigImpl;");
        return mInstance;
    }

    public MarsConfigImpl() {
        MethodTracer.enter(1782795533, "cn.zenverex.wp.config.core.MarsConfigImpl.<init>");
        mapConfigChangeListeners = new HashMap<>(1);
        autoRefresh = null;
        lastMarsAutoRefresh = 0;
        MethodTracer.exit(1782795533, "cn.zenverex.wp.config.core.MarsConfigImpl.<init> ()V");
    }

    /**
     * 初始化
     */
    public void init(MarsConfig.Builder builder) throws IllegalFormatFlagsException {
        MethodTracer.enter(4829026, "cn.zenverex.wp.config.core.MarsConfigImpl.init");
        // A null builder is rejected with IllegalFormatFlagsException("builder is null") before
        // any state changes.
        if (builder == null) {
            IllegalFormatFlagsException e = new IllegalFormatFlagsException("builder is null");
            MethodTracer.exit(4829026, "cn.zenverex.wp.config.core.MarsConfigImpl.init (Lcn.zenverex.wp.config.MarsConfig$Builder;)V");
            throw e;
        }

        // instanceof is false for null too, so a missing context is rejected here.
        // initAutoRefresh's cast to Application and MarsConfigEnv's getCacheDir call depend on
        // this check.
        if (builder.getAppContext() instanceof Application == false) {
            IllegalFormatFlagsException e = new IllegalFormatFlagsException("need Application context");
            MethodTracer.exit(4829026, "cn.zenverex.wp.config.core.MarsConfigImpl.init (Lcn.zenverex.wp.config.MarsConfig$Builder;)V");
            throw e;
        }

        Logger.setDebuggable(builder.isDebug());
        Logger.d(System.currentTimeMillis() + " init");
        // Registration runs on every init call, even repeated ones. A later init with another
        // appId adds its listener, but the rest of its builder settings are ignored because setup
        // below runs only once.
        registerConfigChangeListener(builder.getAppId(), builder.getINotifyListener());
        // compareAndSet lets only the first caller run the setup. The flag flips before initData
        // runs, so isInitialized() reports true from this point on.
        if (isInitialized.compareAndSet(false, true)) {
            initData(builder);
            initAutoRefresh();
        }
        Logger.d(System.currentTimeMillis() + " init end");
        MethodTracer.exit(4829026, "cn.zenverex.wp.config.core.MarsConfigImpl.init (Lcn.zenverex.wp.config.MarsConfig$Builder;)V");
    }

    private void initAutoRefresh() {
        MethodTracer.enter(4490211, "cn.zenverex.wp.config.core.MarsConfigImpl.initAutoRefresh");
        // The cast relies on the Application check in init. The callback lets lifecycle-driven
        // refreshes pass through the same throttle as the timer.
        autoRefresh = new MarsAutoRefresh((Application) getMarsConfigEnv().getContext());
        autoRefresh.setCallback(new MarsAutoRefresh.Callback() {
            @Override
            public void autoRefresh() {
                MethodTracer.enter(4446866, "cn.zenverex.wp.config.core.MarsConfigImpl$1.autoRefresh");
                doRefreshConfigIfCan();
                MethodTracer.exit(4446866, "cn.zenverex.wp.config.core.MarsConfigImpl$1.autoRefresh ()V");
            }
        });
        // The timer calls doRefreshConfigIfCan, not doRefreshConfig. Ticks that come sooner than
        // the stored loop time after the last refresh are skipped.
        ThreadPoolUtil.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(1232002569, "cn.zenverex.wp.config.core.MarsConfigImpl$2.run");
                doRefreshConfigIfCan();
                MethodTracer.exit(1232002569, "cn.zenverex.wp.config.core.MarsConfigImpl$2.run ()V");
            }
        }, 30000L, 30000L);
        MethodTracer.exit(4490211, "cn.zenverex.wp.config.core.MarsConfigImpl.initAutoRefresh ()V");
    }

    private void initData(MarsConfig.Builder builder) {
        MethodTracer.enter(4474805, "cn.zenverex.wp.config.core.MarsConfigImpl.initData");
        Logger.d(System.currentTimeMillis() + " initData");
        if (marsConfigEnv == null) {
            marsConfigEnv = new MarsConfigEnv(builder);
        }

        if (marsDataManager == null) {
            marsDataManager = new MarsDataManager();
            // The data manager is set up from the builder directly, not from the MarsConfigEnv
            // built just above.
            marsDataManager.init(builder);
        }
        Logger.d(System.currentTimeMillis() + " initData end");
        MethodTracer.exit(4474805, "cn.zenverex.wp.config.core.MarsConfigImpl.initData (Lcn.zenverex.wp.config.MarsConfig$Builder;)V");
    }

    public boolean isInitialized() {
        MethodTracer.enter(4446847, "cn.zenverex.wp.config.core.MarsConfigImpl.isInitialized");
        boolean initialized = isInitialized.get();
        MethodTracer.exit(4446847, "cn.zenverex.wp.config.core.MarsConfigImpl.isInitialized ()Z");
        return initialized;
    }

    public MarsConfigEnv getMarsConfigEnv() {
        return marsConfigEnv;
    }

    public MarsDataManager getMarsDataManager() {
        return marsDataManager;
    }

    public <T> T getValue(final String key, Class<T> className) {
        MethodTracer.enter(4797861, "cn.zenverex.wp.config.core.MarsConfigImpl.getValue");
        T t = null;
        // Before init this returns null for any key instead of throwing.
        if (getMarsDataManager() != null) {
            t = getMarsDataManager().getValue(key, className);
        }
        MethodTracer.exit(4797861,
                "cn.zenverex.wp.config.core.MarsConfigImpl.getValue (Ljava.lang.String;Ljava.lang.Class;)Ljava.lang.Object;");
        return t;
    }

    /**
     * 注册监听
     *
     * @param appId    用于区分不同业务,一般用对应的业务id即可
     * @param listener 监听回调
     */
    public void registerConfigChangeListener(final String appId, final MarsConfig.INotifyConfigChangeListener listener) {
        MethodTracer.enter(4475210, "cn.zenverex.wp.config.core.MarsConfigImpl.registerConfigChangeListener");
        // An empty appId or a null listener is ignored without error.
        if (TextUtils.isEmpty(appId) || listener == null) {
            MethodTracer.exit(4475210,
                    "cn.zenverex.wp.config.core.MarsConfigImpl.registerConfigChangeListener (Ljava.lang.String;Lcn.zenverex.wp.config.MarsConfig$INotifyConfigChangeListener;)V");
            return;
        }

        ThreadPoolUtil.postRunUIThread(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4482339, "cn.zenverex.wp.config.core.MarsConfigImpl$3.run");
                Logger.d(System.currentTimeMillis() + " registerConfigChangeListener");
                // If an appId is already registered, that listener is kept and the new one is
                // dropped. To replace it, call unRegisterConfigChangeListener first; both requests
                // go through postRunUIThread.
                if (!mapConfigChangeListeners.containsKey(appId)) {
                    mapConfigChangeListeners.put(appId, listener);
                }
                MethodTracer.exit(4482339, "cn.zenverex.wp.config.core.MarsConfigImpl$3.run ()V");
            }
        });
        MethodTracer.exit(4475210,
                "cn.zenverex.wp.config.core.MarsConfigImpl.registerConfigChangeListener (Ljava.lang.String;Lcn.zenverex.wp.config.MarsConfig$INotifyConfigChangeListener;)V");
    }

    /**
     * 取消监听
     *
     * @param appId 注册监听时使用的id
     */
    public void unRegisterConfigChangeListener(final String appId) {
        MethodTracer.enter(979785975, "cn.zenverex.wp.config.core.MarsConfigImpl.unRegisterConfigChangeListener");
        // An empty appId is ignored. An appId that was never registered just makes the remove do
        // nothing.
        if (TextUtils.isEmpty(appId)) {
            MethodTracer.exit(979785975,
                    "cn.zenverex.wp.config.core.MarsConfigImpl.unRegisterConfigChangeListener (Ljava.lang.String;)V");
            return;
        }
        ThreadPoolUtil.postRunUIThread(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4482334, "cn.zenverex.wp.config.core.MarsConfigImpl$4.run");
                Logger.d(System.currentTimeMillis() + " unRegisterConfigChangeListener");
                mapConfigChangeListeners.remove(appId);
                MethodTracer.exit(4482334, "cn.zenverex.wp.config.core.MarsConfigImpl$4.run ()V");
            }
        });
        MethodTracer.exit(979785975,
                "cn.zenverex.wp.config.core.MarsConfigImpl.unRegisterConfigChangeListener (Ljava.lang.String;)V");
    }

    /**
     * 监听到配置变化，通知使用方
     *
     * @param appId  直接传项目的appId即可，不需要按规则拼接
     * @param keyset 更新的key集合,可能会回调多次，keyset是每次更新的key的集合
     */
    public void notifyMarsConfigChange(final String appId, final HashSet<String> keyset) {
        MethodTracer.enter(4844300, "cn.zenverex.wp.config.core.MarsConfigImpl.notifyMarsConfigChange");
        Logger.d("notifyMarsConfigChange appId:" + appId);
        ThreadPoolUtil.postRunUIThread(new Runnable() {
            @Override
            public void run() {
                MethodTracer.enter(4482336, "cn.zenverex.wp.config.core.MarsConfigImpl$5.run");
                // The listener is looked up when the runnable runs, not when notify is called. A
                // change for an appId with no listener at that moment is dropped, and keyset is
                // passed on as it is.
                if (mapConfigChangeListeners.size() > 0
                        && mapConfigChangeListeners.containsKey(appId)
                        && mapConfigChangeListeners.get(appId) != null) {
                    mapConfigChangeListeners.get(appId).onConfigChanged(keyset);
                }
                MethodTracer.exit(4482336, "cn.zenverex.wp.config.core.MarsConfigImpl$5.run ()V");
            }
        });
        MethodTracer.exit(4844300,
                "cn.zenverex.wp.config.core.MarsConfigImpl.notifyMarsConfigChange (Ljava.lang.String;Ljava.util.HashSet;)V");
    }

    /**
     * 添加自定义条件,交给数据管理类处理
     */
    public void addSelfDefinedCondition(HashMap<String, String> selfDefine) {
        MethodTracer.enter(4808605, "cn.zenverex.wp.config.core.MarsConfigImpl.addSelfDefinedCondition");
        // There is no null check, so this must only be called after init; otherwise
        // getMarsDataManager() is null and this throws NullPointerException.
        getMarsDataManager().addSelfDefinedCondition(selfDefine);
        MethodTracer.exit(4808605, "cn.zenverex.wp.config.core.MarsConfigImpl.addSelfDefinedCondition (Ljava.util.HashMap;)V");
    }

    /**
     * 更新环境,环境变化时重新更新数据
     */
    public void updateChannel(String channel) {
        MethodTracer.enter(4813831, "cn.zenverex.wp.config.core.MarsConfigImpl.updateChannel");
        // Comparing against the normalized channel means passing the current value, such as "prd"
        // when none was set, skips the reload. Passing "test" stores it and calls updateMarsData.
        if (getMarsConfigEnv() != null && !getMarsConfigEnv().getChannel().equals(channel)) {
            Logger.d("updateChannel channel:" + channel);
            getMarsConfigEnv().setChannel(channel);
            if (getMarsDataManager() != null) {
                getMarsDataManager().updateMarsData();
            }
        } else {
            Logger.d("updateChannel return");
        }
        MethodTracer.exit(4813831, "cn.zenverex.wp.config.core.MarsConfigImpl.updateChannel (Ljava.lang.String;)V");
    }

    /**
     * 更新baseUrl,变化时重新更新数据
     */
    public void updateBaseUrl(String baseUrl) {
        MethodTracer.enter(1905072226, "cn.zenverex.wp.config.core.MarsConfigImpl.updateBaseUrl");
        // An identical base URL skips the reload. A different one is stored before updateMarsData
        // runs, so the reload sees the new value.
        if (getMarsConfigEnv() != null && !getMarsConfigEnv().getBaseUrl().equals(baseUrl)) {
            Logger.d("updateBaseUrl baseUrl:" + baseUrl);
            getMarsConfigEnv().setBaseUrl(baseUrl);
            if (getMarsDataManager() != null) {
                getMarsDataManager().updateMarsData();
            }
        } else {
            Logger.d("updateBaseUrl return");
        }
        MethodTracer.exit(1905072226, "cn.zenverex.wp.config.core.MarsConfigImpl.updateBaseUrl (Ljava.lang.String;)V");
    }

    /**
     * 避免在sdkLoopTime秒之内多次请求
     */
    private void doRefreshConfigIfCan() {
        MethodTracer.enter(4522215, "cn.zenverex.wp.config.core.MarsConfigImpl.doRefreshConfigIfCan");
        if (getMarsConfigEnv() != null && getMarsConfigEnv().isAutoRefresh()) {
            // With the default loop time of 60, the limit is 60000 ms. A last refresh at 100000
            // and a check at 130000 give 30000, which is skipped; a check at 160000 passes.
            long flag = SystemClock.elapsedRealtime() - lastMarsAutoRefresh;
            if (flag >= getMarsConfigEnv().getSdkLoopTime() * 1000L) {
                // The timestamp is recorded before the load starts, so a slow or failing load
                // still counts and holds back the next attempt for a full loop time.
                lastMarsAutoRefresh = SystemClock.elapsedRealtime();
                doRefreshConfig();
            } else {
                Logger.d("doRefreshConfigIfCan return");
            }
        } else {
            Logger.d("doRefreshConfigIfCan return");
        }
        MethodTracer.exit(4522215, "cn.zenverex.wp.config.core.MarsConfigImpl.doRefreshConfigIfCan ()V");
    }

    /**
     * 立即从网络拉取最新配置, 可以手动刷新
     */
    public void doRefreshConfig() {
        // This is the manual path with no throttle and no null check, so it needs init to have
        // created the data manager; it also does not update lastMarsAutoRefresh.
        MethodTracer.enter(4490496, "cn.zenverex.wp.config.core.MarsConfigImpl.doRefreshConfig");
        //需要从网络获取最新数据
        getMarsDataManager().loadNetConfig();
        MethodTracer.exit(4490496, "cn.zenverex.wp.config.core.MarsConfigImpl.doRefreshConfig ()V");
    }

}
