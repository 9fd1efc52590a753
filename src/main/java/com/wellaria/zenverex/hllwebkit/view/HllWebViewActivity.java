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

public class HllWebViewActivity extends AppCompatActivity {

    public static boolean isDebugMode = false;

    private int loadState = 0;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected WebKitPermissionChecker permissionChecker;
    protected WebKitLocationProvider locationProvider;
    protected File cacheDir;

    protected ValueCallback<Uri> filePathCallback;
    protected ValueCallback<Uri[]> filePathArrayCallback;
    private AlertDialog chooserDialog;
    private Uri outputUri;

    private final Map<String, String> callbacks = new HashMap<>();
    private final Map<String, JsonObject> actionParams = new HashMap<>();
    public HashMap<String, String> extraParams = new HashMap<>();

    private String appUrl;
    private String photoPath;
    private final X5WebViewClient hostHelper;
    public String foregroundColor;
    private HllWebViewActivity.JavaScriptInterface webCallback;
    private HllLibProgressDialog progressDialog;
    private String appVersion, deviceId, appChannel, appType;
    private String fileProviderAuthority;
    public WebViewCallback activityListener;

    private ProgressBar progressBar;
    private View customView;
    private FullScreenVideoGroup fullScreenVideoGroup;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout.LayoutParams fullScreenLayoutParams;
    public HllX5WebView webView;
    public Toolbar toolbar;
    protected LinearLayout titleBarLayout;
    protected TextView titleView;
    protected ImageView titleImage;
    protected TextView imgMore;

    /**
     * Calls the overridable getWebViewClient() while the object is still being built, so an
     * override runs before any subclass field initializers and sees their default values.
     */
    public HllWebViewActivity() {
        super();
        hostHelper = getWebViewClient();
    }

    public void setActivityListener(WebViewCallback activityListener) {
        this.activityListener = activityListener;
    }

    private IWXAPI wxApi;
    private Uri fileUri;
    private String imageUri;
    private String token;

