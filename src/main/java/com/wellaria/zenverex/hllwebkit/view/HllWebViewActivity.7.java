package com.wellaria.zenverex.hllwebkit.view;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import androidx.appcompat.app.AppCompatActivity;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.example.qrcode.ScannerActivity;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.hllwebkit.action.SyncActions;
import com.wellaria.zenverex.hllwebkit.entity.FaceIdEntry;
import com.wellaria.zenverex.hllwebkit.tools.ColorUtils;
import com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;
import com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil;
import com.wellaria.zenverex.hllwebkit.widget.HllLibProgressDialog;
import com.wellaria.zenverex.hllwebkit.widget.HllToast;
import com.wellaria.zenverex.hllwechatpay.WeChatPayRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HllWebViewActivity extends AppCompatActivity {
    protected WebKitPermissionChecker permissionChecker;

    protected final CompositeDisposable disposables;
    private final Map<String, JsonObject> actionParams;
    private HllLibProgressDialog progressDialog;
    private String fileProviderAuthority;
    private String cookieValue;
    private String appVersion;
    private IWXAPI wxApi;
    public  static boolean isDebugMode;
    private int loadState;

    public class JavaScriptInterface {
        @JavascriptInterface
        public void webcall(final String json) {
            MethodTraceHelper.begin(4793777, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.webcall");
            // A hook may clear this flag to stop the call from being handled
            AtomicBoolean allow = new AtomicBoolean(true);
            waitUntilAllow(allow, json);

            if (!TextUtils.isEmpty(json) && allow.get()) {
                logMessage("JavaScriptInterface: " + json);
                final JsonObject root =
                        WebkitJsonUtil.fromJson(json, JsonObject.class);
                if (root != null && root.has("action")) {
                    try {
                        final String action = root.get("action").getAsString();
                        actionParams.put(action, root);
                    } catch(Exception e) {
                        logMessage("action 解析是失败" + json);
                    }
                }
                if (SyncActions.isAction(root, "shareNew")) {
                    runOnUiThread(() -> {
                        MethodTraceHelper.begin(2058736731, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$0");
                        String packageName = HllWebViewActivity.this.getPackageName();
                        // 判断packageName 是用户端或者司机端
                        if ("com.xiaolachuxing.user".equals(packageName) || "com.xiaolachuxing.driver".equals(packageName)) {
                            HllWebViewActivity.this.handleJsCallback(json);
                        } else {
                            go2Share(json, true);
                        }

                        MethodTraceHelper.end(2058736731, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$0 (Ljava.lang.String;)V");
                    });
                } else if (SyncActions.isAction(root, "camera")) {
                    putCallback(root, "camera");
                    go2Camera("camera");
                } else if (SyncActions.isAction(root, "picture")) {
                    putCallback(root, "picture");
                    go2Picture();
                } else if (SyncActions.isAction(root, "shoot")) {
                    putCallback(root, "shoot");
                    go2Camera("shoot");
                } else if (SyncActions.isAction(root, "cust_shoot")) {
                    putCallback(root, "cust_shoot");
                    go2Camera("cust_shoot");
                } else if (SyncActions.isAction(root, "callPhone")) {
                    go2CallPhone(json);
                } else if (SyncActions.isAction(root, "setHorizontal")) {
                    setHorizontal();
                } else if (SyncActions.isAction(root, "setVertical")) {
                    setVertical();
                } else if (SyncActions.isAction(root, "paste")) {
                    copy(root.get("content").getAsString(), HllWebViewActivity.this);
                    onClipboardCopied();
                } else if (SyncActions.isAction(root, "openApp")) {
                    putCallback(root, "openApp");
                    if (root.has("uri")) {
                        String uri = root.get("uri").getAsString();
                        gotoIntent(uri);
                    }
                } else if (SyncActions.isAction(root, "closeWebView")) {
                    putCallback(root, "closeWebView");
                    finish();
                } else if (SyncActions.isAction(root, "setRightItem")) {

                    Log.i("rightButtonColor", "webcall: " + root.toString());
                    logMessage("setRightItem");

                    putCallback(root, "setRightItem");
                    if (root.has("title")) {
                        cookieValue = root.get("title").getAsString();
                    }

                    if (root.has("icon_url")) {
                        appVersion = root.get("icon_url").getAsString();
                    }

                    if (root.has("titleColor")) {
                        loadState = ColorUtils.parseColorInt(root.get("titleColor").getAsString());
                    }
                    setRightBtn(true);
                } else if(SyncActions.isAction(root, "checkWxInstall")) {
                    putCallback(root, "checkWxInstall");
                    checkWxInstall("checkWxInstall");
                } else if(SyncActions.isAction(root, "getAppInfo")) {
                    putCallback(root, "getAppInfo");
                    getAppInfo("getAppInfo");
                } else if(SyncActions.isAction(root, "position")) {
                    putCallback(root, "position");
                    runOnUiThread(() -> {
                        MethodTraceHelper.begin(4858450, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$1");
                        getPosition("position", root);

                        MethodTraceHelper.end(4858450, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$1 (Lcom.google.gson.JsonObject;)V");
                    });
                } else if (SyncActions.isAction(root, "setTitle")) {
                    if (root.has("title")) {
                        setToobTitle(root.get("title").getAsString());
                    }
                } else if (SyncActions.isAction(root, "saveImg")) {
                    putCallback(root, "saveImg");
                    saveImage(root);
                } else if (SyncActions.isAction(root, "configNavigationBar")) {
                    setToolbarBackground(root.has("backgroundColor") ? root.get("backgroundColor").getAsString() : "",
                            root.has("tintColor") ? root.get("tintColor").getAsString() : "");
                } else if (SyncActions.isAction(root, "webLog")) {
                    String content = "";
                    String type = "";
                    String desc = "";
                    if (root.has("content")) {
                        content = root.get("content").toString();
                        type = root.has("type") ? root.get("type").getAsString() : "";
                        desc = root.has("desc") ? root.get("desc").getAsString() : "";
                    }
                    logMessage("weblog:[" + type + "]" + desc);
                } else if (SyncActions.isAction(root, "QRCode")) {
                    putCallback(root, "QRCode");
                    openScanner();
                } else if (SyncActions.isAction(root, "faceID")) {
                    putCallback(root, "faceID");
                    final FaceIdEntry entry = WebkitJsonUtil.fromJson(json, FaceIdEntry.class);
                    if (entry != null) {
                        try {
                            handleFaceId(entry);
                        } catch(Exception e) {
                            runOnUiThread(() -> {
                                MethodTraceHelper.begin(4575104, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$2");
                                HllToast.showMessage(HllWebViewActivity.this, "抱歉,人脸识别出现系统错误: " + e.getMessage());

                                MethodTraceHelper.end(4575104, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$2 (Ljava.lang.Exception;)V");
                            });
                            logMessage("抱歉,人脸识别出现系统错误: " + e.getMessage());
                        }
                    }
                }else if (SyncActions.isAction(root, "wxPay")) {
                    wxApi = WXAPIFactory.createWXAPI(HllWebViewActivity.this, null);
                    putCallback(root,"wxPay");
                    if (root.has("content")){
                        String js=root.get("content").toString();
                        if (!TextUtils.isEmpty(js)){
                            JsonObject jsonObject =
                                    WebkitJsonUtil.fromJson(js, JsonObject.class);
                            String prepayId ="";
                            if (jsonObject.has("prepayId")){
                                 prepayId = jsonObject.get("prepayId").getAsString();
                            }
                            String nonceStr = "";

                            if (jsonObject.has("nonceStr")){
                                nonceStr = jsonObject.get("nonceStr").getAsString();
                            }
                            String timeStamp = "";
                            if (jsonObject.has("timeStamp")){
                                timeStamp = jsonObject.get("timeStamp").getAsString();
                            }
                            String packageValue = "";
                            if (jsonObject.has("package")){
                                packageValue = jsonObject.get("package").getAsString();
                            }
                            String sign = "";
                            if (jsonObject.has("sign")){
                                sign = jsonObject.get("sign").getAsString();
                            }
                            String appId = "";
                            if (jsonObject.has("appId")){
                                appId = jsonObject.get("appId").getAsString();
                            }

                            String mchId = "";
                            if (jsonObject.has("mchId")){
                                mchId = jsonObject.get("mchId").getAsString();
                            }

                            isDebugMode=true;
                            WeChatPayRequest request = new WeChatPayRequest();
                            request.setPrepayId(prepayId);
                            request.setNonceStr(nonceStr);
                            request.setTimeStamp(timeStamp);
                            request.setPackageValue(packageValue);
                            request.setSign(sign);

                            weChatPay(request,"wxPay",appId,mchId);

                        }else {
                            String js1 = "javascript:" + readCallback("wxPay") + "('0','支付失败')";
                            logMessage(js1);
                            safelyLoadUrl(js1);
                        }
                    }
                    logMessage("wxPay");
                }else if (SyncActions.isAction(root, "aliPay")){
                    putCallback(root,"aliPay");
                    if (root.has("content")){
                        String js=root.get("content").toString();
                        if (!TextUtils.isEmpty(js)){
                            JsonObject jsonObject =
                                    WebkitJsonUtil.fromJson(js, JsonObject.class);
                            if (jsonObject.has("orderString")){
                                String orderString = jsonObject.get("orderString").getAsString();
                                if(!TextUtils.isEmpty(orderString)){
                                    loadJS(orderString,"aliPay");
                                }else {
                                    String js1 = "javascript:" + readCallback("aliPay") + "('0','支付失败')";
                                    logMessage(js1);
                                    safelyLoadUrl(js1);
                                }
                            }

                        }
                    }

                }else if (SyncActions.isAction(root, "openNewWebView")){
                    putCallback(root,"openNewWebView");
                    if (readCallback("openNewWebView") != null){
                        jumpWebActivity(HllWebViewActivity.this,readCallback("openNewWebView"),"");
                    }
                }else if (SyncActions.isAction(root, "shareDirect")){
                    runOnUiThread(() -> {
                        MethodTraceHelper.begin(4822322, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$3");
                        String packageName = HllWebViewActivity.this.getPackageName();
                        // 判断packageName 是用户端或者司机端
                        if ("com.xiaolachuxing.user".equals(packageName) || "com.xiaolachuxing.driver".equals(packageName)) {
                            HllWebViewActivity.this.handleJsCallback(json);
                        } else {
                            go2Share(json, false);
                        }

                        MethodTraceHelper.end(4822322, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$3 (Ljava.lang.String;)V");
                    });

                }else if (SyncActions.isAction(root, "setCloseItemShow")){
                    putCallback(root,"setCloseItemShow");
                    runOnUiThread(() -> {
                        MethodTraceHelper.begin(4837437, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$4");
                        showOrHideCloseItem(SyncActions.isCloseItemShow(root));

                        MethodTraceHelper.end(4837437, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$webcall$4 (Lcom.google.gson.JsonObject;)V");
                    });
                } else if(SyncActions.isAction(root, "getUserInfo")) {
                    putCallback(root, "getUserInfo");
                    getUserInfo("getUserInfo");
                } else if(SyncActions.isAction(root, "hiddenRightItem")) {
                    putCallback(root, "hiddenRightItem");
                    setRightBtn(false);
                } else if(SyncActions.isAction(root, "openWifiSetting")) {
                    openWifiSetting();
                }  else {
                    setPageTitle(json);
                }
            }

            MethodTraceHelper.end(4793777, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.webcall (Ljava.lang.String;)V");
        }
    }

    /**
     * 相机权限申请失败
     */
    protected void onCameraPermissionDeny(final List<String> grantList, final List<String> denyList, final List<String> noShowList) {
        MethodTraceHelper.begin(1420165041, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onCameraPermissionDeny");
        if(!denyList.contains(Manifest.permission.CAMERA)) {
            setRightBtn(true);
        }
        MethodTraceHelper.end(1420165041, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onCameraPermissionDeny (Ljava.util.List;Ljava.util.List;Ljava.util.List;)V");
    }

    protected void openScanner() {
        MethodTraceHelper.begin(1115725172, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.scanner");
        // Scanning needs camera and storage access
        permissionChecker.requestPermissions((allGranted, grantList, denyList, noShowList) -> {
            MethodTraceHelper.begin(2056599090, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$scanner$21");
            if (allGranted) {
                Intent intent = new Intent(this, ScannerActivity.class);
                startActivityForResult(intent, 10006);
            } else {
                if(!denyList.contains(Manifest.permission.CAMERA)
                    && !denyList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDialog();
                }
            }

            MethodTraceHelper.end(2056599090, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$scanner$21 (ZLjava.util.List;Ljava.util.List;Ljava.util.List;)V");
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MethodTraceHelper.end(1115725172, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.scanner ()V");
    }

    private String payStatusMessage(int type, int statusCode) {
        if(type == 2 && statusCode == 8000) {
            return "等待支付结果确认";
        }
        return "支付失败";
    }

    public String getPageUrl() {
        return "";
    }

    public String getPageName() {
        return "";
    }

    protected String getUserAgentSuffix() {
        return "";
    }

    public String getPageExtra() {
        return "";
    }

    public void resetState() {

    }

    public void setPageTitle(String s) {

    }

    protected void handleJsCallback(String data) {

    }

    protected void handleJsCallbackWithArg(String callbackMethod, String data) {

    }

    public void onClipboardCopied() {
        // nothing to do
    }

    protected String transformPath(String path) {
        return path;
    }

    protected boolean isSchemeAllowed(String scheme, String path) {
        return true;
    }

    protected String rewriteUrl(String url, Map<String, String> expHeaders) {
        return url;
    }

    protected void onWxPayCallback(IWXAPI wxApi, String callbackMethod, String wxPayCallback) {

    }

    protected Map<String, List<String>> getPermissionRequests() {
        return null;
    }

    public void onPageVisible() {

    }

    private void handleTrackedClickWithArgs(String set_title, String webLog, String constLocPermision, String constRequestLoc, boolean z, android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        showShareDialog(set_title, webLog, constLocPermision, constRequestLoc, z, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTrackedClick(android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onToolbarBackClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTrackedClickB(android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onCloseClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTrackedClickA(android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        handleViewClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
