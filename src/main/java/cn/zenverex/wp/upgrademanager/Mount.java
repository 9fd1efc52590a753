/*
 * Holds the upgrade manager's process-wide state as a lazily created singleton and routes the
 * static entry points (version checks, APK downloads, patch downloads, patch install records) to
 * the objects it owns. Every static method goes through instance(), which calls init(null). The
 * first call therefore needs a context from which Util.findAppContext yields a non-null one, or
 * the constructor throws. Upgrade checks go from the current UpgradeRequest.Builder into
 * dispatchUpgrade. It settles the patch version from the patch cache, creates the shared
 * OkHttpClient once and pushes the request's threading and expiry settings to the APK downloader
 * before handing off to the Upgrader. Patch downloads use one PatchUpgradeDownloader per patch
 * type, refreshed with those stored settings on each use, and an auto-check listener hooks
 * app-state and network changes so checks rerun.
 */
package cn.zenverex.wp.upgrademanager;

import android.content.Context;
import android.text.TextUtils;

import cn.zenverex.wp.upgrademanager.callback.SimpleUpgradeListener;
import cn.zenverex.wp.upgrademanager.callback.UpgradeListener;
import cn.zenverex.wp.upgrademanager.compat.DownloadListenerWrapper;
import cn.zenverex.wp.upgrademanager.compat.UpgradeCallbackWrapper;

import com.ellenia.download.library.Cancellable;
import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.application.callback.AppStateCallback;
import com.ellenia.wp.foundation.exception.FoundationException;
import com.ellenia.wp.foundation.network.NetworkStatus;
import com.ellenia.wp.foundation.network.NetworkStatusListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * Final with a private constructor, so the only instance is the one init stores in the volatile
 * static field.
 */
public final class Mount {

    /**
     * Application context resolved in init; handed to the caches and downloaders built in the
     * constructor and to patch downloaders created later.
     */
    private Context context;

    /**
     * Shared with the APK downloader built in the constructor.
     */
    private SpCache spCache;
    /**
     * Read and cleared by dispatchUpgrade, given to every PatchUpgradeDownloader and written by
     * installPatchSuccess, so all three work on the same per-patch-type records.
     */
    private PatchSpCache patchSpCache;
    private UpgradeDownloader downloader;
    /**
     * One downloader per patch type, created on first use by getPatchDownloader; the concurrent
     * map lets the unlocked first lookup run alongside a locked insert.
     */
    private ConcurrentHashMap<String, PatchUpgradeDownloader> patchDownloaderMap;
    /**
     * Built with serializeSpecialFloatingPointValues, so NaN and infinite doubles are written out
     * instead of making Gson throw; handed to the Upgrader.
     */
    private Gson gson;
    private Upgrader upgrader;
    /**
     * Current builder used by the static setters, upgrade and checkUpgradeInternal;
     * internalBuildUpgrade replaces it.
     */
    private UpgradeRequest.Builder builder;
    /**
     * Null until the first dispatchUpgrade, then reused for every later request and handed to
     * downloaders.
     */
    private OkHttpClient okHttpClient;
    /**
     * Copied from the latest request in dispatchUpgrade so patch downloaders fetched afterwards
     * get the same settings; before any request this is false and expireDate is null.
     */
    private boolean isMutiThread;
    private Long expireDate;

    private static volatile Mount instance;
    /**
     * Default install helper; setAndroidOInstall can replace it but never with null.
     */
    private AndroidOInstall androidOInstall = new AndroidOInstall();

    /**
     * Sets the flag on whichever builder is current at call time; a later buildUpgrade installs a
     * fresh Builder built from this Mount alone.
     */
    static void setAutoDownloadOnWifi(boolean autoDownloadOnWifi) {
        MethodTracer.enter(653120179, "cn.zenverex.wp.upgrademanager.Mount.setAutoDownloadOnWifi");
        Mount.instance()
                .builder.autoDownloadOnWifi(autoDownloadOnWifi);
        MethodTracer.exit(653120179, "cn.zenverex.wp.upgrademanager.Mount.setAutoDownloadOnWifi (Z)V");
    }