    public void logMessage(String msg) {
        MethodTracer.begin(4784066, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.argusOnline");

        WebkitLogUtils.error(msg);

        MethodTracer.end(4784066, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.argusOnline (Ljava.lang.String;)V");
    }

    private String url, title;


    public void handleFaceId(FaceIdEntry faceIdEntry) {
        MethodTracer.begin(832614278, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.faceId");

        // the verification token is masked so that it never reaches the log
        String logMsg = "driver_join_id= " + faceIdEntry.driver_join_id + ", verify_url= " + faceIdEntry.verify_url + ", token= ***";
        logMessage(logMsg);

        MethodTracer.end(832614278, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.faceId (Lcom.wellaria.zenverex.hllwebkit.entity.FaceIdEntry;)V");
    }

    private Bundle intentExtras;

    /**
     * Passes the url and title under the "url" and "title" keys that onCreate reads. No
     * FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
     */
    public static void jumpWebActivity(Context context, String url, String title) {
        MethodTracer.begin(4831931, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.jumpWebActivity");

        Intent i = new Intent(context, HllWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        i.putExtras(bundle);
        context.startActivity(i);

        MethodTracer.end(4831931, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.jumpWebActivity (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * The order matters: the layout is set before initView, the web view is configured before the
     * user agent is built from it, and cookies are stored before loadData so the first request
     * carries them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.begin(966758583, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onCreate");

        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        fileProviderAuthority = DriverUtils.getMetaData(this, "AUTHORITIES");
        appType = AppUtils.getMetaData(this, "APP_NAME");

        intentExtras = getIntent().getExtras();

        // Without extras, url, title, token and deviceId stay null. deviceId then falls back to
        // AppUtils further down.
        if (intentExtras != null) {
            url = intentExtras.getString("url");
            title = intentExtras.getString("title");
            token = intentExtras.getString("token");
            deviceId = intentExtras.getString("deviceid");


        } else {
            logMessage("x5 数据携带有误");
        }

        boolean isShare = getIntent().getBooleanExtra("can_share", false);
        setFullScreen(false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(getLayoutId());

        permissionChecker = getPermissionChecker();
        locationProvider = getLocationProvider(permissionChecker);
        // 开启Debug模式
        if (AppUtils.isDebuggable(this)) {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);
        }

        EventBus.getDefault().register(this);

        // Uses the external cache when it is writable, otherwise the internal files directory.
        cacheDir = isExternalStorageWritable() ? getExternalCacheDir() : getFilesDir();

        resetState();

        initView();

        // The toolbar and title are only wired for the default layout. A subclass returning
        // another layout id skips both.
        if (getLayoutId() == R.layout.webview_activity_main) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            setUpToolBar();
        }

        configWebView();

        appChannel = ChannelUtil.getChannel(this);

        // The channel and deviceId fallbacks must run before configUserAgent, because both go into
        // the user agent.
        if (appChannel == null || appChannel.equals("")) {
            appChannel = "cargoapp";
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppUtils.getDeviceId(this);
        }

        configUserAgent();

        onPageVisible();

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


        // Runs after configUserAgent and before loadData, so the cookies are in place when the
        // page first loads.
        setCookies(getPermissionRequests());

        loadData();

        MethodTracer.end(966758583, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onCreate (Landroid.os.Bundle;)V");
    }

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
        } else {
            share.setType(null);
        }
        ShareDialog dialog = new ShareDialog(this, share, true);
        dialog.show();

        MethodTracer.end(4768121, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$onCreate$0 (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;ZLandroid.view.View;)V");
    }

    /**
     * Appends "
     * /cargoapp(versionCode,android,channel,versionName,model,deviceId,token,pageName,packageName)"
     * to the stock agent. That is nine comma-separated fields, so a comma inside any value shifts
     * the ones after it.
     */
    protected void configUserAgent() {
        MethodTracer.begin(4604867, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.configUserAgent");

        StringBuilder userAgentBuilder = new StringBuilder();
        String token_add = this.token;
        // A missing token becomes "" so its field stays in place, e.g. "...,dev1,,page,...".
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
        webView.getWebSetting().setUserAgentString(userAgent);

        MethodTracer.end(4604867, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.configUserAgent ()V");
    }

    /**
     * Each header key serves as both the cookie URL and its Domain, and every non-empty value gets
     * ";Domain=<key>;Path=/" appended. Null or empty maps store nothing.
     */
    private void setCookies(Map<String, List<String>> headers) {
        MethodTracer.begin(4485800, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setCookies");

        // Every exit has to close the tracer with the same id that begin used, including this
        // early return.
        if (headers == null || headers.isEmpty()) {
            MethodTracer.end(4485800, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setCookies (Ljava.util.Map;)V");
            return;
        }

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Set<Map.Entry<String, List<String>>> entries = headers.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {
            // Skips entries with no key or no values, so a single bad entry does not stop the rest
            // from being stored.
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
        // From Lollipop on, flush() writes the cookies to storage; older releases use
        // CookieSyncManager.sync() instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.flush();
        else CookieSyncManager.getInstance().sync();

        MethodTracer.end(4485800, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setCookies (Ljava.util.Map;)V");
    }

    /**
     * The icon comes from the "close_button" extra, and a back arrow is used when that extra is
     * absent.
     */
    public void setUpToolBar() {
        MethodTracer.begin(206764840, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setUpToolBar");

        toolbar = (Toolbar) findViewById(R.id.webviw_toolbar);

        if (getIntent().getBooleanExtra("close_button", false)) {
            toolbar.setNavigationIcon(R.mipmap.ic_navbar_close);
        } else {
            toolbar.setNavigationIcon(R.mipmap.ic_navbar_back_black);
        }
        // With no foregroundColor the icon is tinted black. Any other value must be in a form
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if (TextUtils.isEmpty(foregroundColor)) {
            toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        } else
            toolbar.getNavigationIcon().setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(view ->
                onTrackedClick(view));

        MethodTracer.end(206764840, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.setUpToolBar ()V");
    }

    /**
     * Steps back through the web history first and only closes the activity once there is no page
     * left to return to.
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

}
