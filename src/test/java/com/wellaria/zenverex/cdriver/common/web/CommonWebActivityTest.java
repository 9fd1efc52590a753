package com.wellaria.zenverex.cdriver.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellaria.zenverex.cdriver.common.CommonNavigation;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UI-WEB and API-NAV, with App from the manifest: CommonNavigation.launchCommonWebActivity opens the H5 container by its route, which shows the title and loads the url. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void routeOpensContainerThatLoadsTheUrl() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the App of the first test in the run; this test's App is where the page starts.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);

        CommonNavigation.INSTANCE.launchCommonWebActivity("http://127.0.0.1/h5/wallet", "钱包", true, false, false, 0, "");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        assertEquals("钱包", activity.getTitle().toString());
        WebView web = find(activity.findViewById(android.R.id.content));
        assertEquals("http://127.0.0.1/h5/wallet", shadowOf(web).getLastLoadedUrl());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
