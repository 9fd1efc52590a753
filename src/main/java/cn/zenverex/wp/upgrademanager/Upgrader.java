/*
 * Sends an upgrade check to a server as a JSON POST through OkHttp and turns the reply into calls
 * on the request's listener. call builds the request through createOkRequest and createPostBody,
 * enqueues it, and picks one of two callbacks: one for app versions, and one for patches when the
 * request carries a patch type. On a parsed reply the callback reports the status, notifies the
 * listener and may start a download through mount. That download's Cancellable is kept in a shared
 * field, so the handle returned by call can cancel the HTTP call and the later download together.
 * Subclasses can step in through onPreFinish and onInterceptNewVersion.
 */
package cn.zenverex.wp.upgrademanager;

import android.os.Build;
import android.text.TextUtils;

import cn.zenverex.wp.upgrademanager.callback.SimpleDownloadListener;
import cn.zenverex.wp.upgrademanager.callback.SimplePatchDownloadListener;
import cn.zenverex.wp.upgrademanager.callback.UpgradeListener;
import cn.zenverex.wp.upgrademanager.report.Reporter;
import cn.zenverex.wp.upgrademanager.report.Status;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.download.library.Cancellable;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class Upgrader {

    /**
     * Compared with AppVersionInfo.getUpgradeInfoType(). On a match the listener gets
     * onNewVersionWithMultiInfo and the callback returns, so mount is not updated and no Wi-Fi
     * auto-download starts.
     */
    private static final String UPGRADE_WITH_MULTI_PIC = "1";
    /**
     * Updated with each new app version before onNewVersion is sent. Also starts the auto-download
     * and the patch download.
     */
    private Mount mount;
    private final Gson gson;
    /**
     * Starts out holding null, so cancelling before any download begins only cancels the HTTP
     * call. It is replaced when a download starts. As a WeakReference it does not keep that
     * download's handle alive.
     */
    private WeakReference<Cancellable> downloadCancellable = new WeakReference<>(null);
    /**
     * Written on OkHttp's callback thread and read through isRequestSuccess from other threads,
     * hence volatile. Set true only when a parsed reply has code 200, whether or not it carries a
     * version. Nothing here sets it back to false.
     */
    private volatile boolean isRequestSuccess = false;

    
    public Upgrader(Mount mount, Gson gson) {
        this.mount = mount;
        this.gson = gson;
    }

    
    /**
     * Returns as soon as the call is enqueued, so the result always arrives later through the
     * listener. The returned handle reads downloadCancellable each time it is used, which lets it
     * see a download that starts after this method has returned.
     */
    public Cancellable call(final UpgradeRequest upgradeRequest, OkHttpClient okHttpClient) {
        final Call call = okHttpClient.newCall(createOkRequest(upgradeRequest));
        Logger.log("=====> start upgrade, request url :" + call.request().url());
        Logger.log("=====> start upgrade, request:" + upgradeRequest.toString());
        call.enqueue(createCallback(upgradeRequest));
        return new Cancellable() {
            
            @Override
            public boolean isCancelled() {
                Cancellable cancellable = downloadCancellable.get();
                // Cancelled only when the HTTP call is cancelled and there is either no live
                // download handle or that handle is cancelled too. For example, a cancelled call
                // with a download still running reports false.
                return call.isCanceled() && (cancellable == null || cancellable.isCancelled());
            }

            
            @Override
            public void cancel() {
                // The download handle is read at the moment of cancel(), so a download that starts
                // after this point is not reached by this cancel.
                Cancellable cancellable = downloadCancellable.get();
                if (cancellable != null) {
                    cancellable.cancel();
                }
                call.cancel();
            }
        };
    }

    /**
     * The URL comes from the request's path resolved with env, app id, version name, version code
     * and platform. The body is passed in as a RequestBodyFactory, not built here.
     */
    private Request createOkRequest(final UpgradeRequest upgradeRequest) {
        Request okRequest = upgradeRequest
                .path()
                .withEnv(upgradeRequest.env(), upgradeRequest.appId(), upgradeRequest.appVersionName(),
                        upgradeRequest.appVersionCode(), upgradeRequest.platform())
                .create(new UpgradeEnv.RequestBodyFactory() {
                    @Override
                    public RequestBody create() {
                        return createPostBody(upgradeRequest.city(),
                                upgradeRequest.getCustomConditions(), upgradeRequest.getLocation(),
                                upgradeRequest.appId(),
                                upgradeRequest.appKey(),
                                upgradeRequest.appVersionName(),
                                upgradeRequest.appVersionCode(),
                                upgradeRequest.platform(),
                                upgradeRequest.userId(),
                                upgradeRequest.pushId(),
                                upgradeRequest.bizCityId(),
                                upgradeRequest.locCityId(),
                                upgradeRequest.token(),
                                upgradeRequest.patchType(),
                                upgradeRequest.patchVersion()
                        );
                    }
                });
        return okRequest;
    }

    
    /**
     * appBuildNo receives the request's appVersionCode.
     */
    private RequestBody createPostBody(String city, Map<String, String> customConditions,
                                       Map<String, Object> location, String appId, String appKey,
                                       String appVersionName, String appBuildNo, String platform,
                                       String userId, String pushId, String bizCityId,
                                       String locCityId, String token,
                                       String patchType, String patchVersion) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        UpgradeEntity entity = UpgradeEntity.create(city, customConditions, location, appId,
                appKey, appVersionName, appBuildNo, platform, userId, pushId, bizCityId, locCityId,
                token, patchType, patchVersion);
        // The body string is taken here, while the entity still holds the token. Nulling the token
        // first would send the request without it.
        String postStr = gson.toJson(entity);
        // keep the user token out of the log
        entity.token = null;
        Logger.log("check upgrade body: " + gson.toJson(entity));
        RequestBody body = RequestBody.create(mediaType, postStr);
        return body;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only a non-empty patchType chooses
     * the patch callback.
     */
    private Callback createCallback(final UpgradeRequest upgradeRequest) {
        if (!TextUtils.isEmpty(upgradeRequest.patchType())) {
            return createCallbackPatch(upgradeRequest);
        }
        final UpgradeListener listener = Util
                .wrapToMain(UpgradeListener.class, upgradeRequest.listener());
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onPreFinish runs before any listener call, on failure and on response alike.
                onPreFinish(upgradeRequest);
                e.printStackTrace();
                listener.onFailure(UpgradeError.checkNewVersionError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onPreFinish(upgradeRequest);
                // isSuccessful means an HTTP status from 200 to 299. The body is not read on this
                // path, so the response is closed here. A failing close is only logged.
                if (response == null || !response.isSuccessful()) {
                    listener.onFailure(UpgradeError
                            .checkNewVersionError(response != null ? response.message() : "response is empty", null));
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Exception e) {
                            Logger.log("response.close() exception: " + e.getMessage());
                        }
                    }
                    return;
                }
                // OkHttp's string() reads the whole body and closes it.
                String responseStr = response.body().string();
                Logger.log("upgrade response string: " + responseStr);
                AppVersionInfo appVersionInfo;
                try {
                    // A reply with HTTP success can still fail through its own code field. A reply
                    // that parses to null, such as an empty body, makes result.code() throw a
                    // NullPointerException. That exception lands in the catch below as a format
                    // error.
                    UpgradeResult<AppVersionInfo> result = gson.fromJson(responseStr, new TypeToken<UpgradeResult<AppVersionInfo>>() {
                    }.getType());
                    if (result.code() != 200) {
                        listener.onFailure(UpgradeError.checkNewVersionError(result.message(), null));
                        return;
                    }
                    appVersionInfo = result.data();
                    // Missing data is a normal "no new version" outcome and still counts as a
                    // successful request.
                    if (appVersionInfo == null) {
                        isRequestSuccess = true;
                        listener.onNoNewVersion();
                        return;
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    listener.onFailure(UpgradeError.checkNewVersionError("data format is illegal", e));
                    return;
                }
                isRequestSuccess = true;
                Reporter.report(Status.REQUESTED, appVersionInfo.getVersion(), appVersionInfo.getAppBuildNo(), GlobalValue.DEGRADE_OLD_MDAP, GlobalValue.MDAP_APP_KEY);

                // When the hook returns true, no version callback is sent from here, but the Wi-Fi
                // auto-download below can still start. The multi-info branch returns early and
                // never reaches that check.
                if (onInterceptNewVersion(appVersionInfo, upgradeRequest)) {
                    //do nothing
                } else if (UPGRADE_WITH_MULTI_PIC.equals(appVersionInfo.getUpgradeInfoType())) {
                    listener.onNewVersionWithMultiInfo(appVersionInfo);
                    return;
                } else {
                    if (mount != null) {
                        mount.updateDownloader(appVersionInfo);
                    }
                    listener.onNewVersion(appVersionInfo);
                }
                String networkType = FoundationSdk.getNetworkModule().getNetType();
                // Needs both the request flag and a network type equal to "WIFI", ignoring case. A
                // null network type skips the download.
                if (upgradeRequest.autoDownloadOnWifi() && networkType != null && networkType.equalsIgnoreCase("WIFI")) {
                    // The handle is stored so the Cancellable from call can stop this download.
                    // Only download success is passed on, as onDownloaded.
                    downloadCancellable = new WeakReference<Cancellable>(mount.internalDownload(true, appVersionInfo, new SimpleDownloadListener() {
                        @Override
                        public void onDownloadSuccess(DownloadedApk apk) {
                            listener.onDownloaded(apk);
                        }
                    }));
                }
            }
        };
    }

    /**
     * Shares the failure handling of the app-version callback. Unlike that callback, it reports
     * with the degrade flag fixed to true and adds the patch type and version. It skips
     * onInterceptNewVersion, the multi-info check and mount.updateDownloader. It starts the patch
     * download whatever the network type.
     */
    @Deprecated
    private Callback createCallbackPatch(final UpgradeRequest upgradeRequest) {
        final UpgradeListener listener = Util
                .wrapToMain(UpgradeListener.class, upgradeRequest.listener());
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onPreFinish(upgradeRequest);
                e.printStackTrace();
                listener.onFailure(UpgradeError.checkNewVersionError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onPreFinish(upgradeRequest);
                if (response == null || !response.isSuccessful()) {
                    listener.onFailure(UpgradeError
                            .checkNewVersionError(response != null ? response.message() : "response is empty", null));
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Exception e) {
                            Logger.log("response.close() exception: " + e.getMessage());
                        }
                    }
                    return;
                }
                String responseStr = response.body().string();
                Logger.log("patchUpgrade response string: " + responseStr);
                PatchVersionInfo patchVersionInfo;
                try {
                    UpgradeResult<PatchVersionInfo> result = gson.fromJson(responseStr, new TypeToken<UpgradeResult<PatchVersionInfo>>() {
                    }.getType());
                    if (result.code() != 200) {
                        listener.onFailure(UpgradeError.checkNewVersionError(result.message(), null));
                        return;
                    }
                    patchVersionInfo = result.data();
                    if (patchVersionInfo == null) {
                        isRequestSuccess = true;
                        listener.onNoNewVersion();
                        return;
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    listener.onFailure(UpgradeError.checkNewVersionError("data format is illegal", e));
                    return;
                }
                isRequestSuccess = true;
                Reporter.report(Status.REQUESTED, patchVersionInfo.getAppVersion(), patchVersionInfo.getAppBuildNo(), true, GlobalValue.MDAP_APP_KEY, patchVersionInfo.getPatchType(), patchVersionInfo.getVersion());

                listener.onNewVersion(patchVersionInfo);
                downloadCancellable = new WeakReference<Cancellable>(mount.internalDownloadPatch(true, patchVersionInfo, new SimplePatchDownloadListener() {
                    @Override
                    public void onDownloadSuccess(DownloadedPatch downloadedPatch) {
                        listener.onDownloaded(downloadedPatch);
                    }
                }));
            }
        };
    }


    
    /**
     * Hook called only for app versions, after the REQUESTED report. Returning true stops the
     * listener from getting onNewVersion or onNewVersionWithMultiInfo and leaves mount unchanged.
     * The default false lets normal handling continue.
     */
    protected boolean onInterceptNewVersion(AppVersionInfo appVersionInfo, UpgradeRequest upgradeRequest) {
        return false;
    }

    /**
     * Called once per call outcome, failure or response, before the listener hears anything. The
     * default does nothing.
     */
    protected void onPreFinish(UpgradeRequest upgradeRequest) {

    }

    
    /**
     * Stays false while the call is pending and after any failure. A caller polling it cannot tell
     * "no new version" from "new version found".
     */
    public boolean isRequestSuccess() {
        return isRequestSuccess;
    }

    /**
     * JSON body of the check request, serialized with the injected Gson. Each key has the same
     * name as its field.
     */
    private static class UpgradeEntity {
        /**
         * 应用ID。
         */
        @SerializedName("appId")
        public String appId;
        /**
         * 应用key.
         */
        @SerializedName("appKey")
        public String appKey;
        /**
         * app 编译号。
         */
        @SerializedName("appBuildNo")
        public String appBuildNo;
        /**
         * 标识设备ID
         */
        @SerializedName("deviceId")
        public String deviceId;
        /**
         * 网络连接类型，如WIFI
         */
        @SerializedName("networkType")
        public String networkType;
        /**
         * app版本号
         */
        @SerializedName("appVersion")
        public String appVersion;
        /**
         * 平台
         */
        @SerializedName("platform")
        public String platform;
        /**
         * 操作系统版本
         */
        @SerializedName("osVersion")
        public String osVersion;
        @SerializedName("brand")
        public String brand;
        /**
         * 设备型号
         */
        @SerializedName("model")
        public String model;
        /**
         * chosen city
         */
        @SerializedName("city")
        public String city;
        /**
         * 渠道信息
         */
        @SerializedName("channel")
        public String channel;
        /**
         * custom params that you can define.
         */
        @SerializedName("customConditions")
        public Map<String, String> customConditions;
        /**
         * location of request user
         */
        @SerializedName("location")
        public Map<String, Object> location;
        /**
         * logged user id
         */
        @SerializedName("userId")
        public String userId;
        /**
         * push id
         */
        @SerializedName("pushId")
        public String pushId;
        @SerializedName("bizCityId")
        public String bizCityId;
        @SerializedName("locCityId")
        public String locCityId;
        /**
         * 登录用户token
         */
        @SerializedName("token")
        public String token;

        /**
         * A non-empty value also makes createCallback pick the patch callback for the reply.
         */
        @SerializedName("patchType")
        public String patchType;

        @SerializedName("patchVersion")
        public String patchVersion;
        /**
         * Filled in by the constructor rather than by create. Stays null if reading it throws.
         */
        @SerializedName("abis")
        public List<String> abis;


        /**
         * Its parameter order differs from the constructor's: city comes first here, appId first
         * there. Device id, network type, OS version, brand, model and channel are read from
         * FoundationSdk when this is called.
         */
        public static UpgradeEntity create(String city, Map<String, String> customConditions,
                                    Map<String, Object> location, String appId, String appKey,
                                    String appVersion, String appBuildNo, String platform,
                                    String userId, String pushId, String bizCityId,
                                    String locCityId, String token,
                                    String patchType, String patchVersion) {
            return new UpgradeEntity(appId, appKey,
                    appBuildNo,
                    FoundationSdk.getBasicModule().getDeviceId(), FoundationSdk.getNetworkModule().getNetType(),
                    appVersion, platform, FoundationSdk.getStorage().getOsVersion(),
                    FoundationSdk.getStorage().getBrand(),
                    FoundationSdk.getStorage().getModel(), city,
                    FoundationSdk.getBasicModule().getChannel(), customConditions, location,
                    userId,
                    pushId, bizCityId, locCityId, token,
                    patchType,
                    patchVersion);
        }

        public UpgradeEntity(String appId, String appKey, String appBuildNo, String deviceId, String networkType,
                             String appVersion, String platform, String osVersion, String brand, String model,
                             String city, String channel, Map<String, String> customConditions, Map<String, Object> location,
                             String userId, String pushId, String bizCityId, String locCityId, String token, String patchType, String patchVersion) {
            this.appId = appId;
            this.appKey = appKey;
            this.appBuildNo = appBuildNo;
            this.deviceId = deviceId;
            this.networkType = networkType;
            this.appVersion = appVersion;
            this.platform = platform;
            this.osVersion = osVersion;
            this.brand = brand;
            this.model = model;
            this.city = city;
            this.channel = channel;
            this.customConditions = customConditions;
            this.location = location;
            this.userId = userId;
            this.pushId = pushId;
            this.bizCityId = bizCityId;
            this.locCityId = locCityId;
            this.token = token;
            this.patchType = patchType;
            this.patchVersion = patchVersion;
            try {
                // API 21 and later use SUPPORTED_ABIS. Older devices send the two fields CPU_ABI
                // and CPU_ABI2.
                abis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? Arrays.asList(Build.SUPPORTED_ABIS)
                        : Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2);
            } catch (Exception e) {
                // The failure is only printed and logged, so the entity is still built and sent
                // without abis.
                e.printStackTrace();
                Logger.log("get abis has exception " + e.getMessage());
            }
        }
    }
}
