/*
 * Hosts a web page in an X5 WebView and acts as the native side of that page's bridge. onCreate
 * reads the url, title, token and deviceid extras, builds the views, and wires the chrome client
 * and the web view client. It then appends an app segment to the user agent, seeds cookies and
 * loads the page. The page calls webcall on the "app" interface with a JSON request; that request
 * is stored in actionParams and its callback name in callbacks, both keyed by action. Results such
 * as pictures, videos, location, scan text and payment status go back later as
 * "javascript:<callback>(...)" urls built from that same map, while synchronous requests come
 * through window.prompt and are answered in onJsPrompt.
 */
package com.wellaria.zenverex.hllwebkit.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.hllwebkit.R;
import com.wellaria.zenverex.hllwebkit.entity.FaceIdEntry;
import com.wellaria.zenverex.hllwebkit.tools.AppManager;
import com.wellaria.zenverex.hllwebkit.tools.ChannelUtil;
import com.wellaria.zenverex.hllwebkit.tools.DriverUtils;
import com.wellaria.zenverex.hllwebkit.tools.WebKitLocationProvider;
import com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;
import com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils;
import com.wellaria.zenverex.hllwebkit.widget.HllLibProgressDialog;
import com.wellaria.zenverex.hllwebkit.widget.HllX5WebView;
import com.wellaria.zenverex.hllwebkit.widget.X5WebViewClient;
import com.wellaria.zenverex.sharesdk.Share;
import com.wellaria.zenverex.sharesdk.ShareDialog;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.wp.apm.evilMethod.trace.MethodTracer;
import io.reactivex.disposables.CompositeDisposable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.simple.eventbus.EventBus;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil;
import com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient;
import com.wellaria.zenverex.hllwebkit.widget.WebChromeListener;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Environment;
import android.view.Gravity;
import com.wellaria.zenverex.hllwebkit.tools.DataHelper;
import com.wellaria.zenverex.hllwebkit.tools.WebkitBase64Util;
import com.wellaria.zenverex.hllwebkit.widget.HllToast;
import com.wellaria.zenverex.sharesdk.photo.CompressThreadPool;
import com.wellaria.zenverex.videocompressor_core.VideoCompressor;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import android.content.DialogInterface;
import androidx.core.content.FileProvider;
import com.google.gson.JsonPrimitive;
import com.wellaria.zenverex.sharesdk.photo.Compress;
import com.wellaria.zenverex.sharesdk.photo.CompressListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewParent;
import androidx.annotation.NonNull;
import com.wellaria.zenverex.hllwebkit.tools.VersionUpgradeManager;
import com.wellaria.zenverex.hllwebkit.widget.DialogCreater;
import com.wellaria.zenverex.hllwebkit.widget.HllDialog;
import java.util.Arrays;
import java.util.Date;
import android.content.ContentValues;
import android.graphics.drawable.Drawable;
import android.os.Message;
import androidx.annotation.Nullable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import org.simple.eventbus.Subscriber;
import android.util.Log;
import android.webkit.JavascriptInterface;
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.example.qrcode.ScannerActivity;
import com.wellaria.zenverex.hllwebkit.action.SyncActions;
import com.wellaria.zenverex.hllwebkit.tools.ColorUtils;
import com.wellaria.zenverex.hllwechatpay.WeChatPayRequest;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.Toast;
import com.wellaria.zenverex.hllwebkit.entity.ShareEntry;
import com.wellaria.zenverex.hllwebkit.entity.ShareType;
import com.wellaria.zenverex.hllwebkit.tools.PhoneManager;
import com.wellaria.zenverex.sharesdk.photo.ImageUtil;
import com.wellaria.zenverex.sharesdk.utils.ShareUtils;
import com.wellaria.zenverex.hllwebkit.tools.StatusBarUtil2;
import org.json.JSONObject;
/**
 * The layout from getLayoutId must contain the views that initView looks up: ll_parent, main_web,
 * webview_toolbar_title, custom_webview_toolbar_close and webview_toolbar_more. initView sets
 * click listeners on the close and more views without checking for null, so a layout lacking
 * either of them fails in onCreate. The protected no-op methods at the end of the class are the
 * points a subclass fills in.
 */