    static void setEnv(final UpgradeEnv env) {
        MethodTracer.enter(4767645, "cn.zenverex.wp.upgrademanager.Mount.setEnv");
        Mount.instance()
                .builder.env(env);
        MethodTracer.exit(4767645, "cn.zenverex.wp.upgrademanager.Mount.setEnv (Lcn.zenverex.wp.upgrademanager.UpgradeEnv;)V");
    }

    /**
     * Wraps the caller's callback in UpgradeCallbackWrapper and starts the check from the current
     * builder, returning that builder's Cancellable.
     */
    static Cancellable upgrade(final UpgradeManager.UpgradeCallback<DownloadedApk, AppVersionInfo> callback) {
        MethodTracer.enter(1710734347, "cn.zenverex.wp.upgrademanager.Mount.upgrade");
        final Cancellable upgrade = Mount.instance().builder.upgrade(new UpgradeCallbackWrapper(callback));
        MethodTracer.exit(1710734347, "cn.zenverex.wp.upgrademanager.Mount.upgrade (Lcn.zenverex.wp.upgrademanager.UpgradeManager$UpgradeCallback;)Lcom.ellenia.wp.library.Cancellable;");
        return upgrade;
    }

    static Cancellable upgrade(final Map<String, ?> commonParams, final UpgradeManager.UpgradeCallback<DownloadedApk, AppVersionInfo> callback) {
        MethodTracer.enter(1902597516, "cn.zenverex.wp.upgrademanager.Mount.upgrade");
        final Cancellable upgrade = upgrade(callback);
        MethodTracer.exit(1902597516, "cn.zenverex.wp.upgrademanager.Mount.upgrade (Ljava.util.Map;Lcn.zenverex.wp.upgrademanager.UpgradeManager$UpgradeCallback;)Lcom.ellenia.wp.library.Cancellable;");
        return upgrade;
    }

    /**
     * Reports the APK downloader's state only; patch downloaders are not consulted.
     */
    static boolean isDownloading() {
        MethodTracer.enter(4826613, "cn.zenverex.wp.upgrademanager.Mount.isDownloading");
        final boolean downloading = Mount.instance().downloader.isDownloading();
        MethodTracer.exit(4826613, "cn.zenverex.wp.upgrademanager.Mount.isDownloading ()Z");
        return downloading;
    }

