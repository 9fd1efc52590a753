/*
 * Drives one face liveness session as a process-wide singleton. prepare, or prepareWithOptions
 * which first copies caller options into fields and preferences, validates input, loads the face
 * model, checks the device and records an info event. It then either decrypts inline config data
 * or requests license and config over the network. The init outcome reaches the PreCallback
 * through finishInit, and startDetectActivity launches the detection screen chosen by platform and
 * liveness type. The detection result returns through reportDetectStatus or finishDetect, which
 * notify the detect callbacks, send or save the event log and reset session state, while the
 * static running and preparing flags, set under the class lock, turn away overlapping calls with
 * REQUEST_FREQUENTLY.
 */
package com.megvii.meglive_sdk.protector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.megvii.action.fmp.liveness.lib.wrapper.LogEncoder;
import com.megvii.meglive_sdk.detect.action.ActionLivenessActivity;
import com.megvii.meglive_sdk.detect.color.FmpColorfulActivity;
import com.megvii.meglive_sdk.detect.fmp.FmpLivenessActivity;
import com.megvii.meglive_sdk.detect.guide.GrantActivity;
import com.megvii.meglive_sdk.network.NetworkClient;
import com.megvii.meglive_sdk.network.NetworkUtil2;
import com.megvii.meglive_sdk.tracking.EventTracker;
import com.megvii.meglive_sdk.tracking.LivenessConfig;
import com.megvii.meglive_sdk.tracking.UrlConfig;
import com.megvii.meglive_sdk.util.AppFileUtils;
import com.megvii.meglive_sdk.util.AppInfo;
import com.megvii.meglive_sdk.util.AssetLoader;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.util.DebugLog;
import com.megvii.meglive_sdk.util.ErrorCode;
import com.megvii.meglive_sdk.util.ExceptionFormatter;
import com.megvii.meglive_sdk.util.FileCacheUtil;
import com.megvii.meglive_sdk.util.Prefs;
import com.megvii.meglive_sdk.util.RequestHelper;
import com.megvii.meglive_sdk.util.ResourceLocator;
import com.megvii.meglive_sdk.util.ResultBuilder;
import com.megvii.meglive_sdk.util.SessionStore;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.DetectCallbackWithFile;
import com.megvii.meglive_sdk.listener.ImageCallBack;
import com.megvii.meglive_sdk.listener.MirrorImageCallBack;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.SessionManager;
import com.megvii.meglive_sdk.manager.SessionManager.SessionCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class LivenessSession {

    /**
     * Set true by acquireDetectLock when a detection starts and cleared by prepare and
     * finishDetect; it is tested and set under the class lock, so only one caller wins the detect
     * lock.
     */
    public static volatile boolean running;
    /**
     * Set under the class lock at the start of prepare. finishInit clears it on any result except
     * LIVENESS_FINISH and REQUEST_FREQUENTLY, so after a successful prepare it stays true until
     * finishDetect, and a second prepare in that window is refused.
     */
    public static volatile boolean preparing;

    /**
     * Application context taken in prepare; the methods that use it expect prepare to have run
     * first, and getDetectLog returns an empty string while it is null.
     */
    public Context context;
    /**
     * Token of the current session, passed to every callback and event, and the source of the
     * decryption key for inline config data; finishDetect resets it to empty.
     */
    public String bizToken;
    public String language;
    /**
     * Only 0, 1 or 2 through the setter; it reaches the detection screen as an Intent extra.
     */
    public int verticalCheckType;
    /**
     * In mode 1 prepare checks this field and backupHost; the normal path uses the host argument
     * instead.
     */
    public String host;
    public String backupHost;
    /**
     * Set from the advanced_option option, passed into request building and reset by finishDetect.
     */
    public String advancedOption;
    public String logoFileName;
    /**
     * Base64 encrypted config text, required when livenessMode is 1.
     */
    public String configData;
    /**
     * Optional native library paths under so_path1 and so_path2; whether either key is present
     * decides the error code when loading fails. Nothing here clears the map.
     */
    private Map<String, String> soPaths;
    /**
     * Stays null unless options supply url_header, and is handed unchanged to the network request.
     */
    private Map<String, String> urlHeaders;
    public long timestamp;
    /**
     * Passed to SessionCallback and consulted by getDetectLog when choosing raw or encoded output.
     */
    private String urlSource;
    /**
     * A value of 1 selects the inline config path in prepare, which resets it to 0 as soon as that
     * path is taken.
     */
    public int livenessMode;
    /**
     * Callback of the prepare in progress; finishInit clears it after a final result, and an
     * overlapping prepare that is refused puts the earlier one back.
     */
    private PreCallback preCallback;
    /**
     * Both detect callbacks are called once per final result and then set to null; a
     * REQUEST_FREQUENTLY report leaves them in place.
     */
    public DetectCallback detectCallback;
    /**
     * The image callbacks are never cleared here, so they persist across sessions until replaced.
     */
    public ImageCallBack imageCallback;
    public MirrorImageCallBack mirrorImageCallback;
    public DetectCallbackWithFile fileDetectCallback;

    /**
     * Private so the only instance comes from SessionHolder; fields not set here, such as
     * urlHeaders, bizToken, language and context, start as null.
     */
    private LivenessSession() {
        MethodTraceHelper.begin(4451863, "");
        this.verticalCheckType = 0;
        this.soPaths = new HashMap<>();
        this.advancedOption = "";
        this.logoFileName = "";
        this.host = "";
        this.backupHost = "";
        this.urlSource = "";
        this.livenessMode = 0;
        this.configData = "";
        this.imageCallback = null;
        this.mirrorImageCallback = null;
        MethodTraceHelper.end(4451863, "");
    }

    /**
     * Reading SessionHolder.instance runs that class's static initializer on first use, and JVM
     * class initialization builds the instance exactly once even with concurrent callers.
     */
    public static LivenessSession getInstance() {
        MethodTraceHelper.begin(123692010, "");
        LivenessSession instance = SessionHolder.instance;
        MethodTraceHelper.end(123692010, "");
        return instance;
    }

    static final class SessionHolder {
        private static final LivenessSession instance;

        static {
            MethodTraceHelper.begin(4356309, "");
            instance = new LivenessSession();
            MethodTraceHelper.end(4356309, "");
        }
    }

    /**
     * Null or empty package names are ignored, leaving any stored value in place.
     */
    public static void setManifestPackage(Context applicationContext, String manifestPackage) {
        MethodTraceHelper.begin(4472724, "");
        if (!TextUtils.isEmpty(manifestPackage)) {
            Prefs.putString(applicationContext, "megvii_liveness_manifest_package", manifestPackage);
        }
        MethodTraceHelper.end(4472724,
                "com.megvii.meglive_sdk.f.e.a (Landroid.content.Context;Ljava.lang.String;)V");
    }

    /**
     * Values outside 0 to 2, such as 5 or -1, fall back to 0.
     */
    public final void setVerticalCheckType(int configValue) {
        if (configValue == 0 || configValue == 1 || configValue == 2) {
            this.verticalCheckType = configValue;
        } else {
            this.verticalCheckType = 0;
        }
    }

    /**
     * The same literal is sent as sdk_version, sdk_name and sdk_type in the info event built by
     * prepare.
     */
    public static String getSdkVersion() {
        return "MegLiveStill 3.6.4A";
    }

    public static String getBuildTag() {
        return "";
    }

    /**
     * Reports the outcome of the init stage. REQUEST_FREQUENTLY is only forwarded to the current
     * callback, with no event, log or cleanup, because the earlier prepare is still running. Any
     * other code appends a pass_init or failed_init event, sends or saves the log, delivers the
     * result once and clears the callback.
     */
    public final void finishInit(int code, String reason) {
        MethodTraceHelper.begin(4479181, "");
        if (code == ErrorCode.REQUEST_FREQUENTLY.code) {
            if (this.preCallback != null) {
                this.preCallback.onPreFinish(bizToken, code, reason);
            }
        } else {
            if (code == ErrorCode.LIVENESS_FINISH.code) {
                EventTracker.setProjectName("liveness-sdk");
                SessionStore.addEvent(EventTracker.createEvent("pass_init", bizToken, 4));
            } else {
                EventTracker.setProjectName("liveness-sdk");
                SessionStore.addEvent(EventTracker.createEvent("failed_init:" + reason, bizToken, 4));
            }
            // With uploading on, the log is sent except after LOAD_LIB_FAILED, when it is saved to
            // a file instead; with uploading off, only failures are saved.
            String log = SessionStore.getLog();
            if (CacheStore.isUploadEnabled(context)) {
                if (code != ErrorCode.LOAD_LIB_FAILED.code) {
                    sendDetectResult(log);
                } else {
                    AppFileUtils.saveLog(context, log);
                }
            } else {
                if (code != ErrorCode.LIVENESS_FINISH.code) {
                    AppFileUtils.saveLog(context, log);
                }
            }

            if (this.preCallback != null) {
                this.preCallback.onPreFinish(bizToken, code, reason);
                this.preCallback = null;
            }

            // A successful init keeps preparing set, so no new prepare can start until
            // finishDetect ends the session.
            if (code != ErrorCode.LIVENESS_FINISH.code) {
                preparing = false;
            }
        }
        MethodTraceHelper.end(4479181, "com.megvii.meglive_sdk.f.e.a (ILjava.lang.String;)V");
    }

    /**
     * Ends a detection session: notifies both detect callbacks once with an empty reason turned
     * into null, adds a pass or failed event when no result data came back, sends or saves the log
     * on failure, and resets the session fields.
     */
    public final void finishDetect(int code, String errorType, String reason) {
        MethodTraceHelper.begin(1760841946, "");
        if (code == ErrorCode.REQUEST_FREQUENTLY.code) {
            // a detection is already in progress: report without clearing the callback
            if (this.detectCallback != null) {
                this.detectCallback.onDetectFinish(bizToken, code, errorType, null);
            }
            MethodTraceHelper.end(1760841946,
                    "com.megvii.meglive_sdk.f.e.a (ILjava.lang.String;Ljava.lang.String;)V");
            return;
        }
        if (this.detectCallback != null) {
            this.detectCallback.onDetectFinish(bizToken, code, errorType, "".equals(reason) ? null : reason);
            this.detectCallback = null;
        }

        // The file callback gets an empty path here; reportDetectStatus serves and clears it first
        // when a successful result comes with a real path, so it is not called twice.
        DetectCallbackWithFile callbackWithFile = this.fileDetectCallback;
        if (callbackWithFile != null) {
            callbackWithFile.onDetectFinish(bizToken, code, errorType, "".equals(reason) ? null : reason, "");
            this.fileDetectCallback = null;
        }
        String log = SessionStore.eventLog;
        // The outcome event is added only when no result data came back. The event log is a JSON
        // array string, started fresh when empty, and a JSONException leaves log as the raw
        // eventLog.
        if (TextUtils.isEmpty(reason)) {
            try {
                JSONArray array;
                if (!TextUtils.isEmpty(log)) {
                    array = new JSONArray(log);
                } else {
                    array = new JSONArray();
                }
                String projectName;
                // Platform 1 tags the event with the liveness-sdk project name, other platforms
                // with an empty one.
                if (CacheStore.getPlatform(context) == 1) {
                    projectName = "liveness-sdk";
                } else {
                    projectName = "";
                }
                JSONObject json;
                if (code == ErrorCode.LIVENESS_FINISH.code) {
                    EventTracker.setProjectName(projectName);
                    json = EventTracker.createEvent("pass_detect", bizToken, CacheStore.getLivenessType(context));
                    array.put(json);
                } else {
                    if (code != ErrorCode.REQUEST_FREQUENTLY.code) {
                        EventTracker.setProjectName(projectName);
                        json = EventTracker.createEvent("failed_detect:" + errorType, bizToken, CacheStore.getLivenessType(context));
                        array.put(json);
                    }
                }
                log = array.toString();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // On success the log is neither sent nor saved, and eventLog is cleared below, so a caller
        // who wants it must read getDetectLog before this runs.
        if (code != ErrorCode.LIVENESS_FINISH.code) {
            if (CacheStore.isUploadEnabled(context)) {
                sendDetectResult(log);
            } else {
                AppFileUtils.saveLog(context, log);
            }
        }

        // Clearing both flags lets the next prepare and detection start, and the per-session
        // options and token are reset so they do not carry into the next session.
        running = false;
        preparing = false;
        language = "";
        advancedOption = "";
        logoFileName = "";
        DebugLog.debug("onDetectFinish", "failedType=" + errorType + ",delta is " + (null != reason && !"".equals(reason) ? "not null" : "null"));

        bizToken = "";
        SessionStore.reset();
        SessionStore.eventLog = "";
        SessionStore.cachedLog = "";
        Prefs.putString(context, "", "");
        MethodTraceHelper.end(1760841946,
                "com.megvii.meglive_sdk.f.e.a (ILjava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Validates arguments, claims the preparing flag and starts the init stage; failures found
     * here go to finishInit or to SessionManager's error reporting. The callback is installed and
     * told of the start before any check, so even argument errors reach it, any throwable becomes
     * LIVENESS_UNKNOWN_ERROR, and the finally block closes the trace on every return path.
     */
    public final void prepare(Context context, String token, String language, String host, String modelPath, PreCallback callback) {
        MethodTraceHelper.begin(1255282456, "");
        // Kept so that a refused overlapping call can put the earlier caller's callback back.
        PreCallback earlierCallback = this.preCallback;
        this.preCallback = callback;
        try {
            if (callback != null) {
                callback.onPreStart();
            }
            if (context == null) {
                finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                        , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "context"));
                return;
            }
            // Storing the application context rather than the passed one keeps the singleton from
            // holding an Activity.
            this.context = context.getApplicationContext();
            if (token == null || "".equals(token)) {
                finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                        , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "token"));
                return;
            }

            // The check and set of preparing happen together under the class lock, so of two
            // concurrent callers only one proceeds. reportStatus runs while this.preCallback is
            // still the new caller's callback, so the refusal reaches the rejected caller, and
            // finishInit leaves the flag untouched for that code.
            synchronized (LivenessSession.class) {
                if (preparing) {
                    reportStatus(ErrorCode.REQUEST_FREQUENTLY);
                    // the prepare in progress still reports its result to its own caller
                    this.preCallback = earlierCallback;
                    return;
                }
                preparing = true;
            }
            // Starts a fresh session: the detect flag and event store are reset and the event
            // index restarts at 0, so the info event below gets index 1.
            running = false;
            this.bizToken = token;
            this.language = language;
            SessionStore.reset();
            SessionStore.eventLog = "";
            SessionStore.cachedLog = "";
            SessionStore.init(this.context);
            EventTracker.setProjectName("liveness-sdk");
            EventTracker.setIndex(0);

            EventTracker.setProjectName("liveness-sdk");
            SessionStore.addEvent(EventTracker.createEvent("start_init", token, 4));
            // A caller-given model path must load and is stored; otherwise the bundled faceidmodel
            // raw resource is loaded and modelPath is stored as empty.
            if (!TextUtils.isEmpty(modelPath)) {
                if (!FileCacheUtil.loadCacheFile(this.context, modelPath, null)) {
                    finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                            , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "modelPath"));
                    return;
                }
                Prefs.putString(this.context, "modelPath", modelPath);
            } else {
                int modelId = ResourceLocator.getInstance(context).getRawId("faceidmodel");
                byte[] modelData = AssetLoader.readRaw(this.context, modelId);
                if (!FileCacheUtil.loadCacheFile(this.context, null, modelData)) {
                    finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                            , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "faceidmodel"));
                    return;
                }
                Prefs.putString(this.context, "modelPath", "");
            }

            PackageManager pm = this.context.getPackageManager();
            // 是否有摄像头功能
            boolean good = (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT));
            // API等级
            good = good && (Build.VERSION.SDK_INT >= 18);
            // Devices with neither a camera nor a front camera feature, or below API 18, are
            // reported as MOBILE_PHONE_NOT_SUPPORT.
            if (!good) {
                reportStatus(ErrorCode.MOBILE_PHONE_NOT_SUPPORT);
                return;
            }
            if (language != null) {
                Prefs.putString(this.context, "megvii_liveness_language", language);
            }

            // Mode 1 needs the host, backup host and config data fields; the normal path needs
            // only the host argument. In both cases the host argument is what gets saved as
            // megvii_liveness_host below.
            if (this.livenessMode == 1) {
                if (TextUtils.isEmpty(this.host)) {
                    finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                            , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "host1"));
                    return;
                } else if (TextUtils.isEmpty(this.backupHost)) {
                    finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                            , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "host2"));
                    return;
                } else if (TextUtils.isEmpty(this.configData)) {
                    finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                            , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "configData"));
                    return;
                }
            } else {
                if (TextUtils.isEmpty(host)) {
                    finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                            , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "host"));
                    return;
                }
            }
            Prefs.putString(this.context, "megvii_liveness_host", host);
            AppInfo appInfo = new AppInfo(this.context);
            String bizToken = this.bizToken;
            Map map = new HashMap<>();
            Context appContext = appInfo.context;
            // The device id is a random UUID, Base64 encoded and stored once, so later sessions
            // reuse the same value.
            String loadUUID = (String) Prefs.get(appContext, "megvii_liveness_uuid", "");
            if ("".equals(loadUUID)) {
                String uuid = UUID.randomUUID().toString();
                loadUUID = Base64.encodeToString(uuid.getBytes(), Base64.DEFAULT);
                Prefs.putString(appContext, "megvii_liveness_uuid", loadUUID);
            }
            String replace = loadUUID.replaceAll("", "");
            map.put("", replace);
            map.put("user_brand", Build.BRAND);
            map.put("user_model", Build.MODEL);
            StringBuilder buider = new StringBuilder();
            buider.append("Android_");
            buider.append(Build.VERSION.RELEASE);
            map.put("user_os", buider.toString());
            map.put("sdk_version", "MegLiveStill 3.6.4A");
            map.put("sdk_name", "MegLiveStill 3.6.4A");
            map.put("sdk_type", "MegLiveStill 3.6.4A");
            map.put("log_id", 1);
            map.put("sdk_language", CacheStore.getLanguage(appInfo.context));
            String platform;
            Context mContext = appInfo.context;
            if (CacheStore.getPlatform(mContext) == 1) {
                platform = "faceid";
            } else {
                platform = "midas";
            }
            map.put("platform", platform);
            map.put("host_app", appInfo.getPackageName());
            map.put("host_app_version", appInfo.getVersionName());
            map.put("biz_token", bizToken);
            EventTracker.setProjectName("liveness-sdk");
            // Reads and bumps the event index: after the reset to 0 above, this info event carries
            // index 1 and the tracker then holds 1.
            int index = EventTracker.getIndex();
            int readIndex = index + 1;
            map.put("index", readIndex);
            EventTracker.setProjectName("liveness-sdk");
            EventTracker.setIndex(readIndex);
            EventTracker.setProjectName("liveness-sdk");
            JSONObject json = EventTracker.createInfoEvent(map);
            SessionStore.addEvent(json);

            String videoKey = "";
            // Mode 1 is consumed here, so a later prepare takes the network path unless
            // livenessMode is set to 1 again.
            if (this.livenessMode == 1) {
                this.livenessMode = 0;
                try {
                    // configData is Base64 text decrypted with a key derived from bizToken by
                    // transformKey; a token shorter than 32 characters makes substring throw,
                    // which the catch reports as an illegal configData.
                    byte[] data = Base64.decode(this.configData, 0);
                    //解密获得配置
                    String key = this.bizToken;
                    byte[] decrypt = new ProtectorByteCipher().decrypt(transformKey(key), data);
                    key = new String(decrypt);
                    JSONObject dataObject = new JSONObject(key);
                    DebugLog.debug("dataStr", "length=" + key.length());
                    if (dataObject.has("option_code")) {
                        int optionCode = dataObject.optInt("option_code", 0);
                        CacheStore.setOptionCode(this.context, optionCode);
                    } else {
                        CacheStore.setOptionCode(this.context, 0);
                    }
                    // The decrypted JSON must hold liveness_config. device_risk_config and the
                    // video key are removed from it before the rest is stored, so the stored
                    // megvii_liveness_config holds neither, and the video key is passed to
                    // startWithConfig instead.
                    if (!dataObject.has("liveness_config")) {
                        finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                                , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "missing_liveness_config"));
                        return;
                    }
                    JSONObject livenessObject = dataObject.getJSONObject("liveness_config");
                    if (livenessObject.has("device_risk_config")) {
                        JSONObject deviceRiskConfig = livenessObject.optJSONObject("device_risk_config");
                        Prefs.putString(this.context, "megvii_risk_config", deviceRiskConfig.toString());
                        livenessObject.remove("device_risk_config");
                    }
                    int logUnencrypt = livenessObject.optInt("log_unencrypt", 0);
                    CacheStore.setLogUnencrypt(this.context, logUnencrypt);
                    videoKey = livenessObject.optString("encrypt_liveness_video_key", "");
                    livenessObject.remove("encrypt_liveness_video_key");
                    Prefs.putString(this.context, "megvii_liveness_config", livenessObject.toString());
                    // An agreement URL sets agreement mode 2 and then also requires sls_config;
                    // without a URL the agreement mode is 1.
                    if (dataObject.has("sdk_agreement_url")) {
                        String sdkAgreementUrl = dataObject.optString("sdk_agreement_url", "");
                        Prefs.putString(this.context, "megvii_liveness_agreeUrl", sdkAgreementUrl);
                        CacheStore.setAgreementMode(this.context, 2);
                        if (dataObject.has("sls_config")) {
                            JSONObject slsConfig = dataObject.getJSONObject("sls_config");
                            DebugLog.debug("slsConfig", slsConfig.toString());
                            Prefs.putString(this.context, "", slsConfig.toString());
                            Prefs.putString(this.context, "", bizToken);
                        } else {
                            finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                                    , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "missing_sls_config"));
                            return;
                        }
                    } else {
                        CacheStore.setAgreementMode(this.context, 1);
                        Prefs.putString(this.context, "", bizToken);
                    }
                } catch (Throwable ex) {
                    finishInit(ErrorCode.ILLEGAL_PARAMETER.code
                            , String.format(ErrorCode.ILLEGAL_PARAMETER.message, "configData"));
                    ex.printStackTrace();
                }

                EventTracker.setProjectName("liveness-sdk");
                SessionStore.addEvent(EventTracker.createEvent("start_get_license_and_config", this.bizToken, 4));
                // Hands token, both hosts, library paths, options and video key to SessionManager,
                // which carries on the init stage; prepare returns without reporting a result
                // itself.
                SessionManager.getInstance(this.context).startWithConfig(this.bizToken, this.host, this.backupHost, this.soPaths, this.advancedOption, videoKey);
                return;
            }

            EventTracker.setProjectName("liveness-sdk");
            SessionStore.addEvent(EventTracker.createEvent("start_get_license_and_config", this.bizToken, 4));
            // On the network path the manager gets new request, native and cipher helpers before
            // use, and below API 30 a missing network fails early with NETWORK_ERROR.
            SessionManager manager = SessionManager.getInstance(this.context);
            manager.requestHelper = RequestHelper.getInstance();
            manager.nativeBridge = new NativeBridge();
            manager.cipher = new ProtectorByteCipher();
            if (Build.VERSION.SDK_INT < 30 && !NetworkUtil2.isNetworkAvailable(manager.context)) {
                SessionManager.finishWithError(ErrorCode.NETWORK_ERROR);
                return;
            }
            // When the native libraries fail to load, the error depends on the caller's paths:
            // with neither key given the device is reported as unsupported, with either given the
            // result is LOAD_LIB_FAILED.
            if (!NativeBridge.loadLibraries(this.soPaths.get("so_path1"), this.soPaths.get("so_path2"))) {
                if (!this.soPaths.containsKey("so_path1") && !this.soPaths.containsKey("so_path2")) {
                    SessionManager.finishWithError(ErrorCode.MOBILE_PHONE_NOT_SUPPORT);
                    return;
                }
                SessionManager.finishWithError(ErrorCode.LOAD_LIB_FAILED);
                return;
            }
            // mode 0 when a cached file is present, 1 otherwise
            String requestData = manager.buildRequestData(FileCacheUtil.getCachedFileSize(manager.context) > 0L ? 0 : 1,
                    NativeBridge.buildRequestKey(UUID.randomUUID().toString(), "", AppFileUtils.loadSavedLog(manager.context)),
                    token, this.advancedOption);
            // The response goes to SessionCallback along with the url source and token; a null
            // request body is reported as an illegal parameter.
            if (requestData != null) {
                NetworkClient.getInstance().request(manager.context, host, token, requestData, this.urlHeaders,
                        new SessionCallback(manager, this.urlSource, token));
                return;
            }
            SessionManager.finishWithCode(ErrorCode.ILLEGAL_PARAMETER.code,
                    String.format(ErrorCode.ILLEGAL_PARAMETER.message, "request_data_is_null"));
        } catch (Throwable ex) {
            finishInit(ErrorCode.LIVENESS_UNKNOWN_ERROR.code, ExceptionFormatter.format(ex));
        } finally {
            MethodTraceHelper.end(1255282456,
                    "com.megvii.meglive_sdk.f.e.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.megvii.meglive_sdk.listener.PreCallback;)V");
        }
    }

    /**
     * Copies recognised option keys into fields, preferences and static config, then calls prepare
     * with mode as its language argument and fileDir as its model path. Library paths and headers
     * persist on the singleton for later calls unless overwritten. A value of the wrong type
     * throws ClassCastException, which the catch reports as LIVENESS_UNKNOWN_ERROR.
     */
    public final void prepareWithOptions(Context applicationContext, String token, String mode, String host, String fileDir, HashMap<String, Object> options, PreCallback callback) {
        MethodTraceHelper.begin(4348661, "");
        try {
            if (options != null) {
                if (options.containsKey("advanced_option")) {
                    this.advancedOption = String.valueOf(options.get("advanced_option"));
                    Prefs.putString(applicationContext, "advanced_option", this.advancedOption);
                }
                if (options.containsKey("logo_file_name")) {
                    this.logoFileName = String.valueOf(options.get("logo_file_name"));
                }
                if (options.containsKey("alert_style")) {
                    Prefs.putInt(applicationContext, "dialog_style", (Integer) options.get("alert_style"));
                }
                if (options.containsKey("auto_adjust_volume")) {
                    Prefs.putBoolean(applicationContext, "auto_adjust_volume", (Boolean) options.get("auto_adjust_volume"));
                }
                if (options.containsKey("suggest_min_volume")) {
                    Prefs.putInt(applicationContext, "suggest_volume", (Integer) options.get("suggest_min_volume"));
                }
                if (options.containsKey("url_path")) {
                    UrlConfig.urlPath = (String) options.get("url_path");
                }
                if (options.containsKey("so_path1")) {
                    this.soPaths.put("so_path1", String.valueOf(options.get("so_path1")));
                }
                if (options.containsKey("so_path2")) {
                    this.soPaths.put("so_path2", String.valueOf(options.get("so_path2")));
                }
                if (options.containsKey("url_header")) {
                    this.urlHeaders = (HashMap<String, String>) options.get("url_header");
                }
                if (options.containsKey("url_source")) {
                    this.urlSource = (String) options.get("url_source");
                }
                // The timeout option is in seconds, so 5 gives 5000 ms; a null or non-Integer
                // value throws inside the inner try and falls back to 2 seconds, 2000 ms.
                if (options.containsKey("network_timeout")) {
                    int timeout = 2;
                    try {
                        timeout = (int) options.get("network_timeout");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NetworkClient.timeoutMs = timeout * 1000;
                }
            }
            this.prepare(applicationContext, token, mode, host, fileDir, callback);
        } catch (Throwable th) {
            finishInit(ErrorCode.LIVENESS_UNKNOWN_ERROR.code, ExceptionFormatter.format(th));
        }
        MethodTraceHelper.end(4348661,
                "com.megvii.meglive_sdk.f.e.a (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.util.HashMap;Lcom.megvii.meglive_sdk.listener.PreCallback;)V");
    }

    /**
     * Passes the code and its message text to finishInit.
     */
    public final void reportStatus(ErrorCode errorCode) {
        MethodTraceHelper.begin(4834254, "");
        this.finishInit(errorCode.code, errorCode.message);
        MethodTraceHelper.end(4834254, "");
    }

    /**
     * A successful result with a file path is served to the file callback here, which is then
     * cleared so finishDetect skips it; finishDetect handles the rest with the message as
     * errorType.
     */
    public final void reportDetectStatus(ErrorCode errorCode, String data, String path) {
        MethodTraceHelper.begin(4779795, "");
        if (this.fileDetectCallback != null && !TextUtils.isEmpty(path) && errorCode == ErrorCode.LIVENESS_FINISH) {
            this.fileDetectCallback.onDetectFinish(this.bizToken, errorCode.code, errorCode.message, "".equals(data) ? null : data, path);
            this.fileDetectCallback = null;
        }
        this.finishDetect(errorCode.code, errorCode.message, data);
        MethodTraceHelper.end(4779795,
                "com.megvii.meglive_sdk.f.e.a (Lcom.megvii.meglive_sdk.i.k;Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Does nothing when no image callback is set, and the callback is not cleared after use.
     */
    public final void notifyImageCallback(String imageBase64) {
        MethodTraceHelper.begin(4597399, "");
        if (this.imageCallback != null) {
            this.imageCallback.onImageCallBack(imageBase64);
        }
        MethodTraceHelper.end(4597399, "com.megvii.meglive_sdk.f.e.a (Ljava.lang.String;)V");
    }

    public final void notifyMirrorImageCallback(String imageBase64) {
        MethodTraceHelper.begin(4597753, "");
        if (this.mirrorImageCallback != null) {
            this.mirrorImageCallback.onMirrorImageCallBack(imageBase64);
        }
        MethodTraceHelper.end(4597753, "com.megvii.meglive_sdk.f.e.b (Ljava.lang.String;)V");
    }

    /**
     * Encodes the log together with a result object built from zero values, in the detailed form
     * for liveness type 3, and posts the bytes to the stored log URL.
     */
    public final void sendDetectResult(String log) {
        MethodTraceHelper.begin(4596700, "");
        String encryptLog = LogEncoder.encodeWithResult(log, CacheStore.getLivenessType(this.context) == 3 ? ResultBuilder.buildDetailed(0, 0, 0.0F, 0.0F, 0.0F, "", 0) : ResultBuilder.build(0, 3001, null, 0));
        NetworkClient.getInstance().post(this.context, CacheStore.getLogUrl(this.context), encryptLog.getBytes());
        MethodTraceHelper.end(4596700, "com.megvii.meglive_sdk.f.e.c (Ljava.lang.String;)V");
    }

    /**
     * Chooses the detection screen. Platform 2 always opens GrantActivity; other platforms map
     * liveness type 1, 2 and 3 to their activities, and any other type ends the session with an
     * illegal livenesstype. The grant and protocol flags are reset to false first, and
     * livenessConfig is expected to be non-null.
     */
    public final void startDetectActivity() {
        MethodTraceHelper.begin(1529784, "");

        int iPlatForm = CacheStore.getPlatform(this.context);

        LivenessConfig livenessConfig = CacheStore.getLivenessConfig(this.context);

        CacheStore.setGrantAccepted(this.context, false);

        Intent intent_liveness;
        if (iPlatForm == 2) {
            intent_liveness = new Intent(this.context, GrantActivity.class);
        } else {
            CacheStore.setProtocolAccepted(this.context, false);
            if (livenessConfig.livenessType == 1) {
                intent_liveness = new Intent(this.context, FmpLivenessActivity.class);
            } else if (livenessConfig.livenessType == 2) {
                intent_liveness = new Intent(this.context, ActionLivenessActivity.class);
            } else if (livenessConfig.livenessType == 3) {
                intent_liveness = new Intent(this.context, FmpColorfulActivity.class);
            } else {
                this.finishDetect(ErrorCode.ILLEGAL_PARAMETER.code, String.format(ErrorCode.ILLEGAL_PARAMETER.message, "livenesstype"), null);
                MethodTraceHelper.end(1529784, "");
                return;
            }

        }

        intent_liveness.putExtra("liveness_type", livenessConfig.livenessType);
        intent_liveness.putExtra("protocol_status", false);
        intent_liveness.putExtra("verticalCheckType", this.verticalCheckType);
        intent_liveness.putExtra("logoFileName", this.logoFileName);
        intent_liveness.putExtra("language", this.language);
        intent_liveness.putExtra("videoKey", SessionManager.getInstance(this.context).videoKey);
        // Needed because context is the application context, and starting an activity from outside
        // an activity requires FLAG_ACTIVITY_NEW_TASK.
        intent_liveness.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent_liveness);
        MethodTraceHelper.end(1529784, "");
    }

    /**
     * Returns the event log, raw or encoded. With nothing stored the default -1 is used: an empty
     * urlSource then chooses encoding directly, and a non-empty one chooses it in the last branch.
     * The encoded branch clears eventLog, so a second call returns an empty string, and an
     * encoding failure also clears it and returns empty, while the raw branch leaves eventLog in
     * place.
     */
    public final String getDetectLog() {
        MethodTraceHelper.begin(4480022, "");
        if (this.context == null) {
            MethodTraceHelper.end(4480022, "com.megvii.meglive_sdk.f.e.e ()Ljava.lang.String;");
            return "";
        }

        String log = SessionStore.eventLog;
        if (!TextUtils.isEmpty(log)) {
            int value = -1;
            value = (int) Prefs.get(this.context, "megvii_log_encrypt", value);
            // a stored value of 1 returns the raw log, anything else returns it encoded
            boolean needEncode;
            if (value == 1) {
                needEncode = false;
            } else if (value == 0 || TextUtils.isEmpty(this.urlSource)) {
                needEncode = true;
            } else {
                needEncode = !"".equals(this.urlSource);
            }

            if (needEncode) {
                String retContent = "";
                try {
                    retContent = LogEncoder.encodeJson(log);
                } catch (Throwable ignored) {
                }
                SessionStore.eventLog = "";
                MethodTraceHelper.end(4480022, "com.megvii.meglive_sdk.f.e.e ()Ljava.lang.String;");
                return retContent;
            }
            MethodTraceHelper.end(4480022, "com.megvii.meglive_sdk.f.e.e ()Ljava.lang.String;");
            return log;
        }
        MethodTraceHelper.end(4480022, "com.megvii.meglive_sdk.f.e.e ()Ljava.lang.String;");
        return "";
    }

    // Returns false when the lock was taken, true when a detection was already running.
    public final boolean acquireDetectLock() {
        MethodTraceHelper.begin(1529796, "");
        // Inside the lock a second caller triggers REQUEST_FREQUENTLY, which finishDetect reports
        // to the current detect callback without clearing it or the running flag.
        synchronized (LivenessSession.class) {
            if (!running) {
                running = true;
                MethodTraceHelper.end(1529796, "");
                return false;
            }
            this.reportDetectStatus(ErrorCode.REQUEST_FREQUENTLY, null, null);
        }
        MethodTraceHelper.end(1529796, "");
        return true;
    }

    // Maps the first 32 characters of the token onto the key alphabet.
    private static String transformKey(String dynamicKey) {
        MethodTraceHelper.begin(4559076, "");
        String keyLeft = dynamicKey.substring(0, 32);
        StringBuilder builder = new StringBuilder(keyLeft);
        String baseChars = "0123456789abcdefghijklmnopqrstuvwxyz" +
                "ABCDEFGHIJKLMN" +
                "WPQRSTUVWXYZ";
        for (int i = 0; i < 32; ++i) {
            int value = builder.charAt(i);
            int index = (value ^ 1) % 62;
            builder.setCharAt(i, baseChars.charAt(index));
        }
        String result = builder.toString();
        MethodTraceHelper.end(4559076, "com.megvii.meglive_sdk.f.e.d (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }
}