public class HllWebViewActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance of this activity. The wxPay branch of
     * webcall sets it to true just before a payment request goes out, and the pay-success event
     * handler sets it back to false; this class writes it but does not read it.
     */
    public static boolean isDebugMode = false;

    /**
     * Holds the title text color parsed from setRightItem's titleColor, not a load state.
     * setRightBtn applies it only when it is non-zero, so 0 means "keep the current text color",
     * and a parsed color whose int value is 0 is treated the same way.
     */
    private int loadState = 0;
    /**
     * Holds the location request and the Android 10+ photo save. onStop clears it, which disposes
     * anything still pending, so a location or save that has not finished when the activity stops
     * never calls the page back.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created in onCreate through getPermissionChecker, before the location provider, which is
     * built from it; go2Picture, checkStatusAndSave, the file chooser, go2Camera and openScanner
     * all request permissions through it.
     */
    protected WebKitPermissionChecker permissionChecker;
    protected WebKitLocationProvider locationProvider;
    /**
     * The external cache directory when external storage is mounted, otherwise the internal files
     * directory. Camera temp files and every compressed output are written here; go2Picture
     * recomputes it in case the storage state has changed since onCreate.
     */
    protected File cacheDir;

    /**
     * Pending answer to a page's file input. The single-Uri form comes from onOpenFileChooser and
     * the array form from onShowFileChooser; checkPermissions stores both, with one of them null.
     * The compress callbacks, inputFileChooseResult and the permission-denial dialogs answer them,
     * most of them setting the field to null afterwards so that one chooser request gets one
     * answer.
     */
    protected ValueCallback<Uri> filePathCallback;
    protected ValueCallback<Uri[]> filePathArrayCallback;
    /**
     * Built on first use and kept, so later chooser requests reuse the same dialog. It is not
     * cancelable, so the user has to pick the camera or the album, and either choice leads to an
     * answer for the pending callback.
     */
    private AlertDialog chooserDialog;
    /**
     * The Uri given to the camera app as EXTRA_OUTPUT. openCamera and openCameraVideo reset it
     * before each capture, and webUploadImageFromCamera sets it on Android 7+.
     */
    private Uri outputUri;

    /**
     * Maps an action name to the JavaScript function the page named for its result; putCallback
     * writes it and readCallback reads it. A newer request for the same action replaces the older
     * name, so only the latest caller of an action is called back. For openNewWebView the stored
     * value is the url to open, not a function.
     */
    private final Map<String, String> callbacks = new HashMap<>();
    /**
     * Last full request JSON for each action, written by webcall. onActivityResult reads the
     * "camera" and "picture" entries to pass them to processCamera and processPicture.
     */
    private final Map<String, JsonObject> actionParams = new HashMap<>();
    /**
     * Extra HTTP headers for the first page load. loadData sends them only when at least one is
     * present; they are not added to later navigations.
     */
    public HashMap<String, String> extraParams = new HashMap<>();

    /**
     * Absolute path of the file most recently created by createImageFile. Camera and video results
     * are read from this path, so starting a second capture before the first result arrives
     * replaces the file that the first result will be read from.
     */
    private String appUrl;
    private String photoPath;
    /**
     * Built in the constructor by getWebViewClient and installed in configWebView. Because a
     * subclass override of getWebViewClient runs during this class's constructor, that override
     * runs before the subclass's own field initializers.
     */
    private final X5WebViewClient hostHelper;
    /**
     * "#RRGGBB" tint for the toolbar's navigation icon, title and close button, set from
     * configNavigationBar's tintColor. Empty means black in setUpToolBar, and onResume reapplies
     * it only when it is set. It must stay in a form that Color.parseColor accepts.
     */
    public String foregroundColor;
    /**
     * The single JavaScriptInterface registered under the name "app"; onCameraPermissionDeny also
     * uses it to reach setRightBtn.
     */
    private HllWebViewActivity.JavaScriptInterface webCallback;
    private HllLibProgressDialog progressDialog;
    /**
     * appVersion holds the right button's icon url from setRightItem, not a version. deviceId
     * comes from the "deviceid" extra, falling back to AppUtils. appChannel comes from ChannelUtil
     * with "cargoapp" as the fallback. appType is the APP_NAME meta-data, which selects the
     * wording of the permission dialogs.
     */
    private String appVersion, deviceId, appChannel, appType;
    /**
     * The FileProvider authority from the AUTHORITIES meta-data. On Android 7+ the camera can only
     * be given a content Uri built with it; webUploadImageFromCamera shows a failure toast and
     * stops when it is empty.
     */
    private String fileProviderAuthority;
    /**
     * Optional observer for page title and page-finished events; both call sites check it for
     * null, so it may be set at any time or left unset.
     */
    public WebViewCallback activityListener;

    private ProgressBar progressBar;
    /**
     * Non-null exactly while a full-screen video view is shown; showCustomView refuses a second
     * view while it is set, and hideCustomView does nothing while it is null.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * onDestroy sets this to null once destroy succeeds; safelyLoadUrl and setupToolBarClose check
     * for null before using it.
     */
    public HllX5WebView webView;
    public Toolbar toolbar;
    protected LinearLayout titleBarLayout;
    protected TextView titleView;
    protected ImageView titleImage;
    /**
     * A TextView used as the toolbar's right-hand button; setRightBtn shows either text or an
     * image loaded into its background.
     */
    protected TextView imgMore;

    /**
     * getWebViewClient is called while the object is still being constructed, before onCreate, so
     * an override must not depend on anything that onCreate sets up.
     */
    public HllWebViewActivity() {
        super();
        hostHelper = getWebViewClient();
    }

    public void setActivityListener(WebViewCallback activityListener) {
        this.activityListener = activityListener;
    }

    /**
     * A new IWXAPI is created for each wxPay request and handed to WeChatPayHelper and to the
     * onWxPayCallback hook.
     */
    private IWXAPI wxApi;
    private Uri fileUri;
    /**
     * "file:" path of the photo file on the pre-Android-7 camera path of the file chooser;
     * showImageUpApi19 and showImageDownApi19 compress from it and do nothing while it is empty.
     */
    private String imageUri;
    /**
     * From the "token" extra. It is appended to the user agent, and getPageUrl returns it to the
     * page as "token" in getAppInfo and getUserInfo.
     */
    private String token;

    /**
     * Every message goes to WebkitLogUtils.error regardless of its importance. Many callers log
     * the full javascript: url they load, so base64 image and video payloads also end up in the
     * log.
     */
    public void logMessage(String msg) {
        MethodTracer.begin(4784066, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.argusOnline");

        WebkitLogUtils.error(msg);

        MethodTracer.end(4784066, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.argusOnline (Ljava.lang.String;)V");
    }

    /**
     * url comes from the "url" extra or from setUrl and is what loadData loads; title only seeds
     * the toolbar title in onCreate.
     */
    private String url, title;


    /**
     * Only logs the request here. webcall's faceID branch catches any exception thrown by this
     * method and shows it in a toast, so an override can fail without breaking the bridge.
     */
    public void handleFaceId(FaceIdEntry faceIdEntry) {
        MethodTracer.begin(832614278, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.faceId");

        // the verification token is masked so that it never reaches the log
        String logMsg = "driver_join_id= " + faceIdEntry.driver_join_id + ", verify_url= " + faceIdEntry.verify_url + ", token= ***";
        logMessage(logMsg);

        MethodTracer.end(832614278, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.faceId (Lcom.wellaria.zenverex.hllwebkit.entity.FaceIdEntry;)V");
    }

    private Bundle intentExtras;

    /**
     * The new activity gets only url and title, so its token, deviceid and share extras are empty
     * and it falls back to its defaults. The openNewWebView action uses this to open the url the
     * page sent.
     */
    public static void jumpWebActivity(Context context, String url, String title) {
        MethodTracer.begin(4831931, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.jumpWebActivity");

        Intent i = new Intent(context, HllWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        i.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity; no flag is
        // added here, and the callers in this class pass the activity itself.
        context.startActivity(i);

        MethodTracer.end(4831931, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.jumpWebActivity (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * The order of steps matters: the layout must be set before initView, initView finds the web
     * view that configWebView and configUserAgent use, the channel and device id fallbacks must be
     * settled before configUserAgent writes them into the user agent, and cookies are set before
     * loadData so the first request carries them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.begin(966758583, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onCreate");

        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        fileProviderAuthority = DriverUtils.getMetaData(this, "AUTHORITIES");
        appType = AppUtils.getMetaData(this, "APP_NAME");

        intentExtras = getIntent().getExtras();

        // Without extras, url, title, token and deviceId stay null; deviceId is filled in later by
        // the fallback, and loadData then loads a null url.
        if (intentExtras != null) {
            url = intentExtras.getString("url");
            title = intentExtras.getString("title");
            token = intentExtras.getString("token");
            deviceId = intentExtras.getString("deviceid");


        } else {
            logMessage("x5 数据携带有误");
        }

        // getBooleanExtra returns the default false when the intent has no extras, so this read is
        // safe even on the error path above.
        boolean isShare = getIntent().getBooleanExtra("can_share", false);
        // Clears both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so the page starts with the status
        // bar shown.
        setFullScreen(false);

        // Portrait is the resting orientation; showCustomView switches to landscape for
        // full-screen video, and hideCustomView and the setVertical action come back to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(getLayoutId());

        permissionChecker = getPermissionChecker();
        locationProvider = getLocationProvider(permissionChecker);
        // 开启Debug模式
        if (AppUtils.isDebuggable(this)) {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
        }

        // Registers the @Subscriber payment result handlers below; onDestroy unregisters them. The
        // events are delivered to every registered instance, so each open page with a wxPay
        // callback is told the result.
        EventBus.getDefault().register(this);

        cacheDir = isExternalStorageWritable() ? getExternalCacheDir() : getFilesDir();

        // A hook that runs before initView, so an override cannot use the views yet.
        resetState();

        initView();

        // The toolbar is set up only for the default layout, so a subclass with its own layout
        // leaves toolbar null; onResume and setToolbarBackground check it for null.
        if (getLayoutId() == R.layout.webview_activity_main) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            setUpToolBar();
        }

        configWebView();

        appChannel = ChannelUtil.getChannel(this);

        if (appChannel == null || appChannel.equals("")) {
            appChannel = "cargoapp";
        }

        // An id passed in through the "deviceid" extra wins over the one AppUtils computes.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppUtils.getDeviceId(this);
        }

        configUserAgent();

        onPageVisible();

        // The share button is configured only when "can_share" is true. Its title, text, icon and
        // link come from the share extras and are captured by the listener now, so later changes
        // to the intent do not affect it.
        if (isShare) {
            imgMore.setBackgroundResource(R.mipmap.ic_navbar_share);
            imgMore.setVisibility(View.VISIBLE);
            String shareTitle = getIntent().getStringExtra("share_title");
            String shareText = getIntent().getStringExtra("share_content");
            String shareImageUrl = getIntent().getStringExtra("share_icon_url");
            String shareUrl = getIntent().getStringExtra("share_url");
            boolean configShare = getIntent().getBooleanExtra("config_share", false);

            imgMore.setOnClickListener(view ->
                    handleTrackedClickWithArgs(shareImageUrl, shareUrl, shareText, shareTitle, configShare, view));
        }


        // getPermissionRequests returns cookies keyed by domain, not permission requests. With the
        // default null, setCookies returns at once and the page loads with no seeded cookies.
        setCookies(getPermissionRequests());

        // Loads last, after the user agent, cookies and clients are all in place, so the first
        // request already carries them.
        loadData();

        MethodTracer.end(966758583, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onCreate (Landroid.os.Bundle;)V");
    }

    /**
     * Shows the share dialog for the toolbar's share button using the values from the intent. With
     * configShare true the share types are the fixed list 1, 2, 3; otherwise the type list is null
     * and ShareDialog uses its own choice.
     */
    private void showShareDialog(String imgUrl, String link, String text, String title, boolean configShare, View v) {
        MethodTracer.begin(4768121, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$onCreate$0");

        //显示分享dialog
        Share share = new Share();
        share.setImgUrl(imgUrl);
        share.setLink(link);
        share.setText(text);
        share.setTitle(title);
        if (configShare) {
            List<Integer> list = new ArrayList<>();
            list.add(1);
            list.add(2);
            list.add(3);
            share.setType(list);
        } else {
            share.setType(null);
        }
        ShareDialog dialog = new ShareDialog(this, share, true);
        dialog.show();

        MethodTracer.end(4768121, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$onCreate$0 (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;ZLandroid.view.View;)V");
    }

    /**
     * Appends a segment to the engine's default user agent: " /cargoapp(" followed by versionCode,
     * "android", channel, versionName, device model, device id, token, page name and package, in
     * that order, separated by commas. For example, with versionCode 120, channel "cargoapp",
     * versionName "1.2.0", model "M1", device "d1", no token, the default empty page name and
     * package "p", it yields " /cargoapp(120,android,cargoapp,1.2.0,M1,d1,,,p)". Empty values keep
     * their commas, so every field stays at a fixed position.
     */
    protected void configUserAgent() {
        MethodTracer.begin(4604867, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.configUserAgent");

        StringBuilder userAgentBuilder = new StringBuilder();
        String token_add = this.token;
        // A null token would otherwise append the text "null" to the user agent.
        if (TextUtils.isEmpty(token_add)) {
            token_add = "";
        }
        userAgentBuilder.append(webView.getWebSetting().getUserAgentString())
                .append(" /cargoapp(")
                .append(AppManager.getInstance(getApplicationContext()).getVersionCode())
                .append(",")
                .append("android").append(",")
                .append(appChannel)
                .append(",").append(AppManager.getInstance(getApplicationContext()).getVersionName())
                .append(",").append(Build.MODEL)
                .append(",").append(deviceId)
                .append(",").append(token_add)
                .append(",")
                .append(getPageName())
                .append(",").append(AppManager.getInstance(getApplicationContext()).getPackageName())
                .append(")");
        String userAgent = userAgentBuilder.toString();
        // the token is masked so that it never reaches the log
        String loggedAgent = TextUtils.isEmpty(token_add) ? userAgent : userAgent.replace(token_add, "***");
        logMessage("userAgent规则:" + loggedAgent);
        // This must run before loadData so that the first request already carries the new user
        // agent.
        webView.getWebSetting().setUserAgentString(userAgent);

        MethodTracer.end(4604867, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.configUserAgent ()V");
    }

    /**
     * Each map key is a cookie domain and each value lists the cookie strings for it. Every
     * non-empty string gets ";Domain=<key>;Path=/" appended, so key "host" with value "sid=1" is
     * stored as "sid=1;Domain=host;Path=/".
     */
    private void setCookies(Map<String, List<String>> headers) {
        MethodTracer.begin(4485800, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setCookies");

        // The early return also skips creating the CookieSyncManager, so nothing is touched when
        // no cookies are supplied.
        if (headers == null || headers.isEmpty()) {
            MethodTracer.end(4485800, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setCookies (Ljava.util.Map;)V");
            return;
        }

        // createInstance must come before CookieSyncManager.getInstance().sync() on the
        // pre-Lollipop path below, where getInstance fails without it.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Set<Map.Entry<String, List<String>>> entries = headers.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {
            // Entries with no domain or with no cookie strings are skipped rather than written
            // with an empty domain.
            if (entry == null || TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null || entry.getValue().size() == 0)
                continue;
            String key = entry.getKey();
            for (String cookie : entry.getValue()) {
                if (!TextUtils.isEmpty(cookie)) {
                    cookie = cookie + ";Domain=" + key + ";Path=/";
                    cookieManager.setCookie(key, cookie);
                }
            }
        }
        // flush writes the cookies to persistent storage on Android 5.0+; older versions use
        // CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.flush();
        else CookieSyncManager.getInstance().sync();

        MethodTracer.end(4485800, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setCookies (Ljava.util.Map;)V");
    }

    /**
     * The "close_button" extra decides between a close icon and a back arrow; both actions go
     * through onToolbarBackClick. The icon is tinted with foregroundColor, or black when it is
     * empty. getNavigationIcon is non-null here because an icon was set just above.
     */
    public void setUpToolBar() {
        MethodTracer.begin(206764840, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setUpToolBar");

        toolbar = findViewById(R.id.webviw_toolbar);

        if (getIntent().getBooleanExtra("close_button", false)) {
            toolbar.setNavigationIcon(R.mipmap.ic_navbar_close);
        } else {
            toolbar.setNavigationIcon(R.mipmap.ic_navbar_back_black);
        }
        if (TextUtils.isEmpty(foregroundColor)) {
            toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        } else
            toolbar.getNavigationIcon().setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
        // The click goes through onTrackedClick, which runs the click hook and the analytics
        // trackers around onToolbarBackClick.
        toolbar.setNavigationOnClickListener(view ->
                onTrackedClick(view));

        MethodTracer.end(206764840, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setUpToolBar ()V");
    }

    /**
     * Goes back within the page's history first and only leaves the activity when there is nothing
     * to go back to. The tint is reset before finishing.
     */
    private void onToolbarBackClick(View v) {
        MethodTracer.begin(4454660, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$setUpToolBar$1");

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            foregroundColor = "";
            finish();
        }

        MethodTracer.end(4454660, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$setUpToolBar$1 (Landroid.view.View;)V");
    }

    protected LinearLayout rootLayout;
    /**
     * The close ("X") button. setupToolBarClose shows it only while the page has history, and the
     * page can override that with setCloseItemShow.
     */
    protected ImageView backImage;
    /**
     * 自定义的容器，用来盛放全屏后的video view
     */
    private FullScreenVideoGroup customViewContainer;
    /**
     * 全屏下的布局参数
     */
    private FrameLayout.LayoutParams customViewParams;

    /**
     * Must run after initView, since it reads the web view's progress bar. It registers the "app"
     * bridge, installs a chrome client that handles file choosers, titles, progress, prompts and
     * full-screen video, and installs the web view client built in the constructor.
     */
    protected void configWebView() {
        webCallback = new JavaScriptInterface();
        progressBar = webView.getProgressBar();
        // The page reaches webcall as window.app.webcall(jsonString); onDestroy removes the
        // interface under the same name.
        webView.addJavascriptInterface(webCallback, "app");
        WebChromeListener chromeListener =new WebChromeListener() {
            @Override
            public void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                checkPermissions(uploadMsg, null);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkPermissions(null, filePathCallback);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // setTitle also refreshes the close button, so every title change keeps the close
                // button's visibility in step with canGoBack.
                setTitle(webView, s);
                if (null != activityListener) {
                    activityListener.onReceivedTitle(webView, s);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress runs from 0 to 100; the bar stays visible while loading and is hidden
                // once the page reports 100.
                progressBar.setProgress(newProgress);
                if(progressBar != null && newProgress != 100){
                    progressBar.setVisibility(View.VISIBLE);
                } else if(progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                logMessage("正在执行H5同步回调："+message);
                //js同步调用，原生反馈日志
                try {
                    if (!TextUtils.isEmpty(message)) {
                        // A message without "action" or "isHLL" makes get() return null and the
                        // chained call throw; the catch below logs it.
                        JsonObject jsonObject = WebkitJsonUtil.fromJson(message, JsonObject.class);
                        String action = jsonObject.get("action").getAsString();
                        boolean isHLL = jsonObject.get("isHLL").getAsBoolean();
                        if (isHLL) {
                            switch (action){
                                case "uploadAppLogSync":
                                    // The default getFeedbackLogUrl returns null, so the page gets
                                    // null unless a subclass supplies a url.
                                    String logUrl = getFeedbackLogUrl();
                                    logMessage("正在向前端注入用户反馈日志url："+logUrl);
                                    if (logUrl == null || TextUtils.isEmpty(logUrl)) {
                                        result.confirm(null);
                                    } else {
                                        result.confirm(logUrl);
                                    }
                                    break;
                                case "uploadAppOfflineLog":
                                    // getOfflineLog also returns null by default, and an empty log
                                    // is reported as null too.
                                    String m = getOfflineLog();
                                    if (m != null && !m.isEmpty()) {
                                        result.confirm(m);
                                    } else {
                                        result.confirm(null);
                                    }
                                    break;
                                default:
                                    result.confirm(null);
                            }
                        }
                    }
                } catch (Exception e) {
                    logMessage("onJsPrompt error:"+e.getMessage());
                }
                return true;
            }
        };
        // BaseWebChromeClient forwards the listener's callbacks; only the full-screen video entry
        // points are overridden here.
        webView.setWebChromeClient(new BaseWebChromeClient(chromeListener) {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        webView.setWebViewClient(hostHelper);
    }


    /**
     * 显示或隐藏状态栏
     *
     * @param visible 是否显示状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        // With mask FLAG_FULLSCREEN, setFlags changes only that bit: a flag of 0 clears it and
        // FLAG_FULLSCREEN sets it. On Android 4.4+ hiding also hides the navigation bar with
        // immersive sticky mode, so a swipe shows the bars briefly without leaving full screen.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (visible) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.VISIBLE);
            } else {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (visible) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * 播放网络视频时全屏会被调用的方法
     *
     * @param view view
     * @param callback 回调
     */
    private void showCustomView(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
        // 如果一个视图已经存在，那么立刻终止
        if (customView != null) {
            // A second full-screen request while one view is shown is refused at once through its
            // own callback, so the engine does not wait for a view that never appears.
            callback.onCustomViewHidden();
            return;
        }

        // 全屏播放控件的父容器
        customViewParams  = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The video container is added straight onto the window's decor view so it covers the
        // toolbar and the page; the cast relies on the decor view being a FrameLayout.
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FullScreenVideoGroup(this);
        customViewContainer.addView(view, customViewParams);
        frameLayout.addView(customViewContainer, customViewParams);

        // The view and callback are kept so hideCustomView can remove the container and tell the
        // engine that full screen has ended.
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

        webView.setVisibility(View.GONE);
        // 强制转换为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 隐藏视频时全屏的方法
     */
    private void hideCustomView() {
        // Without a shown view there is nothing to undo, so repeated or unmatched hide calls are
        // harmless. The steps reverse showCustomView: the status bar comes back, the container is
        // removed, the fields are cleared, the engine is told, the page is shown again and the
        // screen returns to portrait.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        // 强制回到竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置标题
     */
    protected void setTitle(WebView webView, String s) {
        // Refreshes the close button before any early return, so it stays in step with canGoBack
        // even when the title is skipped. Titles that are empty or contained in the page url, as
        // when the engine reports the url for a page with no title, are skipped. Longer titles are
        // cut to 10 characters, so "abcdefghijkl" shows as "abcdefghij...".
        setupToolBarClose();

        if (TextUtils.isEmpty(s) || webView.getUrl().contains(s)) {
            return;
        }
        if (titleView != null) {
            if (s.length() > 10) {
                s = s.subSequence(0, 10) + "...";
            }
            titleView.setText(s);
        }

    }

    /**
     * 显示或隐藏关闭item
     *
     * @param show 是否展示
     */
    private void showOrHideCloseItem(boolean show) {
        // INVISIBLE rather than GONE keeps the button's space in the toolbar, so the title does
        // not shift when it appears or disappears.
        if (backImage != null) {
            backImage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 控制左上x显示与否
     */
    private void setupToolBarClose() {
        // The close button shows only when the page has history; in that state the back arrow
        // navigates within the page, and the close button is the way to leave directly.
        if (webView != null) {
            showOrHideCloseItem(webView.canGoBack());
        }
    }

    /**
     * 加载网页
     */
    protected void loadData() {
        // Headers are sent only with this first request; with none, the plain load goes through
        // safelyLoadUrl.
        if (webView != null && extraParams != null && extraParams.size() >= 1) {
            webView.loadUrl(url, extraParams);
        } else {
            safelyLoadUrl(url);
        }
    }

    /**
     * 初始化
     */
    protected void initView() {
        rootLayout = findViewById(R.id.ll_parent);
        webView = findViewById(R.id.main_web);
        titleView = findViewById(R.id.webview_toolbar_title);
        backImage = findViewById(R.id.custom_webview_toolbar_close);
        // Both toolbar buttons go through tracking wrappers that run the click hook and the
        // analytics trackers around the real handlers.
        backImage.setOnClickListener(view -> onTrackedClickB(view));
        imgMore = findViewById(R.id.webview_toolbar_more);
        imgMore.setOnClickListener(view -> onTrackedClickA(view));
        initWebView();
    }

    /**
     * Leaves the activity regardless of history, unlike the back arrow.
     */
    private void onCloseClicked(View v) {
        backImage.setVisibility(View.INVISIBLE);
        finish();
    }

    /**
     * Calls the JavaScript function the page registered with setRightItem, with no arguments; when
     * no setRightItem callback is registered, the tap does nothing.
     */
    private void onMoreClicked(View v) {
        try {
            if (readCallback("setRightItem") != null) {
                String webUrl = "javascript:" + readCallback("setRightItem") + "()";
                safelyLoadUrl(webUrl);
                logMessage(webUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logMessage("setRightItem:" + e.getMessage());
        }
    }


    /**
     * UTF-8 is the default encoding for pages that do not declare one. The url interceptor sends
     * every url through the transformPath and rewriteUrl hooks, which return the url unchanged by
     * default.
     */
    protected void initWebView() {
        webView.setTextView(titleView);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");

        webView.setUrlLoadInterceptor(new HllX5WebView.UrlLoadInterceptor() {

            @Override
            public String rewriteUrl(String url) {
                //如果需要对url做一些修改，可以在这里修改
                return HllWebViewActivity.this.transformPath(url);
            }

            @Override
            public String rewriteUrl(String url, Map<String, String> additionalHttpHeaders) {
                return HllWebViewActivity.this.rewriteUrl(url, additionalHttpHeaders);
            }
        });
    }


    /**
     * Only called with false in this class. Both branches change FLAG_FULLSCREEN through the
     * window attributes and FLAG_LAYOUT_NO_LIMITS through the window flags, so they stay in step.
     */
    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    /**
     * 相机返回 REQUEST
     */
    private static final int REQUEST_CHOOSE_CAMERA = 10001;
    /**
     * 相册选择 REQUEST
     */
    private static final int REQUEST_CHOOSE_PHOTO = 10002;
    /**
     * 视频压缩 REQUEST
     */
    private static final int REQUEST_CHOOSE_VIDEO = 10003;
    /**
     * 录像返回
     */
    private static final int REQUEST_CHOOSE_SHOOT = 10008;
    /**
     * 扫描二维码返回
     */
    private static final int REQUEST_QRCODE = 10006;
    /**
     * Holds the right button's label from setRightItem's title, not a cookie. When it is
     * non-empty, setRightBtn shows text and ignores the icon url.
     */
    private String cookieValue;


    /**
     * js sdk 请求获取定位
     */
    public void getPosition(final String callbackName, JsonObject dataJsonObject) {
        // A successful fix is sent to the page's "position" callback as "latitude|longitude",
        // built with Double.toString, so 31.2 and 121.5 become "31.2|121.5". The observer runs on
        // the main thread, where loadJSNormal's posting also lands.
        DisposableSingleObserver<Location> disposableSingleObserver = locationProvider.requestLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // INVALID_LOCATION is a sentinel compared by reference; it is routed to
                        // onError so the cached fallback is used instead of sending made-up
                        // coordinates.
                        if (location == WebKitLocationProvider.INVALID_LOCATION) {
                            onError(new RuntimeException("LastKnownLocation is null"));
                            return;
                        }
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        loadJSNormal(latitude + "|" + longitude, callbackName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any failure the page gets the "cache_location" preference as it was
                        // stored, or the text "error" when nothing is cached.
                        String locationValue = DataHelper.getStringSF(HllWebViewActivity.this, "cache_location");
                        locationValue = TextUtils.isEmpty(locationValue) ? "error" : locationValue;
                        loadJSNormal(locationValue, callbackName);
                        WebkitLogUtils.error(e.getMessage());
                    }
                });
        // Added to the container so that onStop disposes an unfinished request.
        disposables.add(disposableSingleObserver);
    }
    /**
     * go2相册
     */
    protected void go2Picture() {
        // Asks only for storage access; without it the permission dialog is shown. Once it is
        // granted, the picker starts only when some app can handle ACTION_GET_CONTENT for images,
        // so on a device without one the page gets no answer. The result returns under
        // REQUEST_CHOOSE_PHOTO.
        permissionChecker.requestPermissions((isAllGranted, grantedPermissions, deniedPermissions, permanentDeniedPermissions) -> {
                    if (isAllGranted) {
                        cacheDir = isExternalStorageWritable() ? getExternalCacheDir() : getFilesDir();
                        Intent waterImg = new Intent(Intent.ACTION_GET_CONTENT);
                        waterImg.setType("image/*");
                        if (waterImg.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(waterImg, REQUEST_CHOOSE_PHOTO);
                        }
                    } else {
                        showPermissionDialog();
                    }
                }
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * save image
     *
     * @param jsonObject
     */
    protected void checkStatusAndSave(JsonObject jsonObject) {
        // A missing "content" field gives an empty string, which both save paths report to the
        // page as failure (0). When access is granted, Android 10+ saves through MediaStore and
        // older versions write a file directly. After a denial, the dialog appears only when the
        // third list handed back by the checker contains neither the camera nor the storage
        // permission.
        String base64 = jsonObject != null && jsonObject.has("content") ? jsonObject.get("content").getAsString() : "";
        permissionChecker.requestPermissions((isAllGranted, grantedPermissions, deniedPermissions, permanentDeniedPermissions) -> {
                    if (isAllGranted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveToPhoto(base64);
                        } else {
                            savePhotoToPhoto(base64);
                        }
                    } else if (!(deniedPermissions.contains(Manifest.permission.CAMERA)
                            || deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        showPermissionDialog();
                    }
                }
                , Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 保存到本地
     *
     * @param base64Img
     */
    protected void savePhotoToPhoto(String base64Img) {
        // Reports 0 to the page's saveImg callback when the data is empty or does not decode to a
        // bitmap, and 1 after the file is written and the media scanner is told.
        if (TextUtils.isEmpty(base64Img)) {
            loadJSIndexed(0, "saveImg");
            return;
        }
        String dirName = "/zenverex/pic/";
        Bitmap bitmap = WebkitBase64Util.stringToBitmap(base64Img);
        if (bitmap == null) {
            loadJSIndexed(0, "saveImg");
            return;
        }
        Calendar calendar = new GregorianCalendar();
        // The file name is the current time to the second as 14 digits, followed by ".jpg".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dateFormat = simpleDateFormat.format(calendar.getTime());
        // Writes under the external storage root when it is mounted, otherwise under the app's
        // internal files directory.
        String filePathHeader = Environment.getExternalStorageDirectory().getPath() + dirName;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePathHeader = getApplicationContext().getFilesDir().getAbsolutePath() + dirName;
        }
        // 图片文件路径
        File file = new File(filePathHeader + dateFormat + ".jpg");
        if (file.exists()) {
            return;
        }
        try {
            // mkdirs creates the directory the first time; quality 100 keeps the JPEG at full
            // quality.
            file.getParentFile().mkdirs();
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The scanner broadcast makes the new file appear in the gallery without waiting for a
            // full scan.
            Intent locationIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            locationIntent.setData(Uri.fromFile(file));
            sendBroadcast(locationIntent);
            loadJSIndexed(1, "saveImg");
        } catch (IOException e) {
            loadJSIndexed(0, "saveImg");
            e.printStackTrace();
            logMessage("savePhotoToPhoto:" + e.getMessage());
        }
    }

    /**
     * 在主线程检查是否允许，并阻塞当前线程直到检查完成
     */
    private void waitUntilAllow(AtomicBoolean isAllow, String metho) {
        // Runs isSchemeAllowed on the main thread, with the current page url and the raw request,
        // and blocks the caller until it finishes. The flag is set under the lock and the wait
        // rechecks it every 200 ms, so a signal sent before the await starts is not lost. When
        // called on the main thread, runOnUiThread runs the check inline, latched is already true
        // and the loop never waits. An interrupt ends the wait and leaves isAllow at the value the
        // caller gave it.
        ReentrantLock lock = new ReentrantLock();
        Condition contiditon = lock.newCondition();
        AtomicBoolean latched = new AtomicBoolean();
        runOnUiThread(() -> {
            lock.lock();
            try {
                isAllow.set(isSchemeAllowed(getUrlSafely(), metho));
                latched.set(true);
                contiditon.signal();
            } finally {
                lock.unlock();
            }
        });
        lock.lock();
        try {
            while (!latched.get()) {
                contiditon.await(200, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 设置右上角按钮宽度
     */
    private void setImgMoreLayoutParams(int width) {
        // Sizes the right button as a width-by-width square at the right end of the toolbar,
        // vertically centered, with a 16dp right margin: WRAP_CONTENT when it shows text, 24dp
        // when it shows an icon.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(width, width, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, AppUtils.dip2px(this, 16.0F), 0);
        imgMore.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        inputFileChooseResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final String outputFile = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
            if (requestCode == REQUEST_CHOOSE_CAMERA) {
                try {
                    // The loading dialog is shown on the main thread before compression starts on
                    // the shared compress pool; loadJsImage hides it once the result is posted,
                    // and the error path hides it and shows a toast.
                    showLoadingDialog();
                    Runnable runnable = () -> {
                        try {
                            // appUrl is the temp file that openCamera handed to the camera app; it
                            // is compressed into outputFile and the result goes to the page's
                            // "camera" callback.
                            processCamera(appUrl, outputFile, actionParams.get("camera"));
                            loadJsImage("camera", outputFile);
                        } catch (Exception e) {
                            logMessage("REQUEST_CHOOSE_CAMERA:" + e.getMessage());
                            runOnUiThread(() -> {
                                hideLoadingDialog();
                                HllToast.show(HllWebViewActivity.this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                            });
                        }
                    };
                    CompressThreadPool.getInstance().getmThreadPoolExecutor().execute(runnable);
                } catch (Exception e) {
                    logMessage("REQUEST_CHOOSE_CAMERA:" + e.getMessage());
                    HllToast.show(this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                }
            } else if (requestCode == REQUEST_CHOOSE_PHOTO) {
                try {
                    showLoadingDialog();
                    Runnable runnable = () -> {
                        try {
                            // processPicture needs the picked Uri in data; a null data intent
                            // throws there and takes the toast path.
                            processPicture(data, outputFile, actionParams.get("picture"));
                            loadJsImage("picture", outputFile);
                        } catch (Exception e) {
                            logMessage("REQUEST_CHOOSE_PHOTO:" + e.getMessage());
                            runOnUiThread(() -> {
                                hideLoadingDialog();
                                HllToast.show(HllWebViewActivity.this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                            });
                        }
                    };
                    CompressThreadPool.getInstance().getmThreadPoolExecutor().execute(runnable);
                } catch (Exception e) {
                    logMessage("REQUEST_CHOOSE_PHOTO:" + e.getMessage());
                    HllToast.show(this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                }
            } else if (requestCode == REQUEST_CHOOSE_VIDEO) {
                String outputFileVideo = cacheDir + "/" + System.currentTimeMillis() + ".mp4";
                // The recorded video at appUrl is compressed into a new mp4. On success the whole
                // file is base64-encoded and sent to the page's "shoot" callback as a data URI; on
                // failure only a toast is shown.
                VideoCompressor.compressVideo(appUrl, outputFileVideo, new VideoCompressor.CompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess() {
                        hideLoadingDialog();
                        //视频压缩成功
                        File file = new File(outputFileVideo);
                        String base64File = WebkitBase64Util.encodeBase64File(file);
                        loadJSVideo(base64File, "shoot");
                    }

                    @Override
                    public void onFail() {
                        //视频压缩失败
                        hideLoadingDialog();
                        HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "抱歉，视频压缩失败");
                    }

                    @Override
                    public void onProgress(float progress) {
                        logMessage("正在压缩视频中: " + progress);
                    }
                });
            } else if (requestCode == REQUEST_CHOOSE_SHOOT) {
                // No compression here: the recorded file at appUrl and a fresh mp4 path go to the
                // handleJsCallbackWithArg hook, which does nothing by default.
                String outputFileVideo = cacheDir + "/" + System.currentTimeMillis() + ".mp4";
                handleJsCallbackWithArg(appUrl, outputFileVideo);
            } else if (requestCode == REQUEST_QRCODE) {
                //扫码二维码
                if (data != null) {
                    // The scanner returns its text in the "result_content" extra; when the result
                    // has no data intent, the page gets an empty string.
                    String stringExtra = data.getStringExtra("result_content");
                    loadJSNormal(stringExtra, "QRCode");
                } else {
                    loadJSNormal("", "QRCode");
                    logMessage("data 传递数据为空～");
                }
            }
        }
    }

    /**
     * 将图片文件转为 base64 后在主线程回传给 js，并关闭加载框
     */
    private void loadJsImage(String type, String filePath) {
        // The encoding runs on the calling pool thread. Loading the url and hiding the dialog are
        // posted to the main thread, and the result is sent before the dialog closes.
        String base64File = WebkitBase64Util.encodeBase64File(new File(filePath));
        runOnUiThread(() -> {
            loadJS(base64File, type);
            hideLoadingDialog();
        });
    }

    /**
     * Has the same value as WEB_IMAGE_REQUEST_CODE, so results from both the album picker and the
     * camera chooser of the page's file input arrive in the same branch of inputFileChooseResult.
     */
    final static int INPUT_FILE_REQUEST_CODE = 10007;

    /**
     * 主要读取文件路径并且根据当前的版本进行相应的回调
     *
     * @param requestCode 请求标志，每次请求前进行的一致性校验
     * @param resultCode  结果标志，反馈调用结果
     * @param intent      当前产生的数据，目前的数据结果为文件路径Uri
     */
    private void inputFileChooseResult(int requestCode, int resultCode, Intent intent) {
        // This is the only place where super.onActivityResult is called, and only while no array
        // callback is pending.
        MethodTracer.enter(4598782, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileChooseResult");
        if (null == filePathArrayCallback) {
            super.onActivityResult(requestCode, resultCode, intent);
            MethodTracer.exit(4598782, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileChooseResult (IILandroid.content.Intent;)V");
            return;
        }
        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            // A null result intent means a camera capture, because the camera wrote to
            // EXTRA_OUTPUT and returned no data; the photo is then compressed before the page gets
            // it. A non-null intent carries a picked item, whose Uri is returned as it is.
            if (resultCode == RESULT_OK) {
                String picName = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
                if (null == intent) {
                    // Android 7+ compresses from appUrl and returns a FileProvider Uri; versions
                    // above 4.4 but below 7 compress from imageUri; 4.4 and below answer the
                    // single-Uri callback.
                    if (isNougatOrLater()) {
                        showImageUpApi21(picName);
                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        showImageUpApi19(picName);//4.4拍照进行压缩
                    } else {
                        showImageDownApi19(picName);//低版本 4.4以前拍照进行压缩
                    }
                } else {
                    //兼容4.4版本以上
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        String dataString = intent.getDataString();
                        Uri[] results = null;
                        if (dataString != null) {
                            // When the result has no data string, results stays null, which the
                            // page sees as a cancelled pick.
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                        filePathArrayCallback.onReceiveValue(results);
                        filePathArrayCallback = null;
                    } else {
                        Uri results = intent.getData();
                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                    }
                }
            } else {
                // A non-OK result still answers with null, so the page's file input is released
                // and can be used again.
                filePathArrayCallback.onReceiveValue(null);
            }
        }
        MethodTracer.exit(4598782, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileChooseResult (IILandroid.content.Intent;)V");
    }

    /**
     * Requires imageUri, the "file:" path set on the pre-Android-7 camera path; while it is empty
     * nothing happens and the callback stays pending. The bitmap returned with the result is
     * recycled, because the page only gets the compressed file's Uri, and a null bitmap leaves the
     * callback unanswered.
     */
    public void showImageUpApi19(String dictFilePath) {//兼容4.4高版本进行压缩
        MethodTracer.enter(4503168, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi19");
        if (!TextUtils.isEmpty(imageUri)) {
            try {
                new Compress.Builder().setmCompressListener(new CompressListener() {
                    @Override
                    public void onCompressPrepare() {
                        MethodTracer.enter(4490402, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onCompressPrepare");
                        showLoadingDialog();
                        logMessage("onCompressPrepare");
                        MethodTracer.exit(4490402, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onCompressPrepare ()V");
                    }

                    @Override
                    public void onComplete(Bitmap mBitmap, String compressedFileName) {
                        MethodTracer.enter(4809407, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onComplete");
                        hideLoadingDialog();
                        if (null != mBitmap) {
                            mBitmap.recycle();
                            Uri[] results = {Uri.fromFile(new File(compressedFileName))};
                            filePathArrayCallback.onReceiveValue(results);
                            filePathArrayCallback = null;
                        }
                        MethodTracer.exit(4809407, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onComplete (Landroid.graphics.Bitmap;Ljava.lang.String;)V");
                    }
                }).setFilePath(dictFilePath).build().compressWithFile(new File(Uri.parse(imageUri).getPath()));
            } catch (Exception e) {
                logMessage("showImageUpApi19:" + e.getMessage());
                e.printStackTrace();
            }
        }
        MethodTracer.exit(4503168, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi19 (Ljava.lang.String;)V");
    }

    public void showImageUpApi21(String dictFilePath) {
        MethodTracer.enter(4502826, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi21");
        if (TextUtils.isEmpty(appUrl)) {
            logMessage("input camera file not found");
            MethodTracer.exit(4502826, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi21 (Ljava.lang.String;)V");
            return;
        }
        try {
            new Compress.Builder().setmCompressListener(new CompressListener() {
                @Override
                public void onCompressPrepare() {
                    MethodTracer.enter(4491820, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onCompressPrepare");
                    showLoadingDialog();
                    logMessage("onCompressPrepare");
                    MethodTracer.exit(4491820, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onCompressPrepare ()V");
                }

                @Override
                public void onComplete(Bitmap mBitmap, String compressedFileName) {
                    MethodTracer.enter(4620833, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onComplete");
                    hideLoadingDialog();
                    if (null != mBitmap) {
                        mBitmap.recycle();
                        Uri[] results = new Uri[]{
                                FileProvider.getUriForFile(HllWebViewActivity.this, fileProviderAuthority, new File(compressedFileName))
                        };
                        if (null != filePathArrayCallback) {
                            filePathArrayCallback.onReceiveValue(results);
                            filePathArrayCallback = null;
                        }
                    }
                    MethodTracer.exit(4620833, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onComplete (Landroid.graphics.Bitmap;Ljava.lang.String;)V");
                }
            }).setFilePath(dictFilePath).build().compressWithFile(new File(appUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4502826, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi21 (Ljava.lang.String;)V");
    }

    /**
     * Same as showImageUpApi19 but answers the single-Uri callback used by the oldest chooser
     * path.
     */
    public void showImageDownApi19(String dictFilePath) {
        MethodTracer.enter(4375250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageDownApi19");
        if (!TextUtils.isEmpty(imageUri)) {
            try {
                new Compress.Builder().setmCompressListener(new CompressListener() {
                    @Override
                    public void onCompressPrepare() {
                        MethodTracer.enter(76584560, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onCompressPrepare");
                        showLoadingDialog();
                        logMessage("onCompressPrepare");
                        MethodTracer.exit(76584560, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onCompressPrepare ()V");
                    }

                    @Override
                    public void onComplete(Bitmap mBitmap, String compressedFileName) {
                        MethodTracer.enter(4523426, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onComplete");
                        hideLoadingDialog();
                        if (null != mBitmap) {
                            mBitmap.recycle();
                            Uri results = Uri.fromFile(new File(compressedFileName));
                            filePathCallback.onReceiveValue(results);
                            filePathCallback = null;
                        }
                        MethodTracer.exit(4523426, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onComplete (Landroid.graphics.Bitmap;Ljava.lang.String;)V");
                    }
                }).setFilePath(dictFilePath).build().compressWithFile(new File(Uri.parse(imageUri).getPath()));
            } catch (Exception e) {
                logMessage("showImageDownApi19:" + e.getMessage());
                e.printStackTrace();
            }
        }
        MethodTracer.exit(4375250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageDownApi19 (Ljava.lang.String;)V");
    }

    /**
     * 进行图片文件上传的处理
     *
     * @param base64 base64压缩转码文件
     */
    public void loadJS(String base64, String callbackSn) {
        //加载base64图片
        MethodTracer.enter(4763113, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS");
        // Empty data sends nothing, so the page is not called back with an empty image.
        if (TextUtils.isEmpty(base64)) {
            MethodTracer.exit(4763113, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }
        String callback = readCallback(callbackSn);
        // For base64 "AAA" and callback "onPic" this loads
        // javascript:onPic("data:image/png;base64,AAA"); the argument is quoted and escaped by
        // toJsStringLiteral.
        String url = "javascript:" + callback + "(" + toJsStringLiteral("data:image/png;base64," + base64) + ")";
        safelyLoadUrl(url);
        logMessage(url);
        MethodTracer.exit(4763113, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS (Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Same form as loadJS with a video/mp4 data URI, but without the empty check, and it loads on
     * the calling thread.
     */
    public void loadJSVideo(String base64, String callbackSn) {
        //加载base64视频
        MethodTracer.enter(4471810, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_video");
        String callback = readCallback(callbackSn);
        String url = "javascript:" + callback + "(" + toJsStringLiteral("data:video/mp4;base64," + base64) + ")";
        safelyLoadUrl(url);
        logMessage(url);
        MethodTracer.exit(4471810, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_video (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void loadJSNormal(String base64, String callbackSn) {
        MethodTracer.enter(4753250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal");
        // Posted to the main thread, so it may be called from the bridge, the compress pool or Rx
        // threads. String.valueOf turns a null value into the text "null";
        // loadJSNormal("31.2|121.5", "position") with callback "onPos" loads
        // javascript:onPos("31.2|121.5").
        runOnUiThread(() -> {
            MethodTracer.enter(1156356981, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$12");
            String callback = readCallback(callbackSn);
            String url = "javascript:" + callback + "(" + toJsStringLiteral(String.valueOf(base64)) + ")";
            logMessage("url:" + url);
            safelyLoadUrl(url);
            MethodTracer.exit(1156356981, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$12 (Ljava.lang.String;Ljava.lang.String;)V");
        });
        MethodTracer.exit(4753250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void loadJSFaceId(int response, String base64, String callbackSn) {
        MethodTracer.enter(4476880, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_faceid");
        runOnUiThread(() -> {
            MethodTracer.enter(4477535, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_faceid$13");
            String callback = readCallback(callbackSn);
            // The status is written as a bare number and the data as a quoted string, so (1, "ok")
            // with callback "cb" becomes javascript:cb(1,"ok").
            String url = "javascript:" + callback + "(" + response + "," + toJsStringLiteral(String.valueOf(base64)) + ")";
            logMessage(url);
            safelyLoadUrl(url);
            MethodTracer.exit(4477535, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_faceid$13 (Ljava.lang.String;ILjava.lang.String;)V");
        });
        MethodTracer.exit(4476880, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_faceid (ILjava.lang.String;Ljava.lang.String;)V");
    }

    private static String toJsStringLiteral(String value) {
        // Gson writes the value as a double-quoted JSON string with quotes, backslashes and
        // control characters escaped, so a"b becomes "a\"b" and cannot end the JavaScript string
        // early. Every caller passes a non-null value: two go through String.valueOf and the
        // others prepend a data-URI prefix.
        return new JsonPrimitive(value).toString();
    }

    public void stopMedia() {
        MethodTracer.enter(4831998, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_stopMedia");
        // Calls the page's closeWebview only when it is defined as a function; the script's own
        // try/catch absorbs the error thrown when the name is undeclared, so pages without it are
        // unaffected. onPause calls this.
        String url = "javascript:try{if (typeof(eval(closeWebview)) == \"function\"){closeWebview();}}catch(e){}";
        logMessage(url);
        safelyLoadUrl(url);
        MethodTracer.exit(4831998, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_stopMedia ()V");
    }

    public void loadJSIndexed(int base64, String callbackSn) {
        MethodTracer.enter(398329696, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal");
        runOnUiThread(() -> {
            MethodTracer.enter(4464182, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$14");
            String callback = readCallback(callbackSn);
            // The number is written without quotes, so (1, "saveImg") with callback "onSave"
            // becomes javascript:onSave(1); the save paths use 1 for success and 0 for failure.
            String url = "javascript:" + callback + "(" + base64 + ")";
            logMessage(url);
            safelyLoadUrl(url);
            MethodTracer.exit(4464182, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$14 (Ljava.lang.String;I)V");
        });
        MethodTracer.exit(398329696, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal (ILjava.lang.String;)V");
    }

    /**
     * 保存文件选择回调，并弹出拍照或相册选择框
     */
    private void checkPermissions(ValueCallback<Uri> filePathCallback,
                                  ValueCallback<Uri[]> filePathArrayCallback) {
        // Asks for no permission itself. It stores the pending callbacks, replacing any earlier
        // pair, and shows the camera-or-album dialog; the permission for the chosen source is
        // requested afterwards. An already visible dialog is not shown again.
        MethodTracer.enter(4489985, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.checkPermissions");
        this.filePathCallback = filePathCallback;
        this.filePathArrayCallback = filePathArrayCallback;
        if (chooserDialog == null) {
            chooserDialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "从相册选择"}, this::onChooserItemSelected)
                    .setCancelable(false)
                    .create();
        }
        if (!chooserDialog.isShowing()) {
            chooserDialog.show();
        }
        MethodTracer.exit(4489985, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.checkPermissions (Lcom.tencent.smtt.sdk.ValueCallback;Lcom.tencent.smtt.sdk.ValueCallback;)V");
    }

    private void onChooserItemSelected(DialogInterface dialog, int which) {
        MethodTracer.enter(4348626, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$checkPermissions$15");
        // Item 0 is the camera and item 1 is the album, in the order of the dialog's item array.
        if (which == 0) {
            inputFileFromCamera();
        } else {
            inputFileFromPhoto();
        }
        MethodTracer.exit(4348626, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$checkPermissions$15 (Landroid.content.DialogInterface;I)V");
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void inputFileFromPhoto() {
        MethodTracer.enter(4582561, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromPhoto");
        //获取权限
        permissionChecker.requestPermissions(
                (granted, grantedList, deniedList, neverAsk) -> {
                    MethodTracer.enter(4850067, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromPhoto$16");
                    if (granted) {
                        webUploadImageFromPhoto();
                    } else {
                        //权限授权拒绝，进行提示
                        inputPermissionDeny();
                    }
                    MethodTracer.exit(4850067, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromPhoto$16 (ZLjava.util.List;Ljava.util.List;Ljava.util.List;)V");
                },
                "android.permission.WRITE_EXTERNAL_STORAGE"
        );
        MethodTracer.exit(4582561, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromPhoto ()V");
    }

    private void inputFileFromCamera() {
        MethodTracer.enter(1983676720, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromCamera");
        //获取拍照权限
        permissionChecker.requestPermissions(
                (granted, grantedList, deniedList, neverAsk) -> {
                    MethodTracer.enter(1235752991, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromCamera$17");
                    if (granted) {
                        webUploadImageFromCamera();
                    } else {
                        //权限授权拒绝，进行提示
                        inputPermissionDeny();
                    }
                    MethodTracer.exit(1235752991, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromCamera$17 (ZLjava.util.List;Ljava.util.List;Ljava.util.List;)V");
                },
                "android.permission.CAMERA"
        );
        MethodTracer.exit(1983676720, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromCamera ()V");
    }

    //进行主动相册上传
    private void webUploadImageFromPhoto() {
        MethodTracer.enter(4345303, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.webUploadImageFromPhoto");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*", "audio/*"});
        startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        MethodTracer.exit(4345303, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.webUploadImageFromPhoto ()V");
    }
    // 上传图片
    private static final int WEB_IMAGE_REQUEST_CODE = 10007;


    /**
     * Offers photo capture and video recording together. The photo file's location is recorded
     * where inputFileChooseResult will look for it: outputUri and appUrl on Android 7+, imageUri
     * (plus appUrl, set by createImageFile) on older versions. The result arrives under
     * WEB_IMAGE_REQUEST_CODE, which equals INPUT_FILE_REQUEST_CODE.
     */
    private void webUploadImageFromCamera() {
        // 照相机录像
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 录像时长限制
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 3000);
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        takeVideoIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        String url;
        File photofile = null;
        Uri photouri = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photo capture is set up only when a camera app is installed; otherwise the intent goes
        // to the chooser without an output location.
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            try {
                if (isNougatOrLater()) {
                    photofile = createImageFile("camera");
                    // Without an authority no content Uri can be built, so the capture is
                    // abandoned after the toast.
                    if (TextUtils.isEmpty(fileProviderAuthority)) {
                        HllToast.show(this, HllToast.ToastType.FAIL, "打开相机失败，请检查权限");
                        return;
                    }
                    Uri uriForFile = FileProvider.getUriForFile(this, fileProviderAuthority, photofile);
                    photouri = uriForFile;
                    outputUri = uriForFile;
                } else {
                    photofile = createImageFile("camera");
                    url = "file:" + photofile.getAbsolutePath();
                    imageUri = url;
                    takePictureIntent.putExtra("PhotoPath", imageUri);
                }
            } catch (IOException e) {
                logMessage("webUploadImage:" + e.getMessage());
            }
            if (isNougatOrLater()) {
                if (photouri != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                }
            } else {
                if (photofile != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
                } else {
                    // On older versions a photo intent without a file is dropped, so on Android
                    // 5.0+ the chooser offers only video recording.
                    takePictureIntent = null;
                }
            }
        }

        // The photo intent is the chooser's main entry and the video intent is added through
        // EXTRA_INITIAL_INTENTS, so both appear in one list.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent[] extraIntents = {takeVideoIntent};
            final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, takePictureIntent); //将拍照的Intent放进Intent
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择器"); //设置Title
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            startActivityForResult(chooserIntent, WEB_IMAGE_REQUEST_CODE);
        } else {
            startActivityForResult(takePictureIntent, WEB_IMAGE_REQUEST_CODE);
        }
    }


    private void inputPermissionDeny() {
        // For these two app types the pending callbacks are answered with null at once and no
        // dialog is shown. Other types see a dialog naming the app chosen by appType, left blank
        // for unknown types, in which both buttons answer the callbacks with null and confirm also
        // opens system settings.
        if ("dapp".equals(appType) || "uapp".equals(appType)) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathArrayCallback != null) {
                filePathArrayCallback.onReceiveValue(null);
                filePathArrayCallback = null;
            }
            return;
        }
        String app = "";
        if ("dapp".equals(appType)) {
            app = "速运宝司机版";
        } else if ("uapp".equals(appType)) {
            app = "速运宝";
        } else if ("eapp".equals(appType)) {
            app = "速运宝企业版";
        } else if ("xldapp".equals(appType)) {
            app = "途安约车司机版";
        } else if ("xluapp".equals(appType)) {
            app = "途安约车";
        }
        DialogCreater.Builder builder = new DialogCreater.Builder(HllWebViewActivity.this);
        builder.setTitle("请在手机设置-应用-" + app + "-权限中开启相机权限，以正常使用拍照功")
                .setConfirmText("去设置")
                .setCancelText("取消")
                .setListener(new HllDialog.DialogListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        if (filePathArrayCallback != null) {
                            filePathArrayCallback.onReceiveValue(null);
                            filePathArrayCallback = null;
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        if (filePathArrayCallback != null) {
                            filePathArrayCallback.onReceiveValue(null);
                            filePathArrayCallback = null;
                        }

                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 在缓存文件夹中创建拍照或录像用的临时文件
     */
    private File createImageFile(String path) throws IOException {
        // Creates a temp file in cacheDir: "camera" gives JPEG_<yyyyMMdd_HHmmss>_<random>.jpg,
        // while "shoot" and "cust_shoot" give VIDEO_..._<random>.mp4. The random part from
        // createTempFile keeps two files made in the same second apart; if that call fails, a
        // fixed name without it is used. Any other path leaves image null, and the final line then
        // throws NullPointerException.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = null;
        if (path.equals("camera")) {
            String imageFileName = "JPEG_" + timeStamp + "_";
            try {
                image = File.createTempFile(imageFileName, ".jpg", cacheDir);
            } catch (Exception e) {
                image = new File(cacheDir, imageFileName + ".jpg");
                if (!image.exists()) {
                    image.createNewFile();
                }
            }
        } else if (path.equals("shoot") || path.equals("cust_shoot")) {
            String imageFileName = "VIDEO_" + timeStamp + "_";
            try {
                image = File.createTempFile(imageFileName, ".mp4", cacheDir);
            } catch (Exception e) {
                image = new File(cacheDir, imageFileName + ".mp4");
                if (!image.exists()) {
                    image.createNewFile();
                }
            }
        }
        // Side effect relied on by the camera and video result handlers, which read the capture
        // back from appUrl.
        appUrl = image.getAbsolutePath();
        return image;
    }

    /**
     * Only the MEDIA_MOUNTED state counts as writable; every other state is logged and treated as
     * unavailable.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        WebkitLogUtils.error("无扩展卡, ExternalStorage not mounted");
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page's history and consumes the key; with no history the activity
        // finishes and the key also goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                HllWebViewActivity.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created once and reused. From API 17, which has isDestroyed, the dialog is shown only while
     * the activity is alive. A finishing activity on an older version also takes the first branch,
     * where the !isFinishing() check stops before isDestroyed is called, so nothing is shown there
     * either.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new HllLibProgressDialog(HllWebViewActivity.this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 || isFinishing()) {
            if (!isFinishing() && !isDestroyed() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideLoadingDialog() {
        // Dismisses only while the window is alive; otherwise the reference is dropped, so the
        // next showLoadingDialog creates a new dialog.
        if (progressDialog != null && !isFinishing() && !isDestroyed()) {
            progressDialog.dismiss();
        } else {
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its parent before it is torn down, and JavaScript and the
        // "app" interface are switched off before destroy. The field is set to null only after
        // destroy succeeds, so later posted callbacks go through safelyLoadUrl's null check; a
        // failing destroy is logged and the field is kept.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeJavascriptInterface("app");
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
                logMessage("myx5WebView.destroy():" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        // Reapplies the navigation icon tint set by configNavigationBar each time the activity
        // comes back.
        webView.onResume();
        super.onResume();
        if (toolbar != null && toolbar.getNavigationIcon() != null && !TextUtils.isEmpty(foregroundColor)) {
            toolbar.getNavigationIcon().setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.onPause();
        super.onPause();
        stopMedia();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 10005: 相机和存储权限请求；10009: 仅相机权限请求
        if (requestCode == 10005 || requestCode == 10009) {
            // Only the first grant result is checked; a refusal shows the camera-only prompt for
            // 10009 and the camera-and-storage prompt for 10005.
            boolean cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!cameraAccepted) {
                showPermissionDialog(requestCode == 10009);
            } else {
                WebkitLogUtils.info(("onRequest permissions: " + Arrays.toString(permissions)));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void showPermissionDialog() {
        showPermissionDialog(false);
    }

    /**
     * The wording depends on appType and onlyCamera. Both buttons answer any pending file
     * callbacks with null so the page's file input is released, but unlike inputPermissionDeny
     * they leave the fields set; confirm also opens the app's permission settings.
     */
    protected void showPermissionDialog(boolean onlyCamera) {
        String permissionPrompt;
        if (onlyCamera) {
            if ("xluapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车访问相机”权限";
            } else if ("xldapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车司机版访问相机”权限";
            } else {
                permissionPrompt = "您尚未开启“允许速运宝访问相机”权限";
            }
        } else {
            if ("xluapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车访问相机和存储”权限";
            } else if ("xldapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车司机版访问相机和存储”权限";
            } else {
                permissionPrompt = "您尚未开启“允许速运宝访问相机和存储”权限";
            }
        }
        new HllDialog(HllWebViewActivity.this, permissionPrompt, "去设置", "知道了", new HllDialog.DialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                VersionUpgradeManager manager = new VersionUpgradeManager(HllWebViewActivity.this);
                manager.openPermissionSettings();
                if (filePathArrayCallback != null) {
                    filePathArrayCallback.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (filePathArrayCallback != null) {
                    filePathArrayCallback.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                dialog.dismiss();
            }
        }).show();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Changes only what a later loadData loads; the current page is not reloaded.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /*
     * h5 中添加回调 - 调用此方法获取app端存储的回调信息
     * action: jsb 中变量 action 的值
     * @return callback: h5 中添加的回调
     */
    public
    @Nullable
    String readCallback(String action) {
        MethodTraceHelper.enter(600691100,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.readCallBackFromApp2Js");
        // Returns null when the page never registered a callback for the action; every lookup is
        // logged.
        String result = callbacks.get(action);
        logMessage("callback: " + result);
        MethodTraceHelper.exit(600691100,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.readCallBackFromApp2Js (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }

    /*
     * App向h5传递回调
     * @param object: jsb 参数对象
     * @param action: jsb 中变量 action 的值
     */
    public void putCallback(JsonObject object, String action) {
        MethodTraceHelper.enter(1947298244,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.putCallBackFromApp2Js");
        logMessage("\u6b63\u5728\u6e17\u900f,Action: " + action + ", object:" + object);

        try {
            if (object == null) {
                logMessage("App\u5411H5\u6e17\u900f\u53c2\u6570\u5931\u8d25");
            } else {
                if (action == null) {
                    action = "";
                }
                String callback;
                if (action.equals("openNewWebView")) {
                    callback = object.get("url").getAsString();
                } else {
                    callback = object.get("callback").getAsString();
                }

                if (TextUtils.isEmpty(callback)) {
                    logMessage("App\u5411H5\u6e17\u900f\u53c2\u6570\u5931\u8d25");
                }
                if (callback != null) {
                    callbacks.put(action, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logMessage("putCallBackFromApp2Js:" + e.getMessage());
        }
        MethodTraceHelper.exit(1947298244,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.putCallBackFromApp2Js (Lcom.google.gson.JsonObject;Ljava.lang.String;)V");
    }


    public void gotoIntent(final String act) {
        MethodTraceHelper.enter(4825427, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.gotoIntent");
        // Navigation runs on the main thread; the page's "uri" is used as the ARouter route path.
        runOnUiThread(() -> {
            MethodTraceHelper.enter(4479596,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$gotoIntent$18");
            ARouter.getInstance().build(act).navigation(HllWebViewActivity.this);
            MethodTraceHelper.exit(4479596,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$gotoIntent$18 (Ljava.lang.String;)V");
        });
        MethodTraceHelper.exit(4825427,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.gotoIntent (Ljava.lang.String;)V");
    }

    @Subscriber(tag = "event_vip3_pay_success")
    public void hllwebwxPayCommonSuccess(String messageFromWXPayCommon) {
        MethodTraceHelper.enter(4815983,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonSuccess");
        // The payment has finished, so the flag set in webCall's wxPay branch is cleared before
        // the page's wxPay callback is called with ('1', ...).
        isDebugMode = false;
        String url = "javascript:" + readCallback("wxPay") + "('1','\u652f\u4ed8\u6210\u529f')";
        logMessage(url);
        safelyLoadUrl(url);
        MethodTraceHelper.exit(4815983,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonSuccess (Ljava.lang.String;)V");
    }

    @Subscriber(tag = "event_pay_common_fail")
    public void hllwebwxPayCommonFail(Message message) {
        MethodTraceHelper.enter(322423715,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonFail");
        // The code and source type come from the event's bundle, and payStatusMessage picks the
        // text. The code is sent quoted, so code -2 calls the page's wxPay callback with ('-2',
        // <text>).
        Bundle bundle = message.getData();
        int statusCode = bundle.getInt("error_code");
        int sourceType = bundle.getInt("error_type");

        String tipMessage = payStatusMessage(sourceType, statusCode);

        String url = "javascript:" + readCallback("wxPay") + "('" + statusCode + "','" + tipMessage + "')";
        logMessage(url);
        safelyLoadUrl(url);
        MethodTraceHelper.exit(322423715,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonFail (Landroid.os.Message;)V");
    }

    public boolean isNougatOrLater() {
        return android.os.Build.VERSION.SDK_INT >= 24;
    }


    /**
     * Android 10图片
     */
    protected void saveToPhoto(String imageBase64) {
        MethodTraceHelper.enter(4835133,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.saveToPhotoForSDK29");
        if (!TextUtils.isEmpty(imageBase64)) {
            Context context = getApplicationContext();
            disposables.add(Single.just(imageBase64)
                    .subscribeOn(Schedulers.io())
                    .subscribe((newImage) -> {
                                MethodTraceHelper.enter(4469887,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$19");
                                // Data that does not decode leaves the bitmap null, so the
                                // compress call throws, and the error consumer below sends 0.
                                Bitmap imageToSave = WebkitBase64Util.stringToBitmap(imageBase64);

                                String fileName = "_" + System.currentTimeMillis();
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                if (uri != null) {
                                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                                    if (outputStream != null) {
                                        boolean saved;
                                        try {
                                            saved = imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        } finally {
                                            outputStream.close();
                                        }
                                        if (!imageToSave.isRecycled()) {
                                            imageToSave.recycle();
                                        }
                                        if (saved) {
                                            loadJSIndexed(1, "saveImg");
                                        } else {
                                            loadJSIndexed(0, "saveImg");
                                        }
                                    } else {
                                        loadJSIndexed(0, "saveImg");
                                    }
                                } else {
                                    loadJSIndexed(0, "saveImg");
                                }
                                MethodTraceHelper.exit(4469887,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$19 (Ljava.lang.String;Landroid.content.Context;Ljava.lang.String;)V");
                            },
                            throwable -> {
                                MethodTraceHelper.enter(4536082,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$20");
                                loadJSIndexed(0, "saveImg");
                                MethodTraceHelper.exit(4536082,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$20 (Ljava.lang.Throwable;)V");
                            })
            );
        } else {
            loadJSIndexed(0, "saveImg");
        }

        MethodTraceHelper.exit(4835133,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.saveToPhotoForSDK29 (Ljava.lang.String;)V");
    }


    @Override
    protected void onStop() {
        // clear disposes everything pending but leaves the container usable, so requests made
        // after the activity restarts can still be added.
        MethodTraceHelper.enter(4485201, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onStop");
        super.onStop();
        disposables.clear();
        MethodTraceHelper.exit(4485201, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onStop ()V");
    }

    /**
     * 同步读取图片bitmap
     */
    protected Bitmap loadBitmap(String url) throws ExecutionException, InterruptedException {
        // Blocks until Glide finishes, so it must be called off the main thread, where Glide's
        // get() throws. Memory and disk caches are skipped, so every call downloads and decodes
        // the image again.
        MethodTraceHelper.enter(4811548, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadBitmap");
        Bitmap bitmap = Glide.with(this).asBitmap().apply(new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        ).load(url).submit().get();
        MethodTraceHelper.exit(4811548,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadBitmap (Ljava.lang.String;)Landroid.graphics.Bitmap;");
        return bitmap;
    }

    // 读取后设置背景
    protected void loadThenSetBackground(String url, View rootView) {
        MethodTraceHelper.enter(4575595,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadThenSetBackground");
        // Loads asynchronously and sets the view's background when the image is ready; a failed
        // load leaves the background unchanged.
        Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                MethodTraceHelper.enter(4313431,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$11.onResourceReady");
                rootView.setBackground(resource);
                MethodTraceHelper.exit(4313431,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$11.onResourceReady (Landroid.graphics.drawable.Drawable;Lcom.bumptech.glide.request.transition.Transition;)V");
            }
        });
        MethodTraceHelper.exit(4575595,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadThenSetBackground (Ljava.lang.String;Landroid.view.View;)V");
    }

    protected X5WebViewClient getWebViewClient() {
        MethodTraceHelper.enter(4510648,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getX5WebViewClient");
        // Called from the constructor; the client injects the bridge and persists cookies after
        // each page load, and sends non-HTTP links to other apps.
        X5WebViewClient webViewClient = new X5WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                MethodTraceHelper.enter(4596981,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.onPageFinished");

                // 注入 ZenverexJSBridge
                safelyLoadUrl(
                        "javascript:eval(\";(function(e){var f={};var g='[ZenverexJSBridge] invokeMethod';function invokeMethod(a,b){var c=a;var d=b;if(!c||'string'!=typeof c){console.error(g+' error: action name invalid.');return}var f={'action':c,'isHLL':true,'data':d,};if(d&&d.isSync==true){console.log(g+' Sync: ',f);return e.prompt(JSON.stringify(f))}else{console.error(g+' error: not support Async action.')}};f.invokeMethod=invokeMethod;e.ZenverexJSBridge=f})(this)\");");
                onJsBridgeInjected();

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // The cookies are read only for the log; the flush then writes them to persistent
                // storage, with sync on versions before 5.0.
                String endCookie = cookieManager.getCookie(url);
                logMessage("onPageFinished: endCookie : " + endCookie);
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
                if (activityListener != null) {
                    activityListener.onPageFinished(webView, url);
                }
                super.onPageFinished(webView, url);
                MethodTraceHelper.exit(4596981,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.onPageFinished (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;)V");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                MethodTraceHelper.enter(4376120,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.shouldOverrideUrlLoading");
                // Any scheme other than http goes to another app through ACTION_VIEW with
                // FLAG_ACTIVITY_NEW_TASK, and true is returned so the web view does not try to
                // load it; a scheme no app handles is only logged. The startsWith("http") test
                // already covers https.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        logMessage("shouldOverrideUrlLoading" + e.getMessage());
                    }
                    MethodTraceHelper.exit(4376120,
                            "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.shouldOverrideUrlLoading (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;)Z");
                    return true;
                }
                boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, url);
                MethodTraceHelper.exit(4376120,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.shouldOverrideUrlLoading (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;)Z");
                return shouldOverrideUrlLoading;
            }
        };
        MethodTraceHelper.exit(4510648,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getX5WebViewClient ()Lcom.wellaria.zenverex.hllwebkit.widget.X5WebViewClient;");
        return webViewClient;
    }

    /**
     * Returns "" when the web view throws, which includes the NullPointerException after onDestroy
     * has set it to null.
     */
    protected String getUrlSafely() {
        MethodTraceHelper.enter(4795654, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getUrlSafely");
        try {
            String url = webView.getUrl();
            MethodTraceHelper.exit(4795654,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getUrlSafely ()Ljava.lang.String;");
            return url;
        } catch (Exception e) {
            MethodTraceHelper.exit(4795654,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getUrlSafely ()Ljava.lang.String;");
            return "";
        }
    }

    /**
     * Default permission checker; a subclass may return another WebKitPermissionChecker, and the
     * location provider is built from whatever this returns.
     */
    protected WebKitPermissionChecker getPermissionChecker() {
        MethodTraceHelper.enter(4356210,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getPermissionChecker");
        WebKitPermissionChecker.RxPermissionsChecker webKitPermissionChecker = new WebKitPermissionChecker.RxPermissionsChecker(this);
        MethodTraceHelper.exit(4356210,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getPermissionChecker ()Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;");
        return webKitPermissionChecker;
    }

    protected WebKitLocationProvider getLocationProvider(WebKitPermissionChecker permissionChecker) {
        MethodTraceHelper.enter(1280793317,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getLocationProvider");
        WebKitLocationProvider webkitLocationProvider = new WebKitLocationProvider(permissionChecker, this);
        MethodTraceHelper.exit(1280793317,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getLocationProvider (Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;)Lcom.wellaria.zenverex.hllwebkit.tools.WebKitLocationProvider;");
        return webkitLocationProvider;
    }

    /**
     * Compresses the picked image from its Uri into fileName; the returned bitmap is recycled
     * because the caller reads the file.
     */
    protected void processPicture(@NonNull Intent data, String fileName, JsonObject defaultObj) {
        MethodTraceHelper.enter(1270549853,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processPicture");
        Bitmap bitmap = new Compress.Builder()
                .setFilePath(fileName)
                .build()
                .compressWithUri(this.getApplicationContext(), data.getData());
        if (bitmap != null) {
            bitmap.recycle();
        }
        MethodTraceHelper.exit(1270549853,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processPicture (Landroid.content.Intent;Ljava.lang.String;Lcom.google.gson.JsonObject;)V");
    }

    protected void processCamera(String path, String fileName, JsonObject defaultObj) {
        MethodTraceHelper.enter(4869348, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processCamera");
        // With an empty path nothing is compressed and no output file is written.
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = new Compress.Builder()
                    .setFilePath(fileName)
                    .build()
                    .compressWithFile(new File(path));

            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        MethodTraceHelper.exit(4869348,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processCamera (Ljava.lang.String;Ljava.lang.String;Lcom.google.gson.JsonObject;)V");
    }

    protected void safelyLoadUrl(String url) {
        MethodTraceHelper.enter(436956751, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.safelyLoadUrl");
        // The null check keeps calls that arrive after onDestroy from failing.
        if (webView != null) {
            webView.loadUrl(url);
        }
        MethodTraceHelper.exit(436956751,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.safelyLoadUrl (Ljava.lang.String;)V");
    }

    /**
     * onCreate only sets up the toolbar when this returns the default layout.
     */
    public int getLayoutId() {
        return R.layout.webview_activity_main;
    }

    public class JavaScriptInterface {
        @JavascriptInterface
        public void webcall(final String json) {
            MethodTraceHelper.begin(4793777, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.webcall");
            // A hook may clear this flag to stop the call from being handled
            AtomicBoolean allow = new AtomicBoolean(true);
            // The request is first checked with isSchemeAllowed, through waitUntilAllow; a false
            // answer drops it without calling the page back.
            waitUntilAllow(allow, json);

            if (!TextUtils.isEmpty(json) && allow.get()) {
                logMessage("JavaScriptInterface: " + json);
                final JsonObject root =
                        WebkitJsonUtil.fromJson(json, JsonObject.class);
                if (root != null && root.has("action")) {
                    try {
                        final String action = root.get("action").getAsString();
                        // Every request's JSON is kept by action, including those that store no
                        // callback.
                        actionParams.put(action, root);
                    } catch(Exception e) {
                        logMessage("action 解析是失败" + json);
                    }
                }
                // Dispatches on the action in a fixed order. Most branches store the callback name
                // before starting the native work, so the later result can find it; an action that
                // matches no branch goes to the setPageTitle hook with the raw JSON.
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
                    // Copies the "content" text to the clipboard and then calls the
                    // onClipboardCopied hook.
                    copy(root.get("content").getAsString(), HllWebViewActivity.this);
                    onClipboardCopied();
                } else if (SyncActions.isAction(root, "openApp")) {
                    putCallback(root, "openApp");
                    if (root.has("uri")) {
                        String uri = root.get("uri").getAsString();
                        gotoIntent(uri);
                    }
                } else if (SyncActions.isAction(root, "closeWebView")) {
                    // The callback is stored but never called, because the activity finishes
                    // straight away.
                    putCallback(root, "closeWebView");
                    finish();
                } else if (SyncActions.isAction(root, "setRightItem")) {

                    Log.i("rightButtonColor", "webcall: " + root.toString());
                    logMessage("setRightItem");

                    // The title, icon url and title color are kept between calls, so a later
                    // setRightItem that omits one of them reuses the earlier value.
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
                    // getPosition is run on the main thread.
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
                    checkStatusAndSave(root);
                } else if (SyncActions.isAction(root, "configNavigationBar")) {
                    // A missing color becomes an empty string, which setToolbarBackground ignores.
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
                    // Only the type and description are logged.
                    logMessage("weblog:[" + type + "]" + desc);
                } else if (SyncActions.isAction(root, "QRCode")) {
                    putCallback(root, "QRCode");
                    openScanner();
                } else if (SyncActions.isAction(root, "faceID")) {
                    putCallback(root, "faceID");
                    // The whole request, not just a nested field, is parsed into FaceIdEntry;
                    // exceptions from handleFaceId become a toast on the main thread and a log
                    // entry.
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
                    // A new API object is created for every payment request.
                    wxApi = WXAPIFactory.createWXAPI(HllWebViewActivity.this, null);
                    putCallback(root,"wxPay");
                    if (root.has("content")){
                        // content is serialized back to JSON text and parsed again; any field it
                        // lacks is sent as an empty string.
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

                            // Set just before the request goes out; the pay-success handler clears
                            // it.
                            isDebugMode=true;
                            WeChatPayRequest request = new WeChatPayRequest();
                            request.setPrepayId(prepayId);
                            request.setNonceStr(nonceStr);
                            request.setTimeStamp(timeStamp);
                            request.setPackageValue(packageValue);
                            request.setSign(sign);

                            // The outcome does not come back from this call; it arrives later
                            // through the EventBus pay success and pay failure handlers.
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
                            // An empty orderString is reported to the page as failure; a present
                            // one starts the payment, whose outcome comes back through the
                            // PayCallback.
                            if (jsonObject.has("orderString")){
                                String orderString = jsonObject.get("orderString").getAsString();
                                if(!TextUtils.isEmpty(orderString)){
                                    aliPay(orderString, "aliPay");
                                }else {
                                    String js1 = "javascript:" + readCallback("aliPay") + "('0','支付失败')";
                                    logMessage(js1);
                                    safelyLoadUrl(js1);
                                }
                            }

                        }
                    }

                }else if (SyncActions.isAction(root, "openNewWebView")){
                    // The url is stored in callbacks under openNewWebView and then read back to
                    // open a new instance of this activity with an empty title.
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
                        // SyncActions.isCloseItemShow reads the show flag from the request, and
                        // the result overrides the visibility set by setupToolBarClose until the
                        // next title change.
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
                    // Any action not matched above reaches this hook with the raw JSON string.
                    setPageTitle(json);
                }
            }

            MethodTraceHelper.end(4793777, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.webcall (Ljava.lang.String;)V");
        }

        /**
         * 命令：微信支付
         */
        private void weChatPay(com.wellaria.zenverex.hllwechatpay.WXPayInfo wxPayInfo, final String callback, String appId, String merchantId) {
            // The app and merchant ids default to the WECHAT_APP_ID and WECHAT_MCHID meta-data.
            // When the page supplies both, they replace those defaults and the onWxPayCallback
            // hook is called first. If either id is still empty, the page's callback gets ('0',
            // ...) instead of a payment.
            String wxAppId = AppUtils.getMetaData(HllWebViewActivity.this, "WECHAT_APP_ID");
            String mchId = AppUtils.getMetaData(HllWebViewActivity.this, "WECHAT_MCHID");
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(merchantId)) {
                onWxPayCallback(wxApi, appId, merchantId);
                wxAppId = appId;
                mchId = merchantId;
                logMessage("微信支付使用传过来的参数，appId:" + wxAppId + " mchId:" + mchId);
            }
            if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(mchId)) {
                com.wellaria.zenverex.hllwechatpay.WeChatPayHelper.pay(wxApi, wxPayInfo, wxAppId, mchId);
            } else {
                String error = "javascript:" + readCallback(callback) + "('0','支付失败')";
                safelyLoadUrl(error);
                logMessage(error);
            }

        }

        private void aliPay(String payData, final String callback) {
            // Success sends ('1', ...) to the page; the wait and fail outcomes both send ('0',
            // ...), and the event code is not passed on.
            com.wellaria.zenverex.hllalipay.AliPayHelper.pay(HllWebViewActivity.this, new com.wellaria.zenverex.hllalipay.PayCallback() {


                @Override
                public void onPaySuccess(int hlPayEvent) {
                    String data = "javascript:" + readCallback(callback) + "('1','支付成功')";
                    safelyLoadUrl(data);
                    logMessage(data);
                }

                @Override
                public void onPayWait(int hlPayEvent) {
                    String data = "javascript:" + readCallback(callback) + "('0','支付失败')";
                    safelyLoadUrl(data);
                    logMessage(data);
                }

                @Override
                public void onPayFail(int hlPayEvent) {
                    String data = "javascript:" + readCallback(callback) + "('0','支付失败')";
                    safelyLoadUrl(data);
                }
            }, payData);
        }

        private void go2Share(String shareParams, boolean dialogVisibility) {
            final Share share = new Share();
            logMessage("分享参数: " + shareParams);
            // Builds a Share from the request: "to" picks the target platforms, empty strings
            // become null, and "type" decides how the icon is prepared. Type 1 loads the icon off
            // the main thread, type 2 decodes base64 or loads a url, and type 0 shares a plain
            // link. Any exception shows a toast instead of sharing.
            final ShareEntry cmdShareEntry = WebkitJsonUtil.fromJson(shareParams, ShareEntry.class);
            try {
                if (!TextUtils.isEmpty(cmdShareEntry.to)) {
                    List<Integer> shareTypeList = new ArrayList<Integer>() {
                        {
                            // The anonymous ArrayList's initializer checks each token in turn, so
                            // the list order is fixed: moments, chat, QQ, QQ zone, SMS. A "to"
                            // string containing the SMS and WECHAT1 tokens gives
                            // [SHARE_TYPE_WECHAT, SHARE_TYPE_SMS].
                            if (cmdShareEntry.to.contains(ShareEntry.WECHATN)) {
                                add(ShareType.SHARE_TYPE_WECHAT_MOMENTS);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.WECHAT1)) {
                                add(ShareType.SHARE_TYPE_WECHAT);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.QQ1)) {
                                add(ShareType.SHARE_TYPE_QQ);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.QQN)) {
                                add(ShareType.SHARE_TYPE_QQZONE);
                            }
                            if (cmdShareEntry.to.contains(ShareEntry.SMS)) {
                                add(ShareType.SHARE_TYPE_SMS);
                            }
                        }
                    };
                    share.setType(shareTypeList);
                }

                share.setMiniprogram_type(cmdShareEntry.miniprogram_type);
                share.setShareContentType(cmdShareEntry.type);
                share.setImgUrl(TextUtils.isEmpty(cmdShareEntry.icon_url) ? null : cmdShareEntry.icon_url);
                share.setLink(TextUtils.isEmpty(cmdShareEntry.link_url) ? null : cmdShareEntry.link_url);
                share.setTitle(TextUtils.isEmpty(cmdShareEntry.title) ? null : cmdShareEntry.title);
                // mini_program_path wins over miniprogram_path when both are present.
                if (!TextUtils.isEmpty(cmdShareEntry.mini_program_path)) {
                    share.setMiniprogram_path(cmdShareEntry.mini_program_path);
                } else {
                    if (!TextUtils.isEmpty(cmdShareEntry.miniprogram_path)) {
                        share.setMiniprogram_path(cmdShareEntry.miniprogram_path);
                    }
                }
                share.setMiniprogram_webpage_url(TextUtils.isEmpty(cmdShareEntry.miniprogram_webpage_url) ? null : cmdShareEntry.miniprogram_webpage_url);
                share.setMiniprogram_id(TextUtils.isEmpty(cmdShareEntry.miniprogram_id) ? null : cmdShareEntry.miniprogram_id);
                share.setText(TextUtils.isEmpty(cmdShareEntry.content) ? null : cmdShareEntry.content);

                int type = cmdShareEntry.type;
                switch (type) {
                    case 1: //分享小程序
                        // The image step has its own error handling, so a bad icon still lets the
                        // share go on. The icon is loaded off the main thread and the share
                        // continues once it is done.
                        if (!TextUtils.isEmpty(share.getImgUrl())) {
                            // Both the success and the error consumer call startShare, and the
                            // return below keeps the switch's shared startShare from running a
                            // second time.
                            Single.fromCallable(() -> loadBitmap(cmdShareEntry.icon_url))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(bitmap -> {
                                        // A recycled bitmap is skipped, and the share goes ahead
                                        // without image bytes.
                                        if (!bitmap.isRecycled()) {
                                            share.setImageByteArray(ImageUtil.bmpToByteArray(bitmap, true, 127));
                                        }
                                        startShare(share, dialogVisibility);
                                    }, e -> {
                                        HllToast.showToast(HllWebViewActivity.this, "Sorry,分享小程序出现系统错误：" + e.getMessage());
                                        logMessage("Sorry,分享小程序出现系统错误：" + e.getMessage());
                                        startShare(share, dialogVisibility);
                                    });
                            return;
                        }
                        break;
                    case 2:
                        try {
                            if (!TextUtils.isEmpty(share.getImgUrl())) {
                                if (cmdShareEntry.icon_url.startsWith("data:image")) {
                                    // For "data:image/png;base64,AAAA", "base64," is found at
                                    // index 15, so the substring starts at 22 and leaves "AAAA";
                                    // when the marker is not found indexOf gives -1 and the string
                                    // is left whole.
                                    int index = cmdShareEntry.icon_url.indexOf("base64,");
                                    if (index > 0) {
                                        cmdShareEntry.icon_url = cmdShareEntry.icon_url.substring(index + "base64,".length());
                                    }
                                }
                                logMessage("icon_url: " + cmdShareEntry.icon_url);
                                // Bad base64 throws IllegalArgumentException, caught below. Bytes
                                // that are not an image decode to null, and the value is then
                                // tried as an image url through loadBitmap. Once bytes are set,
                                // the image url is cleared so only the bytes are shared.
                                byte[] binaryData = Base64.decode(cmdShareEntry.icon_url, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                                if (bitmap != null) {
                                    share.setImageByteArray(ImageUtil.bmpToByteArray(bitmap, true, 1000));
                                    share.setImgUrl(null);
                                } else {
                                    bitmap = loadBitmap(cmdShareEntry.icon_url);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        share.setImageByteArray(ImageUtil.bmpToByteArray(bitmap, true, 1000));
                                        share.setImgUrl(null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            HllToast.showToast(HllWebViewActivity.this, "Sorry,海报图片分享出现系统错误！！！");
                            logMessage("Sorry,海报图片分享出现系统错误！！！" + e.getMessage());
                        }
                        break;
                    case 0:
                        logMessage("普通链接分享");
                        break;
                }

                startShare(share, dialogVisibility);
            } catch (Exception e) {
                HllToast.showToast(HllWebViewActivity.this, "Sorry,分享系统错误：" + e.getMessage());
                logMessage("Sorry,分享系统错误：" + e.getMessage());
            }

        }


        private void startShare(Share share, boolean dialogVisibility) {
            // A finishing activity cannot show the dialog, so the share is dropped.
            if (isFinishing()) {
                return;
            }
            try {
                if (dialogVisibility) {
                    ShareDialog dialog = new ShareDialog(HllWebViewActivity.this, share, true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    ShareUtils.getInstance().toShare(HllWebViewActivity.this, share);
                }
            } catch (Exception e) {
                HllToast.showToast(HllWebViewActivity.this, "Sorry,分享系统错误：" + e.getMessage());
                logMessage("Sorry,分享系统错误：" + e.getMessage());
            }
        }

        public void setToobTitle(final String title) {

            // Title changes are ignored for layouts without a title view. Titles longer than 10
            // characters are cut, so "abcdefghijk" becomes "abcdefghij..."; a null title clears
            // the text.
            if (titleView == null) {
                return;
            }

            final boolean longTitle = title != null && title.length() > 10;

            runOnUiThread(() -> titleView.setText(longTitle ? title.subSequence(0, 10) + "..." : title));
        }

        private void go2Camera(final String status) {


            // Only camera access is requested. A refusal hands the checker's three lists on to
            // onCameraPermissionDeny; a status other than the three below does nothing.
            permissionChecker.requestPermissions((allGranted, denyList, rationaleList, foreverDenyList) -> {
                if (!allGranted) {
                    onCameraPermissionDeny(denyList, rationaleList, foreverDenyList);
                    return;
                }
                switch (status) {

                    case "camera":
                        openCamera();
                        break;

                    case "shoot":
                        openCameraVideo("shoot");
                        break;

                    case "cust_shoot":
                        openCameraVideo("cust_shoot");
                        break;
                }
            }, android.Manifest.permission.CAMERA);

        }

        //拨打电话
        private void go2CallPhone(String phoneData) {
            // "phone_no" must be present, or the call throws; when PhoneManager.call returns
            // false, a toast shows that the call failed.
            JsonObject callPhoneJson = WebkitJsonUtil.fromJson(phoneData, JsonObject.class);
            String num = callPhoneJson.getAsJsonPrimitive("phone_no").getAsString();
            if (!PhoneManager.getInstance().call(HllWebViewActivity.this, num, HllWebViewActivity.this)) {
                Toast.makeText(HllWebViewActivity.this, "拨打错误,请检查SIM卡存在与否", Toast.LENGTH_LONG).show();
            }
        }

        public void setHorizontal() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //设置屏幕为竖屏方向
        public void setVertical() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        public void copy(String contents, Context mContext) {
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("simple text copy", contents);

            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData);
        }

        /**
         * 命令：查询是否安装微信
         */
        private void checkWxInstall(String callback) {
            String wxInstall = "0";
            // The page gets the string "1" when the WeChat package is installed and "0" otherwise.
            boolean isInstall = AppUtils.isAPPAvilible(HllWebViewActivity.this, "com.tencent.mm") ? true : false;
            if (isInstall) {
                wxInstall = "1";
            }
            loadJSNormal(wxInstall, callback);
        }
        /**
         * Returns at once when the button is missing or the activity is going away. On the main
         * thread, false hides the button with INVISIBLE. true shows the label when one is set
         * (wrapped width, transparent background, the color from loadState if non-zero), otherwise
         * the icon (24dp, image loaded into the background); with neither, the button is shown as
         * it is.
         */
        public void setRightBtn(final boolean showRightBtn) {
            MethodTracer.hookMethodEnter(1290637513,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setRightBtn");
            if (imgMore == null || isDestroyed() || isFinishing()) {
                MethodTracer.hookMethodExit(1290637513,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setRightBtn (Z)V");
                return;
            }

            runOnUiThread(() -> {
                MethodTracer.hookMethodEnter(470052995,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setRightBtn$7");
                try {
                    if (!showRightBtn) {
                        imgMore.setVisibility(View.INVISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(cookieValue)) {
                            setImgMoreLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                            imgMore.setText(cookieValue);
                            imgMore.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                            if (loadState != 0) {
                                imgMore.setTextColor(loadState);
                            }
                        } else if (!TextUtils.isEmpty(appVersion)) {
                            setImgMoreLayoutParams(AppUtils.dip2px(HllWebViewActivity.this, 24.0F));
                            imgMore.setText("");
                            loadThenSetBackground(appVersion, imgMore);
                        }
                        imgMore.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    logMessage("setRightBtn:" + e.getMessage());
                    HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "抱歉，" + cookieValue + "配置出错: " + e.getMessage());
                }
                MethodTracer.hookMethodExit(470052995,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setRightBtn$7 (Z)V");
            });
            MethodTracer.hookMethodExit(1290637513,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setRightBtn (Z)V");
        }

        public void getAppInfo(String cookie) {
            MethodTracer.hookMethodEnter(4843261,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getAppInfo");
            // Collects app and device details into one JSON object; "token" is the token extra
            // through getPageUrl, and "_t" is whole seconds, so 12345 ms becomes "12". The object
            // goes through loadJSNormal as a quoted string, so the page receives JSON text to
            // parse; a failing put leaves the fields added so far.
            JSONObject appInfo = new JSONObject();
            try {
                appInfo.put("os", "android");
                appInfo.put("version", AppUtils.getVersionName(HllWebViewActivity.this));
                appInfo.put("revision", AppUtils.getVersionCode(HllWebViewActivity.this));
                appInfo.put("token", getPageUrl());
                appInfo.put("_t", "" + System.currentTimeMillis() / 1000L);
                appInfo.put("_su", DriverUtils.getStartUuid());
                appInfo.put("device_id", deviceId);
                appInfo.put("device_type", Build.MODEL);
                appInfo.put("app_type", appType);
                appInfo.put("app_channel", appChannel);
                appInfo.put("app_id", getApplication().getPackageName());
                appInfo.put("available_sync_actions", TextUtils.join(",", SyncActions.actions));
                appInfo.put("webkit_version", "3.0.0-rc.51");
            } catch (Exception e) {
                e.printStackTrace();
                logMessage("getAppInfo:" + e.getMessage());
            }
            loadJSNormal(appInfo.toString(), cookie);
            MethodTracer.hookMethodExit(4843261,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getAppInfo (Ljava.lang.String;)V");
        }

        public void getUserInfo(String cookie) {
            MethodTracer.hookMethodEnter(1814802063,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getUserInfo");
            // user_fid comes from getPageName, empty by default, and token from getPageUrl; the
            // page receives the object as quoted JSON text.
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("user_fid", getPageName());
                userInfo.put("token", getPageUrl());
            } catch (Exception e) {
                e.printStackTrace();
                logMessage("getUserInfo:" + e.getMessage());
            }
            loadJSNormal(userInfo.toString(), cookie);
            MethodTracer.hookMethodExit(1814802063,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getUserInfo (Ljava.lang.String;)V");
        }

        public void openWifiSetting() {
            MethodTracer.hookMethodEnter(4545465,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openWifiSetting");
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // The settings screen opens only when some activity handles the intent.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            MethodTracer.hookMethodExit(4545465,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openWifiSetting ()V");
        }

        /**
         * Creates a .jpg in cacheDir, which also sets appUrl, and hands its Uri to the camera: a
         * file Uri before Android 7, a FileProvider Uri from Android 7 with read and write grants
         * so the camera app may write to it. If the file cannot be created, no EXTRA_OUTPUT is
         * set.
         */
        public void openCamera() {
            MethodTracer.hookMethodEnter(4836355,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCamera");
            Intent intent = new Intent();
            outputUri = null;
            File fileInfo = null;
            try {
                fileInfo = createImageFile("camera");
                if (Build.VERSION.SDK_INT < 24) {
                    outputUri = Uri.fromFile(fileInfo);
                } else {
                    if (TextUtils.isEmpty(fileProviderAuthority)) {
                        HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "打开相机失败，请检查权限");
                    }
                    outputUri = FileProvider.getUriForFile(HllWebViewActivity.this, fileProviderAuthority, fileInfo);
                }
                intent.putExtra("PhotoPath", "file:" + fileInfo.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                logMessage("openCamera:" + e.getMessage());
            }
            if (fileInfo != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            // 10001 must stay equal to REQUEST_CHOOSE_CAMERA, the code onActivityResult compares
            // against.
            startActivityForResult(intent, 10001);
            MethodTracer.hookMethodExit(4836355,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCamera ()V");
        }

        /**
         * jsonData is "shoot" or "cust_shoot" and names the temp file's kind. "shoot" returns
         * under 10003 (REQUEST_CHOOSE_VIDEO, compressed and sent to the page); any other value
         * returns under 10008 (REQUEST_CHOOSE_SHOOT, handed to the hook).
         */
        public void openCameraVideo(String jsonData) {
            MethodTracer.hookMethodEnter(4534795,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCameraVideo");
            Intent intent = new Intent();
            intent.setAction("android.media.action.VIDEO_CAPTURE");
            outputUri = null;
            File fileInfo = null;
            try {
                fileInfo = createImageFile(jsonData);
                if (Build.VERSION.SDK_INT < 24) {
                    outputUri = Uri.fromFile(fileInfo);
                } else {
                    if (TextUtils.isEmpty(fileProviderAuthority)) {
                        HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "打开相机失败，请检查权限");
                    }
                    outputUri = FileProvider.getUriForFile(HllWebViewActivity.this, fileProviderAuthority, fileInfo);
                }
                intent.putExtra("videoPath", "file:" + fileInfo.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                logMessage("openCameraVideo:" + e.getMessage());
            }
            if (fileInfo != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            if (jsonData.equals("shoot")) {
                startActivityForResult(intent, 10003);
            } else {
                startActivityForResult(intent, 10008);
            }
            MethodTracer.hookMethodExit(4534795,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCameraVideo (Ljava.lang.String;)V");
        }

        private void setToolbarBackground(final String backgroundColor, final String textColor) {
            MethodTracer.hookMethodEnter(4561986,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setToobBackGround");
            runOnUiThread(() -> {
                MethodTracer.hookMethodEnter(963055271,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setToobBackGround$8");
                // Colors arrive as "0xRRGGBB" and are converted to "#RRGGBB"
                if (!TextUtils.isEmpty(backgroundColor)) {
                    // Only colors with the "0x" prefix are applied: "0xFF8800" becomes "#FF8800"
                    // for the toolbar and the status bar.
                    if (backgroundColor.startsWith("0x")) {
                        String color = backgroundColor.replace("0x", "#");
                        if (toolbar != null) {
                            toolbar.setBackgroundColor(Color.parseColor(color));
                        }
                        StatusBarUtil2.setStatusBarColor(HllWebViewActivity.this, color);
                    }
                }
                if (!TextUtils.isEmpty(textColor)) {
                    if (textColor.startsWith("0x")) {
                        // The tint is kept in foregroundColor so onResume and setUpToolBar can
                        // apply it again. When a background color was also given, the title and
                        // close button take it as their background too.
                        foregroundColor = textColor.replace("0x", "#");
                        String color = backgroundColor.replace("0x", "#");
                        if (titleView != null) {
                            if (!TextUtils.isEmpty(color)) {
                                titleView.setBackgroundColor(Color.parseColor(color));
                            }
                            titleView.setTextColor(Color.parseColor(foregroundColor));
                        }
                        if (backImage != null) {
                            if (!TextUtils.isEmpty(color)) {
                                backImage.setBackgroundColor(Color.parseColor(color));
                            }
                            backImage.setColorFilter(Color.parseColor(foregroundColor), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        }
                        if (toolbar != null && toolbar.getNavigationIcon() != null) {
                            toolbar.getNavigationIcon().setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                MethodTracer.hookMethodExit(963055271,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setToobBackGround$8 (Ljava.lang.String;Ljava.lang.String;)V");
            });
            MethodTracer.hookMethodExit(4561986,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setToobBackGround (Ljava.lang.String;Ljava.lang.String;)V");
        }

    }

    /**
     * 相机权限申请失败
     */
    protected void onCameraPermissionDeny(final List<String> grantList, final List<String> denyList, final List<String> noShowList) {
        // The lists are matched by position with the call in go2Camera, so denyList here is the
        // second list the checker returned. The right button is shown again when that list lacks
        // the camera permission.
        MethodTraceHelper.begin(1420165041, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onCameraPermissionDeny");
        if(!denyList.contains(Manifest.permission.CAMERA)) {
            webCallback.setRightBtn(true);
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
        // Source type 2 with code 8000 gets the "awaiting confirmation" text; every other pair is
        // reported as a failure.
        if(type == 2 && statusCode == 8000) {
            return "等待支付结果确认";
        }
        return "支付失败";
    }

    /** The user's token, as the page gets it from getAppInfo and getUserInfo: the "token" extra. */
    public String getPageUrl() {
        // Never null: a missing token extra gives "".
        return token == null ? "" : token;
    }

    /**
     * Empty by default; the value goes into the user agent's page-name field and into
     * getUserInfo's user_fid.
     */
    public String getPageName() {
        return "";
    }

    /** The url of the user's feedback log, for the page's uploadAppLogSync; null when there is none. */
    protected String getFeedbackLogUrl() {
        return null;
    }

    /** The offline log, for the page's uploadAppOfflineLog; null when there is none. */
    protected String getOfflineLog() {
        return null;
    }

    protected String getUserAgentSuffix() {
        return "";
    }

    public String getPageExtra() {
        return "";
    }

    /**
     * Called in onCreate before any view is looked up.
     */
    public void resetState() {

    }

    public void setPageTitle(String s) {

    }

    /**
     * Receives the raw share request for the two host packages, on the main thread.
     */
    protected void handleJsCallback(String data) {

    }

    /**
     * Gets the recorded video's path (appUrl) and a fresh mp4 path for REQUEST_CHOOSE_SHOOT
     * results.
     */
    protected void handleJsCallbackWithArg(String callbackMethod, String data) {

    }

    /**
     * Called after the paste action has put the page's text on the clipboard.
     */
    public void onClipboardCopied() {
        // nothing to do
    }

    /**
     * The url interceptor's single-argument rewriteUrl returns whatever this returns.
     */
    protected String transformPath(String path) {
        return path;
    }

    /**
     * Called on the main thread with the current page url and the raw bridge request; returning
     * false drops that request.
     */
    protected boolean isSchemeAllowed(String scheme, String path) {
        return true;
    }

    /**
     * The url interceptor's rewriteUrl with headers returns whatever this returns.
     */
    protected String rewriteUrl(String url, Map<String, String> expHeaders) {
        return url;
    }

    /**
     * Receives the API object, the page's app id and the page's merchant id, and is called only
     * when the page supplies both ids, just before the payment.
     */
    protected void onWxPayCallback(IWXAPI wxApi, String callbackMethod, String wxPayCallback) {

    }

    /**
     * Returns cookies for setCookies, keyed by domain; the default null means none are set.
     */
    protected Map<String, List<String>> getPermissionRequests() {
        return null;
    }

    /** Called once the page's JS bridge is injected, when a page finishes loading. */
    protected void onJsBridgeInjected() {
    }

    /**
     * Called in onCreate after the user agent is built and before cookies are set and the page
     * loads.
     */
    public void onPageVisible() {

    }

    /**
     * The hook runs before the handler and both analytics trackers after it, so a click is
     * reported even when the handler itself shows a dialog.
     */
    private void handleTrackedClickWithArgs(String imgUrl, String link, String text, String title, boolean configShare, android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        showShareDialog(imgUrl, link, text, title, configShare, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wraps the toolbar navigation click in the same hook-and-track sequence.
     */
    private void onTrackedClick(android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onToolbarBackClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wraps the close button click in the same hook-and-track sequence.
     */
    private void onTrackedClickB(android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onCloseClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wraps the right-hand button click in the same hook-and-track sequence.
     */
    private void onTrackedClickA(android.view.View view) {
        ArgusHookContractOwner.hookViewOnClickLambda(view);
        onMoreClicked(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
