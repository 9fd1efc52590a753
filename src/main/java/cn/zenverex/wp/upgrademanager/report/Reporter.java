/*
 * Sends fire-and-forget upgrade statistics. Each report call classifies the event as a whole-app
 * upgrade or a patch, picks an endpoint from the shared ReportEnv, serializes a RequestEntity to
 * JSON with Gson, and posts it asynchronously through a lazily created OkHttpClient. The
 * environment and the client are static state shared by all calls, so setEnv should run before the
 * first report. Callers get back a Cancellable wrapping the queued call, and the outcome of the
 * response never reaches them.
 */
package cn.zenverex.wp.upgrademanager.report;

import android.text.TextUtils;

import cn.zenverex.wp.upgrademanager.Logger;

import com.ellenia.download.library.Cancellable;
import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.exception.FoundationException;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 升级统计上报
 */
@SuppressWarnings("WeakerAccess")
public class Reporter {

    /**
     * Values written to the JSON type field; they also decide which endpoint an app report uses.
     */
    private static final String TYPE_PATCH = "patch";
    private static final String TYPE_APP   = "upgrade";

    /**
     * Name under which the foundation SDK registers, and later looks up, the OkHttp factory for
     * this module.
     */
    private static final String okClientName = "upgrade-manager";
    /**
     * Created on first use by client() and then reused for every report.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Starts on the default production base, so reports still go out if setEnv is never called.
     */
    private static ReportEnv env = new ReportEnv(ReportEnv.PRD);

    /**
     * set env before any report call
     */
    public static void setEnv(ReportEnv env) {
        // Rejecting null here keeps env non-null, since report would otherwise drop every report
        // without a trace.
        if (env == null) {
            throw new IllegalArgumentException("ReportEnv == null");
        }
        Reporter.env = env;
    }

    /**
     * app 版本升级
     *
     * @param status 状态 {@link Status}
     * @param appKey 包标识
     */
    public static Cancellable report(Status status, String appVersion, String appBuildNo, boolean isLegacy,
                                     String appKey) {
        return report(status, appVersion, appBuildNo, isLegacy, appKey, null, null);
    }

    /**
     * 补丁升级
     *
     * @param status     状态 {@link Status}
     * @param patchType  补丁类型
     * @param patchVersion 补丁版本
     * @param appKey 包标识
     */
    public static Cancellable report(Status status, String appVersion, String appBuildNo, boolean isLegacy, String appKey,
                             String patchType, String patchVersion) {
        // There is nothing to send without a status; the no-op handle lets callers still treat the
        // result uniformly.
        if (status == null) {
            return Cancellable.EMPTY;
        }

        if (env == null) {
            return Cancellable.EMPTY;
        }

        // A patch report needs both patchType and patchVersion, so for example a set patchType
        // with an empty patchVersion still counts as an app upgrade.
        final String type = TextUtils.isEmpty(patchType) || TextUtils.isEmpty(patchVersion)
            ? TYPE_APP
            : TYPE_PATCH;
        String url = env.url();
        // Only non-legacy app upgrades go to the v2 endpoint, and patches and legacy upgrades use
        // the old one; for example, base "h" gives "h/v2/ack" rather than "h/ack".
        if (type.equals(TYPE_APP) && !isLegacy) {
            url = env.urlV2();
        }
        return call(createBody(status, appVersion, appBuildNo, patchType, patchVersion, appKey), url);
    }

    private static Cancellable call(RequestBody body, String url) {
        Request request = new Request.Builder()
            .post(body)
            .url(url)
            .build();

        final Call call = client().newCall(request);
        Logger.log(String.format("report url ===> %s", call.request().url()));
        // Enqueued on OkHttp's dispatcher threads; failures are dropped and no result reaches the
        // caller.
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // Closing the body releases the underlying connection back to the pool; the
                // response content itself is never read.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        });
        // The handle forwards to the queued OkHttp call, so cancel stops it while it is still
        // pending or in flight.
        return new Cancellable() {
            @Override public boolean isCancelled() {
                return call.isCanceled();
            }

            @Override public void cancel() {
                call.cancel();
            }
        };
    }

