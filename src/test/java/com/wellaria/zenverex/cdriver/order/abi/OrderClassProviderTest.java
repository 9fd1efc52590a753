package com.wellaria.zenverex.cdriver.order.abi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderHallActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.order.OrderDetailActivity;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Other parts ask ARouter's order provider for the order screens and whether a screen shows an order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app's own sandbox, as SplashActivityTest: its SDK singletons don't reach other tests
public class OrderClassProviderTest {

    @Test
    public void providerNamesTheOrderScreens() {
        RoutesOnThisApp.attach();
        assertEquals(OrderDetailActivity.class, OrderClassProvider.INSTANCE.getOrderDetailClass());
        assertEquals(GrabOrderDetailActivity.class, OrderClassProvider.INSTANCE.getGrabOrderDetailClass());
        assertEquals(GrabOrderHallActivity.class, OrderClassProvider.INSTANCE.getGrabOrderHallClass());
        assertFalse(OrderClassProvider.isOrderPage(Robolectric.buildActivity(Activity.class).get(), "F1"));
    }
}
