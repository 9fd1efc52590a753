/*
 * Boots the driver app as a Tinker-compatible application delegate: onBaseContextAttached wires
 * the base context, holder, routes and hot-patch install, then onCreate runs common setup in every
 * process and the full SDK chain only in the main process. That chain runs in order: Foundation,
 * Argus, APM, core, polling, network, push, upgrade, Mars config (which then feeds Argus filter
 * rules, the data tracker and interval settings), crash handling, Paladin, chat, recording and
 * refresh widgets. Crash reporting, data tracking and third-party push stay off until the
 * "agreement_status" flag in KvEngine is true. initAppAfterPrivacy re-runs those gated steps so
 * they can start once that flag has been set.
 */
package com.wellaria.zenverex.cdriver.common.system;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import cn.zenverex.wp.config.MarsConfig;

import com.ellenia.wp.argus.android.Argus;
import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.basic.data.WPFUserData;
import com.ellenia.wp.poll.PollManager;
import com.zenverex.oblavex.OblaVexManager;
import com.igexin.sdk.PushManager;
import com.wellaria.driver.core.app.ApplicationLikeHolder;
import com.wellaria.driver.PermissionManager;
import com.wellaria.driver.common.CommonInit;
import com.wellaria.driver.common.app.config.AppConfig;
import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.track.HllDataTracker;
import com.wellaria.driver.common.track.config.IHllDataTrackerConfig;
import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.DeviceUtil;
import com.wellaria.driver.common.utils.DriverUtils;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.common.utils.ProcessUtils;
import com.wellaria.driver.common.utils.ThreadUtils2;
import com.wellaria.driver.common.utils.TimeUtil;
import com.wellaria.driver.common.widget.titlebar.TitleBar;
import com.wellaria.driver.common.widget.titlebar.style.DefaultTitleBarStyle;
import com.wellaria.driver.core.HllCoreInit;
import com.wellaria.driver.io.HllIoInit;
import com.wellaria.driver.io.net.builder.ApiClientBuilder;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.api.ApiRoute;
import com.wellaria.zenverex.cdriver.common.interceptor.DriverHeaderInterceptor;
import com.wellaria.zenverex.cdriver.common.interceptor.DriverUrlParamsInterceptor;
import com.wellaria.zenverex.cdriver.common.hook.RemoteServiceHookUtil;
import com.wellaria.zenverex.cdriver.common.im.HllChatManager;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.common.message.VersionUpgradeManager;
import com.wellaria.zenverex.cdriver.common.paladin.adapter.PaladinNavigatorAdapter;
import com.wellaria.zenverex.cdriver.common.paladin.adapter.PaladinNetAdapter;
import com.wellaria.zenverex.cdriver.common.paladin.adapter.PaladinTrackAdapter;
import com.wellaria.zenverex.cdriver.common.paladin.module.HllAccountModule;
import com.wellaria.zenverex.cdriver.common.paladin.module.HllWebkitModule;
import com.wellaria.zenverex.cdriver.common.poll.LocationManager2;
import com.wellaria.zenverex.cdriver.common.record.RecordManager;
import com.wellaria.zenverex.cdriver.common.utils.ArgusUtils;
import com.wellaria.zenverex.cdriver.common.utils.CrashHandler;
import com.wellaria.zenverex.cdriver.system.AppRoutes;
import com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils;
import com.wellaria.zenverex.cdriver.common.utils.StartupLogUtils;
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2;
import com.wellaria.zenverex.cdriver.ucenter.abi.UCenterClassProvider;
import com.wellaria.zenverex.factory_push.ThirdPush;
import com.wellaria.zenverex.factory_push.core.SimpleThirdPushRegisterListener;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.paladin.sdk.PaladinConfig;
import com.wellaria.paladin.sdk.module.PLDBridgeModule;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wp.apmSdk.HadesApm;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Application delegate whose lifecycle callbacks are forwarded from the host Application by the
 * Tinker entry class it extends.
 */
public class BaseApplicationLike extends DefaultApplicationLike {

    /**
     * Wall-clock millis captured at the start of onCreate and passed to HadesApm as the
     * application start time, so it must be set before initApm runs.
     */
    private long appStartTime;

