package com.wellaria.zenverex.cdriver.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.hllwebkit.R;
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity;
import com.wellaria.zenverex.hllwebkit.view.HllWebViewActivityTest;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With App from the manifest: CommonNavigation.launchCommonWebActivity opens the app's web container by its route; the page gets the app bridge. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /** Opens the page as the app does (route /app_common/CommonWebActivity) and builds the screen the route names. */
    public static HllWebViewActivity openByRoute(String url, String title, boolean alwaysClose) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the App of the first test in the run; this test's App is where the page starts.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        CommonNavigation.INSTANCE.launchCommonWebActivity(url, title, alwaysClose, false, false, 0, "");
        Intent started = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return (HllWebViewActivity) Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void routeOpensContainerWhosePageCallsTheBridge() throws ReflectiveOperationException {
        HllWebViewActivity activity = openByRoute("http://127.0.0.1/h5/wallet", "钱包", true);
        TextView title = activity.findViewById(R.id.webview_toolbar_title);
        assertEquals("钱包", title.getText().toString());
        assertEquals("http://127.0.0.1/h5/wallet", shadowOf(HllWebViewActivityTest.system(activity)).getLastLoadedUrl());
        HllWebViewActivityTest.page(activity).webcall("{\"action\":\"setTitle\",\"title\":\"Bills\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bills", title.getText().toString());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
