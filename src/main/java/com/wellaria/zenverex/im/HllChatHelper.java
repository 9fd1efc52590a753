/*
 * Serves as the process-wide entry point for the IM module through one eagerly built instance. Its
 * init wires config, executors, theme, the UI kit, the API client, location, event listeners and
 * the image engine in a fixed order. The other methods either delegate straight to ImChatUtil or
 * first guard on SdkInitHelper.checkNotInited. init sets SdkInitHelper's inited flag true only as
 * its very last step, so the guarded methods return early until every setup step has run.
 * MethodTracer enter and exit calls wrap each method body.
 */
package com.wellaria.zenverex.im;

import android.app.Application;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wellaria.zenverex.im.bean.ChatConfig;
import com.wellaria.zenverex.im.bean.IMConfig;
import com.wellaria.zenverex.im.bean.OrderConfig;
import com.wellaria.zenverex.im.net.AccountInfoStore;
import com.wellaria.zenverex.im.net.ImException;
import com.wellaria.zenverex.im.net.retrofit.ApiClientHolder;
import com.wellaria.zenverex.im.tuikit.TUIKit;
import com.wellaria.zenverex.im.tuikit.base.IMEventListener;
import com.wellaria.zenverex.im.tuikit.base.IMlBack;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManager;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerKit;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageRevokedManager;
import com.wellaria.zenverex.im.tuikit.utils.ThemeUtils;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utilcode.util.ThreadUtils;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.IMThreadPoolProvider;
import com.wellaria.zenverex.im.utils.ImLocationUtil;
import com.wellaria.zenverex.im.utils.Utils2;
import com.luck.picture.lib.PictureExecutorHook;
import com.wp.apm.evilMethod.trace.MethodTracer;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class HllChatHelper extends Observable implements HllChatApi {
    /**
     * Built in the static initializer behind a private constructor, so getInstance never returns
     * null and needs no locking.
     */
    private static final HllChatHelper INSTANCE;
    public static OrderConfig.OrderListener orderConfigListener;
    private ChatBackend engine = new ChatBackend.DefaultChatBackend();
    private final String userId = "";
    private final String userSig = "";
    /**
     * Counted down only at the end of a successful first init, so a first init that throws leaves
     * it at one.
     */
    private CountDownLatch initLatch = new CountDownLatch(1);
    private IMConfig config;
    /**
     * Claimed by compareAndSet at the start of init, before config is validated. A first call that
     * throws still counts as the one init, and every later call only logs.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    static {
        MethodTracer.enter(4809620, "com.wellaria.zenverex.im.HllChatHelper.<clinit>");
        INSTANCE = new HllChatHelper();
        MethodTracer.exit(4809620, "com.wellaria.zenverex.im.HllChatHelper.<clinit> ()V");
    }

    private HllChatHelper() {
        MethodTracer.enter(4592343, "com.wellaria.zenverex.im.HllChatHelper.<init>");
        MethodTracer.exit(4592343, "com.wellaria.zenverex.im.HllChatHelper.<init> ()V");
    }


    public static HllChatHelper getInstance() {
        return INSTANCE;
    }

    public void init(IMConfig config) throws Exception {
        MethodTracer.enter(4449865, "com.wellaria.zenverex.im.HllChatHelper.init");
        // Only the first caller, even among concurrent callers, gets true here and runs setup. The
        // others fall to the else branch without waiting for setup to finish.
        if (initialized.compareAndSet(false, true)) {
            long time = System.currentTimeMillis();
            HllChatLogUtil.log("im init start ...");

            // Checked before any holder or singleton is touched, so a null config changes nothing
            // except the init flag.
            if (config == null) {
                ImException imNPE = ImException.getImNPE("HllChatHelper.init config is null");
                MethodTracer.exit(4449865, "com.wellaria.zenverex.im.HllChatHelper.init (Lcom.wellaria.zenverex.im.bean.IMConfig;)V");
                throw imNPE;
            }
            // Runs before the permission delegate and the ImConfig singleton are set, so a config
            // on which it throws is never published.
            config.checkSelf();
            PermissionHandler2.delegate = config.iPermissionCallback;
            ImConfig.getInstance().setConfig(config);

            // Executors are swapped in before Utils2, TUIKit and the API client start; with a null
            // provider nothing is replaced.
            IMThreadPoolProvider executorProvider = config.getThreadPoolProvider();
            if (executorProvider != null) {
                porxyThreadPool(executorProvider);
            }

            //部分工具需要对应的初始化方法
            Utils2.init(config.application);

            // Must be assigned before initSceneManager, which reads config.application from this
            // field rather than from its parameter.
            this.config = config;


            // 基础初始化
            ThemeUtils.setTheme(this.config.application, config.getTheme());

            boolean isLogEnable = config.enableLog;
            // The theme is already applied at this point; the log switch and app id come straight
            // from the config.
            TUIKit.init(this.config.application, isLogEnable, config.appId, new ImOptions().build());

            initSceneManager(this.config.application);


            //api
            ApiClientHolder.getInstance().init(config.getOkHttpClient(), config.getEveType(), config.getImIp());
            // The same eve type value goes to both the API client and EveTypeHolder.
            EveTypeHolder.getInstance().setEveType(config.getEveType());

            //定位
            ImLocationUtil.setLocationProvider(config.getImLocationBusinessCall());
            ImChatUtil.init(this.config);

            //初始化IM监听
            TUIKit.setEventHolder(IMEventListenerHolder.getInstance());
            // Runs after TUIKit is pointed at the holder. The account store, unread watcher and
            // conversation manager are added in this order, ahead of any listener added later
            // through addImEventListener.
            IMEventListenerHolder.getInstance().addIMEventListener(AccountInfoStore.getInstance());
            IMEventListenerHolder.getInstance().addIMEventListener(IMUnreadWatcherHolder.getInstance());
            IMEventListenerHolder.getInstance().addIMEventListener(ConversationManager.getInstance());
            // ConversationManager also handles revoked messages, so it is registered with two
            // separate dispatchers.
            MessageRevokedManager.getInstance().addHandler(ConversationManager.getInstance());

            // Creates or fetches the shared engine before init passes it the configured image
            // engine.
            GlideEngine.getInstance();
            GlideEngine.init(config.getImageEngine());

            HllChatLogUtil.log("init im end...");
            // Elapsed time since the start of setup; for example, a start of 1000 ms and an end of
            // 1250 ms logs init 耗时250ms.
            LogUtils.log("init 耗时" + (System.currentTimeMillis() - time) + "ms");
            initLatch.countDown();
            // Last step: until this runs, addImEventListener, removeUnreadWatcher and isImLogin
            // return early.
            SdkInitHelper.getInstance().setInited(true);
        } else {
            try {
                HllChatLogUtil.log("im has inited,not try again");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HllChatLogUtil.log("im has inited,not try again and notify");

        }
        MethodTracer.exit(4449865, "com.wellaria.zenverex.im.HllChatHelper.init (Lcom.wellaria.zenverex.im.bean.IMConfig;)V");
    }

    /**
     * Routes each ThreadUtils pool and the picture selector's pools to the caller's provider. The
     * selector gets an adapter that asks executorProvider on every call instead of a snapshot, so
     * it follows whatever the provider returns at that moment.
     */
    private void porxyThreadPool(IMThreadPoolProvider executorProvider) {
        MethodTracer.enter(4477946, "com.wellaria.zenverex.im.HllChatHelper.porxyThreadPool");
        ThreadUtils.setSerialExecutor(executorProvider.getSerialExecutor());
        ThreadUtils.setCpuExecutor(executorProvider.getCpuExecutor());
        ThreadUtils.setIoExecutor(executorProvider.getIoExecutor());
        ThreadUtils.setDelayExecutor(executorProvider.getDelayExecutor());
        PictureExecutorHook.setExecutorProvider(new com.wellaria.pic.selector.ExecutorProvider() {
            @Override
            public ExecutorService getIOExecutor() {
                MethodTracer.enter(281901529, "com.wellaria.zenverex.im.HllChatHelper$1.getIOExecutor");
                ExecutorService service = executorProvider.getIoExecutor();
                MethodTracer.exit(281901529, "com.wellaria.zenverex.im.HllChatHelper$1.getIOExecutor ()Ljava.util.concurrent.ExecutorService;");
                return service;
            }

            @Override
            public ExecutorService getCpuExecutor() {
                MethodTracer.enter(4823521, "com.wellaria.zenverex.im.HllChatHelper$1.getCpuExecutor");
                ExecutorService service = executorProvider.getCpuExecutor();
                MethodTracer.exit(4823521, "com.wellaria.zenverex.im.HllChatHelper$1.getCpuExecutor ()Ljava.util.concurrent.ExecutorService;");
                return service;
            }

            @Override
            public ExecutorService getCacheExecutor() {
                MethodTracer.enter(4466445, "com.wellaria.zenverex.im.HllChatHelper$1.getCacheExecutor");
                // The selector's cache work is mapped onto the provider's serial executor.
                ExecutorService service = executorProvider.getSerialExecutor();
                MethodTracer.exit(4466445, "com.wellaria.zenverex.im.HllChatHelper$1.getCacheExecutor ()Ljava.util.concurrent.ExecutorService;");
                return service;
            }

            @Override
            public ExecutorService getSingleExecutor() {
                MethodTracer.enter(1077918610, "com.wellaria.zenverex.im.HllChatHelper$1.getSingleExecutor");
                // The selector's single-thread work is mapped onto the provider's delay executor.
                ExecutorService service = executorProvider.getDelayExecutor();
                MethodTracer.exit(1077918610, "com.wellaria.zenverex.im.HllChatHelper$1.getSingleExecutor ()Ljava.util.concurrent.ExecutorService;");
                return service;
            }
        });
        MethodTracer.exit(4477946, "com.wellaria.zenverex.im.HllChatHelper.porxyThreadPool (Lcom.wellaria.zenverex.im.utils.IMThreadPoolProvider;)V");
    }


    /**
     * The tag names the calling method for SdkInitHelper; a true result means the caller must bail
     * out.
     */
    private boolean checkNotInited(String tag) {
        MethodTracer.enter(824014321, "com.wellaria.zenverex.im.HllChatHelper.checkNotInited");
        boolean notInited = SdkInitHelper.getInstance().checkNotInited(tag);
        MethodTracer.exit(824014321, "com.wellaria.zenverex.im.HllChatHelper.checkNotInited (Ljava.lang.String;)Z");
        return notInited;
    }


    /**
     * Not guarded by checkNotInited: the call goes straight to ImChatUtil, and the returned
     * Disposable lets the caller cancel the work.
     */
    public Disposable toC2CChat(String subBid, String subDriverId, IMlBack<Boolean> iMlBack, ChatConfig chatConfig) {
        MethodTracer.enter(1801231523, "com.wellaria.zenverex.im.HllChatHelper.toC2CChat");
        Disposable disposable = ImChatUtil.toC2CChat(subBid, subDriverId, iMlBack, chatConfig);
        MethodTracer.exit(1801231523, "com.wellaria.zenverex.im.HllChatHelper.toC2CChat (Ljava.lang.String;Ljava.lang.String;Lcom.wellaria.zenverex.im.tuikit.base.IMlBack;Lcom.wellaria.zenverex.im.bean.ChatConfig;)Lio.reactivex.disposables.Disposable;");
        return disposable;
    }

    public Disposable toC2CChatByImid(String imid, IMlBack<Boolean> iMlBack, ChatConfig chatConfig) {
        MethodTracer.enter(4513389, "com.wellaria.zenverex.im.HllChatHelper.toC2CChatByImid");
        Disposable disposable = ImChatUtil.toC2CChatByImid(imid, iMlBack, chatConfig);
        MethodTracer.exit(4513389, "com.wellaria.zenverex.im.HllChatHelper.toC2CChatByImid (Ljava.lang.String;Lcom.wellaria.zenverex.im.tuikit.base.IMlBack;Lcom.wellaria.zenverex.im.bean.ChatConfig;)Lio.reactivex.disposables.Disposable;");
        return disposable;
    }

    /**
     * Like the chat entry points above, login, mark-as-read and logout skip the init check here.
     */
    public Disposable iMlogin(IMlBack<Boolean> iMlBack) {
        MethodTracer.enter(4584963, "com.wellaria.zenverex.im.HllChatHelper.iMlogin");
        Disposable disposable = ImChatUtil.loginIm(iMlBack);
        MethodTracer.exit(4584963, "com.wellaria.zenverex.im.HllChatHelper.iMlogin (Lcom.wellaria.zenverex.im.tuikit.base.IMlBack;)Lio.reactivex.disposables.Disposable;");
        return disposable;
    }

    public Disposable markC2CMessageAsRead(String subDriverId, IMlBack iMlBack) {
        MethodTracer.enter(4580433, "com.wellaria.zenverex.im.HllChatHelper.markC2CMessageAsRead");
        Disposable disposable = ImChatUtil.markC2CMessageAsRead(subDriverId, iMlBack);
        MethodTracer.exit(4580433, "com.wellaria.zenverex.im.HllChatHelper.markC2CMessageAsRead (Ljava.lang.String;Lcom.wellaria.zenverex.im.tuikit.base.IMlBack;)Lio.reactivex.disposables.Disposable;");
        return disposable;
    }

    public Disposable logout(IMlBack<Boolean> iMlBack) {
        MethodTracer.enter(4850613, "com.wellaria.zenverex.im.HllChatHelper.logout");
        Disposable disposable = ImChatUtil.logout(iMlBack);
        MethodTracer.exit(4850613, "com.wellaria.zenverex.im.HllChatHelper.logout (Lcom.wellaria.zenverex.im.tuikit.base.IMlBack;)Lio.reactivex.disposables.Disposable;");
        return disposable;
    }

    public void addImEventListener(IMEventListener imEventListener) {
        MethodTracer.enter(4824278, "com.wellaria.zenverex.im.HllChatHelper.addImEventListener");
        HllChatLogUtil.log("addImEventListener...", 1);
        // A listener added before init finishes is dropped rather than queued, so callers must add
        // listeners after init.
        if (checkNotInited("addImEventListener")) {
            MethodTracer.exit(4824278, "com.wellaria.zenverex.im.HllChatHelper.addImEventListener (Lcom.wellaria.zenverex.im.tuikit.base.IMEventListener;)V");
            return;
        }
        IMEventListenerHolder.getInstance().addIMEventListener(imEventListener);
        MethodTracer.exit(4824278, "com.wellaria.zenverex.im.HllChatHelper.addImEventListener (Lcom.wellaria.zenverex.im.tuikit.base.IMEventListener;)V");
    }


    public void removeUnreadWatcher(ConversationManagerKit.MessageUnreadWatcher watcher) {
        MethodTracer.enter(4831644, "com.wellaria.zenverex.im.HllChatHelper.removeUnreadWatcher");
        HllChatLogUtil.log("removeUnreadWatcher...", 1);
        // Before init finishes, the removal is skipped silently, the same as addImEventListener.
        if (checkNotInited("removeUnreadWatcher")) {
            MethodTracer.exit(4831644, "com.wellaria.zenverex.im.HllChatHelper.removeUnreadWatcher (Lcom.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerKit$MessageUnreadWatcher;)V");
            return;
        }
        ConversationManagerKit.getInstance().removeUnreadWatcher(watcher);
        MethodTracer.exit(4831644, "com.wellaria.zenverex.im.HllChatHelper.removeUnreadWatcher (Lcom.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerKit$MessageUnreadWatcher;)V");
    }

    public boolean isImLogin() {
        MethodTracer.enter(4791477, "com.wellaria.zenverex.im.HllChatHelper.isImLogin");
        HllChatLogUtil.log("isImLogin...");
        // Before init finishes this reports false without asking ImLoginStateController.
        if (checkNotInited("isImLogin")) {
            MethodTracer.exit(4791477, "com.wellaria.zenverex.im.HllChatHelper.isImLogin ()Z");
            return false;
        }
        boolean isLogin = ImLoginStateController.isImLogin();
        MethodTracer.exit(4791477, "com.wellaria.zenverex.im.HllChatHelper.isImLogin ()Z");
        return isLogin;
    }

    /**
     * Returns null until a first init gets past the null check and checkSelf.
     */
    public IMConfig getConfig() {
        return config;
    }

    /**
     * 通过反射调用 com.tencent.qcloud.tim.demo.scenes.SceneManager#init(Application, String, String)，调用失败时忽略
     */
    private void initSceneManager(Application application) {
        MethodTracer.enter(1763020131, "com.wellaria.zenverex.im.HllChatHelper.initSceneManager");
        try {
            // Looks up the method by name at runtime, so the module builds and runs without that
            // class. The receiver is null, so the target must be static, and both strings passed
            // are empty. The listed reflection failures are swallowed, so a missing class or
            // signature does not stop init.
            Method method = Class.forName("com.tencent.qcloud.tim.demo.scenes.SceneManager")
                    .getMethod("init", Application.class, String.class, String.class);
            HllPrivacyManager.invoke(method, null, config.application, "", "");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException ignored) {
        }
        MethodTracer.exit(1763020131, "com.wellaria.zenverex.im.HllChatHelper.initSceneManager (Landroid.app.Application;)V");
    }

}
