package com.huawei.secure.android.common.webview;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * WebSettings utility class. It contains some methods to set webview security options
 *
  */
public class SafeWebSettings {
    /**
     * Disable file cross-access permissions in webview.
     * SUITABLE FOR ALL APPLICATIONS USING WEBVIEW.
     *
     * @param settings webview settings
     */
    public static void disableFileCrossAccess(WebSettings settings) {
        // General file access is turned off on every API level. Only the two file-URL settings
        // below depend on the version.
        MethodTracer.enter(4628997, "com.huawei.secure.android.common.webview.SafeWebSettings.disableFileCrossAccess");
        // Disable file access for WebView component.
        settings.setAllowFileAccess(false);
        // These two setters exist only from API 16, so older devices get only the general
        // file-access switch.
        if (Build.VERSION.SDK_INT >= 16) {
            // Disable access to local file in file addresses in WebView component.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        MethodTracer.exit(4628997, "com.huawei.secure.android.common.webview.SafeWebSettings.disableFileCrossAccess (Landroid.webkit.WebSettings;)V");
    }

    /**
     * Init webview and all required webview settings. It removes unsafe objects.
     * SUITABLE FOR ALL APPLICATIONS USING WEBVIEW.
     *
     * @param webView webview instance
     */
    public static void initWebviewAndSettings(WebView webView) {
        MethodTracer.enter(4803910, "com.huawei.secure.android.common.webview.SafeWebSettings.initWebviewAndSettings");
        // Each step only turns something off. All but the JavaScript-interface step act on this
        // one settings object.
        WebSettings webSettings = webView.getSettings();
        disableFileCrossAccess(webSettings);
        // Takes the WebView itself, because interfaces are removed from the view, not from its
        // settings.
        removeUnSafeJavascriptImpl(webView);
        disablePasswordStorage(webSettings);
        disableGeolocation(webSettings);
        disableMixedContentMode(webSettings);
        disableContentAccess(webSettings);
        MethodTracer.exit(4803910, "com.huawei.secure.android.common.webview.SafeWebSettings.initWebviewAndSettings (Landroid.webkit.WebView;)V");
    }

    /**
     * Disable password storing in a WebView.
     * SUITABLE FOR ALL APPLICATIONS USING WEBVIEW.
     *
     * @param settings webview settings
     */
    public static void disablePasswordStorage(WebSettings settings) {
        // The password setter is called only up to API 18. On later levels nothing is changed
        // here.
        MethodTracer.enter(46085610, "com.huawei.secure.android.common.webview.SafeWebSettings.disablePasswordStorage");
        // Disable password storing in a WebView component.
        if (Build.VERSION.SDK_INT <= 18) {
            // Password saving function.
            // Warning: This method is deprecated.
            settings.setSavePassword(false);
        }
        MethodTracer.exit(46085610, "com.huawei.secure.android.common.webview.SafeWebSettings.disablePasswordStorage (Landroid.webkit.WebSettings;)V");
    }

    /**
     * Disable Javascript Implementation.
     * SUITABLE FOR ALL APPLICATIONS USING WEBVIEW.
     *
     * @param webView webview object
     */
    public static void removeUnSafeJavascriptImpl(WebView webView) {
        MethodTracer.enter(734844635, "com.huawei.secure.android.common.webview.SafeWebSettings.removeUnSafeJavascriptImpl");
        // removeJavascriptInterface exists from API 11. Below that, this method changes nothing.
        if (Build.VERSION.SDK_INT >= 11) {
            // Remove Javascript objects in WebView component.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            // These names are bridge objects that some platform versions add to a WebView by
            // themselves.
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        MethodTracer.exit(734844635, "com.huawei.secure.android.common.webview.SafeWebSettings.removeUnSafeJavascriptImpl (Landroid.webkit.WebView;)V");
    }

    /**
     * Disable geolocation for webview component.
     * SUITABLE FOR WEB APPS WHICH DO NOT REQUIRE GEOLOCATION.
     *
     * @param settings webview settings
     */
    public static void disableGeolocation(WebSettings settings) {
        MethodTracer.enter(4489813, "com.huawei.secure.android.common.webview.SafeWebSettings.disableGeolocation");
        // Disable geolocation api's
        settings.setGeolocationEnabled(false);
        MethodTracer.exit(4489813, "com.huawei.secure.android.common.webview.SafeWebSettings.disableGeolocation (Landroid.webkit.WebSettings;)V");
    }

    /**
     * Disable mixed content mode in webview.
     * SUITABLE FOR WEB APPS USING HTTPS THAT DO NOT REQUIRE HTTP CONTENT LOADING.
     *
     * @param settings webview settings
     */
    public static void disableMixedContentMode(WebSettings settings) {
        // Mixed content mode exists from API 21. Below that, the setting is left as it is.
        MethodTracer.enter(4847521, "com.huawei.secure.android.common.webview.SafeWebSettings.disableMixedContentMode");
        // Set setMixedContentMode mode to MIXED_CONTENT_NEVER_ALLOW
        if (Build.VERSION.SDK_INT >= 21) {
            // Disable MIXED_CONTENT_ALWAYS_ALLOW
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        MethodTracer.exit(4847521, "com.huawei.secure.android.common.webview.SafeWebSettings.disableMixedContentMode (Landroid.webkit.WebSettings;)V");
    }

    /**
     * Disable content access in webview instance.
     * SUITABLE FOR ALL APPLICATIONS USING WEBVIEW COMPONENT.
     *
     * @param settings webview settings
     */
    public static void disableContentAccess(WebSettings settings) {
        MethodTracer.enter(4855988, "com.huawei.secure.android.common.webview.SafeWebSettings.disableContentAccess");
        // Introduced in Android 3.0 (API level 11)
        if (Build.VERSION.SDK_INT >= 11) {
            // setAllowContentAccess enable/disable loading content
            settings.setAllowContentAccess(false);
        }
        MethodTracer.exit(4855988, "com.huawei.secure.android.common.webview.SafeWebSettings.disableContentAccess (Landroid.webkit.WebSettings;)V");
    }
}
