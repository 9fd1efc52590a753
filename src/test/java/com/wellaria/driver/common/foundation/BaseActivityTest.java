package com.wellaria.driver.common.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    /** A screen as the app's screens are written on the framework. */
    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData() {
            calls.add("data " + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initListeners() {
            calls.add("listeners");
        }
    }

    /** A page of it that takes the back key. */
    public static class Page extends BaseFragment<Screen> {
        int loads;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
            loads++;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }

    // The framework sets the layout up before the screen's data and listeners, keeps the
    // screen on, loads a page's data once on its first resume and hands key events to the resumed
    // page first.
    @Test
    public void layoutThenDataAndKeysGoToTheResumedPageFirst() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("[data true, listeners]", screen.calls.toString());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        Page page = new Page();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, page.loads);

        assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(false, screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    // A screen recreated from saved state, as after a rotation, sets its layout, data and listeners up again.
    @Test
    public void recreatedScreenSetsItsLayoutUpAgain() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup(new Bundle()).get();
        assertEquals("[data true, listeners]", screen.calls.toString());
    }
}