    private static OkHttpClient client() {
        if (okHttpClient == null){
            try {
                // Registers the factory with all-null options; a FoundationException is only
                // printed, and the lookup below still runs.
                FoundationSdk.getEventBus().initWPFOkHttpFactory(okClientName, null, null, null, null, null);
            } catch (FoundationException e) {
                e.printStackTrace();
            }
            // The client is cached only when this line completes, so if it throws, the next report
            // tries the setup again.
            okHttpClient = FoundationSdk.getEventBus().getWPFOkHttpFactory(okClientName).getOkHttpClient();
        }
        return okHttpClient;
    }

    private static RequestBody createBody(Status status, String appVersion, String appBuildNo, String patchType,
                                          String patchVersion, String appKey) {
        // A new Gson is built for each call; its default settings omit null fields, so app reports
        // carry no patchType or patchVersion keys.
        String jsonBody = new Gson().toJson(RequestEntity.create(status, appVersion, appBuildNo, patchType, patchVersion, appKey));
        Logger.log(String.format("report body ===> %s", jsonBody));
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonBody);
    }

    /**
     * 上报接口规范定义
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    private static class RequestEntity {

        // 应用id
        @SerializedName("appId")
        public String appId;

        @SerializedName("appKey")
        public String appKey;

        // 当前版本升级的版本
        @SerializedName("appVersion")
        public String appVersion;

        // appVersion构建号
        @SerializedName("buildNo")
        public String appBuildNo;

        // 本地app版本
        @SerializedName("localAppVersion")
        public String localAppVersion;

        // 本地app version构建号
        @SerializedName("localAppBuildNo")
        public String localAppBuildNo;

        // 设备id
        @SerializedName("deviceId")
        public String deviceId;

        // 平台信息
        @SerializedName("platform")
        public String platform;

        // 确认升级类型,补丁(patch)还是版本(upgrade)
        @SerializedName("type")
        public String type;

        // {@link Status} 的 label
        @SerializedName("stat")
        public int releaseStatLabel;

        @SerializedName("patchType")
        private String patchType;

        @SerializedName("patchVersion")
        private String patchVersion;

        private static RequestEntity create(Status status, String appVersion, String appBuildNo, String patchType,
                                            String patchVersion, String appKey) {
            // Uses the same rule as report, so the type field always agrees with the endpoint
            // chosen there.
            final String type = TextUtils.isEmpty(patchType) || TextUtils.isEmpty(patchVersion)
                ? TYPE_APP
                : TYPE_PATCH;
            // Fills the device-side fields from the foundation SDK: the local version name, the
            // version code as a string, the device id, and the fixed platform "Android".
            return new RequestEntity(FoundationSdk.getApplicationModule().getAppId(), appKey,
                                     appVersion, appBuildNo,
                                     FoundationSdk.getApplicationModule().getVersionName(), String.valueOf(FoundationSdk.getApplicationModule().getVersionCode()),
                                     FoundationSdk.getBasicModule().getDeviceId(), "Android",
                                     type,
                                     status.label(), patchType, patchVersion);
        }

        public RequestEntity(String appId, String appKey, String appVersion, String appBuildNo,
                             String localAppVersion, String localAppBuildNo, String deviceId,
                             String platform, String type, int releaseStatLabel,
                             String patchType, String patchVersion) {
            this.appId = appId;
            this.appKey = appKey;
            this.appVersion = appVersion;
            this.appBuildNo = appBuildNo;
            this.localAppVersion = localAppVersion;
            this.localAppBuildNo = localAppBuildNo;
            this.deviceId = deviceId;
            this.platform = platform;
            this.type = type;
            this.releaseStatLabel = releaseStatLabel;
            this.patchType = patchType;
            this.patchVersion = patchVersion;
        }
    }
}
