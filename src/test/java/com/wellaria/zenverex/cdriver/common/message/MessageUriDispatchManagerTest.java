package com.wellaria.zenverex.cdriver.common.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.wellaria.driver.web.WebViewActivity;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A message link's action path opens its tab or page; other paths go back as routes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: App's singletons stay here
public class MessageUriDispatchManagerTest {

    @Test
    public void actionLinksOpenTheirTargetsAndOtherLinksStayRoutes() {
        // Attaches the app's routes before any link is mapped.
        RoutesOnThisApp.attach();
        Application app = RuntimeEnvironment.getApplication();
        MessageUriDispatchManager m = MessageUriDispatchManager.INSTANCE;

        // switch/mineMain must open MainActivity on tab index 3, which is read from the
        // main_tab_index extra with -1 as the fallback.
        assertEquals("", m.mapToRealRouteUrl("hll://action/switch/mineMain"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(3, tab.getIntExtra("main_tab_index", -1));

        assertEquals("", m.mapToRealRouteUrl("hll://action/push/feedback"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertEquals("/uCenter/personal", m.mapToRealRouteUrl("hll://uCenter/personal"));
    }
}