    /**
     * Adapts the older DownloadListener type through DownloadListenerWrapper and always downloads
     * with auto set to true.
     */
    static Cancellable download(final AppVersionInfo info, final DownloadListener listener) {
        MethodTracer.enter(4494890, "cn.zenverex.wp.upgrademanager.Mount.download");
        final Cancellable download = download(true, info, new DownloadListenerWrapper(listener));
        MethodTracer.exit(4494890, "cn.zenverex.wp.upgrademanager.Mount.download (Lcn.zenverex.wp.upgrademanager.AppVersionInfo;Lcn.zenverex.wp.upgrademanager.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
        return download;
    }

    public static DownloadedApk getDownloadedApk() {
        MethodTracer.enter(1996576860, "cn.zenverex.wp.upgrademanager.Mount.getDownloadedApk");
        final DownloadedApk downloadedApk = Mount.instance().downloader.getDownloadedApk();
        MethodTracer.exit(1996576860, "cn.zenverex.wp.upgrademanager.Mount.getDownloadedApk ()Lcn.zenverex.wp.upgrademanager.DownloadedApk;");
        return downloadedApk;
    }

    static AndroidOInstall getAndroidOInstall() {
        MethodTracer.enter(4467255, "cn.zenverex.wp.upgrademanager.Mount.getAndroidOInstall");
        final AndroidOInstall androidOInstall = Mount.instance().androidOInstall;
        MethodTracer.exit(4467255, "cn.zenverex.wp.upgrademanager.Mount.getAndroidOInstall ()Lcn.zenverex.wp.upgrademanager.AndroidOInstall;");
        return androidOInstall;
    }

    /**
     * Same as the three-argument form with auto fixed to true.
     */
    public static Cancellable download(final AppVersionInfo info, final cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedApk> listener) {
        MethodTracer.enter(4772970, "cn.zenverex.wp.upgrademanager.Mount.download");
        final Cancellable download = download(true, info, listener);
        MethodTracer.exit(4772970, "cn.zenverex.wp.upgrademanager.Mount.download (Lcn.zenverex.wp.upgrademanager.AppVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
        return download;
    }

    /**
     * Goes through internalDownload, which rejects a null info or listener with
     * IllegalArgumentException before anything starts.
     */
    public static Cancellable download(final boolean auto, final AppVersionInfo info, final cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedApk> listener) {
        MethodTracer.enter(4822926, "cn.zenverex.wp.upgrademanager.Mount.download");
        final Cancellable download = Mount.instance().internalDownload(auto, info, listener);
        MethodTracer.exit(4822926, "cn.zenverex.wp.upgrademanager.Mount.download (ZLcn.zenverex.wp.upgrademanager.AppVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
        return download;
    }

    /**
     * Returns a new builder and makes it the current one, so setEnv, setAutoDownloadOnWifi,
     * upgrade and automatic checks act on it from then on.
     */
    public static UpgradeRequest.Builder buildUpgrade() {
        MethodTracer.enter(4569853, "cn.zenverex.wp.upgrademanager.Mount.buildUpgrade");
        final UpgradeRequest.Builder builder = Mount.instance().internalBuildUpgrade();
        MethodTracer.exit(4569853, "cn.zenverex.wp.upgrademanager.Mount.buildUpgrade ()Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
        return builder;
    }

    /**
     * A null argument is ignored and the existing helper kept, so getAndroidOInstall keeps
     * returning a non-null helper.
     */
    public static void setAndroidOInstall(final AndroidOInstall androidOInstall) {
        MethodTracer.enter(1660991, "cn.zenverex.wp.upgrademanager.Mount.setAndroidOInstall");
        if (androidOInstall != null) {
            Mount.instance().androidOInstall = androidOInstall;
        }
        MethodTracer.exit(1660991, "cn.zenverex.wp.upgrademanager.Mount.setAndroidOInstall (Lcn.zenverex.wp.upgrademanager.AndroidOInstall;)V");
    }

    /**
     * Only a call that finds no instance creates one; later calls, including those from instance()
     * passing null, return without touching the context. The catch only records the tracer exit
     * before rethrowing, so each enter gets its matching exit.
     */
    public static void init(final Context context) {
        MethodTracer.enter(1652594221, "cn.zenverex.wp.upgrademanager.Mount.init");
        // Double-checked lazy creation of the singleton
        if (Mount.instance == null) {
            synchronized (Mount.class) {
                try {
                    if (Mount.instance == null) {
                        // Locks on Mount.class, the same lock getPatchDownloader takes when
                        // creating patch downloaders.
                        Mount.instance = new Mount(Util.findAppContext(context));
                    }
                } catch (Throwable e) {
                    MethodTracer.exit(1652594221, "cn.zenverex.wp.upgrademanager.Mount.init (Landroid.content.Context;)V");
                    throw e;
                }
            }
        }
        MethodTracer.exit(1652594221, "cn.zenverex.wp.upgrademanager.Mount.init (Landroid.content.Context;)V");
    }

    /**
     * Calls init(null) so any static entry point works once init has run; called earlier, it
     * builds from whatever Util.findAppContext returns for null, and the constructor throws
     * IllegalArgumentException if that is null.
     */
    static Mount instance() {
        MethodTracer.enter(4801909, "cn.zenverex.wp.upgrademanager.Mount.instance");
        init(null);
        final Mount instance = Mount.instance;
        MethodTracer.exit(4801909, "cn.zenverex.wp.upgrademanager.Mount.instance ()Lcn.zenverex.wp.upgrademanager.Mount;");
        return instance;
    }

    /**
     * Builds owned objects in dependency order: the caches first, since the downloader takes
     * spCache, then the builder and Upgrader, which both receive this Mount.
     */
    private Mount(final Context context) {
        MethodTracer.enter(4611014, "cn.zenverex.wp.upgrademanager.Mount.<init>");
        this.isMutiThread = false;
        this.okClientName = "upgrade-manager";
        if (context == null) {
            final IllegalArgumentException ex = new IllegalArgumentException("context == null");
            MethodTracer.exit(4611014, "cn.zenverex.wp.upgrademanager.Mount.<init> (Landroid.content.Context;)V");
            throw ex;
        }
        this.context = context;
        this.spCache = new SpCache(context);
        this.patchSpCache = new PatchSpCache(context);
        this.downloader = new UpgradeDownloader(context, this.spCache);
        this.patchDownloaderMap = new ConcurrentHashMap<String, PatchUpgradeDownloader>();
        this.builder = new UpgradeRequest.Builder(this);
        this.gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        this.upgrader = new Upgrader(this, this.gson);
        MethodTracer.exit(4611014, "cn.zenverex.wp.upgrademanager.Mount.<init> (Landroid.content.Context;)V");
    }

    /**
     * Called once, the first time a non-null auto-check listener is set, and registers with the
     * foundation network service for the rest of the process.
     */
    private static void registerNetworkAction() {
        MethodTracer.enter(4793613, "cn.zenverex.wp.upgrademanager.Mount.registerNetworkAction");
        final NetworkStatusListener listener = new NetworkStatusListener() {
            @Override
            public void networkStatus(final NetworkStatus lastNetState, final NetworkStatus currentNetState, final String type) {
                MethodTracer.enter(4812343, "cn.zenverex.wp.upgrademanager.Mount$2.networkStatus");
                // Events with a null state on either side are ignored; any other transition is
                // logged, but only a NOT_CONNECTED to CONNECT change starts a check.
                if (lastNetState != null && currentNetState != null) {
                    Logger.log("networkStatus: lastNetState = " + lastNetState + " currentNetState = " + currentNetState);
                    // Re-check once the network comes back
                    if (lastNetState == NetworkStatus.NOT_CONNECTED && currentNetState == NetworkStatus.CONNECT) {
                        Mount.instance().checkUpgradeInternal();
                    }
                    MethodTracer.exit(4812343, "cn.zenverex.wp.upgrademanager.Mount$2.networkStatus (Lcom.ellenia.wp.foundation.network.NetworkStatus;Lcom.ellenia.wp.foundation.network.NetworkStatus;Ljava.lang.String;)V");
                }
                else {
                    MethodTracer.exit(4812343, "cn.zenverex.wp.upgrademanager.Mount$2.networkStatus (Lcom.ellenia.wp.foundation.network.NetworkStatus;Lcom.ellenia.wp.foundation.network.NetworkStatus;Ljava.lang.String;)V");
                }
            }
        };
        FoundationSdk.getNetworkService().registerListener(listener);
        MethodTracer.exit(4793613, "cn.zenverex.wp.upgrademanager.Mount.registerNetworkAction ()V");
    }

    /**
     * Entry for APK downloads; both null checks happen here so dispatchDownload receives non-null
     * arguments.
     */
    Cancellable internalDownload(final boolean auto, final AppVersionInfo info, final cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedApk> listener) {
        MethodTracer.enter(4767399, "cn.zenverex.wp.upgrademanager.Mount.internalDownload");
        if (info == null || listener == null) {
            final IllegalArgumentException ex = new IllegalArgumentException("AppVersionInfo == null || DownloadListener == null");
            MethodTracer.exit(4767399, "cn.zenverex.wp.upgrademanager.Mount.internalDownload (ZLcn.zenverex.wp.upgrademanager.AppVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
            throw ex;
        }
        final Cancellable dispatchDownload = this.dispatchDownload(auto, info, listener);
        MethodTracer.exit(4767399, "cn.zenverex.wp.upgrademanager.Mount.internalDownload (ZLcn.zenverex.wp.upgrademanager.AppVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
        return dispatchDownload;
    }

    /**
     * Hands off to the single UpgradeDownloader, which carries whatever settings the last
     * dispatchUpgrade pushed through updateShallow.
     */
    Cancellable dispatchDownload(final boolean auto, final AppVersionInfo info, final cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedApk> listener) {
        MethodTracer.enter(4849143, "cn.zenverex.wp.upgrademanager.Mount.dispatchDownload");
        final Cancellable handleDownload = this.downloader.handleDownload(auto, info, listener);
        MethodTracer.exit(4849143, "cn.zenverex.wp.upgrademanager.Mount.dispatchDownload (ZLcn.zenverex.wp.upgrademanager.AppVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
        return handleDownload;
    }

    /**
     * Patch counterpart of internalDownload; a null info or listener throws before any downloader
     * is looked up.
     */
    Cancellable internalDownloadPatch(final boolean auto, final PatchVersionInfo info, final cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedPatch> listener) {
        MethodTracer.enter(1455238369, "cn.zenverex.wp.upgrademanager.Mount.internalDownloadPatch");
        if (info == null || listener == null) {
            final IllegalArgumentException ex = new IllegalArgumentException("PatchVersionInfo == null || DownloadListener == null");
            MethodTracer.exit(1455238369, "cn.zenverex.wp.upgrademanager.Mount.internalDownloadPatch (ZLcn.zenverex.wp.upgrademanager.PatchVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
            throw ex;
        }
        final Cancellable dispatchDownloadPatch = this.dispatchDownloadPatch(auto, info, listener);
        MethodTracer.exit(1455238369, "cn.zenverex.wp.upgrademanager.Mount.internalDownloadPatch (ZLcn.zenverex.wp.upgrademanager.PatchVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
        return dispatchDownloadPatch;
    }

    Cancellable dispatchDownloadPatch(final boolean auto, final PatchVersionInfo info, final cn.zenverex.wp.upgrademanager.callback.DownloadListener<DownloadedPatch> listener) {
        MethodTracer.enter(4593587, "cn.zenverex.wp.upgrademanager.Mount.dispatchDownloadPatch");
        // The patch type selects the downloader, so a PatchVersionInfo with a null or empty patch
        // type makes getPatchDownloader throw.
        final Cancellable handleDownload = this.getPatchDownloader(info.getPatchType()).handleDownload(auto, info, listener);
        MethodTracer.exit(4593587, "cn.zenverex.wp.upgrademanager.Mount.dispatchDownloadPatch (ZLcn.zenverex.wp.upgrademanager.PatchVersionInfo;Lcn.zenverex.wp.upgrademanager.callback.DownloadListener;)Lcom.ellenia.wp.library.Cancellable;");
        return handleDownload;
    }

    UpgradeRequest.Builder internalBuildUpgrade() {
        MethodTracer.enter(349360846, "cn.zenverex.wp.upgrademanager.Mount.internalBuildUpgrade");
        final UpgradeRequest.Builder builder = new UpgradeRequest.Builder(this);
        this.builder = builder;
        MethodTracer.exit(349360846, "cn.zenverex.wp.upgrademanager.Mount.internalBuildUpgrade ()Lcn.zenverex.wp.upgrademanager.UpgradeRequest$Builder;");
        return builder;
    }

    /**
     * Single path every upgrade request takes from builder to Upgrader; the patch version and
     * downloader settings are set first because upgrader.call then reads the request and the
     * client.
     */
    Cancellable dispatchUpgrade(final UpgradeRequest request) {
        MethodTracer.enter(640688602, "cn.zenverex.wp.upgrademanager.Mount.dispatchUpgrade");
        // Reuse the cached patch version only while the app version and build number are unchanged
        if (!TextUtils.isEmpty(request.patchType()) && TextUtils.isEmpty(request.patchVersion())) {
            if (FoundationSdk.getApplicationModule().getVersionName().equals(this.patchSpCache.getAppVersion(request.patchType())) && String.valueOf(FoundationSdk.getApplicationModule()
                    .getVersionCode()).equals(this.patchSpCache.getAppBuildNo(request.patchType()))) {
                request.setPatchVersion(this.patchSpCache.getPatchVersion(request.patchType()));
            } else {
                this.patchSpCache.clear(request.patchType());
            }
        }
        // Kept on this Mount as well as pushed below, because getPatchDownloader reads these
        // stored copies for patch downloaders.
        this.isMutiThread = request.isMutiThread();
        this.expireDate = request.expireDate();
        // The client is created only once, so the executorService of the first request reaching
        // here is the one passed to the factory; later requests' executors are not applied.
        if (this.okHttpClient == null) {
            try {
                FoundationSdk.getEventBus().initWPFOkHttpFactory("upgrade-manager", null, null, null, null, request.executorService());
            }
            catch (FoundationException e) {
                e.printStackTrace();
            }
            this.okHttpClient = FoundationSdk.getEventBus().getWPFOkHttpFactory("upgrade-manager").getOkHttpClient();
        }
        // Runs on every request, not only when the client is new, so a change in threading or
        // expiry reaches the next APK download.
        this.downloader.updateShallow(request.isMutiThread(), request.expireDate(), this.okHttpClient);
        final Cancellable call = this.upgrader.call(request, this.okHttpClient);
        MethodTracer.exit(640688602, "cn.zenverex.wp.upgrademanager.Mount.dispatchUpgrade (Lcn.zenverex.wp.upgrademanager.UpgradeRequest;)Lcom.ellenia.wp.library.Cancellable;");
        return call;
    }

    /**
     * Forwards new version info to the existing APK downloader.
     */
    void updateDownloader(final AppVersionInfo info) {
        MethodTracer.enter(4522825, "cn.zenverex.wp.upgrademanager.Mount.updateDownloader");
        if (this.downloader != null) {
            this.downloader.updateAppVersionInfo(info);
        }
        MethodTracer.exit(4522825, "cn.zenverex.wp.upgrademanager.Mount.updateDownloader (Lcn.zenverex.wp.upgrademanager.AppVersionInfo;)V");
    }

    // Runs an upgrade check with the auto-check listener unless the last request succeeded
    void checkUpgradeInternal() {
        MethodTracer.enter(4856937, "cn.zenverex.wp.upgrademanager.Mount.checkUpgradeInternal");
        if (!this.upgrader.isRequestSuccess()) {
            // Reads the static listener once into a local, so a concurrent
            // setAutoCheckListener(null) cannot clear it between the null check and the upgrade
            // call.
            final UpgradeListener<DownloadedApk, AppVersionInfo> autoCheckListener = Mount.sAutoCheckListener;
            if (autoCheckListener != null) {
                final UpgradeRequest.Builder builder = this.builder;
                UpgradeListener<DownloadedApk, AppVersionInfo> upgradeListener = autoCheckListener;
                if (autoCheckListener == null) {
                    upgradeListener = new SimpleUpgradeListener() {};
                }
                builder.upgrade(upgradeListener);
            }
        }
        MethodTracer.exit(4856937, "cn.zenverex.wp.upgrademanager.Mount.checkUpgradeInternal ()V");
    }

    /**
     * Creates one downloader per tag under the class lock with a second lookup, like init.
     * updateShallow runs on every call, not just on creation, so a cached downloader picks up the
     * latest dispatchUpgrade settings. Before any request it receives false, a null expiry and a
     * null client.
     */
    private PatchUpgradeDownloader getPatchDownloader(final String tag) {
        MethodTracer.enter(4593845, "cn.zenverex.wp.upgrademanager.Mount.getPatchDownloader");
        // TextUtils.isEmpty treats null and the empty string alike, so both throw.
        if (TextUtils.isEmpty(tag)) {
            final IllegalArgumentException ex = new IllegalArgumentException("tag == null");
            MethodTracer.exit(4593845, "cn.zenverex.wp.upgrademanager.Mount.getPatchDownloader (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.PatchUpgradeDownloader;");
            throw ex;
        }
        PatchUpgradeDownloader upgradeDownloader;
        if ((upgradeDownloader = this.patchDownloaderMap.get(tag)) == null) {
            synchronized (Mount.class) {
                try {
                    if ((upgradeDownloader = this.patchDownloaderMap.get(tag)) == null) {
                        upgradeDownloader = new PatchUpgradeDownloader(this.context, this.patchSpCache, tag);
                        this.patchDownloaderMap.put(tag, upgradeDownloader);
                    }
                } catch (Throwable e) {
                    MethodTracer.exit(4593845, "cn.zenverex.wp.upgrademanager.Mount.getPatchDownloader (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.PatchUpgradeDownloader;");
                    throw e;
                }
            }
        }
        upgradeDownloader.updateShallow(this.isMutiThread, this.expireDate, this.okHttpClient);
        MethodTracer.exit(4593845, "cn.zenverex.wp.upgrademanager.Mount.getPatchDownloader (Ljava.lang.String;)Lcn.zenverex.wp.upgrademanager.PatchUpgradeDownloader;");
        return upgradeDownloader;
    }

    /**
     * Writes to the same patchSpCache that dispatchUpgrade reads when deciding whether to reuse a
     * cached patch version.
     */
    public static void installPatchSuccess(final String appVersion, final String appBuildNo, final String patchType, final String patchVersion) {
        MethodTracer.enter(2047874279, "cn.zenverex.wp.upgrademanager.Mount.installPatchSuccess");
        Mount.instance().patchSpCache.installSuccess(appVersion, appBuildNo, patchType, patchVersion);
        MethodTracer.exit(2047874279, "cn.zenverex.wp.upgrademanager.Mount.installPatchSuccess (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Read by checkUpgradeInternal each time a lifecycle or network hook fires.
     */
    private static UpgradeListener<DownloadedApk, AppVersionInfo> sAutoCheckListener = null;
    /**
     * Set before the hooks are added and never reset, so the hooks are registered at most once
     * however many listeners are set later.
     */
    private static boolean sHooksRegistered = false;
    private final String okClientName;

    /**
     * Setting a listener also starts automatic checks: the app-state callback runs
     * checkUpgradeInternal on every state change whatever the boolean, and the network listener on
     * reconnection.
     */
    public static void setAutoCheckListener(final UpgradeListener<DownloadedApk, AppVersionInfo> listener) {
        MethodTracer.enter(4523992, "cn.zenverex.wp.upgrademanager.Mount.setAutoCheckListener");
        // Hook app state and network changes only when the first listener is set
        if (!Mount.sHooksRegistered && listener != null) {
            Mount.sHooksRegistered = true;
            // If the application module is missing, the lifecycle hook is skipped while the flag
            // stays set, so it is not tried again on a later call; the network hook is still
            // registered.
            if (FoundationSdk.getApplicationModule() != null) {
                FoundationSdk.getApplicationModule().registerLifecycleCallback(new AppStateCallback() {
                    @Override
                    public void onState(boolean state) {
                        MethodTracer.enter(2012137648, "cn.zenverex.wp.upgrademanager.Mount$1.onState");
                        Mount.instance()
                                .checkUpgradeInternal();
                        MethodTracer.exit(2012137648, "cn.zenverex.wp.upgrademanager.Mount$1.onState (Z)V");
                    }
                });
            }
            registerNetworkAction();
        }
        // Stored even when null, which makes checkUpgradeInternal do nothing while the hooks
        // already added stay registered. Going from null back to a listener reuses those hooks.
        Mount.sAutoCheckListener = listener;
        MethodTracer.exit(4523992, "cn.zenverex.wp.upgrademanager.Mount.setAutoCheckListener (Lcn.zenverex.wp.upgrademanager.callback.UpgradeListener;)V");
    }
}