    /**
     * Passes every Tinker launch argument through to DefaultApplicationLike unchanged; no setup
     * happens here, only in the lifecycle callbacks.
     */
    public BaseApplicationLike(
            Application application,
            int tinkerFlags,
            boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime,
            long applicationStartMillisTime,
            Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     * Runs before onCreate, so only context-level work is done here: common base-context setup,
     * publishing this instance, route registration and hot-patch install.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        MethodTracer.enter(4838159, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.onBaseContextAttached");
        super.onBaseContextAttached(base);
        CommonInit.getInstance().attachBaseContext(base);
        // Stores this delegate in ApplicationLikeHolder so other code can reach it later, for
        // example to call initAppAfterPrivacy.
        ApplicationLikeHolder.set(this);
        AppRoutes.register(base);
        // Installs Tinker with both this delegate and the host Application, after routes are
        // registered and before any onCreate work.
        initTinker();
        OblaVexManager.disableAccessibility(base);
        MethodTracer.exit(4838159,
                "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.onBaseContextAttached (Landroid.content.Context;)V");
    }

    /**
     * onCreate entry point; CommonInit and the remote-service hook run in every process, while
     * everything inside the main-process check runs only once per app launch.
     */
    @Override
    public void onCreate() {
        MethodTracer.enter(4812305, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.onCreate");
        // The Tinker base onCreate runs first, and appStartTime is taken right after it, so the
        // recorded start excludes only that call.
        super.onCreate();
        /**
         * 启动开始
         */
        appStartTime = System.currentTimeMillis();
        CommonInit.getInstance().onCreate(getApplication());
        // Secondary processes skip the whole SDK chain below; only CommonInit.onCreate and the
        // remote-service hook run in them.
        if (ProcessUtils.isMainProcess(getApplication())) {
            //记录启动时间
            StartupLogUtils.setApplicationStartTime(System.currentTimeMillis());
            //注入应用前后台监听
            ProcessLifecycleOwner.get().getLifecycle().addObserver(ApplicationLifecycle.getInstance());
            // Foundation is started first because later steps, such as the data tracker's
            // getChannel, read values from FoundationSdk.getBasicModule().
            initFoundation();
            ArgusUtils.INSTANCE.initArgus(getApplication());
            initApm();
            // Core init runs after Argus and APM, so those are already in place when core setup
            // starts.
            HllCoreInit.getInstance().init();
            // 初始化轮询
            PollManager.getInstance().init(getApplication()).start();

            // 初始化网络引擎库
            initNetworkEngine(getApplication());
            // Returns at once unless the user has accepted the agreement; the same call in
            // initAppAfterPrivacy covers the later case.
            initThirdPush(getApplication());
            VersionUpgradeManager.getInstance().init(getApplication());
            // 初始化配置库 Mars
            initMars();
            // Also gated on "agreement_status"; it runs after initMars and is called again from
            // initAppAfterPrivacy.
            setupCrashReporter();

            // 初始化 DoKit
            initDoKit();
            // Installs the app crash handler and, in release builds, the RxJava global error
            // handler.
            catchError();

            PermissionManager.init();
            // Runs after initMars has called HllConfigUtil.init, because initPaladin reads its
            // engine type through HllConfigUtil.
            initPaladin();
            HllChatManager.init(getApplication());
            initRecord();
            initRefreshControl();
            // Records the startup cost as the last main-process step, after every init call above
            // has returned.
            StartupLogUtils.recordApplicationCost();
        }
        // Runs in every process, outside the main-process check.
        RemoteServiceHookUtil.hookRemoteServiceException();
        MethodTracer.exit(4812305, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.onCreate ()V");
    }

    /**
     * Re-runs the initializers that are gated on "agreement_status" (crash reporter, data tracker,
     * push) along with device id and chat setup; if the flag is still false when this runs, the
     * gated steps return without doing anything.
     */
    public void initAppAfterPrivacy() {
        MethodTracer.enter(4839345, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initAppAfterPrivacy");
        Log.e("initApp", "reflect initAppAfterPrivacy into");
        HllCoreInit.getInstance().initDeviceId();
        setupCrashReporter();
        initDataTracker();
        HllChatManager.init(getApplication());
        initThirdPush(getApplication());
        Log.e("initApp", "reflect initAppAfterPrivacy init success");
        LogUtils.onlineLogger().error("initApp", "reflect initAppAfterPrivacy init success");
        MethodTracer.exit(4839345, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initAppAfterPrivacy ()V");
    }

    /**
     * Called only from setupCrashReporter, after the agreement check has passed.
     */
    private void initHadesCrash() {
        MethodTracer.enter(4441386, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initHadesCrash");
        LogUtils.debug("CrashReporter", "init hadesCrash");
        LogUtils.offlineLogger().debug("CrashReporter", "init hadesCrash");
        CrashReporterUtils.initCrashReporter(getApplication());
        MethodTracer.exit(4441386, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initHadesCrash ()V");
    }

    private void initDoKit() {
    }

    /**
     * CrashHandler is set up in every build; the RxJava handler is added only when
     * AppConfig.isRelease() is true.
     */
    private void catchError() {
        MethodTracer.enter(4815786, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.catchError");
        CrashHandler.getInstance().initCrashHandler(getApplication());
        if (AppConfig.isRelease()) {
            // With a global handler set, RxJava sends undeliverable errors here instead of
            // rethrowing them on the current thread, so in release builds they are written to a
            // crash report instead of ending the process.
            RxJavaPlugins.setErrorHandler(throwable -> {
                MethodTracer.enter(4761447, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.lambda$catchError$0");
                // A failure while saving the report is only printed, so the handler itself never
                // throws back into RxJava.
                try {
                    CrashHandler.saveCrashReport2SD(throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MethodTracer.exit(4761447,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.lambda$catchError$0 (Ljava.lang.Throwable;)V");
            });
        }
        MethodTracer.exit(4815786, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.catchError ()V");
    }

    /**
     * Builds the Paladin config with the app's net, navigator and track adapters plus three bridge
     * modules, then initializes the SDK; any failure along the way skips Paladin.init and only
     * prints the stack trace.
     */
    private void initPaladin() {
        MethodTracer.enter(4620957, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initPaladin");

        // Read through HllConfigUtil with a default of 1 when the key is absent, which relies on
        // initMars having run first.
        int engineType = HllConfigUtil.getValue("paladin_engine_type", Integer.class, 1);

        // The profile bridge module class comes from the user-center provider and is instantiated
        // reflectively below.
        Class<?> profileModuleClass = UCenterClassProvider.INSTANCE.getProfileModule();
        try {
            // newInstance needs an accessible no-arg constructor, and the cast needs a
            // PLDBridgeModule subtype; a null class, a failing constructor or a wrong type all
            // throw and land in the catch below.
            PLDBridgeModule bridgeModule = (PLDBridgeModule) profileModuleClass.newInstance();
            // Modules are passed in the order account, webkit, profile.
            PaladinConfig paladinConfig = (new PaladinConfig.Builder())
                    .setLogLevel(2) //log级别
                    .setDebug(true)
                    .setAutoLifecycle(true)
                    .setNetAdapter(new PaladinNetAdapter())
                    .setNavigatorAdapter(new PaladinNavigatorAdapter())
                    .setTrackAdapter(new PaladinTrackAdapter())
                    //添加自定义的bridge
                    .setModules(Arrays.asList(
                            new HllAccountModule(),
                            new HllWebkitModule(),
                            bridgeModule
                    ))
                    .build();
            com.wellaria.paladin.sdk.Paladin.init(getApplication(), paladinConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4620957, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initPaladin ()V");
    }

    /**
     * Hands the host Application to RecordManager; it is called only from the main-process branch
     * of onCreate.
     */
    private void initRecord() {
        MethodTracer.enter(1646756519, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initRecord");
        RecordManager.INSTANCE.init(this.getApplication());
        MethodTracer.exit(1646756519, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initRecord ()V");
    }

    /**
     * Delegates to TinkerManager with this delegate and the Application; it is called from
     * onBaseContextAttached, before onCreate.
     */
    private void initTinker() {
        MethodTracer.enter(695626357, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initTinker");
        com.wellaria.driver.core.tinker.TinkerManager.installTinker(this, this.getApplication());
        MethodTracer.exit(695626357, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initTinker ()V");
    }

    /**
     * Starts HllDataTracker only after the agreement has been accepted; it is called from both
     * initMars and initAppAfterPrivacy.
     */
    private void initDataTracker() {
        MethodTracer.enter(4503788, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initDataTracker");
        // The early return also calls MethodTracer.exit with the same id, so every way out of the
        // method closes its trace.
        if (!KvEngine.withDefault().getBoolean("agreement_status")) {
            MethodTracer.exit(4503788, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initDataTracker ()V");
            return;
        }
        // The config is an anonymous class, so URLs and channel are computed each time the tracker
        // asks, not once at init.
        HllDataTracker.getInstance().init(this.getApplication(), new IHllDataTrackerConfig() {
            @Override
            public String getServerUrl() {
                MethodTracer.enter(420768885, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$1.getServerUrl");
                // The route URL is passed through ApiClient.redirect on each call, so a redirect
                // rule in place at that moment is applied.
                String serverUrl = ApiClient.redirect(ApiRoute.getInstance().getDataTrackerUrl());
                MethodTracer.exit(420768885,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$1.getServerUrl ()Ljava.lang.String;");
                return serverUrl;
            }

            @Override
            public String getHllServerUrl() {
                MethodTracer.enter(4500924, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$1.getHllServerUrl");
                String serverUrl = ApiClient.redirect(ApiRoute.getInstance().getHllDataTrackerUrl());
                MethodTracer.exit(4500924,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$1.getHllServerUrl ()Ljava.lang.String;");
                return serverUrl;
            }

            // Debug mode is fixed to false and reporting to true, whatever the build type.
            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public String getChannel() {
                MethodTracer.enter(4592151, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$1.getChannel");
                // Reads the channel that initFoundation set on the basic module and logs it online
                // each time it is requested.
                String channelName = FoundationSdk.getBasicModule().getChannel();
                LogUtils.onlineLogger().info("app_channel", "channelName->" + channelName);
                MethodTracer.exit(4592151,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$1.getChannel ()Ljava.lang.String;");
                return channelName;
            }

            @Override
            public boolean isReportEnabled() {
                return true;
            }
        });
        MethodTracer.exit(4503788, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initDataTracker ()V");
    }

    /**
     * Android does not call onTerminate on production devices, so cleanup placed here only runs in
     * emulated environments.
     */
    @Override
    public void onTerminate() {
        MethodTracer.enter(4621046, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.onTerminate");
        super.onTerminate();
        // CommonInit is told after the base onTerminate, mirroring the order used in onCreate.
        CommonInit.getInstance().onTerminate(getApplication());
        MethodTracer.exit(4621046, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.onTerminate ()V");
    }

    /***
     * 初始化网络库
     */
    private void initNetworkEngine(Context context) {
        // Registers the network client with common params, two interceptors and logging, then
        // hands it to HllIoInit.
        MethodTracer.enter(4336474, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initNetworkEngine");
        // The header map is built once here, so values such as version and device id are fixed at
        // startup for the life of this builder.
        HashMap<String, Object> headers = getHeaderCommonParams(context);
        ApiClientBuilder builder = new ApiClientBuilder(context);
        // Interceptors are added in order: header interceptor first, then URL-params interceptor.
        builder.setBaseUrl("https://dapi-stg.example/")
                .setLogEnabled(true)
                .setCommonParams(headers)
                .interceptor(new DriverHeaderInterceptor())
                .interceptor(new DriverUrlParamsInterceptor());
        // Network init happens before push, upgrade and Mars setup in onCreate.
        HllIoInit.getInstance().initNetWork(context, builder);
        MethodTracer.exit(4336474,
                "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initNetworkEngine (Landroid.content.Context;)V");
    }

    /**
     * Registers third-party push only after the agreement flag is true; it is called from onCreate
     * and again from initAppAfterPrivacy.
     */
    private void initThirdPush(Context context) {
        MethodTracer.enter(4824127, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initThirdPush");
        // When the flag is false, the method exits after closing its trace and nothing is
        // registered.
        if (!KvEngine.withDefault().getBoolean("agreement_status")) {
            MethodTracer.exit(4824127,
                    "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initThirdPush (Landroid.content.Context;)V");
            return;
        }
        LogUtils.onlineLogger().info("hll_push", "push init ...");
        // init comes first, then the original and debug flags are set, and register is called
        // last, once configuration is complete.
        ThirdPush.init(context, new SimpleThirdPushRegisterListener());
        ThirdPush.setOriginal(true);
        // Debug is on for any non-release build.
        ThirdPush.setDebug(!AppConfig.isRelease());
        ThirdPush.register();
        MethodTracer.exit(4824127,
                "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initThirdPush (Landroid.content.Context;)V");
    }

    /**
     * Builds a new map on each call, so the time, device and token values reflect the moment of
     * the call.
     */
    private HashMap<String, Object> getUrlCommonParams(Context context) {
        MethodTracer.enter(4607734, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.getUrlCommonParams");
        HashMap<String, Object> urlCommonParams = new HashMap<>();
        urlCommonParams.put("os", DeviceUtil.getPlatform());
        urlCommonParams.put("version", AppUtils2.getVersionName());
        urlCommonParams.put("revision", AppUtils2.getVersionCode());
        // "_t" takes its value from TimeUtil.getCurrentTimeBySec at the time this map is built.
        urlCommonParams.put("_t", TimeUtil.getCurrentTimeBySec());
        urlCommonParams.put("device_type", DeviceUtil.getModel());
        urlCommonParams.put("device_id", AppUtils2.getDeviceId(context));
        urlCommonParams.put("_su", DriverUtils.getStartUuid());
        // The token comes from AccountManager at call time and may differ between calls as the
        // account changes.
        urlCommonParams.put("token", AccountManager.INSTANCE.getToken());
        MethodTracer.exit(4607734,
                "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.getUrlCommonParams (Landroid.content.Context;)Ljava.util.HashMap;");
        return urlCommonParams;
    }

    /**
     * Returns a fresh map whose values mix types: "sign" is a Boolean, "hll-hint-code" an Integer,
     * the rest Strings or values from AppUtils2 and DeviceUtil.
     */
    private HashMap<String, Object> getHeaderCommonParams(Context context) {
        MethodTracer.enter(4603701, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.getHeaderCommonParams");
        HashMap<String, Object> heads = new HashMap<>();
        heads.put("sign", true);
        heads.put("User-Agent", "example-c-driver-android");
        heads.put("Content-Type", "application/json");
        heads.put("hll-hint-code", 0);
        heads.put("x-hll-version", AppUtils2.getVersionName());
        heads.put("x-hll-revision", AppUtils2.getVersionCode());
        // SDK_INT is turned into a string by concatenation; for example, API level 33 becomes
        // "33".
        heads.put("x-hll-os-version", Build.VERSION.SDK_INT + "");
        heads.put("x-hll-os", "android");
        heads.put("x-hll-net-lib-version", "2.2.0");
        // Device id is read from AppUtils2 with the given context at the moment the map is built.
        heads.put("x-hll-device-id", AppUtils2.getDeviceId(context));
        heads.put("x-hll-brand", DeviceUtil.getBrand());
        heads.put("x-hll-device-type", DeviceUtil.getModel());
        heads.put("x-hll-iteration", "v1352");

        heads.put("x-hll-sec-data", "");
        heads.put("x-hll-white-tag", "");
        heads.put("x-hll-sec-ticket", "");
        MethodTracer.exit(4603701,
                "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.getHeaderCommonParams (Landroid.content.Context;)Ljava.util.HashMap;");
        return heads;
    }

    /**
     * Sets up the Mars config library through HllConfigUtil, then runs the steps that depend on
     * its values: Argus filter rules, the data tracker and interval settings.
     */
    private void initMars() {
        MethodTracer.enter(210989966, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initMars");
        // The callback's getters are read by the config library whenever it needs them, so they
        // always report current account, push and location data.
        HllConfigUtil.init(getApplication(), AppConfig.getEnv(), false, new MarsConfig.IFetchCallback() {
            @Override
            public String getUserId() {
                MethodTracer.enter(1467508290, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$2.getUserId");
                // The user id handed to Mars is the driver fid, not the driver id used by
                // Foundation's getUserId.
                String userId = AccountManager.INSTANCE.getDriverFid();
                MethodTracer.exit(1467508290,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$2.getUserId ()Ljava.lang.String;");
                return userId;
            }

            @Override
            public String getPushId() {
                MethodTracer.enter(4572969, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$2.getPushId");
                // Push id is the client id from PushManager for this Application.
                String clientId = PushManager.getInstance().getClientid(getApplication());
                MethodTracer.exit(4572969,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$2.getPushId ()Ljava.lang.String;");
                return clientId;
            }

            @Override
            public String getLocCityName() {
                MethodTracer.enter(4810659, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$2.getLocCityName");
                // Uses LocationManager2's last location; when none exists, getLocCityName returns
                // null.
                HLLLocation location = LocationManager2.Companion.getInstance().getLastLocation();
                if (location != null) {
                    String city = location.getCity();
                    MethodTracer.exit(4810659,
                            "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$2.getLocCityName ()Ljava.lang.String;");
                    return city;
                }
                MethodTracer.exit(4810659,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$2.getLocCityName ()Ljava.lang.String;");
                return null;
            }

            // Business city name is always null for Mars.
            @Override
            public String getBizCityName() {
                return null;
            }
        });

        //Argus网络库过滤规则配置（适配层配置）
        setupArgusNetFilterRules();

        // Runs after HllConfigUtil.init and after setupArgusNetFilterRules, and is still gated on
        // the agreement flag.
        initDataTracker();
        // Reads config values to store interval settings, so it must follow HllConfigUtil.init.
        getPrivacyFromMdap();
        MethodTracer.exit(210989966, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initMars ()V");
    }

    /**
     * Gated on "agreement_status"; when the flag is true it starts Hades crash reporting and logs
     * which thread did the setup.
     */
    private void setupCrashReporter() {
        MethodTracer.enter(4787483, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.setupCrashReporter");
        if (!KvEngine.withDefault().getBoolean("agreement_status")) {
            MethodTracer.exit(4787483, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.setupCrashReporter ()V");
            return;
        }

        initHadesCrash();

        // Logs whether setup ran on the main thread, along with the thread name, using the default
        // locale for formatting.
        LogUtils.debug("BaseApplicationLike", String.format(Locale.getDefault(), "setupCrashReporter with config: isMainThread=%s,threadName=%s",
                ThreadUtils2.isMainThread(), Thread.currentThread().getName()));
        MethodTracer.exit(4787483, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.setupCrashReporter ()V");
    }

    /**
     * Argus网络库过滤规则配置（适配层配置）
     */
    private void setupArgusNetFilterRules() {
        // Reads three remote config strings, turns them into a URL set for no-collect, a URL set
        // for body tracking and a URL-to-action map, then hands the result to Argus.
        MethodTracer.enter(4574369, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.setupArgusNetFilterRules");
        // 读取远程配置
        String noTrackUrlJson = HllConfigUtil.getValue("argus_no_track_url", String.class, null);
        // Each value defaults to null when the key is missing, which leaves the matching
        // collection empty.
        String trackBodyUrlJson = HllConfigUtil.getValue("argus_track_body_url", String.class, null);
        String urlActionMappingJson = HllConfigUtil.getValue("argus_url_action_mapping", String.class, null);

        // 解析配置（如果配置不存在，使用空集合）
        Set<String> noCollectPointUrls = new HashSet<>();
        // Collections start empty, so a missing, empty or malformed config still produces a valid
        // RemoteConfig.
        Set<String> needTrackBodyUrls = new HashSet<>();
        Map<String, String> urlToActionTypeMap = new HashMap<>();

        // 解析 noTrackUrl（不打点的 URL 列表）
        if (noTrackUrlJson != null && !noTrackUrlJson.isEmpty()) {
            try {
                // A non-array or malformed string throws in this constructor, before any element
                // is added, so the set stays empty; for example, '["/a","/b"]' yields a set of two
                // URLs.
                org.json.JSONArray jsonArray = new org.json.JSONArray(noTrackUrlJson);
                // Duplicates in the array collapse into one entry because the target is a Set.
                for (int i = 0; i < jsonArray.length(); i++) {
                    noCollectPointUrls.add(jsonArray.getString(i));
                }
            } catch (org.json.JSONException e) {
                // JSON 解析失败，忽略
            }
        }

        // 解析 trackBodyUrl（需要采集 body 的 URL 列表）
        if (trackBodyUrlJson != null && !trackBodyUrlJson.isEmpty()) {
            try {
                org.json.JSONArray jsonArray = new org.json.JSONArray(trackBodyUrlJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    needTrackBodyUrls.add(jsonArray.getString(i));
                }
            } catch (org.json.JSONException e) {
                // JSON 解析失败，忽略
            }
        }

        // 解析 urlToActionMapping 配置
        if (urlActionMappingJson != null && !urlActionMappingJson.isEmpty()) {
            try {
                // Expects a JSON object of URL to action type; for example,
                // '{"/a":"login","/b":""}' yields only "/a" mapped to "login".
                org.json.JSONObject jsonObject = new org.json.JSONObject(urlActionMappingJson);
                // Keys are walked one by one; if a later key throws, entries already added stay in
                // the map, since the catch below only ignores the error.
                java.util.Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    // Empty values are skipped, so a URL with an empty action is never mapped.
                    if (value != null && !value.isEmpty()) {
                        urlToActionTypeMap.put(key, value);
                    }
                }
            } catch (Exception e) {
                // JSON 解析失败，忽略
            }
        }

        // 设置网络库属性
        Argus.RemoteConfig remoteConfig =
                new Argus.RemoteConfig()
                        .setNoCollectPointUrls(noCollectPointUrls)  // 不采集指标的URL列表
                        .setNeedTrackBodyUrls(needTrackBodyUrls)  // 需要采集body的URL列表
                        .setUrlToActionTypeMap(urlToActionTypeMap);

        // The same config object is both applied now and stored through setRemoteConfig.
        Argus.applyRemoteConfig(remoteConfig);
        Argus.setRemoteConfig(remoteConfig);
        MethodTracer.exit(4574369, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.setupArgusNetFilterRules ()V");
    }


    /**
     * Initializes FoundationSdk once, with package, app id, device id, channel, build type and a
     * user profile whose getters read account and location data lazily.
     */
    private void initFoundation() {
        MethodTracer.enter(4441482, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initFoundation");
        // The isStarted check makes a repeated call a no-op, so the profile set the first time
        // stays in place.
        if (!FoundationSdk.isStarted()) {
            FoundationSdk.init(ApplicationUtils.getApplicationContext(), false);
            FoundationSdk.getBasicModule()
                    .setPackageName(ApplicationUtils.getApplicationContext().getPackageName())
                    .setAppId("app_cdriver")
                    .setDeviceId(AppUtils2.getDeviceId(ApplicationUtils.getApplicationContext()))
                    .setChannel(com.wellaria.zenverex.hllwebkit.tools.ChannelUtil.getChannel(ApplicationUtils.getApplicationContext()))
                    .setBuildType(AppConfig.getBuildType())
                    .setUserProfile(new WPFUserData.UserProfile() {
                        // Returns the driver id, while getUserFid below returns the driver fid;
                        // the two come from separate AccountManager getters.
                        @Override
                        public String getUserId() {
                            MethodTracer.enter(4759766, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.userId");
                            String userId = AccountManager.INSTANCE.getDriverId();
                            MethodTracer.exit(4759766,
                                    "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.userId ()Ljava.lang.String;");
                            return userId;
                        }

                        @Override
                        public String getUserFid() {
                            MethodTracer.enter(816123283, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.userFid");
                            String userFid = AccountManager.INSTANCE.getDriverFid();
                            MethodTracer.exit(816123283,
                                    "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.userFid ()Ljava.lang.String;");
                            return userFid;
                        }

                        @Override
                        public String getToken() {
                            MethodTracer.enter(4576496, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.token");
                            String token = AccountManager.INSTANCE.getToken();
                            MethodTracer.exit(4576496,
                                    "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.token ()Ljava.lang.String;");
                            return token;
                        }

                        @Override
                        public String getBizCityId() {
                            MethodTracer.enter(4564322, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.bizCityId");
                            // City id is LocationManager2's ad code string, read at call time and
                            // logged.
                            String cityId = LocationManager2.Companion.getInstance().getAdCodeString();
                            Log.i("foundation", cityId);
                            MethodTracer.exit(4564322,
                                    "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.bizCityId ()Ljava.lang.String;");
                            return cityId;
                        }

                        @Override
                        public String getBizCityName() {
                            MethodTracer.enter(4831993, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.bizCityName");
                            // City name comes from LocationManager2 at call time and is logged
                            // with the "foundation" tag.
                            String cityName = LocationManager2.Companion.getInstance().getCityName();
                            Log.i("foundation", cityName);
                            MethodTracer.exit(4831993,
                                    "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.bizCityName ()Ljava.lang.String;");
                            return cityName;
                        }

                        @Override
                        public String getEnv() {
                            MethodTracer.enter(4611266, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.env");
                            String env = AppConfig.getEnv();
                            MethodTracer.exit(4611266,
                                    "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.env ()Ljava.lang.String;");
                            return env;
                        }

                        @Override
                        public WPFUserData.Location getLocation() {
                            MethodTracer.enter(1991337479, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.location");
                            // Uses HLLLocationClient's last location, a separate source from the
                            // LocationManager2 used by Mars and the city getters.
                            HLLLocation lastLocation = HLLLocationClient.getLastLocation();
                            // No location, or a location with an empty city, yields null instead
                            // of a partial Location.
                            if (lastLocation == null || StringUtils2.isEmpty(lastLocation.getCity())) {
                                MethodTracer.exit(1991337479,
                                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.location ()Lcom.ellenia.wp.foundation.basic.data.WPFUserData$Location;");
                                return null;
                            } else {
                                WPFUserData.Location location = new WPFUserData.Location();
                                location.city = lastLocation.getCity();
                                // Coordinates are copied as strings; for example, a latitude of
                                // 22.5 becomes "22.5".
                                location.latitude = String.valueOf(lastLocation.getLatitude());
                                location.longitude = String.valueOf(lastLocation.getLongitude());
                                MethodTracer.exit(1991337479,
                                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$3.location ()Lcom.ellenia.wp.foundation.basic.data.WPFUserData$Location;");
                                return location;
                            }
                        }
                    });
        }
        MethodTracer.exit(4441482, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initFoundation ()V");
    }

    /**
     * Starts HadesApm with the start time captured in onCreate and two startup flows, both
     * starting at the splash screen.
     */
    private void initApm() {
        MethodTracer.enter(4797893, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initApm");
        // Each addStartupActivity pair marks a launch path: splash to main screen, and splash to
        // login screen.
        HadesApm.Builder builder = new HadesApm.Builder()
                .setDebug(false)
                .setAppStartTime(appStartTime)//application启动时间
                .setAppId("cdapp")
                .addStartupActivity("com.wellaria.zenverex.cdriver.SplashActivity", "com.wellaria.zenverex.cdriver.main.ui.MainActivity")
                .addStartupActivity("com.wellaria.zenverex.cdriver.SplashActivity", "com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity");
        // Uses the global application context from ApplicationUtils and passes null as the third
        // argument.
        HadesApm.init(ApplicationUtils.getApplicationContext(), builder, null);
        MethodTracer.exit(4797893, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initApm ()V");
    }

    /**
     * Copies two interval settings from config into KvEngine, turning seconds into milliseconds.
     */
    private void getPrivacyFromMdap() {
        MethodTracer.enter(604546272, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.getPrivacyFromMdap");
        // Defaults to 20, which is stored as 20000; multiplying by 1000L widens to long, so large
        // configured values don't overflow int.
        KvEngine.withDefault().putLong("interval_scan_result",
                HllConfigUtil.getValue("interval_scan_result_limit", Integer.class, 20) * 1000L);
        // Defaults to 172800, which is stored as 172800000.
        KvEngine.withDefault().putLong("interval_call_sensitive_api",
                HllConfigUtil.getValue("interval_call_sensitive_api", Integer.class, 172800) * 1000L);
        MethodTracer.exit(604546272, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.getPrivacyFromMdap ()V");
    }

    /**
     * 设置统一刷新模型
     */
    private void initRefreshControl() {
        // Sets global UI defaults: the title bar style and the header, footer and initial
        // behaviour for every refresh layout.
        MethodTracer.enter(4786533, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initRefreshControl");
        // TitleBar's default style is set once here for the whole app.
        TitleBar.setDefaultStyle(new DefaultTitleBarStyle());
        // These SmartRefreshLayout defaults are static and apply to layouts created after this
        // call, so it runs during startup before any screen is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                MethodTracer.enter(4387545, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$4.createRefreshHeader");
                ClassicsHeader header = new ClassicsHeader(context);
                MethodTracer.exit(4387545,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$4.createRefreshHeader (Landroid.content.Context;Lcom.scwang.smart.refresh.layout.api.RefreshLayout;)Lcom.scwang.smart.refresh.layout.api.RefreshHeader;");
                return header;
            }
        });
        // Every new layout gets a new ClassicsFooter built from its own context.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                MethodTracer.enter(647046510, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$5.createRefreshFooter");
                ClassicsFooter footer = new ClassicsFooter(context);
                MethodTracer.exit(647046510,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$5.createRefreshFooter (Landroid.content.Context;Lcom.scwang.smart.refresh.layout.api.RefreshLayout;)Lcom.scwang.smart.refresh.layout.api.RefreshFooter;");
                return footer;
            }
        });
        // The initializer runs for each new layout, before any settings that layout applies for
        // itself.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                MethodTracer.enter(4571136, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$6.initialize");
                // Enables load-more on short content, a 1.5 header drag rate, over-scroll bounce
                // and scrolling content after load; the footer no longer follows when there is no
                // more data, and nested scrolling is off.
                layout.setEnableLoadMoreWhenContentNotFull(true).setHeaderMaxDragRate(1.5f).setEnableOverScrollBounce(true)
                        .setEnableScrollContentWhenLoaded(true).setEnableFooterFollowWhenNoMoreData(false).setEnableNestedScroll(false);
                MethodTracer.exit(4571136,
                        "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike$6.initialize (Landroid.content.Context;Lcom.scwang.smart.refresh.layout.api.RefreshLayout;)V");
            }
        });
        MethodTracer.exit(4786533, "com.wellaria.zenverex.cdriver.common.system.BaseApplicationLike.initRefreshControl ()V");
    }

}
