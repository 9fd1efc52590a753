/*
 * Drives HllWebViewActivity under Robolectric the way a page does: by calling webcall, with a JSON
 * action, on the JavaScript interface registered as "app". The activity answers by loading a
 * "javascript:callback(...)" URL, so lastJs runs the main looper and reads the last loaded URL
 * from the shadow WebView. open starts the activity with a page URL, the "Help" title and a token,
 * which appears in the user agent and in the app info. The tests cover info and UI actions, scan
 * and camera, sharing, image saving, the offline-log prompt, geolocation grants, and a payment
 * that cannot complete.
 */
package com.wellaria.zenverex.hllwebkit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.example.qrcode.ScannerActivity;
import com.wellaria.zenverex.sharesdk.ShareDialog;
import com.wellaria.zenverex.hllwebkit.R;

/** The web container as a page drives it through app.webcall(json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HllWebViewActivityTest {

    /**
     * No page content is needed; the tests check only the URL the shadow WebView recorded as
     * loaded.
     */
    private HllWebViewActivity open(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HllWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:1/page").putExtra("title", "Help").putExtra("token", token);
        ActivityController<HllWebViewActivity> c = Robolectric.buildActivity(HllWebViewActivity.class, intent);
        // setup runs create, start and resume, so the "app" interface is registered before any
        // test calls webcall.
        return c.setup().get();
    }

    public static WebView system(HllWebViewActivity activity) {
        // webView wraps the platform view; getView gives the WebView whose shadow records loaded
        // URLs, the interface and the chrome client.
        return (WebView) activity.webView.getView();
    }

    /** The bridge object as the page's script sees it: window.app. */
    public static HllWebViewActivity.JavaScriptInterface page(HllWebViewActivity activity) {
        return (HllWebViewActivity.JavaScriptInterface) shadowOf(system(activity)).getJavascriptInterface("app");
    }

    private static String lastJs(HllWebViewActivity activity) {
        // Runs posted main-thread work first, so an answer posted there has been loaded before the
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(system(activity)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsWithTheAppsUserAgentAndTitle() {
        HllWebViewActivity activity = open("tok-1");
        String agent = activity.webView.getWebSetting().getUserAgentString();
        // The user agent must contain " /cargoapp(", and the OS and the token each set between
        // commas.
        assertTrue(agent, agent.contains(" /cargoapp(") && agent.contains(",android,") && agent.contains(",tok-1,"));
        assertEquals("http://127.0.0.1:1/page", shadowOf(system(activity)).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.webview_toolbar_title)).getText().toString());
    }

    @Test
    public void infoActionsAnswerThePageCallback() throws Exception {
        HllWebViewActivity activity = open("tok-2");
        page(activity).webcall("{\"action\":\"getAppInfo\",\"callback\":\"onInfo\"}");
        String js = lastJs(activity);
        assertTrue(js, js.startsWith("javascript:onInfo("));
        // The callback argument is a quoted string, so the text from the first '{' to the last '}'
        // has its escaped quotes undone. For example, onInfo("{\"token\":\"tok-2\"}") yields
        // {"token":"tok-2"}.
        JSONObject info = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1).replace("\\\"", "\""));
        assertEquals("tok-2", info.getString("token"));
        assertEquals("android", info.getString("os"));
        page(activity).webcall("{\"action\":\"getUserInfo\",\"callback\":\"onUser\"}");
        // getUserInfo answers with the same token.
        assertTrue(lastJs(activity).contains("tok-2"));
    }

    @Test
    public void uiActionsChangeTheScreen() {
        HllWebViewActivity activity = open("");
        page(activity).webcall("{\"action\":\"setTitle\",\"title\":\"Bills\"}");
        page(activity).webcall("{\"action\":\"paste\",\"content\":\"copied text\"}");
        // The colour is a "0x" hex string with no alpha part; the title ends up Color.RED, which
        // is opaque red.
        page(activity).webcall("{\"action\":\"configNavigationBar\",\"tintColor\":\"0xff0000\"}");
        // One idle applies all three posted changes before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.webview_toolbar_title);
        assertEquals("Bills", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page(activity).webcall("{\"action\":\"closeWebView\",\"callback\":\"c\"}");
        // closeWebView finishes the activity without an idle.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanAndCameraActionsOpenTheirScreensOnceAllowed() throws Exception {
        // FileProvider keeps each authority's roots (absolute paths) for the process; each test has its own data dir.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, hence setAccessible before it is cleared.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Both permissions are granted up front, so the actions open their screens instead of
        // asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HllWebViewActivity activity = open("");
        page(activity).webcall("{\"action\":\"QRCode\",\"callback\":\"onScan\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        page(activity).webcall("{\"action\":\"camera\",\"callback\":\"onPhoto\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo to a content: Uri, which is why FileProvider's cache of file
        // roots was cleared above.
        assertEquals("content", ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void shareActionOpensTheSharePanelWithThePagesContent() {
        HllWebViewActivity activity = open("");
        // shareNew with to "sms": tapping the message entry puts title, content and link, joined
        // with nothing between them, into sms_body, so "T", "C" and "L" give "TCL".
        page(activity).webcall("{\"action\":\"shareNew\",\"to\":\"sms\",\"type\":0,\"title\":\"T\",\"content\":\"C\",\"link_url\":\"L\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog panel = (ShareDialog) ShadowDialog.getLatestDialog();
        panel.findViewById(com.wellaria.zenverex.sharesdk.R.id.share_message).performClick();
        assertEquals("TCL", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
        // The toolbar's share button with config_share offers WeChat moments, WeChat and QQ only.
        Intent shared = new Intent(activity, HllWebViewActivity.class).putExtra("url", "http://127.0.0.1:1/page")
                .putExtra("can_share", true).putExtra("config_share", true);
        // A second activity, built with can_share and config_share; its toolbar more button opens
        // the share panel.
        Robolectric.buildActivity(HllWebViewActivity.class, shared).setup().get().findViewById(R.id.webview_toolbar_more).performClick();
        panel = (ShareDialog) ShadowDialog.getLatestDialog();
        // In this panel the message entry is hidden and the QQ entry is shown.
        assertEquals(android.view.View.GONE, panel.findViewById(com.wellaria.zenverex.sharesdk.R.id.share_message).getVisibility());
        assertEquals(android.view.View.VISIBLE, panel.findViewById(com.wellaria.zenverex.sharesdk.R.id.share_qq).getVisibility());
    }

    @Test
    public void savingAnImageAndAskingForAMissingLogAnswerThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HllWebViewActivity activity = open("");
        // The image is saved off the main thread. The loop polls up to 100 rounds of 10 ms until a
        // URL for onSaved appears, and 1 marks success.
        page(activity).webcall("{\"action\":\"saveImg\",\"callback\":\"onSaved\",\"content\":\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==\"}");
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(system(activity)).getLastLoadedUrl()).startsWith("javascript:onSaved"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:onSaved(1)", lastJs(activity));
        // Empty content answers 0 right away, with no polling.
        page(activity).webcall("{\"action\":\"saveImg\",\"callback\":\"onEmpty\",\"content\":\"\"}");
        assertEquals("javascript:onEmpty(0)", lastJs(activity));
        String[] answer = {"unanswered"};
        // The result's receiver copies the string result out. Confirming with null changes answer
        // from "unanswered" to null, which shows the prompt was answered.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        // The prompt text is JSON carrying isHLL true, which the chrome client handles as a bridge
        // call.
        shadowOf(system(activity)).getWebChromeClient().onJsPrompt(system(activity), "", 
                "{\"isHLL\":true,\"action\":\"uploadAppOfflineLog\"}", "", result);
        assertEquals(null, answer[0]);
    }

    @Test
    public void locationGoesOnlyToTheAppsOwnPages() {
        HllWebViewActivity activity = open("");
        java.util.List<String> answers = new java.util.ArrayList<>();
        android.webkit.WebChromeClient chrome = shadowOf(system(activity)).getWebChromeClient();
        // Each callback records "origin allow". An outside origin must not be recorded as allowed,
        // while the origin of the app's own pages must be.
        chrome.onGeolocationPermissionsShowPrompt("https://h5.test", (origin, allow, retain) -> answers.add(origin + " " + allow));
        chrome.onGeolocationPermissionsShowPrompt("https://sdp-v.cargo.example", (origin, allow, retain) -> answers.add(origin + " " + allow));
        // Only a recorded grant fails the check here; a denial and no answer both pass.
        assertEquals(false, answers.contains("https://h5.test true"));
        assertTrue(answers.toString(), answers.contains("https://sdp-v.cargo.example true"));
    }

    @Test
    public void anUnpaidAlipayOrderAnswersFailure() throws Exception {
        HllWebViewActivity activity = open("");
        page(activity).webcall("{\"action\":\"aliPay\",\"callback\":\"onPay\",\"content\":{\"orderString\":\"order=1\"}}");
        // Polls up to 50 rounds of 20 ms, about 1 second, for the onPay answer.
        for (int i = 0; i < 50 && !String.valueOf(shadowOf(system(activity)).getLastLoadedUrl()).startsWith("javascript:onPay"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The order cannot be paid here, so the page gets '0' and the failure text, both as quoted
        // strings.
        assertEquals("javascript:onPay('0','支付失败')", lastJs(activity));
    }
}
